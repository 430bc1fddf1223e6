/*
 * Holds one feed entry that Gson reads from JSON, including a nullable cover PhotoModel and the
 * itemType overridden from a; the helpers turn the cover and collect count into display values
 * with fixed fallbacks.
 */
package com.ralviria.main.data

import com.google.gson.annotations.SerializedName

import e.e.a.c.a.e.a

import java.io.Serializable

open class FeedModel : a,
    Serializable {

    @SerializedName("id")
    var blogId = 0

    @SerializedName("senderId")
    var senderId = 0

    @SerializedName("senderName")
    var senderName = ""

    @SerializedName("senderType")
    var senderType: Int = 0

    @SerializedName("type")
    var contentType: Int = 0

    @SerializedName("cover")
    var cover: PhotoModel? = null

    @SerializedName("collectCnt")
    var collectCount: Int = 0

    @SerializedName("brief")
    var brief = ""

    @SerializedName("mediaSize")
    var mediaSize = 0

    @SerializedName("mediaType")
    var mediaType = 0

    @SerializedName("score")
    var score = 0.0

    @SerializedName("trace")
    var trace: String? = null


    /**
     * 表示item中显示的数据类型
     */
    override var itemType = 0

    fun getCoverUrl(): String {
        return cover?.url ?: ""
    }

    /**
     * Cover width over height, e.g. 600x400 gives 1.5; no cover or a zero height yields 1,
     * avoiding division by zero.
     */
    fun getCoverRatio(): Float {
        return if (cover != null && cover!!.height != 0)
            1f * cover!!.width / cover!!.height
        else 1f
    }

    /**
     * Counts above 100000 show as the text 99999+, others as plain digits.
     */
    fun getCollectCountStr(): String {
        return if (collectCount > 100000) "99999+" else collectCount.toString()
    }

    companion object {
        const val TYPE_UNDEFINED = -1
        const val NORMAL = 0
        const val TYPE_ITEM_NATIVE_AD = 1
        const val TYPE_ITEM_EXPRESS_AD = 2
        const val TYPE_ITEM_DRAW_AD = 3
        const val TYPE_ITEM_AD = 10
    }
}
