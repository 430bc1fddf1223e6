/*
 * Room entity for one to-do row of a list widget; Gson maps the same snake_case names as the
 * columns. Both secondary constructors are marked Ignore, so Room builds rows through the primary
 * one, and each secondary constructor assigns a fresh random UUID as the id.
 */
package com.ralviria.main.model.database

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.Index
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.UUID

/**
 * TodoList 小部件元数据，每条事项代表一行记录
 */
@Entity(tableName = "tab__todolist_widget_item", indices = [Index(value = ["id"], unique = true)])
data class TodoListWidgetItem(
    @SerializedName("id")
    @ColumnInfo(name = "id")
    @PrimaryKey
    var id: String,
    @SerializedName("item_text")
    @ColumnInfo(name = "item_text")
    var itemText: String?,
    @SerializedName("is_checked")
    // 0表示false， 1表示true
    @ColumnInfo(name = "is_checked")
    var checked: Int,
    @SerializedName("sort_id")
    @ColumnInfo(name = "sort_id")
    var sortId: Int,
    @SerializedName("create_time")
    @ColumnInfo(name = "create_time")
    var createTime: Long
): Serializable {
    /**
     * Blank row: null text, unchecked, sort position 0, stamped with the current time.
     */
    @Ignore
    constructor() : this(null, 0, 0, System.currentTimeMillis())

    @Ignore
    constructor(itemText: String?, checked: Int, sortId: Int, createTime: Long) :
            this(UUID.randomUUID().toString(), itemText, checked, sortId, createTime)

    /**
     * 复制实例的内容，生成新的id和创建时间
     */
    @Ignore
    fun deepCopyWithNewIdAndCreateTime(): TodoListWidgetItem {
        // Reuses the UUID constructor, so only id and createTime change while text, checked and
        // sortId carry over.
        return TodoListWidgetItem(itemText, checked, sortId, System.currentTimeMillis())
    }
}
