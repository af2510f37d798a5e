/*
 * Runs one login or registration attempt and reports its progress through authState. In register
 * mode it asks the repository to create the user, and any non-blank returned string counts as
 * success. In login mode it checks the credentials and then records the session. On success it
 * resets attemptsRemaining to 5 and calls onLoginSuccess after a short pause.
 */
package com.example

import android.content.Context
import android.widget.Toast

import androidx.compose.runtime.MutableState

import com.example.data.repository.WalletAuthRepository

import kotlinx.coroutines.delay

suspend fun walletLoginSubmit(
    cleanUsername: String,
    cleanPassword: String,
    context: Context,
    onLoginSuccess: () -> Unit,
    authState: MutableState<WalletAuthState>,
    isRegisterMode: MutableState<Boolean>,
    emailInput: MutableState<String>,
    displayNameInput: MutableState<String>,
    attemptsRemaining: MutableState<Int>
) {
    // The state is set before the wait, so the UI shows progress for the whole delay.
    authState.value = WalletAuthState.AUTHENTICATING
    delay(700L)

    if (isRegisterMode.value) {
        val keyInfo = WalletAuthRepository.registerNewWalletUser(
            cleanUsername,
            cleanPassword,
            emailInput.value.trim(),
            displayNameInput.value.trim()
        )
        // Registration failures leave attemptsRemaining unchanged, so only login failures count
        // toward lockout.
        if (keyInfo.isNotBlank()) {
            attemptsRemaining.value = 5
            authState.value = WalletAuthState.SUCCESS
            delay(500L)
            onLoginSuccess()
        } else {
            authState.value = WalletAuthState.ERROR_INVALID_CREDENTIALS
            Toast.makeText(context, "فشل إنشاء المحفظة. تأكد من أن اسم المستخدم فريد، البريد صالح، وكلمة المرور 6 أحرف على الأقل.", Toast.LENGTH_LONG).show()
        }
    } else {
        val isValid = WalletAuthRepository.authenticateWalletCredentials(cleanUsername, cleanPassword)
        if (isValid) {
            WalletAuthRepository.login(
                cleanUsername,
                emailInput.value.trim(),
                displayNameInput.value.trim()
            )
            attemptsRemaining.value = 5
            authState.value = WalletAuthState.SUCCESS
            delay(450L)
            onLoginSuccess()
        } else {
            // Starting from 5, the fifth wrong password brings this to 0 and takes the lockout
            // branch.
            attemptsRemaining.value -= 1
            if (attemptsRemaining.value > 0) {
                authState.value = WalletAuthState.ERROR_INVALID_CREDENTIALS
            } else {
                // Lock out for 30 seconds, then reset the attempt counter.
                authState.value = WalletAuthState.LOCKED_OUT
                // This function stays suspended for the whole lockout, so the caller's coroutine
                // stays busy until IDLE is restored.
                delay(30000L)
                attemptsRemaining.value = 5
                authState.value = WalletAuthState.IDLE
            }
        }
    }
}
