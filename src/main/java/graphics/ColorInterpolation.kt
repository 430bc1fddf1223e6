package graphics

import androidx.core.graphics.ColorUtils

/**
 * The colour at [fraction] (0..1) along a gradient of [colors] placed at [positions] (evenly
 * spaced when null), blending the two neighbouring colours.
 */
fun getValueColor(colors: IntArray, positions: FloatArray?, fraction: Float): Int {
    if (colors.isEmpty()) return 0
    if (colors.size == 1) return colors[0]
    val stops = positions ?: FloatArray(colors.size) { it / (colors.size - 1f) }
    val f = fraction.coerceIn(stops.first(), stops.last())
    for (i in 1 until colors.size) {
        if (f <= stops[i]) {
            val span = stops[i] - stops[i - 1]
            val t = if (span <= 0f) 1f else (f - stops[i - 1]) / span
            return ColorUtils.blendARGB(colors[i - 1], colors[i], t)
        }
    }
    return colors.last()
}
