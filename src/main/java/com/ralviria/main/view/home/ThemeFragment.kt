/*
 * Shows a two-column waterfall list of themes driven by ThemeViewModel's uiState, and mixes ad
 * holders into that list through the view model's adHelper. Loading and refreshing states lock the
 * list, build a fresh ad helper from ads found in memory, then a one-day preference cache, then
 * bundled config, and fetch the first page. Idle fetches the next page, success fills or appends
 * the adapter and unlocks it, and errors and empty pages share one catch path. Scroll stops,
 * drags, scrolls and layout changes ask the helper to load ads for the visible range held in
 * firstVisiblePosition and lastVisiblePosition, and a local profile broadcast dismisses ads once
 * the user becomes VIP.
 */
package com.ralviria.main.view.home

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.belvotro.baggins.exposer.ExposeRecyclerView
import com.belvotro.baggins.helper.AdEntityHelper
import com.belvotro.baggins.helper.AdHolderHelper
import com.belvotro.tyrande.DTrace
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ralviria.main.ad.holder.WooThemeItemAdHolder
import com.ralviria.main.ad.AdHolderConfig
import app.ad.holder.AdHolderRegistry
import com.ralviria.main.base.BaseApplication
import com.ralviria.main.base.BaseFeedListViewModel
import com.ralviria.main.base.BaseFragment
import com.ralviria.main.constant.AppScene
import com.ralviria.main.databinding.FragmentThemeBinding
import com.ralviria.main.databinding.ViewFailedBinding
import com.ralviria.main.model.net.AdInfoModel
import com.ralviria.main.model.net.ThemeModel
import com.ralviria.main.repo.AdRepository
import com.ralviria.main.repo.UserRepository
import com.ralviria.main.repo.PageState
import com.ralviria.main.util.ExposeTracker
import com.ralviria.main.util.BroadcastHelper
import com.ralviria.main.util.UrlRouter
import com.ralviria.main.util.dp
import com.ralviria.main.util.logD
import com.ralviria.main.util.logE
import com.ralviria.main.util.toast
import com.ralviria.main.business.home.beautify.list.ThemeAdapter
import com.ralviria.main.view.others.itemdecoration.ThemeItemDecoration
import com.ralviria.main.view.others.layoutmanager.WaterfallFlowLayoutManager
import com.ralviria.main.viewmodel.home.BaseHomeViewModel
import com.ralviria.main.viewmodel.home.ThemeViewModel
import com.ralviria.winston.EmptyResultException
import java.lang.reflect.Type
import java.util.ArrayList

/**
 * Both view models come from activityViewModels, so any fragment of the same activity that asks
 * for them gets the same instances, and adHelper outlives this fragment's view.
 */
class ThemeFragment : BaseFragment() {
    private val homeViewModel: BaseHomeViewModel by activityViewModels()
    private val themeViewModel: ThemeViewModel by activityViewModels()
    /**
     * Set in onCreateView and nulled in onDestroyView, so every access goes through ?. and quietly
     * does nothing once the view is gone.
     */
    private var binding: FragmentThemeBinding? = null
    /**
     * Last known visible adapter range, written by onScrolled and the layout-change listener and
     * read by loadAds when the delayed task fires; both keep their old values until one of those
     * callbacks runs again.
     */
    private var firstVisiblePosition = 0
    private var lastVisiblePosition = 0

