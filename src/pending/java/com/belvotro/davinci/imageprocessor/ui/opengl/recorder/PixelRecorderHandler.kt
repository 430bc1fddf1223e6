/*
 * Moves captured pixel frames from a producer thread either into JPEG files in a cache folder or
 * into bitmaps delivered to a RecorderListener. onRecordPixel copies each frame into a pooled byte
 * array, wraps it in a PixelBuffer and posts it to produceThread's main handler while isRecording
 * is true. In export mode, startRecording restarts MyConsumeThread, which drains
 * produceThread.pixelRecorderBuffer, converts each frame and returns its array to the pool.
 * Otherwise, a PixelSnapshotListener converts a snapshot straight to an ARGB_8888 bitmap and then
 * clears isRecording. The pool and the scratch int array are shared by these paths.
 */
package com.belvotro.davinci.imageprocessor.ui.opengl.recorder

import android.content.Context
import android.graphics.Bitmap
import com.belvotro.davinci.R
import com.belvotro.davinci.imageprocessor.ui.opengl.model.PixelBuffer
import com.belvotro.davinci.imageprocessor.ui.opengl.util.MiscUtil
import com.belvotro.davinci.imageprocessor.ui.opengl.util.StreamUtils
import com.belvotro.davinci.imageprocessor.util.Logu
import java.io.File
import java.nio.ByteBuffer
import java.util.Collections
import java.util.Date

