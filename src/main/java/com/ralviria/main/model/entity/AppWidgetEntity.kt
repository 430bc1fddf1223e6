/*
 * Holds one configured widget of a chosen type as a Room row tied one-to-one to AppWidgetInUse.
 * Its type-specific options live in a single BaseSettings object. deserializeApi and
 * deserializeLocal turn incoming JSON into that settings object and swallow parse errors.
 * getRemoveView turns the entity into RemoteViews for the home screen, choosing how by type.
 * Copying has a deep and a light form; both build a new entity of the same type and chain to the
 * parent's copy hooks before setting the frames and settings.
 */
package com.ralviria.main.model.entity

import android.content.Context
import android.graphics.Bitmap
import android.widget.RemoteViews
import com.google.gson.JsonObject
import com.ralviria.main.model.entity.ext.layout
import com.ralviria.main.model.entity.ext.remoteView
import com.ralviria.main.model.settings.BaseSettings
import com.ralviria.main.model.typedef.widget.AppWidget
import com.ralviria.main.util.JsonUtils
import com.ralviria.main.util.MediaUtils
import com.ralviria.main.util.logDebug
import com.ralviria.main.util.recycle
import com.ralviria.main.view.widget.AppWidgetLayoutContract
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import layout.Dimens
import java.io.File

/**
 * The unique index on app_widget_id keeps at most one row per AppWidgetInUse row, and CASCADE
 * removes it along with its parent.
 */
@androidx.room.Entity(
    tableName = AppWidgetEntity.table_name,
    indices = [androidx.room.Index(value = ["app_widget_id"], unique = true)],
    foreignKeys = [androidx.room.ForeignKey(
        entity = AppWidgetInUse::class,
        parentColumns = ["id"],
        childColumns = ["app_widget_id"],
        onDelete = androidx.room.ForeignKey.CASCADE
    )]
)
/**
 * Room applies AppWidgetConverter to the columns of this entity whose types it cannot store by
 * itself.
 */
