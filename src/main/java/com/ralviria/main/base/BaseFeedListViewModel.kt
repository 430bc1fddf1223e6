package com.ralviria.main.base

import android.content.Context
import android.util.ArrayMap
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.belvotro.baggins.IAdHolder
import com.belvotro.baggins.helper.AdEntityHelper
import com.belvotro.tyrande.DTrace
import com.ralviria.main.constant.AppScene
import com.ralviria.main.download.DownloadViewModel
import com.ralviria.main.model.net.FeedModel
import com.ralviria.main.repo.PageState
import com.ralviria.main.util.ExposeTracker
import com.ralviria.main.util.JsonUtils
import com.ralviria.winston.model.PageModel
import category.CategoryType

/**
 * Feed view model; uiState starts in LoadingState before any page arrives.
 */
open class BaseFeedListViewModel<T : IAdHolder> : DownloadViewModel() {
    private val _uiState = MutableLiveData<PageState>(PageState.LoadingState)
    val uiState: LiveData<PageState>
        get() = _uiState
    var adHelper: AdEntityHelper<T>? = null
    var onLoadListener: OnLoadListener? = null

    fun initAdHelper(data: List<T>?, requestListener: AdEntityHelper.SdkAdInListRequestListener) {
        // Null data leaves any earlier adHelper in place.
        data ?: return
        AdEntityHelper<T>().apply {
            initAdHolders(data)
            isOppositeOpen = true
            setSdkAdInListRequestListener(requestListener)
        }.also {
            adHelper = it
        }
    }

    fun showLoading() {
        _uiState.value = PageState.IdleState.apply {
            // Carries over the previous lastUpdated, or 0 when there is no state yet.
            lastUpdated = _uiState.value?.lastUpdated ?: 0
        }
    }

    fun resetState() {
        _uiState.value = PageState.RefreshingState.apply {
            lastUpdated = 0
        }
    }

    fun traceListItemClick(
        context: Context,
        item: FeedModel,
        topKey: String,
        source: String? = null,
        pos: Int? = null,
        tab: String? = null
    ) {
        val type = CategoryType.nameOf(item.contentType)
        val id = item.blogId
        val params = ArrayMap<String, String>()
        params["id"] = id.toString()
        // A null trace type leaves the "type" key out instead of writing a null value.
        if (null != type) {
            params["type"] = type
        }
        if (null != source) {
            params["source"] = source
        }
        item.trace?.also {
            params["trace"] = it
        }
        tab?.also {
            params["tab"] = it
        }
        // Serialisation or trace errors are swallowed, and a null JSON result sends no event.
        kotlin.runCatching {
            JsonUtils.toJson(params)?.also {
                if (pos != null) {
                    DTrace.event(context, topKey, "LIST_ITEM_CLICK", it, pos, true)
                } else {
                    DTrace.event(context, topKey, "LIST_ITEM_CLICK", it)
                }
            }
        }

    }

    fun onPageLoaded(scene: AppScene, isLoadMore: Boolean, pageModel: PageModel<Any>) {
        val originList = pageModel.list?.toMutableList()
        // Only a refresh restarts exposure tracking for the scene; load-more keeps what is already
        // counted.
        if (!isLoadMore) {
            ExposeTracker.resetListView(scene.name)
        }
        // For a null or empty page the listener and pageModel.list are skipped, but SuccessState is
        // still posted.
        if (!originList.isNullOrEmpty()) {
            // The listener gets the copied list before it goes back to pageModel.list.
            onLoadListener?.onLoaded(originList, isLoadMore)
            pageModel.list = originList
        }
        _uiState.value = PageState.SuccessState(pageModel).apply {
            lastUpdated = pageModel.next
        }
    }

    fun showError(e: Throwable, lastUpdated: Long) {
        _uiState.value = PageState.ErrorState(e).apply {
            this.lastUpdated = lastUpdated
        }
    }

    fun traceExposeBlock(exposeBlockId: String, visiblePos: Int) {
        // Only a position of zero or below resets the block's exposure; any later position returns
        // early.
        if (visiblePos > 0) {
            return
        }

        ExposeTracker.resetListView(exposeBlockId)
    }

    interface OnLoadListener {
        fun onLoaded(data: List<Any?>, isLoadMore: Boolean)
    }
}
