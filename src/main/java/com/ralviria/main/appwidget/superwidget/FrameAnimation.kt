/*
 * Plays a frame animation on an ImageView by cycling drawable ids read from a typed array on a
 * Timer. The setters form a builder, and setFrameArrayRes must come before setImageView because
 * setImageView reads the array. start schedules a FrameTask at 1000/fps ms per frame, stop cancels
 * it, and bindLifecycle drives both from pause and resume and cancels the timer on destroy. Each
 * tick decodes the next frame on the timer thread, then posts it to the main thread, where the
 * previous bitmap is released.
 */
package com.ralviria.main.appwidget.superwidget

import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.widget.ImageView
import androidx.annotation.ArrayRes
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.ralviria.main.R
import com.ralviria.main.util.castOrNull
import com.ralviria.main.util.logError
import com.ralviria.main.util.releaseBitmap
import com.ralviria.main.view.appwidget.util.BitmapDecoder
import java.lang.ref.SoftReference
import java.util.Timer
import java.util.TimerTask

/**
 * 帧动画。
 * */
class FrameAnimation : LifecycleEventObserver {

    /**
     * One timer thread serves every task of this instance. It is cancelled only on ON_DESTROY.
     */
    private val timer = Timer()

    /**
     * The frame period is 1000 / fps in whole milliseconds, so 30 gives 33 ms.
     */
    private var fps = 30

    /**
     * Held softly so the animation does not keep the view alive. Once the reference is cleared,
     * start does nothing.
     */
    private var imageRef: SoftReference<ImageView>? = null

    private val frameIds = mutableListOf<Int>()

    private var task: FrameTask? = null

    private var lifecycle: Lifecycle? = null

    /**
     * 运行标志。
     * [start] 连接上 View，重新执行定时任务。
     * [stop] 将标志位置 false，取消定时任务。
     * */
    @Volatile
    private var running = false

    @ArrayRes
    private var frameArrayRes: Int = 0

    /**
     * 帧的宽高（缩放用的）。
     * */
    private var frameSize = -1


    fun setFps(fps: Int): FrameAnimation {
        this.fps = fps
        return this
    }

    /**
     * Starting does nothing while already running. If attaching throws, the first frame is shown
     * as a still image instead.
     */
    fun start() {
        if (running) {
            return
        }
        imageRef?.get()?.let {
            try {
                attachToView(it)
            } catch (t: Throwable) {
                logError(this, "Fail to start frame animation: ${t.message}", "FrameAnimation")
                it.setImageResource(frameIds[0])
            }
        }
    }

    /**
     * Only the task is cancelled, not the timer, so a later start can schedule a new task.
     */
    fun stop() {
        if (!running) {
            return
        }
        running = false
        try {
            task?.cancel()
        } catch (t: Throwable) {
            logError(this, "Fail to stop frame animation: ${t.message}", "FrameAnimation")
        }
    }

    private fun attachToView(imageView: ImageView) {
        // Stops whichever animation last claimed this view through the tag, so two tasks never
        // draw into the same ImageView.
        imageView.getTag(R.id.imageview_frame_anim).castOrNull<FrameAnimation>()?.stop()
        imageView.setTag(R.id.imageview_frame_anim, this)
        running = true
        // A cancelled TimerTask cannot be scheduled again, so each start builds a new FrameTask.
        task?.cancel()
        val newTask = FrameTask(imageView, frameIds, frameSize)
        task = newTask
        timer.schedule(newTask, 0, 1000L / fps)
    }

    fun setFrameArrayRes(@ArrayRes frameArrayRes: Int): FrameAnimation {
        this.frameArrayRes = frameArrayRes
        return this
    }

    fun setFrameSize(frameSize: Int): FrameAnimation {
        this.frameSize = frameSize
        return this
    }

    fun setImageView(imageView: ImageView): FrameAnimation {
        // Appends the ids in the array to frameIds, using 0 for any entry that is not a resource.
        // The running FrameTask reads this same list.
        val ta = imageView.resources.obtainTypedArray(frameArrayRes)
        for (i in 0 until ta.length()) {
            frameIds.add(ta.getResourceId(i, 0))
        }
        ta.recycle()

        imageRef = SoftReference(imageView)
        return this
    }

    /**
     * Adding the observer replays events up to the lifecycle's current state, so an already
     * resumed owner starts the animation right away.
     */
    fun bindLifecycle(lifecycle: Lifecycle): FrameAnimation {
        this.lifecycle = lifecycle
        lifecycle.addObserver(this)
        return this
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when(event) {
            Lifecycle.Event.ON_PAUSE -> stop()
            Lifecycle.Event.ON_RESUME -> start()
            Lifecycle.Event.ON_DESTROY -> {
                stop()
                // Ends the timer thread for good, so this instance cannot run again after destroy.
                timer.cancel()
                lifecycle?.removeObserver(this)
            }
            else -> {}
        }
    }

    private class FrameTask(
        private val imageView: ImageView,
        private val frameIds: List<Int>,
        private val frameSize: Int
    ) : TimerTask() {

        private var frameIndex = 0

        /**
         * View updates must happen on the main thread, while run() is called on the timer thread.
         */
        private val handler = Handler(Looper.getMainLooper())

        var currentBitmap: Bitmap? = null

        private fun nextFrameId(): Int {
            // Wraps around the list. With three ids, the sequence is 0, 1, 2, 0.
            return frameIds[frameIndex++ % frameIds.size]
        }

        override fun run() {
            // A hidden view skips the tick without advancing the index, so the animation resumes
            // on the same frame.
            if (!imageView.isShown) {
                return
            }

            val frameRes = nextFrameId()

            // When decoding returns null, the posted block falls back to setting the resource
            // directly.
            val frameBitmap = BitmapDecoder.decodeResource(imageView.resources, frameRes, frameSize)

            handler.post {
                if (frameBitmap != null) {
                    imageView.setImageBitmap(frameBitmap)
                } else {
                    imageView.setImageResource(frameRes)
                }
                // The old bitmap is released only after the new one is set, so the view never
                // shows a released bitmap.
                currentBitmap?.releaseBitmap()
                currentBitmap = frameBitmap
            }
        }
    }

}
