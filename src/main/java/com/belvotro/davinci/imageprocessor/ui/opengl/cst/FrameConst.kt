/*
 * Output settings for video encoding (bitrate, frame rate, widths, width/height ratio) and a
 * helper that scales a height to a chosen output width.
 */
package com.belvotro.davinci.imageprocessor.ui.opengl.cst

import com.ralviria.main.util.DensityUtils

object FrameConst {

    val DEFAULT_BITRATE: Int = 4 * 1000 * 1000
    const val DEFAULT_FPS: Int = 30
    const val OUTPUT_WIDTH_1080 = 1080
    const val OUTPUT_WIDTH_720 = 720
    const val DEFAULT_MP4_WHRATIO = 0.5625f

    /**
     * Keeps the source aspect ratio and makes the result even through div(2) * 2; for example,
     * 1080x1920 at output width 720 gives 1280.
     */
    fun outputMp4Height(width:Int, height:Int, outputWidth: Int):Int{
        val ratio = height*1.0f/width
        return DensityUtils.roundToInt(outputWidth * ratio).div(2) * 2
    }
}
