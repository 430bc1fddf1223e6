/*
 * Holds one effect layer: its bitmap, its placement as percentages, its scale, rotation, opacity
 * and filter, and flags for gestures and on-screen buttons. onLayout calls getRegionWith(scale)
 * and stores the result in region, which can only be changed from inside the class. A region is
 * built only when the item is an ImageEffectMainPicture whose fill type is FillCrop. It is either
 * that picture's rectangle or its SVG outline. The add and replace icon flags are always set
 * together as a pair.
 */
package com.ralviria.main.effect.models.layer

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Region
import androidx.annotation.ColorInt
import androidx.core.graphics.PathParser
import com.ralviria.main.effect.enums.EffectAreaType
import com.ralviria.main.effect.models.ImageEffectItemAvailable
import com.ralviria.main.effect.models.ImageEffectMainPicture
import com.ralviria.main.util.DensityUtils

data class EffectLayerItem(
    var serializableItem: ImageEffectItemAvailable,
    var content: Bitmap,
    var widthPercent: Float,
    var heightPercent: Float,
    var xPercent: Float = 0f,
    var yPercent: Float = 0f,
    // The absolute X scale factor.
    var scaleX: Float = 1f,
    // The absolute Y scale factor.
    var scaleY: Float = 1f,
    // The absolute rotation angles.
    var rotation: Float = 0f,
    // The current alpha value.
    var opacity: Float = 1f,
    // Apply image filter or not?
    var isFilterBitmap: Boolean = true,
    var filter: Bitmap? = null,
    // The opacity of chosen filter
    var filterOpacity: Float? = null,
    var isSelectable: Boolean = false,
    // Handle long press or not?
    var isLongPressable: Boolean = false,
    var isDraggable: Boolean = false,
    var isScalable: Boolean = false,
    var isRotatable: Boolean = false,
    var isDoubleTappable: Boolean = false,
    // Show delete button or not?
    var isDeleteButtonVisible: Boolean = false,
    // Show edit button or not?
    var isEditButtonVisible: Boolean = false,
    var isSizeAdjustButtonVisible: Boolean = false,
    var isSelectedAtFirst: Boolean = false,
    var showAddIcon: Boolean = false,
    var showReplaceIcon: Boolean = false,
    var mask: Mask? = null,
) {

    /**
     * Holds the result of the most recent onLayout call. It is null before the first call, and it
     * stays null for items that are not FillCrop main pictures.
     */
    var region: Region? = null
        private set

    fun getRegionWith(scale: Int): Region? {
        // Copying the var into a local val lets the smart cast to ImageEffectMainPicture hold.
        return when (val serializableItem = serializableItem) {
            is ImageEffectMainPicture -> {
                getRegionWith(serializableItem, scale)
            }

            else -> {
                null
            }
        }
    }

    fun onLayout(scale: Int, extra: Int) {
        region = getRegionWith(scale)
    }

    fun resetReplaceAndAddShowState() {
        showAddIcon = false
        showReplaceIcon = false
    }

    /**
     * Exactly one icon is shown: true shows only the add icon, false shows only the replace icon.
     */
    fun setReplaceAndAddShowState(showAdd: Boolean) {
        showAddIcon = showAdd
        showReplaceIcon = !showAdd
    }

    private fun getRegionWith(picture: ImageEffectMainPicture, scale: Int): Region? {

        if (picture.fillTypeFixed != EffectAreaType.FillCrop) {
            // We only support FillCrop main picture type.
            return null
        }

        val pictureRegion = Region()

        val actualLeft = picture.left
        val actualTop = picture.top
        val actualRight = picture.right
        val actualBottom = picture.bottom

        val svgPathData = picture.svg
        // Without path data, the region is the picture's bounding rectangle, with each edge
        // multiplied by scale and passed through DensityUtils.dp.
        if (svgPathData.isNullOrBlank()) {
            pictureRegion.set(
                DensityUtils.dp(actualLeft * scale),
                DensityUtils.dp(actualTop * scale),
                DensityUtils.dp(actualRight * scale),
                DensityUtils.dp(actualBottom * scale),
            )
            return pictureRegion
        }

        val originalPath = PathParser.createPathFromPathData(picture.svg)
        val effectPicSvgWidth = picture.right - picture.left
        // Maps SVG units onto the picture width. For example, left 10, right 110 and svgWidth 50
        // give 100 / 50 = 2; with scale 3 the path is scaled by 6.
        val svgScaleFactor = effectPicSvgWidth / picture.svgWidth

        val matrix = Matrix().also {
            // Scaling comes before translating, so the offset (left*scale, top*scale) is not
            // multiplied by the SVG factor.
            it.postScale(svgScaleFactor * scale, svgScaleFactor * scale)
            it.postTranslate(actualLeft * scale, actualTop * scale)
        }

        val roundOutPath = Path()
        originalPath.transform(matrix, roundOutPath)

        // Rounding the path bounds outward to whole pixels keeps the clip large enough that
        // setPath keeps the entire path.
        val clipRegion = RectF().also { roundOutPath.computeBounds(it, true) }.let {
            val rect = Rect()
            it.roundOut(rect)
            Region(rect)
        }
        pictureRegion.setPath(roundOutPath, clipRegion)

        return pictureRegion
    }

    data class Mask(
        @ColorInt val color: Int,
    )
}
