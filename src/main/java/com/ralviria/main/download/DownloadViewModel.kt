/*
 * Saves blog media to device storage after a storage-permission check. A resource with no cached
 * file is first downloaded from its URL, then either inserted through MediaRepository or exposed
 * through its cached file's URI. Public entry points all go through permissionCheck, which runs
 * the granted action directly or after a permission request, with handlePhotoLimit choosing
 * between the granted and denied callbacks. The single-item interstitial flow runs the download
 * and an ad load in parallel, each bridged from callbacks with suspendCoroutine, then updates the
 * dialog after at least 300 ms. The companion object turns blog media models into Resource objects
 * carrying URL, MIME type and a JSON trace string that the tracking listener parses later.
 */
package com.ralviria.main.download

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.belvotro.baggins.IAdHolder
import com.belvotro.baggins.helper.AdHolderHelper
import com.belvotro.baggins.view.CommonPopUpAdView
import com.belvotro.baggins.view.PopUpAdViewInterface
import com.belvotro.dwarf.utils.ImageUtils
import com.belvotro.tyrande.DTrace
import com.belvotro.tyrande.DTracker
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ralviria.main.R
import com.ralviria.main.ad.AdHolderConfig
import com.ralviria.main.base.BaseActivity
import com.ralviria.main.base.BaseApplication
import com.ralviria.main.constant.trace.AppTrack
import com.ralviria.main.model.entity.Resource
import com.ralviria.main.model.net.AdInfoModel
import com.ralviria.main.model.net.BlogMediaModel
import com.ralviria.main.model.net.BlogModel
import com.ralviria.main.repo.AdRepository
import com.ralviria.main.repo.MediaRepository
import com.ralviria.main.util.BlogSourceStack
import com.ralviria.main.util.MediaUtils
import com.ralviria.main.util.PageSceneTracker
import com.ralviria.main.util.dpToPx
import com.ralviria.main.util.getScreenWidth
import com.ralviria.main.util.logInfo
import com.ralviria.main.util.toJson
import com.ralviria.main.util.toastRes
import com.ralviria.main.util.permission.getPermissionMessageRes
import com.ralviria.main.util.permission.hasStoragePermission
import com.ralviria.main.view.ad.interstial.InterstitialAdDialog
import com.ralviria.main.view.appwidget.util.ImageUtil
import com.ralviria.main.view.dialog.RequirePermissionDialog
import com.ralviria.main.view.others.dialog.UserGuideToCommentDialog
import com.ralviria.winston.FileDownloader2
import com.umeng.analytics.MobclickAgent
import ad.holder.CommonAdHolder
import app.ad.holder.AdHolderRegistry
import com.permissionx.guolindev.PermissionX
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import layout.FeatureFlags
import org.json.JSONArray
import org.json.JSONObject
import java.io.File

/**
 * Holds no fields of its own; every coroutine it starts runs in viewModelScope, so pending
 * downloads and ad loads are cancelled when the ViewModel is cleared.
 */
open class DownloadViewModel : ViewModel() {

