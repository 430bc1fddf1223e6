/*
 * Shows the details of one theme: cover images, related widgets, related app icons, author info, a
 * banner ad, and actions to change icons or install the theme. onCreate inflates the binding, sets
 * up the three lists, and starts observing the view model's theme state. Only a SuccessState fills
 * the adapters, loads ads and sends the exposure event; an ErrorState closes the screen. Click
 * handling reads the latest SuccessState from the same LiveData. It sends VIP-only themes to
 * sign-in or the VIP page before any icon change or install. The ad helper is created on demand
 * and dropped by clearAds, so a later initAds builds a new one.
 */
package com.ralviria.main.view.theme

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.belvotro.baggins.IAdHolder
import com.belvotro.baggins.helper.AdEntityHelper
import com.belvotro.baggins.helper.AdHolderHelper
import com.belvotro.baggins.view.WooAdOptionClickListener
import com.belvotro.dwarf.utils.ImageUtils
import com.belvotro.dwarf.utils.ScreenUtils
import com.belvotro.tyrande.DTrace
import com.belvotro.tyrande.DTracker
import com.google.android.material.card.MaterialCardView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ralviria.main.R
import com.ralviria.main.ad.AdPlaceJson
import com.ralviria.main.base.BaseActivity
import com.ralviria.main.base.BaseApplication
import com.ralviria.main.databinding.ActivityThemeDetailBinding
import com.ralviria.main.model.net.AdInfoModel
import com.ralviria.main.model.net.AppInfo
import com.ralviria.main.model.net.ThemeModel
import com.ralviria.main.repo.AdRepository
import com.ralviria.main.repo.AppConfigRepo
import com.ralviria.main.repo.ThemeState
import com.ralviria.main.repo.UserRepository
import com.ralviria.main.util.LoginScene
import com.ralviria.main.util.PageNeedTrack
import com.ralviria.main.util.PageSceneTracker
import com.ralviria.main.util.UrlRouter
import com.ralviria.main.util.VipScene
import com.ralviria.main.util.dpToPxInt
import com.ralviria.main.util.getScreenWidth
import com.ralviria.main.util.logMessage
import com.ralviria.main.util.logTrace
import com.ralviria.main.util.toast
import com.ralviria.main.view.ad.ComposeBannerAdView
import com.ralviria.main.view.ad.ExpressBannerAdView
import com.ralviria.main.view.others.layoutmanager.ForbidScrollGridLayoutManager
import com.ralviria.main.viewmodel.ThemeDetailViewModel
import com.ralviria.main.viewmodel.ThemeDetailViewModelFactory
import app.ad.holder.AdHolderRegistry
import channel.ChannelHelper
import ad.holder.CommonAdHolder
import com.ralviria.main.util.logD
import com.bytedance.sdk.openadsdk.TTAdDislike.DislikeInteractionCallback as DislikeCallback
import kotlin.LazyThreadSafetyMode
import org.json.JSONObject

class ThemeDetailActivity : BaseActivity(), View.OnClickListener {
    /**
     * Named TypeToken subclass, so Gson gets the full generic list type of the cached ad holders
     * instead of an erased List.
     */
    private class AdHolderListType : TypeToken<List<CommonAdHolder>>()

    private val coverAdapter = CoverAdapter()
    private val widgetsAdapter = RelativeWidgetsAdapter()
    private val appsAdapter = RelativeAppsAdapter()

    /**
     * The theme id comes from the "id" extra. It falls back to 0 when the intent has no extras or
     * lacks the key, and the factory passes it to the view model.
     */
    private val viewModel: ThemeDetailViewModel by viewModels {
        val themeId = intent.extras?.getInt(KEY_THEME_ID) ?: 0
        ThemeDetailViewModelFactory(application, themeId)
    }

    /**
     * Null until initAds finds at least one ad holder, and set back to null by clearAds; the ?.
     * calls make both paths tolerate a missing helper.
     */
    private var adHelper: AdEntityHelper<IAdHolder>? = null

