package com.ralviria.main.business.standby.editor

import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import drawable.ColorCircleDrawable
import drawable.GradientColorDrawable

class StandbyGradient(
    @ColorInt val colors: IntArray,
    var transparent: Boolean = false
) {

    fun getDrawable(): Drawable {
        return getGradientDrawable()
    }

    /**
     * One slot serves all four getters: whichever runs first fixes the drawable every later call
     * returns.
     */
    private var cachedDrawable: Drawable? = null

    fun getFirstColorDrawable(): Drawable {
        return cachedDrawable ?: ColorCircleDrawable(colors[0]).also { cachedDrawable = it }
    }

    fun getSecondColorDrawable(): Drawable {
        return cachedDrawable ?: ColorCircleDrawable(colors[1]).also { cachedDrawable = it }
    }

    fun getGradientDrawable(): Drawable {
        return cachedDrawable ?: GradientColorDrawable(intArrayOf(colors[0], colors[1])).also {
            cachedDrawable = it
        }
    }

    fun getSecondGradientDrawable(): Drawable {
        // Needs at least three colors. The other getters need one or two.
        return cachedDrawable ?: GradientColorDrawable(intArrayOf(colors[1], colors[2])).also { cachedDrawable = it }
    }
}
