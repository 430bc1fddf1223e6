/*
 * Backs the home screen with three independent flows: a specialization list in its own LiveData
 * state, the home blog feed handled through the paging helpers of BaseFeedListViewModel, and a
 * second collections list with month headers. fetchOaid obtains the device OAID asynchronously
 * and, once one arrives, starts the specialization load and reports the request. fetchHomeBlogList
 * reads the feed offset from the base class's uiState and hands success to onPageLoaded and
 * failure to showError. The collections flow keeps its own cursor and last page; reloadCollections
 * clears both so that the next loadCollections starts from the first page and header comparison
 * restarts.
 */
package com.ralviria.main.viewmodel.home

import android.content.Context
import android.util.Log
import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import category.CategoryType
import com.belvotro.baggins.helper.CacheTrackerHelper
import com.belvotro.tyrande.DTrace
import com.belvotro.tyrande.DTracker
import com.ralviria.main.ad.holder.WooBlogItemAdHolder
import com.ralviria.main.base.BaseApplication
import com.ralviria.main.base.BaseFeedListViewModel
import com.ralviria.main.constant.AppScene
import com.ralviria.main.model.net.CollectionModel
import com.ralviria.main.model.net.FeedModel
import com.ralviria.main.repo.AppConfigRepo
import com.ralviria.main.repo.CollectionState
import com.ralviria.main.repo.HomeRepository
import com.ralviria.main.repo.PageState
import com.ralviria.main.repo.SpecializationState
import com.ralviria.main.util.DateHelper
import com.ralviria.main.util.InfoUtils
import com.ralviria.main.util.UrlRouter
import com.ralviria.winston.model.PageModel
import com.umeng.commonsdk.UMConfigure
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.util.Calendar

class HomeViewModel : BaseFeedListViewModel<WooBlogItemAdHolder>() {

    /**
     * Holds whatever SpecializationState the repository returned for the most recent request.
     */
    private val _state = MutableLiveData<SpecializationState>(SpecializationState.LoadingState)
    val state: LiveData<SpecializationState>
        get() = _state

    fun showLoading2() {
        // Sets IdleState, not LoadingState.
        _state.value = SpecializationState.IdleState
    }

    /**
     * The default appCode is read from InfoUtils at each call, while oaId must always be given.
     */
    fun loadSpecializationList(
        appCode: String = InfoUtils.getAppInfo().appCode,
        oaId: String
    ): Job = viewModelScope.launch {
        _state.value = HomeRepository.fetchSpecializationList(appCode, oaId)
    }

    fun fetchHomeBlogList(scene: AppScene, isLoadMore: Boolean, ns: String? = null): Job = viewModelScope.launch {
        // The offset is the lastUpdated value of the current PageState, or 0 when there is no
        // state yet.
        val offset: Long = (uiState.value as PageState?)?.lastUpdated ?: 0L
        // These four tracker commands go out before every request, whether or not it succeeds.
        CacheTrackerHelper.sendEventCommand("MAIN_CARD_EXPOSE", BaseApplication.getContext())
        CacheTrackerHelper.sendEventCommand("AD_QUERY", BaseApplication.getContext())
        CacheTrackerHelper.sendEventCommand("AD_PRESENT", BaseApplication.getContext())
        CacheTrackerHelper.sendEventCommand("AD_EXPOSE", BaseApplication.getContext())
        var result = HomeRepository.fetchHomeBlogList(offset, ns)
        if (result is PageState.SuccessState) {
            try {
                // An exception thrown while onPageLoaded applies the page is turned into an
                // ErrorState, so it reaches showError together with the offset that was requested.
                onPageLoaded(scene, isLoadMore, result.blogPage)
            } catch (e: Exception) {
                result = PageState.ErrorState(e)
            }
        }
        if (result is PageState.ErrorState) {
            // Loading or idle results are neither applied nor reported.
            showError(result.e, offset)
        }
    }

    fun openDetail(context:Context,item:FeedModel,position: Int){
        // Only content type 1 opens the detail route, passing the item's trace along with its id
        // and position; other types do nothing.
        when(item.contentType){
            1->{
                val queryParams = bundleOf(
                    "id" to item.blogId,
                    "trace" to item.trace,
                    "index" to position
                )
                UrlRouter.routeUrl(context, "/detail/", queryParams = queryParams)
            }
        }
    }

