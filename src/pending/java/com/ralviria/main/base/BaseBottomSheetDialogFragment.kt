package com.ralviria.main.base

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import lib.base.util.AppUtils

/**
 * Forwards start, resume and pause to AppUtils after the superclass call, tagged with pageTag,
 * which may be null.
 */
open class BaseBottomSheetDialogFragment : BottomSheetDialogFragment() {

    var pageTag: String? = null


    override fun onPause() {
        super.onPause()
        AppUtils.onPagePause(activity, this, pageTag)
    }

    override fun onResume() {
        super.onResume()
        AppUtils.onPageResume(activity, this, pageTag)
    }

    override fun onStart() {
        super.onStart()
        AppUtils.onPageStart(activity, this, pageTag)
    }
}
