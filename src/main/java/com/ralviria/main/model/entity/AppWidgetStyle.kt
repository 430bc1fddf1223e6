/*
 * Defines the Room-stored, Gson-read base type for app widget styles. Gson runs
 * AppWidgetDeserializer, which picks the subclass from the type id, fills the shared fields and
 * then passes the settings object to the subclass's deserializeApiInner. bindLayout creates a
 * layout once through getLayout, keeps it behind a weak reference and reuses it while it is alive;
 * h reads through that same reference. compareTo puts newer styles first, and equals and hashCode
 * cover the stored fields plus type. Copies get a fresh createTime, and deepCopyWithResources also
 * gets a new id and its own resource directory.
 */
package com.ralviria.main.model.entity

import android.content.Context
import android.graphics.Bitmap
import androidx.annotation.DrawableRes
import androidx.room.ColumnInfo
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.annotations.Expose
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.ralviria.main.appwidget.LifecycleHandler
import com.ralviria.main.model.card.Copyable
import com.ralviria.main.model.typedef.widget.AppWidget
import com.ralviria.main.view.appwidget.util.ImageUtil
import com.ralviria.main.view.widget.AppWidgetLayoutContract
import java.io.File
import java.lang.ref.WeakReference
import java.lang.reflect.Type
import java.util.UUID

