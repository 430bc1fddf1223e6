/*
 * Shows widget scenes in two lists: a header list of at most three groups and a tabbed entry list
 * that can load more, with a category header above them. User input is sent to
 * WidgetEntryViewModel.onUiEvent as WidgetEntryEvent values, and the screen redraws by observing
 * selected WidgetEntryUiState properties. onCreate builds every view and adapter before it starts
 * observing, so the adapter casts in the render methods find their adapters. Tab selection and
 * entry-list scrolling follow the linkage and index triple, and the shared scroll listener is
 * marked paused before a scroll that the code starts.
 */
package com.ralviria.main.business.widget.entry

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.ralviria.main.R
import com.ralviria.main.base.BaseActivity
import com.ralviria.main.base.layoutmanager.BaseLinearLayoutManager
import com.ralviria.main.base.observeState
import com.ralviria.main.base.observeStatePair
import com.ralviria.main.base.observeStateTriple
import com.ralviria.main.business.widget.entry.list.WidgetEntryAdapter
import com.ralviria.main.business.widget.entry.list.WidgetEntrySceneDiffCallback
import com.ralviria.main.constant.AppScene
import com.ralviria.main.databinding.LayoutWidgetEntryBinding
import com.ralviria.main.model.net.widget.TemplateWidgetStyleModel
import com.ralviria.main.model.net.widget.WidgetGridGroup
import com.ralviria.main.model.net.widget.WidgetSceneModel
import com.ralviria.main.model.ui.widget.Linkage
import com.ralviria.main.model.ui.widget.WidgetEntryUiState
import com.ralviria.main.repo.AppConfigRepo
import com.ralviria.main.util.PageNeedTrack
import com.ralviria.main.util.getDimensionPx
import com.ralviria.main.util.log
import com.ralviria.main.util.logError
import com.ralviria.main.util.setTextSizePx
import com.ralviria.winston.EmptyResultException
import kotlin.jvm.JvmStatic
import app.click.DebouncedClickListener
import listener.ItemClickListener
import tabs.TabSelectionListener
import viewutils.DownwardScrollRunnable
import viewutils.ItemTopScrollRunnable
import viewutils.UpwardScrollRunnable

/**
 * Holds no list data of its own: the adapters keep the rows, and each change comes from the view
 * model's state.
 */
