/*
 * Room table deposits: one row per deposit, keyed by a string id.
 */
package com.example.deposit

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "deposits")
data class DepositEntity(
    @PrimaryKey val id: String
)
