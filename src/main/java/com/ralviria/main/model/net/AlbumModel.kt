/*
 * Describes an album from JSON, with its owner, name, cover photo, blog count and timestamps, and
 * derives display values from them. It can sit in multi-type adapter lists and can be subclassed.
 */
package com.ralviria.main.model.net

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import com.chad.library.adapter.base.entity.MultiItemEntity

open class AlbumModel : MultiItemEntity, Serializable {

    @SerializedName("id")
    var albumId: Int = 0

    @SerializedName("userId")
    var userId: Int = 0

    @SerializedName("name")
    var name: String = ""

    @SerializedName("cover")
    var cover: PhotoModel? = null

    @SerializedName("blogCnt")
    var blogCount: Int = 0

    @SerializedName("createAt")
    var createAt: String = ""

    @SerializedName("updateAt")
    var updateAt: String? = null

    @SerializedName("lastActiveAt")
    var lastActiveAt: String = ""

    /**
     * Row type for the multi-type adapter. It is not read from JSON and defaults to 0.
     */
    override var itemType = 0

    fun getCoverUrl(): String {
        return cover?.url ?: ""
    }

    /**
     * Cover width over height, so 1080 by 1920 gives 0.5625. A missing cover or a zero height
     * yields 1, which avoids division by zero.
     */
    fun getCoverRatio(): Float = cover?.let {
        if (it.height != 0) {
            return it.width.toFloat() / it.height
        }

        return@let 1f
    } ?: 1f

    /**
     * Counts above 99999 show the fixed label "99999+". Up to 99999 the number is printed as is.
     */
    fun getBlogCountStr(): String = if (blogCount > 99999) "99999+" else "$blogCount"

    companion object {
        /**
         * A fixed id keeps Java-serialized instances readable while the fields stay compatible.
         */
        private const val serialVersionUID = 6476727765643216035L
    }
}
