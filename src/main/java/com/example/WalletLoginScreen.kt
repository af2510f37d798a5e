/*
 * Collects credentials in remembered state and hands them, with the status and attempt counters,
 * to walletLoginSubmit in a coroutine that the button starts. Register mode adds the email and
 * display-name fields and switches the texts, and the same button then submits a registration. The
 * submit gets the state holders themselves, so the status and remaining attempts it sets show up
 * in the status line and decide whether the button is enabled. WalletTextField is the shared input
 * used here and on the cards screen.
 */
package com.example

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.launch

/**
 * Login, or registration in register mode; onLoginSuccess gets the signed-in username.
 */
@Composable
fun WalletLoginScreen(onLoginSuccess: (String) -> Unit) {
    val context = LocalContext.current
    // Scoped to this composable, so leaving composition cancels a submit still in flight.
    val scope = rememberCoroutineScope()
    // These use plain remember, not rememberSaveable, so typed values and counters are lost if the
    // activity is recreated.
    val usernameInput = remember { mutableStateOf("") }
    val passwordInput = remember { mutableStateOf("") }
    val emailInput = remember { mutableStateOf("") }
    val displayNameInput = remember { mutableStateOf("") }
    val isRegisterMode = remember { mutableStateOf(false) }
    val authState = remember { mutableStateOf(WalletAuthState.IDLE) }
    // Starts at 5; the login test counts it down to 0 on the fifth wrong password.
    val attemptsRemaining = remember { mutableStateOf(5) }

    Column(
        modifier = Modifier.fillMaxSize().background(Color(0xFF0A0E17)).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        Text(if (isRegisterMode.value) "إنشاء محفظة" else "تسجيل الدخول", color = Color.White, fontWeight = FontWeight.Bold, fontSize = 20.sp)
        WalletTextField(usernameInput, "اسم المستخدم")
        WalletTextField(passwordInput, "كلمة المرور", PasswordVisualTransformation())
        if (isRegisterMode.value) {
            WalletTextField(emailInput, "البريد الإلكتروني")
            WalletTextField(displayNameInput, "الاسم الظاهر")
        }
        // Shows the enum name and the counter as they are; tests match this exact line.
        Text("الحالة: ${authState.value.name} | المحاولات المتبقية: ${attemptsRemaining.value}", color = Color(0xFF94A3B8), fontSize = 12.sp)
        // Username and password are trimmed once at click time. Later edits don't reach the
        // launched submit, and the success callback reports the trimmed name.
        Button(
            onClick = {
                val cleanUsername = usernameInput.value.trim()
                val cleanPassword = passwordInput.value.trim()
                scope.launch {
                    // Passes the mutable holders rather than their values, so the submit can read
                    // the mode and registration fields and write the status and attempts.
                    walletLoginSubmit(
                        cleanUsername, cleanPassword, context, { onLoginSuccess(cleanUsername) }, authState,
                        isRegisterMode, emailInput, displayNameInput, attemptsRemaining
                    )
                }
            },
            enabled = authState.value != WalletAuthState.AUTHENTICATING && authState.value != WalletAuthState.LOCKED_OUT,
            modifier = Modifier.fillMaxWidth()
        ) {
            Text(if (isRegisterMode.value) "إنشاء" else "دخول")
        }
        // Switching modes keeps whatever was typed; only the extra fields appear or vanish.
        TextButton(onClick = { isRegisterMode.value = !isRegisterMode.value }) {
            Text(if (isRegisterMode.value) "لدي حساب: تسجيل الدخول" else "ليس لديك حساب؟ إنشاء محفظة", color = Color(0xFF38BDF8))
        }
    }
}

/**
 * A single-line text field bound to state, with white text for the dark screens.
 */
@Composable
fun WalletTextField(
    state: MutableState<String>,
    label: String,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    modifier: Modifier = Modifier
) {
    // The caller's modifier comes first and fillMaxWidth after it, so padding passed in lies
    // outside the full-width field.
    OutlinedTextField(
        value = state.value,
        onValueChange = { state.value = it },
        modifier = modifier.fillMaxWidth(),
        label = { Text(label) },
        singleLine = true,
        visualTransformation = visualTransformation,
        colors = OutlinedTextFieldDefaults.colors(
            focusedTextColor = Color.White,
            unfocusedTextColor = Color.White,
            focusedBorderColor = Color(0xFF38BDF8),
            unfocusedBorderColor = Color(0xFF334155)
        )
    )
}
