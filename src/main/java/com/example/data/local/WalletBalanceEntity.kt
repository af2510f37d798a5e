/*
 * Room row with wallet-wide balance totals, one per id; omitted fields take their defaults, and
 * the timestamp is read when the object is constructed.
 */
package com.example.data.local

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "wallet_balance")
data class WalletBalanceEntity(
    @PrimaryKey val id: String = "primary_wallet",
    val totalBalanceUsd: Double,
    val dailyChangeUsd: Double,
    val dailyChangePercent: Double,
    val networkBadge: String = "TRC-20 & ERC-20",
    val walletAddress: String = "",
    val lastUpdatedTimestamp: Long = System.currentTimeMillis()
)
