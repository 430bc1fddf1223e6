/*
 * Stores one words-library widget's settings as a Room row tied to an AppWidgetInUse row, and
 * turns them into the widget's RemoteViews. Settings come from remote JSON in deserializeRemote,
 * on top of what the base style class reads. getRemoteViews either sets a click broadcast or
 * advances curState through transState. It then picks the text through getWordsLib, which shuffles
 * the style's text list one step at a time and saves the list back. curTextLib is assigned before
 * the layout is rendered to a bitmap, and that bitmap is cached in the inherited bitmap field for
 * later calls.
 */
package com.ralviria.main.model.database

import android.content.Context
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
import com.ralviria.main.business.widget.edit.AppWidget
import com.ralviria.main.model.net.widget.TextLibModel
import com.ralviria.main.repo.TextLibRepo
import com.ralviria.main.util.parseColor
import com.ralviria.main.util.printLog
import com.ralviria.main.util.MediaUtils
import com.ralviria.main.view.widget.wordsLib.OneLayout
import com.ralviria.main.view.widget.wordsLib.ZeroLayout
import layer.WidgetLayer
import device.DeviceInfo
import intent.PendingIntents
import task.TaskRunner
import java.util.Collections
import kotlinx.coroutines.runBlocking

/**
 * @property curTextLib current text library.
 *
 */
@Entity(
    tableName = "tab_words_lib_widget",
    foreignKeys = [ForeignKey(
        entity = AppWidgetInUse::class,
        parentColumns = arrayOf("id"),
        childColumns = arrayOf("app_widget_id"),
        onDelete = ForeignKey.CASCADE
    )],
    indices = [Index(value = ["app_widget_id"], unique = true)]
)
/**
 * The unique index on app_widget_id allows at most one row per widget, and CASCADE deletes this
 * row with its parent; ListStrConverter is registered so the List column severalImages can be
 * stored.
 */
