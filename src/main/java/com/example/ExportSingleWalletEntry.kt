package com.example

import android.content.Context
import android.widget.Toast
import com.example.data.repository.WalletAddressPoolEntry
import java.io.File

/**
 * Writes the entry to wallet_entry_<address>.txt in the app's files dir and says so in a toast.
 */
fun exportSingleWalletEntry(context: Context, entry: WalletAddressPoolEntry) {
    val file = File(context.filesDir, "wallet_entry_${entry.address}.txt")
    file.writeText(
        "address=${entry.address}\nqr=${entry.qrData}\nstatus=${entry.status}\n" +
            "username=${entry.reservedForUsername ?: "-"}\nagent=${entry.reservedForAgentId ?: "-"}\n"
    )
    Toast.makeText(context, "تم تصدير العنوان إلى ${file.name}", Toast.LENGTH_SHORT).show()
}
