/*
 * Backs a single blog's detail screen. It loads the blog into a LiveData state, runs the collect,
 * uncollect and add-to-album requests, and loads a recommendation page through the base feed list
 * model. Each of the three network actions launches in viewModelScope, makes the Retrofit-style
 * call on the IO dispatcher, and wraps the response or any thrown Exception in an Outcome. On
 * success it posts true to the "collection_list_change" event channel and calls the caller's
 * callback. The collect and album paths read the currently loaded blog from state for analytics,
 * so their tracking fields are empty if fetchBlog has not yet produced a SuccessState.
 */
package com.ralviria.main.viewmodel

import android.app.Activity
import android.content.Context
import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import api.BlogApi
import eventbus.EventBus
import com.belvotro.baggins.helper.CacheTrackerHelper
import com.belvotro.tyrande.DTrace
import com.belvotro.tyrande.DTracker
import com.ralviria.main.ad.BrowserCountDownHelper
import com.ralviria.main.ad.BrowserVideoAdHelper
import com.ralviria.main.ad.holder.WooBlogItemAdHolder
import com.ralviria.main.base.BaseFeedListViewModel
import com.ralviria.main.constant.AppScene
import com.ralviria.main.constant.trace.AppTrack
import com.ralviria.main.model.net.FeedModel
import com.ralviria.main.repo.BlogRepository
import com.ralviria.main.repo.BlogState
import com.ralviria.main.repo.PageState
import com.ralviria.main.repo.UserRepository
import com.ralviria.main.util.BlogSourceStack
import com.ralviria.main.util.LoginScene
import com.ralviria.main.util.PageSceneTracker
import com.ralviria.main.util.UrlRouter
import com.ralviria.main.util.toastMaybeAsync
import com.ralviria.main.view.signin.SignInActivity
import com.ralviria.winston.NeedLoginException
import com.ralviria.winston.Net
import com.ralviria.winston.Outcome
import com.ralviria.winston.model.ResponseModel
import com.umeng.analytics.MobclickAgent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

/**
 * blogId drives fetchBlog and the recommendation request, trace goes only to the recommendation
 * request, and primarySource only feeds the collect tracking parameters.
 */
