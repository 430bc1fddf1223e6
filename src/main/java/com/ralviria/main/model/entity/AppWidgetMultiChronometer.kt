/*
 * Stores one multi-event widget's settings as a Room row and builds them from API JSON.
 * deserializeApiInner turns each JSON item into a ChronometerEntity: an image-style entity for a
 * first item that has pictures, otherwise a text-style entity. It then trims the list to a count
 * chosen by widget size and subType. Parsing mutates subType and haveMainEvent while it walks the
 * items, so later steps see the updated values. Rendering goes through MultiChronometerLayout, and
 * getRemoveView draws that layout into a bitmap for a RemoteViews.
 */
package com.ralviria.main.model.entity

import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.view.View
import android.widget.RemoteViews
import androidx.annotation.IntDef
import androidx.core.net.toFile
import androidx.core.net.toUri
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Ignore
import androidx.room.Index
import androidx.room.TypeConverters
import com.google.gson.JsonObject
import com.ralviria.main.R
import com.ralviria.main.appwidget.AppWidgetSizes
import com.ralviria.main.model.typedef.widget.AppWidget
import com.ralviria.main.util.CalendarUtils
import com.ralviria.main.util.MediaUtils
import com.ralviria.main.util.ThreadUtils2
import com.ralviria.main.util.parseColorOrNull
import com.ralviria.main.util.withAlpha
import com.ralviria.main.view.appwidget.util.BitmapDecoder
import com.ralviria.main.view.widget.AppWidgetLayoutContract
import com.ralviria.main.view.widget.chronometer.AvatarEntity
import com.ralviria.main.view.widget.chronometer.ChronometerEntity
import com.ralviria.main.view.widget.chronometer.ImageStyleEntity
import com.ralviria.main.view.widget.chronometer.MultiChronometerLayout
import com.ralviria.main.view.widget.chronometer.TextStyleEntity
import com.ralviria.main.util.dpToPx
import java.io.File
import kotlinx.coroutines.CoroutineScope
import layout.Dimens

/**
 * 多项时光仓
 */
@Entity(
    tableName = AppWidgetMultiChronometer.table_name,
    foreignKeys = [ForeignKey(
        entity = AppWidgetInUse::class,
        parentColumns = ["id"],
        childColumns = ["app_widget_id"],
        onDelete = ForeignKey.CASCADE
    )],
    indices = [Index(value = ["app_widget_id"], unique = true)]
)
/**
 * The unique index on app_widget_id allows at most one row per AppWidgetInUse row, and the row is
 * deleted along with its parent by cascade; the converter stores the entity list in one column.
 */
