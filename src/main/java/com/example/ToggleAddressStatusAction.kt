/*
 * No-argument callback that flips one pool entry between active and inactive through the
 * repository, bumping the refresh key on success and showing a toast when the change is refused.
 */
package com.example

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableIntState
import com.example.data.repository.WalletAddressPoolEntry
import com.example.data.repository.WalletAddressPoolRepository

class ToggleAddressStatusAction(
    private val entry: WalletAddressPoolEntry,
    private val context: Context,
    private val refreshKey: MutableIntState,
) : () -> Unit {
    override fun invoke() {
        val changed = WalletAddressPoolRepository.setPoolEntryStatus(
            entry.address,
            entry.status != "ACTIVE",
        )
        if (changed) {
            // Bumping the key makes the screen reload the pool list
            refreshKey.intValue = refreshKey.intValue + 1
        } else {
            Toast.makeText(context, "لا يمكن تغيير الحالة", Toast.LENGTH_SHORT).show()
        }
    }
}
