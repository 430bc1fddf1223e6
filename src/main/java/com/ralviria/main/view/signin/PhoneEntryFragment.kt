/*
 * Runs the phone-number step of sign-in, showing either a one-key login mode or an SMS mode
 * depending on whether Apollo.phone is blank. In SMS mode the typed number is checked against the
 * regex in the activity-scoped SignInViewModel's phoneRule and stored as code plus number. A slide
 * validation dialog then runs, and on success the flow moves to EnterValidateCodeFragment. In
 * one-key mode viewModel.oneKeyLogin is started, and the loginState observer handles the result
 * for FastLogin only. The companion's containerId is set by show and reused for every later
 * fragment swap.
 */
package com.ralviria.main.view.signin

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import com.belvotro.apollo.Apollo
import com.belvotro.tyrande.DTrace
import com.ralviria.main.R
import com.ralviria.main.base.BaseActivity
import com.ralviria.main.base.BaseFragment
import com.ralviria.main.databinding.FragmentEnterPhoneNumBinding
import com.ralviria.main.repo.LoginChannel
import com.ralviria.main.repo.LoginState
import com.ralviria.main.repo.LoginType
import com.ralviria.main.repo.UserRepository
import com.ralviria.main.util.logInfo
import com.ralviria.main.util.toast
import com.ralviria.main.util.toastRes
import com.ralviria.main.view.others.dialog.ShuMeiSlideValidateDialog
import com.ralviria.main.viewmodel.SignInViewModel
import java.util.regex.Pattern

@SuppressLint("SetTextI18n")
class PhoneEntryFragment : BaseFragment() {
    private val viewModel: SignInViewModel by activityViewModels()

    private var binding: FragmentEnterPhoneNumBinding? = null

    companion object {
        /**
         * Kept in the companion, so one value is shared by all instances. It stays 0 until show
         * runs, and onCountryCodeClick and the validate-code navigation place their fragments into
         * it.
         */
        var containerId: Int = 0
        fun show(fragmentManager: FragmentManager, @IdRes containerId: Int) {
            this.containerId = containerId
            val transaction = fragmentManager.beginTransaction()
            // Uses replace plus addToBackStack, so pressing back pops this fragment and shows the
            // previous one again.
            transaction.replace(containerId, PhoneEntryFragment())
            transaction.addToBackStack("PhoneEntryFragment")
            transaction.commit()
        }
    }

    private fun onBackClick(view: View) {
        activity?.onBackPressed()
    }

    private fun onCountryCodeClick(view: View) {
        ChooseCountryCodeFragment.show(parentFragmentManager, containerId)
    }

