/*
 * Logs a throwable as a warning with a fixed message and tag, calling the logWarn extension with
 * the captured FragmentTransaction as its receiver.
 */
package com.ralviria.main.view.appwidget.editor

import androidx.fragment.app.FragmentTransaction
import com.ralviria.main.util.logWarn

private class PerformAvatarClickErrorLogger(
    private val transaction: FragmentTransaction
) : (Throwable) -> Unit {
    override fun invoke(t: Throwable) {
        transaction.logWarn("catch... when changing main pic", "MultiChronometerEditor", e = t)
    }
}
