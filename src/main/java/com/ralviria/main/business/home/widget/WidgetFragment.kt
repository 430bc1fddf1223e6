/*
 * Shows a tab strip over a ViewPager2 of widget pages, built from the menu list that
 * WidgetViewModel emits on uiStateFlow, or a placeholder header when that list cannot be shown.
 * Each collected state passes through collectPageState. A usable list goes to updateWidgets, which
 * creates a TabLayoutMediator in setupTabs and then sets the adapter and attaches the mediator in
 * setupPager. Empty or failed results inflate a placeholder from a view stub. Taps, swipes,
 * pull-to-refresh, panel toggles and network reconnects are sent to the view model as WidgetEvent
 * values, while selectTab, TabSelectedListener and PagerChangedListener keep tab styling in line
 * with the current page.
 */
package com.ralviria.main.business.home.widget

import android.net.NetworkInfo
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.constraintlayout.helper.widget.Layer
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import androidx.viewpager2.widget.ViewPager2.SCROLL_STATE_DRAGGING
import androidx.viewpager2.widget.ViewPager2.SCROLL_STATE_IDLE
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.ralviria.main.R
import com.ralviria.main.base.BaseFragment
import com.ralviria.main.databinding.FragmentWidgetBinding
import com.ralviria.main.databinding.ItemViewWidgetHeaderBinding
import com.ralviria.main.model.net.widget.WidgetMenuModel
import com.ralviria.main.model.ui.widget.MenuItemDl
import com.ralviria.main.util.getColorCompat
import com.ralviria.main.util.getScreenWidth
import com.ralviria.main.view.binding.ViewBindUtils
import com.ralviria.main.viewmodel.home.BaseHomeViewModel
import com.ralviria.winston.EmptyResultException
import com.ralviria.winston.ServerException
import eventbus.EventBus
import com.ralviria.main.util.logDebug
import com.ralviria.main.util.logError
import retrofit2.HttpException
import java.io.Serializable
import kotlin.math.abs
import kotlin.math.min

class WidgetFragment : BaseFragment() {

    /**
     * Scoped to the activity, so this state is shared with other fragments of the same activity
     * rather than owned by this fragment.
     */
    private val widgetViewModel by activityViewModels<WidgetViewModel>()
    private val homeViewModel by activityViewModels<BaseHomeViewModel>()
    /**
     * Single listener instances are kept so the same objects can later be unregistered from the
     * tab layout and pager.
     */
    private var tabSelectedListener: TabSelectedListener = TabSelectedListener()
    private var pagerChangedListener = PagerChangedListener()
    /**
     * Main-thread handler used by onResume; it is cleared and nulled in onDestroy so a pending
     * post cannot run afterwards.
     */
    private var handler: Handler? = Handler(Looper.getMainLooper())
    /**
     * Rebuilt on every setupTabs call, which detaches the previous mediator first; setupPager
     * attaches it.
     */
    private var tabMediator: TabLayoutMediator? = null
    /**
     * Tab index restored by setupPager and onResume; it is written by a menu's selectAsDefault
     * flag in setupTabs and by onPause.
     */
    private var savedTabPosition = 0

    /**
     * Non-null only between onCreateView and onDestroyView, so every use goes through a null
     * check.
     */
    private var binding: FragmentWidgetBinding? = null
    private var pagerAdapter: WidgetPagerAdapter? = null
    /**
     * The view inflated from the stub; it is cached because a ViewStub can be inflated only once
     * per view hierarchy.
     */
    private var headerView: View? = null

    /**
     * Menu entries for the top-sheet dialog, rebuilt whenever updateWidgets accepts a new list.
     */
    private var menuItems: List<MenuItemDl>? = null

    /**
     * Non-null once tabs are shown. It blocks placeholders and later non-login updates, and it
     * maps page positions to models for events.
     */
    private var widgetMenus: List<WidgetMenuModel>? = null

