/*
 * Shows one blog in full: a header for the blog, then a two-column waterfall of recommended feed
 * items with ad holders mixed in, all driven by two LiveData streams on BlogViewModel. The
 * blog-state stream builds the header, the menus and the tracking. Its first success starts the
 * recommend fetch. The page-state stream fills the list, drives load-more and stops the refresh
 * spinner. Loading states turn off load-more and scrolling in loadPageWithAds, and stopRefreshing
 * turns them back on, so every load path must end in stopRefreshing. A companion counter of live
 * instances and a shared queue of exposed item ids span all instances, and the last instance
 * destroyed sends the exposure trace and tears down the ad helper.
 */
package com.ralviria.main.view.blogdetail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.collection.ArrayMap
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.MarginLayoutParamsCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import app.adapter.click.ItemClickCallback
import com.belvotro.baggins.exposer.ExposeRecyclerView
import com.belvotro.baggins.helper.AdEntityHelper
import com.belvotro.baggins.helper.AdHolderHelper
import com.belvotro.baggins.helper.CacheTrackerHelper
import com.belvotro.baggins.view.popup.SmallBottomLoading
import com.belvotro.tyrande.DTrace
import com.belvotro.tyrande.DTracker
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ralviria.main.R
import com.ralviria.main.ad.AdPlaceJson
import com.ralviria.main.ad.BrowserCountDownHelper
import com.ralviria.main.ad.holder.WooBlogItemAdHolder
import com.ralviria.main.base.BaseActivity
import com.ralviria.main.base.BaseApplication
import com.ralviria.main.base.BaseFeedListViewModel
import com.ralviria.main.constant.AppScene
import com.ralviria.main.constant.trace.AppTrack
import com.ralviria.main.databinding.LayoutCenterTitleBarWithRecyclerViewBinding
import com.ralviria.main.databinding.ViewFailedBinding
import com.ralviria.main.databinding.ViewHeaderIconWithTitleBinding
import com.ralviria.main.download.BatchDownloadCallback
import com.ralviria.main.download.DownloadViewModel
import com.ralviria.main.download.ToastDownloadDialog
import com.ralviria.main.model.entity.Resource
import com.ralviria.main.model.net.AdInfoModel
import com.ralviria.main.model.net.BlogMediaModel
import com.ralviria.main.model.net.BlogModel
import com.ralviria.main.model.net.FeedModel
import com.ralviria.main.model.net.MarketType
import com.ralviria.main.repo.AdRepository
import com.ralviria.main.repo.PageState
import com.ralviria.main.repo.BlogState
import com.ralviria.main.repo.OceanEngineHelper
import com.ralviria.main.repo.UserRepository
import com.ralviria.main.util.BatchDownloadScene
import com.ralviria.main.util.BlogScene
import com.ralviria.main.util.BlogSourceStack
import com.ralviria.main.util.ExposeTracker
import com.ralviria.main.util.LoginScene
import com.ralviria.main.util.MainBlogSource
import com.ralviria.main.util.PageNeedTrack
import com.ralviria.main.util.PageSceneTracker
import com.ralviria.main.util.ToastUtil
import com.ralviria.main.util.fastLazy
import com.ralviria.main.util.logDebug
import com.ralviria.main.util.logException
import com.ralviria.main.view.ad.PopUpAdView
import com.ralviria.main.view.ad.interstial.DimInterstitialAdDialog
import com.ralviria.main.view.dialog.HintAddAlbumDialog
import com.ralviria.main.view.enlarge.BatchDownloadDialog
import com.ralviria.main.view.enlarge.DownloadSelectorDialog
import com.ralviria.main.view.others.adapter.WaterfallWithHeaderAdapter
import com.ralviria.main.view.others.dialog.UserGuideToCommentDialog
import com.ralviria.main.view.others.itemdecoration.WaterfallWithHeaderItemDecoration
import com.ralviria.main.view.others.layoutmanager.WaterfallFlowLayoutManager
import com.ralviria.main.viewmodel.BlogViewModel
import com.ralviria.main.viewmodel.BlogViewModelFactory
import com.ralviria.winston.EmptyResultException
import com.umeng.analytics.MobclickAgent
import java.util.LinkedList
import java.util.Queue
import org.json.JSONArray
import org.json.JSONObject
import app.ad.holder.AdHolderRegistry

class BlogDetailActivity : BaseActivity() {
    private val binding by fastLazy { LayoutCenterTitleBarWithRecyclerViewBinding.inflate(layoutInflater) }
    /**
     * The waterfall layout manager and its item decoration both take this value, so they must stay
     * equal or item offsets will not match the columns.
     */
    private val spanCount = 2

