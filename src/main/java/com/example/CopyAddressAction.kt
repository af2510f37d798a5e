/*
 * Acts as a no-argument click callback that copies one pool entry's address to the clipboard and
 * confirms with a short toast.
 */
package com.example

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.widget.Toast
import com.example.data.repository.WalletAddressPoolEntry

class CopyAddressAction(
    private val context: Context,
    private val entry: WalletAddressPoolEntry,
) : () -> Unit {
    override fun invoke() {
        val cm = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Replaces the current primary clip; "address" is only the clip's label.
        cm.setPrimaryClip(ClipData.newPlainText("address", entry.address))
        Toast.makeText(context, "تم نسخ العنوان", Toast.LENGTH_SHORT).show()
    }
}
