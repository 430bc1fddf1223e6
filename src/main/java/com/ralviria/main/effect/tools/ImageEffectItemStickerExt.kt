/*
 * Turns a sticker into a selectable, rotatable and scalable layer item from its stored fractional
 * position, size, scale and rotation; any Throwable is logged and gives null.
 */
package com.ralviria.main.effect.tools

import android.content.Context
import com.belvotro.davinci.ucrop.custom.CropRatio
import com.belvotro.dwarf.utils.log.Logger
import com.ralviria.main.effect.models.ImageEffectItemSticker
import com.ralviria.main.effect.models.layer.EffectLayerItem

suspend fun ImageEffectItemSticker.toLayerItem(
    context: Context,
    ratio: CropRatio,
    needScale: Boolean = false,
    needTransform: Boolean = false
): EffectLayerItem? {
    return try {
        val specImage = getStickerBitmap(context)
        // Recentring writes to the sticker's own x and y, so the new position stays on the model
        // after this call.
        if (needScale) {
            // center the sticker on the canvas
            x = (1 - width) / 2f
            // Canvas height is 1 / ratio.value in width units; a ratio.value of 0.5 and a height
            // of 0.4 give y = (2 - 0.4) / 2 = 0.8.
            y = (1 / 1f / ratio.value - height) / 2f
        }
        return EffectLayerItem(
            this,
            specImage,
            widthPercent = width,
            heightPercent = height,
            xPercent = x,
            yPercent = y,
            scaleX = scale,
            scaleY = scale,
            rotation = rotation,
            isSelectable = true,
            isRotatable = true,
            isScalable = true,
        )
    } catch (e: Throwable) {
        Logger.e(e, "ImageEffectItemSticker toDisplayableItem cause..." + e.message)
        null
    }
}
