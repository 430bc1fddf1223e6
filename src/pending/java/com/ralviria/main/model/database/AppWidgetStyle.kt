/*
 * Sealed base for widget style entities that are stored with Room and read or written with Gson.
 * It holds the template metadata columns shared by every style. A template model fills these
 * fields through applyWidgetTemplate, and deserializeRemote and deserializeLocal are hooks that
 * subclasses override to load their own settings. bindLayout gets a WidgetLayer from the
 * subclass's getLayout, keeps it in a weak reference, and attaches this style to it. Equality,
 * hashing and the newest-first ordering use only the persisted fields declared here. The bitmap,
 * placeholder and layout reference are left out of all three.
 */
package com.ralviria.main.model.database

import android.content.Context
import android.graphics.Bitmap

import androidx.annotation.DrawableRes
import androidx.room.ColumnInfo
import androidx.room.Ignore
import androidx.room.PrimaryKey
import androidx.room.TypeConverters

import layout.WidgetLayer

import com.google.gson.JsonObject
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.ralviria.main.business.widget.edit.AppWidget
import com.ralviria.main.model.net.widget.TemplateWidgetStyleModel

import java.io.Serializable
import java.lang.ref.WeakReference
import java.util.UUID

/**
 * 小组件配置
 */
sealed class AppWidgetStyle : Serializable, Comparable<AppWidgetStyle> {
    /** 主键id - 默认随机 UUID */
    @Expose
    @PrimaryKey
    @ColumnInfo(name = field_id)
    var id: String = UUID.randomUUID().toString()

    /** 布局样式id - 仅模板 */
    @SerializedName("style_id")
    @ColumnInfo(name = "style_id")
    var styleId: Int? = null

    /** 布局样式位图 - 不存储 */
    @Ignore
    @Transient
    var bitmap: Bitmap? = null

    /** 占位图资源 - 不存储 */
    @Ignore
    @Transient
    @DrawableRes
    var placeholder: Int? = null

    /** 布局引用 */
    @Ignore
    @Transient
    private var layoutRef: WeakReference<WidgetLayer>? = null

    /** 布局名称 - 仅模板 */
    @SerializedName("style_name")
    @ColumnInfo(name = "style_name")
    var styleName: String? = null

    /** 布局描述 - 仅模板 */
    @SerializedName("style_desc")
    @ColumnInfo(name = "style_desc")
    var styleDesc: String? = null

    /** 创建时间 */
    @ColumnInfo(name = "create_time")
    var createTime: Long? = null

    /** 布局尺寸 - 仅模板 */
    @ColumnInfo(name = "size")
    var size: Int? = null

    /** 是否vip资源 - 仅模板 */
    @SerializedName("is_vip")
    @ColumnInfo(name = "is_vip")
    var vip: Int? = null

    /** 分组id - 仅模板 */
    @SerializedName("group_id")
    @ColumnInfo(name = "group_id")
    var groupId: Int? = null

    /** 是否是新样式 - 仅模板 */
    @SerializedName("new_style")
    @ColumnInfo(name = "new_style")
    var newStyle: Int = 0

    /** 可编辑项 - 仅模板 */
    @SerializedName("edit_enable")
    @ColumnInfo(name = "edit_enable")
    @TypeConverters(ListStrConverter::class)
    var editableList: List<String>? = null

    /** 正在使用的小组件id */
    @Expose
    @ColumnInfo(name = field_app_widget_id)
    var appWidgetId: Long? = null

    /**
     * Subclasses return their fixed AppWidget.Type.
     */
    abstract fun getType(): AppWidget.Type

    abstract fun getBackgroundType(): String

    /**
     * Returns null unless a subclass overrides it, and bindLayout then returns null as well.
     */
    open fun getLayout(context: Context): WidgetLayer? {
        return null
    }

