/*
 * Callbacks through which the recording threads report events to their owner; ProduceThread calls
 * onDrainRecorderReady after a successful start and onRecordFail on any start failure.
 */
package com.belvotro.davinci.imageprocessor.ui.opengl.recorder

import android.graphics.Bitmap
import java.io.File

interface RecorderListener {
    fun onDrainRecorderReady()

    fun onRecordInterrupted()

    fun onRecordSaveOk(outFile: File)

    fun onRecordFail(throwable: Throwable)

    fun onRecordBitmap(bitmap: Bitmap)

    fun onRecorderRestart()

    fun onMediaRecordInitFail(mr: MediaRecorder, what: Int, extra: Int)
}
