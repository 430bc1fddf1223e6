/*
 * Adds chart colours and a chart style read from JSON to the weather settings, plus a transient
 * Resource that holds a background drawable built from the background settings. deserializerInner
 * runs the parent's step and then createResource, so res is filled whenever that path runs.
 * Otherwise res stays null until createResource is called. getRealBackType chooses whether the
 * drawable is a solid colour, a diagonal two-colour gradient or nothing.
 */
package com.ralviria.main.model.settings

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import com.google.gson.JsonObject
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.ralviria.main.model.typedef.BackRealType
import com.ralviria.main.persistent.parser.ColorFieldParser
import com.ralviria.main.persistent.parser.ColorParser
import gradient.GradientDrawableFactory

class WeatherStyle2 : WeatherSettings() {
    @SerializedName(KEY_WEEK_COLORS)
    @JsonAdapter(ColorFieldParser::class)
    val weekColors: List<Int>? = null

    @SerializedName(KEY_FILL_COLORS)
    @JsonAdapter(ColorFieldParser::class)
    val fillColors: List<Int>? = null

    @SerializedName(KEY_HOURLY_COLORS)
    @JsonAdapter(ColorFieldParser::class)
    val hourlyColors: List<Int>? = null

    /**
     * Unlike the nullable colours, this one falls back to black when the JSON leaves it out.
     */
    @SerializedName(KEY_TEXT_COLOR)
    @JsonAdapter(ColorParser::class)
    var textColor: Int = Color.BLACK

    @SerializedName(KEY_HORIZONTAL_TEXT_COLOR)
    @JsonAdapter(ColorParser::class)
    var horTextColor: Int? = null

    @SerializedName(KEY_INDICATOR_COLORS)
    @JsonAdapter(ColorFieldParser::class)
    val indicatorColors: List<Int>? = null

    @SerializedName(KEY_BORDER_COLOR)
    @JsonAdapter(ColorParser::class)
    val borderColor: Int? = null

    /**
     * Defaults to Bar. The viewBinding extension uses this value to choose the layout to inflate.
     */
    @SerializedName(KEY_CHART_STYLE)
    val chartStyle: ChartStyle = ChartStyle.Bar

    /**
     * Marked transient, so Gson and Java serialisation skip it. It has to be rebuilt through
     * createResource.
     */
    @Transient
    var res: Resource? = null

    class Resource {
        var background: Drawable? = null
    }

    override fun clone(): Any {
        return super.clone()
    }

    /**
     * Each call replaces res with a new Resource, so earlier drawables are dropped.
     */
    fun createResource() {
        res = Resource()

        fun createBackground(type: Int): Drawable? {
            return when (type) {
                // A null backgroundColor gives a fully transparent drawable.
                BackRealType.TYPE_COLOR -> {
                    ColorDrawable(backgroundColor ?: Color.TRANSPARENT)
                }
                // With one hex in backgroundColorHexes, the gradient runs from that colour to
                // transparent. With no hexes, both stops are transparent.
                BackRealType.TYPE_GRADIENT -> {
                    // diagonal gradient between the first two background colors
                    GradientDrawableFactory.createGradient(
                        135,
                        intArrayOf(
                            backgroundColorHexes?.getOrNull(0) ?: Color.TRANSPARENT,
                            backgroundColorHexes?.getOrNull(1) ?: Color.TRANSPARENT
                        )
                    )
                }
                else -> null
            }
        }

        // Any background type other than colour or gradient leaves res.background null.
        val background = createBackground(getRealBackType(this))
        res?.background = background
    }

    /**
     * The parent must fill the fields first, because createResource reads the background values
     * just deserialised.
     */
    override fun deserializerInner(jsonObj: JsonObject) {
        super.deserializerInner(jsonObj)
        createResource()
    }

    companion object {
        const val TAG = "WeatherStyle2"
        private const val serialVersionUID = 1353368413688664820L

        const val KEY_WEEK_COLORS = "week_colors"
        const val KEY_FILL_COLORS = "fill_colors"
        const val KEY_HOURLY_COLORS = "hourly_colors"
        const val KEY_TEXT_COLOR = "text_color"
        const val KEY_HORIZONTAL_TEXT_COLOR = "horizontal_text_color"
        const val KEY_INDICATOR_COLORS = "indicator_colors"
        const val KEY_BORDER_COLOR = "border_color"
        const val KEY_CHART_STYLE = "chart_style"
    }
}
