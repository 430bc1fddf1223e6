/*
 * Describes the current-weather response Gson parses: a location id plus a nested Now block of
 * observed conditions. Every property defaults to null, so an absent JSON key stays null, and
 * readings stay raw strings except icon, which is an Int.
 */
package com.ralviria.main.model.net

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class WeatherNowModel(
        @SerializedName("locationId")
        val locationId: String? = null,
        @SerializedName("now")
        val now: Now? = null
) {
    /**
     * Now alone implements Serializable, so a Now instance can go through Java serialization
     * without its wrapper.
     */
    data class Now(
            @SerializedName("cloud")
            val cloud: String? = null,
            @SerializedName("dew")
            val dew: String? = null,
            @SerializedName("feelsLike")
            val feelsLike: String? = null,
            @SerializedName("humidity")
            val humidity: String? = null,
            @SerializedName("icon")
            val icon: Int? = null,
            @SerializedName("obsTime")
            val obsTime: String? = null,
            @SerializedName("precip")
            val precip: String? = null,
            @SerializedName("pressure")
            val pressure: String? = null,
            @SerializedName("temp")
            val temp: String? = null,
            @SerializedName("text")
            val text: String? = null,
            @SerializedName("vis")
            val vis: String? = null,
            @SerializedName("wind360")
            val wind360: String? = null,
            @SerializedName("windDir")
            val windDir: String? = null,
            @SerializedName("windScale")
            val windScale: String? = null,
            @SerializedName("windSpeed")
            val windSpeed: String? = null
    ): Serializable {
        companion object {
            /**
             * A fixed id keeps earlier serialized Now data readable after compatible edits, and
             * changing it makes that data fail to deserialize.
             */
            private const val serialVersionUID = 8485361033573285060L
        }
    }
}
