/*
 * Stores and renders the settings of a words-library home-screen widget: Room keeps one row per
 * widget, and deserializeApi fills the fields from a server JSON object. On each refresh,
 * getRemoteViews either wires a click intent or moves curState through transState. It then picks a
 * text entry through getWordsLib and draws a layout into a cached bitmap. getWordsLib blocks its
 * caller and saves a reshuffled text list through TextLibRepo, so curWordsIndex and the stored
 * list order together record which entries were already shown in the current pass.
 */
package com.ralviria.main.model.entity

import android.content.Context
import android.text.format.DateUtils
import android.widget.RemoteViews
import androidx.annotation.ColorInt
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Ignore
import androidx.room.Index
import androidx.room.TypeConverters
import com.google.gson.JsonObject
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.ralviria.main.R
import com.ralviria.main.appwidget.AppWidgetUtils.getWordsLibPendingIntent
import com.ralviria.main.model.net.widget.TextLibModel
import com.ralviria.main.model.typedef.LayoutAlign
import com.ralviria.main.model.typedef.widget.AppWidget
import com.ralviria.main.repo.TextLibRepo
import com.ralviria.main.util.MediaUtils
import com.ralviria.main.util.parseColorOrNull
import com.ralviria.main.util.runOnMainSync
import com.ralviria.main.view.widget.AppWidgetLayoutContract
import com.ralviria.main.view.widget.wordsLib.OneLayout
import com.ralviria.main.view.widget.wordsLib.ZeroLayout
import java.util.Collections
import kotlinx.coroutines.runBlocking
import layout.Dimens
import com.ralviria.main.util.logD
import com.ralviria.main.util.logE

/**
 * The unique index allows at most one row per app_widget_id, and deleting the parent
 * AppWidgetInUse row deletes this row too.
 */
