/*
 * Stores a to-do list widget's settings as a Room row tied to one in-use widget, and fills it from
 * a remote JSON settings object. deserializeRemote lets the parent class read its part first, then
 * maps the shared settings model, the to-do entries, downloaded images and the done colour. The
 * fields marked @Ignore are filled only there and are not stored. deepCopyWithNewIdAndCreateTime
 * builds a copy from the column fields and hands the rest to the parent's deepCopy.
 */
package com.ralviria.main.model.database

import androidx.annotation.ColorInt
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Ignore
import androidx.room.Index
import androidx.room.TypeConverters
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import com.ralviria.main.business.widget.edit.AppWidget
import com.ralviria.main.model.net.TodoInfoItemModel
import com.ralviria.main.model.net.widget.NewWidgetSettingModel
import com.ralviria.main.model.net.widget.WidgetTitleAlign
import com.ralviria.main.util.GsonParser
import com.ralviria.main.util.ImageDownloader
import com.ralviria.main.util.logError
import com.ralviria.main.util.parseColor

/**
 * The unique index allows at most one to-do row per app_widget_id, and deleting the parent
 * AppWidgetInUse row deletes this one too.
 */
@Entity(
    tableName = "tab_todolist_app_widget",
    indices = [Index(value = ["app_widget_id"], unique = true)],
    foreignKeys = [ForeignKey(
        entity = AppWidgetInUse::class,
        parentColumns = ["id"],
        childColumns = ["app_widget_id"],
        onDelete = ForeignKey.CASCADE
    )]
)
@TypeConverters(WidgetTitleAlignConverter::class)
data class AppWidgetTodoList(
    @ColumnInfo(name = "title")
    @SerializedName("title")
    var title: String? = null,
    @ColumnInfo(name = "title_align")
    @SerializedName("title_align")
    var titleAlign: WidgetTitleAlign = WidgetTitleAlign.Top,
    @ColumnInfo(name = "layer_img_path")
    @SerializedName("layer_img_path")
    var layerImgPath: String? = null,
    @ColumnInfo(name = "font_name")
    @SerializedName("font_name")
    var fontName: String? = null,
    @ColumnInfo(name = "font_size")
    @SerializedName("font_size")
    var fontSize: Int = 1,
    @ColumnInfo(name = "text_color")
    @SerializedName("text_color")
    var textColor: Int? = null,
    @ColumnInfo(name = "content_img_path")
    @SerializedName("content_img_path")
    var contentImgPath: String? = null,
    @ColumnInfo(name = "todo_item_type")
    @SerializedName("todo_item_type")
    var todoItemType: Int = 0,
) : AppWidgetMultiBackgroundStyle() {
    /**
     * JSON keys read by deserializeRemote beyond those covered by the settings model.
     */
    companion object {
        const val key_todo_info = "todo_info"
        const val key_todo_done_color = "done_color"
        const val key_todolist_images = "todolist_images"
    }

    override val type: AppWidget.Type
        get() = AppWidget.Type.TodoList

    @Ignore
    var items: List<TodoListWidgetItem>? = null

    @Ignore
    @ColorInt
    var todoDoneColor: Int? = null

    @Ignore
    var todolistImages: List<String>? = null

    @Ignore
    fun deepCopyWithNewIdAndCreateTime(): AppWidgetTodoList {
        return AppWidgetTodoList(
            title = title,
            titleAlign = titleAlign,
            layerImgPath = layerImgPath,
            fontName = fontName,
            fontSize = fontSize,
            textColor = textColor,
            contentImgPath = contentImgPath,
            todoItemType = todoItemType
        ).also { deepCopy(it) }
    }

    override suspend fun deserializeRemote(jsonObject: JsonObject?) {
        // A null object changes nothing; if the settings model fails to parse, the method returns
        // before items, images and the done colour are touched.
        jsonObject ?: return
        super.deserializeRemote(jsonObject)
        GsonParser.parseObjectOrNull<NewWidgetSettingModel>(jsonObject.toString())?.let {
            title = it.todoTitleDefaultText
            backgroundColor = parseColor(it.foregroundColorHex)
            // Reading backgroundImage may throw, so a failure falls back to no image instead of
            // aborting the whole parse.
            backgroundImg = try {
                it.backgroundImage
            } catch (e: Throwable) {
                logError("tryOrNull catching...$e")
                null
            }
            fontName = it.fontName
        } ?: return
        val strTodoItems: String? = jsonObject.get(key_todo_info)?.toString()
        items = GsonParser.parseObjectOrNull<List<TodoInfoItemModel>>(strTodoItems)?.map {
            // Every entry gets order 0 and the current time, and a done flag of true becomes 1,
            // false 0.
            TodoListWidgetItem(
                itemContent = it.todoItem,
                isDone = if (it.isDone) 1 else 0,
                itemOrder = 0,
                lastUseTime = System.currentTimeMillis()
            )
        }
        // If the key holds something other than an array, asJsonArray throws and the whole list
        // becomes null; downloads run one after another in array order.
        todolistImages = try {
            jsonObject.get(key_todolist_images)?.asJsonArray?.map { json ->
                // A failed download leaves an empty entry in place of the image
                (try {
                    ImageDownloader.downloadImage(json.asString, 300)
                } catch (e: Throwable) {
                    logError("tryOrNull catching...$e")
                    null
                })?.toString() ?: ""
            }
        } catch (e: Throwable) {
            logError("tryOrNull catching...$e")
            null
        }
        todoDoneColor = parseColor(jsonObject.get(key_todo_done_color)?.asString)
    }
}
