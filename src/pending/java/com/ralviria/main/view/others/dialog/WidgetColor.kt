/*
 * Holds one palette entry: a color string, whether the entry is currently checked, and whether it
 * is the first entry in its list, which is drawn as an empty circle.
 */
package com.ralviria.main.view.others.dialog

import java.io.Serializable

class WidgetColor(
    val color: String,
    var isChecked : Boolean,
    val isFirst : Boolean = false
) : Serializable {
    /**
     * Equality and the hash cover all three fields, including the mutable isChecked. Toggling
     * isChecked therefore changes both the result of equals and the hash value.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WidgetColor) return false

        if (color != other.color) return false
        if (isChecked != other.isChecked) return false
        return isFirst == other.isFirst
    }

    override fun hashCode(): Int {
        var result = color.hashCode()
        result = 31 * result + (if (isChecked) 1 else 0)
        result = 31 * result + (if (isFirst) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "WidgetColor(color=$color, isChecked=$isChecked, isFirst=$isFirst)"
    }
}
