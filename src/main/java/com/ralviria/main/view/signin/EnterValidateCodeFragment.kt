/*
 * Runs the sign-in step where the user enters a texted validation code and signs in with it,
 * sharing SignInViewModel with the host activity. On view creation it wires clicks, builds a
 * countdown listener and asks the view model to send a code, passing that listener. The listener
 * switches one text view between a countdown and a clickable resend prompt. Login results arrive
 * through the observed loginState, and only phone-login results are acted on. The submit button
 * stays disabled from submission until an error result re-enables it.
 */
package com.ralviria.main.view.signin

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.annotation.IdRes
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import com.belvotro.tyrande.DTrace
import com.ralviria.main.R
import com.ralviria.main.base.BaseActivity
import com.ralviria.main.base.BaseFragment
import com.ralviria.main.databinding.FragmentEnterValidateCodeAndLoginBinding
import com.ralviria.main.repo.LoginChannel
import com.ralviria.main.repo.LoginState
import com.ralviria.main.repo.LoginType
import com.ralviria.main.repo.UserRepository
import com.ralviria.main.util.toast
import com.ralviria.main.viewmodel.SignInViewModel
import kotlin.math.roundToInt

class EnterValidateCodeFragment : BaseFragment() {
  companion object {
    @IdRes
    var containerId: Int = 0

    /**
     * Replaces the container's content and adds the transaction to the back stack, so back returns
     * to the previous screen.
     */
    fun show(fragmentManager: FragmentManager, @IdRes containerId: Int) {
      this.containerId = containerId
      val fragmentTransaction = fragmentManager.beginTransaction()
      fragmentTransaction.replace(containerId, EnterValidateCodeFragment())
      fragmentTransaction.addToBackStack("EnterValidateCodeAndLoginFragment")
      fragmentTransaction.commit()
    }
  }

  private val viewModel: SignInViewModel by activityViewModels()
  private var binding: FragmentEnterValidateCodeAndLoginBinding? = null
  private var resendListener: SignInViewModel.CountdownListener? = null

  private fun initViews() {
    binding?.imageView?.setOnClickListener {
      activity?.onBackPressed()
    }

    binding?.firstTextView?.setOnClickListener {
      submitCode()
    }

    // Returns true for every action id, so the event is consumed even when it is not
    // IME_ACTION_DONE and nothing is submitted.
    binding?.inputEditText?.setOnEditorActionListener { _, actionId, _ ->
      when(actionId) {
        EditorInfo.IME_ACTION_DONE -> submitCode()
      }
      return@setOnEditorActionListener true
    }
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    binding = FragmentEnterValidateCodeAndLoginBinding.inflate(inflater, container, false)
    return binding?.root
  }

  /**
   * Drops the countdown listener and detaches it from the view model before releasing the binding,
   * so later countdown callbacks cannot reach a destroyed view.
   */
  override fun onDestroyView() {
    super.onDestroyView()
    resendListener = null
    viewModel.detachListener()
    binding = null
  }

  override fun onResume() {
    super.onResume()
    (activity as? BaseActivity)?.setDarkStatusIcons()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    initViews()
    initListener()
    initCollectors()
    // initListener must run first: resendListener is non-null asserted here and would throw if it
    // were still null. On failure the countdown is ended at once so the resend prompt returns.
    viewModel.onRequiringValidateCode(
      resendListener!!,
      onFailure = {
        resendListener?.onFinish()
        binding?.thirdTextView?.text = "发送"
        toast(safeContext, it.toString())
      }
    )
  }

  private fun initCollectors() {
    viewModel.loginState.observe(viewLifecycleOwner) { state ->
      if (state is LoginState.SuccessState) {
        val loginType = state.loginType
        val isNewAccount = state.newAccount
        // Results for other login types are ignored.
        if (loginType !is LoginType.PhoneLogin) {
          return@observe
        }
        DTrace.event(safeContext, "LOGIN", "LOGIN_DONE", "CODE")
        UserRepository.instance.lastLoginChannel = LoginChannel.CODE
        viewModel.trackLogin(eventCode = "LOGIN_SUCCESS", loginType = "CODE", isRegister = isNewAccount)
        viewModel.callback?.onSuccess()
        toast(safeContext, "登录成功")
        activity?.finish()
        return@observe
      }
      // Re-enables the submit button that submitCode disabled, so the user can try again.
      if (state is LoginState.ErrorState) {
        val error = state.e
        val loginType = state.loginType
        if (loginType !is LoginType.PhoneLogin) {
          return@observe
        }
        binding?.firstTextView?.isClickable = true
        viewModel.callback?.onFailure(error = error)
        viewModel.trackLogin(eventCode = "LOGIN_ERROR", loginType = "CODE")
        toast(safeContext, "登录失败！${error.message}")
      }
    }
  }

  private fun initListener() {
    resendListener = object : SignInViewModel.CountdownListener {
      override fun onFinish() {
        // Clears the current number from the requested set and marks the phone as changed, which
        // lets a later request for the same number go through.
        viewModel.phoneNumber?.let {
          viewModel.phoneNumbersRequested.remove(it)
        }
        viewModel.isPhoneUnchanged = false

        val span = ForegroundColorSpan(
          ResourcesCompat.getColor(safeContext.resources, R.color.commonBlue, safeContext.theme)
        )
        SpannableString(safeContext.getString(R.string.resend)).apply {
          setSpan(span, 0, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }.let {
          binding?.thirdTextView?.apply {
            text = it
            setOnClickListener {
              // Disabled until the request either starts a new countdown, whose onTick removes
              // this listener, or fails, which re-enables it.
              binding?.thirdTextView?.isClickable = false
              viewModel.onRequiringValidateCode(
                resendListener!!,
                onFailure = {
                  binding?.thirdTextView?.isClickable = true
                  toast(safeContext, it.toString())
                }
              )
            }
          }
        }
      }

      override fun onTick(millisUntilFinished: Long) {
        val span = ForegroundColorSpan(
          ResourcesCompat.getColor(
            safeContext.resources,
            R.color.textGray,
            safeContext.theme
          ) xor 0x88000000.toInt()
        )
        // Seconds are rounded, not truncated: 4500 ms becomes 4.5 and rounds to 5, while 1499 ms
        // gives 1.
        SpannableString(
          safeContext.getString(
            R.string.resend_countdown,
            (millisUntilFinished / 1000f).roundToInt()
          )
        ).apply {
          setSpan(span, 0, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }.let {
          binding?.thirdTextView?.apply {
            text = it
            // Removing the listener during the countdown stops a resend before the timer finishes.
            if (hasOnClickListeners()) {
              setOnClickListener(null)
            }
          }
        }
      }
    }
  }

  private fun submitCode() {
    // Prevents repeated submissions while a login is pending.
    binding?.firstTextView?.isClickable = false
    // The code is stored on the view model before the login call because loginWithValidateCode
    // takes no arguments. It can be null if the binding is gone.
    viewModel.validateCode = binding?.inputEditText?.text?.toString()
    viewModel.loginWithValidateCode()
  }
}
