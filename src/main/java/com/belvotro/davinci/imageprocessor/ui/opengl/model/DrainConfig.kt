package com.belvotro.davinci.imageprocessor.ui.opengl.model

import android.opengl.EGLContext

import java.io.File

/**
 * Encoder configuration.
 *
 *
 * Object is immutable, which means we can safely pass it between threads without explicit
 * synchronization (and don't need to worry about it getting tweaked out from under us).
 */

/**
 * Configures encoder parameters.
 *
 * @param path Output file.
 * @param width Output MP4 file dimensions.
 * @param height Output MP4 file dimensions.
 * @param bitRate Target bit rate.
 * @param eglContext EGL context shared with the encoder.
 */
data class DrainConfig(
    val path: File,
    val width: Int,
    val height: Int,
    val fps: Int,
    val bitRate: Int,
    val eglContext: EGLContext,
) {
    /**
     * Overrides the data-class default so a single log line shows size, frame rate, bit rate,
     * output file and the shared context.
     */
    override fun toString(): String {
        return "EncoderConfig: ${width}x${height} fps:$fps @${bitRate} to '$path' ctxt=$eglContext"
    }
}
