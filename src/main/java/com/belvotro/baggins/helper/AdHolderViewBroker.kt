/*
 * Renders one native ad, held in the shared adHolder field, into a list item and reports its
 * exposures and clicks. setNativeAdContent empties four SDK wrapper containers, inflates the item
 * layout into the wrapper matching the holder's source, and collects the clickable views. It then
 * either hands binding to a per-source helper or binds the media, icon and click wiring itself.
 * The lazily created SDK listeners read adHolder only when a callback fires, so they report
 * against whichever holder is current at that moment. The companion holds ratio, height, logo and
 * image-loading helpers shared with other code.
 */
package com.belvotro.baggins.helper

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import com.anythink.core.api.ATAdInfo
import com.anythink.nativead.api.ATNativeAdView
import com.anythink.nativead.api.ATNativeEventListener
import com.anythink.nativead.api.ATNativeView
import com.baidu.mobads.sdk.api.FeedPortraitVideoView
import com.baidu.mobads.sdk.api.IFeedPortraitListener
import com.baidu.mobads.sdk.api.NativeResponse
import com.baidu.mobads.sdk.api.XAdNativeResponse
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.bytedance.sdk.openadsdk.TTDrawFeedAd
import com.bytedance.sdk.openadsdk.TTNativeAd
import com.belvotro.baggins.IAdHolder
import com.belvotro.baggins.IBaiduAdHolder
import com.belvotro.baggins.IGroMoreAdHolder
import com.belvotro.baggins.IKsAdHolder
import com.belvotro.baggins.IMsAdHolder
import com.belvotro.baggins.ITencentAdHolder
import com.belvotro.baggins.ITopOnAdHolder
import com.belvotro.baggins.R
import com.belvotro.baggins.defs.AdSourceSdk
import com.belvotro.baggins.global.GlobalExtraInfo
import com.belvotro.baggins.trySetAdNecessaryValues
import com.belvotro.troll.utils.NetworkUtils
import com.belvotro.baggins.utils.UIUtils
import com.belvotro.baggins.view.GMNativeAdView
import com.belvotro.baggins.view.WooAdOptionClickListener
import com.kwad.sdk.api.KsAdVideoPlayConfig
import com.kwad.sdk.api.KsNativeAd
import com.meishu.sdk.core.ad.recycler.RecyclerAdMediaListener
import com.meishu.sdk.core.ad.recycler.RecylcerAdInteractionListener
import com.qq.e.ads.cfg.VideoOption
import com.qq.e.ads.nativ.MediaView
import com.qq.e.ads.nativ.NativeADEventListener
import com.qq.e.ads.nativ.NativeADMediaListener
import com.qq.e.ads.nativ.NativeUnifiedADData
import com.qq.e.ads.nativ.widget.NativeAdContainer
import com.qq.e.comm.util.AdError

class AdHolderViewBroker(val context: Context) {
    /**
     * Both accessors are renamed to adHolder on the JVM because the default
     * getAdHolder/setAdHolder names would clash with the explicit functions declared below.
     */
    @get:JvmName("adHolder")
    @set:JvmName("adHolder")
    var adHolder: IAdHolder? = null

    /**
     * Same value as the property; kept as a plain function for callers that use method syntax.
     */
    fun getAdHolder(): IAdHolder? = adHolder

    fun setAdHolder(holder: IAdHolder?) {
        adHolder = holder
    }

    /**
     * Callback fired once the media area of a bound ad has content, carrying the width-to-height
     * ratio chosen for it.
     */
    interface AdHolderViewBrokerListener {
        /**
         * finalRatio is width divided by height of the media, or the caller's default when the SDK
         * gave no usable height.
         */
        fun onNativeAdDataSet(flMedia: FrameLayout?, finalRatio: Float)
    }

