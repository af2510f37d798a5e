/*
 * Tests the shared deposit-address pool: which address formats it accepts and how it labels them,
 * when it refuses to bind an address to an agent, and how an address moves between primary,
 * secondary and shared. Every call goes through the repository type itself, so pool state lasts
 * across tests. Each test therefore uses its own agent id and new addresses from newPoolAddress.
 */
package com.example.data.repository

import com.example.data.repository.WalletAddressPoolRepository.addOrUpdatePoolEntry
import com.example.data.repository.WalletAddressPoolRepository.assignDepositAddressToAgent
import com.example.data.repository.WalletAddressPoolRepository.reserveAddressForAgent
import com.example.newPoolAddress
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class WalletAddressPoolRepositoryTest {
    /**
     * The single() call fails the test if no entry or more than one entry has this address, so it
     * also catches an add that created a duplicate.
     */
    private fun entry(address: String) = WalletAddressPoolRepository.getPoolEntries().single { it.depositAddress == address }

    @Test
    fun acceptsOnlyTrc20AndErc20Addresses() {
        // 34 characters in all: a leading T and then 33 digits.
        val trc20 = "T" + "1".repeat(33)
        // 42 characters in all: 0x and then 40 hex digits in mixed case.
        val erc20 = "0x" + "aB".repeat(20)
        assertTrue(addOrUpdatePoolEntry(trc20, "t"))
        assertTrue(addOrUpdatePoolEntry(erc20, "e"))
        assertEquals("USDT (TRC-20)", entry(trc20).currencyLabel)
        assertEquals("USDT (ERC-20)", entry(erc20).currencyLabel)
        // The rejected inputs are an empty string, a TRC-20 address one character short, a digit
        // 0, a wrong leading letter, a non-hex character and an ERC-20 address one digit too long.
        for (bad in listOf("", "T" + "1".repeat(32), "T" + "0".repeat(33), "A" + "1".repeat(33), "0x" + "g".repeat(40), "0x" + "a".repeat(41))) {
            // The bad address is passed as the failure message, so a failing case names its input.
            assertFalse(bad, addOrUpdatePoolEntry(bad, "x"))
        }
    }

    @Test
    fun bindingRefusesBlankAgentUnknownAddressAndDisabledEntry() {
        val address = newPoolAddress()
        // An agent id of only whitespace counts as blank.
        assertFalse(assignDepositAddressToAgent(" ", address, true))
        assertFalse(assignDepositAddressToAgent("AG-1", "T-unknown", true))
        assertFalse(WalletAddressPoolRepository.setPoolEntryStatus("T-unknown", false))
        assertTrue(WalletAddressPoolRepository.setPoolEntryStatus(address, false))
        // Once the entry is disabled it can't be reserved, and it stays unassigned.
        assertFalse(reserveAddressForAgent(address, "AG-1"))
        assertEquals(null, entry(address).assignedAgentId)
    }

    @Test
    fun primaryMovesReservingBindsAsSecondaryAndReleaseReturnsToTheSharedPool() {
        val first = newPoolAddress()
        val second = newPoolAddress()
        assertTrue(assignDepositAddressToAgent("AG-2", first, true))
        // A new primary demotes the agent's old primary to secondary.
        assertTrue(assignDepositAddressToAgent("AG-2", second, true))
        assertEquals(WalletAddressPoolType.AGENT_SECONDARY, entry(first).poolType)
        assertEquals(WalletAddressPoolType.AGENT_PRIMARY, entry(second).poolType)
        val third = newPoolAddress()
        // Reserving adds the address as a secondary and leaves the current primary in place.
        assertTrue(reserveAddressForAgent(third, "AG-2"))
        assertEquals(WalletAddressPoolType.AGENT_SECONDARY, entry(third).poolType)
        assertEquals(WalletAddressPoolType.AGENT_PRIMARY, entry(second).poolType)
        assertTrue(WalletAddressPoolRepository.releaseAddressFromAgent(first))
        assertEquals(WalletAddressPoolType.SHARED, entry(first).poolType)
        assertEquals(null, entry(first).assignedAgentId)
        // The second release fails because the address is no longer bound to an agent.
        assertFalse(WalletAddressPoolRepository.releaseAddressFromAgent(first))
        assertFalse(WalletAddressPoolRepository.releaseDepositAddress("T-unknown"))
    }
}
