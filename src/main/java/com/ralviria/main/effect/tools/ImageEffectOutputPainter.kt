/*
 * Renders effect layers offscreen into a new ARGB_8888 bitmap on Dispatchers.Default through the
 * shared instance. drawSuspend wraps draw and turns any thrown Exception into a logged null; draw
 * sizes the canvas, then paints layers in list order, each with its own matrix, clip and alpha, so
 * later layers cover earlier ones.
 */
package com.ralviria.main.effect.tools

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import com.belvotro.davinci.ucrop.custom.CropRatio
import com.belvotro.dwarf.utils.log.P
import com.ralviria.main.effect.models.layer.EffectLayerItem
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Draws effect layers into one bitmap, canvasWidth wide and canvasWidth / ratio high, the way
 * [com.ralviria.main.effect.views.EffectLayer] draws each of them on screen.
 */
class ImageEffectOutputPainter private constructor() {

    /**
     * Null when the layers can't be drawn.
     */
    suspend fun drawSuspend(layers: List<EffectLayerItem>, ratio: CropRatio, canvasWidth: Int): Bitmap? =
        withContext(Dispatchers.Default) {
            try {
                draw(layers, ratio, canvasWidth)
            } catch (e: Exception) {
                P.e(e, "ImageEffectOutputPainter draw exception...")
                null
            }
        }

    private fun draw(layers: List<EffectLayerItem>, ratio: CropRatio, canvasWidth: Int): Bitmap {
        // Example: canvasWidth 1080 with ratio.value 0.75 gives 1440; a width or rounded height of
        // 0 makes createBitmap throw, which drawSuspend turns into null.
        val height = (canvasWidth / ratio.value).roundToInt()
        val output = Bitmap.createBitmap(canvasWidth, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(output)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        layers.forEach { item ->
            val matrix = item.matrixWith(canvasWidth.toFloat())
            canvas.save()
            item.getRegionWith(canvasWidth)?.also { region ->
                kotlin.runCatching { canvas.clipPath(region.boundaryPath) }
            }
            // reset clears the previous layer's filter and alpha, and also the anti-alias flag,
            // which is why it is set again.
            paint.reset()
            paint.isAntiAlias = true
            paint.isFilterBitmap = item.isFilterBitmap
            paint.alpha = (item.opacity * 255).roundToInt()
            canvas.drawBitmap(item.content, matrix, paint)
            val filter = item.filter
            val filterOpacity = item.filterOpacity
            if (filter != null && filterOpacity != null) {
                paint.alpha = (filterOpacity * 255).roundToInt()
                canvas.drawBitmap(filter, matrix, paint)
            }
            canvas.restore()
        }
        return output
    }

    /**
     * Fits the content into its box, scales and rotates it about the box center, then moves it to
     * its place; percents are of the canvas width.
     */
    private fun EffectLayerItem.matrixWith(width: Float): Matrix {
        // Both sides scale by the width, so heightPercent 0.25 of a 1000-wide canvas is 250 pixels
        // tall whatever the canvas height.
        val box = RectF(0f, 0f, widthPercent * width, heightPercent * width)
        val centerX = box.centerX()
        val centerY = box.centerY()
        return Matrix().apply {
            // Centers the content on the box, then stretches it to fill the box, possibly changing
            // its aspect: a 100x50 image in a 500x250 box moves to (200,100) and scales 5x about
            // (250,125).
            postTranslate(centerX - content.width / 2f, centerY - content.height / 2f)
            postScale(box.width() / content.width, box.height() / content.height, centerX, centerY)
            postScale(scaleX, scaleY, centerX, centerY)
            postRotate(rotation, centerX, centerY)
            postTranslate(xPercent * width, yPercent * width)
        }
    }

    companion object {
        val instance: ImageEffectOutputPainter by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ImageEffectOutputPainter() }
    }
}
