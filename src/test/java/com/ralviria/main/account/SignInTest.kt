/*
 * Covers sign-in by SMS code from the Mine tab. submitPhoneFromMineTab goes from the tab's sign-in
 * button through the agreement check to the phone number. The tests then follow what comes next: a
 * good code, a failed code request, or a slide check that reports a network error. Two tests call
 * UserRepository.fetchUserAccountModel directly to check when a refresh keeps or drops the
 * sign-in. Each test starts and ends signed out, since the repository keeps its state across
 * tests.
 */
package com.ralviria.main.account

import com.ishumei.sdk.captcha.SmCaptchaWebView
import com.ralviria.main.R
import com.ralviria.main.databinding.FragmentEnterPhoneNumBinding
import com.ralviria.main.databinding.FragmentEnterValidateCodeAndLoginBinding
import com.ralviria.main.databinding.FragmentMineBinding
import com.ralviria.main.databinding.FragmentSignInEntryBinding
import com.ralviria.main.databinding.ViewVipStateBinding
import com.ralviria.main.repo.DebugSettings
import com.ralviria.main.repo.LoginState
import com.ralviria.main.repo.UserRepository
import com.ralviria.main.testing.TestServer
import com.ralviria.main.testing.idleUntil
import com.ralviria.main.testing.signInAtStandIn
import com.ralviria.main.testing.signOut
import com.ralviria.main.view.home.MineFragment
import com.ralviria.main.view.signin.EnterValidateCodeFragment
import com.ralviria.main.view.signin.PhoneEntryFragment
import com.ralviria.main.view.signin.SignInActivity
import com.ralviria.main.view.signin.SignInEntryFragment
import android.app.Activity
import android.view.View
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowWebView

/** The slide check when its service can't be reached, as the captcha SDK reports it. */
@Implements(SmCaptchaWebView::class)
class UnreachableSlideCheck : ShadowWebView() {
    @RealObject
    lateinit var view: SmCaptchaWebView

    @Implementation
    fun initWithOption(option: SmCaptchaWebView.SmOption?, listener: SmCaptchaWebView.ResultListener): Int {
        // The error is posted rather than delivered at once, so the caller first gets the success
        // return and only later, on the main loop, learns of the failure.
        view.post { listener.onError(SmCaptchaWebView.SMCAPTCHA_WV_NETWORK_ERROR) }
        return SmCaptchaWebView.SMCAPTCHA_SUCCESS
    }
}

@RunWith(RobolectricTestRunner::class)
class SignInTest {

    @Before
    fun signedOut() = startSignedOut()

    @After
    fun leaveSignedOut() = signOut()

    /** Mine tab, "sign in" → sign-in page → agreement ticked → phone number → next. */
    private fun submitPhoneFromMineTab(mine: MineFragment, host: Activity): SignInActivity {
        ViewVipStateBinding.bind(FragmentMineBinding.bind(mine.requireView()).stateView).buttonLayer.performClick()
        val signIn = startNext(host) as SignInActivity
        val entry = signIn.supportFragmentManager.fragments.filterIsInstance<SignInEntryFragment>().single()
        val entryViews = FragmentSignInEntryBinding.bind(entry.requireView())
        // Tapping before the agreement box is ticked must only show a toast; the same tap after
        // ticking moves on to the phone page.
        entryViews.privacyText.performClick()
        idleUntil(300) { false }
        assertEquals(signIn.getString(R.string.login_not_check_agreement), ShadowToast.getTextOfLatestToast())
        entryViews.privacyIcon.performClick()
        entryViews.privacyText.performClick()
        idleUntil(300) { false }
        val phone = signIn.supportFragmentManager.fragments.filterIsInstance<PhoneEntryFragment>().single()
        FragmentEnterPhoneNumBinding.bind(phone.requireView()).run {
            phoneInput.setText("13800000000")
            // The function returns without idling, so whatever this tap starts runs under each
            // test's own waits.
            thirdText.performClick()
        }
        return signIn
    }

