/*
 * Turns a widget size, or an integer style code, into a design width and height in px and into a
 * per-size limit number. The size-based and style-based functions are parallel lookups with
 * separate tables, so editing one table does not change the other.
 */
package com.ralviria.main.appwidget

import com.ralviria.main.model.typedef.widget.AppWidget
import com.ralviria.main.util.dpToPx

object AppWidgetSizes {

    /**
     * Returns the design width and height, converted from dp to px.
     */
    @JvmStatic
    fun getDesignSize(size: AppWidget.Size): Pair<Float, Float> {
        val width: Float
        val height: Float

        when (size) {
            AppWidget.Size.Small -> {
                width = 152f.dpToPx()
                height = 152f.dpToPx()
            }
            AppWidget.Size.Middle -> {
                width = 320f.dpToPx()
                height = 147f.dpToPx()
            }
            AppWidget.Size.Large -> {
                width = 320f.dpToPx()
                height = 320f.dpToPx()
            }
            AppWidget.Size.SuperLarge -> {
                width = 375f.dpToPx()
                height = 562f.dpToPx()
            }
        }

        return width to height
    }

    @JvmStatic
    fun getDesignSizeByStyle(style: Int?): Pair<Float, Float> {
        val width: Float
        val height: Float

        // Style 1 is 323 by 152 dp and style 2 is 323 by 338 dp; null and any code other than 0, 1
        // or 2 fall back to the 152 by 152 dp square.
        when (style) {
            0 -> {
                width = 152f.dpToPx()
                height = 152f.dpToPx()
            }
            1 -> {
                width = 323f.dpToPx()
                height = 152f.dpToPx()
            }
            2 -> {
                width = 323f.dpToPx()
                height = 338f.dpToPx()
            }
            else -> {
                width = 152f.dpToPx()
                height = 152f.dpToPx()
            }
        }

        return width to height
    }

    @JvmStatic
    fun getSizeLimit(size: AppWidget.Size): Int {
        // Middle and Large share 800; because the when is exhaustive, a new Size must be given a
        // value here.
        return when (size) {
            AppWidget.Size.Small -> 500
            AppWidget.Size.Middle -> 800
            AppWidget.Size.Large -> 800
            AppWidget.Size.SuperLarge -> 1000
        }
    }

    @JvmStatic
    fun getSizeLimitByStyle(style: Int?): Int {
        // Null and unknown codes return 500, the same as code 0.
        return when (style) {
            0 -> 500
            1 -> 800
            2 -> 800
            3 -> 1000
            else -> 500
        }
    }
}
