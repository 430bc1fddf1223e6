/*
 * Lets a single frame through for a thumbnail, then switches itself off. With enable(true), the
 * next pass resets the count, counts one frame, disables at MAX_RECORD_NUM and returns 1. With
 * enable(false), the first pass returns 2 and the next returns 4 and disables. While disabled,
 * pass returns 0.
 */
package com.belvotro.davinci.imageprocessor.ui.opengl.recorder

import com.belvotro.davinci.imageprocessor.util.Logu

class FrameCribbleForThumb : FrameCribbleInterface {
    companion object {
        private const val TAG = "FrameCribbleForThumb"
        const val MAX_RECORD_NUM = 1
    }

    private var recordProduceNums = 0

    @Volatile
    private var shouldReset: Boolean = false

    @Volatile
    private var enabled: Boolean = false  //控制开关

    private var isRecording: Boolean = false;

    override fun shouldReset(): Boolean {
        return shouldReset
    }

    override fun isEnable(): Boolean {
        return enabled
    }

    override fun enable(shouldReset: Boolean) {
        enabled = true;
        Logu.i("hole", "===dsave call shouldReset:$shouldReset")
        this.shouldReset = shouldReset
    }

    override fun disable(){
        enabled = false
        reset();
    }

    override fun pass(startFromDuration: Long, totalDuration: Long, startFromIndex: Int, frameCount: Int): Int {
        if (enabled) {
            val shouldReset: Boolean = shouldReset
            if (this.shouldReset) {
                reset()
                this.shouldReset = false
                Logu.i("hole", "hole w2 idx:$recordProduceNums dura:$startFromDuration nowframe:$startFromIndex")
                recordProduceNums++
                if (recordProduceNums >= MAX_RECORD_NUM) {
                    disable()
                }
                return 1;
            } else if (!shouldReset && recordProduceNums >= MAX_RECORD_NUM) {
                Logu.i("hole", "hole w2 out max:$recordProduceNums dura:$startFromDuration nowframe:$startFromIndex")
                disable()
                return 4;
            } else {
                recordProduceNums++
                return 2;
            }
        }
        return 0;
    }

    /**
     * Leaves enabled and shouldReset alone; callers clear those themselves.
     */
    private fun reset() {
        Logu.i("hole", "w1 call reset")
        isRecording = false
        recordProduceNums = 0;
    }
}
