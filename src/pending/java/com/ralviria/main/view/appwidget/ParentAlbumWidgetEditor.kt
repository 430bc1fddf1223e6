/*
 * Holds the editing state of an album widget (content images, border images, template images,
 * slide interval and chosen size) and turns it into a saved widget. applyTemplateOrWidget loads
 * that state. It routes to applyTemplate for a template or to applyAlbumStyle for an existing
 * widget, and both fill the image lists through overridable update methods. When add is pressed,
 * downloadImageItemAndNext fetches or resizes every image on the IO dispatcher and writes the
 * resulting URIs into albumStyle. It then returns to the main thread to create a style from the
 * template or update the existing widget. The size index from setPageIndex picks the border
 * variant and is passed to the resize step.
 */
package com.ralviria.main.view.appwidget

import android.net.Uri
import android.view.View
import androidx.annotation.CallSuper
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleCoroutineScope
import com.ralviria.main.business.widget.edit.ForWidget
import com.ralviria.main.databinding.ViewAlbumEditBinding
import com.ralviria.main.model.database.AlbumAppWidgetImage
import com.ralviria.main.model.database.AppWidgetAlbum
import com.ralviria.main.model.database.AppWidgetStyle
import com.ralviria.main.model.net.TemplateWidgetStyleModel
import com.ralviria.main.util.DensityUtils
import com.ralviria.main.view.others.dialog.ImageItem
import com.ralviria.winston.FileDownloadListener
import helper.ImageDownloader
import helper.NoteContentChecker
import java.io.File
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 相册类属性，比如图片列表等
 */
