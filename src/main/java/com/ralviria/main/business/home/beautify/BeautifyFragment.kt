/*
 * Shows a two-column waterfall list of themes with pull-to-refresh and load-more, driven by state
 * from the activity-scoped BeautifyViewModel. onViewCreated pads the view for the navigation bar,
 * builds the title bar, refresh layout and list, ties two broadcast receivers to the view
 * lifecycle and then observes the theme items, hasMore flag and error, sending each emission
 * through updateThemeList. User actions such as refresh, load-more, item clicks, scrolling and
 * exposure go back to the view models as events. The binding exists only between onCreateView and
 * onDestroyView, and every use is a safe call, so late callbacks do nothing once the view is gone.
 */
package com.ralviria.main.business.home.beautify

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.MarginLayoutParamsCompat
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import com.belvotro.baggins.helper.CacheTrackerHelper
import com.ralviria.main.R
import com.ralviria.main.base.BaseFragment
import com.ralviria.main.base.observeState
import com.ralviria.main.business.home.beautify.broadcast.BeautifyVipStateBroadcastReceiver
import com.ralviria.main.business.home.beautify.broadcast.ThemeListItemBroadcastReceiver
import com.ralviria.main.business.home.beautify.list.ThemeAdapter
import com.ralviria.main.business.home.beautify.list.ThemeDiffCallback
import com.ralviria.main.business.home.beautify.list.ThemeScrollCallback
import com.ralviria.main.databinding.LayoutCenterTitleBarWithRecyclerViewBinding
import com.ralviria.main.model.net.ThemeModel
import com.ralviria.main.model.ui.home.beautify.BeautifyUiState
import com.ralviria.main.util.PageScene
import com.ralviria.main.util.PageSceneTracker
import com.ralviria.main.util.logInfo
import com.ralviria.main.util.screenHeight
import com.ralviria.main.view.others.itemdecoration.ThemeItemDecoration
import com.ralviria.main.view.others.layoutmanager.WaterfallFlowLayoutManager
import com.ralviria.main.viewmodel.home.BaseHomeViewModel
import app.beautify.binding.ExposeLayoutChangeListener
import app.beautify.binding.ThemeItemChildClickListener
import app.beautify.binding.ThemeItemClickAdapter
import navbar.NavBarInsets

class BeautifyFragment : BaseFragment() {
    companion object {
        /**
         * Command sent to CacheTrackerHelper on pause and before every list update, so exposure
         * data is flushed at both points.
         */
        const val EVENT_THEME_CARD_EXPOSE_COMMAND_NAME = "THEME_CARD_EXPOSE"

        fun newInstance() = BeautifyFragment()
    }

