/*
 * Shows a small popup pinned to the top center of the screen that dismisses itself after a delay.
 * The companion show adds it only when called on the main thread. onResume then posts message 0 to
 * the main-looper handler after delayMillis, or after 2500 ms when that value is zero or negative.
 * The handler callback dismisses the popup and clears the shared delayMillis, so a custom delay
 * applies to one display only. The window drops background dimming and lets touches outside it
 * reach what lies behind.
 */
package com.ralviria.main.view.dialog

import android.content.DialogInterface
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
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import com.belvotro.dwarf.utils.ShadowDrawableUtils
import com.ralviria.main.R
import com.ralviria.main.base.BaseChangeDimDialog
import com.ralviria.main.util.dpToPx
import com.ralviria.main.util.setLayerBackground
import com.ralviria.main.util.setRoundOutline

class AddAlbumOkayToast : BaseChangeDimDialog() {

    companion object {
        /**
         * Calls from other threads return without showing anything; commitAllowingStateLoss lets
         * the add go through even after the fragment manager has saved state.
         */
        fun show(fragmentManager: FragmentManager) {
            if (Looper.getMainLooper().thread != Thread.currentThread()) {
                return
            }
            val fragmentTransaction = fragmentManager.beginTransaction()
            fragmentTransaction.add(AddAlbumOkayToast(), "AddAlbumOkayToast")
            fragmentTransaction.commitAllowingStateLoss()
        }

        /**
         * Shared by all instances; set it before show to override the 2500 ms default, and the
         * handler resets it to 0.
         */
        var delayMillis: Long = 0
    }

    // what 0: just dismiss; what 1: dismiss and open the add-album dialog
    val handler = Handler(Looper.getMainLooper(), Handler.Callback { msg ->
        when (msg.what) {
            0 -> {
                delayMillis = 0
                dismissAllowingStateLoss()
                return@Callback true
            }
            1 -> {
                delayMillis = 0
                AddAlbumDialog.show(parentFragmentManager)
                dismissAllowingStateLoss()
                return@Callback true
            }
        }
        // Any other what is left unhandled, and the callback returns false.
        false
    })

    var resumeTimeMillis: Long = 0L

    override fun isDimmingEnabled() = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.StyleActivityAnimPopup)
        // Back press cannot cancel it, and onStart also blocks canceling by outside touch, so the
        // shown code closes it only through the handler.
        isCancelable = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_add_album_okay_toast, container, false)
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.let {
            it.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            it.setGravity(Gravity.TOP or Gravity.CENTER_HORIZONTAL)
            configureWindow(it)
        }
        dialog?.setCanceledOnTouchOutside(false)
    }

    fun configureWindow(window: Window?) {
        if (null != window) {
            val layoutParams = window.attributes
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            // FLAG_NOT_TOUCH_MODAL sends touches outside this window to the windows behind it
            // instead of consuming them.
            layoutParams.flags = layoutParams.flags or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
            window.attributes = layoutParams
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val contentView = view.findViewById<View>(R.id.shadow)
        // A 36 dp corner radius clips the shadow view's content.
        setRoundOutline(contentView, dpToPx(36f))
        setLayerBackground(contentView, buildShadowDrawable())
    }

    fun buildShadowDrawable() = ShadowDrawableUtils.Builder()
        .setShadowShape(1)
        .setShadowSide(15)
        .setShadowRadius(dpToPx(13f))
        .setUpperLayerRadius(dpToPx(24f))
        .setPaddingB(dpToPx(12f))
        .setPaddingE(dpToPx(12f))
        .setPaddingT(dpToPx(12f))
        .setPaddingS(dpToPx(12f))
        .setShadowColor(ContextCompat.getColor(safeContext, R.color.black))
        .setShadowAlpha((255 * 0.2f).toInt())
        .build()

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }

    override fun onResume() {
        super.onResume()
        // Each resume posts another message 0. For example, delayMillis 0 gives 2500 ms, and
        // delayMillis 4000 gives 4000 ms.
        handler.sendMessageDelayed(Message.obtain(handler, 0), if (delayMillis <= 0) 2500 else delayMillis)
        resumeTimeMillis = System.currentTimeMillis()
    }
}
