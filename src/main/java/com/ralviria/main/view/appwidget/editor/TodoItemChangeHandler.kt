package com.ralviria.main.view.appwidget.editor

import android.text.TextUtils
import com.ralviria.main.appwidget.AppWidgetHelper
import com.ralviria.main.model.entity.TodoListWidgetItem
import com.ralviria.main.repo.WidgetRepository
import eventbus.EventBus

class TodoItemChangeHandler(var editor: TodoEditor) {
    fun addItems(data: List<EditorSettings>) {
        saveItems(data, "add")
    }

    fun onItemsChecked(data: List<EditorSettings>) {
        saveItems(data, "checked")
    }

    fun onItemsDeleted(data: List<EditorSettings>) {
        // In ErrorState, extra rows sit in editor.removedItems. Each delete moves the last of them
        // into the adapter, and ReadyState returns once none remain.
        when (editor.editorState.value) {
            EditorState.ErrorState -> {
                if (editor.removedItems.size > 0) {
                    editor.todoItemAdapter.addData(editor.removedItems.removeLast())

                    if (editor.removedItems.size == 0) {
                        editor.editorState.value = EditorState.ReadyState
                    }
                }
            }
            EditorState.LoadingState -> {
                // Leaves LoadingState once the adapter holds five rows or fewer; for example, a
                // delete that drops it from 6 to 5 restores ReadyState.
                if (editor.todoItemAdapter.data.size <= 5) {
                    editor.editorState.value = EditorState.ReadyState
                }
            }
            else -> {}
        }

        saveItems(data, "deleted")
    }

    fun onItemsSwapped(data: List<EditorSettings>) {
        saveItems(data, "swap")
    }

    fun saveItems(data: List<EditorSettings>, type: String = "default") {
        val dbItems = mutableListOf<TodoListWidgetItem>()

        val currentStyle = editor.currentStyle
        // In ErrorState the held-back removedItems are saved after the visible rows, so they stay
        // stored while off screen.
        val settings = mutableListOf<EditorSettings>().also {
            it.addAll(data)
            if (editor.editorState.value == EditorState.ErrorState) {
                it.addAll(editor.removedItems)
            }
        }
        // Blank titles are dropped before indexing, so sortId has no gaps: titles a, empty, b are
        // stored with sortId 0 and 1.
        settings.filter { !TextUtils.isEmpty(it.title) }
            .forEachIndexed { index, editorSettings ->
                val dbItem = TodoListWidgetItem()
                dbItem.sortId = index
                dbItem.itemText = editorSettings.title
                dbItem.checked = if (editorSettings.mode == PanelState.HiddenPanel) 1 else 0

                dbItems.add(dbItem)
            }

        // The in-memory style and the editor are updated synchronously, before the coroutine
        // writes to the repository.
        currentStyle.items = dbItems

        editor.notifyContentChanged()

        // launchWhenCreated runs the block once the editor's lifecycle is at least CREATED;
        // deleting everything and then inserting makes the store match dbItems exactly.
        editor.lifecycleScope.launchWhenCreated {
            WidgetRepository.deleteAllTodoListItems()
            WidgetRepository.insertTodoListItems(*dbItems.toTypedArray())

            AppWidgetHelper.modifyWidget2(editor.context)

            EventBus.get<Boolean>("widget_list_change").postValue(true)
        }
    }
}
