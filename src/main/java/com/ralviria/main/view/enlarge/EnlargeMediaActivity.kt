/*
 * Shows a blog's media full screen in a vertical pager, with buttons for preview, single download,
 * HD download, batch download and, for wallpaper videos, setting a live wallpaper. onCreate reads
 * the launch extras into EnlargeViewModel, has it insert a video ad and map the start index, then
 * builds the pager, the bottom buttons, an optional ad card and the page indicator; an
 * ApiSettingsReceiver re-applies the button rules when settings arrive. Each page change goes
 * through EnlargeMediaPageChangeCallback, which moves viewModel.currentIndex, redraws the
 * indicator and hands ad and slide handling to the view model. Both download callbacks share one
 * toastDialog for progress and results and report events tagged with the blog id, tags and
 * primarySources.
 */
package com.ralviria.main.view.enlarge

import ad.holder.CommonAdHolder
import app.ad.holder.AdHolderRegistry
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.belvotro.baggins.IAdHolder
import com.belvotro.baggins.helper.AdEntityHelper
import com.belvotro.baggins.helper.AdHolderHelper
import com.belvotro.baggins.view.WooAdOptionClickListener
import com.belvotro.baggins.view.popup.SmallBottomLoading
import com.belvotro.tyrande.DTrace
import com.belvotro.tyrande.DTracker
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ralviria.main.R
import com.ralviria.main.ad.AdHolderConfig
import com.ralviria.main.ad.holder.EnlargeVideoAdHolder
import com.ralviria.main.base.BaseActivity
import com.ralviria.main.base.BaseApplication
import com.ralviria.main.constant.trace.AppTrack
import com.ralviria.main.databinding.ActivityEnlargeMediaBinding
import com.ralviria.main.download.BatchDownloadCallback
import com.ralviria.main.download.ResourceDownloadCallback
import com.ralviria.main.download.DownloadViewModel
import com.ralviria.main.download.ToastDownloadDialog
import com.ralviria.main.model.entity.Resource
import com.ralviria.main.model.net.AdInfoModel
import com.ralviria.main.model.net.BlogCategoryType
import com.ralviria.main.model.net.BlogMediaModel
import com.ralviria.main.model.net.BlogModel
import com.ralviria.main.model.net.MarketType
import com.ralviria.main.receiver.ApiSettingsReceiver
import com.ralviria.main.repo.AdRepository
import com.ralviria.main.repo.AppConfigRepo
import com.ralviria.main.repo.OceanEngineHelper
import com.ralviria.main.repo.UserRepository
import com.ralviria.main.util.BatchDownloadScene
import com.ralviria.main.util.InfoUtils
import com.ralviria.main.util.WallpaperIntentUtils
import com.ralviria.main.util.LoginScene
import com.ralviria.main.util.BlogSourceStack
import com.ralviria.main.util.MediaUtils
import com.ralviria.main.util.PageSceneTracker
import com.ralviria.main.util.UrlRouter
import com.ralviria.main.util.VipScene
import com.ralviria.main.util.getDrawableCompat
import com.ralviria.main.util.getRealWidth
import com.ralviria.main.util.gone
import com.ralviria.main.util.log
import com.ralviria.main.util.logError
import com.ralviria.main.util.toast
import com.ralviria.main.util.visible
import com.ralviria.main.view.ErrorFragment
import com.ralviria.main.view.ad.PopUpAdView
import com.ralviria.main.view.ad.interstial.InterstitialAdDialog
import com.ralviria.main.view.others.dialog.UserGuideToCommentDialog
import com.ralviria.main.view.others.dialog.WallpaperPluginInstallDialog
import com.ralviria.main.view.signin.SignInActivity
import com.ralviria.main.viewmodel.EnlargeViewModel
import com.umeng.analytics.MobclickAgent
import org.json.JSONArray
import org.json.JSONObject

/**
 * Acts as the click listener for four bottom and top buttons; onClick tells them apart by view id.
 */
class EnlargeMediaActivity : BaseActivity(), View.OnClickListener {

    /**
     * Holds the blog, the media list, the current pager index and the mapping between pager and
     * data positions that the rest of this class reads.
     */
    private val viewModel: EnlargeViewModel by viewModels()
    /**
     * Inflated on first access; onCreate attaches its root with setContentView only when the
     * launch extras pass its check.
     */
    private val binding by lazy { ActivityEnlargeMediaBinding.inflate(layoutInflater) }
    @JvmField
    var pageScrolled = false
    /**
     * Not filled anywhere in this class; reportPageSlip reports its size as card_num and clears it
     * after each report.
     */
    val cardIndexes: MutableList<Int> = mutableListOf()
    /**
     * Read once when the activity is built, so later scene changes are not seen here;
     * startBatchDownload reads PageSceneTracker again instead.
     */
    val primarySources: String = PageSceneTracker.getCurrentBlogScene()
    /**
     * The ad card now attached to binding.cardView, or null when none is shown; removeAdView is
     * the only place that tears it down.
     */
    private var adView: EnlargeMediaAdView? = null

