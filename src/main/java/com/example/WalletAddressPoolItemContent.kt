/*
 * Draws a single row of the address pool list for the given index. The item data and the shared
 * state are held once and reused for every row. Each call wraps WalletAddressPoolCardContent in a
 * full-width, rounded, dark card.
 */
package com.example

import android.content.Context

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.example.data.repository.WalletAddressPoolEntry

/**
 * Renders one address pool entry as a card inside the lazy list.
 */
class WalletAddressPoolItemContent(
    private val items: List<WalletAddressPoolEntry>,
    private val context: Context,
    private val refreshKey: MutableIntState,
    private val reserveAgentIdInput: MutableState<String>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must be within items, or this lookup throws.
        val entry = items[index]
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 10.dp, vertical = 0.dp),
            shape = RoundedCornerShape(14.dp),
            colors = CardDefaults.cardColors(
                containerColor = Color(0xFF111827)
            )
        ) {
            // The same refreshKey and reserveAgentIdInput objects go to every card, so a change
            // made from one row is seen by all rows.
            WalletAddressPoolCardContent(
                entry = entry,
                context = context,
                refreshKey = refreshKey,
                reserveAgentIdInput = reserveAgentIdInput
            )
        }
    }
}
