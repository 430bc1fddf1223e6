/*
 * Room entity for a calendar widget's settings, with one row per app_widget_id that is deleted
 * along with its AppWidgetInUse parent. deserializeApi lets the parent parse first. It then reads
 * the font, colors and background image from a typed model of the same JSON, plus a mark color
 * taken from the raw object. markColor exists only in memory and takes no part in equality or
 * hashing. deepCopyWithNewIdAndCreateTime builds a new instance from the constructor fields before
 * the parent copies its own state.
 */
package com.ralviria.main.model.entity

import android.net.Uri
import androidx.annotation.ColorInt
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Ignore
import androidx.room.Index
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.ralviria.main.model.net.widget.NewWidgetSettingModel
import com.ralviria.main.model.typedef.widget.AppWidget
import com.ralviria.main.util.JsonUtils
import com.ralviria.main.util.parseColorOrNull
import com.ralviria.main.view.appwidget.util.ImageUtil

@Entity(
    tableName = "tab_calendar_app_widget",
    indices = [Index(value = ["app_widget_id"], unique = true)],
    foreignKeys = [
        ForeignKey(
            entity = AppWidgetInUse::class,
            parentColumns = ["id"],
            childColumns = ["app_widget_id"],
            onDelete = ForeignKey.CASCADE
        )
    ]
)
data class AppWidgetCalendar(
    @ColumnInfo(name = "font_name")
    @SerializedName("font_name")
    var fontName: String? = null,

    @ColumnInfo(name = "text_color")
    @SerializedName("text_color")
    var textColor: Int? = null,

    @ColumnInfo(name = "text_align")
    @SerializedName("text_align")
    var textAlign: Int? = null,

    @ColumnInfo(name = "content_img_path")
    @SerializedName("content_img_path")
    var contentImgPath: String? = null,

    @ColumnInfo(name = "show_calendar_detail")
    @SerializedName("show_calendar_detail")
    var showCalendarDetail: Int? = null,

    ) : AppWidgetMultiBackgroundStyle() {

    @Ignore
    @ColorInt
    var markColor: Int? = null

    override suspend fun deserializeApi(jsonObj: JsonObject) {
        super.deserializeApi(jsonObj)
        // The JSON is turned back into text and parsed into NewWidgetSettingModel. If that yields
        // null, the method returns and only the parent's values are set, with markColor left
        // unchanged.
        val newJson = jsonObj.toString()
        val targetType = object : TypeToken<NewWidgetSettingModel>() {}.type
        val data = JsonUtils.fromJsonTypeSafe<NewWidgetSettingModel>(
            newJson, targetType
        ) ?: return
        fontName = data.fontName
        textColor = parseColorOrNull(data.foregroundColorHex)
        backgroundColor = parseColorOrNull(
            data.backgroundColorHex
        )
        // Any failure while resolving the image leaves the background image unset
        val bgImgUri: Uri? = try {
            // With no background image this yields null, so backgroundImg is cleared and
            // markColor is still parsed.
            val bgImg = data.backgroundImage
            bgImg?.let { ImageUtil.fetchImageUri(it) }
        } catch (e: Throwable) {
            null
        }
        backgroundImg = bgImgUri?.toString()
        // Worked example: for "mark_color": null, takeUnless turns the JSON null into a Kotlin
        // null before asString is called, so parseColorOrNull receives null instead of Gson
        // throwing on a JsonNull.
        markColor = parseColorOrNull(jsonObj[key_mark_color]?.takeUnless { it.isJsonNull }?.asString)
    }

    override val type: AppWidget.Type get() = AppWidget.Type.Calendar

    /**
     * The inherited style fields, the id among them, and the five constructor fields are compared;
     * markColor is ignored. hashCode uses the same fields to stay consistent.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AppWidgetCalendar) return false
        if (!super.equals(other)) return false

        if (fontName != other.fontName) return false
        if (textColor != other.textColor) return false
        if (textAlign != other.textAlign) return false
        if (contentImgPath != other.contentImgPath) return false
        if (showCalendarDetail != other.showCalendarDetail) return false

        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        // For a null fontName or contentImgPath the Any?.hashCode extension gives 0, matching the
        // ?: 0 used for the nullable Ints.
        result = 31 * result + fontName.hashCode()
        result = 31 * result + (textColor ?: 0)
        result = 31 * result + (textAlign ?: 0)
        result = 31 * result + contentImgPath.hashCode()
        result = 31 * result + (showCalendarDetail ?: 0)
        return result
    }

    @Throws(CloneNotSupportedException::class)
    override fun clone(): Any = super.clone()

    @Ignore
    fun deepCopyWithNewIdAndCreateTime(): AppWidgetCalendar {
        val newCalendarContent = AppWidgetCalendar(
            fontName = fontName,
            textColor = textColor,
            textAlign = textAlign,
            contentImgPath = contentImgPath,
            showCalendarDetail = showCalendarDetail,
        )
        super.deepCopy(newCalendarContent)
        return newCalendarContent
    }

    companion object {
        private const val serialVersionUID: Long = 7742405542962028661L

        /**
         * Read directly from the raw JSON object rather than through NewWidgetSettingModel.
         */
        const val key_mark_color = "mark_color"
    }
}
