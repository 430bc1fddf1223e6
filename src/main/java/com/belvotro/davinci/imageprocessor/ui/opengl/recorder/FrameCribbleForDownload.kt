/*
 * Gates frames of a looping playback for a 30 fps download recording. enable(true) arms a reset,
 * and the next pass call stores the start position and returns 1. Later calls turn elapsed time
 * into an expected frame number and return 2, or 3 after playback wraps past the end, while that
 * number is ahead of the frames counted. Reaching the start again after a wrap disables the gate
 * and returns 4, and 0 means skip.
 */
package com.belvotro.davinci.imageprocessor.ui.opengl.recorder

import com.belvotro.davinci.imageprocessor.util.Logu

class FrameCribbleForDownload : FrameCribbleInterface {

    private val CONST_MS_TO_NS = 1000 * 1000L
    private val CONST_RECORD_FPS = 30

    /**
     * Nanoseconds between recorded frames: 1,000,000,000 / 30 = 33,333,333.
     */
    private var recordGapInNs = (1000 * 1000 * (1000).toLong()) / CONST_RECORD_FPS
    private var recordProduceNums = 0
    private var startFromIndex = -1
    private var startFromDuration = -1L

    @Volatile
    private var shouldReset: Boolean = false

    @Volatile
    private var enabled: Boolean = false  //控制开关

    private var isRecording: Boolean = false
    private var isReversePart = false

    override fun shouldReset(): Boolean {
        return shouldReset
    }

    override fun isEnable(): Boolean {
        return enabled
    }

    override fun enable(shouldReset: Boolean) {
        enabled = true
        Logu.i("hole", "===dsave call shouldReset:$shouldReset")
        this.shouldReset = shouldReset
    }

    override fun disable() {
        enabled = false
        reset()
    }

    /**
     * Only one frame is counted per call, so a jump of several frame slots is caught up over
     * several calls.
     */
    override fun pass(startFromDuration: Long, totalDuration: Long, startFromIndex: Int, frameCount: Int): Int {
        if (enabled) {
            var shouldReset = shouldReset
            if (this.shouldReset) {
                reset()
                this.startFromIndex = startFromIndex
                this.startFromDuration = startFromDuration
                this.shouldReset = false
                Logu.i("hole", "hole w2 idx:$recordProduceNums dura:$startFromDuration nowframe:$startFromIndex startFromDuration:${this.startFromDuration} [${ this.startFromIndex}]")
                return 1
            } else if (!shouldReset && startFromDuration < this.startFromDuration) {
                // A position below the stored start means playback has wrapped around the end of
                // its total duration.
                isReversePart = true
            }
            if (!shouldReset && isReversePart && startFromDuration >= this.startFromDuration) {
                Logu.i("hole", "hole w2 out max:$recordProduceNums dura:$startFromDuration nowframe:$startFromIndex startFromDuration:${this.startFromDuration} [${ this.startFromIndex}]")
                disable()
                return 4
            } else {
                val frameIndexFps = makeFrameIndexBaseOnFps(startFromDuration, totalDuration)
                val diff = frameIndexFps - recordProduceNums
                if (diff >= 1) {
                    recordProduceNums++
                    Logu.i("hole", "hole w2 frameIndexFps:$frameIndexFps diff:$diff idx:$recordProduceNums dura:$startFromDuration nowframe:$startFromIndex startFromDuration:${this.startFromDuration} [${ this.startFromIndex}]")
                    return if (isReversePart) {
                        3
                    } else {
                        2
                    }
                }
            }
        }

        return 0
    }

    private fun reset() {
        Logu.i("hole", "w1 call reset")
        isRecording = false
        recordProduceNums = 0
        startFromIndex = -1
        startFromDuration = -1L
        isReversePart = false
    }

    //根据配置的FPS，计算预期的frame idx，通过DIFF判断是否 填充/覆盖
    private fun makeFrameIndexBaseOnFps(duration: Long, totalDuration: Long): Int {
        var currentDuration = duration
        // Positions at or before the start are shifted by totalDuration, so the time elapsed after
        // a wrap keeps growing.
        if (duration <= startFromDuration) {
            currentDuration = duration + totalDuration
        }
        val timeGap = (currentDuration - startFromDuration) * CONST_MS_TO_NS * 1.0
        val idx = Math.floor(timeGap / recordGapInNs)
        // Durations are scaled as milliseconds. Example: start 1000 and duration 1100 give
        // 100,000,000 ns, and floor(3.0000003) = 3, plus 2 = 5. With no frames counted yet, diff
        // is 5 and a frame is produced.
        return idx.toInt() + 2
    }

}
