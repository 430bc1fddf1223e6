/*
 * Hosts search results as a row of tabs over a ViewPager2, with one page per SearchType. Each page
 * is a SearchResultWaterfallListFragment that gets its type and tab name from its arguments.
 * setupViewPager attaches the tabs and records each tab's text width in tabWidths, and onResume
 * then widens every tab by an equal share of the leftover screen width. Selecting a tab enlarges
 * and italicises its label and switches pages without animation. Swiping is disabled, so tapping a
 * tab is the only way to change pages.
 */
package com.ralviria.main.view.search

import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.ralviria.main.R
import com.ralviria.main.base.BaseFragment
import com.ralviria.main.constant.type.SearchType
import com.ralviria.main.databinding.FragmentSearchResultBinding
import com.ralviria.main.util.BlogScene
import com.ralviria.main.util.PageScene
import com.ralviria.main.util.PageSceneTracker
import com.ralviria.main.util.getDimensionPixelSize
import com.ralviria.main.util.getScreenWidth
import com.ralviria.main.viewmodel.SearchViewModel

class SearchResultFragment : BaseFragment() {

    /**
     * Scoped to the activity, so its results are shared with the activity's other screens and
     * outlive this fragment.
     */
    private val viewModel: SearchViewModel by activityViewModels()

    /**
     * Set to null in onDestroyView so the destroyed view is not held. Code that may run outside
     * the view lifecycle must go through binding?.
     */
    private var binding: FragmentSearchResultBinding? = null
    private val pageAdapter by lazy { PagerAdapter(this) }
    /**
     * The TabLayoutMediator callback fills this with one measured width for each TextView child of
     * each tab, in tab order. updateTabWidths reads it by SearchType index.
     */
    private val tabWidths = ArrayList<Int>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentSearchResultBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs in onDestroy rather than onDestroyView, so the shared view model is reset only when
        // the fragment itself goes away, not when just its view is torn down.
        viewModel.triggerScroll()
        viewModel.resetResults()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        PageSceneTracker.pushBlogScene(BlogScene.SEARCH.value)
        PageSceneTracker.setPrimarySource(PageScene.SEARCH.value)
        // Runs on every resume, after onViewCreated has measured the tab texts.
        updateTabWidths()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViewPager()
    }

    private fun setupViewPager() {
        binding?.viewPager?.run {
            adapter = pageAdapter
            isUserInputEnabled = false
        }
        // The listener both restyles the selected label and changes the page, because
        // setCurrentItem is called from inside it.
        binding?.tabLayout?.addOnTabSelectedListener(TabSelectedListener())
        if (binding?.tabLayout == null || binding?.viewPager == null) {
            return
        }
        // Cleared before attaching because the mediator callback appends to it, and setupViewPager
        // runs again for each new view.
        tabWidths.clear()
        TabLayoutMediator(binding!!.tabLayout, binding!!.viewPager) { tab, position ->
            tab.view.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
            tab.text = SearchType.values()[position].getTabName()
            for (i in 0 until tab.view.childCount) {
                if (tab.view.getChildAt(i) is TextView) {
                    val textView: TextView = tab.view.getChildAt(i) as TextView
                    val paint = textView.paint
                    // Measures the plain tab text with the tab's own TextView paint, before any
                    // selected-tab span enlarges it.
                    tabWidths.add(paint.measureText(tab.text.toString()).toInt())
                }
            }
        }.attach()
        binding!!.viewPager.setCurrentItem(0, false)
    }

    // Spread the remaining screen width evenly across the tabs.
    private fun updateTabWidths() {
        // leftWidth is the unused screen width split evenly across the tabs. For example, a 1080px
        // screen with three tabs measuring 100, 120 and 140 gives (1080 - 360) / 3 = 240, so the
        // tabs become 340, 360 and 380 wide. Every SearchType index needs a matching entry in
        // tabWidths.
        val leftWidth = (getScreenWidth(safeContext) - tabWidths.sum()).toFloat() / tabWidths.size
        for (i in SearchType.values().indices) {
            val width = (tabWidths[i] + leftWidth).toInt()
            binding?.tabLayout?.getTabAt(i)?.view?.layoutParams?.width = width
        }
    }

    private inner class TabSelectedListener:
        TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab?) {
            // Tabs without text are ignored.
            tab?.text ?: return
            val position = tab.position
            // The bounds check keeps a position outside the adapter's range from reaching
            // setCurrentItem.
            if (position >= 0 && position < pageAdapter.itemCount) {
                applyTabStyle(tab, tab.text.toString())
                binding?.viewPager?.setCurrentItem(position, false)
            }
        }

        override fun onTabUnselected(tab: TabLayout.Tab?) {
            tab?.text ?: return
            // Setting the text again as a plain String drops the size and italic spans that
            // applyTabStyle added.
            tab.text = tab.text.toString()
        }

        override fun onTabReselected(tab: TabLayout.Tab?) {
        }

        private fun applyTabStyle(tab: TabLayout.Tab, text: String) {
            val builder = SpannableStringBuilder(text)
            // The h3 dimension is already in pixels, so dip is false. Both spans cover the whole
            // label.
            builder.setSpan(
                AbsoluteSizeSpan(getDimensionPixelSize(safeContext, R.dimen.h3), false),
                0, text.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            builder.setSpan(
                StyleSpan(Typeface.ITALIC),
                0, text.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            tab.text = builder
        }

    }

    class PagerAdapter(fragment: Fragment) :
        FragmentStateAdapter(fragment) {
        /**
         * One page per SearchType in declaration order, which matches the tab order used by the
         * mediator and by updateTabWidths.
         */
        override fun getItemCount(): Int = SearchType.values().size

        override fun createFragment(position: Int): Fragment {
            // Each page gets its type and tab name only through arguments, which stay with the
            // fragment when FragmentStateAdapter recreates it after a state restore.
            return SearchResultWaterfallListFragment().apply {
                arguments = bundleOf(
                    "search_type" to SearchType.values()[position].name,
                    "search_trace_tab" to SearchType.values()[position].getTabName()
                )
            }
        }
    }

}
