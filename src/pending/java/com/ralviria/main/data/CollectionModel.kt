/*
 * One collected item, filled by Gson from the collected object's id, owner, cover and media
 * fields, that can also act as a section header in a sectioned list.
 */
package com.ralviria.main.data

import com.google.gson.annotations.SerializedName

import com.chad.library.adapter.base.entity.SectionEntity

import java.io.Serializable

class CollectionModel : Serializable, SectionEntity {

    @SerializedName("id")
    var collectionId: Int = 0

    @SerializedName("objectId")
    var blogId: Int = 0

    @SerializedName("objectType")
    var contentType: Int = 0

    @SerializedName("objectOwnerId")
    var senderId: Int = 0

    @SerializedName("objectCover")
    var cover: PhotoModel? = null

    @SerializedName("objectMediaType")
    var mediaType: Int = 0

    @SerializedName("mediaSize")
    var mediaSize: Int = 0

    @SerializedName("collectAt")
    var collectAt: String = ""

    @SerializedName("collectAtTs")
    var collectAtTimeStamp: Long = 0

    /**
     * This field has no JSON mapping, so the caller sets it. Any non-blank text makes the row a
     * header.
     */
    var sectionHeader: String? = null

    override val isHeader: Boolean
        get() = !sectionHeader.isNullOrBlank()
}
