/*
 * Declares the recorder life cycle a GL renderer drives: size setup, start, pause, resume, stop
 * and release, plus doWithFrame, which receives the EGL context and surface, timestamps, decor
 * indices, a filter and the output texture id.
 */
package com.belvotro.davinci.imageprocessor.ui.opengl.recorder

import com.belvotro.davinci.imageprocessor.ui.opengl.filter.GlFilter

import javax.microedition.khronos.egl.EGLContext
import javax.microedition.khronos.egl.EGLSurface

interface BaseRecorderInterface {
    fun setupRecordSize(recordWidth: Int, recordHeight: Int)
    fun getRecordWidth(): Int
    fun getRecordHeight(): Int
    fun hasPrepared(): Boolean
    fun isRecording(): Boolean
    fun startRecord(): Boolean
    fun pauseRecord()
    fun resumeRecord()
    fun stopRecord()
    fun release()
    fun doWithFrame(
        currentContext: EGLContext,
        eglSurface: EGLSurface,
        timestamp: Long,
        startTimestamp: Long,
        debounceTag: Int,
        lastDecorIndex: Int,
        normalFilter: GlFilter,
        textureOutId: Int
    )
}
