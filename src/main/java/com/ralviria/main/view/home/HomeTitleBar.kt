/*
 * Shows a search hint that cycles through a keyword list every five seconds and opens the search
 * screen with the keyword currently shown. setKeywords replaces the list and restarts at the first
 * keyword. Each showKeyword call schedules the next rotation, so the cycle keeps itself going.
 */
package com.ralviria.main.view.home

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import com.ralviria.main.R
import com.ralviria.main.databinding.ViewHomeTitleBarBinding
import com.ralviria.main.util.PageSceneTracker
import com.ralviria.main.util.SearchScene
import com.ralviria.main.view.search.SearchActivity

class HomeTitleBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val keywords: MutableList<String> = mutableListOf()
    private var keywordIndex = 0

    /**
     * Runs only after setKeywords stored a non-empty list, so the modulo never divides by zero.
     * With three keywords, index 2 wraps to (2 + 1) % 3 = 0.
     */
    private val rotateKeyword = Runnable {
        keywordIndex = (keywordIndex + 1) % keywords.size
        showKeyword(keywords[keywordIndex])
    }

    private val binding = ViewHomeTitleBarBinding.inflate(LayoutInflater.from(context), this)

    init {
        binding.spacerView.setOnClickListener {
            onSearchClick(context,it)
        }
    }

    private fun onSearchClick(context: Context, it: View?) {
        if (keywords.isEmpty()) return
        if (keywordIndex >= keywords.size) return
        SearchActivity.start(
            context,
            bundleOf(
                "search_hint_keyword" to keywords[keywordIndex],
                "search_entry_point" to "main_search",
            )
        )
        PageSceneTracker.setSearchScene(SearchScene.MAIN.value)
    }

    fun setKeywords(keywords: List<String>) {
        if (keywords.isEmpty()) return
        this.keywords.apply {
            clear()
            addAll(keywords)
        }
        keywordIndex = 0
        showKeyword(keywords[keywordIndex])
    }

    private fun showKeyword(keyword: String) {
        binding.titleText.text = context.getString(R.string.home_search_hint, keyword)

        // Removing any pending rotation first keeps at most one scheduled, so calling setKeywords
        // again does not speed up the rotation.
        binding.titleText.removeCallbacks(rotateKeyword)
        binding.titleText.postDelayed(rotateKeyword, 5000)
    }
}
