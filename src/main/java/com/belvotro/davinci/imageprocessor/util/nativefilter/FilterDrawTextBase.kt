package com.belvotro.davinci.imageprocessor.util.nativefilter

import android.content.Context
import android.graphics.Bitmap

abstract class FilterDrawTextBase<Option : FilterDrawTextOption>: FilterBase() {

    /**
     * Returns null when init() fails or any step throws; release() is reached only when every
     * earlier step succeeded, and runs after the output image is read.
     */
    fun generateBitmap(context: Context, option: Option): Bitmap? {
        if (!init()) {
            return null;
        }
        try {
            var ret = setOption(option)
            FilterHelper.checkReturnValue(ret, "initOpenGL: FilterDrawText setOption=$ret")
            ret = run()
            FilterHelper.checkReturnValue(ret, "initOpenGL: FilterDrawText run=$ret")
            val outputImage = getOutputImage(false)
            release()
            return outputImage
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    abstract fun init(): Boolean

    abstract fun setOption(option: Option): Int

    abstract fun setContent(content: String): Int

    abstract fun setContent(content: String, box: Int): Int

}
