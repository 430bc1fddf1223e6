/*
 * Keeps the state of a full-screen media pager for one blog: the media list, the current pager
 * index and an optional video ad slot spliced into that list. Once an ad holder is inserted at
 * adIndex, pager positions and indices into imageUrls differ, so toPagerPosition and
 * toDataPosition convert between them and most methods work through toDataPosition(currentIndex).
 * insertVideoAd reads blog, mediaList, imageUrls and maxCount, so those must be set before it
 * runs; until it picks a slot, adIndex stays -1 and both mappings return their input. Saving, HD
 * download and wallpaper all hand the media at currentIndex to the saving calls inherited from
 * DownloadViewModel.
 */
package com.ralviria.main.viewmodel

import android.content.Context
import android.util.Log
import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.belvotro.baggins.helper.AdHolderHelper
import com.belvotro.baggins.view.CommonPopUpAdView
import com.belvotro.baggins.view.popup.SmallBottomLoading
import com.belvotro.tyrande.DTrace
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ralviria.main.R
import com.ralviria.main.ad.AdHolderConfig
import com.ralviria.main.ad.BrowserCountDownHelper
import com.ralviria.main.ad.BrowserVideoAdHelper
import com.ralviria.main.ad.holder.EnlargeVideoAdHolder
import com.ralviria.main.base.BaseActivity
import com.ralviria.main.base.BaseApplication
import com.ralviria.main.download.DownloadViewModel
import com.ralviria.main.download.ResourceDownloadCallback
import com.ralviria.main.model.entity.Resource
import com.ralviria.main.model.net.AdInfoModel
import com.ralviria.main.model.net.BlogMediaModel
import com.ralviria.main.model.net.BlogModel
import com.ralviria.main.repo.AdRepository
import com.ralviria.main.repo.AppConfigRepo
import com.ralviria.main.repo.UserRepository
import com.ralviria.main.util.LoginScene
import com.ralviria.main.util.PageSceneTracker
import com.ralviria.main.util.UrlRouter
import com.ralviria.main.util.VipScene
import com.ralviria.main.view.enlarge.EnlargeMediaActivity
import com.ralviria.main.view.signin.SignInActivity
import app.ad.holder.AdHolderRegistry
import java.io.File

class EnlargeViewModel : DownloadViewModel() {
    /**
     * BlogMediaModel / AdHolder
     */
    var mediaList: MutableList<BlogMediaModel>? = null
    /**
     * Keyed by data position, not pager position; filled by cacheFile and read only by
     * buildResource for images.
     */
    private val cachedFiles = mutableMapOf<Int, File>()
    var imageUrls: List<String>? = null
    var blog: BlogModel? = null
    var maxCount = -1
    /**
     * A pager index; while it is -1 or out of range, findCurrentMedia and getCurrentMedia return
     * null and the download entry points do nothing.
     */
    var currentIndex = -1
    /**
     * -1 means no ad page; otherwise the pager index of the ad holder, which equals the data index
     * the ad was inserted before.
     */
    private var adIndex = -1
    /**
     * Set once the end event is traced, so SLIP_END is sent at most once for this ViewModel.
     */
    private var slipEndReported = false
    /**
     * The first call is swallowed, so the page shown on entry is not traced as a slide.
     */
    private var firstSlide = true
    /**
     * Changed only through toggleUiVisible, which also pushes the new value to uiVisibleLiveData.
     */
    var uiVisible = false
        private set

    private val uiVisibleMutableLiveData = MutableLiveData<Boolean>()
    val uiVisibleLiveData: LiveData<Boolean>
        get() = uiVisibleMutableLiveData
    var viewType = 0

    fun onPageSlid(activity: EnlargeMediaActivity) {
        if (firstSlide) {
            firstSlide = false
        } else {
            DTrace.event(
                activity,
                "BLOG",
                "LARGE_PIC",
                "SLIP"
            )
        }
    }

    /**
     * Compares data positions, so the ad page does not count. With 5 images and adIndex 2, pager
     * index 5 maps to data 4, and 4 + 1 == 5 fires the event.
     */
    fun onLastPageReached(activity: EnlargeMediaActivity) {
        if (toDataPosition(currentIndex) + 1 == getImageCount() && !slipEndReported) {
            DTrace.event(
                activity,
                "BLOG",
                "LARGE_PIC",
                "SLIP_END"
            )
            slipEndReported = true
        }
    }