    /**
     * 开启保存单个文件的任务
     * @param context
     * @param resource
     * @param listener
     */
    private fun doSaveMediumWithListener(
        context: Context,
        resource: Resource,
        listener: ResourceDownloadCallback
    ) {
        // Runs on the main dispatcher so every listener callback fires on the UI thread; only the
        // download step is moved to IO.
        viewModelScope.launch(Dispatchers.Main) {
            // canSave acts as a gate: false ends the task with onFinish alone, with no onStart and
            // no error callback.
            if (!listener.canSave()) {
                listener.onFinish()
                return@launch
            }
            // A resource counts as already downloaded only when cachedFile is set and the file
            // still exists, so a path whose file was deleted goes through the download branch
            // again.
            if (resource.cachedFile == null || !resource.cachedFile!!.exists()) {
                //如果此资源没有下载过
                listener.onStart()
                logInfo("Failed on saving resource from cached file...Try to download it...")
                try {
                    // downloadToFile suspends until the downloader callback resumes it and either
                    // returns true or throws, so network failure, cancellation and an unsupported
                    // MIME type all land in the catch below.
                    withContext(Dispatchers.IO) {
                        val saveFile =
                            MediaUtils.getSaveDirectory(resource.mimeType)
                        // On completion DownloadFileCallback has already stored the downloaded
                        // file in cachedFile, which the non-save branch below reads.
                        resource.downloadOk = downloadToFile(resource, saveFile)
                    }
                } catch (e: Exception) {
                    // The original exception is wrapped in an Error before reaching the listener,
                    // so the real failure is its cause.
                    listener.onError(Error(e), resource)
                    return@launch
                }
                // needSave chooses between publishing through MediaRepository.insertMedia, whose
                // returned Uri becomes fileUri, and using the cached file's own URI.
                if (resource.needSave) {
                    try {
                        val uri: Uri = MediaRepository.insertMedia(context, resource)
                        resource.fileUri = uri.toString()
                    } catch (e: Exception) {
                        // In this branch the insert exception is replaced by a fixed message,
                        // while the already-downloaded branch below passes the original exception
                        // on.
                        listener.onError(Error("失败"), resource)
                        return@launch
                    }
                } else {
                    // If cachedFile is null here, fileUri keeps its previous value and
                    // onResourceSaved still fires.
                    resource.cachedFile?.let {
                        resource.fileUri = MediaRepository.fileToUri(it).toString()
                    }
                }
            } else {//如果此资源已经下载过
                // Same publishing step as above but with no network work, so onStart is never
                // called for a resource that was already cached.
                if (resource.needSave) {
                    try {
                        val uri: Uri = MediaRepository.insertMedia(context, resource)
                        resource.fileUri = uri.toString()
                    } catch (e: Exception) {
                        listener.onError(e, resource)
                        return@launch
                    }
                } else {
                    resource.cachedFile?.let {
                        resource.fileUri = MediaRepository.fileToUri(it).toString()
                    }
                }
            }
            // Reached only when no earlier step returned; the trace JSON built by createResource
            // is handed to the listener for tracking.
            listener.onResourceSaved(resource, resource.trace)
        }
    }

    /**
     * 开启保存单个文件的任务，有权限检测
     */
    fun savingSingleWithPermissionCheck(
        activity: BaseActivity,
        resource: Resource,
        listener: ResourceDownloadCallback
    ) {
        // Saving starts only from the granted branch; with no denial callback given, a refusal
        // ends with the toast from handlePhotoLimit.
        permissionCheck(activity, {
            doSaveMediumWithListener(activity, resource, listener)
        })
    }

    /**
     * 保存批量推文下载任务
     * @param context
     * @param resources
     * @param listener 回调
     */
    private fun saveBatchHDMediumUseCoroutine(
        context: BaseActivity,
        resources: List<Resource>,
        listener: BatchDownloadCallback
    ) {
        viewModelScope.launch(Dispatchers.Main) {
            // Same gate as the single-item save: a false canSave ends the batch with onFinish and
            // nothing else.
            if (!listener.canSave()) {
                listener.onFinish()
                return@launch
            }
            listener.onStart()
            //开始下载任务
            //下载任务过程中不会回调
            val deffereds = resources.map {
                // Each resource gets its own async child, so all downloads run at once on IO;
                // exceptions are swallowed here and show up only through downloadOk not being set
                // to true by this call.
                async {
                    try {
                        withContext(Dispatchers.IO) {
                            // Widget pictures go to the widget picture directory instead of the
                            // per-MIME-type save directory.
                            val saveFile = if (it.isWidgetPicture) {
                                ImageUtil.getWidgetPictureDir()
                            } else {
                                MediaUtils.getSaveDirectory(it.mimeType)
                            }
                            it.downloadOk = downloadToFile(it, saveFile)
                        }
                    } catch (_: Exception) {

                    }
                    // The async result is the same Resource instance, mutated in place with
                    // downloadOk and cachedFile.
                    it
                }
            }
            // Keeps the media-store insert failure so it can be reported after breaking out of the
            // loop.
            var errorOnSaving: Exception? = null
            //逐一保存
            for (deffered in deffereds) {
                // Awaiting in list order processes results in input order even when later
                // downloads finish first, so earlier items are already inserted when a later one
                // fails.
                val resource = deffered.await()
                //一个下载失败，即结束
                if (!resource.downloadOk) {
                    // The failure is reported against the first resource of the list whichever
                    // item failed, and processing stops at the first failed download.
                    listener.onError(Error("下载失败"), resources[0])
                    return@launch
                }
                if (resource.needSave) {
                    try {
                        val uri: Uri = MediaRepository.insertMedia(context, resource)
                        resource.fileUri = uri.toString()
                    } catch (e: Exception) {
                        errorOnSaving = e
                        break
                    }
                } else {
                    resource.cachedFile?.let {
                        resource.fileUri = MediaRepository.fileToUri(it).toString()
                    }
                }
            }
            // An insert failure stops the batch here before startBatch, even though earlier items
            // were already inserted.
            errorOnSaving?.let {
                listener.onError(it, resources[0])
                return@launch
            }
            // startBatch is the only success callback for the batch; it receives the whole list
            // and the activity, with no per-item saved callback.
            listener.startBatch(resources, context)
        }
    }