    /**
     * If you are managing a group of tabs on, say, a ViewPager, it usually makes sense to
     * disable the relevant state of the child fragments when they are offscreen
     * (e.g. using [androidx.fragment.app.FragmentTransaction.setMaxLifecycle] if you are
     * using FragmentPagerAdapter). However, if a fragment has registered listeners for events
     * that it still needs to be aware of even when disabled, then one can defer the registration for
     * those events until the fragment's CREATED lifecycle event rather than any of the
     * STARTED / RESUMED events.
     */
    init {
        // Collection can start before onCreateView; binding is still null then, so updateWidgets
        // returns early and the view updates do nothing.
        lifecycleScope.launchWhenCreated {
            widgetViewModel.uiStateFlow.collect {
                collectPageState(it)
            }
        }
    }

    /**
     * Main entry for page state machine which had combined state and changes from viewmodel
     */
    private fun collectPageState(state: WidgetMenuState) {
        // A Loaded state that cannot be shown is replaced here by Message or Error, and every
        // later check reads stateReal instead of state.
        var stateReal = state
        if (state is WidgetMenuState.Loaded) {
            try {
                val isLogin = state.pair.first
                val widgetMenus = state.pair.second.data
                // A null or empty list becomes a Message carrying the server's message, which
                // leads to the empty placeholder below.
                if (widgetMenus.isNullOrEmpty())
                    throw EmptyResultException()
                // Hides any placeholder left over from an earlier failed or empty state before the
                // tabs are built.
                headerView?.visibility = View.GONE
                updateWidgets(isLogin, widgetMenus)
            } catch (e: EmptyResultException) {
                stateReal = WidgetMenuState.Message(state.pair.second.message)
            } catch (e: Throwable) {
                // Any failure while building the tabs is routed through the same error display as
                // a failed load.
                stateReal = WidgetMenuState.Error(e)
            }
        }
        if (stateReal is WidgetMenuState.Error) {
            val throwable = stateReal.t
            logError("WidgetFragment", true, throwable) { "catch...@collectPageState\n" }
            // HTTP errors append the status code and message to the no-internet text; server
            // errors show the text alone; any other error shows the retry text.
            when (throwable) {
                is HttpException -> {
                    showPlaceholderView(
                            R.drawable.ic_32_load_error,
                            "${getString(R.string.text_no_internet)} " +
                                    "code[${throwable.code()}:${throwable.message()}"
                    )
                }
                is ServerException -> {
                    showPlaceholderView(
                            R.drawable.ic_32_load_error,
                            getString(R.string.text_no_internet)
                    )
                }
                else -> {
                    showPlaceholderView(
                            R.drawable.ic_32_load_error,
                            getString(R.string.text_unknown_error_and_retry)
                    )
                }
            }
        }
        if (stateReal is WidgetMenuState.Message) {
            showPlaceholderView(R.drawable.ic_32_person_not_login, getString(R.string.text_unknown_empty))
        }

        // Idle shows the refresh spinner, Loading leaves it unchanged, and any other outcome stops
        // it.
        if (stateReal is WidgetMenuState.Idle) {
            binding?.refreshLayout?.isRefreshing = true
        } else if (stateReal !is WidgetMenuState.Loading) {
            binding?.refreshLayout?.isRefreshing = false
        }
    }

    /**
     * Built only when the home view model asks for it, so it captures the menu list and the
     * pager's current page at that moment; a picked row goes through selectPage.
     */
    private fun createDialog(): TopSheetWidgetMenuDialog {
        return TopSheetWidgetMenuDialog()
                .setMenuItems(menuItems)
                .setSelectedPosition(binding?.viewPager?.currentItem ?: 0)
                .setItemClickListener { _, position -> selectPage(position) }
    }

    /**
     * The visibility of thirdImage is the panel state; setPanelVisibility is the only code here
     * that changes it.
     */
    private fun isPanelShown(): Boolean {
        return binding?.thirdImage?.isVisible == true
    }

