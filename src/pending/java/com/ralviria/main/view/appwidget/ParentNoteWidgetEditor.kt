/*
 * Holds the editable state of a note widget and moves it between templates, saved styles and the
 * stored record. A template or saved style is loaded through applyTemplateOrWidget into the shared
 * note object via the open setters. Subclasses extend those setters to update their preview, and
 * later edits go through the same setters. On the add button the content is checked, the
 * background image for the chosen size is downloaded, and the note is then saved as a new style or
 * written back to the existing widget. The size field, set by setPageIndex, selects which of three
 * template images is used.
 */
package com.ralviria.main.view.appwidget

import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.view.View
import androidx.annotation.CallSuper
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleCoroutineScope
import com.ralviria.main.business.widget.edit.ForWidget
import com.ralviria.main.databinding.ViewNoteEditBinding
import com.ralviria.main.model.WidgetFontSize
import com.ralviria.main.model.WidgetTextAlign
import com.ralviria.main.model.database.AppWidgetNote
import com.ralviria.main.model.database.AppWidgetStyle
import com.ralviria.main.model.net.TemplateWidgetStyleModel
import com.ralviria.main.util.makeToast
import com.ralviria.main.util.showToast
import com.ralviria.main.view.others.dialog.ImageItem
import com.ralviria.winston.FileDownloadListener
import helper.ColorConverter
import helper.FontManager
import helper.ImageDownloader
import helper.NoteContentChecker
import kotlinx.coroutines.Job
import java.io.File

/**
 * Shared base for note widget editors. The activity is used for toasts, UI-thread posts and
 * finishing on load failure, and the scope runs template fetches.
 */