    /**
     * 在指定的上下文中获取（或创建并缓存）布局，绑定当前小组件后返回
     */
    fun bindLayout(context: Context, dataBinding: Boolean = true): WidgetLayer? =
        (layoutRef?.get() ?: getLayout(context)?.also { layoutRef = WeakReference(it) })?.apply {
            // This runs for both a cached layout and a new one. A layout that is reused from the
            // weak reference ignores the context passed now. Once the garbage collector clears the
            // reference, the next call builds a new layout through getLayout.
            setAppWidget(this@AppWidgetStyle)
            // When dataBinding is false, the style is also pushed into the layout at once through
            // applyStyle.
            if (!dataBinding) {
                applyStyle(this@AppWidgetStyle)
            }
        }

    /** 从服务端接口模型反序列化为本地实体模型 */
    @Throws(Exception::class)
    open suspend fun deserializeRemote(jsonObject: JsonObject?) {
    }

    /** 从本地实体模型反序列化 */
    @Throws(Exception::class)
    open suspend fun deserializeLocal(settings: String? = null) {
    }

    /**
     * Null template name and description become empty strings, and a null size becomes 0.
     * createTime is set to now, so this style sorts as the newest.
     */
    open fun applyWidgetTemplate(template: TemplateWidgetStyleModel) {
        this.styleId = template.id
        this.styleName = template.name.orEmpty()
        this.styleDesc = template.desc.orEmpty()
        this.size = template.size ?: 0
        this.createTime = System.currentTimeMillis()
        // Turns the boolean flag into the 1/0 form stored in the vip column.
        this.vip = if (template.vipAvailable) 1 else 0
        // Takes the group id of the first group entry. It is null when the group list is null or
        // empty.
        this.groupId = template.groupInfo?.let { it.getOrNull(0)?.groupId }
    }

    /**
     * Writes this object's fields into the argument. The argument keeps its own id. editableList
     * is assigned by reference, so both objects share the same list.
     */
    @Ignore
    fun deepCopy(widgetStyle: AppWidgetStyle) {
        widgetStyle.apply {
            newStyle = this@AppWidgetStyle.newStyle
            styleId = this@AppWidgetStyle.styleId
            styleName = this@AppWidgetStyle.styleName
            styleDesc = this@AppWidgetStyle.styleDesc
            size = this@AppWidgetStyle.size
            vip = this@AppWidgetStyle.vip
            appWidgetId = this@AppWidgetStyle.appWidgetId
            groupId = this@AppWidgetStyle.groupId
            editableList = this@AppWidgetStyle.editableList
            createTime = System.currentTimeMillis()
        }
    }

    /**
     * Returns null instead of throwing when size is null, because the NPE from size!! is caught.
     * It also returns null when fromIndex fails for an unknown index.
     */
    fun getWidgetSize() = kotlin.runCatching { AppWidget.Size.fromIndex(size!!) }.getOrNull()

    /**
     * Sorts in descending createTime order, with a null time counted as -1. Example: this 200
     * against other 100 gives -1, so this comes first. A style with a null time sorts after any
     * style whose time is not negative.
     */
    override fun compareTo(other: AppWidgetStyle): Int {
        val thisTime = createTime ?: -1L
        val anotherTime = other.createTime ?: -1L
        return when {
            thisTime == anotherTime -> 0 // 如果两个值相等，则返回 0
            thisTime < anotherTime -> 1 // 如果当前对象较小，则返回 1（降序排列）
            else -> -1 // 如果当前对象较大，则返回 -1（降序排列）
        }
    }

    /**
     * Compares only the id and the metadata columns declared in this class.
     */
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
        if (editableList != other.editableList) return false

        return true
    }

    /**
     * Hashes the same fields that equals compares, using the usual 31 multiplier. Nullable Int
     * columns add their value directly, or 0 when null.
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
        result = 31 * result + (editableList?.hashCode() ?: 0)
        return result
    }

    companion object {
        /** 本地AppWidgetStyle的字段名 */

        const val field_id = "id"
        const val field_app_widget_id = "app_widget_id"
    }
}
