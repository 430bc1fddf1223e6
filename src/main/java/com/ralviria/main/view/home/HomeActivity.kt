package com.ralviria.main.view.home

import android.Manifest
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.annotation.ColorInt
import androidx.annotation.RequiresApi
import androidx.core.os.bundleOf
import androidx.core.view.contains
import androidx.core.view.forEachIndexed
import androidx.core.view.isVisible
import androidx.core.view.size
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.belvotro.troll.utils.UrlUtils
import com.belvotro.tyrande.DTrace
import com.belvotro.tyrande.DTracker
import com.ralviria.main.R
import com.ralviria.main.ad.webview.CachedWebViewManager
import com.ralviria.main.appwidget.service.NotificationService
import com.ralviria.main.base.BaseActivity
import com.ralviria.main.base.BaseApplication
import com.ralviria.main.business.home.beautify.BeautifyFragment
import com.ralviria.main.business.home.discovery.DiscoveryFragment
import com.ralviria.main.business.home.widget.WidgetFragment
import com.ralviria.main.databinding.ActivityHomeBinding
import com.ralviria.main.model.typedef.HomePage
import com.ralviria.main.receiver.ApiSettingsReceiver
import com.ralviria.main.repo.AppConfigRepo
import com.ralviria.main.repo.UserRepository
import com.ralviria.main.util.Daily
import com.ralviria.main.util.LoginScene
import com.ralviria.main.util.PageSceneTracker
import com.ralviria.main.util.ThreadUtils2
import com.ralviria.main.util.ToastUtil
import com.ralviria.main.util.UrlRouter
import com.ralviria.main.util.VipScene
import com.ralviria.main.util.dp
import com.ralviria.main.util.drawableCompat
import com.ralviria.main.util.logError
import com.ralviria.main.util.logInfo
import com.ralviria.main.util.logTrace
import com.ralviria.main.util.permission.requirePermissions
import com.ralviria.main.util.trackEvent
import com.ralviria.main.view.ErrorFragment
import com.ralviria.main.view.ad.PopUpAdView
import com.ralviria.main.view.ad.interstial.InterstitialAdDialog
import com.ralviria.main.view.signin.SignInActivity
import com.ralviria.main.viewmodel.home.BaseHomeViewModel
import kotlinx.coroutines.launch
import app.storage.encodeAllToDefault
import java.text.SimpleDateFormat
import java.util.Locale

class HomeActivity : BaseActivity() {

    private val binding by lazy { ActivityHomeBinding.inflate(layoutInflater) }
    private val viewModel: BaseHomeViewModel by viewModels()
    private var lastBackPressedTime = 0L

    private val pagerAdapter by lazy {
        HomeViewPagerAdapter(this, binding.bottomNavView.menu.size)
    }

    private var lastTabClickTime = 0L
    /**
     * -1 makes the first tab click always count as a tab switch.
     */
    private var currentTab = -1

    // Tab item view ids
    private val tabViewIds = arrayOf(
        2131363814,
        2131363813,
        2131363816,
        2131363815,
        2131363817,
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.statusBarColor = Color.TRANSPARENT
        setContentView(binding.root)
        checkApiSettings()
        initNewUserPopupView()
        enableStableLayout()
        viewModel.recordGiftPromptShown()
        updateRedHintState()
        observeViewModel()
        setupBottomNav()
        setupViewPager()
        showHomePopupAd()
        preloadAdWebView()

        // handle intent case
        if (intent.data != null) {
            UrlRouter.routeUrl(this, intent.data.toString())
        } else {
            intent.extras?.getString("target", null)?.let {
                if (it.isNotBlank()) {
                    UrlRouter.routeUrl(this, it)
                }
            }
        }

        requestNotificationPermission()
    }

