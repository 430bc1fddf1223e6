package com.ralviria.main.view.appwidget.editor

import android.text.Editable
import android.text.TextWatcher
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralviria.main.model.card.TodoItem

class TodoTextWatcher(
    private val item: TodoItem,
    private val adapter: MacOsEditor.TodoAdapter,
    private val holder: BaseViewHolder
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int){
        item.text = s?.toString()
        when {
            // Null or empty text binds the empty row state. Any other text rebinds the row with
            // the updated item.
            s.isNullOrEmpty() -> adapter.bindEmpty(holder)
            else -> adapter.bindItem(holder, item)
        }

        adapter.refresh()
    }

    override fun afterTextChanged(s: Editable?) {}
}
