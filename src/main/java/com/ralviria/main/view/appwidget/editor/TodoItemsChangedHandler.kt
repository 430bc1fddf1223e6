/*
 * Function value that forwards each changed to-do list straight to the editor's saveTodoItems.
 */
package com.ralviria.main.view.appwidget.editor

import com.ralviria.main.model.card.TodoItem

class TodoItemsChangedHandler(private val receiver: SuperWidgetV2Editor) : (List<TodoItem>) -> Unit {
    override fun invoke(p1: List<TodoItem>) {
        receiver.saveTodoItems(p1)
    }

}
