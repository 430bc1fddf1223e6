/*
 * Runs the home tab: a two-column waterfall feed with stacked header views, pull-to-refresh,
 * paging, SDK ads for place "ap_001", a recommended-interest header and an optional update dialog.
 * onViewCreated wires the list, refresh, listeners and observers in that order. The uiState
 * LiveData of HomeViewModel then drives loading: Loading and Refreshing reset the ad helper and
 * fetch the first page, Idle fetches the next page, Success replaces or appends the data, and
 * errors fall into one catch that shows a failed view or a load-more failure. Each loaded page
 * goes through mergeAdsIntoPage before display, while scroll and layout listeners ask the ad
 * helper to load ads for the visible range. Both view models are activity-scoped, so their state
 * is shared beyond this fragment.
 */
package com.ralviria.main.view.home

import android.content.Context
import android.net.NetworkInfo
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.view.MarginLayoutParamsCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.belvotro.baggins.exposer.ExposeRecyclerView
import com.belvotro.baggins.helper.AdEntityHelper
import com.belvotro.baggins.helper.AdHolderHelper
import com.belvotro.baggins.helper.CacheTrackerHelper
import com.belvotro.tyrande.DTracker
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ralviria.main.R
import com.ralviria.main.ad.AdHolderConfig
import com.ralviria.main.ad.holder.WooBlogItemAdHolder
import com.ralviria.main.base.BaseApplication
import com.ralviria.main.base.BaseFragment
import com.ralviria.main.constant.AppScene
import com.ralviria.main.constant.Directory
import com.ralviria.main.databinding.FragmentHomeBinding
import com.ralviria.main.databinding.ViewFailedBinding
import com.ralviria.main.databinding.ViewHeaderIconWithTitleBinding
import com.ralviria.main.model.net.AdInfoModel
import com.ralviria.main.model.net.FeedModel
import com.ralviria.main.model.net.ForceUpdateModel
import com.ralviria.main.model.net.SpecializationTotalModel
import com.ralviria.main.receiver.ApiSettingsReceiver
import com.ralviria.main.repo.AdRepository
import com.ralviria.main.repo.AppConfigRepo
import com.ralviria.main.repo.PageState
import com.ralviria.main.repo.SpecializationState
import com.ralviria.main.repo.UserRepository
import com.ralviria.main.util.ApkInstallUtils
import com.ralviria.main.util.BlogScene
import com.ralviria.main.util.BlogSourceStack
import com.ralviria.main.util.DeepLinkUtils
import com.ralviria.main.util.ExposeTracker
import com.ralviria.main.util.LocalUtils
import com.ralviria.main.util.MainBlogSource
import com.ralviria.main.util.PageScene
import com.ralviria.main.util.PageSceneTracker
import com.ralviria.main.util.dpToPxInt
import com.ralviria.main.util.getColorCompat
import com.ralviria.main.util.hide
import com.ralviria.main.util.logDebug
import com.ralviria.main.util.logError
import com.ralviria.main.util.toast
import com.ralviria.main.util.unsafeLazy
import app.adapter.click.ItemClickCallback
import com.ralviria.main.view.others.adapter.WaterfallWithHeaderAdapter
import com.ralviria.main.view.others.dialog.UpdateDialog
import com.ralviria.main.view.others.itemdecoration.WaterfallWithHeaderItemDecoration
import com.ralviria.main.view.others.layoutmanager.WaterfallFlowLayoutManager
import com.ralviria.main.viewmodel.home.BaseHomeViewModel
import com.ralviria.main.viewmodel.home.HomeViewModel
import com.ralviria.winston.FileDownloader2
import com.ralviria.winston.EmptyResultException
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject
import app.ad.holder.AdHolderRegistry
import com.permissionx.guolindev.PermissionX
import com.ralviria.main.base.BaseActivity
import com.ralviria.main.base.BaseFeedListViewModel
import java.io.File

