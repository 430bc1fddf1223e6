/*
 * Edits a chronometer app widget, either one built from a downloaded template or one already
 * saved, by filling the shared chronometer record and passing it on when the user confirms.
 * applyTemplateOrWidget picks the source from the base class mode and loads it through the open
 * setters, which subclasses may extend but must call through. sizeIndex, the template image list
 * and the user's selected images decide the background that resolveBackgroundImage writes just
 * before saving. onAddButtonClick validates, resolves the background, then creates and pins a new
 * style in template mode or updates the existing one in widget mode.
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
import com.ralviria.main.databinding.ViewChronometerEditBinding
import com.ralviria.main.model.database.AppWidgetChronometer
import com.ralviria.main.model.database.AppWidgetStyle
import com.ralviria.main.model.net.TemplateWidgetStyleModel
import com.ralviria.main.util.DateFormatter
import com.ralviria.main.util.showToast
import com.ralviria.main.view.others.dialog.ImageItem
import com.ralviria.winston.FileDownloadListener
import kotlinx.coroutines.Job
import tools.ColorConverter
import tools.FontManager
import tools.ImageDownloader
import tools.NoteContentChecker
import java.io.File
import java.util.Date

abstract class ParentChronometerWidgetEditor(
    val context: FragmentActivity,
    val lifecycleScope: LifecycleCoroutineScope,
) : BaseWidgetEditor() {

    /**
     * Only setPageIndex changes this, to 0, 1 or 2 for small, middle or large. It is also the
     * index into a three-entry template image list and the size stored on a new widget.
     */
    var sizeIndex: Int = 0
        private set

    /**
     * 要展示的id  属性集合 [title, back_image, date_duration, fire_date, color]
     */
    private val editKeys = listOf("title", "fire_date", "date_duration", "color", "back_image")

    /**
     * Shared record that every setter writes into. applyWidgetStyle replaces it with the saved
     * style object itself rather than filling a fresh one.
     */
    var chronometer: AppWidgetChronometer = AppWidgetChronometer()
    val typeConfig = WidgetImageWrapper(ForWidget.Type.Chronometer)
    override fun getEditorState(): WidgetImageWrapper {
        return typeConfig
    }

    /**
     * Background candidates from the template or saved style, kept apart from selectedImages,
     * which holds what the user picked and takes priority when it has exactly one entry.
     */
    private var imageItems: MutableList<ImageItem>? = ArrayList()
    var selectedImages: MutableList<ImageItem> = ArrayList()

    override fun onAddButtonClick(callback: (Boolean) -> Unit) {
        // validateInput returns true when a check fails, so true here means stop and report
        // failure.
        if (validateInput(context, chronometer)) {
            callback.invoke(false)
            return
        }

        val editMode = mode
        if (editMode == null) {
            showToast(context, "当前状态未知")
            callback.invoke(false)
            return
        }

        if (editMode is EditMode.TemplateMode) {
            // The background must be resolved first because it may set backgroundImgPath and clear
            // backgroundColor on the record that is about to be saved.
            resolveBackgroundImage { success ->
                if (success) {
                    createWidgetFromTemplate(
                        editMode.model,
                        { callback.invoke(true) },
                        { callback.invoke(false) }
                    )
                } else {
                    callback.invoke(false)
                }
            }
        } else if (editMode is EditMode.WidgetMode) {
            resolveBackgroundImage { success ->
                if (success) {
                    updateWidget(
                        context = context,
                        scope = lifecycleScope,
                        vm = viewModel,
                        chronometer = chronometer,
                        onSuccess = { callback.invoke(true) },
                        onFailure = { callback.invoke(false) }
                    )
                } else {
                    callback.invoke(false)
                }
            }
        }
    }


    @CallSuper
    override fun setPageIndex(index: Int) {
        // Indices other than 0, 1 or 2 are ignored and leave sizeIndex as it was; the widget size
        // is set only in template mode.
        when (index) {
            0 -> {
                sizeIndex = 0
                (mode as? EditMode.TemplateMode)?.setSize(ForWidget.Size.Small)
            }
            1 -> {
                sizeIndex = 1
                (mode as? EditMode.TemplateMode)?.setSize(ForWidget.Size.Middle)
            }
            2 -> {
                sizeIndex = 2
                (mode as? EditMode.TemplateMode)?.setSize(ForWidget.Size.Large)
            }
        }
    }


    /**
     * Returns true on the first failed check after showing a toast for it, and false when the
     * title and cycle count both pass.
     */
    fun validateInput(
        context: Context,
        chronometer: AppWidgetChronometer
    ): Boolean {
        if (NoteContentChecker.isTitleEmpty(chronometer.title)) {
            showToast(context, "请填写事件名称")
            return true
        }
        if (NoteContentChecker.isCycleCountEmpty(chronometer.cycleCount)) {
            showToast(context, "请填写重复周期")
            return true
        }
        return false
    }

    /**
     * Checks three cases in order and stops at the first that applies. If exactly one image is
     * selected, it is fetched for the current size and the callback gets true at once. Otherwise a
     * three-entry template list gives the URL at sizeIndex, downloaded asynchronously, with the
     * callback called from the download listener. Otherwise the record must already hold an image
     * path or a colour.
     */
    fun resolveBackgroundImage(onResolved: ((Boolean) -> Unit)?) {
        if (selectedImages.size == 1) {
            val uri = selectedImages.first().uri
            if (null != uri) {
                val targetUri = ImageDownloader.downloadUri(uri, sizeIndex, context)
                chronometer.backgroundImgPath = targetUri.toString()
                // An image background overrides any colour, so the colour is cleared to keep just
                // one background set.
                chronometer.backgroundColor = null
            }
            onResolved?.invoke(true)
            return
        }

        val imageItems = imageItems
        if (null != imageItems && imageItems.size == 3) {
            // With three entries, each size has its own image: sizeIndex 2 takes the third URL.
            val uri = imageItems[sizeIndex].url
            if (null != uri) {
                ImageDownloader.downloadFile(
                    uri,
                    object : FileDownloadListener.FileCallback() {
                        override fun onSuccess(file: File) {
                            super.onSuccess(file)
                            chronometer.backgroundImgPath = Uri.fromFile(file).toString()
                            chronometer.backgroundColor = null
                            onResolved?.invoke(true)
                        }

                        override fun onFailure(th: Throwable) {
                            super.onFailure(th)
                            onResolved?.invoke(false)
                        }
                    })
            }
            return
        }

        // Reached when no image could be chosen, for example a single URL from a newer template,
        // which was stored as a one-entry list.
        if (chronometer.backgroundImgPath == null && chronometer.backgroundColor == null) {
            showToast(context, "请确选择背景图或颜色")
            onResolved?.invoke(false)
            return
        }

        onResolved?.invoke(true)
    }


    private fun createWidgetFromTemplate(
        model: TemplateWidgetStyleModel,
        onSuccess: ((String) -> Unit)?,
        onFailure: ((String) -> Unit)?,
    ) {

        // Copies template metadata onto the record before it is created. vip becomes 1 only when
        // vipAvailable is exactly true, and groupId is the first group's id, or null when there is
        // no group list or it is empty.
        chronometer.apply {
            styleId = model.id
            styleName = model.name ?: ""
            styleDesc = model.desc ?: ""
            size = sizeIndex
            createTime = System.currentTimeMillis()
            vip = if (model.templateSettings?.vipAvailable == true) 1 else 0
            groupId = model.groupInfo?.getOrNull(0)?.groupId
        }
        createWidgetStyleAndTryPinIt(
            context = context,
            scope = lifecycleScope,
            vm = viewModel,
            chronometer = chronometer,
            onSuccess = onSuccess,
            onFailure = onFailure
        )
    }

    override suspend fun applyTemplate(model: TemplateWidgetStyleModel) {

        // Version 0 templates keep their settings in templateSettings with a list of background
        // URLs. Other versions use newTemplateSettings with one URL and also mark the record with
        // newStyle = 1.
        if (model.styleVersion == 0) {
            model.templateSettings?.let { settings ->
                settings.dateDefaultText?.let { refreshTitle(it) }
                setTextColorHex(settings.foregroundColorHex)
                setBackgroundColorHex(settings.backgroundColorHex)
                settings.fontName?.let { setNormalFontName(it) }
                settings.dateTitleFontName?.let { setTitleFontName(it) }

                //Image
                val imageUrls = ArrayList<ImageItem>()
                // Blank URLs are dropped, so the list may end up with fewer than three entries and
                // skip the per-size branch in resolveBackgroundImage.
                settings.backgroundImage?.forEach { url ->
                    if (url.isNotBlank()) {
                        imageUrls.add(ImageItem(1, url = url))
                    }
                }

                // A fresh list replaces any earlier template images, and the trigger date resets
                // to today.
                setImageItems(imageUrls)
                setTriggerDate(DateFormatter.currentDate())
            }
        } else {
            model.newTemplateSettings?.let { settings ->
                settings.dateDefaultText?.let { refreshTitle(it) }
                setTextColorHex(settings.foregroundColorHex)
                setBackgroundColorHex(settings.backgroundColorHex)
                settings.fontName?.let { setNormalFontName(it) }
                settings.dateTitleFontName?.let { setTitleFontName(it) }

                //Image
                val imageUrls = ArrayList<ImageItem>()
                settings.backgroundImage?.let { url ->
                    if (url.isNotBlank()) {
                        imageUrls.add(ImageItem(1, url = settings.backgroundImage))
                    }
                }

                setImageItems(imageUrls)
                setTriggerDate(DateFormatter.currentDate())
                // Removes the first and last characters of the text form: "[title,color]" has
                // length 13, end is 12, and substring(1, 12) is "title,color". Texts shorter than
                // three characters are ignored.
                settings.editEnable?.let { text ->
                    val temp = text.toString()
                    val end = temp.length - 1
                    if (end >= 1) {
                        chronometer.editEnable = temp.substring(1, end)
                    }
                }
            }
            chronometer.newStyle = 1
        }

        // Templates always start with no repeat cycle.
        setCycle(0, 0)


    }

    override suspend fun applyTemplateOrWidget() {

        // Any exception while loading, including a widget mode without a style, closes the hosting
        // activity.
        try {
            when (val editMode = mode) {
                is EditMode.TemplateMode -> {
                    applyTemplate(editMode.model)
                }
                is EditMode.WidgetMode -> {
                    applyWidgetStyle(editMode.style!!)
                }
            }
        } catch (e: Exception) {
            context.finish()
        }
    }


    /**
     * 当没有页面不需要编辑此属性时，隐藏
     */
    fun hideUnusedFields(mBinding: ViewChronometerEditBinding) {
        // A null editEnable leaves every field visible. Otherwise each key missing from the
        // comma-separated list hides its view, so "title, color" hides the fire date, duration and
        // background image fields.
        chronometer.editEnable?.let { temp ->
            val editArray: List<String> = temp.split(",").map { it.trim() }
            for (keyId in editKeys) {
                if (!editArray.contains(keyId)) {
                    when (keyId) {
                        "title" -> mBinding.title.visibility = View.GONE
                        "fire_date" -> mBinding.fireDate.visibility = View.GONE
                        "date_duration" -> mBinding.dateDuration.visibility = View.GONE
                        "color" -> mBinding.color.visibility = View.GONE
                        "back_image" -> mBinding.backImage.visibility = View.GONE
                    }
                }
            }
        }
    }


    open suspend fun applyWidgetStyle(style: AppWidgetStyle) {
        // The cast throws for any other style type, and applyTemplateOrWidget then finishes the
        // activity.
        chronometer = style as AppWidgetChronometer

        style.title?.let { refreshTitle(it, true) }

        style.triggerTime?.let { setTriggerDate(Date(it)) }

        // A unit of 0 means no cycle. Any other unit requires both cycleCount and cycleUnit to be
        // non-null.
        if (0 == style.cycleUnit) {
            setCycle(0, 0)
        } else {
            setCycle(style.cycleCount!!, style.cycleUnit!!)
        }

        style.textColor?.let { color -> setTextColorHex(ColorConverter.toHex(color)) }

        // A saved image path becomes a one-entry list, so saving keeps the existing path through
        // the last branch of resolveBackgroundImage unless the user selects a new image.
        style.backgroundImgPath?.let {
            val choiceItems = ArrayList<ImageItem>()
            choiceItems.add(ImageItem(0, Uri.parse(it)))
            setImageItems(choiceItems)
        }

        style.backgroundColor?.let { setBackgroundColorHex(ColorConverter.toHex(it)) }
    }

    @CallSuper
    open fun refreshTitle(
        title: String,
        refresh: Boolean = false,
    ) {
        chronometer.title = title
    }

    @CallSuper
    open fun setTriggerDate(date: Date) {
        chronometer.triggerTime = date.time
    }

    @CallSuper
    open fun setCycle(count: Int, unit: Int) {
        // The cycle is set or cleared as a pair: (3, 0) and (0, 2) both store 0 and 0.
        if (0 == unit || 0 == count) {
            chronometer.cycleCount = 0
            chronometer.cycleUnit = 0
        } else {
            chronometer.cycleCount = count
            chronometer.cycleUnit = unit
        }
    }

    @CallSuper
    open fun setTitleFontName(ttfPath: String) {
        // A valid TTF path is replaced by the family name from FontManager; any other value is
        // stored as given.
        chronometer.titleFontName =
            if (FontManager.isValidTtf(ttfPath)) FontManager.fontFamilyName() else ttfPath
    }


    @CallSuper
    open fun setNormalFontName(ttfPath: String) {
        chronometer.normalFontName =
            if (FontManager.isValidTtf(ttfPath)) FontManager.fontFamilyName() else ttfPath
    }

    @CallSuper
    open fun setTextColorHex(colorHex: String?) {
        // A null or unparsable value throws inside parseColor and is swallowed, so the previous
        // text colour stays.
        try {
            chronometer.textColor = Color.parseColor(colorHex)
        } catch (e: Exception) {
        }
    }

    @CallSuper
    open fun setImageItems(
        images: MutableList<ImageItem>?,
    ) {
        // A non-null list is only stored. A null list also clears the saved image path and the
        // user's selection.
        imageItems = images
        images ?: apply {
            chronometer.backgroundImgPath = null
            selectedImages = ArrayList()
        }
    }

    @CallSuper
    open fun setBackgroundColorHex(colorHex: String?) {
        // Unlike the text colour, a parse failure here is not caught and reaches the caller.
        if (colorHex == null) chronometer.backgroundColor = null
        else chronometer.backgroundColor = Color.parseColor(colorHex)
    }

    /**
     * scope.launchWhenStarted生命周期绑定，页面销毁则取消
     */
    fun resetToTemplate(): Job {
        // Does nothing when there is no view model or no template is returned. Otherwise it clears
        // the user's selection so the template's images are used again.
        return lifecycleScope.launchWhenStarted {
            val vm = viewModel ?: return@launchWhenStarted
            vm.fetchTemplateWidgetById()?.let { model ->
                selectedImages = ArrayList()
                applyTemplate(model)
            }
        }
    }

}
