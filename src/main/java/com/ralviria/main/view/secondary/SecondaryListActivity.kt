/*
 * Shows a category's feed as a two-column waterfall list, with a header of category entries and
 * ads inserted into the list. Two LiveData observers drive it: the category state loads the header
 * entries and then starts the first page fetch, and the page state shows the refresh spinner, sets
 * up the ad helper and appends or replaces pages. Load-more and scrolling are turned off whenever
 * a load begins and are turned back on by stopRefreshing, on both success and failure. A counter
 * shared by all instances makes only the last destroyed screen report exposure and clear the ad
 * helper.
 */
package com.ralviria.main.view.secondary

import app.ad.holder.AdHolderRegistry
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.MarginLayoutParamsCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.belvotro.baggins.IAdHolder
import com.belvotro.baggins.exposer.ExposeRecyclerView
import com.belvotro.baggins.helper.AdEntityHelper
import com.belvotro.baggins.helper.AdHolderHelper
import com.belvotro.baggins.helper.CacheTrackerHelper
import com.belvotro.tyrande.DTracker
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ralviria.main.R
import com.ralviria.main.ad.AdPlaceJson
import app.adapter.click.ItemClickCallback
import com.ralviria.main.base.BaseFeedListViewModel
import com.ralviria.main.ad.holder.WooBlogItemAdHolder
import com.ralviria.main.base.BaseActivity
import com.ralviria.main.base.BaseApplication
import com.ralviria.main.constant.AppScene
import com.ralviria.main.databinding.LayoutCenterTitleBarWithRecyclerViewBinding
import com.ralviria.main.databinding.ViewFailedBinding
import com.ralviria.main.model.net.AdInfoModel
import com.ralviria.main.model.net.CategoryEntryModel
import com.ralviria.main.model.net.FeedModel
import com.ralviria.main.repo.AdRepository
import com.ralviria.main.repo.CategoryState
import com.ralviria.main.repo.PageState
import com.ralviria.main.repo.UserRepository
import com.ralviria.main.util.BroadcastHelper
import com.ralviria.main.util.ExposeTracker
import com.ralviria.main.util.BlogSourceStack
import com.ralviria.main.util.PageSceneTracker
import com.ralviria.main.util.dpToPxInt
import com.ralviria.main.util.logError
import com.ralviria.main.util.logInfo
import com.ralviria.main.util.toast
import com.ralviria.main.view.CenterTitleBar
import com.ralviria.main.view.others.adapter.WaterfallWithHeaderAdapter
import com.ralviria.main.view.others.itemdecoration.WaterfallWithHeaderItemDecoration
import com.ralviria.main.view.others.layoutmanager.WaterfallFlowLayoutManager
import com.ralviria.main.viewmodel.CategoryViewModel
import com.ralviria.winston.EmptyResultException
import com.ralviria.winston.model.PageModel
import org.json.JSONArray
import org.json.JSONObject

/**
 * Expects the "title" and "name" string extras, which start puts in through the bundle.
 */
class SecondaryListActivity : BaseActivity() {

    /**
     * The same column count goes to the layout manager and to the item decoration, so they must
     * stay equal.
     */
    private val spanCount = 2

    private val viewModel: CategoryViewModel by viewModels()

    private val binding: LayoutCenterTitleBarWithRecyclerViewBinding by lazy {
        LayoutCenterTitleBarWithRecyclerViewBinding.inflate(layoutInflater)
    }

    private val adapter by lazy { WaterfallWithHeaderAdapter() }

