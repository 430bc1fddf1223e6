/*
 * Runs the launch screen: it gets user consent, loads ad configuration, shows at most one splash
 * ad, and then leaves for the home screen. onCreate either calls loadAds directly or shows
 * SplashDialog first. loadAds prepares SDKs and ad holders, then fetchUserIdentifier calls
 * showContent, which either goes home at once or calls loadSplashAd. A splash ad holder is looked
 * up in the repository map, then the SharedPreferences cache, then bundled config JSON;
 * queryAdData then fetches fresh data and shows an ad only if none is showing yet. The lifecycle
 * flags and the two timers are shared by all exit paths, and each exit ends in finishSplash, which
 * releases the player, timers and helpers.
 */
package com.ralviria.main.view

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.os.PersistableBundle
import android.text.TextUtils
import android.util.Log
import android.view.KeyEvent
import android.view.SurfaceView
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.helper.widget.Layer
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.belvotro.baggins.IAdHolder
import com.belvotro.baggins.global.Baggins
import com.belvotro.baggins.helper.AdEntityHelper
import com.belvotro.baggins.helper.AdHolderHelper
import com.belvotro.baggins.helper.NestExtraInfo
import com.belvotro.baggins.helper.SplashAdHelper
import com.belvotro.baggins.helper.SplashInSiteAdHelper
import com.belvotro.baggins.helper.VideoMediaHelper
import com.belvotro.dwarf.utils.ImageUtils
import com.belvotro.dwarf.utils.ScreenUtils
import com.belvotro.dwarf.utils.log.P
import com.belvotro.tyrande.DTrace
import com.belvotro.tyrande.DTracker
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.video.VideoListener
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ralviria.main.R
import com.ralviria.main.ad.AdDataProvider
import com.ralviria.main.ad.AdPlaceJson
import com.ralviria.main.ad.BrowserVideoAdHelper
import com.ralviria.main.ad.holder.EnlargeVideoAdHolder
import com.ralviria.main.base.BaseActivity
import com.ralviria.main.base.BaseApplication
import com.ralviria.main.business.collect.InfoCollectHelper
import com.ralviria.main.constant.ad.AdPlace
import com.ralviria.main.download.DownloadManager
import com.ralviria.main.model.net.AdInfoModel
import com.ralviria.main.repo.AdRepository
import com.ralviria.main.repo.AppConfigRepo
import com.ralviria.main.repo.UserRepository
import com.ralviria.main.util.InfoUtils
import com.ralviria.main.util.UrlRouter
import com.ralviria.main.view.home.HomeActivity
import com.ralviria.main.view.others.dialog.SplashDialog
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.launch
import ad.holder.SplashAdHolder
import app.ad.holder.AdHolderRegistry

/**
 * One onClick serves the image ad, the video surface and the swing layout, so any click on ad
 * content goes through the same routing and timer cancellation.
 */
class SplashActivity : BaseActivity(), View.OnClickListener {
    /**
     * These ad views stay null until bindAdViews or bindSwingLayout runs, which happens only for
     * in-site ads, so every access uses safe calls.
     */
    private var adImageView: ImageView? = null
    private var adLabel: TextView? = null
    private var swingLayout: ConstraintLayout? = null

    // video ad
    private var videoWrapper: FrameLayout? = null
    private var videoSurface: SurfaceView? = null
    private var videoThumbnail: ImageView? = null
    /**
     * Set only after prepare() in playVideoAd; releaseResources releases it and sets it back to
     * null.
     */
    private var exoPlayer: SimpleExoPlayer? = null

    /**
     * The visibility of this layer gates startCountdown, so it must be made visible before a
     * countdown can begin.
     */
    private var bottomLayer: Layer? = null
    private var titleView: TextView? = null
    private var countdownView: TextView? = null

    private var adContainer: ConstraintLayout? = null
    private var topContainer: FrameLayout? = null
    private var bottomContainer: View? = null

    /**
     * A new timer is created on each startCountdown, and the previous one is cancelled first.
     */
    private var countDownTimer: CountDownTimer? = null
    /**
     * A hard limit: one 10000 ms tick that ends the splash if nothing else has done so.
     * loadSplashAd starts it, and user clicks and releaseResources cancel it.
     */
    private val maxDelayTimer by lazy {
        object : CountDownTimer(10000, 10000) {
            override fun onTick(millisUntilFinished: Long) {}

            override fun onFinish() {
                // After an ad click the user is on the ad's landing page, and onResume performs
                // the jump when they come back.
                if (!adClicked) {
                    jumpToHome()
                }
            }
        }
    }

