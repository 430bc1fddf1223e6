/*
 * Sign-in step where the user enters a phone number. It reads the country code and validation rule
 * from an activity-scoped SignInViewModel that the other sign-in fragments share. After the number
 * is checked, it is stored as code_number and a slide captcha is shown. A successful captcha
 * stores the token and swaps in EnterValidateCodeFragment in the same container. The Next button
 * is disabled on tap and turned back on only when a toast is shown.
 */
package com.ralviria.main.view.signin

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
import com.ralviria.main.R
import com.ralviria.main.base.BaseActivity
import com.ralviria.main.base.BaseFragment
import com.ralviria.main.databinding.FragmentEnterPhoneNumBinding
import com.ralviria.main.util.toast
import com.ralviria.main.view.others.dialog.ShuMeiSlideValidateDialog
import com.ralviria.main.viewmodel.SignInViewModel
import java.util.regex.Pattern

class EnterPhoneNumFragment : BaseFragment() {

    companion object {

        /**
         * The container ID lives in the companion object, so it is shared by every instance and
         * remembered across instances. It is set only by show, and later navigation reuses it.
         */
        private var containerId = 0

        fun show(fragmentManager: FragmentManager, @IdRes containerId: Int) {
            this.containerId = containerId
            fragmentManager.beginTransaction().apply {
                replace(containerId, EnterPhoneNumFragment())
                addToBackStack("EnterPhoneNumFragment")
                commit()
            }
        }
    }

    /**
     * Activity scope means the country choice made in ChooseCountryCodeFragment shows up here when
     * the user comes back.
     */
    private val viewModel by activityViewModels<SignInViewModel>()

    private var binding: FragmentEnterPhoneNumBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return FragmentEnterPhoneNumBinding.inflate(inflater, container, false).also {
            binding = it
        }.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        (activity as? BaseActivity)?.onFragmentResumed()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        updateCountryCode()
        bindListeners()
    }

    private fun updateCountryCode() {
        // The label is updated only when a code is present; otherwise it keeps its layout default.
        viewModel.phoneRule.countryOrRegionCode?.also { countryCode ->
            binding?.firstText?.text = safeContext.getString(R.string.country_code_placeholder, countryCode)
        }
    }

    private fun bindListeners() {
        binding?.image?.setOnClickListener(this::onBackClick)
        binding?.firstText?.setOnClickListener(this::onCountryCodeClick)
        binding?.thirdText?.setOnClickListener(this::onNextClick)
        binding?.phoneInput?.setOnEditorActionListener(this::onEditorAction)
    }

    /**
     * The rule is compiled on every call, and matches() requires the whole input to fit the rule,
     * not just part of it.
     */
    private fun matchesPattern(rule: String, phone: String): Boolean {
        return Pattern.compile(rule).matcher(phone).matches()
    }

    /**
     * Every error path goes through here, so it also turns the Next button back on after
     * onNextClick turned it off.
     */
    private fun showToast(message: String) {
        safeContext.toast(message)
        binding?.thirdText?.isClickable = true
    }

    private fun submitPhoneNumber() {
        val phone = binding?.phoneInput?.text?.toString()
        val viewModel = this.viewModel
        val countryCode = viewModel.phoneRule.countryOrRegionCode
        val matchesRule = viewModel.phoneRule.rule
        // All three values must be non-blank before matching. Otherwise the else branch reports
        // the first one that is missing, checked in the order phone, country code, then rule.
        if (!phone.isNullOrBlank() && !countryCode.isNullOrBlank() && !matchesRule.isNullOrBlank()) {
            if (matchesPattern(matchesRule, phone)) {
                // For example, code 86 and phone 1234 are stored as "86_1234".
                viewModel.updatePhoneNumber("${countryCode}_${phone}")
                // The first lambda receives the captcha token and moves to the code-entry step.
                // The second turns a null error into a generic message.
                ShuMeiSlideValidateDialog.show(parentFragmentManager, { token ->
                    viewModel.captchaCode = token
                    EnterValidateCodeFragment.show(parentFragmentManager, containerId)
                }, {
                    showToast(it?.toString() ?: "未知错误")
                })
            } else {
                showToast(viewModel.phoneRule.errorMessage ?: "请输入正确的手机号")
            }
        } else {
            if (phone.isNullOrBlank()) {
                showToast("请输入手机号")
            } else if (countryCode.isNullOrBlank()) {
                showToast("请选择国家/地区区号")
            } else if (matchesRule.isNullOrBlank()) {
                showToast("请重新选择国家/地区区号")
            }
        }
    }

    private fun onBackClick(view: View) {
        activity?.onBackPressed()
    }

    private fun onCountryCodeClick(view: View) {
        ChooseCountryCodeFragment.show(parentFragmentManager, containerId)
    }

    private fun onNextClick(view: View) {
        // Disabling the button stops a second tap from submitting twice while validation or the
        // captcha is running.
        binding?.thirdText?.isClickable = false
        submitPhoneNumber()
    }

    /**
     * Only the Next IME action submits, and it does not disable the button first. Returning true
     * consumes every editor action, including ones that are not handled.
     */
    private fun onEditorAction(view: TextView, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_NEXT) {
            submitPhoneNumber()
        }
        return true
    }
}
