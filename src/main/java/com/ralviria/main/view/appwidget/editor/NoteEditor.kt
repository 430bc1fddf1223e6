/*
 * Drives the note widget editor: it inflates the edit panel, wires its pickers and text field, and
 * writes every choice into currentStyle, an AppWidgetNote, while keeping background and effect
 * images in an ImageManager. A style comes in either from a template (applyTemplate, which takes
 * the old or new settings block by styleVersion) or from a stored style (applyWidgetStyle), and
 * both then go through the same apply* setters. Each setter updates currentStyle and calls
 * notifyChanged, which forwards to the optional onContentChanged hook. attachView must run first
 * because it creates mBinding, and detachView then registers the listeners. dispatchEditState
 * checks the state and the note text, prepares the images on IO threads, and then either creates a
 * new style or updates the stored one.
 */
package com.ralviria.main.view.appwidget.editor

import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.net.toUri
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleCoroutineScope
import com.ralviria.main.R
import com.ralviria.main.databinding.ViewNoteEditBinding
import com.ralviria.main.model.card.BgColorItem
import com.ralviria.main.model.card.GradientItem
import com.ralviria.main.model.entity.AppWidgetNote
import com.ralviria.main.model.entity.AppWidgetStyle
import com.ralviria.main.model.entity.ext.backgroundType
import com.ralviria.main.model.entity.ext.getBgColorItem
import com.ralviria.main.model.entity.ext.getGradientItem
import com.ralviria.main.model.entity.ext.getRealBackType
import com.ralviria.main.model.net.WidgetEffectItem
import com.ralviria.main.model.net.widget.TemplateWidgetStyleModel
import com.ralviria.main.model.net.widget.WidgetFontSize
import com.ralviria.main.model.net.widget.WidgetTextAlign
import com.ralviria.main.model.typedef.BackRealType
import com.ralviria.main.model.typedef.widget.AppWidget
import com.ralviria.main.util.parseColorOrNull
import com.ralviria.main.util.setVisible
import com.ralviria.main.util.toastRes
import com.ralviria.main.view.appwidget.customviews.MultiBackgroundSelectorView
import com.ralviria.main.view.appwidget.dialog.ColorPickerDialog
import com.ralviria.main.view.appwidget.dialog.FontPickerDialog
import com.ralviria.main.view.appwidget.dialog.NoteLayoutSelectDialog
import com.ralviria.main.view.appwidget.ui.ImageItem
import com.ralviria.main.view.appwidget.ui.ImageTag
import com.ralviria.main.view.appwidget.ui.ImageType
import com.ralviria.main.view.appwidget.util.EmptyChecks
import com.ralviria.main.view.appwidget.util.FontRegistry
import drawable.ColorBackgroundDrawable
import drawable.CircleBackgroundDrawable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

/**
 * onContentChanged may be null, in which case notifyChanged does nothing; otherwise it fires once
 * for each style change made by the apply* methods.
 */
