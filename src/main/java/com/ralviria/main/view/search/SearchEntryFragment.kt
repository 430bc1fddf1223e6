/*
 * Fills the search entry page from the activity-scoped SearchViewModel. Tags from either list call
 * search. The history card follows the view model's history LiveData, and the hot tags are read
 * once from AppConfigRepo. A flag that outlives view recreation decides how the history is loaded
 * and tells the view model that the page came back from a pop.
 */
package com.ralviria.main.view.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import com.ralviria.main.base.BaseFragment
import com.ralviria.main.databinding.FragmentSearchEntryBinding
import com.ralviria.main.repo.AppConfigRepo
import com.ralviria.main.view.TextTagsView
import com.ralviria.main.viewmodel.SearchViewModel

/**
 * Entry page of the search screen: the search history and the hot keywords. Tapping either
 * searches for it.
 */
class SearchEntryFragment : BaseFragment() {

    /**
     * Activity-scoped, so this page and the result page share one instance.
     */
    private val viewModel: SearchViewModel by activityViewModels()

    private var binding: FragmentSearchEntryBinding? = null

    // The view is made again when the result page is popped off the back stack
    private var viewCreatedBefore = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return FragmentSearchEntryBinding.inflate(inflater, container, false).also {
            binding = it
        }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The listeners and the observer below capture this local, so they use this view's
        // binding.
        val binding = binding ?: return
        binding.historyView.setOnTagClickedListener(object : TextTagsView.OnTagClickListener {
            override fun onTagClick(tag: String) {
                viewModel.search(tag)
            }
        })
        binding.historyView.setOnClearHistoryListener(object : SearchHistoryView.OnClearHistoryListener {
            override fun onClearHistory() {
                viewModel.clearSearchHistory()
            }
        })
        // Bound to the view lifecycle, so a recreated view never keeps the old view's observer; a
        // null or empty list hides the whole history card.
        viewModel.getSearchHistory().observe(viewLifecycleOwner) { list ->
            binding.firstCardView.isVisible = !list.isNullOrEmpty()
            binding.historyView.setHistoryTags(list)
        }
        // A fresh view shows the stored history; loadHistory reads it again after a pop.
        if (viewCreatedBefore) viewModel.loadHistory() else viewModel.initHistory()

        val hotTags = AppConfigRepo.apiSettingsModel.searchHotKeywords
        // Null or empty hot keywords hide the second card, but the tags are still handed to the
        // view.
        binding.secondCardView.isVisible = !hotTags.isNullOrEmpty()
        binding.hotTagView.onHotTagClickedListener = object : SearchHotTagView.OnHotTagClickedListener {
            override fun onHotTagClicked(text: String, position: Int) {
                viewModel.search(text)
            }
        }
        binding.hotTagView.setHotTags(hotTags)

        // Only a recreated view sends this: the flag becomes true only after this check, so a
        // first creation leaves isPoppedLiveData untouched.
        if (viewCreatedBefore) {
            viewModel.isPoppedLiveData.value = true
        }
        viewCreatedBefore = true
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
