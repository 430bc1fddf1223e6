/*
 * Holds one to-do entry from JSON: its text and whether it is done.
 */
package com.ralviria.main.model.net

import com.google.gson.annotations.SerializedName

data class TodoInfoItemModel(
    /**
     * 代办事项内容
     */
    @SerializedName("todo_item")
    val todoItem: String,

    /**
     * 是否已经完成
     */
    @SerializedName("is_done")
    val isDone: Boolean
)
