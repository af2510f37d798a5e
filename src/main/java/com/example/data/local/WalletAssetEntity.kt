/*
 * Room row for one wallet asset, keyed by its symbol, holding display text alongside numeric
 * amount and USD value.
 */
package com.example.data.local

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "wallet_assets")
data class WalletAssetEntity(
    @PrimaryKey val symbol: String,
    val name: String,
    val balanceText: String,
    val amountNumeric: Double,
    val valueUsd: Double,
    val sortOrder: Int
)
