/*
 * Gson model of a grid group of template styles, with value-style equality and ordering by its
 * order field.
 */
package com.ralviria.main.model.net.widget

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.Objects

class WidgetGridGroup : Serializable, Comparable<WidgetGridGroup> {
    @SerializedName("id")
    var id = 0

    @SerializedName("layout")
    var layout = 0

    @SerializedName("name")
    var name: String? = null

    @SerializedName("order")
    var order = 0

    @SerializedName("target")
    var target: String? = null

    @SerializedName("styles")
    var styles: List<TemplateWidgetStyleModel> = ArrayList()

    /**
     * The styles list is compared only by size, so two groups whose styles differ but have equal
     * counts are still equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is WidgetGridGroup) {
            return false
        }
        val thatGroup = other
        return id == thatGroup.id && layout == thatGroup.layout && name == thatGroup.name && order == thatGroup.order && styles.size == thatGroup.styles.size && target == thatGroup.target
    }

    override fun hashCode(): Int {
        // Hashes the same fields equality compares, including styles.size rather than the list
        // itself, keeping equal groups' hashes equal.
        return Objects.hash(id, layout, name, order, styles.size, target)
    }

    override fun compareTo(other: WidgetGridGroup): Int {
        // Sorts ascending by order: order 3 against order 5 gives -2, so the group with order 3
        // comes first.
        return order - other.order
    }
}
