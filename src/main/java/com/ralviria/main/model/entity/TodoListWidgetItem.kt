/*
 * Holds one to-do list widget entry as a Room row in tab__todolist_widget_item, with matching
 * column and Gson names. The secondary constructors generate a random UUID for the id, and the
 * copy method reuses them.
 */
package com.ralviria.main.model.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.Index
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.UUID

@Entity(
    tableName = "tab__todolist_widget_item",
    indices = [Index(value = ["id"], unique = true)],
)
data class TodoListWidgetItem(
    @PrimaryKey @ColumnInfo(name = "id")
    @SerializedName("id")
    var id: String,

    @ColumnInfo(name = "item_text")
    @SerializedName("item_text")
    var itemText: String?,

    @ColumnInfo(name = "is_checked")
    @SerializedName("is_checked")
    var checked: Int,

    @ColumnInfo(name = "sort_id")
    @SerializedName("sort_id")
    var sortId: Int,

    @ColumnInfo(name = "create_time")
    @SerializedName("create_time")
    var createTime: Long,
) : Serializable {

    @Ignore
    fun deepCopyWithNewIdAndCreateTime(): TodoListWidgetItem {
        // Keeps the text, checked state and sort order, but gets a new UUID and the current time.
        return TodoListWidgetItem(itemText, checked, sortId, System.currentTimeMillis())
    }

    /**
     * Builds an empty entry with null text, checked and sort set to 0, the current time and a new
     * UUID.
     */
    @Ignore
    constructor() : this(null, 0, 0, System.currentTimeMillis())

    @Ignore
    constructor(
        itemText: String?,
        checked: Int,
        sortId: Int,
        createTime: Long,
    ) : this(
        UUID.randomUUID().toString(),
        itemText,
        checked,
        sortId,
        createTime,
    )
}