    /**
     * paused is set in onPause and cleared in onResume; stopped follows onStart/onStop. adClicked
     * is set by the SDK click callback, and timeUp is set when the countdown ends. onResume and
     * the countdown's onFinish combine these flags to decide when to leave.
     */
    private var paused = false
    private var stopped = false
    private var adClicked = false
    private var timeUp = false

    /**
     * Assigned only in showInSiteAd, so onClick can route only in-site ads by their target or deep
     * link.
     */
    private var currentAdHolder: SplashAdHolder? = null

    private val adEntityHelper: AdEntityHelper<SplashAdHolder> by lazy { AdEntityHelper() }
    private var splashAdHelper: SplashAdHelper<SplashAdHolder>? = null
    private var siteAdHelper: SplashInSiteAdHelper? = null

    /**
     * Passed to SplashInSiteAdHelper; if either argument is null, nothing is downloaded.
     */
    private val videoDownloadCallback: (String?, String?) -> Unit = { thumbnail, videoUrl ->
        if (thumbnail != null && videoUrl != null) {
            DownloadManager.DownloadRequest.create()
                .setUrl(thumbnail)
                .setDirectory(videoUrl)
                .start(object : DownloadManager.DownloadListener2 {
                    override fun onStart() {}

                    override fun onProgress(url: String, progress: Int) {}

                    // On failure, any file at the videoUrl path is deleted and the video config is
                    // removed. A failed delete is only logged.
                    override fun onError(error: Throwable) {
                        val file = File(videoUrl)
                        if (file.exists()) {
                            val result = file.delete()
                            if (!result) {
                                P.e("balisp delete video error")
                            }
                        }
                        siteAdHelper?.removeVideoConfig()
                    }

                    override fun onComplete(url: String, resultFile: File) {
                        P.e("balisp download video success")
                    }
                })
        }
    }

    /**
     * If a distinct id already exists, showContent runs at once and identifier collection
     * continues in the background. If the id is blank, showContent waits until the coroutine has
     * collected the identifier. Either way showContent is reached from exactly one place.
     */
    private fun fetchUserIdentifier(context: Context, noAdShow: Boolean) {
        val distinctId =  InfoUtils.getDistinctId2()
        val shouldResolve = distinctId.isNullOrBlank()
        lifecycleScope.launch {
            InfoCollectHelper.getUserIdentifierAndSaveTracker(context)
            if (shouldResolve) {
                showContent(noAdShow)
            }
        }
        if (!shouldResolve) {
            showContent(noAdShow)
        }
    }

    /**
     * With noAdShow the screen never inflates its layout. queryAdData(true) still refreshes ad
     * data, and a non-null result shows no ad.
     */
    private fun showContent(noAdShow: Boolean) {
        if (noAdShow) {
            jumpToHome()
            queryAdData(true)
        } else {
            loadSplashAd()
        }
    }

    /**
     * Must run after setContentView. adjustLayoutWeight and showSdkAd rely on topContainer and
     * bottomContainer being bound here.
     */
    private fun bindTopViews() {
        bindBottomViews()
        adContainer = findViewById(R.id.ad_container)
        topContainer = findViewById(R.id.top_container)
        bottomContainer = findViewById(R.id.test_bottom_container)
    }

    /**
     * Called from showInSiteAd before playVideoAd or showImageAd, which need these views bound.
     * Either branch makes the ad container opaque and shows only its own view. adLabel is shown
     * when isSkippable is true.
     */
    private fun bindAdViews(isVideo: Boolean, isSkippable: Boolean) {
        adLabel = findViewById(R.id.ad_label)
        if (isVideo) {
            videoWrapper = findViewById(R.id.video_wrapper)
            Log.i("balisp", "show video wrapper visible")
            videoThumbnail = findViewById(R.id.video_thumbnail)
            videoSurface = findViewById(R.id.video_surface)
            videoSurface?.setOnClickListener(this)
            setAdContainerAlpha(true)
            setVideoWrapperVisible(true)
        } else {
            adImageView = findViewById(R.id.ad_image)
            adImageView?.setOnClickListener(this)
            setAdContainerAlpha(true)
            setAdImageVisible(true)
        }
        if (isSkippable) {
            adLabel?.visibility = View.VISIBLE
        } else {
            adLabel?.visibility = View.GONE
        }
    }

