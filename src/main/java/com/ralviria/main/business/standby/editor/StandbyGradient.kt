/*
 * Builds drawables from a color array on first request and reuses them afterwards: single-color
 * circles for the first and second entries, and two-color gradients for entries 0–1 and 1–2.
 * getDrawable hands back the same cached 0–1 gradient as getGradientDrawable.
 */
package com.ralviria.main.business.standby.editor

import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import drawable.ColorCircleDrawable
import drawable.GradientColorDrawable

class StandbyGradient(
    @ColorInt val colors: IntArray,
    var transparent: Boolean = false
) {

    /**
     * Same instance as getGradientDrawable, since both fill and read cachedDrawable.
     */
    fun getDrawable(): Drawable {
        return getGradientDrawable()
    }

    /**
     * Each getter keeps its own cached drawable.
     */
    private var cachedDrawable: Drawable? = null
    private var cachedFirstColorDrawable: Drawable? = null
    private var cachedSecondColorDrawable: Drawable? = null
    private var cachedSecondGradientDrawable: Drawable? = null

    fun getFirstColorDrawable(): Drawable {
        return cachedFirstColorDrawable ?: ColorCircleDrawable(colors[0]).also { cachedFirstColorDrawable = it }
    }

    fun getSecondColorDrawable(): Drawable {
        return cachedSecondColorDrawable ?: ColorCircleDrawable(colors[1]).also { cachedSecondColorDrawable = it }
    }

    /**
     * Needs at least two colors and reads only the first two, so a three-color array still yields
     * the 0–1 gradient here.
     */
    fun getGradientDrawable(): Drawable {
        return cachedDrawable ?: GradientColorDrawable(intArrayOf(colors[0], colors[1])).also {
            cachedDrawable = it
        }
    }

    /**
     * Needs at least three colors, otherwise colors[2] throws ArrayIndexOutOfBoundsException on
     * the first call.
     */
    fun getSecondGradientDrawable(): Drawable {
        return cachedSecondGradientDrawable ?: GradientColorDrawable(intArrayOf(colors[1], colors[2])).also { cachedSecondGradientDrawable = it }
    }
}
