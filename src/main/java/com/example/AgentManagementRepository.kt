package com.example

data class ManagedAgent(val id: String)

/**
 * The agents this build configures: the single agent named in BuildConfig.
 */
object AgentManagementRepository {
    fun getAgents(): List<ManagedAgent> = listOf(ManagedAgent(BuildConfig.SINGLE_AGENT_USERNAME))
}
