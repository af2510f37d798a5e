/*
 * Checks that registration returns a non-blank result on success and an empty string on each
 * refusal, and that a user whose registration failed can't log in.
 */
package com.example.data.repository

import com.example.data.repository.WalletAuthRepository.authenticateWalletCredentials
import com.example.data.repository.WalletAuthRepository.registerNewWalletUser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class WalletAuthRepositoryTest {
    @Test
    fun refusesBlankOrTakenUsernameBadEmailShortPasswordAndUnknownUser() {
        assertTrue(registerNewWalletUser("taken", "123456", "a@b.co", "A").isNotBlank())
        assertEquals("", registerNewWalletUser(" ", "123456", "a@b.co", "A"))
        // The username is already taken by the first call in this test.
        assertEquals("", registerNewWalletUser("taken", "123456", "a@b.co", "A"))
        assertEquals("", registerNewWalletUser("new", "123456", "not-an-email", "A"))
        // A five-character password is refused, while six characters passed above.
        assertEquals("", registerNewWalletUser("new", "12345", "a@b.co", "A"))
        // Every attempt to register "new" was refused, so it has no account.
        assertFalse(authenticateWalletCredentials("new", "123456"))
    }
}
