/*
 * Holds one style entry parsed by Gson from JSON, with each property bound to its snake_case key
 * through SerializedName. Suit lists these entries under its styles key, so Gson builds StyleX
 * objects while reading a Suit and fills mappings with Mapping objects the same way.
 */
package com.ralviria.main.model.net.standby

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable because Gson leaves a field null when its key is missing or null in
 * the JSON. Version bounds, timestamps, settings and template data stay raw strings for callers to
 * interpret.
 */
data class StyleX(
    @SerializedName("android_max_version")
    val androidMaxVersion: String?,
    @SerializedName("android_min_version")
    val androidMinVersion: String?,
    @SerializedName("category")
    val category: Int?,
    @SerializedName("create_at")
    val createAt: String?,
    @SerializedName("desc")
    val desc: String?,
    @SerializedName("enabled")
    val enabled: Boolean?,
    @SerializedName("id")
    val id: Int?,
    @SerializedName("ios_max_version")
    val iosMaxVersion: String?,
    @SerializedName("ios_min_version")
    val iosMinVersion: String?,
    @SerializedName("is_vip")
    val isVip: Boolean?,
    @SerializedName("mappings")
    val mappings: List<Mapping>?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("orderby")
    val orderby: Int?,
    @SerializedName("settings")
    val settings: String?,
    @SerializedName("show_info")
    val showInfo: String?,
    @SerializedName("size")
    val size: Int?,
    @SerializedName("style_version")
    val styleVersion: Int?,
    @SerializedName("template_id")
    val templateId: String?,
    @SerializedName("template_info")
    val templateInfo: String?,
    @SerializedName("thumbnail_url")
    val thumbnailUrl: String?,
    @SerializedName("thumbnail_urls")
    val thumbnailUrls: List<String>?,
    @SerializedName("tip")
    val tip: Int?,
    @SerializedName("type_id")
    val typeId: Int?,
    @SerializedName("update_at")
    val updateAt: String?,
    @SerializedName("use_times")
    val useTimes: Int?,
    @SerializedName("version")
    val version: Int?
)
