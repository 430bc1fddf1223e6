/*
 * Shows a bottom-anchored prompt that cannot be cancelled, asking the user for notification
 * listener access. It reuses a generic layout, fills in its title and message texts, and routes
 * the confirm and cancel taps to two caller-supplied callbacks. Neither tap dismisses the dialog,
 * so the callbacks decide when it closes.
 */
package com.ralviria.main.view.appwidget.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.ralviria.main.R
import com.ralviria.main.base.BaseDialogFragment
import com.ralviria.main.databinding.DialogNormalBinding

class NotificationListenerRequestDialog : BaseDialogFragment() {

    companion object {}

    var confirmCallback: (() -> Unit)? = null
    var cancelCallback: (() -> Unit)? = null
    private var binding: DialogNormalBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.TransBottomDialogTheme)
        // Back presses and outside taps do not close the dialog, so it stays open until a callback
        // closes it.
        isCancelable = false
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogNormalBinding.inflate(inflater)
        return binding?.root
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.let {
            it.setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
            )
            it.setGravity(Gravity.BOTTOM)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If the view was not inflated, no text or click handlers are set.
        val safeBinding = binding ?: return
        safeBinding.fourthText.text = "需要通知权限"
        safeBinding.thirdText.text = "为了保证音乐播放器的正常运行，需要获取通知监控权限"
        // `firstText` acts as confirm and `fifthText` as cancel. Neither handler dismisses the
        // dialog.
        safeBinding.firstText.setOnClickListener {
            confirmCallback?.invoke()
        }
        safeBinding.fifthText.setOnClickListener {
            cancelCallback?.invoke()
        }
    }

}