    /**
     * The key comes from currentIndex, so call this only after currentIndex points at the page the
     * file belongs to.
     */
    fun cacheFile(file: File) {
        cachedFiles[toDataPosition(currentIndex)] = file
    }

    /**
     * Reads mediaList by pager index, so on the ad page it returns the ad holder; it gives the
     * same result as getCurrentMedia.
     */
    fun findCurrentMedia(): BlogMediaModel? {
        return mediaList?.let { list ->
            if (currentIndex in 0..list.lastIndex) {
                list[currentIndex]
            } else {
                null
            }
        }
    }

    fun getCurrentMedia(): BlogMediaModel? {
        if (mediaList.isNullOrEmpty() || currentIndex < 0 || currentIndex >= mediaList!!.size) {
            return null
        }
        return mediaList!![currentIndex]
    }

    /**
     * Pages at or after the ad slot move up by one. With adIndex 2: data 0 and 1 stay 0 and 1,
     * data 2 becomes 3, data 3 becomes 4.
     */
    fun toPagerPosition(position: Int): Int {
        if (adIndex == -1) {
            return position
        }
        return if (position >= adIndex) {
            position + 1
        } else {
            position
        }
    }

    /**
     * Inverse of toPagerPosition for pages after the ad. With adIndex 2: pager 3 maps to 2 and
     * pager 4 to 3, while the ad page 2 itself also maps to 2.
     */
    fun toDataPosition(position: Int): Int {
        if (adIndex == -1) {
            return position
        }
        return if (position > adIndex) {
            position - 1
        } else {
            position
        }
    }

    /**
     * Counts only real images from imageUrls, never the ad page; 0 while imageUrls is null.
     */
    fun getImageCount(): Int {
        return imageUrls?.size ?: 0
    }

    /**
     * Type 1 gets the file stored by cacheFile for this data position, type 2 gets the video URL
     * (empty when absent), and any other type gets neither.
     */
    fun buildResource(media: BlogMediaModel): Resource {
        val r = createResource(
            media,
            1000,
            toDataPosition(currentIndex)
        )
        if (media.type == 1) {
            val position = toDataPosition(currentIndex)
            val file = if (cachedFiles.containsKey(position)) {
                cachedFiles[toDataPosition(currentIndex)]
            } else {
                null
            }
            r.cachedFile = file
        } else if (media.type == 2) {
            r.url = media.video?.url ?: ""
        }
        return r
    }

    /**
     * Marked needSave = false and used by setAsWallpaper, so the wallpaper path does not go
     * through buildResource's cached-file or URL setup.
     */
    fun buildUnsavedResource(media: BlogMediaModel): Resource {
        val r = createResource(
            media,
            1000,
            toDataPosition(currentIndex)
        )
        r.needSave = false
        return r
    }

    /**
     * viewType 1 counts photo slides and calls onPhotoAdShow only when BrowserCountDownHelper
     * reports the ad due, resetting the count first; viewType 2 decides by whether the current
     * page is the ad slot; any other viewType does nothing.
     */
    fun checkAdAndRun(
        onPhotoAdShow: () -> Unit,
        onVideoAdShow: () -> (Unit),
        onVideoAdHide: () -> (Unit)
    ) {
        when (viewType) {
            1 -> {
                val countDownHelper = BrowserCountDownHelper
                countDownHelper.countPhotoSlide(toDataPosition(currentIndex), maxCount)
                if (countDownHelper.isPhotoAdDue()) {
                    countDownHelper.resetPhotoSlideCount()
                    onPhotoAdShow()
                } else {
                    return 
                }
            }
            2 -> {
                // Compares pager indices; landing on the ad page resets the video slide count and
                // marks an ad load pending before onVideoAdShow runs.
                if (adIndex == currentIndex) {
                    BrowserCountDownHelper.resetVideoSlideCount()
                    BrowserVideoAdHelper.setAdLoadPending(true)
                    onVideoAdShow()
                } else {
                    // Every other page counts as a slide toward the next video ad and hides the ad
                    // UI.
                    BrowserCountDownHelper.countPendingVideoSlide(
                        toDataPosition(currentIndex),
                        maxCount
                    )
                    onVideoAdHide()
                }
            }
        }
    }

    /**
     * Flips the flag and publishes it through LiveData setValue, which must run on the main
     * thread.
     */
    fun toggleUiVisible(): Boolean {
        uiVisible = !uiVisible
        uiVisibleMutableLiveData.value = uiVisible
        return uiVisible
    }

