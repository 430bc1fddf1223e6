/*
 * Converts a watermark effect into a layer item by rendering its bitmap and fitting its stored
 * left, top, right and bottom box to the canvas according to watermarkType. Coordinates are
 * fractions of canvas width, so the canvas spans 0 to 1 across and 0 to 1 / ratio.value down. When
 * shouldProcess is set, a GlobalButScalable watermark is first enlarged and given scale 2. The
 * receiver's box is overwritten and then read back for the item, and any Throwable is logged and
 * gives null.
 */
package com.ralviria.main.effect.tools

import android.content.Context
import com.belvotro.davinci.ucrop.custom.CropRatio
import com.belvotro.dwarf.utils.log.Logger
import com.ralviria.main.effect.enums.ImageEffectTextCInterfaceType
import com.ralviria.main.effect.models.layer.EffectLayerItem
import com.ralviria.main.effect.models.watermark.ImageEffectItemWatermark
import kotlin.math.roundToInt

suspend fun ImageEffectItemWatermark.toLayerItem(
    context: Context,
    ratio: CropRatio,
    shouldProcess: Boolean,
): EffectLayerItem? {
    return try {
        // sync effect watermark property to layer
        if (shouldProcess) {
            // enlarge to twice the canvas size
            if (watermarkType == ImageEffectItemWatermark.Type.GlobalButScalable) {
                // A GlobalButScalable watermark whose cInterfaceType is not Watermark throws here,
                // and the catch turns that into a null result.
                if (cInterfaceType != ImageEffectTextCInterfaceType.Watermark) {
                    error("素材类型错误")
                }
                val watermark = watermarkInternal
                if (watermark != null) {
                    // 2160 is twice the 1080-pixel reference width, and the height follows the
                    // canvas ratio, so a ratio.value of 0.75 gives 2880.
                    watermark.width = 2160
                    watermark.height = (watermark.width / ratio.value).roundToInt()
                }
                // This scale of 2 stays on the receiver and is passed as both scaleX and scaleY.
                scale = 2f
                left = -0.5f
                right = 1.5f
                top = -(1f / ratio.value * 0.5f)
                bottom = 1f / ratio.value * 1.5f
            }
        }
        val specImage = getWatermarkBitmap(context)
        // calc watermark width and height
        val perWidth = (specImage.width / 1080f / outputScale).toFloat()
        val perHeight = (specImage.height / 1080f / outputScale).toFloat()
        // This is compared with ratio.value, the canvas width over its height, to tell whether the
        // image is taller or wider than the canvas.
        val imageRatio = perWidth / perHeight
        when (watermarkType) {
            ImageEffectItemWatermark.Type.Adjustable -> {
                // Keeps the old box centre and resizes the box to the bitmap: left 0.2, right 0.6
                // and a perWidth of 0.2 give 0.3 to 0.5.
                val originX = (left + right) * 0.5f
                val originY = (top + bottom) * 0.5f
                left = originX - perWidth * 0.5f
                top = originY - perHeight * 0.5f
                right = originX + perWidth * 0.5f
                bottom = originY + perHeight * 0.5f
            }

            ImageEffectItemWatermark.Type.GlobalFit -> {
                when {
                    // Fit inside: a taller image takes the full canvas height and is centred
                    // across, so ratio 1 with an imageRatio of 0.5 gives left 0.25 and right 0.75.
                    imageRatio < ratio.value -> {
                        top = 0f
                        bottom = 1 / ratio.value
                        val ratioTempX = (bottom - top) * imageRatio
                        left = (1 - ratioTempX) / 2
                        right = (1 + ratioTempX) / 2
                    }

                    // A wider image takes the full width, and its height of 1 / imageRatio is
                    // centred vertically.
                    imageRatio > ratio.value -> {
                        left = 0f
                        right = 1f
                        val ratioTempY = (right - left).toFloat() / imageRatio
                        top = (1 / ratio.value - ratioTempY) / 2
                        bottom = (1 / ratio.value + ratioTempY) / 2
                    }

                    else -> {
                        left = 0f
                        top = 0f
                        right = 1f
                        bottom = 1 / ratio.value
                    }
                }
            }

            ImageEffectItemWatermark.Type.GlobalButScalable -> {
                when {
                    // Cover, the reverse of GlobalFit, so the image fills the canvas and overflows
                    // it: ratio 1 with an imageRatio of 0.5 gives top -0.5 and bottom 1.5.
                    imageRatio < ratio.value -> {
                        left = 0f
                        right = 1f
                        val ratioTempY = (right - left).toFloat() / imageRatio
                        top = (1 / ratio.value - ratioTempY) / 2
                        bottom = (1 / ratio.value + ratioTempY) / 2
                    }

                    imageRatio > ratio.value -> {
                        top = 0f
                        bottom = 1 / ratio.value
                        val ratioTempX = (bottom - top) * imageRatio
                        left = (1 - ratioTempX) / 2
                        right = (1 + ratioTempX) / 2
                    }

                    else -> {
                        left = 0f
                        top = 0f
                        right = 1f
                        bottom = 1 / ratio.value
                    }
                }
            }
            else -> {
                // do nothing
            }
        }

        // Only Adjustable watermarks can be selected, rotated, scaled or resized; every other type
        // stays fixed to its computed box.
        return EffectLayerItem(
            this,
            specImage,
            widthPercent = right - left,
            heightPercent = bottom - top,
            xPercent = left,
            yPercent = top,
            scaleX = scale,
            scaleY = scale,
            rotation = rotation,
            opacity = opacity,
            isSelectable = watermarkType == ImageEffectItemWatermark.Type.Adjustable,
            isDeleteButtonVisible = false,
            isRotatable = watermarkType == ImageEffectItemWatermark.Type.Adjustable,
            isScalable = watermarkType == ImageEffectItemWatermark.Type.Adjustable,
            isSizeAdjustButtonVisible = watermarkType == ImageEffectItemWatermark.Type.Adjustable,
        )
    } catch (e: Throwable) {
        Logger.e(e, "ImageEffectItemWatermark toDisplayableItem cause..." + e.message)
        null
    }
}
