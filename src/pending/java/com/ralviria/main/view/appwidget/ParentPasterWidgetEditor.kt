/*
 * Turns either a saved paster style or a downloaded template into a list of background image
 * items, then saves the result when the add button is pressed. applyTemplateOrWidget picks
 * applyStyle or applyTemplate from the current mode, and both end in replaceImages, which sets
 * imageItems. setPageIndex sets widgetSize, which backgroundImageItems and downloadImageItem both
 * read, so the page should be chosen before downloading. onAddButtonClick resolves the chosen
 * background to a local file URI on IO, writes it into paster, then either saves a new style from
 * the template or updates the existing widget.
 */
package com.ralviria.main.view.appwidget

import android.net.Uri
import androidx.annotation.CallSuper
import androidx.core.net.toUri
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleCoroutineScope
import com.ralviria.main.business.widget.edit.ForWidget
import com.ralviria.main.model.database.AppWidgetPaster
import com.ralviria.main.model.database.AppWidgetStyle
import com.ralviria.main.model.net.TemplateWidgetStyleModel
import com.ralviria.main.util.showToast
import com.ralviria.main.view.others.dialog.ImageItem
import com.ralviria.winston.FileDownloadListener
import imageloader.ImageDownloader
import java.io.File
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

abstract class ParentPasterWidgetEditor(
    val context: FragmentActivity,
    val lifecycleScope: LifecycleCoroutineScope
) : BaseWidgetEditor() {

    /**
     * Replaced wholesale by replaceImages; while null, backgroundImageItems is empty.
     */
    var imageItems: List<ImageItem>? = null
    /**
     * Holds a page index of 0, 1 or 2 and is changed only by setPageIndex; it picks which of three
     * template backgrounds is used and is passed as the size when preparing a local image and when
     * saving a template.
     */
    var widgetSize: Int = 0
        private set
    /**
     * applyStyle replaces this object, and downloadImageItemAndNext and saveTemplate write into it
     * before it is saved or used to update the widget.
     */
    var paster: AppWidgetPaster = AppWidgetPaster()
    val imagePicker = WidgetImageWrapper(ForWidget.Type.Album)

    open suspend fun applyStyle(style: AppWidgetStyle) {
        // A style that is not a paster throws ClassCastException here, which applyTemplateOrWidget
        // catches by finishing the activity.
        paster = style as AppWidgetPaster
        // Type 0 marks a local URI, which downloadImageItem prepares with prepareLocalImage
        // instead of downloading.
        replaceImages(
            arrayListOf(
                ImageItem(
                    0,
                    Uri.parse(paster.backgroundImgPath),
                    tag = "background"
                )
            )
        )
    }

    override suspend fun applyTemplate(template: TemplateWidgetStyleModel) {
        // Version 0 templates carry a list of background URLs, either one per size or one shared;
        // newer templates carry a single URL string.
        if (template.styleVersion == 0) {
            template.templateSettings?.apply {
                val images = ArrayList<ImageItem>()
                // The cast throws if an entry is not a String.
                backgroundImage?.forEach {
                    images.add(
                        ImageItem(
                            1,
                            tag = "background",
                            url = it as String
                        )
                    )
                }
                replaceImages(images)
            }
        } else {
            template.newTemplateSettings?.apply {
                val images = ArrayList<ImageItem>()

                // A blank URL gives an empty list, so no background path is written when saving.
                if (!backgroundImage.isNullOrBlank()) {
                    images.add(
                        ImageItem(
                            1,
                            tag = "background",
                            url = this.backgroundImage
                        )
                    )
                }

                replaceImages(images)
            }
        }
    }

    override suspend fun applyTemplateOrWidget() {
        try {
            // Copied to a local val so the smart casts below hold.
            val mode = mode
            if (mode is EditMode.TemplateMode) {
                applyTemplate(mode.template)
            }
            if (mode is EditMode.WidgetMode) {
                applyStyle(mode.style!!)
            }
        } catch (e: Exception) {
            context.finish()
        }
    }

    fun downloadImageItemAndNext(nextCallback: (Boolean) -> Unit) {
        // Read once before launching, so it uses the widgetSize in effect at the time of the call.
        val imageTobeDownload = backgroundImageItems

        val imageDownloaded = ArrayList<ImageItem>()

        lifecycleScope.launch(Dispatchers.IO) {
            for (item in imageTobeDownload) {
                // Items are downloaded one after another; the first failure reports false and
                // skips the rest, leaving paster unchanged.
                val result = runCatching {
                    downloadImageItem(item)
                }

                result.onSuccess {
                    imageDownloaded.add(it)
                }

                if (result.isFailure) {
                    withContext(Dispatchers.Main) {
                        nextCallback(false)
                    }
                    return@launch
                }
            }

            // Paths are written only after every download has succeeded.
            for (imageItem in imageDownloaded) {
                if (imageItem.tag == "background") {
                    paster.backgroundImgPath = imageItem.uri.toString()
                }
            }

            withContext(Dispatchers.Main) {
                nextCallback(true)
            }
        }
    }

    private fun saveTemplate(
        model: TemplateWidgetStyleModel,
        onSuccess: (String) -> Unit,
        onFailure: (String) -> Unit
    ) {
        paster.apply {
            styleId = model.id
            // A missing name or description is stored as an empty string.
            styleName = model.name ?: ""
            styleDesc = model.desc ?: ""
            size = widgetSize
            createTime = System.currentTimeMillis()
            vip = if (model.templateSettings?.vipAvailable == true) 1 else 0
            // Only the first group is recorded; this is null when the template has no groups.
            groupId = model.groupInfo?.getOrNull(0)?.groupId
        }

        createWidgetStyleAndTryPinIt(
            context,
            lifecycleScope,
            viewModel,
            paster,
            onSuccess,
            onFailure
        )
    }

    private suspend fun downloadImageItem(item: ImageItem): ImageItem {
        // Each branch resumes the continuation once, bridging the callback-based download into
        // this suspend function.
        return suspendCoroutine {
            val type = item.type
            val url = item.url
            val uri = item.uri

            // Type 1 with a URL is downloaded to a file; type 0 with a URI is prepared locally for
            // widgetSize; anything else fails with IllegalArgumentException.
            if (type == 1 && !url.isNullOrBlank()) {

                val callback = object : FileDownloadListener() {
                    override fun onSuccess(file: File) {
                        // The item is changed in place, so the same object held in imageItems now
                        // points at the downloaded file.
                        item.uri = file.toUri()
                        it.resumeWith(Result.success(item))
                    }

                    override fun onFailure(e: Throwable) {
                        context.runOnUiThread {
                            // The toast is posted to the UI thread before the failure is handed
                            // back.
                            context.showToast("保存素材时出现错误")
                        }
                        it.resumeWith(Result.failure(e))
                    }
                }

                ImageDownloader.download(url, callback)

            } else if (type == 0 && uri != null) {
                val newUri = ImageDownloader.prepareLocalImage(uri, widgetSize, context)

                item.uri = newUri

                it.resumeWith(Result.success(item))
            } else {
                it.resumeWith(Result.failure(IllegalArgumentException()))
            }
        }
    }

    open fun replaceImages(list: List<ImageItem>?) {
        this.imageItems = list
    }

    override fun getEditorState(): WidgetImageWrapper = imagePicker

    override fun onAddButtonClick(callback: (Boolean) -> Unit) {
        // Copied to a local val so the null check and smart casts hold.
        val modeNotNull = mode
        if (modeNotNull == null) {
            context.showToast("当前状态未知")
            callback(false)
            return
        }
        if (modeNotNull is EditMode.TemplateMode) {
            // Template mode saves a new style built from the template, while widget mode below
            // updates the existing widget with the same paster.
            downloadImageItemAndNext {
                if (it) {
                    saveTemplate(modeNotNull.template, {
                        callback(true)
                    }, {
                        callback(false)
                    })
                } else {
                    callback(false)
                }
            }
        } else if (modeNotNull is EditMode.WidgetMode) {
            downloadImageItemAndNext {
                if (it) {
                    updateWidget(
                        context,
                        lifecycleScope,
                        viewModel,
                        paster,
                        { callback(true) },
                        { callback(false) }
                    )
                } else {
                    callback(false)
                }
            }
        }
    }

    @CallSuper
    override fun setPageIndex(index: Int) {
        // An index outside 0 to 2 leaves widgetSize unchanged, and only template mode has its size
        // updated.
        when (index) {
            0 -> {
                widgetSize = 0
                if (mode is EditMode.TemplateMode) {
                    mode?.updateSize(ForWidget.Size.Small)
                }
            }
            1 -> {
                widgetSize = 1
                if (mode is EditMode.TemplateMode) {
                    mode?.updateSize(ForWidget.Size.Middle)
                }
            }
            2 -> {
                widgetSize = 2
                if (mode is EditMode.TemplateMode) {
                    mode?.updateSize(ForWidget.Size.Large)
                }
            }
        }
    }

    // Three images mean one background per widget size; a single image is used for every size.
    val backgroundImageItems: ArrayList<ImageItem>
        get() {
            val list = ArrayList<ImageItem>()
            imageItems?.apply {
                // For example, with three items and widgetSize 1 the second item is chosen, while
                // a list of two items chooses nothing.
                val background = when (size) {
                    1 -> getOrNull(0)
                    3 -> when (widgetSize) {
                        0 -> getOrNull(0)
                        1 -> getOrNull(1)
                        2 -> getOrNull(2)
                        else -> null
                    }
                    else -> null
                }
                // This tag is what makes downloadImageItemAndNext copy the item's URI into
                // backgroundImgPath.
                background?.apply {
                    tag = "background"
                    list.add(this)
                }
            }
            return list
        }

    fun resetToTemplate(): Job {
        // Runs only once the lifecycle is at least started; a null viewModel or a null template
        // leaves the images unchanged.
        return lifecycleScope.launchWhenStarted {
            val template = viewModel?.fetchTemplateWidgetById() ?: return@launchWhenStarted
            applyTemplate(template)
        }
    }

}
