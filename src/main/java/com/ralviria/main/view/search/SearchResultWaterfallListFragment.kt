/*
 * Shows one search-type tab of search results as a two-column waterfall list, with
 * pull-to-refresh, paged loading and ads mixed into the feed. The arguments pick the search type
 * and the trace tab; if either is blank, the list only shows an empty state. Keyword changes from
 * the activity-scoped SearchViewModel clear the list and start a fetch. Page states posted for
 * this tab's type fill or extend the adapter, drive load-more and send tracking events. Before
 * each full fetch, ad holders are gathered and handed to the view model's ad helper, whose merge
 * listener and scroll and layout callbacks place and load ads in the list.
 */
package com.ralviria.main.view.search

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import com.belvotro.baggins.exposer.ExposeRecyclerView
import com.belvotro.baggins.helper.AdEntityHelper
import com.belvotro.baggins.helper.AdHolderHelper
import com.belvotro.baggins.helper.CacheTrackerHelper
import com.belvotro.tyrande.DTrace
import com.belvotro.tyrande.DTracker
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ralviria.main.R
import com.ralviria.main.ad.AdHolderConfig
import com.ralviria.main.ad.holder.WooBlogItemAdHolder
import com.ralviria.main.base.BaseApplication
import com.ralviria.main.base.BaseFragment
import com.ralviria.main.constant.AppScene
import com.ralviria.main.databinding.LayoutRecyclerViewInSwipeRefreshLayoutBinding
import com.ralviria.main.databinding.ViewFailedBinding
import com.ralviria.main.model.net.AdInfoModel
import com.ralviria.main.repo.AdRepository
import com.ralviria.main.repo.AppConfigRepo
import com.ralviria.main.repo.FeedState
import com.ralviria.main.repo.UserRepository
import com.ralviria.main.util.BroadcastHelper
import com.ralviria.main.util.ExposeTracker
import com.ralviria.main.util.PageSceneTracker
import com.ralviria.main.util.dpToPxInt
import com.ralviria.main.util.logException
import com.ralviria.main.util.logInfo
import com.ralviria.main.util.toJson
import com.ralviria.main.view.others.adapter.WaterfallWithHeaderAdapter
import com.ralviria.main.view.others.itemdecoration.WaterfallWithHeaderItemDecoration
import com.ralviria.main.view.others.layoutmanager.WaterfallFlowLayoutManager
import com.ralviria.main.viewmodel.SearchViewModel
import com.ralviria.winston.EmptyResultException
import org.json.JSONArray
import org.json.JSONObject
import app.ad.holder.AdHolderRegistry
import app.adapter.click.ItemClickCallback
import com.ralviria.main.model.net.FeedModel

