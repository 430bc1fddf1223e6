/*
 * Feeds a ProduceThread from the GL render loop to write the decor loop to outFile. While
 * unprepared, doWithFrame builds a DrainConfig once and asks the thread to prepare. Once
 * hasPrepared is true, frames are forwarded from the first one with debounceTag 0 onward. Pause
 * and resume only post requests in recordingStatus, which doWithFrame later carries out.
 */
package com.belvotro.davinci.imageprocessor.ui.opengl.recorder

import android.opengl.EGL14

import com.belvotro.davinci.imageprocessor.ui.opengl.cst.FrameConst
import com.belvotro.davinci.imageprocessor.ui.opengl.filter.GlFilter
import com.belvotro.davinci.imageprocessor.ui.opengl.model.DrainConfig
import com.belvotro.davinci.imageprocessor.ui.opengl.model.DrainFrameInfo
import com.belvotro.davinci.imageprocessor.util.Logu

import java.io.File

import javax.microedition.khronos.egl.EGLContext
import javax.microedition.khronos.egl.EGLSurface

class DrainRecorder(
    var outFile: File,
    var produceThread: ProduceThread,
    var mediaRecorderListener: RecorderListener,
) : BaseRecorderInterface {

    companion object {
        private const val TAG = "DrainRecorder"
        private const val RECORDING_OFF = 0
        private const val RECORDING_ON = 1
        private const val RECORDING_RESUMED = 2
        private const val RECORDING_PAUSE = 3
        private const val RECORDING_RESUME = 4
        private const val RECORDING_PAUSED = 5
    }

    private var mRecordWidth = 0
    private var mRecordHeight = 0
    var hasPrepared = false
    /**
     * Volatile, so a change made by startRecord or innerStopRecord on one thread is seen by the
     * others.
     */
    @Volatile
    private var isRecording = false
    /**
     * Holds a RECORDING_ constant; pauseRecord and resumeRecord only write requests here, which
     * doWithFrame turns into ProduceThread calls.
     */
    @Volatile
    private var recordingStatus: Int = 0
    /**
     * Turns true at the first frame with debounceTag 0; no frame is forwarded before that.
     */
    @Volatile
    private var startFromFirstFrame = false
    /**
     * Limits prepareRecord to one call until innerStopRecord resets it.
     */
    private var shouldCallPrepare = true

    /**
     * The width is always 1080 whatever recordWidth is; the height comes from
     * FrameConst.outputMp4Height with the input size and that cap.
     */
    override fun setupRecordSize(recordWidth: Int, recordHeight: Int) {
        val videoMaxWidth = 1080
        val width = videoMaxWidth
        val height = FrameConst.outputMp4Height(recordWidth, recordHeight, videoMaxWidth)
        if (width != mRecordWidth || height != mRecordHeight) {
            mRecordWidth = width
            mRecordHeight = height
        }
        Logu.i(TAG, "===drainr setupRecordSize:($mRecordWidth, $mRecordHeight)")
    }

    override fun getRecordWidth() = mRecordWidth

    override fun getRecordHeight() = mRecordHeight

    override fun hasPrepared() = hasPrepared

    override fun isRecording() = isRecording

    /**
     * Fails unless setupRecordSize gave a positive size and no recording runs; it only sets flags,
     * and encoding starts in doWithFrame.
     */
    override fun startRecord(): Boolean {
        if (!isRecording && mRecordWidth > 0 && mRecordHeight > 0) {
            Logu.i(TAG, "===drainr ---startRecording")
            startFromFirstFrame = false
            isRecording = true
            return true
        }
        return false
    }

    /**
     * Acts only from RECORDING_ON, so a call before the first tag-0 frame (status still OFF) or a
     * second call is ignored.
     */
    override fun pauseRecord() {
        if (isRecording) {
            if (recordingStatus == RECORDING_ON) {
                Logu.i(TAG, "===drainr status changed to paused")
                recordingStatus = RECORDING_PAUSE
            }
        }
    }

    /**
     * Acts only once doWithFrame has settled a pause into RECORDING_PAUSED; a resume while the
     * pause request is still pending is dropped.
     */
    override fun resumeRecord() {
        if (isRecording) {
            if (recordingStatus == RECORDING_PAUSED) {
                Logu.i(TAG, "===drainr status changed to resume")
                recordingStatus = RECORDING_RESUME
            }
        }

    }

    override fun stopRecord() {
        innerStopRecord(1)
    }

    /**
     * Unlike stopRecord, passes no output file and leaves every flag as it is.
     */
    override fun release() {
        produceThread.stopRecording(1, null)
    }

    /**
     * Reason 1 comes from stopRecord and 0 from the automatic stop; the reset makes the next
     * doWithFrame prepare again.
     */
    private fun innerStopRecord(forceStopReason: Int) {
        startFromFirstFrame = false
        isRecording = false
        produceThread.stopRecording(forceStopReason, outFile)
        recordingStatus = RECORDING_OFF
        hasPrepared = false
        shouldCallPrepare = true
    }

    override fun doWithFrame(
        currentContext: EGLContext,
        eglSurface: EGLSurface,
        timestamp: Long,
        startTimestamp: Long,
        debounceTag: Int,
        lastDecorIndex: Int,
        normalFilter: GlFilter,
        textureOutId: Int
    ) {
        if (hasPrepared) {
            // Example: once recording started at tag 0, a frame with debounceTag 0 and
            // lastDecorIndex 3 stops it with reason 0.
            if (startFromFirstFrame && debounceTag < lastDecorIndex) {
                //如果最后一张定格是该tag，但是还没有切换到第一格，立即结束录制
                innerStopRecord(0)
                return
            }
            // Runs for every tag-0 frame, so onRecorderRestart fires each time, not just once.
            if (debounceTag == 0) {
                //从第一格开始录制
                startFromFirstFrame = true
                mediaRecorderListener.onRecorderRestart()
            }
            if (startFromFirstFrame) {
                when (recordingStatus) {
                    // The frame that switches OFF to ON is sent in the same call by the check
                    // below.
                    RECORDING_OFF -> {
                        recordingStatus = RECORDING_ON
                    }
                    RECORDING_RESUMED -> {
                        produceThread.updateSharedContext(EGL14.eglGetCurrentContext())
                        produceThread.resumeRecording()
                        recordingStatus = RECORDING_ON
                    }
                    RECORDING_ON -> {
                    }
                    // The frame that carries out a pause is not sent.
                    RECORDING_PAUSE -> {
                        produceThread.pauseRecording()
                        recordingStatus = RECORDING_PAUSED
                    }
                    RECORDING_RESUME -> {
                        produceThread.resumeRecording()
                        recordingStatus = RECORDING_ON
                    }
                    RECORDING_PAUSED -> {
                    }
                    else -> throw RuntimeException("unknown recording status $recordingStatus")
                }
                if (recordingStatus == RECORDING_ON) {
                    produceThread.frameAvailable(
                        textureOutId,
                        DrainFrameInfo(timestamp, debounceTag, lastDecorIndex)
                    )
                }
            }
        } else if (!hasPrepared && shouldCallPrepare) {
            // Uses EGL14's current context, not the currentContext parameter, so this must run on
            // the thread where the render context is current.
            var config = DrainConfig(
                outFile,
                mRecordWidth,
                mRecordHeight,
                30,
                FrameConst.DEFAULT_BITRATE,
                EGL14.eglGetCurrentContext()
            )
            produceThread.prepareRecord(config)
            this.shouldCallPrepare = false
        }
    }
}
