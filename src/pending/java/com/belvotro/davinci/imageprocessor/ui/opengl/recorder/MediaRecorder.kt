/*
 * Records rendered GL frames into an MPEG-4 file through android.media.MediaRecorder, which is fed
 * by a persistent input surface. initMediacodecRecorder has to run first: it creates that surface,
 * wraps it in an EGL window surface and builds the recorder. setupRecordSize snaps the width,
 * enters a trying mode and posts a delayed main-looper message that starts a trial recording.
 * doWithFrame draws into the recorder surface only while trying, or after a non-trial restart from
 * frame 1. Completion and errors go to RecorderListener, and failures during a trial are routed to
 * onMediaRecordInitFail.
 */
package com.belvotro.davinci.imageprocessor.ui.opengl.recorder

import android.media.MediaCodec
import android.opengl.GLES20
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.Surface

import com.belvotro.davinci.imageprocessor.ui.opengl.cst.FrameConst
import com.belvotro.davinci.imageprocessor.ui.opengl.filter.GlFilter
import com.belvotro.davinci.imageprocessor.util.Logu

import java.io.File
import java.io.IOException

import javax.microedition.khronos.egl.EGL10
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.egl.EGLContext
import javax.microedition.khronos.egl.EGLDisplay
import javax.microedition.khronos.egl.EGLSurface

class MediaRecorder(var outFile: File, var mediaRecorderListener: RecorderListener) : BaseRecorderInterface{

    companion object{
        private const val TAG = "MediaRecorder"
        /**
         * These message codes are handled by mRecordTryHandler: the first starts a trial recording
         * and the second ends trying mode.
         */
        private const val MSG_CAN_TRY_RECORD = 0x15f
        private const val MSG_STOP_TRY = 0x160
        private const val CAN_TRY_RECORD_DELAY_TIME_IN_MS = 100L
        private const val STOP_TRY_DELAY_TIME_IN_MS = 100L
        /**
         * A trial stops on the first doWithFrame call after this many frames have been drawn, so
         * with 1 exactly one frame reaches the encoder.
         */
        private const val MAX_TRY_RECORD_FRAME_COUNT = 1
    }

    private var mMediaRecorder : android.media.MediaRecorder ?= null

    private var mRecorderSurface : Surface? = null

    private var mRecordHeight = 0
    private var mRecordWidth = 0

    private var mRecordSurfaceMedia: EGLSurface? = null

    /**
     * Counts errors whose extra is -1007 and is reset by any info callback, so init failure is
     * reported only when two of them arrive with no info event in between.
     */
    private var errorMinus1007TriggeredCount = 0

    /**
     * Written on the main-looper handler path and read by isRecording and stopRecord, so it is
     * volatile to stay visible across threads.
     */
    @Volatile
    private var recording = false
    /**
     * This is true from setupRecordSize until MSG_STOP_TRY is handled, and startRecord clears it.
     * While it is set, listener callbacks for save and plain failure are suppressed.
     */
    private var isTrying = false
    /**
     * Set when frame 1 arrives outside a trial, and cleared by stopRecord and innerStartRecord.
     * Non-trial frames are drawn only while it holds.
     */
    private var startFromFirstFrame = false
    private var tryRecordFrameCount = 0
    override fun hasPrepared(): Boolean {
        return true
    }

    /**
     * Applies settings in the order MediaRecorder's state machine needs: source before output
     * format, and format before encoder and bitrate. The video size is set later in
     * innerStartRecord, just before prepare. Nothing happens for a null recorder.
     */
    private fun initRecorder(recorder : android.media.MediaRecorder?,
                             outputFile: File,
                             surface: Surface,
                             errorListener: android.media.MediaRecorder.OnErrorListener,
                             infoListener: android.media.MediaRecorder.OnInfoListener) {
        if (recorder != null) {
            recorder.setOnInfoListener(infoListener)
            recorder.setOnErrorListener(errorListener)
            recorder.setVideoSource(android.media.MediaRecorder.VideoSource.SURFACE)
            recorder.setInputSurface(surface)
            recorder.setOutputFormat(android.media.MediaRecorder.OutputFormat.MPEG_4)
            recorder.setVideoEncoder(android.media.MediaRecorder.VideoEncoder.DEFAULT)
            recorder.setVideoEncodingBitRate(FrameConst.DEFAULT_BITRATE)
            recorder.setVideoFrameRate(30)
            recorder.setOrientationHint(0)
            recorder.setOutputFile(outputFile.path)
        }
    }

