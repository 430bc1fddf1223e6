/*
 * Text-style chronometer entity that adds a highlight flag, border and selected colors, and a
 * selected flag to the base state. It supplies its own copy and JSON extras.
 */
package com.ralviria.main.view.widget.chronometer

import android.graphics.Color
import com.google.gson.JsonObject
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class TextStyleEntity(
    type: Int,
    title: String,
    triggerMillis: Long,
    viewType: Int,
    @Expose var selected: Boolean = false,
    @SerializedName("highlight") var highlight: Boolean = false,
    @SerializedName("border_color") var borderColor: Int = Color.TRANSPARENT,
    @SerializedName("selected_color") var selectedColor: Int = Color.TRANSPARENT
) : ChronometerEntity(type, title, triggerMillis, viewType = viewType) {
    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        return super.clone()
    }

    override fun deepCopy(): ChronometerEntity {
        return createCopy()
    }

    /**
     * selected is not copied, so a copy always starts unselected.
     */
    override fun createCopy(): TextStyleEntity {
        return TextStyleEntity(type, title, triggerMillis, viewType).also {
            it.borderColor = borderColor
            it.selectedColor = selectedColor
            it.highlight = highlight
            copyStateTo(it)
        }
    }

    /**
     * selected is not written, so it is lost across a JSON round trip and comes back false.
     */
    override fun writeExtra(jsonObj: JsonObject) {
        jsonObj.addProperty("highlight", highlight)
        jsonObj.addProperty("border_color", borderColor)
        jsonObj.addProperty("selected_color", selectedColor)
    }

    /**
     * All three keys must be present. get returns null for a missing key and the read then fails,
     * so JSON written without these extras cannot be read back.
     */
    override fun readExtra(jsonObj: JsonObject) {
        highlight = jsonObj.get("highlight").asBoolean
        borderColor = jsonObj.get("border_color").asInt
        selectedColor = jsonObj.get("selected_color").asInt
    }

    /**
     * selected counts here, so a copy of a selected entity is not equal to its source.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TextStyleEntity) return false
        if (!super.equals(other)) return false

        if (selected != other.selected) return false
        if (highlight != other.highlight) return false
        if (borderColor != other.borderColor) return false
        if (selectedColor != other.selectedColor) return false

        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + selected.hashCode()
        result = 31 * result + highlight.hashCode()
        result = 31 * result + borderColor
        result = 31 * result + selectedColor
        return result
    }

    companion object {
        private const val serialVersionUID = -503715701960968799L
    }
}
