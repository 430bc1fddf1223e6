/*
 * Shows a two-column waterfall feed for one category, with a header of category entries,
 * pull-to-refresh, automatic load-more and ads mixed into the list. onCreate builds the views,
 * attaches listeners and observes two LiveData streams. The category state binds the header and
 * may start the first blog fetch. The page state drives loading, refreshing and paging through
 * fetchCategoryBlogList and fills the adapter. Before each load or refresh, onLoadStart resets the
 * ad helper and rebuilds its ad holders from memory, then a one-day SharedPreferences cache, then
 * the ad config, while scroll and layout callbacks record the visible range and ask the helper to
 * load SDK ads for it.
 */
package com.ralviria.main.view.category

import app.ad.holder.AdHolderRegistry
import app.adapter.click.ItemClickCallback
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.MarginLayoutParamsCompat
import androidx.recyclerview.widget.RecyclerView
import com.belvotro.baggins.exposer.ExposeRecyclerView
import com.belvotro.baggins.helper.AdEntityHelper
import com.belvotro.baggins.helper.AdHolderHelper
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ralviria.main.R
import com.ralviria.main.ad.AdHolderConfig
import com.ralviria.main.ad.holder.WooBlogItemAdHolder
import com.ralviria.main.base.BaseActivity
import com.ralviria.main.base.BaseApplication
import com.ralviria.main.base.BaseFeedListViewModel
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
import com.ralviria.main.util.dp2px
import com.ralviria.main.util.logD
import com.ralviria.main.util.logE
import com.ralviria.main.util.logInfo
import com.ralviria.main.util.toast
import com.ralviria.main.view.others.adapter.WaterfallWithHeaderAdapter
import com.ralviria.main.view.others.itemdecoration.WaterfallWithHeaderItemDecoration
import com.ralviria.main.view.others.layoutmanager.WaterfallFlowLayoutManager
import com.ralviria.main.viewmodel.CategoryViewModel
import com.ralviria.winston.EmptyResultException

class CategoryActivity : BaseActivity() {