    /**
     * Its name serves as the exposure block id and for the exposure trace on destroy, and the
     * scene itself goes to every page fetch.
     */
    private val appScene: AppScene by lazy {
        AppScene.SecondaryListWaterfall
    }
    /**
     * Shown in the title bar and sent as the source name in exposure and click tracking; a string
     * resource is used when the extra is missing.
     */
    private val cateTitle by lazy {
        intent.extras?.getString("title")
            ?: getString(R.string.text_category_default_title)
    }
    /**
     * Passed as the category key to the entry and page loads and to click tracking.
     */
    private val cateAlias by lazy { intent.extras?.getString("name") ?: "" }
    /**
     * Built lazily so the same instance is registered in registerLoginReceiver and unregistered in
     * onDestroy.
     */
    private val receiver: BroadcastReceiver by lazy {
        object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                when (intent?.action) {
                    "com.ralviria.lucio.login.get.profile.finish" -> if (intent?.extras != null &&
                        intent.extras!!.getBoolean(
                            "vip_status_changed"
                        )
                    ) {
                        // Ads are only cleared when the profile broadcast reports a VIP change and
                        // the user is now VIP2; the full redraw then drops the dismissed ad cells.
                        if (UserRepository.instance.isVip2()) {
                            viewModel.adHelper?.dismissAll()
                            adapter.notifyDataSetChanged()
                        }
                    }
                }
            }
        }
    }

    /**
     * Taken from the first item of each successful page and sent with later first-page fetches,
     * but not with refresh fetches, which pass null.
     */
    private var sceneNs: String? = null
    /**
     * Created once, on the first non-empty entry list, and then only updated, so the adapter never
     * gets a second header.
     */
    private var header: SecondaryListHeader? = null

    /**
     * For a load-more the window starts after the current adapter items and spans twice the new
     * item count. For example, with 10 items shown and 5 new ones, holders for positions 10 to 20
     * are picked and merged with the new data from position 10.
     */
    private fun onDataLoaded(newDataList: MutableList<Any?>, isReplace: Boolean) {
        viewModel.adHelper?.let {
            // 尝试插入广告
            val inSize = newDataList.size
            var startPos = 0
            if (isReplace) {
                startPos = adapter.data.size
            }
            val nAdHolders = it.filterAdHolders(startPos, startPos + inSize * 2)
            AdHolderHelper.mergeAdHoldersIntoPartData(
                newDataList,
                nAdHolders,
                startPos
            ).toMutableList()
        }
    }

    // 通过滑动执行加载广告
    private fun bindListeners() {
        // The same id goes to the RecyclerView's exposure tracking and to every card exposure
        // event.
        val blockedId = appScene.name
        viewModel.onLoadListener = object : BaseFeedListViewModel.OnLoadListener {
            // The load-more flag is passed on as isReplace, which moves the ad window past the
            // items already shown.
            override fun onLoaded(data: List<Any?>, isLoadMore: Boolean) = onDataLoaded(data as MutableList<Any?>, isLoadMore)
        }
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // Scroll callbacks with no vertical movement are ignored, so ad loading only runs
                // while the user scrolls up or down.
                if (dy == 0) {
                    return
                }

                viewModel.adHelper?.let {
                    try {
                        binding.recyclerView.layoutManager?.let { layoutManager ->
                            val firstVisibleItemPosition = ExposeRecyclerView.getFirstVisibleItemPosition(layoutManager)
                            val lastVisibleItemPosition = ExposeRecyclerView.getLastVisibleItemPosition(layoutManager)
                            // The header count lets the helper turn adapter positions into data
                            // positions, and dy tells it the scroll direction.
                            it.loadSdkAdsInListWithScroll(
                                this@SecondaryListActivity,
                                adapter.headerLayoutCount,
                                "",
                                dy,
                                firstVisibleItemPosition,
                                lastVisibleItemPosition
                            )
                        }
                    } catch (e: Exception) {
                    }
                }
            }
        })
        binding.recyclerView.setOnLayoutChangeListener(object : ExposeRecyclerView.OnLayoutChangeListener {
            override fun onLayoutChange(
                isFirst: Boolean,
                l: Int,
                t: Int,
                oldL: Int,
                oldT: Int
            ) {
                // Only runs until the helper reports its first load. A missing helper also returns
                // here, because a null hasFirstLoad is not equal to false.
                val layoutManager = binding.recyclerView.layoutManager ?: return

                // 判断是否已经加载完广告
                if (viewModel.adHelper?.hasFirstLoad() != false) {
                    return
                }

                val firstVisibleItemPosition = ExposeRecyclerView.getFirstVisibleItemPosition(layoutManager)
                val lastVisibleItemPosition = ExposeRecyclerView.getLastVisibleItemPosition(layoutManager)

                // Makes the first ad request for the items visible after layout, before any scroll
                // has happened.
                viewModel.adHelper?.loadSdkAdsInListNoScroll(
                    this@SecondaryListActivity,
                    adapter.headerLayoutCount,
                    "",
                    firstVisibleItemPosition,
                    lastVisibleItemPosition
                )
            }
        })

        // The adapter position is passed on unchanged, and onItemClick uses it to look up the
        // item.
        adapter.setOnItemClickListener { _, _, position ->
            onItemClick(
                position
            )
        }

        binding.recyclerView.setExposeBlockId(blockedId)
        // Reports each feed card as it is exposed, with the category title and key as its source.
        adapter.exposureListener = object : ItemClickCallback<FeedModel> {
            override fun onItemClick(itemData: FeedModel, view: View, position: Int) {
                ExposeTracker.instance
                    .exposeFeedSourceCard(
                        exposeBlockId = blockedId,
                        model = itemData,
                        view = view,
                        position = position,
                        source = cateTitle,
                        sourceId = cateAlias
                    )
            }
        }
    }

    /**
     * Views come first so the listeners and observers find the adapter and layout manager already
     * attached; the counter counts how many of these screens are open.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initViews()
        bindListeners()
        observeData()
        registerLoginReceiver()

        // The shared counter is null when no screen is open, so the first screen starts it at 0
        // before adding one.
        if (openCount == null) {
            openCount = 0
        }
        openCount = openCount?.plus(1)
    }

    /**
     * Decrements the shared counter. Only when it drops to zero or below does this screen trace
     * exposure, clear the counter and reset and drop the ad helper. With two screens open, closing
     * one leaves 1 and does nothing more.
     */
    override fun onDestroy() {
        super.onDestroy()
        BroadcastHelper.unregisterLocal(receiver)
        openCount = openCount?.minus(1)
        if (openCount == null) {
            return
        } else if (openCount!! <= 0) {
            viewModel.traceExposeBlock(appScene.name, openCount!!)
            openCount = null

            viewModel.adHelper?.reset()
            viewModel.adHelper = null
        }
    }

    override fun onPause() {
        super.onPause()
        // Sends the exposure event for this list each time the screen goes to the background.
        CacheTrackerHelper.sendEventCommand(
            "SECONDARY_LIST_EXPOSE",
            this
        )
    }

    override fun onResume() {
        super.onResume()
        // Lets the ad helper pick up again after the screen returns to the foreground.
        viewModel.adHelper?.resume()
    }

    private fun registerLoginReceiver() {
        // 注册登录态变更监听
        val intentFilter = IntentFilter()
        intentFilter.addAction("com.ralviria.lucio.login.get.profile.finish")
        BroadcastHelper.registerLocal(receiver, intentFilter)
    }

    private fun observeData() {
        collectCategoryEntries()
        collectBlogPages()
    }

    private fun initRecyclerView() {
        // Load-more fires automatically near the end, but not while the first page does not fill
        // the screen.
        adapter.loadMoreModule.apply {
            isAutoLoadMore = true
            isEnableLoadMoreIfNotFullPage = false
            setOnLoadMoreListener { onLoadMore() }
        }

        val layoutManager = WaterfallFlowLayoutManager(spanCount, StaggeredGridLayoutManager.VERTICAL)
        // Draws a 16dp gap between the two columns and keeps the header included in the
        // decoration's layout.
        val itemDecoration = WaterfallWithHeaderItemDecoration(spanCount, dpToPxInt(16)).apply {
            setDrawable(ContextCompat.getDrawable(this@SecondaryListActivity, R.drawable.rect_waterfall_item_decoration))
            setShowHeader(true)
        }

        binding.recyclerView.apply {
            this.layoutManager = layoutManager
            this.adapter = this@SecondaryListActivity.adapter
            addItemDecoration(itemDecoration)
        }
    }

    private fun initSwipeRefresh() {
        binding.refreshLayout.apply {
            setColorSchemeColors(ResourcesCompat.getColor(resources, R.color.refresh_progress_1, theme))
            setOnRefreshListener { onRefresh() }
        }
    }

    private fun initTitle() {
        binding.titleBar.apply {
            setTitle(cateTitle)
            setOnBackClickListener { onBackClick(it) }
            setBackgroundColor(
                ResourcesCompat.getColor(
                    resources,
                    android.R.color.white,
                    theme
                )
            )
        }
    }

    private fun initViews() {
        initTitle()
        initRecyclerView()
        initSwipeRefresh()
    }

    /**
     * 加载更多
     */
    private fun onLoadMore() = viewModel.showLoading()

    /**
     * 刷新
     */
    private fun onRefresh() = viewModel.run {
        resetEntryState()
        resetState()
    }

    private fun onBackClick(view: View) {
        finish()
    }

    /**
     * A null or empty entry list keeps any existing header as it is.
     */
    private fun updateHeader(items: List<CategoryEntryModel>?) {
        if (items.isNullOrEmpty()) {
            return
        }

        // An existing header only gets its items replaced; the block below runs only when no
        // header exists yet.
        header?.apply {
            setItems(items)
        }
        header ?: let {
            header = SecondaryListHeader(
                context = this,
            ).apply {
                setData(items)
            }.also {
                adapter.addHeaderView(it)
            }
        }
    }

    /**
     * Returns null when some other layout manager is attached, and the callers then skip the
     * scroll toggle.
     */
    private fun getWaterfallLayoutManager(): WaterfallFlowLayoutManager? {
        return binding.recyclerView.layoutManager as? WaterfallFlowLayoutManager
    }

    /**
     * Undoes what handleLoadState turned off: hides the spinner and turns load-more, auto
     * load-more and scrolling back on. Failures are logged and not thrown.
     */
    private fun stopRefreshing() {
        runCatching {
            binding.refreshLayout.isRefreshing = false
            adapter.loadMoreModule.apply {
                isEnableLoadMore = true
                isAutoLoadMore = true
            }

            getWaterfallLayoutManager()?.setScrollEnabled(true)
        }.onFailure {
            logError("Error occured.", isRecorded = true, throwable = it)
        }
    }

    /**
     * Tries three sources in order and returns the first non-empty result: the repository's ad
     * info map, the SharedPreferences cache and the bundled ad list config. It returns an empty
     * list when ads are turned off, or when all three fail or yield nothing.
     */
    private fun loadAdHolders(): List<IAdHolder> {
        // adInfo to adHolders
        if (AdHolderHelper.getAdConst()?.enabled() == false) {
            return emptyList()
        }

        val adHolders = ArrayList<WooBlogItemAdHolder>()
        val adPlace: String
        adPlace = ""

        // Each ad info of the place goes to the registry, which picks a builder and creates a
        // holder; infos with no builder are skipped.
        val map = AdRepository.adInfoMap
        if (map.containsKey(adPlace)) {
            map[adPlace]?.forEach {
                AdHolderRegistry.instance
                    .findBuilder(it.value)
                    ?.createHolder(it.value)
                    ?.let { holder ->
                        adHolders.add(holder as WooBlogItemAdHolder)
                    }
            }
        }

        if (adHolders.isNotEmpty()) {
            return adHolders
        }

        // 本地缓存的广告
        val context = BaseApplication.context
        context.getSharedPreferences("ad_cache", Context.MODE_PRIVATE)
            .getLong("ad_list_cache_${adPlace}_cache_time", 0L)
        // The cache holds the whole holder list as JSON under a key built from the ad place.
        val cacheJson = context.getSharedPreferences("ad_cache", Context.MODE_PRIVATE)
            .getString("ad_list_cache_$adPlace", null)
        var cachedHolders: List<IAdHolder> = emptyList()
        if (cacheJson != null) {
            try {
                // Cached entries without an ad place are dropped; a parse failure is logged and
                // leaves the list empty, so the lookup falls through to the config.
                cachedHolders = Gson().fromJson<List<WooBlogItemAdHolder>>(cacheJson, AdHolderListType().type)
                    .filter { !it.adPlace.isNullOrBlank() }
            } catch (e: Throwable) {
                e.printStackTrace()
                Log.e("AdStorage", "generate json string error.")
            }
        }

        if (cachedHolders.isNotEmpty()) {
            return cachedHolders
        }

        // 缓存为空时从配置解析
        try {
            // The config is only read when neither the repository nor the cache gave holders.
            val configJson = AdPlaceJson.getAdListJson(adPlace)
            if (configJson != null) {
                val adInfos: List<AdInfoModel>? =
                    Gson().fromJson(configJson, object : TypeToken<List<AdInfoModel>>() {}.type)
                val configHolders = ArrayList<IAdHolder>()
                adInfos?.forEach { adInfo ->
                    val holder = AdHolderRegistry.instance
                        .findBuilder(adInfo)
                        ?.createHolder(adInfo)
                    if (holder is WooBlogItemAdHolder) {
                        configHolders.add(holder)
                    }
                }
                // Only WooBlogItemAdHolder instances are kept, and this list is returned even if
                // it is empty.
                return configHolders
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            Log.e("AdStorage", "parse adHolders from config string error.")
        }
        return emptyList()
    }

    /**
     * Called for the loading and refreshing page states. It locks load-more and scrolling so a
     * second load cannot start, shows the spinner and rebuilds the ad helper with fresh holders.
     */
    private fun handleLoadState(state: PageState) {
        runCatching {
            adapter.loadMoreModule.apply {
                isEnableLoadMore = false
                isAutoLoadMore = false
            }
            getWaterfallLayoutManager()?.setScrollEnabled(false)

            // 正在加载时, 刷新加载状态
            if (state == PageState.RefreshingState || state == PageState.LoadingState) {
                // Only sets the flag when it is off, so the spinner is not restarted when it is
                // already showing.
                if (!binding.refreshLayout.isRefreshing) {
                    binding.refreshLayout.isRefreshing = true
                }
            } else {
                // For any other state the method returns with load-more and scrolling still
                // locked; stopRefreshing turns them back on.
                logInfo(
                    "before collect state:${state.javaClass.simpleName}"
                )
                return@runCatching
            }

            // 请求广告
            viewModel.adHelper?.reset()
            val adHolders = loadAdHolders().filterIsInstance<WooBlogItemAdHolder>()
            viewModel.initAdHelper(
                adHolders,
                object : AdEntityHelper.SdkAdInListRequestListener {
                    override fun notifyItemChange(position: Int) {
                        // The helper reports data positions, so the header count is added to get
                        // the adapter position. For example, with one header, data position 3
                        // redraws adapter position 4.
                        adapter.notifyItemChanged(position + adapter.headerLayoutCount)
                    }

                    override fun notifyItemRemove(position: Int) {
                        adapter.notifyItemChanged(position + adapter.headerLayoutCount)
                    }
                }
            )
        }.onFailure {
            logError("Error occured.", isRecorded = true, throwable = it)
        }
    }

    /**
     * Maps onto the companion's counter, so every open instance of this screen reads and writes
     * the same value.
     */
    private var openCount: Int?
        get() = Companion.openCount
        set(value) {
            Companion.openCount = value
        }

    private fun collectCategoryEntries() {
        // Any exception in this handler, including the error state's own exception, ends in the
        // catch, which shows a toast, updates the footer and stops refreshing.
        viewModel.stateLiveData.observe(this@SecondaryListActivity) { state ->
            try {
                logInfo("SecondaryListActivity -> ${javaClass.name}")
                when {
                    // Both the loading and the idle state trigger the entry fetch for this
                    // category.
                    state == CategoryState.LoadingState || state == CategoryState.IdleState -> {
                        viewModel.loadCategoryEntryList(cateAlias)
                    }
                    state is CategoryState.SuccessState -> {
                        updateHeader(state.entries)

                        // 为了和header对齐，需要移除padding
                        adapter.headerLayout?.run {
                            val p = (layoutParams as? ViewGroup.MarginLayoutParams)
                            p?.run {
                                // The negative start padding is used for both margins, so the
                                // header fills the list's full width. With 16px of padding, both
                                // margins become -16px.
                                val padding = -binding.recyclerView.paddingStart
                                MarginLayoutParamsCompat.setMarginStart(this, padding)
                                MarginLayoutParamsCompat.setMarginEnd(this, padding)
                            }
                        }

                        // 已经开始刷新，就不再刷新了
                        if (adapter.data.isNotEmpty()) {
                            return@observe
                        }
                        // The first page is fetched only after the entries arrive, and sceneNs is
                        // passed with it.
                        viewModel.fetchCategoryBlogList(appScene, true, cateAlias, sceneNs, this)
                    }
                    state is CategoryState.ErrorState -> {
                        throw state.e
                    }
                }
            } catch (e: Exception) {
                toast(e.message ?: "")
                // Uses the current page state for the footer, which assumes the page LiveData
                // already holds a value.
                updateFooter(viewModel.uiState.value!!)
                stopRefreshing()
            }
        }
    }

    private fun collectBlogPages() {
        // Each page state calls for a different action: loading only locks the list, refreshing
        // locks it and fetches, idle fetches, and success fills the adapter. Errors and empty
        // pages are thrown into the catch, which updates the footer.
        viewModel.uiState.observe(this@SecondaryListActivity) { state ->
            try {
                logInfo("SecondaryListActivity -> ${javaClass.name}")
                if (state == PageState.LoadingState) {
                    this.handleLoadState(state)
                } else if (state == PageState.RefreshingState) {
                    this.handleLoadState(state)
                    // A refresh fetch sends null instead of the saved sceneNs.
                    viewModel.fetchCategoryBlogList(appScene, false, cateAlias, null, this)
                } else if (state == PageState.IdleState) {
                    viewModel.fetchCategoryBlogList(appScene, true, cateAlias, sceneNs, this)
                } else if (state is PageState.ErrorState) {
                    throw state.e
                } else if (state is PageState.SuccessState) {
                    // Each page is turned into adapter data, and the load-more footer is set from
                    // its hasMore flag.
                    val pageModel: PageModel<Any> = state.blogPage
                    val pageData = pageModel.list
                    if (pageData.isNullOrEmpty()) {
                        // An empty page is treated as a failure, so it goes through the same catch
                        // path as an error state.
                        throw EmptyResultException()
                    }

                    val hasMore = pageModel.hasMore
                    // A page starting at offset 0 replaces the list, and any other page is
                    // appended to it.
                    val isFirstPage = pageModel.start == 0L
                    (pageData.getOrNull(0) as FeedModel?)
                        ?.let {
                            // The ns of the page's first item is saved for later first-page
                            // fetches.
                            sceneNs =
                                it.ns
                        }

                    if (isFirstPage) {
                        adapter.setList(pageData as List<FeedModel>)
                    } else {
                        adapter.addData(pageData as List<FeedModel>)
                    }

                    adapter.loadMoreModule.apply {
                        logInfo("SecondaryListActivity -> hasMore:$hasMore")
                        // When there are no more pages, loadMoreEnd(true) ends load-more, and the
                        // true argument hides the end footer.
                        if (hasMore) loadMoreComplete() else loadMoreEnd(true)
                    }

                    stopRefreshing()
                }
            } catch (e: Exception) {
                toast(e.message ?: "")
                updateFooter(state)
                stopRefreshing()
            }
        }
    }

    /**
     * Set as the adapter's empty view, so it only shows while the list has no items.
     */
    private fun showFailedView() {
        val failedView = ViewFailedBinding.inflate(
            layoutInflater,
            binding.recyclerView,
            false
        ).root
        adapter.setEmptyView(failedView)
    }

    private fun updateFooter(state: PageState) {
        // A state that was never updated clears the list, so the failed view is shown instead of a
        // load-more error.
        if (state.lastUpdated == 0L) {
            adapter.setList(null)
        }

        // With no data the whole list shows the failed view; otherwise only the load-more footer
        // shows the failure.
        if (adapter.data.isNullOrEmpty()) {
            showFailedView()
        } else {
            adapter.loadMoreModule.loadMoreFail()
        }
    }

    private fun onItemClick(position: Int) {
        // The position comes from the adapter click listener and indexes the adapter's data.
        val item = adapter.getItem(position)

        viewModel.traceListItemClick(this, item, "CATE", cateAlias)
        DTracker.track(this, "SECONDARY_LIST_CLICK", JSONObject().apply {
            put("primary_sources", PageSceneTracker.getCurrentBlogScene())
            put("main_source", BlogSourceStack.currentSource())
            put("card_num", adapter.data.size)
            put("card_place", position)
            put("source_id", cateAlias)
            put("source_name", cateTitle)
            put("card_list", JSONArray().put(JSONObject().apply {
                put("blog_id", item.blogId.toString())
                // Media type 2 is reported as a video and any other type as a blog.
                put("type", if (item.mediaType == 2) "video" else "blog")
                put("size_w", item.cover?.width)
                put("size_h", item.cover?.height)
                put("trace_id", item.traceId)
                put("trace_info", item.traceInfo)
            }))
        })
        // The click is traced and the tracking event is sent before the detail screen opens.
        viewModel.openBlogDetail(
            this,
            item,
            position
        )
    }

    companion object {
        /**
         * The bundle should carry the "title" and "name" extras that this screen reads.
         */
        fun start(context: Context, bundle: Bundle) {
            val intent = Intent(context, SecondaryListActivity::class.java)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }

        /**
         * Null when no instance of this screen is open, and otherwise the number of open
         * instances.
         */
        private var openCount: Int? = null
    }

    /**
     * A named TypeToken subclass, so Gson knows the element type of the cached holder list when
     * reading it.
     */
    private class AdHolderListType : com.google.gson.reflect.TypeToken<List<WooBlogItemAdHolder>>()
}
