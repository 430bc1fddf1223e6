package com.ralviria.main.view.appwidget.editor

import com.ralviria.main.model.card.TodoItem

private class TodoListRefresher(
    private val editor: MacOsEditor
) : (List<TodoItem>) -> Unit {
    override fun invoke(list: List<TodoItem>) {
        editor.refreshTodolist(list)
    }
}
