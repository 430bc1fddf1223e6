/*
 * Lists super-widget styles keyed by an integer layout type, which Gson reads and writes as its
 * string form through SerializedName, for example Universe as "3". Only Rabbit, Girl and Universe
 * carry an AnimeType; the other styles leave it null.
 */
package com.ralviria.main.model.typedef.widget

import com.google.gson.annotations.SerializedName

enum class SuperWidgetEnum(
    val layoutType: Int,
    val animeType: AnimeType? = null
) {
    @SerializedName("0")
    Rabbit(0, AnimeType.Fan),

    @SerializedName("1")
    Girl(1, AnimeType.Girl),

    @SerializedName("3")
    Universe(3, AnimeType.Meteor),

    @SerializedName("4")
    Penguin(4),

    @SerializedName("5")
    Loli(5),

    @SerializedName("6")
    Steam(6),

    @SerializedName("7")
    Rose(7),

    @SerializedName("8")
    Reserved(8),

    @SerializedName("9")
    Diet(9),

    @SerializedName("10")
    Atmosphere(10);

    companion object {
        /**
         * Returns null for any unlisted value, for example 2, since no style uses it.
         */
        fun getStyleWithLayoutType(layoutType: Int): SuperWidgetEnum? = when (layoutType) {
            Rabbit.layoutType -> Rabbit
            Girl.layoutType -> Girl
            Universe.layoutType -> Universe
            Penguin.layoutType -> Penguin
            Loli.layoutType -> Loli
            Steam.layoutType -> Steam
            Rose.layoutType -> Rose
            Diet.layoutType -> Diet
            Reserved.layoutType -> Reserved
            Atmosphere.layoutType -> Atmosphere
            else -> null
        }
    }
}
