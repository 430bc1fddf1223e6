/*
 * Shows a discovery screen with a tab strip over a vertical content list, plus pull-to-refresh and
 * an error frame. initViews sets up the tabs, refresh layout, list and search hints, and then two
 * observers on the activity-scoped DiscoveryViewModel state drive the screen. One observer renders
 * tabs, contents and error. The other keeps tab selection and list position in step, with toChange
 * choosing which side follows. Tab clicks, item clicks, list scrolls and refreshes are all sent
 * back to the view model through onUiEvent, so selection changes reach the UI only as new state.
 */
package com.ralviria.main.business.home.discovery

import android.graphics.Color
import android.graphics.Rect
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import com.belvotro.baggins.exposer.ExposeRecyclerView
import com.google.android.material.tabs.TabLayout
import com.ralviria.main.R
import com.ralviria.main.base.BaseFragment
import com.ralviria.main.base.layoutmanager.BaseLinearLayoutManager
import com.ralviria.main.base.observeState
import com.ralviria.main.business.home.discovery.list.DiscoveryContentAdapter
import com.ralviria.main.business.home.discovery.list.DiscoveryContentDecor
import com.ralviria.main.business.home.discovery.list.DiscoveryContentDiffCallback
import com.ralviria.main.business.home.discovery.list.DiscoveryContentScrollListener
import com.ralviria.main.databinding.FragmentDiscoveryBinding
import com.ralviria.main.model.net.discovery.DiscoveryContent
import com.ralviria.main.model.ui.home.discovery.DiscoveryUiState
import com.ralviria.main.receiver.ApiSettingsReceiver
import com.ralviria.main.repo.AppConfigRepo
import com.ralviria.main.util.BlogScene
import com.ralviria.main.util.PageScene
import com.ralviria.main.util.PageSceneTracker
import com.ralviria.main.util.ScrollToItemTask
import com.ralviria.main.util.ScrollToTopTask
import com.ralviria.main.util.SmoothScrollTask
import com.ralviria.main.util.WidgetEditScene
import com.ralviria.main.util.getDimensionPx
import com.ralviria.main.util.lazyPublished
import com.ralviria.main.util.logInfo
import com.ralviria.main.util.setTextSizePx
import com.ralviria.main.view.appwidget.customviews.DoNotInterceptSwipeRefreshLayout
import com.ralviria.main.viewmodel.home.BaseHomeViewModel
import app.discovery.ui.DiscoveryItemClickHandler
import com.belvotro.dwarf.utils.ScreenUtils
import tabs.TabSelectionListener