class HomeFragment : BaseFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView; every use goes through a safe call, so
     * callbacks arriving after the view is gone do nothing.
     */
    private var binding: FragmentHomeBinding? = null

    /**
     * Set up in the constructor with the fragment's lifecycle, not the view's, so the callback can
     * fire while no view exists; loadSearchHints then does nothing because binding is null.
     */
    init {
        ApiSettingsReceiver(lifecycle) {
            loadSearchHints()
        }
    }

    /**
     * Tab double-click events, badge states and title-bar colour events pass through
     * baseViewModel; homeViewModel owns the feed state, the specialization state and the ad
     * helper.
     */
    private val baseViewModel: BaseHomeViewModel by activityViewModels()
    private val homeViewModel: HomeViewModel by activityViewModels()

    /**
     * Each header view is created once and kept; a non-null field means the view is already in the
     * adapter. The adapter slots used are 0 for the home header, 1 for specialization and 2 for
     * the title.
     */
    private var specializationHeader: SpecializationHeader? = null
    private var homeHeader: HomeHeader? = null
    private var titleView: TextView? = null

    /**
     * Taken from the first item of the latest successful page and handed to the next-page fetch in
     * the IdleState branch of observeBlogPage.
     */
    private var pageNs: String? = null

    /**
     * The adapter and decoration are held by the fragment, not the view, so they survive view
     * recreation together with the header fields above.
     */
    private val mAdapter: WaterfallWithHeaderAdapter by unsafeLazy { WaterfallWithHeaderAdapter() }

    /**
     * The 2 matches the span count given to WaterfallFlowLayoutManager in initList. Header spacing
     * starts on, is switched off by showFailedView and is switched on again when a first page
     * succeeds.
     */
    private val mDecoration: WaterfallWithHeaderItemDecoration by unsafeLazy {
        WaterfallWithHeaderItemDecoration(2).apply {
            setShowHeader(true)
        }
    }

    /**
     * Guarded by homeHeader, so repeated first-page successes do not add it twice; the header
     * category is read once at creation, and later settings changes do not reach an existing
     * header.
     */
    private fun addHomeHeader() {
        if (homeHeader != null) return

        val headerCategory = AppConfigRepo.apiSettingsModel.homeHeaderCategory
        homeHeader = HomeHeader(safeContext).also { header ->
            header.setData(headerCategory)
            mAdapter.addHeaderView(header, 0)
        }
    }

    /**
     * Guarded the same way as addHomeHeader. It is inflated against the recycler view without
     * attaching, so the root gets layout params from that parent.
     */
    private fun addTitleHeader() {
        if (titleView != null) return

        titleView = ViewHeaderIconWithTitleBinding.inflate(
            layoutInflater,
            binding?.recyclerView,
            false
        ).root.apply {
            // The icon goes in the start slot, so it follows the layout direction.
            setCompoundDrawablesRelativeWithIntrinsicBounds(
                ContextCompat.getDrawable(context, R.drawable.ic_home_emphasis),
                null,
                null,
                null
            )
            compoundDrawablePadding = 4.dpToPxInt()
            setText(R.string.activity_title_em)
            mAdapter.addHeaderView(this, 2)
        }
    }

    /**
     * 设置当前推荐兴趣词
     */
    private fun updateSpecialization(
        model: SpecializationTotalModel,
        show: Boolean
    ) {
        // Hiding leaves the header in the adapter and skips the exposure tracking below.
        if (!show) { // 不显示
            specializationHeader?.hide()
            return
        }
        // 兴趣词埋点
        model.items?.forEachIndexed { index, item ->
            DTracker.track(
                safeContext, "AD_STRATEGY_EXPOSE", JSONObject().apply {
                    // The target type and id come from the item's deep link; for type "other" the
                    // raw target string, or empty, is reported as the id instead.
                    val type = DeepLinkUtils.getPageType(item.target)
                    var id = DeepLinkUtils.getDetailId(item.target)
                    if (type == "other") {
                        id = item.target ?: ""
                    }
                    put("card_position", index)
                    put("target_type_name", type)
                    put("target_type_id", id)
                    put("strategy_id", model.id.toString())
                    put("label_id", item.id.toString())
                    put("configure_position", "main")
                    put("if_first", AppConfigRepo.isFirstTimeExposeRecommendation)
                }
            )
            // The flag is cleared inside the loop, so only the first item tracked while it is
            // still set reports true. For example, three items shown the first time report true,
            // false, false.
            AppConfigRepo.isFirstTimeExposeRecommendation = false
        }

        // The first show creates the header at slot 1 with setData; later shows rebind the same
        // view with bindItems.
        if (specializationHeader == null) {
            specializationHeader = SpecializationHeader(safeContext).also { header ->
                header.setData(model)
                mAdapter.addHeaderView(header, 1)
            }
        } else {
            specializationHeader?.bindItems(model)
        }
    }

    /**
     * Reverses the lock set by loadAdsForState: it stops the spinner and re-enables load-more and
     * scrolling. Failures are logged and reported instead of escaping into the observer.
     */
    private fun finishRefresh() = runCatching {
        binding?.refreshLayout?.isRefreshing = false
        mAdapter.loadMoreModule.apply {
            isEnableLoadMore = true
            isAutoLoadMore = true
        }
        getLayoutManagerOrNull()?.setScrollEnabled(true)
    }.onFailure { e ->
        logError("Error occured.", report = true, throwable = e)
    }

    /**
     * Locks the list while a first page loads: load-more and scrolling stay off until
     * finishRefresh runs after success or error.
     */
    private fun loadAdsForState(state: PageState) = runCatching {
        mAdapter.clickListener = View.OnClickListener(::onTitleTextClick)

        mAdapter.loadMoreModule.apply {
            isEnableLoadMore = false
            isAutoLoadMore = false
        }
        getLayoutManagerOrNull()?.setScrollEnabled(false)

        if (state != PageState.RefreshingState
            && state != PageState.LoadingState
        ) {
            logDebug("before collect state:${state.javaClass.simpleName}")
            return@runCatching
        }

        showRefreshing()
        // The old helper is reset before a new one is built from the current "ap_001" holders. The
        // listener turns helper indices into adapter positions by adding headerLayoutCount, so
        // helper index 4 becomes position 5 when the header layout is present.
        homeViewModel.adHelper?.reset()
        homeViewModel.initAdHelper(getWooBlogItemAdHolders(), object : AdEntityHelper.SdkAdInListRequestListener {
            override fun notifyItemChange(index: Int) {
                mAdapter.notifyItemChanged(index + mAdapter.headerLayoutCount)
            }

            override fun notifyItemRemove(index: Int) {
                mAdapter.notifyItemChanged(index + mAdapter.headerLayoutCount)
            }
        })
    }.onFailure { e ->
        logError("Error occured.", report = true, throwable = e)
    }

    /**
     * 广告位 ap_001 的广告：先取广告仓库，再取本地缓存，最后取配置
     */
    private fun getWooBlogItemAdHolders(): List<WooBlogItemAdHolder> {
        // Only an explicit disabled result returns early; a null adConst does not compare equal to
        // false and continues.
        if (AdHolderHelper.adConst?.enabled() == false) return emptyList()

        val wooBlogItemHolderList = mutableListOf<WooBlogItemAdHolder>()
        // Holders come from the ad repository first. Entries with no builder or no holder are
        // skipped, and each holder is cast directly, whereas the config branch below keeps only
        // holders that are WooBlogItemAdHolder.
        if (AdRepository.adInfoMap.containsKey("ap_001")) {
            AdRepository.adInfoMap["ap_001"]?.forEach {
                val adModel = it.value as AdInfoModel
                AdHolderRegistry.instance.findBuilder(adModel)?.createHolder(adModel)?.let { holder ->
                    wooBlogItemHolderList.add(holder as WooBlogItemAdHolder)
                }
            }
        }
        // The repository wins only if it produced at least one holder; otherwise the local cache
        // and then the config string are tried.
        if (wooBlogItemHolderList.isNotEmpty()) return wooBlogItemHolderList

        val cachedHolders = readCachedAdHolders()
        if (cachedHolders.isNotEmpty()) return cachedHolders

        // The return inside this inline lambda leaves the whole function. A null config string or
        // a parse failure falls through to the empty list, while a parsed but empty list returns
        // empty too.
        runCatching {
            val configString = AdHolderConfig.getAdModelListString("ap_001")
            if (configString != null) {
                val adModels: List<AdInfoModel>? = Gson().fromJson<List<AdInfoModel>>(
                    configString,
                    object : TypeToken<List<AdInfoModel>>() {}.type
                )
                val configHolders = mutableListOf<WooBlogItemAdHolder>()
                adModels?.forEach { adModel ->
                    AdHolderRegistry.instance.findBuilder(adModel)?.createHolder(adModel)?.let { holder ->
                        if (holder is WooBlogItemAdHolder) {
                            configHolders.add(holder)
                        }
                    }
                }
                return configHolders
            }
        }.onFailure { e ->
            e.printStackTrace()
            Log.e("AdStorage", "parse adHolders from config string error.")
        }
        return emptyList()
    }

    /**
     * Reads the JSON list stored under "ad_list_cache_ap_001" in the "ad_cache" preferences. A
     * missing key or a parse failure yields an empty list, and holders whose adPlace is null or
     * blank are dropped.
     */
    private fun readCachedAdHolders(): List<WooBlogItemAdHolder> {
        val context = BaseApplication.getContext()
        context.getSharedPreferences("ad_cache", Context.MODE_PRIVATE)
            .getLong("ad_list_cache_ap_001_cache_time", 0L)
        val cacheString = context.getSharedPreferences("ad_cache", Context.MODE_PRIVATE)
            .getString("ad_list_cache_ap_001", null) ?: return emptyList()

        return runCatching {
            Gson().fromJson<List<WooBlogItemAdHolder>>(
                cacheString,
                object : TypeToken<List<WooBlogItemAdHolder>>() {}.type
            ).filter { !it.adPlace.isNullOrBlank() }
        }.getOrElse { e ->
            e.printStackTrace()
            Log.e("AdStorage", "generate json string error.")
            emptyList()
        }
    }

    private fun collectUiAction() {
        // Collection runs in the view lifecycle scope, so it is cancelled when the view is
        // destroyed; only a double-click on tab index 0 scrolls this list.
        viewLifecycleOwner.lifecycleScope.launch {
            baseViewModel.uiAction.collect { action ->
                when (action) {
                    is BaseHomeViewModel.TabDoubleClickEvent -> {
                        if (action.index != 0) return@collect
                        scrollToTop()
                    }
                    else -> {}
                }
            }
        }
    }

    /**
     * 开始下载包
     *
     * @param link 下载地址
     */
    private fun startUpdateDownload(link: String) {
        // The same builder and notification id 10001 go to the downloader; onCompleted cancels
        // that id before launching the installer.
        val notificationBuilder = NotificationCompat.Builder(safeContext, "apk_download")
            .setSmallIcon(com.ralviria.main.R.mipmap.ic_launcher)
            .setContentText("正在下载最新版本安装包……")
            .setContentTitle(safeContext.getString(com.ralviria.main.R.string.app_name))
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
        val notificationManagerCompat = NotificationManagerCompat.from(safeContext)

        // When the default directory has no file, nothing is downloaded and no message is shown.
        Directory.DEFAULT.file?.let { directory ->
            FileDownloader2.Builder()
                .setBuilder(notificationBuilder)
                .setManager(notificationManagerCompat)
                .setNotificationId(10001)
                .setCompleteText("更新包下载成功")
                .setContentText("更新包下载失败")
                .setUrl(link)
                .setDirectory(directory)
                .setListener(object : FileDownloader2.DownloadListener2() {
                    // Each callback posts through the activity; if the fragment is detached,
                    // activity is null and the toast or install step is skipped.
                    override fun onStart() {
                        activity?.runOnUiThread {
                            safeContext.toast("开始下载")
                        }
                    }

                    override fun onCancelled(throwable: Throwable) {
                        activity?.runOnUiThread {
                            safeContext.toast("下载失败！${throwable.message}")
                        }
                    }

                    // The downloaded file is turned into a URI by ApkInstallUtils and handed to
                    // the system installer.
                    override fun onCompleted(file: File) {
                        activity?.runOnUiThread {
                            notificationManagerCompat.cancel(10001)
                            LocalUtils.Apk.launchInstaller(safeContext, ApkInstallUtils.getFileUri(file))
                        }
                    }

                    override fun onError(throwable: Throwable) {
                        activity?.runOnUiThread {
                            safeContext.toast("下载失败！${throwable.message}")
                        }
                    }
                })
                .build2()
                .download(
                    mapOf(
                        "Referer" to BaseApplication.getReferer()
                    )
                )
        }
    }

    /**
     * The safe cast gives null when there is no view or the manager is of another type; callers
     * treat null as a no-op.
     */
    private fun getLayoutManagerOrNull(): WaterfallFlowLayoutManager? {
        return binding?.recyclerView?.layoutManager as? WaterfallFlowLayoutManager
    }

    private fun initList() {
        // The two columns match the decoration's column count.
        val waterfallFlowLayoutManager = WaterfallFlowLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)

        binding?.recyclerView?.apply {
            layoutManager = waterfallFlowLayoutManager
            adapter = mAdapter
            addItemDecoration(mDecoration)

            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // True while the scroll offset is within the header layout height. With a 600
                    // px header, an offset of 400 gives true and 800 gives false.
                    val scrollView = computeVerticalScrollOffset() <= (mAdapter.headerLayout?.height ?: 0)
                    // An event is sent only when the value differs from the one stored in
                    // badgeStates[0], and the new value is then stored.
                    if (scrollView == baseViewModel.badgeStates.getOrNull(0)) return
                    baseViewModel.handleEvent(
                        if (scrollView) BaseHomeViewModel.ShowLoadingEvent else BaseHomeViewModel.HideLoadingEvent
                    )
                    baseViewModel.badgeStates[0] = scrollView
                }
            })
        }

        // Reaching the end calls onRefreshRequested; the next-page fetch itself happens in the
        // IdleState branch of observeBlogPage. Load-more stays off when the first page does not
        // fill the screen.
        mAdapter.loadMoreModule.apply {
            setOnLoadMoreListener(::onRefreshRequested)
            isAutoLoadMore = true
            isEnableLoadMoreIfNotFullPage = false
        }
    }

    /**
     * All three observers are bound to viewLifecycleOwner, so they are attached again each time
     * the view is created.
     */
    private fun initObservers() {
        observeBlogPage()
        observeSpecializationState()
        collectUiAction()
    }

    /**
     * A pull gesture goes through refreshData, the same path used when the network comes back.
     */
    private fun initSwipeRefresh() {
        binding?.refreshLayout?.apply {
            setColorSchemeColors(
                safeContext.getColorCompat(R.color.color_pgc_primary)
            )
            setOnRefreshListener {
                refreshData()
            }
        }
    }

    /**
     * An empty hint list leaves the title bar unchanged instead of clearing it.
     */
    private fun loadSearchHints() {
        val keywords = AppConfigRepo.apiSettingsModel.socialSearchHint
        if (keywords.isEmpty()) return

        binding?.titleBar?.setKeywords(keywords)
    }

    private fun bindListeners() {
        // 回填广告数据
        homeViewModel.onLoadListener = object : BaseFeedListViewModel.OnLoadListener {
            // Set on the activity-scoped view model and replaced on each view creation; every
            // loaded page passes through mergeAdsIntoPage.
            override fun onLoaded(data: List<Any?>, isLoadMore: Boolean) = mergeAdsIntoPage(data, isLoadMore)
        }

        binding?.recyclerView?.apply {
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // Pure horizontal or zero moves (dy == 0) skip ad loading. The visible range
                    // is passed with headerLayoutCount so the helper can map adapter positions,
                    // and any exception is swallowed so scrolling is unaffected.
                    homeViewModel.adHelper?.also { adHelper ->
                        if (dy == 0) return@also
                        try {
                            this@HomeFragment.binding?.recyclerView?.layoutManager?.also { layoutManager ->
                                ExposeRecyclerView.getFirstVisibleItemPosition(layoutManager).also { first ->
                                    ExposeRecyclerView.getLastVisibleItemPosition(layoutManager).also { last ->
                                        adHelper.loadSdkAdsInListWithScroll(
                                            activity,
                                            mAdapter.headerLayoutCount,
                                            "ap_001",
                                            dy,
                                            first,
                                            last
                                        )
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            // 广告加载失败不影响列表滚动
                        }
                    }
                }
            })

            // Covers the first screen, where no scroll happens: ads load from layout changes only
            // until the helper reports hasFirstLoad.
            setOnLayoutChangeListener(object : ExposeRecyclerView.OnLayoutChangeListener {
                override fun onLayoutChange(
                    hasWindowFocus: Boolean,
                    firstVisibleItemPosition: Int,
                    lastVisibleItemPosition: Int,
                    firstCompletelyVisibleItemPosition: Int,
                    lastCompletelyVisibleItemPosition: Int
                ) {
                    binding?.recyclerView?.layoutManager?.also { layoutManager ->
                        homeViewModel.adHelper?.takeIf { !it.hasFirstLoad() }?.also { _ ->
                            ExposeRecyclerView.getFirstVisibleItemPosition(layoutManager).also { first ->
                                ExposeRecyclerView.getLastVisibleItemPosition(layoutManager).also { last ->
                                    homeViewModel.adHelper?.loadSdkAdsInListNoScroll(
                                        activity,
                                        mAdapter.headerLayoutCount,
                                        "ap_001",
                                        first,
                                        last
                                    )
                                }
                            }
                        }
                    }
                }
            })
        }

        // Item clicks open the detail page; the exposure callback reports cards under block id
        // "HomeWaterfall", the same id given to setExposeBlockId.
        mAdapter.setOnItemClickListener(::onItemClick)
        binding?.recyclerView?.setExposeBlockId("HomeWaterfall")
        mAdapter.exposureListener = object : ItemClickCallback<FeedModel> {
            override fun onItemClick(item: FeedModel, view: View, position: Int) = onItemChildClick(item, view, position)
        }
    }

    private fun observeBlogPage() {
        homeViewModel.uiState.observe(viewLifecycleOwner) { state ->
            try {
                logDebug("HomeFragment -> ${this@HomeFragment.javaClass.name}")
                when (state) {
                    // Both states fetch the first page, with no page key, after loadAdsForState
                    // has locked the list and rebuilt the ad helper.
                    PageState.LoadingState,
                    PageState.RefreshingState -> {
                        loadAdsForState(state)
                        homeViewModel.fetchHomeBlogList(AppScene.HomeWaterfall, false)
                    }

                    // The next page is requested with the key saved from the previous successful
                    // page.
                    PageState.IdleState -> {
                        homeViewModel.fetchHomeBlogList(AppScene.HomeWaterfall, true, pageNs)
                    }

                    is PageState.ErrorState -> throw state.e

                    is PageState.SuccessState -> {
                        // A null or empty list is rethrown as EmptyResultException, so the catch
                        // below decides between the failed view and a load-more failure.
                        @Suppress("UNCHECKED_CAST")
                        val list = (state.blogPage.list as List<FeedModel>?).orEmpty().takeIf { it.isNotEmpty() }
                            ?: throw EmptyResultException()

                        // A start of 0 marks a first page: headers and spacing are ensured and the
                        // data is replaced. Any other start, e.g. 20, appends.
                        val refresh = state.blogPage.start == 0L
                        if (refresh) {
                            mDecoration.setShowHeader(true)
                            addHomeHeader()
                            addTitleHeader()
                            // Header margins are set to the negative recycler padding so headers
                            // span the full width; a 12 px start padding gives -12 px margins.
                            adjustHeaderMargin()
                        }
                        mAdapter.apply {
                            if (list.isNotEmpty()) {
                                (list[0] as FeedModel?)?.let { pageNs = it.ns }
                            }
                            if (refresh) {
                                setList(list)
                            } else {
                                addData(list)
                            }
                        }

                        mAdapter.loadMoreModule.apply {
                            logDebug("HomeFragemnt -> hasMore:${state.blogPage.hasMore}")
                            // With no more pages, loadMoreEnd(true) hides the load-more footer
                            // instead of showing an end message.
                            if (state.blogPage.hasMore) {
                                loadMoreComplete()
                            } else {
                                loadMoreEnd(true)
                            }
                        }

                        // Unlocks the list only after the data and the load-more state are
                        // applied.
                        finishRefresh()
                    }

                    else -> {}
                }
            } catch (e: Exception) {
                // Errors from any branch land here: a toast is shown, the list is cleared if the
                // state was never updated, and then an empty adapter shows the failed view while a
                // filled one marks load-more as failed so it can be retried.
                logError("Error occured when collect blog page in homeFragment.", report = true, throwable = e)
                safeContext.toast("发生错误 ${e.message ?: ""}")
                if (state.lastUpdated == 0L) {
                    mAdapter.setList(null)
                }
                if (mAdapter.data.isNullOrEmpty()) {
                    showFailedView()
                } else {
                    mAdapter.loadMoreModule.loadMoreFail()
                }
                finishRefresh()
            }
        }
    }

    private fun observeSpecializationState() {
        homeViewModel.state.observe(viewLifecycleOwner) { specialization ->
            try {
                when (specialization) {
                    SpecializationState.LoadingState,
                    SpecializationState.IdleState -> {
                        // Loading and Idle both call fetchOaid with the context.
                        homeViewModel.fetchOaid(safeContext)
                    }
                    is SpecializationState.ErrorState -> throw specialization.e
                    is SpecializationState.SuccessState -> {
                        // 内容与上次不同时更新
                        if (AppConfigRepo.recommendSpecialization != specialization.data) {
                            AppConfigRepo.recommendSpecialization = specialization.data
                            AppConfigRepo.latestRecommendSpecialTimestamp = System.currentTimeMillis()
                            AppConfigRepo.recommendSpecializationShowDays = 3
                        }
                        // Errors from this observer are swallowed and leave the header as it was.
                        updateSpecialization(
                            specialization.data,
                            AppConfigRepo.recommendSpecializationShowDays > 0
                        )
                    }
                    else -> {}
                }
            } catch (e: Exception) {
                // 兴趣词出错时不做处理
            }
        }
    }

    override fun onNetworkChanged(networkInfo: NetworkInfo?) {
        super.onNetworkChanged(networkInfo)
        // Only a connected network triggers a refresh, and only while the adapter shows its empty
        // view, meaning the failed view is up.
        if (networkInfo != null && networkInfo.isConnected) {
            if (mAdapter.hasEmptyView()) {
                showRefreshing()
                refreshData()
            }
        }
    }

    /**
     * Resets the feed state, shows loading and tells the shared base view model to reset; the
     * uiState observer then performs the actual fetch.
     */
    private fun refreshData() {
        homeViewModel.resetState()
        homeViewModel.showLoading2()
        baseViewModel.handleEvent(BaseHomeViewModel.ResetEvent)
    }

    override fun onUserStateChanged() {
        super.onUserStateChanged()
        // For a VIP user every ad is dismissed and the whole list is redrawn so ad slots
        // disappear.
        if (UserRepository.isVip()) {
            homeViewModel.adHelper?.dismissAll()
            mAdapter.notifyDataSetChanged()
        }
    }

    /**
     * 滚动到列表顶部
     */
    private fun scrollToTop() {
        // An empty list has nothing to scroll; otherwise it smooth-scrolls to the header position
        // and after 300 ms jumps there with scrollToPosition, so it ends at the header whatever
        // the smooth scroll reached.
        if (mAdapter.data.isNullOrEmpty()) return

        binding?.recyclerView?.apply {
            smoothScrollToPosition(mAdapter.headerViewPosition)
            postDelayed({
                restoreScrollPosition(this)
            }, 300)
        }
    }

    private fun adjustHeaderMargin() {
        // Returns without change when there is no header layout or its params are not margin
        // params.
        val view = mAdapter.headerLayout ?: return
        val layoutParams = view.layoutParams as ViewGroup.MarginLayoutParams? ?: return
        binding?.recyclerView?.also { recyclerView ->
            val margin = -recyclerView.paddingStart
            MarginLayoutParamsCompat.setMarginStart(layoutParams, margin)
            MarginLayoutParamsCompat.setMarginEnd(layoutParams, margin)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentHomeBinding.inflate(inflater, container, false)
        return binding?.root
    }

    /**
     * Clearing the helper makes the next first-page load build a new one, and reset stops ad
     * callbacks that target this view's adapter.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        homeViewModel.adHelper?.reset()
        homeViewModel.adHelper = null
    }

    override fun onPause() {
        super.onPause()
        // Sends the accumulated card-exposure events each time the fragment pauses.
        CacheTrackerHelper.sendEventCommand("MAIN_CARD_EXPOSE", safeContext)
    }

    override fun onResume() {
        super.onResume()
        // Restores the default title-bar colours on each resume and resumes the ad helper if one
        // exists.
        baseViewModel.handleEvent(BaseHomeViewModel.DefaultColorEvent)
        baseViewModel.handleEvent(BaseHomeViewModel.DefaultTextColorEvent)
        homeViewModel.adHelper?.resume()
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Top padding equal to the status bar height keeps content below it.
        view.setPadding(
            view.paddingLeft,
            BaseActivity.getStatusBarHeight(),
            view.paddingRight,
            view.paddingBottom
        )
        // Listeners are bound before observers, so onLoadListener is in place before the first
        // page arrives; the update dialog is offered on every view creation while forceUpdate is
        // set.
        loadSearchHints()
        // 数据列表
        initList()
        // 下拉刷新
        initSwipeRefresh()
        // 绑定事件
        bindListeners()
        // 观察数据
        initObservers()
        // 检查更新
        AppConfigRepo.apiSettingsModel.forceUpdate?.also(::tryToDisplayUpdateDialog)
    }

    /**
     * Accepting asks for WRITE_EXTERNAL_STORAGE; the download starts only when all requested
     * permissions are granted, with an empty link if none is set, and otherwise shows a toast.
     * Denying does nothing.
     */
    private fun tryToDisplayUpdateDialog(model: ForceUpdateModel) {
        UpdateDialog.Builder()
            .setLatestVersionName(model.targetVersion ?: "")
            .setDescription(model.desc ?: "")
            .setFragmentManager(childFragmentManager)
            .setAcceptListener {
                // 检查用户授予的权限
                PermissionX.init(this@HomeFragment)
                    .permissions(
                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                    .request { allGranted, _, _ ->
                        if (allGranted) {
                            startUpdateDownload(model.updateLink ?: "")
                        } else {
                            activity?.runOnUiThread {
                                safeContext.toast("更新应用需要该权限")
                            }
                        }
                    }
            }
            .setDeniedListener {

            }
            .show()
    }

    /**
     * The index is the data index used by getItem. Tracking and scene stacks are updated after
     * openDetail is called.
     */
    private fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, index: Int) {
        (mAdapter.getItem(index) as FeedModel).also {
            homeViewModel.openDetail(safeContext, it, index) // 详情页数据
            DTracker.track(
                safeContext, "MAIN_CARD_CLICK", JSONObject().apply {
                    put("card_position", index)
                    put(
                        "card_list", JSONArray().put(
                            JSONObject().apply {
                                put("blog_id", it.blogId.toString())
                                // mediaType 2 is reported as "video", any other value as "blog".
                                put("type", if (it.mediaType == 2) "video" else "blog")
                                put("size_w", it.cover?.width)
                                put("size_h", it.cover?.height)
                                put("trace_id", it.traceId)
                                put("trace_info", it.traceInfo)
                            }
                        )
                    )
                }
            )
            homeViewModel.traceListItemClick(safeContext, mAdapter.getItem(index) as FeedModel, "MAIN", pos = index)

            // Pushes the main-feed blog scene, primary source and blog source for the detail page
            // that is being opened.
            PageSceneTracker.pushBlogScene(BlogScene.MAIN.value)
            PageSceneTracker.setPrimarySource(PageScene.MAIN.value)
            BlogSourceStack.pushSource(MainBlogSource.MainFeed)
        }
    }

    private fun onItemChildClick(itemData: FeedModel, view: View, index: Int) {
        // Records an exposure for the card under the "HomeWaterfall" block with scene "home".
        ExposeTracker.exposeFeedCard("HomeWaterfall", itemData, view, index, "home")
    }

    /**
     * Reads the number before the first "_" in the clicked text, e.g. "3_abc" gives 3; text
     * without a leading number gives 0. The toast shows whether the ad helper reports that index
     * as plural.
     */
    private fun onTitleTextClick(view: View) {
        if (view !is TextView) return
        var index = 0
        try {
            val splitText = view.text.split("_")
            index = splitText[0].toInt()
        } catch (e: Exception) {
            // 文本不是数字开头时按 0 处理
        }

        val isPlural = homeViewModel.adHelper?.isPlural(index) == true
        activity?.toast(if (isPlural) "plural" else "normal")
    }

    private fun onRefreshRequested() {
        // Asks the view model to show loading; the next page is fetched from the Idle state in
        // observeBlogPage.
        homeViewModel.showLoading()
    }

    /**
     * 把广告合并进新加载的数据
     */
    private fun mergeAdsIntoPage(newDataList: List<Any?>, isLoadMore: Boolean) {
        // Without an ad helper, pages are shown without ads.
        val holdersHelper = homeViewModel.adHelper ?: return

        // Start is 0 for a refresh and the current data size for load-more. The helper is asked
        // for holders in start to start + 2 × size, so 20 existing items and 10 new ones give 20
        // to 40.
        val startPosition = if (!isLoadMore) 0 else mAdapter.data.size
        val size = newDataList.size

        // 目前新增的数据条数
        size.also { curSize ->
            val sdkAdHolders = holdersHelper.filterAdHolders(startPosition, curSize * 2 + startPosition)
            // The cast requires the view model to pass a mutable list, and the merge works on that
            // same list object.
            AdHolderHelper.mergeAdHoldersIntoPartData(newDataList as MutableList<Any?>, sdkAdHolders, startPosition).toMutableList()
        }
    }

    private fun restoreScrollPosition(recyclerView: ExposeRecyclerView) {
        // Called from scrollToTop's delayed step so the list settles exactly on the header
        // position.
        recyclerView.scrollToPosition(mAdapter.headerViewPosition)
    }

    private fun showFailedView() {
        // Header spacing is turned off so the failed view is not offset by header decoration.
        mDecoration.setShowHeader(false)
        mAdapter.setEmptyView(
            ViewFailedBinding.inflate(layoutInflater, binding?.recyclerView, false).root
        )
    }

    private fun showRefreshing() {
        binding?.refreshLayout?.apply {
            // Used by loadAdsForState and by network recovery; the flag is set only when the
            // spinner is not already showing.
            if (!isRefreshing) {
                isRefreshing = true
            }
        }
    }

    companion object {
        fun newInstance() = HomeFragment()
    }
}
