/*
 * Binds each EditorSettings row to an editable to-do line whose look follows item.mode: empty for
 * ShownPanel, normal for PinnedPanel, completed for HiddenPanel, and a bold focused style while
 * typing. Text edits write the title back to the item and save the whole list through
 * editor.itemChangeHandler. When a row loses focus, it either settles the row's mode or, for an
 * empty row other than the first, removes the row and reports the deletion. The focus path never
 * removes the first row, and that row never shows the move control.
 */
package com.ralviria.main.view.appwidget.editor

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
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralviria.main.R
import com.ralviria.main.view.appwidget.customviews.EllipsizeEndEditText

class TodoItemAdapter(val editor: TodoEditor) :
    BaseQuickAdapter<EditorSettings, BaseViewHolder>(R.layout.tpl_appwidget_item) {
    init {
        // Registering these ids makes BaseQuickAdapter forward clicks on the icon, title, delete
        // and move views to its child-click listener.
        addChildClickViewIds(R.id.icon, R.id.et_title, R.id.delete, R.id.move)
    }

    fun setItems(items: List<EditorSettings>) {
        // Replaces the entire backing list and refreshes the view through
        // BaseQuickAdapter.setList.
        setList(items)
    }

    override fun convert(holder: BaseViewHolder, item: EditorSettings) {
        val icon = holder.getView<ImageView>(R.id.icon)
        val et = holder.getView<EllipsizeEndEditText>(R.id.et_title)
        val delete = holder.getView<ImageView>(R.id.delete)
        val m = holder.getView<ImageView>(R.id.move)

        // 重置状态
        if (item.visible) {
            // Each bind clears the visible flag, so every row comes out of convert with visible
            // false.
            item.visible = false
        }

        // The watcher captures this bind's item and holder, so edits are written to the item
        // currently bound to the view.
        et.setInnerTextChangeListener(object: TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                item.title = et.text.toString()

                // Every keystroke saves the whole list, which in saveItems rewrites all stored
                // to-do rows and refreshes the widget.
                editor.itemChangeHandler.saveItems(data)

                if (TextUtils.isEmpty(et.text)) {
                    // 返回到空状态
                    item.mode = PanelState.ShownPanel
                    applyEmptyStyle(icon, et, delete, m)
                } else {
                    // holder.adapterPosition is read when the text changes, so the move control's
                    // visibility reflects the row's current position, not its position at bind
                    // time.
                    applyFocusedStyle(icon, et, delete, m, holder.adapterPosition, item.enabled)
                }
            }

            override fun afterTextChanged(p0: Editable?) {
            }
        })

        et.setInitialText(item.title)
        // Gaining focus opens the keyboard and applies the bold style, while losing focus uses the
        // title to decide the row's lasting mode.
        et.setInnerOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                showSoftKeyboard(v)

                applyFocusedStyle(icon, et, delete, m, holder.adapterPosition, item.enabled)
            } else {
                if (TextUtils.isEmpty(item.title)) {
                    // 返回到空状态
                    if (holder.adapterPosition == -1) {
                        // -1 means the holder no longer has an adapter position, for example after
                        // removal, so there is nothing to update.
                        return@setInnerOnFocusChangeListener
                    }

                    if (holder.adapterPosition == 0) {
                        // 第一项不让删除，恢复到空状态
                        item.mode = PanelState.ShownPanel
                        applyEmptyStyle(icon, et, delete, m)
                    } else {
                        // 移除当前项
                        data.removeAt(holder.adapterPosition)
                        notifyItemRemoved(holder.adapterPosition)

                        // Reported after removal so onItemsDeleted sees the shortened list; for
                        // example, 6 rows become 5, which lets a LoadingState editor return to
                        // ReadyState.
                        editor.itemChangeHandler.onItemsDeleted(data)
                    }
                } else {
                    // A row leaving focus with text stops being ShownPanel and becomes
                    // PinnedPanel, or HiddenPanel when enabled. HiddenPanel rows keep the completed
                    // style, which saveItems stores as checked.
                    when (item.mode) {
                        PanelState.ShownPanel -> {
                            if (item.enabled) {
                                item.mode = PanelState.HiddenPanel
                                applyCompletedStyle(icon, et, delete, m)
                            } else {
                                item.mode = PanelState.PinnedPanel
                                applyNormalStyle(icon, et, delete, m)
                            }
                        }
                        PanelState.PinnedPanel -> {
                            applyNormalStyle(icon, et, delete, m)
                        }
                        PanelState.HiddenPanel -> {
                            applyCompletedStyle(icon, et, delete, m)
                        }
                    }
                }
            }
        }

        // 应用状态样式
        when (item.mode) {
            is PanelState.ShownPanel -> {
                // Runs on every bind after the listeners are set, so a recycled view takes this
                // item's style rather than its previous one.
                applyEmptyStyle(icon, et, delete, m)
            }
            is PanelState.PinnedPanel -> {
                applyNormalStyle(icon, et, delete, m)
            }
            is PanelState.HiddenPanel -> {
                applyCompletedStyle(icon, et, delete, m)
            }
        }
    }

    /**
     * Checked icon, greyed normal-weight text and no delete or move control, so a completed row
     * offers neither removal nor reordering from its own controls.
     */
    private fun applyCompletedStyle(
        icon: ImageView,
        et: EditText,
        delete: ImageView,
        m: ImageView
    ) {
        icon.setImageResource(R.drawable.tpl_appwidget_checked)
        et.setTextColor(Color.parseColor("#ffaaaaaa"))
        et.setTypeface(null, Typeface.NORMAL)

        delete.visibility = View.GONE
        m.visibility = View.GONE
    }

    // 状态1：正在输入时的样式
    private fun applyFocusedStyle(
        icon: ImageView,
        et: EditText,
        delete: ImageView,
        m: ImageView,
        adapterPosition: Int,
        checked: Boolean
    ) {
        // The checkbox icon follows item.enabled, which is the value passed in as checked.
        if (checked) {
            icon.setImageResource(R.drawable.tpl_appwidget_checked_bold)
        } else {
            icon.setImageResource(R.drawable.tpl_appwidget_unchecked_bold)
        }

        // 文字加粗
        et.setTextColor(Color.parseColor("#ff444444"))
        et.setTypeface(null, Typeface.BOLD)

        // 显示删除
        delete.visibility = View.VISIBLE

        // 第一项没有上移功能
        if (adapterPosition == 0) {
            // INVISIBLE hides the control but keeps its space in the layout, unlike the GONE used
            // by the other styles.
            m.visibility = View.INVISIBLE
        } else {
            m.visibility = View.VISIBLE
        }
    }

    // 状态2: 初始空状态
    private fun applyEmptyStyle(icon: ImageView, et: EditText, delete: ImageView, m: ImageView) {
        // Changes only the icon, hint and controls; text color and typeface stay as the previous
        // style left them.
        icon.setImageResource(R.drawable.tpl_appwidget_add)
        et.hint = "输入待办事项"

        delete.visibility = View.GONE
        m.visibility = View.GONE
    }

    private fun applyNormalStyle(icon: ImageView, et: EditText, delete: ImageView, m: ImageView) {
        // Unchecked icon at regular weight, with delete and move hidden until the row is focused
        // again.
        icon.setImageResource(R.drawable.tpl_appwidget_unchecked_bold)
        et.setTextColor(Color.parseColor("#ff444444"))
        et.setTypeface(null, Typeface.NORMAL)

        delete.visibility = View.GONE
        m.visibility = View.GONE
    }



    private fun showSoftKeyboard(view: View) {
        // Uses the adapter's context; SHOW_IMPLICIT asks for the keyboard without forcing it open.
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }
}
