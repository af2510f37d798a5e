/*
 * No-argument callback that reserves one entry's address for the agent ID typed into a shared text
 * state, then shows a toast and, on success, bumps a refresh counter so the screen reloads.
 */
package com.example

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.example.data.repository.WalletAddressPoolEntry
import com.example.data.repository.WalletAddressPoolRepository

class ReserveAddressAction(
    private val context: Context,
    private val entry: WalletAddressPoolEntry,
    private val reserveAgentIdInput: MutableState<String>,
    private val refreshKey: MutableIntState,
) : () -> Unit {
    override fun invoke() {
        // Surrounding whitespace is dropped, so an input of spaces only counts as blank and stops
        // before the repository is called.
        val agentId = reserveAgentIdInput.value.trim()
        if (agentId.isBlank()) {
            Toast.makeText(context, "اكتب Agent ID أولاً", Toast.LENGTH_SHORT).show()
            return
        }
        val reserved = WalletAddressPoolRepository.reserveAddressForAgent(
            entry.address,
            agentId,
        )
        if (reserved) {
            refreshKey.intValue = refreshKey.intValue + 1
            Toast.makeText(context, "تم الحجز للوكيل", Toast.LENGTH_SHORT).show()
        } else {
            Toast.makeText(context, "فشل الحجز", Toast.LENGTH_SHORT).show()
        }
    }
}
