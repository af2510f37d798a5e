/*
 * Checks the wallet DAO against Room under Robolectric: balance upsert and reads, asset
 * replacement by symbol and ordering, and transaction order, delete and clear.
 */
package com.example.data.local

import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.test.runTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WalletDatabaseTest {
    private val dao = WalletDatabase.getDatabase(ApplicationProvider.getApplicationContext()).walletDao()

    @Test
    fun balanceIsUpsertedAndReadOnceAndThroughTheFlow() = runTest {
        // A lookup with no matching row is expected to give null.
        assertNull(dao.getWalletBalanceOnce("absent"))
        dao.insertOrUpdateBalance(WalletBalanceEntity(totalBalanceUsd = 10.0, dailyChangeUsd = 1.0, dailyChangePercent = 10.0))
        val updated = WalletBalanceEntity(totalBalanceUsd = 12.5, dailyChangeUsd = 2.5, dailyChangePercent = 25.0)
        // The second insert is expected to replace the first, leaving one row with the newer
        // values.
        dao.insertOrUpdateBalance(updated)
        assertEquals(updated, dao.getWalletBalanceOnce())
        assertEquals(updated, dao.getWalletBalance().first())
    }

    @Test
    fun assetsAreReplacedBySymbolAndListedInSortOrder() = runTest {
        val btc = WalletAssetEntity("BTC", "Bitcoin", "1 BTC", 1.0, 60000.0, 2)
        dao.insertAssets(listOf(btc, WalletAssetEntity("USDT", "Tether", "5 USDT", 5.0, 5.0, 1)))
        val usdt = WalletAssetEntity("USDT", "Tether", "7 USDT", 7.0, 7.0, 3)
        dao.insertAsset(usdt)
        // Replacing USDT changes its last value from 1 to 3, so the expected order becomes BTC (2)
        // and then USDT.
        assertEquals(listOf(btc, usdt), dao.getAssets().first())
        assertEquals(usdt, dao.getAsset("USDT"))
    }

    @Test
    fun transactionsAreListedNewestFirstAndDeletedAndCleared() = runTest {
        dao.insertTransactions(listOf(WalletTransactionEntity("a", 1), WalletTransactionEntity("b", 3)))
        dao.insertTransaction(WalletTransactionEntity("c", 2))
        // Timestamps 3, 2 and 1 give b, c, a, newest first.
        assertEquals(listOf("b", "c", "a"), dao.getTransactions().first().map { it.id })
        dao.deleteTransaction("c")
        // Deleting an absent id is expected to change nothing, so two rows remain.
        dao.deleteTransaction("missing")
        assertEquals(2, dao.getTransactionCount())
        dao.clearTransactions()
        assertEquals(0, dao.getTransactionCount())
    }
}