abstract class ParentAlbumWidgetEditor(
    val context: FragmentActivity,
    val lifecycleScope: LifecycleCoroutineScope
) : BaseWidgetEditor() {

    /**
     * hideDisabledFields checks each of these keys against albumStyle.editEnable, and any key that
     * is absent hides its section.
     */
    val editableKeys = listOf(
        "photo_images",
        "photo_duration"
    )

    /**
     * Size index 0, 1 or 2 from setPageIndex. It selects one of three border variants, is passed
     * to ImageDownloader.resize and is copied into albumStyle.size.
     */
    var size = 0
        private set

    var albumStyle: AppWidgetAlbum = AppWidgetAlbum()

    var contentImages: List<ImageItem>? = null
        private set

    /**
     * One item means a single shared border, and three items mean one border per size, indexed by
     * size. Any other count downloads no border.
     */
    private var backgroundImages: List<ImageItem>? = null

    val widgetTypeHolder = WidgetImageWrapper(ForWidget.Type.Album)

    /**
     * 模板提供的图片
     */
    var templateImages: List<ImageItem> = ArrayList()
        private set

    override fun getEditorState(): WidgetImageWrapper {
        return widgetTypeHolder
    }

    /**
     * The callback gets false when the mode is unknown or no content image is chosen. For modes
     * other than template and widget, the callback is never called.
     */
    override fun onAddButtonClick(callback: (Boolean) -> Unit) {
        val modeNotNull = mode
        if (modeNotNull == null) {
            DensityUtils.showToast(context, "当前状态未知")
            callback(false)
            return
        }
        if (NoteContentChecker.isEmpty(contentImages)) {
            DensityUtils.showToast(context, "请选择相册图片")
            callback(false)
            return
        }
        when (modeNotNull) {
            is EditMode.TemplateMode -> {
                // Template mode creates a new style from the template after the images are local,
                // while widget mode below updates the existing widget.
                downloadImageItemAndNext {
                    if(it) {
                        fillStyleFromTemplate(modeNotNull.model, onSuccess = {
                            callback(true)
                        }, onFail = {
                            callback(false)
                        })
                    } else {
                        callback(false)
                    }
                }
            }
            is EditMode.WidgetMode -> {
                downloadImageItemAndNext {
                    if(it) {
                        updateWidget(context, lifecycleScope, viewModel, albumStyle, {
                            callback(true)
                        }, {
                            callback(false)
                        })
                    } else {
                        callback(false)
                    }
                }
            }
            else -> {
            }
        }
    }

    /**
     * Indices outside 0..2 leave size and the template size unchanged.
     */
    @CallSuper
    override fun setPageIndex(index: Int) {
        when (index) {
            0 -> {
                size = 0
                (mode as? EditMode.TemplateMode)?.setSize(ForWidget.Size.Small)
            }
            1 -> {
                size = 1
                (mode as? EditMode.TemplateMode)?.setSize(ForWidget.Size.Middle)
            }
            2 -> {
                size = 2
                (mode as? EditMode.TemplateMode)?.setSize(ForWidget.Size.Large)
            }
        }
    }

    open suspend fun applyAlbumStyle(album: AppWidgetStyle) {
        // A non-album style throws ClassCastException here, which applyTemplateOrWidget catches by
        // finishing the activity.
        album as AppWidgetAlbum // 确定类型正确才能塞进来

        albumStyle = album
        val contentImages = ArrayList<ImageItem>()
        val backgroundImages = ArrayList<ImageItem>()
        // A saved widget has one border, so the one-item branch of collectImagesToDownload picks
        // it up.
        backgroundImages.add(ImageItem(type = 0, uri = Uri.parse(album.borderPath), tag = "background"))
        updateBackgroundImages(backgroundImages);

        album.images?.forEach { albumInfo ->
            contentImages.add(ImageItem(type = 0, uri = Uri.parse(albumInfo?.imagePath), tag = "content"))
        }
        updateContentImages(contentImages)

        // The interval is only replaced when the stored widget has one, otherwise the current
        // value stays.
        album.intervalDuration?.apply { setIntervalDuration(this.toLong()) }
    }

    override suspend fun applyTemplate(template: TemplateWidgetStyleModel) {
        val contentImages = ArrayList<ImageItem>()
        val backgroundImages = ArrayList<ImageItem>()

        // Version 0 templates read templateSettings, whose background list may hold one image per
        // size. Newer ones read newTemplateSettings, which has a single background URL and an
        // editEnable list.
        if(template.styleVersion == 0) {
            template.templateSettings?.let { settings ->
                settings.photoDefaultImage?.let {
                    contentImages.add(ImageItem(type = 1, url = it, tag = "content"))
                }

                settings.backgroundImage?.forEach {
                    backgroundImages.add(ImageItem(type = 1, url = it, tag = "background"))
                }
            }
        } else {
            template.newTemplateSettings?.let { settings ->
                settings.photoDefaultImage?.let {
                    contentImages.add(ImageItem(type = 1, url = it, tag = "content"))
                }

                settings.backgroundImage?.let { url ->
                    backgroundImages.add(ImageItem(type = 1, url = url, tag = "background"))
                }

                // A list prints as "[photo_images, photo_duration]", and stripping the brackets
                // gives "photo_images, photo_duration" for hideDisabledFields to split. "[]" has
                // length 2 and becomes an empty string.
                settings.editEnable?.toString()?.let { str ->
                    // 去掉列表字符串首尾的方括号
                    if (str.length - 1 >= 1) {
                        albumStyle.editEnable = str.substring(1, str.length - 1)
                    }
                }

                albumStyle.newStyle = 1
            }
        }

        // 间隔时间
        setIntervalDuration(15000L)
        // 内容图片为模板自带的图片
        updateContentImages(contentImages)
        // templateImages and contentImages receive the same list instance.
        updateTemplateImages(contentImages)
        updateBackgroundImages(backgroundImages)
    }

    open fun updateTemplateImages(images: List<ImageItem>) {
        this.templateImages = images
    }

    open fun updateBackgroundImages(images: List<ImageItem>) {
        this.backgroundImages = images
    }

    @CallSuper
    open fun updateContentImages(images: List<ImageItem>) {
        this.contentImages = images
    }

    @CallSuper
    open fun setIntervalDuration(duration: Long) {
        albumStyle.intervalDuration = duration
    }

    /**
     * 自动隐藏不可用字段对应的UI
     */
    fun hideDisabledFields(mBinding: ViewAlbumEditBinding) {
        albumStyle.editEnable?.let { editEnable ->
            val list = editEnable.split(",").map { it.trim() }

            editableKeys.forEach {
                if (!list.contains(it)) {
                    when (it) {
                        "photo_images" -> {
                            mBinding.layoutPhotoImages.visibility = View.GONE
                        }
                        "photo_duration" -> {
                            mBinding.layoutPhotoDuration.visibility = View.GONE
                        }
                    }
                }
            }
        }
    }

    /**
     * 重置为模板状态
     */
    fun resetToTemplate() = lifecycleScope.launchWhenStarted {
        // Returns silently when there is no viewModel or the template cannot be fetched.
        val model = viewModel?.fetchTemplateWidgetById() ?: return@launchWhenStarted

        applyTemplate(model)
    }

    override suspend fun applyTemplateOrWidget() {
        // Any failure while applying, including the cast above or a missing appWidget hitting !!,
        // closes the activity.
        try {
            when (mode) {
                is EditMode.TemplateMode -> {
                    val model = (mode as EditMode.TemplateMode).model
                    applyTemplate(model)
                }
                is EditMode.WidgetMode -> {
                    applyAlbumStyle((mode as EditMode.WidgetMode).appWidget!!)
                }
                else -> {
                }
            }
        } catch (e: Exception) {
            context.finish()
        }
    }

    /**
     * Images are handled one at a time in collection order. The first failure reports false on the
     * main thread and stops, leaving albumStyle untouched. On success, albumStyle gets the border
     * path and a fresh image list, then true is reported.
     */
    fun downloadImageItemAndNext(nextCallback: (Boolean) -> Unit) {
        val imageToBeDownload = collectImagesToDownload()

        val imageDownloaded = ArrayList<ImageItem>()

        lifecycleScope.launch(Dispatchers.IO) {
            for (item in imageToBeDownload) {
                // Failures passed through resumeWithException surface here as exceptions and are
                // captured in the Result.
                val res: Result<ImageItem> = runCatching {
                    downloadImageItem(item)
                }
                res.getOrElse {
                    withContext(Dispatchers.Main) { nextCallback(false) }
                    return@launch
                }.apply(imageDownloaded::add)
            }

            val contentImages = ArrayList<ImageItem>()
            // collectImagesToDownload has already set every tag to "content" or "background", so
            // no other tag reaches this loop.
            imageDownloaded.forEach { item ->
                when (item.tag) {
                    "content" -> {
                        // 是一张内容图片
                        val contentImage = item;
                        contentImages.add(contentImage)
                    }
                    "background" -> {
                        // 边框图片
                        albumStyle.borderPath = item.uri.toString()
                    }
                }
            }

            val imageList = ArrayList<AlbumAppWidgetImage>()
            contentImages.forEach {
                imageList.add(
                    AlbumAppWidgetImage(
                        albumId = albumStyle.id,
                        imagePath = it.uri.toString(),
                        createTime = System.currentTimeMillis()
                    )
                )
            }
            // The whole image list is replaced, and each entry is stamped with the same albumId
            // and the current time.
            albumStyle.images = imageList

            // The callback runs on the main thread because it leads to toasts and widget creation.
            withContext(Dispatchers.Main) { nextCallback(true) }
        }
    }

    /**
     * vip is read only from templateSettings, so a template without it gets 0. groupId comes from
     * the first group, or null when there is none.
     */
    private fun fillStyleFromTemplate(template: TemplateWidgetStyleModel, onSuccess: (styleId: String) -> Unit, onFail: (reason: String?) -> Unit) {
        albumStyle.apply {
            styleId = template.id
            styleName = template.name ?: ""
            styleDesc = template.desc ?: ""
            // The qualified this is needed because albumStyle has its own size field, which would
            // otherwise shadow the editor's.
            size  = this@ParentAlbumWidgetEditor.size
            createTime = System.currentTimeMillis()
            vip = if(template.templateSettings?.vipAvailable == true) 1 else 0
            groupId = template.groupInfo?.getOrNull(0)?.groupId
        }
        createWidgetStyleAndTryPinIt(
            context,
            lifecycleScope,
            viewModel,
            albumStyle,
            onSuccess,
            onFail
        )
    }


    /**
     * Each item's tag is rewritten in place, and the border comes before the content images. For
     * example, with three backgrounds and size 1, only the second background is taken. With two
     * backgrounds, none is taken and borderPath keeps its old value.
     */
    fun collectImagesToDownload(): ArrayList<ImageItem> {
        val imageToBeDownload = ArrayList<ImageItem>()

        backgroundImages?.let {
            if (it.size == 3) {
                val image: ImageItem? = when (size) {
                    0 -> it.getOrNull(0)
                    1 -> it.getOrNull(1)
                    2 -> it.getOrNull(2)
                    else -> null
                }
                image?.let { item ->
                    item.tag = "background"
                    imageToBeDownload.add(item)
                }
            } else if (it.size == 1) {
                val image = it.getOrNull(0)
                image?.let { item ->
                    item.tag = "background"
                    imageToBeDownload.add(item)
                }
            }
        }

        contentImages?.forEach { item ->
            item.tag = "content"
            imageToBeDownload.add(item)
        }
        return imageToBeDownload
    }

    /**
     * Type 1 with a URL is downloaded, and FileDownloadCallback resumes the coroutine later. Type
     * 0 with a URI is resized at once and resumes immediately. Anything else fails with
     * IllegalArgumentException, which aborts the whole batch. The item is changed in place and
     * returned.
     */
    private suspend fun downloadImageItem(item: ImageItem) = suspendCoroutine<ImageItem> {
        val type = item.type
        val url = item.url
        val uri = item.uri

        if (type == 1 && !url.isNullOrBlank()) {
            ImageDownloader.download(url, FileDownloadCallback(item, it, this))
        } else if (type == 0 && uri != null) {
            item.uri = ImageDownloader.resize(uri, size, context)
            it.resume(item)
        } else {
            it.resumeWithException(IllegalArgumentException())
        }
    }

    /**
     * Bridges the download listener to the suspended coroutine, resuming it with the updated item
     * or the error.
     */
    class FileDownloadCallback(
        private val item: ImageItem,
        private val cont: Continuation<ImageItem>,
        private val editor: ParentAlbumWidgetEditor
    ) : FileDownloadListener.FileCallback() {

        override fun onSuccess(downloadFile: File) {
            // The remote URL entry now points at the local file, which downloadImageItemAndNext
            // stores into albumStyle.
            item.uri = Uri.fromFile(downloadFile)
            cont.resume(item)
        }

        override fun onFailure(error: Throwable) {
            // The toast goes through runOnUiThread so it shows whichever thread the listener
            // reports on. The error then fails the suspended download.
            editor.context.runOnUiThread {
                DensityUtils.showToast(editor.context, "保存素材时出现错误")
            }
            cont.resumeWithException(error)
        }
    }

}
