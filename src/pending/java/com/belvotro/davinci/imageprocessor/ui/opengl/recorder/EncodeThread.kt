/*
 * Runs a video encoder on its own Looper thread and feeds it commands as Handler messages.
 * startWorker starts the thread and blocks until the Handler exists, and prepareEncoder builds a
 * VideoEncoderCore for a file. frameAvailable, pauseRecording, resumeRecording and stopRecording
 * post messages that are handled in order on that thread. A stop drains and releases the encoder,
 * reports to the listener and then quits the loop, after which the thread clears its ready state
 * and Handler under mReadyFence, the same lock that guards the start handshake.
 */
package com.belvotro.davinci.imageprocessor.ui.opengl.recorder

import android.os.Handler
import android.os.Looper
import android.os.Message
import com.belvotro.davinci.imageprocessor.ui.opengl.gles.VideoEncoderCore
import com.belvotro.davinci.imageprocessor.util.Logu
import java.io.File
import java.io.IOException

class EncodeThread(var mediaRecorderListener: RecorderListener) : Thread(){
    companion object {
        const val INTERRUPT_TYPE_NO_INTERRUPT = 0
        const val INTERRUPT_TYPE_MANUAL = 1
        private const val TAG = "EncoderThread"

        private const val MSG_STOP_RECORDING = 1
        private const val MSG_FRAME_AVAILABLE = 2
        private const val MSG_QUIT = 5
        private const val MSG_PAUSE = 6
        private const val MSG_RESUME = 7
    }

    private val mReadyFence: Object = Object() // Synchronize on this.
    private var mReady = false
    /**
     * Set by startWorker and cleared when the loop ends, so a second startWorker while running
     * returns at once.
     */
    private var isThreadRuning: Boolean = false
    var mainHandler: Handler? = null  //编码线程的消息处理器

    private var mVideoEncoder: VideoEncoderCore? = null

    /**
     * Total nanoseconds spent paused, summed over every pause/resume pair.
     */
    var pauseDelayTime = 0L
    /**
     * Holds the pause start time from System.nanoTime until the resume turns it into that pause's
     * length.
     */
    var onceDelayTime = 0L

    /**
     * 线程执行体
     */
    override fun run() {
        Looper.prepare()
        synchronized(mReadyFence) {
            // Bound to this thread's Looper, so the handle methods run on the encoder thread, not
            // on the caller's.
            mainHandler = object : Handler(Looper.myLooper()!!) {
                override fun handleMessage(inputMessage: Message) {
                    when (inputMessage.what) {
                        MSG_STOP_RECORDING -> handleStopRecording(
                            inputMessage.arg1, inputMessage.obj as File?
                        )
                        MSG_FRAME_AVAILABLE -> handleFrameAvailable()
                        MSG_QUIT -> Looper.myLooper()!!.quit()
                        MSG_PAUSE -> handlePauseRecording()
                        MSG_RESUME -> handleResumeRecording()
                        else -> throw RuntimeException(
                            "Unhandled msg what=" + inputMessage
                                .what
                        )
                    }
                }
            }
            // Set and notified under the lock, so startWorker's wait loop sees the Handler before
            // returning.
            mReady = true
            mReadyFence.notify()
        }
        Looper.loop()
        // Reached only after MSG_QUIT stops the loop.
        synchronized(mReadyFence) {
            isThreadRuning = false
            mReady = false
            mainHandler = null
        }
    }

    private fun handleFrameAvailable( ) {
        Logu.i(TAG, "===drainr frame available and draining......")
        mVideoEncoder?.drainEncoder(false)
    }

    private fun handlePauseRecording() {
        Logu.i(TAG, "===drainr handlePauseRecording")
        onceDelayTime = System.nanoTime()
        mVideoEncoder?.pauseRecording()
        mediaRecorderListener.onRecordInterrupted()
    }

    private fun handleResumeRecording() {
        Logu.i(TAG, "===drainr handleResumeRecording")
        // Example: paused at 5,000,000,000 ns and resumed at 7,000,000,000 ns adds 2,000,000,000
        // ns to pauseDelayTime.
        onceDelayTime = System.nanoTime() - onceDelayTime
        pauseDelayTime += onceDelayTime
        mVideoEncoder?.resumeRecording()

    }

    /**
     * 开启线程
     */
    fun startWorker(): Boolean {
        synchronized(mReadyFence) {
            if (isThreadRuning) {
                Logu.i(TAG, "Encoder thread already running");
                return true;
            }
            isThreadRuning = true
            // The new thread runs this object's run method as its Runnable.
            Thread(this, "TextureMovieEncoder").start()
            while (!mReady) {
                try {
                    mReadyFence.wait()
                } catch (ie: InterruptedException) {
                    // ignore
                }
            }
        }
        return true
    }

    fun prepareEncoder( //准备好编码器
        width: Int, height: Int, bitRate: Int, frameRate: Int, path: File
    ): VideoEncoderCore? {
        // Any earlier encoder is released before a new one is made; an IOException leaves null as
        // the result.
        releaseEncoder()
        try {
            mVideoEncoder = VideoEncoderCore(
                width, height, bitRate, frameRate, path.absolutePath
            )
            return mVideoEncoder
        } catch (ioe: IOException) {
            Logu.e(TAG, "===drainr prepare encoder error", ioe)
        }
        return null
    }

    fun frameAvailable() {
        synchronized(mReadyFence) {
            // Frames arriving before the Handler is ready are dropped.
            if (!mReady) {
                return
            }
        }
        mainHandler?.let { it.sendMessage(it.obtainMessage(MSG_FRAME_AVAILABLE)) }
    }

    fun stopRecording(interruptType: Int, file: File?) {
        Logu.i(TAG, "===stop recording interruptType:$interruptType");
        mainHandler?.let {
            // Stop is queued before quit, so the encoder is drained and released before the loop
            // ends.
            it.sendMessage(it.obtainMessage(MSG_STOP_RECORDING, interruptType, 0, file))
            it.sendMessage(it.obtainMessage(MSG_QUIT))
        }
    }

    fun resumeRecording() {
        mainHandler?.let { it.sendMessage(it.obtainMessage(MSG_RESUME)) }
    }

    fun pauseRecording() {
        mainHandler?.let { it.sendMessage(it.obtainMessage(MSG_PAUSE)) }
    }

    private fun releaseEncoder() {
        // Failures while releasing are printed and not rethrown.
        runCatching {
            mVideoEncoder?.release()
        }.onFailure {
            it.printStackTrace()
        }
    }

    private fun handleStopRecording(interruptType: Int, file: File?) {
        mVideoEncoder?.drainEncoder(true);
        releaseEncoder();
        // Other interrupt types release the encoder without notifying the listener.
        when (interruptType) {
            INTERRUPT_TYPE_NO_INTERRUPT -> {
                Logu.e(TAG,"===drainr 2gen mp4 ok")
                file?.let {
                    mediaRecorderListener.onRecordSaveOk(it)
                }
            }
            INTERRUPT_TYPE_MANUAL -> {
                mediaRecorderListener.onRecordInterrupted()
            }
        }
    }

}
