/*
 * Holds one to-do list widget's style as a Room row and as Gson JSON, keyed by a random UUID by
 * default. The list entries sit in a field that Room skips, so they must be set separately. The
 * deep-copy method clones the style fields under a new id and restamps the copied base's create
 * time.
 */
package com.ralviria.main.model.database

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Ignore
import androidx.room.Index
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName
import java.util.UUID

/**
 * Deleting the parent AppWidgetInUse row cascades to this row, and the unique index on
 * app_widget_id allows one to-do row per parent.
 */
@Entity(
    tableName = "tab_todolist_app_widget",
    foreignKeys = [
        ForeignKey(
            entity = AppWidgetInUse::class,
            parentColumns = ["id"],
            childColumns = ["app_widget_id"],
            onDelete = ForeignKey.CASCADE
        )
    ],
    indices = [Index("app_widget_id", unique = true)]
)
data class TodoListAppWidget(
    @PrimaryKey
    @SerializedName("id")
    @ColumnInfo(name = "id")
    var id: String = UUID.randomUUID().toString(),
    @SerializedName("background_img_path")
    @ColumnInfo(name = "background_img_path")
    var backgroundImgPath: String? = null,
    @SerializedName("background_color")
    @ColumnInfo(name = "background_color")
    var backgroundColor: Int? = null,
    @SerializedName("font_name")
    @ColumnInfo(name = "font_name")
    var fontName: String? = null,
    @SerializedName("text_color")
    @ColumnInfo(name = "text_color")
    var textColor: Int? = null,
    @SerializedName("content_img_path")
    @ColumnInfo(name = "content_img_path")
    var contentImgPath: String? = null,
    @SerializedName("todo_item_type")
    @ColumnInfo(name = "todo_item_type")
    var todoItemType: Int = 0
) : AppWidgetStyle() {

    /**
     * Room does not store this field. It starts null, and the deep copy does not set it.
     */
    @Ignore
    var items: List<TodoListWidgetItem>? = null

    @Ignore
    fun deepCopyWithNewIdAndCreateTime(): TodoListAppWidget {
        return TodoListAppWidget(
            backgroundImgPath = this.backgroundImgPath,
            backgroundColor = this.backgroundColor,
            fontName = this.fontName,
            textColor = this.textColor,
            contentImgPath = this.contentImgPath,
            todoItemType = this.todoItemType
        ).also {
            // If base is null, the copy keeps a null base and no create time is set.
            it.base = this.base?.copy()
            it.base?.createTime = System.currentTimeMillis()
        }
    }
}
