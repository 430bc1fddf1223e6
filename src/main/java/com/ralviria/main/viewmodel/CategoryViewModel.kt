/*
 * Drives a category screen with two flows of data. One LiveData holds the category entry state: it
 * starts as loading, is filled by loadCategoryEntryList and is set to idle by resetEntryState.
 * fetchCategoryBlogList loads a page of feed items, either fresh or following the last loaded
 * page. It hands a success to the base class onPageLoaded and reports a failure through showError.
 * openBlogDetail routes a tapped item to the detail path.
 */
package com.ralviria.main.viewmodel

import android.content.Context
import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.belvotro.baggins.helper.CacheTrackerHelper
import com.ralviria.main.ad.holder.WooBlogItemAdHolder
import com.ralviria.main.base.BaseFeedListViewModel
import com.ralviria.main.constant.AppScene
import com.ralviria.main.model.net.FeedModel
import com.ralviria.main.repo.CategoryRepository
import com.ralviria.main.repo.CategoryState
import com.ralviria.main.repo.PageState
import com.ralviria.main.util.UrlRouter
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class CategoryViewModel : BaseFeedListViewModel<WooBlogItemAdHolder>() {

    /**
     * Observers see LoadingState until loadCategoryEntryList or resetEntryState replaces it.
     */
    private val state = MutableLiveData<CategoryState>(CategoryState.LoadingState)

    val stateLiveData: LiveData<CategoryState> get() = state

    fun openBlogDetail(context: Context, item: FeedModel, position: Int) {
        // Only content type 1 opens a page; items of any other type do nothing when tapped.
        when (item.contentType) {
            1 -> {
                val path = "/detail/"
                val param1 = bundleOf(
                    "id" to item.blogId,
                    "trace" to item.trace,
                    "index" to position
                )
                UrlRouter.routeUrl(context, path, bundle = param1)
            }
        }
    }

    fun fetchCategoryBlogList(
        scene: AppScene,
        isLoadMore: Boolean,
        alias: String,
        ns: String? = null,
        context: Context
    ): Job =
        viewModelScope.launch {
            // Zero for a refresh or when no page has loaded yet; the same value is passed to
            // showError on failure.
            val lastPageTime = if (isLoadMore) uiState.value?.lastUpdated ?: 0L else 0L
            // These four events are sent before every fetch, on refresh and on load more, whatever
            // the result turns out to be.
            CacheTrackerHelper.sendEventCommand("AD_QUERY", context)
            CacheTrackerHelper.sendEventCommand("AD_PRESENT", context)
            CacheTrackerHelper.sendEventCommand("AD_EXPOSE", context)
            CacheTrackerHelper.sendEventCommand("SECONDARY_LIST_EXPOSE", context)
            var pageModelState =
                CategoryRepository.fetchCategoryBlogList(
                    name = alias,
                    start = lastPageTime,
                    ns = ns ?: ""
                )
            if (pageModelState is PageState.SuccessState) {
                // A failure while applying the page becomes an ErrorState, so it is reported the
                // same way as a failed request.
                try {
                    onPageLoaded(
                        scene = scene,
                        isLoadMore = isLoadMore,
                        pageModel = pageModelState.blogPage
                    )
                } catch (e: Exception) {
                    pageModelState = PageState.ErrorState(e)
                }
            }

            // This check follows the success branch, so an exception caught there also reaches
            // showError.
            if (pageModelState is PageState.ErrorState) {
                showError(pageModelState.e, lastPageTime)
            }
        }

    fun loadCategoryEntryList(alias: String): Job =
        viewModelScope.launch {
            // Setting value directly relies on viewModelScope running on the main thread.
            state.value = CategoryRepository.fetchCategoryDataSourceList(alias)
        }

    fun resetEntryState() {
        state.value = CategoryState.IdleState
    }
}
