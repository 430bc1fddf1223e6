/*
 * Reports the start, resume and pause of a bottom sheet to DTrace, each after the framework's own
 * callback, passing the host activity, the fragment itself and pageTag.
 */
package com.ralviria.main.base

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.belvotro.tyrande.DTrace

open class BaseBottomSheetDialogFragment : BottomSheetDialogFragment() {

    /**
     * Sent unchanged with every lifecycle report; null unless a caller sets it.
     */
    var pageTag: String? = null


    override fun onPause() {
        super.onPause()
        DTrace.onFramePause(activity, this, pageTag)
    }

    override fun onResume() {
        super.onResume()
        DTrace.onFrameResume(activity, this, pageTag)
    }

    override fun onStart() {
        super.onStart()
        DTrace.onFrameStart(activity, this, pageTag)
    }
}