@Entity(
    tableName = "tab_words_lib_widget",
    indices = [
        Index(value = ["app_widget_id"], unique = true),
    ],
    foreignKeys = [
        ForeignKey(
            entity = AppWidgetInUse::class,
            parentColumns = ["id"],
            childColumns = ["app_widget_id"],
            onDelete = ForeignKey.CASCADE
        )
    ]
)
@TypeConverters(ListAnyConverter::class)
data class AppWidgetWordsLib(
    @SerializedName("tips_info_sub_type")
    @ColumnInfo(name = "tips_info_sub_type")
    var subType: Int = 1,          // 1： 可点击小部件
    @SerializedName("tips_info_tertiary_type")
    @ColumnInfo(name = "tips_info_tertiary_type")
    var tertiaryType: Int = 0,
    @SerializedName("tips_info_initial_image")
    @ColumnInfo(name = "tips_info_initial_image")
    var initialImage: String? = null,
    @SerializedName("foreground_image")
    @ColumnInfo(name = "foreground_image")
    var foregroundImg: String? = null,
    @SerializedName("tips_info_several_image")
    @ColumnInfo(name = "tips_info_several_image")
    var severalImages: List<String>? = null,
    @ColorInt
    @Expose
    @ColumnInfo(name = "text_color")
    var textColor: Int = 0,
    @ColorInt
    @Expose
    @ColumnInfo(name = "time_text_color")
    var timeTextColor: Int = 0,
    @SerializedName("font_name")
    @ColumnInfo(name = "font_name")
    var textFont: String? = null,    // 字体
    @Expose
    @ColumnInfo(name = "text_alignment")
    var textAlign: Int = 4,
    @Expose
    @ColumnInfo(name = "tips_info_tag_ids")
    var tagIds: String? = null,
    @SerializedName("expose_limit")
    @ColumnInfo(name = "expose_limit")
    var exposeLimit: Int = 0,
    @SerializedName("expose_limit_text")
    @ColumnInfo(name = "expose_limit_text")
    var exposeLimitText: String? = null,
    @Expose
    @ColumnInfo(name = "update_cycle")
    var updateCycle: Long = DateUtils.HOUR_IN_MILLIS,
    @SerializedName("font_size")
    @ColumnInfo(name = "font_size")
    var textSize: Int = 14,
    @Expose
    @ColumnInfo(name = "current_words_index")
    var curWordsIndex: Int = 0,
    @Expose
    @ColumnInfo(name = "current_state")
    var curState: Int = 0,
    @Expose
    @ColumnInfo(name = "current_several_index")
    var curSeveralIndex: Int = 0
) : AppWidgetMultiBackgroundStyle() {
    // Holds the entry picked by the last getRemoteViews call; Room ignores it and only this class
    // assigns it.
    @Ignore
    var curTextLib: TextLibModel? = null
        private set

    // Room ignores this field; getRemoteViews treats null here as a reason to fetch an entry even
    // when updateFlag is false.
    @Ignore
    var textLib: List<TextLibModel>? = null

    // curState and curSeveralIndex are left out, so two rows that differ only in those counters
    // compare equal; hashCode leaves out the same two fields to stay consistent.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AppWidgetWordsLib) return false
        if (!super.equals(other)) return false

        if (subType != other.subType) return false
        if (tertiaryType != other.tertiaryType) return false
        if (initialImage != other.initialImage) return false
        if (foregroundImg != other.foregroundImg) return false
        if (severalImages != other.severalImages) return false
        if (textColor != other.textColor) return false
        if (timeTextColor != other.timeTextColor) return false
        if (textFont != other.textFont) return false
        if (textAlign != other.textAlign) return false
        if (tagIds != other.tagIds) return false
        if (exposeLimit != other.exposeLimit) return false
        if (exposeLimitText != other.exposeLimitText) return false
        if (updateCycle != other.updateCycle) return false
        if (textSize != other.textSize) return false
        if (curWordsIndex != other.curWordsIndex) return false

        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + subType
        result = 31 * result + tertiaryType
        result = 31 * result + (initialImage?.hashCode() ?: 0)
        result = 31 * result + (foregroundImg?.hashCode() ?: 0)
        result = 31 * result + (severalImages?.hashCode() ?: 0)
        result = 31 * result + textColor
        result = 31 * result + timeTextColor
        result = 31 * result + (textFont?.hashCode() ?: 0)
        result = 31 * result + textAlign
        result = 31 * result + (tagIds?.hashCode() ?: 0)
        result = 31 * result + exposeLimit
        result = 31 * result + (exposeLimitText?.hashCode() ?: 0)
        result = 31 * result + updateCycle.hashCode()
        result = 31 * result + textSize
        result = 31 * result + curWordsIndex
        return result
    }

    // Unlike equals, includes curState and curSeveralIndex, and shows none of the inherited
    // fields.
    override fun toString(): String {
        return "AppWidgetWordsLib(subType=$subType, tertiaryType=$tertiaryType, initialImage=$initialImage, foregroundImg=$foregroundImg, severalImages=$severalImages, textColor=$textColor, timeTextColor=$timeTextColor, textFont=$textFont, textAlign=$textAlign, tagIds=$tagIds, exposeLimit=$exposeLimit, exposeLimitText=$exposeLimitText, updateCycle=$updateCycle, textSize=$textSize, curWordsIndex=$curWordsIndex, curState=$curState, curSeveralIndex=$curSeveralIndex)"
    }

    override val type: AppWidget.Type get() = AppWidget.Type.WordsLib

    // tertiaryType 0 gives ZeroLayout and 1 gives OneLayout; any other value is logged and yields
    // null, which callers must handle.
    override fun getLayout(context: Context): AppWidgetLayoutContract? {
        return when (tertiaryType) {
            0 -> {
                ZeroLayout(context, this)
            }
            1 -> {
                OneLayout(context, this)
            }
            else -> {
                logE(TAG) { "unknown tertiary type: $tertiaryType" }
                null
            }
        }
    }

    companion object {
        const val table_name = "tab_words_lib_widget"

        /**
         * The JSON key for the text colour differs from its column name, so key_ and field_
         * constants are not interchangeable.
         */
        const val key_text_color = "foreground_color_hex"
        const val field_text_color = "text_color"

        const val key_time_text_color = "time_text_color"

        const val key_text_font = "font_name"

        const val key_sub_type = "tips_info_sub_type"

        const val key_tertiary_type = "tips_info_tertiary_type"

        const val key_several_images = "tips_info_several_image"

        const val key_initial_image = "tips_info_initial_image"

        const val key_foreground_image = "foreground_image"

        const val index_name = "index_words_lib_app_widget_id"

        const val key_text_align = "text_alignment"

        const val key_tag_ids = "tips_info_tag_ids"

        const val key_expose_limit = "expose_limit"

        const val key_expose_limit_text = "expose_limit_text"

        const val field_update_cycle = "update_cycle"

        const val key_font_size = "font_size"

        const val field_current_words_index = "current_words_index"
        const val field_current_words = "current_words"

        const val field_current_state = "current_state"

        const val field_current_several_index = "current_several_index"

        private const val serialVersionUID: Long = 1019843550016357847L
        private const val TAG = "AppWidgetWordsLib"
    }

    override fun clone(): Any {
        return super.clone()
    }

    // Loads and saves the style's text list inside runBlocking, so the calling thread waits for
    // TextLibRepo.
    private fun getWordsLib(isUpdate: Boolean = true): TextLibModel? =
        runBlocking {
            val list = TextLibRepo.loadTextLib(styleId.toString())

            // An empty list, or an index left past the end after the list shrank, resets the index
            // to 0 and returns null for this call; the next call starts a fresh pass.
            if (list.isNullOrEmpty() || curWordsIndex >= list.size) {
                curWordsIndex = 0

                return@runBlocking null
            }

            // The entry picked last time sits just before curWordsIndex: index 0 with 5 entries
            // gives (0 - 1 + 5) % 5 = 4.
            if (!isUpdate) {
                // 不需要更新时，返回当前的词条
                return@runBlocking list[(curWordsIndex - 1 + list.size) % list.size]
            }

            val max = list.size
            // Math.random() is below 1, so randomIndex lands in curWordsIndex..size-1, the part of
            // the list not yet shown this pass.
            val offset = (Math.random() * (max - curWordsIndex)).toInt()
            val randomIndex = curWordsIndex + offset

            // Swapping the pick into slot curWordsIndex is one step of a Fisher-Yates shuffle.
            // With 5 entries, index 2 and random 0.7, offset is (0.7 * 3).toInt() = 2, so slots 2
            // and 4 swap and the old slot 4 entry is returned.
            Collections.swap(list, curWordsIndex, randomIndex)
            val curLib = list[curWordsIndex]

            // Wrapping to 0 after the last slot starts a new pass, so each entry appears once per
            // pass while the list is unchanged.
            curWordsIndex = (curWordsIndex + 1) % list.size

            // Saving the reordered list keeps the entries already shown in the slots before
            // curWordsIndex on the next load.
            return@runBlocking curLib.also {
                TextLibRepo.saveTextLib(styleId.toString(), list)
            }
        }

    // The copy carries this widget's own settings and curWordsIndex. curState and curSeveralIndex
    // keep their default of 0, and severalImages refers to the same list object.
    fun deepCopyWithNewIdAndCreateTime() =
        AppWidgetWordsLib().apply {
            // Set this widget's own fields from the source instance
            subType = this@AppWidgetWordsLib.subType
            tertiaryType = this@AppWidgetWordsLib.tertiaryType
            initialImage = this@AppWidgetWordsLib.initialImage
            foregroundImg = this@AppWidgetWordsLib.foregroundImg
            severalImages = this@AppWidgetWordsLib.severalImages
            textColor = this@AppWidgetWordsLib.textColor
            timeTextColor = this@AppWidgetWordsLib.timeTextColor
            textFont = this@AppWidgetWordsLib.textFont
            textAlign = this@AppWidgetWordsLib.textAlign
            tagIds = this@AppWidgetWordsLib.tagIds
            exposeLimit = this@AppWidgetWordsLib.exposeLimit
            exposeLimitText = this@AppWidgetWordsLib.exposeLimitText
            updateCycle = this@AppWidgetWordsLib.updateCycle
            textSize = this@AppWidgetWordsLib.textSize
            curWordsIndex = this@AppWidgetWordsLib.curWordsIndex

            // Copy the common fields (from AppWidgetMultiBackgroundStyle)
            super.deepCopy(this)
        }

    override suspend fun deserializeApi(jsonObject: JsonObject) {
        // The superclass reads its shared fields first; the rest only sets this class's settings.
        super.deserializeApi(jsonObject)

        // A missing or unparseable colour keeps the current value.
        textColor = (jsonObject.get(key_text_color)?.asString)
            .run { parseColorOrNull(this) } ?: textColor

        timeTextColor = (jsonObject.get(key_time_text_color)?.asString)
            .run { parseColorOrNull(this) } ?: timeTextColor

        // The kind, the cover and the image set, read before textAlign, which looks at tertiaryType.
        subType = jsonObject.get(key_sub_type)?.asInt ?: subType
        tertiaryType = jsonObject.get(key_tertiary_type)?.asInt ?: tertiaryType
        // Unlike subType, tertiaryType and textSize, these fields become null when their key is
        // absent.
        initialImage = jsonObject.get(key_initial_image)?.asString
        severalImages = jsonObject.get(key_several_images)?.asJsonArray?.map { it.asString }
        foregroundImg = jsonObject.get(key_foreground_image)?.asString
        textFont = jsonObject.get(key_text_font)?.asString
        textSize = jsonObject.get(key_font_size)?.asInt ?: textSize

        // A recognised alignment string wins. Otherwise, tertiaryType 1 with the inherited size
        // equal to 1 falls back to 0, and every other case keeps the current value.
        textAlign = (jsonObject.get(key_text_align)?.asString).run {
            LayoutAlign.getAlign(this)
                ?: when (tertiaryType) {
                1 -> {
                    if (this@AppWidgetWordsLib.size == 1) 0 else textAlign
                }
                else -> {
                    textAlign
                }
            }
        }

        // The id array becomes one comma-joined string, so [3, 7] is stored as "3,7"; a missing
        // key clears tagIds to null.
        tagIds = jsonObject.get(key_tag_ids)?.asJsonArray
            ?.mapNotNull { it?.asInt }
            ?.joinToString(separator = ",")
    }

    // updateFlag true advances to a new text entry and forces a redraw; false reuses the current
    // entry and the cached bitmap when they are available.
    fun getRemoteViews(context: Context, updateFlag: Boolean = true): RemoteViews {
        val rv = RemoteViews(context.packageName, R.layout.app_widget_layout_words_lib)
        rv.logD(TAG) { "getRemoteViews...widgetId_${appWidgetId}" }

        when (subType) {
            // Clickable widgets send taps on the image to the clickable action, using widget id 0
            // when appWidgetId is null; every other sub type has curState set to 2 through
            // transState instead.
            1 -> {
                rv.setOnClickPendingIntent(
                    R.id.iv_widgetImage,
                    getWordsLibPendingIntent(
                        context = context,
                        widgetId = this.appWidgetId ?: 0L,
                        action = "com.ralviria.main.appwidget.service.clickable"
                    )
                )
            }
            else -> {
                // 更新状态
                transState()
            }
        }

        // update text
        curTextLib = if (updateFlag || textLib == null) getWordsLib(updateFlag)
        else curTextLib

        // The pair exists only for this log line, recording the cached bitmap and whether it is
        // usable.
        rv.logD(TAG, true) {
            val pair = bitmap to (bitmap?.takeUnless { it.isRecycled }?.run {
                width > 0 && height > 0
            } == true)

            "bitmap: ${pair.first}, isValid: ${pair.second}, updateFlag: $updateFlag"
        }

        // A cached bitmap is reused only when it is not recycled, has positive width and height,
        // and no update was requested.
        if ((bitmap?.run { !isRecycled && width > 0 && height > 0 } != true) || updateFlag) {
            val b = runOnMainSync {
                bindLayout(context, false)?.let { layout ->
                    layout.viewBitmap
                }
            }

            // When no layout or bitmap comes back, the views are returned without an image and the
            // cached bitmap stays as it was.
            if (b == null) {
                return rv
            }

            // The rounded copy replaces the cache, so later calls with updateFlag false reuse it.
            bitmap = MediaUtils.roundCorners(b, Dimens.PADDING_LARGE)
        }

        rv.setImageViewBitmap(R.id.iv_widgetImage, bitmap)

        return rv
    }

    // Returns the new curState. Clickable widgets cycle 0, 1, 2 and back to 0, jumping from 0
    // straight to 2 when severalImages is null or empty; other sub types stay at 2.
    fun transState() = when(subType) {
        1 -> {
            // Any stored state other than 0, 1 or 2 throws IllegalStateException on the next
            // transition.
            curState = when (curState) {
                0 -> when {
                    severalImages.isNullOrEmpty() -> 2
                    else -> 1
                }
                1 -> 2
                2 -> 0
                else -> throw IllegalStateException("current state($curState) is unknown...")
            }

            curState
        }
        else -> {
            curState = 2
            curState
        }
    }
}
