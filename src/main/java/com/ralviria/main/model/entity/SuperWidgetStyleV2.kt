/*
 * Stores one super widget's style as a Room row and fills it from a server JSON object.
 * deserializeApi first sets the base fields and the common ones. It then branches on layoutType:
 * one group of layouts gets image lists and nested sub-widget styles, and another gets a single
 * SuperWidgetStyle. getLayout and getRemoteViews read the same layoutType to pick a layout, draw
 * it to a bitmap on the main thread and wire the jump buttons. So layoutType must be set before
 * the type-specific decoding or rendering runs. The copy methods share the collections by
 * reference; only style is ever duplicated.
 */
package com.ralviria.main.model.entity

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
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
import com.ralviria.main.model.net.widget.JumpApp
import com.ralviria.main.model.net.widget.SuperWidgetStyle
import com.ralviria.main.model.typedef.widget.AppWidget
import com.ralviria.main.model.typedef.widget.SuperWidgetEnum
import com.ralviria.main.model.typedef.widget.getEntityClz
import com.ralviria.main.model.typedef.widget.getWidgetType
import com.ralviria.main.util.CalendarUtils
import com.ralviria.main.util.JsonUtils
import com.ralviria.main.util.ThreadUtils2
import com.ralviria.main.util.castOrNull
import com.ralviria.main.util.parseColorOrNull
import com.ralviria.main.view.appwidget.util.ImageUtil
import com.ralviria.main.view.widget.AppWidgetLayoutContract
import com.ralviria.main.view.widget.sp.AtmosphereLayout
import com.ralviria.main.view.widget.sp.DietLayout
import com.ralviria.main.view.widget.sp.IntentSet
import com.ralviria.main.view.widget.sp.LoliLayout
import com.ralviria.main.view.widget.sp.ReservedLayout
import com.ralviria.main.view.widget.sp.RoseLayout
import com.ralviria.main.view.widget.sp.SteamLayout
import com.ralviria.main.util.log
import java.io.File
import java.lang.reflect.InvocationTargetException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

/**
 * The unique index allows at most one row per app widget id, and the foreign key cascade deletes
 * this row when its AppWidgetInUse parent row is deleted.
 */
@Entity(
    tableName = SuperWidgetStyleV2.table_name,
    indices = [Index(value = ["app_widget_id"], unique = true)],
    foreignKeys = [ForeignKey(
        entity = AppWidgetInUse::class,
        parentColumns = ["id"],
        childColumns = ["app_widget_id"],
        onDelete = ForeignKey.CASCADE
    )]
)
/**
 * Fields that are not plain columns, such as the enum, the maps, the JumpApp list and style,
 * depend on the converters in SuperWidgetConverter to be stored.
 */
