/*
 * Image metadata read by Gson, with a url defaulting to empty and a width-to-height ratio helper.
 */
package com.ralviria.main.data

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class PhotoModel : Serializable {

    @SerializedName("id")
    var id = 0

    @SerializedName("width")
    var width = 0

    @SerializedName("height")
    var height = 0

    @SerializedName("size")
    var size = 0

    /**
     * 图片地址字段
     */
    @SerializedName("url")
    var url = ""

    /**
     * E.g. 800x400 gives 2.0; zero height returns 1.
     */
    fun getRatio(): Float {
        return if (height == 0) 1f else 1f * width / height
    }
}
