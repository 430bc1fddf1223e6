/*
 * Base for widget style editors: it copies picked images into app files, saves the edited style to
 * the database through the view model, and routes save and apply calls by the editor mode the view
 * model holds. Subclasses supply the root view, the current style and the hooks, while the base
 * decides which hook runs: dispatchEditState calls doCreate in template mode or doUpdate in
 * stored-style mode. applyTemplateOrWidget applies the template or stored style and then awaits
 * waitUntilSaved. Failures go to onCatch, except coroutine cancellation, which is rethrown. Once
 * attached through setLifecycle, the editor clears its handler and detaches itself when the
 * lifecycle is destroyed.
 */
package com.ralviria.main.view.appwidget.editor

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.belvotro.dwarf.utils.ImageUtils
import com.belvotro.tyrande.DTrace
import com.ralviria.main.appwidget.AppWidgetHelper
import com.ralviria.main.appwidget.LifecycleHandler
import com.ralviria.main.constant.IllegalOptException
import com.ralviria.main.model.entity.AppWidgetAlbum
import com.ralviria.main.model.entity.AppWidgetDevicePanel
import com.ralviria.main.model.entity.AppWidgetStyle
import com.ralviria.main.model.entity.AppWidgetTodoList
import com.ralviria.main.model.entity.SuperWidgetStyle
import com.ralviria.main.model.net.widget.TemplateWidgetStyleModel
import com.ralviria.main.util.showToast
import com.ralviria.main.util.logE
import com.ralviria.main.util.logError
import com.ralviria.main.util.toJson
import com.ralviria.main.util.toast
import com.ralviria.main.view.appwidget.ui.ImageItem
import com.ralviria.main.view.appwidget.util.ImageUtil
import com.ralviria.main.viewmodel.widget.WidgetEditFullSizeViewModel
import com.ralviria.main.viewmodel.widget.WidgetStyleDbOptState
import com.ralviria.winston.FileDownloader2
import java.io.File
import java.util.UUID
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import eventbus.EventBus