    /**
     * Holds the launch helper and an instance counter that every CategoryActivity in the process
     * shares, so the count covers all open category screens at once.
     */
    companion object CategoryLauncher {
        /**
         * Null means no instance has been counted yet; onCreate turns null into 0 before adding
         * one, and onDestroy puts it back to null once it drops to zero or below.
         */
        var instanceCount: Int? = null

        /**
         * The whole bundle becomes the intent extras, and this activity later reads "title" and
         * "name" from them; newTask adds FLAG_ACTIVITY_NEW_TASK, which Android requires when
         * context is not an Activity.
         */
        fun start(context: Context, bundle: Bundle, newTask: Boolean = false) {
            val intent = Intent(context, CategoryActivity::class.java).apply {
                putExtras(bundle)
                if (newTask) {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
            }
            context.startActivity(intent)
        }
    }

    /**
     * Used by both the layout manager and the item decoration, so the decoration spaces exactly
     * the columns the layout manager creates.
     */
    private val spanCount = 2

    /*view model*/
    private val viewModel: CategoryViewModel by viewModels()

    /*binding*/
    private val binding: LayoutCenterTitleBarWithRecyclerViewBinding by lazy {
        // Lazy, so the binding is inflated the first time onCreate touches binding.root and every
        // later access reuses that same view tree.
        LayoutCenterTitleBarWithRecyclerViewBinding.inflate(layoutInflater)
    }

    /*adapter*/
    private val adapter: WaterfallWithHeaderAdapter by lazy { WaterfallWithHeaderAdapter() }

    /*场景*/
    private val appScene: AppScene by lazy { AppScene.CategoryWaterfall }

    /*分类标题*/
    private val cateTitle: String by lazy {
        // Falls back to "壁纸" both when the "title" key is absent and when the intent carries no
        // extras at all.
        intent.extras?.getString("title", "壁纸") ?: "壁纸"
    }

    /*分类名字，用作请求接口的入参*/
    private val cateAlias: String by lazy {
        // Becomes an empty string when there is no "name" extra, and that empty value is still
        // passed to every category and blog request.
        intent.extras?.getString("name") ?: ""
    }

    /*广播*/
    private val receiver: BroadcastReceiver by lazy {
        object : BroadcastReceiver() {
            /**
             * Acts only on the profile-finish action, and only when the extras report a VIP status
             * change and the user is now VIP; it then dismisses all ads and redraws the whole list
             * so rows showing ads rebind.
             */
            override fun onReceive(context: Context?, intent: Intent?) {
                when (intent?.action) {
                    "com.ralviria.lucio.login.get.profile.finish" -> {
                        if (intent.extras == null) return
                        val flag = intent.extras?.getBoolean("vip_status_changed", false) ?: false
                        if (flag && UserRepository.isVip()) {
                            viewModel.adHelper?.dismissAll()
                            adapter.notifyDataSetChanged()
                        }
                    }
                }
            }
        }
    }

    /*Header*/
    private var header: CategoryHeader? = null

    /**
     * Both indices are written by the scroll and layout callbacks and read by loadSdkAds, so the
     * delayed ad load sees the range left by the latest scroll.
     */
    private var firstVisiblePos = 0
    private var lastVisiblePos = 0

    /**
     * 为了广告曝光
     */
    private val handler: MainLooperHandler = MainLooperHandler(Looper.getMainLooper())

    /**
     * 请求广告
     */
    private val adLoadRunnable: Runnable = Runnable {
        // Posted 1200 ms after scrolling goes idle and removed as soon as a new drag starts, so
        // ads are requested only after the list has rested.
        loadSdkAds()
    }

    /**
     * Passes 0 as the scroll distance because it runs after scrolling stopped, with the same
     * header count and slot id that the other ad calls use.
     */
    private fun loadSdkAds() {
        viewModel.adHelper?.loadSdkAdsInListWithScroll(
            this,
            adapter.headerLayoutCount,
            "ap_003",
            0,
            firstVisiblePos,
            lastVisiblePos
        )
    }

    /**
     * Cursor for the next page, taken from the ns field of the first item of the latest page; a
     * refresh requests with null instead and ignores it.
     */
    private var nextCursor: String? = null

    private fun observeBlogPage() {
        // Handles every page state in one try block, so an error state, an empty page or a failed
        // cast all reach the same toast-and-fallback path.
        viewModel.uiState.observe(this@CategoryActivity) { state ->
            try {
                logD("CategoryActivity -> ${this::class.java.name}")
                when (state) {
                    // LoadingState only prepares the UI and ads here; the paged fetch itself is
                    // started when IdleState arrives.
                    PageState.LoadingState -> onLoadStart(state)
                    PageState.RefreshingState -> {
                        onLoadStart(state)
                        // A refresh passes false and a null cursor, unlike IdleState and the
                        // category observer, which pass true and the stored cursor.
                        viewModel.fetchCategoryBlogList(appScene, false, cateAlias, null, this)
                    }
                    PageState.IdleState -> viewModel.fetchCategoryBlogList(appScene, true, cateAlias, nextCursor, this)
                    is PageState.SuccessState -> {
                        val pageModel = state.blogPage
                        // A null or empty list throws EmptyResultException, so an empty page is
                        // handled like a failed request by the catch below.
                        val newDataList = pageModel.list.takeIf { !it.isNullOrEmpty() }
                            ?: throw EmptyResultException()
                        val hasMore = pageModel.hasMore
                        // A page whose start is 0 replaces the adapter data; any other start value
                        // appends to what is already shown.
                        val isFirstPage = pageModel.start == 0L
                        adapter.apply<WaterfallWithHeaderAdapter> {
                            // 记录下一页的 cursor
                            newDataList.firstOrNull()?.let {
                                // Every item is cast to FeedModel; a ClassCastException here is an
                                // Exception and lands in the catch like any other failure.
                                nextCursor = (it as FeedModel).ns
                            }
                            if (isFirstPage) {
                                setList(newDataList as List<FeedModel>)
                            } else {
                                addData(newDataList as List<FeedModel>)
                            }

                            val loadMoreLoadService = this.loadMoreModule
                            loadMoreLoadService.logD("CategoryActivity -> hasMore:$hasMore")
                            // Without more pages, loadMoreEnd(true) is called instead of
                            // loadMoreComplete(), so no further load-more is triggered.
                            if (hasMore) {
                                loadMoreLoadService.loadMoreComplete()
                            } else {
                                loadMoreLoadService.loadMoreEnd(true)
                            }
                        }
                        // Undoes what onLoadStart disabled: stops the refresh spinner and turns
                        // load-more and scrolling back on.
                        onRefreshDone()
                    }
                    is PageState.ErrorState -> throw state.e
                }
            } catch (e: Exception) {
                // The message part is empty when the exception has no message, so the toast then
                // shows only the fixed prefix.
                toast("出现错误 ${e.message ?: ""}")
                handleEmptyState(state)
                onRefreshDone()
            }
        }
    }

    /**
     * Called from both observers' catch blocks, so category failures and page failures share the
     * same empty-view decision.
     */
    private fun handleEmptyState(state: PageState) {
        // A failed first page clears the list. The failed view is shown only when nothing is left;
        // otherwise the items already loaded stay and loadMoreFail() is called on the load-more
        // service.
        if (state.lastUpdated == 0L) {
            adapter.setList(null)
        }
        if (adapter.data.isNullOrEmpty()) {
            showFailedView()
        } else {
            adapter.apply<WaterfallWithHeaderAdapter> {
                loadMoreModule.loadMoreFail()
            }
        }
    }


    private fun observeCateState() {
        // LoadingState and IdleState both request the entry list for cateAlias; SuccessState binds
        // the header and may start the first blog fetch.
        viewModel.stateLiveData.observe(this@CategoryActivity) { state ->
            try {
                logD("CategoryActivity -> ${this::class.java.name}")
                when (state) {
                    CategoryState.LoadingState, CategoryState.IdleState -> viewModel.loadCategoryEntryList(cateAlias)
                    is CategoryState.SuccessState -> {
                        // bindHeader returns early for a null or empty entry list, so no header is
                        // added in that case.
                        bindHeader(state.entries)
                        adapter.apply<WaterfallWithHeaderAdapter> {
                            (headerLayout?.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
                                // Negative start and end margins equal to the RecyclerView's start
                                // padding let the header layout reach both edges past that padding.
                                val negativePadding = -binding.recyclerView.paddingStart
                                // Example: a RecyclerView with paddingStart of 48 px gives the
                                // header layout a start margin and end margin of -48 px each.
                                MarginLayoutParamsCompat.setMarginStart(this, negativePadding)
                                MarginLayoutParamsCompat.setMarginEnd(this, negativePadding)
                            }
                        }
                        // If feed data is already shown, a category reload does not fetch blogs
                        // again; the blog refresh is driven through uiState.
                        if (!adapter.data.isNullOrEmpty()) {
                            return@observe
                        }
                        // On first launch nextCursor is still null, so this asks for the first
                        // page with the load-more flag set to true.
                        viewModel.fetchCategoryBlogList(appScene, true, cateAlias, nextCursor, this)
                    }
                    is CategoryState.ErrorState -> throw state.e
                }

            } catch (e: Exception) {
                toast("发生错误 ${e.message ?: ""}")
                // Reuses the current page state so the same first-page rule from handleEmptyState
                // decides between clearing the list and keeping loaded items.
                handleEmptyState(viewModel.uiState.value!!)
                onRefreshDone()
            }
        }
    }

    /**
     * 把广告插入到新一页的数据中
     */
    private fun appendAdsToList(newDataList: MutableList<Any?>, isLoadMore: Boolean) {
        // Runs only when the view model already has an ad helper; otherwise the page is shown
        // without ads.
        val adEntityHelper = viewModel.adHelper
        if (adEntityHelper != null) {
            val partListSize = newDataList.size
            // Example: the adapter already holds 20 items and the new page has 10, so holders are
            // filtered for positions 20 to 40 and merged relative to 20; a first page uses 0 to
            // 20.
            val loadMoreStartPos = if (isLoadMore) adapter.data.size else 0
            val endPos = loadMoreStartPos + partListSize * 2
            val adHolders = adEntityHelper.filterAdHolders(loadMoreStartPos, endPos)
            AdHolderHelper.mergeAdHoldersIntoPartData(newDataList, adHolders, loadMoreStartPos)
        }
    }

    private fun bindListeners() {
        val blockId = appScene.name
        // The view model hands each loaded page to this listener, which casts it to a mutable list
        // so ad holders can be merged into it.
        viewModel.onLoadListener = object : BaseFeedListViewModel.OnLoadListener {
            override fun onLoaded(data: List<Any?>, isLoadMore: Boolean) =
                appendAdsToList(data as MutableList<Any?>, isLoadMore)
        }
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                when (newState) {
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        // Only the idle state schedules a load; settling neither schedules nor
                        // cancels, so a fling that settles into idle still gets its delayed
                        // request.
                        handler.postDelayed(adLoadRunnable, 1200)
                    }
                    RecyclerView.SCROLL_STATE_DRAGGING -> {
                        handler.removeCallbacks(adLoadRunnable)
                    }
                }

            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Skips callbacks with no vertical movement, such as the one RecyclerView issues
                // after a layout pass, so ads are requested only for real scrolling.
                if (dy == 0) return
                val layoutManager = binding.recyclerView.layoutManager
                if (layoutManager != null) {
                    this@CategoryActivity.firstVisiblePos = ExposeRecyclerView.getFirstVisibleItemPosition(layoutManager)
                    this@CategoryActivity.lastVisiblePos = ExposeRecyclerView.getLastVisibleItemPosition(layoutManager)

                    layoutManager.logInfo(
                        "balib scroll posY haad:${adapter.headerLayoutCount} dy:${dy} firstItemPos:${firstVisiblePos} lastItemPos:${lastVisiblePos}",
                        "dtrace"
                    )

                    // Each vertical scroll step asks for ads in the newly visible range and passes
                    // the scroll distance dy.
                    viewModel.adHelper?.loadSdkAdsInListWithScroll(
                        this@CategoryActivity,
                        adapter.headerLayoutCount,
                        "ap_003",
                        dy,
                        firstVisiblePos,
                        lastVisiblePos
                    )
                }
            }
        })

        binding.recyclerView.setOnLayoutChangeListener(object : ExposeRecyclerView.OnLayoutChangeListener {
            override fun onLayoutChange(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
                // Only works until the ad helper reports its first load; after that, only the
                // scroll callbacks request ads.
                val layoutManager = binding.recyclerView.layoutManager ?: return
                val adEntityHelper = viewModel.adHelper
                if (adEntityHelper == null || adEntityHelper.hasFirstLoad()) return
                firstVisiblePos = ExposeRecyclerView.getFirstVisibleItemPosition(layoutManager)
                lastVisiblePos = ExposeRecyclerView.getLastVisibleItemPosition(layoutManager)

                logInfo(
                    "balibv layoutchange posY haad:${adapter.headerLayoutCount} firstItemPos:${firstVisiblePos} lastItemPos:${lastVisiblePos}",
                    "dtrace"
                )

                viewModel.adHelper?.loadSdkAdsInListNoScroll(
                    this@CategoryActivity,
                    adapter.headerLayoutCount,
                    "ap_003",
                    firstVisiblePos,
                    lastVisiblePos
                )
            }
        })

        adapter.setOnItemClickListener { _, _, position ->
            val model = adapter.getItem(position)

            // The click is traced with the "CATE" tag and the category alias before the detail
            // screen is opened for the same item and position.
            viewModel.traceListItemClick(this, model, "CATE", cateAlias)

            viewModel.openBlogDetail(this, model, position)
        }

        // 设置 blockId
        binding.recyclerView.setExposeBlockId(blockId)

        adapter.exposureListener = ItemClickCallback { itemData, itemView, itemPosition ->
            ExposeTracker.exposeFeedCard(blockId, itemData, itemView, itemPosition, cateAlias)
        }
    }

    private fun registerReceiver() {
        // Registers through the local broadcast helper; onDestroy unregisters this same receiver
        // instance.
        IntentFilter().apply {
            addAction("com.ralviria.lucio.login.get.profile.finish")
            BroadcastHelper.registerLocal(receiver, this)
        }
    }

    private fun observeAll() {
        // Both observers are attached once in onCreate, the category observer first and the page
        // observer second.
        observeCateState()
        observeBlogPage()
    }

    private fun initRecyclerView() {
        adapter.apply<WaterfallWithHeaderAdapter> {
            val loadMoreLoadService = loadMoreModule
            // Auto load-more is on, but it does not fire while the loaded items do not fill the
            // screen; when it fires, loadMoreFeeds asks the view model to show loading.
            loadMoreLoadService.isAutoLoadMore = true
            loadMoreLoadService.isEnableLoadMoreIfNotFullPage = false
            loadMoreLoadService.setOnLoadMoreListener { viewModel.loadMoreFeeds() }
        }

        val layoutManager = WaterfallFlowLayoutManager(spanCount, RecyclerView.VERTICAL)

        val drawable = ContextCompat.getDrawable(this@CategoryActivity, R.drawable.white_rect_10)
        // 16 dp spacing between the two columns, with the drawable painted behind items and the
        // header included in the decoration.
        val itemDecoration = WaterfallWithHeaderItemDecoration(spanCount, dp2px(16)).apply {
            setDrawable(drawable)
            setShowHeader(true)
        }

        binding.recyclerView.apply {
            this.layoutManager = layoutManager
            this.adapter = this@CategoryActivity.adapter
            addItemDecoration(itemDecoration)
        }
    }

    private fun initSwipeRefresh() {
        binding.refreshLayout.apply {
            setColorSchemeColors(ResourcesCompat.getColor(resources, R.color.colorAccent, theme))
            // Pull-to-refresh resets both the page state and the category entry state through the
            // refreshFeeds extension.
            setOnRefreshListener {
                viewModel.refreshFeeds()
            }
        }
    }

    private fun initTitleBar() {
        binding.titleBar.apply {
            this.title = cateTitle
            // The back button simply finishes this activity; no result is set.
            setBackButton(onBackClick = { finish() })
            setBackgroundColor(ResourcesCompat.getColor(resources, android.R.color.white, theme))
        }
    }

    private fun initViews() {
        initTitleBar()
        initRecyclerView()
        initSwipeRefresh()
    }

    /**
     * 加载分类 Header
     */
    private fun bindHeader(list: List<CategoryEntryModel>?) {
        // A null or empty list leaves any existing header untouched.
        val headerData = list.takeIf { !it.isNullOrEmpty() } ?: return
        header?.let {
            // An existing header is updated in place, so repeated category successes never add a
            // second header view to the adapter.
            it.setEntries(headerData)
        } ?: kotlin.run {
            header = CategoryHeader(this).apply { setData(headerData) }
            adapter.addHeaderView(header!!)
        }
    }

    private fun showFailedView() {
        // Inflated with the RecyclerView as parent only for layout params and not attached; the
        // adapter shows it as its empty view.
        val view = ViewFailedBinding.inflate(layoutInflater, binding.recyclerView, false).root
        adapter.setEmptyView(view)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // 初始化
        initViews()
        // 绑定监听器
        bindListeners()
        // 观察
        observeAll()
        // 注册广播
        registerReceiver()

        // The first instance starts the shared count from 0, so it reads 1 after the increment
        // below.
        if (instanceCount == null) {
            instanceCount = 0
        }
        instanceCount = instanceCount?.plus(1)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The count is shared by all instances through the companion object. Each instance
        // unregisters its receiver and cancels its pending ad load; releasing the view model's
        // ads happens only when the last instance goes. Resetting the count to null lets the
        // next onCreate start again from 1.
        instanceCount = instanceCount?.minus(1)
        BroadcastHelper.unregisterLocal(receiver)
        handler.removeCallbacks(adLoadRunnable)
        if (instanceCount != null && instanceCount!! <= 0) {
            // Example: with two screens open, destroying the first leaves 1 and traces nothing;
            // destroying the second leaves 0, traces the block with 0 and resets the count to
            // null.
            viewModel.traceExposeBlock(appScene.name, instanceCount!!)
            instanceCount = null
        }
    }

    override fun onResume() {
        super.onResume()
        // Does nothing when no ad helper has been created yet, which is the case until the first
        // load or refresh.
        viewModel.adHelper?.resume()
    }

    private val waterfallLayoutManager: WaterfallFlowLayoutManager?
        get() = binding.recyclerView.run {
            layoutManager
                .takeIf { it == null || it is WaterfallFlowLayoutManager } as? WaterfallFlowLayoutManager
        }

    /**
     * Wrapped in runCatching, so a failure is only logged and never propagates back into the
     * observer that called it.
     */
    private fun onRefreshDone() = runCatching {
        binding.refreshLayout.isRefreshing = false
        adapter.loadMoreModule.apply {
            isEnableLoadMore = true
            isAutoLoadMore = true
        }
        waterfallLayoutManager?.setScrollEnabled(true)
    }.onFailure { logE("Error occured.", force = true, throwable = it) }

    //before collect
    private fun onLoadStart(state: PageState) = runCatching {
        adapter.loadMoreModule.apply {
            isEnableLoadMore = false
            isAutoLoadMore = false
        }
        waterfallLayoutManager?.setScrollEnabled(false)

        when (state) {
            PageState.RefreshingState, PageState.LoadingState -> {
                binding.refreshLayout.run {
                    // Load-more also goes through LoadingState, so the pull-to-refresh spinner is
                    // shown for a next-page load as well.
                    if (!this.isRefreshing) this.isRefreshing = true
                }
                // 每次获取新数据的时候需要重置广告
                viewModel.adHelper?.reset()
                // 依次从内存、本地缓存、广告配置中取该广告位的广告
                val allAdHolders: List<WooBlogItemAdHolder> = run ads@{
                    val adConst = AdHolderHelper.adConst
                    // When the ad switch exists and is off, no holders are built at all; a missing
                    // switch does not block ads.
                    if (adConst != null && !adConst.enabled()) {
                        return@ads emptyList()
                    }
                    val memoryAdHolders = ArrayList<WooBlogItemAdHolder>()
                    // Each in-memory ad info for the slot is turned into a holder through the
                    // registry; entries with no builder, a null holder or a holder of another type
                    // are skipped.
                    if (AdRepository.adInfoMap.containsKey("ap_003")) {
                        val adInfoMap = AdRepository.adInfoMap["ap_003"]
                        if (adInfoMap != null) {
                            for ((_, adInfo) in adInfoMap) {
                                val creator = AdHolderRegistry.getInstance().findBuilder(adInfo) ?: continue
                                val adHolder = creator.createHolder(adInfo) ?: continue
                                if (adHolder is WooBlogItemAdHolder) {
                                    memoryAdHolders.add(adHolder)
                                }
                            }
                        }
                    }
                    // Memory wins as soon as it yields at least one holder, so the cache and the
                    // config are not read.
                    if (memoryAdHolders.isNotEmpty()) {
                        return@ads memoryAdHolders
                    }
                    // 本地缓存一天内有效
                    val context = BaseApplication.context
                    val cachedAdHolders: List<WooBlogItemAdHolder> = run cache@{
                        val sharedPreferences = context.getSharedPreferences("ad_cache", Context.MODE_PRIVATE)
                        // The cache counts as valid while its saved time plus 86400000 ms (one
                        // day) is at or after now; a missing time reads as 0, so the cache is
                        // treated as expired.
                        if (sharedPreferences.getLong("ad_list_cache_" + "ap_003" + "_cache_time", 0L) + 86400000L
                            >= System.currentTimeMillis()
                        ) {
                            context.getSharedPreferences("ad_cache", Context.MODE_PRIVATE)
                                .getString("ad_list_cache_" + "ap_003", null)?.let {
                                    // A parse failure is only logged and falls through to the
                                    // empty list, which sends the lookup on to the config.
                                    runCatching {
                                        val adHolders: List<WooBlogItemAdHolder> =
                                            Gson().fromJson(it, WaterfallAdTypeToken().type)
                                        return@cache adHolders
                                    }.onFailure { error ->
                                        error.printStackTrace()
                                        Log.e("AdStorage", "generate json string error.")
                                    }
                                }
                        }
                        emptyList()
                    }
                    if (cachedAdHolders.isNotEmpty()) {
                        return@ads cachedAdHolders
                    }
                    runCatching {
                        // A non-null config string returns its holders even when none could be
                        // built; a null string or a parse error falls through to an empty list.
                        val configString = AdHolderConfig.getAdModelListString("ap_003")
                        if (configString != null) {
                            val adInfoList: List<AdInfoModel>? =
                                Gson().fromJson(configString, object : TypeToken<List<AdInfoModel>>() {}.type)
                            val configAdHolders = ArrayList<WooBlogItemAdHolder>()
                            if (adInfoList != null) {
                                for (adInfo in adInfoList) {
                                    val creator = AdHolderRegistry.getInstance().findBuilder(adInfo) ?: continue
                                    val adHolder = creator.createHolder(adInfo) ?: continue
                                    if (adHolder is WooBlogItemAdHolder) {
                                        configAdHolders.add(adHolder)
                                    }
                                }
                            }
                            return@ads configAdHolders
                        }
                    }.onFailure {
                        it.printStackTrace()
                        Log.e("AdStorage", "parse adHolders from config string error.")
                    }
                    emptyList()
                }
                // The helper gets the chosen holders plus callbacks through which it updates rows
                // in the adapter.
                viewModel.initAdHelper(
                    allAdHolders,
                    object : AdEntityHelper.SdkAdInListRequestListener {
                        // Positions from the helper are shifted by adapter.headerLayoutCount before
                        // notifying the adapter, the same offset passed to every ad load call.
                        override fun notifyItemChange(position: Int) {
                            adapter.notifyItemChanged(position + adapter.headerLayoutCount)
                        }

                        override fun notifyItemRemove(position: Int) {
                            adapter.notifyItemChanged(position + adapter.headerLayoutCount)
                        }
                    })
            }
            else -> logD("before collect state:${state::class.java.simpleName}")
        }

    }.onFailure { logE("Error occured.", force = true, throwable = it) }

    /*********************************** EXTENSION ***************************************************/

    private fun CategoryViewModel.refreshFeeds() = apply {
        // One pull-to-refresh resets both the feed page state and the category entry state of the
        // view model.
        resetState()
        resetEntryState()
    }

    private fun CategoryViewModel.loadMoreFeeds() = apply {
        // Load-more only switches the view model into its loading state; the page observer handles
        // the rest.
        showLoading()
    }


    /*********************************** OTHERS **************************************************/
    private class MainLooperHandler(looper: Looper) : Handler(looper) {
        /**
         * Only delegates to the default Handler; this handler exists to post and remove
         * adLoadRunnable on the main thread.
         */
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
        }
    }

    /**
     * A named TypeToken subclass keeps the list element type available at runtime, so Gson can
     * build WooBlogItemAdHolder elements despite type erasure.
     */
    private class WaterfallAdTypeToken : TypeToken<List<WooBlogItemAdHolder?>?>()
}
