/*
 * Dialog base that gets a context and a fragment manager without throwing, shows itself under a
 * tag, and reports start and dismiss to DTrace with traceTag. showSelf prefers the parent manager
 * over the one passed in, and dismissSafely acts only while a parent manager resolves.
 */
package com.ralviria.main.base

import android.content.Context
import android.content.DialogInterface
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.belvotro.tyrande.DTrace

open class BaseDialogFragment : DialogFragment() {
    // Tag passed to tyrande trace
    @JvmField
    var traceTag: String? = null
    val safeContext: Context
        get() = context ?: BaseApplication.context
    /**
     * parentFragmentManager throws when the fragment has no manager yet, so runCatching turns that
     * into null.
     */
    val safeParentFragmentManager: FragmentManager?
        get() = runCatching { parentFragmentManager }.getOrNull()

    /**
     * would try to use parentFragmentManager first
     * if parentFragmentManager == null, fallback to fm come from argument
     */
    open fun showSelf(fm: FragmentManager? = null, tag: String, allowStateLoss: Boolean = false) {
        // Returns silently when neither the parent manager nor fm is available, so nothing is
        // shown.
        val safeFm = safeParentFragmentManager ?: fm ?: return
        val ft = safeFm.beginTransaction()
        val prev = safeFm.findFragmentByTag(tag)
        // When a fragment with this tag already exists and is visible, nothing is added or shown,
        // but the transaction is still committed.
        if (null == prev) {
            ft.add(this, tag)
        } else if (prev.isHidden) {
            ft.show(prev)
        }
        if (allowStateLoss) {
            ft.commitAllowingStateLoss()
        } else {
            ft.commit()
        }
    }

    open fun dismissSafely(tag: String, allowStateLoss: Boolean) {
        // Skipped when the fragment is detached or no parent manager resolves, so dismiss is never
        // called without a manager.
        if (!isDetached && safeParentFragmentManager != null) {
            if (allowStateLoss) {
                dismissAllowingStateLoss()
            } else {
                dismiss()
            }
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        DTrace.onDialogFrameDismiss(activity, this, traceTag)
    }

    override fun onStart() {
        super.onStart()
        DTrace.onDialogFrameStart(activity, this, traceTag)
    }

    companion object
}