    private fun bindSwingLayout() {
        swingLayout = findViewById(R.id.swing_layout)
        swingLayout?.setOnClickListener(this)
    }

    private fun bindBottomViews() {
        bottomLayer = findViewById(R.id.bottom_layer)
        titleView = findViewById(R.id.tv_title)
        countdownView = findViewById(R.id.tv_countdown)
        // Both timers are cancelled first so neither fires a second jumpToHome after this one.
        bottomLayer?.setOnClickListener {
            countDownTimer?.cancel()
            maxDelayTimer.cancel()
            jumpToHome()
        }
    }

    /**
     * SDKs are prepared and other ad configs requested before the tab video holders are built.
     * fetchUserIdentifier runs last, so the splash decision happens after this setup.
     */
    private fun loadAds(shouldSkip: Boolean) {
        val baseApplication = application as BaseApplication
        baseApplication.prepareSdks()
        DTrace.onPermissionChecked(baseApplication)
        refreshAccount()
        AdRepository.loadAdConfigExceptSplash1()
        AdRepository.loadAdConfigExceptSplash2()
        // If the ad constant is disabled, no video holders are used. Otherwise the first non-empty
        // source wins: repository map, then SharedPreferences cache, then bundled config.
        val tabAdHolders = if (AdHolderHelper.getAdConst()?.enabled() == false) {
            emptyList<EnlargeVideoAdHolder>()
        } else {
            val adHoldersByPlace = getVideoAdHoldersByPlace()
            if (adHoldersByPlace.isNotEmpty()) {
                adHoldersByPlace
            } else readCachedVideoAdHolders().ifEmpty { loadAdHoldersFromConfig() }
        }
        BrowserVideoAdHelper.initVideoAds(tabAdHolders)
        fetchUserIdentifier(this, shouldSkip)
    }

    /**
     * The refresh flag is cleared only after the fetch returns inside the coroutine, so a
     * cancelled coroutine leaves it set for the next launch.
     */
    private fun refreshAccount() {
        if (BaseApplication.isAccountRefreshNeeded()) {
            lifecycleScope.launch {
                UserRepository.fetchUserAccountModel(null)
                BaseApplication.setAccountRefreshNeeded(false)
            }
        }
    }

    /**
     * Models with no registered builder, or whose builder returns null, are skipped. The `as` cast
     * throws ClassCastException for a holder of any other type.
     */
    private fun getVideoAdHoldersByPlace(): ArrayList<EnlargeVideoAdHolder> {
        val adHolders = ArrayList<EnlargeVideoAdHolder>()
        if (AdRepository.adInfoMap.containsKey(AdPlace.SlideVideoBrowser)) {
            AdRepository.adInfoMap[AdPlace.SlideVideoBrowser]?.let {
                for ((_, adInfoModel) in it) {
                    val builder = AdHolderRegistry.getInstance().findBuilder(adInfoModel)
                    if (builder != null) {
                        val adHolder = builder.createHolder(adInfoModel)
                        if (adHolder != null) {
                            adHolders.add(adHolder as EnlargeVideoAdHolder)
                        }
                    }
                }
            }
        }
        return adHolders
    }

    /**
     * Reads the JSON list stored under "ad_list_cache_<place>". A parse error is logged and yields
     * an empty list, and entries with a blank adPlace are dropped.
     */
    private fun readCachedVideoAdHolders(): List<EnlargeVideoAdHolder> {
        val place = AdPlace.SlideVideoBrowser
        val context = BaseApplication.getContext()
        // the cache time is read but not checked
        context.getSharedPreferences("ad_cache", Context.MODE_PRIVATE).getLong("ad_list_cache_${place}_cache_time", 0L)
        val json = context.getSharedPreferences("ad_cache", Context.MODE_PRIVATE).getString("ad_list_cache_$place", null)
        if (json != null) {
            try {
                // The anonymous TypeToken subclass keeps the generic element type that Gson needs
                // to build EnlargeVideoAdHolder objects.
                val type = object : TypeToken<List<EnlargeVideoAdHolder>>() {}.type
                val adHolders: List<EnlargeVideoAdHolder> = Gson().fromJson(json, type)
                return adHolders.filter { !it.adPlace.isNullOrBlank() }
            } catch (e: Throwable) {
                e.printStackTrace()
                Log.e("AdStorage", "generate json string error.")
            }
        }
        return emptyList()
    }

