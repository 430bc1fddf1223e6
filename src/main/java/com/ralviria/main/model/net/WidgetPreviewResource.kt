/*
 * Gson model of a widget preview: a background URL and icons whose image URL comes from the JSON
 * key iocn_url, plus a title.
 */
package com.ralviria.main.model.net

import com.google.gson.annotations.SerializedName

data class WidgetPreviewResource(
        @SerializedName("background_url")
        val backgroundUrl: String? = null,
        @SerializedName("icons")
        val icons: List<Icon>? = null
) {
    data class Icon(
        @SerializedName("iocn_url")
        val iconUrl: String? = null,
        @SerializedName("title")
        val title: String? = null
    )
}