    companion object {
        /**
         * 将推文model转换为可以保存的媒体
         */
        fun createResource(
            media: BlogMediaModel,
            thumbSize: Int = 0,
            elementPlace: Int = -1
        ): Resource {
            val mediaId = media.id
            val urlString = when (media.type) {
                // Type 2 takes the video URL; every other type, including type 1 that
                // buildTraceString labels as image, takes the photo URL. A missing video or photo
                // gives an empty string rather than null.
                2 -> media.video?.url ?: ""
                else -> {
                    // A thumbSize of zero or less, the default and what createResources always
                    // passes, asks for the original image URL; a positive size builds a thumbnail
                    // URL and passes it through two further ImageUtils rewrites.
                    if (thumbSize <= 0) {
                        ImageUtils.getDuitangOriginImgUrl(media.photo?.url ?: "")
                    } else {
                        val thumbUrlString =
                            ImageUtils.getDuitangThumbImgUrl(media.photo?.url ?: "", thumbSize)
                        val restored = ImageUtils.restoreGif(thumbUrlString)
                        ImageUtils.getDuitangImgUrlWithoutWebp(restored)
                    }
                }
            }
            // The MIME type comes from the final URL text, so the save directory and the check in
            // downloadToFile both follow this URL.
            val mimeType: MediaUtils.MimeType =
                MediaUtils.parseMimeType(urlString ?: "")
            val trace = buildTraceString(media, urlString ?: "", elementPlace)
            // needSave is always true for resources built here, so the save flows publish them
            // through insertMedia.
            return Resource().apply {
                id = mediaId
                this.needSave = true
                this.url = urlString
                this.mimeType = mimeType
                this.trace = trace
            }
        }

        /**
         * 将推文模型中的媒体集合转换为媒体集合
         */
        fun createResources(
            medias: List<BlogMediaModel>,
            elementPlace: Int = -1
        ): List<Resource> {
            val resources = mutableListOf<Resource>()
            // Each media item maps to one Resource in the same order, all with the default
            // thumbSize and the same elementPlace.
            medias.forEach { media ->
                resources.add(
                    createResource(
                        media,
                        elementPlace = elementPlace
                    )
                )
            }
            return resources
        }

        /**
         * Builds the trace string the tracking listener parses back with JSONObject; for example
         * type 1 at element place 3 gives a map with type "image", the url and element_place 3.
         */
        private fun buildTraceString(
            media: BlogMediaModel,
            urlString: String,
            elementPlace: Int
        ): String {
            val type: String = when (media.type) {
                1 -> {
                    "image"
                }
                2 -> {
                    "video"
                }
                else -> {
                    ""
                }
            }
            val map = android.util.ArrayMap<String, Any>()
            map["type"] = type
            map["url"] = urlString
            // The default -1 means no position, so the key is left out; opt("element_place") in
            // the listeners then returns null and the tracking payloads carry no element_place.
            if (elementPlace > -1) {
                map["element_place"] = elementPlace
            }
            // A serialization failure or a null from toJson both give an empty trace string
            // instead of propagating.
            try {
                return map.toJson() ?: ""
            } catch (_: Throwable) {

            }
            return ""
        }
    }

