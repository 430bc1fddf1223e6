/*
 * Adapts the editor's applyTextColor to a one-argument function, forwarding the possibly null
 * color unchanged.
 */
package com.ralviria.main.view.appwidget.editor

// initTextColorSelector(): reference to applyTextColor
internal class TextColorSelectorReference(private val receiver: ClockEditor) : Function1<Int?, Unit> {
    override fun invoke(p1: Int?) {
        receiver.applyTextColor(p1)
    }
}