    /**
     * A new adapter is created on every call. Child 0 of the ViewPager2 is its internal
     * RecyclerView, which caches up to ten pages: four menus give a cache of 4, and fifteen give
     * 10.
     */
    private fun setupPager(widgetMenus: List<WidgetMenuModel>) {
        pagerAdapter = WidgetPagerAdapter(widgetMenus, childFragmentManager, lifecycle).also {
            val rv = binding?.viewPager?.getChildAt(0) as? RecyclerView
            rv?.setItemViewCacheSize(min(widgetMenus.size, 10))
            rv?.setHasFixedSize(true)
            rv?.isNestedScrollingEnabled = false
        }
        binding?.viewPager?.also {
            it.adapter = pagerAdapter
            // Unregistering first keeps repeated setups from registering the same callback twice.
            it.unregisterOnPageChangeCallback(pagerChangedListener)
            it.registerOnPageChangeCallback(pagerChangedListener)
        }
        // Attached only after the adapter is set, because TabLayoutMediator rejects attaching to a
        // ViewPager2 with no adapter; this is why setupTabs must run first.
        tabMediator?.attach()
        // Runs after attach, so the tabs exist and any selectAsDefault index set during tab
        // configuration is already in savedTabPosition.
        selectTab(savedTabPosition)
    }

    /**
     * Only creates the mediator. Its configuration lambda runs per tab when setupPager attaches
     * it, building each custom tab view from menuItems by position.
     */
    private fun setupTabs(menuItems: List<MenuItem>?) {
        val binding = binding ?: return
        val menuItems = menuItems ?: return

        tabMediator?.detach()
        // The two true arguments make the tabs refresh when the adapter changes and make
        // tab-driven page changes scroll smoothly.
        tabMediator = TabLayoutMediator(
                binding.tabLayout,
                binding.viewPager,
                true,
                true
        ) { tab, position ->
            ItemViewWidgetHeaderBinding.inflate(
                    layoutInflater,
                    binding.tabLayout,
                    false
            ).run {
                ViewBindUtils.loadImage(
                        icon,
                        menuItems[position].iconUrl,
                        circleCrop = false,
                        crossFadeDuration = 300,
                        requestListener = null
                )
                titleText.text = menuItems[position].name
                // The MenuItem stored on the view is read back by updateTabItemStyle to choose
                // between the normal and selected icon.
                root.tag = menuItems[position]
                // Runs the item's own handler, if any, and then switches pages through selectPage,
                // so the change is reported as a click and not a slide.
                root.setOnClickListener {
                    menuItems[position].onClickHandler?.invoke(it, menuItems[position])
                    selectPage(position)
                }
                // Each tab is at least one fifth of the screen width; for example, a 1080 px
                // screen gives 216 px.
                root.minimumWidth = safeContext.getScreenWidth() / 5
                tab.customView = root

                // 记录默认tab
                if (menuItems[position].selectAsDefault)
                    // If several menus set selectAsDefault, the last one configured wins.
                    savedTabPosition = position
            }
        }
        // This acts on whatever tabs the layout holds now; the call in setupPager applies the
        // index to the new tabs.
        selectTab(savedTabPosition)
        binding.tabLayout.addOnTabSelectedListener(tabSelectedListener)
        binding.tabLayout.setIndicator(binding.indicatorView)
    }

    /**
     * Shows or hides both the panel image and the close button in the placeholder header, if that
     * header has been inflated.
     */
    private fun setPanelVisibility(show: Boolean) {
        binding?.thirdImage?.isVisible = show
        headerView?.findViewById<View>(R.id.closeWidgetButton)?.isVisible = show
    }

    /**
     * 处理挂件Tab页更新逻辑
     */
    private fun updateWidgets(
            isLogin: Boolean,
            widgetMenus: List<WidgetMenuModel>
    ) {
        if (binding == null)
            return
        // 页面已被展示且 isLogin 为 false 时，不重新更新页面
        if (!isLogin && this.widgetMenus != null)
            return

        this.menuItems = widgetMenus.map { MenuItemDl.createWith(it) }

        val tabItems = widgetMenus.map { MenuItem.create(it) }
        // Tabs must be set up before the pager so that setupPager has a mediator to attach.
        tabItems.let(::setupTabs)
        widgetMenus.let(::setupPager)

        // Stored last, so a setup that throws leaves the previous value in place; collectPageState
        // then shows the error.
        this.widgetMenus = widgetMenus
    }

