/*
 * Turns a border into a layer item with width 1 and height 1 / ratio.value, both measured in
 * canvas widths; any exception is logged and gives null.
 */
package com.ralviria.main.effect.tools

import android.content.Context
import com.belvotro.davinci.ucrop.custom.CropRatio
import com.belvotro.dwarf.utils.log.Logger
import com.ralviria.main.effect.models.ImageEffectItemBorder
import com.ralviria.main.effect.models.layer.EffectLayerItem

suspend fun ImageEffectItemBorder.toLayerItem(context: Context, ratio: CropRatio): EffectLayerItem? {
    return try {
        val specImage = getBorderBitmap(context, ratio)
        val perWidth = 1f / 1f
        // Canvas height in width units: a ratio.value of 0.75 gives about 1.333.
        val perHeight = perWidth / ratio.value
        return EffectLayerItem(this, specImage, 1f, perHeight)
    } catch (e: Exception) {
        Logger.e(e, "ImageEffectItemBorder toDisplayableItem cause..." + e.message)
        null
    }
}
