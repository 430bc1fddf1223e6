/*
 * Describes a suit parsed by Gson, whose styles key holds an array of StyleX entries.
 */
package com.ralviria.main.model.net.standby

import com.google.gson.annotations.SerializedName

/**
 * All fields are nullable, so callers must handle missing keys, styles included.
 */
data class Suit(
    @SerializedName("category")
    val category: Int?,
    @SerializedName("desc")
    val desc: String?,
    @SerializedName("id")
    val id: Int?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("preview_url")
    val previewUrl: String?,
    @SerializedName("status")
    val status: Int?,
    @SerializedName("styles")
    val styles: List<StyleX>?
)