    /**
     * 展示单个媒体的下载
     * 启动保存资源的任务前，需要检测权限
     */
    fun savingTasksWithPermissionCheck(
        activity: BaseActivity,
        blog: BlogModel?,
        resource: Resource,
        adPlace: String,
        adView: CommonPopUpAdView,
        loadingWidth: Int,
        loadingText: String,
        successText: String,
        failText: String,
        isVip: Boolean,
        primarySource: String,
    ) {
        permissionCheck(activity, {
            // The start time is taken before the dialog is created, so dialog setup counts toward
            // the 300 ms minimum below.
            val startTime = System.currentTimeMillis()
            //create dialog
            val adDialog =
                InterstitialAdDialog.withLoading(activity, adPlace, loadingWidth, loadingText)
            //下载与广告加载并行
            viewModelScope.launch(Dispatchers.IO) {
                // downloadMedium only waits: doSaveMediumWithListener launches its own main-thread
                // coroutine, and this async suspends until the tracking listener resumes it.
                val downloadTask = async {
                    downloadMedium(
                        activity,
                        blog,
                        resource,
                        adDialog,
                        isVip,
                        primarySource,
                    )
                }
                // Ad loading touches views, so it runs on the main dispatcher; both tasks are
                // started before either is awaited.
                val adTask = async(Dispatchers.Main) {
                    loadAdTask(
                        context = activity,
                        adPlace = adPlace,
                        view = adView
                    )
                }
                // The ad result is awaited first, but both tasks are already running, so the total
                // wait is the longer of the two.
                val result1: AdTaskResult = adTask.await()
                val result2: Boolean = downloadTask.await()
                //加载至少展示300毫秒
                val remainTime =
                    (300L - (System.currentTimeMillis() - startTime))
                        .coerceAtLeast(0L)
                // If both tasks finished in 120 ms, remainTime is 180 ms; if they took 450 ms it
                // is clamped to 0 and there is no delay.
                delay(remainTime)
                //最终都会完成任务
                doAfterTasksFinish(
                    activity = activity,
                    downloadTaskResult = result2,
                    adTaskResult = result1,
                    adView = adView,
                    successText = successText,
                    failText = failText,
                    adDialog = adDialog
                )
            }
        })
    }

    /**
     * 保存下载过后，接下来的流程
     */
    private suspend fun doAfterTasksFinish(
        activity: BaseActivity,
        downloadTaskResult: Boolean,
        adTaskResult: AdTaskResult,
        adView: CommonPopUpAdView,
        successText: String,
        failText: String,
        adDialog: InterstitialAdDialog,
    ) {
        // All dialog work must happen on the main thread, while the caller is on IO.
        withContext(Dispatchers.Main) {
            if (downloadTaskResult) {
                //下载成功
                if (adTaskResult.success) {
                    //广告加载成功，添加广告内容
                    val aspectRatioEnabled =
                        CommonPopUpAdView.isVerticalPopUpAd((adTaskResult.ratio))
                    // Width and ratio come from AdRequestCallback.onMeasureSuccess; the ratio also
                    // decides whether the vertical aspect-ratio layout is enabled.
                    adDialog.addAdContent(
                        adView,
                        adTaskResult.width,
                        aspectRatioEnabled
                    )
                }
                // The comment-guide dialog is offered only after a successful download.
                UserGuideToCommentDialog.showUserGuideDialog(activity)
                // The second argument is true exactly when no ad content was added.
                adDialog.showFinishContent(successText, !adTaskResult.success)
                // After 1.5 s the loading view is hidden; when an ad was added the dialog stays
                // open showing it, otherwise it is dismissed.
                Handler(Looper.getMainLooper()).postDelayed({
                    adDialog.hideLoading()
                    if (!adTaskResult.success) {
                        try {
                            // The fragmentManager check and the catch cover a dialog that is no
                            // longer attached when the delayed runnable fires.
                            if (adDialog.fragmentManager != null) {
                                adDialog.dismissAllowingStateLoss()
                            }
                        } catch (_: Throwable) {
                        }
                    }
                }, 1500L)
            } else {
                // On a failed download the fail text is shown and the dialog is dismissed after
                // 1.5 s, whatever the ad result.
                adDialog.showFinishContent(failText, true)
                Handler(Looper.getMainLooper()).postDelayed({
                    try {
                        if (adDialog.fragmentManager != null) {
                            adDialog.dismissAllowingStateLoss()
                        }
                    } catch (_: Throwable) {
                    }
                }, 1500L)
            }
        }
    }

