/*
 * Holds a named weather icon set read by Gson, with its items kept in a SortedSet ordered by
 * weather type through Item.compareTo. Each Item ties one weather type to a main icon URL, a small
 * icon URL and a font.
 */
package com.ralviria.main.model.net

import app.annotation.FieldOnlyMarker
import com.google.gson.annotations.SerializedName
import com.ralviria.main.model.card.CheckableItem
import com.ralviria.main.model.typedef.WeatherType
import java.io.Serializable
import java.util.SortedSet

/**
 * 天气图标
 */
data class WeatherIconsModel(
    /**
     * id
     */
    @SerializedName("id") var id: Long = 0,
    /**
     * item
     */
    @SerializedName("items") var items: SortedSet<Item>? = null,
    /**
     * 天气图标名称
     */
    @SerializedName("name") var name: String? = null

) : CheckableItem(), Serializable {
    data class Item(
        /**
         * 天气图标类型
         */
        @SerializedName("icon") @WeatherType val icon: Int = 1,

        /**
         * 主图标url
         */
        @SerializedName("mainIconUrl")
        @field:FieldOnlyMarker
        var mainIconUrl: String? = null,

        /**
         * 小图标url
         */
        @SerializedName("smallIconUrl")
        @field:FieldOnlyMarker
        var smallIconUrl: String? = null,

        /**
         * 字体文件
         */
        @SerializedName("font") var font: String? = null
    ) : Comparable<Item>, Serializable {
        /**
         * Orders items by subtraction, so icon 2 against icon 5 gives -3 and sorts first. Two
         * items with the same icon compare as 0, so a sorted set keeps only one of them.
         */
        override fun compareTo(other: Item): Int {
            return icon - other.icon
        }

        companion object {
            private const val serialVersionUID = 9220654533956255501L
        }

    }

    companion object {
        private const val serialVersionUID = 6459601560351767026L
    }
}
