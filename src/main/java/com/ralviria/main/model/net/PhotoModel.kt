/*
 * Describes one photo from JSON by id, address, byte size and pixel dimensions; getRatio divides
 * width by height, so 1080 by 1920 gives 0.5625, and a zero height gives 1.
 */
package com.ralviria.main.model.net

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class PhotoModel : Serializable {
    @SerializedName("id")
    var id = 0

    /**
     * 照片地址
     */
    @SerializedName("url")
    var url: String = ""

    /**
     * 图片大小
     */
    @SerializedName("size")
    var size = 0

    /**
     * 图片宽度
     */
    @SerializedName("width")
    var width = 0

    /**
     * 图片高度
     */
    @SerializedName("height")
    var height = 0

    /**
     * 图片宽高比
     */
    fun getRatio() = if (height == 0) 1f else width / height.toFloat()
}
