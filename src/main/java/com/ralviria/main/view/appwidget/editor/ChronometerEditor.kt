/*
 * Drives the editor screen for a chronometer app widget, keeping one AppWidgetChronometer in
 * currentStyle that the title field, date picker, repeat picker, colour picker and background
 * selector all write into. Each edit updates currentStyle, refreshes its own row of the view, then
 * calls notifyChanged so the host can redraw a preview. attachView must inflate the binding before
 * detachView wires the listeners, and either applyWidgetStyle (stored style) or applyTemplate
 * (template) then fills the view. dispatchEditState validates the style, prepares its images on IO
 * coroutines, and either inserts a new style made from the template or updates the stored widget.
 */
package com.ralviria.main.view.appwidget.editor

import android.content.Context
import android.net.Uri
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.CallSuper
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleCoroutineScope
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.ralviria.main.databinding.ViewChronometerEditBinding
import com.ralviria.main.model.card.BgColorItem
import com.ralviria.main.model.card.GradientItem
import com.ralviria.main.model.entity.AppWidgetChronometer
import com.ralviria.main.model.entity.AppWidgetMultiBackgroundStyle
import com.ralviria.main.model.entity.AppWidgetStyle
import com.ralviria.main.model.entity.ext.backgroundType
import com.ralviria.main.model.entity.ext.getBgColorItem
import com.ralviria.main.model.entity.ext.getGradientItem
import com.ralviria.main.model.entity.ext.isDefault
import com.ralviria.main.model.entity.ext.realBackType
import com.ralviria.main.model.net.WidgetEffectItem
import com.ralviria.main.model.net.widget.TemplateWidgetStyleModel
import com.ralviria.main.model.typedef.BackRealType
import com.ralviria.main.model.typedef.widget.AppWidget
import com.ralviria.main.util.CalendarUtils
import com.ralviria.main.util.parseColorOrNull
import com.ralviria.main.util.setVisible
import com.ralviria.main.util.toast
import com.ralviria.main.view.appwidget.customviews.MultiBackgroundSelectorView
import com.ralviria.main.view.appwidget.dialog.ColorPickerDialog
import com.ralviria.main.view.appwidget.ui.ImageItem
import com.ralviria.main.view.appwidget.ui.ImageTag
import com.ralviria.main.view.appwidget.ui.ImageType
import com.ralviria.main.view.appwidget.util.EmptyChecks
import com.ralviria.main.view.appwidget.util.FontRegistry
import drawable.ColorBackgroundDrawable
import drawable.CircleBackgroundDrawable
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

/**
 * Widget editor for the chronometer type; refreshCallback is optional and receives every
 * notifyChanged call.
 */