    /**
     * Only acts when the distribution channel matches one fixed string and the remote config flag
     * is set. It then hides the middle block and raises the bottom block by 88dp. The cast
     * requires bottomLayout to sit inside a LinearLayout.
     */
    private fun hideSaveButton() {
        val channel = ChannelHelper.getChannel(this)

        if (channel == "xiaomi" && AppConfigRepo.apiSettingsModel.hideIconChanger) {
            binding.apply {
                middleLayout.visibility = View.GONE
                val layoutParams = binding.bottomLayout.layoutParams as LinearLayout.LayoutParams
                layoutParams.bottomMargin = dpToPxInt(88)
            }
        }
    }

    /**
     * Mode NONE skips locking. The binding is built on first use, which is the setContentView call
     * in onCreate on the main thread.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityThemeDetailBinding.inflate(layoutInflater)
    }

    /**
     * Only reacts when the user becomes VIP; a change in the other direction does not reload ads.
     */
    override fun onUserStateChanged() {
        super.onUserStateChanged()
        if (UserRepository.isVip2()) {
            clearAds()
        }
    }

    /**
     * Collects holders for the fixed ad place in three tiers: live entries from AdRepository, then
     * the cached JSON list, then the bundled config. If the ad switch is off, or all tiers are
     * empty, it returns without touching the helper. An absent ad const counts as enabled.
     */
    private fun initAds() {
        var adHolders: List<IAdHolder> = emptyList()
        val isEnabled = if (AdHolderHelper.getAdConst() == null) true else AdHolderHelper.getAdConst()!!.enabled()
        if(isEnabled) {
            val repoHolders = mutableListOf<IAdHolder>()
            if (AdRepository.adInfoMap.containsKey(AD_PLACE_ID)) {
                val adLists = AdRepository.adInfoMap[AD_PLACE_ID]
                if (adLists != null) {
                    val iter = adLists.entries.iterator()
                    while (iter.hasNext()) {
                        val model: AdInfoModel = iter.next().value
                        // Entries without a registered builder, or whose builder returns null, are
                        // skipped.
                        val builder = AdHolderRegistry.instance.findBuilder(model)
                        val holder = builder?.createHolder(model)
                        if(holder != null) {
                            repoHolders.add(holder as CommonAdHolder)
                        }
                    }
                }
            }
            adHolders = repoHolders

            // Fall back to the cached holders, then to the bundled config.
            if(adHolders.isEmpty()) {
                adHolders = loadCachedAds()
                if(adHolders.isEmpty()) {
                    adHolders = loadConfigAds()
                }
            }
        }

        if(adHolders.isEmpty()) {
            return
        }

        // An existing helper is reused; only a helper cleared by clearAds or never created is
        // replaced.
        if(adHelper == null) {
            adHelper = AdEntityHelper<IAdHolder>()
        }

        adHelper?.let { helper ->
            helper.initAdHolders(adHolders)

            helper.setSdkAdRequestListener(object: AdEntityHelper.SdkAdRequestListener {
                override fun onAdPrepared(adResult: IAdHolder) {
                    // Each prepared ad is appended to the container through addAdView.
                    addAdView(adResult)
                }

                override fun onAdFailed(holder: IAdHolder, msg: String?) {
                    logD("ThemeDetailActivity") { "fail to load ads: $msg" }
                }
            })

            // The list is non-empty here, so index 0 exists; the first holder's place names the
            // load request.
            helper.loadAds(this, adHolders[0].adPlace)
        }
    }

    /**
     * Returns an empty list when the cache key is missing or the JSON fails to parse. Parsed
     * holders with a null or blank adPlace are dropped, so loadAds never receives a holder without
     * a place.
     */
    private fun loadCachedAds(): List<IAdHolder> {
        val context = BaseApplication.context
        context.getSharedPreferences("ad_cache", Context.MODE_PRIVATE)
            .getLong("ad_list_cache_" + AD_PLACE_ID + "_cache_time", 0L)

        context.getSharedPreferences("ad_cache", Context.MODE_PRIVATE).getString("ad_list_cache_" + AD_PLACE_ID, null)?.let {
            try {
                val holders = Gson().fromJson<List<IAdHolder>>(it, AdHolderListType().type)
                val result = mutableListOf<IAdHolder>()
                holders.forEach { holder ->
                    if(!holder.adPlace.isNullOrBlank()) {
                        result.add(holder)
                    }
                }

                return result.toList()
            } catch (t: Throwable) {
                t.printStackTrace()
                Log.e("AdStorage", "generate json string error.")
            }
        }

        return emptyList()
    }

