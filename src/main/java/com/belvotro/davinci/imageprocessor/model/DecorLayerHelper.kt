/*
 * Turns a decor layer's frame delays into running end times and finds the frame that covers a
 * given time. Builder.build calls init, which fills two parallel lists: the frames and their
 * running totals. getDecorLayerFrame binary-searches those totals and keeps no state.
 * getNextOrPreviousFrame folds the time into one cycle and moves the shared cursor mLastFrameIndex
 * up or down, so its answer depends on where earlier calls left the cursor. The companion getFrame
 * is a separate linear lookup that works straight from a DecorLayer.
 */
package com.belvotro.davinci.imageprocessor.model

import com.belvotro.davinci.imageprocessor.model.DecorLayer.DecorFrame
import com.belvotro.davinci.imageprocessor.util.Logu
import kotlin.math.abs

/**
 * 记录上一次的frameIndex，根据时间查找对应的帧
 */
class DecorLayerHelper private constructor() {

    /**
     * Cursor into both lists that persists between getNextOrPreviousFrame calls; it starts at 0
     * and init does not reset it.
     */
    private var mLastFrameIndex = 0

    /**
     * Running end time of each frame, where index i pairs with decorLayerFrames[i]; delays 40, 40,
     * 20 give 40, 80, 100.
     */
    private var decorLayerDurations: ArrayList<Long>? = null
    private var decorLayerFrames: ArrayList<DecorFrame>? = null

    private fun errorAfterInit(message: String): Nothing = throw IllegalArgumentException(message)

    /**
     * 时间在上一帧之后，向后查找
     */
    private fun getNextFrameIndexForward(currentTime: Long) {
        // Stops at the first frame whose end time is at least currentTime; the folded time never
        // exceeds the last total, so the index stays in range.
        while (currentTime > decorLayerDurations!![mLastFrameIndex]) {
            mLastFrameIndex++
        }
        // Steps one past the frame that contains the time, wrapping the last frame to 0; totals
        // 40, 80, 100 and time 51 stop at 1 and give 2.
        mLastFrameIndex = (mLastFrameIndex + 1) % decorLayerDurations!!.size
    }

    /**
     * 时间在上一帧之前，向前查找
     */
    private fun getNextFrameIndexRewind(currentTime: Long) {
        while (currentTime < decorLayerDurations!![mLastFrameIndex]) {
            mLastFrameIndex--
            if (mLastFrameIndex < 0) {
                mLastFrameIndex = decorLayerDurations!!.size - 1
                break
            }
        }
        // The walk stops one frame before the containing frame, so +2 lands on the next one; from
        // index 2 at time 30 the walk wraps to 2, and the result is frame 1.
        mLastFrameIndex = (mLastFrameIndex + 2) % decorLayerDurations!!.size
    }

    fun getDecorLayerFrame(currentTime: Long): DecorFrame? {
        if (decorLayerDurations == null || decorLayerFrames == null) {
            errorAfterInit("You should use DecorLayerHelper.Builder to init a DecorLayerHelper instance with a DecorLayer object")
        }
        if (currentTime >= decorLayerDurations!![decorLayerDurations!!.size - 1]) {
            return decorLayerFrames!![decorLayerFrames!!.size - 1]
        }
        if (decorLayerDurations!!.size == 1) {
            return decorLayerFrames!![0]
        }
        // 走二分算法
        var min = 0
        var max = decorLayerDurations!!.size

        var mid = (min + max) / 2

        var done = false
        while (!done) {
            when {
                currentTime > decorLayerDurations!![mid] -> {
                    min = mid
                    mid = (min + max) / 2
                }
                currentTime < decorLayerDurations!![mid] -> {
                    max = mid + 1
                    mid = (min + max) / 2
                }
                else -> {
                    done = true
                }
            }
            // Ends once min, mid and max are consecutive; totals 40, 80, 100 at time 50 narrow to
            // 0, 1, 2.
            if (mid - min == 1 && max - mid == 1) {
                done = true
            }
        }

        if (currentTime > decorLayerDurations!![mid]) {
            return decorLayerFrames!![mid]
        }

        // A frame covers times up to and including its total, so time 30 returns frame 0 and time
        // 50 returns frame 1.
        if (currentTime <= decorLayerDurations!![mid]) {
            return if (currentTime <= decorLayerDurations!![min]) decorLayerFrames!![min] else decorLayerFrames!![mid]
        }
        Logu.e(TAG, "what happened...there must be something wrong...")
        return null
    }

