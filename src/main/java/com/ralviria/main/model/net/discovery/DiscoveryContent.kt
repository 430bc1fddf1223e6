/*
 * Gson model for one discovery section: the JSON keys name and cover fill title and titleIcon, and
 * items holds its entries.
 */
package com.ralviria.main.model.net.discovery

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every parameter has a default, so a section with no items key keeps items as null.
 */
data class DiscoveryContent(
        @SerializedName("id")
        val id: Int = 0,

        @SerializedName("name")
        val title: String? = null,

        @SerializedName("cover")
        val titleIcon: String? = null,

        @SerializedName("items")
        val items: List<DiscoveryContentItem>? = null
) : Serializable
