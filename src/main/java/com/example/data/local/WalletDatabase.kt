/*
 * Room database over the wallet and deposit tables, handed out as one process-wide instance built
 * lazily from the application context.
 */
package com.example.data.local

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.example.deposit.DepositDao
import com.example.deposit.DepositEntity
import com.example.deposit.DepositMethodEntity

/**
 * Raising the version without a migration makes Room drop and recreate these tables, discarding
 * stored rows, because of the destructive fallback below.
 */
@Database(
    entities = [
        WalletBalanceEntity::class,
        WalletAssetEntity::class,
        WalletTransactionEntity::class,
        DepositEntity::class,
        DepositMethodEntity::class
    ],
    version = 2,
    exportSchema = false
)
abstract class WalletDatabase : RoomDatabase() {

    abstract fun walletDao(): WalletDao
    abstract fun depositDao(): DepositDao

    companion object {
        @Volatile
        private var INSTANCE: WalletDatabase? = null

        fun getDatabase(context: Context): WalletDatabase {
            return INSTANCE ?: synchronized(this) {
                // Second check inside the lock: a thread that waited while another built the
                // database returns that instance instead of building a second one.
                INSTANCE?.let { return it }
                val instance = Room.databaseBuilder(
                    context.applicationContext,
                    WalletDatabase::class.java,
                    "wallet_cache.db"
                )
                    .fallbackToDestructiveMigration()
                    .build()
                INSTANCE = instance
                instance
            }
        }
    }
}