    /**
     * Selects the page at [position]; the resulting page change is not reported as a slide event.
     */
    private fun selectPage(position: Int) {
        // Set before the page change so onPageSelected skips the slide event; the next user drag
        // clears it. If the code below returns early, the flag stays set until then.
        pagerChangedListener.suppressSlideEvent = true
        // Returns without changing pages when the position has no matching model.
        widgetViewModel.handleEvent(
                WidgetEvent.MenuTypeEvent(
                        safeContext,
                        "click",
                        widgetMenus?.getOrNull(position) ?: return
                )
        )
        val currentItem = binding?.viewPager?.currentItem ?: 0
        if (currentItem == position)
            return
        // Scrolls smoothly only across two pages or fewer: moving from 1 to 3 animates, while
        // moving from 0 to 5 jumps.
        binding?.viewPager?.setCurrentItem(position, abs(currentItem - position).let { n -> n <= 2 })
    }

    /**
     * The tab layout's tag holds the last custom view styled as selected, so that view is reset
     * before the new one is highlighted; an out-of-range position leaves the tag null.
     */
    private fun selectTab(position: Int) {
        binding?.tabLayout?.run {
            val tabAt = getTabAt(position)
            selectTab(tabAt)
            updateTabItemStyle(tag as? View, false)
            updateTabItemStyle(tabAt?.customView, true)
            tag = tabAt?.customView
        }
    }

    private fun updateTabItemStyle(tabView: View?, selected: Boolean) {
        tabView ?: return
        // Binds the existing custom tab view created in setupTabs instead of inflating a new one.
        val vb = ItemViewWidgetHeaderBinding.bind(tabView)
        val textColor = if (selected) {
            safeContext.getColorCompat(com.belvotro.davinci.R.color.dark_grey)
        } else {
            safeContext.getColorCompat(R.color.color_text_33)
        }
        vb.titleText.setTextColor(textColor)
        vb.titleText.paint.isFakeBoldText = selected
        // INVISIBLE rather than GONE keeps the tab's size the same whether or not it is selected.
        vb.secondaryIcon.visibility = if (selected) View.VISIBLE else View.INVISIBLE
        val info = tabView.tag as? MenuItem
        val url = if (selected) info?.iconSelected else info?.iconUrl
        ViewBindUtils.loadImage(
                vb.icon,
                url,
                circleCrop = false,
                crossFadeDuration = 300,
                requestListener = null
        )
    }

    /**
     * Does nothing once tabs are shown, so a later error never covers loaded content.
     */
    private fun showPlaceholderView(@DrawableRes iconId: Int, message: String?) {
        if (widgetMenus != null)
            return
        // 避免切换时重复创建stub
        val headerView = headerView ?: run {
            this.binding?.stub?.inflate()?.also { view ->
                view.findViewById<Layer>(R.id.widgetLayerHelper)
                        ?.setOnClickListener {
                            widgetViewModel.handleEvent(
                                    WidgetEvent.ToggleEvent(it.context, isPanelShown())
                            )
                            setPanelVisibility(show = false)
                        }
                view.findViewById<View?>(R.id.refreshButton)?.setOnClickListener {
                    // The retry button sends the same DismissEvent as pull-to-refresh and a
                    // network reconnect.
                    widgetViewModel.handleEvent(WidgetEvent.DismissEvent)
                }
            }
        }.also {
            this.headerView = it
        }
        headerView?.findViewById<ImageView>(R.id.iconImageView)
                ?.setImageResource(iconId)
        headerView?.findViewById<TextView>(R.id.titleTextView)?.text = message
        headerView?.visibility = View.VISIBLE
    }

    override fun initArgs(bundle: Bundle?) {
        super.initArgs(bundle)
        // Asks for the first load as soon as the arguments are processed.
        widgetViewModel.handleEvent(WidgetEvent.RefreshEvent)
    }

