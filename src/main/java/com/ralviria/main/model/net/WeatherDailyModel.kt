package com.ralviria.main.model.net

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 逐天预报
 */
data class WeatherDailyModel(
    @SerializedName("daily")
    val daily: List<Daily>? = null,
    @SerializedName("locationId")
    val locationId: String? = null
) {
    /**
     * One forecast day; temperatures are kept as the strings sent.
     */
    data class Daily(
        /** 最高温度 */
        @SerializedName("tempMax")
        val tempMax: String? = null,
        /** 最低温度 */
        @SerializedName("tempMin")
        val tempMin: String? = null,
        /** 白天天气状况代码 */
        @SerializedName("iconDay")
        val iconDay: Int? = null,
        /** 白天天气状况文字描述 */
        @SerializedName("textDay")
        val textDay: String? = null
    ) : Serializable
}
