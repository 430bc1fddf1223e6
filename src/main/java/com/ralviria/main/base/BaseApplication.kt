package com.ralviria.main.base

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.pm.ApplicationInfo
import android.os.Bundle
import com.belvotro.apollo.Apollo
import com.belvotro.apollo.ShanYanAppId
import com.belvotro.baggins.global.Baggins
import com.belvotro.baggins.helper.AdHolderHelper
import com.belvotro.baggins.helper.CacheTrackerHelper
import com.belvotro.tyrande.DTracker
import com.belvotro.voljin.DUniqueDeviceManager
import com.ralviria.main.R
import com.ralviria.main.constant.ad.AdConfig
import com.ralviria.main.constant.url.Host
import com.ralviria.main.repo.AppConfigRepo
import com.ralviria.main.util.InfoUtils
import com.ralviria.main.view.SplashActivity
import com.ralviria.winston.Net
import com.ralviria.winston.cookie.DTCookieJar
import app.network.ApiInterceptors
import app.event.AdPlaceEventParser
import app.event.AdPlaceEventParserB
import app.event.AdPlaceEventParserC
import app.event.AlbumEventParser
import app.event.CardNumEventParser
import app.event.ChannelEventParser
import app.event.IdEventParser
import app.event.SearchWordEventParser
import app.event.SourceEventParser
import com.tencent.mmkv.MMKV

/**
 * The app's Application: sets up storage, the network and the ad constants on start; the SDKs
 * that read device data start only once the user has agreed to the privacy terms
 * ([AppConfigRepo.isUserAgreed]).
 */
open class BaseApplication : Application() {

    /**
     * The application itself, as callers write `BaseApplication.instance.context`.
     */
    val context: Context
        get() = this

    private var sdksInitialized = false
    private var sdksPrepared = false

    /**
     * Started activities; 0 while the app is in the background.
     */
    private var startedActivities = 0
    private var backgroundSince = 0L

    override fun onCreate() {
        super.onCreate()
        app = this
        MMKV.initialize(this)
        DUniqueDeviceManager.init(InfoUtils.appInfo.appCode)
        DTCookieJar.init(this)
        Net.init(SCHEME, Host.RALVIRIA, InfoUtils.buildUserAgent(), DTCookieJar, ApiInterceptors.interceptors())
        AdHolderHelper.adConst = AdConfig()
        registerActivityLifecycleCallbacks(foregroundTracker)
        if (AppConfigRepo.isUserAgreed) {
            initSdks()
        }
    }

    /**
     * Starts what reads device data: device info, the tracker, one-key login, settings.
     * Runs once, after the user agreed to the privacy terms.
     */
    fun initSdks() {
        if (sdksInitialized) return
        sdksInitialized = true
        InfoUtils.initialize(this)
        DTracker.init(this)
        registerEventParsers()
        Apollo.init(this, ShanYanAppId.NAIYOU_SY_APP_ID, debug = isDebuggable())
        InfoUtils.updateApiSettings()
    }

    /**
     * Starts the ad SDKs before the splash loads its ads. Runs once, after [initSdks].
     */
    fun prepareSdks() {
        initSdks()
        if (sdksPrepared) return
        sdksPrepared = true
        Baggins.init(
            this,
            getString(R.string.app_name),
            isDebuggable(),
            bytedanceAppId = "YOUR_BYTEDANCE_APP_ID",
            groMoreAppId = "YOUR_GROMORE_APP_ID",
            wechatAppId = "YOUR_WECHAT_APP_ID",
            gdtAppId = "YOUR_TENCENT_APP_ID",
            baiduAppId = "YOUR_BAIDU_APP_ID",
            ksAppId = "YOUR_KS_APP_ID",
            msAppId = "YOUR_MS_APP_ID",
            adConfig = AdHolderHelper.adConst ?: AdConfig(),
            splashTopHeightPercent = SPLASH_TOP_HEIGHT_PERCENT,
            adPlaceTopHeightPercent = SPLASH_TOP_HEIGHT_PERCENT
        )
    }

    /**
     * For components started without the splash (services, widgets): starts the SDKs if the
     * user has agreed.
     */
    fun ensureInitialized() {
        if (AppConfigRepo.isUserAgreed) {
            initSdks()
        }
    }

