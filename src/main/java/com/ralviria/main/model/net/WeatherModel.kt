/*
 * Holds the current weather for one location and turns its weather type code into a drawable and a
 * text label. getIconRes and getText map the same codes, 1 to 7, but treat any other code
 * differently: the first throws while the second returns an empty string. The defaults, icon 1 and
 * temp "25", apply whenever those keys are missing.
 */
package com.ralviria.main.model.net

import androidx.annotation.DrawableRes
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.ralviria.main.R
import com.ralviria.main.model.typedef.WeatherType
import java.io.Serializable

/**
 * 天气bean
 */
data class WeatherModel(

    /**
     * 天气图标类型
     */
    @WeatherType
    @SerializedName("icon")
    val icon: Int = 1,

    /**
     * 所属城市id
     */
    @SerializedName("locationId")
    val locationId: String = "",

    /**
     * 温度
     */
    @SerializedName("temp")
    val temp: String = "25",

    /**
     * 是否为默认值
     */
    @Expose
    val isDefault: Boolean = false
) : Serializable {

    /**
     * Picks the drawable for the icon code. A code of 0, for example, reaches the else branch and
     * throws IllegalArgumentException, so callers must only pass codes from 1 to 7.
     */
    @DrawableRes
    fun getIconRes(): Int {
        return when (icon) {
            1 -> {
                R.drawable.ic_weather_nice
            }
            2 -> {
                R.drawable.ic_weather_cloudly
            }
            3 -> {
                R.drawable.ic_weather_gloomy
            }
            4 -> {
                R.drawable.ic_weather_rainy
            }
            5 -> {
                R.drawable.ic_weather_flashy
            }
            6 -> {
                R.drawable.ic_weather_snow
            }
            7 -> {
                R.drawable.ic_weather_rain_snow
            }
            else -> {
                throw IllegalArgumentException("weather code($icon) is unknown")
            }
        }
    }

    /**
     * Returns the Chinese label for the same codes, and returns an empty string for an unknown
     * code instead of failing.
     */
    fun getText(): String {
        return when (icon) {
            1 -> {
                "晴"
            }
            2 -> {
                "多云"
            }
            3 -> {
                "阴"
            }
            4 -> {
                "雨"
            }
            5 -> {
                "雷阵雨"
            }
            6 -> {
                "雪"
            }
            7 -> {
                "雨夹雪"
            }
            else -> ""
        }
    }

    companion object {
        private const val serialVersionUID = 6834879902590544850L
    }
}
