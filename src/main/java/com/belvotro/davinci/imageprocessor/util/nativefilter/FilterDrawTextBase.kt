/*
 * Drives a text-drawing native filter through one fixed sequence: init, setOption, run, read the
 * output image, then release. Subclasses implement init, setOption and both setContent overloads.
 * generateBitmap calls init and setOption itself, and hands each int result to
 * FilterHelper.checkReturnValue before the next step.
 */
package com.belvotro.davinci.imageprocessor.util.nativefilter

import android.content.Context
import android.graphics.Bitmap

abstract class FilterDrawTextBase<Option : FilterDrawTextOption>: FilterBase() {

    /**
     * Returns null when init() fails or any step throws; release() runs whenever init() succeeded,
     * after the output image is read.
     */
    fun generateBitmap(context: Context, option: Option): Bitmap? {
        if (!init()) {
            return null;
        }
        // Anything thrown in these steps is printed and falls through to the null return below.
        try {
            var ret = setOption(option)
            FilterHelper.checkReturnValue(ret, "initOpenGL: FilterDrawText setOption=$ret")
            ret = run()
            FilterHelper.checkReturnValue(ret, "initOpenGL: FilterDrawText run=$ret")
            return getOutputImage(false)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            release()
        }
        return null
    }

    abstract fun init(): Boolean

    abstract fun setOption(option: Option): Int

    abstract fun setContent(content: String): Int

    abstract fun setContent(content: String, box: Int): Int

}
