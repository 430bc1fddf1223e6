/*
 * Turns the editor's to-do items into stored widget rows and keeps the editor's mode in step when
 * items are deleted. Each add, check, delete and swap event goes through saveItems, which keeps
 * the items that have text, numbers them, hands them to the widget style and then rewrites the
 * stored rows.
 */
package com.ralviria.main.view.appwidget

import android.text.TextUtils
import com.ralviria.main.appwidget.AppWidgetHelper
import com.ralviria.main.model.entity.TodoListWidgetItem
import com.ralviria.main.repo.WidgetRepository
import event.EventBus

class TodoItemChangeHandler(var editor: ParentTodoListWidgetEditor) {
    fun onItemsAdded(data: MutableList<TodoItem>) {
        saveItems(data, "add")
    }

    fun onItemsChecked(data: MutableList<TodoItem>) {
        saveItems(data, "checked")
    }

    fun onItemsDeleted(data: MutableList<TodoItem>) {
        if (editor.modeLiveData.value == EditorState.Adding) {
            if (editor.todoItems.size > 0) {
                val last = editor.todoItems.last()
                editor.todoItemAdapter.remove(last)
                if (editor.todoItems.size == 0) {
                    editor.modeLiveData.value = EditorState.Idle
                }
            }
        } else if (editor.modeLiveData.value == EditorState.Full) {
            if (editor.todoItemAdapter.data.size <= 5) {
                editor.modeLiveData.value = EditorState.Idle
            }
        }
        saveItems(data, "deleted")
    }

    fun onItemsSwapped(data: MutableList<TodoItem>) {
        saveItems(data, "swap")
    }

    fun saveItems(data: MutableList<TodoItem>, type: String = "default") {
        val toBeSave = mutableListOf<TodoListWidgetItem>()
        val widgetList = editor.widgetStyle


        val cachedList = mutableListOf<TodoItem>().apply {
            addAll(data)
        }

        if (editor.modeLiveData.value == EditorState.Adding) {
            cachedList.addAll(editor.todoItems)
        }


        // 统计有内容的
        val nonEmptyList = mutableListOf<TodoItem>()
        cachedList.forEach {
            if (!TextUtils.isEmpty(it.text)) {
                nonEmptyList.add(it)
            }
        }

        nonEmptyList.forEachIndexed { index, item ->
            toBeSave.add(TodoListWidgetItem().apply {
                // sortId is the index among non-empty items, so gaps close up: the texts "a", "",
                // "b" get sortId 0 and 1.
                sortId = index
                itemText = item.text
                checked = if (item.status == TodoItemState.Checked) 1 else 0
            })
        }
        widgetList.setItems(toBeSave)

        editor.onEditorShown()
        editor.lifecycleScope.launchWhenCreated {
            // All rows are deleted before inserting, so the store holds exactly this snapshot.
            // Widgets are refreshed and the change is posted only after the write finishes.
            WidgetRepository.deleteAllTodoListItems()
            WidgetRepository.insertTodoListItems(*toBeSave.toTypedArray())
            AppWidgetHelper.refreshWidgets(editor.context)
            EventBus.channel("widget_list_change").postValue(true)
        }
    }
}