    override fun onBackPressed() {
        val currentTime = System.currentTimeMillis()
        // The first press, and any press more than 3.5 s after the last one, only shows a toast. A
        // second press within 3.5 s marks the app as exiting and leaves.
        if (currentTime - lastBackPressedTime > 3500) {
            ToastUtil.toastRes(this, R.string.exit_cute)
            lastBackPressedTime = currentTime
        } else {
            BaseApplication.markExiting(true)
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        viewModel.onAppKilled(this)

        // Cancels a fade still running, so its end listener does not touch the view after destroy.
        binding.loadingViewVp.animation?.cancel()
    }

    private val homePages = HomePage.values()
    /**
     * The index of the configured page in HomePage order, falling back to tab 0 when it is not
     * found. This assumes HomePage order matches the tab order.
     */
    private val defaultTab: Int
        get() = homePages.indexOf(
            AppConfigRepo.apiSettingsModel.defaultHomePage
        ).takeIf { it >= 0 } ?: 0

    private var firstLaunch = true

    private fun showHomePopupAd() {
        // Today's shown count is checked against the configured limit, and the callback adds one
        // to today's count.
        val limitCount = AppConfigRepo.apiSettingsModel.adHomeEnterPopCount
        val currentCount = Daily.HomePopupAd.todayCount
        InterstitialAdDialog.loadAndShowAd(
            "HomeActivity", this, "ap_008",
            PopUpAdView(this),
            limitCount, currentCount,
            onCallback = { Daily.HomePopupAd.addCount(1) })
    }

    private fun applyStatusBarColor(@ColorInt color: Int) {
        // The status bar color is left unchanged.
    }

    private fun setWindowBackground(@ColorInt color: Int) {
        window?.run {
            decorView?.setBackgroundColor(color)
        }
    }


    /**
     * 预加载广告 WebView
     */
    private fun preloadAdWebView() {
        try {
            val trace = DTrace.goAdWebLoadUrl(this) ?: return
            CachedWebViewManager.run {
                // Preloads only into a WebView that already exists, with the __urlopentype query
                // parameter removed from the URL.
                if (isWebViewCreated()) {
                    setPendingScript(trace.injectJs)
                    preloadUrl(UrlUtils.removeQuerySafely(trace.loadUrl, "__urlopentype"))
                }
            }
        } catch (e: Exception) {
            print(e)
        }
    }

    private fun checkApiSettings() {
        if (AppConfigRepo.apiSettings.isNullOrBlank()) {
            // 加载动画
            binding.loadingViewVp.run {
                visibility = View.VISIBLE
            }

            // 注册监听
            ApiSettingsReceiver(lifecycle, ::dismissLoadingView)

            // Timeout: the loading view is dismissed after 3 s even if settings never arrive.
            binding.loadingViewVp.postDelayed({
                dismissLoadingView()
            }, 3_000)
        } else {
            dismissLoadingView()
        }
    }

    // 重置红点提示
    private fun updateRedHintState() {
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
        val currentTimeMillis = System.currentTimeMillis()
        val lastTimestamp = AppConfigRepo.getThemeRedDotLastStartTime()
        // Days are compared as yyyy-MM-dd strings, so the count grows at most once per calendar
        // day the app is opened.
        if (simpleDateFormat.format(lastTimestamp) !=
            simpleDateFormat.format(currentTimeMillis)
        ) {
            AppConfigRepo.run {
                setThemeRedDotDayCount(getThemeRedDotDayCount() + 1)
                setThemeRedDotLastStartTime(currentTimeMillis)
            }
        }
        // 并且次数小于3次就一直显示
        if (AppConfigRepo.getThemeRedDotDayCount() < 3 && simpleDateFormat.format(
                AppConfigRepo.themeRedDotShownTimestamp
            ) != simpleDateFormat.format(currentTimeMillis)
        ) {
            viewModel.tipVisibility.postValue(true) // 当天只提示一次
        } else {
            viewModel.tipVisibility.postValue(false)
        }
    }

    private fun setTabLongClickListeners() {
        // Expects the menu item views to sit inside the navigation view's first child. If that
        // child is not a ViewGroup, nothing is set.
        val group = binding.bottomNavView.getChildAt(0) as? ViewGroup ?: return
        for (index in tabViewIds.indices) {
            val iconView = group.getChildAt(index).findViewById<View>(tabViewIds[index])
            iconView.setOnLongClickListener { consumeLongClick(it) }
        }
    }

    private fun consumeLongClick(view: View): Boolean {
        // Returning true marks the long press as handled, so the tab's default long-press behavior
        // does not run.
        return true
    }

    private fun observeAccountChange() {
        UserRepository.loginStateLiveData.observe(this) {
            collectNewUsersGift()
        }
    }

    private fun collectDialog() = lifecycleScope.launch {
        viewModel.menuDialogFactory.collect {
            it?.invoke()?.show(supportFragmentManager, R.id.menuDialog)
        }
    }

    private fun initNewUserPopupView() {
        binding.popupNewUser.run {
            setFloatVipView(binding.floatVip)
            setOnExposeCallback { model, if_first ->
                DTracker.trackEvent(this@HomeActivity, "VIP_ACTIVITY_EXPOSE") {
                    put(
                        "if_first", if_first
                    )
                    put(
                        "id", model?.id?.toString()
                    )
                    put(
                        "activity_place", getTabName(binding.homePager.currentItem)
                    )
                }
            }
            setOnActiveVipCallback { model, if_first ->
                DTracker.trackEvent(this@HomeActivity, "VIP_ACTIVITY_ENTRY") {
                    put(
                        "if_first", if_first
                    )
                    put(
                        "id", model?.id?.toString()
                    )
                    put(
                        "activity_place", getTabName(binding.homePager.currentItem)
                    )
                }
                if (UserRepository.isTourist()) {
                    UrlRouter.routeUrl(
                        this@HomeActivity,
                        "/vip/",
                        bundle = bundleOf(
                            "entry_refer" to "VIP_ENTRY",
                            "entry_refer_extra" to "MINE",
                            "activityId" to model?.id.toString()
                        )
                    )
                    PageSceneTracker.updateVipPlace(VipScene.VipActivity.value, model?.id?.toString() ?: "")
                } else {
                    // go login first.
                    SignInActivity.start(
                        this@HomeActivity,
                        bundle = bundleOf(
                            "entry_refer" to "WIDGET_HOME",
                            "entry_refer_extra" to "MINE"
                        ),
                    )
                    PageSceneTracker.loginScene = LoginScene.VipActivityEntry
                }
            }
        }
    }

    private fun setupBottomNav() {
        binding.bottomNavView.setOnItemSelectedListener(this::onNavItemSelected)
    }

    private fun setupViewPager() {
        val lastTabSelectedIndex = defaultTab
        binding.homePager.run {
            adapter = pagerAdapter
            // Swiping is off, so pages change only through the bottom navigation.
            isUserInputEnabled = false
            // Keeps every tab's fragment alive next to the current one, so switching tabs does not
            // recreate them.
            offscreenPageLimit = binding.bottomNavView.menu.size - 1
            setCurrentItem(lastTabSelectedIndex, false)
        }
    }

    private fun enableStableLayout() {
        // The stable flag keeps the content layout from shifting when system bars are shown or
        // hidden.
        window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
    }

    private fun onNavItemSelected(menuItem: MenuItem): Boolean {
        with(binding.bottomNavView.menu) {
            if (!contains(menuItem)) return true
            val index = indexOfMenuItem(this, menuItem)
            if (index != -1) {
                onTabClicked(index)
                traceTabClick(index)
                binding.homePager.setCurrentItem(index, false)
                selectTab(index)
            }
        }
        // Always returns true so the navigation view shows the item as selected, even when it was
        // not found in the menu.
        return true
    }

    private fun indexOfMenuItem(menu: Menu, menuItem: MenuItem): Int {
        var index = -1
        menu.forEachIndexed { i, item ->
            if (item == menuItem) {
                index = i
            }
        }
        // Returns -1 when the item is not in the menu. If several entries match, the last one
        // wins.
        return index
    }

    private fun onTabClicked(clickedIndex: Int) {
        if (currentTab != clickedIndex) {
            currentTab = clickedIndex
            // A switch to another tab clears the timestamp, so the first tap on a new tab never
            // counts as a double tap.
            lastTabClickTime = 0L
        }
        val curClickTime = System.currentTimeMillis()
        // The double-tap window is measured from the last tap that did not count as a double.
        // Example: taps at 1000 and 1300 ms fire the event, and a third tap at 1450 ms fires it
        // again, since 1450 - 1000 < 500.
        if (curClickTime - lastTabClickTime < 500) {  // 连点事件
            viewModel.handleEvent(BaseHomeViewModel.TabDoubleClickEvent(clickedIndex))
        } else {
            lastTabClickTime = curClickTime
        }
    }

    private fun traceTabClick(index: Int) {
        // Indices without a tab name are not tracked.
        val tabName = getTabName(index) ?: return
        with(DTracker) {
            DTrace.event(this@HomeActivity, "MAIN", "MAIN_TAB", tabName)
            trackEvent(this@HomeActivity, "MAIN_TAB_CLICK") {
                put("tab_name", tabName)
            }
        }
    }

    private fun getTabName(index: Int): String? {
        // Indices follow the order of the pages in HomeViewPagerAdapter.
        return when (index) {
            0 -> "main"
            1 -> "category"
            2 -> "widget_channel"
            3 -> "theme_widget"
            4 -> "my"
            else -> null
        }
    }

    private fun selectTab(index: Int, isUserTriggered: Boolean = true) {
        val menu = binding.bottomNavView.menu
        for (i in 0 until menu.size) {
            val tabItem = menu.getItem(i)
            if (i != index) {
                setUnselectedTabIcon(i, tabItem)
            } else {
                setSelectedTabIcon(i, tabItem)
            }
        }
        if (isUserTriggered) {
            showOrHideNewUserPopup(index)
        }
    }

    private fun showOrHideNewUserPopup(index: Int) {
        if (UserRepository.isVip2()) return
        // A tab whose badge state is true plays the reverse animation and reports an exposure. Any
        // other tab shows floatVip only on tabs 0 and 3, and only while the popup is disabled.
        if (viewModel.badgeStates.getOrNull(index) == true) {
            binding.popupNewUser.reverseAnimation()
            binding.popupNewUser.reportExposure()

            // update background visibility
            binding.floatVip.isVisible = binding.floatVip.isEnabled
        } else {
            binding.popupNewUser.toggleAnimation()

            // update background visibility
            binding.floatVip.isVisible = (index == 0 || index == 3)
                    && !binding.popupNewUser.isEnabled
        }
    }

    private fun setSelectedTabStyle(index: Int) {
        val itemView = (binding.bottomNavView.getChildAt(0) as ViewGroup).getChildAt(index) as FrameLayout
        val largeLabel = itemView.findViewById<TextView>(R.id.navigation_bar_item_large_label_view)
        val smallLabel = itemView.findViewById<TextView>(R.id.navigation_bar_item_small_label_view)
        (itemView.findViewById<ImageView>(R.id.navigation_bar_item_icon_view).layoutParams as? FrameLayout.LayoutParams)
            ?.setMargins(0, 5.dp, 0, 0)
        smallLabel.setPadding(0, 0, 0, 5.dp)
        largeLabel.setPadding(0, 0, 0, 5.dp)
        largeLabel.setTextColor(Color.BLACK)
        smallLabel.setTextColor(Color.BLACK)
    }

    private fun setUnselectedTabStyle(index: Int) {
        val itemView = (binding.bottomNavView.getChildAt(0) as ViewGroup).getChildAt(index) as FrameLayout
        val smallLabel = itemView.findViewById<TextView>(R.id.navigation_bar_item_small_label_view)
        val largeLabel = itemView.findViewById<TextView>(R.id.navigation_bar_item_large_label_view)
        (itemView.findViewById<ImageView>(R.id.navigation_bar_item_icon_view).layoutParams as? FrameLayout.LayoutParams)
            ?.setMargins(0, 5.dp, 0, 0)
        smallLabel.setPadding(0, 0, 0, 5.dp)
        largeLabel.setPadding(0, 0, 0, 5.dp)
        smallLabel.setTextColor(Color.GRAY)
        largeLabel.setTextColor(Color.GRAY)
    }

    private fun setSelectedTabIcon(index: Int,item: MenuItem) {
        setSelectedTabStyle(index)
        when (index) {
            0 -> item.icon = drawableCompat(R.drawable.selector_tab_main_selected)
            1 -> item.icon = drawableCompat(R.drawable.selector_tab_category_selected)
            2 -> item.icon = drawableCompat(R.drawable.selector_tab_widget_selected)
            3 -> item.icon = drawableCompat(R.drawable.selector_tab_theme_selected)
            4 -> item.icon = drawableCompat(R.drawable.selector_tab_me_selected)
        }
    }

    private fun setUnselectedTabIcon(index: Int,item: MenuItem) {
        setUnselectedTabStyle(index)
        when (index) {
            0 -> item.icon = drawableCompat(R.drawable.selector_tab_main_default)
            1 -> item.icon = drawableCompat(R.drawable.selector_tab_category_default)
            2 -> item.icon = drawableCompat(R.drawable.selector_tab_widget_default)
            3 -> item.icon = drawableCompat(R.drawable.selector_tab_theme_default)
            4 -> item.icon = drawableCompat(R.drawable.selector_tab_me_default)
        }
    }

    private fun collectNewUsersGift(isResume: Boolean = false) = lifecycleScope.launch {
        val vip2 = UserRepository.isVip2()
        // On first launch or on resume the views stay hidden until the fetch reports success.
        // Otherwise they show at once for non-VIP2 users.
        setNewUserViewVisible(!vip2 && !firstLaunch && !isResume)
        if (vip2) return@launch

        viewModel.fetchNewUsersGift().collect {
            when (it) {
                is BaseHomeViewModel.GiftFetchResult.SuccessResult -> {
                    encodeAllToDefault("ralviria_key_new_user_active_model" to it.model)
                    binding.popupNewUser.setData(it.model)
                }
                BaseHomeViewModel.GiftFetchResult.EmptyResult -> {
                    logInfo("none new users gift")
                }
                is BaseHomeViewModel.GiftFetchResult.ErrorResult -> {
                    logError("${it.javaClass.simpleName}: ${it.t}")
                }
            }
            val visible = it is BaseHomeViewModel.GiftFetchResult.SuccessResult
            binding.popupNewUser.isActivated = visible
            setNewUserViewVisible(visible)
        }

        // This runs only after the gift flow completes. On first launch the popup state is applied
        // only if API settings already exist.
        if (firstLaunch) {
            if (AppConfigRepo.apiSettings.isNullOrBlank().not()) {
                showOrHideNewUserPopup(defaultTab)
            }
        } else {
            showOrHideNewUserPopup(binding.homePager.currentItem)
        }
        firstLaunch = false
    }

    private fun setNewUserViewVisible(isVisible: Boolean) {
        binding.popupNewUser.isVisible = isVisible
        binding.floatVip.isVisible = isVisible

        binding.popupNewUser.isEnabled = isVisible
        // floatVip always leaves here disabled, so the badge branch of showOrHideNewUserPopup
        // keeps it hidden unless something else enables it.
        binding.floatVip.isEnabled = false
    }

    private fun collectShowRedHint() {
        viewModel.tipVisibility.observe(this) {
            if (!it) { // 不显示红色提示
                hideRedHint()
            }
        }
    }

    private fun hideRedHint() {
        val group = binding.bottomNavView.getChildAt(0) as ViewGroup
        // The red hint belongs to the tab at index 2. This only ever hides it.
        val wrapperView = group.getChildAt(2) as FrameLayout
        // The badge view may be absent from that item, in which case the lookup failure is
        // swallowed.
        try {
            wrapperView.findViewById<View>(R.id.vBadge).visibility = View.GONE
        } catch (e: Exception) {
            // ignore
        }
    }

    private fun collectUiAction() = lifecycleScope.launch {
        viewModel.uiState.collect {
            logTrace("action: ${it?.javaClass?.simpleName}")
            when (it) {
                is BaseHomeViewModel.IdleState -> collectNewUsersGift(true)
                is BaseHomeViewModel.HiddenState -> binding.popupNewUser.reverseAnimation()
                is BaseHomeViewModel.TextColorState -> binding.popupNewUser.toggleAnimation()
                is BaseHomeViewModel.ThemeColorState -> setWindowBackground(it.color)
                is BaseHomeViewModel.ColorChangeState -> applyStatusBarColor(it.color)
                else -> {}
            }
        }
    }

    private fun observeViewModel() {
        observeAccountChange()
        collectUiAction()
        collectShowRedHint()

        collectDialog()
    }

    private fun dismissLoadingView() {
        // isEnabled works as a run-once flag. The settings receiver and the 3 s timeout can both
        // call this, and only the first call does any work.
        if (!binding.loadingViewVp.isEnabled) return
        binding.loadingViewVp.isEnabled = false

        // dismiss
        binding.homePager.setCurrentItem(defaultTab, false)
        binding.bottomNavView.run {
            // Clearing the tint lets the selected and default icon drawables show their own
            // colors.
            itemIconTintList = null
            selectedItemId = menu.getItem(defaultTab).itemId
            // false keeps this programmatic selection from toggling the new-user popup.
            selectTab(defaultTab, false)
        }
        setTabLongClickListeners()
        if (binding.loadingViewVp.isVisible) {
            AlphaAnimation(1F, 0F).apply {
                duration = 251
                interpolator = AccelerateInterpolator()
                setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation?) {
                    }

                    override fun onAnimationEnd(animation: Animation?) {
                        // Hiding only after the fade ends; hiding first would cut the animation
                        // short.
                        binding.loadingViewVp.isVisible = false // 淡出动画结束后更改控件属性
                    }

                    override fun onAnimationRepeat(animation: Animation?) {
                    }
                })
            }.let { animation ->
                binding.loadingViewVp.startAnimation(animation)
            }
        }
    }

    private fun requestNotificationPermission() {
        // Android 13 and later need the runtime POST_NOTIFICATIONS grant, and the service starts
        // only if it is granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
           requirePermissions(arrayOf(Manifest.permission.POST_NOTIFICATIONS)) {
                if (it) startNotificationService()
            }
        } else {
            startNotificationService()
        }
    }

    private fun startNotificationService(): Any? {
        return try {
            // 手动初始化
            (BaseApplication.context as? BaseApplication)?.apply {
                // The application is initialized before the service starts.
                ensureInitialized()
            }

            // The service is told what to do through this action string.
            val intent = Intent(this, NotificationService::class.java).apply {
                action = "com.ralviria.main.appwidget.service.ACTION_START_NOTIFICATION"
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundServiceWithRetry(intent)
            } else {
                startService(intent)
            }
        } catch (throwable: Throwable) {
            // Do nothing
        }
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private fun startForegroundServiceWithRetry(intent: Intent, delay: Long = 4_700L, times: Int = 5) {
        if (times <= 0) return
        try {
            startForegroundService(intent)
            ThreadUtils2.postDelayed(delay) {
                if (NotificationService.foregroundStarted.not()) {
                    stopService(intent)
                    startForegroundServiceWithRetry(intent, delay, times - 1)
                }
            }
        } catch (e: Throwable) {
            startForegroundServiceWithRetry(intent, delay, times - 1)
        }
    }

    class HomeViewPagerAdapter(private val activity: FragmentActivity,private val itemCount: Int) : FragmentStateAdapter(activity) {

        override fun getItemCount() = itemCount

        override fun createFragment(position: Int): Fragment {
            return when (position) {
                0 -> HomeFragment.newInstance()
                1 -> DiscoveryFragment.newInstance()
                2 -> WidgetFragment.createInstance()
                3 -> BeautifyFragment.newInstance()
                4 -> MineFragment.newInstance()
                else -> ErrorFragment()
            }
        }
    }

    companion object {

        fun start(context: Context, uri: Uri?) {
            context.startActivity(Intent(context, HomeActivity::class.java).apply {
                data = uri
            })
        }

    }
}
