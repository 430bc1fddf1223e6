/*
 * Describes one theme from JSON, with widgets, wallpapers, covers, author, VIP flag and
 * description, and serves as a list item whose type is kept in itemType. App info arrives as a
 * JSON string and is parsed into a list only when appInfos is read.
 */
package com.ralviria.main.model.net

import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.ralviria.main.util.JsonUtils
import com.chad.library.adapter.base.entity.MultiItemEntity
import java.io.Serializable

open class ThemeModel : MultiItemEntity, Serializable {
    @SerializedName("id")
    var id = 0

    override var itemType = 0

    @SerializedName("title")
    open var title: String? = null

    @SerializedName("icon")
    var appInfoJsonStr: String? = null

    @SerializedName("widget_list")
    var widgets: List<ThemeWidgetModel>? = null

    @SerializedName("wallpaper")
    var wallpapers: List<String>? = null

    @SerializedName("covers")
    var covers: List<String>? = null

    /**
     * Parsed on read while the cached list is null or empty, so an empty parse result is parsed
     * again on each access; a blank source string yields null.
     */
    var appInfos: List<AppInfo>? = null
        get() {
            if (field.isNullOrEmpty()) {
                if (appInfoJsonStr.isNullOrBlank()) {
                    field = null
                } else {
                    val listType = object : TypeToken<List<AppInfo>>() {}.type
                    field = JsonUtils.fromJsonTypeSafe<List<AppInfo>>(appInfoJsonStr, listType)
                }
            }
            return field
        }
        private set

    /**
     * 作者信息
     */
    @SerializedName("auth_info")
    var authorInfo: ThemeAuthorInfoModel? = null

    /**
     * 是否只有VIP可以使用
     */
    @SerializedName("vip")
    var onlyVipCanUse = false

    @SerializedName("desc")
    var description: String? = null

    @SerializedName("original")
    var original = false

}