    /**
     * Registered as a field initializer because the Activity Result API only accepts registration
     * before the activity reaches STARTED; the result comes back in onWallpaperSetResult.
     */
    private val wallpaperLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ::onWallpaperSetResult)

    /**
     * One dialog instance is shared by WallpaperDownloadListener and BatchDownloadListener, so
     * their loading, success and failure states all show in the same toast.
     */
    private val toastDialog: ToastDownloadDialog by lazy {
        ToastDownloadDialog()
    }

    /**
     * Lazy because resources can only be read once the activity has a base context, which is not
     * yet true while fields initialise; the strings are read on the first batch save.
     */
    private val batchListener: BatchDownloadListener by lazy {
        BatchDownloadListener(
            this,
            resources.getString(R.string.batch_download_saving),
            resources.getString(R.string.batch_download_save_success),
            resources.getString(R.string.batch_download_save_fail)
        )
    }

    /**
     * Callback for the live-wallpaper button on wallpaper videos: it shows a loading toast, checks
     * the wallpaper plugin before saving, and hands the saved file's URI to the system wallpaper
     * setter.
     */
    private inner class WallpaperDownloadListener : ResourceDownloadCallback {
        override fun onStart() {
            // The toast width is measured from the same label it displays, so the popup fits that
            // text.
            ToastDownloadDialog.tryShow(
                this@EnlargeMediaActivity,
                DownloadViewModel::class.java.simpleName,
                toastDialog,
                SmallBottomLoading.getToastWidth("设置壁纸"),
                "设置壁纸",
                true
            )
            toastDialog.makeVisible()
        }

        /**
         * Saving may go ahead only when the plugin is installed and its version code is at least
         * InfoUtils' pluginVersionCode. For example, installed 5 against 7 gives needUpdate true,
         * shows the install dialog with need_update true and returns false; 7 against 7 returns
         * true with no dialog.
         */
        override fun canSave(): Boolean {
            var isInstalled: Boolean
            var needUpdate: Boolean
            var canSetWallpaperDirectly: Boolean
            try {
                // getPackageInfo throws NameNotFoundException when the package is absent, so a
                // missing plugin ends up in the catch block below.
                val info: PackageInfo? = packageManager.getPackageInfo(
                    "com.belvotro.wallpaperplugin",
                    PackageManager.GET_ACTIVITIES
                )
                // A null result is turned into an exception so that it takes the same
                // not-installed path as a missing package.
                if (info == null) {
                    throw NullPointerException("Wallpaper plugin is not installed.")
                }
                isInstalled = true
                val packageInfoVersionCode =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        info.longVersionCode
                    } else {
                        info.versionCode.toLong()
                    }
                val lastVersionCode: Long = InfoUtils.getInstance().pluginVersionCode
                needUpdate = packageInfoVersionCode < lastVersionCode
                log("installed plugin version code:$packageInfoVersionCode, need update:$needUpdate")
            } catch (t: Exception) {
                logError("Error occured when try to get package info.", null, false, t)
                isInstalled = false
                // needUpdate is forced false when nothing is installed, so the dialog is opened in
                // install mode rather than update mode.
                needUpdate = false
            }
            canSetWallpaperDirectly = isInstalled && !needUpdate
            log("isInstalled: $isInstalled, needUpdate: $needUpdate, canSetWallpaperDirectly: $canSetWallpaperDirectly")
            if (!canSetWallpaperDirectly) {
                // commitAllowingStateLoss lets the dialog be added even if the activity's state
                // has already been saved, where commit would throw.
                supportFragmentManager.beginTransaction().add(
                    WallpaperPluginInstallDialog.newInstance(bundleOf("need_update" to needUpdate)),
                    WallpaperPluginInstallDialog::class.java.simpleName
                ).commitAllowingStateLoss()
            }
            return canSetWallpaperDirectly
        }

        /**
         * Reports the save and starts the wallpaper setter only when the resource has a shareUri;
         * the toast is dismissed in every case.
         */
        override fun onResourceSaved(resource: Resource, trace: String?) {
            val uri = resource.shareUri
            if (uri != null) {
                if (trace != null) {
                    DTrace.event(this@EnlargeMediaActivity, "DOWNLOAD", "DOWN_OK", trace)
                    // trace must be a JSON object string, as JSONObject throws on anything else;
                    // opt returns null when element_place is absent, and that null goes into the
                    // events as is.
                    val targetPlace = JSONObject(trace).opt("element_place")
                    // MP4 files are reported as VIDEO_SAVE, any other known type as DOWNLOAD_START
                    // with download_type, and UNKNOWN is not reported.
                    when (resource.mimeType) {
                        MediaUtils.MimeType.UNKNOWN -> {
                        }
                        MediaUtils.MimeType.MP4 -> {
                            DTracker.track(
                                this@EnlargeMediaActivity,
                                "VIDEO_SAVE",
                                JSONObject().apply {
                                    put("blog_id", viewModel.blog?.id?.toString() ?: "null")
                                    put("primary_sources", primarySources)
                                    put("main_source", BlogSourceStack.currentSource())
                                    put("label_name", JSONArray(viewModel.blog?.tags))
                                    put("element_place", targetPlace)
                                    put("save_result", "success")
                                }
                            )
                        }
                        else -> {
                            DTracker.track(
                                this@EnlargeMediaActivity,
                                "DOWNLOAD_START",
                                JSONObject().apply {
                                    put("blog_id", viewModel.blog?.id?.toString() ?: "null")
                                    put("primary_sources", primarySources)
                                    put("main_source", BlogSourceStack.currentSource())
                                    put("label_name", JSONArray(viewModel.blog?.tags))
                                    put("element_place", targetPlace)
                                    put("download_type", "download")
                                    put("download_result", "success")
                                }
                            )
                        }
                    }

                }

                // The START event is sent before launching; DONE is sent only from
                // onWallpaperSetResult when the setter returns RESULT_OK.
                DTrace.event(this@EnlargeMediaActivity, "BLOG", "SET_LIVEWALLPAPER", "START")
                wallpaperLauncher.launch(WallpaperIntentUtils.createSetWallpaperIntent(uri))
            }
            toastDialog.dismissAllowingStateLoss()
        }

        /**
         * Mirrors onResourceSaved with failure results, but the trace comes from the resource
         * itself, and the DOWNLOAD_START event here carries no download_type.
         */
        override fun onError(e: Throwable, resource: Resource) {
            val trace = resource.trace
            if (trace != null) {
                val targetPlace = JSONObject(trace).opt("element_place")
                when (resource.mimeType) {
                    MediaUtils.MimeType.UNKNOWN -> {
                    }
                    MediaUtils.MimeType.MP4 -> {
                        DTracker.track(
                            this@EnlargeMediaActivity,
                            "VIDEO_SAVE",
                            JSONObject().apply {
                                put("blog_id", viewModel.blog?.id?.toString() ?: "null")
                                put("primary_sources", primarySources)
                                put("main_source", BlogSourceStack.currentSource())
                                put("label_name", JSONArray(viewModel.blog?.tags))
                                put("element_place", targetPlace)
                                put("save_result", "failure")
                            }
                        )
                    }
                    else -> {
                        DTracker.track(
                            this@EnlargeMediaActivity,
                            "DOWNLOAD_START",
                            JSONObject().apply {
                                put("blog_id", viewModel.blog?.id?.toString() ?: "null")
                                put("primary_sources", primarySources)
                                put("main_source", BlogSourceStack.currentSource())
                                put("label_name", JSONArray(viewModel.blog?.tags))
                                put("element_place", targetPlace)
                                put("download_result", "failure")
                            }
                        )
                    }
                }

            }

            // The failure text stays on screen for 1500 ms before the delayed dismiss below runs.
            toastDialog.showFinishContent("设置壁纸失败", true)
            // The delayed dismiss uses dismissAllowingStateLoss because it may run after the
            // activity has saved its state.
            Handler(Looper.getMainLooper()).postDelayed({
                toastDialog.dismissAllowingStateLoss()
            }, 1500)
        }

        override fun onFinish() {
        }
    }

    /**
     * Callback for batch saves. It holds the three toast texts and an explicit reference to the
     * activity, through which it reaches toastDialog, viewModel and primarySources.
     */
    private inner class BatchDownloadListener(
        private val activityRef: EnlargeMediaActivity,
        private val loadingText: String,
        private val successText: String,
        private val failText: String
    ) :
        BatchDownloadCallback {
        /**
         * Only makes the toast visible; it is added to the fragment manager by tryShow in canSave.
         */
        override fun onStart() {
            toastDialog.makeVisible()
        }

        /**
         * The answer comes straight from tryShow, so whether the batch may save depends on whether
         * the loading toast could be shown.
         */
        override fun canSave(): Boolean {
            return ToastDownloadDialog.tryShow(
                activityRef,
                DownloadViewModel::class.java.simpleName,
                activityRef.toastDialog,
                SmallBottomLoading.getToastWidth(loadingText),
                loadingText,
                false
            )
        }

        /**
         * Switches the toast to the success text as soon as the batch starts, closes it 1500 ms
         * later, then offers the comment guide dialog.
         */
        override fun startBatch(resources: List<Resource>, activity: BaseActivity) {
            toastDialog.showFinishContent(successText, true)
            Handler(Looper.getMainLooper()).postDelayed({
                toastDialog.dismissAllowingStateLoss()
            }, 1500)
            UserGuideToCommentDialog.showUserGuideDialog(activity)

            //批量下载上报
            activityRef.viewModel.blog?.let {
                DTracker.track(
                    BaseApplication.context, "DOWNLOAD_ALL",
                    JSONObject().apply {
                        put("download_num", resources.count())
                        put("blog_id", it.id.toString())
                        put("primary_sources", activityRef.primarySources)
                        put("main_source", BlogSourceStack.currentSource())
                        put("label_name", JSONArray(it.tags))
                        put("download_place", PageSceneTracker.getBatchDownloadScene())
                    }
                )
            }
        }

        /**
         * Any error shows the failure text and closes the toast after 1500 ms; the resource that
         * failed is not reported.
         */
        override fun onError(e: Throwable, resource: Resource) {
            toastDialog.showFinishContent(failText, true)
            Handler(Looper.getMainLooper()).postDelayed({
                toastDialog.dismissAllowingStateLoss()
            }, 1500)
        }

        override fun onFinish() {
        }
    }

    /**
     * Re-runs the visibility rules of onCreate and updateBottomButtons whenever API settings
     * arrive. The early return keeps binding.shareImage bound to the live-wallpaper action for wallpaper
     * videos. Without it, setupBatchDownloadView would replace that click listener, or binding.shareImage
     * would be hidden.
     */
    init {
        ApiSettingsReceiver(lifecycle) {
            if (AppConfigRepo.apiSettingsModel.hdDownloadRequireVip) {
                binding.placeholderView.visible()
            } else {
                binding.placeholderView.gone()
            }
            if (viewModel.blog?.categoryType == BlogCategoryType.Wallpaper && isVideoMedia()) {
                return@ApiSettingsReceiver
            }
            if (AppConfigRepo.apiSettingsModel.batchDownloadShowing) {
                setupBatchDownloadView()
            } else {
                binding.shareImage.gone()
            }
        }
    }

    /**
     * Only RESULT_OK is reported; a cancelled or failed setter sends no event.
     */
    private fun onWallpaperSetResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            DTrace.event(this@EnlargeMediaActivity, "BLOG", "SET_LIVEWALLPAPER", "DONE")
        }
    }

    /**
     * true gives the exit-preview label; false picks a label from the blog's categoryType, with
     * the generic label when there is no blog, no category or an unlisted category.
     */
    private fun getPreviewLabel(isShow: Boolean) : String {
        return if (isShow) "退出预览"
        else viewModel.blog?.categoryType?.let {
            when (it) {
                BlogCategoryType.Wallpaper -> "壁纸预览"
                BlogCategoryType.Background -> "背景预览"
                BlogCategoryType.Avatar -> "头像预览"
                BlogCategoryType.Emoji -> "表情包预览"
                else -> "预览"
            }
        } ?: "预览"
    }

    /**
     * mediaType 1 gets the HD label and 2 the save-video label, the same value isVideoMedia tests;
     * anything else, or no blog, gets the plain save label.
     */
    private fun getDownloadLabel() : String {
        return viewModel.blog?.mediaType?.let {
            when(it) {
                1 -> "高清下载"
                2 -> "保存视频"
                else -> "保存"
            }
        } ?: "保存"
    }

    /**
     * The order matters here: the view model is filled from the extras before any view setup,
     * because the pager, the buttons, the ad and the indicator all read it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.apply {
            imageUrls = intent.getStringArrayListExtra("enlarge_thumb_urls")
            blog = intent.getSerializableExtra("blog") as BlogModel?
            maxCount = intent.getIntExtra("enlarge_start_index_with_no_ad", -1)
            viewType = intent.getIntExtra("enlarge_media_type", 0)
            mediaList = blog?.media?.toMutableList()
            // toPagerPosition runs only after insertVideoAd, and updateIndicator later converts
            // back with toDataPosition.
            insertVideoAd()
            currentIndex = toPagerPosition(maxCount)
            // Continues when both lists have items or a start index was given. For example, empty
            // lists with maxCount 3 go on, while empty lists with -1 show an error toast and
            // finish.
            if ((mediaList?.isNotEmpty() == true && imageUrls?.isNotEmpty() == true) ||
                maxCount != -1
            ) {
                setContentView(binding.root)
            } else {
                toast("出错了！")
                this@EnlargeMediaActivity.finish()
                // Because apply is inline, this return leaves onCreate itself, so none of the
                // setup below runs for a finishing activity.
                return
            }
        }
        initObservers()
        showUserGuideDialog()
        initViewPager()

        // closeImage is the batch-download entry that first opens BatchDownloadDialog; it is
        // hidden for videos and when there is no media to choose from.
        binding.closeImage.let {
            if (isVideoMedia() || viewModel.mediaList.isNullOrEmpty()) {
                it.visibility = View.GONE
            } else {
                it.setOnClickListener(this)
                it.visibility = View.VISIBLE
            }
        }

        // Same rule as the ApiSettingsReceiver callback, applied now with the settings already
        // held in AppConfigRepo.
        if (AppConfigRepo.apiSettingsModel.hdDownloadRequireVip) {
            binding.placeholderView.visible()
        } else {
            binding.placeholderView.gone()
        }
        updateBottomButtons()
        adjustImageHeight()
        loadEnlargeAd()
        initStatusBar()

        // The indicator is drawn for the start index first; setCurrentItem then jumps without
        // animation, and if it moves the pager, onPageSelected runs its own logic for that page
        // too.
        updateIndicator()
        binding.mediaPager.setCurrentItem(viewModel.currentIndex, false)
        DTrace.event(this, "BLOG", "LARGE_PIC", "ENTER", true)
        MobclickAgent.onEvent(this, AppTrack.BlogEnlarge.eventName)
    }

    /**
     * Adds a bottom ad card only for launch type 1 when the first media item's photoRatio is at
     * least 0.73. Holders come from the first non-empty of three sources: live ad info for place
     * ap_014, the cached list in shared preferences, then the bundled ad config. The card stays
     * hidden until an ad is prepared.
     */
    private fun loadEnlargeAd() {
        if (viewModel.viewType == 1) {
            viewModel.mediaList?.let { mediaList ->
                mediaList.firstOrNull()?.run {
                    if (photoRatio >= 0.73f) {
                        val adPlace = "ap_014"
                        val adConst = AdHolderHelper.adConst
                        // A null adConst counts as enabled; only an adConst that reports itself
                        // disabled yields no holders.
                        val adList: List<CommonAdHolder> = if (adConst != null && !adConst.enabled()) {
                            emptyList()
                        } else {
                            val globalHolders = ArrayList<CommonAdHolder>()
                            // Each ad info registered for the place becomes a holder through its
                            // builder; entries with no builder, or whose builder returns null, are
                            // skipped.
                            if (AdRepository.adInfoMap.containsKey(adPlace)) {
                                AdRepository.adInfoMap[adPlace]?.forEach { (_, adInfo) ->
                                    AdHolderRegistry.instance.findBuilder(adInfo)?.createHolder(adInfo)?.let { holder ->
                                        globalHolders.add(holder as CommonAdHolder)
                                    }
                                }
                            }
                            if (globalHolders.isNotEmpty()) {
                                globalHolders
                            } else {
                                // Fall back to the cached ad list, then to the ad config
                                val context = BaseApplication.context
                                context.getSharedPreferences("ad_cache", Context.MODE_PRIVATE)
                                    .getLong("ad_list_cache_" + adPlace + "_cache_time", 0L)
                                val cacheString = context.getSharedPreferences("ad_cache", Context.MODE_PRIVATE)
                                    .getString("ad_list_cache_" + adPlace, null)
                                // The cached JSON is parsed into holders, and entries with a blank
                                // adPlace are dropped; a parse failure is logged and treated as an
                                // empty cache.
                                val cachedHolders: List<CommonAdHolder> = cacheString?.let { json ->
                                    runCatching {
                                        val holders: List<CommonAdHolder> =
                                            Gson().fromJson(json, object : TypeToken<List<CommonAdHolder>>() {}.type)
                                        holders.filter { !it.adPlace.isNullOrBlank() }
                                    }.onFailure {
                                        it.printStackTrace()
                                        Log.e("AdStorage", "generate json string error.")
                                    }.getOrNull()
                                } ?: emptyList()
                                if (cachedHolders.isEmpty()) {
                                    // Last fallback: the config string is parsed into AdInfoModel
                                    // entries and built through the registry, keeping only results
                                    // that are CommonAdHolder; any failure yields an empty list.
                                    runCatching {
                                        AdHolderConfig.getAdModelListString(adPlace)?.let { configString ->
                                            val adInfos: List<AdInfoModel>? = Gson().fromJson(
                                                configString,
                                                object : TypeToken<List<AdInfoModel>>() {}.type
                                            )
                                            val configHolders = ArrayList<CommonAdHolder>()
                                            adInfos?.forEach { adInfo ->
                                                val holder = AdHolderRegistry.instance.findBuilder(adInfo)?.createHolder(adInfo)
                                                if (holder is CommonAdHolder) {
                                                    configHolders.add(holder)
                                                }
                                            }
                                            configHolders
                                        }
                                    }.onFailure {
                                        it.printStackTrace()
                                        Log.e("AdStorage", "parse adHolders from config string error.")
                                    }.getOrNull() ?: emptyList()
                                } else {
                                    cachedHolders
                                }
                            }
                        }
                        // With no holders the current card, if any, is left as it is; otherwise
                        // the previous card is destroyed before the new one is made.
                        if (adList.isNotEmpty()) {
                            removeAdView()
                            // Both the close and the option action remove the card entirely rather
                            // than just hiding it.
                            val view = EnlargeMediaAdView(this@EnlargeMediaActivity, object : WooAdOptionClickListener {
                                override fun onCloseClicked(adHolder: IAdHolder, adapterPosition: Int) {
                                    removeAdView()
                                }

                                override fun onOptionClicked(adHolder: IAdHolder, adapterPosition: Int) {
                                    removeAdView()
                                }
                            })
                            // The container is cleared and hidden before the new view goes in, so
                            // nothing shows until onAdPrepared; a failed load leaves it hidden.
                            binding.cardView.removeAllViews()
                            binding.cardView.visibility = View.GONE
                            view.initWithAdHolders(adList)
                            binding.cardView.addView(
                                view,
                                FrameLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT
                                )
                            )
                            view.loadAd(object : AdEntityHelper.SdkAdRequestListener {
                                override fun onAdPrepared(adHolder: IAdHolder) {
                                    view.setAdData(adHolder)
                                    binding.cardView.visibility = View.VISIBLE
                                }

                                override fun onAdFailed(adHolder: IAdHolder, errorMsg: String?) {
                                }
                            })
                            // Stored only after loadAd has been called, so removeAdView can
                            // destroy this view's ad entity later.
                            adView = view
                        }
                    }
                }
            }
        }
    }

    /**
     * Safe to call when there is no card; it destroys the ad entity, detaches the view from
     * whatever parent holds it, and clears the field.
     */
    private fun removeAdView() {
        adView?.apply {
            destroyAdEntity()
            if (parent != null) {
                (parent as ViewGroup).removeView(this)
            }
        }
        adView = null
    }

    /**
     * Without a blog, every action button is hidden. Wallpaper videos get the live-wallpaper
     * action on binding.shareImage and return before the batch-download setup.
     */
    private fun updateBottomButtons() {
        // Each branch sets both visibility and listeners, so the method can be rerun with the same
        // outcome.
        viewModel.blog?.let {
            binding.countText.visibility = View.VISIBLE
            binding.countText.text = getPreviewLabel(false)
            binding.countText.setOnClickListener(this)

            binding.sizeText.visibility = View.VISIBLE
            binding.sizeText.text = getDownloadLabel()
            binding.sizeText.setOnClickListener(this)

            // HD download is offered only for non-video media.
            if (!isVideoMedia()) {
                binding.downloadImage.setOnClickListener(this)
                binding.downloadImage.visibility = View.VISIBLE
            } else {
                binding.downloadImage.visibility = View.GONE
            }

            if (viewModel.blog?.categoryType == BlogCategoryType.Wallpaper && isVideoMedia()) {
                binding.topPanel.visibility = View.GONE
                binding.shareImage.visibility = View.VISIBLE
                binding.shareImage.setOnClickListener{
                    //上报集合
                    OceanEngineHelper.activeThenStartEvent(
                        BaseApplication.context,
                        MarketType.Download,
                        lifecycleScope
                    )
                    // A new WallpaperDownloadListener is made on each tap, while all of them share
                    // the activity's toastDialog.
                    viewModel.setAsWallpaper(this@EnlargeMediaActivity, WallpaperDownloadListener())
                }
                return
            }

            // Here shareImage becomes the batch-download button; setupBatchDownloadView sets its
            // click listener.
            if (AppConfigRepo.apiSettingsModel.batchDownloadShowing) {
                setupBatchDownloadView()
                binding.shareImage.visibility = View.VISIBLE
            } else {
                binding.shareImage.visibility = View.GONE
            }
        } ?: run {
            // With no blog there is nothing to preview or save, so the bottom panel and all action
            // views are hidden.
            binding.bottomPanel.visibility = View.GONE
            binding.countText.visibility = View.GONE
            binding.sizeText.visibility = View.GONE
            binding.downloadImage.visibility = View.GONE
            binding.nameText.visibility = View.GONE
        }
    }

    /**
     * binding.shareImage calls startBatchDownload(false), which goes straight to the login, VIP or selector
     * path without BatchDownloadDialog.
     */
    private fun setupBatchDownloadView() {
        // Shows the top panel and turns nameText into the batch-download label with an icon above
        // the text.
        binding.topPanel.visible()
        binding.shareImage.setOnClickListener { startBatchDownload(false) }
        binding.nameText.run {
            setCompoundDrawablesRelative(
                null,
                this@EnlargeMediaActivity.getDrawableCompat(R.drawable.ic_download)?.apply {
                    // setCompoundDrawablesRelative draws a drawable only with the bounds it
                    // already has, so they are set to its minimum size first.
                    setBounds(0, 0, minimumWidth, minimumHeight)
                },
                null,
                null
            )
            setText(R.string.batch_download)
        }
    }

    /**
     * The slide report is sent on every pause, so a single visit can produce several reports.
     */
    override fun onPause() {
        super.onPause()
        reportPageSlip()
    }

    /**
     * The ad entity is released before super.onDestroy tears the activity down.
     */
    override fun onDestroy() {
        removeAdView()
        super.onDestroy()
    }

    /**
     * With pageScrolled set, every recorded card counts; otherwise the first entry is left out and
     * the report needs at least two. For example, three entries give card_num 3 or 2, and one
     * entry without scrolling sends nothing and keeps the list. pageScrolled itself is never reset
     * here.
     */
    private fun reportPageSlip() {
        if (pageScrolled) {
            DTracker.track(this, "BLOG_LARGE_SLIP", JSONObject().apply {
                put("blog_id", viewModel.blog?.id?.toString() ?: "null")
                put("primary_sources", primarySources)
                put("label_name", JSONArray(viewModel.blog?.tags))
                put("card_num", cardIndexes.count())
            })
            cardIndexes.clear()
        } else {
            if (cardIndexes.count() > 1) {
                DTracker.track(this, "BLOG_LARGE_SLIP", JSONObject().apply {
                    put("blog_id", viewModel.blog?.id?.toString() ?: "null")
                    put("primary_sources", primarySources)
                    put("label_name", JSONArray(viewModel.blog?.tags))
                    put("card_num", cardIndexes.count() - 1)
                })
                cardIndexes.clear()
            }
        }
    }

    private fun showUserGuideDialog() {
        // The guide is shown at most once, as the flag is set right after the dialog is committed.
        if (AppConfigRepo.isHasShownEnlargeGuideDialog) return
        EnlargeGuideDialog().run {
            supportFragmentManager.beginTransaction()
                .add(this, EnlargeGuideDialog::class.java.simpleName)
                .commitAllowingStateLoss()
            AppConfigRepo.isHasShownEnlargeGuideDialog = true
        }
    }

    /**
     * When mediaList is null, one blank BlogMediaModel per image URL is made with type viewType,
     * so createFragment picks the fragment kind from the launch type; the hide callback closes the
     * activity.
     */
    private fun initViewPager() {
        val adapter = EnlargePagerAdapter(
            this,
            viewModel.mediaList ?: viewModel.imageUrls!!.map { BlogMediaModel().apply { type = viewModel.viewType } },
            onHideCallback = {
                finish()
            }
        )
        binding.mediaPager.apply {
            this.adapter = adapter
            setPageTransformer(EnlargeMediaPageTransformer())
            // Pages scroll vertically, and the page transformer is written for that axis.
            orientation = ViewPager2.ORIENTATION_VERTICAL
            registerOnPageChangeCallback(EnlargeMediaPageChangeCallback())
        }
    }

    private fun initObservers() {
        viewModel.apply {
            // INVISIBLE keeps the indicator's layout space, so nothing moves when preview is
            // entered or left.
            uiVisibleLiveData.observe(this@EnlargeMediaActivity) { isInPreview ->
                binding.pageIndexText.visibility = if (isInPreview) View.INVISIBLE else View.VISIBLE
            }
        }
    }

    /**
     * Sizes binding.zoomImage to the overlay drawable's aspect ratio at full screen width.
     * inJustDecodeBounds reads only the dimensions without allocating pixels. For example, 400×800
     * bounds give a ratio of 0.5, so a 1080-pixel-wide screen makes the view 2160 pixels high.
     */
    private fun adjustImageHeight() {
        val options = BitmapFactory.Options().apply {
            inJustDecodeBounds = true
        }
        BitmapFactory.decodeResource(resources, R.drawable.ic_enlarge_item_avatar, options)

        val imageWidth: Int = options.outWidth
        val imageHeight: Int = options.outHeight
        val imageRatio: Float = imageWidth.toFloat() / imageHeight

        binding.zoomImage.layoutParams.height = (this.getRealWidth() / imageRatio).toInt()
    }

    /**
     * Shows the 1-based data position of the current page next to getImageCount, so an inserted ad
     * page is mapped through toDataPosition before being shown.
     */
    private fun updateIndicator() {
        binding.pageIndexText.text = getString(
            R.string.enum_indicator,
            (viewModel.toDataPosition(viewModel.currentIndex) + 1).toInt(),
            viewModel.getImageCount()
        )

        val statusBarHeight = BaseActivity.getStatusBarHeight()
        val params = binding.pageIndexText.layoutParams as? ViewGroup.MarginLayoutParams
        // The ConstraintSet is applied only when the top margin differs from the status bar
        // height, so later page changes skip the clone and apply.
        if ((params?.topMargin ?: 0) != statusBarHeight) {
            ConstraintSet().also {
                it.clone(binding.root)
                it.setMargin(binding.pageIndexText.id, ConstraintSet.TOP, BaseActivity.getStatusBarHeight())
            }.applyTo(binding.root)
        }
    }

    /**
     * mediaType 2 means video here; with no blog the result is false.
     */
    private fun isVideoMedia() = viewModel.blog?.mediaType == 2

    fun setPageScrolled(scrolled: Boolean) {
        pageScrolled = scrolled
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Toggles preview and loads the overlay into binding.zoomImage. Wallpaper blogs fade the
            // overlay from 0 to 1 on entering preview; reverse plays the same animator from 1 to 0
            // on exit.
            binding.countText.id -> {
                DTrace.event(this@EnlargeMediaActivity, "BLOG", "LARGE_PIC", "PREVIEW")
                DTracker.track(this, "PREVIEW",
                    JSONObject().apply {
                        put("blog_id", viewModel.blog?.id?.toString() ?: "null")
                        put("primary_sources", primarySources)
                        put("label_name", JSONArray(viewModel.blog?.tags))
                        put("element_place", viewModel.maxCount)
                    }
                )

                // toggleUiVisible returns the new preview state, and the icon and label below
                // follow it.
                val preview = viewModel.toggleUiVisible()
                updatePreviewIcon(preview)
                updatePreviewText(preview)
                binding.zoomImage.let {
                    val defaultResult =  R.drawable.ic_enlarge_item_avatar
                    Glide.with(it).load(defaultResult).into(it)
                }

                if (viewModel.blog?.categoryType == BlogCategoryType.Wallpaper) {
                    ObjectAnimator.ofFloat(binding.zoomImage, "alpha", 0f, 1f).apply {
                        duration = 300
                    }.also {
                        if (preview) {
                            it.start()
                        } else {
                            it.reverse()
                        }
                    }
                }
            }
            // Downloads the item at the current data position; element_place reports the start
            // index, not the current page.
            binding.sizeText.id -> {
                val index = viewModel.toDataPosition(viewModel.currentIndex)
                //上报集合
                OceanEngineHelper.activeThenStartEvent(
                    BaseApplication.context,
                    MarketType.Download,
                    lifecycleScope
                )
                viewModel.downloadMedia(this, PopUpAdView(this), index, primarySources)
                DTracker.track(this, "DOWNLOAD_CLICK",
                    JSONObject().apply {
                        put("blog_id", viewModel.blog?.id?.toString() ?: "null")
                        put("primary_sources", primarySources)
                        put("main_source", BlogSourceStack.currentSource())
                        put("label_name", JSONArray(viewModel.blog?.tags))
                        put("element_place", viewModel.maxCount)
                        put("download_type", "download")
                    }
                )
            }
            // HD download sends the blog id as text, or the string "null" when there is no blog,
            // the same fallback the events use.
            binding.downloadImage.id -> {
                val index = viewModel.toDataPosition(viewModel.currentIndex)
                //上报集合
                OceanEngineHelper.activeThenStartEvent(
                    BaseApplication.context,
                    MarketType.Download,
                    lifecycleScope
                )
                viewModel.downloadHd(this, PopUpAdView(this), viewModel.blog?.id?.toString() ?: "null", index, primarySources)
                DTracker.track(this, "DOWNLOAD_CLICK",
                    JSONObject().apply {
                        put("blog_id", viewModel.blog?.id?.toString() ?: "null")
                        put("primary_sources", primarySources)
                        put("main_source", BlogSourceStack.currentSource())
                        put("label_name", JSONArray(viewModel.blog?.tags))
                        put("element_place", viewModel.maxCount)
                        put("download_type", "hd_download")
                    }
                )
            }
            // The tap path: BatchDownloadDialog comes first, then the selector.
            binding.closeImage.id -> {
                startBatchDownload(true)
            }
        }
    }

    /**
     * The scene is set first so that this event and the later DOWNLOAD_ALL both read BLOG_LARGE.
     * Unlike the other events, primary_sources is read live from PageSceneTracker here. With a
     * null or empty media list only the click is reported.
     */
    private fun startBatchDownload(needTap: Boolean) {
        PageSceneTracker.setBatchDownloadScene(BatchDownloadScene.BLOG_LARGE)
        //激活上报
        OceanEngineHelper.activeThenStartEvent(
            BaseApplication.context,
            MarketType.Download,
            lifecycleScope
        )
        DTracker.track(this, "DOWNLOAD_ALL_CLICK",
            JSONObject().apply {
                put("blog_id", viewModel.blog?.id?.toString() ?: "null")
                put("primary_sources", PageSceneTracker.getCurrentBlogScene())
                put("main_source", BlogSourceStack.currentSource())
                put("label_name", JSONArray(viewModel.blog?.tags))
                put("download_place", PageSceneTracker.getBatchDownloadScene())
            }
        )
        viewModel.mediaList?.takeIf { it.isNotEmpty() }?.apply {
            // A missing blog gives id 0, which is passed to the dialogs and used as the referral
            // extra.
            val blogId = viewModel.blog?.id ?: 0
            val entryExtra = blogId.toString()
            if (needTap) {
                BatchDownloadDialog.show(supportFragmentManager, this, blogId) {
                    DownloadSelectorDialog.show(supportFragmentManager, this, blogId) {
                        // The selector's choice is turned into resources and saved, with
                        // batchListener showing progress in the shared toast.
                        viewModel.startSavingBatchMediums(this@EnlargeMediaActivity, DownloadViewModel.createResources(it), batchListener)
                    }
                }
            } else {
                // Without needTap: signed-out users go to sign-in, VIP users to the selector
                // directly, and everyone else to the VIP page, each with the same referral extras.
                if (!UserRepository.isLoggedIn()) {
                    SignInActivity.start(this@EnlargeMediaActivity, bundle = bundleOf(
                        "entry_refer" to "BATCHDOWNLOAD_ENTRY",
                        "entry_refer_extra" to entryExtra
                    ))
                    PageSceneTracker.setLoginScene(LoginScene.BatchDownload)
                } else if (UserRepository.isVip()) {
                    DownloadSelectorDialog.show(supportFragmentManager, this, blogId) {
                        viewModel.startSavingBatchMediums(this@EnlargeMediaActivity, DownloadViewModel.createResources(it), batchListener)
                    }
                } else {
                    DTrace.event(this@EnlargeMediaActivity, "VIP", "BATCHDOWNLOAD_ENTRY", entryExtra)
                    UrlRouter.routeTo(this@EnlargeMediaActivity, "/vip/", bundle = bundleOf(
                        "entry_refer" to "BATCHDOWNLOAD_ENTRY",
                        "entry_refer_extra" to entryExtra
                    ))
                    PageSceneTracker.setVipScene(VipScene.BATCH_DOWNLOAD.path, entryExtra)
                }
            }
        }
    }

    companion object {
        /**
         * Launches the activity with the given bundle as its extras; onCreate expects the keys it
         * reads, such as the blog and the start index.
         */
        fun start(context: Context, bundle: Bundle) {
            context.startActivity(Intent(context, EnlargeMediaActivity::class.java).also {
                it.putExtras(bundle)
            })
        }
    }

    /**
     * Picks a fragment by each item's type: 1 image, 2 video, -1 video ad, and anything else an
     * error page that can close the activity.
     */
    private inner class EnlargePagerAdapter(
        fa: FragmentActivity,
        private val mediaList: List<BlogMediaModel>,
        private val onHideCallback: () -> Unit
    ) : FragmentStateAdapter(fa) {
        override fun getItemCount(): Int = mediaList.size

        override fun createFragment(position: Int): Fragment = when (mediaList[position].type) {
            1 -> EnlargeImageFragment().also {
                // Only the position goes into arguments, so a fragment rebuilt by
                // FragmentStateAdapter still knows its item; the activity reference is set again
                // on each creation.
                it.arguments = bundleOf("blog_media_index" to position)
                // Only image pages get the error callback that finishes the activity.
                it.errorCallback = onHideCallback
                it.setMediaActivity(this@EnlargeMediaActivity)
            }
            2 -> EnlargeVideoFragment().also {
                it.arguments = bundleOf("blog_media_index" to position)
                it.setMediaActivity(this@EnlargeMediaActivity)
            }
            -1 -> EnlargeVideoAdFragment().also {
                // The cast requires that any item of type -1 is an EnlargeVideoAdHolder.
                it.setAdHolder(mediaList[position] as EnlargeVideoAdHolder)
            }
            else -> ErrorFragment().also {
                it.setOnHideCallback(onHideCallback)
            }
        }
    }

    /**
     * Gives a stacking effect on the vertical pager: the page above the current one stays in place
     * while it fades, and the incoming page slides over it at full opacity.
     */
    private inner class EnlargeMediaPageTransformer : ViewPager2.PageTransformer {
        override fun transformPage(page: View, position: Float) {
            val pageHeight = page.height

            when {
                position <= -1 -> {
                    page.alpha = 0f
                    page.translationY = 0f
                }
                // At position -0.25 alpha is 0.75 and translationY is a quarter of the height,
                // which cancels the quarter-page scroll so the page stays in place while fading.
                position < 0 && position > -1 -> {
                    page.alpha = 1 + position
                    page.translationY = pageHeight * -position
                }
                position == 0f -> {
                    page.alpha = 1f
                    page.translationY = 0f
                }
                // Pages coming in keep full alpha and the pager's own movement; translationY is
                // not set in this branch.
                position > 0 && position <= 1 -> {
                    page.alpha = 1f
                }
                // Pages more than one page away are hidden and reset.
                position > 1 -> {
                    page.alpha = 0f
                    page.translationY = 0f
                }
            }
        }
    }

    /**
     * Each selection updates the index and indicator, then lets the view model run ad, slide and
     * last-page handling for that page.
     */
    private inner class EnlargeMediaPageChangeCallback : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            viewModel.apply {
                currentIndex = position
                updateIndicator()
                // Photo ads open an interstitial for place ap_005; a video ad page makes the
                // indicator and bottom controls INVISIBLE, and leaving it shows them again.
                checkAdAndRun(
                    onPhotoAdShow = {
                        InterstitialAdDialog.loadAndShowAd(
                            "EnlargeMediaActivity",
                            this@EnlargeMediaActivity,
                            "ap_005",
                            PopUpAdView(this@EnlargeMediaActivity)
                        )
                    },
                    onVideoAdShow = {
                        binding.pageIndexText.visibility = View.INVISIBLE
                        binding.bottomPanel.visibility = View.INVISIBLE
                        binding.countText.visibility = View.INVISIBLE
                        binding.nameText.visibility = View.INVISIBLE
                        binding.sizeText.visibility = View.INVISIBLE
                    },
                    onVideoAdHide = {
                        binding.pageIndexText.visibility = View.VISIBLE
                        binding.bottomPanel.visibility = View.VISIBLE
                        binding.countText.visibility = View.VISIBLE
                        binding.nameText.visibility = View.VISIBLE
                        binding.sizeText.visibility = View.VISIBLE
                    }
                )
                // The activity is passed in so the view model can act on it, for example when the
                // user slides or reaches the last page.
                onPageSlid(this@EnlargeMediaActivity)

                onLastPageReached(this@EnlargeMediaActivity)
            }
        }
    }

    /**
     * The recovery icon shows while in preview and the preview icon otherwise; bounds are set
     * because setCompoundDrawablesRelative uses them as given.
     */
    private fun updatePreviewIcon(showRecorver: Boolean) {
        val drawable =  if (showRecorver) ResourcesCompat.getDrawable(resources, R.drawable.ic_recovery, theme) else ResourcesCompat.getDrawable(resources, R.drawable.ic_preview, theme)
        drawable?.let {
            it.setBounds(0, 0, it.minimumWidth, it.minimumHeight)
        }
        binding.countText.setCompoundDrawablesRelative(null, drawable, null, null)
    }

    /**
     * Uses getPreviewLabel, so leaving preview restores the category-based label.
     */
    private fun updatePreviewText(showRecorver: Boolean) {
        binding.countText.text = getPreviewLabel(showRecorver)
    }

}