@TypeConverters(SuperWidgetConverter::class)
data class SuperWidgetStyleV2(
    @ColumnInfo(name = key_layout_type)
    @SerializedName(key_layout_type)
    var layoutType: SuperWidgetEnum = SuperWidgetEnum.Loli,
    @ColumnInfo(name = key_wallpaper)
    @SerializedName(key_wallpaper)
    var wallpaper: String? = null,
    @ColumnInfo(name = key_background)
    @SerializedName(key_background)
    var background: String? = null,
    @ColumnInfo(name = key_font_name)
    @SerializedName(key_font_name)
    var fontName: String? = null,

    // text color
    @ColorInt
    @ColumnInfo(name = key_text_color)
    @SerializedName(key_text_color)
    var textColor: Int? = null,

    @ColumnInfo(name = key_temp_desc_color)
    @SerializedName(key_temp_desc_color)
    var tempColor: Int? = null,

    @ColumnInfo(name = key_content_images)
    @SerializedName(key_content_images)
    var contentImages: MutableMap<String, List<String>> = mutableMapOf(),

    // sub widgets
    @ColumnInfo(name = key_sub_widgets)
    @SerializedName(key_sub_widgets)
    var subWidgets: MutableMap<String, AppWidgetStyle> = mutableMapOf(),

    @ColumnInfo(name = key_jump_apps)
    @SerializedName(key_jump_apps)
    var jumpApps: List<JumpApp> = emptyList(),

    @ColumnInfo(name = key_style)
    @SerializedName(key_style)
    var style: SuperWidgetStyle? = null,
) : AppWidgetEntityDep() {


    // Each key constant is used both as a Room column name and as a Gson serialized name, so
    // renaming one changes the table schema and the JSON format together.
    companion object {
        /**
         * A fixed serialVersionUID keeps Java-serialized instances readable after compatible class
         * changes.
         */
        private const val serialVersionUID = -2763607928873365679L
        const val table_name = "tab_super_widget_v2"

        const val key_layout_type = "layout_type"
        const val key_wallpaper = "wallpaper"
        const val key_background = "background"
        const val key_font_name = "font_name"
        const val key_sub_widgets = "sub_widgets"
        const val key_text_color = "text_color"
        const val key_temp_desc_color = "temp_color"
        const val key_style = "style"
        const val key_jump_apps = "jump_apps"
        const val key_content_images = "content_images"
        const val TAG = "SuperWidgetStyleV2"

        /**
         * These are the possible results of the version property.
         */
        const val V1 = 1
        const val V2 = 2
        const val V3 = 3
    }

    // ----------------------------------
    // Deserialization
    // ----------------------------------


    override suspend fun deserializeApi(jsonObject: JsonObject) {
        // Base-class fields are decoded before this class's own fields.
        super.deserializeApi(jsonObject)
        // A missing layout_type key becomes -1 rather than throwing.
        val type = jsonObject.get(key_layout_type)?.asInt ?: -1
        // When no style matches the number, the method returns here, so layoutType and every field
        // below keep whatever values they held before.
        this.layoutType = SuperWidgetEnum.getStyleWithLayoutType(type) ?: return
        this.wallpaper = jsonObject.get(key_wallpaper)?.asString
        this.background = jsonObject.get(key_background)?.asString
        this.fontName = jsonObject.get(key_font_name)?.asString
        // Colors arrive as strings and are parsed to color ints; the result is assigned even when
        // null, which clears any earlier color.
        this.tempColor = jsonObject.get(key_temp_desc_color)?.asString.parseColorOrNull()
        this.textColor = jsonObject.get(key_text_color)?.asString.parseColorOrNull()

        this.jumpApps = deserializeJumpApps(jsonObject)

        // This runs last because it branches on the layoutType assigned above.
        deserializeWithType(jsonObject)
    }

    // Only delegates; this class adds nothing to the inner step.
    override fun deserializeApiInner(jsonObj: JsonObject) {
        super.deserializeApiInner(jsonObj)
    }

    private suspend fun deserializeWithType(jsonObject: JsonObject) {
        when (layoutType) {
            SuperWidgetEnum.Loli -> {
                // Without content_images the branch returns before subWidgets is decoded, so
                // earlier sub widgets survive. When the key is present, all four arrays are
                // expected, and the map replaces contentImages entirely.
                val itemImages = jsonObject.get(key_content_images)?.asJsonObject ?: return
                contentImages = mutableMapOf(
                    "group_images" to itemImages.get("group_images").asJsonArray.map { it.asString },
                    "battery_images" to itemImages.get("battery_images").asJsonArray.map { it.asString },
                    "week_images" to itemImages.get("week_images").asJsonArray.map { it.asString },
                    "word_images" to itemImages.get("word_images").asJsonArray.map { it.asString }
                )
                subWidgets = deserializeSubWidgets(jsonObject)
            }
            SuperWidgetEnum.Steam -> {
                val itemImages = jsonObject.get(key_content_images)?.asJsonObject ?: return
                contentImages = mutableMapOf(
                    "main_image" to listOf(itemImages.get("main_image").asString),
                    "word_images" to itemImages.get("word_images").asJsonArray.map { it.asString }
                )
                subWidgets = deserializeSubWidgets(jsonObject)
            }
            SuperWidgetEnum.Rose -> {
                val itemImages = jsonObject.get(key_content_images)?.asJsonObject ?: return
                contentImages = mutableMapOf(
                    "main_image" to listOf(itemImages.get("main_image").asString),
                    "battery_images" to itemImages.get("battery_images")
                        .asJsonArray.map { it.asString },
                )
                subWidgets = deserializeSubWidgets(jsonObject)
            }

            // These three layouts carry their settings in style instead of contentImages and
            // subWidgets, which stay untouched here.
            SuperWidgetEnum.Diet, SuperWidgetEnum.Reserved,
            SuperWidgetEnum.Atmosphere -> {
                style = JsonUtils.fromJsonElement(jsonObject.get(key_style), SuperWidgetStyle::class.java)
                // The trigger time is derived from the day count plus one; for example,
                // chronometerDayNum 3 calls shiftDate with add_day 4.
                style?.chronometerDayNum?.let {
                    val seconds = CalendarUtils.shiftDate(add_day = it.toInt() + 1)
                    style?.chronometerTriggerMillis = seconds
                }
            }

            else -> {
                // Unknown layouts are only logged, and the fields set earlier in deserializeApi
                // remain.
                log(TAG) { "unknown layoutType $layoutType" }
            }
        }
    }

    private suspend fun deserializeJumpApps(jsonObject: JsonObject): List<JumpApp> {
        // A missing jump_apps key yields an empty list, which replaces any earlier jump apps.
        val jumpAppsJson = jsonObject.get(key_jump_apps)?.asJsonArray ?: return emptyList()
        return jumpAppsJson.map {
            val jumpAppJson = it.asJsonObject
            // Any failure while fetching the icon becomes null, so one bad icon does not stop the
            // list; that app then stores an empty icon string.
            val iconUri = try {
                ImageUtil.fetchImageUri(jumpAppJson.get("icon")?.asString, 100)
            } catch (e: Throwable) {
                null
            }
            // Each entry is expected to carry key and name strings.
            JumpApp(
                key = jumpAppJson.get("key").asString,
                name = jumpAppJson.get("name").asString,
                icon = iconUri?.toString().orEmpty()
            )
        }
    }

    // Builds a fresh map; an absent sub_widgets object gives an empty map.
    private suspend fun deserializeSubWidgets(jsonObject: JsonObject): MutableMap<String, AppWidgetStyle> {
        val superSubWidgets = mutableMapOf<String, AppWidgetStyle>()
        val subWidgetsJson = jsonObject.get(key_sub_widgets)?.asJsonObject
            ?: return superSubWidgets

        // Each JSON key names a widget type, and an instance of that type's entity class is
        // created reflectively with its no-argument constructor.
        subWidgetsJson.keySet()
            .forEach { key ->
                val entityCreator = AppWidget.Type.getWidgetType(key).getEntityClz().java.newInstance()
                // If an entity is not an AppWidgetStyle, the map built so far is returned and the
                // remaining keys are skipped. For example, with keys A, B, C and B failing the
                // cast, only A is kept.
                val styleBase = entityCreator.castOrNull<AppWidgetStyle>()
                    ?: return superSubWidgets

                subWidgetsJson.get(key)?.asJsonObject?.let { styleBase.deserializeApi(it) }
                // Entries are stored under the lowercased key, so lookups such as mapSubWidget
                // only find them when the type key matches that form.
                superSubWidgets[key.lowercase()] = styleBase
            }
        return superSubWidgets
    }

    // ----------------------------------
    // Copy
    // ----------------------------------

    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        // Delegates to the base clone, which is widened to public here.
        return super.clone()
    }

    // The copy shares contentImages, subWidgets, jumpApps and style with this object, so changing
    // one of those collections in place affects both.
    override fun lightCopy(): SuperWidgetStyleV2 {
        return SuperWidgetStyleV2().apply {
            this.layoutType = this@SuperWidgetStyleV2.layoutType
            this.wallpaper = this@SuperWidgetStyleV2.wallpaper
            this.background = this@SuperWidgetStyleV2.background
            this.fontName = this@SuperWidgetStyleV2.fontName
            this.textColor = this@SuperWidgetStyleV2.textColor
            this.tempColor = this@SuperWidgetStyleV2.tempColor
            this.contentImages = this@SuperWidgetStyleV2.contentImages
            this.subWidgets = this@SuperWidgetStyleV2.subWidgets
            this.jumpApps = this@SuperWidgetStyleV2.jumpApps
            this.style = this@SuperWidgetStyleV2.style
            // Base-class fields are copied onto the new object after this class's fields.
            this@SuperWidgetStyleV2.lightCopyInner(this)
        }
    }

    // Identical to lightCopy except that style is deep-copied; the maps and the list are still
    // shared.
    override fun deepCopy(): SuperWidgetStyleV2 {
        return SuperWidgetStyleV2().apply {
            this.layoutType = this@SuperWidgetStyleV2.layoutType
            this.wallpaper = this@SuperWidgetStyleV2.wallpaper
            this.background = this@SuperWidgetStyleV2.background
            this.fontName = this@SuperWidgetStyleV2.fontName
            this.textColor = this@SuperWidgetStyleV2.textColor
            this.tempColor = this@SuperWidgetStyleV2.tempColor
            this.contentImages = this@SuperWidgetStyleV2.contentImages
            this.subWidgets = this@SuperWidgetStyleV2.subWidgets
            this.jumpApps = this@SuperWidgetStyleV2.jumpApps
            this.style = this@SuperWidgetStyleV2.style?.deepCopy()
            this@SuperWidgetStyleV2.lightCopyInner(this)
        }
    }

    // The base fields are copied first, then this class's fields by reference. style is deep
    // copied.
    fun deepCopyWithNewIdAndCreateTime(): SuperWidgetStyleV2 {
        val copy = SuperWidgetStyleV2()
        super.lightCopyInner(copy)
        copy.layoutType = layoutType
        copy.wallpaper = wallpaper
        copy.background = background
        copy.fontName = fontName
        copy.textColor = textColor
        copy.tempColor = tempColor
        copy.contentImages = contentImages
        copy.subWidgets = subWidgets
        copy.jumpApps = jumpApps
        copy.style = style?.deepCopy()
        return copy
    }

    // copies the wallpaper and background files into dir; a web URL is kept as it is
    override fun deepCopyWithFiles(dir: File): SuperWidgetStyleV2 {
        // Starts from lightCopy, then swaps in a style whose files were copied into dir. The maps
        // and jumpApps stay shared with this object.
        return lightCopy().apply {
            this.style = this@SuperWidgetStyleV2.style?.deepCopyWithFiles(dir)

            val wallpaper: String? = this.wallpaper
            val bg: String? = this.background

            // Only non-null paths go through fileUriCopy; null fields stay null.
            wallpaper?.let { this.wallpaper = fileUriCopy(it, dir) }
            bg?.let { this.background = fileUriCopy(it, dir) }
        }
    }

    // ----------------------------------
    // Layout Render
    // ----------------------------------


    override fun getLayout(context: Context): AppWidgetLayoutContract? {
        // Loli, Steam and Rose layouts receive only the context, while Diet, Reserved and
        // Atmosphere also receive this object so they can read its fields.
        return when (layoutType) {
            SuperWidgetEnum.Loli -> LoliLayout(context)
            SuperWidgetEnum.Steam -> SteamLayout(context)
            SuperWidgetEnum.Rose -> RoseLayout(context)

            SuperWidgetEnum.Diet -> DietLayout(context, this)
            SuperWidgetEnum.Reserved -> ReservedLayout(context, this)

            SuperWidgetEnum.Atmosphere -> AtmosphereLayout(context, this)

            else -> {
                log(TAG) { "$layoutType is unknown" }
                null
            }
        }
    }

    // Each branch inflates a lite layout, draws the bound layout into a bitmap and puts it in one
    // ImageView. Click targets are wired only when drawing succeeded.
    @SuppressLint("RemoteViewLayout")
    @Throws(IllegalAccessException::class, InterruptedException::class, InvocationTargetException::class)
    fun getRemoteViews(context: Context): RemoteViews {
        return when (layoutType) {
            SuperWidgetEnum.Loli -> {
                val remoteViews = RemoteViews(context.packageName, R.layout.widget_sp_loli_lite).apply {
                    // The caller blocks until the main thread has bound the layout and produced
                    // its bitmap. If the bitmap is null, the RemoteViews are returned with no
                    // image and no click intents.
                    val bitmap = ThreadUtils2.runOnMainSync { bindLayout(context, false)?.viewBitmap }
                    if (bitmap != null) {
                        setImageViewBitmap(R.id.image, bitmap)

                        // Button n launches jumpApps[n-1]; with fewer apps the remaining buttons
                        // receive a null key. For example, with two apps, buttons 3 to 6 get
                        // getPendingIntent(context, null).
                        setOnClickPendingIntent(R.id.layout_btn_jump_app_1, IntentSet.getPendingIntent(context, jumpApps.getOrNull(0)?.key))
                        setOnClickPendingIntent(R.id.layout_btn_jump_app_2, IntentSet.getPendingIntent(context, jumpApps.getOrNull(1)?.key))
                        setOnClickPendingIntent(R.id.layout_btn_jump_app_3, IntentSet.getPendingIntent(context, jumpApps.getOrNull(2)?.key))
                        setOnClickPendingIntent(R.id.layout_btn_jump_app_4, IntentSet.getPendingIntent(context, jumpApps.getOrNull(3)?.key))
                        setOnClickPendingIntent(R.id.layout_btn_jump_app_5, IntentSet.getPendingIntent(context, jumpApps.getOrNull(4)?.key))
                        setOnClickPendingIntent(R.id.layout_btn_jump_app_6, IntentSet.getPendingIntent(context, jumpApps.getOrNull(5)?.key))
                    }
                }
                remoteViews
            }
            // The Steam layout has only two jump buttons, so at most the first two apps are wired.
            SuperWidgetEnum.Steam -> {
                val remoteViews = RemoteViews(context.packageName, R.layout.widget_sp_steam_lite).apply {
                    val bitmap = ThreadUtils2.runOnMainSync { bindLayout(context, false)?.viewBitmap }
                    if (bitmap != null) {
                        setImageViewBitmap(R.id.image, bitmap)

                        setOnClickPendingIntent(R.id.layout_btn_jump_app_1, IntentSet.getPendingIntent(context, jumpApps.getOrNull(0)?.key))
                        setOnClickPendingIntent(R.id.layout_btn_jump_app_2, IntentSet.getPendingIntent(context, jumpApps.getOrNull(1)?.key))
                    }
                }
                remoteViews
            }
            SuperWidgetEnum.Rose -> {
                val remoteViews = RemoteViews(context.packageName, R.layout.widget_sp_rose_lite).apply {
                    val bitmap = ThreadUtils2.runOnMainSync { bindLayout(context, false)?.viewBitmap }
                    if (bitmap != null) {
                        setImageViewBitmap(R.id.image, bitmap)

                        setOnClickPendingIntent(R.id.layout_btn_jump_app_1, IntentSet.getPendingIntent(context, jumpApps.getOrNull(0)?.key))
                        setOnClickPendingIntent(R.id.layout_btn_jump_app_2, IntentSet.getPendingIntent(context, jumpApps.getOrNull(1)?.key))
                        setOnClickPendingIntent(R.id.layout_btn_jump_app_3, IntentSet.getPendingIntent(context, jumpApps.getOrNull(2)?.key))
                        setOnClickPendingIntent(R.id.layout_btn_jump_app_4, IntentSet.getPendingIntent(context, jumpApps.getOrNull(3)?.key))
                        setOnClickPendingIntent(R.id.layout_btn_jump_app_5, IntentSet.getPendingIntent(context, jumpApps.getOrNull(4)?.key))
                        setOnClickPendingIntent(R.id.layout_btn_jump_app_6, IntentSet.getPendingIntent(context, jumpApps.getOrNull(5)?.key))
                    }
                }
                remoteViews
            }

            SuperWidgetEnum.Diet, SuperWidgetEnum.Reserved,
            SuperWidgetEnum.Atmosphere -> {
                val remoteViews = RemoteViews(context.packageName, R.layout.widget_sp_android_).apply {
                    // This branch blocks the calling thread on Dispatchers.Main instead of using
                    // ThreadUtils2. The bitmap goes into layer_parent, and no jump buttons are
                    // wired.
                    val bit: Bitmap? = runBlocking(Dispatchers.Main) { bindLayout(context, false)?.viewBitmap }
                    if (bit != null) {
                        setImageViewBitmap(R.id.layer_parent, bit)
                    }
                }
                remoteViews
            }

            else -> {
                // An unknown layout yields the bare layout with no bitmap or click targets.
                RemoteViews(context.packageName, R.layout.widget_sp_android_)
            }
        }
    }

    // Lists the sub-widget type keys each style-driven layout uses. Every other layout, including
    // those that decode subWidgets from JSON, gets an empty array.
    fun getSubWidgetKeys(): Array<String> {
        return when (layoutType) {
            SuperWidgetEnum.Diet -> arrayOf(
                AppWidget.Type.Chronometer.key,
                AppWidget.Type.TodoList.key
            )
            SuperWidgetEnum.Reserved -> arrayOf(
                AppWidget.Type.TodoList.key,
                AppWidget.Type.Note.key
            )
            SuperWidgetEnum.Atmosphere -> arrayOf(
                AppWidget.Type.TodoList.key,
                AppWidget.Type.Album.key
            )
            else -> arrayOf()
        }
    }

    // The reified type parameter supplies the widget type key. The result is null when no entry
    // has that key or the entry is not a T.
    inline fun <reified T : AppWidgetStyle> mapSubWidget(): T? {
        val key = T::class.getWidgetType().key
        return subWidgets[key].castOrNull<T>()
    }

    override val type: AppWidget.Type
        get() = AppWidget.Type.SuperWidgetV2

    // Compares the enum's numeric layoutType against two inclusive ranges: Rabbit through Penguin
    // gives V1, Loli through Rose gives V2, and anything else gives V3. A value inside both ranges
    // gets V1 because that check runs first.
    val version: Int get() {
        return if (layoutType.layoutType in SuperWidgetEnum.Rabbit.layoutType..SuperWidgetEnum.Penguin.layoutType) {
            V1
        } else {
            val isLoliVersion = layoutType.layoutType in SuperWidgetEnum.Loli.layoutType..SuperWidgetEnum.Rose.layoutType
            if (isLoliVersion) V2 else V3
        }
    }

    // style is left out of equality and hash
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SuperWidgetStyleV2) return false
        // Base-class fields must also match before this class's fields are compared.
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

    // The hash covers exactly the fields equals compares, which keeps equal objects hashing alike.
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + layoutType.hashCode()
        result = 31 * result + (wallpaper?.hashCode() ?: 0)
        result = 31 * result + (background?.hashCode() ?: 0)
        result = 31 * result + (fontName?.hashCode() ?: 0)
        // Color ints serve as their own hash, and null counts as 0.
        result = 31 * result + (textColor ?: 0)
        result = 31 * result + (tempColor ?: 0)
        result = 31 * result + contentImages.hashCode()
        result = 31 * result + subWidgets.hashCode()
        result = 31 * result + jumpApps.hashCode()
        return result
    }

}
