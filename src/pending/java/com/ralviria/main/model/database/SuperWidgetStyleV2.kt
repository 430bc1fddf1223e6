/*
 * Stores a widget style as a Room row and fills it from a server JSON object, in one of three
 * layout variants chosen by layoutType. deserializeRemote reads the base fields through the
 * superclass, then the shared fields, then downloads jump-app icons. Next it reads the
 * layout-specific image lists and the nested sub-widget styles. The same layoutType switch decides
 * which WidgetLayer getLayout builds, which RemoteViews layout getRemoteViews inflates, and which
 * image keys deserializeWithType expects. equals and hashCode cover the superclass state plus
 * every field declared here.
 */
package com.ralviria.main.model.database

import android.annotation.SuppressLint
import android.content.Context
import android.widget.RemoteViews
import androidx.annotation.ColorInt
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.TypeConverters
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import com.ralviria.main.R
import com.ralviria.main.business.widget.edit.AppWidget
import com.ralviria.main.model.net.widget.JumpApp
import com.ralviria.main.model.typedef.widget.SuperWidgetEnum
import com.ralviria.main.util.log
import com.ralviria.main.util.logMessage
import com.ralviria.main.util.toColorIntOrNull
import com.ralviria.main.view.widget.WidgetLoliLayout
import com.ralviria.main.view.widget.WidgetRoseLayout
import com.ralviria.main.view.widget.WidgetSteamLayout
import image.ImageDownloader
import kotlin.coroutines.cancellation.CancellationException
import layer.WidgetLayer
import layer.jumpAppPendingIntent
import tools.evaluate

/**
 * The unique index on app_widget_id allows at most one row per AppWidgetInUse row, and deleting
 * that parent row deletes this one by cascade.
 */
@Entity(
    tableName = "tab_super_widget_v2",
    foreignKeys = [
        ForeignKey(
            entity = AppWidgetInUse::class,
            parentColumns = ["id"],
            childColumns = ["app_widget_id"],
            onDelete = ForeignKey.CASCADE
        ),
    ],
    indices = [
        Index(value = ["app_widget_id"], unique = true),
    ],
)
/**
 * Room cannot store the map, list and enum columns directly, so it converts them through
 * SuperWidgetConverter.
 */