    /**
     * Unlike getVideoAdHoldersByPlace, this uses a safe cast inside mapNotNull, so models that
     * produce another holder type, or none, are silently skipped.
     */
    private fun loadAdHoldersFromConfig(): List<EnlargeVideoAdHolder> {
        try {
            val json = AdPlaceJson.getAdListJson(AdPlace.SlideVideoBrowser)
            if (json != null) {
                val type = object : TypeToken<List<AdInfoModel>>() {}.type
                val adInfoModels: List<AdInfoModel>? = Gson().fromJson(json, type)
                return adInfoModels?.mapNotNull {
                    val builder = AdHolderRegistry.getInstance().findBuilder(it)
                    builder?.createHolder(it) as? EnlargeVideoAdHolder
                } ?: emptyList()
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            Log.e("AdStorage", "parse adHolders from config string error.")
        }
        return emptyList()
    }

    /**
     * An app-scheme link goes home and is then routed inside the app. Otherwise a link that
     * converts to an Intent is started after home. If neither applies, a non-blank target opens
     * home carrying that target, and anything else just goes home. Home is started before the
     * routed screen, so the routed screen ends up on top, unless the launch came from the
     * background.
     */
    private fun routeToUrl(deepLink: String?, target: String?) {
        if (UrlRouter.isAppScheme(deepLink)) {
            jumpToHome()
            UrlRouter.routeUrl(this, deepLink)
        } else {
            val intent = UrlRouter.toIntent(this, deepLink)
            when {
                intent != null -> {
                    jumpToHome()
                    startActivity(intent)
                }
                !target.isNullOrBlank() -> {
                    openHomeWithTarget(target)
                }
                else -> {
                    jumpToHome()
                }
            }
        }
    }

    /**
     * When started via startFromBackground, this only finishes, returning to the activity
     * underneath without counting a launch. Otherwise launch counters are updated and HomeActivity
     * receives the original intent data.
     */
    private fun jumpToHome() {
        if (!intent.getBooleanExtra(EXTRA_FROM_BACKGROUND, false)) {
            // When the stored version differs from "3.6.8", the guide counters and timestamp are
            // reset and the version is saved. For example, a stored "3.6.7" zeroes appLaunchCount,
            // which the next line then raises to 1.
            if (!TextUtils.equals("3.6.8", AppConfigRepo.getLastAppVersionCode())) {
                AppConfigRepo.showUserGuideCount = 0
                AppConfigRepo.appLaunchCount = 0
                AppConfigRepo.latestShowUserGuideTimestamps = 0
                AppConfigRepo.setLastAppVersionCode("3.6.8")
            }
            AppConfigRepo.appLaunchCount = AppConfigRepo.appLaunchCount + 1
            recordDailyLaunch()
            HomeActivity.start(this, intent.data)
        }
        finishSplash()
    }

    /**
     * Every exit path ends here, so resources are released before the activity finishes.
     */
    private fun finishSplash() {
        releaseResources()
        finish()
    }

    /**
     * Skips jumpToHome, so no launch counting or version check happens. It starts home even for a
     * background launch.
     */
    private fun openHomeWithTarget(target: String?) {
        val intent = Intent(this, HomeActivity::class.java)
        val bundle = Bundle()
        bundle.putString("target", target)
        intent.putExtras(bundle)
        startActivity(intent)
        finishSplash()
    }

    /**
     * This is the only place the splash layout is inflated and the 10 s limit started. Here only
     * an SDK holder found without a network fetch can be shown; queryAdData then handles the
     * fetched result.
     */
    private fun loadSplashAd() {
        setContentView(R.layout.activity_splash)
        bindTopViews()
        maxDelayTimer.start()
        adjustLayoutWeight()
        // If ads are enabled, the first holder from the repository map is used. If the map is
        // empty, the cached holder is tried and then the bundled config.
        val splashAdHolder = if (AdHolderHelper.getAdConst()?.enabled() == false) {
            null
        } else {
            val holders = getSplashAdHoldersByPlace()
            when {
                holders.isNotEmpty() -> holders[0]
                else -> loadCachedSplashAdHolder() ?: loadSplashAdHolderFromConfig()
            }
        }
        var adFoundInCache = false
        if (splashAdHolder != null && AdHolderHelper.isSdkAd(splashAdHolder)) {
            // The deal id is composed before initAdHolder, so the entity helper receives the
            // complete holder.
            AdHolderHelper.composeDealIdOfAdHolder(splashAdHolder)
            adEntityHelper.initAdHolder(splashAdHolder)
            adFoundInCache = showSdkAd(splashAdHolder)
        }
        queryAdData(adFoundInCache)
    }

    /**
     * Builds splash holders the same way getVideoAdHoldersByPlace does; the `as` cast throws if a
     * builder returns another type.
     */
    private fun getSplashAdHoldersByPlace(): ArrayList<SplashAdHolder> {
        val adHolders = ArrayList<SplashAdHolder>()
        if (AdRepository.adInfoMap.containsKey(AdPlace.Splash)) {
            AdRepository.adInfoMap[AdPlace.Splash]?.let {
                for ((_, adInfoModel) in it) {
                    val builder = AdHolderRegistry.getInstance().findBuilder(adInfoModel)
                    if (builder != null) {
                        val adHolder = builder.createHolder(adInfoModel)
                        if (adHolder != null) {
                            adHolders.add(adHolder as SplashAdHolder)
                        }
                    }
                }
            }
        }
        return adHolders
    }

    /**
     * The Elvis return exits with null when nothing is cached. takeIf rejects a parsed holder
     * whose adPlace is blank, and parse errors also yield null.
     */
    private fun loadCachedSplashAdHolder(): SplashAdHolder? {
        val place = AdPlace.Splash
        val context = BaseApplication.getContext()
        // the cache time is read but not checked
        context.getSharedPreferences("ad_cache", Context.MODE_PRIVATE).getLong("ad_single_cache_${place}_cache_time", 0L)
        val json = context.getSharedPreferences("ad_cache", Context.MODE_PRIVATE).getString("ad_single_cache_$place", null)
            ?: return null
        return try {
            Gson().fromJson(json, SplashAdHolder::class.java).takeIf { !it.adPlace.isNullOrBlank() }
        } catch (e: Throwable) {
            e.printStackTrace()
            Log.e("AdStorage", "parse adHolder error.")
            null
        }
    }

    private fun loadSplashAdHolderFromConfig(): SplashAdHolder? {
        try {
            // Gson returns null for null JSON input, so a missing config falls through to the
            // final null.
            val adInfoModel: AdInfoModel? = Gson().fromJson(AdPlaceJson.getAdJson(AdPlace.Splash), AdInfoModel::class.java)
            if (adInfoModel != null) {
                val builder = AdHolderRegistry.getInstance().findBuilder(adInfoModel)
                val adHolder = builder?.createHolder(adInfoModel)
                if (adHolder is SplashAdHolder) {
                    return adHolder
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            Log.e("AdStorage", "parse adHolder from config string error.")
        }
        return null
    }

    /**
     * Only the first fetched holder is considered. For example, with adFoundInCache false and a
     * non-SDK first holder that has a picture, showInSiteAd returns true and the screen stays. An
     * empty list, or a holder that cannot be shown, goes home. When adFoundInCache is true, a
     * non-null result does nothing, because an ad is already on screen.
     */
    private fun queryAdData(adFoundInCache: Boolean) {
        AdDataProvider.Builder()
            .addPlace(AdPlace.Splash)
            .build()
            .fetchAds {
                it?.let {
                    if (AdHolderHelper.getAdConst()?.enabled() != false) {
                        var foundSdkAd = adFoundInCache
                        if (!adFoundInCache) {
                            if (it.isNotEmpty()) {
                                // Unchecked cast; a holder of another type throws here.
                                val adHolder = it[0] as SplashAdHolder
                                if (AdHolderHelper.isSdkAd(adHolder)) {
                                    adEntityHelper.initAdHolder(adHolder)
                                    foundSdkAd = showSdkAd(adHolder)
                                } else if (AdHolderHelper.isNonSdk(adHolder)) {
                                    foundSdkAd = showInSiteAd(adHolder)
                                }
                            }
                            if (!foundSdkAd) {
                                jumpToHome()
                            }
                        }
                    } else if (!adFoundInCache) {
                        jumpToHome()
                    }
                } ?: jumpToHome()
            }
    }

    /**
     * topContainer is asserted non-null, so this may only run after loadSplashAd has bound the
     * layout. The return value of loadSdkAdHolder tells callers whether an ad is being shown.
     */
    private fun showSdkAd(adHolder: SplashAdHolder): Boolean {
        splashAdHelper = SplashAdHelper(this, AdPlace.Splash, adEntityHelper, adHolder, topContainer!!, 4000, object : SplashAdHelper.AdHolderListener {
            override fun withAdClicked() {
                adClicked = true
            }

            override fun withAdShow(
                clickExtraInfoOfTrackModel: NestExtraInfo?,
                showExtraInfoOfTrackModel: NestExtraInfo?
            ) {
                // Only non-third-party SDK ads use this screen's countdown. For the other ad
                // networks, the end is signalled through withJump.
                if (isNotThirdPartyAd(adHolder)) {
                    startCountdown()
                }
            }

            override fun withAdViewPresent() {
                // View changes are posted to the UI thread whatever thread delivers this callback.
                // The bottom bar is shown only for non-third-party ads.
                runOnUiThread {
                    val setBottomViewVisible = if (isNotThirdPartyAd(adHolder)) {
                        true
                    } else false
                    setAdContainerAlpha(true)
                    setBottomVisible(setBottomViewVisible)
                }
            }

            // After a click, the jump is left to onResume so the landing page is not interrupted.
            override fun withJump() {
                if (!adClicked) {
                    jumpToHome()
                }
            }

            // When the SDK helper falls back to a non-SDK ad, adSource is reset to 0 before the
            // holder is shown as an in-site ad.
            override fun withReadyToLoadNonSdk(adHolder: IAdHolder): Boolean {
                adHolder.adSource = 0
                return showInSiteAd(adHolder as SplashAdHolder)
            }
        })
        return splashAdHelper!!.loadSdkAdHolder()
    }

    /**
     * Needs a video URL or a picture. A video is played only if it is already cached; otherwise
     * caching starts and the image is shown this time. Returns whether an in-site ad was shown.
     */
    private fun showInSiteAd(adHolder: SplashAdHolder): Boolean {
        val videoUrl = adHolder.videoUrl
        val coverUrl = adHolder.picture
        val couldShowSelfAd = !videoUrl.isNullOrBlank() || !coverUrl.isNullOrBlank()

        if (couldShowSelfAd) {
            currentAdHolder = adHolder
            siteAdHelper = SplashInSiteAdHelper(this, videoDownloadCallback, this)
            var cachedFileUrl: Uri? = null
            if (videoUrl != null) {
                cachedFileUrl = siteAdHelper!!.videoUriFoundInCache(videoUrl)
                if (cachedFileUrl == null) {
                    Log.i("balisp", "cache video to local")
                    siteAdHelper!!.cacheVideo(videoUrl)
                }
            }
            // adPattern 0 makes bindAdViews show adLabel; any other value hides it.
            val isSkippable = adHolder.adPattern == 0
            if (cachedFileUrl != null) {
                Log.i("balisp", "show video player")
                bindAdViews(true, isSkippable)
                playVideoAd(adHolder, cachedFileUrl)
            } else {
                Log.i("balisp", "show insite image")
                bindAdViews(false, isSkippable)
                showImageAd(adHolder)
            }
            // The swing layout is shown only when the server settings enable it, and it shares
            // onClick with the ad views.
            val openSwing = AppConfigRepo.apiSettingsModel.splashSwingOpen
            if (openSwing) {
                bindSwingLayout()
                swingLayout?.visibility = View.VISIBLE
                siteAdHelper?.initSwingManager()
            }
        }
        // Runs even when no ad was shown; a stale siteAdHelper from an earlier call may then
        // receive it.
        if (videoUrl == null) {
            siteAdHelper?.removeVideoConfig()
        }
        return couldShowSelfAd
    }

    /**
     * The first frame is shown as a thumbnail while the player prepares. Playback is muted, does
     * not repeat and crops to fill, and the scaling mode is reapplied on size change. The bottom
     * bar and countdown wait for the first rendered frame, so the 5 s countdown never runs before
     * the video is visible.
     */
    private fun playVideoAd(adHolder: SplashAdHolder, cachedFileUri: Uri?) {
        val thumbnail = VideoMediaHelper.getFirstFrameOfMp4(this, cachedFileUri!!)
        if (thumbnail != null) {
            videoThumbnail?.setImageBitmap(thumbnail)
        }
        val factory = DefaultRenderersFactory(this)
        val player = SimpleExoPlayer.Builder(this, factory).build()
        player.playWhenReady = true
        player.repeatMode = Player.REPEAT_MODE_OFF
        player.videoScalingMode = C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING
        val mediaSource = ProgressiveMediaSource.Factory(DefaultDataSourceFactory(application)).createMediaSource(
            MediaItem.fromUri(cachedFileUri!!)
        )
        player.setVideoSurfaceView(videoSurface)
        player.volume = 0f
        player.setMediaSource(mediaSource)
        player.addListener(object : Player.EventListener {
            override fun onPlaybackStateChanged(playbackState: Int) {
                // Unused
            }
        })
        player.addVideoListener(object : VideoListener {
            override fun onRenderedFirstFrame() {
                setBottomVisible(true)
                startCountdown()
            }

            override fun onVideoSizeChanged(width: Int, height: Int, unappliedRotationDegrees: Int, pixelWidthHeightRatio: Float) {
                player.videoScalingMode = C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING
            }
        })
        player.prepare()
        exoPlayer = player
    }

    /**
     * The thumbnail URL is sized to the screen width. The countdown starts at once, without
     * waiting for Glide to finish loading, and nothing happens unless bindAdViews bound
     * adImageView.
     */
    private fun showImageAd(adHolder: SplashAdHolder) {
        val coverUrl = ImageUtils.getDuitangThumbImgUrl(adHolder.picture, ScreenUtils.getInstance().dynamicWidth(this))

        if (adImageView != null) {
            setBottomVisible(true)
            startCountdown()
            Glide.with(this).load(coverUrl).centerCrop().into(adImageView!!)
        }
    }

    /**
     * True only when none of the four network checks matches the holder.
     */
    private fun isNotThirdPartyAd(adHolder: IAdHolder): Boolean {
        return !AdHolderHelper.isTencent(adHolder) &&
            !AdHolderHelper.isGroMore(adHolder) &&
            !AdHolderHelper.isKsad(adHolder) &&
            !AdHolderHelper.isMsad(adHolder)
    }

    /**
     * Runs from both finishSplash and onDestroy, so it can run twice. Setting exoPlayer to null
     * prevents a second release.
     */
    private fun releaseResources() {
        if (exoPlayer != null) {
            exoPlayer!!.release()
        }
        exoPlayer = null
        if (countDownTimer != null) {
            countDownTimer!!.cancel()
        }
        maxDelayTimer.cancel()
        adEntityHelper.reset()
        splashAdHelper?.destroy()
        siteAdHelper?.destroy()
    }

    /**
     * Does nothing unless the bottom layer is visible, which is why callers call
     * setBottomVisible(true) first. With MAX_COUNTDOWN 5 the timer runs 5000 ms with 1000 ms
     * ticks; a tick at 3990 ms remaining shows round(3.99) = 4. If the countdown ends while the
     * screen is not in front, timeUp lets onResume jump later.
     */
    private fun startCountdown() {
        if (bottomLayer?.visibility == View.VISIBLE) {
            timeUp = false
            countdownView?.text = baseContext.getString(R.string.splash_countdown, MAX_COUNTDOWN)
            if (countDownTimer != null) {
                countDownTimer!!.cancel()
            }
            countDownTimer = object : CountDownTimer(MAX_COUNTDOWN * 1000L, 1000L) {
                override fun onTick(millisUntilFinished: Long) {
                    val seconds = Math.round(millisUntilFinished / 1000.0f)
                    countdownView?.text = baseContext.getString(R.string.splash_countdown, seconds)
                }

                override fun onFinish() {
                    timeUp = true
                    if (!paused && !stopped) {
                        // 如果结束的时候，不是停留在本页面（比如点击广告已经跳转），则不执行跳转逻辑
                        jumpToHome()
                    }
                }
            }
            countDownTimer!!.start()
        }
    }

    /**
     * Compares calendar-day strings in the default time zone. A second launch on the same day
     * leaves the count unchanged; the first launch on a new day stores now and adds one.
     */
    private fun recordDailyLaunch() {
        val formatter = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
        val now = System.currentTimeMillis()
        if (formatter.format(AppConfigRepo.latestLaunchTimestamp) != formatter.format(now)) {
            AppConfigRepo.latestLaunchTimestamp = now
            AppConfigRepo.distinctLaunchDayCount = AppConfigRepo.distinctLaunchDayCount + 1
        }
    }

    /**
     * Sets the two weights to sum to 1; for example, a top percent of 0.8 gives the bottom about
     * 0.2. The casts throw if bindTopViews has not run.
     */
    private fun adjustLayoutWeight() {
        val topContainerLp = topContainer?.layoutParams as ConstraintLayout.LayoutParams
        val bottomContainerLp = bottomContainer?.layoutParams as ConstraintLayout.LayoutParams
        topContainerLp.verticalWeight = Baggins.splashTopHeightPercent
        bottomContainerLp.verticalWeight = 1 - topContainerLp.verticalWeight
        topContainer?.layoutParams = topContainerLp
        bottomContainer?.layoutParams = bottomContainerLp
    }

    override fun onDestroy() {
        super.onDestroy()
        releaseResources()
    }

    /**
     * Both timers are cancelled so no automatic jump races the click. Only an in-site holder with
     * a deep link or target is routed, and its video is stopped. Every other click just goes home.
     */
    override fun onClick(v: View?) {
        if (countDownTimer != null) {
            countDownTimer!!.cancel()
        }
        maxDelayTimer.cancel()
        var isConsumed = false
        if (currentAdHolder != null) {
            val adHolder = if (AdHolderHelper.isNonSdk(currentAdHolder!!)) currentAdHolder else null

            adHolder?.let {
                val target = adHolder.target
                val deepLink = adHolder.deepLink
                if (!deepLink.isNullOrBlank() || !target.isNullOrBlank()) {
                    isConsumed = true
                    routeToUrl(deepLink, target)
                }
                if (exoPlayer != null) {
                    exoPlayer!!.stop()
                }
            }
        }
        if (!isConsumed) {
            jumpToHome()
        }
    }

    /**
     * Hides the system bars again each time the window loses focus.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (!hasFocus) {
            hideSystemBars()
        }
    }

    override fun onBackPressed() {
        // Disable back key
    }

    /**
     * Consumes home and back key events so the splash cannot be dismissed by key presses.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return if (keyCode == KeyEvent.KEYCODE_HOME || keyCode == KeyEvent.KEYCODE_BACK) {
            true
        } else super.onKeyDown(keyCode, event)
    }

    /**
     * With prior consent, the saved flag decides whether to skip the ad after recreation. On first
     * consent loadAds(true) goes straight home without a splash ad, and declining just finishes.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupStatusBar()
        hideSystemBars()
        if (AppConfigRepo.isUserAgreed) {
            DTracker.enableAutoTrack()
            loadAds(savedInstanceState?.getBoolean(KEY_SHOULD_SKIP_AD_ON_CREATE, false) ?: false)
        } else {
            val baseApplication = application as BaseApplication
            SplashDialog.show(supportFragmentManager, {
                AppConfigRepo.isUserAgreed = true
                baseApplication.initSdks()
                DTracker.enableAutoTrack()
                loadAds(true)
            }, {
                finishSplash()
            })
        }
    }

    override fun onPause() {
        super.onPause()
        paused = true
    }

    /**
     * Saves adClicked under the key that onCreate reads back as the skip flag.
     */
    override fun onSaveInstanceState(outState: Bundle, outPersistableState: PersistableBundle) {
        outState.putBoolean(KEY_SHOULD_SKIP_AD_ON_CREATE, adClicked)
        super.onSaveInstanceState(outState, outPersistableState)
    }

    override fun onStart() {
        super.onStart()
        stopped = false
    }

    override fun onStop() {
        super.onStop()
        stopped = true
    }

    /**
     * Checked before paused is cleared: if the user left after clicking the ad, or the countdown
     * ended while away, coming back goes home.
     */
    override fun onResume() {
        if ((adClicked || timeUp) && paused) {
            jumpToHome()
        }
        paused = false
        super.onResume()
    }

    private fun setAdContainerAlpha(visible: Boolean) {
        adContainer?.alpha = if (visible) 1f else 0f
    }

    private fun setAdImageVisible(visible: Boolean) {
        adImageView?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    private fun setVideoWrapperVisible(visible: Boolean) {
        videoWrapper?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    private fun setBottomVisible(visible: Boolean) {
        bottomLayer?.visibility = if (visible) View.VISIBLE else View.GONE
        titleView?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    companion object {
        private const val KEY_SHOULD_SKIP_AD_ON_CREATE = "SHOULD_SKIP_AD_ON_CREATE"
        private const val EXTRA_FROM_BACKGROUND = "from_background"
        /**
         * Countdown length in seconds, used for both the timer length and the displayed text.
         */
        private const val MAX_COUNTDOWN = 5

        /**
         * The from_background extra makes jumpToHome only finish, so the caller is shown again
         * after the splash fades out.
         */
        fun startFromBackground(activity: BaseActivity) {
            val bundle = Bundle()
            bundle.putBoolean(EXTRA_FROM_BACKGROUND, true)
            val intent = Intent(activity, SplashActivity::class.java)
            intent.putExtras(bundle)
            activity.startActivity(intent)
            activity.overridePendingTransition(R.anim.splash_transition_fade_in, R.anim.splash_transition_fade_out)
        }
    }
}
