/*
 * Shows the sign-in entry screen: a header image sized to the screen, a tappable agreement line,
 * third-party login buttons and a tip bubble placed by the channel used last time. Login flows go
 * through the activity-scoped SignInViewModel. The fragment observes its agreementState to swap
 * the checkbox icon, and its loginState to record the channel, track the event, notify
 * viewModel.callback and finish the activity on success. Each login click is tracked first, then
 * blocked with a toast until the agreement is checked. The bubble is built in onViewCreated only
 * when UserRepository.lastLoginChannel is set, and is shown by a runnable posted 200 ms after each
 * onResume.
 */
package com.ralviria.main.view.signin

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels

import navbar.NavBarInsets
import popup.BubblePopup

import com.belvotro.apollo.Apollo
import com.belvotro.tyrande.DTracker
import com.ralviria.main.R
import com.ralviria.main.base.BaseActivity
import com.ralviria.main.base.BaseApplication
import com.ralviria.main.base.BaseFragment
import com.ralviria.main.databinding.FragmentSignInEntryBinding
import com.ralviria.main.repo.LoginChannel
import com.ralviria.main.repo.LoginState
import com.ralviria.main.repo.LoginType
import com.ralviria.main.repo.UserRepository
import com.ralviria.main.util.PageSceneTracker
import com.ralviria.main.util.UrlRouter
import com.ralviria.main.util.dpToPxInt
import com.ralviria.main.util.getScreenWidth
import com.ralviria.main.util.logInfo
import com.ralviria.main.util.toast
import com.ralviria.main.util.toastRes
import com.ralviria.main.util.track
import com.ralviria.main.view.popup.HGravity
import com.ralviria.main.view.popup.VGravity
import com.ralviria.main.view.settings.SettingsActivity
import com.ralviria.main.viewmodel.SignInViewModel

