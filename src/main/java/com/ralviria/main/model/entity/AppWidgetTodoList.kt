package com.ralviria.main.model.entity

import androidx.annotation.ColorInt
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Ignore
import androidx.room.Index
import androidx.room.TypeConverters
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.ralviria.main.model.net.TodoInfoItemModel
import com.ralviria.main.model.net.widget.NewWidgetSettingModel
import com.ralviria.main.model.net.widget.WidgetTitleAlign
import com.ralviria.main.model.typedef.widget.AppWidget
import com.ralviria.main.util.JsonUtils
import com.ralviria.main.util.parseColorOrNull
import com.ralviria.main.view.appwidget.util.ImageUtil

@Entity(
    tableName = "tab_todolist_app_widget",
    indices = [Index("app_widget_id", unique = true)],
    foreignKeys = [
        ForeignKey(
            entity = AppWidgetInUse::class,
            parentColumns = ["id"],
            childColumns = ["app_widget_id"],
            onDelete = ForeignKey.CASCADE
        )
    ]
)
/**
 * Room needs this converter to store the WidgetTitleAlign value of titleAlign in a column.
 */
@TypeConverters(value = [WidgetTitleAlignConverter::class])
data class AppWidgetTodoList(

    //自定义标题
    @SerializedName("title")
    @ColumnInfo(name = "title")
    var title: String? = null,

    //标题放置位置
    @SerializedName("title_align")
    @ColumnInfo(name = "title_align")
    var titleAlign: WidgetTitleAlign = WidgetTitleAlign.Top,

    //图片中间层
    @SerializedName("layer_img_path")
    @ColumnInfo(name = "layer_img_path")
    var layerImgPath: String? = null,

    @SerializedName("font_name")
    @ColumnInfo(name = "font_name")
    var fontName: String? = null,

    @SerializedName("font_size")
    @ColumnInfo(name = "font_size")
    var fontSize: Int = 1,

    @SerializedName("text_color")
    @ColumnInfo(name = "text_color")
    var textColor: Int? = null,

    //图片内容
    @SerializedName("content_img_path")
    @ColumnInfo(name = "content_img_path")
    var contentImgPath: String? = null,

    @SerializedName("todo_item_type")
    @ColumnInfo(name = "todo_item_type")
    var todoItemType: Int = 0,

    ) : AppWidgetMultiBackgroundStyle() {

    @Ignore
    var items: List<TodoListWidgetItem>? = null

    @Ignore
    @ColorInt
    var todoDoneColor: Int? = null

    @Ignore
    var todolistImages: List<String>? = null

    override val type: AppWidget.Type get() = AppWidget.Type.TodoList

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AppWidgetTodoList) return false
        if (!super.equals(other)) return false
        if (title != other.title) return false
        if (titleAlign != other.titleAlign) return false
        if (layerImgPath != other.layerImgPath) return false
        if (fontName != other.fontName) return false
        if (fontSize != other.fontSize) return false
        if (textColor != other.textColor) return false
        if (contentImgPath != other.contentImgPath) return false
        if (todoItemType != other.todoItemType) return false
        return true
    }

    /**
     * Uses the same fields as equals, which keeps the equals/hashCode contract.
     */
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + titleAlign.hashCode()
        result = 31 * result + (layerImgPath?.hashCode() ?: 0)
        result = 31 * result + (fontName?.hashCode() ?: 0)
        result = 31 * result + fontSize
        // An Int hashes to its own value, and a null textColor counts as 0.
        result = 31 * result + (textColor ?: 0)
        result = 31 * result + (contentImgPath?.hashCode() ?: 0)
        result = 31 * result + todoItemType
        return result
    }

    @Throws(CloneNotSupportedException::class)
    override fun clone(): Any {
        return super<AppWidgetMultiBackgroundStyle>.clone()
    }

    @Ignore
    fun deepCopyWithNewIdAndCreateTime(): AppWidgetTodoList {
        val copy = AppWidgetTodoList(
            title = title,
            titleAlign = titleAlign,
            layerImgPath = layerImgPath,
            fontName = fontName,
            fontSize = fontSize,
            textColor = textColor,
            contentImgPath = contentImgPath,
            todoItemType = todoItemType
        )
        // The superclass fills its own fields on the copy; this class adds only the constructor
        // properties.
        super.deepCopy(copy)

        return copy
    }

    @Suppress("UNCHECKED_CAST")
    override suspend fun deserializeApi(todoInfoJson: JsonObject) {
        super.deserializeApi(todoInfoJson)
        val settingType = object : TypeToken<NewWidgetSettingModel>() {}.type
        val dto = JsonUtils.fromJsonTypeSafe<NewWidgetSettingModel>(todoInfoJson.toString(), settingType) ?: return
        title = dto.todoTitleDefaultText
        backgroundColor = dto.foregroundColorHex.parseColorOrNull()
        // Reading backgroundImage may throw, and any Throwable leaves backgroundImg null instead
        // of failing the whole load.
        backgroundImg =
            try {
                dto.backgroundImage
            } catch (e: Throwable) {
                null
            }
        fontName = dto.fontName

        val todoInfoType = object : TypeToken<List<TodoInfoItemModel>>() {}.type
        items = JsonUtils.fromJsonTypeSafe<List<TodoInfoItemModel>>(todoInfoJson[key_todo_info]?.toString(), todoInfoType)
            ?.map {
                // A done entry becomes flag 1 and an open one 0. Each item reads the clock on its
                // own, so timestamps can differ by a few milliseconds.
                TodoListWidgetItem(
                    it.todoItem,
                    if (it.isDone) 1 else 0,
                    0,
                    System.currentTimeMillis()
                )
            }

        // A failing image becomes an empty entry; any other failure drops the whole list
        todolistImages = try {
            todoInfoJson[key_todolist_images]?.asJsonArray?.map { element ->
                val uri = try {
                    // Empty strings keep positions aligned with the source array: for three paths
                    // where the second fails, the result is [uri1, "", uri3].
                    ImageUtil.fetchImageUri(element.asString, 300)
                } catch (e: Throwable) {
                    null
                }
                uri?.toString() ?: ""
            }
        } catch (e: Throwable) {
            null
        }

        // A missing done_color key gives a null string before parsing.
        todoDoneColor = todoInfoJson[key_todo_done_color]?.asString.parseColorOrNull()

    }

    companion object {
        private const val serialVersionUID = -9049718931358426916L
        const val TAG = "AppWidgetTodoList"

        /**
         * These are JSON keys read directly by deserializeApi, outside the NewWidgetSettingModel
         * mapping.
         */
        const val key_todo_info = "todo_info"
        const val key_todolist_images = "todolist_images"
        const val key_todo_done_color = "done_color"
    }

}
