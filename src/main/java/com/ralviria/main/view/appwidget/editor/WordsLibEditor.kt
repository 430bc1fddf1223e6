/*
 * Drives the words library widget editor: it inflates the editor layout, loads a style from a
 * template or a stored widget, and turns each picker choice into a change on currentStyle. A
 * template goes through applyTemplate and a stored style through applyWidgetStyle; both refresh
 * the controls and then load the word list for the style's tag ids. The listeners are wired in
 * detachView, which needs the binding created by attachView. dispatchEditState saves the remote
 * pictures and the word list, then creates or updates the widget. It reports success or failure
 * through the callback it is given.
 */
package com.ralviria.main.view.appwidget.editor

import android.graphics.Color
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.core.net.toUri
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleCoroutineScope
import com.google.gson.JsonObject
import com.ralviria.main.R
import com.ralviria.main.databinding.ViewWordsLibEditorBinding
import com.ralviria.main.model.card.BgColorItem
import com.ralviria.main.model.card.GradientItem
import com.ralviria.main.model.entity.AppWidgetStyle
import com.ralviria.main.model.entity.AppWidgetWordsLib
import com.ralviria.main.model.entity.ext.backgroundType
import com.ralviria.main.model.entity.ext.copyFromModel
import com.ralviria.main.model.entity.ext.getBgColorItem
import com.ralviria.main.model.entity.ext.getGradientItem
import com.ralviria.main.model.entity.ext.getRealBackType
import com.ralviria.main.model.net.WidgetEffectItem
import com.ralviria.main.model.net.widget.TemplateWidgetStyleModel
import com.ralviria.main.model.net.widget.TextLibModel
import com.ralviria.main.model.net.widget.WidgetFontSize
import com.ralviria.main.model.typedef.BackRealType
import com.ralviria.main.model.typedef.widget.AppWidget
import com.ralviria.main.util.JsonUtils
import com.ralviria.main.util.logE
import com.ralviria.main.util.toast
import com.ralviria.main.util.toastRes
import com.ralviria.main.view.appwidget.customviews.MultiBackgroundSelectorView
import com.ralviria.main.view.appwidget.dialog.ColorPickerDialog
import com.ralviria.main.view.appwidget.dialog.FontPickerDialog
import com.ralviria.main.view.appwidget.ui.ImageItem
import com.ralviria.main.view.appwidget.ui.ImageTag
import com.ralviria.main.view.appwidget.ui.ImageType
import com.ralviria.main.view.appwidget.util.FontRegistry
import drawable.CircleBackgroundDrawable
import drawable.ColorBackgroundDrawable

/**
 * Editor for the words library widget. The template's tag ids choose the library, which is
 * fetched through the view model and stored under the style's id when the widget is saved; the
 * editor changes the update cycle, text colour, font and background. Like the note editor, each
 * apply* method changes currentStyle and then reports through notifyChanged.
 */
