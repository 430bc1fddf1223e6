/*
 * Builds a secondary page that pairs a row of tag tabs with a vertical list, and keeps the two in
 * step. initArgs reads the menu model and its tags. onInitView then adds a tab per tag, asks for
 * ads, and flattens the promotion, group headers, styles and ads into one adapter list. Tab clicks
 * scroll the list to the matching position. List scrolling selects the tab that owns the first
 * visible item. Both directions compute their positions with the same counting rules.
 */
package com.ralviria.main.business.home.widget

import com.chad.library.adapter.base.entity.MultiItemEntity
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belvotro.baggins.helper.CacheTrackerHelper
import com.google.android.material.tabs.TabLayout.OnTabSelectedListener
import com.google.android.material.tabs.TabLayout.Tab
import com.ralviria.main.databinding.FragmentSecondaryPagerBinding
import com.ralviria.main.databinding.ItemViewWidgetTagBinding
import com.ralviria.main.model.net.widget.SceneGroup
import com.ralviria.main.model.net.widget.Tag
import com.ralviria.main.model.net.widget.WidgetMenuModel
import com.ralviria.main.util.ScrollToItemTask
import com.ralviria.main.util.ScrollToTopTask
import com.ralviria.main.util.SmoothScrollTask
import com.ralviria.main.util.logDebug

class SecondaryPagerFragment : PagerFragment() {
    companion object {

        /**
         * The menu model is stored with putSerializable, so WidgetMenuModel must be Serializable.
         * initArgs reads it back under the same key.
         */
        fun newInstance(index: Int, menuUI: WidgetMenuModel): SecondaryPagerFragment {
            return SecondaryPagerFragment()
                .apply {
                    val args = Bundle()
                    args.putInt("key_index", index)
                    args.putSerializable("key_tag_pager", menuUI)
                    arguments = args
                }
        }

    }

    /**
     * Set in onCreateView and cleared in onDestroyView. Every use is null-safe, so calls made
     * after the view is destroyed do nothing.
     */
    private var binding2: FragmentSecondaryPagerBinding? = null

    private var tags: List<Tag>? = null

    /**
     * Both listeners are kept in fields so that onDestroyView can remove the same instances that
     * populateAdapters registered.
     */
    private var tabSelectedListener: OnTabSelectedListener = TabSelectionListener()

    private var listScrollListener = ListScrollListener()

    private inner class ListScrollListener : ScrollListener(
        lifecycle, ::onExposedView
    ) {

        // While true, onScrolled stops choosing tabs, so a scroll started by a tab click cannot
        // reselect tabs it passes on the way.
        private var scrollSuppressed = false

        /**
         * 因为点击 tab 或者 tab 变为 selected 都会传播到列表滚动监听器
         * 会影响列表滚动到正确的位置
         */
        fun setScrollSuppressed(suppressed: Boolean) {
            scrollSuppressed = suppressed
        }

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            // Only a user drag lifts the suppression. Programmatic scrolls leave it in place until
            // the finger touches the list.
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                setScrollSuppressed(false)
            }
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            if (scrollSuppressed) {
                return
            }

