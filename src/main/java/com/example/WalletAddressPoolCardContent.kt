/*
 * Shows one pool entry as a card: the address in monospace, its QR data and a status line,
 * followed by three rows of action buttons. Each click handler is built inside remember keyed on
 * entry and context, so a new handler is made only when one of those two changes. Handlers that
 * export or change data increment refreshKey afterwards, which gives the caller a value to watch
 * for reloading the pool. reserveAgentIdInput is read through .value when a button is pressed, so
 * assign and reserve both see whatever the agent id field holds at that moment.
 */
package com.example

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.data.repository.WalletAddressPoolEntry
import com.example.data.repository.ZkWalletAddressPoolRepository

@Composable
fun ColumnScope.WalletAddressPoolCardContent(
    entry: WalletAddressPoolEntry,
    context: Context,
    refreshKey: MutableIntState,
    reserveAgentIdInput: MutableState<String>
) {
    Column(modifier = Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(text = entry.address, color = Color.White, fontSize = 12.sp, fontFamily = FontFamily.Monospace)
        Text(text = "QR: ${entry.qrData}", color = Color(0xFF94A3B8), fontSize = 11.sp)
        // A null reserved username or agent id prints as "-", so an entry with neither reservation
        // shows "-" in both places.
        Text(text = "الحالة: ${entry.status} | مستخدم: ${entry.reservedForUsername ?: "-"} | وكيل: ${entry.reservedForAgentId ?: "-"}", color = Color(0xFFCBD5E1), fontSize = 11.sp)
        HorizontalDivider(color = Color(0xFF1E293B))

        // Row 1: Basic actions
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(6.dp), verticalAlignment = Alignment.Top) {
            // Exports only this entry, then raises refreshKey by one; the increment runs after the
            // export call returns.
            Button(
                onClick = remember(entry, context) {
                    {
                        exportSingleWalletEntry(context, entry)
                        refreshKey.intValue += 1
                    }
                },
                modifier = Modifier.weight(1f)
            ) { Text("تصدير") }

            // Only the address is copied (clip label "address") and a toast confirms it; the QR data is
            // left out.
            Button(
                onClick = remember(context, entry) { CopyAddressAction(context, entry) },
                modifier = Modifier.weight(1f)
            ) { Text("نسخ") }
        }

        // Row 2: Assign & Edit actions
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(6.dp), verticalAlignment = Alignment.Top) {
            // Enabled only while the entry has no reserved username; null, empty and
            // whitespace-only usernames all count as free.
            Button(
                onClick = remember(context, entry) {
                    {
                        // Input that is empty after trimming becomes null: "  " gives null, while
                        // " a7 " gives "a7".
                        val agent = reserveAgentIdInput.value.trim().ifBlank { null }
                        // A new repository is created on each click, and the username argument is
                        // always null, so only the agent id, or none, is passed.
                        ZkWalletAddressPoolRepository().assign(entry.address, null, agent)
                        refreshKey.intValue += 1
                    }
                },
                modifier = Modifier.weight(1f),
                enabled = entry.reservedForUsername.isNullOrBlank()
            ) { Text("تعيين") }

            Button(
                onClick = remember(entry, context) {
                    {
                        exportSingleWalletEntry(context, entry)
                        refreshKey.intValue += 1
                    }
                },
                modifier = Modifier.weight(1f)
            ) { Text("تعديل") }
        }

        // Row 3: Reserve, release & enable/disable actions
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(6.dp), verticalAlignment = Alignment.Top) {
            // The action receives the input state and refreshKey objects themselves rather than
            // their current values, so it can read the agent id and bump the key later.
            Button(
                onClick = remember(context, entry) { ReserveAddressAction(context, entry, reserveAgentIdInput, refreshKey) },
                modifier = Modifier.weight(1f)
            ) { Text("حجز") }
            Button(
                onClick = remember(entry, context) { ReleaseAddressAction(entry, context, refreshKey) },
                modifier = Modifier.weight(1f)
            ) { Text("فك الحجز") }
            // ToggleStatusLabel is called, not passed as content: the Compose compiler gives a class that
            // implements a composable function type no generic invoke bridge (AbstractMethodError).
            Button(
                onClick = remember(entry, context) { ToggleAddressStatusAction(entry, context, refreshKey) },
                modifier = Modifier.weight(1f)
            ) { ToggleStatusLabel(entry)(this) }
        }
    }
}
