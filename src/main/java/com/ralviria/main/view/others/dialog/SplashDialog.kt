/*
 * Shows a non-cancelable, centered consent dialog with a web view that loads a fixed policy page,
 * one text for agreeing and one for disagreeing. The companion show sets both listeners on a new
 * instance before adding it, so they are in place before any tap. The view binding lives from
 * onCreateView to onDestroyView, and onStart sizes the window once the dialog exists.
 */
package com.ralviria.main.view.others.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.ralviria.main.R
import com.ralviria.main.base.BaseDialogFragment
import com.ralviria.main.databinding.DialogSplashBinding
import com.ralviria.main.util.dpToPx
import com.ralviria.main.util.getScreenWidth
import kotlin.math.min

/**
 * Only the two texts close this dialog, and each calls its listener before dismissing; a dialog
 * restored without its listeners closes itself.
 */
class SplashDialog: BaseDialogFragment() {

    companion object {
        /**
         * The commit allows state loss, so a call made after the host has saved its state still
         * adds the dialog, under the tag SplashDialog.
         */
        fun show(fm: FragmentManager, onAgreed: () -> Unit, onDisagreed: () -> Unit) {
            val ft = fm.beginTransaction()
            val dialog = SplashDialog()
            dialog.setAgreeListener(onAgreed)
            dialog.setDisagreeListener(onDisagreed)
            ft.add(dialog, "SplashDialog").commitAllowingStateLoss()
        }
    }

    /**
     * Listeners are held only on this instance, so a dialog recreated by the framework has them
     * null; it closes itself, and SplashActivity shows a new one with its listeners.
     */
    private var agreeListener: (() -> Unit)? = null
    private var disagreeListener: (() -> Unit)? = null

    /**
     * Non-null only between onCreateView and onDestroyView, which is why the view code reaches it
     * through safe calls.
     */
    private var binding: DialogSplashBinding? = null

    private fun onAgreeClicked(v: View) {
        agreeListener?.invoke()
        dismissAllowingStateLoss()
    }

    private fun onDisagreeClicked(v: View) {
        disagreeListener?.invoke()
        dismissAllowingStateLoss()
    }

    fun setAgreeListener(listener: () -> Unit) {
        agreeListener = listener
    }

    fun setDisagreeListener(listener: () -> Unit) {
        disagreeListener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setStyle(STYLE_NO_FRAME, R.style.NyDialog)
        // Back presses and outside touches cannot close the dialog.
        isCancelable = false
        if (agreeListener == null && savedInstanceState != null) {
            dismissAllowingStateLoss()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogSplashBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onStart() {
        super.onStart()

        dialog?.window?.apply {
            // The width is the smaller of 320 dp and the screen width less 27.5 dp on each side.
            // On a 360 dp screen, 360 − 55 = 305 dp, which is below 320, so the width is 305 dp.
            val width = min(
                320f.dpToPx(),
                getScreenWidth(context) - 27.5f.dpToPx() * 2
            )
            setLayout(width.toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
            setGravity(Gravity.CENTER)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val servicePolicyUrl = "https://www.company.example/guide/app/security/"
        binding?.webView?.loadUrl(servicePolicyUrl)
        binding?.firstText?.setOnClickListener(::onAgreeClicked)
        binding?.secondText?.setOnClickListener(::onDisagreeClicked)
    }
}
