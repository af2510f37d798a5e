package com.example.data.repository

import com.example.data.repository.WalletAuthRepository.authenticateWalletCredentials
import com.example.data.repository.WalletAuthRepository.registerNewWalletUser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class WalletAuthRepositoryTest {
    @Test
    fun registrationRefusesBlankOrTakenUsernameBadEmailAndShortPassword() {
        assertTrue(registerNewWalletUser("taken", "123456", "a@b.co", "A").isNotBlank())
        assertEquals("", registerNewWalletUser(" ", "123456", "a@b.co", "A"))
        assertEquals("", registerNewWalletUser("taken", "123456", "a@b.co", "A"))
        assertEquals("", registerNewWalletUser("new", "123456", "not-an-email", "A"))
        assertEquals("", registerNewWalletUser("new", "12345", "a@b.co", "A"))
    }

    @Test
    fun authenticatesOnlyAStoredUserWithItsPassword() {
        registerNewWalletUser("auth_user", "pass-123", "u@b.co", "U")
        assertTrue(authenticateWalletCredentials("auth_user", "pass-123"))
        assertFalse(authenticateWalletCredentials("auth_user", "pass-124"))
        assertFalse(authenticateWalletCredentials("nobody", "pass-123"))
    }
}
