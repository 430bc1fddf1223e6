/*
 * Holds one content item from the server. Gson fills the annotated fields, and the client assigns
 * the row type that a multi-type list adapter reads through itemType. The helpers turn raw values
 * into display values: a capped count string, a cover aspect ratio and a cover URL. Subclasses can
 * change how the item type is set, because setItemType is open.
 */
package com.ralviria.main.model.net

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import com.chad.library.adapter.base.entity.MultiItemEntity

/** 内容item */
open class FeedModel : Serializable, MultiItemEntity {

    @SerializedName("id")
    var blogId: Int = 0

    @SerializedName("type")
    var contentType: Int = 0

    @SerializedName("cover")
    var cover: PhotoModel? = null

    @SerializedName("mediaType")
    var mediaType: Int = 0

    @SerializedName("mediaSize")
    var mediaSize: Int = 0

    @SerializedName("collectCnt")
    var collectCount: Int = 0

    @SerializedName("brief")
    var brief: String = ""

    @SerializedName("senderId")
    var senderId: Int = 0

    @SerializedName("senderName")
    var senderName: String = ""

    @SerializedName("senderType")
    var senderType: Int = 0

    @SerializedName("score")
    var score: Double = 0.0

    @SerializedName("ns")
    var ns: String? = null

    @SerializedName("trace")
    var trace: String? = null

    /**
     * The setter is private, so only reflective JSON parsing or this class can assign it. The same
     * holds for traceInfo.
     */
    @SerializedName("traceId")
    var traceId: String? = null
        private set

    @SerializedName("traceInfo")
    var traceInfo: String? = null
        private set

    private var mItemType: Int = 0

    /**
     * The multi-type adapter calls this to choose a layout. It returns 0 until setItemType is
     * called.
     */
    override val itemType: Int
        get() = mItemType

    open fun setItemType(itemType: Int) {
        this.mItemType = itemType
    }

    /**
     * Only counts strictly above 100000 become "99999+". For example, 150000 shows as "99999+",
     * and 42 shows as "42".
     */
    fun getCollectCountStr(): String {
        return if (collectCount > 100000) "99999+" else collectCount.toString()
    }

    /**
     * Width divided by height, with a fallback of 1f when the cover is null or its height is 0.
     * For example, 720 by 1280 gives 0.5625.
     */
    fun getCoverRatio(): Float {
        if (cover != null && cover?.height != 0) {
            return (cover?.width!!.toFloat()) / (cover?.height!!.toFloat())
        }
        return 1f
    }

    fun getCoverUrl(): String {
        return cover?.url ?: ""
    }
}