@TypeConverters(MultiChronometerConverter::class)
data class AppWidgetMultiChronometer(

    @SubType
    @ColumnInfo(name = key_sub_type)
    var subType: Int = 1,

    @ColumnInfo(name = key_text_color)
    var textColor: Int = Color.WHITE,

    @ColumnInfo(name = key_have_border)
    var haveBorder: Boolean = false,

    @ColumnInfo(name = key_border_color)
    var borderColor: Int = Color.TRANSPARENT,

    @ColumnInfo(name = key_have_main_event)
    var haveMainEvent: Boolean = false,

    @ColumnInfo(name = key_date_format)
    var dateFormat: String = "yyyy年MM月dd日",

    @ColumnInfo(name = field_event_list)
    var entities: List<ChronometerEntity>? = null,

    @ColumnInfo(name = key_fore_frame)
    var foreFrame: String? = null,

    @ColumnInfo(name = key_back_frame)
    var backFrame: String? = null

) : AppWidgetBgStyle() {

    /**
     * Callbacks and the flags below are ignored by Room, so they are lost on reload and left out
     * of equals, hashCode and both copy methods.
     */
    @Ignore
    @Transient
    var avatarClickCallback: ((view: View, index: Int) -> Unit)? = null

    @Ignore
    @Transient
    var entityClickCallback: ((entity: ChronometerEntity, index: Int, setEntity: (Int) -> Unit) -> Unit)? = null

    /**
     * Set to true at the end of both deserializeApi and deserializeLocal.
     */
    @Ignore
    var globalFocused = false

    @Ignore
    var reset = false

    override val type: AppWidget.Type
        get() = AppWidget.Type.MultiChronometer


    // 按尺寸决定显示的条目数
    private fun getTakeNum(itemSize: Int): Int {

        // Image widgets show fewer items: size 0 shows 1, size 1 shows 2 only when at least 2
        // items arrived (else 1), and size 2 shows 4. Any other size gives 0, which empties the
        // list after take.
        if (subType == 2) {
            return when (size) {
                0 -> 1
                1 -> if (itemSize >= 2) 2 else 1
                2 -> 4
                else -> 0
            }
        }

        // Text widgets show 3 items at sizes 0 and 1; at size 2 a main event takes one slot's
        // room, so 5 instead of 6.
        return when (size) {
            0 -> 3
            1 -> 3
            2 -> if (haveMainEvent) 5 else 6
            else -> 0
        }
    }

    override fun getLayout(context: Context): AppWidgetLayoutContract {
        return MultiChronometerLayout(context, this)
    }

    override val framePath: String?
        get() = foreFrame

    /**
     * No-op unless subType is 2 and the first entity is an ImageStyleEntity.
     */
    suspend fun changeAvatar(context: Context, coroutineScope: CoroutineScope) {
        if (subType != 2) return
        (entities?.getOrNull(0) as? ImageStyleEntity)?.changeAvatar(context, coroutineScope)
    }

    suspend fun generateAvatar(context: Context, coroutineScope: CoroutineScope) {
        if (subType != 2) return
        (entities?.getOrNull(0) as? ImageStyleEntity)?.createAvatar(context, coroutineScope)
    }

    /**
     * checkNotNull throws IllegalStateException when widgetSize is unset. The live layout is drawn
     * first, and the fore frame image is decoded only when that yields no bitmap. If both are
     * null, the views are returned without an image.
     */
    @Throws(Exception::class)
    fun getRemoveView(context: Context): RemoteViews {
        val remoteViews = RemoteViews(context.packageName, R.layout.app_widget_multi_chronometer_remove_layout)
        val size = checkNotNull(widgetSize)
        val sizeDp = AppWidgetSizes.getDesignSize(size)
        val bitmap = ThreadUtils2.runOnMainSync {
            val view = bindLayout(context, false)
            view?.viewBitmap
        } ?: this.framePath?.let { BitmapDecoder.decodeUri(Uri.parse(it), sizeDp.second.toInt().dpToPx()) }
        if (bitmap != null) {
            remoteViews.setImageViewBitmap(R.id.ivMultiChroBg, MediaUtils.roundCorners(bitmap, Dimens.PADDING_LARGE))
        }
        return remoteViews
    }

    /**
     * Non-null only when the first entity is an ImageStyleEntity; otherwise the four properties
     * below read null and their setters do nothing.
     */
    private val imgEntry get() = entities?.getOrNull(0) as? ImageStyleEntity

    var mainPic: List<String>?
        get() = imgEntry?.imageUrls
        set(value) { imgEntry?.imageUrls = value }

    var maskPic: List<String>?
        get() = imgEntry?.maskUrls
        set(value) { imgEntry?.maskUrls = value }

    var borderPic: List<String>?
        get() = imgEntry?.borderUrls
        set(value) { imgEntry?.borderUrls = value }

    var avatarEntities: List<AvatarEntity>?
        get() = imgEntry?.avatars
        set(value) { imgEntry?.avatars = value }

    /**
     * Base fields are parsed first because deserializeApiInner reads size from them when choosing
     * view types and the take count.
     */
    override suspend fun deserializeApi(jsonObj: JsonObject) {
        super.deserializeApi(jsonObj)
        this.deserializeApiInner(jsonObj)
        globalFocused = true
    }

    override fun deserializeApiInner(jsonObj: JsonObject) {
        super.deserializeApiInner(jsonObj)
        // A missing style object or key keeps the current color and format, resets haveBorder to
        // false and uses full border alpha 1.
        val styleObj = jsonObj[key_item_style]?.asJsonObject
        haveBorder = styleObj?.get(key_have_border)?.asBoolean == true
        borderColor = parseColorOrNull(styleObj?.get(key_border_color)?.asString) ?: borderColor
        val borderAlpha = styleObj?.get(key_border_alpha)?.asFloat ?: 1f
        textColor = parseColorOrNull(styleObj?.get(key_text_color)?.asString) ?: textColor
        dateFormat = styleObj?.get(key_date_format)?.asString ?: dateFormat

        val eventArray = jsonObj[key_event_list]?.asJsonArray
        entities = eventArray?.mapIndexed { index, item ->
            val itemObj = item.asJsonObject
            // An explicit date is parsed as yyyy-MM-dd, and an unparseable one becomes 0L. Without
            // one, day_num is offset by one: day_num 3 with if_future true gives the start of day
            // +4, while false or missing gives -4.
            val date = if (itemObj[key_date] != null) {
                CalendarUtils.parseDate("yyyy-MM-dd", itemObj[key_date].asString)?.time ?: 0L
            } else {
                val ifPlus = itemObj[key_if_future]?.asBoolean
                val dayOffset = (itemObj[key_day_num]?.asInt ?: 0) + 1
                CalendarUtils.getStartOfDayOffset(if (ifPlus == true) dayOffset else -dayOffset).time
            }
            val imgUrls = itemObj[key_main_pics]?.asJsonArray?.map {
                it.asString
            }
            val maskUrls = itemObj[key_mask_pics]?.asJsonArray?.map {
                it.asString
            }
            val borderUrls = itemObj[key_border_pics]?.asJsonArray?.map {
                it.asString
            }
            // Only index 0 can be an image item; pictures on any later item are ignored for its
            // own type.
            val viewType = if (imgUrls.isNullOrEmpty() || index != 0) TYPE_TEXT else TYPE_IMAGE
            // Any item with pictures switches the whole widget to subType 2. Because this happens
            // inside the loop, items before it resolved their view type with the earlier subType.
            if (imgUrls.isNullOrEmpty().not()) { subType = 2 }
            val ifStart = itemObj[key_main_event]?.asBoolean == true  // 是否是主事件
            // haveMainEvent changes during the loop too, while getTakeNum runs after it and sees
            // the final value.
            if (ifStart) { haveMainEvent = true }
            val columnTypeRes = ChronometerEntity.resolveViewType(subType, size, ifStart, index, eventArray.size())
            val isSelected = itemObj[key_is_selected]?.asBoolean == true // 是否是选中的条目
            val selectedBorderAlpha = itemObj[key_border_alpha]?.asFloat
            val selectedColor = parseColorOrNull(itemObj[key_selected_color]?.asString) ?: Color.TRANSPARENT
            val selectedBorderColor = parseColorOrNull(itemObj[key_border_color]?.asString)
            // A per-item date format wins over the widget-level dateFormat applied at the end of
            // the mapping.
            val itemDateFormat = if (itemObj.has(key_date_format)) itemObj[key_date_format].asString else null  // 条目日期格式（优先级比上层的dateFormat高）
            val entity = if (viewType == TYPE_IMAGE) { // 图片条目
                // Image items carry no selection or border settings; only their picture lists and
                // date are set.
                ImageStyleEntity(1, title = itemObj[key_event_name].asString, triggerMillis = date, viewType = columnTypeRes, imageUrls = imgUrls?.toList(), maskUrls = maskUrls, borderUrls = borderUrls)
            } else { // 文字条目
                // The first item is always highlighted, and so is any item flagged isSelected.
                val ifFocused = index == 0 || isSelected
                // Underline applies only to a main event that is first, and never at size 2.
                val ifHaveUnderLine = ifStart && index == 0 && size != 2
                // Item color and alpha each fall back to the widget values independently. For
                // example, an item with its own color but no alpha gets that color at the widget's
                // border alpha.
                val finalBorderColor = withAlpha(selectedBorderColor ?: borderColor, selectedBorderAlpha ?: borderAlpha)

                TextStyleEntity(
                    0, title = itemObj[key_event_name].asString, triggerMillis = date, viewType = columnTypeRes, selected = ifFocused, // item中是否高亮
                    highlight = ifHaveUnderLine, borderColor = finalBorderColor, selectedColor = selectedColor
                )
            }
            entity.apply { this.dateFormat = itemDateFormat ?: this@AppWidgetMultiChronometer.dateFormat }
        }?.take(getTakeNum(eventArray.size()))?.toList()

        // Widget alpha is applied only after the items are built, so each item combined the raw
        // color with its own alpha.
        borderColor = withAlpha(borderColor, borderAlpha)
    }

    override fun deserializeLocal(jsonObj: JsonObject) {
        super.deserializeLocal(jsonObj)
        globalFocused = true
    }

    /**
     * Delegates entirely to the superclass clone; use deepCopy for a copy with separate entity
     * objects.
     */
    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        return super.clone()
    }

    /**
     * Compares base-class state and the stored columns only; callbacks and the runtime flags are
     * excluded. hashCode below mixes in the same fields.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AppWidgetMultiChronometer) return false
        if (!super.equals(other)) return false
        if (subType != other.subType) return false
        if (textColor != other.textColor) return false
        if (haveBorder != other.haveBorder) return false
        if (borderColor != other.borderColor) return false
        if (haveMainEvent != other.haveMainEvent) return false
        if (dateFormat != other.dateFormat) return false
        if (entities != other.entities) return false
        if (foreFrame != other.foreFrame) return false
        if (backFrame != other.backFrame) return false
        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + subType
        result = 31 * result + textColor
        result = 31 * result + haveBorder.hashCode()
        result = 31 * result + borderColor
        result = 31 * result + haveMainEvent.hashCode()
        result = 31 * result + dateFormat.hashCode()
        result = 31 * result + (entities?.hashCode() ?: 0)
        result = 31 * result + (foreFrame?.hashCode() ?: 0)
        result = 31 * result + (backFrame?.hashCode() ?: 0)
        return result
    }

    /**
     * Entities are duplicated through createCopy, but frame paths are shared strings, so both
     * objects point at the same files.
     */
    override fun deepCopy(): AppWidgetMultiChronometer {
        val clone = AppWidgetMultiChronometer()
        clone.subType = subType
        clone.textColor = textColor
        clone.haveBorder = haveBorder
        clone.borderColor = borderColor
        clone.haveMainEvent = haveMainEvent
        clone.dateFormat = dateFormat
        clone.foreFrame = foreFrame
        clone.backFrame = backFrame
        clone.entities = entities?.map { entity ->
            entity.createCopy()
        }?.toList()
        super.lightCopyInner(clone)
        return clone
    }

    /**
     * Each frame is copied into dir and stored as the copy's file URI. Uri.toFile accepts only
     * file-scheme URIs, so other schemes throw here.
     */
    override fun deepCopyWithFiles(dir: File): AppWidgetMultiChronometer {
        val clone = AppWidgetMultiChronometer()
        clone.subType = subType
        clone.textColor = textColor
        clone.haveBorder = haveBorder
        clone.borderColor = borderColor
        clone.haveMainEvent = haveMainEvent
        clone.dateFormat = dateFormat
        clone.foreFrame = foreFrame?.let { framePath ->
            fileCopy(Uri.parse(framePath).toFile(), dir).toUri().toString()
        }
        clone.backFrame = backFrame?.let { backFrame ->
            fileCopy(Uri.parse(backFrame).toFile(), dir).toUri().toString()
        }
        clone.entities = entities?.map { entity -> entity.deepCopyWithFiles(dir) }?.toList()
        super.copyInnerWithFiles(clone, dir)
        return clone
    }

    /**
     * Values match subType: 1 is text and is the default, 2 is image, which the parsing and
     * take-count logic test for.
     */
    @IntDef(
        TYPE_TEXT, TYPE_IMAGE
    )
    annotation class SubType

    companion object {
        private const val TAG = "MultiChronometer"

        private const val serialVersionUID = -7447255147425625920L

        const val table_name = "tab_multi_chronometer_widget"
        const val index_name = "index_multi_chronometer_app_widget_id"

        /**
         * Room column name for the entity list, distinct from the JSON key "items" below.
         */
        const val field_event_list = "event_list"

        // 条目
        const val key_event_list = "items"  // 列表
        /**
         * Item-level JSON keys; key_border_color and key_date_format are read both in item_style
         * and in each item.
         */
        const val key_sub_type = "sub_type"  // 图文|文字
        const val key_text_color = "text_color"  // 文字颜色
        const val key_have_border = "have_border"  // 是否有边框
        const val key_border_color = "border_color"
        const val key_have_main_event = "have_main_event" // 是否是大项
        const val key_date_format = "date_format"  // 日期格式
        const val key_event_name = "content"  // 事件内容
        const val key_day_num = "day_num"
        const val key_if_future = "if_future"
        const val key_date = "date"  // 日期："yyyy-MM-dd"
        const val key_main_pics = "main_pics"
        const val key_mask_pics = "mask_pics"
        const val key_border_pics = "border_pics"

        // 样式
        const val key_item_style = "item_style"  // 样式
        const val key_fore_frame = "fore_frame"
        const val key_back_frame = "back_frame"

        const val TYPE_TEXT = 1
        const val TYPE_IMAGE = 2

        /**
         * Per-item keys: main_event sets haveMainEvent, and an item's border_alpha and
         * border_color override the style-level values.
         */
        const val key_main_event = "main_event"
        const val key_is_selected = "isSelected"
        const val key_border_alpha = "border_alpha"
        const val key_selected_color = "selected_color"
    }
}