@JsonAdapter(AppWidgetStyle.AppWidgetDeserializer::class)
sealed class AppWidgetStyle(
    @ColumnInfo(name = field_id)
    @PrimaryKey
    @Expose
    var id: String = UUID.randomUUID().toString(),

    @SerializedName(key_style_id)
    @ColumnInfo(name = key_style_id)
    var styleId: Int? = null,

    @SerializedName(key_style_name)
    @ColumnInfo(name = key_style_name)
    var styleName: String? = null,

    @SerializedName(key_style_desc)
    @ColumnInfo(name = key_style_desc)
    var styleDesc: String? = null,

    @ColumnInfo(name = key_create_time)
    var createTime: Long? = null,

    @ColumnInfo(name = key_size)
    var size: Int? = null,

    @SerializedName(key_is_vip)
    @ColumnInfo(name = key_is_vip)
    var vip: Int? = null,

    @ColumnInfo(name = field_app_widget_id)
    @Expose
    var appWidgetId: Long? = null,

    @SerializedName(key_group_id)
    @ColumnInfo(name = key_group_id)
    var groupId: Int? = null,

    @SerializedName(key_new_style)
    @ColumnInfo(name = key_new_style)
    var newStyle: Int = 0

) : Comparable<AppWidgetStyle>, Copyable<AppWidgetStyle> {

    /**
     * Held weakly so a style does not keep its layout alive; once the layout is collected,
     * bindLayout builds a new one through getLayout.
     */
    @Ignore
    @Transient
    private var layoutRef: WeakReference<AppWidgetLayoutContract>? = null

    /**
     * Like bitmap below, this is kept out of the Room columns and out of Gson output, and equals
     * and hashCode ignore it.
     */
    @DrawableRes
    @Ignore
    @Transient
    var placeholder: Int? = null

    @Ignore
    @Transient
    var bitmap: Bitmap? = null

    /**
     * Returns null when size is null, because the !! throws, or when getSizeEnumOrThrow rejects
     * the code, since every Throwable is caught here.
     */
    val widgetSize: AppWidget.Size?
        get() {
            return try {
                AppWidget.Size.getSizeEnumOrThrow(size!!)
            } catch (e: Throwable) {
                null
            }
        }

    abstract val type: AppWidget.Type

    /**
     * 绑定 ui-layout 到当前的 [AppWidgetStyle] 实例
     */
    fun bindLayout(
        context: Context,
        applyStyleOnly: Boolean = true,
    ): AppWidgetLayoutContract? {
        // Uses the cached layout first, then a new one from getLayout, which is then cached; if
        // both are null, nothing is styled and null is returned.
        val layout = layoutRef?.get()
            ?: getLayout(context)?.also { layoutRef = WeakReference(it) }
            ?: return null
        layout.applyStyle(this)
        // Preview runs only after applyStyle and only when applyStyleOnly is false.
        if (!applyStyleOnly) layout.previewStyle(this)
        return layout
    }

    /**
     * The base returns null, so bindLayout yields null unless a subclass overrides this.
     */
    open fun getLayout(context: Context): AppWidgetLayoutContract? = null

    @Throws(RuntimeException::class)
    abstract suspend fun deserializeApi(json: JsonObject)

    @Throws(RuntimeException::class)
    abstract fun deserializeLocal(json: JsonObject)

    @Throws(RuntimeException::class)
    abstract fun deserializeApiInner(json: JsonObject)

    @Throws(RuntimeException::class)
    abstract fun deserializeLocalInner(json: JsonObject)

    /**
     * Sorts in descending time order, with a null time counted as -1. For example, self at 100
     * against other at 200 returns 1, so self sorts after the newer style. Undated styles sort
     * after dated ones.
     */
    override fun compareTo(other: AppWidgetStyle): Int {
        val longValue = other.createTime ?: -1L
        val selfLongValue = createTime ?: -1L
        return if (selfLongValue == longValue) {
            0
        } else {
            if (selfLongValue < longValue) {
                1
            } else {
                -1
            }
        }
    }

    class AppWidgetDeserializer : JsonDeserializer<AppWidgetStyle> {

        override fun deserialize(
            element: JsonElement?,
            type: Type?,
            context: JsonDeserializationContext?,
        ): AppWidgetStyle {
            // Fails with IllegalStateException when the element or its settings object is missing;
            // asJsonObject throws if either is not a JSON object.
            val json = element?.asJsonObject ?: error("json is null")
            val infoJsonObject = json[key_settings]?.asJsonObject ?: error("settings is null")
            // type_id is required, and a missing key makes asInt fail.
            val widgetCode = json[key_type_id].asInt
            val widgetType = AppWidget.Type.getWidgetType(widgetCode)
            val style: AppWidgetStyle = when (widgetType) {
                // Only MultiChronometer has its own subclass; every other type becomes an
                // AppWidgetEntity that carries the type.
                AppWidget.Type.MultiChronometer -> AppWidgetMultiChronometer()
                else -> AppWidgetEntity(widgetType)
            }
            style.styleId = json[key_style_id]?.asInt
            style.styleName = json[key_style_name]?.asString
            style.styleDesc = json[key_style_desc]?.asString
            style.size = json[key_size]?.asInt
            // Stored as 1 or 0; a missing or false is_vip gives 0.
            style.vip =
                (if (json[key_is_vip]?.asBoolean == true) 1 else 0)
            // Only the first mapping is read. If mappings is missing, groupId stays null, but an
            // empty array makes get(0) throw.
            val innerElement = json[key_mappings]?.asJsonArray?.get(0)
            style.groupId = innerElement?.asJsonObject?.get(key_group_id)?.asInt
            // Runs last, so the subclass sees the shared fields already set; createTime and
            // appWidgetId are not set from this JSON.
            style.deserializeApiInner(infoJsonObject)
            return style
        }
    }

    companion object {

        private const val serialVersionUID = 7830273511706614816L

        const val field_id = "id"
        const val field_app_widget_id = "app_widget_id"

        const val key_style_id = "style_id"
        const val key_style_name = "style_name"
        const val key_style_desc = "style_desc"
        const val key_create_time = "create_time"
        const val key_size = "size"
        const val key_settings = "settings"
        const val key_mappings = "mappings"
        const val key_is_vip = "is_vip"
        const val key_type_id = "type_id"

        const val key_group_id = "group_id"
        const val key_new_style = "new_style"
        const val key_edit_enable = "edit_enable"
    }

    /**
     * Available only while the cached layout is still reachable.
     */
    val h: LifecycleHandler?
        get() = layoutRef?.get()?.h

    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        return super.clone()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AppWidgetStyle) return false
        if (id != other.id) return false
        if (styleId != other.styleId) return false
        if (styleName != other.styleName) return false
        if (styleDesc != other.styleDesc) return false
        if (createTime != other.createTime) return false
        if (size != other.size) return false
        if (vip != other.vip) return false
        if (appWidgetId != other.appWidgetId) return false
        if (groupId != other.groupId) return false
        if (newStyle != other.newStyle) return false
        if (type != other.type) return false
        return true
    }

    /**
     * Hashes the same fields that equals compares, so equal styles get equal hashes.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + (styleId ?: 0)
        result = 31 * result + (styleName?.hashCode() ?: 0)
        result = 31 * result + (styleDesc?.hashCode() ?: 0)
        result = 31 * result + (createTime?.hashCode() ?: 0)
        result = 31 * result + (size ?: 0)
        result = 31 * result + (vip ?: 0)
        result = 31 * result + (appWidgetId?.hashCode() ?: 0)
        result = 31 * result + (groupId ?: 0)
        result = 31 * result + newStyle
        result = 31 * result + type.hashCode()
        return result
    }

    /**
     * Copies every stored field except id. createTime is set to now, so under compareTo the copy
     * sorts ahead of its source.
     */
    override fun lightCopyInner(t: AppWidgetStyle) {
        t.newStyle = newStyle
        t.styleId = styleId
        t.styleName = styleName
        t.styleDesc = styleDesc
        t.size = size
        t.vip = vip
        t.appWidgetId = appWidgetId
        t.groupId = groupId
        t.createTime = System.currentTimeMillis()
    }

    override fun deepCopy(): AppWidgetStyle? {
        return null
    }

    /**
     * 深拷贝, 返回的拷贝实例将使用独立的 files 修改文件, 并使用新的 [id]
     * @param context file 读取所需
     * @return 返回深拷贝实例
     */
    suspend fun <T : AppWidgetStyle> deepCopyWithResources(context: Context): T? {
        // The same new id names both the resource directory (the lower-cased type name, an
        // underscore, then the id) and the copy itself.
        val newId = UUID.randomUUID().toString()
        val resourceDirName = "${type.name.lowercase()}_$newId"
        val resourceDir = ImageUtil.getAppWidgetResourceDir(context, resourceDirName)
        @Suppress("UNCHECKED_CAST")
        return (deepCopyWithFiles(resourceDir) as? AppWidgetStyle)?.apply { id = newId } as T?
    }

    /**
     * The base ignores dir and only copies fields; subclasses that own files override this.
     */
    open fun copyInnerWithFiles(it: AppWidgetStyle, dir: File) {
        lightCopyInner(it)
    }

    /**
     * Null in the base; subclasses may supply a frame path.
     */
    open val framePath: String?
        get() = null

    /**
     * This is just the id, not the type-prefixed name that deepCopyWithResources builds.
     */
    val appWidgetResourceDirName: String
        get() = id
}
