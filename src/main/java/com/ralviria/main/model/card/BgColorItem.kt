/*
 * Holds a background colour with an optional text colour; equalsIgnoreTextColor compares only the
 * background, unlike the generated equals, which also compares textColor.
 */
package com.ralviria.main.model.card

import android.graphics.Color
import androidx.annotation.ColorInt

data class BgColorItem(
    @ColorInt val color: Int,
    @ColorInt val textColor: Int? = null
) {
    companion object {
        val transparent = BgColorItem(Color.TRANSPARENT)
    }

    fun equalsIgnoreTextColor(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BgColorItem) return false
        return color == other.color
    }
}
