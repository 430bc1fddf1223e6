/*
 * Captures rendered frames by reading pixels into two GL pixel-pack buffers in turn and passing
 * them to PixelRecorderHandler. setupRecordSize must run with a current GL context; it sizes and
 * allocates both buffers. startRecord or startSnapshotRecord resets the buffer indices and enables
 * the handler. In doWithFrame each read goes into one buffer while the other, filled on the
 * previous call, is mapped and handed on, so delivered pixels trail the read by one captured
 * frame. The frame cribbler decides for each frame whether it passes, is dropped, or resets the
 * timestamp origin.
 */
package com.belvotro.davinci.imageprocessor.ui.opengl.recorder

import android.content.Context
import android.opengl.GLES20
import android.opengl.GLES30

import com.belvotro.davinci.imageprocessor.ui.opengl.cst.FrameConst
import com.belvotro.davinci.imageprocessor.ui.opengl.filter.GlFilter
import com.belvotro.davinci.imageprocessor.util.Logu
import com.belvotro.davinci.imageprocessor.util.OpenGLNativeLib

import java.nio.ByteBuffer
import java.nio.IntBuffer

import javax.microedition.khronos.egl.EGLContext
import javax.microedition.khronos.egl.EGLSurface

class PixelRecorder(
    context : Context,
    produceThread: ProduceThread,
    recorderListener: RecorderListener,
    frameCribbler: FrameCribbleInterface
) : BaseRecorderInterface{


    companion object{
        private const val TAG = "PixelRecorder"
    }

    var pixelRecorderHandler : PixelRecorderHandler = PixelRecorderHandler(context, produceThread, recorderListener, frameCribbler)
    var mRecordWidth = 0
    var mRecordHeight = 0
    /**
     * Bytes per RGBA pixel at GL_UNSIGNED_BYTE.
     */
    private val mPixelStride = 4
    private var mPboIds : IntBuffer = IntBuffer.allocate(2)
    private var mPboSize = 0
    /**
     * mPboIndex receives the current read and mPboNewIndex is mapped. They start as 0 and 1 and
     * always toggle together, so they never point at the same buffer.
     */
    private var mPboIndex = 0
    private var mPboNewIndex = 0
    /**
     * default reset pts starting point
     */
    private var startFromDuration : Long = -1
    @Volatile
    var isFirstFrame = true

    private var mediaFormatMuxer: MediaFormatMuxer? = null
    private var isSnapshot = false

    fun buildMediaFormatRecorder(mediaFormatMuxer: MediaFormatMuxer?) {
        this.mediaFormatMuxer = mediaFormatMuxer
    }

    /**
     * Snapshot mode keeps the exact size, and isSnapshot reflects the last start call. For video,
     * a 720-wide output with height H gives mPboSize = 720*4*H, for example 3,686,400 bytes when H
     * is 1280. Old buffers are deleted before the new ones are generated, and glBufferData with
     * null allocates storage without filling it.
     */
    override fun setupRecordSize(w: Int, h: Int) {
        var tmpW = w
        var tmpH = h
        if (!isSnapshot) {
            if (tmpW < 1080){
                tmpW = 720
            }else {
                tmpW = 1080
            }
            tmpH = FrameConst.outputMp4Height(w, tmpH, tmpW)
        }
        destroyPixelBuffers()
        mRecordWidth = tmpW
        mRecordHeight = tmpH
        mediaFormatMuxer?.setupRecordSize(mRecordWidth, mRecordHeight)

        mPboSize = mRecordWidth * mPixelStride * mRecordHeight

        mPboIds.clear()
        GLES20.glGenBuffers(mPboIds.capacity(), mPboIds)
        GLES20.glBindBuffer(GLES30.GL_PIXEL_PACK_BUFFER, mPboIds.get(0))
        GLES20.glBufferData(GLES30.GL_PIXEL_PACK_BUFFER, mPboSize, null, GLES30.GL_STATIC_READ)
        GLES20.glBindBuffer(GLES30.GL_PIXEL_PACK_BUFFER, mPboIds.get(1))
        GLES20.glBufferData(GLES30.GL_PIXEL_PACK_BUFFER, mPboSize, null, GLES30.GL_STATIC_READ)
        GLES20.glBindBuffer(GLES30.GL_PIXEL_PACK_BUFFER, 0)
    }

    override fun getRecordWidth(): Int {
        return mRecordWidth
    }

    override fun getRecordHeight(): Int {
        return mRecordHeight
    }

    /**
     * Unbinding keeps later pixel reads in this context from landing in a PBO. Each index flips
     * between 0 and 1.
     */
    private fun changeIndexAndUnbindPBO() {
        GLES20.glBindBuffer(GLES30.GL_PIXEL_PACK_BUFFER, 0)
        mPboIndex = (mPboIndex + 1) % 2
        mPboNewIndex = (mPboNewIndex + 1) % 2
    }

    /**
     * Refuses a second start while recording. Otherwise it primes a fresh cycle: the next frame
     * only fills buffer 0, and nothing is delivered for it.
     */
    private fun innerStartRecord(): Boolean {
        if (pixelRecorderHandler.isRecording()) {
            return false
        }
        pixelRecorderHandler.setRecording(true)
        isFirstFrame = true
        mPboIndex = 0
        mPboNewIndex = 1
        mediaFormatMuxer?.init()
        pixelRecorderHandler.doEnableCribbleRecorder()
        return true
    }

    override fun release() {
        destroyPixelBuffers()
    }

    private fun destroyPixelBuffers() {
        GLES20.glDeleteBuffers(mPboIds.capacity(), mPboIds)
    }

    override fun startRecord() : Boolean{
        var result = innerStartRecord()
        if (result) {
            isSnapshot = false
            pixelRecorderHandler.startRecording(true)
        }
        return result
    }

    override fun pauseRecord() {
    }

    /**
     * Only clears the handler's flag; the pixel buffers stay allocated until release or the next
     * setupRecordSize.
     */
    override fun stopRecord() {
        pixelRecorderHandler.setRecording(false)
    }

    override fun resumeRecord() {
    }

    override fun isRecording(): Boolean {
        // Both the handler flag and the cribbler must be on.
        return pixelRecorderHandler.isRecording() && pixelRecorderHandler.getFrameCribbler().isEnable()
    }

    override fun hasPrepared(): Boolean {
        return true
    }

    override fun doWithFrame(
        eglContext: EGLContext,
        eglSurface: EGLSurface,
        previousTimestamp: Long,
        duration: Long,
        frameIndex: Int,
        lastFrame: Int,
        normalFilter: GlFilter,
        textureId: Int
    ) {
        Logu.i(TAG, "===doWithFrame start [${pixelRecorderHandler}.isRecording] frameIndex:$frameIndex lastframe:$lastFrame")
        // No buffer holds earlier pixels yet, so this frame is only read into buffer mPboIndex and
        // the indices swap.
        if (isFirstFrame) {
            Logu.i(TAG, "firstframe duration:$previousTimestamp enable:${pixelRecorderHandler.getFrameCribbler().isEnable()} frameIndex:$frameIndex lastframe:$lastFrame")
            GLES20.glBindBuffer(GLES30.GL_PIXEL_PACK_BUFFER, mPboIds.get(mPboIndex))
            try {
                OpenGLNativeLib.glReadPixel(0, 0, mRecordWidth, mRecordHeight, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE)
            } catch (e: Exception) {
                Logu.e(TAG, "OpenGLNativeLib.glReadPixel error on first frame")
            }
            isFirstFrame = false
            changeIndexAndUnbindPBO()
            return
        }
        val reverseType = pixelRecorderHandler.getFrameCribbler().pass(previousTimestamp, duration, frameIndex, lastFrame)
        // 1 resets the pts starting point, 2-4 pass as they are, anything else is dropped
        when (reverseType){
            1 -> {
                startFromDuration = previousTimestamp
            }
            2, 3, 4 -> {
            }
            else -> return
        }

        GLES20.glBindBuffer(GLES30.GL_PIXEL_PACK_BUFFER, mPboIds.get(mPboIndex))
        try {
            OpenGLNativeLib.glReadPixel(0, 0, mRecordWidth, mRecordHeight, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE)
        } catch (e: Exception) {
            Logu.e(TAG, "OpenGLNativeLib.glReadPixel error on other frame")
        }
        Logu.i(TAG, "hole out duration:$previousTimestamp frameIndex:$frameIndex startFromDuration:$startFromDuration reverseType:$reverseType")
        // The mapped ByteBuffer is valid only until glUnmapBuffer, so onRecordPixel must finish
        // with it or copy it before returning.
        GLES20.glBindBuffer(GLES30.GL_PIXEL_PACK_BUFFER, mPboIds.get(mPboNewIndex))
        val byteBuffer = GLES30.glMapBufferRange(GLES30.GL_PIXEL_PACK_BUFFER,
            0,
            mPboSize,
            GLES30.GL_MAP_READ_BIT) as ByteBuffer

        pixelRecorderHandler.onRecordPixel(byteBuffer, mRecordWidth, mRecordHeight, mPixelStride, startFromDuration, previousTimestamp, frameIndex, lastFrame, reverseType)

        GLES30.glUnmapBuffer(GLES30.GL_PIXEL_PACK_BUFFER)

        changeIndexAndUnbindPBO()
    }

    /**
     * Sets isSnapshot, so a later setupRecordSize keeps the exact width and height.
     */
    fun startSnapshotRecord() {
        var result = innerStartRecord()
        if (result) {
            isSnapshot = true
            pixelRecorderHandler.startRecording(false)
        }
    }
}