    /**
     * function is the optional denial callback; when FeatureFlags.testEnabled is set, no request
     * is made and the current permission state is passed straight on.
     */
    fun permissionCheck(
        activity: FragmentActivity,
        permissionGranted: () -> Unit,
        function: (() -> Unit)? = null
    ) {
        val hasPermission = activity.hasStoragePermission()
        if (!hasPermission && !FeatureFlags.testEnabled) {
            // 未取得存储权限时申请权限
            val fm = activity.supportFragmentManager
            // The request callback runs later, after the user answers; it routes the result
            // through handlePhotoLimit and then hides the explanation dialog.
            PermissionX.init(activity).permissions(
                "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE"
            )
                .request { isAllGranted, _, deniedList ->
                    handlePhotoLimit(
                        isAllGranted,
                        activity,
                        permissionGranted,
                        function
                    )
                    RequirePermissionDialog.dismiss(fm)
                }
            val messageRes = getPermissionMessageRes(
                "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE"
            )
            // The explanation dialog is shown right after the request is started and stays until
            // the result callback dismisses it.
            RequirePermissionDialog.show(fm, messageRes)
        } else {
            // Reached when permission is already held or in test mode, so hasPermission can be
            // false here and lead to the denied branch.
            handlePhotoLimit(
                hasPermission,
                activity,
                permissionGranted,
                function
            )
        }
    }

    /**
     * 启动图片限制处理
     */
    fun handlePhotoLimit(
        isAllGranted: Boolean,
        activity: FragmentActivity,
        permissionGranted: () -> Unit,
        function: (() -> Unit)?
    ) {
        // Both branches log an event first, then either run the granted action or show a toast and
        // run the optional fallback.
        if (isAllGranted) {
            DTrace.event(activity, "DOWNLOAD", "LIMIT_PHOTO_ALLOW", "")
            permissionGranted()
        } else {
            DTrace.event(activity, "DOWNLOAD", "LIMIT_PHOTO_DISALLOW", "")
            activity.toastRes(R.string.require_permission_failed)
            function?.invoke()
        }
    }

    /**
     * 换图标，检查权限通过之后的逻辑
     */
    fun startChangeIcon(
        activity: BaseActivity,
        resource: Resource,
        listener: ResourceDownloadCallback
    ) {
        // Same flow as savingSingleWithPermissionCheck; anything specific to the icon change
        // happens in the listener passed in.
        permissionCheck(activity, {
            doSaveMediumWithListener(activity, resource, listener)
        })
    }

    /**
     * 执行批量操作下载任务
     */
    fun startSavingBatchMediums(
        activity: BaseActivity,
        resources: List<Resource>,
        listener: BatchDownloadCallback,
        function: (() -> Unit)? = null
    ) {
        // The optional function is forwarded as the denial callback, so callers can react when
        // permission is refused.
        permissionCheck(activity, {
            saveBatchHDMediumUseCoroutine(activity, resources, listener)
        }, function)
    }

    /**
     * 用于下载媒体的工具方法
     */
    private suspend fun downloadMedium(
        activity: FragmentActivity,
        blog: BlogModel?,
        resource: Resource,
        listener: InterstitialAdDialog,
        isVip: Boolean,
        primarySource: String,
    ): Boolean = suspendCoroutine { cont ->
        val sdListener = TrackingDownloadListener(
            listener,
            cont,
            activity,
            blog,
            primarySource,
            isVip,
        )
        // The tracking listener resumes cont from onResourceSaved, onError or onFinish, turning
        // the callback flow into a Boolean; since its canSave is always true, onFinish is not
        // reached from here.
        doSaveMediumWithListener(activity, resource, sdListener)
    }

