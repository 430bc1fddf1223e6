/*
 * Search header bar that inflates its own layout and passes back, clear and search actions to one
 * listener set by the host. A text watcher ties the clear icon's visibility to the input's text,
 * so every path that changes the text also updates the icon, including setSearchKeyword and the
 * clear button. A search starts from the keyboard's search action or from a tap on the title, and
 * both skip blank input. hideKeyboard and showKeyboard move focus on the input together with the
 * soft keyboard.
 */
package com.ralviria.main.view.search

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.ralviria.main.databinding.ViewSearchTitleBarBinding

class SearchTitleBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    interface OnSearchTitleBarListener {
        fun onBack()
        fun onClear()
        fun onSearch(keyword: String)
    }

    var onSearchTitleBarListener: OnSearchTitleBarListener? = null

    /**
     * Passing this bar as the parent adds the layout's views directly under it.
     */
    private val binding =
        ViewSearchTitleBarBinding.inflate(LayoutInflater.from(context), this)

    init {
        with(binding) {
            clearIcon.setOnClickListener {
                onSearchTitleBarListener?.onClear()
                // The listener is told before the text is emptied, and emptying it fires the
                // watcher below, which hides the clear icon.
                searchInput.setText(null)
                showKeyboard()
            }

            searchInput.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int,
                ) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable?) {
                    if (s == null || s.isEmpty()) {
                        // INVISIBLE rather than GONE keeps the icon's space reserved in the
                        // layout.
                        clearIcon.visibility = View.INVISIBLE
                    } else {
                        clearIcon.visibility = View.VISIBLE
                    }
                }
            })

            back.setOnClickListener {
                onSearchTitleBarListener?.onBack()
            }

            searchInput.setOnEditorActionListener { v, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (!v.text.isNullOrBlank()) {
                        onSearchTitleBarListener?.onSearch(v.text.toString())
                    }
                }
                // Returning true consumes every editor action, not only the search action.
                true
            }

            // Tapping the title runs the same blank-checked search as the keyboard action.
            title.setOnClickListener {
                if (!searchInput.text.isNullOrBlank()) {
                    onSearchTitleBarListener?.onSearch(searchInput.text.toString())
                }
            }
        }
    }

    fun setSearchKeyword(keyword: String?) {
        binding.searchInput.setText(keyword, TextView.BufferType.EDITABLE)
    }

    fun hideKeyboard() {
        binding.searchInput.clearFocus()
        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
    }

    fun showKeyboard(selectAll: Boolean = false) {
        // The keyboard is requested and text is selected only when the input actually takes focus;
        // with selectAll, the text "cat" is selected from 0 to 3.
        if (binding.searchInput.requestFocus()) {
            (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                .showSoftInput(binding.searchInput, InputMethodManager.SHOW_IMPLICIT)
            if (selectAll) {
                val length = binding.searchInput.text?.length
                if (length != null) {
                    binding.searchInput.setSelection(0, length)
                }
            }
        }
    }
}
