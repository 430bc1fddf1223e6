/*
 * Shows a search hint that cycles through keywords and, when tapped, opens search with the keyword
 * on display. setKeywords fills the list and resets the index. showKeyword renders the hint and
 * schedules rotateKeyword on the title text. That runnable advances currentIndex and calls
 * showKeyword again, so the rotation keeps itself going. The click handler reads the same
 * currentIndex.
 */
package com.ralviria.main.business.home.discovery.list

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import com.ralviria.main.R
import com.ralviria.main.databinding.ViewDiscoverSearchTitleBarBinding
import com.ralviria.main.util.PageSceneTracker
import com.ralviria.main.util.SearchScene
import com.ralviria.main.view.search.SearchActivity

class DiscoverSearchTitleBar @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attributeSet, defStyleAttr) {

    private val binding = ViewDiscoverSearchTitleBarBinding.inflate(LayoutInflater.from(context), this)

    private val keywords = ArrayList<String>()

    internal var currentIndex = 0

    private val rotateKeyword = Runnable {
        // Wraps around: with three keywords the index runs 0, 1, 2, 0.
        currentIndex = (currentIndex + 1) % keywords.size
        showKeyword(keywords[currentIndex])
    }

    init {
        binding.spacerView.setOnClickListener {
            // Ignores taps before any keywords are set, or when currentIndex lies outside the
            // list.
            if (keywords.isEmpty() || currentIndex >= keywords.size) return@setOnClickListener
            SearchActivity.start(
                context, bundleOf(
                    "search_hint_keyword" to keywords[currentIndex],
                    "search_entry_point" to "category_search"
                )
            )
            PageSceneTracker.setSearchScene(SearchScene.CATEGORY.value)
        }
    }

    fun setKeywords(keywords: List<String>) {
        // An empty list leaves the current keywords and rotation untouched.
        if (keywords.isEmpty()) return

        this.keywords.clear()
        this.keywords.addAll(keywords)
        currentIndex = 0
        showKeyword(keywords.first())
    }

    // Shows the keyword, then rotates to the next one every five seconds.
    internal fun showKeyword(keyword: String) {
        binding.titleText.text = context.getString(R.string.main_discovery_search_hint, keyword)
        // Removing first keeps only one pending rotation, so calling setKeywords mid-cycle does
        // not speed it up.
        binding.titleText.removeCallbacks(rotateKeyword)
        binding.titleText.postDelayed(rotateKeyword, 5000)
    }
}
