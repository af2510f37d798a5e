/*
 * Room table deposit_methods, whose only column is its string key.
 */
package com.example.deposit

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "deposit_methods")
data class DepositMethodEntity(
    @PrimaryKey val id: String
)
