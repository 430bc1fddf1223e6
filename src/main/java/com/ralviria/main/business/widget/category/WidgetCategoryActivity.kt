/*
 * Shows widget templates for one category, chosen by the title, type and id extras passed through
 * start. Island, SuperWidget and SuperWidgetV2 categories get a single WidgetCategoryFragment in
 * contentFrame with a fixed size. Every other category gets a ViewPager2 with one page and one
 * custom tab per widget size. Swipes select the matching tab through onPageChangeCallback, tapping
 * a tab's view moves the pager and selects that tab, and TabSelectedListener restyles tabs as the
 * selection changes. The page callback is unregistered in onDestroy.
 */
package com.ralviria.main.business.widget.category

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.ralviria.main.R
import com.ralviria.main.base.BaseActivity
import com.ralviria.main.databinding.ActivityTabViewpagerBinding
import com.ralviria.main.model.typedef.widget.AppWidget
import com.ralviria.main.util.ExposeTracker
import com.ralviria.main.util.getDimensionPx
import com.ralviria.main.util.lazyPublished
import com.ralviria.main.util.logTrace
import com.ralviria.main.util.setTextSizePx

class WidgetCategoryActivity : BaseActivity() {

    companion object {

        fun start(context: Context, bundle: Bundle) {
            val intent = Intent(context, WidgetCategoryActivity::class.java)
                .putExtras(bundle)
            context.startActivity(intent)
        }
    }

    /**
     * A missing "id" extra gives 0 from Bundle.getInt and missing strings give null. The
     * double-bang throws if the intent carries no extras at all.
     */
    private val mViewModel by viewModels<WidgetCategoryViewModel> {
        val extras = intent.extras!!
        val key = extras.getString("title")
        val type = extras.getString("type")
        val category = extras.getInt("id")
        WidgetCategoryViewModel.Factory(key, category, type)
    }


    private val binding by lazyPublished {
        ActivityTabViewpagerBinding.inflate(layoutInflater)
    }

    /**
     * Maps categoryId to its widget type; initContent makes the same mapping inline.
     */
    private fun getWidgetType(): AppWidget.Type {
        return AppWidget.Type.getWidgetType(mViewModel.categoryId)
    }

    private fun initTitleBar() {
        binding.titleBar.run {
            // Uses the "title" extra when it is non-empty, otherwise the type's own name.
            title = if (TextUtils.isEmpty(mViewModel.categoryKey)) {
                AppWidget.Type.getWidgetType(mViewModel.categoryId).typeName
            } else {
                mViewModel.categoryKey
            }
            setBackButton {
                onBackPressed()
            }
        }
    }

    /**
     * The same sizes array feeds the pages and addTabs, so tab i and page i always refer to the
     * same size.
     */
    private val pagerAdapter by lazyPublished {
        // The photo frame (Album) has no Middle size, so it gets two pages instead of three; its
        // templates open at Small (WidgetCategoryFragment). The photo wall (AlbumV2) has all three.
        val sizes = if (getWidgetType() == AppWidget.Type.Album) {
            arrayOf(AppWidget.Size.Small, AppWidget.Size.Large)
        } else {
            arrayOf(AppWidget.Size.Small, AppWidget.Size.Middle, AppWidget.Size.Large)
        }
        PagerAdapter(this, sizes)
    }

