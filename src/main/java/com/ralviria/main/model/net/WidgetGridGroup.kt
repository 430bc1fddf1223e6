/*
 * Models a named grid group as Gson reads it: its layout, order, target and list of style
 * templates. Equality and hashing compare the scalar fields but only the number of styles, not the
 * styles themselves. So two groups with different styles of the same count are equal.
 */
package com.ralviria.main.model.net

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class WidgetGridGroup : Serializable {
    @SerializedName("id")
    var id: Int = 0

    @SerializedName("layout")
    var layout: Int = 0

    @SerializedName("name")
    var name: String? = null

    @SerializedName("order")
    var order: Int = 0

    @SerializedName("target")
    var target: String? = null

    @SerializedName("styles")
    var styles: List<TemplateWidgetStyleModel> = ArrayList()

    override fun equals(other: Any?): Boolean {
        if (other is WidgetGridGroup) {
            if (id == other.id && layout == other.layout && name == other.name && order == other.order && styles.size == other.styles.size && target == other.target) {
                return true
            }
        }
        return false
    }

    override fun hashCode(): Int {
        var result = id
        result = 31 * result + layout
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + order
        // Uses only the style count, the same as equals, so equal groups always hash the same.
        result = 31 * result + styles.size
        result = 31 * result + (target?.hashCode() ?: 0)
        return result
    }

}
