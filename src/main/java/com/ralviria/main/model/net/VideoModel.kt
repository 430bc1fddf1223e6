/*
 * Holds one video's width, height, duration, size, url and id, filled from the JSON keys named in
 * each @SerializedName; unset fields stay zero or empty.
 */
package com.ralviria.main.model.net

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class VideoModel : Serializable {
    @SerializedName("width")
    var width = 0

    @SerializedName("height")
    var height = 0

    @SerializedName("duration")
    var duration = 0.0

    @SerializedName("size")
    var size = 0

    @SerializedName("url")
    var url = ""

    @SerializedName("id")
    var id = 0

    constructor()
}
