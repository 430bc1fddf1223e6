/*
 * Copies text typed into the binding's etEdit field into the title of the editor's editingEntity,
 * then reports the change through onEntityChanged with editIndex.
 */
package com.ralviria.main.view.appwidget.editor

import android.text.Editable
import android.text.TextWatcher
import com.ralviria.main.databinding.ViewMultiChronometerEditBinding

class EntityNameWatcher(
    private val binding: ViewMultiChronometerEditBinding,
    private val editor: MultiChronometerEditor
) : TextWatcher {
    override fun afterTextChanged(edit: Editable?) {
        // Text changes made while etEdit is disabled update no title and send no notification.
        if (binding.etEdit.isEnabled) {
            // With no entity being edited the title write is skipped, but onEntityChanged still
            // runs.
            editor.editingEntity?.title = edit.toString()
            editor.onEntityChanged?.invoke(editor.editIndex)
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
}
