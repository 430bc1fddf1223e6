/*
 * Represents a named group of widget styles and suits as a list entry. itemType always returns one
 * fixed view type, so a multi-item adapter can place it. The flags first and hasAds are mutable
 * state held outside the constructor.
 */
package com.ralviria.main.model.net.widget

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import com.chad.library.adapter.base.entity.MultiItemEntity

data class SceneGroup(
    @SerializedName("id")
    val id: Int = 0,
    @SerializedName("layout")
    val layout: Int?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("showName")
    val showName: Boolean?,
    @SerializedName("styles")
    val styles: List<TemplateWidgetStyleModel>?,
    @SerializedName("suits")
    val suits: List<Suit>?,
    @SerializedName("target")
    val target: String?
) : Serializable, MultiItemEntity {
    /**
     * Declared in the body, so these flags are left out of the generated toString and copy, and
     * out of the hand-written equals and hashCode.
     */
    var first: Boolean = false
    var hasAds: Boolean = false

    companion object {
        const val VIEW_TYPE = 666
        private const val serialVersionUID = -6733310187997461614L
    }

    override val itemType: Int
        get() = VIEW_TYPE

    // suits is left out of equality and hashing
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SceneGroup) return false
        if (id != other.id) return false
        if (layout != other.layout) return false
        if (name != other.name) return false
        if (showName != other.showName) return false
        if (styles != other.styles) return false
        if (target != other.target) return false
        return true
    }

    /**
     * Mixes the same fields that equals compares, so equal groups hash alike. Null counts as 0 and
     * Int overflow wraps. Example: id 2 with all else null gives 2×31^5 = 57258302.
     */
    override fun hashCode(): Int {
        var result = id
        result = result * 31 + (layout ?: 0)
        result = result * 31 + (name?.hashCode() ?: 0)
        result = result * 31 + (showName?.hashCode() ?: 0)
        result = result * 31 + (styles?.hashCode() ?: 0)
        result = result * 31 + (target?.hashCode() ?: 0)
        return result
    }
}
