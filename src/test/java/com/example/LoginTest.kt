/*
 * Runs the login screen end to end: the starting state, registration into the admin area, a
 * refused registration, and the five-attempt lockout with its 30-second reset, after which the
 * right password signs in.
 */
package com.example

import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import com.example.data.repository.WalletAuthRepository
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class LoginTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun startsOnLoginThenRegistersIntoTheAdminArea() {
        rule.onNodeWithText("تسجيل الدخول").assertExists()
        rule.register("reg_user")
        // The admin area's session line sits in a scrollable list, so it is scrolled into view
        // first.
        rule.onListNode(hasText("مدير الجلسة: reg_user")).assertExists()
    }

    @Test
    fun refusedRegistrationStaysOnTheLoginScreen() {
        // Five characters is below the six-character minimum. The test expects an error status
        // while the counter stays at 5.
        rule.register("short_pw", password = "12345")
        rule.onNodeWithText("الحالة: ERROR_INVALID_CREDENTIALS | المحاولات المتبقية: 5").assertExists()
        assertEquals(
            "فشل إنشاء المحفظة. تأكد من أن اسم المستخدم فريد، البريد صالح، وكلمة المرور 6 أحرف على الأقل.",
            ShadowToast.getTextOfLatestToast()
        )
    }

    @Test
    fun fifthWrongPasswordLocksForThirtySecondsThenLoginSucceeds() {
        // Registered directly in the repository, so only the login path goes through the screen.
        WalletAuthRepository.registerNewWalletUser("login_user", "right-pw", "login@corp.example", "Login")
        rule.onNodeWithText("اسم المستخدم").performTextInput("login_user")
        rule.onNodeWithText("كلمة المرور").performTextInput("wrong-pw")
        // Each wrong click costs one attempt, so 5 becomes 1 after four.
        repeat(4) {
            rule.onNodeWithText("دخول").performClick()
            rule.mainClock.advanceTimeBy(1_000)
        }
        rule.onNodeWithText("الحالة: ERROR_INVALID_CREDENTIALS | المحاولات المتبقية: 1").assertExists()
        rule.onNodeWithText("دخول").performClick()
        rule.mainClock.advanceTimeBy(1_000)
        rule.onNodeWithText("الحالة: LOCKED_OUT | المحاولات المتبقية: 0").assertExists()
        rule.onNodeWithText("دخول").assertIsNotEnabled()
        // After the 30-second lockout, the status returns to IDLE and the counter to 5.
        rule.mainClock.advanceTimeBy(30_000)
        rule.onNodeWithText("الحالة: IDLE | المحاولات المتبقية: 5").assertExists()
        rule.onNodeWithText("دخول").assertIsEnabled()

        // The password field is found by its mask: eight bullets, one per character of wrong-pw.
        rule.onNodeWithText("•".repeat(8)).performTextClearance()
        rule.onNodeWithText("كلمة المرور").performTextInput("right-pw")
        rule.onNodeWithText("دخول").performClick()
        rule.mainClock.advanceTimeBy(1_500)
        rule.onListNode(hasText("مدير الجلسة: login_user")).assertExists()
        // A successful login records the user in the repository as well.
        assertEquals("login_user", WalletAuthRepository.signedInUsername)
    }
}