    override fun initView() {
        super.initView()
        binding?.layerHelper?.run {
            setOnClickListener {
                widgetViewModel.handleEvent(WidgetEvent.ToggleEvent(it.context, isPanelShown()))
            }
        }
        binding?.firstImage?.run {
            setOnClickListener {
                // Passes a factory rather than a dialog, so createDialog reads the page and menu
                // list at display time.
                homeViewModel.handleEvent(BaseHomeViewModel.ShowMenuDialogEvent { createDialog() })
            }
        }
        // Both bus observers are tied to the view lifecycle, so they stop with the view and are
        // added again when a new view is created.
        EventBus.with<Boolean>("widget_create").observe(viewLifecycleOwner) { changed ->
            if (changed)
                setPanelVisibility(true)
        }
        EventBus.with<Boolean>("navigate_to_my_widget").observe(viewLifecycleOwner) { ok ->
            if (ok)
                setPanelVisibility(false)
        }
        // One-shot listener that reports the panel visibility after the first layout of
        // layerHelper and then removes itself.
        binding?.layerHelper?.addOnLayoutChangeListener(LayoutChangeListener {
            widgetViewModel.handleEvent(WidgetEvent.VisibilityEvent(it.context, isPanelShown()))
        })
        binding?.refreshLayout?.run {
            setColorSchemeColors(safeContext.getColorCompat(R.color.color_primary))
            setOnRefreshListener { widgetViewModel.handleEvent(WidgetEvent.DismissEvent) }
        }
        binding?.tabLayout?.run {
            // Reports each exposed tab as a MenuSelected event; positions with no model are
            // skipped.
            setOnTabExposedListener(SelfTabLayout.OnTabExposedListener { _, position ->
                widgetViewModel.handleEvent(
                        WidgetEvent.MenuSelected(
                                safeContext,
                                widgetMenus?.getOrNull(position) ?: return@OnTabExposedListener
                        )
                )
            })
        }
    }

    override fun onNetworkChanged(networkInfo: NetworkInfo?) {
        super.onNetworkChanged(networkInfo)
        // Reloads on reconnect only while the placeholder is visible, meaning no tabs were loaded.
        if (networkInfo?.isConnected == true && headerView?.isVisible == true) {
            widgetViewModel.handleEvent(WidgetEvent.DismissEvent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 监听网络变化
        networkStateReceiver.register()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        binding = FragmentWidgetBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the visibility runnable posted in onResume if it has not run yet.
        handler?.removeCallbacksAndMessages(null)
        handler = null
        widgetMenus = null
        menuItems = null
        binding = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Listeners are removed while binding still refers to the old views, before it is nulled
        // below.
        binding?.viewPager?.unregisterOnPageChangeCallback(pagerChangedListener)
        binding?.tabLayout?.removeOnTabSelectedListener(tabSelectedListener)
        tabMediator?.detach()
        tabMediator = null
        binding = null
        // Clearing headerView lets the next view inflate its own stub. Clearing widgetMenus lets
        // updateWidgets accept the next list for the new view.
        headerView = null
        menuItems = null
        widgetMenus = null
    }

    override fun onPause() {
        super.onPause()
        // 记录当前查看的Tab索引
        savedTabPosition = binding?.tabLayout?.selectedTabPosition ?: 0
    }

    override fun onResume() {
        super.onResume()
        // 更新动态面板可见性状态
        handler?.post {
            widgetViewModel.handleEvent(
                    WidgetEvent.VisibilityEvent(
                            safeContext,
                            isPanelShown()
                    )
            )
        }

        binding?.tabLayout?.let {
            // Exposure tracking is reset on each resume, and then the saved tab is restyled.
            it.resetExposedTabs()
            selectTab(savedTabPosition)
        }
    }

    /**
     * Tab model kept on each custom tab view's tag; it holds both icon URLs so styling can switch
     * between them.
     */
    data class MenuItem(
            val id: Int?,
            val name: String?,
            val iconUrl: String?,
            val iconSelected: String?,
            val selectAsDefault: Boolean,
            val onClickHandler: ((View, MenuItem) -> Unit)?
    ) : Serializable {
        companion object {
            private const val serialVersionUID = 3273819958362269370L

            /**
             * Copies the menu fields one to one, mapping iconSelectUrl to iconSelected.
             */
            fun create(
                    widgetMenu: WidgetMenuModel,
                    onClickHandler: ((View, MenuItem) -> Unit)? = null
            ): MenuItem {
                return MenuItem(
                        widgetMenu.id,
                        widgetMenu.name,
                        widgetMenu.iconUrl,
                        widgetMenu.iconSelectUrl,
                        widgetMenu.selectAsDefault,
                        onClickHandler
                )
            }
        }
    }

    /**
     * Restyles tabs when the selection changes through the TabLayout itself, such as taps or the
     * mediator following the pager.
     */
    private inner class TabSelectedListener : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab?) {
            updateTabItemStyle(tab?.customView, true)
        }

        override fun onTabUnselected(tab: TabLayout.Tab?) {
            updateTabItemStyle(tab?.customView, false)
        }

        override fun onTabReselected(tab: TabLayout.Tab?) = Unit
    }

