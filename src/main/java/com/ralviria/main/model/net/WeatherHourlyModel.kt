/*
 * Describes an hourly forecast response as Gson maps it through the SerializedName keys: a
 * location id plus a list of Hourly entries, one per forecast hour. Most values stay nullable
 * strings, so callers must parse any numbers themselves; only fxTime is a Date and icon an Int.
 * Every constructor parameter has a default, so a key missing from the JSON keeps its default,
 * such as temp "25" or icon 0.
 */
package com.ralviria.main.model.net

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.Date

/**
 * 逐小时预报
 */
data class WeatherHourlyModel(
    /**
     * 小时预报
     */
    @SerializedName("hourly")
    val hourly: List<Hourly>? = null,
    /**
     * 城市id
     */
    @SerializedName("locationId")
    val locationId: String? = null

) {
    /**
     * One forecast hour. Only this nested class is Serializable, so single entries can go through
     * Java serialization, but writing the enclosing model that way fails with
     * NotSerializableException.
     */
    data class Hourly(
        /**
         * 当前小时多云的百分比，单位：百分比
         */
        @SerializedName("cloud")
        val cloud: String? = null,
        /**
         * 当前小时的露点温度，单位：摄氏度
         */
        @SerializedName("dew")
        val dew: String? = null,
        /**
         * 预报时间
         */
        @SerializedName("fxTime")
        val fxTime: Date? = null,
        /**
         * 当前小时相对湿度，单位：百分比
         */
        @SerializedName("humidity")
        val humidity: String? = null,
        /**
         * 天气状况代码
         */
        @SerializedName("icon")
        val icon: Int = 0,
        /**
         * 当前小时逐小时预报降水概率，百分比数值
         */
        @SerializedName("pop")
        val pop: String? = null,
        /**
         * 当前小时累计降水量
         */
        @SerializedName("precip")
        val precip: String? = null,
        /**
         * 当前小时的大气压强
         */
        @SerializedName("pressure")
        val pressure: String? = null,
        /**
         * 当前小时温度
         */
        @SerializedName("temp")
        val temp: String = "25",
        /**
         * 实况天气状况描述
         */
        @SerializedName("text")
        val text: String? = null,
        /**
         * 当前小时风向360角度
         */
        @SerializedName("wind360")
        val wind360: String? = null,
        /**
         * 当前小时风向
         */
        @SerializedName("windDir")
        val windDir: String? = null,
        /**
         * 当前小时风力等级
         */
        @SerializedName("windScale")
        val windScale: String? = null,
        /**
         * 当前小时风速
         */
        @SerializedName("windSpeed")
        val windSpeed: String? = null
    ) : Serializable {
        companion object {
            /**
             * Fixed so that serialized Hourly objects still load after compatible field changes;
             * changing it makes earlier serialized data fail with InvalidClassException.
             */
            private const val serialVersionUID = -6719474632101051083L
        }
    }
}
