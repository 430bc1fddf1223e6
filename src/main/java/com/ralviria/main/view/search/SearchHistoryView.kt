/*
 * Shows past search terms as tags with a clear-history icon, and hides itself when there is
 * nothing to show. Callers supply the terms through setHistoryTags and register the clear and
 * tag-click listeners, which are passed on to the inflated binding's icon and tags views.
 */
package com.ralviria.main.view.search

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.ralviria.main.databinding.ViewSearchHistoryBinding
import com.ralviria.main.view.TextTagsView

class SearchHistoryView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    val binding = ViewSearchHistoryBinding.inflate(LayoutInflater.from(context), this)

    fun setHistoryTags(list: List<String>?) {
        // Null and empty lists both set the view to GONE, so it takes no layout space, but the
        // tags already set are not cleared.
        if (list.isNullOrEmpty()) {
            visibility = View.GONE
        } else {
            visibility = View.VISIBLE
            binding.tags.setTags(list)
        }
    }

    fun setOnClearHistoryListener(listener: OnClearHistoryListener) {
        binding.icon.setOnClickListener { listener.onClearHistory() }
    }

    fun setOnTagClickedListener(listener: TextTagsView.OnTagClickListener) {
        binding.tags.onTagClickedListener = listener
    }

    interface OnClearHistoryListener {
        fun onClearHistory()
    }

}
