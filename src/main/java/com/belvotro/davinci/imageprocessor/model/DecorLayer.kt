/*
 * Models an animated decor layer as a list of frames, each with a delay, plus a duration.
 */
package com.belvotro.davinci.imageprocessor.model

const val TIME_START = 0
const val TIME_INFINITE = -1

const val DEFAULT_FRAME_COUNT = 72
const val DEFAULT_FRAME_STRIDE = 8

class DecorLayer(val frames: List<DecorFrame>, val duration: Long) {

    class DecorFrame(val delay: Float)
}