abstract class BaseWidgetEditor : LifecycleHandler.MessageCallback,
    ViewHost, LifecycleEventObserver {

    /**
     * The lifecycle being observed, kept so setLifecycle can remove the observer from it before
     * observing another.
     */
    private var lifecycle: Lifecycle? = null

    /**
     * Told when a picker dialog of the editor opens (onClose) and closes again (onConfirm), so the
     * screen can fold and unfold its panel.
     */
    var closeKeyboardListener: ConfirmListener? = null
    /**
     * Source of the editor mode; while it is null, getState returns null and dispatchEditState
     * reports false.
     */
    var viewModel: WidgetEditFullSizeViewModel? = null
    /**
     * Makes isBusy true even when the editor is not in template mode.
     */
    var isEditLocked = false

    /**
     * Set while the template has been applied again by a reset, until the next save.
     */
    var isTemplateReset = false

    /**
     * Main-thread handler whose pending posts and messages are all dropped by clearPendingMessages
     * on ON_DESTROY.
     */
    val handler = Handler(Looper.getMainLooper())

    /**
     * The save result callback handed to [dispatchEditState].
     */
    var callback: ((Boolean) -> Unit)? = null

    /**
     * Marks every message as handled without acting on it; subclasses may override it.
     */
    override fun handleMessage(msg: Message): Boolean {
        return true
    }

    open fun clearPendingMessages() {
        // A null token removes every pending callback and message of the handler, not just one
        // kind.
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * 预处理[ImageItem]，比如保存图片到内部文件目录、下载图片等
     *
     * @param activity 上下文
     * @param item 原图片
     * @param size 图片尺寸
     *
     * @return [ImageItem]
     */
    @Suppress("LABEL_NAME_CLASH")
    suspend fun prepareImageItem(
        activity: Activity,
        item: ImageItem,
        size: Int
    ): ImageItem = suspendCoroutine { continuation ->
        val resTpe = item.resTpe
        // The origin URL derived from the item's url; only the remote branch uses it.
        val originUrl = ImageUtils.getDuitangOriginImgUrl(item.url)
        val uri = item.uri
        // 1: 远程图片，0: 本地图片
        if (resTpe == 1 && !originUrl.isNullOrBlank()) {
            // Remote image: the coroutine stays suspended until the downloader calls
            // FileSaveCallback, which resumes it with the file uri or the error.
            ImageUtil.downloadImage(
                originUrl, FileSaveCallback(item, continuation, activity)
            )
        } else if (resTpe == 0 && uri != null) {
            // Local image: the uri is replaced by a saved copy at the given size, and the same
            // item instance is returned.
            item.uri = ImageUtil.saveImageToFile(
                uri, size, context = activity
            )
            continuation.resume(item)
        } else {
            // Any other case, such as resTpe 1 with a blank origin URL or resTpe 0 with no uri,
            // makes the awaiting caller throw IllegalArgumentException.
            continuation.resumeWithException(IllegalArgumentException("uri is null"))
        }
    }

    /**
     * Bridges the download listener to the suspended prepareImageItem by resuming its continuation
     * from either callback.
     */
    class FileSaveCallback(
        private val item: ImageItem,
        private val continuation: Continuation<ImageItem>,
        private val activity: Activity
    ) : FileDownloader2.DownloadListener2() {

        override fun onCompleted(file: File) {
            val fileUri = Uri.fromFile(file)
            // The item is changed in place, so the caller's own ImageItem also carries the file
            // uri.
            item.uri = fileUri
            continuation.resume(item)
        }

        override fun onError(e: Throwable) {
            val showToastRunnable: Runnable = ShowSaveErrorToast(activity)
            // runOnUiThread runs the toast at once on the main thread or posts it there, so the
            // toast works whichever thread the downloader reports on.
            activity.runOnUiThread(showToastRunnable)
            continuation.resumeWithException(e)
        }

        class ShowSaveErrorToast(val activity: Activity) : Runnable {
            override fun run() {
                activity.toast("保存素材时出现错误")
            }
        }
    }

    /**
     * 保存[ImageItem]项至内部存储目录
     *
     * @param item 此项的url或uri或bitmap
     * @param dir 图片所处的目录名称
     *
     * @return 保存后的图片路径项
     */
    @Suppress("LABEL_NAME_CLASH")
    suspend fun saveImageItemInnerFileDir(
        item: ImageItem,
        dir: String,
        forceSize: Int? = null
    ) = item.apply {
        // The apply block returns the same item, with uri replaced only when one of the three
        // cases below matches.
        val originUrl = ImageUtils.getDuitangOriginImgUrl(url)
        val toSaveUri = uri
        val toSaveBitmap = bitmap

        // The context comes from the root view, so the subclass must already have a view before
        // this is called.
        val context = getRootView().context
        val targetDir = ImageUtil.getAppWidgetResourceDir(context, dir)
        when {
            resTpe == 1 && !originUrl.isNullOrBlank() -> {
                var finalUrl: String? = null
                // With forceSize, the URL becomes a thumbnail of that size passed through the
                // without-webp transform; otherwise the origin form is used.
                if (forceSize != null) { // 主动指定图片wh规格
                    finalUrl = ImageUtils.getDuitangImgUrlWithoutWebp(
                        ImageUtils.getDuitangThumbImgUrl(originUrl, forceSize)
                    )
                } else {
                    finalUrl = ImageUtils.getDuitangOriginImgUrl(originUrl)
                }

                // If the transform gives null, fall back to originUrl; the branch requires
                // originUrl to be non-blank, so the !! below holds.
                if (finalUrl == null) {
                    finalUrl = originUrl
                }
                val file = ImageUtil.downloadImageToFile(
                    finalUrl!!, targetDir
                )
                item.uri = Uri.fromFile(file)
            }

            resTpe == 0 && toSaveUri != null -> { // 来源于本地
                // The size comes from forceSize first, then the current style, then 0; for
                // example, with forceSize null and a style size of 300, the image is saved at 300.
                val thumbSize = forceSize ?: currentStyle.size ?: 0
                item.uri = ImageUtil.saveImageToFile(
                    toSaveUri, thumbSize, context, file = targetDir
                )
            }

            // Only a live bitmap with positive width and height is written; a recycled or 0x0
            // bitmap falls through to else and leaves the item unchanged.
            resTpe == 2 && toSaveBitmap != null && !toSaveBitmap.isRecycled && toSaveBitmap.width > 0 && toSaveBitmap.height > 0 -> {
                // The file is named after extra, or "previewer" when extra is null.
                val fileName = extra ?: "previewer"
                val file = ImageUtil.saveBitmapToFileDir(
                    toSaveBitmap, targetDir, fileName
                )
                item.uri = Uri.fromFile(file)
            }

            else -> {}
        }
    }

    /**
     * The observer is removed from the old lifecycle before being added to the new one, so at most
     * one lifecycle is observed; null just detaches.
     */
    fun setLifecycle(lifecycle: Lifecycle?) {
        this.lifecycle?.removeObserver(this)
        lifecycle?.addObserver(this)
        this.lifecycle = lifecycle
    }

    abstract fun getBinding(): ImageManager

    /**
     * Its size is the fallback thumbnail size in saveImageItemInnerFileDir.
     */
    abstract val currentStyle: AppWidgetStyle

    /**
     * 持久化存储 widget 数据
     */
    suspend fun updateWidget(
        context: Context,
        lifecycleCoroutineScope: LifecycleCoroutineScope,
        widgetEditFullSizeViewModel: WidgetEditFullSizeViewModel?,
        widget: AppWidgetStyle,
        success: (id: String) -> Unit,
        error: (msg: String?) -> Unit
    ) {
        // The update is stamped with the save time before it is written.
        widget.createTime = System.currentTimeMillis()
        // With a null view model, or a null result from the write, neither success nor error is
        // called.
        widgetEditFullSizeViewModel?.let { model ->
            model.insertOrUpdateWidgetStyleIntoDb(widget)?.let {
                // An OptRequest becomes Unit on success or a Failure when any step throws; other
                // states pass through unchanged, so the check below also catches Failure states
                // from the view model.
                when (it) {
                    is WidgetStyleDbOptState.OptRequest -> {
                        try {
                            val style = it.style
                            val opt = it.opt
                            // Only an Update is accepted here; any other op throws and is reported
                            // as a Failure.
                            if (opt == WidgetStyleDbOptState.Opt.Update) {
                                val widgetId = widget.appWidgetId?.toInt()
                                if (widget is AppWidgetTodoList) {
                                    // No ids: every placed widget is redrawn.
                                    AppWidgetHelper.modifyWidget2(context, null)
                                } else {
                                    AppWidgetHelper.modifyWidget2(
                                        context, widgetId?.let { id -> intArrayOf(id) }
                                    )
                                }
                                (context as Activity).apply {
                                    // Reached only if the cast of context to Activity succeeded;
                                    // otherwise the ClassCastException is caught and reported
                                    // through error.
                                    val intent = Intent().apply {
                                        putExtra("style_id", widget.id)
                                    }
                                    EventBus.channel<Boolean>("widget_list_change").postValue(true)
                                    setResult(Activity.RESULT_OK, intent)
                                }
                                // success runs only after the widgets are redrawn, the list change
                                // is posted and the result is set.
                                success(widget.id)
                            } else {
                                throw IllegalArgumentException("Illegal operation.")
                            }
                        } catch (e: Exception) {
                            WidgetStyleDbOptState.Failure(e)
                        }
                    }

                    else -> {
                        it
                    }
                }.also {
                    if (it is WidgetStyleDbOptState.Failure) {
                        val e = it.e
                        // Unlike the create path, the log and the error callback run on the
                        // caller's dispatcher.
                        e.logError("catch...\n", "BaseEditor", throwable = e)
                        error(null)
                    }
                }
            }
        }
    }

    suspend fun createWidgetStyleAndInsertToDb(
        context: Context,
        lifecycleCoroutineScope: LifecycleCoroutineScope,
        widgetEditFullSizeViewModel: WidgetEditFullSizeViewModel?,
        widget: AppWidgetStyle,
        success: (id: String) -> Unit,
        error: (msg: String?) -> Unit
    ) {
        widgetEditFullSizeViewModel?.apply {
            fetchWidgetData()
        }
        // The cast is outside the try, so a non-Activity context throws out of this function
        // instead of reaching error.
        val activity = context as Activity
        // Each call gives the style a fresh random id and then copies it into the child images, so
        // each image row points at its parent.
        widget.id = UUID.randomUUID().toString()
        when (widget) {
            is AppWidgetAlbum -> {
                widget.images?.forEach {
                    // Null entries in the image list are skipped.
                    it ?: return@forEach
                    it.albumWidgetId = widget.id
                }
            }

            is SuperWidgetStyle -> widget.superWidgetImage?.superWidgetId = widget.id
            is AppWidgetDevicePanel -> widget.devicePanelImage?.devicePanelId = widget.id
            else -> {}
        }
        widget.createTime = System.currentTimeMillis()

        widgetEditFullSizeViewModel?.let { model ->
            model.insertOrUpdateWidgetStyleIntoDb(widget)?.let {
                when (it) {
                    is WidgetStyleDbOptState.OptRequest -> {
                        try {
                            val style = it.style
                            val opt = it.opt
                            // Only an Insert is accepted; any other op throws IllegalOptException
                            // holding both the expected and the actual op, which the failure
                            // branch handles separately.
                            if (opt == WidgetStyleDbOptState.Opt.Insert) {
                                // An empty string is sent when the style has no styleId.
                                val styleId = widget.styleId?.toString() ?: ""
                                val intent = Intent().apply {
                                    putExtra("style_id", widget.id)
                                }
                                DTrace.event(
                                    context,
                                    "WIDGET",
                                    "STYLE_SAVE",
                                    mapOf("style_id" to styleId).toJson()
                                )

                                EventBus.channel<Boolean>("widget_list_change").postValue(true)
                                EventBus.channel<Boolean>("widget_create").postValue(true)

                                activity.setResult(Activity.RESULT_OK, intent)
                                success(widget.id)
                            } else {
                                throw IllegalOptException(
                                    WidgetStyleDbOptState.Opt.Insert, opt
                                )
                            }
                        } catch (e: Exception) {
                            WidgetStyleDbOptState.Failure(e)
                        }
                    }

                    else -> {
                        it
                    }
                }.also {
                    if (it is WidgetStyleDbOptState.Failure) {
                        val e = it.e
                        // Toasts and the error callback are switched to the main thread.
                        withContext(Dispatchers.Main) {
                            // A wrong op only shows a duplicate-add toast and leaves error
                            // uncalled; any other failure shows its message and calls error(null).
                            if (e is IllegalOptException) {
                                context.toast("已经添加小组件，请勿重复添加")
                            } else {
                                context.showToast("数据有误 ${e.message}")
                                error(null)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 获取当前状态
     */
    fun getState(): WidgetEditorSpec? {
        // Returns null while viewModel is unset.
        return viewModel?.mode
    }

    /**
     * 当前是否处于[WidgetEditorSpec.TemplateEditorSpec]模式
     */
    fun isTemplateState(): Boolean {
        return getState() is WidgetEditorSpec.TemplateEditorSpec
    }

    fun isWidgetState(): Boolean {
        return getState() is WidgetEditorSpec.StoredStyleEditorSpec
    }

    /**
     * Stores the callback so doCreate or doUpdate can report the result later; the base itself
     * calls it only, with false, when the mode is unknown. Any throwable goes to onCatch, and the
     * callback is then not called.
     */
    open fun dispatchEditState(callback: (Boolean) -> Unit) {
        runCatching {
            this.callback = callback
            val state = getState()
            if (state == null) {
                getRootView().context.toast("当前状态未知")
                callback.invoke(false)
            } else {
                when (state) {
                    is WidgetEditorSpec.TemplateEditorSpec -> {
                        doCreate()
                    }

                    is WidgetEditorSpec.StoredStyleEditorSpec -> {
                        doUpdate()
                    }
                }
            }
        }.onFailure {
            onCatch(it)
        }
    }

    /**
     * 是否处于忙碌状态
     */
    fun isBusy(): Boolean {
        // True in template mode whatever the lock, or in any mode while isEditLocked is set.
        return isTemplateState() || isEditLocked
    }

    open fun onReset() {
        // for override
    }

    /**
     * 应用一个模板
     * @param model 模板
     */
    abstract suspend fun applyTemplate(model: TemplateWidgetStyleModel)

    /**
     * 应用一个小组件
     * @param model 小组件
     */
    abstract suspend fun applyWidgetStyle(model: AppWidgetStyle)

    abstract fun getRootView(): View

    /**
     * Saves a new style made from the template.
     */
    open fun doCreate() {
        // for override
    }

    /**
     * Saves the edited stored style.
     */
    open fun doUpdate() {
        // for override
    }

    /**
     * Tells the screen that the edited style changed, so it can draw it again.
     */
    open fun notifyChanged() {
        // for override
    }

    /**
     * Shows only the rows of the editor the template lets the user edit; null shows them all.
     */
    open fun updateEditableItems(editEnable: List<String>?) {
        // for override
    }

    open suspend fun waitUntilSaved() {
        // for override
    }

    /**
     * A failure while applying stops before waitUntilSaved; cancellation is rethrown so the
     * coroutine still cancels.
     */
    suspend fun applyTemplateOrWidget() {
        try {
            val state = getState()
            when (state) {
                is WidgetEditorSpec.TemplateEditorSpec -> {
                    applyTemplate(state.template)
                }

                is WidgetEditorSpec.StoredStyleEditorSpec -> {
                    // Here error is the standard library call, which throws IllegalStateException,
                    // so a stored mode with no style reaches onCatch.
                    val modified = state.style ?: error("Required value was null.")
                    applyWidgetStyle(modified)
                }

                else -> {}
            }
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            onCatch(e)
            return
        }
        try {
            // Also reached when the mode is null and nothing was applied.
            waitUntilSaved()
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            onCatch(e)
        }
    }

    /**
     * Applies the template and then awaits the save; if applyTemplate throws, waitUntilSaved is
     * skipped.
     */
    suspend fun applyModel(model: TemplateWidgetStyleModel) {
        model.runCatching {
            applyTemplate(this)
            waitUntilSaved()
        }.onFailure {
            // runCatching also catches CancellationException, so it is rethrown here to keep
            // cancellation working.
            if (it is CancellationException) throw it
            onCatch(it)
        }
    }

    open fun onCatch(e: Throwable) {
        logE("BaseWidgetEditor", true, e) { "catch...\n" }
        // Needs the root view for its context, like the other user-facing messages.
        getRootView().context.showToast("Oops… ${e.message}")
    }

    /**
     * Final, so on ON_DESTROY the editor always clears its handler and detaches through
     * setLifecycle(null).
     */
    final override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            clearPendingMessages()
            setLifecycle(null)
        }
    }

    companion object
}