class SignInEntryFragment : BaseFragment(), View.OnClickListener {
    /**
     * Set in onCreateView and cleared in onDestroyView, so every later access goes through ?. and
     * becomes a no-op once the view is gone.
     */
    private var binding: FragmentSignInEntryBinding? = null
    /**
     * Scoped to the host activity, so agreement and login state are shared with other fragments
     * placed in the same container, such as PhoneEntryFragment.
     */
    private val viewModel by activityViewModels<SignInViewModel>()
    /**
     * Built only when a last login channel exists; dismissed and released in onDestroy.
     */
    private var dialog: BubblePopup? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentSignInEntryBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing with viewLifecycleOwner stops updates when the view is destroyed, and the
        // current value is delivered at once, so the icon matches the stored state after
        // recreation.
        viewModel.agreementState.observe(viewLifecycleOwner) { updateAgreeIcon(it) }
        binding?.closeImage?.setOnClickListener { activity?.onBackPressed() }
        binding?.run {
            val backDrawable =
                ResourcesCompat.getDrawable(
                    backImage.resources,
                    R.drawable.bg_signin_bar_to_white,
                    backImage.context.theme
                )
            // Width-to-height ratio of the header drawable, falling back to 5/6 if the drawable
            // cannot be loaded.
            val ratio = backDrawable?.run {
                intrinsicWidth.toFloat() / intrinsicHeight
            } ?: 5f / 6f
            logInfo(backImage, "got drawable ratio: $ratio. what about 5 / 6: 0.8333333")
            backImage.layoutParams?.apply {
                val navbarHeight = NavBarInsets.navigationBarHeight(safeContext)
                // Height is screen width divided by the ratio, minus the navigation bar; for
                // example, 1080 px / 0.8333 = 1296, and 1296 - 126 = 1170 px.
                height = (safeContext.getScreenWidth() / ratio).toInt() - navbarHeight
            }
        }
        binding?.run {
            privacyText.isVisible = true
            // This fragment handles all these clicks in onClick by view id.
            privacyText.setOnClickListener(this@SignInEntryFragment)
            wechatLayout.setOnClickListener(this@SignInEntryFragment)
            qqLayout.setOnClickListener(this@SignInEntryFragment)
            wechatIcon.setOnClickListener(this@SignInEntryFragment)
        }
        setupAgreementText()
        // Only SuccessState and ErrorState react; any other state is ignored.
        viewModel.loginState.observe(viewLifecycleOwner) {
            when (it) {
                is LoginState.SuccessState -> {
                    val newUser = it.newAccount
                    // The login type decides which channel is saved, and that channel picks the
                    // tip bubble on the next visit to this screen.
                    if (it.loginType is LoginType.PlatformLogin) {
                        UserRepository.lastLoginChannel =
                            LoginChannel.QQ
                        viewModel.trackLogin(
                            eventCode = "LOGIN_SUCCESS",
                            loginType = "QQ",
                            isRegister = newUser
                        )
                    }
                    if (it.loginType is LoginType.OAuthLogin) {
                        UserRepository.lastLoginChannel =
                            LoginChannel.WECHAT
                        viewModel.trackLogin(
                            eventCode = "LOGIN_SUCCESS",
                            loginType = "WEIXIN",
                            isRegister = newUser
                        )
                    }
                    // The callback is notified before the toast and before the activity closes, so
                    // the caller learns the result even though this screen goes away.
                    viewModel.callback?.onSuccess()
                    toast(BaseApplication.getContext(), "登录成功")
                    activity?.finish()
                }
                is LoginState.ErrorState -> {
                    // On error the activity stays open, so the user can try again.
                    viewModel.callback?.onFailure(error = it.e)
                    toast(BaseApplication.getContext(), "登录失败 " + it.e.message)
                }
                else -> {
                }
            }
        }
        // The popup is only configured here; it is shown later by showArrowRunnable, once the
        // anchor views have been laid out.
        UserRepository.lastLoginChannel?.let {
            val popup = BubblePopup.create()
            popup.setContext(requireContext())
            popup.setContentView(
                if (it == LoginChannel.QQ) R.layout.layout_dialog_last_login_qq
                else R.layout.layout_dialog_last_login_wechat
            )
            popup.setAnimationStyle(R.style.DtPopUpTheme)
            popup.setOnViewListener(NoOpCallback())
            popup.setFocusAndOutsideEnable(true)
            popup.setBackgroundDimEnable(false)
            // Not focusable, so the bubble does not take input away from the login buttons under
            // it.
            popup.setFocusable(false)
            popup.build()
            dialog = popup
        }
    }

    /**
     * Builds the agreement sentence and makes each bracketed title a separate link; the span
     * offsets depend on the exact characters of the fixed prefix.
     */
    private fun setupAgreementText() {
        binding?.privacyIcon?.setOnClickListener {
            viewModel.toggleAgreement()
        }
        val user = getString(R.string.text_login_user_agreement)
        val privacy = getString(R.string.text_login_privacy)
        // The third title is added only when Apollo.protocol is non-empty, and the text and its
        // span stay in step through this flag.
        val protocol = TextUtils.isEmpty(Apollo.protocol).not()

        val content =
            "我已经阅读并同意《$user》《$privacy》" +
                    if (protocol) "《${Apollo.protocol}》" else ""

        val spanText = SpannableString.valueOf(content)


        // The prefix has eight characters plus the opening bracket, so the user agreement title
        // starts at index 9.
        val userStart = 9
        val userEnd = userStart + user.length
        spanText.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    UrlRouter.routeUrl(
                        safeContext, "https://www.site.example/static/lemon/user/agreement/"
                    )
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.isUnderlineText = false
                    ds.color = ResourcesCompat.getColor(
                        resources,
                        R.color.blue,
                        safeContext.theme
                    )
                }
            },
            userStart, userEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE,
        )

        // Skips the closing and opening brackets between titles; for example, with a 4-character
        // user title, userEnd is 13 and privacyStart is 15.
        val privacyStart = 9 + user.length + 2
        val privacyEnd = privacyStart + privacy.length
        spanText.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    UrlRouter.routeUrl(
                        safeContext, "https://www.site.example/static/lemon/policy/concise/"
                    )
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.isUnderlineText = false
                    ds.color = ResourcesCompat.getColor(
                        resources,
                        R.color.blue,
                        safeContext.theme
                    )
                }
            },
            privacyStart, privacyEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE,
        )

        if (protocol) {
            // Again skips two bracket characters after the privacy title.
            val protocolStart = privacyStart + privacy.length + 2
            val protocolEnd = protocolStart + Apollo.protocol.length
            spanText.setSpan(
                object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        UrlRouter.routeUrl(
                            safeContext, Apollo.protocolUrl
                        )
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.isUnderlineText = false
                        ds.color = ResourcesCompat.getColor(
                            resources,
                            R.color.blue,
                            safeContext.theme
                        )
                    }
                },
                protocolStart, protocolEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE,
            )
        }

        binding?.titleText?.text = spanText
        // LinkMovementMethod is needed for the ClickableSpans to receive taps; without it the text
        // only shows in color.
        binding?.titleText?.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Main-thread handler so the runnable can touch views and the popup.
     */
    private val handler = Handler(Looper.getMainLooper())

    private val showArrowRunnable = object : Runnable {
        override fun run() {
            // A post that fires after the fragment has paused does nothing, so the bubble never
            // appears over a screen that is no longer in front.
            if (!isResumed) return
            // Vertical gap between the bubble and its anchor, 8 dp converted to pixels.
            val paddingY = 8.dpToPxInt()
            UserRepository.lastLoginChannel?.run {
                // 根据上次登录渠道定位提示弹窗
                val arrowView: View?
                val verticalGravity: Int
                val horizontalGravity: Int
                val verticalOffset: Int
                // Each channel picks an anchor view, the side of the anchor and the sign of the
                // offset; the when covers every LoginChannel constant.
                when (this) {
                    LoginChannel.QQ -> {
                        // 用户上次是QQ登录
                        arrowView = binding?.wechatLayout
                        verticalGravity = VGravity.ABOVE
                        horizontalGravity = HGravity.ALIGN_LEFT
                        verticalOffset = -paddingY
                    }
                    LoginChannel.WECHAT -> {
                        // 用户上次是微信登录
                        arrowView = binding?.qqLayout
                        verticalGravity = VGravity.BELOW
                        horizontalGravity = HGravity.ALIGN_LEFT
                        verticalOffset = paddingY
                    }
                    LoginChannel.ONEKEY, LoginChannel.CODE -> {
                        // 用户上次是一键登录或验证码登录
                        arrowView = binding?.privacyText
                        verticalGravity = VGravity.BELOW
                        horizontalGravity = HGravity.CENTER
                        verticalOffset = paddingY
                    }
                }
                dialog?.run {
                    // The isShowing check keeps repeated resumes from showing the bubble twice,
                    // and a null anchor means the view is already gone.
                    if (!this.isShowing() && arrowView != null) {
                        this.showAtAnchorView(
                            arrowView,
                            verticalGravity,
                            horizontalGravity,
                            0,
                            verticalOffset,
                        )
                    }
                }

            }
        }

    }


    override fun onResume() {
        super.onResume()
        (activity as? BaseActivity)?.clearDarkStatusIcons()
        // The delay gives layout time to finish before the bubble is placed against an anchor;
        // onDestroy removes the post.
        handler.postDelayed(showArrowRunnable, 200)

    }

    /**
     * Bounds are set to the drawable's minimum size so each icon draws at its own dimensions.
     */
    private fun updateAgreeIcon(isAgreed: Boolean) {
        binding?.privacyIcon?.setImageDrawable(
            if (isAgreed) {
                ResourcesCompat
                    .getDrawable(resources, R.drawable.ic_selected, safeContext.theme)
                    ?.apply { setBounds(0, 0, minimumWidth, minimumHeight) }
            } else {
                ResourcesCompat
                    .getDrawable(resources, R.drawable.ic_selected_not, safeContext.theme)
                    ?.apply { setBounds(0, 0, minimumWidth, minimumHeight) }
            }
        )
    }

    /**
     * The login scene is read once per click and sent with each click event.
     */
    override fun onClick(v: View) {
        val loginScene = PageSceneTracker.getLoginScene()
        if (binding != null) {
            when (v.id) {
                R.id.phoneLayout -> {
                    DTracker.track(safeContext, "LOGIN_PAGE_CLICK") {
                        put("click_type", "phone")
                        put("login_place", loginScene)
                    }
                    // The click is tracked even when it is then rejected for the unchecked
                    // agreement.
                    if (!viewModel.isAgreementChecked) {
                        toastRes(safeContext, R.string.login_not_check_agreement)
                        return
                    }
                    // The bubble is dismissed first so it does not stay over the phone entry
                    // screen.
                    dialog?.dismiss()
                    // Uses the container id stored by show, so the phone screen is placed in the
                    // same container.
                    PhoneEntryFragment.show(parentFragmentManager, containerId)
                }
                R.id.qqLayout -> {
                    DTracker.track(safeContext, "LOGIN_PAGE_CLICK") {
                        put("click_type", "qq")
                        put("login_place", loginScene)
                    }
                    if (!viewModel.isAgreementChecked) {
                        toastRes(safeContext, R.string.login_not_check_agreement)
                        return
                    }
                    viewModel.onQqLoginClick(this@SignInEntryFragment)
                }
                R.id.wechatLayout, R.id.wechatIcon -> {
                    DTracker.track(safeContext, "LOGIN_PAGE_CLICK") {
                        put("click_type", "weixin")
                        put("login_place", loginScene)
                    }
                    if (!viewModel.isAgreementChecked) {
                        toastRes(safeContext, R.string.login_not_check_agreement)
                        return
                    }
                    viewModel.onWechatLoginClick(this@SignInEntryFragment)
                }
                R.id.service -> {
                    // Opens settings only while the fragment is still attached to a context.
                    context?.run { SettingsActivity.start(this) }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes a pending post so the runnable cannot run after the fragment is destroyed.
        handler.removeCallbacks(showArrowRunnable)
        dialog?.dismiss()
        dialog = null
        hideOverlay()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releasing the binding avoids holding views after they are destroyed; the fragment itself
        // may live on in the back stack.
        binding = null
    }

    companion object {
        @IdRes
        private var containerId: Int = 0

        fun show(
            fragmentManager: FragmentManager,
            @IdRes container: Int
        ) {
            containerId = container
            val transaction = fragmentManager.beginTransaction()
            // add, not replace, so the new fragment is placed over whatever is already in the
            // container.
            transaction.add(container, SignInEntryFragment())
            transaction.commit()
        }
    }

    /**
     * Shows the loading bar; does nothing when the view is gone.
     */
    fun showOverlay() {
        binding?.loadingBar?.isVisible = true
    }

    fun hideOverlay() {
        binding?.loadingBar?.isVisible = false
    }

    /**
     * BubblePopup needs a view listener, but the popup layout needs no setup here.
     */
    private class NoOpCallback : BubblePopup.OnViewListener {
        override fun initViews(view: View, popup: BubblePopup) {
        }
    }
}
