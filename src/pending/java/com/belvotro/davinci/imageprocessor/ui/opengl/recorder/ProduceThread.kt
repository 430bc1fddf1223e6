/*
 * Runs a Looper-based worker that owns an EGL context shared with the caller's and draws textures
 * onto the encoder's input Surface, passing each drawn frame on to an EncodeThread. Callers on
 * other threads post messages through mainHandler, and the worker's Handler sends them to the
 * handle methods, so all EGL and GL work stays on that one thread. prepareRecord must come first:
 * it starts the EncodeThread, starts this worker, waits until the handler exists, and then posts
 * the start message that prepares the encoder and input surface. Frames and texture ids sent
 * before the worker is ready are dropped. stopRecording posts release and quit, after which the
 * loop ends and the flags reset. The same thread also fills a pixel-buffer queue and forwards
 * snapshots.
 */
package com.belvotro.davinci.imageprocessor.ui.opengl.recorder

import android.opengl.EGLContext
import android.opengl.GLES20
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.Surface
import com.belvotro.davinci.imageprocessor.ui.opengl.filter.GlFilter
import com.belvotro.davinci.imageprocessor.ui.opengl.gles.EglCore
import com.belvotro.davinci.imageprocessor.ui.opengl.gles.WindowSurface
import com.belvotro.davinci.imageprocessor.ui.opengl.model.DrainConfig
import com.belvotro.davinci.imageprocessor.ui.opengl.model.DrainFrameInfo
import com.belvotro.davinci.imageprocessor.ui.opengl.model.PixelBuffer
import com.belvotro.davinci.imageprocessor.util.Logu
import java.io.File
import java.util.concurrent.LinkedBlockingQueue