@TypeConverters(ListStrConverter::class)
data class AppWidgetWordsLib(
    @SerializedName("tips_info_sub_type")
    @ColumnInfo(name = "tips_info_sub_type")
    var subType: Int = 1,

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

    @Expose
    @ColumnInfo(name = "text_color")
    @ColorInt
    var textColor: Int = 0x00000000,

    @Expose
    @ColumnInfo(name = "time_text_color")
    @ColorInt
    var timeTextColor: Int = 0x00000000,

    @SerializedName("font_name")
    @ColumnInfo(name = "font_name")
    var textFont: String? = null,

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
    var updateCycle: Long = 3600000L,

    @SerializedName("font_size")
    @ColumnInfo(name = "font_size")
    var textSize: Int = 14,

    /**
     * Position of the next text in the shuffled library.
     */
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

    /**
     * Advances [curState] for the next refresh and returns it.
     */
    fun transState(): Int {
        // For subType 1 the state cycles 0, 1, 2, 0 when severalImages has entries (for example 0
        // gives 1, then 2, then 0), and 0, 2, 0 when it has none; any other subType always yields
        // 2.
        val state = if (subType == 1) {
            when (curState) {
                0 -> {
                    if (severalImages.isNullOrEmpty()) {
                        2
                    } else {
                        1
                    }
                }
                1 -> {
                    2
                }
                2 -> {
                    0
                }
                else -> {
                    // curState is a stored column that is not checked on load, so a value outside
                    // 0..2 fails here on the next refresh.
                    throw IllegalStateException("current state($curState) is unknown...")
                }
            }
        } else {
            2
        }
        // Storing the result makes the next call continue the cycle from this state.
        curState = state
        return state
    }

    // Not stored by Room; getRemoteViews assigns it before rendering and may reuse it on a refresh
    // without update.
    @Ignore
    var curTextLib: TextLibModel? = null

    /**
     * @return the current text, or the next one after a shuffle step when [updateFlag] is set.
     */
    private fun getWordsLib(updateFlag: Boolean = true): TextLibModel? {
        // runBlocking blocks the calling thread until the repository read, and any save, finish.
        return runBlocking {
            val t = TextLibRepo.getTextLibs(getStyleId().toString())
            // An index past the end (the library shrank) resets the cursor to 0 and returns no
            // text for this refresh.
            if (t.isNullOrEmpty() || curWordsIndex >= t.size) {
                curWordsIndex = 0
                return@runBlocking null
            }
            // The text just before the cursor (the last shown one) is returned without swapping,
            // moving or saving anything.
            if (!updateFlag) {
                // The wrap-around gives the last text handed out: with 5 texts and curWordsIndex
                // 0, this returns t[4].
                return@runBlocking t[(curWordsIndex - 1 + t.size) % t.size]
            }
            // Picks a random slot from the cursor to the end and swaps it in, one Fisher–Yates
            // step, so every text is shown once before any repeats; with 5 texts and cursor 2, cur
            // is 2, 3 or 4.
            val cur = curWordsIndex + (Math.random() * (t.size - curWordsIndex)).toInt()
            Collections.swap(t, curWordsIndex, cur)
            val res = t[curWordsIndex]
            // After the last slot the cursor wraps to 0, and the next pass reshuffles the list the
            // same way.
            curWordsIndex = (curWordsIndex + 1) % t.size
            // The reordered list is saved so the shuffle order holds across calls; the cursor
            // itself is kept only in this entity's curWordsIndex.
            TextLibRepo.saveTextLibs(getStyleId().toString(), t)
            return@runBlocking res
        }
    }

    // Not stored by Room; getRemoteViews only checks whether it is non-null to decide if
    // curTextLib can be reused.
    @Ignore
    var textLib: List<TextLibModel>? = null

    // Copies the stored settings and the text cursor into a fresh instance and lets the base class
    // copy its part; curState, curSeveralIndex and the ignored fields are not copied, and
    // severalImages shares the same list instance.
    fun deepCopyWithNewIdAndCreateTime(): AppWidgetWordsLib {
        val copy = AppWidgetWordsLib()
        copy.subType = this.subType
        copy.tertiaryType = this.tertiaryType
        copy.initialImage = this.initialImage
        copy.foregroundImg = this.foregroundImg
        copy.severalImages = this.severalImages
        copy.textColor = this.textColor
        copy.timeTextColor = this.timeTextColor
        copy.textFont = this.textFont
        copy.textAlign = this.textAlign
        copy.tagIds = this.tagIds
        copy.exposeLimit = this.exposeLimit
        copy.exposeLimitText = this.exposeLimitText
        copy.updateCycle = this.updateCycle
        copy.textSize = this.textSize
        copy.curWordsIndex = this.curWordsIndex
        super.deepCopy(copy)
        return copy
    }

    // A null object changes nothing; the base class reads its keys first, then the fields below.
    override suspend fun deserializeRemote(jo: JsonObject?) {
        if (jo == null) {
            return
        }
        super.deserializeRemote(jo)
        // foreground_color_hex
        val foregroundColorHex = jo[key_text_color]?.asString
        // A missing or unparsable color keeps the current value.
        this.textColor = parseColor(foregroundColorHex) ?: this.textColor
        // time_text_color
        val timeTextColorHex = jo[key_time_text_color]?.asString
        this.timeTextColor = parseColor(timeTextColorHex) ?: this.timeTextColor
        // text_alignment
        val textAlignment = jo[key_text_align]?.asString
        // With no recognised alignment, tertiaryType 1 at size 1 forces 0, otherwise the current
        // alignment stays.
        this.textAlign = LayoutAlign.getAlign(textAlignment) ?: if (this.tertiaryType == 1
            && getSize() == 1
        ) 0 else this.textAlign
        // Tag ids become a comma string, for example [3, 7] becomes "3,7"; a missing key sets
        // tagIds to null.
        this.tagIds = jo[key_tag_ids]?.asJsonArray?.map {
            it?.asInt
        }?.joinToString(",")
    }

    // Equality covers the base class and the fields that deepCopyWithNewIdAndCreateTime copies;
    // curState, curSeveralIndex and the ignored fields do not count.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AppWidgetWordsLib) return false
        if (!super.equals(other)) return false
        return subType == other.subType &&
                tertiaryType == other.tertiaryType &&
                initialImage == other.initialImage &&
                foregroundImg == other.foregroundImg &&
                severalImages == other.severalImages &&
                textColor == other.textColor &&
                timeTextColor == other.timeTextColor &&
                textFont == other.textFont &&
                textAlign == other.textAlign &&
                tagIds == other.tagIds &&
                exposeLimit == other.exposeLimit &&
                exposeLimitText == other.exposeLimitText &&
                updateCycle == other.updateCycle &&
                textSize == other.textSize &&
                curWordsIndex == other.curWordsIndex
    }

    // Uses the same fields as equals, so equal objects hash alike.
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

    // A null size falls back to style 0; only tertiary types 0 and 1 have a layout, and any other
    // type is logged and gives null.
    override fun getLayout(context: Context): WidgetLayer? {
        val size = getSize() ?: 0
        return when(tertiaryType) {
            0 -> {
                ZeroLayout(context, style = size)
            }
            1 -> {
                OneLayout(context, style = size)
            }
            else -> {
                printLog(this, "unknown tertiary type: $tertiaryType")
                null
            }
        }
    }

    // The flow is: click intent or state step, then text choice, then a re-render of the bitmap
    // when needed, then attach it to the RemoteViews.
    fun getRemoteViews(context: Context, updateFlag: Boolean = true): RemoteViews {
        val rv = RemoteViews(context.packageName, R.layout.app_widget_words_lib)
        printLog(rv, "getRemoteViews...widgetId_${getAppWidgetId()}", TAG)
        // A subType 1 widget reacts to clicks through a broadcast keyed by its widget id (0 when
        // the id is null) and does not advance curState here.
        if (subType == 1) {
            rv.setOnClickPendingIntent(R.id.appwidget_words_lib, PendingIntents.createBroadcast(context, getAppWidgetId() ?: 0L, "com.ralviria.main.appwidget.service.clickable"))
        } else {
            transState()
        }
        // Only a refresh without update, with textLib set, keeps the previous text; otherwise
        // getWordsLib runs, moving the shuffle cursor when updateFlag is true.
        curTextLib = if (!updateFlag && textLib != null) curTextLib else getWordsLib(updateFlag)
        val dumpText = "bitmap: $bitmap, isRecycled: ${this.bitmap?.isRecycled == true}, updateFlag: $updateFlag"
        printLog(rv, dumpText, null, true)

        // The cached bitmap is reused unless it is missing, recycled, or an update is requested.
        if (bitmap == null || bitmap?.isRecycled == true || updateFlag) {
            // When no layout can be bound, the RemoteViews goes back without an image, and the
            // cached bitmap stays as it was.
            val result = TaskRunner.runTask {
                val layout = bindLayout(context, false) ?: return@runTask null
                return@runTask layout.getViewBitmap()
            } ?: return rv
            // The rendered bitmap is scaled to DeviceInfo.bitmapLimit() before being cached.
            this.bitmap = MediaUtils.scaleBitmap(result, DeviceInfo.bitmapLimit())
        }
        rv.setImageViewBitmap(R.id.appwidget_words_lib, this.bitmap)
        return rv
    }

    override fun getType(): AppWidget.Type {
        return AppWidget.Type.WordsLib
    }

    // key_ constants are the remote JSON keys, table_name matches the entity table, and field_
    // constants match column names.
    companion object {

        private const val TAG = "AppWidgetWordsLib"

        const val table_name = "tab_words_lib_widget"
        const val index_name = "index_words_lib_app_widget_id"

        const val key_sub_type = "tips_info_sub_type"
        const val key_tertiary_type = "tips_info_tertiary_type"
        const val key_initial_image = "tips_info_initial_image"
        const val key_foreground_image = "foreground_image"
        const val key_several_images = "tips_info_several_image"
        /**
         * The JSON key for text color differs from its column name text_color, which
         * field_text_color holds.
         */
        const val key_text_color = "foreground_color_hex"
        const val key_time_text_color = "time_text_color"
        const val key_text_font = "font_name"
        const val key_text_align = "text_alignment"
        const val key_tag_ids = "tips_info_tag_ids"
        const val key_expose_limit = "expose_limit"
        const val key_expose_limit_text = "expose_limit_text"
        const val key_font_size = "font_size"

        const val field_current_words_index = "current_words_index"
        const val field_current_words = "current_words"
        const val field_current_state = "current_state"
        const val field_current_several_index = "current_several_index"
        const val field_update_cycle = "update_cycle"
        const val field_text_color = "text_color"
    }

}
