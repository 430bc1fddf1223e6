/*
 * Style is one standby style record parsed from JSON by Gson, with each property tied to a
 * snake_case key through @SerializedName. It implements MultiItemEntity so a multi-type list
 * adapter can show it under one fixed view type. It also carries a mutable selection flag that
 * lives outside the parsed data.
 */
package com.ralviria.main.model.net.standby

import com.google.gson.annotations.SerializedName
import com.ralviria.main.model.standby.StandbyStyle
import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * Every field except isVip is nullable, so a key missing from the JSON leaves that property null,
 * and callers must handle that.
 */
data class Style(
    @SerializedName("android_max_version") val androidMaxVersion: String?,
    @SerializedName("android_min_version") val androidMinVersion: String?,
    @SerializedName("category") val category: Int?,
    @SerializedName("create_at") val createAt: String?,
    @SerializedName("desc") val desc: String?,
    @SerializedName("enabled") val enabled: Boolean?,
    @SerializedName("id") val id: Int?,
    @SerializedName("ios_max_version") val iosMaxVersion: String?,
    @SerializedName("ios_min_version") val iosMinVersion: String?,
    @SerializedName("is_vip") val isVip: Boolean = false,
    @SerializedName("mappings") val mappings: List<Mapping>?,
    @SerializedName("name") val name: String?,
    @SerializedName("orderby") val orderby: Int?,
    @SerializedName("settings") val settings: StandbyStyle?,
    @SerializedName("show_info") val showInfo: String?,
    @SerializedName("size") val size: Int?,
    @SerializedName("style_version") val styleVersion: Int?,
    @SerializedName("template_id") val templateId: String?,
    @SerializedName("template_info") val templateInfo: String?,
    @SerializedName("thumbnail_url") val thumbnailUrl: String?,
    @SerializedName("thumbnail_urls") val thumbnailUrls: List<String>?,
    @SerializedName("tip") val tip: Int?,
    @SerializedName("type_id") val typeId: Int?,
    @SerializedName("update_at") val updateAt: String?,
    @SerializedName("use_times") val useTimes: Int?,
    @SerializedName("version") val version: Int?
) : MultiItemEntity {

    // Because it is declared in the class body, the data-class equals, hashCode, toString and copy
    // ignore this flag, so a copied style starts unchecked.
    var checked: Boolean = false

    // Every instance returns the same constant, so the adapter gives all styles one layout.
    override val itemType: Int
        get() = VIEW_TYPE

    companion object {
        /**
         * This number must stay distinct from the view types of other item classes in the same
         * adapter, because the adapter picks layouts by it.
         */
        const val VIEW_TYPE = 1911
    }
}
