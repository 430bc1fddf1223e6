package com.ralviria.main.model.net

import com.belvotro.dwarf.utils.ImageUtils
import com.google.gson.annotations.SerializedName

data class WidgetEffectItem(
        @SerializedName("name")
        val name: String?,
        @SerializedName("key")
        var key: String?,
        @SerializedName("thumbnail_url")
        val thumbnailUrl: String?,
        @SerializedName("font_color")
        val fontColor: String?,
        @SerializedName("transparent_images")
        val transparentImages: List<String>?
) {
    /**
     * A null index means image 0, and index 5 on three images also gives image 0; a null or empty
     * list passes null on.
     */
    fun effectImgUrl(index: Int?) : String?{
        val images = transparentImages
        // falls back to the first image when the index is missing or out of range
        val url = images?.getOrNull(index?:0)
                ?: images?.getOrNull(0)
        return ImageUtils.getDuitangOriginImgUrl(url)
    }

}
