/*
 * Island widget style stored in tab_spirit_island_widget, which adds text, colour, image path,
 * trigger time and cycle settings to the multi-background style. The copy method rebuilds an
 * instance from the seven constructor fields and passes the inherited state to the parent's
 * deepCopy. Equals and hashCode cover those fields on top of the parent's.
 */
package com.ralviria.main.model.entity

import androidx.annotation.ColorInt
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Ignore
import androidx.room.Index
import com.google.gson.annotations.SerializedName
import com.ralviria.main.model.net.widget.IslandType
import com.ralviria.main.model.typedef.widget.AppWidget

/**
 * Deleting an AppWidgetInUse row also deletes its island row through CASCADE. The unique index on
 * app_widget_id allows at most one island per in-use widget.
 */
@Entity(
    tableName = "tab_spirit_island_widget",
    foreignKeys = [
        ForeignKey(
            entity = AppWidgetInUse::class,
            parentColumns = ["id"],
            childColumns = ["app_widget_id"],
            onDelete = ForeignKey.CASCADE
        )
    ],
    indices = [
        Index(value = ["app_widget_id"], unique = true),
    ]
)
data class AppWidgetIsland(
    @ColumnInfo(name = "text")
    @SerializedName(value = "text")
    var text: String? = null,

    @ColumnInfo(name = "trigger_time")
    @SerializedName(value = "trigger_time")
    override var triggerTime: Long? = 0L,

    @ColumnInfo(name = "island_type")
    @SerializedName(value = "island_type")
    @IslandType
    var islandType: Int? = 0,

    @ColumnInfo(name = "content_img_path")
    @SerializedName(value = "content_img_path")
    var contentImgPath: String? = null,

    @ColumnInfo(name = "text_color")
    @SerializedName("text_color")
    @ColorInt
    var textColor: Int? = null,

    @ColumnInfo(name = "cycle_unit")
    @SerializedName(value = "cycle_unit")
    override var cycleUnit: Int? = 0,

    @ColumnInfo(name = "cycle_count")
    @SerializedName(value = "cycle_count")
    override var cycleCount: Int? = null
) : AppWidgetMultiBackgroundStyle(), IChronometerStyle {
    @Ignore
    fun deepCopyWithNewIdAndCreateTime(): AppWidgetIsland {
        val result = AppWidgetIsland(
            text,
            triggerTime,
            islandType,
            contentImgPath,
            textColor,
            cycleUnit,
            cycleCount
        )
        // This call writes the inherited fields into result; without it, every inherited field
        // would keep its default value.
        super.deepCopy(result)
        return result
    }

    /**
     * The type is fixed at Island for every instance and is not a constructor field.
     */
    override val type get() = AppWidget.Type.Island

    public override fun clone(): Any {
        return super.clone()
    }

    /**
     * The inherited fields, the id among them, and the seven constructor fields are compared.
     * hashCode uses the same fields to stay consistent with this.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AppWidgetIsland) return false
        // The parent comparison runs first, so a mismatch in any inherited field ends the check
        // before the seven fields here are compared.
        if (!super.equals(other)) return false

        if (text != other.text) return false
        if (triggerTime != other.triggerTime) return false
        if (islandType != other.islandType) return false
        if (contentImgPath != other.contentImgPath) return false
        if (textColor != other.textColor) return false
        if (cycleUnit != other.cycleUnit) return false
        if (cycleCount != other.cycleCount) return false

        return true
    }

    override fun hashCode(): Int {
        // The hash starts from the parent's hash and folds in each field with multiplier 31,
        // counting a null field as 0; for example, parent hash 1 and text "a" (hash 97) give
        // 31*1+97 = 128 before the next field.
        var result = super.hashCode()
        result = 31 * result + (text?.hashCode() ?: 0)
        result = 31 * result + (triggerTime?.hashCode() ?: 0)
        result = 31 * result + (islandType?.hashCode() ?: 0)
        result = 31 * result + (contentImgPath?.hashCode() ?: 0)
        result = 31 * result + (textColor?.hashCode() ?: 0)
        result = 31 * result + (cycleUnit?.hashCode() ?: 0)
        result = 31 * result + (cycleCount?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // Only the seven constructor fields are listed, and inherited values do not appear.
        return "AppWidgetIsland(text=$text, triggerTime=$triggerTime, islandType=$islandType, contentImgPath=$contentImgPath, textColor=$textColor, cycleUnit=$cycleUnit, cycleCount=$cycleCount)"
    }

    companion object {
        private const val serialVersionUID: Long = 161_525_658_897_674_050L
        const val TAG = "AppWidgetIsland"
    }
}
