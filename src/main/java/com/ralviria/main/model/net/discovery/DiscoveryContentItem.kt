/*
 * One entry in a discovery section; Gson converts its tip code into a DiscoveryItemState.
 */
package com.ralviria.main.model.net.discovery

import com.google.gson.annotations.SerializedName

/**
 * All parameters have defaults, so Kotlin emits a no-argument constructor and keys missing from
 * the JSON keep these values.
 */
data class DiscoveryContentItem(
        @SerializedName("id")
        val id: Int = 0,
        /** 图片 */
        @SerializedName("cover")
        val imgUrl: String? = null,
        /** 名称 */
        @SerializedName("name")
        val itemName: String? = null,
        /** 标签 有None/Hot/New三种  0/1/2 */
        @SerializedName("tip")
        val tag: DiscoveryItemState = DiscoveryItemState.None,

        @SerializedName("target")
        val targetUrl: String? = null
)