class PixelRecorderHandler(
    var context: Context,
    var produceThread: ProduceThread,
    var recorderListener: RecorderListener,
    var frameCribbler: FrameCribbleInterface
) {
    companion object {
        private const val TAG = "PixelRecorderHandler"
    }

    /**
     * Written by the consumer thread and the snapshot listener, and read in doSendRecordedFrame;
     * being volatile makes each write visible to the other threads.
     */
    @Volatile
    var isRecording = false

    private var consumeThread: MyConsumeThread? = null
    /**
     * Set by startRecording. It picks both the message code in doSendRecordedFrame and the output
     * of consumeFrame. A consume run that ends without conversion, or that was stopped, resets it
     * to false.
     */
    private var shouldConvertMp4AndDownload = false
    /**
     * Scratch array that makeBitmapFromPixelData reuses across frames. Bitmap.createBitmap copies
     * the ints, so overwriting them later leaves earlier bitmaps intact.
     */
    private var mFirPixelData: IntArray? = null
    /**
     * Pool of frame byte arrays. It is filled by the consumer thread and drained by
     * getPixelBuffer, hence the synchronized list. It is emptied when a run ends.
     */
    private val mFirReusableBuffers: MutableList<ByteArray> =
        Collections.synchronizedList(ArrayList())
    /**
     * Set when recording starts; the consumer's finally block logs the time elapsed since then.
     */
    private var startDownTime: Long = 0

    /**
     * Nothing is posted if the producer has no main handler yet.
     */
    private fun doSendClearRecordData() {
        produceThread.mainHandler?.let {
            it.sendMessage(it.obtainMessage(203))
        }
    }

    /**
     * A frame that arrives while isRecording is false is dropped, and its array is not returned to
     * the pool.
     */
    private fun doSendRecordedFrame(buffer: PixelBuffer) {
        if (isRecording) {
            // 202: frame for the mp4 export, 204: frame only for display
            val messageWhat = if (shouldConvertMp4AndDownload) {
                202
            } else {
                204
            }
            produceThread.mainHandler?.let {
                it.sendMessage(it.obtainMessage(messageWhat, buffer))
            }

        }
    }

    /**
     * Reuses the oldest pooled array first and only allocates when the pool is empty.
     */
    private fun getPixelBuffer(size: Int): ByteArray = if (mFirReusableBuffers.isEmpty()) {
        ByteArray(size)
    } else {
        mFirReusableBuffers.removeAt(0)
    }

    /**
     * StreamUtils packs the strided bytes into width*height ints, and the bitmap is built from
     * them. For example, a 720x1280 frame needs 921,600 ints: a cached array of another length is
     * replaced, while one of the same length is simply overwritten.
     */
    private fun makeBitmapFromPixelData(
        buffer: PixelBuffer,
        config: Bitmap.Config
    ): Bitmap {
        val pixelData = buffer.data
        // Here we have pixel data with stride,
        // remove stride by bitmap and  ConvARGB change pixel layout
        val width = buffer.width
        val height = buffer.height
        val pixelStride = buffer.pixelStride
        val dataSize = width * height
        // Reallocates only when the pixel count changes; the null case is handled just below.
        mFirPixelData.apply {
            if (this != null && dataSize != this.size) {
                mFirPixelData = IntArray(dataSize)
            }
        }
        if (null == mFirPixelData) {
            mFirPixelData = IntArray(dataSize)
        }
        StreamUtils.imagePixelDataConvARGB(
            mFirPixelData,
            pixelData,
            width,
            height,
            pixelStride
        )
        val wholeBitmap = Bitmap.createBitmap(mFirPixelData!!, width, height, config)
        return wholeBitmap
    }

    /**
     * Runs until closeThread, an interrupt, a type-4 frame or an exception ends it. take() waits
     * whenever the queue is empty.
     */
    inner class MyConsumeThread: Thread() {
        var stopThread = false

        override fun run() {
            val cacheDir = MiscUtil.prepareBitmapCacheDir(context)
            val buffers = produceThread.pixelRecorderBuffer
            var frameIndex = 0
            try {
                // The queue is read once. If the producer has none, the loop never runs, but the
                // finally block still does.
                while (!stopThread && null != buffers) {
                    val pixelBuffer = buffers.take()
                    if (pixelBuffer.reverseType == 1) {
                        // frames of type 1 are skipped
                        continue
                    }
                    if (pixelBuffer.reverseType == 4) {
                        // type 4 ends the consumption
                        break
                    }
                    // Counts only consumed frames, so skipped type-1 frames do not advance it.
                    ++frameIndex
                    consumeFrame(pixelBuffer, cacheDir, frameIndex)
                }
            } catch (e: Exception) {
                Logu.e(TAG, "===picsav consume error $e")
            } finally {
                Logu.i(
                    TAG,
                    "===picsav save to local used:" + (System.currentTimeMillis() - startDownTime)
                )
                // Leftover frames and pooled arrays are discarded, so the next run starts empty.
                buffers?.apply {
                    this.clear()
                }
                mFirReusableBuffers.clear()
                isRecording = false
                // The mp4 step is taken only when the run ended by itself (type-4 frame, no queue
                // or an error) with conversion on.
                if (!stopThread && shouldConvertMp4AndDownload) {
                    Logu.i(TAG, "===picsav start gen mp4")
                    val cacheDir = MiscUtil.prepareMp4CacheDir(context)
                    /* out mp4 file name by current time */
                    val mp4File = File(
                        cacheDir,
                        (context.resources.getString(R.string.export_by_ffmpeg) + "_" + System.currentTimeMillis()) + ".mp4"
                    )

                } else {
                    // stopThread is true only after stopConsumeThread, so here the listener learns
                    // that the run was cut short.
                    if (stopThread) {
                        recorderListener.onRecordInterrupted()
                    }
                    shouldConvertMp4AndDownload = false
                }

            }
        }

        /**
         * The file name uses the frame's own index and duration. The frameIndex parameter is the
         * consumer's count and appears only in the log.
         */
        private fun consumeFrame(
            pixelBuffer: PixelBuffer,
            cacheDir: File,
            frameIndex: Int
        ) {
            val timebegin = Date().time
            //save
            val picFileName = "${pixelBuffer.frameIndex}.${pixelBuffer.duration}.jpg"
            Logu.i(
                TAG,
                "===consume usetime:[" + (Date().time - timebegin) + "] consumedNum:"
                        + frameIndex + " reverseType:" + pixelBuffer.reverseType
                        + " bufsize:" + produceThread.pixelRecorderBuffer?.size
            )
            // The array goes back to the pool for onRecordPixel to reuse once it is converted.
            if (shouldConvertMp4AndDownload) {
                val jpgBitmap = makeBitmapFromPixelData(pixelBuffer, Bitmap.Config.RGB_565)
                //复用buffer
                mFirReusableBuffers.add(pixelBuffer.data)
                // The array can be pooled before saving because the bitmap already holds its own
                // copy of the pixels.
                MiscUtil.saveBitmap(context, cacheDir, jpgBitmap, picFileName)
            } else {
                val bitmap = makeBitmapFromPixelData(pixelBuffer, Bitmap.Config.ARGB_8888)
                recorderListener.onRecordBitmap(bitmap)
            }
        }

        /**
         * Only raises the flag; stopConsumeThread follows with interrupt(), so a thread blocked in
         * take() also exits.
         */
        @Synchronized
        fun closeThread() {
            Logu.e(TAG, "===stop consume thread")
            stopThread = true
        }
    }

    /**
     * Stopping and joining first ensures that at most one consumer started here is running.
     */
    private fun restartConsumeThread() {
        stopConsumeThread()
        startConsumeThread()
    }

    private fun startConsumeThread() {
        // The reference is cleared only by stopConsumeThread, so a consumer that finished on its
        // own still blocks a new start.
        if (consumeThread != null) {
            return
        }
        consumeThread = MyConsumeThread()
        consumeThread!!.start()
    }

    /**
     * Blocks the caller until the consumer's finally block has run, including any
     * onRecordInterrupted callback.
     */
    private fun stopConsumeThread() {
        consumeThread ?: return
        consumeThread!!.closeThread()
        consumeThread!!.interrupt()
        try {
            consumeThread!!.join()
        } catch (e: InterruptedException) {
            Logu.i(TAG, "===stop consume $e")
            e.printStackTrace()
        }

        consumeThread = null
    }

    fun doEnableCribbleRecorder() {
        recorderListener.onRecorderRestart()
        frameCribbler.enable(true)
        doSendClearRecordData()
    }

    /**
     * Any exception is printed and the frame dropped, so a bad frame never reaches the handler.
     */
    fun onRecordPixel(
        imageBuffer: ByteBuffer,
        width: Int,
        height: Int,
        pixelStride: Int,
        frameIndex: Long,
        timmillis: Long,
        reverseType: Int,
        reverseFromProgress: Int,
        reverseToProgress: Int
    ) {
        try {
            val tmptime = Date().time
            // Treats pixelStride as bytes per pixel with no row padding; for example, 720 x 4 x
            // 1280 = 3,686,400 bytes.
            val readedBuf = getPixelBuffer(width * pixelStride * height)
            // ByteBuffer.get(array) fills the whole array and throws BufferUnderflowException if
            // fewer bytes remain; the catch below absorbs that.
            imageBuffer[readedBuf]
            // Resets position and limit so the producer can refill the same buffer; the bytes
            // themselves are left in place.
            imageBuffer.clear()
            Logu.i(TAG, "===pixelread from buffer time used:" + (Date().time - tmptime))
            doSendRecordedFrame(
                PixelBuffer(readedBuf, width, height, pixelStride, frameIndex, timmillis, reverseType, reverseFromProgress, reverseToProgress)
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * The log shows the previous mode, because the field is overwritten only after
     * startSnapshotRecording.
     */
    fun startRecording(shouldConvertMp4AndDownload: Boolean) {
        Logu.i(
            TAG,
            "===startRecording shouldDownload:${this.shouldConvertMp4AndDownload} isRecording:$isRecording"
        )
        startDownTime = System.currentTimeMillis()
        produceThread.startSnapshotRecording()

        this.shouldConvertMp4AndDownload = shouldConvertMp4AndDownload
        if (this.shouldConvertMp4AndDownload) {
            //需要制作mp4，要开始消费者线程
            restartConsumeThread()
        } else {
            //无mp4,无需消费者线程
            produceThread.pixelSnapshotListener = object : PixelSnapshotListener {
                // Runs on whichever thread the producer calls it from. It converts synchronously,
                // then empties the pool and ends recording.
                override fun onSnapshot(buf: PixelBuffer) {
                    Logu.i(TAG, "===vvv5 onSnapshot make bitmap revertType:" + buf.reverseType)
                    val pickedBitmap = makeBitmapFromPixelData(buf, Bitmap.Config.ARGB_8888)
                    recorderListener.onRecordBitmap(pickedBitmap)
                    mFirReusableBuffers.clear()
                    isRecording = false
                }
            }
        }
    }



}
