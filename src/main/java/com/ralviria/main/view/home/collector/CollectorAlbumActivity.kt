/*
 * Shows the user's favorites as a two-page ViewPager2 with a matching two-tab TabLayout, and sends
 * users who are not logged in to sign-in first. Swiping fires the page-change callback, and
 * tapping a tab's custom view moves the pager. Both paths end in selectTabForPage.
 * TabSelectedListener then restyles the tab that was left and the tab that was chosen. The tab
 * labels are kept in fields so the two view-model observers can add totals to them. initViewPager
 * builds the tabs before initObservers registers the observers.
 */
package com.ralviria.main.view.home.collector

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.annotation.ColorInt
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.ralviria.main.R
import com.ralviria.main.base.BaseActivity
import com.ralviria.main.databinding.ActivityNewCollectorBinding
import com.ralviria.main.repo.AlbumPageResult
import com.ralviria.main.repo.CollectionState
import com.ralviria.main.repo.UserRepository
import com.ralviria.main.util.getDimensionPx
import com.ralviria.main.util.lazyPublished
import com.ralviria.main.util.setTextSizePx
import com.ralviria.main.util.toastResDefault
import com.ralviria.main.view.signin.SignInActivity
import com.ralviria.main.viewmodel.AlbumViewModel
import com.ralviria.main.viewmodel.home.CollectorViewModel

class CollectorAlbumActivity : BaseActivity() {
    private val binding by lazyPublished { ActivityNewCollectorBinding.inflate(layoutInflater) }
    private val pageAdapter by lazy { PagerAdapter(this) }
    /**
     * Set in initTabs and read by the observers; while null, the safe calls skip the count update.
     */
    private var allTabLabel: TextView? = null
    private var albumTabLabel: TextView? = null
    /**
     * Keeps the tab selection in step when the page changes by swipe. Registered in initViewPager
     * and unregistered in onDestroy.
     */
    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            selectTabForPage(position)
            binding.viewPager.setCurrentItem(position, true)
        }
    }

    val collectorViewModel: CollectorViewModel by viewModels()
    val albumViewModel: AlbumViewModel by viewModels()

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, CollectorAlbumActivity::class.java)
            context.startActivity(intent)
        }
    }

    private fun initObservers() {
        collectorViewModel.state.observe(this) { state ->
            if (state is CollectionState.SuccessState) {
                // Only success states change the label. A total of 12 gives "全部收藏·12", and other
                // states leave the label as it is.
                allTabLabel?.text = "全部收藏·${state.page.total}"
            }
        }
        albumViewModel.albumState.observe(this) { state ->
            if (state is AlbumPageResult.AlbumPageSuccess) {
                albumTabLabel?.text = "专辑·${state.albumPage.total}"
            }
        }
    }

    private fun initTitleBar() {
        binding.titleBar.run {
            setTitle("我的收藏")
            setOnBackClickListener { onBackPressed() }
        }
    }

    private fun initViewPager() {
        binding.viewPager.run {
            adapter = pageAdapter
            isUserInputEnabled = true
            // With two pages, a limit of 1 keeps both fragments alive once the pager has laid them
            // out.
            offscreenPageLimit = 1
        }
        binding.viewPager.registerOnPageChangeCallback(pageChangeCallback)
        // Added before initTabs, so adding a tab as selected already fires onTabSelected.
        binding.tabLayout.addOnTabSelectedListener(TabSelectedListener())
        initTabs()
        // Starts on page 0 without animation, which matches tab 0, the only tab added as selected.
        binding.viewPager.setCurrentItem(0, false)
    }

    private fun initUi() {
        initTitleBar()
        initViewPager()
        initObservers()
    }

    private fun initTabs(): TabLayout = binding.tabLayout.apply {
        // Clears old tabs so that calling this again does not add duplicates.
        if (tabCount > 0) {
            removeAllTabs()
        }
        // The count of 2 must match PagerAdapter.getItemCount.
        for (index in 0 until 2) {
            val isSelected = index == 0
            val tab = newTab()
            val view = LayoutInflater.from(context).inflate(R.layout.view_collector_tab, this, false)
            val textView = (view as ViewGroup).findViewById<TextView>(R.id.text_view)
            when (index) {
                0 -> {
                    textView.text = "全部收藏"
                    allTabLabel = textView
                }
                1 -> {
                    textView.text = "专辑"
                    albumTabLabel = textView
                }
            }
            // Jumps straight to the page without smooth scrolling. The tab selection that follows
            // triggers the restyle through TabSelectedListener.
            view.setOnClickListener {
                binding.viewPager.setCurrentItem(index, false)
                selectTabForPage(index)
            }
            tab.customView = view
            // Needed for the unselected tab, because adding it fires no selection callback.
            updateTabStyle(tab.customView, isSelected)
            addTab(tab, isSelected)
        }
    }

    private fun selectTabForPage(page: Int) = binding.tabLayout.apply {
        // Any exception from getTabAt is swallowed, and the current selection stays.
        runCatching { getTabAt(page) }.onSuccess { tab -> selectTab(tab) }
    }

    /**
     * A selected tab gets the h5 size, a bold face and a visible indicator. Other tabs get the h6
     * size and a regular face. INVISIBLE keeps the icon's space, so the tab's height does not
     * change.
     */
    private fun updateTabStyle(view: View?, isSelected: Boolean) {
        if (view == null) return
        val textView = view.findViewById<TextView>(R.id.text_view)
        if (textView != null) {
            val textSize = if (isSelected) {
                textView.context.getDimensionPx(R.dimen.text_size_h5)
            } else {
                textView.context.getDimensionPx(R.dimen.text_size_h6)
            }
            textView.setTextSizePx(textSize)
            textView.typeface = if (isSelected) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
        }
        val selectIconView = view.findViewById<ImageView>(R.id.bottom_select_icon)
        selectIconView?.visibility = if (isSelected) View.VISIBLE else View.INVISIBLE
    }

    private fun setStatusBarColor(@ColorInt color: Int) {
        window?.statusBarColor = color
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Shows a toast, opens sign-in and finishes without building the UI or registering
        // observers.
        if (!UserRepository.instance.isLoggedIn()) {
            toastResDefault(R.string.user_not_login)
            SignInActivity.start(this)
            finish()
            return
        }

        setContentView(binding.root)
        initUi()
        setStatusBarColor(Color.parseColor("#fff9f9f9"))
    }

    override fun onDestroy() {
        super.onDestroy()
        binding.viewPager.unregisterOnPageChangeCallback(pageChangeCallback)
    }

    class PagerAdapter(fragment: FragmentActivity) : FragmentStateAdapter(fragment) {
        /**
         * Fixed at two pages, one for each tab built in initTabs.
         */
        override fun getItemCount(): Int = 2

        override fun createFragment(position: Int): Fragment = when (position) {
            0 -> CollectorFragment()
            1 -> AlbumFragment()
            else -> CollectorFragment()
        }
    }

    private inner class TabSelectedListener : TabLayout.OnTabSelectedListener {
        /**
         * Reselecting a tab does nothing, since it is already styled as selected.
         */
        override fun onTabReselected(tab: TabLayout.Tab?) {
        }

        override fun onTabUnselected(tab: TabLayout.Tab?) {
            updateTabStyle(tab?.customView, false)
        }

        override fun onTabSelected(tab: TabLayout.Tab?) {
            updateTabStyle(tab?.customView, true)
        }
    }
}
