/*
 * Describes one widget style template as Gson reads it, and keeps its settings as a raw JSON
 * string until asked. Callers decode that string with getNewTemplateSettings when styleVersion is
 * 2, or with getTemplateSettings when it is 0. Each getter gives null for any other version, so at
 * most one of them can yield a model. The size code drives both the adapter item type and
 * getWidgetSize, and typeId is mapped to a widget type.
 */
package com.ralviria.main.model.net

import com.google.gson.annotations.SerializedName
import com.ralviria.main.model.typedef.widget.AppWidget as ForWidget
import com.ralviria.main.model.NewWidgetSettingModel
import com.ralviria.main.model.WidgetSettingModel
import com.ralviria.main.util.JsonUtils
import com.chad.library.adapter.base.entity.MultiItemEntity
import java.io.Serializable

class TemplateWidgetStyleModel : Serializable, MultiItemEntity {

    @SerializedName("create_at")
    var createAt: String? = null

    @SerializedName("desc")
    var desc: String? = null

    @SerializedName("enabled")
    var enabled: Boolean = false

    @SerializedName("mappings")
    var groupInfo: List<GroupInfo>? = null

    @SerializedName("id")
    var id: Int = 0

    @SerializedName("name")
    var name: String? = null

    @SerializedName("orderby")
    var orderBy: Int = 0

    @SerializedName("settings")
    var settingsJsonStr: String? = null

    @SerializedName("size")
    var size: Int? = null

    @SerializedName("style_version")
    var styleVersion: Int = 0

    @SerializedName("thumbnail_url")
    var thumbnailUrl: String? = null

    @SerializedName("tip")
    var tip: WidgetTip? = null

    @SerializedName("type_id")
    var typeId: Int = 0

    @SerializedName("update_at")
    var updateAt: String? = null

    @SerializedName("use_times")
    var useTimes: Int = 0

    @SerializedName("version")
    var version: Int = 0

    @SerializedName("thumbnail_urls")
    var thumbnailUrls: List<String> = ArrayList()

    /**
     * A missing size gives item type 0, the same as the Small code, so those items share a view
     * type with small ones.
     */
    override val itemType: Int
        get() = size ?: 0


    /**
     * Gives null when the JSON is null or blank, when styleVersion is not 2, or when the parse
     * gives null.
     */
    fun getNewTemplateSettings(): NewWidgetSettingModel? {
        return if (!settingsJsonStr.isNullOrBlank() && styleVersion == 2) {
            val type = NewWidgetSettingTypeToken().type
            JsonUtils.parseObjectOrNull<NewWidgetSettingModel>(settingsJsonStr, type)
        } else {
            null
        }
    }

    /**
     * Mirrors getNewTemplateSettings but only for styleVersion 0, decoding into the older
     * WidgetSettingModel.
     */
    fun getTemplateSettings(): WidgetSettingModel? {
        return if (!settingsJsonStr.isNullOrBlank() && styleVersion == 0) {
            val type = WidgetSettingTypeToken().type
            JsonUtils.parseObjectOrNull<WidgetSettingModel>(settingsJsonStr, type)
        } else {
            null
        }
    }

    /**
     * For example, size 1 gives Middle, while size 3 or null gives null.
     */
    fun getWidgetSize(): ForWidget.Size? {
        return when(size) {
            0 -> ForWidget.Size.Small
            1 -> ForWidget.Size.Middle
            2 -> ForWidget.Size.Large
            else -> null
        }
    }

    /**
     * Compares typeId against the ids of six known widget types, in the order listed.
     */
    fun getWidgetType(): ForWidget.Type {
        return when(typeId) {
            ForWidget.Type.Note.id -> ForWidget.Type.Note
            ForWidget.Type.Album.id -> ForWidget.Type.Album
            ForWidget.Type.Chronometer.id -> ForWidget.Type.Chronometer
            ForWidget.Type.Calendar.id -> ForWidget.Type.Calendar
            ForWidget.Type.TodoList.id -> ForWidget.Type.TodoList
            ForWidget.Type.Paster.id -> ForWidget.Type.Paster
            // unknown type ids fall back to Album
            else -> ForWidget.Type.Album
        }
    }

    /**
     * For example, 150000 shows as "99999+" and 500 shows as "500".
     */
    val useTimeStr: String
        get() = if (useTimes > 100000) "99999+" else useTimes.toString()

}