    /**
     * Keeps the tab strip in step with swipes; taps reach the pager through the custom tab views
     * instead.
     */
    private val onPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            selectTab(position)
            binding.viewPager.setCurrentItem(position, true)
        }
    }

    /**
     * The adapter is set before setCurrentItem(0, false), and the tabs exist before the callback
     * is registered, so any later onPageSelected finds a tab at its position.
     */
    private fun initViewPager() {
        binding.viewPager.run {
            adapter = pagerAdapter
            isUserInputEnabled = true
        }

        binding.tabLayout.addOnTabSelectedListener(TabSelectedListener())
        addTabs(pagerAdapter.sizes)

        binding.viewPager.setCurrentItem(0, false)
        binding.viewPager.registerOnPageChangeCallback(onPageChangeCallback)
    }

    private fun initContent() {
        initTitleBar()

        // Example: an id that maps to SuperWidgetV2 skips the pager and shows only SuperLarge
        // templates, while an Album id gets the two-page pager.
        when (AppWidget.Type.getWidgetType(mViewModel.categoryId)) {
            AppWidget.Type.Island -> {
                WidgetCategoryFragment.show(
                    supportFragmentManager, binding.contentFrame.id,
                    bundleOf("widget_size" to AppWidget.Size.Middle)
                )
            }
            AppWidget.Type.SuperWidget -> {
                WidgetCategoryFragment.show(
                    supportFragmentManager, binding.contentFrame.id,
                    bundleOf("widget_size" to AppWidget.Size.SuperLarge)
                )
            }
            AppWidget.Type.SuperWidgetV2 -> {
                WidgetCategoryFragment.show(
                    supportFragmentManager, binding.contentFrame.id,
                    bundleOf("widget_size" to AppWidget.Size.SuperLarge)
                )
            }
            else -> {
                initViewPager()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initContent()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears exposure tracking for the template list keyed "WidgetTemplates" and removes the
        // callback added in initViewPager.
        ExposeTracker.instance.resetListView("WidgetTemplates")
        binding.viewPager.unregisterOnPageChangeCallback(onPageChangeCallback)
    }


    /**
     * Page i shows the templates for sizes[i], passed under "widget_size", the same key the
     * single-fragment path uses.
     */
    private class PagerAdapter(fragment: FragmentActivity, val sizes: Array<AppWidget.Size>) :
        FragmentStateAdapter(fragment) {

        override fun createFragment(position: Int): Fragment {
            return WidgetCategoryFragment().apply {
                arguments = bundleOf("widget_size" to sizes[position])
            }
        }

        override fun getItemCount(): Int = sizes.size
    }

    /**
     * Reselecting a tab does nothing; only changes of selection restyle the custom views.
     */
    private inner class TabSelectedListener : TabLayout.OnTabSelectedListener {
        override fun onTabReselected(tab: TabLayout.Tab?) {
        }

        override fun onTabUnselected(tab: TabLayout.Tab?) {
            setTabViewSelected(tab?.customView, false)
        }

        override fun onTabSelected(tab: TabLayout.Tab?) {
            if (tab != null) {
                tab.position
                setTabViewSelected(tab.customView, true)
            }
        }
    }

    private fun addTabs(sizes: Array<AppWidget.Size>?) {
        val wrapper = binding.tabLayout

        if (sizes.isNullOrEmpty()) {
            return
        }

        if (wrapper.tabCount > 0) {
            wrapper.removeAllTabs()
        }
        // Only index 0 starts selected. For Small, Middle and Large, the first tab is bold at
        // font_16 and the other two use font_12. Each view is styled before addTab, so unselected
        // tabs never show the selected look.
        sizes.forEachIndexed { key, size ->
            val selected = key == 0
            val tab = wrapper.newTab()

            val itemView = LayoutInflater.from(wrapper.context)
                .inflate(R.layout.view_tab_item_widget_category, wrapper, false)
            tab.customView = itemView.apply {
                val tabText = itemView.findViewById<TextView>(R.id.tabText)
                tabText?.text = size.sizeName

                // Jumps without animation, unlike the smooth scroll in onPageSelected, and selects
                // the tab explicitly so the strip follows the jump.
                setOnClickListener {
                    binding.viewPager.setCurrentItem(key, false)
                    selectTab(key)
                }
            }
            setTabViewSelected(tab.customView, selected)

            wrapper.addTab(tab, selected)
        }
    }

    /**
     * A failure in the lookup is swallowed and nothing is selected. The tab layout is returned so
     * calls can be chained.
     */
    private fun selectTab(position: Int): TabLayout {
        val wrapper = binding.tabLayout
        runCatching {
            wrapper.getTabAt(position)
        }.onSuccess { tab ->
            wrapper.selectTab(tab)
        }
        return wrapper
    }

    /**
     * Selected tabs get font_16 in bold and a visible tabSelectEdge. Unselected ones get font_12,
     * the default typeface, and the edge removed. A null view, as for a tab without a custom view,
     * is ignored.
     */
    private fun setTabViewSelected(itemView: View?, selected: Boolean) {
        if (itemView == null) {
            return
        }
        logTrace("setTabViewSelected...")

        itemView.findViewById<TextView>(R.id.tabText)?.apply {
            setTextSizePx(if (selected) context.getDimensionPx(R.dimen.font_16) else context.getDimensionPx(R.dimen.font_12))
            typeface = if (selected) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
        }

        itemView.findViewById<ImageView>(R.id.tabSelectEdge)?.apply {
            visibility = if (selected) View.VISIBLE else View.GONE
        }
    }
}
