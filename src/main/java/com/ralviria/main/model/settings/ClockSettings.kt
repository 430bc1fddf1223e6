/*
 * Holds the clock widget's appearance settings, mapped field by field from the JSON keys named in
 * the companion. BaseSettings.TypeParser builds it with Gson when the type is Clock, then calls
 * deserializerInner, which fills clockTextColor when the JSON left it out. clockBackgroundImages
 * and clockForegroundColor are read through their own field parsers. equals and hashCode are
 * written out by hand so they also cover type and clockTextColor, which sit outside the
 * constructor.
 */
package com.ralviria.main.model.settings

import androidx.annotation.Keep
import com.google.gson.JsonObject
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.ralviria.main.model.typedef.Alignment
import com.ralviria.main.model.typedef.widget.AppWidget
import com.ralviria.main.persistent.parser.ColorFieldParser
import com.ralviria.main.persistent.parser.StringFieldParser
import java.util.Locale

@Keep
data class ClockSettings(
    @SerializedName(key_clock_type)
    var clockType: ClockType? = null,
    @SerializedName(key_clock_alignment)
    var clockAlignment: Alignment? = null,
    @SerializedName(key_date_type)
    var dateType: DateType? = null,
    @SerializedName(key_tick_shape_image)
    var tickShapeImage: String? = null,
    @JsonAdapter(StringFieldParser::class)
    @SerializedName(key_clock_background_images)
    var clockBackgroundImages: MutableList<String>? = null,
    @SerializedName(key_pointer_images)
    var pointerImages: MutableList<String>? = null,
    @SerializedName(key_dot_image)
    var dotImage: String? = null,
    @JsonAdapter(ColorFieldParser::class)
    @SerializedName(key_clock_foreground_color_hex)
    var clockForegroundColor: MutableList<Int>? = null,
    @SerializedName(key_locale)
    var locale: Locale? = null,
    @SerializedName(key_clock_render_enable)
    var renderEnable: Boolean? = null,
    @SerializedName(key_font_name)
    var fontName: String? = null,

    ) : MultiBackgroundSettings() {
    /**
     * Declared in the body, so the data class copy() and componentN functions leave it out; after
     * copy() it is back to null.
     */
    @SerializedName(key_clock_text_color)
    var clockTextColor: Int? = null

    /**
     * Defaults to Clock, matching the branch of TypeParser that builds this class.
     */
    override var type: AppWidget.Type = AppWidget.Type.Clock

    /**
     * JSON strings map by SerializedName; for example, "pointer" reads as Pointer, and a string
     * with no matching name reads as null.
     */
    enum class ClockType {
        @SerializedName("weather")
        Weather,

        @SerializedName("digital")
        Digital,

        @SerializedName("pointer")
        Pointer
    }

    enum class DateType {
        @SerializedName("date")
        Date,

        @SerializedName("calendar")
        Calendar
    }

    override fun deserializerInner(jsonObj: JsonObject) {
        super.deserializerInner(jsonObj)

        // A value taken from the JSON is kept; only a missing or null one is replaced by
        // getClockTextColorD().
        clockTextColor = clockTextColor ?: getClockTextColorD()
    }

    override fun clone(): Any {
        return super.clone()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ClockSettings) return false
        // The parent's fields are compared first through super.equals, so a mismatch in editable
        // or any field the parent checks ends the comparison early.
        if (!super.equals(other)) return false

        if (clockType != other.clockType) return false
        if (clockAlignment != other.clockAlignment) return false
        if (dateType != other.dateType) return false
        if (tickShapeImage != other.tickShapeImage) return false
        if (clockBackgroundImages != other.clockBackgroundImages) return false
        if (pointerImages != other.pointerImages) return false
        if (dotImage != other.dotImage) return false
        if (clockForegroundColor != other.clockForegroundColor) return false
        if (locale != other.locale) return false
        if (renderEnable != other.renderEnable) return false
        if (fontName != other.fontName) return false
        if (type != other.type) return false
        if (clockTextColor != other.clockTextColor) return false

        return true
    }

    override fun hashCode(): Int {
        // Starts from the parent hash and folds in each field with factor 31, covering the same
        // fields that equals compares.
        var result = super.hashCode()
        result = 31 * result + (clockType?.hashCode() ?: 0)
        result = 31 * result + (clockAlignment?.hashCode() ?: 0)
        result = 31 * result + (dateType?.hashCode() ?: 0)
        result = 31 * result + (tickShapeImage?.hashCode() ?: 0)
        result = 31 * result + (clockBackgroundImages?.hashCode() ?: 0)
        result = 31 * result + (pointerImages?.hashCode() ?: 0)
        result = 31 * result + (dotImage?.hashCode() ?: 0)
        result = 31 * result + (clockForegroundColor?.hashCode() ?: 0)
        result = 31 * result + (locale?.hashCode() ?: 0)
        result = 31 * result + (renderEnable?.hashCode() ?: 0)
        result = 31 * result + (fontName?.hashCode() ?: 0)
        result = 31 * result + type.hashCode()
        // An Int is its own hash, so the color is added directly; for example, result 1 with color
        // 5 gives 31 * 1 + 5 = 36.
        result = 31 * result + (clockTextColor ?: 0)
        return result
    }

    override fun toString(): String {
        // Lists only the constructor properties; type, clockTextColor and editable do not appear.
        return "ClockSettings(clockType=$clockType, clockAlignment=$clockAlignment, dateType=$dateType, tickShapeImage=$tickShapeImage, clockBackgroundImages=$clockBackgroundImages, pointerImages=$pointerImages, dotImage=$dotImage, clockForegroundColor=$clockForegroundColor, locale=$locale, renderEnable=$renderEnable, fontName=$fontName)"
    }

    companion object {
        /**
         * Each key is the JSON name used by the matching SerializedName above; changing one
         * changes which stored settings can be read.
         */
        @Keep
        const val key_clock_type = "clock_type"

        @Keep
        const val key_clock_alignment = "clock_alignment"

        @Keep
        const val key_date_type = "date_type"

        @Keep
        const val key_tick_shape_image = "tick_shape_image"

        @Keep
        const val key_clock_background_images = "clock_background_images"

        @Keep
        const val key_pointer_images = "pointer_images"

        @Keep
        const val key_dot_image = "dot_image"

        @Keep
        const val key_clock_foreground_color_hex = "clock_foreground_color_hex"

        @Keep
        const val key_clock_text_color = "clock_text_color"

        @Keep
        const val key_locale = "locale"

        @Keep
        const val key_font_name = "font_name"

        @Keep
        const val key_clock_render_enable = "clock_render_enable"

        private const val TAG = "ClockSettings"
        private const val serialVersionUID = -6124390336832092182L
    }
}