@androidx.room.TypeConverters(AppWidgetConverter::class)
data class AppWidgetEntity(

    /**
     * 小组件类型
     */
    @androidx.room.ColumnInfo(name = key_type)
    override val type: AppWidget.Type,

    /**
     * 前景框
     */
    @androidx.room.ColumnInfo(name = key_fore_frame)
    var foreFrame: String? = null,

    /**
     * 背景框
     */
    @androidx.room.ColumnInfo(name = key_back_frame)
    var backFrame: String? = null,

    /**
     * widget配置
     */
    @com.google.gson.annotations.JsonAdapter(BaseSettings.TypeAdaptFactory::class)
    @androidx.room.ColumnInfo(name = key_settings)
    var settings: BaseSettings? = null

) : AppWidgetStyle() {

    /**
     * Writes this entity's type id into the incoming object under "type" before parsing, replacing
     * any existing value. Gson therefore always sees a type that matches the entity. The caller's
     * JsonObject is changed in place.
     */
    override suspend fun deserializeApi(jsonObj: JsonObject) {
        val typeId = type.id
        jsonObj.addProperty("type", typeId)
        // A parse failure is logged and turns into a null settings rather than an exception, so
        // whatever settings the entity held before is lost.
        settings = try {
            JsonUtils.gson.fromJson(jsonObj, BaseSettings::class.java)
        } catch (e: Exception) {
            JsonUtils.logDebug("Error occured when safe parse json.", force = true, throwable = e)
            e.printStackTrace()
            null
        }
    }

    /**
     * Unlike deserializeApi, this adds no "type" key and parses the stored JSON as it stands.
     */
    override fun deserializeLocal(jsonObj: JsonObject) {
        settings = try {
            JsonUtils.gson.fromJson(jsonObj, BaseSettings::class.java)
        } catch (e: Exception) {
            JsonUtils.logDebug("Error occured when safe parse json.", force = true, throwable = e)
            e.printStackTrace()
            null
        }
    }

    override fun getLayout(context: Context): AppWidgetLayoutContract? {
        return layout(context)
    }

    /**
     * Weather widgets are drawn off-screen into a bitmap, which is then shown as one rounded
     * image. Clock and MacOs widgets use the remoteView extension.
     */
    @Throws(Exception::class)
    fun getRemoveView(context: Context): RemoteViews {
        return when (type) {
            AppWidget.Type.Weather -> {
                val views = RemoteViews(context.packageName, 2131559226)
                // runBlocking makes the caller wait while bindLayout runs on the IO dispatcher. A
                // null layout or a null bitmap yields null here.
                val bitmap: Bitmap? = runBlocking(Dispatchers.IO) { bindLayout(context, false)?.viewBitmap }
                // With no bitmap, the views are returned without the image being set.
                if (bitmap != null) {
                    views.setImageViewBitmap(2131364236, MediaUtils.roundCorners(bitmap, Dimens.PADDING_LARGE))
                    // recycle receives the bitmap from bindLayout after the rounded result has
                    // been handed to the views.
                    recycle(bitmap)
                }
                views
            }
            AppWidget.Type.Clock -> remoteView(context)
            AppWidget.Type.MacOs -> remoteView(context)
            else -> TODO("unknown type($type) !")
        }
    }

    /**
     * The settings object is the only state parsed for this class, so both per-subclass hooks are
     * left empty.
     */
    override fun deserializeApiInner(jsonObj: JsonObject) = Unit

    override fun deserializeLocalInner(jsonObj: JsonObject) = Unit

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AppWidgetEntity) return false
        // The parent's fields are compared first. Settings are then compared through BaseSettings'
        // own equals.
        if (!super.equals(other)) return false

        if (type != other.type) return false
        if (foreFrame != other.foreFrame) return false
        if (backFrame != other.backFrame) return false
        if (settings != other.settings) return false

        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + (foreFrame?.hashCode() ?: 0)
        result = 31 * result + (backFrame?.hashCode() ?: 0)
        result = 31 * result + (settings?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "AppWidgetEntity(type=$type, foreFrame=$foreFrame, backFrame=$backFrame, settings=$settings)"
    }

    /**
     * foreFrame and backFrame are immutable strings, so sharing them is enough. Settings are
     * deep-copied, so editing the copy's settings leaves the original untouched.
     */
    override fun deepCopyInner(t: AppWidgetStyle) {
        super.deepCopyInner(t)
        if (t !is AppWidgetEntity) return
        t.foreFrame = foreFrame
        t.backFrame = backFrame
        t.settings = settings?.deepCopy()
    }

    override fun deepCopy(): AppWidgetEntity {
        // type is a required val, so it can only be set through the constructor. Every other field
        // comes from deepCopyInner.
        val its = AppWidgetEntity(type)
        this.deepCopyInner(t = its)
        return its
    }

    override fun deepCopyWithFiles(dir: File): AppWidgetEntity {
        val t = lightCopy()
        t.settings?.deepCopyWithFiles(dir = dir)
        return t
    }

    /**
     * Same as deepCopyInner except that settings is shared. A change made through either entity's
     * settings object shows up in both.
     */
    override fun lightCopyInner(t: AppWidgetStyle) {
        super.lightCopyInner(t)
        if (t !is AppWidgetEntity) return
        t.foreFrame = foreFrame
        t.backFrame = backFrame
        t.settings = settings
    }

    override fun lightCopy(): AppWidgetEntity {
        val its = AppWidgetEntity(type)
        lightCopyInner(its)
        return its
    }

    override fun clone(): Any {
        return super.clone()
    }

    companion object {

        const val TAG = "AppWidgetEntity"

        private const val serialVersionUID: Long = -4978327457880233428

        const val table_name = "tab_app_widget"

        const val index_name = "index_app_widget_id"

        /**
         * These names are used by the ColumnInfo annotations. Renaming one renames the Room
         * column, so the existing tables then need a migration.
         */
        const val key_type = "type"

        const val key_fore_frame = "fore_frame"

        const val key_back_frame = "back_frame"

        const val key_settings = "settings"

    }
}