    /**
     * Assigned only inside the view-model factory lambda below, so it keeps its initial 0 until
     * the view model is first created.
     */
    private var index: Int? = 0
    /**
     * Captured once, when the activity object is built, from the scene that is current at that
     * moment. It is later sent with every tracking event of this screen.
     */
    private var primarySources: String = PageSceneTracker.getCurrentBlogScene()

    /**
     * The lambda runs only when the view model is first created. A missing "id" extra gives -1,
     * which onCreate treats as an invalid blog. If there are no extras at all, a null id is passed
     * instead.
     */
    private val viewModel by viewModels<BlogViewModel> {
        index = intent?.getIntExtra("index", 0)
        BlogViewModelFactory(
            intent?.extras?.getInt("id", -1),
            intent.extras?.getString("trace"),
            primarySources
        )
    }
    private val adapter by lazy { WaterfallWithHeaderAdapter() }

    /**
     * The same id is used to add the collect menu, to select it, and to find its view, so all
     * three uses must share this value.
     */
    private val collectMenuId by lazy { 2131363810 }

    private val downloadMenuId by lazy { 2131363811 }

    /**
     * Kept so that later blog successes update the existing header in place instead of adding a
     * second header row.
     */
    private var blogHeader: BlogHeader? = null

    public override fun getPageName(): String = PageNeedTrack.BLOG_DETAIL.trackName

    private val appScene = AppScene.RecommendWaterfall

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This is the first access to viewModel, so the factory runs here and reads the intent
        // extras.
        val blogId: Int = viewModel.blogId
        // An invalid id ends the activity before any view is set, so none of the observers or
        // listeners below are ever attached.
        if (blogId == -1) {
            ToastUtil.toast(this, IllegalArgumentException("打开详情失败 Blog ID is illegal.").message.toString())
            finish()
            return
        }

        // The content view must be set before the views are set up and the data is observed,
        // because both reach into the binding's recycler view and refresh layout.
        setContentView(binding.root)
        initViews()
        initRecyclerView()
        observeData()

