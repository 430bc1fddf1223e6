package com.ralviria.main.viewmodel.home

import android.content.Context
import android.util.Log
import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.belvotro.baggins.helper.CacheTrackerHelper
import com.belvotro.tyrande.DTracker
import com.ralviria.main.ad.holder.WooBlogItemAdHolder
import com.ralviria.main.base.BaseApplication
import com.ralviria.main.base.BaseFeedListViewModel
import com.ralviria.main.constant.AppScene
import com.ralviria.main.model.net.FeedModel
import com.ralviria.main.repo.AppConfigRepo
import com.ralviria.main.repo.HomeRepository
import com.ralviria.main.repo.PageState
import com.ralviria.main.repo.SpecializationState
import com.ralviria.main.util.InfoUtils
import com.ralviria.main.util.UrlRouter
import com.umeng.commonsdk.UMConfigure
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.json.JSONObject

class HomeViewModel : BaseFeedListViewModel<WooBlogItemAdHolder>() {

    private val _state = MutableLiveData<SpecializationState>(SpecializationState.LoadingState)
    val state: LiveData<SpecializationState>
        get() = _state

    /**
     * Sets IdleState, not LoadingState.
     */
    fun showLoading2() {
        _state.value = SpecializationState.IdleState
    }

    /**
     * The appCode default is read from InfoUtils on each call.
     */
    fun loadSpecializationList(
        appCode: String = InfoUtils.getAppInfo().appCode,
        oaId: String
    ): Job = viewModelScope.launch {
        _state.value = HomeRepository.fetchSpecializationList(appCode, oaId)
    }

    fun fetchHomeBlogList(scene: AppScene, isLoadMore: Boolean, ns: String? = null): Job = viewModelScope.launch {
        // The paging offset is the lastUpdated of the current page state; 0 when there is no state
        // yet, which requests the first page.
        val offset: Long = (uiState.value as PageState?)?.lastUpdated ?: 0L
        // These tracker caches are flushed before every feed request, including load-more.
        CacheTrackerHelper.sendEventCommand("MAIN_CARD_EXPOSE", BaseApplication.getContext())
        CacheTrackerHelper.sendEventCommand("AD_QUERY", BaseApplication.getContext())
        CacheTrackerHelper.sendEventCommand("AD_PRESENT", BaseApplication.getContext())
        CacheTrackerHelper.sendEventCommand("AD_EXPOSE", BaseApplication.getContext())
        var result = HomeRepository.fetchHomeBlogList(offset, ns)
        if (result is PageState.SuccessState) {
            // An exception while applying the page becomes an ErrorState, so handleError receives
            // it together with the offset that was requested.
            try {
                onPageLoaded(scene, isLoadMore, result.blogPage)
            } catch (e: Exception) {
                result = PageState.ErrorState(e)
            }
        }
        if (result is PageState.ErrorState) {
            showError(result.e, offset)
        }
    }

    fun openDetail(context:Context,item:FeedModel,position: Int){
        when(item.contentType){
            // Only content type 1 opens a detail page; the trace is passed on along with the
            // index.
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
        UMConfigure.getOaid(context){
            Log.e("hahahage","getOaid: "+context)
            // A null OAID loads nothing and sends no tracking event.
            it?.let {
                loadSpecializationList(oaId = it)
                val assoc=JSONObject()
                assoc.put("configure_position","main")
                // Read before it is cleared below, so only one request reports it as true.
                assoc.put("if_first",AppConfigRepo.isFirstTimeRequestRecommendation)
                DTracker.track(context,"AD_STRATEGY_REQUEST",assoc)
                AppConfigRepo.isFirstTimeRequestRecommendation = false
            }
        }
    }
}