    /**
     * Binds the current adHolder into the wrappers. clickableViews is only appended to, never
     * cleared, so the caller owns its reset between binds; nativeLayoutId2 is the layout that gets
     * inflated.
     */
    fun setNativeAdContent(
        context: Context,
        tencentWrapper: NativeAdContainer,
        groMoreWrapper: GMNativeAdView,
        msWrapper: FrameLayout,
        topOnWrapper: ATNativeView,
        @LayoutRes nativeLayoutId: Int,
        @LayoutRes nativeLayoutId2: Int,
        @IdRes adSourceLogoId: Int,
        @IdRes itemContainerId: Int,
        @IdRes flMediaId: Int,
        @IdRes tvTitleId: Int,
        @IdRes ivAvatarId: Int,
        @IdRes tvUserNameId: Int,
        defaultRatio: Float,
        clickableViews: MutableList<View>,
        @IdRes adClickableViewId: Int? = null,
        adHolderViewBrokerListener: AdHolderViewBrokerListener?,
        loadNecessaryValues: (AdNecessaryValues) -> Unit,
        onExposeListener: ((IAdHolder, NestExtraInfo?, NestExtraInfo?) -> Unit)? = null
    ) {
        // The only early exit: a TopOn holder whose manager exists but is not ready returns before
        // any cleanup, so the previous content and the previous expose callback stay in place.
        adHolder?.let { holder ->
            (holder as? ITopOnAdHolder)?.let {
                it.adManagerTopOn?.let { adManagerTopOn ->
                    if (adManagerTopOn.isReady()) {
                        // When the manager is ready it is switched with setRealNative(false)
                        // before the view is built.
                        adManagerTopOn.setRealNative(false)
                    } else {
                        return
                    }
                }
            }
        }
        // Stored before any binding so that SDK exposure callbacks, which may fire during or after
        // binding, reach the new callback.
        this.onExposeListener = onExposeListener
        TencentCleanHelper.cleanTencentContainer(tencentWrapper)
        // Text and images are cleared while the old layout is still attached; after removeAllViews
        // below, findViewById would no longer find those views.
        cleanTextAndImageView(tencentWrapper, tvTitleId, ivAvatarId, tvUserNameId)
        cleanTextAndImageView(groMoreWrapper, tvTitleId, ivAvatarId, tvUserNameId)
        cleanTextAndImageView(msWrapper, tvTitleId, ivAvatarId, tvUserNameId)
        cleanTextAndImageView(topOnWrapper, tvTitleId, ivAvatarId, tvUserNameId)
        tencentWrapper.removeAllViews()
        groMoreWrapper.removeAllViews()
        msWrapper.removeAllViews()
        topOnWrapper.removeAllViews()
        // One MATCH_PARENT layout, vertically centred, shared by every media view added into
        // flMedia in this bind.
        val fll = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT,
            Gravity.CENTER_VERTICAL
        )
        // Re-reads the property inside the class scope; with no holder set, the wrappers stay
        // empty after the cleanup above.
        this@AdHolderViewBroker.adHolder?.also { adHolder ->
            // the item layout is inflated into the wrapper of the SDK that will render it
            val root: View = when {
                // inflate with a parent attaches the layout and returns that parent, so root is
                // the chosen wrapper and the lookups below search inside it.
                AdHolderHelper.isMsad(adHolder) ->
                    LayoutInflater.from(context).inflate(nativeLayoutId2, msWrapper)
                AdHolderHelper.isGroMore(adHolder) ->
                    LayoutInflater.from(context).inflate(nativeLayoutId2, groMoreWrapper)
                AdHolderHelper.isTopOn(adHolder) ->
                    LayoutInflater.from(context).inflate(nativeLayoutId2, topOnWrapper)
                else ->
                    LayoutInflater.from(context).inflate(nativeLayoutId2, tencentWrapper)
            }
            // Every lookup may return null when the layout lacks the id; each later use is
            // null-checked.
            val flMedia: FrameLayout? = root.findViewById(flMediaId)
            val tvTitle: TextView? = root.findViewById(tvTitleId)
            val ivAvatar: ImageView? = root.findViewById(ivAvatarId)
            val tvUserName: TextView? = root.findViewById(tvUserNameId)
            val clickItem: View? = adClickableViewId?.let { root.findViewById<View>(it) }
            val itemContainer: View? = root.findViewById(itemContainerId)
            // Marks the container so other code can find it by tag.
            itemContainer?.tag = TAG_MAIN_CONTAINER
            // A dedicated clickable view replaces the default set: with one, only it is
            // registered; without one, the container, media, title, avatar and user name are all
            // added.
            if (clickItem != null) {
                clickableViews.add(clickItem)
            } else {
                itemContainer?.let { clickableViews.add(it) }
                flMedia?.let { clickableViews.add(it) }
                tvTitle?.let { clickableViews.add(it) }
                ivAvatar?.let { clickableViews.add(it) }
                tvUserName?.let { clickableViews.add(it) }
            }
            // The source logo sits outside the wrappers, in the parent of tencentWrapper; if that
            // parent is not a ViewGroup, no logo is found and adSourceLogo stays null.
            val adSourceLogo: View? = (tencentWrapper.parent as? ViewGroup)?.let { parentGroup ->
                val logo: View? = parentGroup.findViewById(adSourceLogoId)
                logo?.visibility = View.VISIBLE
                // Sources bound directly show their own source logo; for the three delegated
                // sources the UNDEFINED source is applied for now, and switchLogoOnExpose can
                // change it later.
                if (!AdHolderHelper.isGroMore(adHolder) && !AdHolderHelper.isTopOn(adHolder)
                    && !AdHolderHelper.isMsad(adHolder)
                ) {
                    switchAdSourceLogo(logo)
                } else {
                    Companion.switchAdSourceLogo(AdSourceSdk.UNDEFINED.source, logo)
                }
                logo
            }
            // Msad, TopOn and GroMore are bound by helper objects that get the listeners of this
            // broker; each branch then runs cleanTencentChild on its own wrapper.
            if (AdHolderHelper.isMsad(adHolder)) {
                AdViewHelperMs.bindView(
                    context, adHolder, msWrapper,
                    itemContainerId, flMediaId, tvTitleId,
                    ivAvatarId, tvUserNameId, defaultRatio,
                    clickableViews,
                    msAdInteractionListener, msAdVideoListener,
                    adHolderViewBrokerListener,
                )
                TencentCleanHelper.cleanTencentChild(msWrapper)
            } else if (AdHolderHelper.isTopOn(adHolder)) {
                AdViewHelperTopOn.bindView(
                    context, adHolder, topOnWrapper,
                    itemContainerId, flMediaId, tvTitleId,
                    ivAvatarId, tvUserNameId, defaultRatio,
                    clickableViews,
                    clickItem != null,
                    topOnExposeClickListener,
                    adHolderViewBrokerListener,
                )
                TencentCleanHelper.cleanTencentChild(topOnWrapper)
            } else if (AdHolderHelper.isGroMore(adHolder)) {
                AdViewHelperGroMore.bindView(
                    context, adHolder, nativeLayoutId2,
                    flMediaId, tvTitleId,
                    ivAvatarId, tvUserNameId, groMoreWrapper,
                    flMedia, ivAvatar, defaultRatio, clickableViews,
                    gromoreExposeClickListener, groMoreDrawClickListener,
                    loadNecessaryValues, adHolderViewBrokerListener,
                )
                Log.i("gromore", "clean Tencent")
                TencentCleanHelper.cleanTencentChild(groMoreWrapper)
            } else {
                // The remaining sources share tencentWrapper; a holder that matches none of the
                // three checks gets the inflated layout and the texts at the end but no media.
                if (AdHolderHelper.isTencent(adHolder)) {
                    (adHolder as ITencentAdHolder).adDataTencentNative?.let { adData ->
                        trySetAdNecessaryValues(
                            "tencent",
                            adData.appMiitInfo?.appName,
                            adData.appMiitInfo?.versionName,
                            adData.appMiitInfo?.authorName,
                            adData.appMiitInfo?.permissionsUrl,
                            adData.appMiitInfo?.privacyAgreement,
                            adData.appMiitInfo?.descriptionUrl,
                            loadNecessaryValues
                        )
                        // For example a 1280×720 picture gives 1280/720 ≈ 1.78; a height of 0
                        // falls back to defaultRatio.
                        val pictureWidth: Int = adData.pictureWidth
                        val pictureHeight: Int = adData.pictureHeight
                        val finalRatio: Float =
                            getRatio(pictureWidth, pictureHeight, defaultRatio)
                        // Pattern 2 gets a MediaView via bindTencentMediaWithAdData, patterns 1, 3
                        // and 4 get a plain image from imgUrl, and any other value is traced as an
                        // error with flMedia left empty.
                        val materialType: Int = adData.adPatternType
                        when (materialType) {
                            2 -> {
                                bindTencentMediaWithAdData(
                                    context, flMedia,
                                    adData, fll
                                )
                            }
                            1, 3, 4 -> {
                                UIUtils.createImageView(context, adData.imgUrl)
                                    .let { iv ->
                                        flMedia?.addView(iv, fll)
                                    }
                            }
                            else -> {
                                AdTraceHelper.traceError(context, adHolder, "unknonw_material_type")
                            }
                        }
                        // Glide failures here are caught and dropped, leaving the placeholder or
                        // an empty avatar.
                        ivAvatar?.apply {
                            runCatching {
                                Glide.with(this).load(adData.iconUrl).centerCrop()
                                    .placeholder(R.color.image_placeholder).into(this)
                            }
                        }
                        // Registers the collected clickable views with the SDK, so it runs after
                        // clickItem and the defaults were added above.
                        bindTencentAdData(context, tencentWrapper, clickableViews, adData)
                        // Fired last, after media and clicks are bound.
                        adHolderViewBrokerListener?.onNativeAdDataSet(
                            flMedia,
                            finalRatio
                        )
                    }
                } else if (AdHolderHelper.isBaidu(adHolder)) {
                    (adHolder as IBaiduAdHolder)
                        .adDataBaiduNative
                        ?.let { it as? XAdNativeResponse }
                        ?.also { adData ->
                            bindBaiduMediaWithAdData(
                                context, flMedia, adData, fll
                            )
                            // A null value in any of these fields is passed on as null; this file
                            // does not show how trySetAdNecessaryValues treats it.
                            trySetAdNecessaryValues(
                                "kuaishou",
                                adData.appPackage,
                                adData.appVersion,
                                adData.publisher,
                                adData.appPermissionLink,
                                adData.appPrivacyLink,
                                adData.appFunctionLink,
                                loadNecessaryValues
                            )
                            ivAvatar?.apply {
                                runCatching {
                                    Glide.with(this).load(adData.iconUrl).centerCrop()
                                        .placeholder(R.color.image_placeholder).into(this)
                                }
                            }
                            // This branch records the exposure at bind time, with no SDK callback,
                            // and never calls onExposeListener.
                            AdTraceHelper.cacheExpose(
                                context,
                                adHolder.adPlace,
                                adHolder.adPositionYInList,
                                adHolder.level + 1,
                                adHolder.adId,
                                adHolder.adSource,
                                adHolder.dealId,
                                adHolder.adPattern
                            )
                            // The media ratio is not read for this source, so the caller always
                            // gets defaultRatio here.
                            setBaiduClick(clickableViews, adData)
                            adHolderViewBrokerListener?.onNativeAdDataSet(flMedia, defaultRatio)
                        }
                } else if (AdHolderHelper.isKsad(adHolder)) {
                    (adHolder as IKsAdHolder)
                        .adDataKuaishouNative
                        ?.also { adData ->
                            trySetAdNecessaryValues(
                                "kuaishou",
                                adData.appName,
                                adData.appVersion,
                                adData.corporationName,
                                adData.permissionInfoUrl,
                                adData.appPrivacyUrl,
                                adData.introductionInfoUrl,
                                loadNecessaryValues
                            )
                            // Starts at the default and is replaced only when the material gives a
                            // positive height.
                            var finalRatio = defaultRatio
                            var videoView: View? = null
                            val materialType = adData.materialType
                            when (materialType) {
                                // Material type 1 builds a muted video view from the SDK; the
                                // auto-play type passed depends only on whether Wi-Fi is
                                // available.
                                1 -> {
                                    val width = adData.videoWidth
                                    val height = adData.videoHeight
                                    finalRatio = getRatio(width, height, finalRatio)
                                    videoView = adData.getVideoView(
                                        context,
                                        KsAdVideoPlayConfig.Builder()
                                            .videoSoundEnable(false)
                                            .videoAutoPlayType(if (NetworkUtils.isWifiAvailable(context)) 1 else 3)
                                            .build()
                                    )
                                    // A view can have only one parent, and addView throws if it
                                    // already has one, so the SDK view is detached from any
                                    // earlier parent first.
                                    videoView?.let { video ->
                                        video.parent?.let { p -> (p as ViewGroup).removeView(video) }
                                        flMedia?.addView(video, fll)
                                    }
                                }
                                // Types 2 and 3 use only the first image; its size sets the ratio,
                                // for example 600×400 gives 1.5. An empty or null list leaves
                                // flMedia empty and the default ratio in place.
                                2, 3 -> {
                                    adData.imageList?.takeIf { it.isNotEmpty() }?.also { ksImages ->
                                        val ksImg = ksImages[0]
                                        val width = ksImg.width
                                        val height = ksImg.height
                                        finalRatio = getRatio(width, height, finalRatio)
                                        UIUtils.createImageView(context, ksImg.imageUrl)
                                            .let { iv -> flMedia?.addView(iv, fll) }
                                    }
                                }
                                else -> {
                                    AdTraceHelper.traceError(context, adHolder, "unknonw_material_type")
                                }
                            }
                            ivAvatar?.apply {
                                runCatching {
                                    Glide.with(this).load(adData.appIconUrl).centerCrop()
                                        .placeholder(R.color.image_placeholder).into(this)
                                }
                            }
                            // Interaction is registered only when context is an Activity; with any
                            // other Context, clicks and shows are not wired for this source.
                            val activity = context as? Activity
                            activity?.let { a ->
                                val clickViewMap = HashMap<View, Int>()
                                if (clickItem != null) {
                                    clickViewMap[clickItem] = 1
                                } else {
                                    flMedia?.let {
                                        clickViewMap[it] = 1
                                    }
                                    videoView?.let {
                                        clickViewMap[it] = 1
                                    }
                                    itemContainer?.let {
                                        clickViewMap[it] = 1
                                    }
                                    tvTitle?.let {
                                        clickViewMap[it] = 1
                                    }
                                    ivAvatar?.let {
                                        clickViewMap[it] = 1
                                    }
                                    tvUserName?.let {
                                        clickViewMap[it] = 1
                                    }
                                    adSourceLogo?.let {
                                        clickViewMap[it] = 1
                                    }
                                }
                                // Registration goes through tencentWrapper, which holds the
                                // inflated layout for this source, and routes callbacks to
                                // ksExposeClickListener.
                                adData.registerViewForInteraction(
                                    a,
                                    tencentWrapper,
                                    clickViewMap,
                                    ksExposeClickListener
                                )
                            }
                            adHolderViewBrokerListener?.onNativeAdDataSet(flMedia, finalRatio)
                        }
                }
            }
            // Title and user name are set for every source, after any delegated binding has run.
            tvTitle?.text = AdHolderHelper.finalDesc(adHolder)
            tvUserName?.text = AdHolderHelper.finalUserName(adHolder)
        }
    }

    /**
     * Receives the holder and up to two extra-info objects on each exposure; the public setter
     * lets callers replace it, and the next setNativeAdContent overwrites it.
     */
    var onExposeListener: ((IAdHolder, NestExtraInfo?, NestExtraInfo?) -> Unit)? = null

    /**
     * Created once per broker and reused across binds; it reads adHolder at callback time, so a
     * later holder replaces the one that was bound.
     */
    private val ksExposeClickListener by lazy {
        object : KsNativeAd.AdInteractionListener {
            /**
             * Returning false leaves the download dialog to the SDK.
             */
            override fun handleDownloadDialog(listener: DialogInterface.OnClickListener?): Boolean {
                return false
            }

            /**
             * Clicks are tracked for whatever holder is current, without the isKsad check that
             * onAdShow applies.
             */
            override fun onAdClicked(view: View, adData: KsNativeAd) {
                adHolder?.also {
                    AdTraceHelper.trackerClick(
                        context,
                        it.adPlace,
                        it.adPositionYInList,
                        it.level + 1,
                        it.adId,
                        it.adSource,
                        it.dealId,
                        it.adPattern
                    )
                }
            }

            /**
             * Reports the exposure with no extra info, then caches it.
             */
            override fun onAdShow(adData: KsNativeAd) {
                adHolder?.takeIf { AdHolderHelper.isKsad(it) }?.also {
                    onExposeListener?.invoke(
                        it,
                        null,
                        null
                    )
                    AdTraceHelper.cacheExpose(
                        context,
                        it.adPlace,
                        it.adPositionYInList,
                        it.level + 1,
                        it.adId,
                        it.adSource,
                        it.dealId,
                        it.adPattern
                    )
                }
            }

            override fun onDownloadTipsDialogShow() {
            }

            override fun onDownloadTipsDialogDismiss() {
            }

        }
    }

    /**
     * Shared across binds like the other listeners; each callback acts only if the current holder
     * is a TopOn holder.
     */
    private val topOnExposeClickListener by lazy {
        object : ATNativeEventListener {
            override fun onAdClicked(atNativeAdView: ATNativeAdView, adInfo: ATAdInfo) {
                adHolder?.takeIf { AdHolderHelper.isTopOn(it) }?.also {
                    AdTraceHelper.trackerClick(
                        context,
                        it.adPlace,
                        it.adPositionYInList,
                        it.level + 1,
                        it.adId,
                        it.adSource,
                        it.dealId,
                        it.adPattern
                    )
                }
            }

            /**
             * Acts only when the holder also carries native TopOn data, so an unfilled holder
             * reports nothing.
             */
            override fun onAdImpressed(atNativeAdView: ATNativeAdView, adInfo: ATAdInfo) {
                adHolder?.takeIf { AdHolderHelper.isTopOn(it) }?.also { adHolder ->
                    (adHolder as? ITopOnAdHolder)?.takeIf { it.adDataTopOnNative != null }
                        ?.also {
                            //透传信息
                            val platformExtraInfo =
                                AdViewHelperTopOn.getPlatformExtraInfo(
                                    adHolder
                                )
                            // A copy is handed on, so later changes to the global value do not
                            // reach the receiver; the global itself is left set here.
                            val baggins3LevelExtraInfo =
                                GlobalExtraInfo.nestExtraInfo?.copy()

                            onExposeListener?.invoke(
                                adHolder,
                                platformExtraInfo,
                                baggins3LevelExtraInfo
                            )
                            // Unlike the isTencent and isKsad paths, this exposure also carries
                            // the shown eCPM in cents.
                            AdTraceHelper.cacheExpose(
                                context,
                                adHolder.adPlace,
                                adHolder.adPositionYInList,
                                adHolder.level + 1,
                                adHolder.adId,
                                adHolder.adSource,
                                adHolder.dealId,
                                adHolder.adPattern,
                                AdHolderHelper.getShowEcpmInCent(adHolder)
                            )
                        }
                }
            }

            override fun onAdVideoStart(atNativeAdView: ATNativeAdView?) {
            }

            override fun onAdVideoEnd(atNativeAdView: ATNativeAdView?) {
            }

            override fun onAdVideoProgress(atNativeAdView: ATNativeAdView?, progress: Int) {
            }
        }
    }

    /**
     * Every callback is empty; the instance exists only to be passed to the portrait video view.
     */
    private val baiduMediaVideoListener by lazy {
        object : IFeedPortraitListener {
            override fun playCompletion() {
            }

            override fun playRenderingStart() {
            }

            override fun playResume() {
            }

            override fun playPause() {
            }

            override fun playError() {
            }

            override fun pauseBtnClick() {
            }

        }
    }

    /**
     * Passed to the GroMore helper; both callbacks do nothing here.
     */
    private val groMoreDrawClickListener by lazy {
        object : TTDrawFeedAd.DrawVideoListener {
            override fun onClick() {

            }

            override fun onClickRetry() {
            }

        }
    }

    /**
     * Clicks and shows are counted only when the current holder is GroMore.
     */
    private val gromoreExposeClickListener by lazy {
        object : TTNativeAd.AdInteractionListener {
            override fun onAdClicked(view: View?, ad: TTNativeAd) {
                adHolder?.takeIf { AdHolderHelper.isGroMore(it) }?.also {
                    AdTraceHelper.trackerClick(
                        context,
                        it.adPlace,
                        it.adPositionYInList,
                        it.level + 1,
                        it.adId,
                        it.adSource,
                        it.dealId,
                        it.adPattern
                    )
                }
            }

            /**
             * Creative clicks are not tracked; only onAdClicked reaches the tracker.
             */
            override fun onAdCreativeClick(view: View?, ad: TTNativeAd) {
            }

            override fun onAdShow(ad: TTNativeAd) {
                Log.i("gromore", "gromore onAdShow ====================")
                adHolder?.takeIf { AdHolderHelper.isGroMore(it) }?.also { adHolder ->
                    (adHolder as? IGroMoreAdHolder)?.takeIf { it.adDataGroMoreNative != null }
                        ?.also {
                            //透传信息
                            val platformExtraInfo =
                                AdViewHelperGroMore.getPlatformExtraInfo(
                                    adHolder
                                )
                            // Copied before the global is cleared below; reversing the two steps
                            // would hand null to the receiver.
                            val baggins3LevelExtraInfo =
                                GlobalExtraInfo.nestExtraInfo?.copy()

                            onExposeListener?.invoke(
                                adHolder,
                                platformExtraInfo,
                                baggins3LevelExtraInfo
                            )
                            // Clearing means a later GroMore exposure gets no stale nested info
                            // unless something sets it again.
                            GlobalExtraInfo.nestExtraInfo = null
                            Log.i(
                                "gromore",
                                "gdt level III global clean"
                            )
                            AdTraceHelper.cacheExpose(
                                context,
                                adHolder.adPlace,
                                adHolder.adPositionYInList,
                                adHolder.level + 1,
                                adHolder.adId,
                                adHolder.adSource,
                                adHolder.dealId,
                                adHolder.adPattern,
                                AdHolderHelper.getShowEcpmInCent(adHolder)
                            )
                        }
                }
            }
        }
    }

    /**
     * Only logs video state changes; nothing else depends on these calls.
     */
    private val msAdVideoListener by lazy {
        object : RecyclerAdMediaListener {
            override fun onVideoLoaded() {
                Log.i("baliadms", "video onVideoLoaded")
            }

            override fun onVideoError() {
                Log.i("baliadms", "video onVideoError")
            }

            override fun onVideoStart() {
                Log.i("baliadms", "video onVideoStart")
            }

            override fun onVideoPause() {
                Log.i("baliadms", "video onVideoPause")
            }

            override fun onVideoResume() {
                Log.i("baliadms", "video onVideoResume")
            }

            override fun onVideoCompleted() {
                Log.i("baliadms", "video onVideoCompleted")
            }

        }
    }

    /**
     * Handed to the Ms helper; exposure and click are reported only for an Msad holder.
     */
    private val msAdInteractionListener by lazy {
        object : RecylcerAdInteractionListener {
            override fun onAdClosed() {
            }

            override fun onAdExposure() {
                adHolder?.takeIf { AdHolderHelper.isMsad(it) }?.also { adHolder ->
                    //透传信息
                    (adHolder as? IMsAdHolder)?.takeIf { it.adDataMsNative != null }?.also {
                        val extralInfo =
                            AdViewHelperMs.getPlatformExtraInfo(
                                adHolder
                            )
                        // The third argument is always null for this source; only platform extra
                        // info is passed.
                        onExposeListener?.invoke(
                            adHolder,
                            extralInfo,
                            null
                        )
                        AdTraceHelper.cacheExpose(
                            context,
                            adHolder.adPlace,
                            adHolder.adPositionYInList,
                            adHolder.level + 1,
                            adHolder.adId,
                            adHolder.adSource,
                            adHolder.dealId,
                            adHolder.adPattern,
                            AdHolderHelper.getShowEcpmInCent(adHolder)
                        )
                    }
                }
            }

            override fun onAdClicked() {
                adHolder?.takeIf { AdHolderHelper.isMsad(it) }?.also {
                    AdTraceHelper.trackerClick(
                        context,
                        it.adPlace,
                        it.adPositionYInList,
                        it.level + 1,
                        it.adId,
                        it.adSource,
                        it.dealId,
                        it.adPattern
                    )
                }
            }

            override fun onAdRenderFailed() {
            }
        }
    }

    /**
     * Set on the ad data in bindTencentAdData; exposure passes no extra info and no eCPM.
     */
    private val tencentExposeClickListener by lazy {
        object : NativeADEventListener {
            override fun onADExposed() {
                adHolder?.also { adHolder ->
                    if (AdHolderHelper.isTencent(adHolder)) {
                        onExposeListener?.invoke(
                            adHolder,
                            null,
                            null
                        )
                        AdTraceHelper.cacheExpose(
                            context,
                            adHolder.adPlace,
                            adHolder.adPositionYInList,
                            adHolder.level + 1,
                            adHolder.adId,
                            adHolder.adSource,
                            adHolder.dealId,
                            adHolder.adPattern
                        )
                    }
                }
            }

            /**
             * A click while the current holder is of another source is ignored.
             */
            override fun onADClicked() {
                adHolder?.also {
                    if (AdHolderHelper.isTencent(it)) {
                        AdTraceHelper.trackerClick(
                            context,
                            it.adPlace,
                            it.adPositionYInList,
                            it.level + 1,
                            it.adId,
                            it.adSource,
                            it.dealId,
                            it.adPattern
                        )
                    }
                }
            }

            override fun onADStatusChanged() {
            }

            override fun onADError(error: AdError?) {
            }
        }
    }

    /**
     * All callbacks are empty; it is only a required argument to bindMediaView.
     */
    private val tencentMediaVideoListener by lazy {
        object : NativeADMediaListener {
            override fun onVideoInit() {
            }

            override fun onVideoLoading() {
            }

            override fun onVideoReady() {
            }

            override fun onVideoLoaded(videoDuration: Int) {
            }

            override fun onVideoClicked() {
            }

            override fun onVideoStart() {
            }

            override fun onVideoPause() {
            }

            override fun onVideoResume() {
            }

            override fun onVideoCompleted() {
            }

            override fun onVideoError(error: AdError?) {
            }

            override fun onVideoStop() {
            }

        }
    }

    /**
     * Replaces any click listener already set on each view with one that only tracks the click for
     * the current holder; adData is not used.
     */
    private fun setBaiduClick(adClickableView: MutableList<View>, adData: NativeResponse) {
        adClickableView.forEach { view ->
            view.setOnClickListener {
                adHolder?.also {
                    AdTraceHelper.trackerClick(
                        context,
                        it.adPlace,
                        it.adPositionYInList,
                        it.level + 1,
                        it.adId,
                        it.adSource,
                        it.dealId,
                        it.adPattern
                    )
                }
            }
        }
    }

    /**
     * Nothing is wired when listener is null; the holder and its list position are read at click
     * time, so a click after a rebind reports the new holder.
     */
    fun setOptionAndClose(
        optionView: TextView? = null,
        closeView: ImageView? = null,
        listener: WooAdOptionClickListener? = null,
    ) {
        listener?.also {
            optionView?.setOnClickListener {
                adHolder?.also { adHolder ->
                    listener.onOptionClicked(
                        adHolder,
                        adHolder.adPositionYInList
                    )
                }
            }
            closeView?.setOnClickListener {
                adHolder?.also { adHolder ->
                    listener.onCloseClicked(
                        adHolder,
                        adHolder.adPositionYInList
                    )
                }
            }
        }
    }

    /**
     * Delegates to the companion version, which uses the generic label unless the holder's source
     * has its own icon.
     */
    fun switchAdSourceLogo(view: View?) {
        Companion.switchAdSourceLogo(adHolder, view)
    }

    /**
     * Same calculation as the companion function.
     */
    fun setHeightWithFinalRatio(flMedia: View?, width: Int, finalRatio: Float) {
        Companion.setHeightWithFinalRatio(flMedia, width, finalRatio)
    }

    /**
     * A getter, so each access builds a fresh VideoOption: muted in the feed and on the detail
     * page, with a cover image and no progress bar.
     */
    private val fullOptions: VideoOption
        get() {
            VideoOption.Builder()
                .setAutoPlayPolicy(0)
                .setAutoPlayMuted(true)
                .setNeedCoverImage(true)
                .setNeedProgressBar(false)
                .setDetailPageMuted(true)
                .build().let { return it }
        }

    /**
     * Does nothing when flMedia is null; the video view is always muted and starts playing only on
     * Wi-Fi.
     */
    private fun bindBaiduMediaWithAdData(
        context: Context,
        flMedia: FrameLayout?,
        adData: XAdNativeResponse,
        fll: FrameLayout.LayoutParams
    ) {
        flMedia?.also {
            FeedPortraitVideoView(context)
                .also {
                    it.setUseDownloadFrame(true)
                    it.setShowProgress(true)
                    it.setProgressBackgroundColor(Color.BLACK)
                    it.setProgressBarColor(Color.WHITE)
                    it.setProgressHeightInDp(1)
                    flMedia.addView(it, fll)
                    // The listener and ad data are set after the view is added to flMedia.
                    it.setFeedPortraitListener(baiduMediaVideoListener)
                    it.setAdData(adData)
                    it.setVideoMute(true)
                    if (NetworkUtils.isWifiAvailable(context)) {
                        it.play()
                    }
                }
        }
    }

    /**
     * Each lookup is null-safe, so a wrapper lacking any id is skipped without error.
     */
    private fun cleanTextAndImageView(
        wrapper: ViewGroup,
        @IdRes tvTitleId: Int,
        @IdRes ivAvatarId: Int,
        @IdRes tvUserNameId: Int
    ) {
        wrapper.findViewById<TextView>(tvTitleId)?.text = ""
        wrapper.findViewById<ImageView>(ivAvatarId)?.setImageDrawable(null)
        wrapper.findViewById<TextView>(tvUserNameId)?.text = ""
    }

    /**
     * Binds the SDK to the container with the clickable views, attaches the exposure and click
     * listener, then cleans the container once more.
     */
    private fun bindTencentAdData(
        context: Context,
        wrapperTencent: NativeAdContainer,
        adClickableView: MutableList<View>,
        adData: NativeUnifiedADData
    ) {
        adData.bindAdToView(context, wrapperTencent, null, adClickableView)
        adData.setNativeAdEventListener(tencentExposeClickListener)
        TencentCleanHelper.cleanTencentContainer(wrapperTencent)
    }

    /**
     * Muted before the media view is bound; video starts only on Wi-Fi.
     */
    private fun bindTencentMediaWithAdData(
        context: Context,
        flMedia: FrameLayout?,
        adData: NativeUnifiedADData,
        fll: FrameLayout.LayoutParams
    ) {
        flMedia?.also {
            adData.setVideoMute(true)
            MediaView(context).also {
                flMedia.addView(it, fll)
                // Binding is posted so it runs after the view has been added and this call has
                // returned, on a later pass of the main thread queue.
                flMedia.post {
                    adData.bindMediaView(it, fullOptions, tencentMediaVideoListener)
                    if (NetworkUtils.isWifiAvailable(context)) {
                        adData.startVideo()
                    }
                }
            }
        }
    }

    companion object {
        /**
         * A null holder, or a source without its own icon, gets the UNDEFINED source.
         */
        private fun switchAdSourceLogo(holder: IAdHolder?, view: View?) {
            if (holder != null && hasLeftIconForAdLogo(holder.adSource)) {
                switchAdSourceLogo(holder.adSource, view)
            } else {
                switchAdSourceLogo(AdSourceSdk.UNDEFINED.source, view)
            }
        }

        /**
         * Sets only the height from width / ratio, for example 1080 / 1.5 = 720; a view without
         * layout params is left as is.
         */
        fun setHeightWithFinalRatio(flMedia: View?, width: Int, finalRatio: Float) {
            flMedia?.also {
                it.layoutParams?.also { lp ->
                    lp.height = (width / finalRatio).toInt()
                }
            }
        }

        /**
         * Smart casts route to the TextView or ImageView overload; any other view type is left
         * unchanged.
         */
        fun switchAdSourceLogo(
            adSource: Int,
            view: View?,
        ) {
            if (view is TextView) {
                switchAdSourceLogo(adSource, view)
            } else if (view is ImageView) {
                switchAdSourceLogo(adSource, view)
            }
        }

        /**
         * A positive source shows the level-based source logo with that level; zero or less shows
         * the plain text pad.
         */
        private fun switchAdSourceLogo(adSource: Int, view: ImageView?) {
            view?.also {
                if (adSource > 0) {
                    it.setImageResource(R.drawable.baggins_level_sdk_source_logo)
                    it.drawable?.setLevel(adSource)
                } else {
                    it.setImageResource(R.drawable.baggins_ad_text_pad)
                }
            }
        }

        /**
         * Posted, so the change is applied after any pending work on the view's queue rather than
         * at once.
         */
        private fun switchAdSourceLogo(adSource: Int, view: TextView?) {
            view?.post {
                if (adSource > 0) {
                    // the level of the logo drawable selects the icon of the ad source
                    view.setCompoundDrawablesWithIntrinsicBounds(R.drawable.baggins_level_sdk_source_logo, 0, 0, 0)
                    view.setBackgroundResource(R.drawable.baggins_ad_logo_bg)
                    // Levels are set on both the absolute and the relative drawable arrays so
                    // either one shows the chosen source.
                    view.compoundDrawables.forEach { it?.setLevel(adSource) }
                    view.compoundDrawablesRelative.forEach { it?.setLevel(adSource) }
                } else {
                    // Non-positive sources remove the icon and use the plain background.
                    view.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                    view.setBackgroundResource(R.drawable.ad_bk)
                }
            }
        }

        /**
         * Tag placed on the item container in setNativeAdContent.
         */
        const val TAG_MAIN_CONTAINER = "TAG_MAIN_CONTAINER"

        /**
         * 当非聚合sdk 的时候。 要隐藏聚合sdk的logo
         */
        fun switchLogoOnExpose(
            view: View?,
            adSource: Int,
            gdtExtraInfo: NestExtraInfo?,
            baggins3LevelExtraInfo: NestExtraInfo?,
        ) {
            // When either nested info is present, the 3-level info is used first and gdtExtraInfo
            // only if it is null; a nested source without its own icon falls back to UNDEFINED,
            // not to the other info.
            if (gdtExtraInfo != null || baggins3LevelExtraInfo != null) {
                var hasLogo = false
                view?.also {
                    (baggins3LevelExtraInfo ?: gdtExtraInfo)
                        ?.takeIf { hasLeftIconForAdLogo(it.nestAdSource.source) }
                        ?.also {
                            switchAdSourceLogo(it.nestAdSource.source, view)
                            hasLogo = true
                        }
                }
                if (!hasLogo) {
                    // Also reached when view is null, where the call does nothing.
                    switchAdSourceLogo(AdSourceSdk.UNDEFINED.source, view)
                }
            } else {
                // With no nested info, the logo follows the source passed in.
                switchAdSourceLogo(adSource, view)
            }
        }

        /**
         * 当前aPICluster中   ，合作商的dsp,是否有 logo 。 有true
         */
        private fun hasLeftIconForAdLogo(adSource: Int): Boolean {
            // True only for the five listed source families; any other source shows the generic
            // label.
            return AdHolderHelper.isTencent(adSource) ||
                    AdHolderHelper.isByteDance(adSource) ||
                    AdHolderHelper.isBaidu(adSource) ||
                    AdHolderHelper.isKsad(adSource) ||
                    AdHolderHelper.isMsad(adSource)
        }

        /**
         * Returns width / height when height > 0, e.g. (1280, 720) gives ≈1.78; otherwise the
         * passed ratio, e.g. (0, 0, 1.5f) gives 1.5f.
         */
        fun getRatio(width: Int, height: Int, finalRatio: Float): Float {
            var finalRatio = finalRatio
            finalRatio = if (height > 0) {
                width * 1.0f / height
            } else {
                finalRatio
            }
            return finalRatio
        }

        /**
         * Returns 0 for a non-positive ratio; otherwise width / ratio truncated, e.g. 1080 / 1.78
         * gives 606.
         */
        fun getHeightWithRatio(width: Int, finalRatio: Float): Int {
            var height = 0
            if (finalRatio > 0) {
                height = (width / finalRatio).toInt()
            }
            return height
        }

        /**
         * Does nothing when iv is null; any exception while starting the request is caught and
         * dropped, and onSuccess is not called.
         */
        fun loadImageView(context: Context, iv: ImageView?, url: String?, onSuccess: (w: Int, h: Int) -> Unit) {
            iv?.also {
                runCatching {
                    Glide.with(context)
                        .load(url)
                        .listener(object : RequestListener<Drawable> {
                            override fun onLoadFailed(
                                e: GlideException?,
                                model: Any?,
                                target: Target<Drawable>,
                                isFirstResource: Boolean
                            ): Boolean {
                                // Returning false lets Glide handle the failure as usual, without
                                // calling onSuccess.
                                return false
                            }

                            override fun onResourceReady(
                                resource: Drawable,
                                model: Any,
                                target: Target<Drawable>,
                                dataSource: DataSource,
                                isFirstResource: Boolean
                            ): Boolean {
                                // Gets the loaded drawable's intrinsic size, which a Drawable
                                // reports as -1 when it has none; returning false still lets Glide
                                // set the image.
                                onSuccess(resource.intrinsicWidth, resource.intrinsicHeight)
                                return false
                            }
                        })
                        .centerCrop()
                        .placeholder(R.color.image_placeholder)
                        .into(iv)
                }
            }
        }
    }
}
