/*
 * Counts open dialogs in a shared Int held in the EventBus live data keyed
 * blog_detail_dialog_count, and dims a window to match. Callers increment when a dialog shows and
 * decrement when it closes. observeDialogCount dims the window only while the count is exactly 1.
 */
package com.ralviria.main.base

import android.view.Window
import android.view.WindowManager

import androidx.lifecycle.LifecycleOwner

import eventbus.EventBus

class ChangeInteractiveHandler {

    fun decrementDialogCount() {
        val blogDetailEventCount = EventBus.liveDataFor<Int>("blog_detail_dialog_count")
        blogDetailEventCount.value?.let {
            // Skipped while no count has been set.
            blogDetailEventCount.value = it - 1
        }
    }

    fun incrementDialogCount() {
        val blogDetailEventCount = EventBus.liveDataFor<Int>("blog_detail_dialog_count")
        // Starts at 1 when no count exists yet.
        blogDetailEventCount.value = blogDetailEventCount.value?.let { it + 1 } ?: 1
    }

    fun observeDialogCount(window: Window?, viewLifecycleOwner: LifecycleOwner) {
        window?.let { w ->
            val blogDetailEventCount = EventBus.liveDataFor<Int>("blog_detail_dialog_count")

            blogDetailEventCount.value?.let {
                // The initial state is set from the current value, and a missing value clears the
                // dim.
                if (it == 1) applyDim(window) else clearDim(window)
            } ?: clearDim(window)

            // The observer only applies the dim when the count is 1; any other value leaves the
            // window unchanged.
            blogDetailEventCount.observe(viewLifecycleOwner, { if (it == 1) applyDim(w) })
        }
    }

    private fun clearDim(window: Window?) {
        window?.apply {
            addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL)
            clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
    }

    private fun applyDim(window: Window?) {
        window?.apply {
            addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL)
            attributes.dimAmount = 0.3f
        }
    }
}
