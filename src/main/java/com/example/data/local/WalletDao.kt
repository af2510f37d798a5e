/*
 * Room access to the wallet tables: Flow queries re-emit whenever their table changes, while
 * suspend calls read or write once. Every insert uses REPLACE, so a row whose primary key already
 * exists overwrites the stored row instead of failing.
 */
package com.example.data.local

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface WalletDao {

    // Balance
    @Query("SELECT * FROM wallet_balance WHERE id = :id")
    fun getWalletBalance(id: String = "primary_wallet"): Flow<WalletBalanceEntity?>

    /**
     * Same lookup as getWalletBalance but one-shot; returns null when no row has that id.
     */
    @Query("SELECT * FROM wallet_balance WHERE id = :id")
    suspend fun getWalletBalanceOnce(id: String = "primary_wallet"): WalletBalanceEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertOrUpdateBalance(balance: WalletBalanceEntity)

    // Assets
    @Query("SELECT * FROM wallet_assets ORDER BY sortOrder ASC")
    fun getAssets(): Flow<List<WalletAssetEntity>>

    /**
     * Returns null when no asset has that symbol.
     */
    @Query("SELECT * FROM wallet_assets WHERE symbol = :symbol")
    suspend fun getAsset(symbol: String): WalletAssetEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAssets(assets: List<WalletAssetEntity>)

    /**
     * Single-row form of insertAssets, with the same replace-on-key behaviour.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAsset(asset: WalletAssetEntity)

    // Transactions
    @Query("SELECT * FROM wallet_transactions ORDER BY timestamp DESC")
    fun getTransactions(): Flow<List<WalletTransactionEntity>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertTransactions(txs: List<WalletTransactionEntity>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertTransaction(tx: WalletTransactionEntity)

    /**
     * Deleting an id that is not stored changes nothing and raises no error.
     */
    @Query("DELETE FROM wallet_transactions WHERE id = :id")
    suspend fun deleteTransaction(id: String)

    @Query("DELETE FROM wallet_transactions")
    suspend fun clearTransactions()

    @Query("SELECT COUNT(*) FROM wallet_transactions")
    suspend fun getTransactionCount(): Int
}
