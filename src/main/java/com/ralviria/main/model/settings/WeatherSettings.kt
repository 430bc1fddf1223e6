/*
 * Holds the settings for a weather widget, read from JSON by Gson, on top of the inherited
 * multi-background settings, with each field bound to a key from the companion constants. equals
 * and hashCode extend the parent's comparison with the weather fields. lightCopy builds a fresh
 * instance and lets lightCopyInner copy a subset of fields into it, parent fields first. getIds
 * picks which id list applies.
 */
package com.ralviria.main.model.settings

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.ralviria.main.model.net.WeatherIconsModel
import com.ralviria.main.model.typedef.Alignment
import com.ralviria.main.model.typedef.widget.AppWidget
import com.ralviria.main.persistent.parser.IntFieldParser

open class WeatherSettings : MultiBackgroundSettings() {
    @SerializedName(key_weather_type)
    var weatherType: WeatherType? = null

    @SerializedName(key_icon_alignment)
    var iconAlignment: Alignment? = null

    @SerializedName(key_font_name)
    var fontName: String? = null

    /**
     * Gson accepts this list under either key; if both keys appear in one object, Gson keeps the
     * value it reads last.
     */
    @SerializedName(value = key_weather_icon_ids, alternate = [KEY_WEATHER_ID])
    @JsonAdapter(IntFieldParser::class)
    var weatherIconIds: List<Int>? = null

    @SerializedName(key_theme_ids)
    @JsonAdapter(IntFieldParser::class)
    var themeIds: List<Int>? = null

    @SerializedName(key_if_display_rainprompt)
    var ifDisplayRainPrompt: Boolean? = null

    @SerializedName(key_weather_icons_group)
    var weatherIconsGroup: List<WeatherIconsModel>? = null

    @SerializedName(key_weather_icons_index)
    var weatherIconsIndex: Int? = null

    /**
     * subType is a val with initial value 0, so only Gson, writing the field by reflection, can
     * give it another value.
     */
    @SerializedName(KEY_SUB_TYPE)
    val subType: Int = 0

    override var type: AppWidget.Type = AppWidget.Type.Weather

    override fun clone(): Any {
        return super.clone()
    }

    /**
     * The `is` check accepts subclasses such as WeatherStyle2, and the parent's equality must hold
     * before any weather field is compared. Lists are compared by content.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WeatherSettings) return false
        if (!super.equals(other)) return false

        if (weatherType != other.weatherType) return false
        if (iconAlignment != other.iconAlignment) return false
        if (fontName != other.fontName) return false
        if (weatherIconIds != other.weatherIconIds) return false
        if (themeIds != other.themeIds) return false
        if (ifDisplayRainPrompt != other.ifDisplayRainPrompt) return false
        if (weatherIconsGroup != other.weatherIconsGroup) return false
        if (weatherIconsIndex != other.weatherIconsIndex) return false
        if (type != other.type) return false

        return true
    }

    /**
     * Each field is folded in with multiplier 31, and a null field counts as 0. With every
     * nullable field null, the result is super.hashCode() * 31^9 + type.hashCode(), wrapping on
     * Int overflow.
     */
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + (weatherType?.hashCode() ?: 0)
        result = 31 * result + (iconAlignment?.hashCode() ?: 0)
        result = 31 * result + (fontName?.hashCode() ?: 0)
        result = 31 * result + (weatherIconIds?.hashCode() ?: 0)
        result = 31 * result + (themeIds?.hashCode() ?: 0)
        result = 31 * result + (ifDisplayRainPrompt?.hashCode() ?: 0)
        result = 31 * result + (weatherIconsGroup?.hashCode() ?: 0)
        result = 31 * result + (weatherIconsIndex ?: 0)
        result = 31 * result + type.hashCode()
        return result
    }

    /**
     * themeIds is used only when weatherIconIds is null, so an empty weatherIconIds list is
     * returned as it is.
     */
    fun getIds(): List<Int>? {
        return weatherIconIds ?: themeIds
    }

    /**
     * Only the fields that lightCopyInner assigns are carried over. The lists are assigned by
     * reference, so the copy shares them with this instance.
     */
    override fun lightCopy(): WeatherSettings {
        return WeatherSettings().also {
            this.lightCopyInner(it)
        }
    }

    /**
     * The parent copies its fields first. A target that is not a WeatherSettings gets only those
     * parent fields. themeIds, weatherIconsGroup and weatherIconsIndex are not copied and keep
     * their defaults in the target.
     */
    override fun lightCopyInner(t: BaseSettings) {
        super.lightCopyInner(t)
        if (t !is WeatherSettings) return
        t.weatherType = weatherType
        t.iconAlignment = iconAlignment
        t.fontName = fontName
        t.weatherIconIds = weatherIconIds
        t.backgroundColorHexes = backgroundColorHexes
        t.foregroundColorHex = foregroundColorHex
        t.ifDisplayRainPrompt = ifDisplayRainPrompt
    }

    /**
     * JSON holds these as the lowercase strings. Gson reads an unrecognised string as null.
     */
    enum class WeatherType {
        @SerializedName("hourly")
        Hourly,

        @SerializedName("daily")
        Daily,

        @SerializedName("now")
        Now
    }

    companion object {
        private const val TAG = "WeatherSettings"
        private const val serialVersionUID = 2453391384977140227L

        const val key_weather_type = "weather_type"
        const val key_icon_alignment = "icon_alignment"
        const val key_font_name = "font_name"
        const val key_weather_icon_ids = "weather_icon_ids"
        const val key_theme_ids = "theme_ids"
        const val KEY_WEATHER_ID = "weather_id"
        const val key_if_display_rainprompt = "if_display_rainprompt"
        const val key_weather_icons_group = "weather_icons_group"
        const val key_weather_icons_index = "weather_icons_index"
        const val KEY_SUB_TYPE = "sub_type"
    }
}
