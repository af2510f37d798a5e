/*
 * Shows the pool as lazily built cards under one Agent ID field. Each card's content comes from
 * WalletAddressPoolItemContent, which gets the list, the context, the typed agent id and the
 * refresh counter. Bumping that counter makes the screen read the pool again.
 */
package com.example

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.example.data.repository.WalletAddressPoolEntry
import com.example.data.repository.ZkWalletAddressPoolRepository

/**
 * The pool's addresses as cards; the Agent ID field feeds the cards' assign and reserve actions.
 */
@Composable
fun WalletAddressPoolListScreen() {
    val context = LocalContext.current
    // A counter, not data: its value serves as the remember key for the list below.
    val refreshKey = remember { mutableIntStateOf(0) }
    // One input shared by all cards rather than one per card.
    val reserveAgentIdInput = remember { mutableStateOf("") }
    // Read again whenever a card action bumps refreshKey
    val items = remember(refreshKey.intValue) { ZkWalletAddressPoolRepository().getEntries() }
    val itemContent = WalletAddressPoolItemContent(items, context, refreshKey, reserveAgentIdInput)

    Column(modifier = Modifier.fillMaxSize().background(Color(0xFF0A0E17))) {
        WalletTextField(reserveAgentIdInput, "Agent ID", modifier = Modifier.padding(10.dp))
        LazyColumn(verticalArrangement = Arrangement.spacedBy(10.dp)) {
            // Rows are keyed by address, which is unique in the pool's address-keyed map, so a
            // fresh read keeps each card's identity even when entries change.
            items(
                count = items.size,
                key = WalletAddressPoolKeyAt({ (it as WalletAddressPoolEntry).address }, items),
                contentType = WalletAddressPoolContentTypeAt(WalletAddressPoolNullKey, items),
                itemContent = { index -> itemContent(this, index) }
            )
        }
    }
}
