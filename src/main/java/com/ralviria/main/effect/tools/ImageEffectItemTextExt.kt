/*
 * Renders a text effect to a bitmap and turns it into an editable layer item that shows the size
 * button and hides the delete button. The text's stored box is first resized to the bitmap while
 * its centre is kept, then it is optionally shifted for scale or recentred. The receiver's x, y,
 * width and height are overwritten, and any Throwable is logged and gives null.
 */
package com.ralviria.main.effect.tools

import android.content.Context
import com.belvotro.davinci.ucrop.custom.CropRatio
import com.belvotro.dwarf.utils.log.Logger
import com.ralviria.main.effect.models.layer.EffectLayerItem
import com.ralviria.main.effect.models.text.ImageEffectItemText

suspend fun ImageEffectItemText.toLayerItem(
    context: Context,
    ratio: CropRatio,
    needTransform: Boolean,
    lazyTransform: Boolean = false,
    shouldRestoreScale: Boolean = false,
): EffectLayerItem? {
    return try {
        val specImage = getTextBitmap(context)
        // Pixels become fractions of canvas width at 1080 per width when outputScale is 1, so a
        // 540-pixel-wide bitmap gives 0.5.
        val perWidth = (specImage.width / 1080f / outputScale).toFloat()
        val perHeight = (specImage.height / 1080f / outputScale).toFloat()
        // Moving by half the size change keeps the centre fixed: a width going from 0.4 to 0.5
        // moves x left by 0.05.
        x -= (perWidth - width) / 2f
        y -= (perHeight - height) / 2f
        width = perWidth
        height = perHeight
        if (needTransform) {
            // Shifts the origin by half the growth from scale: a width of 0.5 at scale 2 grows by
            // 0.5, so x gains 0.25.
            val realWidth = width * scale
            val realHeight = height * scale
            val deltaX = realWidth - width
            val deltaY = realHeight - height
            x += deltaX / 2f
            y += deltaY / 2f
        }
        // Recentring replaces every earlier adjustment to x and y.
        if (lazyTransform) {
            // center the text on the canvas
            x = (1 - width) / 2f
            y = (1 / 1f / ratio.value - height) / 2f
        }
        EffectLayerItem(
            this,
            specImage,
            widthPercent = width,
            heightPercent = height,
            xPercent = x,
            yPercent = y,
            scaleX = scale,
            scaleY = scale,
            rotation = rotation,
            opacity = opacity,
            isSelectable = true,
            isDeleteButtonVisible = false,
            isRotatable = true,
            isScalable = true,
            isSizeAdjustButtonVisible = true,
        )
    } catch (e: Throwable) {
        Logger.e(e, "ImageEffectItemText toDisplayableItem cause..." + e.message)
        null
    }
}
