package com.ralviria.main.account

import com.ishumei.sdk.captcha.SmCaptchaWebView
import com.ralviria.main.R
import com.ralviria.main.databinding.FragmentEnterPhoneNumBinding
import com.ralviria.main.databinding.FragmentEnterValidateCodeAndLoginBinding
import com.ralviria.main.databinding.FragmentMineBinding
import com.ralviria.main.databinding.FragmentSignInEntryBinding
import com.ralviria.main.databinding.ViewVipStateBinding
import com.ralviria.main.repo.UserRepository
import com.ralviria.main.testing.idleUntil
import com.ralviria.main.testing.signInAtStandIn
import com.ralviria.main.testing.signOut
import com.ralviria.main.view.signin.EnterValidateCodeFragment
import com.ralviria.main.view.signin.PhoneEntryFragment
import com.ralviria.main.view.signin.SignInActivity
import com.ralviria.main.view.signin.SignInEntryFragment
import android.view.View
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

/** The slide check as a person solves it (the captcha service itself can't be reached here). */
@Implements(SmCaptchaWebView::class)
class SolvedSlideCheck : ShadowWebView() {
    @RealObject
    lateinit var view: SmCaptchaWebView

    @Implementation
    fun initWithOption(option: SmCaptchaWebView.SmOption?, listener: SmCaptchaWebView.ResultListener): Int {
        view.post { listener.onSuccess("solved-slide", true) }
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
    private fun submitPhoneFromMineTab(): SignInActivity {
        val (host, mine) = hostMineTab()
        ViewVipStateBinding.bind(FragmentMineBinding.bind(mine.requireView()).stateView).buttonLayer.performClick()
        val signIn = startNext(host) as SignInActivity
        val entry = signIn.supportFragmentManager.fragments.filterIsInstance<SignInEntryFragment>().single()
        val entryViews = FragmentSignInEntryBinding.bind(entry.requireView())
        entryViews.privacyText.performClick()
        idleUntil(300) { false }
        assertEquals(signIn.getString(R.string.login_not_check_agreement), ShadowToast.getTextOfLatestToast())
        entryViews.privacyIcon.performClick()
        entryViews.privacyText.performClick()
        idleUntil(300) { false }
        val phone = signIn.supportFragmentManager.fragments.filterIsInstance<PhoneEntryFragment>().single()
        FragmentEnterPhoneNumBinding.bind(phone.requireView()).run {
            phoneInput.setText("13800000000")
            thirdText.performClick()
        }
        return signIn
    }

    @Test
    @Config(shadows = [SolvedSlideCheck::class], instrumentedPackages = ["com.ishumei.sdk.captcha"])
    fun emptyOrWrongSmsCodeIsRefused() {
        val signIn = submitPhoneFromMineTab()
        assertTrue(idleUntil { signIn.supportFragmentManager.fragments.any { it is EnterValidateCodeFragment } })
        val code = signIn.supportFragmentManager.fragments.filterIsInstance<EnterValidateCodeFragment>().single()
        val views = FragmentEnterValidateCodeAndLoginBinding.bind(code.requireView())

        views.firstTextView.performClick()
        idleUntil(300) { false }
        assertEquals("登录失败！验证码与手机号不能为空", ShadowToast.getTextOfLatestToast())

        views.inputEditText.setText("000000")
        views.firstTextView.performClick()
        assertTrue(idleUntil { ShadowToast.getTextOfLatestToast() == "登录失败！验证码错误" })
        assertFalse(UserRepository.isLogin())
        assertFalse(signIn.isFinishing)
        assertTrue(views.firstTextView.isClickable)
    }

    @Test
    fun failedSlideCheckStaysOnPhoneNumber() {
        val signIn = submitPhoneFromMineTab()
        idleUntil(1_000) { false }
        assertEquals("java.lang.Exception: ${SmCaptchaWebView.SMCAPTCHA_WV_NETWORK_ERROR}", ShadowToast.getTextOfLatestToast())
        assertTrue(signIn.supportFragmentManager.fragments.single() is PhoneEntryFragment)
    }

    @Test
    fun signedInAccountShowsOnMineTab() {
        val (_, mine) = hostMineTab()
        val state = ViewVipStateBinding.bind(FragmentMineBinding.bind(mine.requireView()).stateView)
        assertEquals(View.GONE, state.infoLayer.visibility)

        val userId = signInAtStandIn("86_13800000000")
        idleUntil(500) { false }
        assertEquals(View.VISIBLE, state.infoLayer.visibility)
        assertEquals(mine.getString(R.string.widget_vip_title_format, userId), state.titleText.text.toString())
        assertEquals(mine.getString(R.string.action_win_no_login), state.actionText.text.toString())
    }
}
