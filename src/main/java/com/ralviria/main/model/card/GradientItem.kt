/*
 * Describes a two-colour gradient with a text colour and an angle defaulting to 135;
 * equalsIgnoreTextColor matches start, end and angle but ignores the mutable textColor.
 */
package com.ralviria.main.model.card

import androidx.annotation.ColorInt

data class GradientItem(
    @ColorInt val startColor: Int,
    @ColorInt val endColor: Int,
    @ColorInt var textColor: Int,
    val angle: Int = 135,
) {

    fun equalsIgnoreTextColor(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GradientItem) return false
        if (startColor != other.startColor) return false
        if (endColor != other.endColor) return false
        if (angle != other.angle) return false
        return true
    }
}