class BlogViewModel(val blogId: Int, val trace: String, val primarySource: String) :
    BaseFeedListViewModel<WooBlogItemAdHolder>() {
    /**
     * Starts as LoadingState so observers show loading before fetchBlog finishes; resetState2
     * later moves it to IdleState instead.
     */
    private val _state = MutableLiveData<BlogState>(BlogState.LoadingState)

    val state: LiveData<BlogState>
        get() = _state

    /**
     * Whatever state the repository returns, success or error, replaces the current value. The
     * assignment runs on viewModelScope's main dispatcher, so setting value directly is allowed.
     */
    fun fetchBlog() = viewModelScope.launch {
        _state.value = BlogRepository.fetchBlog(blogId)
    }

    private val collectionChanged: MediatorLiveData<Boolean> = MediatorLiveData()

    /**
     * Uses the blogId parameter, not the constructor's, for both the request and the tracking, so
     * the two can refer to different blogs.
     */
    fun collectBlog(
        context: Context,
        blogId: Int,
        onSuccess: () -> Unit,
        onFailure: (Throwable) -> Unit
    ) {
        viewModelScope.launch {
            // 在主线程等待 IO 线程上的请求，异常转成 Failure
            when (val result: Outcome<ResponseModel<Int>> = withContext(Dispatchers.Main) {
                try {
                    val response = withContext(Dispatchers.IO) {
                        Net.create(BlogApi::class.java).collectBlog(blogId)
                    }
                    Outcome.Success(response)
                } catch (e: Exception) {
                    Outcome.Failure(e)
                }
            }) {
                is Outcome.Success -> {
                    // postValue delivers asynchronously on the main thread, so observers of this
                    // channel refresh after this callback path continues.
                    EventBus.channel<Boolean>("collection_list_change")
                        .postValue(true)
                    DTrace.event(context, "BLOG", "COLLECT", "DONE", blogId)

                    // If no blog is loaded, blog is null. org.json's put with a null value removes
                    // the key, so pass_time and nyou_collect_num are then left out of the event.
                    val blog = (state.value as? BlogState.SuccessState)?.blog
                    val collectedParams = JSONObject()
                    collectedParams.put("blog_id", blogId.toString())
                    collectedParams.put("primary_sources", primarySource)
                    collectedParams.put("main_source", BlogSourceStack.currentSource())
                    collectedParams.put("label_name", JSONArray(blog?.tags))
                    collectedParams.put("pass_time", blog?.rebornAt)
                    collectedParams.put("nyou_collect_num", blog?.collectCount)
                    // The same COLLECT event is sent on both paths; only this result flag tells
                    // success from failure.
                    collectedParams.put("result", true)
                    DTracker.track(context, "COLLECT", collectedParams)
                    MobclickAgent.onEvent(context, AppTrack.BlogCollect.eventName)

                    // Runs after all tracking, so a throwing callback does not skip the analytics.
                    onSuccess()
                }
                is Outcome.Failure -> {
                    // The toast is shown for every failure, before any sign-in redirect.
                    toastMaybeAsync(context, result.error.message ?: "")
                    result.error.printStackTrace()
                    // A login failure opens sign-in with refer extras naming blog collection and
                    // this blog id, and records the login scene for later tracking.
                    if (result.error is NeedLoginException) {
                        SignInActivity.start(
                            context = context,
                            bundle = bundleOf(
                                "entry_refer" to "BLOG_COLLECTION",
                                "entry_refer_extra" to blogId.toString()
                            )
                        )
                        PageSceneTracker.setLoginScene(LoginScene.BlogCollection)
                    }

                    val blog = (state.value as? BlogState.SuccessState)?.blog
                    val collectedParams = JSONObject()
                    collectedParams.put("blog_id", blogId.toString())
                    collectedParams.put("primary_sources", primarySource)
                    collectedParams.put("main_source", BlogSourceStack.currentSource())
                    collectedParams.put("label_name", JSONArray(blog?.tags))
                    collectedParams.put("pass_time", blog?.rebornAt)
                    collectedParams.put("nyou_collect_num", blog?.collectCount)
                    // Failure reuses the success parameter set, with the result flag set to false.
                    collectedParams.put("result", false)
                    DTracker.track(context, "COLLECT", collectedParams)

                    onFailure(result.error)
                }
            }
        }
    }

    fun onUndoingCollectingBlog(
        context: Context,
        blogId: Int,
        onSuccess: () -> Unit,
        onFailure: (Throwable) -> Unit
    ) {
        // Unless UserRepository.isTourist() returns true, no request is made: the login scene is
        // recorded and onFailure immediately receives a new NeedLoginException.
        if (!UserRepository.isTourist()) {
            PageSceneTracker.setLoginScene(LoginScene.BlogCollection)
            onFailure(NeedLoginException())
            return
        }
        viewModelScope.launch {
            when (val result: Outcome<ResponseModel<Int>> = withContext(Dispatchers.Main) {
                try {
                    val response = withContext(Dispatchers.IO) {
                        Net.create(BlogApi::class.java).uncollectBlog(blogId)
                    }
                    Outcome.Success(response)
                } catch (e: Exception) {
                    Outcome.Failure(e)
                }
            }) {
                is Outcome.Success -> {
                    EventBus.channel<Boolean>("collection_list_change")
                        .postValue(true)
                    onSuccess()
                }
                is Outcome.Failure -> {
                    // Unlike collectBlog, this path calls onFailure before logging, shows no toast
                    // and sends no tracking event.
                    onFailure(result.error)
                    result.error.printStackTrace()
                    if (result.error is NeedLoginException) {
                        // Starts sign-in without the refer bundle used by the collect path.
                        SignInActivity.start(context)
                    }
                }
            }
        }
    }

    /**
     * albumName is not sent to the server; it is used only in the success tracking event.
     */
    fun addBlogToAlbum(
        context: Context,
        blogId: Int,
        albumId: Int,
        albumName: String,
        onSuccess: () -> Unit,
        onFailure: (Throwable) -> Unit
    ) {
        viewModelScope.launch {
            when (val result: Outcome<ResponseModel<Boolean>> = withContext(Dispatchers.Main) {
                try {
                    val response = withContext(Dispatchers.IO) {
                        Net.create(BlogApi::class.java).addBlogToAlbum(albumId = albumId, blogId = blogId)
                    }
                    Outcome.Success(response)
                } catch (e: Exception) {
                    Outcome.Failure(e)
                }
            }) {
                is Outcome.Success -> {
                    EventBus.channel<Boolean>("collection_list_change")
                        .postValue(true)

                    val blog = (state.value as? BlogState.SuccessState)?.blog
                    val collectedParams = JSONObject()
                    // The id comes from the loaded blog, not the blogId parameter. With no blog
                    // loaded, blog?.id.toString() yields the string "null".
                    collectedParams.put("blog_id", blog?.id.toString())
                    // Here the primary source is read from PageSceneTracker rather than the
                    // constructor's primarySource.
                    collectedParams.put("primary_sources", PageSceneTracker.getCurrentBlogScene())
                    collectedParams.put("main_source", BlogSourceStack.currentSource())
                    collectedParams.put("label_name", JSONArray(blog?.tags))
                    // A mediaType of 2 reports "video"; any other value, or no loaded blog,
                    // reports "blog".
                    collectedParams.put("type", if (blog?.mediaType == 2) "video" else "blog")
                    collectedParams.put("pass_time", blog?.rebornAt)
                    collectedParams.put("nyou_collect_num", blog?.collectCount)
                    collectedParams.put("if_success", true)
                    collectedParams.put("album_name", albumName)
                    collectedParams.put("album_id", albumId.toString())
                    DTracker.track(context, "ALBUM_ADD_CLICK", collectedParams)

                    onSuccess()
                }
                is Outcome.Failure -> {
                    toastMaybeAsync(context, result.error.message ?: "")
                    result.error.printStackTrace()
                    if (result.error is NeedLoginException) {
                        SignInActivity.start(
                            context = context,
                            bundle = bundleOf(
                                "entry_refer" to "BLOG_COLLECTION",
                                "entry_refer_extra" to blogId.toString()
                            )
                        )
                        PageSceneTracker.setLoginScene(LoginScene.BlogCollection)
                    }

                    val blog = (state.value as? BlogState.SuccessState)?.blog
                    val collectedParams = JSONObject()
                    collectedParams.put("blog_id", blog?.id.toString())
                    collectedParams.put("primary_sources", PageSceneTracker.getCurrentBlogScene())
                    collectedParams.put("main_source", BlogSourceStack.currentSource())
                    collectedParams.put("label_name", JSONArray(blog?.tags))
                    collectedParams.put("type", if (blog?.mediaType == 2) "video" else "blog")
                    collectedParams.put("pass_time", blog?.rebornAt)
                    collectedParams.put("nyou_collect_num", blog?.collectCount)
                    collectedParams.put("if_success", false)
                    // On failure, the album name and id are reported as empty strings whatever the
                    // caller passed.
                    collectedParams.put("album_name", "")
                    collectedParams.put("album_id", "")
                    DTracker.track(context, "ALBUM_ADD_CLICK", collectedParams)

                    onFailure(result.error)
                }
            }
        }
    }

    fun fetchRecommendBlogList(
        scene: AppScene,
        isLoadMore: Boolean,
        crumbs: String,
        context: Context
    ) = viewModelScope.launch {
        // The timestamp of the last successful page, or 0 before any load. It is passed to the
        // repository and to showError.
        val lastUpdated = uiState.value?.lastUpdated ?: 0L
        // Four tracker event commands are sent on every call, before the request starts.
        CacheTrackerHelper.sendEventCommand("AD_QUERY", context)
        CacheTrackerHelper.sendEventCommand("AD_PRESENT", context)
        CacheTrackerHelper.sendEventCommand("AD_EXPOSE", context)
        CacheTrackerHelper.sendEventCommand("RECOMMEND_CARD_EXPOSE", context)

        var state = BlogRepository.fetchRecommendBlogList(
            blogId, crumbs, lastUpdated, trace
        )
        // onPageLoaded can throw while it merges the page. Such an exception is turned into an
        // ErrorState, so it reaches showError like a network error.
        if (state is PageState.SuccessState) {
            state = try {
                onPageLoaded(scene, isLoadMore, state.blogPage)
                state
            } catch (e: Exception) {
                PageState.ErrorState(e)
            }
        }
        // Only errors reach showError here; successful pages are already applied by onPageLoaded.
        if (state is PageState.ErrorState) {
            showError(state.e, lastUpdated)
        }
    }

    /**
     * Moves the state to IdleState, which differs from the LoadingState set at construction.
     */
    fun resetState2() {
        _state.value = BlogState.IdleState
    }

    /**
     * 打开内容
     */
    fun openFeedItem(
        context: Context,
        item: FeedModel,
        position: Int
    ) {
        // Only contentType 1 is opened, by routing to "/detail/" with the item's blog id, its
        // trace and its list position as index. Every other type is ignored.
        when (item.contentType) {
            1 -> {
                val params = bundleOf(
                    "id" to item.blogId,
                    "trace" to item.trace,
                    "index" to position
                )
                UrlRouter.routeUrl(
                    context = context,
                    url = "/detail/",
                    params = params
                )
            }
            else -> Unit
        }
    }

    /**
     * 更新滑动计数，状态为 2 时加载视频广告
     */
    fun onBrowserAdState(activity: Activity, adState: Int, currentIndex: Int) {
        val countDownHelper = BrowserCountDownHelper
        // Slide flags are set for the current index on every call, before adState is checked.
        countDownHelper.initSlideFlags(currentIndex)
        when (adState) {
            // State 2 flushes the pending slide counts before loading the video ad. Any other
            // state only updates the slide flags.
            2 -> {
                countDownHelper.flushPendingVideoSlides()
                BrowserVideoAdHelper.loadVideoAd(activity)
            }

            else -> {
            }
        }
    }

    companion object

}
