/*
 * The stages of a wallet sign-in or registration attempt.
 */
package com.example

enum class WalletAuthState {
    IDLE, AUTHENTICATING, SUCCESS, ERROR_INVALID_CREDENTIALS, ERROR_PASSWORD_MISMATCH, ERROR_TIMEOUT, LOCKED_OUT
}