    fun downloadHd(
        activity: BaseActivity,
        adView: CommonPopUpAdView,
        flag: String,
        position: Int,
        primaryScene: String
    ) {
        // 1. 判断 hd_download_requires_vip，如果是 true，判断用户是否登录，没登录的引导去登录
        // 2. 已登录但不是会员的跳转到 vip 页
        // 3. 否则跳转到下载流程
        val hdRequired = AppConfigRepo.apiSettingsModel.hdDownloadRequireVip
        if (hdRequired && !UserRepository.isTourist()) {
            SignInActivity.start(
                activity,
                null,
                bundleOf(
                    "entry_refer" to "HDDOWNLOAD_ENTRY",
                    "entry_refer_extra" to flag
                )
            )
            PageSceneTracker.setLoginScene(LoginScene.HdDownload)
            return
        }
        if (hdRequired && !UserRepository.isVip2()) {
            DTrace.event(
                activity,
                "VIP",
                "HDDOWNLOAD_ENTRY",
                flag
            )
            PageSceneTracker.setVipPlace(VipScene.HD_DOWNLOAD.place, flag)
            UrlRouter.routeUrl(
                activity,
                "/vip/",
                null,
                bundleOf(
                    "entry_refer" to "HDDOWNLOAD_ENTRY",
                    "entry_refer_extra" to flag
                )
            )
            return
        }
        // Both checks above return after routing, so saving is reached only when hdRequired is
        // false or both checks pass.
        findCurrentMedia()?.let {
            val res = activity.resources
            // hdRequired picks between the VIP and the normal set of saving, success and failure
            // texts.
            val btnTxt = res.getString(
                if (hdRequired) R.string.small_loading_vip_saving else R.string.small_loading_saving
            )
            val successTxt = res.getString(
                if (hdRequired) R.string.small_loading_vip_save_success else R.string.small_loading_save_success
            )
            val failTxt = res.getString(
                if (hdRequired) R.string.small_loading_vip_save_fail else R.string.small_loading_save_fail
            )
            // Builds the resource with createResource rather than buildResource, so the cachedFile
            // lookup for images is not applied on this path.
            savingTasksWithPermissionCheck(
                activity,
                blog,
                createResource(it, elementPlace = position),
                "ap_004",
                adView,
                SmallBottomLoading.getToastWidth(btnTxt),
                btnTxt,
                successTxt,
                failTxt,
                true,
                primaryScene
            )
        }
    }

    /**
     * Same save flow as downloadHd but without the VIP checks, with the normal texts, with false
     * in place of true, and with a resource from buildResource.
     */
    fun downloadMedia(activity: BaseActivity, adView: CommonPopUpAdView, position: Int, primaryScene: String) {
        findCurrentMedia()?.let {
            val btnTxt = activity.resources.getString(R.string.small_loading_saving)
            val successTxt = activity.resources.getString(R.string.small_loading_save_success)
            val failTxt = activity.resources.getString(R.string.small_loading_save_fail)
            savingTasksWithPermissionCheck(
                activity,
                blog,
                buildResource(it),
                "ap_004",
                adView,
                SmallBottomLoading.getToastWidth(btnTxt),
                btnTxt,
                successTxt,
                failTxt,
                false,
                primaryScene
            )
        }
    }

    /**
     * Receives the progress of download; each trace argument is the string attached to the saved
     * resource, or empty.
     */
    interface DownloadCallback {
        fun onPermissionAllowed()
        fun onPermissionDenied(deniedPermission: List<String>)
        fun onStart(traceValue: String)
        fun onSuccess(traceValue: String)
        fun onError(e: Throwable, traceValue: String)
    }

    /**
     * The permission check inside savingSingleWithPermissionCheck traces and toasts the permission
     * result itself, so onPermissionAllowed and onPermissionDenied are not called from here.
     */
    fun download(activity: BaseActivity, media: BlogMediaModel, blogId: Int, callback: DownloadCallback) {
        // onStart and onError report the trace captured here, while onSuccess reports the trace
        // given by the saver, or empty when that is null.
        val resource = createResource(media)
        val trace = resource.trace ?: ""
        savingSingleWithPermissionCheck(activity, resource, object : ResourceDownloadCallback {
            override fun onStart() = callback.onStart(trace)
            override fun canSave() = true
            override fun onError(throwable: Throwable, resource: Resource) = callback.onError(throwable, trace)
            override fun onFinish() {}
            override fun onResourceSaved(resource: Resource, trace: String?) = callback.onSuccess(trace ?: "")
        })
    }

