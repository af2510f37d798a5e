package com.example

import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasAnyChild
import androidx.compose.ui.test.hasParent
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import com.example.data.repository.WalletAddressPoolRepository

/** Registers a new user through MainActivity's login screen, which then opens the admin area. */
fun ComposeTestRule.register(username: String, password: String = "secret1", email: String = "$username@corp.example") {
    onNodeWithText("ليس لديك حساب؟ إنشاء محفظة").performClick()
    onNodeWithText("اسم المستخدم").performTextInput(username)
    onNodeWithText("كلمة المرور").performTextInput(password)
    onNodeWithText("البريد الإلكتروني").performTextInput(email)
    onNodeWithText("الاسم الظاهر").performTextInput(username)
    onNodeWithText("إنشاء").performClick()
    mainClock.advanceTimeBy(1_500)
}

/** A new valid TRC-20 address in the pool; the pool outlives each test. */
fun newPoolAddress(): String {
    val address = "T" + System.nanoTime().toString().replace('0', 'z').padStart(33, '1')
    WalletAddressPoolRepository.addOrUpdatePoolEntry(address, "test")
    return address
}

/** The first node that matches in the screen's list, scrolled into view. */
fun ComposeTestRule.onListNode(matcher: SemanticsMatcher): SemanticsNodeInteraction {
    onNode(hasScrollAction()).performScrollToNode(matcher)
    return onNode(matcher)
}

/** The node with this text (a button, say) on the row or card that shows this address. */
fun ComposeTestRule.onRowNode(address: String, text: String) =
    onListNode(hasText(text) and hasParent(hasAnyChild(hasText(address))))