    /**
     * The parsers that merge the list exposures buffered in [CacheTrackerHelper] into tracker
     * events when a screen flushes them, each matched by the fields its events group on.
     */
    private fun registerEventParsers() {
        CacheTrackerHelper.setEventParser("AD_EXPOSE", AdPlaceEventParser)
        CacheTrackerHelper.setEventParser("AD_QUERY", AdPlaceEventParserB)
        CacheTrackerHelper.setEventParser("AD_PRESENT", AdPlaceEventParserC)
        CacheTrackerHelper.setEventParser("ALBUM_DETAIL_EXPOSE", AlbumEventParser)
        CacheTrackerHelper.setEventParser("WICHANNEL_LIST_EXPOSE", ChannelEventParser)
        CacheTrackerHelper.setEventParser("RECOMMEND_CARD_EXPOSE", IdEventParser)
        CacheTrackerHelper.setEventParser("SEARCH_CARD_EXPOSE", SearchWordEventParser)
        CacheTrackerHelper.setEventParser("SECONDARY_LIST_EXPOSE", SourceEventParser)
        CacheTrackerHelper.setEventParser("MAIN_CARD_EXPOSE", CardNumEventParser)
        CacheTrackerHelper.setEventParser("COLLECT_LIST_EXPOSE", CardNumEventParser)
        CacheTrackerHelper.setEventParser("ALBUM_LIST_EXPOSE", CardNumEventParser)
        CacheTrackerHelper.setEventParser("THEME_CARD_EXPOSE", CardNumEventParser)
    }

    private fun isDebuggable() = (applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0

    /**
     * Shows the splash again when the app comes back after [ApiSettingsModel.adScreenWakeupTime]
     * in the background, unless it went there by the user leaving it ([markExiting]).
     */
    private val foregroundTracker = object : ActivityLifecycleCallbacks {
        override fun onActivityStarted(activity: Activity) {
            if (startedActivities++ > 0) return
            val since = backgroundSince
            backgroundSince = 0L
            if (since > 0L && activity is BaseActivity && activity !is SplashActivity &&
                System.currentTimeMillis() - since >= AppConfigRepo.apiSettingsModel.adScreenWakeupTime
            ) {
                SplashActivity.startFromBackground(activity)
            }
        }

        override fun onActivityStopped(activity: Activity) {
            if (--startedActivities > 0) return
            backgroundSince = if (exiting) 0L else System.currentTimeMillis()
            exiting = false
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
        override fun onActivityResumed(activity: Activity) {}
        override fun onActivityPaused(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        override fun onActivityDestroyed(activity: Activity) {}
    }

    companion object {

        private const val SCHEME = "https://"

        /**
         * Share of the screen height the splash ad takes above the logo strip.
         */
        private const val SPLASH_TOP_HEIGHT_PERCENT = 0.8f

        private lateinit var app: BaseApplication

        private var accountRefreshNeeded = true
        private var exiting = false

        @get:JvmName("instanceProperty")
        val instance: BaseApplication
            get() = app

        fun getInstance(): BaseApplication = app

        @get:JvmName("contextProperty")
        val context: Context
            get() = app

        fun getContext(): Context = app

        @get:JvmName("applicationProperty")
        val application: Application
            get() = app

        fun getApplication(): Application = app

        fun getApp(): Application = app

        @get:JvmName("appContextProperty")
        val appContext: Context
            get() = app

        fun appContext(): Context = app

        fun getAppContext(): Context = app

        /**
         * The application itself, as callers write `BaseApplication.appContextHolder.context`.
         */
        val appContextHolder: BaseApplication
            get() = app

        /**
         * The app's own site, e.g. "https://api.site.example/".
         */
        fun getBaseUrl(): String = "$SCHEME${Host.RALVIRIA}/"

        /**
         * The Referer the app sends with its requests.
         */
        @get:JvmName("refererProperty")
        val referer: String
            get() = getBaseUrl()

        fun referer(): String = getBaseUrl()

        fun getReferer(): String = getBaseUrl()

        /**
         * True once per process, until the splash has refreshed the account.
         */
        fun isAccountRefreshNeeded(): Boolean = accountRefreshNeeded

        fun setAccountRefreshNeeded(needed: Boolean) {
            accountRefreshNeeded = needed
        }

        /**
         * The user is leaving the app on purpose, so its next return is no wake-up from the
         * background.
         */
        fun markExiting(exiting: Boolean) {
            this.exiting = exiting
        }
    }
}