    /**
     * Does nothing when there is no current media; otherwise it saves through the given listener a
     * resource marked not to be kept.
     */
    fun setAsWallpaper(activity: BaseActivity, wallpaperListener: ResourceDownloadCallback) {
        findCurrentMedia()?.let {
            savingSingleWithPermissionCheck(activity, buildUnsavedResource(it), wallpaperListener)
        }
    }

    /**
     * Exits early unless the blog's mediaType is 2, mediaList has items and a native video ad is
     * ready. The slot is the first index from getNextPreloadIndex; the holder comes from the first
     * source that yields any: ads already loaded for "ap_006", then the JSON cached in the
     * "ad_cache" preferences, then the configured ad list.
     */
    fun insertVideoAd() {
        if (blog?.mediaType != 2) {
            return
        }
        if (mediaList.isNullOrEmpty() || !BrowserVideoAdHelper.hasReadyNativeVideoAd()) {
            return
        }
        val indexList = BrowserCountDownHelper.getNextPreloadIndex(getImageCount(), maxCount)
        if (indexList.isNullOrEmpty()) {
            return 
        }
        // Set before a holder is found and reset to -1 below if none turns up, so the position
        // mappings stay identity when no ad is inserted.
        adIndex = indexList.first()
        val place = "ap_006"
        val adHolders: List<EnlargeVideoAdHolder> = run {
            // 广告总开关关闭
            if (AdHolderHelper.adConst?.enabled() == false) {
                return@run emptyList()
            }
            // 1. 优先使用已加载的广告
            val loaded = ArrayList<EnlargeVideoAdHolder>()
            // Builds a holder for each AdInfo that has a registered builder; entries without one
            // are skipped.
            if (AdRepository.adInfoMap.containsKey(place)) {
                AdRepository.adInfoMap[place]?.let { placeAds ->
                    for ((_, adInfo) in placeAds) {
                        val holder = AdHolderRegistry.instance.findBuilder(adInfo)?.createHolder(adInfo)
                        if (holder != null) {
                            loaded.add(holder as EnlargeVideoAdHolder)
                        }
                    }
                }
            }
            if (loaded.isNotEmpty()) {
                return@run loaded
            }
            // 2. 读取本地缓存的广告
            val context = BaseApplication.context
            context.getSharedPreferences("ad_cache", Context.MODE_PRIVATE)
                .getLong("ad_list_cache_" + place + "_cache_time", 0L)
            val cachedJson = context.getSharedPreferences("ad_cache", Context.MODE_PRIVATE)
                .getString("ad_list_cache_" + place, null)
            var cached: List<EnlargeVideoAdHolder> = emptyList()
            if (cachedJson != null) {
                try {
                    val type = object : TypeToken<List<EnlargeVideoAdHolder>>() {}.type
                    val parsed: List<EnlargeVideoAdHolder> = Gson().fromJson(cachedJson, type)
                    // Keeps only cached holders that have a non-blank adPlace; a parse failure is
                    // logged and leaves the list empty.
                    cached = parsed.filter { !it.adPlace.isNullOrBlank() }
                } catch (e: Throwable) {
                    e.printStackTrace()
                    Log.e("AdStorage", "generate json string error.")
                }
            }
            if (cached.isNotEmpty()) {
                return@run cached
            }
            // 3. 使用配置中的广告
            try {
                val configJson = AdHolderConfig.getAdModelListString(place)
                if (configJson != null) {
                    val type = object : TypeToken<List<AdInfoModel>>() {}.type
                    val adInfos: List<AdInfoModel>? = Gson().fromJson(configJson, type)
                    val configured = ArrayList<EnlargeVideoAdHolder>()
                    adInfos?.forEach { adInfo ->
                        val holder = AdHolderRegistry.instance.findBuilder(adInfo)?.createHolder(adInfo)
                        if (holder is EnlargeVideoAdHolder) {
                            configured.add(holder)
                        }
                    }
                    // Returned even when empty, so the final emptyList() is reached only when
                    // there is no config string or parsing throws.
                    return@run configured
                }
            } catch (e: Throwable) {
                e.printStackTrace()
                Log.e("AdStorage", "parse adHolders from config string error.")
            }
            emptyList()
        }
        val adHolder = adHolders.firstOrNull()
        if (adHolder != null) {
            // Inserting at adIndex pushes later media up one slot, matching toPagerPosition.
            mediaList?.add(adIndex, adHolder)
        } else {
            adIndex = -1
        }
    }
}
