package com.ralviria.main.model.card

import com.google.gson.annotations.SerializedName
import com.ralviria.main.model.entity.TodoListWidgetItem
import java.io.Serializable

/**
 * TodoList Widget item.
 */
data class TodoItem(
    @SerializedName(
        "text",
        alternate = ["todo_item"]
    ) var text: String? = null,
    @SerializedName(
        "done",
        alternate = ["is_done"]
    ) var check: Boolean = false,
    override val index: Int = 0
) : ICard, Serializable {

    companion object {
        private const val serialVersionUID = 4398549151555880771L
    }

    sealed class ItemState {
        object ItemTodo : ItemState()
        object ItemDone : ItemState()
        object ItemEmpty : ItemState()
    }

    /**
     * Maps check to 1 or 0 and index to sortId; createTime is taken at call time, so two calls
     * give different times.
     */
    fun toEntity(): TodoListWidgetItem =
        TodoListWidgetItem(
            itemText = text,
            checked = if (check) 1 else 0,
            sortId = index,
            createTime = System.currentTimeMillis()
        )
}
