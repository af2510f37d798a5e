/*
 * Composable row content that labels the status toggle button from the entry's current status.
 */
package com.example

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.example.data.repository.WalletAddressPoolEntry

class ToggleStatusLabel(
    private val entry: WalletAddressPoolEntry,
) : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(scope: RowScope) {
        // Uses the same exact "ACTIVE" check as the toggle action.
        Text(if (entry.status == "ACTIVE") "تعطيل" else "تفعيل")
    }
}
