/*
 * Edits an album-style home-screen widget: it loads a style from a template or a saved widget,
 * lets the user pick photos and a rotation interval, and saves or updates it. Photo changes flow
 * from updateImages into the style's image paths, the preview thumbnails and the focus image
 * layers. Layer loads, photo edits and initDefault end in scheduleRefresh, which coalesces them
 * into one delayed onClose call. attachView must run before any method that touches viewBinding.
 * detachView wires the click handlers and the loading-state observer.
 */
package com.ralviria.main.view.appwidget.editor

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleCoroutineScope
import com.bigkoo.pickerview.builder.SinglePickerBuilder
import com.google.gson.JsonObject
import com.ralviria.main.databinding.ViewAlbumEditBinding
import com.ralviria.main.effect.models.ImageEffectMainPicture
import com.ralviria.main.effect.models.layer.EffectLayerItem
import com.ralviria.main.effect.tools.toLayerItemWith
import com.ralviria.main.model.entity.AppWidgetAlbumV2
import com.ralviria.main.model.entity.AppWidgetStyle
import com.ralviria.main.model.entity.ext.copyFromModel
import com.ralviria.main.model.net.widget.TemplateWidgetStyleModel
import com.ralviria.main.model.typedef.widget.AppWidget
import com.ralviria.main.util.CalendarUtils
import com.ralviria.main.util.Dialog
import com.ralviria.main.util.JsonUtils
import com.ralviria.main.util.castOrNull
import com.ralviria.main.util.logError
import com.ralviria.main.view.appwidget.ui.ImageItem
import com.ralviria.main.view.binding.ViewBindUtils
import com.ralviria.main.view.others.dialog.ImagePickerDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * Holds the style being edited in currentStyle and drives all view updates from it; onClose is
 * invoked through the debounced refresh rather than directly.
 */