class NoteEditor(
    val context: FragmentActivity,
    val lifecycleScope: LifecycleCoroutineScope,
    private val onContentChanged: (() -> Unit)?
) : BaseWidgetEditor() {

    /**
     * Set only by attachView; every method that touches views reads it and fails if attachView has
     * not run yet.
     */
    private lateinit var mBinding: ViewNoteEditBinding
    /**
     * The style being edited; the apply* methods mutate it in place, and applyWidgetStyle replaces
     * it with the stored instance.
     */
    override var currentStyle: AppWidgetNote = AppWidgetNote()
    /**
     * Taken from template.size or style.size, falling back to 0; it picks the effect image URL and
     * the image lookups, and at 0 collectImageItems leaves out the background image.
     */
    private var widgetSize: Int = 0
    private val imageManager: ImageManager = ImageManager(AppWidget.Type.Note)

    override fun getBinding(): ImageManager = imageManager

    override fun getRootView(): LinearLayout = mBinding.root

    override fun onReset() {
        resetToTemplate()
    }

    /**
     * launchWhenStarted defers the work until the lifecycle reaches STARTED; if viewModel is null
     * or fetchTempModel yields null, nothing is applied.
     */
    fun resetToTemplate() = lifecycleScope.launchWhenStarted {
        val template = viewModel?.fetchTempModel() ?: return@launchWhenStarted
        applyTemplate(template)
    }

    /**
     * Syncs the background selector with currentStyle without changing the style itself, except
     * that reset clears effectKey so selectEffect also drops the effect.
     */
    fun refreshBackground(reset: Boolean = false) {
        val templateSelector = mBinding.includeEditableItems.viewBackgroundSelector
        if (reset) currentStyle.effectKey = null
        templateSelector.selectEffect(currentStyle.effectKey)
        // The default path also wins whenever reset is true, so after a template reset the
        // selector always shows the default entry.
        if (reset || currentStyle.backgroundType == "default_back") {
            templateSelector.selectDefault()
            return
        }
        // 0/1: solid color, 2: gradient, 3: image
        when (getRealBackType(currentStyle)) {
            BackRealType.TYPE_TRANSPARENT, BackRealType.TYPE_COLOR -> templateSelector.selectColor(currentStyle.getBgColorItem())
            BackRealType.TYPE_GRADIENT -> {
                val gradientItem = currentStyle.getGradientItem()
                // Copies the style's text color onto the gradient item, using 0 when unset, so the
                // selector shows a gradient together with its text color.
                gradientItem?.textColor = currentStyle.textColor ?: 0
                templateSelector.selectGradient(gradientItem)
            }
            BackRealType.TYPE_IMAGE -> templateSelector.selectImage(
                ImageItem(0, currentStyle.backgroundImg?.toUri())
            )
            else -> templateSelector.selectDefault()
        }
    }

    /**
     * Only registers listeners and pickers on mBinding, so it must follow attachView.
     */
    override fun detachView() {
        initFontColorSelector()
        initFontStyleSelector()
        initBackImageSelector()
        mBinding.etContent.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            // Each edit stores the text with showInEditor left false; passing true here would call
            // setText inside the watcher and re-enter this callback.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                s?.toString()?.let {
                    applyNoteText(it)
                }
            }

            override fun afterTextChanged(s: Editable?) = Unit
        })

        mBinding.layer.setOnClickListener {
            showLayoutPicker(it)
        }
    }

    /**
     * With bindImmediately, the container is emptied and the binding is attached to it, so
     * closeKeyboardListener must already be set. Otherwise the view is inflated detached, and the caller
     * must add rootView itself.
     */
    override fun attachView(container: ViewGroup, bindImmediately: Boolean) {
        if (bindImmediately) {
            if (closeKeyboardListener == null) {
                throw NullPointerException(
                    "before initContent, you must make sure the essential arguments has been injected"
                )
            }
            // Clearing first leaves the inflated panel as the only child of the container.
            container.removeAllViews()
            mBinding = ViewNoteEditBinding.inflate(LayoutInflater.from(context), container, true)
        } else {
            mBinding = ViewNoteEditBinding.inflate(LayoutInflater.from(context), container, false)
        }
    }

    /**
     * Routes every selection from the background selector into the matching apply* method, so
     * selector picks and template loading share one update path.
     */
    private val templateCallback = object : MultiBackgroundSelectorView.BackgroundSelectorCallback {

        override fun onColorSelected(v: View, colorItem: BgColorItem) {
            applyBgColor(colorItem)
        }

        override fun onDefaultSelected() {
            // applyDefault returns the background type after reverting, and each branch re-applies
            // that background so that imageManager and the change hook follow it; a default image
            // is tagged ImageTag.Default.
            when (currentStyle.applyDefault()) {
                BackRealType.TYPE_TRANSPARENT, BackRealType.TYPE_COLOR -> applyBgColor(currentStyle.getBgColorItem())
                BackRealType.TYPE_GRADIENT -> applyBgGradient(currentStyle.getGradientItem())
                BackRealType.TYPE_IMAGE -> {
                    val item = ImageItem(0, currentStyle.backgroundImg?.toUri(), imgTag = ImageTag.Default)
                    applyImages(mutableListOf(item))
                }
            }
        }

        override fun onImagesSelected(imageItems: List<ImageItem>) {
            applyImages(imageItems.toMutableList())
        }

        override fun onGradientSelected(v: View, graItem: GradientItem) {
            applyBgGradient(graItem)
        }
    }

    fun initBackImageSelector() {
        val templateView = mBinding.includeEditableItems.viewBackgroundSelector
        templateView.setBackgroundCallback(templateCallback)
        // The callback's item goes to applyEffect; a null item or a null key clears the effect.
        templateView.setTransparentEffectCallback { _, item ->
            applyEffect(item)
        }
    }

    fun initFontColorSelector() {
        val fm = context.supportFragmentManager
        mBinding.includeEditableItems.layerFontColor.setOnClickListener {
            // The current text color is passed as the initial choice, and the picked color is
            // routed to applyTextColor.
            ColorPickerDialog.show(fm, ::applyTextColor, closeKeyboardListener, currentStyle.textColor)
        }
    }

    fun initFontStyleSelector() {
        mBinding.includeEditableItems.layerFontStyle.setOnClickListener {
            FontPickerDialog.FontPickerDialogBuilder.apply {
                setFragmentManager(context.supportFragmentManager)
                setFontSizeCallback { fontName, fontSize ->
                    applyFontName(fontName?.substring(0, fontName.indexOf(".")))
                    applyFontSize(fontSize)
                }
                setListener(closeKeyboardListener)
                setDefaultFontSize(currentStyle.fontSize)
                setWidgetType(AppWidget.Type.Note)
                setDefaultFontName(currentStyle.fontName ?: "default-font")
                show()
            }
        }
    }

    /**
     * Clearing resets effectKey, effectImg and the effect images; setting stores the key and one
     * effect image whose URL depends on widgetSize, but leaves effectImg as it was.
     */
    private fun applyEffect(item: WidgetEffectItem?) {
        if (item?.key == null) {
            currentStyle.effectKey = null
            currentStyle.effectImg = null
            imageManager.effectImages = null
        } else {
            currentStyle.effectKey = item.key
            val effectItem = ImageItem(1, url = item.effectImgUrl(widgetSize))
            imageManager.effectImages = listOf(effectItem)
        }
        notifyChanged()
    }

    private fun showLayoutPicker(anchorView: View) {
        NoteLayoutSelectDialog.Builder()
            .setFragmentManager(context.supportFragmentManager)
            .setAlignCallback { layoutType ->
                applyTextAlign(layoutType)
            }
            .setListener(closeKeyboardListener)
            .setAlign(currentStyle.textAlign)
            .show()
    }

    /**
     * A null value leaves the note and the editor untouched. With showInEditor true, setText also
     * fires the TextWatcher, which stores the same string again and notifies a second time.
     */
    fun applyNoteText(value: String?, showInEditor: Boolean = false) {
        currentStyle.note = value ?: return
        notifyChanged()
        if (showInEditor) {
            mBinding.etContent.setText(value)
        }
    }

    /**
     * A null alignment is ignored; otherwise the style is updated and the title shows a label for
     * Right, for Left, or for any other value.
     */
    private fun applyTextAlign(layoutType: WidgetTextAlign?) {
        if (layoutType == null) {
            return
        }
        currentStyle.textAlign = layoutType
        notifyChanged()
        val text = when (currentStyle.textAlign) {
            WidgetTextAlign.Right -> "居右对齐"
            WidgetTextAlign.Left -> "居左对齐"
            else -> "居中对齐"
        }
        mBinding.titleText.text = text
    }

    /**
     * An empty or null list changes nothing; the whole list goes to imageManager, but only the
     * first item is written into the style.
     */
    private fun applyImages(imageList: List<ImageItem>?) {
        imageList ?: return
        if (imageList.isEmpty()) return
        imageManager.backgroundImages = imageList
        currentStyle.applyBackgroundImage(imageList.first())
        notifyChanged()
    }

    /**
     * Exactly one notification happens: when the item carries a text color, applyTextColor
     * notifies; otherwise the elvis branch does.
     */
    private fun applyBgColor(colorItem: BgColorItem?) {
        colorItem ?: return
        imageManager.backgroundImages = null
        currentStyle.applyBackgroundColor(colorItem.color)
        colorItem.textColor?.let {
            applyTextColor(it)
        } ?: notifyChanged()
    }

    /**
     * A null color is ignored; otherwise the arrow image shows the color as a circle on a white
     * backing before the style is updated.
     */
    private fun applyTextColor(color: Int?) {
        color ?: return
        val imageView: ImageView = mBinding.includeEditableItems.arrowImage
        val colorDrawable = CircleBackgroundDrawable(color)
        imageView.setImageDrawable(colorDrawable)
        imageView.background = ColorBackgroundDrawable(Color.WHITE)
        currentStyle.textColor = color
        notifyChanged()
    }

    /**
     * Unlike applyBgColor, this writes the fields directly, clears backgroundImg and leaves the
     * text color alone.
     */
    fun applyDefaultBgColor(color: Int?) {
        color ?: return
        imageManager.backgroundImages = null
        currentStyle.backgroundImg = null
        currentStyle.backgroundColor = color
        notifyChanged()
    }

    /**
     * The gradient's own text color is applied; if that color is null, applyTextColor returns
     * early and no change notification is sent for the gradient.
     */
    private fun applyBgGradient(item: GradientItem?) {
        item ?: return
        imageManager.backgroundImages = null
        currentStyle.applyBackgroundGradient(item)
        applyTextColor(item.textColor)
    }

    /**
     * Clears backgroundColor but leaves backgroundImg unset; dispatchEditState fills backgroundImg
     * from the prepared Background items.
     */
    fun applyBgImages(imageList: List<ImageItem>?) {
        imageList ?: return
        if (imageList.isEmpty()) return
        currentStyle.backgroundColor = null
        imageManager.backgroundImages = imageList
        notifyChanged()
    }

    override suspend fun applyTemplate(template: TemplateWidgetStyleModel) {
        // widgetSize must be set before the setters run, because applyEffect and the image lookups
        // depend on it.
        widgetSize = template.size ?: 0
        refreshBackground(true)
        // styleVersion 0 selects templateSettings; any other value selects newTemplateSettings and
        // marks the style with newStyle = 1.
        if (template.styleVersion == 0) {
            applyOldTemplate(template)
        } else {
            applyNewTemplate(template)
            currentStyle.newStyle = 1
        }
    }

    /**
     * Only the first matching background source is used, in the order image list, single hex
     * color, hex color list; text color, note text, font and alignment are then applied in every
     * case.
     */
    private fun applyOldTemplate(template: TemplateWidgetStyleModel) {
        val defaultSetting = template.templateSettings ?: return
        if (!defaultSetting.backgroundImage.isNullOrEmpty()) {
            // Only the first URL of the image list is used.
            val image = ImageItem(1, url = defaultSetting.backgroundImage?.getOrNull(0), imgTag = ImageTag.Default)
            applyImages(mutableListOf(image))
        } else if (!defaultSetting.backgroundColorHex.isNullOrBlank()) {
            val color = defaultSetting.backgroundColorHex.parseColorOrNull()
            // The default and current background colors both get the same parsed value, which is
            // null when parsing fails.
            currentStyle.defaultBackgroundColor = color
            currentStyle.backgroundColor = color
            applyBgColor(currentStyle.getBgColorItem())
        } else if (!defaultSetting.backgroundColorHexes.isNullOrEmpty()) {
            currentStyle.defaultBackgroundColors = defaultSetting.backgroundColorHexes
            currentStyle.backgroundColors = defaultSetting.backgroundColorHexes
            applyBgGradient(currentStyle.getGradientItem())
        }
        applyTextColor(defaultSetting.foregroundColorHex.parseColorOrNull())
        applyNoteText(defaultSetting.noteDefaultText, true)
        applyFontName(defaultSetting.fontName)
        applyFontSize(defaultSetting.fontSize)
        applyTextAlign(defaultSetting.textAlign)
    }

    private fun applyNewTemplate(template: TemplateWidgetStyleModel) {
        val newTemplateSettings = template.newTemplateSettings ?: return
        // Visibility of the edit controls is set first, from the template's editEnable list.
        updateEditableItems(newTemplateSettings.editEnable)
        if (newTemplateSettings.backgroundImage.isNullOrEmpty()) {
            // With no background image, the hex color becomes both the default background color
            // and the current one.
            val defaultBackgroundColor =
                Color.parseColor(newTemplateSettings.backgroundColorHex)
            currentStyle.defaultBackgroundColor = defaultBackgroundColor
            applyDefaultBgColor(Color.parseColor(newTemplateSettings.backgroundColorHex))
        } else {
            val imageList = mutableListOf(
                ImageItem(1, url = newTemplateSettings.backgroundImage, imgTag = ImageTag.Default)
            )
            applyBgImages(imageList)
        }
        applyTextColor(Color.parseColor(newTemplateSettings.foregroundColorHex))
        applyNoteText(newTemplateSettings.noteDefaultText, true)
        applyFontName(newTemplateSettings.fontName)
        applyFontSize(newTemplateSettings.fontSize)
        applyTextAlign(newTemplateSettings.textAlign)
    }

    /**
     * A null list shows every control; otherwise only the listed keys are shown. For example,
     * ["title"] shows the text field and hides the layout row, all three option layers and
     * therefore contentLayout.
     */
    override fun updateEditableItems(editEnable: List<String>?) {
        mBinding.etContent.setVisible(editEnable?.contains("title") != false)
        mBinding.layout.setVisible(editEnable?.contains("layout") != false)
        mBinding.includeEditableItems.apply {
            layerFontColor.setVisible(editEnable?.contains("color") != false)
            layerFontStyle.setVisible(editEnable?.contains("font") != false)
            layerBackImage.setVisible(editEnable?.contains("back_image") != false)
            contentLayout.setVisible(layerFontStyle.isVisible || layerFontColor.isVisible || layerBackImage.isVisible)
        }
    }

    /**
     * Fills the metadata from the template before saving: createTime is now, vip is 1 or 0, and
     * groupId comes from the first group; onError gets the message, or an empty string when there
     * is none.
     */
    private suspend fun applyTemplateStyle(
        template: TemplateWidgetStyleModel,
        onStyleChanged: (String) -> Unit,
        onError: ((String) -> Unit)?
    ) {
        currentStyle.apply {
            styleId = template.id
            styleName = template.name ?: ""
            styleDesc = template.desc ?: ""
            size = this@NoteEditor.widgetSize
            createTime = System.currentTimeMillis()
            vip = if (template.vipAvailable) 1 else 0
            groupId = template.groupInfo?.getOrNull(0)?.groupId
            editableList = template.newTemplateSettings?.editEnable
        }
        createWidgetStyleAndInsertToDb(context, lifecycleScope, viewModel, currentStyle, onStyleChanged, { onError?.invoke(it.orEmpty()) })
    }

    override suspend fun applyWidgetStyle(style: AppWidgetStyle) {
        widgetSize = style.size ?: 0
        // Precondition: the style must be an AppWidgetNote, or the cast throws ClassCastException.
        val note = style as AppWidgetNote
        currentStyle = note
        updateEditableItems(note.editableList)
        refreshBackground()
        applyTextColor(note.textColor)
        applyNoteText(note.note, true)
        applyFontName(note.fontName)
        applyFontSize(note.fontSize)
        applyTextAlign(note.textAlign)
    }

    /**
     * Starts one IO job per collected item so they all run in parallel, then awaits them in order;
     * on success it returns the list from collectImageItems, not the awaited results.
     */
    private suspend fun downloadImageItemAndNext(): List<ImageItem>? {
        val imageItems = collectImageItems()
        val deferredList = imageItems.map {
            CoroutineScope(Dispatchers.IO).async { prepareImageItem(context, it, widgetSize) }
        }
        val downloaded = ArrayList<ImageItem?>()
        for (deferred in deferredList) {
            try {
                downloaded.add(deferred.await())
            } catch (e: Exception) {
                // one failed download aborts the whole batch
                deferredList.forEach { it.cancel() }
                return null
            }
        }
        return imageItems
    }

    /**
     * The content image is added when present; the display background is added only when it exists
     * and widgetSize is non-zero, so at size 0 the list holds at most one item.
     */
    fun collectImageItems(): ArrayList<ImageItem> {
        val content = imageManager.getImageAt(widgetSize)
        val background = imageManager.getDisplayImage(widgetSize)
        return arrayListOf<ImageItem>().apply {
            content?.let { add(it) }
            if (background != null && widgetSize != 0) {
                add(background)
            }
        }
    }

    /**
     * Runs in this order: state check, note validation, image preparation, then save. Each failure
     * calls collectCallback(false) once and stops.
     */
    override fun dispatchEditState(collectCallback: (valid: Boolean) -> Unit) {
        val state = getState()
        if (state == null) {
            context.toastRes(R.string.data_exception)
            collectCallback(false)
            return
        }
        // A true result means the note text is blank, and a toast has already been shown.
        if (validateNote(context, currentStyle)) {
            collectCallback(false)
            return
        }
        lifecycleScope.launchWhenCreated {
            val temp = downloadImageItemAndNext() ?: run {
                collectCallback(false)
                return@launchWhenCreated
            }
            // An item can match both checks: a Background item moves its URI into backgroundImg
            // and clears the color, and a Default-tagged item also sets defaultBackgroundImg.
            for (item in temp) {
                if (item.imgType == ImageType.Background) {
                    currentStyle.backgroundImg = item.uri.toString()
                    currentStyle.backgroundColor = null
                }
                if (item.imgTag == ImageTag.Default) {
                    currentStyle.defaultBackgroundImg = item.uri.toString()
                }
            }
            // A template state creates and inserts a new style, while a stored-style state updates
            // the existing widget.
            when (state) {
                is WidgetEditorSpec.TemplateEditorSpec ->
                    applyTemplateStyle(state.template, { collectCallback(true) }, { collectCallback(false) })
                is WidgetEditorSpec.StoredStyleEditorSpec ->
                    updateWidget(context, lifecycleScope, viewModel, currentStyle, { collectCallback(true) }, { collectCallback(false) })
            }
        }
    }

    /**
     * Returns true for invalid input, so the caller stops when this returns true.
     */
    fun validateNote(context: Context, note: AppWidgetNote): Boolean {
        val isNoteTextInvalid = EmptyChecks.isBlankText(note.note)
        if (isNoteTextInvalid) {
            context.toastRes(R.string.pls_input_note)
            return true
        }
        return false
    }

    override fun notifyChanged() {
        onContentChanged?.invoke()
    }

    /**
     * Any name that FontRegistry treats as a system font is stored as the default font key
     * instead.
     */
    private fun applyFontName(fontName: String?) {
        if (FontRegistry.isSystemFontName(fontName)) {
            currentStyle.fontName = FontRegistry.getDefaultFontKey()
        } else {
            currentStyle.fontName = fontName
        }
        notifyChanged()
    }

    private fun applyFontSize(fontSize: WidgetFontSize?) {
        // A null size keeps the current size; the label joins the font's display name and the size
        // name with "·".
        currentStyle.fontSize = fontSize ?: currentStyle.fontSize
        val text = FontRegistry.displayNameOf(currentStyle.fontName) + "·" +
            currentStyle.fontSize.sizeName
        mBinding.includeEditableItems.nameText.text = text
        notifyChanged()
    }

    companion object
}
