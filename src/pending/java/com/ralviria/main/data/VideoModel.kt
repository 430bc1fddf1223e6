/*
 * Video metadata read by Gson, with integer id, dimensions and size, a fractional duration and a
 * url defaulting to empty.
 */
package com.ralviria.main.data

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class VideoModel : Serializable {

    @SerializedName("id")
    var id = 0

    @SerializedName("width")
    var width = 0

    @SerializedName("height")
    var height = 0

    @SerializedName("size")
    var size = 0

    @SerializedName("duration")
    var duration = 0.0

    @SerializedName("url")
    var url = ""
}