    private suspend fun loadAdTask(
        context: Context,
        adPlace: String,
        view: CommonPopUpAdView
    ): AdTaskResult = suspendCoroutine {
        //对于广告完成，可以直接展示，只需要利用task和view 开启显示
        val alreadyRunOut = Ref.BooleanRef()
        var loadAdResult = false
        val adConst = AdHolderHelper.getAdConst()
        // When an ad config exists and reports disabled, no holders are built and the task
        // resolves as failed below; a null config falls through to the lookups.
        val listAdInfo: List<CommonAdHolder> = if (adConst != null && !adConst.enabled()) {
            emptyList()
        } else {
            //先取内存中的广告信息
            val holders = ArrayList<CommonAdHolder>()
            // Holders come from three sources in order: in-memory ad info for this place, the
            // shared-preferences JSON cache, then AdHolderConfig; the first non-empty list is
            // used.
            if (AdRepository.adInfoMap.containsKey(adPlace)) {
                AdRepository.adInfoMap[adPlace]?.forEach { (_, adInfo) ->
                    AdHolderRegistry.instance.findBuilder(adInfo)?.createHolder(adInfo)?.let { holder ->
                        holders.add(holder as CommonAdHolder)
                    }
                }
            }
            if (holders.isNotEmpty()) {
                holders
            } else {
                //再取本地缓存
                val appContext = BaseApplication.getContext()
                appContext.getSharedPreferences("ad_cache", Context.MODE_PRIVATE)
                    .getLong("ad_list_cache_${adPlace}_cache_time", 0L)
                val cacheJson = appContext.getSharedPreferences("ad_cache", Context.MODE_PRIVATE)
                    .getString("ad_list_cache_$adPlace", null)
                val cachedHolders: List<CommonAdHolder> = cacheJson?.let { json ->
                    try {
                        val parsed: List<CommonAdHolder> =
                            Gson().fromJson(json, AdHolderListTypeToken().type)
                        // Cached holders without an adPlace are dropped, and a parse failure is
                        // logged and treated as an empty cache.
                        parsed.filter { holder -> !holder.adPlace.isNullOrBlank() }
                    } catch (e: Throwable) {
                        e.printStackTrace()
                        Log.e("AdStorage", "generate json string error.")
                        null
                    }
                } ?: emptyList()
                if (cachedHolders.isNotEmpty()) {
                    cachedHolders
                } else {
                    //最后解析广告配置
                    try {
                        val configString = AdHolderConfig.getAdModelListString(adPlace)
                        if (configString != null) {
                            val adInfoList: List<AdInfoModel>? = Gson().fromJson(
                                configString,
                                object : TypeToken<List<AdInfoModel>>() {}.type
                            )
                            val configHolders = ArrayList<CommonAdHolder>()
                            adInfoList?.forEach { adInfo ->
                                val holder =
                                    AdHolderRegistry.instance.findBuilder(adInfo)?.createHolder(adInfo)
                                // Only holders that are CommonAdHolder are kept; ad infos with no
                                // matching builder are skipped.
                                if (holder is CommonAdHolder) {
                                    configHolders.add(holder)
                                }
                            }
                            configHolders
                        } else {
                            emptyList()
                        }
                    } catch (e: Throwable) {
                        e.printStackTrace()
                        Log.e("AdStorage", "parse adHolders from config string error.")
                        emptyList()
                    }
                }
            }
        }
        if (listAdInfo.isNotEmpty()) {
            // The view may be reused across calls, so any previous ad entity is destroyed before
            // the new holders are installed.
            view.destroyAdEntity()
            view.initWithAdHolders(listAdInfo)
            // true from loadAd means the outcome arrives later through AdRequestCallback, which
            // shares alreadyRunOut so the continuation is resumed only once.
            loadAdResult = view.loadAd(AdRequestCallback(alreadyRunOut, it, context))
        }
        // Covers an empty holder list and a false loadAd; the flag check skips this resume if a
        // callback already resumed during loadAd.
        if (!loadAdResult && !alreadyRunOut.element) {
            alreadyRunOut.element = true
            it.resume(AdTaskResult(false, 0, 0f))
        }
    }

