/*
 * Drives the deposit-address pool tab. Each test adds a fresh address and signs in a new admin,
 * then saves, binds, updates, disables or releases through that address's row and checks the row
 * text, toasts or the repository entry. Changes made straight in the repository are brought onto
 * the screen by switching tabs away and back.
 */
package com.example

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.example.data.repository.WalletAddressPoolRepository
import com.example.data.repository.WalletAddressPoolStatus
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** Jobs 4-8 on MainActivity's first tab, the deposit-address pool. */
@RunWith(RobolectricTestRunner::class)
class PoolScreenTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    private lateinit var address: String

    @Before
    fun signIn() {
        address = newPoolAddress()
        rule.register("pool_admin_${System.nanoTime()}")
    }

    /**
     * single fails unless exactly one pool entry has this address.
     */
    private fun entry() = WalletAddressPoolRepository.getPoolEntries().single { it.depositAddress == address }

    @Test
    fun savesAValidAddressAndRefusesAnInvalidOne() {
        rule.onNodeWithText("الوكلاء: agent_1").assertExists()
        // Zero-padded to 40 hex digits after 0x, which matches the ERC-20 pattern and stays unique
        // per run.
        val erc20 = "0x" + "%040x".format(System.nanoTime())
        rule.onNodeWithText("عنوان المحفظة").performTextInput(erc20)
        rule.onNodeWithText("الوصف").performTextInput("Main ERC")
        rule.onNodeWithText("حفظ العنوان").performClick()
        assertEquals("تم حفظ العنوان", ShadowToast.getTextOfLatestToast())
        rule.onRowNode(erc20, "Main ERC | USDT (ERC-20)").assertExists()
        rule.onRowNode(erc20, "النوع: SHARED | الحالة: ACTIVE").assertExists()

        // Too short for either pattern. The exact-text match also needs the successful save above
        // to have emptied the field, since performTextInput appends.
        rule.onNodeWithText("عنوان المحفظة").performTextInput("0x1234")
        rule.onNodeWithText("حفظ العنوان").performClick()
        assertEquals("العنوان غير صالح", ShadowToast.getTextOfLatestToast())
        rule.onNodeWithText("0x1234").assertExists()
    }

    @Test
    fun bindsTheTypedAgentAsPrimary() {
        // Binding from this screen marks the address primary, hence AGENT_PRIMARY.
        rule.onNodeWithText("مثال AG-001").performTextInput("agent_1")
        rule.onRowNode(address, "ربط").performClick()
        assertEquals("تم ربط العنوان", ShadowToast.getTextOfLatestToast())
        rule.onRowNode(address, "المربوط: agent_1").assertExists()
        rule.onRowNode(address, "النوع: AGENT_PRIMARY | الحالة: ACTIVE").assertExists()
    }

    @Test
    fun updateWritesTheShownValuesBack() {
        // Bound to AG-9 as a secondary; the tab round trip makes the row show this binding.
        WalletAddressPoolRepository.reserveAddressForAgent(address, "AG-9")
        val before = entry()
        rule.onNodeWithText("بطاقات العناوين").performClick()
        rule.onNodeWithText("مجمع العناوين").performClick()
        rule.waitForIdle()
        // Changed only in the repository after the screen last read it. Update writes back what
        // the row shows, and upsertPoolEntry keeps the binding, so the entry ends equal to the
        // snapshot.
        WalletAddressPoolRepository.updatePoolEntryStatus(address, WalletAddressPoolStatus.DISABLED)
        rule.onRowNode(address, "تحديث").performClick()
        assertEquals(before, entry())
    }

    @Test
    fun disablesTheEntry() {
        rule.onRowNode(address, "تعطيل").performClick()
        assertEquals("تم تعطيل العنوان", ShadowToast.getTextOfLatestToast())
        rule.onRowNode(address, "النوع: SHARED | الحالة: DISABLED").assertExists()
    }

    @Test
    fun releasesABoundAddressOnly() {
        // Nothing holds the address yet, so no toast is expected.
        rule.onRowNode(address, "تحرير").performClick()
        assertEquals(null, ShadowToast.getTextOfLatestToast())
        WalletAddressPoolRepository.reserveAddressForAgent(address, "AG-3")
        rule.onNodeWithText("بطاقات العناوين").performClick()
        rule.onNodeWithText("مجمع العناوين").performClick()
        rule.onRowNode(address, "تحرير").performClick()
        assertEquals("تم تحرير العنوان", ShadowToast.getTextOfLatestToast())
        rule.onRowNode(address, "المربوط: -").assertExists()
    }
}