    /**
     * Parses the bundled JSON for the ad place into models and turns them into holders via the
     * registry. Only CommonAdHolder results are kept. Any exception discards the partial list and
     * returns an empty one.
     */
    private fun loadConfigAds(): List<IAdHolder> {
        val holders = mutableListOf<IAdHolder>()
        try {
            AdPlaceJson.getAdListJson(AD_PLACE_ID)?.let { json ->
                val list = Gson().fromJson<List<AdInfoModel>>(json, object : TypeToken<List<AdInfoModel>>() {}.type)
                list?.forEach {
                    val builder = AdHolderRegistry.instance.findBuilder(it)
                    val holder = builder?.createHolder(it)
                    if(holder is CommonAdHolder) {
                        holders.add(holder)
                    }
                }
            }
        } catch (t: Throwable) {
            t.printStackTrace()
            Log.e("AdStorage", "parse adHolders from config string error.")
            return emptyList()
        }

        return holders.toList()
    }

    /**
     * Resets and dismisses the helper before dropping it, then empties and hides the container.
     * Both the VIP change and any close, option or dislike action on a banner use this.
     */
    private fun clearAds() {
        adHelper?.reset()
        adHelper?.dismissAll()
        adHelper = null
        binding.frameContainer.removeAllViews()
        binding.frameContainer.visibility = View.GONE
    }

    private fun bindClickListeners() {
        binding.apply {
            sixthText.setOnClickListener(this@ThemeDetailActivity)
            separator.setOnClickListener(this@ThemeDetailActivity)
        }
    }

    /**
     * Bound to the activity's lifecycle, so states only arrive while the screen is at least
     * started.
     */
    private fun observeThemeDetail() {
        viewModel.getThemeData().observe(this) { state ->
            when(state) {
                ThemeState.IdleState -> {
                    binding.progressBar.visibility = View.VISIBLE
                }

                is ThemeState.ErrorState -> {
                    // A failed fetch logs the error, shows a toast with the exception message, and
                    // ends the activity.
                    logMessage("Error occured when fetch theme detail...", null, true, state.e)
                    toast("获取主题详情失败 ${state.e.message}")
                    this@ThemeDetailActivity.finish()
                }

                is ThemeState.SuccessState -> {
                    binding.progressBar.visibility = View.GONE
                    binding.scrollView.visibility = View.VISIBLE
                    val theme = state.theme
                    val isOriginalTheme = theme.original
                    if (isOriginalTheme) {
                        binding.titleText.visibility = View.VISIBLE
                    }

                    // bindWidgetList must run before bindAppList: the posted block in bindAppList
                    // checks widgetsAdapter.data to decide whether to hide the bottom block.
                    bindThemeInfo(theme)
                    bindWidgetList(theme)
                    initAds()
                    bindAppList(theme)
                    applyVipIcon(theme)
                    // The exposure event uses the view model's id, which can differ from theme.id
                    // if the extra was missing.
                    DTracker.track(
                        this@ThemeDetailActivity,
                        "THEME_DETAIL_EXPOSE",
                        JSONObject().apply {
                            put("theme_id", viewModel.themeId)
                            put("theme_name", theme.title)
                            put("if_theme_vip", theme.onlyVipCanUse)
                        }
                    )
                }
            }
        }
    }

    /**
     * Covers scroll horizontally. CoverItemDecor adds 16dp outer edges and 12dp gaps between
     * items.
     */
    private fun setupCoverList() {
        binding.apply {
            titleText.visibility = View.GONE
            titleText.setOnClickListener(this@ThemeDetailActivity)
            firstRecycler.layoutManager = LinearLayoutManager(
                this@ThemeDetailActivity,
                LinearLayoutManager.HORIZONTAL,
                false
            )
            firstRecycler.adapter = coverAdapter
            firstRecycler.addItemDecoration(CoverItemDecor())
        }
    }

