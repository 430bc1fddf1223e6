package com.ralviria.main.view.dialog

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import com.ralviria.main.base.BaseDialogFragment
import com.ralviria.main.databinding.ViewRequirePermissionDialogBinding
import com.ralviria.main.util.dp

/**
 * Banner at the top of the screen telling why a permission is asked for, shown while the system
 * permission request is open; the request's callbacks close it.
 */
class RequirePermissionDialog : BaseDialogFragment() {
    private var binding: ViewRequirePermissionDialogBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, 0)
        isCancelable = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val message = TextView(inflater.context).apply {
            id = View.generateViewId()
            setTextColor(Color.WHITE)
            textSize = 14f
            val padding = 16.dp
            setPadding(padding, padding, padding, padding)
            text = arguments?.getInt(KEY_MESSAGE_RES)?.takeIf { it != 0 }?.let { getString(it) }
        }
        val root = ConstraintLayout(inflater.context).apply {
            setBackgroundColor(0xE6333333.toInt())
            addView(message, ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT
            ))
        }
        binding = ViewRequirePermissionDialogBinding().also { it.rootView = root }
        return root
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            setGravity(Gravity.TOP)
            // The system permission dialog stays usable below the banner.
            addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
            attributes = attributes.apply { dimAmount = 0f }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    companion object {
        private const val KEY_MESSAGE_RES = "message_res"
        private val TAG = RequirePermissionDialog::class.java.simpleName

        /** Shows the banner with messageRes unless one is already shown. */
        @JvmStatic
        fun show(fm: FragmentManager, messageRes: Int) {
            if (messageRes == 0 || fm.isStateSaved || fm.findFragmentByTag(TAG) != null) return
            newInstance(messageRes).show(fm, TAG)
        }

        /** Shows the banner with messageRes, replacing any one already shown. */
        @JvmStatic
        fun showOrReplace(fm: FragmentManager, messageRes: Int) {
            if (messageRes == 0 || fm.isStateSaved) return
            dismissAll(fm)
            newInstance(messageRes).show(fm, TAG)
        }

        /** Closes the banner last shown. */
        @JvmStatic
        fun dismiss(fm: FragmentManager) {
            (fm.findFragmentByTag(TAG) as? RequirePermissionDialog)?.dismissAllowingStateLoss()
        }

        /** Closes every banner of this kind. */
        @JvmStatic
        fun dismissAll(fm: FragmentManager) {
            fm.fragments.filterIsInstance<RequirePermissionDialog>().forEach { it.dismissAllowingStateLoss() }
        }

        private fun newInstance(messageRes: Int) = RequirePermissionDialog().apply {
            arguments = Bundle().apply { putInt(KEY_MESSAGE_RES, messageRes) }
        }
    }
}