    /**
     * The width snaps to 720 below 1080 and to 1080 otherwise, so 900 becomes 720 and 1920 becomes
     * 1080. The height comes from FrameConst.outputMp4Height. Removing pending messages collapses
     * repeated calls into one trial, started 100 ms after the last call.
     */
    override fun setupRecordSize(w: Int, h: Int) {
        var tmpWidth = w
        if (tmpWidth < 1080){
            tmpWidth = 720
        }else {
            tmpWidth = 1080
        }
        var tmpHeight = FrameConst.outputMp4Height(w, h, tmpWidth)
        if (tmpWidth != mRecordWidth || tmpHeight != mRecordHeight) {
            mRecordWidth = tmpWidth
            mRecordHeight = tmpHeight
        }
        isTrying = true
        mRecordTryHandler.removeMessages(MSG_CAN_TRY_RECORD)
        var msg = mRecordTryHandler.obtainMessage(MSG_CAN_TRY_RECORD)
        mRecordTryHandler.sendMessageDelayed(msg, CAN_TRY_RECORD_DELAY_TIME_IN_MS)
        Logu.i(TAG, "===recorda setupRecordSize:($mRecordWidth, $mRecordHeight)")
    }

    /**
     * Runs on the main looper, so trial starts and the clearing of isTrying happen there rather
     * than on the GL thread.
     */
    private var mRecordTryHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            when(msg.what) {
                MSG_CAN_TRY_RECORD -> {
                    tryStartRecord()
                }

                MSG_STOP_TRY -> {
                    Logu.i(TAG, "===recorda ---isTrying set false")
                    isTrying = false
                }
            }
        }
    }

    private fun tryStartRecord() {
        Logu.i(TAG, "===shouldtry try record isTrying :($isTrying)")
        innerStartRecord()
    }

    /**
     * Returns true even when no recorder exists. On a prepare failure it resets the recorder to
     * its initial state, so a later start can configure it again.
     */
    private fun innerPrepare() : Boolean {
        try {
            if (mMediaRecorder != null) {
                mMediaRecorder!!.prepare()
            }
            return true
        } catch ( e : Exception){
            Logu.e(TAG, "===recorda prepare error", e)
            resetRecorder()
        }
        return false
    }

    private fun resetRecorder() {
        try {
            mMediaRecorder?.reset()
        } catch ( e : RuntimeException){
            Logu.e(TAG, "===recorda reset failed",e)
        }
    }

    /**
     * Starts only when not already recording, the persistent surface exists and both sizes are
     * positive. It then configures, sets the size, prepares and starts, and sets recording only
     * after start succeeds.
     */
    private fun innerStartRecord() : Boolean {
        if (!recording && mRecorderSurface != null && mRecordWidth > 0 && mRecordHeight > 0)  {
            try {
                Logu.i(TAG, "===recorda ---startRecording")
                startFromFirstFrame = false
                initRecorder(mMediaRecorder, outFile, mRecorderSurface!!, android.media.MediaRecorder.OnErrorListener { mr, what, extra ->
                    Logu.e(TAG, "===recorda 2mediaRecorder error what:$what extra:$extra isTry:$isTrying triggercount:$errorMinus1007TriggeredCount")
                    // Stopping first marks the recorder idle and resets it before anything is
                    // reported to the listener.
                    stopRecord()
                    //尝试中的超大分辨率录制异常
                    if (isTrying && what==100 && extra==2) {
                        mediaRecorderListener.onMediaRecordInitFail(this, what, extra)

                    }else {

                        // With the counter at 0, the first -1007 only raises it to 1. A second one
                        // before any info event raises it to 2, which exceeds 1 and reports init
                        // failure.
                        if (extra == -1007) {
                            errorMinus1007TriggeredCount++
                        }
                        if (!isTrying) {
                            mediaRecorderListener.onRecordFail(Error(what.toString() + " " + extra))
                        }
                        if (errorMinus1007TriggeredCount>1) {
                            mediaRecorderListener.onMediaRecordInitFail(this, what, extra)
                        }
                    }
                    // Trying mode ends 100 ms later whichever branch ran, so frames and callbacks
                    // arriving in that window are still treated as part of the trial.
                    mRecordTryHandler.sendMessageDelayed(mRecordTryHandler.obtainMessage(MSG_STOP_TRY), STOP_TRY_DELAY_TIME_IN_MS)
                }, android.media.MediaRecorder.OnInfoListener { mr, what, extra ->
                    Logu.e(TAG, "===recorda 2gen mp4 ok")
                    // Any info event counts as a finished file. It is reported only outside a
                    // trial, and it clears the -1007 counter.
                    if (!isTrying) {
                        mediaRecorderListener.onRecordSaveOk(outFile)
                    }
                    errorMinus1007TriggeredCount = 0
                })
                // setVideoSize must come after initRecorder has set the output format and before
                // prepare.
                mMediaRecorder?.let {
                    it.setVideoSize(mRecordWidth, mRecordHeight)
                    if (innerPrepare()) {
                        Logu.i(TAG, "===recorda ---recorder start surface is valid:" + mRecorderSurface!!.isValid)
                        it.start()
                        recording = true
                    } else {
                        return false
                    }
                }
                return true
            } catch ( e : IllegalStateException){
                Logu.e(TAG, "===recorda  start error " +  e)
                resetRecorder()
                recording = false
            }
        }else {
            return false
        }

        return false
    }

    /**
     * Must run before any start attempt, because innerStartRecord needs mRecorderSurface.
     * setInputSurface accepts only a surface from MediaCodec.createPersistentInputSurface, and the
     * EGL window surface lets GL render straight into the encoder input.
     */
    fun initMediacodecRecorder(egl: EGL10, display: EGLDisplay, config : EGLConfig) {
        mRecorderSurface = MediaCodec.createPersistentInputSurface()
        mRecordSurfaceMedia =
            egl.eglCreateWindowSurface(display, config, mRecorderSurface, null)
        try {
            mMediaRecorder = android.media.MediaRecorder()
        } catch (e: IOException) {
            Logu.e(TAG, "createRecorder error")
            mediaRecorderListener.onMediaRecordInitFail(this, 0,0)
            e.printStackTrace()
        }
    }

    /**
     * Destroys only the EGL wrapper; the Surface itself is released in release.
     */
    fun releaseSurface(egl: EGL10, display: EGLDisplay) {
        egl.eglDestroySurface(display, mRecordSurfaceMedia)
    }

    /**
     * A trial stops once tryRecordFrameCount reaches 1. So the first trying call draws a frame,
     * and the next call stops and schedules MSG_STOP_TRY. Outside a trial, recording runs from
     * frame 1 until frameIndex drops below lastFrame, which happens when indices wrap.
     */
    override fun doWithFrame(
        eglContext: EGLContext,
        eglSurface: EGLSurface,
        realDuration: Long,
        lastRealDuration: Long,
        frameIndex: Int,
        lastFrame: Int,
        normalFilter: GlFilter,
        textureId: Int
    ) {
        if (isTrying && tryRecordFrameCount >= MAX_TRY_RECORD_FRAME_COUNT
            || !isTrying && startFromFirstFrame && frameIndex < lastFrame) {
            stopRecord()
            mRecordTryHandler.sendMessageDelayed(mRecordTryHandler.obtainMessage(MSG_STOP_TRY), STOP_TRY_DELAY_TIME_IN_MS)
            return
        }
        //从第一帧开始重新录制
        if (!isTrying && frameIndex == 1) {
            startFromFirstFrame = true
            mediaRecorderListener.onRecorderRestart()
        }
        if (isTrying || startFromFirstFrame) {
            tryRecordFrameCount ++
            Logu.d(TAG, "===recorda do tryRecordFrameCount:$tryRecordFrameCount frameIndex:$frameIndex lastIndex:$lastFrame")
            var egl = EGLContext.getEGL() as EGL10
            var display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY)
            // Makes the recorder surface current, sets the viewport to the record size and draws
            // without blending. The swap then submits the frame to the encoder, after which the
            // caller's surface is restored so later rendering goes back to it.
            egl.eglMakeCurrent(display, mRecordSurfaceMedia, mRecordSurfaceMedia, eglContext)
            GLES20.glViewport(0, 0, mRecordWidth, mRecordHeight)
            GLES20.glDisable(GLES20.GL_BLEND)
            normalFilter.draw(textureId, null)
            egl.eglSwapBuffers(display, mRecordSurfaceMedia)
            egl.eglMakeCurrent(display, eglSurface, eglSurface, eglContext)
        }
    }

    /**
     * stop throws RuntimeException when the recorder is not recording, so both calls swallow it
     * and the persistent surface is still released.
     */
    override fun release() {
        mMediaRecorder?.let {
            try {
                it.stop()
            } catch ( e : RuntimeException){
            }
            try {
                it.release()
            } catch ( e : RuntimeException){
            }
        }

        if (mRecorderSurface != null) {
            mRecorderSurface!!.release()
        }
    }

    override fun getRecordWidth(): Int {
        return mRecordWidth
    }

    override fun getRecordHeight(): Int {
        return mRecordHeight
    }

    override fun resumeRecord() {
    }

    /**
     * A user-initiated start clears isTrying, so save and failure callbacks reach the listener.
     */
    override fun startRecord() : Boolean{
        if (!recording) {
            isTrying = false
            return innerStartRecord()
        }
        return false
    }

    override fun pauseRecord() {
    }

    /**
     * Clears the frame counter and restart flag even when idle. reset returns the recorder to its
     * initial state, so the next start reconfigures it fully.
     */
    override fun stopRecord() {
        startFromFirstFrame = false
        tryRecordFrameCount = 0
        if (recording) {
            recording = false
            if (mMediaRecorder != null) {
                Logu.i(TAG, "===recorda ---stopRecording isTry:$isTrying isRecording:$recording")
                try {
                    mMediaRecorder!!.reset()
                } catch ( e : RuntimeException){
                    Logu.e(TAG, "===recorda reset failed",e)
                }
            }
        }
    }

    override fun isRecording(): Boolean {
        return recording
    }
}
