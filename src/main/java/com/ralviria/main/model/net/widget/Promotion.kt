/*
 * Describes one promotion read from JSON by Gson, with background, foreground and preview image
 * URLs, a jump URL and a loop flag, and supports Java serialization.
 */
package com.ralviria.main.model.net.widget

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Promotion(
    @SerializedName("backgroundUrl")
    val backgroundUrl: String?,
    @SerializedName("foregroundUrls")
    val foregroundUrls: List<String>?,
    @SerializedName("id")
    val id: Int = 0,
    @SerializedName("jumpUrl")
    val jumpUrl: String?,
    @SerializedName("loop")
    val loop: Boolean?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("previewUrl")
    val previewUrl: String?
) : Serializable {
    companion object {
        private const val serialVersionUID = 5963760903813783291L
    }
}