        // A null count means no instance is alive. It restarts at 0 and then counts this instance,
        // so the first instance gives 1 and a second open instance gives 2.
        if (activityCount == null) {
            activityCount = 0
        }
        activityCount = activityCount?.plus(1)
    }

    override fun onUserStateChanged() {
        super.onUserStateChanged()

        // Only VIP2 users lose the ads here. The banner in the header is hidden, every ad the
        // helper holds is dismissed, and the whole list is redrawn so ad cells update.
        if (UserRepository.isVip2()) {
            // The header row is expected as child 0 of the header layout, because showBlogHeader
            // adds it at index 0.
            adapter.headerLayout?.run {
                (this as ViewGroup).getChildAt(0).let { blogHeader ->
                    (blogHeader as? BlogHeader)?.hideBannerAd()
                }
            }

            viewModel.adHelper?.run { dismissAll() }
            adapter.notifyDataSetChanged()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        BrowserCountDownHelper.clearSlideFlags()

        activityCount = activityCount?.minus(1)
        // Only the last live instance gets here. For example, with two stacked detail screens the
        // first destroy leaves 1, and the second destroy reaches 0 and runs this block.
        if (activityCount?.let { it <= 0 } == true) {
            // The exposure trace must run before the counter is nulled, because the counter is
            // passed in and then asserted non-null.
            viewModel.traceExposeBlock(appScene.name, activityCount!!)

            activityCount = null
            // The ad helper is cleared only when no other detail instance remains.
            viewModel.adHelper?.reset()
            viewModel.adHelper = null

            adapter.headerLayout?.run {
                (this as ViewGroup).getChildAt(0).let { blogHeader ->
                    (blogHeader as? BlogHeader)?.hideBannerAd()
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        CacheTrackerHelper.sendEventCommand("RECOMMEND_CARD_EXPOSE", this)
    }

    override fun onResume() {
        super.onResume()
        viewModel.adHelper?.resume()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Pops the scene and source that BlogItemClickListener pushed before opening this detail
        // screen, so each stack returns to the previous screen's value.
        PageSceneTracker.popBlogScene()

        BlogSourceStack.popSource()
    }

    private fun setupWaterfallLayout() {
        val waterfallLayoutManager = WaterfallFlowLayoutManager(spanCount, RecyclerView.VERTICAL)

        val waterfallItemDecoration =
            WaterfallWithHeaderItemDecoration(spanCount).apply {
                setShowHeader(true)
            }

        // Load-more starts by itself near the end of the list, but not while the first page
        // doesn't fill the screen. The listener only calls viewModel.showLoading(), and the list
        // itself is filled by the uiState observer.
        adapter.loadMoreModule.apply {
            isAutoLoadMore = true
            isEnableLoadMoreIfNotFullPage = false
            setOnLoadMoreListener {
                viewModel.showLoading()
            }
        }

        binding.recyclerView.apply {
            layoutManager = waterfallLayoutManager
            adapter = this@BlogDetailActivity.adapter
            addItemDecoration(waterfallItemDecoration)
            // Records the blog id of each exposed item in the shared queue. Indices outside the
            // data are skipped. For example, an exposed range of 3..6 over five items enqueues
            // only the items at 3 and 4. Every item is cast to FeedModel.
            setOnRangeExposedWhenScrollListener { _, exposeRange ->
                val dataList = this@BlogDetailActivity.adapter.data
                for (i in exposeRange.first..exposeRange.last) {
                    if (i in dataList.indices) {
                        exposedItemIds.enqueue((dataList[i] as FeedModel).blogId)
                    }
                }
            }
        }
    }

    private fun observeData() {
        observeBlog()

        observeBlogPage()
    }

    private fun observeBlog() {
        // LoadingState and IdleState start fetchBlog. An ErrorState is rethrown so that the catch
        // block handles every failure the same way. A SuccessState fills the header and the menus.
        viewModel.state.observe(this) { state ->
            try {
                logDebug("BlogDetailActivity -> ${this::class.java.name}")
                when (state) {
                    BlogState.LoadingState, BlogState.IdleState -> {
                        viewModel.fetchBlog()
                        return@observe
                    }
                    is BlogState.ErrorState -> throw state.e
                    is BlogState.SuccessState -> {
                        val blogModel = state.blog

                        // Menus are added on every success, so the download menu depends on the
                        // current blog's video flag.
                        addMenuBars(blogModel.isVideo)

                        showBlogHeader(blogModel)
                        DTracker.track(this, "BLOG_DETAIL_EXPOSE", JSONObject().apply {
                            put("blog_id", viewModel.blogId.toString())
                            put("primary_sources", primarySources)
                            put("label_name", JSONArray(blogModel.tags))
                            put("card_num", blogModel.mediaSize)
                        })

                        // Sets the collect icon's selected state from the model.
                        // BlogCollectBtnClickListener reads this state to choose between
                        // collecting and uncollecting.
                        binding.titleBar.setMenuSelected(collectMenuId, blogModel.isCollected)
                        // Load the recommend feed only once
                        if (adapter.data.isNullOrEmpty().not()) return@observe
                        // The queue's text form is a comma-separated list of recently exposed ids,
                        // for example "12,45,78", and is sent with the recommend request.
                        viewModel.fetchRecommendBlogList(appScene, false, exposedItemIds.toString(), this)
                        return@observe
                    }
                }
            } catch (error: Exception) {
                ToastUtil.toast(this, "获取多图数据失败 ${error.message.orEmpty()}")
                // This flag and pageLoadFailed must both be set before updatePageState shows the
                // full error view.
                blogLoadFailed = true
                // Uses the current page state so that updatePageState can tell from its
                // lastUpdated value whether this was the first page. The value must already be
                // set, or the assertion throws.
                updatePageState(viewModel.uiState.value!!)
                stopRefreshing()
            }
        }
    }


    private fun observeBlogPage() {
        // LoadingState only prepares the ads and shows the spinner. RefreshingState does that and
        // also fetches. IdleState fetches with the true flag. ErrorState is rethrown into the
        // catch block. SuccessState fills the adapter.
        viewModel.uiState.observe(this) { state ->
            try {
                logDebug("BlogDetailActivity -> ${this::class.java.name}")
                when {
                    state == PageState.LoadingState -> loadPageWithAds(state)

                    state == PageState.RefreshingState -> {
                        loadPageWithAds(state)
                        viewModel.fetchRecommendBlogList(appScene, false, exposedItemIds.toString(), this)
                        return@observe
                    }
                    state == PageState.IdleState -> {
                        viewModel.fetchRecommendBlogList(appScene, true, exposedItemIds.toString(), this)
                        return@observe
                    }
                    state is PageState.ErrorState -> throw state.e
                    state is PageState.SuccessState -> {
                        @Suppress("UNCHECKED_CAST")
                        val dataList = (state.blogPage.list as List<FeedModel>?)?.takeIf { it.isNotEmpty() }
                            ?: throw EmptyResultException()

                        // A start of 0 means a fresh first page, which replaces the list. Any
                        // other start appends to the list for load-more.
                        val isFromRefresh = state.blogPage.start == 0L

                        adapter.run {
                            if (isFromRefresh) {
                                this.setList(dataList)
                            } else {
                                this.addData(dataList)
                            }
                            loadMoreModule.apply {
                                // While more pages remain, load-more is re-armed. Otherwise the
                                // end of the list is marked.
                                if (state.blogPage.hasMore) {
                                    loadMoreComplete()
                                } else {
                                    loadMoreEnd(true)
                                }
                            }
                        }

                        stopRefreshing()
                    }
                }

            } catch (error: Exception) {
                ToastUtil.toast(this, "${error.message.orEmpty()}")
                // Marks the page as failed, and the catch then restores the list and load-more
                // through updatePageState and stopRefreshing.
                pageLoadFailed = true
                updatePageState(state)
                stopRefreshing()
            }
        }
    }

    private var blogLoadFailed: Boolean = false
    private var pageLoadFailed: Boolean = false

    /**
     * Wrapped in runCatching, so any failure while setting up the ads is logged and reported
     * instead of crashing the observer. Load-more and scrolling stay off until stopRefreshing
     * runs.
     */
    private fun loadPageWithAds(state: PageState): Result<Unit> = runCatching<Unit> {
        adapter.loadMoreModule.apply {
            isEnableLoadMore = false
            isAutoLoadMore = false
        }

        // Scrolling is locked during a load, so the positions of visible items can't change while
        // ad holders are being rebuilt.
        waterfallLayoutManager?.apply {
            this.setScrollEnabled(false)
        }

        if (state == PageState.RefreshingState || state == PageState.LoadingState) {
            binding.refreshLayout.apply {
                if (!isRefreshing) {
                    isRefreshing = true
                }
            }

            val place = ""
            // The old ad state is reset before a new holder list is given to initAdHelper.
            viewModel.adHelper?.reset()

            val adConst = AdHolderHelper.adConst
            // Ad holders come from the repository first, then from the cached list, then from the config
            val holderList: List<WooBlogItemAdHolder> = if (adConst != null && !adConst.enabled()) {
                emptyList()
            } else {
                val repositoryHolders = mutableListOf<WooBlogItemAdHolder>()
                // Each AdInfoModel with a registered builder becomes a holder. A holder of another
                // type throws at the cast, which ends this block through onFailure before
                // initAdHelper runs.
                if (AdRepository.adInfoMap.containsKey(place)) {
                    val adInfoMap = AdRepository.adInfoMap[place] as ArrayMap<*, *>?
                    adInfoMap?.forEach { (_, value) ->
                        val adInfo = value as AdInfoModel
                        val holder = AdHolderRegistry.instance.findBuilder(adInfo)?.createHolder(adInfo)
                        if (holder != null) {
                            repositoryHolders.add(holder as WooBlogItemAdHolder)
                        }
                    }
                }
                // Each source is used only if the one before it produced no holders. The config
                // list is the last fallback and may itself be empty.
                repositoryHolders.takeIf { it.isNotEmpty() }
                    ?: getAdListByPlaceCache(place).takeIf { it.isNotEmpty() }
                    ?: getAdListFromConfig(place)
            }

            // The listener maps the ad helper's positions to adapter positions.
            viewModel.initAdHelper(holderList, AdListRequestListener())
        } else {
            logDebug("before collect state:${state::class.java.simpleName}")
        }
    }.onFailure { e ->
        this.logException("Error occured.", report = true, error = e)
    }

    private fun updatePageState(state: PageState) {
        // A lastUpdated of 0 marks the first page, so the list is cleared instead of keeping stale
        // items.
        val isFirstPage = state.lastUpdated == 0L

        val adapter = adapter
        if (isFirstPage) adapter.setList(null)

        val currentList = adapter.data
        // The full error view appears only when the list is empty, the blog state is an error, and
        // both the blog load and the page load have failed. In all other cases load-more is put
        // into its failed state.
        if (currentList.isNullOrEmpty() && viewModel.state.value is BlogState.ErrorState && blogLoadFailed && pageLoadFailed) {
            showErrorView()
            return
        }

        adapter.loadMoreModule.loadMoreFail()
    }

    private fun showErrorView() {
        ViewFailedBinding.inflate(layoutInflater, binding.recyclerView, false).apply {
            // The failure layout becomes the adapter's empty view, so it shows only while the
            // adapter has no data.
            adapter.setEmptyView(root)
        }
    }

    private fun showBlogHeader(blogModel: BlogModel) {
        val header = blogHeader
        // Once a header exists, each later success updates it in place and leaves the title row
        // and margins alone.
        if (header != null) {
            header.updateBlog(blogModel)
            return
        }

        val newHeader = BlogHeader(this).apply {
            setData(blogModel)
        }
        // Header index 0 is the blog header, which onUserStateChanged and onDestroy look up as
        // child 0. Index 1 is the title row.
        adapter.addHeaderView(newHeader, 0)
        blogHeader = newHeader

        val titleView = ViewHeaderIconWithTitleBinding.inflate(layoutInflater, binding.recyclerView, false).root
        adapter.addHeaderView(titleView, 1)

        // If the header layout has no margin params, the margins are skipped without an error.
        val params = adapter.headerLayout?.layoutParams as ViewGroup.MarginLayoutParams? ?: return
        // Negative margins cancel the recycler view's start padding so the header spans the full
        // width. For example, a padding of 24 px gives margins of -24 px on both sides.
        val offset = binding.recyclerView.paddingStart.unaryMinus()
        MarginLayoutParamsCompat.setMarginStart(params, offset)
        MarginLayoutParamsCompat.setMarginEnd(params, offset)
    }

    private fun initTitleBar() {
        binding.titleBar.apply {
            setTitle(R.string.blog_detail_title)
            setBackgroundColor(ResourcesCompat.getColor(resources, android.R.color.white, theme))
            setBackButton {
                onBackClick()
            }
        }
    }

    private fun initRefreshLayout() {
        binding.refreshLayout.apply {
            // The spinner starts already showing, because the first load begins as soon as the
            // observers attach.
            isRefreshing = true
            setColorSchemeColors(ResourcesCompat.getColor(resources, R.color.colorAccent, theme))
            setOnRefreshListener {
                onRefreshRequested()
            }
        }
    }

    private fun initViews() {
        initTitleBar()
        setupWaterfallLayout()
        initRefreshLayout()
    }

    private fun initRecyclerView() {
        // The view model calls this listener with each loaded page so that ad holders can be
        // merged into it.
        viewModel.onLoadListener = BaseFeedListViewModelListener()

        binding.recyclerView.run {
            addOnScrollListener(BlogListScrollListener())
            setOnLayoutChangeListener(LayoutChangeListener())
            // The expose block id is the scene name, the same name given to FeedItemTrackListener
            // and ExposeTracker.resetListView.
            setExposeBlockId(appScene.name)
        }
        adapter.run {
            setOnItemClickListener(BlogItemClickListener())
            exposureListener = FeedItemTrackListener(appScene.name)
        }
    }

    /**
     * Reverses loadPageWithAds: it stops the spinner and turns load-more and scrolling back on.
     * Failures are logged and not thrown.
     */
    private fun stopRefreshing(): Result<Unit> = runCatching<Unit> {
        binding.refreshLayout.isRefreshing = false
        adapter.loadMoreModule.apply {
            isEnableLoadMore = true
            isAutoLoadMore = true
        }
        waterfallLayoutManager?.apply {
            this.setScrollEnabled(true)
        }
    }.onFailure { e ->
        this.logException("Error occured.", report = true, error = e)
    }

    private fun addMenuBars(isVideo: Boolean) {
        // The download-all menu appears only for non-video blogs. The collect menu appears for
        // every blog.
        if (!isVideo) {
            binding.titleBar.addMenu(
                menuId = downloadMenuId,
                resId = R.drawable.icon_download
            ) { view ->
                onDownloadAllClick(view)
            }
        }

        binding.titleBar.addMenu(
            menuId = collectMenuId,
            resId = R.drawable.unselected_blog_collect,
            onClick = BlogCollectBtnClickListener(),
        )
    }

    private fun showDownloadSelector(dataList: List<BlogMediaModel>, blogModel: BlogModel) {
        // The selected media are turned into Resources and saved in one batch. Progress is shown
        // through batchDownloadListener.
        DownloadSelectorDialog.show(supportFragmentManager, dataList, blogModel.id) { medias ->
            val resources = medias.map {
                DownloadViewModel.createResource(it)
            }
            viewModel.startSavingBatchMediums(
                this@BlogDetailActivity,
                resources,
                batchDownloadListener
            )
        }
    }

    private fun onDownloadAllClick(view: View) {
        // Does nothing until the blog has loaded successfully.
        val blogState = viewModel.state.value as? BlogState.SuccessState
            ?: return

        // The scene must be set first, because the tracking event below and the DOWNLOAD_ALL event
        // read it back as download_place.
        PageSceneTracker.setBatchDownloadScene(BatchDownloadScene.BLOG_DETAIL)
        val blogModel = blogState.blog
        DTracker.track(this@BlogDetailActivity, "DOWNLOAD_ALL_CLICK", JSONObject().apply {
            put("blog_id", viewModel.blogId.toString())
            put("primary_sources", primarySources)
            put("main_source", BlogSourceStack.currentSource())
            put("label_name", JSONArray(blogModel.tags))
            put("download_place", PageSceneTracker.getBatchDownloadScene())
        })

        // A blog with no media, or a null media list, opens no dialog.
        blogModel.media
            ?.takeIf { it.isNotEmpty() }
            ?.let { dataList ->

                BatchDownloadDialog.show(supportFragmentManager, dataList, blogModel.id) {
                    // The batch dialog's callback opens the selector with the same media list, so
                    // the user can pick a subset.
                    showDownloadSelector(dataList, blogModel)
                }
            }

    }

    private fun onBackClick() {
        finish()
    }

    private fun onRefreshRequested() {
        // Calls both resetState and resetState2. Any reload follows from the states that the
        // observers then receive.
        viewModel.resetState()
        viewModel.resetState2()
    }

    /**
     * One dialog instance is shared by every callback of ToastDownloadListener.
     */
    private val toastDownloadDialog by lazy { ToastDownloadDialog() }

    private val batchDownloadListener by lazy {
        ToastDownloadListener(
            this,
            resources.getString(R.string.batch_download_saving),
            resources.getString(R.string.batch_download_save_success),
            resources.getString(R.string.batch_download_save_fail)
        )
    }

    /**
     * Returns null if the recycler view has no layout manager or has a different one. Callers use
     * safe calls, so scroll locking then simply does nothing.
     */
    private val waterfallLayoutManager: WaterfallFlowLayoutManager?
        get() = binding.recyclerView.layoutManager as? WaterfallFlowLayoutManager

    /**
     * canSave shows the shared dialog with the start text. startBatch switches it to the success
     * text, and onError switches it to the error text. Both then close it 1500 ms later on the
     * main thread, with state loss allowed in case the activity has already saved its state.
     */
    inner class ToastDownloadListener(
        private val activity: BlogDetailActivity,
        private val start: String,
        private val success: String,
        private val error: String
    ) : BatchDownloadCallback {
        override fun onStart() = toastDownloadDialog.makeVisible()
        override fun canSave(): Boolean {
            return ToastDownloadDialog.tryShow(
                activity,
                "BlogDetailActivity",
                toastDownloadDialog,
                SmallBottomLoading.getToastWidth(start),
                start,
                false
            )
        }

        override fun startBatch(resources: List<Resource>, resourceSource: BaseActivity) {
            toastDownloadDialog.run {
                showFinishContent(success, true)
                Handler(Looper.getMainLooper()).postDelayed({
                    dismissAllowingStateLoss()
                }, 1500)
            }

            // The comment guide is shown once the batch starts.
            UserGuideToCommentDialog.showUserGuideDialog(resourceSource)

            (activity.viewModel.state.value as? BlogState.SuccessState)?.blog?.let { blogModel ->
                DTracker.track(BaseApplication.context, "DOWNLOAD_ALL", JSONObject().apply {
                    put("download_num", resources.size)
                    put("blog_id", activity.viewModel.blogId.toString())
                    put("primary_sources", activity.primarySources)
                    put("main_source", BlogSourceStack.currentSource())
                    put("label_name", JSONArray(blogModel.tags))
                    put("download_place", PageSceneTracker.getBatchDownloadScene())
                })
            }
        }

        override fun onError(e: Throwable, resource: Resource) {
            toastDownloadDialog.run {
                showFinishContent(error, true)
                Handler(Looper.getMainLooper()).postDelayed({
                    dismissAllowingStateLoss()
                }, 1500)
            }
        }

        override fun onFinish() = Unit
    }

    inner class BlogItemClickListener : OnItemClickListener {
        override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            // The click position is an index into the adapter's data and is assumed to hold a
            // FeedModel.
            val itemModel = this@BlogDetailActivity.adapter.getItem(position) as FeedModel

            val blogId = viewModel.blogId

            DTracker.track(this@BlogDetailActivity, "RECOMMEND_CARD_CLICK", JSONObject().apply {
                this.put("", blogId)
                this.put("card_position", position)
                this.put(
                    "card_list", JSONArray().put(
                        JSONObject().apply {
                            this.put("blog_id", itemModel.blogId.toString())
                            this.put(
                                "type",
                                if (itemModel.mediaType == 2) "video" else "blog"
                            )
                            this.put("size_w", itemModel.cover?.width)
                            this.put("size_h", itemModel.cover?.height)
                            this.put("trace_id", itemModel.traceId)
                            this.put("trace_info", itemModel.traceInfo)
                        }
                    )
                )
            })

            MobclickAgent.onEvent(this@BlogDetailActivity, AppTrack.BlogEnterRecommend.eventName)

            viewModel.traceListItemClick(
                this@BlogDetailActivity,
                itemModel,
                "BLOG_RECOMMEND",
                blogId.toString()
            )

            // These pushes are matched by the pops in onBackPressed of the detail screen that
            // opens next.
            PageSceneTracker.pushBlogScene(BlogScene.RECOMMEND.sceneName)
            BlogSourceStack.pushSource(MainBlogSource.Recommend)

            viewModel.openFeedItem(this@BlogDetailActivity, itemModel, position)
        }
    }

    inner class LayoutChangeListener : ExposeRecyclerView.OnLayoutChangeListener {
        override fun onLayoutChange(
            scrollY: Boolean,
            oldLeft: Int,
            oldTop: Int,
            oldRight: Int,
            oldBottom: Int
        ) {
            // Nothing happens if the recycler view has no layout manager yet.
            val layoutManager: RecyclerView.LayoutManager = binding.recyclerView.layoutManager ?: return
            viewModel.adHelper?.run {
                // Until the ad helper has made its first load, each layout pass asks it to load
                // ads for the visible range. The header count is passed so the helper can tell
                // header rows from data rows.
                if (!hasFirstLoad()) {
                    val firstVisibleItemPosition: Int =
                        ExposeRecyclerView.getFirstVisibleItemPosition(layoutManager)
                    val lastVisibleItemPosition: Int =
                        ExposeRecyclerView.getLastVisibleItemPosition(layoutManager)
                    loadSdkAdsInListNoScroll(
                        this@BlogDetailActivity,
                        adapter.headerLayoutCount,
                        "",
                        firstVisibleItemPosition,
                        lastVisibleItemPosition
                    )
                }
            }
        }
    }

    inner class BlogListScrollListener : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)

            viewModel.adHelper?.run {
                // Only vertical movement triggers ad loading. The scroll delta and the visible
                // range go to the helper, and any exception it throws is swallowed so scrolling
                // continues.
                if (dy != 0) {
                    try {
                        val layoutManager = binding.recyclerView.layoutManager ?: return
                        val firstVisibleItemPosition =
                            ExposeRecyclerView.getFirstVisibleItemPosition(layoutManager)
                        val lastVisibleItemPosition =
                            ExposeRecyclerView.getLastVisibleItemPosition(layoutManager)
                        loadSdkAdsInListWithScroll(
                            this@BlogDetailActivity,
                            adapter.headerLayoutCount,
                            "",
                            dy, firstVisibleItemPosition, lastVisibleItemPosition
                        )
                    } catch (ignore: Exception) {

                    }
                }
            }
        }
    }

    inner class FeedItemTrackListener(private val name: String) : ItemClickCallback<FeedModel> {
        override fun onItemClick(itemData: FeedModel, view: View, position: Int) {
            // Reports the exposure of a feed card under this scene name, together with the id of
            // the blog being viewed.
            ExposeTracker.exposeFeedCardWithContent(name, itemData, view, position, viewModel.blogId.toString())
        }
    }

    inner class AdListRequestListener : AdEntityHelper.SdkAdInListRequestListener {
        override fun notifyItemChange(position: Int) {
            // Helper positions count from the first data item, so the header rows are added. For
            // example, position 3 with two headers becomes adapter position 5.
            adapter.notifyItemChanged(position + adapter.headerLayoutCount)
        }

        override fun notifyItemRemove(position: Int) {
            adapter.notifyItemChanged(position + adapter.headerLayoutCount)
        }
    }

    inner class BaseFeedListViewModelListener : BaseFeedListViewModel.OnLoadListener {
        override fun onLoaded(data: List<Any?>, isLoadMore: Boolean) {
            @Suppress("UNCHECKED_CAST")
            val newDataList = data as MutableList<Any?>
            // A fresh page resets the exposure tracking for this scene. Load-more keeps the
            // exposures already recorded.
            if (!isLoadMore) {
                ExposeTracker.resetListView(appScene.name)
            }
            viewModel.adHelper?.run {
                val size = newDataList.size
                var posStart = 0
                // For load-more, ad positions start after the items already in the adapter. For
                // example, 20 existing items and 10 new ones give filterAdHolders(20, 40).
                if (isLoadMore) {
                    posStart = adapter.data.size
                }
                val include = filterAdHolders(posStart, size * 2 + posStart)
                AdHolderHelper.mergeAdHoldersIntoPartData(
                    newDataList,
                    include,
                    posStart
                ).toMutableList()
            }
        }
    }

    inner class BlogCollectBtnClickListener : View.OnClickListener {
        override fun onClick(view: View?) {
            view ?: return

            val collectButton = binding.titleBar.findMenuView(collectMenuId)
            // The button stays disabled until one of the callbacks below runs, so repeated taps
            // can't send overlapping requests.
            collectButton?.isClickable = false
            logDebug("click collect menu icon! collect menu is clickable: ${collectButton?.isClickable}")

            val blogId = viewModel.blogId
            PageSceneTracker.setLoginScene(LoginScene.BlogCollection)

            DTrace.event(this@BlogDetailActivity, "BLOG", "COLLECT", "START", blogId, true)
            // The selected state, first set from isCollected, decides whether this tap uncollects
            // or collects. Only the success callbacks change it.
            if (view.isSelected) {
                viewModel.onUndoingCollectingBlog(
                    this@BlogDetailActivity,
                    blogId,
                    {
                        view.isSelected = false
                        ToastUtil.toast(this@BlogDetailActivity, "取消收藏成功")
                        collectButton?.isClickable = true
                    },
                    {
                        ToastUtil.toast(this@BlogDetailActivity, "${it.message}")
                        collectButton?.isClickable = true
                    }
                )
            } else {
                viewModel.collectBlog(this@BlogDetailActivity, blogId, {
                    view.isSelected = true
                    collectButton?.isClickable = true
                    // A successful collect also starts a marketing event, loads an interstitial
                    // ad, and shows the comment guide and the album hint.
                    OceanEngineHelper.activeThenStartEvent(this@BlogDetailActivity, MarketType.Collect, lifecycleScope)
                    DimInterstitialAdDialog.loadAds(this@BlogDetailActivity, "", PopUpAdView(this@BlogDetailActivity))
                    UserGuideToCommentDialog.showUserGuideDialog(this@BlogDetailActivity)
                    HintAddAlbumDialog.show(this@BlogDetailActivity)

                    logDebug("collect success! menu view clickable:${collectButton?.isClickable}")
                }, {
                    collectButton?.isClickable = true
                    logDebug("collect failed! menu view clickable:${collectButton?.isClickable}")
                })
            }

        }
    }

    /**
     * Holds up to capacity ids with no duplicates, dropping the oldest id first. For example, with
     * capacity 3, adding 4 to [1,2,3] gives [2,3,4], and adding 3 again leaves it unchanged.
     */
    class ExposedIdQueue(private val capacity: Int) {
        private val ids: Queue<Int> = LinkedList()

        fun dequeue(): Int? {
            return if (!ids.isEmpty()) {
                ids.remove()
            } else null
        }

        fun enqueue(id: Int) {
            // Duplicates are rejected before eviction, so a repeated id neither evicts anything
            // nor moves to the back of the queue.
            if (id in ids) return

            if (ids.size >= capacity) {
                dequeue()
            }
            ids.add(id)
        }

        /**
         * Joins the ids in queue order with commas and no trailing comma, and gives an empty
         * string for an empty queue.
         */
        override fun toString(): String {
            if (ids.isEmpty()) return ""
            val builder = StringBuilder()
            var idx = 0
            for (id in ids) {
                builder.append(id)
                if (idx < ids.size - 1) builder.append(',')
                idx++
            }
            return builder.toString()
        }
    }

    companion object {
        /**
         * Shared by all instances and counts the live ones. Null means none are alive.
         */
        private var activityCount: Int? = null

        /**
         * Shared by all detail screens, so recommend requests from any of them include items
         * exposed on the others. At most 48 ids are kept.
         */
        val exposedItemIds: ExposedIdQueue by lazy { ExposedIdQueue(48) }

        fun start(context: Context, bundle: Bundle) {
            // The given bundle is passed on as intent extras. It must contain an "id" extra, or
            // onCreate finishes at once.
            val intent = Intent(context, BlogDetailActivity::class.java).putExtras(bundle)
            context.startActivity(intent)
        }
    }

    /**
     * Reads a JSON list of holders from the ad cache preferences and keeps only the entries with a
     * non-blank adPlace. A missing string or any parse failure gives an empty list.
     */
    private fun getAdListByPlaceCache(place: String): List<WooBlogItemAdHolder> {
        val context = BaseApplication.context
        // The cache time is read but not checked here
        context.getSharedPreferences("ad_cache", Context.MODE_PRIVATE)
            .getLong("ad_list_cache_" + place + "_cache_time", 0L)
        val cacheListStr = context.getSharedPreferences("ad_cache", Context.MODE_PRIVATE)
            .getString("ad_list_cache_$place", null)
            ?: return emptyList()
        return try {
            val type = object : TypeToken<List<WooBlogItemAdHolder>>() {}.type
            val cacheList: List<WooBlogItemAdHolder> = Gson().fromJson(cacheListStr, type)
            val holders = mutableListOf<WooBlogItemAdHolder>()
            for (holder in cacheList) {
                if (!holder.adPlace.isNullOrBlank()) {
                    holders.add(holder)
                }
            }
            holders
        } catch (e: Throwable) {
            e.printStackTrace()
            Log.e("AdStorage", "generate json string error.")
            emptyList()
        }
    }

    /**
     * Parses the configured JSON into AdInfoModels and turns each one into a holder through the
     * registry. Entries with no builder, or whose holder is not a WooBlogItemAdHolder, are
     * skipped. Null JSON or a parse failure gives an empty list.
     */
    private fun getAdListFromConfig(place: String): List<WooBlogItemAdHolder> {
        try {
            val listJson = AdPlaceJson.getAdListJson(place)
            if (listJson != null) {
                val type = object : TypeToken<List<AdInfoModel>>() {}.type
                val adInfoList: List<AdInfoModel>? = Gson().fromJson(listJson, type)
                val holders = mutableListOf<WooBlogItemAdHolder>()
                adInfoList?.forEach { adInfoModel ->
                    val builder = AdHolderRegistry.instance.findBuilder(adInfoModel)
                    if (builder != null) {
                        val holder = builder.createHolder(adInfoModel) as? WooBlogItemAdHolder
                        if (holder != null) {
                            holders.add(holder)
                        }
                    }
                }
                return holders
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            Log.e("AdStorage", "parse adHolders from config string error.")
        }
        return emptyList()
    }
}