    /**
     * Nullable so onDestroyView can release the view tree while the fragment itself lives on.
     */
    private var binding: LayoutCenterTitleBarWithRecyclerViewBinding? = null
    /**
     * activityViewModels scopes both models to the host activity, so their state is shared with it
     * and survives view recreation.
     */
    private val homeViewModel by activityViewModels<BaseHomeViewModel>()
    private val beautifyViewModel by activityViewModels<BeautifyViewModel>()
    /**
     * Set in initList; the update methods read the adapter from the RecyclerView instead of this
     * field.
     */
    private var themeAdapter: ThemeAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate, so once per fragment instance and before any view exists.
        networkStateReceiver.register()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = LayoutCenterTitleBarWithRecyclerViewBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this, every binding?. call in receivers and observers becomes a no-op.
        binding = null
    }

    override fun onPause() {
        super.onPause()
        CacheTrackerHelper.sendEventCommand(
            EVENT_THEME_CARD_EXPOSE_COMMAND_NAME,
            safeContext
        )
    }

    /**
     * Runs on every return to the foreground, resetting the home colors and the tracking source
     * each time.
     */
    override fun onResume() {
        super.onResume()
        beautifyViewModel.onUiEvent(BeautifyEvent.Back)
        homeViewModel.handleEvent(BaseHomeViewModel.DefaultColorEvent)
        homeViewModel.handleEvent(BaseHomeViewModel.DefaultTextColorEvent)
        PageSceneTracker.setPrimarySource(PageScene.THEME_WIDGET.pathname)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val navBarHeight = NavBarInsets.navigationBarHeight(safeContext)
        // Only the top padding changes; it becomes the navigation bar height, and the other three
        // sides are kept.
        view.setPadding(view.paddingLeft, navBarHeight, view.paddingRight, view.paddingBottom)
        initViews()
        // The receivers observe the view lifecycle, so they follow the view's start and stop
        // rather than the fragment's, and their callbacks read the binding.
        viewLifecycleOwner.lifecycle.run {
            addObserver(themeListItemReceiver)
            addObserver(vipStateReceiver)
        }
        // Observation starts last because updateThemeList reads the adapter and layout manager,
        // which initViews must have installed.
        observeUiState()
    }

    private fun initViews() {
        initTitleBar()
        initRefresh()
        initList()
    }

    private fun observeUiState() {
        // The three selected fields are passed to updateThemeList in the same order as its
        // parameters.
        beautifyViewModel.state.observeState(
            viewLifecycleOwner,
            BeautifyUiState::themeItems,
            BeautifyUiState::hasMore,
            BeautifyUiState::e,
            ::updateThemeList
        )
    }

    private fun onRefresh() {
        // A pull-to-refresh also sends ResetEvent to the home view model alongside the Refresh
        // event.
        beautifyViewModel.onUiEvent(BeautifyEvent.Refresh)
        homeViewModel.handleEvent(BaseHomeViewModel.ResetEvent)
    }

    private fun updateThemeList(
        listData: List<ThemeModel>,
        hasMore: Boolean,
        e: Exception?,
    ) {
        // Four tracking commands are sent on every state emission before anything is drawn.
        CacheTrackerHelper.sendEventCommand(
            EVENT_THEME_CARD_EXPOSE_COMMAND_NAME,
            safeContext
        )
        CacheTrackerHelper.sendEventCommand("AD_QUERY", safeContext)
        CacheTrackerHelper.sendEventCommand("AD_PRESENT", safeContext)
        CacheTrackerHelper.sendEventCommand("AD_EXPOSE", safeContext)
        val recycler = binding?.recyclerView
        val layoutManager = recycler?.layoutManager as? WaterfallFlowLayoutManager
        val adapter = recycler?.adapter as? ThemeAdapter
        // An empty list with no error turns off scrolling and load-more and leaves the spinner
        // running, since initRefresh started it. Otherwise the spinner stops. An error takes
        // priority even if items came with it, so those items are not shown. Example: 10 items, no
        // error and hasMore false lead to appendThemes, then loadMoreEnd.
        if (listData.isEmpty() && e == null) {
            disableLoadMore(layoutManager, adapter)
        } else {
            binding?.refreshLayout?.isRefreshing = false
            if (e != null) {
                showLoadError(e)
            } else {
                layoutManager?.setScrollEnabled(true)
                appendThemes(adapter, listData, hasMore)
            }
        }
    }

    private fun disableLoadMore(
        layoutManager: WaterfallFlowLayoutManager?,
        adapter: ThemeAdapter?,
    ) {
        // Scrolling is disabled on the layout manager itself, not only load-more, so an empty list
        // cannot be dragged.
        layoutManager?.setScrollEnabled(false)
        adapter?.loadMoreModule?.isEnableLoadMore = false
    }

    private fun appendThemes(
        adapter: ThemeAdapter?,
        listData: List<ThemeModel>,
        hasMore: Boolean,
    ) {
        // Despite the name, setDiffNewData gets the whole list each time; the diff callback works
        // out what changed.
        adjustHeaderMargin(adapter)
        adapter?.let {
            // toMutableList makes a new list, so the adapter never holds the state's own list
            // object.
            it.setDiffNewData(listData.toMutableList())
            val loadMore = it.loadMoreModule
            loadMore.isEnableLoadMore = true
            // hasMore selects loadMoreComplete() and its absence selects loadMoreEnd(), after
            // load-more is enabled on every non-empty result.
            if (hasMore) loadMore.loadMoreComplete()
            else loadMore.loadMoreEnd()
        }
    }

    private fun adjustHeaderMargin(adapter: ThemeAdapter?) {
        // Gives the header negative start and end margins equal to the list's start padding, so it
        // reaches past that padding. Example: paddingStart 12px gives margins of -12px on both
        // sides. The end side also uses paddingStart. Headers without margin params are skipped,
        // and nothing changes if the binding is gone.
        adapter?.headerLayout?.layoutParams?.let { lp ->
            if (lp is ViewGroup.MarginLayoutParams) {
                val pSize =
                    binding?.recyclerView?.run { -paddingStart }
                        ?: return@let
                MarginLayoutParamsCompat.setMarginStart(lp, pSize)
                MarginLayoutParamsCompat.setMarginEnd(lp, pSize)
            }
        }
    }

    private fun showLoadError(e: Throwable) {
        // Returns quietly when the binding is gone or the adapter is another type.
        val adapter = binding?.recyclerView?.adapter as? ThemeAdapter ?: return
        // With no items, the error layout is set, and only while no empty view is set. With items
        // already shown, they stay and only loadMoreFail() is called.
        if (adapter.data.isEmpty()) {
            if (!adapter.hasEmptyView()) {
                adapter.setEmptyView(R.layout.item_error_view)
            }
        } else {
            adapter.loadMoreModule.loadMoreFail()
        }
        // The error is only logged here; no message is shown beyond the error view or the
        // load-more failure.
        logInfo(this, "Error occured when loadThemeList...e: ${e}, msg: ${e.message}")
    }

    private fun initRefresh() = binding?.refreshLayout?.apply {
        // Turned on at setup so a spinner shows before the first state arrives; only
        // updateThemeList turns it off.
        isRefreshing = true
        setColorSchemeColors(ContextCompat.getColor(context, R.color.colorAccent))
        setOnRefreshListener { onRefresh() }
    }

    private fun generateThemeAdapter(): ThemeAdapter =
        ThemeAdapter().apply {
            // The diff callback must be set before setDiffNewData is first called in appendThemes.
            setDiffCallback(ThemeDiffCallback())
            setItemClickListener(ThemeItemClickAdapter(beautifyViewModel::onUiEvent))
            addChildClickViewIds(R.id.iv_theme_item_normal_cover, R.id.cl_theme_item_etc_info_root)
            setOnItemChildClickListener(ThemeItemChildClickListener(beautifyViewModel::onUiEvent))
            // Reaching the list's end sends BeautifyEvent.Dismiss; the next page arrives through
            // the observed state.
            loadMoreModule.setOnLoadMoreListener {
                beautifyViewModel.onUiEvent(BeautifyEvent.Dismiss)
            }
            // These load-more settings apply once, when the adapter is built. Later results change
            // isEnableLoadMore again.
            loadMoreModule.isEnableLoadMore = true
            // With this off, load-more does not fire while the items do not yet fill the screen.
            loadMoreModule.isEnableLoadMoreIfNotFullPage = false
        }

    /**
     * Changes to items made elsewhere arrive as events and are passed to the adapter as precise
     * notifications, so the list is not rebuilt.
     */
    @SuppressLint("NotifyDataSetChanged")
    private val themeListItemReceiver = ThemeListItemBroadcastReceiver { event ->
        val recyclerView = binding?.recyclerView
        (recyclerView?.adapter as? ThemeAdapter)?.apply {
            // Event positions are offset by headerLayoutCount before notifying, so adapter positions and event
            // positions differ by that amount.
            val position = event.position.plus(headerLayoutCount)
            // ItemChanged and ItemRemoved use the shifted position, while AllItemsChanged ignores
            // the position and redraws every row.
            when (event) {
                is ThemeListItemBroadcastReceiver.ItemEvent.ItemChanged -> notifyItemChanged(
                    position
                )
                is ThemeListItemBroadcastReceiver.ItemEvent.ItemRemoved -> notifyItemRemoved(
                    position
                )
                ThemeListItemBroadcastReceiver.ItemEvent.AllItemsChanged -> notifyDataSetChanged()
            }
        }
    }

    /**
     * VIP state events go to the view model unchanged; the list updates through the state it then
     * emits.
     */
    private val vipStateReceiver = BeautifyVipStateBroadcastReceiver {
        beautifyViewModel.onUiEvent(it)
    }

    private fun initList() = binding?.recyclerView?.apply {
        val listAdapter = generateThemeAdapter()
        themeAdapter = listAdapter
        layoutManager = WaterfallFlowLayoutManager(2, 1)
        adapter = listAdapter
        addItemDecoration(ThemeItemDecoration(2))
        // The callback gets lambdas, so it reads the activity, header count and layout manager
        // when a scroll happens rather than at setup.
        addOnScrollListener(
            ThemeScrollCallback(
                viewLifecycleOwner,
                { requireActivity() },
                { listAdapter.headerLayoutCount },
                { layoutManager },
                beautifyViewModel::onUiEvent
            )
        )
        // Switches the home loading state when the list crosses 35% of the screen height
        addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val context = this@apply.context
                val homeViewModel = this@BeautifyFragment.homeViewModel
                // Example: a 2000px screen gives a 700px threshold; an offset of 500 sends
                // HideLoadingEvent, and an offset of 800 sends ShowLoadingEvent.
                val maxRecyclerViewOffset = context.screenHeight * 0.35
                val isScrolledEnough =
                    computeVerticalScrollOffset() <= maxRecyclerViewOffset
                // badgeStates[3] caches the last value sent, so an event fires only when the state
                // flips. getOrNull yields null for a short list, so every scroll then sends and
                // nothing is cached.
                if (isScrolledEnough != homeViewModel.badgeStates.getOrNull(3)) {
                    val event: BaseHomeViewModel.UiEvent = if (isScrolledEnough) {
                        BaseHomeViewModel.HideLoadingEvent
                    } else {
                        BaseHomeViewModel.ShowLoadingEvent
                    }
                    homeViewModel.handleEvent(event)
                    // The write is guarded so a badgeStates list shorter than four entries is
                    // never indexed out of range.
                    if (homeViewModel.badgeStates.lastIndex >= 3) {
                        homeViewModel.badgeStates[3] = isScrolledEnough
                    }
                }
            }
        })
        // The header count falls back to 0 when the adapter is missing or another type, so
        // exposure positions are then not shifted.
        setOnLayoutChangeListener(
            ExposeLayoutChangeListener(
                { requireActivity() },
                { (adapter as? ThemeAdapter)?.headerLayoutCount ?: 0 },
                { layoutManager },
                beautifyViewModel::onUiEvent
            )
        )
        // The view model's scene name tags exposure events from this list.
        setExposeBlockId(beautifyViewModel.scene.name)
    }

    /**
     * The title comes from a string resource, shown at 16 with bold style.
     */
    private fun initTitleBar() = binding?.titleBar?.run {
        setTitle(R.string.text_main_nav_beautify)
        setTitleSize(16f)
        setStyleBold(true)
    }
}