class WordsLibEditor(
    private val context: FragmentActivity,
    private val scope: LifecycleCoroutineScope,
    private val onContentChanged: (() -> Unit)?
) : BaseWidgetEditor() {

    /**
     * Set only by attachView, so every method that reads the binding fails until attachView has
     * run.
     */
    private lateinit var binding: ViewWordsLibEditorBinding
    /**
     * Holds the background pictures and effect pictures picked in this session; saveImages copies
     * the first content picture, and clearing it means the next save keeps no earlier picture.
     */
    private val imageManager = ImageManager(AppWidget.Type.WordsLib)
    override var currentStyle: AppWidgetWordsLib = AppWidgetWordsLib()
    /**
     * Taken from the model's size, with 0 when that is null, and passed on to effectImgUrl and
     * prepareImageItem.
     */
    private var widgetSize: Int = 0

    /**
     * Hands out the image manager, not a view binding, despite the method name.
     */
    override fun getBinding(): ImageManager = imageManager

    override fun getRootView(): LinearLayout = binding.root

    /**
     * When attaching to the activity, the parent's old views are removed and the layout is
     * inflated into it; otherwise it is inflated unattached and the caller must add getRootView.
     */
    override fun attachView(parent: ViewGroup, attachToActivity: Boolean) {
        binding = if (attachToActivity) {
            // Attaching to the activity throws a NullPointerException unless closeKeyboardListener
            // was set first.
            closeKeyboardListener
                ?: throw NullPointerException("before initContent, you must make sure the essential arguments has been injected")
            parent.removeAllViews()
            ViewWordsLibEditorBinding.inflate(LayoutInflater.from(context), parent, true)
        } else {
            ViewWordsLibEditorBinding.inflate(LayoutInflater.from(context), parent, false)
        }
    }

    /**
     * Wires the cycle, colour, font and background listeners; none of these controls responds
     * until this has run.
     */
    override fun detachView() {
        binding.layerCycle.setOnClickListener { showCyclePicker() }
        binding.includeEditableItems.layerFontColor.setOnClickListener {
            ColorPickerDialog.show(context.supportFragmentManager, ::applyTextColor, closeKeyboardListener, currentStyle.textColor)
        }
        binding.includeEditableItems.layerFontStyle.setOnClickListener {
            FontPickerDialog.FontPickerDialogBuilder.apply {
                setFragmentManager(context.supportFragmentManager)
                // The picker's font name loses its last extension, so a name like "Sans.ttf" is
                // stored as "Sans"; a name without a dot is kept whole.
                setFontSizeCallback { fontName, fontSize ->
                    applyFontName(fontName?.substringBeforeLast("."))
                    applyFontSize(fontSize)
                }
                setListener(closeKeyboardListener)
                // The stored size is mapped to the nearest of the three picker sizes through
                // fontSizeOf.
                setDefaultFontSize(fontSizeOf(currentStyle.textSize))
                setWidgetType(AppWidget.Type.WordsLib)
                setDefaultFontName(currentStyle.textFont ?: "default-font")
                show()
            }
        }
        binding.includeEditableItems.viewBackgroundSelector.apply {
            setBackgroundCallback(backgroundCallback)
            setTransparentEffectCallback { _, item -> applyEffect(item) }
        }
    }

    /**
     * Runs once the lifecycle reaches STARTED; when there is no view model or no template, nothing
     * is reset.
     */
    override fun onReset() {
        scope.launchWhenStarted {
            // isTemplateReset is set only once a template has been fetched, and before it is
            // applied.
            val template = viewModel?.fetchTempModel() ?: return@launchWhenStarted
            isTemplateReset = true
            applyTemplate(template)
        }
    }

    /**
     * Throws if the settings string does not parse or parses to null, and this happens before
     * currentStyle is replaced, so the old style stays in place.
     */
    override suspend fun applyTemplate(model: TemplateWidgetStyleModel) {
        widgetSize = model.size ?: 0
        val json = model.settingsJsonStr
        // A parse error is logged and turned into null, which the elvis below then turns into the
        // thrown exception.
        val jsonObject = try {
            JsonUtils.gson.fromJson(json, JsonObject::class.java)
        } catch (e: Exception) {
            logE("WordsLibEditor", true, e) { "Error occured when safe parse json. String:$json" }
            null
        } ?: throw IllegalArgumentException("template settings are not a json object")
        // A fresh style, so nothing of an earlier template is left over after a reset.
        currentStyle = AppWidgetWordsLib()
        currentStyle.copyFromModel(model)
        currentStyle.editableList = model.newTemplateSettings?.editEnable
        currentStyle.deserializeApi(jsonObject)
        // Clears the pictures of an earlier selection, so saveImages does not copy them into this
        // template's style.
        imageManager.contentImages = null
        imageManager.effectImages = null
        // reset = true makes the background selector show the default entry, whatever background
        // the template carries.
        refreshUi(reset = true)
        loadTextLib()
    }

    override suspend fun applyWidgetStyle(model: AppWidgetStyle) {
        widgetSize = model.size ?: 0
        // The cast throws ClassCastException for a style of any other widget type.
        currentStyle = model as AppWidgetWordsLib
        refreshUi(reset = false)
        loadTextLib()
    }

    /**
     * The library comes from the server by the style's tag ids, or from the copy stored under the
     * style's id when the request fails.
     */
    private suspend fun loadTextLib() {
        // Any exception is passed to onCatch and the list becomes null; a missing view model also
        // gives null, but without onCatch.
        val list = runCatching { viewModel?.getTextLib(currentStyle.tagIds.orEmpty()) }
            .onFailure { onCatch(it) }
            .getOrNull()
        applyTextLib(list)
    }

    private fun applyTextLib(list: List<TextLibModel>?) {
        currentStyle.textLib = list
        // A null or empty list shows a fixed label; otherwise the label carries the count, e.g. 5
        // entries show 5.
        binding.wordsCountText.text = if (list.isNullOrEmpty()) "暂无词条" else "共${list.size}条"
        notifyChanged()
    }

    private fun refreshUi(reset: Boolean) {
        // Each apply step below calls notifyChanged itself, so one refresh notifies the listener
        // several times.
        updateEditableItems(currentStyle.editableList)
        applyCycle(currentStyle.updateCycle)
        applyTextColor(currentStyle.textColor)
        applyFontName(currentStyle.textFont)
        showFontLabel()
        refreshBackground(reset)
        notifyChanged()
    }

    override fun updateEditableItems(editEnable: List<String>?) {
        // A null list shows every row.
        binding.layerCycle.isVisible = editEnable?.contains("update_cycle") != false
        binding.includeEditableItems.apply {
            // The content image row is hidden for this widget, whatever the editable list holds.
            layerContentImage.isVisible = false
            layerFontColor.isVisible = editEnable?.contains("color") != false
            layerFontStyle.isVisible = editEnable?.contains("font") != false
            layerBackImage.isVisible = editEnable?.contains("back_image") != false
            // The whole content block hides only when the colour, font and background rows are all
            // hidden.
            contentLayout.isVisible = layerFontColor.isVisible || layerFontStyle.isVisible || layerBackImage.isVisible
        }
    }

    private fun refreshBackground(reset: Boolean) {
        val selector = binding.includeEditableItems.viewBackgroundSelector
        // The effect is selected before the early return, so it is restored even on a reset.
        selector.selectEffect(currentStyle.effectKey)
        // A reset or a default_back style shows the default entry without reading the stored
        // colour, gradient or picture.
        if (reset || currentStyle.backgroundType == "default_back") {
            selector.selectDefault()
            return
        }
        when (getRealBackType(currentStyle)) {
            BackRealType.TYPE_TRANSPARENT, BackRealType.TYPE_COLOR -> selector.selectColor(currentStyle.getBgColorItem())
            BackRealType.TYPE_GRADIENT -> selector.selectGradient(currentStyle.getGradientItem())
            BackRealType.TYPE_IMAGE -> selector.selectImage(ImageItem(0, currentStyle.backgroundImg?.toUri()))
            else -> selector.selectDefault()
        }
    }

    private val backgroundCallback = object : MultiBackgroundSelectorView.BackgroundSelectorCallback {
        override fun onColorSelected(view: View, model: BgColorItem) {
            applyBgColor(model)
        }

        // If applyDefault returns any other kind, no branch runs and the listener is not notified.
        override fun onDefaultSelected() {
            // applyDefault gives the kind it restored: 0/1 colour, 2 gradient, 3 image.
            when (currentStyle.applyDefault()) {
                BackRealType.TYPE_TRANSPARENT, BackRealType.TYPE_COLOR -> applyBgColor(currentStyle.getBgColorItem())
                BackRealType.TYPE_GRADIENT -> applyBgGradient(currentStyle.getGradientItem())
                BackRealType.TYPE_IMAGE -> applyImages(listOf(ImageItem(0, currentStyle.backgroundImg?.toUri(), imgTag = ImageTag.Default)))
            }
        }

        override fun onImagesSelected(list: List<ImageItem>) {
            applyImages(list)
        }

        override fun onGradientSelected(view: View, model: GradientItem) {
            applyBgGradient(model)
        }
    }

    private fun applyBgColor(item: BgColorItem?) {
        item ?: return
        imageManager.contentImages = null
        currentStyle.applyBackgroundColor(item.color)
        // When the item has a text colour, applyTextColor sends the notification; otherwise it is
        // sent here, so exactly one goes out either way.
        item.textColor?.let { applyTextColor(it) } ?: notifyChanged()
    }

    private fun applyBgGradient(item: GradientItem?) {
        item ?: return
        imageManager.contentImages = null
        currentStyle.applyBackgroundGradient(item)
        applyTextColor(item.textColor)
    }

    private fun applyImages(list: List<ImageItem>?) {
        // An empty selection changes nothing.
        val first = list?.firstOrNull() ?: return
        imageManager.contentImages = list
        currentStyle.applyBackgroundImage(first)
        notifyChanged()
    }

    private fun applyEffect(item: WidgetEffectItem?) {
        // A null item or one without a key clears the key, the effect image and the stored effect
        // pictures together.
        if (item?.key == null) {
            currentStyle.effectKey = null
            currentStyle.effectImg = null
            imageManager.effectImages = null
        } else {
            currentStyle.effectKey = item.key
            // The effect URL depends on widgetSize, so a size of 0 from a null model size is
            // passed through as 0.
            currentStyle.effectImg = item.effectImgUrl(widgetSize)
            imageManager.effectImages = listOf(ImageItem(1, url = currentStyle.effectImg))
        }
        notifyChanged()
    }

    private fun applyTextColor(color: Int?) {
        color ?: return
        binding.includeEditableItems.arrowImage.apply {
            setImageDrawable(CircleBackgroundDrawable(color))
            background = ColorBackgroundDrawable(Color.WHITE)
        }
        currentStyle.textColor = color
        notifyChanged()
    }

    private fun applyFontName(fontName: String?) {
        // A system font name is stored as the registry's default key, so the style keeps a single
        // spelling for the default font.
        currentStyle.textFont = if (FontRegistry.isSystemFontName(fontName)) FontRegistry.getDefaultFontKey() else fontName
        showFontLabel()
        notifyChanged()
    }

    private fun applyFontSize(fontSize: WidgetFontSize?) {
        fontSize ?: return
        // Round trip with fontSizeOf: a stored 13 is shown as Medium, and picking Medium again
        // stores 14.
        currentStyle.textSize = when (fontSize) {
            WidgetFontSize.Small -> 12
            WidgetFontSize.Medium -> 14
            WidgetFontSize.Large -> 16
        }
        showFontLabel()
        notifyChanged()
    }

    /**
     * Thresholds: 12 or less is Small, 16 or more is Large, and 13 to 15 is Medium.
     */
    private fun fontSizeOf(textSize: Int): WidgetFontSize = when {
        textSize <= 12 -> WidgetFontSize.Small
        textSize >= 16 -> WidgetFontSize.Large
        else -> WidgetFontSize.Medium
    }

    private fun showFontLabel() {
        binding.includeEditableItems.nameText.text =
            FontRegistry.displayNameOf(currentStyle.textFont) + "·" + fontSizeOf(currentStyle.textSize).sizeName
    }

    private fun showCyclePicker() {
        // The labels are built from CYCLES in order, so the dialog's index `which` picks the
        // matching entry in CYCLES.
        val labels = CYCLES.map { cycleName(it) }.toTypedArray()
        // The keyboard is closed before the dialog opens; onConfirm runs when the dialog is
        // dismissed, whether or not an item was picked.
        closeKeyboardListener?.onClose()
        AlertDialog.Builder(context)
            .setItems(labels) { _, which -> applyCycle(CYCLES[which]) }
            .setOnDismissListener { closeKeyboardListener?.onConfirm() }
            .show()
    }

    private fun applyCycle(cycle: Long) {
        currentStyle.updateCycle = cycle
        binding.cycleText.text = cycleName(cycle)
        notifyChanged()
    }

    /**
     * Uses the largest unit that fits: 30 minutes (1,800,000 ms) gives 30 minutes, 3 hours gives 3
     * hours, and one day gives 1 day; remainders are dropped by integer division.
     */
    private fun cycleName(cycle: Long): String = when {
        cycle < DateUtils.HOUR_IN_MILLIS -> "${cycle / DateUtils.MINUTE_IN_MILLIS}分钟"
        cycle < DateUtils.DAY_IN_MILLIS -> "${cycle / DateUtils.HOUR_IN_MILLIS}小时"
        else -> "${cycle / DateUtils.DAY_IN_MILLIS}天"
    }

    override fun notifyChanged() {
        onContentChanged?.invoke()
    }

    override fun dispatchEditState(callback: (Boolean) -> Unit) {
        this.callback = callback
        // A null state means the editor was not given a template or stored style, so the save
        // fails before anything is written.
        val state = getState()
        if (state == null) {
            context.toastRes(R.string.data_exception)
            callback(false)
            return
        }
        // A widget without words has nothing to show, so it is not saved.
        val textLib = currentStyle.textLib
        if (textLib.isNullOrEmpty()) {
            context.toast("词库为空，请稍后重试")
            callback(false)
            return
        }
        // Order matters: pictures are copied into currentStyle before the style is created or
        // updated, so the saved style points at local files.
        scope.launchWhenCreated {
            runCatching {
                saveImages()
                viewModel?.saveTextLib(textLib)
                when (state) {
                    is WidgetEditorSpec.TemplateEditorSpec -> createWidgetStyleAndInsertToDb(
                        context, scope, viewModel, currentStyle, { callback(true) }, { callback(false) }
                    )
                    is WidgetEditorSpec.StoredStyleEditorSpec -> updateWidget(
                        context, scope, viewModel, currentStyle, { callback(true) }, { callback(false) }
                    )
                }
            }.onFailure {
                // An exception from saving the pictures, the word list or the widget reaches
                // onCatch, and the caller gets false.
                onCatch(it)
                callback(false)
            }
        }
    }

    /**
     * The chosen or template background picture is copied into the app's files, so the widget
     * still draws it offline.
     */
    private suspend fun saveImages() {
        // The cover and the picture set too: the placed widget draws pictures from files only.
        currentStyle.initialImage = saveRemoteImage(currentStyle.initialImage)
        // A picture whose copy gives no URI keeps its original string.
        currentStyle.severalImages = currentStyle.severalImages?.map { saveRemoteImage(it) ?: it }
        val background = imageManager.contentImages?.firstOrNull() ?: return
        val saved = prepareImageItem(context, background, widgetSize)
        // A Default-tagged picture that is not of Background type updates only
        // defaultBackgroundImg; any other picture becomes the background and clears the background
        // colour.
        if (saved.imgType == ImageType.Background || saved.imgTag != ImageTag.Default) {
            currentStyle.backgroundImg = saved.uri?.toString()
            currentStyle.backgroundColor = null
        }
        if (saved.imgTag == ImageTag.Default) {
            currentStyle.defaultBackgroundImg = saved.uri?.toString()
        }
    }

    /**
     * Only strings starting with "http" (https included) are downloaded; null and local paths come
     * back unchanged.
     */
    private suspend fun saveRemoteImage(url: String?): String? =
        if (url?.startsWith("http") == true) prepareImageItem(context, ImageItem(1, url = url), widgetSize).uri?.toString() else url

    companion object {
        /**
         * The update cycles offered in the picker, in milliseconds, from 30 minutes up to one day.
         */
        private val CYCLES = listOf(
            30 * DateUtils.MINUTE_IN_MILLIS,
            DateUtils.HOUR_IN_MILLIS,
            3 * DateUtils.HOUR_IN_MILLIS,
            6 * DateUtils.HOUR_IN_MILLIS,
            12 * DateUtils.HOUR_IN_MILLIS,
            DateUtils.DAY_IN_MILLIS
        )
    }
}
