/*
 * Short-lived bottom hint that offers to add an album and closes itself. All timing runs through a
 * main-looper handler: message 0 dismisses, and message 1 opens AddAlbumDialog on the parent
 * fragment manager and then dismisses. Each onResume clears any pending message 0 and posts it
 * again, so the countdown restarts whenever the dialog comes back to the foreground, and onDismiss
 * drops it. The shared companion delayMillis sets that countdown, and either message resets it to
 * zero.
 */
package com.ralviria.main.view.dialog

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.ralviria.main.R
import com.ralviria.main.base.BaseChangeDimDialog
import com.ralviria.main.view.blogdetail.BlogDetailActivity

@SuppressLint("HandlerLeak")
class HintAddAlbumDialog : BaseChangeDimDialog() {

    /**
     * Returning true marks a message as handled; any other what value falls through to false.
     */
    private val handler = Handler(Looper.getMainLooper()) {
        when (it.what) {
            0 -> {
                //自动消失
                Companion.delayMillis = 0L
                dismissAllowingStateLoss()
                return@Handler true
            }

            1 -> {
                Companion.delayMillis = 0L
                AddAlbumDialog.show(parentFragmentManager)
                dismissAllowingStateLoss()
                return@Handler true
            }
        }
        return@Handler false
    }

    companion object {
        fun show(activity: BlogDetailActivity) {
            // Calls from any thread other than the main thread return without showing anything.
            if (Thread.currentThread() != Looper.getMainLooper().thread) {
                return
            }
            activity.supportFragmentManager.apply {
                beginTransaction().apply {
                    add(
                        HintAddAlbumDialog().apply {
                            this.activity = activity
                        },
                        "HintAddAlbumDialog"
                    )

                    commitAllowingStateLoss()
                }
            }
        }

        /**
         * Shared by all instances. A value of zero or less means the 5000 ms default, so setting
         * 2000 gives a 2-second countdown until handling either message resets it.
         */
        var delayMillis = 0L
    }

    private var activity: BlogDetailActivity? = null
    private var resumeTimeMillis = 0L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setStyle(STYLE_NO_FRAME, R.style.DialogHint)
        isCancelable = true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_hint_album_layout, container, false)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        handler.removeMessages(0)
    }

    override fun onResume() {
        super.onResume()
        // Removing first keeps a single pending auto-dismiss, so a resume 3 s into a 5 s wait
        // moves dismissal to 8 s after the first start.
        handler.removeMessages(0)
        handler.sendMessageDelayed(
            Message.obtain(handler, 0),
            if (delayMillis <= 0L) 5000L else delayMillis
        )
        resumeTimeMillis = System.currentTimeMillis()
    }

    override fun onStart() {
        super.onStart()

        dialog?.window?.let {
            it.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            it.setGravity(Gravity.BOTTOM)
        }
        // Outside taps close the hint because onCreate set isCancelable to true.
        dialog?.setCanceledOnTouchOutside(isCancelable)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.addAlbumText).setOnClickListener {
            // Posts message 1 instead of acting directly, so AddAlbumDialog opens and this hint
            // dismisses on a later main-looper turn.
            handler.sendEmptyMessage(1)
        }
    }
}
