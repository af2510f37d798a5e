/*
 * Renders an admin screen for a pool of deposit wallet addresses. It shows a form to add or update
 * an address with a label, a field for an agent id used to link addresses to agents, and one card
 * per pool entry with link, update, disable and release actions. Every change goes through
 * WalletAddressPoolRepository, and the list is re-read only when the refreshKey counter is
 * incremented. Each action that succeeds, or runs without a result check, bumps that counter so
 * the cached pool is fetched again on the next recomposition.
 */
package com.example

import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.data.repository.WalletAddressPoolRepository
import com.example.data.repository.WalletAddressPoolStatus

@Composable
fun WalletAddressPoolManagementScreen(
    adminUser: String,
    modifier: Modifier = Modifier
) {
    // Captured once per composition so the click lambdas below can show Toasts without reading the
    // composition local themselves.
    val context = LocalContext.current
    // Holds no meaning as a number; it is only the key of the remember that caches the pool, so
    // any increment forces a fresh getPoolEntries call on the next recomposition.
    var refreshKey by remember { mutableIntStateOf(0) }
    // Form text is kept across recompositions but is lost when the screen leaves composition.
    var addressText by remember { mutableStateOf("") }
    var labelText by remember { mutableStateOf("") }
    var agentText by remember { mutableStateOf("") }

    // Reloaded whenever refreshKey changes
    val pool = remember(refreshKey) { WalletAddressPoolRepository.getPoolEntries() }
    // Not wrapped in remember, so the agent list is read again on every recomposition rather than
    // only when refreshKey changes.
    val agents = AgentManagementRepository.getAgents()

    // Runs once when the screen enters composition and moves the key from 0 to 1, so the pool read
    // during the first composition is replaced by a second read right after it.
    LaunchedEffect(Unit) { refreshKey++ }

    // Emits, in order: the add form, the agent linking card, an empty-pool notice when needed, one
    // card per pool entry, and a footer naming the session admin.
    LazyColumn(
        modifier = modifier
            .fillMaxSize()
            .background(Color(0xFF0A0E17)),
        verticalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        item {
            Card(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 10.dp, vertical = 8.dp),
                shape = RoundedCornerShape(14.dp),
                colors = CardDefaults.cardColors(containerColor = Color(0xFF0F172A))
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(12.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    // The header reads roughly "Add deposit address + QR"; this card submits only
                    // the address and the label.
                    Text("إضافة عنوان إيداع + QR", color = Color.White, fontWeight = FontWeight.Bold)
                    OutlinedTextField(
                        value = addressText,
                        onValueChange = { addressText = it },
                        modifier = Modifier.fillMaxWidth(),
                        label = { Text("عنوان المحفظة") },
                        singleLine = true,
                        colors = OutlinedTextFieldDefaults.colors(
                            focusedTextColor = Color.White,
                            unfocusedTextColor = Color.White,
                            focusedBorderColor = Color(0xFF38BDF8),
                            unfocusedBorderColor = Color(0xFF334155)
                        )
                    )
                    OutlinedTextField(
                        value = labelText,
                        onValueChange = { labelText = it },
                        modifier = Modifier.fillMaxWidth(),
                        label = { Text("الوصف") },
                        singleLine = true,
                        colors = OutlinedTextFieldDefaults.colors(
                            focusedTextColor = Color.White,
                            unfocusedTextColor = Color.White,
                            focusedBorderColor = Color(0xFF38BDF8),
                            unfocusedBorderColor = Color(0xFF334155)
                        )
                    )
                    // Passes both fields exactly as typed, with no trimming here, and relies on
                    // the repository's Boolean result to decide between clearing the form and
                    // keeping it.
                    Button(
                        onClick = {
                            val ok = WalletAddressPoolRepository.addOrUpdatePoolEntry(
                                addressText,
                                labelText
                            )
                            if (ok) {
                                // Fields are cleared only on success; on failure they stay filled
                                // so the user can correct the input.
                                addressText = ""
                                labelText = ""
                                // Reloads the list so a new or changed entry shows up without
                                // leaving the screen.
                                refreshKey++
                                Toast.makeText(context, "تم حفظ العنوان", Toast.LENGTH_SHORT).show()
                            } else {
                                Toast.makeText(context, "العنوان غير صالح", Toast.LENGTH_SHORT).show()
                            }
                        },
                        modifier = Modifier.fillMaxWidth()
                    ) {
                        Text("حفظ العنوان")
                    }
                }
            }
        }

        item {
            Card(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 10.dp),
                shape = RoundedCornerShape(14.dp),
                colors = CardDefaults.cardColors(containerColor = Color(0xFF0F172A))
            ) {
                Column(
                    modifier = Modifier
                        .padding(12.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    Text("ربط عنوان متاح بوكيل", color = Color.White, fontWeight = FontWeight.Bold)
                    // This single field is shared by every entry card; each card's link button
                    // reads whatever is typed here at the moment it is pressed.
                    OutlinedTextField(
                        value = agentText,
                        onValueChange = { agentText = it },
                        label = { Text("مثال AG-001") },
                        modifier = Modifier.fillMaxWidth(),
                        singleLine = true,
                        colors = OutlinedTextFieldDefaults.colors(
                            focusedTextColor = Color.White,
                            unfocusedTextColor = Color.White,
                            focusedBorderColor = Color(0xFF38BDF8),
                            unfocusedBorderColor = Color(0xFF334155)
                        )
                    )
                    // Lists known agent ids joined by " | ", for example ids AG-001 and AG-002
                    // show as "AG-001 | AG-002"; the line is omitted when there are no agents.
                    if (agents.isNotEmpty()) {
                        Text(
                            text = "الوكلاء: ${agents.joinToString(" | ") { it.id }}",
                            color = Color(0xFF94A3B8),
                            fontSize = 11.sp
                        )
                    }
                }
            }
        }

        // The notice and the per-entry items cannot both appear, because items(pool) emits nothing
        // for an empty list.
        if (pool.isEmpty()) {
            item {
                Text(
                    text = "لا توجد عناوين مسجلة",
                    modifier = Modifier.padding(16.dp),
                    color = Color(0xFF9BC1BC)
                )
            }
        }

        // No key is given, so each card's lazy-list identity follows its position in the pool
        // list.
        items(pool) { entry ->
            Card(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 10.dp, vertical = 4.dp),
                shape = RoundedCornerShape(12.dp),
                colors = CardDefaults.cardColors(containerColor = Color(0xFF002B49))
            ) {
                Column(
                    modifier = Modifier.fillMaxWidth().padding(10.dp),
                    verticalArrangement = Arrangement.spacedBy(4.dp)
                ) {
                    // The title joins label and currency with " | ", for example "Main | USDT".
                    Text("${entry.depositLabel} | ${entry.currencyLabel}", color = Color.White, fontWeight = FontWeight.Bold)
                    Text(entry.depositAddress, color = Color(0xFF9BC1BC), fontSize = 10.sp)
                    // Pool type and status are shown by their enum constant names.
                    Text("النوع: ${entry.poolType.name} | الحالة: ${entry.status.name}", color = Color.White, fontSize = 11.sp)
                    // A null assignedAgentId is shown as "-".
                    Text("المربوط: ${entry.assignedAgentId ?: "-"}", color = Color.LightGray, fontSize = 11.sp)

                    Row(horizontalArrangement = Arrangement.spacedBy(6.dp), modifier = Modifier.fillMaxWidth()) {
                        // Links this entry's address to the agent typed above and asks for it to
                        // be marked primary. agentText is not cleared afterwards, so the same
                        // agent can be applied to several entries in a row.
                        OutlinedButton(
                            onClick = {
                                val ok = WalletAddressPoolRepository.assignDepositAddressToAgent(
                                    agentId = agentText,
                                    depositAddress = entry.depositAddress,
                                    markPrimary = true
                                )
                                if (ok) {
                                    // The list is refreshed only when the repository reports
                                    // success, so a failed link leaves the cached pool as it was.
                                    refreshKey++
                                    Toast.makeText(context, "تم ربط العنوان", Toast.LENGTH_SHORT).show()
                                } else {
                                    Toast.makeText(context, "تعذر الربط", Toast.LENGTH_SHORT).show()
                                }
                            }
                        ) {
                            Text("ربط", color = Color.White)
                        }
                        // Sends the entry's current fields back unchanged, including qrValue, pool
                        // type and status. The list is then refreshed with no result check and no
                        // Toast.
                        OutlinedButton(
                            onClick = {
                                WalletAddressPoolRepository.upsertPoolEntry(
                                    depositAddress = entry.depositAddress,
                                    depositLabel = entry.depositLabel,
                                    currencyLabel = entry.currencyLabel,
                                    qrValue = entry.qrValue,
                                    poolType = entry.poolType,
                                    status = entry.status
                                )
                                refreshKey++
                            }
                        ) {
                            Text("تحديث", color = Color.White)
                        }
                        // The repository call returns nothing that is checked here, so the refresh
                        // and the confirmation Toast happen on every press.
                        OutlinedButton(
                            onClick = {
                                WalletAddressPoolRepository.updatePoolEntryStatus(
                                    depositAddress = entry.depositAddress,
                                    status = WalletAddressPoolStatus.DISABLED
                                )
                                refreshKey++
                                Toast.makeText(context, "تم تعطيل العنوان", Toast.LENGTH_SHORT).show()
                            }
                        ) {
                            Text("تعطيل", color = Color.White)
                        }
                        // Unlike disabling, this action reacts only when the repository returns
                        // true; on false nothing is refreshed and no message is shown.
                        OutlinedButton(
                            onClick = {
                                val released = WalletAddressPoolRepository.releaseDepositAddress(entry.depositAddress)
                                if (released) {
                                    refreshKey++
                                    Toast.makeText(context, "تم تحرير العنوان", Toast.LENGTH_SHORT).show()
                                }
                            }
                        ) {
                            Text("تحرير", color = Color.White)
                        }
                    }
                }
            }
        }

        // The footer shows the adminUser value passed in by the caller; the screen reads it
        // nowhere else.
        item {
            Text(
                text = "مدير الجلسة: $adminUser",
                modifier = Modifier.padding(horizontal = 12.dp, vertical = 8.dp),
                color = Color(0xFF475569),
                fontSize = 10.sp
            )
        }
    }
}