class SearchResultWaterfallListFragment : BaseFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so every use goes through ?. and does
     * nothing while no view exists.
     */
    private var binding: LayoutRecyclerViewInSwipeRefreshLayoutBinding? = null

    /**
     * One column count is shared by the layout manager and the item decoration, so the spacing
     * matches the columns.
     */
    private val spanCount = 2

    /**
     * Scoped to the host activity, so the keyword, the paging offsets and the ad helper are shared
     * by all tabs; each tab acts only on page states whose type equals its own searchType.
     */
    private val viewModel: SearchViewModel by activityViewModels()

    private val adapter by lazy { WaterfallWithHeaderAdapter() }

    private val itemDecoration by lazy {
        WaterfallWithHeaderItemDecoration(
            spanCount,
            8.dpToPxInt()
        )
    }

    /**
     * Set by pull-to-refresh and cleared when a keyword arrives. While it is set, first-page
     * results and empty results send no SEARCH or SEARCH_RESULT tracking, so refreshing the same
     * keyword is not counted as a new search.
     */
    private var hasPendingRefresh = false

    private val appScene by lazy { AppScene.SearchWaterfall }

    private val searchType by lazy { arguments?.getString(ARG_SEARCH_TYPE) }

    private val searchTraceTab by lazy { arguments?.getString(ARG_SEARCH_TRACE_TAB) }

    /**
     * Set to false in onViewCreated when an argument is blank; onResume then shows the empty view
     * instead of resuming ads.
     */
    private var isKeywordValid = true

    /**
     * Lazy, so onDestroy unregisters the same instance that registerLoginReceiver registered. On
     * the profile-finished action it dismisses every ad and redraws the list, but only when the
     * extras report a VIP status change and the user is now VIP; other actions are ignored.
     */
    private val loginReceiver: BroadcastReceiver by lazy {
        object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                val action = intent?.action
                val bundle = intent?.extras
                when (action) {
                    "com.ralviria.lucio.login.get.profile.finish" -> {
                        bundle?.let {
                            if (it.getBoolean("vip_status_changed") && UserRepository.instance.isVip2()) {
                                viewModel.adHelper?.dismissAll()
                                adapter.notifyDataSetChanged()
                            }
                        }
                    }
                    else -> {}
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is kept for later use, and its root is the refresh layout whose isRefreshing
        // flag the other methods toggle.
        return LayoutRecyclerViewInSwipeRefreshLayoutBinding.inflate(inflater, container, false).also {
            binding = it
        }.root
    }

    override fun onDestroy() {
        // Resets this tab's paging offset in the shared view model and tears down the ad helper;
        // setting it to null turns every later ?.-guarded ad call into a no-op.
        super.onDestroy()
        searchType?.let { viewModel.resetOffset(it) }
        BroadcastHelper.unregisterLocal(loginReceiver)
        viewModel.adHelper?.reset()
        viewModel.adHelper = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onPause() {
        super.onPause()
        // Flushes the pending search-card exposure events whenever the page leaves the foreground.
        CacheTrackerHelper.sendEventCommand("SEARCH_CARD_EXPOSE", BaseApplication.context)
    }

    override fun onResume() {
        super.onResume()
        // With invalid arguments nothing else was set up, so resuming only puts the empty view
        // back.
        if (isKeywordValid.not()) {
            showEmptyView()
            return
        } else {
            // Starts a fresh layout pass of the list, then resumes the ad helper.
            binding?.recyclerView?.requestLayout()
            viewModel.adHelper?.resume()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The recycler and adapter are set up before the argument check, so showEmptyView has an
        // adapter to attach to even for invalid arguments.
        setupRecyclerView()
        // Without both arguments, no refresh, load-more, listener, observer or receiver is
        // attached.
        if (searchType.isNullOrBlank() || searchTraceTab.isNullOrBlank()) {
            isKeywordValid = false
            return
        }
        setupSwipeRefresh()
        setupLoadMore()
        bindListeners()
        observeData()
        registerLoginReceiver()
    }

    private fun registerLoginReceiver() {
        BroadcastHelper.registerLocal(
            loginReceiver,
            IntentFilter().apply {
                addAction("com.ralviria.lucio.login.get.profile.finish")
            }
        )
    }

    private fun observeData()  {
        observeSearchKeyword()
        observeSearchPage()
    }

    private fun observeSearchPage() {
        viewModel.searchPage.observe(viewLifecycleOwner) {
            var newState = it
            // EmptyState turns load-more off while the full fetch runs; completeSearchPageLoad
            // turns it back on once a success or error arrives.
            if (it is FeedState.EmptyState && it.type == searchType) {
                kotlin.runCatching {
                    adapter.loadMoreModule.isAutoLoadMore = false
                    adapter.loadMoreModule.isEnableLoadMore = false
                }.onFailure { e ->
                    logException(this, "Error occurred when search page refresh...${e.message}")
                }
                fetchSearchPage(false)
            }
            // InitialState fetches with isPull true: it sends only the request and keeps the
            // current ad helper and list.
            if (it is FeedState.InitialState && it.type == searchType) {
                fetchSearchPage(true)
            }
            // Any throw inside this block, including the EmptyResultException raised for a null or
            // empty list, becomes an ErrorState in newState and is handled by the error branch
            // below.
            if (it is FeedState.SuccessState && it.type == searchType) {
                kotlin.runCatching {
                    val feed = it.page
                    val feedList = feed.list
                    if (feedList.isNullOrEmpty()) {
                        throw EmptyResultException()
                    }
                    onSearchPageLoaded()
                    // Search tracking covers only the first page (start 0), and only when the
                    // result does not come from a pull-to-refresh.
                    if (feed.start == 0L && !hasPendingRefresh) {
                        searchTraceTab?.takeIf { it.isNotBlank() }?.let {
                            // A tab value of four or more characters is cut to its first two, so
                            // "abcd" becomes "ab", while "abc" is sent whole.
                            val trace = if (it.length >= 4) it.substring(0, 2) else it
                            val eventData = mapOf(
                                "count" to feed.total.toString(),
                                "tab" to trace
                            ).toJson() ?: ""
                            DTrace.event(context, "SEARCH", "RESULT", eventData, viewModel.keyword)
                            val socialHintList =
                                AppConfigRepo.apiSettingsModel.socialSearchHint
                            val eventParams = JSONObject().apply {
                                this.put("primary_sources",PageSceneTracker.searchScene)
                                this.put("search_results_num",feed.list?.size ?: 0)
                                this.put("if_hot_word",viewModel.hasMore)
                                this.put("word_name",viewModel.keyword)
                                this.put("if_hint_word",socialHintList.contains(viewModel.keyword))
                            }
                            DTracker.track(
                                BaseApplication.context, "SEARCH_RESULT", eventParams
                            )
                        }
                    }
                    // A first page replaces the list and later pages are appended, so a refresh
                    // never duplicates older items.
                    if (feed.start == 0L) adapter.setList(feedList) else adapter.addData(
                        feedList
                    )
                    // When more pages exist, load-more is marked complete so scrolling can request
                    // the next one; otherwise the end state is shown.
                    adapter.loadMoreModule.apply {
                        if (feed.hasMore) {
                            loadMoreComplete()
                        } else {
                            loadMoreEnd(true)
                        }
                    }
                    logInfo(feed, "searchResult_${searchType}_list, start:${feed.start}, next:${feed.next}, feedSize:${feedList.size}")
                }.onFailure { err -> newState = FeedState.ErrorState(it.type, err) }
            }
            // This branch handles errors from the view model and from the success branch alike. An
            // empty result records a zero-count SEARCH_RESULT unless it follows a pull-to-refresh.
            // The spinner then stops, and an empty adapter shows the empty view, while a filled
            // one marks load-more as failed so the pages already loaded stay visible.
            if (newState is FeedState.ErrorState && (newState as FeedState.ErrorState).type == searchType) {
                val error = (newState as FeedState.ErrorState).e
                if (error is EmptyResultException && !hasPendingRefresh) {
                    val e = JSONObject().apply {
                        this.put("primary_sources", PageSceneTracker.searchScene)
                        this.put("search_results_num",0)
                        this.put("if_hot_word",viewModel.hasMore)
                        this.put("word_name",viewModel.keyword)
                        this.put("if_hint_word",false)
                    }
                    DTracker.track(BaseApplication.context, "SEARCH_RESULT", e)
                }
                onSearchPageLoaded()
                if (adapter.data.isNullOrEmpty()) showEmptyView() else adapter.loadMoreModule.loadMoreFail()
            }
        }
    }

    private fun onSearchPageLoaded() {
        completeSearchPageLoad()
    }

    private fun completeSearchPageLoad() {
        // Failures while resetting the spinner and load-more flags are logged, not thrown.
        kotlin.runCatching {
            binding?.root?.isRefreshing = false
            adapter.loadMoreModule.isAutoLoadMore = true
            adapter.loadMoreModule.isEnableLoadMore = true
        }.onFailure {
            logException(this, "Error occured when search page fetched...${it.message}")
        }
    }

    private fun bindListeners() {
        // The view model calls this with each new data list and gets back that list with ad
        // holders merged in, or null when no ad helper exists. When shouldFetchRandomly is false
        // the list starts fresh, so exposure tracking is reset and ad slots are counted from 0.
        // Otherwise they start at the current adapter size: with 10 items shown and 6 new, offset
        // is 10 and end is 22.
        viewModel.listener = {
            newDataList, shouldFetchRandomly ->
                if (shouldFetchRandomly.not()) {
                    ExposeTracker.instance.resetListView(appScene.name)
                }
            viewModel.adHelper?.let {
                val newDataSize = newDataList.size
                val offset = if(shouldFetchRandomly.not()) 0 else adapter.data.size
                val end = offset + newDataSize * 2
                val adGuide = it.filterAdHolders(offset, end)
                AdHolderHelper.mergeAdHoldersIntoPartData(newDataList, adGuide, offset).toMutableList()
            }
        }
        binding?.recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Only vertical movement loads ads. The return leaves onScrolled when the fragment
                // has no activity, so requireActivity is reached only while one is attached.
                if (dy != 0) {
                    binding?.recyclerView?.layoutManager?.run {
                        this@SearchResultWaterfallListFragment.activity ?: return
                        val firstVisibleItemPosition =
                            ExposeRecyclerView.getFirstVisibleItemPosition(this)
                        val lastVisibleItemPosition =
                            ExposeRecyclerView.getLastVisibleItemPosition(this)
                        // The header count is passed so the ad helper can turn the visible adapter
                        // positions into data positions.
                        viewModel.adHelper?.loadSdkAdsInListWithScroll(
                            requireActivity(),
                            adapter.headerLayoutCount,
                            "ap_007",
                            dy,
                            firstVisibleItemPosition,
                            lastVisibleItemPosition
                        )
                    }
                }
            }
        })
        binding?.recyclerView?.setOnLayoutChangeListener(object : ExposeRecyclerView.OnLayoutChangeListener {
            override fun onLayoutChange(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
                binding?.recyclerView?.layoutManager?.run {
                    // Before the ad helper's first load, any layout change loads ads for the
                    // visible range without waiting for a scroll.
                    if (viewModel.adHelper?.hasFirstLoad() == false) {
                        val firstVisibleItemPosition =
                            ExposeRecyclerView.getFirstVisibleItemPosition(this)
                        val lastVisibleItemPosition = ExposeRecyclerView.getLastVisibleItemPosition(this)
                        viewModel.adHelper?.loadSdkAdsInListNoScroll(
                            requireActivity(),
                            adapter.headerLayoutCount,
                            "ap_007",
                            firstVisibleItemPosition,
                            lastVisibleItemPosition
                        )
                    }
                }
            }
        })
        adapter.apply {
            setOnItemClickListener { _, _, pos ->
                val trace = searchTraceTab!!.let {
                    if (it.length <4) it else it.substring(0,2)
                }
                val hasMore = viewModel.hasMore
                val keyword = viewModel.keywordData.value
                // The click position is used directly as an index into the adapter data, for the
                // tracked card, the trace call and the opened item.
                val feed = adapter.getItem(pos)
                val searchHintList = AppConfigRepo.apiSettingsModel.socialSearchHint
                val eventParams = JSONObject().apply {
                    put("primary_sources", PageSceneTracker.searchScene)
                    put("word_name", keyword)
                    put("card_position", pos)
                    put("if_hot_word",hasMore)
                    put("if_hint_word",searchHintList.contains(keyword))
                    put("search_result_type",searchTraceTab)
                    put("card_position",pos)
                    put("card_list", JSONArray().apply {
                        put(JSONObject().apply {
                            put("blog_id",feed.blogId.toString())
                            // mediaType 2 is reported as video; every other value is reported as
                            // blog.
                            put("type",if(feed.mediaType == 2) "video" else "blog")
                            put("size_w",feed.cover?.width)
                            put("size_h",feed.cover?.height)
                            put("trace_id",feed.traceId)
                            put("trace_info",feed.traceInfo)
                        })
                    })
                }
                DTracker.track(safeContext, "SEARCH_CARD_CLICK", eventParams)
                viewModel.traceListItemClick(
                    safeContext,
                    adapter.getItem(pos),
                    "SEARCH",
                    tab = trace
                )
                viewModel.openFeedItem(
                    safeContext,
                    adapter.data[pos],
                    pos
                )
            }
        }
        binding?.recyclerView?.setExposeBlockId(appScene.name)
        // Called for each item the exposure-tracked recycler reports as exposed, under the block
        // id set just above. It forwards the item, its view and position, the raw tab, the hasMore
        // flag, whether the keyword is a configured hint word and the keyword itself.
        adapter.exposureListener = object : ItemClickCallback<FeedModel> {
            override fun onItemClick(exposeItem: FeedModel, view: View, realPosition: Int) {
            val trace = searchTraceTab!!.let {
                if (it.length <4) it else it.substring(0,2)
            }
            val hotSearchTagList = arrayListOf<String>().apply {
                AppConfigRepo.apiSettingsModel.searchHotKeywords?.forEach {
                    val word = it.text
                    if (word != null) {
                        add(word)
                    }
                }
            }
            val searchHintList = AppConfigRepo.apiSettingsModel.socialSearchHint
            val hasMore = viewModel.hasMore
            val keyword = viewModel.keywordData.value
            val exposeHint = searchHintList.contains(keyword)
            ExposeTracker.instance.exposeSearchResult(appScene.name,
                exposeItem,
                view,
                realPosition,
                searchTraceTab,
                hasMore,
                exposeHint,
                keyword)
        }
        }
    }

    private fun setupLoadMore() {
        adapter.loadMoreModule.apply {
            // Load-more calls selectType with this tab's type, and the results come back through
            // the searchPage observer.
            setOnLoadMoreListener { searchType?.let { viewModel.selectType(it) } }
            isEnableLoadMore = true
            // Load-more does not fire while the loaded items do not yet fill the screen.
            isEnableLoadMoreIfNotFullPage = false
        }
    }

    private fun setupSwipeRefresh() {
        binding?.root?.setColorSchemeColors(
            ResourcesCompat.getColor(
                resources,
                R.color.pinkFA1260,
                safeContext.theme
            )
        )
        binding?.root?.setOnRefreshListener {
            // A refresh resets this tab's offset, selects the type group again and marks the
            // refresh as pending; with a blank type it only stops the spinner.
            searchType.takeIf { !it.isNullOrBlank() }?.let {
                viewModel.resetOffset(it)
                viewModel.selectTypeGroup(it)
                hasPendingRefresh = true
            } ?: run {
                binding?.root?.isRefreshing = false
            }
        }
    }

    private fun setupRecyclerView() {
        val layoutManager = WaterfallFlowLayoutManager(spanCount, 1)
        binding?.recyclerView?.layoutManager = layoutManager
        binding?.recyclerView?.adapter = adapter
        binding?.recyclerView?.addItemDecoration(itemDecoration)
    }

    /**
     * Flushes four cached event streams before each request. When isPull is false it also shows
     * the spinner, resets the ad helper and rebuilds the ad holders for the helper. Both paths end
     * by requesting results for this tab's type.
     */
    private fun fetchSearchPage(isPull: Boolean) {
        CacheTrackerHelper.sendEventCommand("SEARCH_CARD_EXPOSE", BaseApplication.context)
        CacheTrackerHelper.sendEventCommand("AD_QUERY", BaseApplication.context)
        CacheTrackerHelper.sendEventCommand("AD_PRESENT", BaseApplication.context)
        CacheTrackerHelper.sendEventCommand("AD_EXPOSE", BaseApplication.context)
        if(!isPull) {
            binding?.root?.isRefreshing = true
            viewModel.adHelper?.reset()
            val adConfig = AdHolderHelper.getAdConst()
            // Ad holders come from the repository, then the local cache, then the bundled config
            var adHolders = if (adConfig != null && adConfig.enabled().not()) {
                listOf()
            } else {
                val repoHolders = ArrayList<WooBlogItemAdHolder>()
                // Each ad info for this place goes through its registered builder; null results
                // and holders of other types are skipped.
                if (AdRepository.adInfoMap.containsKey("ap_007")) {
                    AdRepository.adInfoMap["ap_007"]?.entries?.forEach { entry ->
                        val adInfo = entry.value
                        AdHolderRegistry.instance.findBuilder(adInfo)?.createHolder(adInfo)?.let {
                            if (it is WooBlogItemAdHolder) repoHolders.add(it)
                        }
                    }
                }
                if (repoHolders.isNotEmpty()) {
                    repoHolders
                } else {
                    val context = BaseApplication.context
                    context.getSharedPreferences("ad_cache", Context.MODE_PRIVATE)
                        .getLong("ad_list_cache_ap_007_cache_time", 0L)
                    val cacheJson = context.getSharedPreferences("ad_cache", Context.MODE_PRIVATE)
                        .getString("ad_list_cache_ap_007", null)
                    // The cached JSON is parsed with Gson and entries with a blank adPlace are
                    // dropped; a parse failure is logged and gives an empty list, which falls
                    // through to the bundled config.
                    val cachedHolders: List<WooBlogItemAdHolder> = cacheJson?.let { json ->
                        kotlin.runCatching {
                            Gson().fromJson<List<WooBlogItemAdHolder>>(
                                json,
                                object : TypeToken<List<WooBlogItemAdHolder>>() {}.type
                            ).filter { !it.adPlace.isNullOrBlank() }
                        }.onFailure { e ->
                            e.printStackTrace()
                            Log.e("AdStorage", "generate json string error.")
                        }.getOrNull()
                    } ?: listOf()
                    if (cachedHolders.isEmpty()) {
                        kotlin.runCatching {
                            // When the config string is missing or fails to parse, the result is
                            // an empty list, so the ad helper starts with no holders.
                            AdHolderConfig.getAdModelListString("ap_007")?.let { configJson ->
                                val adInfoList: List<AdInfoModel>? = Gson().fromJson(
                                    configJson,
                                    object : TypeToken<List<AdInfoModel>>() {}.type
                                )
                                ArrayList<WooBlogItemAdHolder>().apply {
                                    adInfoList?.forEach { adInfo ->
                                        val holder = AdHolderRegistry.instance.findBuilder(adInfo)
                                            ?.createHolder(adInfo)
                                        if (holder is WooBlogItemAdHolder) {
                                            add(holder)
                                        }
                                    }
                                }
                            }
                        }.onFailure { e ->
                            e.printStackTrace()
                            Log.e("AdStorage", "parse adHolders from config string error.")
                        }.getOrNull() ?: listOf()
                    } else {
                        cachedHolders
                    }
                }
            }
            // The helper reports data positions, and the adapter's header count is added to them,
            // so data position 3 with one header redraws adapter row 4.
            viewModel.initAdHelper(adHolders, object : AdEntityHelper.SdkAdInListRequestListener {
                override fun notifyItemChange(position: Int) {
                    adapter.notifyItemChanged(position + adapter.headerLayoutCount)
                }

                override fun notifyItemRemove(position: Int) {
                    adapter.notifyItemChanged(position + adapter.headerLayoutCount)
                }
            })
        }
        // searchType is non-blank here, since every caller is an observer attached only after the
        // argument check.
        viewModel.fetchSearchResult(appScene, searchType!!, false)
    }

    private fun observeSearchKeyword()  {
        viewModel.keywordData.observe(viewLifecycleOwner) {
            // A blank keyword with an empty list asks the view model to refresh the keyword and
            // skips the fetch; a blank keyword while data is shown still clears the list and
            // fetches.
            if (it.isBlank() && adapter.data.isNullOrEmpty()) {
                viewModel.refreshKeyword()
                return@observe
            }
            // The list is cleared and a full fetch is started, then the pending flag is cleared so
            // tracking for the first page counts this as a new search.
            adapter.setList(null)
            fetchSearchPage(false)
            hasPendingRefresh = false
            val socialHintList = AppConfigRepo.apiSettingsModel.socialSearchHint
            val hotKeywordList = AppConfigRepo.apiSettingsModel.searchHotKeywords?.map { it.text }
            val eventParams = JSONObject().apply {
                put("primary_sources",PageSceneTracker.searchScene)
                put("word_name",it)
                // In this event the hot-word flag comes from the configured hot keyword list, and
                // a null list counts as false.
                put("if_hot_word",hotKeywordList?.contains(it) ?: false)
                put("if_hint_word",socialHintList.contains(it))
            }
            DTracker.track(safeContext, "SEARCH_REQUEST", eventParams)
        }
    }

    private fun showEmptyView() {
        // Skipped when the fragment is detached. The view is inflated against the recycler only
        // for its layout parameters, and the adapter then shows it as its empty view.
        if (!isAdded) return
        val emptyView = ViewFailedBinding.inflate(layoutInflater, binding?.recyclerView, false)
            .apply {
                iconImage.setImageResource(R.drawable.layer_empty_search)
                messageText.setText(R.string.search_empty)
            }.root
        adapter.setEmptyView(emptyView)
    }

    companion object {
        /**
         * Argument keys read by searchType and searchTraceTab; a blank value for either makes the
         * tab show only the empty view.
         */
        const val ARG_SEARCH_TYPE = "search_type"
        const val ARG_SEARCH_TRACE_TAB = "search_trace_tab"
    }
}
