/*
 * Forwards clicks to onDebouncedClick, dropping a repeat click on the same view id unless more
 * than 500 ms of uptime have passed since the last one was passed on.
 */
package app.click

import android.os.SystemClock
import android.view.View

abstract class DebouncedClickListener : View.OnClickListener {
    private var lastClickTime = -1L
    private var lastClickViewId = -1

    abstract fun onDebouncedClick(v: View?)

    fun dispatchClick(v: View) {
        lastClickTime = SystemClock.uptimeMillis()
        lastClickViewId = v.id
        onDebouncedClick(v)
    }

    // repeated clicks on the same view within 500 ms are ignored
    override fun onClick(v: View) {
        if (v.id == lastClickViewId) {
            // For example, if the last click went through at 1000 ms, a click at 1400 is dropped
            // and one at 1501 goes through.
            if (SystemClock.uptimeMillis() - lastClickTime > 500) {
                dispatchClick(v)
            }
        } else {
            dispatchClick(v)
        }
    }

    companion object
}
