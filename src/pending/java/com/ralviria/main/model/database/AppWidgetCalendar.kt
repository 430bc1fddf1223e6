/*
 * Stores the calendar widget's display settings as a Room row and fills them from a server JSON
 * object. Settings shared with other widget styles come from the inherited multi-background base.
 * deserializeRemote first lets the base read the JSON, then overrides fonts, colors and the
 * background image from a parsed NewWidgetSettingModel. The mark color is never saved to the
 * database and is read straight from the raw JSON.
 */
package com.ralviria.main.model.database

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
import com.ralviria.main.business.widget.edit.AppWidget
import com.ralviria.main.model.net.widget.NewWidgetSettingModel
import com.ralviria.main.util.colorFromHex
import com.ralviria.main.util.logError
import image.ImageDownloader
import json.GsonParser

/**
 * The unique index on app_widget_id allows at most one calendar row per widget in use. Deleting
 * that widget's row also deletes this one.
 */
@Entity(
    tableName = "tab_calendar_app_widget",
    foreignKeys = [
        ForeignKey(
            entity = AppWidgetInUse::class,
            parentColumns = arrayOf("id"),
            childColumns = arrayOf("app_widget_id"),
            onDelete = ForeignKey.CASCADE
        )
    ],
    indices = [Index(value = ["app_widget_id"], unique = true)]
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
    // Room does not store this field, so a row loaded from the database has no mark color until
    // deserializeRemote sets it again.
    @Ignore
    @ColorInt
    var markColor: Int? = null

    companion object {
        const val key_mark_color = "mark_color"
    }

    @Ignore
    fun deepCopyWithNewIdAndCreateTime(): AppWidgetCalendar {
        // Only the constructor fields are copied here. The rest is left to deepCopy, which is
        // called with the new object.
        val copy = AppWidgetCalendar(
            fontName = fontName,
            textColor = textColor,
            textAlign = textAlign,
            contentImgPath = contentImgPath,
            showCalendarDetail = showCalendarDetail
        )
        deepCopy(copy)
        return copy
    }

    override val type: AppWidget.Type
        get() = AppWidget.Type.Calendar

    override suspend fun deserializeRemote(jsonObject: JsonObject?) {
        if (jsonObject == null) {
            return
        }
        // The base class runs first, so the backgroundColor and backgroundImg set below replace
        // whatever it assigned.
        super.deserializeRemote(jsonObject)
        val type = object : TypeToken<NewWidgetSettingModel>() {}.type
        // If parsing returns null, the method stops here and keeps only what the base class
        // applied.
        val model = GsonParser.fromJson<NewWidgetSettingModel>(jsonObject.toString(), type) ?: return

        this.fontName = model.fontName
        this.textColor = colorFromHex(model.foregroundColorHex)
        this.backgroundColor = colorFromHex(model.backgroundColorHex)
        val uri: Uri? = try {
            // Without a background image this yields null, so backgroundImg is cleared and the
            // mark color is still read.
            val backgroundImage = model.backgroundImage
            backgroundImage?.let { ImageDownloader.download(it) }
        } catch (e: Throwable) {
            logError("tryOrNull catching...$e")
            null
        }
        // A failed download or a missing background image clears backgroundImg.
        this.backgroundImg = uri?.toString()
        // A missing key or a JSON null passes null to colorFromHex.
        val markColorHex = jsonObject[key_mark_color]?.takeUnless { it.isJsonNull }?.asString
        this.markColor = colorFromHex(markColorHex)
    }
}