    /**
     * The icon grid has 4 columns. The custom manager comes from this app, and
     * RelativeAppsItemDecor reads spanCount from it as a GridLayoutManager.
     */
    private fun setupAppList() {
        binding.apply {
            secondRecycler.layoutManager = ForbidScrollGridLayoutManager(
                this@ThemeDetailActivity,
                4,
                RecyclerView.VERTICAL,
                false
            )
            secondRecycler.adapter = appsAdapter
            secondRecycler.addItemDecoration(RelativeAppsItemDecor())
            firstText.setOnClickListener(this@ThemeDetailActivity)
        }
    }

    private fun setupWidgetList() {
        binding.thirdRecycler.apply {
            layoutManager = LinearLayoutManager(
                this@ThemeDetailActivity,
                LinearLayoutManager.HORIZONTAL,
                false
            )
            adapter = widgetsAdapter
            addItemDecoration(RelativeWidgetsItemDecor())
        }
    }

    /**
     * Only wires up views and adapters; data arrives later through observeThemeDetail.
     */
    private fun initViews() {
        binding.apply {
            titleBar.title = "主题详情"
            titleBar.setBackClickListener(listener = this@ThemeDetailActivity)
        }

        setupCoverList()
        setupWidgetList()
        setupAppList()
        bindClickListeners()
    }

    /**
     * Pattern 1 builds an express banner sized to the width from ScreenUtils. Any other pattern
     * builds a compose banner with a 16:9 aspect (16f / 9 ≈ 1.78). Every banner goes into
     * frameContainer at full width and wrap-content height.
     */
    private fun addAdView(adResult: IAdHolder) {
        val pxWidth = ScreenUtils.getInstance().dynamicWidth(this)
        val adView: ViewGroup = if (adResult.adPattern == 1) {
            ExpressBannerAdView(this).apply {
                setAdHolders(listOf(adResult))
                setDislikeListener(
                    this@ThemeDetailActivity,
                    object : DislikeCallback {
                        // The dislike dialog appearing is enough to remove every ad, before any
                        // choice is made.
                        override fun onShow() {
                            this@ThemeDetailActivity.clearAds()
                        }
                    }
                )
                bindAdHolder(adResult, pxWidth)
            }
        } else {
            val listener = object : WooAdOptionClickListener {
                override fun onCloseClicked(aHolder: IAdHolder, position: Int) {
                    clearAds()
                }

                override fun onOptionClicked(aHolder: IAdHolder, position: Int) {
                    clearAds()
                }
            }

            ComposeBannerAdView(this, listener).apply {
                initWithAdHolders(listOf(adResult))
                setAdData(adResult, 16f / 9)
            }
        }

        val layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        binding.frameContainer.addView(adView, layoutParams)
        binding.frameContainer.visibility = View.VISIBLE
    }

    /**
     * Puts the VIP icon at the start of fourthText, only for VIP-only themes; other themes keep
     * the layout's drawables.
     */
    private fun applyVipIcon(themeInfo: ThemeModel) {
        if (!themeInfo.onlyVipCanUse) return

        binding.fourthText.setCompoundDrawablesRelativeWithIntrinsicBounds(
            R.drawable.ic_vip,
            0,
            0,
            0
        )
    }

