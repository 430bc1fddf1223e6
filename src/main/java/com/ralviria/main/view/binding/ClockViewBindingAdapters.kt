package com.ralviria.main.view.binding

import com.ralviria.main.view.widget.clock.ClockView

/**
 * Sets the dial, centre dot and hand images of a clock view, keeping the hand colour it has.
 */
fun ClockView.setClockImageUrls(
    dotImage: String?,
    tickShapeImage: String?,
    hourImage: String?,
    minuteImage: String?,
    secondImage: String?,
) {
    apply(ClockView.ClockConfig(0, tickShapeImage, dotImage, hourImage, minuteImage, secondImage, textColor))
}