    @Test
    fun smsSignInFromThePageShowsTheAccountOnMineTab() {
        val (host, mine) = hostMineTab()
        val state = ViewVipStateBinding.bind(FragmentMineBinding.bind(mine.requireView()).stateView)
        // While signed out, the tab hides the account info.
        assertEquals(View.GONE, state.infoLayer.visibility)

        val signIn = submitPhoneFromMineTab(mine, host)
        assertTrue(idleUntil { signIn.supportFragmentManager.fragments.any { it is EnterValidateCodeFragment } })
        val code = signIn.supportFragmentManager.fragments.filterIsInstance<EnterValidateCodeFragment>().single()
        val views = FragmentEnterValidateCodeAndLoginBinding.bind(code.requireView())
        // The code was requested: the resend countdown runs.
        assertTrue(idleUntil { views.thirdTextView.text.endsWith("秒后重新发送") })

        views.firstTextView.performClick()
        idleUntil(300) { false }
        // An empty code is refused with this toast, and the screen stays open.
        assertEquals("登录失败！验证码与手机号不能为空", ShadowToast.getTextOfLatestToast())

        views.inputEditText.setText("246810")
        views.firstTextView.performClick()
        // Success finishes the sign-in screen, so waiting for that marks the end of the sign-in
        // request.
        assertTrue(idleUntil { signIn.isFinishing })
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast())
        assertTrue(UserRepository.isLogin())
        assertFalse(UserRepository.isVip2())
        idleUntil(500) { false }
        assertEquals(View.VISIBLE, state.infoLayer.visibility)
        // The tab must now show the signed-in user's id in its title.
        assertEquals(mine.getString(R.string.widget_vip_title_format, UserRepository.userId), state.titleText.text.toString())
        assertEquals(mine.getString(R.string.action_win_no_login), state.actionText.text.toString())
    }

    @Test
    fun aFailedCodeRequestCanBeSentAgain() {
        val (host, mine) = hostMineTab()
        val signIn = submitPhoneFromMineTab(mine, host)
        // submitPhoneFromMineTab returns without idling, so the work its last tap queued runs
        // under the waits below, after this address is set.
        DebugSettings.setLocalRemapUrl("http://127.0.0.1:9/") // the code request finds no server
        assertTrue(idleUntil { signIn.supportFragmentManager.fragments.any { it is EnterValidateCodeFragment } })
        val code = signIn.supportFragmentManager.fragments.filterIsInstance<EnterValidateCodeFragment>().single()
        val views = FragmentEnterValidateCodeAndLoginBinding.bind(code.requireView())
        // The failure surfaces as a toast whose text contains the exception's name.
        assertTrue("the request failed", idleUntil { ShadowToast.getTextOfLatestToast()?.contains("Exception") == true })

        // Points the app back at the test server so the resend can succeed.
        TestServer.pointAppAtServer()
        views.thirdTextView.performClick()
        assertTrue("sent again: the countdown runs", idleUntil { views.thirdTextView.text.endsWith("秒后重新发送") })
    }

    @Test
    @Config(shadows = [UnreachableSlideCheck::class], instrumentedPackages = ["com.ishumei.sdk.captcha"])
    fun failedSlideCheckStaysOnPhoneNumber() {
        val (host, mine) = hostMineTab()
        val signIn = submitPhoneFromMineTab(mine, host)
        idleUntil(1_000) { false }
        // The toast shows an Exception built from the SDK's error code, so its text is the class
        // name followed by that code.
        assertEquals("java.lang.Exception: ${SmCaptchaWebView.SMCAPTCHA_WV_NETWORK_ERROR}", ShadowToast.getTextOfLatestToast())
        // The code page never opened: the phone page is still the only fragment.
        assertTrue(signIn.supportFragmentManager.fragments.single() is PhoneEntryFragment)
    }

    /** The start screen refreshes the account in its own scope; leaving it calls the refresh off. */
    @Test
    fun calledOffAccountRefreshKeepsTheSignIn() {
        signInAtStandIn("13800000001")
        runBlocking {
            // UNDISPATCHED runs the refresh at once up to its first suspension, so cancelAndJoin
            // cancels it mid-request rather than before it starts.
            launch(start = CoroutineStart.UNDISPATCHED) { UserRepository.fetchUserAccountModel(null) }.cancelAndJoin()
        }
        assertTrue(UserRepository.isLogin())
    }

    @Test
    fun sessionTheServerRefusesSignsOut() {
        signInAtStandIn("13800000002")
        // The test expects the server to refuse this authorization; the refusal must come back as
        // ErrorState and clear the sign-in.
        UserRepository.authorization = "stub-expired"
        val state = runBlocking { UserRepository.fetchUserAccountModel(null) }
        assertTrue(state is LoginState.ErrorState)
        assertFalse(UserRepository.isLogin())
    }
}