@TypeConverters(SuperWidgetConverter::class)
class SuperWidgetStyleV2(
    @ColumnInfo(name = "layout_type")
    @SerializedName(key_layout_type)
    var layoutType: SuperWidgetEnum = SuperWidgetEnum.Loli,
    @ColumnInfo(name = "wallpaper")
    @SerializedName(key_wallpaper)
    var wallpaper: String? = null,
    @ColumnInfo(name = "background")
    @SerializedName(key_background)
    var background: String? = null,
    @ColumnInfo(name = "font_name")
    @SerializedName(key_font_name)
    var fontName: String? = null,
    @ColorInt
    @ColumnInfo(name = "text_color")
    @SerializedName("text_color")
    var textColor: Int? = null,
    @ColumnInfo(name = "temp_color")
    @SerializedName("temp_color")
    var tempColor: Int? = null,
    @ColumnInfo(name = "content_images")
    @SerializedName(key_content_images)
    var contentImages: MutableMap<String, List<String>> = mutableMapOf(),
    @ColumnInfo(name = "sub_widgets")
    @SerializedName(key_sub_widgets)
    var subWidgets: MutableMap<String, AppWidgetStyle?> = mutableMapOf(),
    @ColumnInfo(name = "jump_apps")
    @SerializedName(key_jump_apps)
    var jumpApps: List<JumpApp> = emptyList()
) : AppWidgetStyle() {
    // Each call builds a new layout object for the current layoutType. Any enum value other than
    // the three handled here is logged and yields null.
    override fun getLayout(context: Context): WidgetLayer? {
        return when (layoutType) {
            SuperWidgetEnum.Loli -> {
                WidgetLoliLayout(context)
            }
            SuperWidgetEnum.Steam -> {
                WidgetSteamLayout(context)
            }
            SuperWidgetEnum.Rose -> {
                WidgetRoseLayout(context)
            }
            else -> {
                log("$layoutType is unknown", TAG)
                null
            }
        }
    }

    @SuppressLint("RemoteViewLayout")
    fun getRemoteViews(context: Context): RemoteViews {
        // Fallback for unhandled layout types: the empty widget layout, with no image and no click
        // handlers.
        fun elseBranch(): RemoteViews {
            return RemoteViews(context.packageName, R.layout.widget_empty)
        }

        // The whole widget is drawn into one bitmap by bindLayout and set on R.id.image. If
        // evaluate gives null, the bare layout is returned without any click intents. The six tap
        // targets take jumpApps by position, 0 to 5. With two jump apps, for example, iv_clock
        // through iv_setting receive a null key.
        fun loliRV(): RemoteViews {
            val rv = RemoteViews(context.packageName, R.layout.widget_loli)
            val bitmap = evaluate { bindLayout(context, false)?.viewBitmap }
                ?: return rv
            rv.setImageViewBitmap(R.id.image, bitmap)
            rv.setOnClickPendingIntent(R.id.iv_calendar, jumpAppPendingIntent(context, jumpApps.getOrNull(0)?.key))
            rv.setOnClickPendingIntent(R.id.iv_notes, jumpAppPendingIntent(context, jumpApps.getOrNull(1)?.key))
            rv.setOnClickPendingIntent(R.id.iv_clock, jumpAppPendingIntent(context, jumpApps.getOrNull(2)?.key))
            rv.setOnClickPendingIntent(R.id.iv_weather, jumpAppPendingIntent(context, jumpApps.getOrNull(3)?.key))
            rv.setOnClickPendingIntent(R.id.iv_step, jumpAppPendingIntent(context, jumpApps.getOrNull(4)?.key))
            rv.setOnClickPendingIntent(R.id.iv_setting, jumpAppPendingIntent(context, jumpApps.getOrNull(5)?.key))
            return rv
        }

        // Same rendering path as loliRV, but this layout has only two tap targets, fed by
        // jumpApps[0] and jumpApps[1].
        fun steamRV(): RemoteViews {
            val rv = RemoteViews(context.packageName, R.layout.widget_steam)
            val bitmap = evaluate { bindLayout(context, false)?.viewBitmap }
                ?: return rv
            rv.setImageViewBitmap(R.id.image, bitmap)
            rv.setOnClickPendingIntent(R.id.iv_calendar, jumpAppPendingIntent(context, jumpApps.getOrNull(0)?.key))
            rv.setOnClickPendingIntent(R.id.iv_notes, jumpAppPendingIntent(context, jumpApps.getOrNull(1)?.key))
            return rv
        }

        // Wires the same six tap targets, in the same order, as loliRV.
        fun roseRV(): RemoteViews {
            val rv = RemoteViews(context.packageName, R.layout.widget_rose)
            val bitmap = evaluate { bindLayout(context, false)?.viewBitmap }
                ?: return rv
            rv.setImageViewBitmap(R.id.image, bitmap)
            rv.setOnClickPendingIntent(R.id.iv_calendar, jumpAppPendingIntent(context, jumpApps.getOrNull(0)?.key))
            rv.setOnClickPendingIntent(R.id.iv_notes, jumpAppPendingIntent(context, jumpApps.getOrNull(1)?.key))
            rv.setOnClickPendingIntent(R.id.iv_clock, jumpAppPendingIntent(context, jumpApps.getOrNull(2)?.key))
            rv.setOnClickPendingIntent(R.id.iv_weather, jumpAppPendingIntent(context, jumpApps.getOrNull(3)?.key))
            rv.setOnClickPendingIntent(R.id.iv_step, jumpAppPendingIntent(context, jumpApps.getOrNull(4)?.key))
            rv.setOnClickPendingIntent(R.id.iv_setting, jumpAppPendingIntent(context, jumpApps.getOrNull(5)?.key))
            return rv
        }

        return when (layoutType) {
            SuperWidgetEnum.Loli -> loliRV()
            SuperWidgetEnum.Steam -> steamRV()
            SuperWidgetEnum.Rose -> roseRV()
            else -> elseBranch()
        }
    }

    override fun getType(): AppWidget.Type = AppWidget.Type.SuperWidgetV2

    // A null object changes nothing. Superclass fields are read before the layout type is checked.
    // A missing layout_type becomes -1, and like any unrecognised value it returns here, keeping
    // the superclass values but leaving every field below unchanged.
    override suspend fun deserializeRemote(jsonObj: JsonObject?) {
        jsonObj ?: return
        super.deserializeRemote(jsonObj)

        val layoutType = SuperWidgetEnum.getStyleWithLayoutType(jsonObj[key_layout_type]?.asInt ?: -1)
            ?: return
        // Must be set before deserializeWithType, which switches on this field to decide which
        // image keys to read.
        this.layoutType = layoutType
        wallpaper = jsonObj[key_wallpaper]?.asString
        background = jsonObj[key_background]?.asString
        fontName = jsonObj[key_font_name]?.asString
        // Colors arrive as strings but are stored as Int columns. A missing key passes null to
        // toColorIntOrNull.
        tempColor = jsonObj["temp_color"]?.asString.toColorIntOrNull()
        textColor = jsonObj["text_color"]?.asString.toColorIntOrNull()
        jumpApps = deserializeJumpApps(jsonObj)
        deserializeWithType(jsonObj)
    }

    // Stops at the first sub widget whose style class is not an AppWidgetStyle.
    private suspend fun deserializeSubWidgets(jsonObj: JsonObject): MutableMap<String, AppWidgetStyle?> {
        val map = mutableMapOf<String, AppWidgetStyle?>()

        // Without a sub_widgets object the result is an empty map, which replaces any previous
        // subWidgets.
        val subWidgetJson = jsonObj[key_sub_widgets]?.asJsonObject ?: return map
        for (key in subWidgetJson.keySet()) {
            // newInstance needs a public no-argument constructor on each style class that fromKey
            // returns.
            var instance: Any? = AppWidget.Type.fromKey(key).styleClass
                .java.newInstance()
            try {
                check(instance is AppWidgetStyle) { "this is not ${AppWidgetStyle::class.java.simpleName}" }
            } catch (e: Throwable) {
                logMessage("Fail to cast: ${e.message}")
                instance = null
            }
            val style = instance as AppWidgetStyle?
                ?: return map
            style.deserializeRemote(subWidgetJson[key]?.asJsonObject)
            // Stored under the lowercased key, so a JSON key "ABC" ends up as "abc", while fromKey
            // above saw "ABC".
            map[key.lowercase()] = style
        }
        return map
    }

    private suspend fun deserializeJumpApps(jsonObj: JsonObject): List<JumpApp> {
        // A missing jump_apps array gives an empty list. Entries keep their JSON order, which
        // getRemoteViews relies on when it assigns tap targets by index.
        return jsonObj["jump_apps"]
            ?.asJsonArray
            ?.map {
                val jumpApp = it.asJsonObject
                val icon = try {
                    // A failed download leaves icon null, and an empty string is then stored as
                    // the icon.
                    ImageDownloader.download(jumpApp["icon"]?.asString, 100)
                } catch (e: CancellationException) {
                    // Rethrown so that cancelling the coroutine stops the whole deserialization
                    // instead of being logged as a failed download.
                    throw e
                } catch (e: Throwable) {
                    log("tryOrNull catching...$e")
                    null
                }
                // key and name are read without null checks, so every entry must carry both.
                JumpApp(
                    key = jumpApp["key"].asString,
                    name = jumpApp["name"].asString,
                    icon = icon?.toString().orEmpty()
                )
            } ?: emptyList()
    }

    // Each layout expects its own set of image keys under content_images. A missing content_images
    // object returns before sub_widgets is read, so both contentImages and subWidgets keep their
    // old values.
    private suspend fun deserializeWithType(jsonObj: JsonObject) {
        when (layoutType) {
            SuperWidgetEnum.Loli -> {
                val jsonImages = jsonObj[key_content_images]?.asJsonObject ?: return
                val images = mutableMapOf<String, List<String>>()
                // The four Loli arrays are all required; asJsonArray is called on each without a
                // null check.
                images["group_images"] = jsonImages["group_images"].asJsonArray.map { it.asString }
                images["battery_images"] = jsonImages["battery_images"].asJsonArray.map { it.asString }
                images["week_images"] = jsonImages["week_images"].asJsonArray.map { it.asString }
                images["word_images"] = jsonImages["word_images"].asJsonArray.map { it.asString }
                contentImages = images
                subWidgets = deserializeSubWidgets(jsonObj)
            }
            SuperWidgetEnum.Steam -> {
                val jsonImages = jsonObj[key_content_images]?.asJsonObject ?: return
                val images = mutableMapOf<String, List<String>>()
                // main_image is a single string in the JSON, wrapped in a one-element list so that
                // every entry of contentImages has the same type.
                images["main_image"] = listOf(jsonImages["main_image"].asString)
                images["word_images"] = jsonImages["word_images"].asJsonArray.map { it.asString }
                contentImages = images
                subWidgets = deserializeSubWidgets(jsonObj)
            }
            SuperWidgetEnum.Rose -> {
                val jsonImages = jsonObj[key_content_images]?.asJsonObject ?: return
                val images = mutableMapOf<String, List<String>>()
                images["main_image"] = listOf(jsonImages["main_image"].asString)
                images["battery_images"] = jsonImages["battery_images"].asJsonArray.map { it.asString }
                contentImages = images
                subWidgets = deserializeSubWidgets(jsonObj)
            }
            else -> log("unknown layoutType $layoutType", TAG)
        }
    }

    // contentImages and subWidgets are copied into new maps, so changing either map through one
    // object does not change it for the other. The lists, sub widget styles and jumpApps inside
    // are still shared by reference.
    fun deepCopyWithNewIdAndCreateTime(): SuperWidgetStyleV2 {
        // Starts from a fresh instance with default values. super.deepCopy then fills in the
        // base-class state before the fields below are overwritten.
        val copy = SuperWidgetStyleV2()
        super.deepCopy(copy)
        copy.layoutType = layoutType
        copy.wallpaper = wallpaper
        copy.background = background
        copy.fontName = fontName
        copy.textColor = textColor
        copy.tempColor = tempColor
        copy.contentImages = contentImages.toMutableMap()
        copy.subWidgets = subWidgets.toMutableMap()
        copy.jumpApps = jumpApps
        return copy
    }

    // Always reports "picture" for this style, whatever the layout type.
    override fun getBackgroundType(): String = "picture"

    // Returns the sub widget stored for [T], or null when it is missing or of another type.
    inline fun <reified T : AppWidgetStyle> mapSubWidget(): T? {
        // The key comes from the type registered for T's class. A missing key or an entry of
        // another style class both end in null.
        var style: Any? = subWidgets[AppWidget.Type.fromStyleClass(T::class).key]
        try {
            check(style is T) { "this is not ${T::class.java.simpleName}" }
        } catch (e: Throwable) {
            logMessage("Fail to cast: ${e.message}")
            style = null
        }
        return style as T?
    }

    // Checks reference identity first, then the superclass state, then each field declared here.
    // The maps and the list are compared by content, so two separately deserialized copies of the
    // same JSON compare equal when their sub-widget styles do.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SuperWidgetStyleV2) return false
        if (!super.equals(other)) return false

        if (layoutType != other.layoutType) return false
        if (wallpaper != other.wallpaper) return false
        if (background != other.background) return false
        if (fontName != other.fontName) return false
        if (textColor != other.textColor) return false
        if (tempColor != other.tempColor) return false
        if (contentImages != other.contentImages) return false
        if (subWidgets != other.subWidgets) return false
        if (jumpApps != other.jumpApps) return false

        return true
    }

    // Hashes the same fields that equals compares, so equal objects get equal hashes. The color
    // Ints are mixed in directly, and null counts as 0.
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + layoutType.hashCode()
        result = 31 * result + (wallpaper?.hashCode() ?: 0)
        result = 31 * result + (background?.hashCode() ?: 0)
        result = 31 * result + (fontName?.hashCode() ?: 0)
        result = 31 * result + (textColor ?: 0)
        result = 31 * result + (tempColor ?: 0)
        result = 31 * result + contentImages.hashCode()
        result = 31 * result + subWidgets.hashCode()
        result = 31 * result + jumpApps.hashCode()
        return result
    }

    // The JSON keys here are shared by the SerializedName annotations and the manual reads in the
    // deserialize methods, so a renamed key changes both paths.
    private companion object {
        const val key_layout_type = "layout_type"
        const val key_wallpaper = "wallpaper"
        const val key_background = "background"
        const val key_font_name = "font_name"
        const val key_temp_desc_color = "temp_color"
        const val key_text_color = "text_color"
        const val key_content_images = "content_images"
        const val key_sub_widgets = "sub_widgets"
        const val key_jump_apps = "jump_apps"

        const val TAG = "SuperWidgetStyleV2"
    }
}