class AlbumV2Editor(
    private val activity: FragmentActivity,
    private val lifecycleScope: LifecycleCoroutineScope,
    private val onClose: (() -> Unit)?
) : BaseWidgetEditor() {

    /**
     * Returned by getBinding; constructed for the AlbumV2 widget type.
     */
    private val binding = ImageManager(AppWidget.Type.AlbumV2)

    override fun getBinding(): ImageManager = binding

    private lateinit var viewBinding: ViewAlbumEditBinding

    /**
     * applyTemplate mutates this instance in place, while applyWidgetStyle replaces it with the
     * widget being edited.
     */
    override var currentStyle: AppWidgetAlbumV2 = AppWidgetAlbumV2()

    // Same instance for removing and posting, so pending refreshes are coalesced
    private val refreshRunnable = Runnable { notifyClosed() }

    override fun doUpdate() {
        lifecycleScope.launchWhenCreated {
            Dialog.onLoading(activity, "更新中", "正在努力加载...") {
                // vipEnabled is true only when the photo list differs from the one captured in
                // applyWidgetStyle; when a template was applied instead, originalImagePaths stays
                // null, so any non-null photo list counts as changed.
                viewModel?.vipEnabled = originalImagePaths != currentStyle.imagesPaths
                updateWidget(activity, lifecycleScope, viewModel, currentStyle,
                    { callback?.invoke(true) },
                    { callback?.invoke(false) }
                )
            }
        }
    }

    override fun doCreate() {
        lifecycleScope.launchWhenCreated {
            Dialog.onLoading(activity, "保存中", "正在努力加载...") {
                createWidgetStyleAndInsertToDb(
                    activity,
                    lifecycleScope,
                    viewModel,
                    currentStyle,
                    { callback?.invoke(true) },
                    { callback?.invoke(false) })
            }
        }
    }

    fun updateLayerVisibility(editableList: List<String>?) {
        // A null editableList hides the album row, since the comparison with true fails.
        viewBinding.layerAlbum.visibility = if (editableList?.contains("photo_images") == true) View.VISIBLE else View.GONE

        viewBinding.layerDuration.visibility = if (currentStyle.replayable) View.VISIBLE else View.GONE

        // The container is hidden only when both rows are hidden, so an empty panel never shows.
        viewBinding.contentLayout.visibility =
            if (viewBinding.layerAlbum.visibility == View.VISIBLE || viewBinding.layerDuration.visibility == View.VISIBLE) View.VISIBLE
            else View.GONE
    }

    override fun getRootView(): FrameLayout {
        return viewBinding.root
    }

    /**
     * The photo list captured when an existing widget is loaded; doUpdate compares against it.
     */
    private var originalImagePaths: List<String>? = null

    override suspend fun applyTemplate(model: TemplateWidgetStyleModel) {
        val json = model.settingsJsonStr
        val jsonObject = try {
            JsonUtils.gson.fromJson(json, JsonObject::class.java)
        } catch (e: Exception) {
            JsonUtils.logError("Error occured when safe parse json. String:$json", needReport = true, throwable = e)
            e.printStackTrace()
            null
        }
        // On a parse failure the error is logged and the method returns here, leaving currentStyle
        // untouched.
        currentStyle.deserializeApi(jsonObject ?: return)
        currentStyle.copyFromModel(model)
        updateLayerVisibility(currentStyle.editableList)
        updateInterval(currentStyle.intervalDuration)

        // collectLatest suspends until the layer flow completes, so the caller waits for all
        // layers; applyWidgetStyle instead launches the collection and returns at once.
        loadLayerFlow().collectLatest { setEffectLayers(it) }
    }

    override suspend fun applyWidgetStyle(style: AppWidgetStyle) {
        // Throws ClassCastException if given any other style type.
        val widget = style as AppWidgetAlbumV2
        currentStyle = widget
        originalImagePaths = widget.imagesPaths
        updateLayerVisibility(widget.editableList)
        updateInterval(widget.intervalDuration)

        loadLayerFlow().onEach { setEffectLayers(it) }.launchIn(lifecycleScope)
    }

    private fun updateInterval(intervalDuration: Long) {
        currentStyle.intervalDuration = intervalDuration
        viewBinding.footerText.text = CalendarUtils.formatDuration(intervalDuration)
    }

    private fun setEffectLayers(effectLayers: List<EffectLayerItem>) {
        // Copied to a mutable list because updateLayerModel later replaces entries by index.
        currentStyle.effectItemLayers = effectLayers.toMutableList()
        updateImages(currentStyle.imagesPaths?.map { ImageItem(1, url = it) })
        scheduleRefresh()
    }

    /**
     * 加载相册图层
     */
    fun loadLayerFlow() = viewModel
        ?.loadWithMode(lifecycleScope, currentStyle)
        ?.catch { onCatch(it) }
        ?.flowOn(Dispatchers.IO)
        ?: error("viewModel is null")

    private fun updateImages(items: List<ImageItem>?) {
        try {
            // Each item contributes its url, or its uri as a string when url is null; a null or
            // empty result falls back to defaultImages, and a null defaultImages throws, which the
            // catch below passes to onCatch.
            var urls = items?.map { item -> item.url ?: item.uri.toString() }
                .takeIf { item -> !item.isNullOrEmpty() }
                ?: currentStyle.defaultImages!!

            updateLayerModel(urls)

            currentStyle.imagesPaths = urls

            when {
                urls.size >= 2 -> {
                    ViewBindUtils.bindImageUrl(viewBinding.pictureFirst, urls[0])
                    ViewBindUtils.bindImageUrl(viewBinding.pictureSecond, urls[1])
                }
                urls.size == 1 -> {
                    ViewBindUtils.bindImageUrl(viewBinding.pictureFirst, urls[0])
                }
                else -> Unit
            }
            // For example, 5 photos show both thumbnails and "等5张", while 2 photos show both
            // thumbnails with an empty subtitle.
            viewBinding.subtitleText.text = if (urls.size > 2) "等${urls.size}张" else ""
            // If the list is empty, no branch above rebinds, and both thumbnails are hidden here
            // instead.
            viewBinding.pictureFirst.visibility = if (urls.size >= 1) View.VISIBLE else View.GONE
            viewBinding.pictureSecond.visibility = if (urls.size >= 2) View.VISIBLE else View.GONE
        } catch (e: Throwable) {
            onCatch(e)
        }
    }

    /**
     * 每次更改照片，更新图层里的图片dataModel
     */
    private fun updateLayerModel(urls: List<String>) = lifecycleScope.launch {
        // Each photo goes in order to the next focus layer that holds an ImageEffectMainPicture.
        // Skipped layers don't use up a photo. With focus indexes [2, 5] and one url a, layer 2
        // gets a and layer 5 gets defaultImages[1], or null if there is none.
        if (currentStyle.focusLayerIndexes.isNullOrEmpty()) return@launch
        var currentPhotoPathIndex = 0
        (currentStyle.focusLayerIndexes ?: emptyList()).forEach { layerIndex ->
            val layerItemData =
                currentStyle.effectItemLayers?.get(layerIndex) ?: return@forEach
            val imageEffect = layerItemData.serializableItem.castOrNull<ImageEffectMainPicture>() ?: return@forEach

            val url = urls.getOrNull(currentPhotoPathIndex) ?: currentStyle.defaultImages?.getOrNull(currentPhotoPathIndex)
            imageEffect.setActualImagePathAndOriginalImagePathWith(url)
            val newLayerItem = imageEffect.toLayerItemWith(activity, currentStyle.innerSimplifiedTemplate?.filter)
            // If conversion yields null, the layer keeps its old item and the photo index does not
            // advance, so the next layer receives this photo.
            currentStyle.effectItemLayers?.set(layerIndex, newLayerItem ?: return@forEach)

            currentPhotoPathIndex++
        }

        // Runs once after all layers are replaced, so the refresh sees the updated list.
        scheduleRefresh()
    }

    companion object {}

    override fun attachView(container: ViewGroup, attachToRoot: Boolean) {
        // Attaching to the root requires closeKeyboardListener and viewModel to be set first and
        // clears the container. Otherwise the view is inflated detached, and the caller must add
        // the root itself.
        viewBinding = if (attachToRoot) {
            if (closeKeyboardListener == null || viewModel == null) {
                throw NotImplementedError("Illegal state: before initContent, you must make sure the essential arguments has been injected")
            }
            container.removeAllViews()
            ViewAlbumEditBinding.inflate(LayoutInflater.from(container.context), container, true)
        } else {
            ViewAlbumEditBinding.inflate(LayoutInflater.from(container.context), container, false)
        }
    }

    private var loadingJob: Job? = null

    override fun detachView() {
        // Picking an interval stores it and updates the footer; closeKeyboardListener is told to
        // confirm afterwards.
        viewBinding.layerDuration.setOnClickListener {
            showIntervalPicker { newValue ->
                updateInterval(newValue)
                closeKeyboardListener?.onConfirm()
            }
        }

        viewBinding.layerAlbum.setOnClickListener {
            val fragmentManager = activity.supportFragmentManager
            val urls = currentStyle.imagesPaths?.map { ImageItem(1, url = it) }

            // Up to 9 photos. The new selection is applied in the cancel callback, while the
            // selected callback does nothing.
            ImagePickerDialog.Builder()
                .setFragmentManager(fragmentManager)
                .setSelectedItems(urls)
                .setOnCancel { updateImages(it) }
                .setOnSelected { }
                .setMaxCount(9)
                .setColumnCount(1)
                .setOnCloseListener(closeKeyboardListener)
                .show()
        }

        // The old collector is cancelled so repeated calls don't stack observers; the root is
        // disabled while loading is true.
        loadingJob?.cancel()
        loadingJob = lifecycleScope.launch {
            viewModel?.loadingState?.collectLatest { loading ->
                viewBinding.root.isEnabled = !loading
            }
        }
    }

    fun initDefault() {
        // A null item list makes updateImages fall back to defaultImages; the interval starts at
        // 15000 ms.
        updateImages(null)
        updateInterval(15000)
        scheduleRefresh()
    }

    fun notifyClosed() {
        onClose?.invoke()
    }

    fun scheduleRefresh() {
        // Removing before posting the same Runnable means calls within 251 ms of each other
        // collapse into a single onClose.
        handler.removeCallbacks(refreshRunnable)
        handler.postDelayed(refreshRunnable, 251)
    }

    private fun showIntervalPicker(listen: ((value: Long) -> Unit)?) {
        var defaultItem = 0
        // Maps the current duration to the picker's start index by strict thresholds. For example,
        // 50000 ms is above 45000, giving index 3. Exactly 15000 ms or less gives index 0, and
        // above 3600000 gives 6.
        if (currentStyle.intervalDuration > 3600000L) {
            defaultItem = 6
        } else if (currentStyle.intervalDuration > 120000L) {
            defaultItem = 5
        } else if (currentStyle.intervalDuration > 60000L) {
            defaultItem = 4
        } else if (currentStyle.intervalDuration > 45000L) {
            defaultItem = 3
        } else if (currentStyle.intervalDuration > 30000L) {
            defaultItem = 2
        } else if (currentStyle.intervalDuration > 15000L) {
            defaultItem = 1
        }

        // The keyboard listener gets onClose before the picker opens, and onConfirm after cancel
        // or selection.
        closeKeyboardListener?.onClose()
        SinglePickerBuilder(activity)
            .addOnCancelClickListener {
                // On Cancel
                closeKeyboardListener?.onConfirm()
            }
            .setDefaultIndex(defaultItem)
            .setOutSideCancelable(false)
            .addOnIntervalSelectListener {
                listen?.invoke(it)
                closeKeyboardListener?.onConfirm()
            }
            .build()
            .show()
    }
}
