/*
 * Plays a frame-by-frame animation on an ImageView from an array resource of drawable ids. Setup
 * runs through setFrameArrRes, then loadFrames, then optionally setFps, setLoopCount and
 * bindLifecycle. start schedules a FrameTask on a Timer thread that picks the next frame there and
 * posts the view update to the main thread. The view's tag holds the animation currently bound to
 * it, so starting one stops the previous one. A bound lifecycle starts playback on resume, stops
 * it on pause and ends the timer on destroy.
 */
package com.ralviria.main.superwidget

import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.widget.ImageView

import androidx.annotation.ArrayRes
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

import com.ralviria.main.R
import com.ralviria.main.util.logError
import com.ralviria.main.util.printError
import com.ralviria.main.util.recycleSafely

import image.ImageDecoder

import java.lang.ref.SoftReference
import java.util.Timer
import java.util.TimerTask

class FrameAnimation : LifecycleEventObserver {
    /**
     * run executes on the Timer thread, so all view access is posted to the main-thread handler.
     */
    class FrameTask(
        private val imageView: ImageView,
        private val frameResArr: List<Int>,
        private val loopCount: Int
    ) : TimerTask() {
        private var frameIndex = 0
        private var currentBitmap: Bitmap? = null
        private val handler = Handler(Looper.getMainLooper())

        /**
         * Wraps around forever: with 3 frames, frameIndex 5 gives index 2. The list needs at least
         * one frame.
         */
        private fun nextFrameRes(): Int {
            val index = frameIndex++ % frameResArr.size
            return frameResArr[index]
        }

        override fun run() {
            if (!imageView.isShown) {
                return  // 没显示就省一次 Bitmap 解码
            }

            val res = nextFrameRes()
            val bitmap = ImageDecoder.decodeBitmap(imageView.resources, res, loopCount)

            fun onFrameLoaded() {
                // When the decoder returns null, the plain resource is shown instead.
                if (bitmap != null) {
                    imageView.setImageBitmap(bitmap)
                } else {
                    imageView.setImageResource(res)
                }

                // The old bitmap is recycled only after the new one is set, so the view never
                // draws a recycled bitmap.
                currentBitmap?.recycleSafely()
                currentBitmap = bitmap
            }

            handler.post {
                onFrameLoaded()
            }
        }
    }

    /**
     * One timer thread serves every start for this object and is cancelled only on ON_DESTROY.
     */
    private val timer = Timer()
    private var fps = 30
    private var task: FrameTask? = null
    private val frameResIds = mutableListOf<Int>()
    private var frameArrRes: Int = 0
    /**
     * If the view has been collected, start returns without doing anything.
     */
    private var imageViewRef: SoftReference<ImageView>? = null
    @Volatile
    private var isRunning = false
    private var loopCount = -1
    private var lifecycle: Lifecycle? = null

    fun setFps(fps: Int) = also {
        it.fps = fps
    }

    /**
     * setFrameArrRes must come first, because the default id 0 is not a valid array resource. Each
     * call appends, so a second call repeats the frames.
     */
    fun loadFrames(imageView: ImageView): FrameAnimation {
        val obtainFrameArray = imageView.resources.obtainTypedArray(frameArrRes)
        val frameArrSize = obtainFrameArray.length()
        if (frameArrSize > 0) {
            for (index in 0 until frameArrSize) {
                val frameResId = obtainFrameArray.getResourceId(index, 0)
                frameResIds += frameResId
            }
        }
        obtainFrameArray.recycle()
        imageViewRef = SoftReference(imageView)
        return this
    }

    fun setFrameArrRes(@ArrayRes frameArrRes: Int) = also {
        it.frameArrRes = frameArrRes
    }

    fun setLoopCount(loopCount: Int) = also {
        it.loopCount = loopCount
    }

    fun start() {
        if (isRunning) return
        val imageView = imageViewRef?.get() ?: return
        // The fallback shows the first frame, which needs loadFrames to have found at least one
        // frame.
        runCatching { imageView.startOn() }.onFailure {
            logError(
                "Fail to start frame animation: ${it.message}",
                "FrameAnimation"
            )
            imageView.setImageResource(frameResIds[0])
        }
    }

    fun stop() {
        if (!isRunning) return
        isRunning = false
        // cancel only stops future runs; a frame that has already been posted to the main thread
        // still gets shown.
        runCatching { task?.cancel() }
            .onFailure {
                logError(
                    "Fail to stop frame animation: ${it.message}",
                    "FrameAnimation"
                )
            }
    }

    private fun ImageView.startOn() {
        // Stop the animation previously bound to this view, if any
        val tag = this.getTag(R.id.tag_frame_animation)
        // A null tag also fails the check, so the first start on a view logs a cast error. If the
        // tag is this same instance, stop resets isRunning before it is set again.
        runCatching {
            check(tag is FrameAnimation) {
                "this is not ${FrameAnimation::class.java.simpleName}"
            }
            tag
        }.getOrElse {
            printError("Fail to cast: ${it.message}")
            null
        }?.run {
            stop()
        }

        this.setTag(R.id.tag_frame_animation, this@FrameAnimation)
        isRunning = true
        task?.cancel()
        val newTask =
            FrameTask(imageView = this@startOn, frameResArr = frameResIds, loopCount = loopCount)
        task = newTask

        // The period is 1000 / fps, so 30 fps gives 33 ms. An fps above 1000 gives 0, which Timer
        // rejects, and fps 0 divides by zero; start's runCatching catches both.
        timer.schedule(newTask, 0, (1000 / fps).toLong())
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_RESUME -> {
                start()
            }

            Lifecycle.Event.ON_PAUSE -> {
                stop()
            }

            // Unregisters and ends the timer thread. Stopping already happened on the ON_PAUSE that precedes destroy.
            Lifecycle.Event.ON_DESTROY -> {
                lifecycle?.removeObserver(this)
                timer.cancel()
            }

            else -> {}
        }
    }

    /**
     * addObserver replays events up to the owner's current state, so binding to an already resumed
     * owner calls start right away; load the frames before this.
     */
    fun bindLifecycle(lifecycle: Lifecycle) = also {
        this.lifecycle = lifecycle
        it.lifecycle?.addObserver(this)
    }
}