    private val adapter by lazy { ThemeAdapter() }
    /**
     * The lazy delegate matters because spanCount is declared further down; by the time
     * setupRecyclerView first reads this, spanCount already holds 2.
     */
    private val itemDecoration by lazy {
        ThemeItemDecoration(spanCount, dp(16)).apply {
            this.setDecorationEnabled(true)
        }
    }
    /**
     * Lazy, so registerReceiver and onDestroy work on the same instance, which unregistering
     * needs.
     */
    private val receiver by lazy {
        object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                // 接收到vip状态变化时，隐藏所有广告
                when (intent?.action) {
                    "com.ralviria.lucio.login.get.profile.finish" -> {
                        // Acts only when the extras carry vip_status_changed as true and the user
                        // is now VIP; a change away from VIP leaves ads as they are, and
                        // notifyDataSetChanged redraws rows whose ads were dismissed.
                        intent.extras?.run {
                            if (getBoolean("vip_status_changed")
                                && UserRepository.isVip()
                            ) {
                                themeViewModel.adHelper?.dismissAll()
                                adapter.notifyDataSetChanged()
                            }
                        }
                    }
                }
            }
        }
    }

    private val spanCount = 2

    /**
     * Only used to delay and cancel adRefreshTask on the main thread.
     */
    private val handler = MainHandler(Looper.getMainLooper())
    /**
     * Kept as one Runnable instance so removeCallbacks can cancel a post made earlier.
     */
    private val adRefreshTask = Runnable { loadAds() }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentThemeBinding.inflate(inflater, container, false)
        return binding?.root
    }

    /**
     * Removing the pending task here keeps loadAds from running after the fragment is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        BroadcastHelper.unregisterLocal(receiver)
        handler.removeCallbacks(adRefreshTask)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // Tells the shared home view model which page is showing, and resumes the ad helper only
        // if one has already been built in showLoadingState.
        homeViewModel.setCurrentPage(BaseHomeViewModel.Page.Theme)
        themeViewModel.adHelper?.resume()
    }

    /**
     * setupRecyclerView runs first because the listeners below attach to binding.recyclerView and
     * read its layout manager and adapter.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
        setupTitleBar()
        setupSwipeRefresh()
        setupListeners()
        setupItemClick()
        observeData()
        registerReceiver()
    }

    private fun setupRecyclerView() {
        val layoutManager = WaterfallFlowLayoutManager(spanCount, LinearLayoutManager.VERTICAL)
        binding?.recyclerView?.apply {
            this.layoutManager = layoutManager
            this.adapter = this@ThemeFragment.adapter
            this.addItemDecoration(itemDecoration)
        }

        // Load-more fires automatically near the end of the list but not while the first page does
        // not fill the screen; the callback only hands off to the view model, and the fetch itself
        // happens when its state reaches handleListState.
        adapter.loadMoreModule.run {
            this.setOnLoadMoreListener {
                onLoadMore()
            }
            this.isAutoLoadMore = true
            this.isEnableLoadMoreIfNotFullPage = false
        }
    }

    private fun observeData() {
        observeListState()
    }

    private fun setupSwipeRefresh() {
        // The spinner color is read from a resource with the fragment's theme.
        binding?.swipeRefresh?.run {
            setColorSchemeColors(
                ResourcesCompat.getColor(
                    this.resources,
                    2131099908,
                    safeContext.theme
                )
            )
            setOnRefreshListener { onRefresh() }
        }
    }

    private fun setupTitleBar() {
        binding?.titleBar?.setTitle("桌面主题")
    }

    private fun setupListeners() {
        // 添加广告
        themeViewModel.onLoadListener = object : BaseFeedListViewModel.OnLoadListener {
            override fun onLoaded(data: List<Any?>, isLoadMore: Boolean) =
                mergeAdsIntoList(data as MutableList<Any?>, isLoadMore)
        }
        // 列表滚动事件
        binding?.recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // 停止滚动后延迟加载广告，开始拖动时取消
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // RecyclerView的滑动状态有三种：
                // SCROLL_STATE_IDLE 停止滚动, SCROLL_STATE_DRAGGING 拖动滚动, SCROLL_STATE_SETTLING 飞滚滚动
                when (newState) {
                    // Idle posts loadAds 1200 ms later and a drag cancels it, so ads load only
                    // after the list has rested; a fling (SETTLING) neither posts nor cancels.
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        handler.postDelayed(adRefreshTask, 1200)
                    }

                    RecyclerView.SCROLL_STATE_DRAGGING -> {
                        handler.removeCallbacks(adRefreshTask)
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // 判断是否处于滑动状态
                if (dy != 0) {
                    // Records the visible range first, because loadAds reuses it later; a missing
                    // layout manager ends the callback.
                    val layoutManager = binding?.recyclerView?.layoutManager?.apply {
                        firstVisiblePosition =
                            ExposeRecyclerView.getFirstVisibleItemPosition(this)
                        lastVisiblePosition =
                            ExposeRecyclerView.getLastVisibleItemPosition(this)
                    } ?: return
                    // The header count is passed so the helper can tell list positions from
                    // adapter rows, matching the offset AdHolderListener adds back.
                    themeViewModel.adHelper?.let {
                        it.loadSdkAdsInListWithScroll(
                            activity,
                            adapter.headerLayoutCount,
                            "ap_010",
                            dy,
                            firstVisiblePosition,
                            lastVisiblePosition
                        )
                    }
                }
            }
        })
        // 无滚动加载广告
        val exposeRecyclerView = binding?.recyclerView as? ExposeRecyclerView
        exposeRecyclerView?.setOnLayoutChangeListener(object :
            ExposeRecyclerView.OnLayoutChangeListener {
            override fun onLayoutChange(
                hasNewItems: Boolean,
                firstItemPosition: Int,
                lastItemPosition: Int,
                dataCount: Int,
                viewCount: Int
            ) {
                // Loads ads without scrolling only until the helper reports its first load; a null
                // helper makes the comparison false and skips it, and afterwards only the scroll
                // and idle paths load ads.
                val layoutManager = binding?.recyclerView?.layoutManager ?: return
                if (themeViewModel.adHelper?.hasFirstLoad() == false) {
                    firstVisiblePosition =
                        ExposeRecyclerView.getFirstVisibleItemPosition(layoutManager)
                    lastVisiblePosition =
                        ExposeRecyclerView.getLastVisibleItemPosition(layoutManager)
                    themeViewModel.adHelper?.let {
                        it.loadSdkAdsInListNoScroll(
                            activity,
                            adapter.headerLayoutCount,
                            "ap_010",
                            firstVisiblePosition,
                            lastVisiblePosition
                        )
                    }
                }
            }
        })

        // Exposure events from this list are tagged with the ThemeList scene name.
        exposeRecyclerView?.setExposeBlockId(AppScene.ThemeList.name)

        // Reports the click through ExposeTracker; navigation is wired separately in
        // setupItemClick.
        adapter.setItemClickListener { itemData, view, position ->
            reportThemeClick(itemData, view, position)
        }
    }

    private fun showEmptyState() {
        // Spacing is turned off while only the failure view shows and turned back on when a first
        // page arrives in handleListState.
        itemDecoration.setDecorationEnabled(false)
        val viewFailedRoot = ViewFailedBinding.inflate(
            layoutInflater,
            binding?.recyclerView,
            false
        ).root
        adapter.setEmptyView(viewFailedRoot)
    }


    private fun observeListState() {
        // Bound to viewLifecycleOwner so updates stop with the view, matching the binding being
        // nulled.
        themeViewModel.uiState.observe(viewLifecycleOwner) { listState ->
            handleListState(listState)
        }
    }

    private fun setupItemClick() {
        adapter.setOnItemClickListener { adapter, view, position ->
            openThemeDetail(adapter, view, position)
        }
    }

    private fun registerReceiver() {
        val intentFilter = IntentFilter().apply {
            addAction("com.ralviria.lucio.login.get.profile.finish")
        }
        BroadcastHelper.registerLocal(receiver, intentFilter)
    }

    private fun onLoadMore() {
        themeViewModel.showLoading()
    }

    private fun onRefresh() {
        // Resetting the view model leads to a refreshing or loading state on uiState, which then
        // goes through showLoadingState and a first-page fetch.
        themeViewModel.resetState()
    }

    /**
     * Picks the window of positions whose ad holders may sit among the new rows: a first page
     * starts at 0, a load-more starts at the current adapter size, and the window spans twice the
     * batch size. For example, 10 rows already shown and 8 new ones give a window of 10 to 26.
     */
    private fun mergeAdsIntoList(
        newDataList: MutableList<Any?>,
        isLoadMore: Boolean
    ) {
        themeViewModel.adHelper?.also {
            // 插入广告
            val startPos = if (!isLoadMore) {
                0
            } else {
                val originListSize = adapter.data.size
                originListSize
            }
            val endPos = newDataList.size * 2 + startPos
            val replaceList = it.filterAdHolders(
                startPos,
                endPos
            )

            val list = AdHolderHelper.mergeAdHoldersIntoPartData(
                newDataList,
                replaceList,
                startPos
            )
            list.toMutableList()
        }
    }

    private fun reportThemeClick(
        itemData: ThemeModel,
        view: View,
        position: Int
    ) {
        // Sends the clicked card, its view and position to the exposure tracker under the
        // ThemeList scene with the type "theme".
        ExposeTracker.exposeThemeCard(
            AppScene.ThemeList.name,
            itemData,
            view,
            position,
            "theme"
        )
    }

    /**
     * Treats the clicked row as a ThemeModel; its id goes to the analytics event and, under the
     * key "id", to the /theme_detail/ route.
     */
    private fun openThemeDetail(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val themeModel = adapter.getItem(position) as ThemeModel
        val bundle = bundleOf("id" to themeModel.id)
        DTrace.event(context, "THEME", "THEME_CLICK", themeModel.id.toString())
        UrlRouter.routeUrl(context, "/theme_detail/", bundle = bundle)
    }

    /**
     * Read fresh on each use; null once the view is gone or another layout manager is set, which
     * turns setScrollEnabled calls into no-ops.
     */
    private val layoutManager: WaterfallFlowLayoutManager?
        get() = binding?.recyclerView?.layoutManager as? WaterfallFlowLayoutManager

    /**
     * 在当前显示区域内增加广告
     */
    private fun loadAds() {
        // Passes dy 0 because no movement triggered it, and uses the range recorded by the last
        // scroll or layout callback.
        themeViewModel.adHelper?.let {
            it.loadSdkAdsInListWithScroll(
                activity,
                adapter.headerLayoutCount,
                "ap_010",
                0,
                firstVisiblePosition,
                lastVisiblePosition
            )
        }
    }

    /**
     * Turns off load-more and scrolling while a new page and ad set are prepared; finishLoading
     * turns them back on. Any throw is caught and logged instead of reaching handleListState.
     */
    private fun showLoadingState(listState: PageState) = runCatching {
        adapter.loadMoreModule.apply {
            isEnableLoadMore = false
            isAutoLoadMore = false
        }.also {
            layoutManager?.setScrollEnabled(false)
        }
        if (listState == PageState.RefreshingState || listState == PageState.LoadingState) {
            binding?.swipeRefresh?.run {
                if (!isRefreshing)
                    isRefreshing = true
            }
            // The helper is reset before new holders are given to it, so holders and positions
            // from the previous list do not carry over.
            themeViewModel.adHelper?.reset()
            val adConst = AdHolderHelper.getAdConst()
            // Ads are skipped only when a config object exists and reports itself disabled; a null
            // config still lets ads load.
            val adHolders: List<WooThemeItemAdHolder> = if (adConst != null && !adConst.enabled()) {
                emptyList()
            } else {
                // 依次从内存、本地缓存、默认配置中取广告
                val memoryHolders = ArrayList<WooThemeItemAdHolder>()
                // Each AdInfo stored in memory for "ap_010" becomes a holder through the registry;
                // entries with no builder, a null holder or a holder of another type are skipped.
                if (AdRepository.adInfoMap.containsKey("ap_010")) {
                    val placeAds = AdRepository.adInfoMap["ap_010"]
                    if (placeAds != null) {
                        for (entry in placeAds.entries) {
                            val adInfo = entry.value
                            val factory = AdHolderRegistry.getInstance().findBuilder(adInfo) ?: continue
                            val holder = factory.createHolder(adInfo) ?: continue
                            if (holder is WooThemeItemAdHolder) memoryHolders.add(holder)
                        }
                    }
                }
                if (memoryHolders.isNotEmpty()) {
                    memoryHolders
                } else {
                    val context = BaseApplication.getContext()
                    val preferences = context.getSharedPreferences("ad_cache", Context.MODE_PRIVATE)
                    // 缓存一天内有效
                    val cachedHolders: List<WooThemeItemAdHolder> = run cache@{
                        // The cache time defaults to 0 when missing, so the check fails and the
                        // cache is skipped. With a stored time T the list is used while now is at
                        // most T + 86,400,000 ms.
                        if (preferences.getLong("ad_list_cache_" + "ap_010" + "_cache_time", 0L) + 86400000L
                            >= System.currentTimeMillis()
                        ) {
                            val json = context.getSharedPreferences("ad_cache", Context.MODE_PRIVATE)
                                .getString("ad_list_cache_" + "ap_010", null)
                            if (json != null) {
                                // return@cache leaves the run block with the parsed list; a parse
                                // failure is logged and falls through to emptyList, so the config
                                // source is tried next.
                                runCatching {
                                    val type: Type = AdHolderListType().type
                                    return@cache Gson().fromJson<List<WooThemeItemAdHolder>>(json, type)
                                }.onFailure {
                                    it.printStackTrace()
                                    Log.e("AdStorage", "generate json string error.")
                                }
                            }
                        }
                        emptyList()
                    }
                    if (cachedHolders.isNotEmpty()) {
                        cachedHolders
                    } else {
                        // Last source: the bundled config string parsed as AdInfoModel with the
                        // same builder filtering. A null config or a failed parse gives an empty
                        // list, and so ads are simply absent.
                        run config@{
                            runCatching {
                                val config = AdHolderConfig.getAdModelListString("ap_010")
                                if (config != null) {
                                    val type: Type = object : TypeToken<List<AdInfoModel>>() {}.type
                                    val adInfos: List<AdInfoModel>? = Gson().fromJson(config, type)
                                    val configHolders = ArrayList<WooThemeItemAdHolder>()
                                    if (adInfos != null) {
                                        for (adInfo in adInfos) {
                                            val factory = AdHolderRegistry.getInstance().findBuilder(adInfo) ?: continue
                                            val holder = factory.createHolder(adInfo) ?: continue
                                            if (holder is WooThemeItemAdHolder) {
                                                configHolders.add(holder)
                                            }
                                        }
                                    }
                                    return@config configHolders
                                }
                            }.onFailure {
                                it.printStackTrace()
                                Log.e("AdStorage", "parse adHolders from config string error.")
                            }
                            emptyList()
                        }
                    }
                }
            }
            // The chosen list may be empty; the listener forwards the helper's item updates to the
            // adapter.
            themeViewModel.initAdHelper(adHolders, AdHolderListener())

        } else {
            logD("before collect state:" + listState.javaClass.simpleName)
        }
    }.onFailure {
        logE("Error occured.", report = true, throwable = it)
    }

    /**
     * Every failure inside, including ErrorState's rethrown exception and an empty page, lands in
     * the same catch so the list is left in a usable state.
     */
    private fun handleListState(listState: PageState) {
        try {
            when (listState) {
                PageState.LoadingState, PageState.RefreshingState -> {
                    // Loading and refreshing lock the list and rebuild ads before the first-page
                    // fetch starts.
                    showLoadingState(listState)
                    // Loading and refreshing fetch the first page; Idle fetches the next one.
                    themeViewModel.fetchThemeList(AppScene.ThemeList, false)
                }

                PageState.IdleState -> {
                    themeViewModel.fetchThemeList(AppScene.ThemeList, true)
                }

                is PageState.ErrorState -> {
                    throw listState.e
                }

                is PageState.SuccessState -> {
                    // A null or empty list throws EmptyResultException and is handled like an
                    // error.
                    val content = listState.blogPage

                    @Suppress("UNCHECKED_CAST")
                    val list = ((content.list as List<ThemeModel>?)?.takeIf { it.isNotEmpty() }
                        ?: throw EmptyResultException())

                    // start 0 marks the first page, which replaces the list and re-enables
                    // spacing; any other start appends. Without more pages, loadMoreEnd(true)
                    // hides the footer instead of showing an end marker.
                    val isFirstPage = content.start == 0L
                    if (isFirstPage) itemDecoration.setDecorationEnabled(true)
                    adapter.run {
                        if (isFirstPage) {
                            this.setList(list)
                        } else {
                            this.addData(list)
                        }
                    }.also {
                        adapter.loadMoreModule.also {
                            it.logD("ThemeFragemnt -> hasMore:${content.hasMore}")
                            if (content.hasMore) {
                                it.loadMoreComplete()
                            } else {
                                it.loadMoreEnd(true)
                            }
                        }
                    }
                    finishLoading()
                }

                else -> {
                }
            }
        } catch (ex: Exception) {
            logE("Error occured when collect blog page in themeFragment.", report = true, throwable = ex)
            safeContext.toast("发生错误 ${ex.message ?: ""}")
            // A state never updated clears the adapter; then an empty list shows the failure view,
            // while existing rows stay and the footer switches to its failed state for retry.
            // finishLoading runs either way.
            if (listState.lastUpdated == 0L) {
                adapter.setList(null)
            }
            if (adapter.data.isNullOrEmpty()) {
                showEmptyState()
            } else {
                adapter.loadMoreModule.also { it.loadMoreFail() }
            }
            finishLoading()
        }
    }

    /**
     * Undoes the locking done in showLoadingState and stops the refresh spinner; wrapped so a
     * failure here is logged rather than thrown.
     */
    private fun finishLoading() = kotlin.runCatching {
        binding?.swipeRefresh?.isRefreshing = false

        adapter.loadMoreModule.apply {
            isEnableLoadMore = true
            isAutoLoadMore = true
        }
        layoutManager?.setScrollEnabled(true)
    }.onFailure { e ->
        logE("Error occured.", report = true, throwable = e)
    }

    companion object {
        fun newInstance(): ThemeFragment = ThemeFragment()
    }

    /**
     * Adds nothing to Handler; it only gives the fragment a main-looper handler for delayed posts.
     */
    class MainHandler(looper: Looper) : Handler(looper) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
        }
    }

    /**
     * Subclassing TypeToken keeps the generic type List<WooThemeItemAdHolder> available to Gson at
     * runtime.
     */
    class AdHolderListType : TypeToken<List<WooThemeItemAdHolder>>()

    /**
     * For example, with one header a change at helper position 4 refreshes adapter row 5.
     */
    inner class AdHolderListener : AdEntityHelper.SdkAdInListRequestListener {
        override fun notifyItemChange(position: Int) {
            // Helper positions are shifted by adapter.headerLayoutCount before the adapter is notified.
            adapter.notifyItemChanged(position + adapter.headerLayoutCount)
        }

        override fun notifyItemRemove(position: Int) {
            adapter.notifyItemChanged(position + adapter.headerLayoutCount)
        }
    }
}