open class ChronometerEditor(
    val context: FragmentActivity,
    val lifecycleScope: LifecycleCoroutineScope,
    private val refreshCallback: (() -> Unit)?,
) : BaseWidgetEditor() {

    /**
     * Stores a new title and notifies; a null title changes nothing. With updateEditText true the
     * text is also pushed into etEdit, whose TextWatcher calls back here with updateEditText
     * false, so the echo stops after one extra store and notify.
     */
    @CallSuper
    open fun refreshTitle(title: String?, updateEditText: Boolean = false) {
        val style = currentStyle
        if (title == null) return
        style.title = title
        notifyChanged()
        if (updateEditText) {
            mBinding.etEdit.setText(title)
        }
    }

    /**
     * Keeps the date as epoch millis in triggerTime and shows it in minuteText through
     * CalendarUtils.formatDefault.
     */
    @CallSuper
    open fun setTriggerDate(date: Date) {
        currentStyle.triggerTime = date.time
        mBinding.minuteText.setText(CalendarUtils.formatDefault(date))
        notifyChanged()
    }

    /**
     * Assigned only by attachView; any member that reads it earlier throws the lateinit error.
     */
    private lateinit var mBinding: ViewChronometerEditBinding
    /**
     * The style being edited; applyWidgetStyle replaces it, and every apply method mutates it in
     * place.
     */
    override var currentStyle: AppWidgetChronometer = AppWidgetChronometer()
    /**
     * Widget size read from the style or template; it selects which images getWidgetImages
     * collects and is passed to effect URLs and image preparation.
     */
    private var size = 0

    /**
     * Holds the background and effect images chosen in this editor, apart from the style fields.
     */
    private var widgetImages: ImageManager = ImageManager(AppWidget.Type.Chronometer)

    override fun getBinding(): ImageManager = widgetImages

    companion object {}

    /**
     * Routes background selector events to the matching apply method, so a colour, gradient or
     * image choice each clears or replaces the other kinds.
     */
    private val backgroundCallback = object : MultiBackgroundSelectorView.BackgroundSelectorCallback {
        override fun onColorSelected(v: View, colorItem: BgColorItem) {
            applyBgColor(colorItem)
        }

        override fun onDefaultSelected() {
            // applyDefault returns the background kind the style falls back to, and the branch
            // re-applies that default through the usual path so images and text colour stay in
            // step.
            when (currentStyle.applyDefault()) {
                BackRealType.TYPE_TRANSPARENT, BackRealType.TYPE_COLOR -> {
                    applyBgColor(currentStyle.getBgColorItem())
                }
                BackRealType.TYPE_GRADIENT -> {
                    applyGradient(currentStyle.getGradientItem())
                }
                // The default image goes in at index 0 tagged Default, so dispatchEditState later
                // also writes its prepared URI into defaultBackgroundImg.
                BackRealType.TYPE_IMAGE -> {
                    applyImages(listOf(
                        ImageItem(
                            0,
                            uri = currentStyle.backgroundImg?.let { Uri.parse(it) },
                            imgTag = ImageTag.Default,
                        )
                    ))
                }
            }
        }

        // A copy is passed so the selector's list is not stored in widgetImages.
        override fun onImagesSelected(imageItems: List<ImageItem>) {
            applyImages(imageItems.toMutableList())
        }

        override fun onGradientSelected(v: View, graItem: GradientItem) {
            applyGradient(graItem)
        }

    }

    /**
     * Opens a two-column repeat picker seeded from the stored cycle, and on confirm hands the
     * chosen indices to applyCycle.
     */
    fun showCyclePicker() {
        val chronometerStyle = currentStyle
        // A negative count is raised to 0 and a null count becomes 1; it is used straight as the
        // first column index, where index 0 is the no-repeat entry.
        val chronometerData1 = chronometerStyle.cycleCount?.coerceAtLeast(0) ?: 1
        // Only unit indices 0 to 4 match the unit list below; anything else, or null, falls back
        // to 1.
        val chronometerData2 = chronometerStyle.cycleUnit?.takeIf { it in 0..4 } ?: 1

        // Keyboard closes before the dialog opens; both confirm and cancel call onConfirm, so
        // every opening is paired with one closing callback.
        closeKeyboardListener?.onClose()

        // First column holds the count entries; second column holds one unit list per first-column
        // entry.
        val option1Data = ArrayList<String>()
        val option2Data = ArrayList<List<String>>()

        option1Data.add("不重复")
        // Adds 30 counts, so index n means every n, and a unit list for each.
        for (index in 1..30) {
            option1Data.add("每$index")
            option2Data.add(listOf("-", "天重复", "周重复", "月重复", "年重复"))
        }

        // One extra unit list brings the second column to 31 lists, matching the 31 first-column
        // entries, no-repeat included.
        option2Data.add(listOf("-", "天重复", "周重复", "月重复", "年重复"))

        // Confirm passes the raw column indices, for example (3, 2) for every 3 with the second
        // unit, which applyCycle turns into stored values and a label.
        val builder = OptionsPickerBuilder(context) { option1, option2, _, _ ->
            closeKeyboardListener?.onConfirm()
            applyCycle(option1, option2)
        }.setOutSideCancelable(false)
            .addOnCancelClickListener {
                closeKeyboardListener?.onConfirm()
            }
            .setSelectOptions(chronometerData1, chronometerData2)
            .setContentTextSize(17)
            .setLineSpacingMultiplier(3f)
            .setCyclic(true, true, true)
            .isDialog(true)

        // Typed as String because both columns are built from string lists.
        val cyclePicker = builder.build<String>()
        cyclePicker.setPicker(option1Data, option2Data)
        cyclePicker.show()
    }

    /**
     * Opens a date picker whose result becomes the trigger date.
     */
    fun showTimePicker() {
        closeKeyboardListener?.onClose()

        val builder = TimePickerBuilder(context) { date, _ ->
            closeKeyboardListener?.onConfirm()
            // The picked date is cut to the start of its day before it is stored, so the time of
            // day is never kept.
            setTriggerDate(CalendarUtils.getStartOfDay(date))
        }.isCyclic(true)
            .setOutSideCancelable(false)
            .setContentTextSize(17)
            .setLineSpacingMultiplier(3f)
            .isDialog(true)
            .setGravity(Gravity.BOTTOM)
            .addOnCancelClickListener {
                closeKeyboardListener?.onConfirm()
            }

        val pickerView = builder.build()
        pickerView.show()
    }

    /**
     * Same inflated root as mBinding, so it is only valid after attachView.
     */
    override fun getRootView(): LinearLayout = mBinding.root

    /**
     * Must run before anything touches mBinding. When attaching, closeKeyboardListener has to be
     * set first, or this throws.
     */
    override fun attachView(container: ViewGroup, attach: Boolean) {
        // attach decides whether the inflated layout is added to container at once or left for the
        // caller to place.
        mBinding = if (attach) {
            if (closeKeyboardListener == null) {
                throw NotImplementedError("Illegal state: before initContent, you must make sure the essential arguments has been injected")
            }
            ViewChronometerEditBinding.inflate(LayoutInflater.from(context), container, true)
        } else {
            ViewChronometerEditBinding.inflate(LayoutInflater.from(context), container, false)
        }
    }

    /**
     * Wires all listeners on the inflated binding, so it must run after attachView and only once
     * per binding, since each call adds another TextWatcher.
     */
    override fun detachView() {
        initFontColorSelector()
        initBackImageSelector()
        val binding = mBinding
        // Each keystroke stores the whole field text as the title and notifies.
        binding.etEdit.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                refreshTitle(editable.toString())
            }

            override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        // Editor actions are not consumed here
        binding.etEdit.setOnEditorActionListener { _, _, _ -> false }
        // The time and repeat rows open their pickers; updateEditableItems may hide these rows but
        // leaves the listeners in place.
        binding.layerEventTime.setOnClickListener { showTimePicker() }
        binding.layerRecycleCycle.setOnClickListener { showCyclePicker() }
    }

    /**
     * The font colour row opens ColorPickerDialog seeded with the current text colour; the chosen
     * colour goes back through applyTextColor.
     */
    private fun initFontColorSelector() {
        val view = mBinding.includeEditableItems.layerFontColor
        val fm = context.supportFragmentManager
        view.setOnClickListener {
            ColorPickerDialog.show(fm,
                ::applyTextColor,
                closeKeyboardListener,
                currentStyle.textColor)
        }
    }

    /**
     * Connects the shared background selector to this editor's callback and to the effect handler.
     */
    private fun initBackImageSelector() {
        mBinding.includeEditableItems.viewBackgroundSelector.apply {
            setBackgroundCallback(backgroundCallback)
            setTransparentEffectCallback { _, item -> applyEffectItem(item) }
        }
    }

    /**
     * Stores or clears the transparent effect chosen in the selector and notifies.
     */
    private fun applyEffectItem(item: WidgetEffectItem?) {
        item?.key.let {
            // A null item or a null key both clear the effect key, the effect image and the effect
            // images in widgetImages.
            if (item == null || item.key == null) {
                currentStyle.effectKey = null
                currentStyle.effectImg = null
                widgetImages.updateEffectImages(null)
            } else {
                currentStyle.effectKey = item.key
                widgetImages.updateEffectImages(
                    listOf(
                        ImageItem(1,
                            url = item.effectImgUrl(size))
                    )
                )
            }
        }
        notifyChanged()
    }

    /**
     * Stores the repeat setting and writes its label into titleText. A zero count or zero unit
     * clears both fields to 0, the no-repeat form.
     */
    @CallSuper
    open fun applyCycle(cycleNum: Int, cycleUnit: Int) {
        // For example (0, 3) or (5, 0) both store 0 and 0, while (3, 2) stores count 3 and unit 2.
        if (cycleUnit == 0 || cycleNum == 0) {
            currentStyle.cycleCount = 0
            currentStyle.cycleUnit = 0
        } else {
            currentStyle.cycleCount = cycleNum
            currentStyle.cycleUnit = cycleUnit
        }
        notifyChanged()
        // Units 1 to 4 pick a day, week, month or year label; a zero count or any other unit shows
        // the no-repeat text, so (5, 0) stores 0 and 0 and shows no-repeat.
        val title = if (cycleNum == 0) "不重复" else {
            when (cycleUnit) {
                1 -> "每${cycleNum}天 重复"
                2 -> "每${cycleNum}周 重复"
                3 -> "每${cycleNum}月 重复"
                4 -> "每${cycleNum}年 重复"
                else -> "不重复"
            }
        }
        mBinding.titleText.text = title
    }

    /**
     * Saves the edit and reports once through callback: true after a successful insert or update,
     * false on a validation error, an unknown state or a failed image step.
     */
    override fun dispatchEditState(callback: (needClear: Boolean) -> Unit) {
        // 参数校验
        if (validateChronometer(context, currentStyle)) {
            return callback(false)
        }

        // getState tells whether this edit starts from a template or from a stored style; null
        // means neither is known.
        val modeNotNull = getState()
        if (modeNotNull == null) {
            context.toast("当前状态未知")
            return callback(false)
        }

        // 探测图片，如果没问题进入下一步
        lifecycleScope.launchWhenCreated {
            // 下载图片
            val imageItems = downloadImageItemAndNext()
            // Null means at least one image failed to prepare, so nothing is saved.
            if (imageItems == null) {
                callback(false)
            } else {
                // 本地图片URI赋值
                imageItems.forEach { imageItem ->
                    if (imageItem.imgType == ImageType.Background) {
                        // A prepared background image replaces any solid colour, since
                        // backgroundColor is cleared.
                        currentStyle.backgroundImg = imageItem.uri.toString()
                        currentStyle.backgroundColor = null
                    }
                    // A Default tag also records the URI as the default background, so an image
                    // can set both fields.
                    if (imageItem.imgTag == ImageTag.Default) {
                        currentStyle.defaultBackgroundImg = imageItem.uri.toString()
                    }
                }
                // A template edit creates a new style; a stored style edit updates the existing
                // widget.
                when (modeNotNull) {
                    is WidgetEditorSpec.TemplateEditorSpec -> {
                        applyTemplateStyle(modeNotNull.template ,
                            {
                                callback(true)
                            },
                            {
                                callback(false)
                            })
                    }
                    is WidgetEditorSpec.StoredStyleEditorSpec -> {
                        updateWidget(context, lifecycleScope, viewModel, currentStyle,
                            {
                                callback(true)
                            }, {
                                callback(false)
                            })
                    }
                }
            }
        }
    }

    /**
     * Copies the template's id, name, description, VIP flag, first group and editable list onto
     * currentStyle, stamps size and creation time, then inserts it as a new style. Null name or
     * description are stored as empty strings, and a null failure message reaches onFail as an
     * empty string.
     */
    private suspend fun applyTemplateStyle(template: TemplateWidgetStyleModel, onSuccess: (String) -> Unit, onFail: (String) -> Unit) {
        with(currentStyle) {
            styleId = template.id
            styleName = template.name ?: ""
            styleDesc = template.desc ?: ""
            this.size = this@ChronometerEditor.size
            createTime = System.currentTimeMillis()
            vip = if (template.vipAvailable) 1 else 0
            groupId = template.groupInfo?.getOrNull(0)?.groupId // #1 group only
            editableList = template.newTemplateSettings?.editEnable
        }
        // 创建模板试定义样式
        createWidgetStyleAndInsertToDb(context, lifecycleScope, viewModel, currentStyle,
            onSuccess, { onFail(it.orEmpty()) })
    }

    /**
     * Collects the images to prepare for saving, in order: the image at the current size, then the
     * display image, which is skipped when size is 0.
     */
    fun getWidgetImages(): ArrayList<ImageItem> {
        val ret = arrayListOf<ImageItem>()

        // getImageAt may return null, in which case nothing is added.
        val maskImage = widgetImages.getImageAt(size)
        if (maskImage != null) ret.add(maskImage)

        val displayImage = widgetImages.getDisplayImage(size)
        if (displayImage != null && size != 0) ret.add(displayImage)

        return ret
    }

    /**
     * Prepares the widget images concurrently.
     *
     * @return the widget images, or null when preparing any of them failed
     */
    private suspend fun downloadImageItemAndNext(): List<ImageItem>? {
        // Every image is prepared in its own IO coroutine, and results come back in the same order
        // as getWidgetImages.
        val imageList = getWidgetImages()
        val tmpList = arrayListOf<Deferred<ImageItem>>()
        val resultList = arrayListOf<ImageItem>()
        imageList.forEach { imageItem ->
            tmpList.add(CoroutineScope(Dispatchers.IO).async {
                prepareImageItem(context, imageItem, size)
            })
        }
        // Awaiting in order means the first exception stops the loop; all jobs are then cancelled
        // and null tells the caller to fail.
        try {
            tmpList.forEach {
                resultList.add(it.await())
            }
        } catch (ex: Exception) {
            tmpList.forEach { it.cancel() }
            return null
        }
        return resultList
    }

    /**
     * Applies a solid or transparent background colour; a null item is ignored.
     */
    private fun applyBgColor(item: BgColorItem?) {
        item ?: return
        // Dropping stored background images keeps an earlier image choice from reaching the save
        // step.
        widgetImages.backgroundImages = null
        currentStyle.applyBackgroundColor(item.color)
        // When the colour item carries a text colour, applyTextColor stores it and does the
        // notify; otherwise only a notify is needed.
        if (item.textColor == null) {
            notifyChanged()
        } else {
            applyTextColor(item.textColor)
        }
    }

    /**
     * Applies a gradient background; any notify comes from applyTextColor with the gradient's text
     * colour.
     */
    private fun applyGradient(item: GradientItem?) {
        item ?: return
        widgetImages.backgroundImages = null
        currentStyle.applyBackgroundGradient(item)
        applyTextColor(item.textColor)
    }

    /**
     * Applies a chosen background image; a null or empty list is ignored, and only the first item
     * drives the style's background fields.
     */
    private fun applyImages(list: List<ImageItem>?) {
        if (list.isNullOrEmpty()) return
        widgetImages.backgroundImages = list
        currentStyle.applyBackgroundImage(list.first())
        notifyChanged()
    }

    /**
     * Loads a stored style into the editor, replacing currentStyle, so the cast fails for any
     * style that is not AppWidgetChronometer.
     */
    override suspend fun applyWidgetStyle(style: AppWidgetStyle) {
        currentStyle = style as AppWidgetChronometer

        // SIZE
        size = style.size ?: 0
        // A missing size is written back as 0 so later reads of the style match the editor's size.
        style.size = size

        // Visibility of rows follows the stored editable list before any values are shown.
        updateEditableItems(style.editableList)

        // Without reset this keeps the stored effect key and selects the background kind the style
        // already holds.
        applyBackImage()

        // The selector's effect is chosen again here, and then either the default or the stored
        // colour and image.
        val backSelector = mBinding.includeEditableItems.viewBackgroundSelector
        backSelector.selectEffect(style.effectKey)
        // A default style selects the default entry; otherwise the colour is selected, plus the
        // image when backgroundImg is set.
        val multiBack = style as AppWidgetMultiBackgroundStyle
        if (multiBack.isDefault()) {
            backSelector.selectDefault()
        } else {
            backSelector.selectColor(multiBack.getBgColorItem())
            style.backgroundImg?.let {
                backSelector.selectImage(ImageItem(0, uri = Uri.parse(it)))
            }
        }

        // Text colour, title, date and cycle each refresh their rows and notify, so one load can
        // trigger several preview refreshes.
        applyTextColor(style.textColor)
        refreshTitle(style.title, true)

        // A null triggerTime shows epoch 0.
        setTriggerDate(Date(style.triggerTime ?: 0L))

        // A zero unit goes through the no-repeat path; any other unit restores the stored count
        // and unit.
        if (style.cycleUnit == 0) {
            applyCycle(0,0)
        } else {
            applyCycle(style.cycleCount!!,style.cycleUnit!!)
        }
    }

    /**
     * Fills the editor from a template, keeping the current style object. Background precedence is
     * image, then solid colour, then gradient list.
     */
    override suspend fun applyTemplate(template: TemplateWidgetStyleModel) {
        // SIZE
        size = template.size ?: 0
        // Background
        applyBackImage(true)
        // Version 0 templates use templateSettings, where the background image is a list and only
        // its first entry is used; other versions use newTemplateSettings with a single image
        // string.
        if (template.styleVersion == 0) {
            template.templateSettings?.let { settings ->
                if (!settings.backgroundImage.isNullOrEmpty()) {
                    // The template image goes in tagged Default so saving records it as the
                    // default background too.
                    applyImages(
                        listOf(
                            ImageItem(
                                1,
                                url = settings.backgroundImage?.getOrNull(0),
                                imgTag = ImageTag.Default,
                            )
                        )
                    )
                } else if (!settings.backgroundColorHex.isNullOrBlank()) {
                    // An unparsable hex gives null, which is stored as both the default and the
                    // current colour.
                    val color = settings.backgroundColorHex.parseColorOrNull()
                    currentStyle.defaultBackgroundColor = color
                    currentStyle.backgroundColor = color
                    applyBgColor(currentStyle.getBgColorItem())
                } else if (!settings.backgroundColorHexes.isNullOrEmpty()) {
                    currentStyle.defaultBackgroundColors = settings.backgroundColorHexes
                    currentStyle.backgroundColors = settings.backgroundColorHexes
                    applyGradient(currentStyle.getGradientItem())
                }
                // Foreground
                applyTextColor(settings.foregroundColorHex.parseColorOrNull())
                refreshTitle(settings.dateDefaultText, true)
                applyNormalFontName(settings.fontName)
                applyTitleFontName(settings.dateTitleFontName)
                setTriggerDate(CalendarUtils.getStartOfDayOffset(7))
            }
        } else {
            // Newer templates also set which rows are editable before any values are applied.
            template.newTemplateSettings?.let { settings ->
                updateEditableItems(settings.editEnable)
                // Foreground colour, title, fonts and a trigger date from
                // CalendarUtils.getStartOfDayOffset(7) follow the same order as the version 0
                // branch.
                if (!settings.backgroundImage.isNullOrEmpty()) {
                    applyImages(
                        listOf(
                            ImageItem(
                                1,
                                url = settings.backgroundImage,
                                imgTag = ImageTag.Default,
                            )
                        )
                    )
                } else if (!settings.backgroundColorHex.isNullOrBlank()) {
                    val color = settings.backgroundColorHex.parseColorOrNull()
                    currentStyle.defaultBackgroundColor = color
                    currentStyle.backgroundColor = color
                    applyBgColor(currentStyle.getBgColorItem())
                } else if (!settings.backgroundColorHexes.isNullOrEmpty()) {
                    currentStyle.defaultBackgroundColors = settings.backgroundColorHexes
                    currentStyle.backgroundColors = settings.backgroundColorHexes
                    applyGradient(currentStyle.getGradientItem())
                }
                // Foreground
                applyTextColor(settings.foregroundColorHex.parseColorOrNull())
                refreshTitle(settings.dateDefaultText, true)
                applyNormalFontName(settings.fontName)
                applyTitleFontName(settings.dateTitleFontName)
                setTriggerDate(CalendarUtils.getStartOfDayOffset(7))
            }
            // Only templates taken through newTemplateSettings are marked with newStyle 1.
            currentStyle.newStyle = 1
        }
        // Both cycle fields end at 0 and the label reads no-repeat, whatever the template set.
        applyCycle(0,0) // call it last
    }

    /**
     * Forwards every change to the host's refresh callback; with no callback this does nothing.
     */
    override fun notifyChanged() {
        refreshCallback?.invoke()
    }

    /**
     * Shows only rows whose key is in enables; a null list shows every row.
     */
    override fun updateEditableItems(enables: List<String>?) {
        val binding = mBinding
        // Content
        binding.etEdit.setVisible(enables?.contains("title") ?: true)
        // Keys used are title, fire_date, date_duration, color and back_image.
        binding.layerEventTime.setVisible(enables?.contains("fire_date") ?: true)
        binding.layerRecycleCycle.setVisible(enables?.contains("date_duration") ?: true)
        // Each section container hides when all its rows are hidden; for example enables of just
        // title shows the content section with one row and hides the colour and background
        // section.
        binding.contentLayout.setVisible(
            binding.etEdit.isVisible ||
                    binding.layerEventTime.isVisible ||
                    binding.layerRecycleCycle.isVisible
        )
        // Background
        val editableItems = binding.includeEditableItems
        editableItems.layerFontColor.setVisible(enables?.contains("color") ?: true)
        editableItems.layerBackImage.setVisible(enables?.contains("back_image") ?: true)
        editableItems.contentLayout.setVisible(
            editableItems.layerFontColor.isVisible ||
                    editableItems.layerBackImage.isVisible
        )
    }

    /**
     * Syncs the background selector to currentStyle. With reset the effect key is cleared and the
     * default entry is selected whatever the style holds.
     */
    fun applyBackImage(reset: Boolean = false) {
        val attr = mBinding.includeEditableItems.viewBackgroundSelector
        if (reset) {
            currentStyle.effectKey = null
        }
        attr.selectEffect(currentStyle.effectKey)
        // A style whose backgroundType is default_back also shows the default entry without
        // checking the real type.
        if (reset || currentStyle.backgroundType == "default_back") {
            attr.selectDefault()
            return
        }
        // Other styles select by the real background kind; any kind not listed falls back to the
        // default entry.
        when (currentStyle.realBackType) {
            BackRealType.TYPE_TRANSPARENT, BackRealType.TYPE_COLOR -> {
                attr.selectColor(currentStyle.getBgColorItem())
            }

            BackRealType.TYPE_GRADIENT -> {
                val gradientItem = currentStyle.getGradientItem()
                // The gradient item gets the style's text colour, 0 when none is set, before it is
                // selected.
                gradientItem?.textColor = currentStyle.textColor ?: 0
                attr.selectGradient(gradientItem)
            }

            BackRealType.TYPE_IMAGE -> {
                attr.selectImage(
                    ImageItem(
                        0,
                        uri = currentStyle.backgroundImg?.let { Uri.parse(it) }
                    )
                )
            }

            else -> {
                attr.selectDefault()
            }
        }
    }

    /**
     * Stores a text colour, shows it as a circle on a white-backed swatch, and notifies; a null
     * colour changes nothing.
     */
    private fun applyTextColor(color: Int?) {
        color ?: return
        mBinding.includeEditableItems.arrowImage.apply {
            setImageDrawable(CircleBackgroundDrawable(color))
            background = ColorBackgroundDrawable(-1)
        }
        currentStyle.textColor = color
        notifyChanged()
    }

    /**
     * Returns true when the style is invalid, after showing a toast for the first problem found: a
     * blank title first, then a null cycle count.
     */
    private fun validateChronometer(context: Context, chronometer: AppWidgetChronometer): Boolean {
        if (EmptyChecks.isBlankText(chronometer.title)) {
            context.toast("请填写事件名称")
            return true
        }
        if (EmptyChecks.isNull(chronometer.cycleCount)) {
            context.toast("请填写重复周期")
            return true
        }
        return false
    }

    /**
     * System font names are stored as the registry's default font key; any other name, null
     * included, is stored as given.
     */
    fun applyNormalFontName(name: String?) {
        if (FontRegistry.isSystemFontName(name)) {
            currentStyle.normalFontName = FontRegistry.getDefaultFontKey()
        } else {
            currentStyle.normalFontName = name
        }
        notifyChanged()
    }

    /**
     * Same rule as applyNormalFontName, applied to the title font.
     */
    fun applyTitleFontName(name: String?) {
        if (FontRegistry.isSystemFontName(name)) {
            currentStyle.titleFontName = FontRegistry.getDefaultFontKey()
        } else {
            currentStyle.titleFontName = name
        }
        notifyChanged()
    }

    /**
     * Reloads the template from the view model and applies it again, which resets background,
     * colours, title, fonts, date and cycle.
     */
    override fun onReset() {
        // Waits until the lifecycle is started; if the view model or its template is null, nothing
        // changes.
        lifecycleScope.launchWhenStarted {
            viewModel?.fetchTempModel()?.let {
                applyTemplate(it)
            }
        }
    }

}
