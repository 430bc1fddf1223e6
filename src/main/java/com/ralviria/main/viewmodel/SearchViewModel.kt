/*
 * Holds the state of a search screen as LiveData: the current keyword, the saved search history, a
 * scroll signal and the result feed state. search() swaps in a fresh offset map, stores the
 * keyword and refreshes history. fetchSearchResult() then requests one page per search type from
 * SearchRepository at that type's stored offset. Each successful page goes through handlePage(),
 * which records the next offset and lets the listener merge extra items into the list before the
 * state is published. A reply that arrives after a newer search has started is discarded.
 */
package com.ralviria.main.viewmodel

import android.content.Context
import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.ralviria.main.ad.holder.WooBlogItemAdHolder
import com.ralviria.main.base.BaseFeedListViewModel
import com.ralviria.main.constant.AppScene
import com.ralviria.main.model.net.FeedModel
import com.ralviria.main.repo.FeedState
import com.ralviria.main.repo.SearchRepository
import com.ralviria.main.util.UrlRouter
import com.ralviria.winston.EmptyResultException
import com.ralviria.winston.model.PageModel
import kotlinx.coroutines.launch

class SearchViewModel : BaseFeedListViewModel<WooBlogItemAdHolder>() {

    // 搜索历史是否已加载
    private var initialized = false
    var hasMore = false

    private val searchHistory = MutableLiveData<List<String>>()
    val keywordData: MutableLiveData<String> = MutableLiveData()
    // Set when the result page is popped back to the entry page
    val isPoppedLiveData = MutableLiveData<Boolean>()
    private val scrollEvent = MutableLiveData<Boolean>()
    /**
     * Maps each search type to the offset its next page request starts from; resetResults replaces
     * the whole map instead of clearing it.
     */
    private var offsets = mutableMapOf<String, Long>()
    private val state: MutableLiveData<FeedState> = MutableLiveData(FeedState.LoadingState)

    var keyword: String? = null

    // Called with each new page; merges ad holders into the list in place
    var listener: ((MutableList<Any?>, Boolean) -> MutableList<Any?>?)? = null

    val searchPage: LiveData<FeedState> get() = state
    fun getSearchHistory(): LiveData<List<String>> = searchHistory
    fun getScrollEvent(): LiveData<Boolean> = scrollEvent

    /**
     * Loads history only on the first call for this view model instance; later calls do nothing.
     */
    fun initHistory() {
        if (!initialized) {
            loadHistory()
            initialized = true
        }
    }

    fun openFeedItem(context: Context, item: FeedModel, i: Int) {
        // Only contentType 1 opens a page; any other type is ignored.
        when (item.contentType) {
            1 -> {
                val args = bundleOf("id" to item.blogId, "trace" to item.trace, "index" to i)
                UrlRouter.routeUrl(context, "/detail/", bundle = args)
            }
        }
    }

    fun triggerScroll() {
        scrollEvent.value = true
    }

    fun handlePage(
        model: PageModel<FeedModel>,
        scene: AppScene,
        searchType: String,
        triggerEvent: Boolean
    ) {
        // A null or empty list throws EmptyResultException, which fetchSearchResult turns into an
        // ErrorState.
        val feed = model.list?.toMutableList<Any?>()?.takeIf { it.isNotEmpty() }
            ?: throw EmptyResultException()

        // Stores the page's next offset so the following request for this type continues from
        // there.
        offsets[searchType] = model.next

        // The listener edits feed in place; its return value is ignored.
        listener?.invoke(feed, triggerEvent)
        // Writing the list back makes the published page carry whatever the listener inserted; the
        // cast is unchecked, so inserted items keep their own types.
        @Suppress("UNCHECKED_CAST")
        model.list = feed as List<FeedModel>
    }

    fun resetOffset(searchType: String) {
        offsets[searchType] = 0L
    }

    fun selectType(typeName: String) {
        state.value = FeedState.InitialState(typeName)
    }

    fun selectTypeGroup(typeName: String) {
        state.value = FeedState.EmptyState(typeName)
    }

    fun fetchSearchResult(scene: AppScene, searchType: String, isLoadMore: Boolean) {
        // A null or blank keyword sends no request.
        val searchKey = keyword?.takeIf { it.isNotBlank() } ?: return

        // The first request for a type starts at offset 0.
        if (!offsets.keys.contains(searchType)) {
            offsets[searchType] = 0L
        }

        // Keeps this map instance so the coroutine can later tell whether resetResults has swapped
        // in a new one. For example, search("a") followed by search("b") before the reply arrives
        // replaces the map and the keyword, so the reply for "a" is dropped.
        val requestOffsets = offsets
        offsets[searchType]?.let { start ->
            viewModelScope.launch {
                var result: FeedState = SearchRepository.fetchSearchResult(searchKey, start, searchType)
                // A result for a search that has since been replaced is dropped.
                if (requestOffsets !== offsets || keyword != searchKey) return@launch
                // Only success states go through handlePage; any other state is published
                // unchanged.
                if (result is FeedState.SuccessState) {
                    try {
                        handlePage(result.page, scene, searchType, isLoadMore)
                    } catch (e: Exception) {
                        // 结果处理失败时转为错误状态
                        result = FeedState.ErrorState(result.type, e)
                    }
                }
                state.value = result
            }
        }
    }

    fun search(keyword: String) {
        // A blank keyword keeps the previous keyword, results and history untouched.
        if (keyword.isNotBlank()) {
            resetResults()
            this.keyword = keyword
            SearchRepository.addSearchHistory(keyword)
            loadHistory()
        }
        // Emitted even for a blank keyword, so observers see the raw input.
        keywordData.value = keyword
    }

    fun refreshKeyword() {
        val current = keyword ?: return
        if (current.isBlank()) return
        keywordData.value = current
    }

    fun resetResults() {
        // A new instance rather than clear(), so requests already in flight fail their identity
        // check.
        offsets = mutableMapOf()
        state.value = FeedState.LoadingState
    }

    fun loadHistory() {
        searchHistory.value = SearchRepository.loadSearchHistory()
    }

    fun clearSearchHistory() {
        // Reloads afterwards so observers receive the emptied history.
        SearchRepository.clearSearchHistory()
        loadHistory()
    }
}
