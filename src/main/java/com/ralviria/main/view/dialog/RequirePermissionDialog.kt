package com.ralviria.main.view.dialog

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.ralviria.main.base.BaseDialogFragment
import com.ralviria.main.util.dpToPxInt

/**
 * Tells the user why a permission is asked while the system permission prompt is up: a message at
 * the top of the screen, shown when a request starts and dismissed from the request's callback.
 * There is one per FragmentManager; showing again replaces the message.
 */
class RequirePermissionDialog : BaseDialogFragment() {

    companion object {
        private const val TAG = "RequirePermissionDialog"
        private const val KEY_MESSAGE_RES = "message_res"

        fun show(fm: FragmentManager, @StringRes messageRes: Int) {
            val dialog = RequirePermissionDialog().apply {
                arguments = bundleOf(KEY_MESSAGE_RES to messageRes)
            }
            // The earlier dialog goes in the same transaction, so the tag never names two.
            val ft = fm.beginTransaction()
            fm.findFragmentByTag(TAG)?.let { ft.remove(it) }
            ft.add(dialog, TAG).commitAllowingStateLoss()
        }

        fun dismiss(fm: FragmentManager) {
            (fm.findFragmentByTag(TAG) as? DialogFragment)?.dismissAllowingStateLoss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, 0)
        traceTag = TAG
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = TextView(inflater.context).apply {
        val padding = dpToPxInt(16)
        setPadding(padding, padding, padding, padding)
        setBackgroundColor(Color.WHITE)
        setTextColor(Color.BLACK)
        textSize = 14f
        arguments?.getInt(KEY_MESSAGE_RES)?.takeIf { it != 0 }?.let { setText(it) }
    }

    override fun onStart() {
        super.onStart()
        // A bar across the top that leaves the screen undimmed, above the system prompt's area.
        dialog?.window?.apply {
            setGravity(Gravity.TOP)
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
    }
}
