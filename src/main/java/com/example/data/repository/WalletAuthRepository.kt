package com.example.data.repository

import java.security.MessageDigest
import java.security.SecureRandom
import java.util.UUID

/**
 * In-memory wallet users; passwords are kept only as salted SHA-256 hashes.
 */
object WalletAuthRepository {
    private class WalletUser(val salt: ByteArray, val passwordHash: ByteArray, val email: String, val displayName: String)

    private val EMAIL = Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")
    private val users = HashMap<String, WalletUser>()

    var signedInUsername: String? = null
        private set

    private fun hash(salt: ByteArray, password: String): ByteArray =
        MessageDigest.getInstance("SHA-256").run { update(salt); digest(password.toByteArray()) }

    /**
     * Returns the new wallet's key id, or "" when the username is blank or taken, the email is not
     * valid, or the password has fewer than 6 characters.
     */
    fun registerNewWalletUser(username: String, password: String, email: String, displayName: String): String {
        if (username.isBlank() || username in users || !EMAIL.matches(email) || password.length < 6) return ""
        val salt = ByteArray(16).also { SecureRandom().nextBytes(it) }
        users[username] = WalletUser(salt, hash(salt, password), email, displayName)
        return "WK-" + UUID.randomUUID()
    }

    fun authenticateWalletCredentials(username: String, password: String): Boolean {
        val user = users[username] ?: return false
        return MessageDigest.isEqual(user.passwordHash, hash(user.salt, password))
    }

    fun login(username: String, email: String, displayName: String) {
        signedInUsername = username
    }
}
