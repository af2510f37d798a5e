package com.example.data.local

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Keyed by id; listed newest first by timestamp.
 */
@Entity(tableName = "wallet_transactions")
data class WalletTransactionEntity(
    @PrimaryKey val id: String,
    val timestamp: Long
)