    /**
     * 按时间获取下一帧或上一帧
     *
     * @param isNext true 取下一帧，false 取上一帧
     * @return 对应的帧
     */
    fun getNextOrPreviousFrame(currentTime: Long, isNext: Boolean = true): DecorFrame {
        if (decorLayerDurations == null || decorLayerFrames == null) {
            errorAfterInit("You should use DecorLayerHelper.Builder to init a DecorLayerHelper instance with a DecorLayer object")
        }
        // Folds the time into 1..total; a total of 100 and a time of 250 give 51, and a zero total
        // makes the modulus throw.
        val flatStamp = (abs(currentTime) % (decorLayerDurations!![decorLayerDurations!!.size - 1])) + 1
        if (isNext) {
            if (flatStamp >= decorLayerDurations!![mLastFrameIndex]) {
                getNextFrameIndexForward(flatStamp)
            } else {
                getNextFrameIndexRewind(flatStamp)
            }
        } else {
            if (flatStamp >= decorLayerDurations!![mLastFrameIndex]) {
                getPreviousFrameIndexForward(flatStamp)
            } else {
                getPreviousFrameIndexRewind(flatStamp)
            }
        }
        return decorLayerFrames!![mLastFrameIndex]
    }

    private fun getPreviousFrameIndexForward(currentTime: Long) {
        while (currentTime > decorLayerDurations!![mLastFrameIndex]) {
            mLastFrameIndex++
        }
        mLastFrameIndex = (mLastFrameIndex + decorLayerDurations!!.size - 1) % decorLayerDurations!!.size
    }

    private fun getPreviousFrameIndexRewind(currentTime: Long) {
        while (currentTime < decorLayerDurations!![mLastFrameIndex]) {
            mLastFrameIndex--
            if (mLastFrameIndex < 0) {
                // Every total exceeds the time, so frame 0 contains it, and its previous frame
                // wraps to the last.
                mLastFrameIndex = decorLayerDurations!!.size - 1
                return
            }
        }
    }

    fun init(decorLayer: DecorLayer) {
        var duration = 0L
        decorLayerFrames = ArrayList()
        decorLayerDurations = ArrayList()
        for (decorFrame in decorLayer.frames) {
            // Each delay is cut to a whole number before it is added.
            duration += decorFrame.delay.toLong()
            decorLayerDurations!!.add(duration)
            decorLayerFrames!!.add(decorFrame)
        }
    }

    class Builder {
        private var decorLayer: DecorLayer? = null
        fun setDecorLayer(decorLayer: DecorLayer): Builder {
            this.decorLayer = decorLayer
            return this
        }

        /**
         * Throws unless setDecorLayer was called first; because the constructor is private, this
         * is how an instance gets made.
         */
        fun build(): DecorLayerHelper {
            val decorLayerHelper = DecorLayerHelper()
            decorLayer?.let { decorLayerHelper.init(it) }
                ?: throw IllegalArgumentException("You should set decor layer first!")
            return decorLayerHelper
        }
    }

    companion object {
        private const val TAG = "DecorLayerHelper"

        /**
         * Takes the time modulo decor.duration and returns the first frame whose running delay sum
         * exceeds it. A duration of 0 or less returns the first frame, no match returns the last
         * frame, and no frames returns null. Delays 40, 40, 20 with duration 100 at time 130 give
         * frame 0.
         */
        fun getFrame(currentTime: Long, decor: DecorLayer): DecorFrame? {
            val frames = decor.frames
            var lastFrame: DecorFrame? = null
            if (!frames.isEmpty()) {
                val duration = decor.duration
                var delay = 0F
                if (frames.isNotEmpty()) {
                    for (frame in frames) {
                        lastFrame = frame
                        delay += frame.delay
                        if (duration <= 0 || delay > currentTime % duration) {
                            return frame
                        }
                    }
                }
            }
            return lastFrame
        }
    }

}