    /**
     * Reports page changes made by swiping as slide events, unless selectPage started the change.
     */
    private inner class PagerChangedListener : ViewPager2.OnPageChangeCallback() {
        var suppressSlideEvent = false
        private var scrollState = SCROLL_STATE_IDLE

        override fun onPageScrolled(position: Int, positionOffset: Float,
                                    positionOffsetPixels: Int) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels)
            logDebug("WidgetFragment/onPageScrolled") {
                "positionOffset: $positionOffset, positionOffsetPixels: $positionOffsetPixels"
            }
        }

        /**
         * Callback for when the page scroll state is changed.
         *
         * In basic navigation, page scroll states will go from idle to drag to settling, and then
         * back to idle. [state] will be one of the following states:
         *
         * * [ViewPager2.SCROLL_STATE_IDLE]
         * * [ViewPager2.SCROLL_STATE_DRAGGING]
         * * [ViewPager2.SCROLL_STATE_SETTLING]
         */
        override fun onPageScrollStateChanged(state: Int) {
            super.onPageScrollStateChanged(state)
            scrollState = state
            logDebug("WidgetFragment/onPageScrollStateChanged") { "state: $state" }
            // Only a user drag clears the suppression, so programmatic changes stay unreported
            // until the user swipes.
            if (state == SCROLL_STATE_DRAGGING) {
                suppressSlideEvent = false
            }
        }

        /**
         * Callback for when a page is selected.
         * Example when tab has selected.
         *
         * @see onPageScrolled
         */
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            // Restyles the tabs for every page change, whether it came from a swipe or from code,
            // before deciding whether to report it.
            selectTab(position)
            logDebug("WidgetFragment/onPageSelected") { "state: $scrollState" }
            if (suppressSlideEvent)
                return
            widgetViewModel.handleEvent(
                    WidgetEvent.MenuTypeEvent(
                            safeContext,
                            "slide",
                            widgetMenus?.getOrNull(position) ?: return
                    )
            )
        }
    }

    /**
     * Runs its block on the first layout change only and then unregisters itself.
     */
    private class LayoutChangeListener(
            private val block: (View) -> Unit
    ) : View.OnLayoutChangeListener {
        override fun onLayoutChange(
                v: View,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
        ) {
            block(v)
            v.removeOnLayoutChangeListener(this)
        }
    }

    private class WidgetPagerAdapter(
            private val widgetMenuItems: List<WidgetMenuModel>,
            fragmentManager: FragmentManager,
            lifecycle: Lifecycle
    ) : FragmentStateAdapter(fragmentManager, lifecycle) {

        override fun getItemCount(): Int = widgetMenuItems.size

        override fun createFragment(position: Int): Fragment {
            // Menus with more than one tag get a SecondaryPagerFragment; those with zero or one
            // tag, or null tags, get a PagerFragment. For example, two tags produce the secondary
            // page.
            return if ((widgetMenuItems[position].tags?.size ?: 0) > 1) {
                SecondaryPagerFragment.newInstance(position, widgetMenuItems[position])
            } else {
                PagerFragment.newInstance(position, widgetMenuItems[position])
            }
        }
    }

    companion object {
        /**
         * Factory with no arguments; the fragment loads its data from the activity-scoped view
         * model.
         */
        fun createInstance() = WidgetFragment()
    }
}
