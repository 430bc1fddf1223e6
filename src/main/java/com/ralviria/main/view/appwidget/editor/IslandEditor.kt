/*
 * Edits an island app-widget style by copying what the user enters (note or event title text,
 * trigger date, repeat cycle, background colour, gradient or image, effect, text colour, content
 * image) into currentStyle and the ImageManager stateHolder, and fires onChanged after most edits.
 * attachView must run first because every other method reads mBinding; detachView then wires the
 * listeners. applyWidgetStyle loads a stored style and applyTemplate loads template defaults, and
 * both go through the same apply* helpers that user input uses. dispatchEditState checks the text,
 * prepares slot images on Dispatchers.Default behind a loading dialog, then either creates a new
 * stored style from the template or updates the existing one, and reports the result through its
 * callback. islandType 0 shows the note layer with a content image; islandType 1 shows the event
 * layer with title, date and cycle.
 */
package com.ralviria.main.view.appwidget.editor

import android.net.Uri
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.net.toUri
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.commit
import androidx.lifecycle.LifecycleCoroutineScope
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.ralviria.main.R
import com.ralviria.main.databinding.ViewIslandEditorBinding
import com.ralviria.main.model.card.BgColorItem
import com.ralviria.main.model.card.GradientItem
import com.ralviria.main.model.entity.AppWidgetIsland
import com.ralviria.main.model.entity.AppWidgetStyle
import com.ralviria.main.model.entity.ext.backgroundType
import com.ralviria.main.model.entity.ext.getBgColorItem
import com.ralviria.main.model.entity.ext.getGradientItem
import com.ralviria.main.model.entity.ext.getRealBackType
import com.ralviria.main.model.net.WidgetEffectItem
import com.ralviria.main.model.net.widget.TemplateWidgetStyleModel
import com.ralviria.main.model.typedef.BackRealType
import com.ralviria.main.model.typedef.widget.AppWidget
import com.ralviria.main.util.CalendarUtils
import com.ralviria.main.util.Dialog
import com.ralviria.main.util.LaunchGallery
import com.ralviria.main.util.hide
import com.ralviria.main.util.logE
import com.ralviria.main.util.parseColorOrNull
import com.ralviria.main.util.setVisible
import com.ralviria.main.util.show
import com.ralviria.main.util.toast
import com.ralviria.main.util.toastRes
import com.ralviria.main.view.appwidget.customviews.MultiBackgroundSelectorView
import com.ralviria.main.view.appwidget.ui.ImageItem
import com.ralviria.main.view.appwidget.ui.ImageTag
import com.ralviria.main.view.appwidget.ui.ImageType
import com.ralviria.main.view.appwidget.util.ImageUtil
import drawable.ColorBackgroundDrawable
import drawable.CircleBackgroundDrawable
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext

/**
 * onChanged may be null, in which case notifyChanged does nothing.
 */
