/*
 * Describes one saved item from the server, which a sectioned list also uses as its row model.
 * Gson fills the annotated fields. The list code sets sectionHeader, which turns the instance into
 * a header row through isHeader.
 */
package com.ralviria.main.model.net

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import list.ListItem

/** 收藏item */
class CollectionModel : Serializable, ListItem {

    @SerializedName("id")
    var collectionId: Int = 0

    @SerializedName("objectType")
    var contentType: Int = 0

    @SerializedName("objectId")
    var blogId: Int = 0

    @SerializedName("objectCover")
    var cover: PhotoModel? = null

    @SerializedName("desc")
    var desc: String = ""

    @SerializedName("collectAt")
    var collectAt: String = ""

    @SerializedName("collectAtTs")
    var collectAtTimeStamp: Long = 0

    @SerializedName("objectOwnerId")
    var senderId: Int = 0

    @SerializedName("objectMediaType")
    var mediaType: Int = 0

    @SerializedName("mediaSize")
    var mediaSize: Int = 0

    /** 客户端自定义字段 */
    var sectionHeader: String? = null

    /**
     * Gives width divided by height. It returns 1f when there is no cover or the height is 0,
     * which avoids division by zero. For example, 1080 by 720 gives 1.5.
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

    /**
     * A row is a header only when the client has set sectionHeader to a non-blank string, so a
     * whitespace-only header counts as a normal row.
     */
    override val isHeader: Boolean
        get() = !sectionHeader.isNullOrBlank()
}