class DiscoveryFragment : BaseFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so every access uses a safe call and
     * becomes a no-op when the view is gone.
     */
    var binding: FragmentDiscoveryBinding? = null

    private val viewModel: DiscoveryViewModel by activityViewModels()

    private val baseHomeViewModel: BaseHomeViewModel by activityViewModels()

    /**
     * Created once per fragment instance, so the same listener is attached again if the view is
     * recreated. scrollToContentItem sets its paused flag before scrolling in code.
     */
    private val contentScrollListener: DiscoveryContentScrollListener by lazyPublished {
        DiscoveryContentScrollListener(viewModel::onUiEvent)
    }

    /**
     * Registered against the fragment's own lifecycle, not the view's, so the callback can run
     * while binding is null. bindSearchHints handles that through its safe call.
     */
    init {
        // rebind the search hints whenever the api settings change
        ApiSettingsReceiver(lifecycle) { bindSearchHints() }
    }

    //
    // method for Fragment body
    //
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs before the observers are attached, so the adapter and layout manager exist when the
        // first state is delivered.
        initViews()
        // leave room for the status bar
        val topPadding = ScreenUtils.getStatusHeight(requireActivity())
        // Only the top padding is replaced; the other sides keep their layout values.
        view.setPadding(view.paddingLeft, topPadding, view.paddingRight, view.paddingBottom)
        // observe ui state
        observeUiState()
    }

    //
    // override for Fragment lifecycle
    //
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentDiscoveryBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        (binding?.rvContentList?.adapter as? DiscoveryContentAdapter)
            ?.setDiffNewData(null)
        // The adapter's data is cleared through setDiffNewData(null) just before the binding
        // reference is dropped.
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the scene tags and the home colors (default background, white
        // text) are set again whenever this page comes back.
        PageSceneTracker.pushBlogScene(BlogScene.CATEGORY.value)
        PageSceneTracker.setWidgetEditScene(WidgetEditScene.CATEGORY.value)
        PageSceneTracker.setPrimarySource(PageScene.CATEGORY.value)
        // reset colors
        baseHomeViewModel.handleEvent(BaseHomeViewModel.DefaultColorEvent)
        baseHomeViewModel.handleEvent(BaseHomeViewModel.TextColorEvent(Color.WHITE))
    }

    //
    // method to observe ui state
    //
    private fun observeUiState() {
        // Re-renders whenever tabs, contents or the error in the state changes.
        observeState(
            viewModel.state,
            viewLifecycleOwner,
            DiscoveryUiState::tabs,
            DiscoveryUiState::contents,
            DiscoveryUiState::e
        ) { tabs, list, error ->
            renderState(tabs, list, error)
        }
        // ContentList means the list must move to the selected section, and Tab means the tab
        // strip must follow the list. Any other toChange value does nothing here.
        observeState(
            viewModel.state,
            viewLifecycleOwner,
            DiscoveryUiState::lastSelectedItemIndex,
            DiscoveryUiState::currentSelectedItemIndex,
            DiscoveryUiState::toChange
        ) { lastIndex, currentIndex, toChange ->
            if (toChange == DiscoveryUiState.ToChange.ContentList) {
                scrollToContentItem(lastIndex, currentIndex)
            }
            if (toChange == DiscoveryUiState.ToChange.Tab) {
                selectTab(currentIndex)
            }
        }
    }

    private fun renderState(
        tabs: List<String>,
        list: List<DiscoveryContent>,
        error: Throwable?
    ) {
        when {
            // This is the empty state before data arrives. Vertical scrolling stays off until
            // updateContentList turns it back on after the next layout.
            tabs.isEmpty() && list.isEmpty() && error == null -> {
                (binding?.rvContentList?.layoutManager as? BaseLinearLayoutManager)
                    ?.setVerticalScrollEnabled(false)
            }
            // An error wins over any tabs or contents that are also present.
            error != null -> {
                showErrorView()
            }
            else -> {
                binding?.refreshLayout?.isRefreshing = false
                binding?.frame?.visibility = View.GONE
                binding?.rvContentList?.visibility = View.VISIBLE
                binding?.rvTabs?.visibility = View.VISIBLE
                updateTabs(tabs)
                updateContentList(list)
            }
        }
    }

    private fun showErrorView() {
        binding?.refreshLayout?.isRefreshing = false
        binding?.frame?.visibility = View.VISIBLE
        binding?.rvTabs?.visibility = View.GONE
        binding?.rvContentList?.visibility = View.INVISIBLE
    }

    /**
     * Picking the same index again re-aligns that item to the top. For a new index, the tab is
     * selected first and the scroll direction is worked out. For example, last 2 and current 5
     * give scrollToUp true. If item 5 is not laid out, the list jumps to 4, posts ScrollToItemTask
     * and then smooth-scrolls to 5. For last 5 and current 2 with item 2 not laid out, it jumps to
     * 3 and posts ScrollToTopTask before smooth-scrolling to 2.
     */
    private fun scrollToContentItem(lastIndex: Int, currentIndex: Int): ExposeRecyclerView? {
        return binding?.rvContentList?.apply {
            if (lastIndex == currentIndex) {
                // If the item is not laid out, nothing scrolls.
                val itemView = findViewHolderForLayoutPosition(currentIndex)?.itemView ?: return@apply
                smoothScrollItemToTop(itemView)
            } else {
                selectTab(currentIndex)
                // Paused before any programmatic scroll starts.
                contentScrollListener.paused = true
                // true when the current selected index is larger than the last selected index
                val scrollToUp = lastIndex < currentIndex
                // the current selected item, if it is laid out
                val watch = findViewHolderForLayoutPosition(currentIndex)?.itemView
                when {
                    scrollToUp && watch != null -> {
                        smoothScrollItemToTop(watch)
                    }
                    scrollToUp -> {
                        // jump to the item before the current selected one first
                        val beforeCurrent = currentIndex - 1
                        scrollToPosition(/* position = */ beforeCurrent)
                        post(ScrollToItemTask(this, beforeCurrent))
                        // smooth scroll to current selected position
                        post(SmoothScrollTask(this, currentIndex))
                    }
                    watch != null -> {
                        smoothScrollItemToTop(watch)
                    }
                    else -> {
                        // jump to the item after the current selected one first
                        val afterCurrent = currentIndex + 1
                        scrollToPosition(afterCurrent)
                        post(ScrollToTopTask(this))
                        post(SmoothScrollTask(this, currentIndex))
                    }
                }
            }
        }
    }

    // smoothly scrolls the list so that the given item is aligned with the list's top edge
    private fun ExposeRecyclerView.smoothScrollItemToTop(itemView: View) {
        // dy is the item's screen Y minus the list's visible top. For example, an item at 900 with
        // the list top at 200 scrolls 700 px over 600 ms. A negative dy scrolls back toward the
        // start.
        val location = intArrayOf(0, 0)
        itemView.getLocationOnScreen(location)
        val rect = Rect()
        getGlobalVisibleRect(rect)
        val itemY = location[1]
        val top = rect.top
        logInfo("smoothScrollBy... $itemY,  $top ")
        smoothScrollBy(
            /* dx = */ 0,
            /* dy = */ itemY - top,
            /* interpolator = */ null,
            /* duration = */ 600
        )
    }

    //
    // methods for tab layout
    //
    private fun initTabLayout() {
        // Restyles tabs through setTabViewSelected as TabLayout selection changes.
        binding?.rvTabs?.addOnTabSelectedListener(TabSelectionListener(this::setTabViewSelected))
    }

    private fun updateTabs(tabs: List<String>): TabLayout? {
        return binding?.rvTabs?.apply {
            // Every render rebuilds all tabs, so selection and styling go back to the first tab.
            if (tabCount > 0) {
                removeAllTabs()
            }
            tabs.forEachIndexed { index, tab ->
                val showIndicator = index == 0
                val newTab = newTab()
                val tabView = LayoutInflater.from(context)
                    .inflate(R.layout.tab_layout_tab_item, this, false)
                tabView.findViewById<TextView>(R.id.tv_tab_title)?.text = tab
                // The click does not change the selection itself. It sends the clicked index and
                // the currently selected position, and the view model decides what to do.
                tabView.setOnClickListener {
                    onTabClicked(this, index, it)
                }
                newTab.customView = tabView
                setTabViewSelected(
                    tabView = newTab.customView,
                    selected = showIndicator
                )
                addTab(newTab, showIndicator)
            }
        }
    }

    private fun onTabClicked(tabLayout: TabLayout, index: Int, view: View) {
        val selectedPosition = tabLayout.selectedTabPosition
        viewModel.onUiEvent(
            DiscoveryEvent.ContentPosition(
                first = index,
                second = selectedPosition
            )
        )
    }

    private fun selectTab(index: Int): TabLayout? {
        return binding?.rvTabs?.run {
            // Any exception from the lookup is swallowed, and only a successful lookup result is
            // passed to TabLayout.selectTab.
            runCatching {
                getTabAt(index)
            }.onSuccess(this::selectTab)
            this
        }
    }

    private fun setTabViewSelected(tabView: View?, selected: Boolean) {
        if (tabView == null) return
        logInfo("setTabViewSelected...")
        tabView.findViewById<TextView>(R.id.tv_tab_title)?.let { tvTabName ->
            val textSize = if (selected) {
                tvTabName.context.getDimensionPx(R.dimen.font_m500)
            } else {
                tvTabName.context.getDimensionPx(R.dimen.font_m300)
            }
            tvTabName.setTextSizePx(textSize)
            tvTabName.typeface = if (selected) {
                Typeface.DEFAULT_BOLD
            } else {
                Typeface.DEFAULT
            }
        }
        tabView.findViewById<ImageView>(R.id.im_tab_indicator)?.run {
            // INVISIBLE rather than GONE, so an unselected tab keeps the space for its indicator.
            visibility = if (selected) View.VISIBLE else View.INVISIBLE
        }
    }

    //
    // methods for content list
    //
    private fun initContents() {
        val contentAdapter = DiscoveryContentAdapter(viewModel::onUiEvent)
        contentAdapter.setDiffCallback(DiscoveryContentDiffCallback())
        // The adapter and the click handler share one event sink, the view model's onUiEvent.
        contentAdapter.listener = DiscoveryItemClickHandler(viewModel::onUiEvent)
        binding?.rvContentList?.run {
            // Must be a BaseLinearLayoutManager, because renderState and setLayoutScrollable cast
            // to it to turn vertical scrolling on and off.
            layoutManager = BaseLinearLayoutManager(context, RecyclerView.VERTICAL, false)
            adapter = contentAdapter
            setExposeBlockId("DiscoveryList")
            addItemDecoration(DiscoveryContentDecor())
            addOnScrollListener(contentScrollListener)
            setItemViewCacheSize(3)
        }
    }

    private fun updateContentList(list: List<DiscoveryContent>) {
        binding?.rvContentList?.run {
            (adapter as? DiscoveryContentAdapter)?.setDiffNewData(list.toMutableList())
            // Posted so that scrolling is turned back on after the current pass, once the new data
            // has been submitted.
            post { setLayoutScrollable() }
        }
    }

    private fun setLayoutScrollable() {
        (binding?.rvContentList?.layoutManager as? BaseLinearLayoutManager)
            ?.setVerticalScrollEnabled(true)
    }

    //
    // methods for refresh layout
    //
    private fun initRefreshLayout(): DoNotInterceptSwipeRefreshLayout? = binding?.refreshLayout?.apply {
        // The spinner starts on and is turned off only by a content or error render. The all-empty
        // state leaves it spinning.
        isRefreshing = true
        setColorSchemeColors(
            ContextCompat.getColor(
                context,
                R.color.white_secondary
            )
        )
        setOnRefreshListener {
            refreshContents()
        }
    }

    private fun refreshContents() {
        // A pull-to-refresh only sends Reset, and new data arrives later through state.
        viewModel.onUiEvent(DiscoveryEvent.Reset)
    }

    fun initViews() {
        initTabLayout()
        initRefreshLayout()
        initContents()
        bindSearchHints()
    }

    private fun bindSearchHints() {
        // With no hints configured it returns early and leaves any keywords already shown.
        val hints = AppConfigRepo.apiSettingsModel.socialSearchHint.ifEmpty { return }
        binding?.titleLayout?.setKeywords(hints)
    }

    companion object {

        /**
         * Takes no arguments, so the fragment needs nothing from a Bundle.
         */
        fun newInstance(): DiscoveryFragment {
            return DiscoveryFragment()
        }
    }
}