class IslandEditor(
    private val context: FragmentActivity,
    private val lifecycleScope: LifecycleCoroutineScope,
    private val onChanged: (() -> Unit)?,
) : BaseWidgetEditor() {

    /**
     * Assigned only in attachView, so calling any view-touching method before attachView throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mBinding: ViewIslandEditorBinding

    override fun getRootView(): LinearLayout = mBinding.root

    // region data related
    override var currentStyle: AppWidgetIsland = AppWidgetIsland()

    /**
     * Starts at 1 and is replaced by model.size in applyWidgetStyle or applyTemplate, where a null
     * size becomes 0. It is passed to effectImgUrl, collectSlotImages and prepareImageItem, and
     * createWidget stores it.
     */
    private var size = 1
    /**
     * Holds the background, effect and content image lists apart from currentStyle; getBinding
     * returns this same instance, so writes through either name land in one place.
     */
    private val stateHolder = ImageManager(AppWidget.Type.Island)
    override fun getBinding(): ImageManager = stateHolder
    // endregion

    // region common view initialize
    override fun attachView(viewGroup: ViewGroup, isMainEditor: Boolean) {
        // The main editor needs closeKeyboardListener before it clears the group and inflates into
        // it attached; a secondary editor inflates detached, so its caller must add getRootView
        // itself.
        if (isMainEditor) {
            if (closeKeyboardListener == null) {
                throw NullPointerException("before initContent, you must make sure the essential arguments has been injected")
            }
            viewGroup.removeAllViews()
            mBinding = ViewIslandEditorBinding.inflate(LayoutInflater.from(context), viewGroup, true)
        } else {
            mBinding = ViewIslandEditorBinding.inflate(LayoutInflater.from(context), viewGroup, false)
        }
    }

    override fun detachView() {
        initBackgroundSelector()
        initEvent()
    }

    private fun initEvent() {
        mBinding.run {
            // Passing updateTextFields false means the watcher only stores the text and never
            // calls setText, so typing does not loop back into this watcher.
            layerNote.addTextChangedListener(
                object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        if (s != null) {
                            applyNoteText(s.toString())
                        }
                    }
                    override fun afterTextChanged(s: Editable?) {}
                }
            )
            layerEventTime.setOnClickListener {
                showDatePicker()
            }
            layerRecycleCycle.setOnClickListener {
                showCyclePicker()
            }
            // The event title writes the same currentStyle.text as the note field, so the two
            // fields share one value and islandType decides which one the user sees.
            editEventTitle.addTextChangedListener(
                object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        if (s != null) {
                            applyNoteText(s.toString())
                        }
                    }

                    override fun afterTextChanged(s: Editable?) {}
                }
            )
            includeEditableItems.layerContentImage.setOnClickListener {
                // Only the ImageItem list is used; pickImages wraps the first chosen uri as item
                // id 0.
                pickImages { _, selected ->
                    setContentImages(selected)
                }
            }
        }
    }

    fun initBackgroundSelector() {
        mBinding.includeEditableItems.viewBackgroundSelector.apply {
            setBackgroundCallback(backgroundCallback)
            setTransparentEffectCallback { _, item ->
                applyEffect(item)
            }
        }
    }
    // endregion

    // region data related
    private val backgroundCallback = object : MultiBackgroundSelectorView.BackgroundSelectorCallback {
        override fun onColorSelected(view: View, colorItem: BgColorItem) {
            applyBackgroundColor(colorItem)
        }

        override fun onGradientSelected(view: View, gradientItem: GradientItem) {
            applyGradient(gradientItem)
        }

        override fun onDefaultSelected() {
            // applyDefault returns the real background type after restoring defaults, and each
            // branch reapplies it through the same path a user pick would take, so stateHolder
            // stays in step with it.
            when (currentStyle.applyDefault()) {
                BackRealType.TYPE_TRANSPARENT, BackRealType.TYPE_COLOR -> { // color
                    applyBackgroundColor(currentStyle.getBgColorItem())
                }
                BackRealType.TYPE_GRADIENT -> { // gradient
                    applyGradient(currentStyle.getGradientItem())
                }
                BackRealType.TYPE_IMAGE -> { // single image
                    // The default image becomes an ImageItem with id 0 and the Default tag; a null
                    // backgroundImg gives a null uri.
                    applyBackgroundImages(
                        listOf(ImageItem(0, currentStyle.backgroundImg?.toUri(), imgTag = ImageTag.Default))
                    )
                }
            }
        }

        override fun onImagesSelected(images: List<ImageItem>) {
            applyBackgroundImages(images.toMutableList())
        }
    }

    private fun applyEffect(item: WidgetEffectItem?) {
        // A null item and an item with a null key are handled the same way: key, effect image and
        // effectImages are all cleared. Otherwise one effect image sized by size replaces the
        // list, and effectImg is left unchanged.
        if (null == item?.key) {
            currentStyle.effectKey = null
            currentStyle.effectImg = null
            getBinding().effectImages = null
        } else {
            currentStyle.effectKey = item.key
            getBinding().effectImages = listOf(ImageItem(1, url = item.effectImgUrl(size)))
        }
        notifyChanged()
    }

    private fun applyBackgroundColor(item: BgColorItem?) {
        if (null == item) {
            return
        }
        // Clearing the background images keeps an earlier picked image out of the slots gathered
        // in dispatchEditState once a colour replaces it.
        stateHolder.backgroundImages = null
        currentStyle.applyBackgroundColor(item.color)
        // Either branch notifies exactly once, because applyTextColor notifies when given a
        // non-null colour.
        if (item.textColor == null) {
            notifyChanged()
        } else {
            applyTextColor(item.textColor)
        }
    }

    fun applyTextColor(colorInt: Int?) {
        // A null colour changes nothing and sends no notification; otherwise the arrow image shows
        // the colour as a circle, the value is stored and listeners are told.
        if (colorInt != null) {
            mBinding.includeEditableItems.arrowImage.apply {
                setImageDrawable(CircleBackgroundDrawable(colorInt))
                background = ColorBackgroundDrawable(-1)
            }
            currentStyle.textColor = colorInt
            notifyChanged()
        }
    }

    private fun applyGradient(gradientItem: GradientItem?) {
        if (null == gradientItem) {
            return
        }
        // Notification here comes only from applyTextColor, so it happens only when the gradient
        // carries a text colour.
        stateHolder.backgroundImages = null
        currentStyle.applyBackgroundGradient(gradientItem)
        applyTextColor(gradientItem.textColor)
    }

    fun showDatePicker() {
        // The keyboard listener is closed before the picker opens, and onConfirm runs on both
        // confirm and cancel, so every onClose is paired with an onConfirm.
        closeKeyboardListener?.onClose()
        TimePickerBuilder(context) { date, _ ->
            closeKeyboardListener?.onConfirm()
            // The picked date is cut to the start of its day before it is stored.
            setTriggerTime(CalendarUtils.getStartOfDay(date))
        }.isCyclic(true)
            .setOutSideCancelable(false)
            .setContentTextSize(17)
            .setLineSpacingMultiplier(3.0f)
            .isDialog(true)
            .setGravity(Gravity.BOTTOM)
            .addOnCancelClickListener {
                closeKeyboardListener?.onConfirm()
            }
            .build()
            .show()
    }

    fun setTriggerTime(date: Date) {
        currentStyle.triggerTime = date.time
        mBinding.tvEventTime.text = CalendarUtils.formatDefault(date)
        notifyChanged()
    }

    private fun applyBackgroundImages(images: List<ImageItem>?) {
        // Null or empty input leaves the style untouched; the whole list goes to stateHolder, but
        // only the first image is applied to currentStyle.
        if (images.isNullOrEmpty()) {
            return
        }
        stateHolder.backgroundImages = images
        currentStyle.applyBackgroundImage(images.first())
        notifyChanged()
    }

    fun showCyclePicker() {
        val style = currentStyle
        // The count doubles as the first-column index, since index 0 is the no-repeat entry and
        // index n holds every n for n from 1 to 30; a null count selects 1 and a negative one
        // selects 0.
        val count = style.cycleCount?.let { if (it < 0) 0 else it } ?: 1
        // Values 0 to 4 map to the same index in the unit column; null or any other value falls
        // back to 1.
        val unitIndex = when (style.cycleUnit) {
            null -> 1
            0 -> 0
            1 -> 1
            2 -> 2
            3 -> 3
            4 -> 4
            else -> 1
        }
        closeKeyboardListener?.onClose()
        val countOptions = ArrayList<String>()
        val unitOptions = ArrayList<List<String>>()
        countOptions.add("不重复")
        // The loop fills 30 unit lists for count entries 1 to 30, and the extra list added after
        // it matches entry 0, so both sizes are 31 as linked options need.
        for (i in 1 until 31) {
            countOptions.add("每$i")
            unitOptions.add(listOf("-", "天重复", "周重复", "月重复", "年重复"))
        }
        // In every unit list index 0 is a dash and indexes 1 to 4 are day, week, month and year,
        // the same numbers stored in cycleUnit.
        unitOptions.add(listOf("-", "天重复", "周重复", "月重复", "年重复"))
        val picker = OptionsPickerBuilder(context) { options1, options2, _, _ ->
            closeKeyboardListener?.onConfirm()
            // options1 is the count itself because entry i reads every i; for example picking
            // index 3 and unit 2 stores a count of 3 with the week unit.
            setCycle(options1, options2)
        }.setOutSideCancelable(false)
            .addOnCancelClickListener {
                closeKeyboardListener?.onConfirm()
            }
            .setSelectOptions(count, unitIndex)
            .setContentTextSize(17)
            .setLineSpacingMultiplier(3.0f)
            .setCyclic(true, true, true)
            .isDialog(true)
            .build<String>()
        picker.setPicker(countOptions, unitOptions)
        picker.show()
    }

    fun setCycle(count: Int, unit: Int) {
        // A zero in either value stores 0 for both, so the style never keeps half of a cycle.
        // setCycle also never calls notifyChanged.
        if (unit == 0 || count == 0) {
            currentStyle.cycleCount = 0
            currentStyle.cycleUnit = 0
        } else {
            currentStyle.cycleCount = count
            currentStyle.cycleUnit = unit
        }
        // Example: setCycle(2, 3) stores 2 and 3 and shows every 2 months; setCycle(5, 0) hits the
        // else branch, and setCycle(0, 3) is forced to no repeat by the trailing count check.
        mBinding.tvRecycleCycle.text = when (unit) {
            1 -> "每${count}天 重复"
            2 -> "每${count}周 重复"
            3 -> "每${count}月 重复"
            4 -> "每${count}年 重复"
            else -> "不重复"
        }.let { if (count == 0) "不重复" else it }
    }

    override suspend fun applyWidgetStyle(model: AppWidgetStyle) {
        size = model.size ?: 0
        // The cast throws ClassCastException for any style that is not an AppWidgetIsland.
        val modelTemp = model as AppWidgetIsland
        currentStyle = modelTemp
        currentStyle.islandType = modelTemp.islandType

        // This runs before the islandType branch below, which then shows or hides layerEvent and
        // layerNote again, so the type wins over the editable list for those two layers.
        updateEditableItems(modelTemp.editableList)

        // This runs after currentStyle is replaced, so the selector shows the loaded style rather
        // than the previous one.
        refreshBackgroundSelector()
        when (modelTemp.islandType) {
            0 -> {
                mBinding.run {
                    layerEvent.hide()
                    layerNote.show()
                }
                setContentImages(listOf(ImageItem(0, Uri.parse(modelTemp.contentImgPath), imgType = ImageType.Content)))
            }
            1 -> {
                mBinding.run {
                    layerEvent.show()
                    layerNote.hide()
                }
            }
        }
        // With true the text is pushed into both fields; their watchers then store the same text
        // again.
        applyNoteText(modelTemp.text ?: "", true)

        // 目标日期/重复
        setTriggerTime(Date(modelTemp.triggerTime ?: 0L))
        if (modelTemp.cycleUnit == 0) {
            setCycle(0, 0)
        } else {
            // A null count or unit becomes 0, which setCycle also treats as no repeat.
            setCycle(modelTemp.cycleCount ?: 0, modelTemp.cycleUnit ?: 0)
        }
    }

    override suspend fun applyTemplate(model: TemplateWidgetStyleModel) {
        // Without islandSettings the template changes nothing.
        model.islandSettings?.let { settings ->
            size = model.size ?: 0

            // The preset refresh clears effectKey and selects the default entry before any
            // template values are applied.
            refreshBackgroundSelector(true)

            updateEditableItems(settings.editEnable)

            // Only the first present source is used, in the order image, then solid colour, then
            // gradient.
            if (!settings.backgroundImage.isNullOrEmpty()) { // import background image
                applyBackgroundImages(
                    listOf(
                        ImageItem(
                            1,
                            url = settings.backgroundImage,
                            imgTag = ImageTag.Default,
                        ),
                    ),
                )
            } else if (!settings.backgroundColorHex.isNullOrBlank()) { // import background color
                settings.backgroundColorHex.parseColorOrNull().run {
                    currentStyle.defaultBackgroundColor = this
                    currentStyle.backgroundColor = this
                    applyBackgroundColor(currentStyle.getBgColorItem())
                }
            } else if (!settings.backgroundColorHexes.isNullOrEmpty()) { // import background gradient
                currentStyle.defaultBackgroundColors = settings.backgroundColorHexes
                currentStyle.backgroundColors = settings.backgroundColorHexes
                applyGradient(currentStyle.getGradientItem())
            }
            // Runs after the background step, so the template's foreground colour overrides any
            // text colour the colour or gradient item set; a hex that fails to parse leaves the
            // text colour unchanged.
            applyTextColor(settings.foregroundColorHex.parseColorOrNull()) // 文字颜色

            // set data for saving
            currentStyle.islandType = settings.islandType
            // newStyle is 1 only when styleVersion is 2, and 0 otherwise.
            currentStyle.newStyle = if (model.styleVersion == 2) 1 else 0

            when (settings.islandType) { // 组件类型
                1 -> {
                    mBinding.run {
                        layerNote.hide()
                        layerEvent.show()
                    }
                    applyNoteText(settings.dateDefaultText ?: "", true) // 目标名称
                }
                0 -> {
                    mBinding.layerNote.show()
                    mBinding.layerEvent.hide()
                    setContentImages(
                        listOf(
                            ImageItem(
                                1,
                                url = settings.photoDefaultImage,
                                imgType = ImageType.Content,
                            ),
                        ),
                    )
                    applyNoteText(settings.noteDefaultText ?: "", true)
                }
                else -> {}
            }

            // Every template load resets the date and cycle whatever its islandType, so values
            // from an earlier style do not carry over.
            setTriggerTime(CalendarUtils.getStartOfDayOffset(7))
            setCycle(0, 0) // 默认 不重复
        }
    }

    /**
     * A null list shows everything; with a list, each row is visible only if its key is present,
     * and a parent layer stays visible while any child row is. Example: ["title", "color"] shows
     * the title and note, hides time and cycle, and keeps layerEvent and contentLayout visible.
     */
    override fun updateEditableItems(contentSet: List<String>?) {
        with(mBinding) {
            editEventTitle.setVisible(contentSet?.contains("title") ?: true)
            layerEventTime.setVisible(contentSet?.contains("fire_date") ?: true)
            layerRecycleCycle.setVisible(contentSet?.contains("date_duration") ?: true)
            layerEvent.setVisible(
                listOf(
                    editEventTitle.visibility == View.VISIBLE,
                    layerEventTime.visibility == View.VISIBLE,
                    layerRecycleCycle.visibility == View.VISIBLE,
                ).any { it },
            )

            // The note layer is controlled by the same title key as the event title.
            layerNote.setVisible(contentSet?.contains("title") ?: true)

            includeEditableItems.run {
                layerFontColor.setVisible(contentSet?.contains("color") ?: true)
                layerBackImage.setVisible(contentSet?.contains("back_image") ?: true)
                layerContentImage.setVisible(contentSet?.contains("photo_images") ?: true)
                contentLayout.setVisible(listOf(layerFontColor.visibility == View.VISIBLE, layerContentImage.visibility == View.VISIBLE, layerBackImage.visibility == View.VISIBLE).any { it })
            }
        }
    }

    fun refreshBackgroundSelector(isFromPreset: Boolean = false) {
        with(mBinding.includeEditableItems.viewBackgroundSelector) {
            if (isFromPreset) {
                // A preset drops any stored effect so that the selector starts with no effect
                // chosen.
                currentStyle.effectKey = null
            }
            selectEffect(currentStyle.effectKey)
            if (isFromPreset || currentStyle.backgroundType == "default_back") {
                selectDefault()
            } else {
                when (currentStyle.getRealBackType()) {
                    // 解析背景色相关
                    BackRealType.TYPE_TRANSPARENT, BackRealType.TYPE_COLOR -> {
                        selectColor(currentStyle.getBgColorItem())
                    }
                    // 解析渐变色相关
                    BackRealType.TYPE_GRADIENT -> {
                        currentStyle.getGradientItem().apply {
                            // This overwrites the text colour on the item from getGradientItem
                            // with the style's own, or 0 when the style has none.
                            this?.textColor = currentStyle.textColor ?: 0
                            selectGradient(this)
                        }
                    }
                    // 解析背景图相关
                    BackRealType.TYPE_IMAGE -> {
                        selectImage(ImageItem(0, currentStyle.backgroundImg?.toUri()))
                    }
                    else -> {
                        selectDefault()
                    }
                }
            }
        }
    }

    fun checkContent(): Boolean {
        val island = currentStyle
        // Any non-blank text passes; otherwise a hint chosen by islandType is shown, and other
        // types fail with no message.
        if (!island.text.isNullOrBlank()) return true
        when (island.islandType) {
            0 -> context.toastRes(R.string.image_type_add_target_attention)
            1 -> context.toastRes(R.string.text_type_add_target_attention)
        }
        return false
    }

    override fun dispatchEditState(callback: (Boolean) -> Unit) {
        // Without an editor state the save stops at once with a resource toast and a false result.
        val modeNotNull = getState() ?: run {
            context.toastRes(2131886601)
            callback.invoke(false)
            return
        }
        if (!checkContent()) {
            callback.invoke(false)
            return
        }
        lifecycleScope.launchWhenCreated {
            // downloads every image to local storage behind a loading dialog; null on failure
            val localImageList = withContext(Dispatchers.Default) {
                // Any exception while loading or downloading gives null, which ends the save with
                // false after logging.
                try {
                    Dialog.onLoading(context) {
                        getBinding().collectSlotImages(size).map { prepareImageItem(context, it, size) }
                    }.getOrThrow()
                } catch (e: Exception) {
                    logE("Fail to download the image: ${e.message}", "IslandEditor")
                    null
                }
            }
            if (localImageList == null) {
                callback.invoke(false)
                return@launchWhenCreated
            }
            // A template spec creates a new stored style; a stored-style spec updates the existing
            // one through the view model.
            when (modeNotNull) {
                is WidgetEditorSpec.TemplateEditorSpec -> createWidget(
                    modeNotNull.template,
                    { callback.invoke(true) },
                    { callback.invoke(false) },
                )
                is WidgetEditorSpec.StoredStyleEditorSpec -> updateWidget(
                    context,
                    lifecycleScope,
                    viewModel,
                    currentStyle,
                    { callback.invoke(true) },
                    { callback.invoke(false) },
                )
            }
        }
    }

    private suspend fun createWidget(model: TemplateWidgetStyleModel, onSuccess: (String) -> Unit, onFailure: (String?) -> Unit) {
        // Template metadata is copied into currentStyle just before insertion: createTime is the
        // current time, vip is 1 or 0, and groupId comes from the first group, or is null when
        // there is none.
        currentStyle.apply {
            styleId = model.id
            styleName = model.name ?: ""
            styleDesc = model.desc ?: ""
            this.size = this@IslandEditor.size
            createTime = System.currentTimeMillis()
            vip = if (model.vipAvailable) 1 else 0
            groupId = model.groupInfo?.firstOrNull()?.groupId
            editableList = model.islandSettings?.editEnable
        }
        createWidgetStyleAndInsertToDb(context, lifecycleScope, viewModel, currentStyle, onSuccess, onFailure)
    }

    override fun onReset() {
        resetToTemplate()
    }

    fun resetToTemplate(): Job = lifecycleScope.launchWhenStarted {
        // Nothing happens without a view model or when no template comes back; otherwise editing
        // is locked before the template is reapplied.
        val editorViewModel = viewModel ?: return@launchWhenStarted
        val template = editorViewModel.fetchTempModel()
        if (null != template) {
            isEditLocked = true
            applyTemplate(template)
        }
    }
    // endregion

    // region local data
    fun applyNoteText(content: String, updateTextFields: Boolean = false) {
        // Both branches store the text and notify; with true the text is also written into both
        // fields, and their watchers then call back in with false, so listeners hear about it
        // again.
        if (updateTextFields) {
            currentStyle.text = content
            notifyChanged()
            mBinding.layerNote.setText(content)
            mBinding.editEventTitle.setText(content)
        } else {
            currentStyle.text = content
            notifyChanged()
        }
    }
    // endregion

    // region content image
    private fun setContentImages(data: List<ImageItem>?) {
        // The content image row is made visible here even if updateEditableItems hid it, and the
        // preview shows the first item or nothing for null data.
        getBinding().contentImages = data
        mBinding.includeEditableItems.layerContentImage.visibility = View.VISIBLE
        ImageUtil.displayImage(mBinding.includeEditableItems.contentImage, data?.firstOrNull())
        notifyChanged()
    }

    fun pickImages(imageHandler: (imageUris: List<Uri>, images: List<ImageItem>) -> Unit) {
        // allowStateLoss lets the gallery dialog be added even after the activity has saved its
        // state; the dialog allows exactly one image.
        context.supportFragmentManager.commit(allowStateLoss = true) {
            add(
                LaunchGallery.Builder()
                    .setMaxSelectCount(1)
                    .setMinSelectCount(1)
                    .onSelected { uris ->
                        val images = listOf(ImageItem(0, uris.first()))
                        imageHandler.invoke(uris, images)
                    }
                    .onError { t ->
                        logE("Fail to open the dialog: ${t.message}", "NoteEditor")
                    }
                    .build(),
                "LaunchGalleryDialog",
            )
        }
    }
    // endregion

    override fun notifyChanged() {
        // With no listener, a change notice is simply dropped.
        onChanged?.invoke()
    }

    companion object
}