    /**
     * Returns true for every action, so the keyboard treats each one as handled, but only
     * IME_ACTION_NEXT submits.
     */
    private fun onEditorAction(view: TextView, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_NEXT) {
            submitPhoneNumber()
        }
        return true
    }

    private fun onNextClick(view: View) {
        submitPhoneNumber()
    }

    private fun onOneKeyLoginClick(binding: FragmentEnterPhoneNumBinding, view: View) {
        // 检查用户协议
        if (!viewModel.isAgreementChecked) {
            safeContext.toastRes(R.string.one_key_login_need_read_agression)
            return
        }

        // Disables the button to block repeat taps while login runs. It is enabled again by
        // showToast or by the error branch of the loginState observer, and a success finishes the
        // activity.
        this.binding?.thirdText?.isClickable = false
        binding.logInfo("one login clicked!. current view clickable: ${view.isClickable}")
        viewModel.oneKeyLogin(this)
    }

    private fun onSwitchToSmsClick(view: View) {
        showSmsLoginMode()
    }

    private fun showToast(message: String) {
        safeContext.toast(message)
        // Every failure message in this class goes through here, so each one also makes the
        // one-key button tappable again.
        binding?.thirdText?.isClickable = true
    }

    private fun showCountryCode() {
        val countryAndPhoneRule = viewModel.phoneRule
        // If no code is set yet, the label keeps its current text.
        val code = countryAndPhoneRule.countryOrRegionCode ?: return
        binding?.firstText?.text = safeContext.getString(R.string.format_country_code, code)
    }

    private fun bindClickListeners() {
        binding?.image?.setOnClickListener { onBackClick(it) }
        binding?.firstText?.setOnClickListener { onCountryCodeClick(it) }
        binding?.phoneInput?.setOnEditorActionListener { view, actionId, event -> onEditorAction(view, actionId, event) }
    }

    private fun showSmsLoginMode() {
        binding?.apply {
            // switch visibility
            secondLayout.visibility = View.GONE
            firstLayout.visibility = View.VISIBLE

            // set text
            secondText.text = "手机验证码登录"
            thirdText.text = "下一步"
            // A view holds a single click listener, so this replaces the one-key handler whenever
            // the user switches to SMS mode.
            binding?.thirdText?.setOnClickListener { onNextClick(it) }
        }
    }

    private fun initObservers() {
        this.observeOneKeyLoginStatus()
    }

    private fun showOneKeyLoginMode() {
        binding?.run {
            // switch visibility
            secondLayout.visibility = View.VISIBLE
            firstLayout.visibility = View.GONE

            // set text
            secondText.text = "使用手机号一键登录"
            thirdText.text = "一键登录"
            footerText.text = Apollo.phone

            // bind click
            thirdText.setOnClickListener { onOneKeyLoginClick(this, it) }
            // The switch label gets its listener only in one-key mode.
            label.setOnClickListener { onSwitchToSmsClick(it) }
        }
    }

    private fun matchesRule(rule: String, phoneNumber: String): Boolean {
        // The pattern is compiled on every call. matches() requires the whole input to fit, so
        // with rule \d{11}, 12345678901 passes but 1234 5678901 fails.
        val pattern = Pattern.compile(rule)
        return pattern.matcher(phoneNumber).matches()
    }

    private fun submitPhoneNumber() {
        val phoneNumber = binding?.phoneInput?.text?.toString()
        val phoneRule = viewModel.phoneRule.countryOrRegionCode
        val rule = viewModel.phoneRule.rule
        // When several values are missing, only the first one, in the order number, code, rule,
        // gets a toast.
        if (phoneNumber.isNullOrBlank() || phoneRule.isNullOrBlank() || rule.isNullOrBlank()) {
            when {
                phoneNumber.isNullOrBlank() -> showToast("请输入手机号")
                phoneRule.isNullOrBlank() -> showToast("请选择国家/地区区号")
                rule.isNullOrBlank() -> showToast("请重新选择国家/地区区号")
            }
            return
        }

        if (matchesRule(rule, phoneNumber)) {
            // Stored as code and number joined by an underscore; code 86 with number 12345678901
            // gives 86_12345678901.
            viewModel.updatePhoneNumber("${phoneRule}_$phoneNumber")
        } else {
            showToast(viewModel.phoneRule.errorMessage ?: "请输入正确的手机号")
            return
        }

        // Only reached after the number has been stored. A successful slide saves rid as
        // captchaCode before moving on to code entry.
        ShuMeiSlideValidateDialog.show(
            childFragmentManager,
            onSuccess = { rid ->
                viewModel.captchaCode = rid
                EnterValidateCodeFragment.show(parentFragmentManager, containerId)
            },
            onFailure = { err ->
                viewModel.isLoginRequested = true
                showToast(err?.toString() ?: "未知错误")
            }
        )
    }

    /**
     * Only changes the visibility of the progress bar and does nothing once the view is destroyed.
     */
    fun showProgress() {
        binding?.progressBar?.visibility = View.VISIBLE
    }

    fun hideProgress() {
        binding?.progressBar?.visibility = View.GONE
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentEnterPhoneNumBinding.inflate(inflater, container, false)
        return binding!!.root
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Every later access uses ?., so callbacks that arrive after the view is gone do nothing.
        binding = null
    }

    override fun onResume() {
        super.onResume()
        (activity as? BaseActivity)?.setDarkStatusIcons()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Country code, listeners and observers are set up before the mode is chosen.
        showCountryCode()
        bindClickListeners()
        initObservers()
        // A non-blank Apollo.phone selects one-key mode, and a blank one falls back to SMS entry.
        if (!Apollo.phone.isNullOrBlank()) {
            showOneKeyLoginMode()
        } else {
            showSmsLoginMode()
        }
    }

    private fun observeOneKeyLoginStatus() {
        viewModel.run {
            loginState.observe(viewLifecycleOwner) { state ->
                state.takeIf { it is LoginState.SuccessState }?.run {
                    val loginType = (state as LoginState.SuccessState).loginType
                    val isNewAccount = (state as LoginState.SuccessState).newAccount
                    if (loginType !is LoginType.FastLogin) return@observe
                    DTrace.event(safeContext, "LOGIN", "LOGIN_DONE", "FAST")
                    UserRepository.lastLoginChannel = LoginChannel.ONEKEY
                    this@PhoneEntryFragment.viewModel.trackLogin("LOGIN_SUCCESS", "FAST", isNewAccount)
                    this@PhoneEntryFragment.viewModel.callback?.onSuccess()
                    safeContext.toast("登录成功")
                    this@PhoneEntryFragment.activity?.finish()
                }
                // Failure of a FastLogin reports the error to the callback, shows a toast, tracks
                // it and re-enables the button.
                state.takeIf { it is LoginState.ErrorState }?.run {
                    val error = (state as LoginState.ErrorState).e
                    val loginType = state.loginType
                    if (loginType !is LoginType.FastLogin) return@observe
                    this@PhoneEntryFragment.viewModel.callback?.onFailure(error)
                    safeContext.toast("登录失败 ${error.message}")
                    this@PhoneEntryFragment.viewModel.trackLogin("LOGIN_ERROR", "FAST")
                    binding?.thirdText?.isClickable = true
                }
            }
        }
    }
}
