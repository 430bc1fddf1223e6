/*
 * Holds one widget style record mapped by Gson. Plain fields are read straight from the JSON,
 * while the raw settings string is parsed on demand into a settings model chosen by widget type
 * (from typeId) or by styleVersion. Derived properties such as vipAvailable, widgetSettings and
 * requirePermission combine those parsed models. Instances sort by orderBy and give the list
 * adapter an item type based on size. Only requirePermission caches its result; every other
 * settings getter parses the JSON again on each access.
 */
package com.ralviria.main.model.net.widget

import com.google.gson.JsonParser
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.ralviria.main.model.typedef.widget.AnimeType
import com.ralviria.main.model.typedef.widget.AppWidget
import com.ralviria.main.model.typedef.widget.SuperWidgetEnum
import com.ralviria.main.util.JsonUtils
import com.chad.library.adapter.base.entity.MultiItemEntity
import java.io.Serializable

/**
 * Comparison looks only at orderBy, so two styles with the same orderBy compare as 0 even when
 * their other fields differ.
 */
data class TemplateWidgetStyleModel(
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("id")
    val id: Int = 0,
    @SerializedName("create_at")
    val createAt: String? = null,
    @SerializedName("desc")
    val desc: String? = null,
    @SerializedName("enabled")
    val enabled: Boolean = false,
    @SerializedName("orderby")
    val orderBy: Int = 0,
    @SerializedName("settings")
    val settingsJsonStr: String? = null,
    @SerializedName("thumbnail_url")
    val thumbnailUrl: String? = null,
    @SerializedName("thumbnail_urls")
    val thumbnailUrls: List<String> = emptyList(),

    @SerializedName("tip")
    val tip: WidgetTip = WidgetTip.None,

    @SerializedName("show_info")
    val showInfo: String? = null,
    @SerializedName("type_id")
    val typeId: Int = 0,
    @SerializedName("update_at")
    val updateAt: String? = null,
    @SerializedName("use_times")
    val useTimes: Int = 0,
    @SerializedName("version")
    val version: Int = 0,

    @SerializedName("size")
    val size: Int? = null,

    @SerializedName("style_version")
    val styleVersion: Int = 0,

    @SerializedName("mappings")
    var groupInfo: List<GroupInfo>? = null,

    @SerializedName("template_id")
    val templateId: String? = null,

    @SerializedName("template_info")
    val templateInfo: String? = null,

    @SerializedName("is_vip")
    val isVip: Boolean? = null,

    ) : Serializable, MultiItemEntity, Comparable<TemplateWidgetStyleModel> {
    // 首次读取时根据设置计算，并缓存结果
    var requirePermission: Boolean? = null
        get() {
            // A null field means the value has not been computed yet. The first result is stored
            // below and returned from then on, and assigning null forces it to be computed again.
            val value = field ?: (
                superWidgetSettings?.requirePermission == true ||
                    islandSettings?.requirePermission == true ||
                    devicePanelSettings?.requirePermission == true ||
                    (
                        widgetType == AppWidget.Type.SuperWidgetV2 && (
                            kotlin.runCatching {
                                // Any failure is caught by runCatching and counts as false,
                                // including a blank string, JSON that is not an object, or a
                                // missing layout_type.
                                val json = JsonParser.parseString(settingsJsonStr).asJsonObject
                                when (json["layout_type"].asInt) {
                                    SuperWidgetEnum.Atmosphere.layoutType,
                                    SuperWidgetEnum.Rose.layoutType,
                                    -> true

                                    else -> false
                                }
                            }.getOrNull() == true
                            )
                        )
                )
            field = value
            return value
        }

    /**
     * This is null unless the widget type is SuperWidget, because superWidgetSettings is only
     * parsed for that type.
     */
    val animeType: AnimeType? get() = superWidgetSettings?.superWidgetType?.animeType

    /**
     * The settings getters share one pattern: they return null when the JSON is blank or the gate
     * does not match, and otherwise they parse a fresh copy on every read.
     */
    val devicePanelSettings: DevicePanelSettingsModel?
        get() = if (settingsJsonStr.isNullOrBlank() || widgetType != AppWidget.Type.DevicePanel) {
            null
        } else {
            JsonUtils.fromJsonTypeSafe<DevicePanelSettingsModel>(
                settingsJsonStr,
                object : TypeToken<DevicePanelSettingsModel>() {}.type,
            )
        }

    val islandSettings: SpiritIslandSettingsModel?
        get() = if (settingsJsonStr.isNullOrBlank() || widgetType != AppWidget.Type.Island) {
            null
        } else {
            JsonUtils.fromJsonTypeSafe<SpiritIslandSettingsModel>(
                settingsJsonStr,
                object : TypeToken<SpiritIslandSettingsModel>() {}.type,
            )
        }

    /**
     * A size from 0 to 3 maps to one of four fixed item type codes, and null or any other size
     * falls back to the size-0 code. For example, size 2 gives 2184.
     */
    override val itemType: Int
        get() = when (size) {
            0 -> 1638
            1 -> 1911
            2 -> 2184
            3 -> 2457
            else -> 1638
        }

    val newTemplateSettings: NewWidgetSettingModel?
        get() = if (settingsJsonStr.isNullOrBlank() || styleVersion != 2) {
            null
        } else {
            JsonUtils.fromJsonTypeSafe<NewWidgetSettingModel>(
                settingsJsonStr,
                object : TypeToken<NewWidgetSettingModel>() {}.type,
            )
        }

    val superWidgetSettings: SuperWidgetSettingModel?
        get() = if (settingsJsonStr.isNullOrBlank() || widgetType != AppWidget.Type.SuperWidget) {
            null
        } else {
            JsonUtils.fromJsonTypeSafe<SuperWidgetSettingModel>(
                settingsJsonStr,
                object : TypeToken<SuperWidgetSettingModel>() {}.type,
            )
        }

    /**
     * Version 0 selects this model and version 2 selects newTemplateSettings, so a styleVersion of
     * 1 yields neither.
     */
    val templateSettings: WidgetSettingModel?
        get() = if (settingsJsonStr.isNullOrBlank() || styleVersion != 0) {
            null
        } else {
            JsonUtils.fromJsonTypeSafe<WidgetSettingModel>(
                settingsJsonStr,
                object : TypeToken<WidgetSettingModel>() {}.type,
            )
        }

    /**
     * Size is used as an index into thumbnailUrls. With size 3 and two URLs, index 0 is used
     * instead. A negative size, a blank entry or an empty list falls back to thumbnailUrl.
     */
    val thumbImageUrl: String?
        get() = thumbnailUrls.getOrNull(size?.takeIf { it < thumbnailUrls.size } ?: 0)?.takeIf { it.isNotBlank() }
            ?: thumbnailUrl

    /**
     * Only counts strictly above 100000 are capped, so exactly 100000 is printed as is.
     */
    val useTimeStr: String
        get() = if (useTimes > 100000) "99999+" else useTimes.toString()

    /**
     * 优先使用 isVip
     *
     * 否则按类型处理：
     * SuperWidget 类通过 SuperWidgetSettings 的 commonProps
     * Island 类通过 IslandSettings 属性
     * 其它 通过 TemplateSettings 或 NewTemplateSettings
     */
    val vipAvailable: Boolean
        get() = isVip ?: when (widgetType) {
            AppWidget.Type.SuperWidget -> {
                superWidgetSettings?.commonProps?.vipWidget
            }
            AppWidget.Type.Island -> {
                islandSettings?.vipWidget
            }

            else -> {
                // styleVersion makes these two models exclusive, so at most one of them supplies
                // the flag.
                templateSettings?.vipAvailable ?: newTemplateSettings?.vipAvailable
            }
        } ?: false

    /**
     * The first non-null model wins. A SuperWidget style with styleVersion 0 therefore resolves to
     * templateSettings when that model parses.
     */
    val widgetSettings: IWidgetSettings? get() = templateSettings ?: newTemplateSettings ?: superWidgetSettings ?: islandSettings ?: devicePanelSettings

    /**
     * An exception from getSizeEnumOrThrow is swallowed and the result becomes null.
     */
    val widgetSize get() = runCatching { size?.let { AppWidget.Size.getSizeEnumOrThrow(it) } }.getOrNull()

    val widgetType: AppWidget.Type
        get() = AppWidget.Type.getWidgetType(typeId)

    /**
     * This gives ascending order by orderBy.
     */
    override fun compareTo(other: TemplateWidgetStyleModel): Int {
        return orderBy.compareTo(other.orderBy)
    }

    companion object {
        private const val serialVersionUID: Long = -508139213232565883L
    }
}