    /**
     * 下载媒体到指定文件
     */
    private suspend fun downloadToFile(
        resource: Resource,
        file: File
    ): Boolean = suspendCoroutine { cont ->
        val url = resource.url
        // The URL must be non-null and parse to a known MIME type, otherwise the continuation
        // fails at once and no download starts.
        if (url?.takeIf { MediaUtils.parseMimeType(it) != MediaUtils.MimeType.UNKNOWN } != null) {
            // The downloader writes into the given directory, sends the application referer as the
            // Referer header and reports back through DownloadFileCallback, which resumes cont.
            FileDownloader2.Builder()
                .setUrl(resource.url!!)
                .setDirectory(file)
                .setListener(DownloadFileCallback(resource, cont))
                .build2()
                .download(mapOf("Referer" to BaseApplication.referer))
        } else {
            cont.resumeWithException(IllegalStateException("媒体类型不正确"))
        }
    }

    /**
     * 广告请求回调
     */
    inner class AdRequestCallback(
        private val ref: Ref.BooleanRef,
        private val continuation: Continuation<AdTaskResult>,
        private val context: Context,
    ) : PopUpAdViewInterface {

        override fun onAdRequestFail(
            adHolder: IAdHolder,
            message: String?
        ) {
            // Fail, measure-success and timeout all check and set the shared flag first, so
            // whichever arrives first decides the result and later ones are ignored.
            if (!ref.element) {
                ref.element = true
                continuation.resume(
                    AdTaskResult(
                        success = false,
                        width = 0,
                        ratio = 0F
                    )
                )
            }
        }

        /**
         * A successful measurement marks the ad task as successful, carrying width and ratio on to
         * doAfterTasksFinish.
         */
        override fun onMeasureSuccess(adHolder: IAdHolder, width: Int, ratio: Float) {
            if (!ref.element) {
                ref.element = true
                continuation.resume(
                    AdTaskResult(
                        success = true,
                        width = width,
                        ratio = ratio
                    )
                )
            }
        }

        override fun onAdRequestTimeout() {
            if (!ref.element) {
                ref.element = true
                continuation.resume(AdTaskResult(false, 0, 0f))
            }
        }

        /**
         * Width is the screen width minus a ratio-dependent side margin on both sides, e.g. a 1080
         * px screen with a 16 dp margin at density 3 gives 1080 − 2 × 48 = 984.
         */
        override fun measureWidthBeforeLayout(
            adHolder: IAdHolder,
            ratio: Float
        ): Int {
            val sideMarginInDp = CommonPopUpAdView.getSideMarginInDp(ratio)
            return (getScreenWidth(context) -
                    dpToPx(sideMarginInDp) * 2).roundToInt()
        }
    }

    /**
     * Adapts the downloader listener to the Boolean continuation of downloadToFile: completion
     * resumes true, while errors and cancellation resume with an exception.
     */
    private class DownloadFileCallback(
        private val resource: Resource,
        private val continuation: Continuation<Boolean>
    ) : FileDownloader2.DownloadListener2() {
        override fun onCompleted(file: File) {
            super.onCompleted(file)
            // cachedFile must be set before resuming, because the caller reads it as soon as
            // downloadToFile returns.
            resource.cachedFile = file
            continuation.resume(true)
        }

        override fun onError(e: Throwable) {
            super.onError(e)
            continuation.resumeWithException(e)
        }

        override fun onCancelled(e: Throwable) {
            super.onCancelled(e)
            continuation.resumeWithException(Error("下载取消"))
        }
    }

