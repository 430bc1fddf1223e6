/*
 * Per-frame gate shared by the recorders: switched on or off, optionally reset, and asked through
 * pass for an integer decision.
 */
package com.belvotro.davinci.imageprocessor.ui.opengl.recorder

interface FrameCribbleInterface {
    fun shouldReset(): Boolean

    fun isEnable(): Boolean

    fun enable(shouldReset: Boolean)

    fun disable()

    fun pass(startFromDuration: Long, totalDuration: Long, startFromIndex: Int, frameCount: Int): Int
}
