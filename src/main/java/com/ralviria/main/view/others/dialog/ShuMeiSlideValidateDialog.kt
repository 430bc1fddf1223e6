/*
 * Shows a centered slide captcha in a web view and reports the outcome through onSuccess with the
 * validate string, or through onFailure with an exception, closing itself in each case. show sets
 * both callbacks on a new dialog before adding it. onViewCreated initialises the captcha view with
 * a result listener that holds the dialog only weakly, so callbacks arriving after the dialog has
 * been collected are ignored.
 */
package com.ralviria.main.view.others.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.ishumei.sdk.captcha.SmCaptchaWebView
import com.ralviria.main.R
import com.ralviria.main.base.BaseDialogFragment
import com.ralviria.main.databinding.DialogShuMeiSlideValidateBinding
import com.ralviria.main.util.dp
import com.ralviria.main.util.getScreenWidth
import java.lang.ref.WeakReference
import kotlin.math.min

/**
 * A dialog for slide captcha validation.
 */
class ShuMeiSlideValidateDialog : BaseDialogFragment() {
    var binding: DialogShuMeiSlideValidateBinding? = null
    var onSuccess: ((String) -> Unit)? = null
    var onFailure: ((Throwable) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.Theme_FullScreenDialog_LoadingBackground)
        isCancelable = true
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return DialogShuMeiSlideValidateBinding.inflate(inflater, container, false).also {
            binding = it
        }.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            // The width is the smaller of 320.dp and the screen width less 27.5.dp on each side.
            // On a screen 360.dp wide, 360 − 55 = 305 is below 320, so the dialog is 305.dp wide.
            val w = min(320f.dp, getScreenWidth(context) - 27.5f.dp * 2).toInt()
            setLayout(w, ViewGroup.LayoutParams.WRAP_CONTENT)
            setGravity(Gravity.CENTER)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.apply {
            captchaView?.apply {
                val smOption = SmCaptchaWebView.SmOption().apply {
                    setOrganization("YOUR_SHUMEI_ORGANIZATION")
                    setAppId("YOUR_SHUMEI_APP_ID")
                    setMode("slide")
                }
                val resultListener = CaptchaResultListener(WeakReference(this@ShuMeiSlideValidateDialog))
                val ret = initWithOption(smOption, resultListener)
                // If the captcha view fails to initialise, the failure is reported and the dialog
                // closes at once.
                if (ret != SmCaptchaWebView.SMCAPTCHA_SUCCESS) {
                    onFailure?.invoke(Exception("ShuMeiCaptchaWebView init failed..."))
                    dismissAllowingStateLoss()
                }
            }
        }
    }

    /**
     * Holds the dialog through a WeakReference so the captcha view does not keep it alive. Every
     * callback does nothing once get() returns null.
     */
    class CaptchaResultListener(val dialogRef: WeakReference<ShuMeiSlideValidateDialog>) :
        SmCaptchaWebView.ResultListener {
        override fun onReady() {
            //will do nothing
        }

        /**
         * 回调后检测要做好validate与result的判空
         */
        override fun onSuccess(
            validate: CharSequence?,
            result: Boolean,
        ) {
            dialogRef.get()?.run {
                // A null or blank validate counts as a failure whatever result says. A non-blank
                // validate with result false reports nothing and leaves the dialog open.
                if (validate?.isNotBlank() != true) {
                    onFailure?.invoke(NullPointerException("validate code id is null or blank"))
                    dismissAllowingStateLoss()
                } else if (result) {
                    onSuccess?.invoke(validate.toString())
                    dismissAllowingStateLoss()
                }
            }
        }

        override fun onError(errorCode: Int) {
            dialogRef.get()?.run {
                // The numeric error code becomes the exception message.
                onFailure?.invoke(Exception(errorCode.toString()))
                dismissAllowingStateLoss()
            }
        }
    }

    companion object {
        fun show(
            fm: FragmentManager, onSuccess: (String) -> Unit, onFailure: (Throwable) -> Unit
        ) {
            fm.beginTransaction().run {
                add(ShuMeiSlideValidateDialog().apply {
                    // The callbacks are set on the instance before the transaction commits, so
                    // they are in place before onViewCreated can report anything.
                    this.onSuccess = onSuccess
                    this.onFailure = onFailure
                }, "ShuMeiSwipeValidateDialog")
                commitAllowingStateLoss()
            }
        }
    }
}
