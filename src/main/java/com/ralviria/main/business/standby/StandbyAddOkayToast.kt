/*
 * Shows a short notice at the top of the screen through a DialogFragment and closes it with a
 * delayed main-thread Handler message. Handling that message dismisses the dialog and then runs
 * the callback once. The delay lives in the companion, so setDelay applies to the next toast
 * shown, and each timed dismissal resets it to the default.
 */
package com.ralviria.main.business.standby

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.ralviria.main.R
import com.ralviria.main.base.BaseChangeDimDialog
import com.ralviria.main.util.dpToPxInt

/**
 * A toast-like dialog at the top of the screen telling that StandBy was saved; it closes itself
 * after the delay (2500 ms unless set) and then runs the callback given to show.
 */
class StandbyAddOkayToast : BaseChangeDimDialog() {

    private var onDismissed: (() -> Unit)? = null

    /**
     * The callback runs only from this message. If the fragment is destroyed first, onDestroy
     * drops the message and the callback never runs.
     */
    private val handler = Handler(Looper.getMainLooper()) { msg ->
        if (msg.what == MSG_DISMISS) {
            delayMillis = 0
            dismissAllowingStateLoss()
            onDismissed?.invoke()
            onDismissed = null
            true
        } else false
    }

    /**
     * Returns false, so the base class never counts this toast among open dialogs and never
     * changes the dim.
     */
    override fun isDimmingEnabled() = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.StyleActivityAnimPopup)
        // Not cancelable, so Back cannot close it; only the timer does.
        isCancelable = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(inflater.context).apply {
            text = "StandBy 已开启"
            textSize = 14f
            setPadding(dpToPxInt(24), dpToPxInt(12), dpToPxInt(24), dpToPxInt(12))
        }

    override fun onStart() {
        super.onStart()
        dialog?.window?.let {
            it.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            it.setGravity(Gravity.TOP or Gravity.CENTER_HORIZONTAL)
            it.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            // Lets touches outside the toast reach the window behind it.
            it.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL)
        }
        dialog?.setCanceledOnTouchOutside(false)
    }

    override fun onResume() {
        super.onResume()
        // Removing first keeps a single pending dismissal, and each resume restarts the full
        // delay.
        handler.removeMessages(MSG_DISMISS)
        handler.sendEmptyMessageDelayed(MSG_DISMISS, if (delayMillis <= 0) 2500 else delayMillis)
    }

    override fun onDestroy() {
        super.onDestroy()
        handler.removeCallbacksAndMessages(null)
    }

    companion object {
        private const val MSG_DISMISS = 0

        /**
         * Zero or negative means the 2500 ms default; each dismissal resets it.
         */
        private var delayMillis: Long = 0

        fun setDelay(millis: Long) {
            delayMillis = millis
        }

        fun show(fragmentManager: FragmentManager, onDismissed: (() -> Unit)? = null) {
            // Only the main thread may show it.
            if (Looper.getMainLooper() != Looper.myLooper()) return
            fragmentManager.beginTransaction()
                .add(StandbyAddOkayToast().apply { this.onDismissed = onDismissed }, "StandbyAddOkayToast")
                .commitAllowingStateLoss()
        }
    }
}
