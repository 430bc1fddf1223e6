package com.ralviria.main.util

import kotlin.math.ln
import kotlin.math.roundToInt
import kotlin.math.sqrt

/**
 * Screen brightness from API 28 on: the system slider is not linear in the brightness value but
 * follows a gamma (hybrid log-gamma) curve, as the system settings compute it.
 */
object NumberUtil {

    private const val GAMMA_SPACE_MAX = 1023
    private const val R = 0.5f
    private const val A = 0.17883277f
    private const val B = 0.28466892f
    private const val C = 0.55991073f

    /**
     * The slider position, 0 to 1023, of the brightness [value] in the range [min]..[max].
     */
    @JvmStatic
    fun toSliderValue(value: Int, min: Int, max: Int): Int {
        if (max <= min) return 0
        // Scaled so that the top of the range is 12, where the curve meets 1.
        val normalized = (value - min).toFloat() / (max - min) * 12f
        val ret = if (normalized <= 1f) sqrt(normalized) * R else A * ln(normalized - B) + C
        return (ret * GAMMA_SPACE_MAX).roundToInt()
    }
}
