/*
 * Holds the settings of a MacOs-type widget, which Gson reads and writes under the key names in
 * the companion object. After the parent's deserializerInner runs, the quick-app list is padded
 * with nulls to five slots when it is shorter. getImageList collects the parent's images, then the
 * avatar, then one icon URL per quick-app slot. The Type and Block annotations restrict subType
 * and block to the constants declared below.
 */
package com.ralviria.main.model.settings

import androidx.annotation.CallSuper
import androidx.annotation.IntDef
import com.google.gson.JsonObject
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.ralviria.main.model.card.AppInfo
import com.ralviria.main.model.card.MusicInfo
import com.ralviria.main.model.card.TodoItem
import com.ralviria.main.model.net.WeatherIconsModel
import com.ralviria.main.model.typedef.widget.AppWidget
import com.ralviria.main.persistent.parser.IntFieldParser
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

/**
 * Mac Os 类型设置
 */
data class MacOsSettings(
    @Type
    @SerializedName(value = key_sub_type)
    val subType: Int = TYPE_BIG_OS,

    @SerializedName(value = key_color_scheme)
    var mode: Int = 0,

    @Block
    @SerializedName(value = key_block)
    var block: Int = BLOCK_CONTROL,

    @SerializedName(value = key_quick_apps)
    var quickApps: List<AppInfo?>?,

    @SerializedName(value = key_content)
    var content: String? = null,

    @JsonAdapter(IntFieldParser::class)
    @SerializedName(value = key_weather_icon_ids)
    var weatherIconIds: List<Int>? = null,

    @SerializedName(value = key_avatar)
    var avatar: String? = null,

    @SerializedName(value = key_music_player)
    var musicInfo: MusicInfo? = null,

    @SerializedName(value = key_wallpaper)
    var wallpaper: String? = null,

    @SerializedName(value = key_todo_info)
    var todoInfo: List<TodoItem>? = null
) : MultiBackgroundSettings() {

    /**
     * Always MacOs for this class, overriding the parent's type.
     */
    override var type: AppWidget.Type = AppWidget.Type.MacOs

    @SerializedName(value = key_weather_icons)
    var weatherIcons: WeatherIconsModel? = null

    @Retention(AnnotationRetention.RUNTIME)
    @IntDef(TYPE_BIG_OS, TYPE_LAUNCH, TYPE_CONTROL)
    annotation class Type

    @Retention(AnnotationRetention.RUNTIME)
    @IntDef(BLOCK_CONTROL, BLOCK_WEATHER, BLOCK_TODOLIST)
    annotation class Block

    /**
     * Made public, and returns the parent's clone result unchanged.
     */
    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        return super.clone()
    }

    @CallSuper
    override fun deserializerInner(jsonObj: JsonObject) {
        // Runs first, so the parent's fields are filled in before quickApps is padded.
        super.deserializerInner(jsonObj)

        // to ensure the quickApps has the length of 5
        if ((quickApps?.size ?: 0) < 5) {
            // Pads by index, so three parsed apps become [a, b, c, null, null] and a null list
            // becomes five nulls. Lists of five or more are left as they are.
            val filledApps =
                List(5) { index -> quickApps?.elementAtOrNull(index) }

            quickApps = filledApps
        }
    }

    override fun getImageList(): List<String?> {
        val list = mutableListOf<String?>()

        list.addAll(super.getImageList())

        // The avatar is added even when null, as are missing icon URLs below, so no entry is
        // skipped.
        list.add(avatar)

        quickApps?.also { appInfoList ->
            for (appInfo in appInfoList) {
                list.add(appInfo?.appIconUrl)
            }
        }

        return list
    }

    companion object {
        private const val TAG = "MacOsSettings"
        /**
         * Keeps Java serialization of this class compatible across builds.
         */
        private const val serialVersionUID: Long = -3072776377044884718L

        /**
         * 字段 key
         */
        const val key_sub_type = "sub_type"

        const val key_color_scheme = "color_scheme"

        const val key_block = "block"

        const val key_quick_apps = "quick_apps"

        const val key_content = "content"

        const val key_weather_icons = "weather_icons"

        const val key_weather_icon_ids = "weather_icon_ids"

        const val key_avatar = "avatar"

        const val key_music_player = "music_player"

        const val key_wallpaper = "wallpaper"

        const val key_todo_info = "todo_info"

        const val TYPE_BIG_OS = 1

        const val TYPE_LAUNCH = 2

        /**
         * 控制中心
         */
        const val TYPE_CONTROL = 3

        /**
         * 控制中心
         */
        const val BLOCK_CONTROL = 0

        /**
         * 天气
         */
        const val BLOCK_WEATHER = 1

        const val BLOCK_TODOLIST = 2
    }

}
