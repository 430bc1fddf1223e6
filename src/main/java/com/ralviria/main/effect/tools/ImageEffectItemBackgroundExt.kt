/*
 * Turns a background item into a display layer by loading its bitmap for the given crop ratio. Any
 * exception is logged and yields null.
 */
package com.ralviria.main.effect.tools

import android.content.Context
import com.belvotro.davinci.ucrop.custom.CropRatio
import com.belvotro.dwarf.utils.log.P
import com.ralviria.main.effect.models.ImageEffectItemBackground
import com.ralviria.main.effect.models.layer.EffectLayerItem

suspend fun ImageEffectItemBackground.toLayerItem(
    context: Context,
    ratio: CropRatio
): EffectLayerItem? {
    return try {
        val bitmap = getBackgroundBitmap(context, ratio)
        // The last two arguments are 1 and 1 divided by the ratio value. For example, a ratio of
        // 0.5 gives 2.
        EffectLayerItem(this, bitmap, 1f, 1f / ratio.value)
    } catch (ex: Exception) {
        P.e(ex, "imageEffectItemBackground toDisplayableItem cause..." + ex.message)
        null
    }
}
