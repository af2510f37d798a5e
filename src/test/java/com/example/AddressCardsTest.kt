/*
 * Drives the address-cards tab through the real activity. Each test gets a fresh pool address and
 * a newly registered admin, then clicks buttons on that address's card and checks the card text,
 * toasts, clipboard or exported file. Rows are found by their address, so addresses from earlier
 * tests left in the shared pool don't interfere.
 */
package com.example

import android.content.ClipboardManager
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import java.io.File

/** Jobs 9-12 on MainActivity's second tab, the address cards. */
@RunWith(RobolectricTestRunner::class)
class AddressCardsTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    private lateinit var address: String

    @Before
    fun openCards() {
        address = newPoolAddress()
        // A nanoTime suffix keeps usernames unique, because registration refuses a taken name and
        // the user registry outlives each test.
        rule.register("cards_admin_${System.nanoTime()}")
        rule.onNodeWithText("بطاقات العناوين").performClick()
    }

    private fun typeAgent(agent: String) {
        // Cleared first because performTextInput appends to the current text.
        rule.onNodeWithText("Agent ID").performTextClearance()
        rule.onNodeWithText("Agent ID").performTextInput(agent)
    }

    @Test
    fun exportAndEditWriteTheEntryToAFile() {
        // Both buttons write the same file. It is deleted before each click, so the read proves
        // that this click wrote it.
        val file = File(rule.activity.filesDir, "wallet_entry_$address.txt")
        for (label in listOf("تصدير", "تعديل")) {
            file.delete()
            rule.onRowNode(address, label).performClick()
            // qr repeats the address because addOrUpdatePoolEntry stores the address as its QR
            // value; a null username and agent print as -.
            assertEquals("address=$address\nqr=$address\nstatus=ACTIVE\nusername=-\nagent=-\n", file.readText())
            assertEquals("تم تصدير العنوان إلى ${file.name}", ShadowToast.getTextOfLatestToast())
        }
    }

    @Test
    fun copyPutsTheAddressOnTheClipboard() {
        rule.onRowNode(address, "نسخ").performClick()
        val clipboard = rule.activity.getSystemService(ClipboardManager::class.java)
        assertEquals(address, clipboard!!.primaryClip!!.getItemAt(0).text.toString())
        assertEquals("تم نسخ العنوان", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun assignStoresTheTypedAgentAndBlankClearsIt() {
        typeAgent("AG-7")
        rule.onRowNode(address, "تعيين").performClick()
        rule.onRowNode(address, "الحالة: ACTIVE | مستخدم: - | وكيل: AG-7").assertExists()
        // A blank agent is expected to clear the assignment rather than store a space.
        typeAgent(" ")
        rule.onRowNode(address, "تعيين").performClick()
        rule.onRowNode(address, "الحالة: ACTIVE | مستخدم: - | وكيل: -").assertExists()
    }

    @Test
    fun reserveNeedsAnAgentAndReleaseNeedsAReservation() {
        rule.onRowNode(address, "حجز").performClick()
        assertEquals("اكتب Agent ID أولاً", ShadowToast.getTextOfLatestToast())
        rule.onRowNode(address, "فك الحجز").performClick()
        assertEquals("العنوان غير محجوز", ShadowToast.getTextOfLatestToast())

        // The padding is expected to be trimmed, so the card then shows AG-5.
        typeAgent(" AG-5 ")
        rule.onRowNode(address, "حجز").performClick()
        assertEquals("تم الحجز للوكيل", ShadowToast.getTextOfLatestToast())
        rule.onRowNode(address, "الحالة: ACTIVE | مستخدم: - | وكيل: AG-5").assertExists()
        rule.onRowNode(address, "فك الحجز").performClick()
        assertEquals("تم فك الحجز", ShadowToast.getTextOfLatestToast())
        rule.onRowNode(address, "الحالة: ACTIVE | مستخدم: - | وكيل: -").assertExists()
    }

    @Test
    fun toggleDisablesAndEnablesWithItsLabel() {
        // The button label flips with the status, so the second click looks for the other label.
        rule.onRowNode(address, "تعطيل").performClick()
        rule.onRowNode(address, "الحالة: DISABLED | مستخدم: - | وكيل: -").assertExists()
        rule.onRowNode(address, "تفعيل").performClick()
        rule.onRowNode(address, "الحالة: ACTIVE | مستخدم: - | وكيل: -").assertExists()
        rule.onRowNode(address, "تعطيل").assertExists()
    }
}
