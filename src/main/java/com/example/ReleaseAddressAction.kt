/*
 * No-argument callback that releases one entry's address from its agent through the repository and
 * shows a toast for either outcome.
 */
package com.example

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableIntState
import com.example.data.repository.WalletAddressPoolEntry
import com.example.data.repository.WalletAddressPoolRepository

class ReleaseAddressAction(
    private val entry: WalletAddressPoolEntry,
    private val context: Context,
    private val refreshKey: MutableIntState,
) : () -> Unit {
    override fun invoke() {
        val released = WalletAddressPoolRepository.releaseAddressFromAgent(entry.address)
        if (released) {
            // Only a successful release bumps the key, so the screen reloads only when the pool
            // changed.
            refreshKey.intValue = refreshKey.intValue + 1
            Toast.makeText(context, "تم فك الحجز", Toast.LENGTH_SHORT).show()
        } else {
            Toast.makeText(context, "العنوان غير محجوز", Toast.LENGTH_SHORT).show()
        }
    }
}
