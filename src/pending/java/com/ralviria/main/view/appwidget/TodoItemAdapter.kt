package com.ralviria.main.view.appwidget

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralviria.main.R
import com.ralviria.main.view.appwidget.customviews.EllipEndEditText

class TodoItemAdapter(
    val editor: ParentTodoListWidgetEditor
) : BaseQuickAdapter<TodoItem, BaseViewHolder>(R.layout.view_appwidget_todolist_item) {
    init {
        // Registers these views so taps on them reach the base adapter's child click handling.
        addChildClickViewIds(
            R.id.ivItemIcon,
            R.id.etItemText,
            R.id.ivItemDelete,
            R.id.ivItemUp
        )
    }

    /**
     * Runs on every bind, including for recycled rows, so the listeners are set again each time on
     * the holder's views.
     */
    override fun convert(holder: BaseViewHolder, item: TodoItem) {
        val ivItemIcon: ImageView = holder.getView(R.id.ivItemIcon)
        val etItemText: EllipEndEditText = holder.getView(R.id.etItemText)
        val ivItemDelete: ImageView = holder.getView(R.id.ivItemDelete)
        val ivItemUpSequence: ImageView = holder.getView(R.id.ivItemUp)

        // 重置待获取焦点标记
        if (item.pendingFocus) {
            item.pendingFocus = false
        }


        // Every keystroke saves the full list. A row that becomes empty is marked Empty at once,
        // while a non-empty row keeps its status and only gets the editing look.
        etItemText.setInnerTextChangeListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {

            }

            override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
                item.text = etItemText.text.toString()
                editor.changeHandler.saveItems(data)
                if (TextUtils.isEmpty(etItemText.text)) {
                    item.status = TodoItemState.Empty
                    styleEmpty(ivItemIcon, etItemText, ivItemDelete, ivItemUpSequence)
                } else {
                    styleEditing(ivItemIcon, etItemText, ivItemDelete, ivItemUpSequence,
                        holder.adapterPosition, item.focused
                    )
                }
            }
        })

        etItemText.setInitialText(item.text)

        // Losing focus settles the row's status from item.text, which the watcher has already
        // updated.
        etItemText.setInnerOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                // 获得焦点，弹出键盘
                showKeyboard(v)
                styleEditing(ivItemIcon, etItemText, ivItemDelete, ivItemUpSequence,
                    holder.adapterPosition, item.focused
                )
            } else {
                // 失去焦点，判断是否为空，为空则删除，不为空则完成
                if (TextUtils.isEmpty(item.text)) {
                    // The position is read from the holder now rather than at bind time, since
                    // earlier removals may have shifted this row. NO_POSITION means the row is no
                    // longer laid out, so nothing is done.
                    val adapterPosition = holder.adapterPosition
                    if (adapterPosition != RecyclerView.NO_POSITION) {
                        // The first row is never removed when emptied; it is only reset to Empty.
                        // For example, clearing row 0 keeps it with the hollow icon, while
                        // clearing row 2 removes it, notifies the RecyclerView and reports the
                        // deletion.
                        if (adapterPosition != 0) {
                            data.removeAt(holder.adapterPosition)
                            notifyItemRemoved(holder.adapterPosition)
                            editor.changeHandler.onItemsDeleted(data)
                        } else {
                            item.status = TodoItemState.Empty
                            styleEmpty(ivItemIcon, etItemText, ivItemDelete, ivItemUpSequence)
                        }
                    }
                } else {
                    when (item.status) {
                        // An Empty item that now has text moves to Editing. If item.focused is
                        // set, it gets the checked look this time instead of the normal one.
                        TodoItemState.Empty -> {
                            item.status = TodoItemState.Editing
                            if (item.focused) {
                                styleDone(ivItemIcon, etItemText, ivItemDelete, ivItemUpSequence)
                            } else {
                                styleNormal(ivItemIcon, etItemText, ivItemDelete, ivItemUpSequence)
                            }
                        }
                        TodoItemState.Editing -> {
                            styleNormal(ivItemIcon, etItemText, ivItemDelete, ivItemUpSequence)
                        }
                        TodoItemState.Checked -> {
                            styleDone(ivItemIcon, etItemText, ivItemDelete, ivItemUpSequence)
                        }
                    }
                }
            }
        }

        // Sets the look that matches the stored status, so a recycled row shows this item rather
        // than the one it held before.
        when (item.status) {
            is TodoItemState.Empty -> styleEmpty(ivItemIcon, etItemText, ivItemDelete, ivItemUpSequence)
            is TodoItemState.Editing -> styleNormal(ivItemIcon, etItemText, ivItemDelete, ivItemUpSequence)
            is TodoItemState.Checked -> styleDone(ivItemIcon, etItemText, ivItemDelete, ivItemUpSequence)
        }
    }

    fun styleDone(
        ivItemIcon: ImageView,
        etItemText: EditText,
        ivItemDelete: ImageView,
        ivItemUpSequence: ImageView
    ) {
        // Checked look: checked icon, lighter text at normal weight, and no delete or move-up
        // button.
        ivItemIcon.setImageResource(R.drawable.circle_v_checked)
        etItemText.setTextColor(Color.parseColor("#ffaaaaaa"))
        etItemText.setTypeface(null, Typeface.NORMAL)
        ivItemDelete.visibility = View.GONE
        ivItemUpSequence.visibility = View.GONE
    }

    /**
     * The icon depends on focused. On row 0 the move-up button is INVISIBLE rather than GONE, so
     * it keeps its space in the layout.
     */
    fun styleEditing(
        ivItemIcon: ImageView,
        etItemText: EditText,
        ivItemDelete: ImageView,
        ivItemUpSequence: ImageView,
        position: Int,
        focused: Boolean
    ) {
        if (focused) {
            ivItemIcon.setImageResource(R.drawable.circle_done)
        } else {
            ivItemIcon.setImageResource(R.drawable.circle_v_normal)
        }
        etItemText.setTextColor(Color.parseColor("#ff444444"))
        etItemText.setTypeface(null, Typeface.BOLD)
        ivItemDelete.visibility = View.VISIBLE
        if (position == 0) {
            ivItemUpSequence.visibility = View.INVISIBLE
        } else {
            ivItemUpSequence.visibility = View.VISIBLE
        }

    }

    /**
     * Sets only the hollow icon and the hint and hides both buttons; the text color and typeface
     * stay as the last style left them.
     */
    fun styleEmpty(
        ivItemIcon: ImageView,
        etItemText: EditText,
        ivItemDelete: ImageView,
        ivItemUpSequence: ImageView
    ) {
        ivItemIcon.setImageResource(R.drawable.circle_v_hollow)
        etItemText.hint = "输入待办事项"
        ivItemDelete.visibility = View.GONE
        ivItemUpSequence.visibility = View.GONE
    }

    fun showKeyboard(view: View) {
        val inputManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    /**
     * Resting look for a non-empty, unchecked item: normal icon and weight, with both buttons
     * hidden.
     */
    fun styleNormal(ivItemIcon: ImageView, etItemText: EditText, ivItemDelete: ImageView, ivItemUpSequence: ImageView) {
        ivItemIcon.setImageResource(R.drawable.circle_v_normal)
        etItemText.setTextColor(Color.parseColor("#ff444444"))
        etItemText.setTypeface(null, Typeface.NORMAL)
        ivItemDelete.visibility = View.GONE
        ivItemUpSequence.visibility = View.GONE
    }

    fun submitItems(items: MutableList<TodoItem>) {
        this.setNewInstance(items)
    }
}