    /**
     * Fills description, author avatar and name, and the cover list. For VIP-only themes it also
     * puts the VIP icon at the end of the description.
     */
    private fun bindThemeInfo(themeInfo: ThemeModel) {
        binding.apply {
            fifthText.text = themeInfo.description
            if (themeInfo.onlyVipCanUse) {
                fifthText.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    0,
                    0,
                    R.drawable.ic_vip,
                    0
                )
            }

            // A null avatar is still passed to ImageUtils; whatever URL comes back goes to Glide,
            // which shows the placeholder color on load failure.
            ImageUtils.getDuitangThumbSquareImgUrl(themeInfo.authorInfo?.avatar, 100).let { url ->
                Glide.with(coverImage).load(url)
                    .placeholder(R.color.holder_color)
                    .error(R.color.holder_color)
                    .into(coverImage)
            }
            seventhText.text = themeInfo.authorInfo?.name
            coverAdapter.setList(themeInfo.covers)
            // Tapping a cover opens the enlarge screen at that position, with the full cover URL
            // list, so the viewer can page through every cover.
            coverAdapter.setOnItemClickListener { _, _, position ->
                bundleOf(
                    "enlarge_start_index_with_no_ad" to position,
                    "enlarge_thumb_urls" to coverAdapter.data,
                    "enlarge_media_type" to 1
                ).let { UrlRouter.routeUrl(this@ThemeDetailActivity, "/enlarge_media/", bundle = it) }
            }
        }
    }

    /**
     * Returns early, leaving all layout untouched, when the theme has no related apps.
     */
    private fun bindAppList(themeInfo: ThemeModel) {
        val appInfos = themeInfo.appInfos

        if (appInfos.isNullOrEmpty()) {
            return
        }

        appsAdapter.setList(themeInfo.appInfos)

        // Posted so the block runs after layout, when the recycler's measured height is known.
        // Without widgets, that height is fixed as a constraint before the bottom block is hidden,
        // so the grid keeps its size.
        binding.middleLayout.post {
            val constraintLayout = binding.middleLayout
            val recyclerView = binding.secondRecycler

            val recyclerHeight = recyclerView.height

            if (widgetsAdapter.data.isNullOrEmpty()) {
                ConstraintSet().run {
                    clone(constraintLayout)
                    constrainHeight(recyclerView.id, recyclerHeight)
                    applyTo(constraintLayout)
                }
                binding.bottomLayout.visibility = View.GONE
            }

            if (appsAdapter.data.isNullOrEmpty()) {
                binding.middleLayout.visibility = View.GONE
            }
        }
    }

    /**
     * Builds (thumbnail, size) pairs. Each widget uses the first non-blank of: default settings
     * thumbnail, style thumbnail, template settings thumbnail. A widget with none of them is
     * skipped.
     */
    private fun bindWidgetList(themeInfo: ThemeModel) {
        val widgets = themeInfo.widgets
        if (widgets.isNullOrEmpty()) return

        val thumbnails = mutableListOf<Pair<String, Int>>()
        widgets.forEach {
            val widgetThumbnail: String =
                it.getDefaultSettings()?.widgetThumbnail?.takeIf { it.isNotBlank() }
                    ?: it.style?.thumbnailUrl?.takeIf { it.isNotBlank() }
                    ?: it.style?.templateSettings?.widgetThumbnail?.takeIf { it.isNotBlank() }
                        ?: return@forEach
            thumbnails += widgetThumbnail to it.size
        }
        // With no usable thumbnail the adapter stays empty, which makes bindAppList hide the
        // bottom block.
        if (thumbnails.isEmpty()) return

        widgetsAdapter.setList(thumbnails)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.icon_b6e -> {
                onBackPressed()
            }

            binding.titleText.id -> ThemeCopyrightDialog.show(supportFragmentManager)

            binding.firstText.id -> {
                // Clicks before the theme loads, or after an error state, are ignored.
                val state = (viewModel.getThemeData().value as? ThemeState.SuccessState) ?: return
                val themeInfo = state.theme

                JSONObject().apply {
                    put("theme_id", viewModel.themeId)
                    put("theme_name", themeInfo.title)
                    put("if_theme_vip", themeInfo.onlyVipCanUse)
                }.let {
                    DTracker.track(this@ThemeDetailActivity, "ICONSET_CLICK", it)
                }

                // A VIP-only theme blocks non-VIP users. Guests go to sign-in with the icon entry
                // tag, logged-in users go to the VIP page, and both paths return before the icon
                // change.
                if (themeInfo.onlyVipCanUse) {
                    if (!UserRepository.isVip2()) {
                        // DTrace Vip
                        DTrace.event(this, "VIP", "THEME_ENTRY", themeInfo.id.toString())

                        if (!UserRepository.isLoggedIn()) {
                            // 未登陆, 跳转至登陆页面
                            UrlRouter.routeUrl(
                                this,
                                "/sign_in/",
                                bundle = bundleOf("entry_refer" to "SET_ICON_ENTRY", "entry_refer_extra" to themeInfo.id.toString())
                            )
                            PageSceneTracker.loginScene = LoginScene.Theme
                        } else {
                            // 已登陆，非付费用户，页面跳转
                            UrlRouter.routeUrl(
                                this,
                                "/vip/",
                                bundle = bundleOf("entry_refer" to "THEME_ENTRY", "entry_refer_extra" to themeInfo.id.toString())
                            )
                            PageSceneTracker.setVipPlace(VipScene.THEME.identifier, themeInfo.id.toString())
                        }
                        return
                    }
                }

                // Null when the theme has no app list; the change-icon screen then receives a null
                // icon list.
                val iconsList = state.theme.appInfos?.map {
                    PkgAndUri().apply {
                        pkg = it.appPackage
                        imageUrl = it.targetAppIconUrl
                    }
                }

                // Read from the extras again rather than the view model; null when the intent
                // carries no extras.
                val currentThemeId: Int? = intent.extras?.getInt(KEY_THEME_ID, 0)
                val bundle = bundleOf(KEY_ICONS_LIST_PKGS to iconsList, "theme_id" to currentThemeId)
                DTrace.event(this, "THEME", "THEME_ICON_EXPLAIN", "")
                UrlRouter.routeUrl(this@ThemeDetailActivity, "/change_icon/", bundle = bundle)
            }

            // The FAQ link opens even before the theme loads. The tracking JSON then gets null
            // values, and org.json's put removes those keys instead of storing them.
            binding.sixthText.id -> {
                DTrace.event(this, "THEME", "THEME_EXPLAIN", "")
                val themeInfo = (viewModel.getThemeData().value as? ThemeState.SuccessState)?.theme
                JSONObject().apply {
                    put("theme_id", viewModel.themeId)
                    put("theme_name", themeInfo?.title)
                    put("if_theme_vip", themeInfo?.onlyVipCanUse)
                }.let {
                    DTracker.track(this@ThemeDetailActivity, "THEME_EXPLAIN_CLICK", it)
                }
                UrlRouter.routeUrl(this@ThemeDetailActivity, "http://app.example/icon/faq/")
            }

            binding.separator.id -> {
                val themeInfo = (viewModel.getThemeData().value as? ThemeState.SuccessState)?.theme
                    ?: return

                JSONObject().apply {
                    put("theme_id", viewModel.themeId)
                    put("theme_name", themeInfo.title)
                    put("if_theme_vip", themeInfo.onlyVipCanUse)
                }.let {
                    DTracker.track(this@ThemeDetailActivity, "THEME_SAVE_CLICK", it)
                }

                // Installing requires login for every theme, VIP-only or not.
                if (!UserRepository.isLoggedIn()) {
                    // 未登陆, 跳转至登陆页面
                    UrlRouter.routeUrl(
                        this,
                        "/sign_in/",
                        bundle = bundleOf("entry_refer" to "THEME_ENTRY", "entry_refer_extra" to themeInfo.id.toString())
                    )
                    PageSceneTracker.loginScene = LoginScene.Theme
                    return
                }

                if (themeInfo.onlyVipCanUse) {
                    if (!UserRepository.isVip2()) {
                        // DTrace Vip
                        DTrace.event(this, "VIP", "THEME_ENTRY", themeInfo.id.toString())

                        // 跳转至付费页面
                        PageSceneTracker.setVipPlace(VipScene.THEME.identifier, themeInfo.id.toString())
                        UrlRouter.routeUrl(
                            this,
                            "/vip/",
                            bundle = bundleOf("entry_refer" to "THEME_ENTRY", "entry_refer_extra" to themeInfo.id.toString())
                        )
                        return
                    }
                }

                // The whole theme model goes to the install screen under the theme detail key. The
                // trace payload is a hand-built JSON string holding the view model's id.
                val bundle = bundleOf(KEY_THEME_DETAIL to themeInfo)
                DTrace.event(this, "THEME", "THEME_SAVE", "{\"theme_id\":\"${viewModel.themeId}\"}")
                UrlRouter.routeUrl(
                    this,
                    "/theme_install/",
                    bundle = bundle
                )
            }

            else -> logMessage("Invalid view id:${v?.id}")
        }
    }

    override fun getPageName(): String = PageNeedTrack.THEME_DETAIL.identifier

    /**
     * setContentView must come first, because setup reads views from the same lazy binding.
     * hideSaveButton runs last and overrides the default visibility of the middle block.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initViews()
        observeThemeDetail()
        hideSaveButton()
    }

    /**
     * Each cover is sized to half the screen width minus 12dp. On a 1080px screen at 3x density
     * that gives (1080 - 36) / 2 = 522px, so about two covers show at once.
     */
    class CoverAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_theme_cover) {
        override fun convert(holder: BaseViewHolder, item: String) {
            val constraintLayout: ConstraintLayout = holder.itemView as ConstraintLayout
            ConstraintSet().run {
                clone(constraintLayout)
                val coverWidth = (getScreenWidth(constraintLayout.context) - dpToPxInt(12)) / 2
                constrainWidth(R.id.cover_container, coverWidth)
                applyTo(constraintLayout)
            }
            holder.getView<ImageView>(R.id.image_cover).let { iv ->
                ImageUtils.getDuitangThumbImgUrl(item, 600).let { url ->
                    Glide.with(iv)
                        .load(url)
                        .placeholder(R.color.holder_color)
                        .error(R.color.holder_color)
                        .into(iv)
                }
            }
        }
    }

    /**
     * First item gets a 16dp left edge, every item a 12dp right gap, and the last item a 16dp
     * right edge instead. A single cover gets 16dp on both sides.
     */
    class CoverItemDecor : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            // Any other adapter gets the default offsets, which are all zero.
            val adapter: CoverAdapter = (parent.adapter as? CoverAdapter) ?: let {
                super.getItemOffsets(outRect, view, parent, state)
                return
            }

            val index = parent.getChildLayoutPosition(view)
            if (index == 0) outRect.left = dpToPxInt(16)

            outRect.right = dpToPxInt(12)

            if (index == adapter.data.size - 1) outRect.right = dpToPxInt(16)
        }
    }

    /**
     * Binds one related app: its icon through ImageUtils at size 100, and its name.
     */
    class RelativeAppsAdapter :
        BaseQuickAdapter<AppInfo, BaseViewHolder>(R.layout.item_relative_icons) {
        override fun convert(holder: BaseViewHolder, item: AppInfo) {
            val iconView = holder.getView<ImageView>(R.id.image_relative_app_icon)
            val nameView = holder.getView<TextView>(R.id.app_name)
            ImageUtils.getDuitangThumbSquareImgUrl(item.targetAppIconUrl, 100).let { url ->
                Glide.with(iconView)
                    .load(url)
                    .placeholder(R.color.holder_color)
                    .error(R.color.holder_color)
                    .into(iconView)
            }

            nameView.text = item.appName
        }
    }

    /**
     * Rows after the first get a 12dp top gap, and each row's 10dp total horizontal gap is split
     * by column. A missing adapter or a non-grid layout manager throws inside the try, is logged,
     * and falls back to zero offsets.
     */
    class RelativeAppsItemDecor : RecyclerView.ItemDecoration() {
        private val horizontalGap = dpToPxInt(10)
        private val verticalGap = dpToPxInt(12)

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            try {
                val adapter: RelativeAppsAdapter =
                    parent.adapter as? RelativeAppsAdapter ?: throw IllegalArgumentException()
                val spanCount =
                    (parent.layoutManager as? GridLayoutManager)?.spanCount
                        ?: throw IllegalArgumentException()
                val index = parent.getChildLayoutPosition(view)

                if (index >= spanCount) outRect.top = verticalGap

                // Splits the gap across columns with integer division. With 4 spans and a 30px
                // gap, (left, right) is (0,23), (7,15), (15,8), (22,0).
                val left = (index % spanCount) * horizontalGap / spanCount
                outRect.left = left
                outRect.right = horizontalGap - (index % spanCount + 1) * horizontalGap / spanCount
            } catch (e: Exception) {
                logMessage("Error occured when try to get item offsets...", null, true, e)
                super.getItemOffsets(outRect, view, parent, state)
            }
        }
    }

    /**
     * Items are (thumbnail URL, widget size) pairs from bindWidgetList. The size picks the card's
     * aspect ratio and its vertical margins.
     */
    class RelativeWidgetsAdapter :
        BaseQuickAdapter<Pair<String, Int>, BaseViewHolder>(R.layout.item_relative_theme) {
        /**
         * Size 1 or 2 gives a wide width term; every other size, including 0, gives the square
         * term.
         */
        fun getRatioWidth(widgetSize: Int): Float {
            return when (widgetSize) {
                1, 2 -> 966f
                else -> 444f
            }
        }

        fun getRatioHeight(widgetSize: Int): Float {
            return when (widgetSize) {
                2 -> 972f
                else -> 444f
            }
        }

        /**
         * The ratio string uses Float.toString. Size 2 gives "966.0:972.0", size 1 gives
         * "966.0:444.0", and any other size gives "444.0:444.0".
         */
        override fun convert(holder: BaseViewHolder, item: Pair<String, Int>) {
            val (widgetThumbnail, widgetSize) = item

            val parent = holder.itemView as ConstraintLayout
            val cardView = holder.getView<MaterialCardView>(R.id.image_container)
            val imageView = holder.getView<ImageView>(R.id.image_widget_cover)

            ConstraintSet().apply {
                clone(parent)
                setDimensionRatio(
                    cardView.id,
                    "${getRatioWidth(widgetSize).toString()}:${getRatioHeight(widgetSize)}"
                )
                // Sizes 0 and 1 get 15dp top and bottom margins. Size 2 and larger keep the
                // layout's own margins.
                if (widgetSize == 0 || widgetSize == 1) {
                    setMargin(cardView.id, ConstraintSet.TOP, dpToPxInt(15))
                    setMargin(cardView.id, ConstraintSet.BOTTOM, dpToPxInt(15))
                }
                applyTo(parent)
            }

            ImageUtils.getDuitangThumbImgUrl(widgetThumbnail, 500).let { url ->
                logTrace("url:${url}, urlOrNull:${widgetThumbnail}")
                // Uses the adapter's context rather than the view, and loads as a bitmap.
                Glide.with(context)
                    .asBitmap()
                    .load(url)
                    .placeholder(R.color.holder_color)
                    .error(R.color.holder_color)
                    .into(imageView)
            }
        }
    }

    /**
     * Only the first widget gets a 16dp left edge; every widget gets a 16dp right gap. Any other
     * adapter gets zero offsets.
     */
    class RelativeWidgetsItemDecor : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            if (parent.adapter is RelativeWidgetsAdapter) {
                if (parent.getChildLayoutPosition(view) == 0) outRect.left = dpToPxInt(16)
                outRect.right = dpToPxInt(16)
            } else {
                super.getItemOffsets(outRect, view, parent, state)
            }
        }
    }

    /**
     * The bundle should carry the theme id under the "id" key; without it the view model is built
     * with id 0.
     */
    companion object Launcher {
        fun launch(context: Context, bundle: Bundle) {
            val intent = Intent(context, ThemeDetailActivity::class.java).putExtras(bundle)
            context.startActivity(intent)
        }
    }
}

/**
 * Intent extra key read by the view model factory and by the icon-change click.
 */
private const val KEY_THEME_ID = "id"
private const val KEY_ICONS_LIST_PKGS = "icon_list"
private const val KEY_THEME_DETAIL = "theme_detail"
/**
 * The ad place used for repository lookup, cache keys and the bundled config.
 */
private const val AD_PLACE_ID = "ap_017"
