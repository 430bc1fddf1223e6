/*
 * Checks the membership purchase flow reached from the Mine tab. Each test opens the VIP page
 * through hostMineTab and startNext, then drives its web page through callFromPage. That call
 * feeds a bridge message in and returns the loaded URL that carries the answer for the given
 * callback id. Every test starts and ends signed out, so only the tests that sign in get past the
 * page's sign-in check.
 */
package com.ralviria.main.account

import com.ralviria.main.R
import com.ralviria.main.base.BaseWebView
import com.ralviria.main.databinding.FragmentMineBinding
import com.ralviria.main.pay.WechatPayHelper
import com.ralviria.main.repo.UserRepository
import com.ralviria.main.testing.find
import com.ralviria.main.testing.signInAtStandIn
import com.ralviria.main.testing.signOut
import com.ralviria.main.view.signin.SignInActivity
import com.ralviria.main.view.vip.PurchaseMembershipActivity
import com.tencent.mm.opensdk.openapi.IWXAPI
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class PurchaseTest {

    @Before
    fun signedOut() = startSignedOut()

    @After
    fun leaveSignedOut() = signOut()

    /** Mine tab → the VIP card → the membership page. */
    private fun openVipPage(): PurchaseMembershipActivity {
        val (host, mine) = hostMineTab()
        FragmentMineBinding.bind(mine.requireView()).adsView.performClick()
        // The cast fails the test if the VIP card started some other screen.
        return startNext(host) as PurchaseMembershipActivity
    }

    @Test
    fun purchaseThroughThePageEndsUnpaid() {
        signInAtStandIn("86_13800000000")
        val page = openVipPage()
        val web = checkNotNull(page.window.decorView.find(BaseWebView::class.java))
        // Proves that the web view loaded the VIP purchase page before any bridge call is made.
        assertTrue(shadowOf(web).lastLoadedUrl.contains("/static/lemon/vip/buy/"))

        val answer = web.callFromPage(
            """{"method":"payment","params":{"alipay":{"product_id":101,"group_id":1,"price":12.0,"is_subscription":false}}}""",
            "pay-1"
        )
        assertNotNull(answer)
        // The answer sits escaped inside the loaded URL, so its quotes appear backslash-escaped;
        // the page must be answered with status 0 while no payment happens.
        assertTrue(answer!!.contains("""\\\"status\\\":0"""))
        assertEquals(page.getString(R.string.pay_order_sign_not_found), ShadowToast.getTextOfLatestToast())
        assertFalse(UserRepository.isVip2())
    }

    @Test
    fun subscriptionThroughThePageIsAnswered() {
        signInAtStandIn("86_13800000000")
        val web = checkNotNull(openVipPage().window.decorView.find(BaseWebView::class.java))
        // WeChat counts as installed: a stand-in for its API says so.
        WechatPayHelper.setApi(Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IWXAPI::class.java)) { _, method, _ -> method.name == "isWXAppInstalled" } as IWXAPI)
        try {
            // Both channels run on the same page, each with its own callback id, so the wait in
            // callFromPage matches this call's answer and not an earlier one.
            for ((channel, id) in listOf("alipay" to "pay-2", "wechat" to "pay-3")) {
                val answer = web.callFromPage(
                    """{"method":"payment","params":{"$channel":{"product_id":101,"group_id":1,"price":12.0,"is_subscription":true}}}""",
                    id
                )
                assertNotNull("$channel: the page got no answer", answer)
                assertTrue(answer!!.contains("""\\\"status\\\":0"""))
            }
        } finally {
            // Restored in finally so the proxy does not outlive this test, even when an assertion
            // fails.
            WechatPayHelper.setApi(null)
        }
        assertFalse(UserRepository.isVip2())
    }

    @Test
    fun vipPageSendsSignedOutUserToSignIn() {
        val page = openVipPage()
        // No sign-in happened, so the page finishes at once and sends the user to the sign-in
        // screen instead.
        assertTrue(page.isFinishing)
        assertEquals(SignInActivity::class.java.name, shadowOf(page).nextStartedActivity.component!!.className)
    }
}