    /**
     * 跟踪着保存动作返回（下载完成或者下载失败）的回调逻辑
     */
    private class TrackingDownloadListener(
        private val dialog: InterstitialAdDialog,
        private val continuation: Continuation<Boolean>,
        private val activity: FragmentActivity,
        private val blog: BlogModel?,
        private val primarySource: String,
        private val isVip: Boolean,
    ) : ResourceDownloadCallback {

        /**
         * Called only when a real download begins, so cached resources never show the loading area
         * through this call.
         */
        override fun onStart() {
            dialog.showLoadingArea()
        }

        /**
         * Dismisses the dialog and resumes false, so the waiting downloadMedium returns as failed.
         */
        override fun onFinish() {
            dialog.dismissAllowingStateLoss()
            continuation.resume(false)
        }

        /**
         * Failure events are sent only when the resource has a trace, and the continuation resumes
         * false in every case.
         */
        override fun onError(e: Throwable, resource: Resource) {
            resource.trace?.apply {
                DTrace.event(
                    activity,
                    "DOWNLOAD",
                    "DOWN_FAIL",
                    this,
                    e.message ?: ""
                )
                // element_place is read back from the trace JSON built by buildTraceString and is
                // null when that key was left out.
                val elementPlace = JSONObject(this).opt("element_place")
                // Videos report VIDEO_SAVE, other known types report DOWNLOAD_START with the HD or
                // normal download type, and UNKNOWN sends nothing beyond the DOWN_FAIL event.
                when (resource.mimeType) {
                    MediaUtils.MimeType.UNKNOWN -> {}
                    MediaUtils.MimeType.MP4 -> {
                        val traceVideoSave = JSONObject().apply {
                            put("blog_id", blog?.id.toString())
                            // The failure payload takes primary_sources from the current page
                            // scene, whereas the success payload uses the primarySource argument.
                            put("primary_sources", PageSceneTracker.getCurrentBlogScene())
                            put("main_source", BlogSourceStack.currentSource())
                            put("label_name", JSONArray(blog?.tags))
                            put("element_place", elementPlace)
                            put("save_result", "failure")
                        }
                        DTracker.track(activity, "VIDEO_SAVE", traceVideoSave)
                    }
                    else -> {
                        val jsonDownloadStart = JSONObject().apply {
                            put("blog_id", blog?.id.toString())
                            put("primary_sources", PageSceneTracker.getCurrentBlogScene())
                            put("main_source", BlogSourceStack.currentSource())
                            put("label_name", JSONArray(blog?.tags))
                            put("element_place", elementPlace)
                            put("download_type", if (isVip) "hd_download" else "download")
                            put("download_result", "failure")
                        }
                        DTracker.track(activity, "DOWNLOAD_START", jsonDownloadStart)
                    }
                }
            }
            continuation.resume(false)
        }

        override fun onResourceSaved(resource: Resource, trace: String?) {
            trace?.apply {
                // Success tracking mirrors the failure path, with DOWN_OK and success results
                // instead of failure.
                val jsonObject = JSONObject(this)
                val elementPlace = jsonObject.opt("element_place")
                DTrace.event(
                    activity,
                    "DOWNLOAD",
                    "DOWN_OK",
                    this
                )
                when (resource.mimeType) {
                    MediaUtils.MimeType.UNKNOWN -> {}
                    MediaUtils.MimeType.MP4 -> {
                        val traceVideoSave = JSONObject().apply {
                            put("blog_id", blog?.id.toString())
                            put("primary_sources", primarySource)
                            put("main_source", BlogSourceStack.currentSource())
                            put("label_name", JSONArray(blog?.tags))
                            put("element_place", elementPlace)
                            put("save_result", "success")
                        }
                        DTracker.track(activity, "VIDEO_SAVE", traceVideoSave)
                    }
                    else -> {
                        val jsonDownloadStart = JSONObject().apply {
                            put("blog_id", blog?.id.toString())
                            put("primary_sources", primarySource)
                            put("main_source", BlogSourceStack.currentSource())
                            put("label_name", JSONArray(blog?.tags))
                            put("element_place", elementPlace)
                            put("download_type", if (isVip) "hd_download" else "download")
                            put("download_result", "success")
                        }
                        DTracker.track(activity, "DOWNLOAD_START", jsonDownloadStart)
                    }
                }
            }
            // This counter event and the resume run whether or not a trace is present.
            MobclickAgent.onEvent(activity, AppTrack.DownloadOk.eventName)
            continuation.resume(true)
        }

        /**
         * Returning true means the canSave gate in doSaveMediumWithListener never ends this flow
         * early.
         */
        override fun canSave(): Boolean = true
    }

    /**
     * The defaults describe a failed load with no measured size; only onMeasureSuccess builds one
     * with success set to true.
     */
    inner class AdTaskResult(
        val success: Boolean = false,
        val width: Int = 0,
        val ratio: Float = 0F,
    )

    /**
     * Subclassing TypeToken keeps the generic List<CommonAdHolder> type available to Gson at
     * runtime.
     */
    private class AdHolderListTypeToken : TypeToken<List<CommonAdHolder>>()
}
