package com.ralviria.main.util

import kotlin.math.roundToInt

/**
 * The dp conversions of KtxKt for callers that go through an object, and pixel rounding.
 */
object DensityUtils {

    @JvmStatic
    fun dpToPx(dp: Int): Int = dpToPxInt(dp)

    @JvmStatic
    fun dpToPx(dp: Float): Float = com.ralviria.main.util.dpToPx(dp)

    @JvmStatic
    fun dpToPxF(dp: Float): Float = com.ralviria.main.util.dpToPx(dp)

    @JvmStatic
    fun dp(dp: Int): Int = dpToPxInt(dp)

    /**
     * A length already in pixels, rounded to a whole pixel: its callers pass pixels (a region of
     * the effect canvas, half the screen width), so no dp conversion is applied here.
     */
    @JvmStatic
    fun dp(px: Float): Int = px.roundToInt()

    /**
     * Pixels rounded to the nearest whole one: 10.5 gives 11.
     */
    @JvmStatic
    fun roundToPx(px: Float): Int = px.roundToInt()

    @JvmStatic
    fun round(px: Float): Int = px.roundToInt()

    @JvmStatic
    fun roundToInt(px: Float): Int = px.roundToInt()
}
