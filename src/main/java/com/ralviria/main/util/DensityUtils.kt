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

    @JvmStatic
    fun dp(dp: Float): Int = com.ralviria.main.util.dpToPx(dp).roundToInt()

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