abstract class ParentNoteWidgetEditor(
    val context: FragmentActivity,
    val lifecycleScope: LifecycleCoroutineScope
) : BaseWidgetEditor() {

    /**
     * Sections checked by hideUneditableViews. Each name must equal an entry of note.editEnable
     * exactly after trimming.
     */
    val editableFieldNames = listOf("title", "color", "font", "font_size", "layout")

    /**
     * Page index of the chosen widget size, 0, 1 or 2 as set by setPageIndex. It indexes a
     * three-item image list and is copied to note.size on save.
     */
    var size = 0
    /**
     * Working copy that every setter writes to. applyStyle replaces it with the loaded style, and
     * this object is what gets saved or updated.
     */
    var note = AppWidgetNote()
    var widgetTypeHolder = WidgetImageWrapper(ForWidget.Type.Note)

    override fun getEditorState(): WidgetImageWrapper {
        return widgetTypeHolder
    }

    /**
     * Candidate background images. Null or empty means no image, and assignment goes through
     * updateImageItems so the stored path is cleared in step.
     */
    var imageItems: List<ImageItem>? = arrayListOf()
        private set

    open fun updateImageItems(list: List<ImageItem>?) {
        imageItems = list
        // Clearing the stored path here keeps a removed image from being saved with the note.
        if (list.isNullOrEmpty()) note.backgroundImgPath = null
    }

    open suspend fun applyStyle(
        style: AppWidgetStyle
    ) {
        // Throws if the style is not a note. applyTemplateOrWidget catches this and finishes the
        // activity.
        note = style as AppWidgetNote
        // Each field is applied only when present, so missing fields keep the values already on
        // the note. Alignment is the exception and is always applied.
        note.note?.let { d -> refreshContent(d, true) }
        note.fontName?.let { d -> applyFontName(d) }
        // The saved local path becomes a single image item, which also keeps updateImageItems from
        // clearing it.
        note.backgroundImgPath?.let {
            updateImageItems(arrayListOf<ImageItem>().apply {
                add(ImageItem(0, Uri.parse(it)))
            })
        }
        note.textColor?.let { d -> applyTextColor(ColorConverter.fromInt(d.toInt())) }
        setTextAlign(note.textAlign)
        note.backgroundColor?.let { d -> applyBackgroundColor(ColorConverter.fromInt(d.toInt())) }
    }

    /**
     * Returns true when the content is empty, after showing a toast. Callers treat true as a
     * reason to stop.
     */
    fun checkNoteNotEmpty(
        context: Context,
        note: AppWidgetNote,
    ): Boolean {
        val check = NoteContentChecker.isEmpty(note.note)
        if (check) {
            context.showToast("请填写便签内容")
            return true
        }
        return false
    }

    fun applyBackgroundImage(
        callback: ((Boolean) -> Unit)?
    ) {
        val imageItems = imageItems
        if (imageItems != null) {
            // one image per widget size: use the one for the current size
            if (imageItems.size == 3 || (imageItems.size == 1 && !imageItems[0].url.isNullOrBlank())) {
                val item = imageItems[if (imageItems.size == 3) size else 0]
                val imgUrl = item.url
                // A blank url in the three-item list means this size has no image, which still
                // counts as success.
                if (imgUrl.isNullOrBlank()) {
                    note.backgroundImgPath = null
                    callback?.invoke(true)
                } else ImageDownloader.download(
                    imgUrl,
                    object : FileDownloadListener.FileCallback {
                        override fun onError(e: Throwable) {
                            // Errors are reported on the UI thread because the toast needs it. The
                            // callback then gets false, so nothing is saved.
                            context.runOnUiThread {
                                context.makeToast("something error occurs", 0)
                                callback?.invoke(false)
                            }
                        }

                        override fun onSuccess(file: File) {
                            // A downloaded image replaces any background color, so the saved note
                            // carries only the local file path.
                            note.backgroundColor = null
                            note.backgroundImgPath = Uri.fromFile(file).toString()
                            callback?.invoke(true)
                        }
                    })
            } else {
                // With no callback the path is cleared. With a callback the current path is kept
                // and success is reported.
                if (callback != null) callback.invoke(true) else {
                    note.backgroundImgPath = null
                }
            }
        } else {
            // A null list means no image at all, so the path is dropped.
            note.backgroundImgPath = null
            callback?.invoke(true)
        }
    }

    fun saveTemplateAsStyle(
        template: TemplateWidgetStyleModel,
        successCallback: (String) -> Unit,
        errorCallback: (String) -> Unit
    ) {
        // Copies the template's identity onto the note before it is stored. A missing name or
        // description becomes an empty string.
        note.styleId = template.id
        note.styleName = template.name ?: ""
        note.styleDesc = template.desc ?: ""
        note.size = size
        note.createTime = System.currentTimeMillis()
        // vip is 1 only when vipAvailable is true. Null settings give 0.
        note.vip = if (template.templateSettings?.vipAvailable == true) 1 else 0
        // Only the first group is kept, and no groups give a null groupId.
        note.groupId = template.groupInfo?.getOrNull(0)?.groupId

        createWidgetStyleAndTryPinIt(
            context,
            lifecycleScope,
            viewModel,
            note,
            successCallback,
            errorCallback
        )
    }

    fun hideUneditableViews(binding: ViewNoteEditBinding) {
        // A null list leaves every section visible. Otherwise names are matched exactly against
        // the trimmed comma-split entries.
        val editEnable = note.editEnable?.split(",")?.map { it.trim() }
        // An empty editEnable splits to one blank entry, so every section is hidden. For "title,
        // color" the font and layout sections are hidden. "font" and "font_size" both hide the
        // font section, so it goes if either is absent.
        if (editEnable == null) return
        else editableFieldNames.forEach { name ->
            if (!editEnable.contains(name)) when (name) {
                "title" -> binding.titleSection.visibility = View.GONE
                "color" -> binding.colorSection.visibility = View.GONE
                "font" -> binding.fontSection.visibility = View.GONE
                "font_size" -> binding.fontSection.visibility = View.GONE
                "layout" -> binding.layoutSection.visibility = View.GONE
            }
        }
    }

    open fun applyBackgroundColor(color: String?) {
        // Color.parseColor throws IllegalArgumentException for text it cannot parse. A null color
        // removes the background color.
        if (color != null) {
            note.backgroundColor = Color.parseColor(color)
        } else note.backgroundColor = null
    }

    @CallSuper
    open fun refreshContent(content: String, isDefault: Boolean = false) {
        note.note = content
    }

    @CallSuper
    open fun applyFontName(ttfPath: String) {
        // A font file path is stored as the name from FontManager.fontName(). Any other value is
        // stored unchanged.
        note.fontName = if (FontManager.isFontFile(ttfPath)) FontManager.fontName() else ttfPath
    }

    @CallSuper
    open fun setFontSize(fontSize: WidgetFontSize) {
        note.fontSize = fontSize
    }

    @CallSuper
    open fun setTextAlign(textAlign: WidgetTextAlign) {
        note.textAlign = textAlign
    }

    open fun applyTextColor(color: String?) {
        // Unlike applyBackgroundColor, a null here leaves the current text color in place.
        if (color != null) note.textColor = Color.parseColor(color)
    }

    fun resetToTemplate(): Job {
        // launchWhenStarted holds the block until the lifecycle is at least started, and the
        // returned Job lets the caller cancel it. Without a view model or a fetched template,
        // nothing changes.
        return lifecycleScope.launchWhenStarted {
            val widgetModel = viewModel ?: return@launchWhenStarted
            val remoteTemplate = widgetModel.fetchTemplateWidgetById()
            if (remoteTemplate != null) {
                applyTemplate(remoteTemplate)
            }
        }
    }

    override suspend fun applyTemplate(model: TemplateWidgetStyleModel) {
        // Version 0 templates carry a list of background images, one per size. Other versions
        // carry one image and an editEnable value.
        if (model.styleVersion == 0) {
            val templateSettings = model.templateSettings
            if (templateSettings != null) {
                val list = arrayListOf<ImageItem>()

                templateSettings.noteDefaultText?.let { d -> refreshContent(d, true) }
                templateSettings.textAlign?.let { d -> setTextAlign(d) }
                templateSettings.fontSize?.let { d -> setFontSize(d) }
                // Colors are applied even when null. A missing background clears the color, while
                // a missing foreground keeps it.
                applyTextColor(templateSettings.foregroundColorHex)
                applyBackgroundColor(templateSettings.backgroundColorHex)
                templateSettings.fontName?.let { d -> applyFontName(d) }
                templateSettings.backgroundImage?.forEach {
                    // Blank urls are dropped, which can turn a three-image list into one that
                    // applyBackgroundImage no longer indexes by size.
                    if (it.isNotBlank()) list.add(ImageItem(1, url = it))
                }

                updateImageItems(list)
            }
        } else {
            val templateSettings = model.newTemplateSettings
            if (templateSettings != null) {
                val list = arrayListOf<ImageItem>()

                templateSettings.noteDefaultText?.let { d -> refreshContent(d, true) }
                templateSettings.textAlign?.let { d -> setTextAlign(d) }
                templateSettings.fontSize?.let { d -> setFontSize(d) }
                applyTextColor(templateSettings.foregroundColorHex)
                applyBackgroundColor(templateSettings.backgroundColorHex)
                templateSettings.fontName?.let { d -> applyFontName(d) }

                if (!templateSettings.backgroundImage.isNullOrBlank()) {
                    list.add(
                        ImageItem(
                            1, url = templateSettings.backgroundImage
                        )
                    )
                }

                updateImageItems(list)

                templateSettings.editEnable?.let {
                    // Drops the first and last character of the value's text form. For a text of
                    // "[title, color]" this stores "title, color". Text shorter than two
                    // characters is ignored.
                    val text = it.toString()
                    val end = text.length - 1
                    if (end >= 1) note.editEnable = text.substring(1, end)
                }
            }
            // The note is marked as a new style even when newTemplateSettings is null.
            note.newStyle = 1
        }
    }

    override suspend fun applyTemplateOrWidget() {
        try {
            // Copying mode to a local lets the smart casts below hold.
            when (val mode = mode) {
                is EditMode.TemplateMode -> {
                    applyTemplate(mode.model)
                }
                is EditMode.WidgetMode -> {
                    // A missing style throws here and, like any other load failure, closes the
                    // activity.
                    applyStyle(mode.style!!)
                }
                else -> Unit
            }
        } catch (e: Exception) {
            context.finish()
        }
    }

    override fun onAddButtonClick(callback: (Boolean) -> Unit) {
        val mode = mode
        if (mode == null) {
            context.showToast("当前状态未知")
            callback.invoke(false)
            return
        }
        // true means the content is empty, and the toast has already been shown.
        if (checkNoteNotEmpty(context, note)) {
            callback.invoke(false)
            return
        }
        when (mode) {
            is EditMode.TemplateMode -> {
                // The image is resolved first because the save reads note.backgroundImgPath. A
                // failed download stops the save.
                applyBackgroundImage { success ->
                    if (success) saveTemplateAsStyle(
                        mode.model,
                        successCallback = { callback.invoke(true) },
                        errorCallback = { callback.invoke(false) },
                    )
                    else callback.invoke(false)
                }
            }
            is EditMode.WidgetMode -> {
                // Same order as for templates, but the existing widget is updated instead of a new
                // style being created.
                applyBackgroundImage { success ->
                    if (success) updateWidget(
                        context,
                        lifecycleScope,
                        viewModel,
                        note,
                        { callback.invoke(true) },
                        { callback.invoke(false) },
                    ) else callback.invoke(false)
                }
            }
            else -> Unit
        }
    }

    @CallSuper
    override fun setPageIndex(index: Int) {
        // Indices other than 0 to 2 leave size unchanged. The template size is only set in
        // template mode.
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
}
