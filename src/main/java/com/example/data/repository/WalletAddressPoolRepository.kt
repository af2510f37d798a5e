package com.example.data.repository

enum class WalletAddressPoolStatus { ACTIVE, DISABLED }

/**
 * SHARED: in the shared pool; AGENT_PRIMARY / AGENT_SECONDARY: bound to assignedAgentId.
 */
enum class WalletAddressPoolType { SHARED, AGENT_PRIMARY, AGENT_SECONDARY }

data class DepositAddressPoolEntry(
    val depositAddress: String,
    val depositLabel: String,
    val currencyLabel: String,
    val qrValue: String,
    val poolType: WalletAddressPoolType = WalletAddressPoolType.SHARED,
    val status: WalletAddressPoolStatus = WalletAddressPoolStatus.ACTIVE,
    val assignedAgentId: String? = null,
    val reservedForUsername: String? = null
)

/**
 * The address card's view of a pool entry; status is the WalletAddressPoolStatus name.
 */
data class WalletAddressPoolEntry(
    val address: String,
    val qrData: String,
    val status: String,
    val reservedForUsername: String?,
    val reservedForAgentId: String?
)

/**
 * The in-memory deposit-address pool, keyed by address in insertion order.
 */
object WalletAddressPoolRepository {
    private val TRC20 = Regex("T[1-9A-HJ-NP-Za-km-z]{33}")
    private val ERC20 = Regex("0x[0-9a-fA-F]{40}")
    private val entries = LinkedHashMap<String, DepositAddressPoolEntry>()

    fun getPoolEntries(): List<DepositAddressPoolEntry> = entries.values.toList()

    internal fun update(address: String, change: (DepositAddressPoolEntry) -> DepositAddressPoolEntry): Boolean {
        val entry = entries[address] ?: return false
        entries[address] = change(entry)
        return true
    }

    /**
     * Saves a TRC-20 or ERC-20 address with its label; false for any other address.
     */
    fun addOrUpdatePoolEntry(address: String, label: String): Boolean {
        val clean = address.trim()
        val currency = when {
            TRC20.matches(clean) -> "USDT (TRC-20)"
            ERC20.matches(clean) -> "USDT (ERC-20)"
            else -> return false
        }
        val entry = entries[clean]
        upsertPoolEntry(
            clean, label.trim(), currency, clean,
            entry?.poolType ?: WalletAddressPoolType.SHARED,
            entry?.status ?: WalletAddressPoolStatus.ACTIVE
        )
        return true
    }

    /**
     * Writes the entry with the given values; its binding stays.
     */
    fun upsertPoolEntry(
        depositAddress: String,
        depositLabel: String,
        currencyLabel: String,
        qrValue: String,
        poolType: WalletAddressPoolType,
        status: WalletAddressPoolStatus
    ) {
        val entry = entries[depositAddress]
        entries[depositAddress] = DepositAddressPoolEntry(
            depositAddress, depositLabel, currencyLabel, qrValue, poolType, status,
            entry?.assignedAgentId, entry?.reservedForUsername
        )
    }

    /**
     * Binds the address to the agent, as the agent's primary when markPrimary (the former primary
     * becomes secondary). False for a blank agent, an unknown address or a disabled entry.
     */
    fun assignDepositAddressToAgent(agentId: String, depositAddress: String, markPrimary: Boolean): Boolean {
        val agent = agentId.trim()
        val entry = entries[depositAddress]
        if (agent.isEmpty() || entry == null || entry.status == WalletAddressPoolStatus.DISABLED) return false
        if (markPrimary) {
            entries.values.filter { it.assignedAgentId == agent && it.poolType == WalletAddressPoolType.AGENT_PRIMARY }
                .forEach { entries[it.depositAddress] = it.copy(poolType = WalletAddressPoolType.AGENT_SECONDARY) }
        }
        val type = if (markPrimary) WalletAddressPoolType.AGENT_PRIMARY else WalletAddressPoolType.AGENT_SECONDARY
        entries[depositAddress] = entry.copy(assignedAgentId = agent, poolType = type)
        return true
    }

    /**
     * Returns a bound address to the shared pool; false when nothing holds it.
     */
    fun releaseDepositAddress(depositAddress: String): Boolean {
        if (entries[depositAddress]?.assignedAgentId == null) return false
        return update(depositAddress) {
            it.copy(assignedAgentId = null, reservedForUsername = null, poolType = WalletAddressPoolType.SHARED)
        }
    }

    fun updatePoolEntryStatus(depositAddress: String, status: WalletAddressPoolStatus): Boolean =
        update(depositAddress) { it.copy(status = status) }

    fun reserveAddressForAgent(address: String, agentId: String): Boolean =
        assignDepositAddressToAgent(agentId, address, markPrimary = false)

    fun releaseAddressFromAgent(address: String): Boolean = releaseDepositAddress(address)

    fun setPoolEntryStatus(address: String, active: Boolean): Boolean = updatePoolEntryStatus(
        address,
        if (active) WalletAddressPoolStatus.ACTIVE else WalletAddressPoolStatus.DISABLED
    )
}
