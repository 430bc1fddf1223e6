/*
 * A dialog fragment that acts as a toast: a frameless, undimmed window at the top center that
 * shows one message and closes itself. The companion show only works on the main looper; it stores
 * the message and shows the dialog. onResume writes the message into the tip view and posts
 * MSG_TIMEOUT to a main-looper handler. handleMessage then dismisses the dialog, or for
 * HANDLE_START_OKAY_TOAST shows StandbyAddOkayToast. onDestroy clears every pending message so
 * none of them acts on a destroyed fragment.
 */
package com.ralviria.main.view.settings

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import com.belvotro.dwarf.utils.ShadowDrawableUtils
import com.ralviria.main.R
import com.ralviria.main.base.BaseChangeDimDialog
import com.ralviria.main.business.standby.StandbyAddOkayToast
import com.ralviria.main.util.dpToPx
import com.ralviria.main.util.setLayerBackground
import com.ralviria.main.util.setRoundOutline

internal class VipCodeInvalidToast : BaseChangeDimDialog(), Handler.Callback {

    /**
     * Built with this as its callback, so each delayed message comes back to handleMessage on the
     * main thread.
     */
    private val handler = Handler(Looper.getMainLooper(), this)
    /**
     * Set by the companion show before showing and read in onResume; it is kept only in this
     * field.
     */
    private var message: String? = null
    private var shownAtMillis: Long = 0

    private val shadowDrawable: ShadowDrawableUtils = ShadowDrawableUtils.Builder()
        .setShadowShape(1)
        .setShadowSide(15)
        .setShadowRadius(dpToPx(13f))
        .setUpperLayerRadius(dpToPx(20f))
        .setPaddingB(dpToPx(10f))
        .setPaddingE(dpToPx(10f))
        .setPaddingT(dpToPx(10f))
        .setPaddingS(dpToPx(10f))
        .setShadowColor(ContextCompat.getColor(safeContext, R.color.black_05))
        .setShadowAlpha(0X33)
        .build()

    /**
     * Returns false to the base class's dim hook; configureWindow also clears FLAG_DIM_BEHIND.
     */
    override fun shouldChangeDim(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.ToastTheme)
        isCancelable = true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.toast_vip_code_invalid, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val container = view.findViewById<View>(R.id.container)
        container.setRoundOutline(dpToPx(20f))
        container.setLayerBackground(shadowDrawable)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Passing null removes every callback and message, including a pending timeout.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onResume() {
        super.onResume()
        view?.findViewById<TextView>(R.id.tip)?.text = message
        // Any value of zero or less falls back to 2500 ms; for example timeoutMillis 0 gives 2500
        // and 4000 gives 4000.
        val timeout = if (timeoutMillis > 0) timeoutMillis else 2500L
        // Each onResume posts one more timeout; if the dialog resumes twice, the first message to
        // arrive dismisses it.
        handler.sendMessageDelayed(handler.obtainMessage(MSG_TIMEOUT), timeout)
        shownAtMillis = System.currentTimeMillis()
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // Combines horizontal centering with top placement.
            setGravity(Gravity.CENTER or Gravity.TOP)
            configureWindow(this)
        }
        // Outside taps never cancel the toast; only the timeout or a back press closes it.
        dialog?.setCanceledOnTouchOutside(false)
    }

    // No dimming behind the toast, and touches outside it go to the windows below
    private fun configureWindow(window: Window?) {
        if (window != null) {
            val attributes = window.attributes
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            // Ored into the existing flags so the other window flags stay set.
            attributes.flags = attributes.flags or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
            window.attributes = attributes
        }
    }

    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            MSG_TIMEOUT -> {
                // StandbyAddOkayToast's delay is reset to 0 before this toast dismisses itself.
                StandbyAddOkayToast.setDelay(0)
                dismissAllowingStateLoss()
                return true
            }
            HANDLE_START_OKAY_TOAST -> {
                StandbyAddOkayToast.setDelay(0)
                // runCatching swallows any exception from show, such as parentFragmentManager
                // throwing when the fragment is detached.
                runCatching {
                    StandbyAddOkayToast.show(parentFragmentManager)
                }
                return  true
            }
        }
        return false
    }

    companion object {

        private const val MSG_TIMEOUT = 0
        private const val HANDLE_START_OKAY_TOAST = 1

        /**
         * A global setting read by every instance in onResume; 0 means the 2500 ms default.
         */
        var timeoutMillis: Long = 0

        fun show(fm: FragmentManager, s: String?) {
            // Calls from other threads are dropped silently rather than handed over to the main
            // thread.
            if (Looper.getMainLooper() != Looper.myLooper()) {
                return
            }
            val dialog = VipCodeInvalidToast()
            dialog.message = s
            dialog.showSelf(fm, "VipCodeInvalidToast", true)
        }
    }
}