    fun fetchOaid(context:Context){
        // The callback may run after this call has returned; when it delivers a null OAID nothing
        // is loaded or tracked.
        UMConfigure.getOaid(context){
            Log.e("hahahage","getOaid: "+context)
            it?.let {
                loadSpecializationList(oaId = it)
                val assoc=JSONObject()
                assoc.put("configure_position","main")
                assoc.put("if_first",AppConfigRepo.isFirstTimeRequestRecommendation)
                DTracker.track(context,"AD_STRATEGY_REQUEST",assoc)
                // The flag is read into the report before it is cleared, so only the first OAID
                // callback after it was last set reports true.
                AppConfigRepo.isFirstTimeRequestRecommendation = false
            }
        }
    }

    /**
     * Paging cursor of the collection list; 0 asks for the first page.
     */
    private var collectionCursor: Long = 0L

    /**
     * Shared with insertMonthHeaders, which reads the previous page from it before it is
     * overwritten.
     */
    private val _collections = MutableLiveData<PageModel<CollectionModel>?>()

    /**
     * The last page of collections loaded; null after reloadCollections, until the first page comes.
     */
    fun getCollections(): LiveData<PageModel<CollectionModel>?> = _collections

    fun reloadCollections() {
        // With the cursor at 0 and the page null, the next loadCollections fetches the first page
        // and its first item is always given a header.
        collectionCursor = 0L
        _collections.value = null
    }

    fun loadCollections(onError: (Throwable) -> Unit): Job = viewModelScope.launch {
        // Unlike fetchCollectionList in the collector model, an empty follow-up page is not an
        // error here; error results go to onError, and every other state is dropped.
        when (val result = HomeRepository.fetchCollectionList(collectionCursor)) {
            is CollectionState.SuccessState -> {
                collectionCursor = result.page.next
                // insertMonthHeaders must run before the assignment below, because it takes the
                // previous page's last item from _collections.
                result.page.list = insertMonthHeaders(result.page.list)
                _collections.value = result.page
            }
            is CollectionState.ErrorState -> onError(result.e)
            else -> Unit
        }
    }

    /**
     * Puts a month header before each item whose month differs from the item before it; the first
     * item is compared with the last one of the page loaded before, and gets a header after a reload.
     */
    private fun insertMonthHeaders(items: List<CollectionModel>?): List<CollectionModel> {
        // Headers come before the items they introduce, so the last element of a loaded page is a
        // real item; an empty or missing page leaves previous null.
        var previous = _collections.value?.list?.lastOrNull()
        val result = mutableListOf<CollectionModel>()
        items?.forEach { item ->
            if (previous == null || !DateHelper.isSameMonth(previous!!.collectAtTimeStamp, item.collectAtTimeStamp)) {
                val month = DateHelper.getCalendar(item.collectAtTimeStamp)
                result.add(CollectionModel().apply {
                    sectionHeader = if (DateHelper.isCurrentYear(month)) "${month.get(Calendar.MONTH) + 1}月"
                    else "${month.get(Calendar.YEAR)} ${month.get(Calendar.MONTH) + 1}月"
                })
            }
            result.add(item)
            previous = item
        }
        return result
    }

    /**
     * Opens the detail page of a collected post (content types 3 and 1).
     */
    fun retrieveList(context: Context, item: CollectionModel) {
        // Unlike openDetail, only the id is passed; no position or trace is sent.
        if (item.contentType == 3 || item.contentType == 1) {
            UrlRouter.routeUrl(context, "/detail/", queryParams = bundleOf("id" to item.blogId))
        }
    }

    /**
     * Reports the click on a collected post.
     */
    fun reportHolidayEnd(context: Context, item: CollectionModel) {
        val assoc = hashMapOf("id" to item.blogId.toString())
        CategoryType.nameOf(item.contentType)?.let { assoc["type"] = it }
        // The type key is added only when CategoryType knows the content type, and any failure of
        // the event call is swallowed.
        runCatching { DTrace.event(context, "MY", "LIST_ITEM_CLICK", JSONObject(assoc as Map<*, *>).toString()) }
    }
}
