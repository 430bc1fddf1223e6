/*
 * Immutable, Gson-mapped and Serializable description of a suit. It carries a content ZIP URL,
 * description, dominant colour, id, original and VIP flags, thumbnail and wallpaper URLs, and its
 * widget list. Every property is nullable with no default, so any key absent from the JSON stays
 * null. Callers must null-check before use.
 */
package com.ralviria.main.model.net.widget

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 壳子
 */
data class Suit(

        /**
         * 壳子内容 ZIP URL
         */
        @SerializedName("contentUrl")
        val contentUrl: String?,

        /**
         * 壳子Desc
         */
        @SerializedName("desc")
        val desc: String?,

        /**
         * 壳子主色调
         */
        @SerializedName("dominantColor")
        val dominantColor: String?,

        /**
         * 壳子ID
         */
        @SerializedName("id")
        val id: Int?,

        /**
         * 是否为原创内容
         */
        @SerializedName("isOriginal")
        val isOriginal: Boolean?,

        /**
         * 是否为 VIP 独享
         */
        @SerializedName("isVip")
        val isVip: Boolean?,

        /**
         * Suit 名字
         */
        @SerializedName("name")
        val name: String?,

        /**
         * Suit thumbnail
         */
        @SerializedName("thumbnailUrl")
        val thumbnailUrl: String?,

        /**
         * Suit wallpaper
         */
        @SerializedName("wallpaperUrl")
        val wallpaperUrl: String?,

        /**
         * 组件列表
         */
        @SerializedName("widgets")
        val widgets: List<Widget>?
) : Serializable {
    companion object {
        /**
         * Fixed id keeps serialized suits readable. The Widget elements in widgets must also be
         * Serializable for a Suit with widgets to serialize.
         */
        private const val serialVersionUID : Long = -1667192609377691409L
    }
}