class WidgetEntryActivity : BaseActivity() {

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, WidgetEntryActivity::class.java))
        }
    }

    override fun pageName(): String {
        return PageNeedTrack.WIDGET_LIST.trackName
    }

    private val viewModel by viewModels<WidgetEntryViewModel>()

    /**
     * Inflated on first access, which is the setContentView call in onCreate; every init method
     * reads its views from this binding afterward.
     */
    private val mBinding by lazy {
        LayoutWidgetEntryBinding.inflate(layoutInflater)
    }

    /**
     * A single instance, because initTabList adds it to the entry list and scrollToEntryPosition
     * sets its paused flag on that same object.
     */
    private val mScrollListener by lazy {
        WidgetEntryScrollListener(viewModel::onUiEvent)
    }

    /**
     * Views are built before the observers start, because the render methods quietly return if an
     * adapter is not yet set. The visit time is written on every create, including re-creation
     * after a configuration change.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBinding.root)
        initViews()
        onUiStateChange()
        AppConfigRepo.setWidgetListVisitTime(System.currentTimeMillis())
    }

    private fun initViews() {
        initTitleBar()
        initContentLayout()
        initSwipeRefresh()
        initStickyHeader()
        initTabLayout()
        initTabList()
    }

    private fun initTitleBar() = mBinding.titleBar.also { titleBar ->
        titleBar.setTitle(R.string.widget_add)
        titleBar.setTitleSize(16f)
        titleBar.setBackBtn { finish() }
    }

    private fun initContentLayout() {
        mBinding.contentLayout.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                viewModel.onUiEvent(WidgetEntryEvent.MyWidgetClickEvent(this@WidgetEntryActivity))
            }
        })
    }

    private fun initSwipeRefresh() = mBinding.refreshLayout.also { refreshLayout ->
        refreshLayout.isRefreshing = true
        refreshLayout.setColorSchemeColors(
            ContextCompat.getColor(
                refreshLayout.context,
                R.color.winston_brand_1
            )
        )
        refreshLayout.setOnRefreshListener(::refreshEntries)

        mBinding.stickyLayout.setRefreshView(refreshLayout)
    }

    private fun refreshEntries() {
        viewModel.onUiEvent(WidgetEntryEvent.RefreshEvent)
    }

    /**
     * Sets up the header list, recyclerView. Its adapter never turns load-more on, but
     * setHeaderGroups still finishes its load-more module after each data change.
     */
    private fun initStickyHeader() = mBinding.recyclerView.also { list ->
        list.setPadding(0, 0, 0, 0)
        list.layoutManager = BaseLinearLayoutManager(list.context, RecyclerView.VERTICAL, false)
        val adapter = WidgetEntryAdapter(viewModel::onUiEvent)
        // Style clicks do nothing in this list; other item events still reach the view model
        // through the adapter's constructor argument.
        adapter.setStyleClickListener(NoOpStyleClickListener)
        adapter.setDiffCallback(WidgetEntrySceneDiffCallback())
        adapter.loadMoreModule.enableLoadMoreEndClick = false
        list.adapter = adapter
    }

    /**
     * A stateless singleton, so one instance can be set on any number of adapters.
     */
    object NoOpStyleClickListener : ItemClickListener<TemplateWidgetStyleModel> {
        override fun onStyleClick(
            itemData: TemplateWidgetStyleModel,
            view: View,
            position: Int
        ) {
            // NO-OP
        }
    }

    private fun initTabLayout() {
        mBinding.tabLayout.addOnTabSelectedListener(TabSelectionListener(::setTabViewSelected))
    }

    private fun initTabList() = mBinding.entriesRecyclerView.also { list ->
        list.setPadding(0, 0, 0, 0)
        list.layoutManager = BaseLinearLayoutManager(list.context, RecyclerView.VERTICAL, false)
        val adapter = WidgetEntryAdapter(viewModel::onUiEvent)
        adapter.setStyleClickListener(NoOpTabStyleClickListener)
        adapter.setDiffCallback(WidgetEntrySceneDiffCallback())
        adapter.loadMoreModule.apply {
            isEnableLoadMore = true
            // A first page that does not fill the screen will not start a load-more request by
            // itself.
            isEnableLoadMoreIfNotFullPage = false
            setOnLoadMoreListener(::loadMoreEntries)
        }
        list.adapter = adapter
        // Scroll events on the entry list go to the view model through mScrollListener, which
        // drives the Scroll linkage case in onUiStateChange.
        list.addOnScrollListener(mScrollListener)
        list.setExposeBlockId(AppScene.WidgetChannel.name)
    }

    private fun loadMoreEntries() {
        viewModel.onUiEvent(WidgetEntryEvent.LoadMoreEvent)
    }

    object NoOpTabStyleClickListener : ItemClickListener<TemplateWidgetStyleModel> {
        override fun onStyleClick(
            itemData: TemplateWidgetStyleModel,
            view: View,
            position: Int
        ) {
            // NO-OP
        }
    }

    /**
     * startIndex is the previous selection and endIndex the target. If they are equal, the tab
     * stays as it is and the item is only moved back to the list's top. Otherwise the tab is
     * selected first and the list then moves, either by a smooth scroll when the target row is
     * laid out or by a jump plus posted runnables when it is not.
     */
    private fun scrollToEntryPosition(startIndex: Int, endIndex: Int) {
        val list = mBinding.entriesRecyclerView
        if (startIndex == endIndex) {
            val child = list.findViewHolderForLayoutPosition(endIndex)?.itemView
            if (child != null) {
                val location = intArrayOf(0, 0)
                child.getLocationOnScreen(location)

                val rect = Rect()
                list.getGlobalVisibleRect(rect)
                // Scrolls by the gap between the item's screen Y and the list's visible top over
                // 600 ms. For example, an item at y=900 in a list whose top is at 300 scrolls 600
                // px down.
                list.smoothScrollBy(0, location[1] - rect.top, null, 600)
            }
            return
        }
        selectTabAt(endIndex)
        // Set before the list moves, so the listener is already paused during the scroll this
        // method starts.
        mScrollListener.paused = true
        val child = list.findViewHolderForLayoutPosition(endIndex)?.itemView
        // startIndex greater than endIndex means the target lies above the current selection.
        if (startIndex > endIndex) {
            if (child == null) {
                // Target item is not laid out yet: jump next to it first, then scroll it to the top
                list.scrollToPosition(endIndex + 1)
                // Posted runnables run in order after the jump: the upward adjustment first, then
                // ItemTopScrollRunnable aligns endIndex. For example, moving from 5 to 2 first
                // jumps to row 3.
                list.post(UpwardScrollRunnable(list))
                list.post(ItemTopScrollRunnable(list, endIndex))
            } else {
                val location = intArrayOf(0, 0)
                child.getLocationOnScreen(location)

                val rect = Rect()
                list.getGlobalVisibleRect(rect)
                list.smoothScrollBy(0, location[1] - rect.top, null, 600)
            }
        } else {
            if (child == null) {
                // Jumps to the row just before the target. For example, moving from 1 to 6 jumps
                // to row 5, then the runnables bring row 6 to the top.
                val previousIndex = endIndex - 1
                list.scrollToPosition(previousIndex)
                list.post(DownwardScrollRunnable(list, previousIndex))
                list.post(ItemTopScrollRunnable(list, endIndex))
            } else {
                val location = intArrayOf(0, 0)
                child.getLocationOnScreen(location)

                val rect = Rect()
                list.getGlobalVisibleRect(rect)
                list.smoothScrollBy(0, location[1] - rect.top, null, 600)
            }
        }
    }

    private fun selectTabAt(index: Int) {
        val tabLayout = mBinding.tabLayout
        // runCatching catches any exception from getTabAt. On success the result, which can be
        // null for an index outside the tabs, is passed straight to selectTab.
        runCatching {
            tabLayout.getTabAt(index)
        }.onSuccess { tab ->
            tabLayout.selectTab(tab)
        }
    }

    /**
     * Styles a custom tab view. A selected tab gets 16-size bold text and a visible slide
     * indicator; an unselected tab gets 13-size regular text. A null view is ignored, and a
     * missing child view is skipped.
     */
    private fun setTabViewSelected(view: View?, isSelected: Boolean) {
        if (view == null) return
        log("setTabViewSelected...")
        view.findViewById<TextView>(R.id.text_title)?.also { titleTextView ->
            val textSize = if (isSelected) {
                titleTextView.context.getDimensionPx(R.dimen.winston_font_size_16)
            } else {
                titleTextView.context.getDimensionPx(R.dimen.winston_font_size_13)
            }
            titleTextView.setTextSizePx(textSize)
            val typeface = if (isSelected) {
                Typeface.DEFAULT_BOLD
            } else {
                Typeface.DEFAULT
            }
            titleTextView.typeface = typeface
        }
        view.findViewById<ImageView>(R.id.view_slide)?.also { slideView ->
            slideView.visibility = if (isSelected) {
                View.VISIBLE
            } else {
                // INVISIBLE keeps the indicator's space in the layout, so the tab's size does not
                // change on selection.
                View.INVISIBLE
            }
        }
    }

    /**
     * Rebuilds every tab from the title list and selects only the first one.
     */
    private fun setupTabs(titles: List<String>) = mBinding.tabLayout.apply {
        if (tabCount > 0) removeAllTabs()
        titles.forEachIndexed { index, title ->
            val isSelected = index == 0
            val tab = newTab()
            val tabView = LayoutInflater.from(context).inflate(R.layout.layout_tab_title, this, false).also {
                it.findViewById<TextView>(R.id.text_title)?.text = title
                it.setOnClickListener {
                    // selectedTabPosition is read at tap time, so the event carries the old and
                    // new index. For example, with tab 0 selected, tapping tab 3 sends
                    // TitleSelectEvent(0, 3).
                    viewModel.onUiEvent(WidgetEntryEvent.TitleSelectEvent(selectedTabPosition, index))
                }
            }
            tab.customView = tabView
            setTabViewSelected(tab.customView, isSelected)
            addTab(tab, isSelected)
        }
    }

    private fun hideEntries() {
        mBinding.recyclerView.visibility = View.GONE
    }

    /**
     * Turns scrolling and load-more back on after onSceneData froze them while loading, then
     * builds one tab per group.
     */
    private fun setTabGroups(groups: List<WidgetGridGroup>, isFromCache: Boolean = false) {
        setLinearScrollEnabled(true)
        setLoadMoreEnabled(true)
        val adapter = mBinding.entriesRecyclerView.adapter as? WidgetEntryAdapter ?: return

        val tabs = groups.mapTo(ArrayList()) {
            // A group with a null name gets an empty tab title, so tabs stay aligned with groups
            // by index.
            it.name ?: ""
        }

        setupTabs(tabs)
        mBinding.tabLayout.visibility = View.VISIBLE

        adapter.setDiffNewData(groups.toMutableList())
        // From cache, load-more stays open for more pages; otherwise loadMoreEnd(true) ends paging
        // and hides the end view.
        if (isFromCache) {
            adapter.loadMoreModule.loadMoreComplete()
        } else {
            adapter.loadMoreModule.loadMoreEnd(true)
        }
    }

    private fun setHeaderGroups(groups: List<WidgetGridGroup>, isFromCache: Boolean = false) {
        val adapter = mBinding.recyclerView.adapter as? WidgetEntryAdapter ?: return
        mBinding.recyclerView.visibility = View.VISIBLE
        // Caps the header at three groups: five groups show only the first three. toList copies,
        // because subList is only a view of groups.
        val datas = if (groups.size > 3) {
            groups.subList(0, 3).toList()
        } else {
            groups.toList()
        }
        adapter.setDiffNewData(datas.toMutableList())
        if (isFromCache) {
            adapter.loadMoreModule.loadMoreComplete()
        } else {
            adapter.loadMoreModule.loadMoreEnd(true)
        }
    }

    /**
     * Hides the tabs and sets the error layout as the entry list's empty view. A null exception is
     * still logged.
     */
    private fun showError(e: Exception?) {
        val adapter = mBinding.entriesRecyclerView.adapter as? WidgetEntryAdapter ?: return
        mBinding.tabLayout.visibility = View.GONE
        adapter.setEmptyView(R.layout.layout_loading_error)
        logError("Error occured when errorLoadEntriesFromSettings", throwable = e)
    }

    /**
     * Each observer fires only for the properties it selects. For the linkage triple, Tab only
     * moves the tab bar, and any other linkage scrolls the entry list between the two indexes.
     */
    private fun onUiStateChange() {
        val propTopEntries = WidgetEntryUiState::topWidgetCategoryEntries
        val propWidgetSseneData = WidgetEntryUiState::widgetSceneData
        val propHasMore = WidgetEntryUiState::hasMore
        val propE = WidgetEntryUiState::e
        val propLinkage = WidgetEntryUiState::linkage
        val propPreIndex = WidgetEntryUiState::preSelectedIndex
        val propCurrIndex = WidgetEntryUiState::currentSelectedIndex
        viewModel.uiState.observeState(this, propTopEntries) { topEntries ->
            loadTopEntries(topEntries)
        }
        viewModel.uiState.observeStatePair(this, propWidgetSseneData, propE) { sceneData, e ->
            onSceneData(sceneData, e)
        }
        viewModel.uiState.observeStateTriple(
            this,
            propLinkage,
            propPreIndex,
            propCurrIndex,
        ) { linkage, preIndex, currIndex ->
            if (linkage == Linkage.Tab) {
                selectTabAt(currIndex)
            } else {
                scrollToEntryPosition(preIndex, currIndex)
            }
        }
    }

    /**
     * The event sink is given before the data, so header items can report clicks from their first
     * bind.
     */
    private fun loadTopEntries(tops: List<WidgetEntryUiState.TopEntry>) {
        mBinding.categoryHeader.also { view ->
            view.onUiEvent = viewModel::onUiEvent
            view.setData(tops)
        }
    }

    private fun setLinearScrollEnabled(enabled: Boolean) {
        (mBinding.entriesRecyclerView.layoutManager as? BaseLinearLayoutManager)?.setVerticalScrollEnabled(enabled)
    }

    private fun setLoadMoreEnabled(enabled: Boolean) {
        (mBinding.entriesRecyclerView.adapter as? WidgetEntryAdapter)?.also { adapter ->
            adapter.loadMoreModule.isEnableLoadMore = enabled
        }
    }

    /**
     * Both null means still loading: scrolling and load-more are frozen and the spinner keeps
     * running. An error with no data hides the header list and shows the error. With data present,
     * any exception is ignored.
     */
    private fun onSceneData(sceneData: WidgetSceneModel?, e: Exception?) {
        if (sceneData == null && e == null) {
            setLinearScrollEnabled(false)
            setLoadMoreEnabled(false)
            return
        }
        mBinding.refreshLayout.isRefreshing = false
        if (sceneData == null) {
            hideEntries()
            showError(e)
            return
        }

        val headerGroups = sceneData.headerGroup
        val tabGroups = sceneData.tabGroup
        // An empty header group only hides the header list, but an empty tab group is shown as an
        // EmptyResultException error.
        if (headerGroups.isEmpty()) {
            hideEntries()
        } else {
            setHeaderGroups(headerGroups)
        }

        if (tabGroups.isEmpty()) {
            showError(EmptyResultException())
        } else {
            setTabGroups(tabGroups)
        }
    }
}
