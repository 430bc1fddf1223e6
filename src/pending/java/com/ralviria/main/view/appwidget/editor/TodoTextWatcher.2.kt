package com.ralviria.main.view.appwidget.editor

import android.text.Editable
import android.text.TextWatcher
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralviria.main.model.card.TodoItem

private class TodoTextWatcher(
    private val item: TodoItem,
    private val adapter: SuperWidgetV2Editor.TodoItemAdapter,
    private val holder: BaseViewHolder
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // The item is updated first, so a null sequence stores null and the selected state sees
        // the new text.
        item.text = s?.toString()
        if (s.isNullOrEmpty()) {
            adapter.showEmptyState(holder)
        } else {
            adapter.showSelectedState(holder, item)
        }
        // Refreshes the adapter after every change, whichever state was shown.
        adapter.notifyItemsChanged()
    }
    override fun afterTextChanged(s: Editable?) {}
}
