package com.example.data.repository

/**
 * The address cards' access to WalletAddressPoolRepository's store.
 */
class ZkWalletAddressPoolRepository {

    fun getEntries(): List<WalletAddressPoolEntry> = WalletAddressPoolRepository.getPoolEntries().map {
        WalletAddressPoolEntry(it.depositAddress, it.qrValue, it.status.name, it.reservedForUsername, it.assignedAgentId)
    }

    /**
     * Sets the entry's username and agent (null clears them); false for an unknown address.
     */
    fun assign(address: String, username: String?, agentId: String?): Boolean =
        WalletAddressPoolRepository.update(address) {
            val type = when (agentId) {
                it.assignedAgentId -> it.poolType
                null -> WalletAddressPoolType.SHARED
                else -> WalletAddressPoolType.AGENT_SECONDARY
            }
            it.copy(reservedForUsername = username, assignedAgentId = agentId, poolType = type)
        }
}