class ProduceThread(
        var mediaRecorderListener: RecorderListener
) : Thread() {

    companion object {

        private const val TAG = "ProduceThread"

        private const val MSG_START_RECORDING = 0
        private const val MSG_STOP_RECORDING = 1
        private const val MSG_FRAME_AVAILABLE = 2
        private const val MSG_SET_TEXTURE_ID = 3
        private const val MSG_UPDATE_SHARED_CONTEXT = 4
        private const val MSG_QUIT = 5
        private const val MSG_PAUSE = 6
        private const val MSG_RESUME = 7
        /**
         * These three codes are public, so messages can be built with them elsewhere; the handler
         * treats them as pixel-queue and snapshot commands, not EGL work.
         */
        const val MSG_PRODUCE_FROM_PIXELS = 202
        const val MSG_PRODUCE_CLEAR_DATA = 203
        const val MSG_PRODUCE_SNAPSHOT = 204

        /**
         * Passed unchanged from stopRecording to EncodeThread.stopRecording.
         */
        const val INTERRUPT_TYPE_NO_INTERRUPT = 0
        const val INTERRUPT_TYPE_MANUAL = 1

    }


    private val mReadyFence = Object()      // sync on before accessing isThreadRuning and mReady
    private var isThreadRuning: Boolean = false // guarded by mReadyFence
    private var mReady: Boolean = false     // guarded by mReadyFence

    //编码处理线程
    private var encodeThread: EncodeThread? = null

    private var mEglCore: EglCore? = null
    private var mInputWindowSurface: WindowSurface? = null

    private var mTextureId: Int = 0

    private var normalFilter: GlFilter? = null

    //input pixel buffer queue; setting a new one clears the previous one
    var pixelRecorderBuffer: LinkedBlockingQueue<PixelBuffer>? = null
        set(value) {
            // The old queue is cleared before the swap, so buffers still waiting in it are
            // dropped.
            field?.clear()
            field = value
        }

    //pixel snapshot listener
    var pixelSnapshotListener: PixelSnapshotListener? = null

    /**
     * Set by run() on the worker thread, and null before that and after the loop ends; every
     * sender uses ?.run, so messages posted while it is null are silently lost.
     */
    var mainHandler: Handler? = null


    /**
     * handle frame available
     */
    private fun handleFrameAvailable(textureId: Int, drainFrameInfo: DrainFrameInfo) {
        // Frames that arrive before the start message has built the surface, or after stop has
        // released it, are skipped.
        if (null != mInputWindowSurface) {
            mInputWindowSurface!!.makeCurrent()
            normalFilter?.draw(textureId, null)
            // The duration is scaled by 1,000,000, so a duration of 40 gives a presentation time
            // of 40,000,000.
            val timeStamp: Long = drainFrameInfo.duration * 1000000L
            mInputWindowSurface!!.setPresentationTime(timeStamp)
            // The swap submits the drawn frame to the encoder's input Surface, and only then is
            // the encode thread told that a frame is available.
            mInputWindowSurface!!.swapBuffers()
            encodeThread?.frameAvailable()
        }
    }

    /**
     * handle set texture id callback
     */
    private fun handleSetTexture(id: Int) {
        this.mTextureId = id
    }

    /**
     * handle start media recording callback
     */
    private fun handleStartRecording(config: DrainConfig) {
        Logu.d("ProduceThread", "===handleStartRecording")
        // Any failure here, also prepareEncoder returning null, is reported through onRecordFail
        // instead of onDrainRecorderReady.
        try {
            // The encoder must be prepared first, because the window surface is built on the
            // inputSurface that this call returns.
            val encoderConfig =
                    encodeThread!!.prepareEncoder(config.width, config.height, config.fps, config.bitRate, config.path)
            if (encoderConfig != null) {
                val sharedConext = config.eglContext
                val inputSurface = encoderConfig.inputSurface
                //准备输入surface
                prepareInputWindowSurface(sharedConext, inputSurface, config.width, config.height)
                mediaRecorderListener.onDrainRecorderReady()
            } else {
                mediaRecorderListener.onRecordFail(Error("prepare encoder failed"))
            }
        } catch (t: Throwable) {
            mediaRecorderListener.onRecordFail(t)
        }
    }

    /**
     * release input surface relative resources
     */
    private fun handleStopRecording(interruptType: Int) {
        // Only the EGL side is released here; the encoder itself is stopped by stopRecording
        // calling encodeThread directly.
        releaseWindowSurface()
    }

    /**
     * handle update shared context callback
     */
    private fun handleUpdateSharedContext(sharedContext: EGLContext) {
        Logu.d("ProduceThread", "===handleUpdatedSharedContext $sharedContext")
        //EGL上下文发生了变化,需要重新创建EGL Surface并切换当前EGL环境
        mInputWindowSurface?.releaseEglSurface()
        mEglCore?.release()

        //用新的EGL上下文创建新的EGL环境
        mEglCore = EglCore(sharedContext, 1)
        //使用新的EGL环境创建新的EGL Surface
        mInputWindowSurface?.recreate(mEglCore!!)
        //将新的EGL环境内容设置成当前线程的EGL环境,后面该线程可以使用OpenGL ES绘图
        mInputWindowSurface?.makeCurrent()
    }

    /**
     * 准备Input windows surface
     * 1、调用eglCreateWindowSurface（），将EGLSurface关联到Sruface对象编码器的输入Surface）；
     * 2, 调用eglMakeCurrent()，将EGL上下文做为当前上下文
     * 3,调用OpenGL ES绘制图像到关联的Surface。
     */
    private fun prepareInputWindowSurface(sharedContext: EGLContext, surface: Surface, width: Int, height: Int) {

        //先释放表面显示需要的变量
        releaseWindowSurface()
        //创建EGL环境
        mEglCore = EglCore(sharedContext, 1)

        //创建输入窗口EGL表面,surface是编码器的输入Surface
        mInputWindowSurface = WindowSurface(mEglCore!!, surface, true)

        //将新的EGL环境设置为当前线程的EGL环境,后面该线程可以使用OpenGL ES绘图
        mInputWindowSurface?.makeCurrent()

        // The viewport matches the encoder size. The filter is rebuilt after makeCurrent because
        // its GL objects belong to whichever context is current.
        GLES20.glViewport(0, 0, width, height)
        normalFilter?.release()
        normalFilter = GlFilter()
        normalFilter!!.setup()

    }


    /**
     * 释放表面显示需要的变量
     */
    private fun releaseWindowSurface() {
        // Errors are printed and swallowed so that stop and restart paths never throw out of the
        // handler.
        try {
            mInputWindowSurface?.release()
            mInputWindowSurface = null
            mEglCore?.release()
            mEglCore = null
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }

    /**
     * 启动生产线程
     */
    private fun startWorker(): Boolean {
        // Returns true both when the worker is already running and after a newly started worker
        // has signalled ready; the while loop makes spurious wakeups wait again.
        synchronized(mReadyFence) {
            if (isThreadRuning) {
                Logu.i(TAG, "===Encoder thread already running")
                return true
            }
            isThreadRuning = true

            // 启动线程
            Thread(this, "TextureMovieEncoder").start()

            // 等待，直到线程设置好mainthandler
            while (!mReady) {
                try {
                    // 阻塞此线程。
                    mReadyFence.wait()
                } catch (ie: InterruptedException) {
                    // ignore
                }

            }
        }
        return true
    }

    /**
     * 通知有新帧可用
     */
    fun frameAvailable(textureId: Int, drainFrameInfo: DrainFrameInfo) {
        synchronized(mReadyFence) {
            if (!mReady) {
                return
            }
        }
        mainHandler?.run {
            val msg = obtainMessage(MSG_FRAME_AVAILABLE, textureId, 0, drainFrameInfo)
            sendMessage(msg)
        }
    }

    /**
     * Reports whether the worker thread is running, which is set before launch and cleared when
     * the loop ends, not whether the encoder is recording.
     */
    fun isRecording(): Boolean = synchronized(mReadyFence) {
        isThreadRuning
    }

    /**
     * pause recording
     */
    fun pauseRecording() {
        encodeThread?.pauseRecording()
    }

    /**
     * prepare for new media recorder
     */
    fun prepareRecord(config: DrainConfig?) {
        if (null == encodeThread) {
            encodeThread = EncodeThread(mediaRecorderListener)
        }
        // The encode thread starts first, and only if it reports success is this worker started. A
        // null config starts both threads without sending a start message.
        if (encodeThread!!.startWorker()) {
            // 发起消息
            if (startWorker() && config != null) {
                mainHandler?.run {
                    val msg = obtainMessage(MSG_START_RECORDING, config)
                    sendMessage(msg)
                }
            }
        }

    }

    /**
     * resume recording
     */
    fun resumeRecording() {
        encodeThread?.resumeRecording()
    }

    /**
     * The Looper is prepared before the Handler is built, since the Handler binds to this thread's
     * looper.
     */
    override fun run() {
        // 准备 Looper 消息循环
        Looper.prepare()
        // sync on mReadyFence避免本线程和调用线程出现异步问题。
        synchronized(mReadyFence) {
            mainHandler = object : Handler(Looper.myLooper()!!) {
                override fun handleMessage(msg: Message) {
                    when (msg.what) {
                        MSG_START_RECORDING -> {
                            handleStartRecording(msg.obj as DrainConfig)
                        }
                        MSG_STOP_RECORDING -> {
                            handleStopRecording(msg.arg1)
                        }
                        MSG_FRAME_AVAILABLE -> {
                            val textureId = msg.arg1
                            val frameInfo = msg.obj as DrainFrameInfo
                            handleFrameAvailable(textureId, frameInfo)
                        }

                        MSG_SET_TEXTURE_ID -> {
                            val textureId = msg.arg1
                            handleSetTexture(textureId)
                        }
                        MSG_UPDATE_SHARED_CONTEXT -> {
                            val context = msg.obj as EGLContext
                            handleUpdateSharedContext(context)
                        }
                        MSG_QUIT -> {
                            Looper.myLooper()!!.quit()
                        }
                        MSG_PRODUCE_FROM_PIXELS -> {
                            // Buffers are discarded when no queue is set; put blocks this thread
                            // if a bounded queue is full.
                            pixelRecorderBuffer?.run {
                                val pixelBuffer = msg.obj as PixelBuffer
                                put(pixelBuffer)
                                Logu.i("ProduceThread", "===produce frameidx:${pixelBuffer.frameIndex} reverseType:${pixelBuffer.reverseType} bufsize:$size")
                            }
                        }
                        MSG_PRODUCE_CLEAR_DATA -> {
                            Logu.i("ProduceThread", "===pclear bufsize:${pixelRecorderBuffer?.size}")
                            pixelRecorderBuffer?.clear()
                        }
                        MSG_PRODUCE_SNAPSHOT -> {
                            val pixelBuffer = msg.obj as PixelBuffer
                            pixelSnapshotListener?.onSnapshot(pixelBuffer)
                        }
                        else -> throw RuntimeException("Unhandled msg what=" + msg.what)
                    }
                }
            }
            // Setting the flag and notifying under the fence lets startWorker's wait see mReady
            // and return.
            mReady = true
            // 通知那些阻塞到mHandler已设置的等待变为非阻塞状态。
            mReadyFence.notify()
        }

        // 线程消息循环
        Looper.loop()
        // Once quit ends the loop, the flags and handler are reset so that startWorker can launch
        // a new thread and callers stop posting.
        synchronized(mReadyFence) {
            isThreadRuning = false
            mReady = false
            mainHandler = null
        }
    }

    /**
     * 设置共享纹理
     */
    fun setTextureId(id: Int) {
        synchronized(mReadyFence) {
            if (!mReady) {
                return
            }
        }
        mainHandler?.run {
            val msg = obtainMessage(MSG_SET_TEXTURE_ID, id, 0, null)
            sendMessage(msg)
        }
    }

    /**
     * Starts only this worker, not the encoder, which is enough for pixel-queue and snapshot
     * messages.
     */
    fun startSnapshotRecording() {
        startWorker()
    }

    fun stopRecording(interruptType: Int, outFile: File?) {
        Logu.i(TAG, "===stop recording interruptType:$interruptType")
        mainHandler?.run {
            // Stop is queued before quit, so the surfaces are released before the looper ends; the
            // encode thread is stopped straight from the caller's thread, not through the queue.
            sendMessage(obtainMessage(MSG_STOP_RECORDING, interruptType, 0, null))
            sendMessage(obtainMessage(MSG_QUIT))
        }
        encodeThread?.stopRecording(interruptType, outFile)
    }

    /**
     * 更新共享上下文context
     */
    fun updateSharedContext(sharedContext: EGLContext?) {
        // Unlike frameAvailable, this has no readiness check, and the update is dropped only when
        // the handler is null.
        mainHandler?.run {
            val msg = obtainMessage(MSG_UPDATE_SHARED_CONTEXT, sharedContext)
            sendMessage(msg)
        }
    }

}
