package com.ralviria.main.base

import android.content.DialogInterface
import android.os.Bundle

/**
 * Dialog that shares the dim behind it with the other dialogs open at the same time: only while
 * it is the single one open is the screen behind dimmed (see [ChangeInteractiveHandler]).
 */
open class BaseChangeDimDialog : BaseDialogFragment() {

    private val interactiveHandler = ChangeInteractiveHandler()

    /**
     * False for toast-like dialogs that never dim and don't count as an open dialog.
     */
    open fun shouldChangeDim(): Boolean = true

    open fun isDimmingEnabled(): Boolean = shouldChangeDim()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (isDimmingEnabled()) interactiveHandler.incrementDialogCount()
    }

    override fun onStart() {
        super.onStart()
        // viewLifecycleOwner exists only when the dialog has a view.
        if (isDimmingEnabled() && view != null) {
            interactiveHandler.observeDialogCount(dialog?.window, viewLifecycleOwner)
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (isDimmingEnabled()) interactiveHandler.decrementDialogCount()
    }
}
