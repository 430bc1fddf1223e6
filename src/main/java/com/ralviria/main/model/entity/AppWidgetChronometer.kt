/*
 * Defines the Room row that holds a chronometer widget's settings: title, fonts, text colour and a
 * cycle (unit, count, trigger time), on top of the inherited background-style fields. The foreign
 * key ties each row to an AppWidgetInUse id and deletes it with that parent, and the unique index
 * allows at most one chronometer row per widget in use. equals and hashCode first defer to the
 * parent and then add the seven fields declared here. deserializeApi fills these fields from an
 * API JSON object after the parent has read its own part.
 */
package com.ralviria.main.model.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Ignore
import androidx.room.Index
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import com.ralviria.main.model.net.widget.NewWidgetSettingModel
import com.ralviria.main.model.typedef.widget.AppWidget
import com.ralviria.main.util.CalendarUtils
import com.ralviria.main.util.JsonUtils
import com.ralviria.main.util.parseColorOrNull
import com.ralviria.main.view.appwidget.util.ImageUtil

@Entity(
    tableName = "tab_chronometer_app_widget",
    foreignKeys = [
        ForeignKey(
            entity = AppWidgetInUse::class,
            parentColumns = ["id"],
            childColumns = ["app_widget_id"],
            onDelete = ForeignKey.CASCADE
        )
    ], indices = [Index(value = ["app_widget_id"], unique = true)]
)
data class AppWidgetChronometer(
    @SerializedName("title")
    @ColumnInfo(name = "title")
    var title: String? = null,

    @SerializedName("title_font_name")
    @ColumnInfo(name = "title_font_name")
    var titleFontName: String? = null,

    @SerializedName("normal_font_name")
    @ColumnInfo(name = "normal_font_name")
    var normalFontName: String? = null,

    @SerializedName("text_color")
    @ColumnInfo(name = "text_color")
    var textColor: Int? = null,

    @SerializedName("cycle_unit")
    @ColumnInfo(name = "cycle_unit")
    override var cycleUnit: Int? = 0,

    @SerializedName("cycle_count")
    @ColumnInfo(name = "cycle_count")
    override var cycleCount: Int? = null,

    @SerializedName("trigger_time")
    @ColumnInfo(name = "trigger_time")
    override var triggerTime: Long? = null
) : AppWidgetMultiBackgroundStyle(), IChronometerStyle {
    /**
     * serialVersionUID fixes the serialized form of the class, so stored or passed instances stay
     * readable while these fields stay the same.
     */
    companion object {
        private const val serialVersionUID: Long = -1120611996387396871L
        const val TAG = "AppWidgetChronometer"
    }

    /**
     * The type is always Chronometer, whatever the stored data says.
     */
    override val type: AppWidget.Type
        get() = AppWidget.Type.Chronometer

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AppWidgetChronometer) return false
        // Parent fields are compared first, so two rows with equal chronometer fields but
        // different inherited fields are still unequal.
        if (!super.equals(other)) return false
        if (title != other.title) return false
        if (titleFontName != other.titleFontName) return false
        if (normalFontName != other.normalFontName) return false
        if (textColor != other.textColor) return false
        if (cycleUnit != other.cycleUnit) return false
        if (cycleCount != other.cycleCount) return false
        if (triggerTime != other.triggerTime) return false
        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (titleFontName?.hashCode() ?: 0)
        result = 31 * result + (normalFontName?.hashCode() ?: 0)
        // Int values count as their own hash, and each null field counts as 0.
        result = 31 * result + (textColor ?: 0)
        result = 31 * result + (cycleUnit ?: 0)
        result = 31 * result + (cycleCount ?: 0)
        result = 31 * result + (triggerTime?.hashCode() ?: 0)
        return result
    }

    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any = super.clone()

    @Ignore
    fun deepCopyWithNewIdAndCreateTime(): AppWidgetChronometer {
        val new = AppWidgetChronometer(
            title, titleFontName, normalFontName,
            textColor, cycleUnit, cycleCount, triggerTime
        )
        super.deepCopy(new)
        return new
    }

    override suspend fun deserializeApi(jsonObject: JsonObject) {
        super.deserializeApi(jsonObject)
        // The object is turned back into a string and parsed again into NewWidgetSettingModel; if
        // parsing gives null, only the parent's changes remain.
        val json = jsonObject.toString()
        val model = JsonUtils.parseObjectOrNull<NewWidgetSettingModel>(json, NewWidgetSettingModel::class.java) ?: return
        title = model.dateDefaultText
        titleFontName = model.dateTitleFontName
        normalFontName = model.fontName
        // runCatching turns any failure of the image fetch into a null background.
        backgroundImg = model.backgroundImage.runCatching {
            ImageUtil.fetchImageUri(model.backgroundImage)
        }.getOrNull()?.toString()
        textColor = parseColorOrNull(model.foregroundColorHex)
        // The cycle is reset to zero on every import, and the trigger time is set from
        // CalendarUtils.getStartOfDayOffset(7).
        cycleUnit = 0
        cycleCount = 0
        triggerTime = CalendarUtils.getStartOfDayOffset(7).time
    }
}