            val layoutManager = recyclerView.layoutManager
            if (layoutManager is LinearLayoutManager) {
                // The first visible position goes through tabIndexForItem; for example, position 5
                // in the existing example selects tab 1.
                selectTab(
                    layoutManager.findFirstVisibleItemPosition()
                        .let(::tabIndexForItem)
                )
            }
        }
    }

    private inner class TabSelectionListener : OnTabSelectedListener {

        /**
         * This mirrors TabLayout's own selection onto the custom view's isSelected state, which is
         * also what selectTab toggles by hand.
         */
        override fun onTabSelected(tab: Tab?) {
            setViewSelected(tab?.customView, true)
        }

        override fun onTabUnselected(tab: Tab?) {
            setViewSelected(tab?.customView, false)
        }

        override fun onTabReselected(tab: Tab) {
        }


    }

    /**
     * Wraps a tab title with an optional click callback. addTabs builds items from tag names only,
     * so onClick is null here.
     */
    class TagItem(val title: String?, val onClick: ((View, TagItem) -> Unit)? = null)

    override fun onInitView() {
        /**
         * Tabs are added first, so the tab indices match the tag indices used by the position
         * helpers.
         */
        addTabs(tags?.mapTo(arrayListOf(), { TagItem(it.name) }))



        fetchAds(groupLimit = tags?.size ?: 0)

        val tags = this.tags
        /**
         * Throws IllegalStateException when the arguments held no tags, after tabs and ads were
         * already requested.
         */
        checkNotNull(tags)

        populateAdapters(tags)
        /**
         * The expose event is posted to the list's queue, so it fires after onInitView returns
         * rather than during setup.
         */
        binding2?.recyclerView?.post {
            CacheTrackerHelper.sendEventCommand("WICHANNEL_LIST_EXPOSE", safeContext)
        }
    }

    /**
     * Counts every adapter item that belongs to tags before tabIndex, plus one for a promotion.
     * Example: with promotions and tag 0 holding one named group of 3 styles plus an ad, tab 1
     * starts at 1+1+3+1 = 6.
     */
    private fun adapterPositionOfTab(tabIndex: Int): Int {
        var adapterPosition = 0
        // 有推广位时列表首项为推广位
        val offset = menuModel?.promotions
            ?.isNotEmpty()
            ?.let {
                if (it) {
                    1
                } else {
                    0
                }
            }
            ?: 0
        adapterPosition = offset
        tags?.let { tags ->
            for ((index, tag) in tags.withIndex()) {
                if (index >= tabIndex) {
                    break
                }
                tag.sceneGroups?.let { sceneGroups ->
                    for (sceneGroup in sceneGroups) {
                        if (sceneGroup.showName == true) {
                            adapterPosition++
                        }
                        sceneGroup.styles?.let { styles ->
                            adapterPosition += styles.size
                        }
                        // hasAds is set by populateAdapters, so this count matches the list only
                        // after the adapters are populated.
                        if (sceneGroup.hasAds == true) {
                            adapterPosition++
                        }
                    }
                }
            }
        }

        return adapterPosition
    }

    /**
     * Only named scene groups count as a header; a promotion and each inserted ad count as one
     * item. Example: tag 0 with one named group of
     * 4 styles covers positions 0..4, so position 5 maps to tab 1.
     */
    private fun tabIndexForItem(position: Int): Int {
        // Falls back to tab 0 when there are no tags, or when no tag's running count goes past the
        // position.
        tags?.let {
            var itemCounts = if (menuModel?.promotions?.isNotEmpty() == true) 1 else 0
            for ((tagIndex, tag) in it.withIndex()) {
                tag.sceneGroups?.let { sceneGroups ->
                    for (sceneGroup in sceneGroups) {
                        if (sceneGroup.showName == true) {
                            itemCounts++
                        }
                        itemCounts += sceneGroup.styles?.size ?: 0
                        if (sceneGroup.hasAds == true) {
                            itemCounts++
                        }
                    }
                }
                // The check runs after a whole tag is counted, so any item inside a tag's range
                // maps to that tag.
                if (itemCounts > position) {
                    return tagIndex
                }
            }
        }
        return 0
    }

    private fun populateAdapters(tags: List<Tag>) {
        binding2?.recyclerView?.addOnScrollListener(listScrollListener)
        binding2?.tabLayout?.addOnTabSelectedListener(tabSelectedListener)


        adapter = PagerAdapter(viewModel::onUiEvent)


        binding2?.recyclerView?.adapter = adapter
        binding2?.recyclerView?.apply {
            setHasFixedSize(true)
            // Keeps up to 55 off-screen item views cached, so views need not be rebuilt when tabs
            // jump back and forth.
            setItemViewCacheSize(55)
        }


        val groupList = mutableListOf<SceneGroup>()
        val flatList = mutableListOf<MultiItemEntity>()

        // A non-empty promotion list takes flat position 0, which is the offset both position
        // helpers add.
        menuModel?.promotions?.let {
            if (it.isNotEmpty()) {
                flatList.add(PromotionUI(it, menuModel?.promotionLayout))
            }
        }


        // adPosition indexes the next unplaced ad holder. adNumber counts the groups that reached
        // the ad check, so that count can be compared with each holder's adPositionYInList.
        var adPosition = 0
        var adNumber = 0
        tags.forEach {
            val sceneGroups = it.sceneGroups ?: return@forEach
            groupList.addAll(sceneGroups)
            sceneGroups.forEach { group ->
                if (group.showName == true) {
                    // Only the first named group receives the current isFirstGroup value; every
                    // later group gets false.
                    group.first = isFirstGroup
                    isFirstGroup = false
                    flatList.add(group)
                }
                // This label ends only the current group's lambda. A group without styles adds no
                // items, is not counted by adNumber, and gets no ad.
                val styles = group.styles ?: return@forEach
                flatList.addAll(styles)
                val adHolder = getAdHolders()?.getOrNull(adPosition) ?: return@forEach
                // Example: for a holder with adPositionYInList 2, the ad lands after the styles of
                // the third counted group. Once all holders are placed, later groups are no longer
                // counted.
                if (adNumber++ == adHolder.adPositionYInList) {
                    flatList.add(adHolder)
                    adPosition++
                    group.hasAds = true
                }
            }
        }
        // Groups go to the adapter separately from the flat list; groupList also holds groups that
        // have no header.
        adapter?.setGroups(groupList)
        adapter?.setList(flatList)
    }

    private fun addTabs(tabItems: List<TagItem>?) {
        val tabLayout = binding2?.tabLayout ?: return
        // Tabs are cleared first, so calling this again rebuilds the row instead of appending to
        // it.
        tabLayout.removeAllTabs()
        tabItems?.forEachIndexed { index, item ->

            val binding1 =
                ItemViewWidgetTagBinding.inflate(layoutInflater, tabLayout, false)
            binding1.root.text = item.title
            binding1.root.tag = item
            binding1.root.setOnClickListener {
                // Suppression is set before scrolling, so the tab selection is not overwritten
                // while the list moves to the target.
                listScrollListener.setScrollSuppressed(true)
                item.onClick?.invoke(it, item)
                smoothScrollToTab(
                    fromTabIndex = tabLayout.selectedTabPosition,
                    toTabIndex = index
                )
            }
            val tab = tabLayout.newTab()
            tab.customView = binding1.root
            // Only the first tab is selected as it is added.
            tabLayout.addTab(tab, index == 0)
        }
    }

    /**
     * Scrolls the list so the target tab's first item sits at the list's top. When that item is
     * not laid out, the list jumps next to it and posts follow-up tasks.
     */
    private fun smoothScrollToTab(fromTabIndex: Int, toTabIndex: Int) {
        val recyclerView = binding2?.recyclerView ?: return
        val adapterPosition = adapterPositionOfTab(toTabIndex)
        // Tapping the current tab re-aligns its first item to the top if that item is laid out;
        // otherwise nothing happens.
        if (fromTabIndex == toTabIndex) {
            val holder = recyclerView.findViewHolderForLayoutPosition(adapterPosition)
            holder?.itemView?.let {
                val location = intArrayOf(0, 0)
                it.getLocationOnScreen(location)
                val rect = Rect()
                recyclerView.getGlobalVisibleRect(rect)
                logDebug(recyclerView, "smoothScrollBy... ${location[1]},  ${rect.top} ")
                // The offset is the item's screen y minus the list's visible top. For example, 900
                // - 300 scrolls 600 px over the 600 ms duration.
                recyclerView.smoothScrollBy(
                    0, location[1] - rect.top,
                    null, 600
                )
            }
            return
        }
        // The tab is selected up front, since suppression keeps onScrolled from doing it during
        // the scroll.
        selectTab(toTabIndex)

        val holder = recyclerView.findViewHolderForLayoutPosition(adapterPosition)
        val it = holder?.itemView

        // Moving to an earlier tab or the same index jumps one item past the target, so the target
        // lies just above the viewport.
        if (fromTabIndex >= toTabIndex) {
            if (it != null) {
                val location = intArrayOf(0, 0)
                it.getLocationOnScreen(location)
                val rect = Rect()
                recyclerView.getGlobalVisibleRect(rect)
                logDebug(recyclerView, "smoothScrollBy... ${location[1]},  ${rect.top} ")
                recyclerView.smoothScrollBy(
                    0, location[1] - rect.top,
                    null, 600
                )

            } else {
                // The tasks are posted so they run after the jump has been handled.
                recyclerView.scrollToPosition(adapterPosition + 1)

                recyclerView.post(ScrollToTopTask(recyclerView))
                recyclerView.post(SmoothScrollTask(recyclerView, adapterPosition))
            }
        } else {
            if (it != null) {
                val location = intArrayOf(0, 0)
                it.getLocationOnScreen(location)
                val rect = Rect()
                recyclerView.getGlobalVisibleRect(rect)
                logDebug(recyclerView, "smoothScrollBy... ${location[1]},  ${rect.top} ")
                recyclerView.smoothScrollBy(
                    0, location[1] - rect.top,
                    null, 600
                )

            } else {
                // Moving to a later tab jumps to the item just before the target.
                val prevPosition = adapterPosition - 1
                recyclerView.scrollToPosition(prevPosition)

                recyclerView.post(ScrollToItemTask(recyclerView, prevPosition))
                recyclerView.post(SmoothScrollTask(recyclerView, adapterPosition))
            }
        }
    }


    private fun selectTab(index: Int) {
        val tabLayout = binding2?.tabLayout ?: return
        // Returning early stops the manual isSelected toggling from clearing the view that is
        // already selected.
        if (index == tabLayout.selectedTabPosition) {
            return
        }

        val newTab = tabLayout.getTabAt(index)

        tabLayout.selectTab(newTab)

        // tabLayout.tag holds the custom view selected last by this method, so it can be cleared
        // without a lookup.
        setViewSelected(tabLayout.tag as? View, selected = false)
        setViewSelected(newTab?.customView, selected = true)
        tabLayout.tag = newTab?.customView
    }

    private fun setViewSelected(view: View?, selected: Boolean) {
        if (view == null) {
            return
        }
        view.isSelected = selected
    }

    override fun initArgs(savedInstanceState: Bundle?) {
        super.initArgs(savedInstanceState)
        // A missing or wrong-typed argument leaves both menuModel and tags null.
        menuModel = arguments?.getSerializable("key_tag_pager") as? WidgetMenuModel
        tags = menuModel?.tags
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // super.onCreateView is called, but its returned view is dropped in favor of this
        // binding's root.
        binding2 = FragmentSecondaryPagerBinding.inflate(inflater, container, false)
        return binding2?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Listeners are detached before the binding is dropped, so no callback can reach a
        // released view.
        binding2?.tabLayout?.removeOnTabSelectedListener(tabSelectedListener)
        binding2?.recyclerView?.setOnLayoutChangeListener(null)
        binding2?.recyclerView?.clearOnScrollListeners()
        binding2 = null
    }
}
