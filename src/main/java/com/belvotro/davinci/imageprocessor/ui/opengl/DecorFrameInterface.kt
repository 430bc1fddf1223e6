/*
 * Callback for frames taken from a decoration pack: decoded GIF bitmaps with their per-frame draw
 * times, or file paths of PNG frames.
 */
package com.belvotro.davinci.imageprocessor.ui.opengl

import android.graphics.Bitmap
import com.belvotro.davinci.imageprocessor.model.DynamicTypes

interface DecorFrameInterface {
    fun onGifFramesExtracted(type: DynamicTypes, pack:String, frames: List<Bitmap>, drawTimes: List<Int>)

    fun onPngFramesExtracted(type: DynamicTypes, pack: String, framePaths: List<String>)
}
