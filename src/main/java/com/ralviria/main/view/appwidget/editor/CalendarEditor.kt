/*
 * Drives the calendar widget's editing panel. It inflates the edit layout, connects each row
 * (background, font colour, font, content image, layout side) to a picker, and writes every choice
 * into an AppWidgetCalendar, calling onChanged so the caller can refresh. The style is seeded
 * either from a server template through applyTemplate or from a stored style through
 * applyWidgetStyle; both set imageSize first, because alignment and image lookups depend on it.
 * Picked images stay in the ImageManager from getBinding until dispatchEditState prepares them,
 * copies their URIs into the style, and then inserts a new style or updates the stored one.
 */
package com.ralviria.main.view.appwidget.editor

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.core.net.toUri
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.commit
import androidx.lifecycle.LifecycleCoroutineScope

import com.ralviria.main.databinding.ViewCalendarEditBinding
import com.ralviria.main.model.card.BgColorItem
import com.ralviria.main.model.card.GradientItem
import com.ralviria.main.model.entity.AppWidgetCalendar
import com.ralviria.main.model.entity.AppWidgetStyle
import com.ralviria.main.model.entity.ext.backgroundType
import com.ralviria.main.model.entity.ext.getBgColorItem
import com.ralviria.main.model.entity.ext.getGradientItem
import com.ralviria.main.model.entity.ext.getRealBackType
import com.ralviria.main.model.net.WidgetEffectItem
import com.ralviria.main.model.net.widget.TemplateWidgetStyleModel
import com.ralviria.main.model.typedef.BackRealType
import com.ralviria.main.model.typedef.widget.AppWidget
import com.ralviria.main.util.LaunchGallery
import com.ralviria.main.util.logError
import com.ralviria.main.util.parseColorOrNull
import com.ralviria.main.util.toast
import com.ralviria.main.view.appwidget.customviews.MultiBackgroundSelectorView
import com.ralviria.main.view.appwidget.dialog.CalendarLayoutSelectDialog
import com.ralviria.main.view.appwidget.dialog.ColorPickerDialog
import com.ralviria.main.view.appwidget.dialog.FontPickerDialog
import com.ralviria.main.view.appwidget.ui.ImageItem
import com.ralviria.main.view.appwidget.ui.ImageTag
import com.ralviria.main.view.appwidget.ui.ImageType
import com.ralviria.main.view.appwidget.util.FontRegistry
import com.ralviria.main.view.appwidget.util.ImageUtil

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

import drawable.ColorBackgroundDrawable
import drawable.CircleBackgroundDrawable

/**
 * Holds all edit state for one calendar widget: the style being built, the chosen images, and the
 * two remembered alignment sides. attachView must run first because almost every method reads
 * mBinding.
 */
class CalendarEditor(
    context: FragmentActivity,
    lifecycleScope: LifecycleCoroutineScope,
    onChanged: (() -> Unit)?,
) : BaseWidgetEditor() {

    companion object {}

    private val activity = context
    private val lifecycleScope = lifecycleScope
    private val onChanged = onChanged

    /**
     * Set only by attachView; touching any view before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mBinding: ViewCalendarEditBinding
    /**
     * Target of every setter through currentStyle. applyWidgetStyle replaces it wholesale, while
     * applyTemplate only writes into whatever instance is already here.
     */
    private var calendarStyle = AppWidgetCalendar()
    /**
     * Keeps the background, foreground (content) and effect images chosen so far.
     * collectImageItems reads it back by imageSize when saving.
     */
    private val editorModel = ImageManager(AppWidget.Type.Calendar)

    override fun attachView(container: ViewGroup, attachToParent: Boolean) {
        // When attaching, the container is emptied so that only this editor's layout remains. The
        // check enforces that closeKeyboardListener was injected beforehand, because the pickers
        // opened later pass it on.
        if (attachToParent) {
            check(closeKeyboardListener != null) {
                "before initContent, you must make sure the essential arguments has been injected"
            }
            container.removeAllViews()
            mBinding = ViewCalendarEditBinding.inflate(LayoutInflater.from(activity), container, true)
        } else {
            mBinding = ViewCalendarEditBinding.inflate(LayoutInflater.from(activity), container, false)
        }
    }

    /**
     * Installs every click listener on the inflated layout, so it must follow attachView.
     */
    override fun detachView() {
        initFontColorSelector()
        initFontStyleSelector()
        initBackImageSelector()
        // The layout row opens the side picker. For imageSize 1 it preselects the stored
        // left/right side, and for any other size the top/bottom side.
        mBinding.layer.setOnClickListener{
            val dialog = CalendarLayoutSelectDialog.Builder()
                .setOnSelect {
                    // The picked side is always stored in horizontalAlign, then handed to
                    // setTextAlign2 with imageSize as the mode. With imageSize 2 the value
                    // therefore also lands in verticalAlign, and with 0 it only updates textAlign
                    // and the label.
                    setHorizontalAlign(it)
                    setTextAlign2(getHorizontalAlign(), imageSize)
                }.setCloseListener(closeKeyboardListener)
                .setSide(
                    if (imageSize == 1) {
                        horizontalAlign
                    } else {
                        verticalAlign
                    }
                )
                .setOrientation(imageSize)
                .build()
            CalendarLayoutSelectDialog.show(
                activity.supportFragmentManager,
                dialog
            )
        }
    }
    /**
     * Widget size taken from the template or stored style. It doubles as the alignment mode for
     * setTextAlign2 (1 horizontal, 2 vertical) and as the key for image lookups; 0 until a style
     * is applied.
     */
    private var imageSize = 0


    /**
     * Remembered sides for each mode. They default to 0 and 2, the left and top codes in
     * getAlignLabel.
     */
    private var horizontalAlign = 0
    private var verticalAlign = 2

    fun setHorizontalAlign(side: Int) {
        this.horizontalAlign = side
    }

    /**
     * Reloads the temporary template from the view model once the lifecycle is started. It does
     * nothing if either the view model or the template is missing.
     */
    override fun onReset() {
        lifecycleScope.launchWhenStarted {
            val viewModel = viewModel ?: return@launchWhenStarted
            val model = viewModel.fetchTempModel() ?: return@launchWhenStarted
            applyTemplate(model)
        }
    }

    /**
     * Copies template settings into the current style. styleVersion 0 reads templateSettings,
     * where the background image is a list and only its first entry is used. Any other version
     * reads newTemplateSettings, where it is a single value, and also applies the editable-row
     * list and marks newStyle.
     */
    override suspend fun applyTemplate(model: TemplateWidgetStyleModel) {
        imageSize = model.size ?: 0
        // Clearing the effect and the selector comes first, so a template never inherits the
        // previous background choice.
        updateBackgroundSelector(clearEffect = true)
        if (model.styleVersion == 0){
            model.templateSettings?.run {
                val bgImgList = backgroundImage
                // Background precedence is image, then single colour, then gradient; only the
                // first one present is applied, and the default fields are filled too so that
                // onDefaultSelected can restore them.
                if (!bgImgList.isNullOrEmpty()) {
                    applyImageItems(
                        listOf(
                            ImageItem(
                                1,
                                url = backgroundImage?.getOrNull(0),
                                imgTag = ImageTag.Default
                            )
                        )
                    )
                } else if (!backgroundColorHex.isNullOrBlank()) {
                    val color: Int? = backgroundColorHex.parseColorOrNull()
                    currentStyle.defaultBackgroundColor = color
                    currentStyle.backgroundColor = color
                    applyBgColorItem(currentStyle.getBgColorItem())
                } else if (!this.backgroundColorHexes.isNullOrEmpty()) {
                    currentStyle.defaultBackgroundColors = this.backgroundColorHexes
                    currentStyle.backgroundColors = this.backgroundColorHexes
                    applyGradientItem(currentStyle.getGradientItem())
                }
                // An unparsable or missing foreground colour becomes null, which setFontColor
                // ignores, so the previous text colour stays.
                val textColor: Int? = foregroundColorHex.parseColorOrNull()
                setFontColor(textColor)
                setFontName2(fontName)
                setShowDetail(calendarNeedDetail == true)
                // The content image is skipped when the detail view is on or the path is blank,
                // because the detail view takes that space.
                val contentPath = calendarDefaultImage.let {
                    if (it.isNullOrBlank() || calendarNeedDetail == true) {
                        null
                    } else {
                        it
                    }
                }
                if (contentPath != null) {
                    setContentImages(
                        listOf(
                            ImageItem(
                                1,
                                url = contentPath,
                            )
                        )
                    )
                }
                // Both alignments are written. Because each call overwrites textAlign, the
                // vertical one ends up stored. For example, calendarMediumLeft false and
                // calendarLargeTop null give horizontalAlign 1, verticalAlign 2 and textAlign 2.
                calendarMediumLeft?.let {
                    setTextAlign2(
                        if (!it) {
                            1
                        } else {
                            0
                        }, 1
                    )
                }?: setTextAlign2(
                    0, 1
                )
                calendarLargeTop?.let {
                    setTextAlign2(
                        if (it) {
                            2
                        } else {
                            3
                        }, 2
                    )
                }?: setTextAlign2(
                    2, 2
                )
            }
        } else {
            // Same steps as the version-0 branch, except a missing alignment flag leaves the
            // current side unchanged instead of defaulting it.
            model.newTemplateSettings?.run {
                updateEditableItems(editEnable)
                val bgImgList = backgroundImage
                if (!bgImgList.isNullOrEmpty()) {
                    applyImageItems(
                        listOf(
                            ImageItem(
                                1,
                                url = backgroundImage,
                                imgTag = ImageTag.Default
                            )
                        )
                    )
                } else if (!backgroundColorHex.isNullOrBlank()) {
                    val color: Int? = backgroundColorHex.parseColorOrNull()
                    currentStyle.defaultBackgroundColor = color
                    currentStyle.backgroundColor = color
                    applyBgColorItem(currentStyle.getBgColorItem())
                } else if (!this.backgroundColorHexes.isNullOrEmpty()) {
                    currentStyle.defaultBackgroundColors = this.backgroundColorHexes
                    currentStyle.backgroundColors = this.backgroundColorHexes
                    applyGradientItem(currentStyle.getGradientItem())
                }
                val textColor: Int? = foregroundColorHex.parseColorOrNull()
                setFontColor(textColor)
                setFontName2(fontName)
                setShowDetail(calendarNeedDetail == true)
                val contentPath = calendarDefaultImage.let {
                    if (it.isNullOrBlank() || calendarNeedDetail == true) {
                        null
                    } else {
                        it
                    }
                }
                if (contentPath != null) {
                    setContentImages(
                        listOf(
                            ImageItem(
                                1,
                                url = contentPath,
                            )
                        )
                    )
                }
                calendarMediumLeft?.let {
                    setTextAlign2(
                        if (!it) {
                            1
                        } else {
                            0
                        }, 1
                    )
                }
                calendarLargeTop?.let {
                    setTextAlign2(
                        if (it) {
                            2
                        } else {
                            3
                        }, 2
                    )
                }
                currentStyle.newStyle = 1
            }
        }
    }

    /**
     * Reads the live style field, so callers see the instance swapped in by setCalendarStyle.
     */
    override val currentStyle: AppWidgetCalendar get() = calendarStyle
    override fun getRootView(): LinearLayout = mBinding.root
    fun getContext(): FragmentActivity = activity
    fun getLifecycleScope(): LifecycleCoroutineScope = lifecycleScope
    override fun getBinding(): ImageManager = editorModel
    fun getHorizontalAlign(): Int = horizontalAlign

    /**
     * Loads a stored style for editing. The cast throws if the style is not an AppWidgetCalendar.
     */
    override suspend fun applyWidgetStyle(style: AppWidgetStyle) {
        imageSize = style.size ?: 0
        val widgetCalendar = style as AppWidgetCalendar
        // Must run first: every setter below writes into currentStyle, which this replaces.
        setCalendarStyle(style = widgetCalendar)
        updateEditableItems(widgetCalendar.editableList)
        updateBackgroundSelector() // backgroundImg
        setFontColor(widgetCalendar.textColor) // color
        setFontName2(widgetCalendar.fontName)
        val showDetail = widgetCalendar.showCalendarDetail
        setShowDetail(showDetail == 1)
        // The content image is restored only when detail is off and the path is non-blank; the
        // path is parsed as a URI with item id 0.
        widgetCalendar.contentImgPath.let {
            if (it.isNullOrBlank() || showDetail == 1) {
                null
            } else {
                it
            }
        }?.let {
            setContentImages(
                listOf(
                    ImageItem(
                        0,
                        Uri.parse(it)
                    )
                )
            )
        }
        // The stored align code picks its mode: 0 or 1 update the horizontal side, 2 or 3 the
        // vertical one, and any other code is ignored, so the other side keeps its default.
        widgetCalendar.textAlign?.toInt()?.let {
            if (it == 0 || it == 1) {
                setTextAlign2(it, 1)
            } else if (it == 2 || it == 3) {
                setTextAlign2(it, 2)
            }
        }
    }

    /**
     * Saves the edit. Images are prepared first and their URIs written into the style, then a
     * template mode inserts a new style and a stored-style mode updates the existing one. The
     * callback receives true only after the save succeeds.
     */
    override fun dispatchEditState(
        callback: (needRefresh: Boolean) -> Unit
    ) {
        // With no known editor state, a toast is shown and the callback gets false at once,
        // without starting a coroutine.
        val modeNotNull = getState() ?: run {
            activity.toast("当前状态未知")
            callback(false)
            return
        }
        lifecycleScope.launchWhenCreated {
            val imageList = downloadImageItemAndNext()
            if (imageList != null) {
                // Each prepared image is routed by type into the background or content path. An
                // image tagged Default is also recorded as the default background.
                imageList.forEach {
                    if (it.imgType == ImageType.Background) {
                        currentStyle.backgroundImg = it.uri.toString()
                    } else if (it.imgType == ImageType.Content) {
                        currentStyle.contentImgPath = it.uri.toString()
                    }
                    if (it.imgTag == ImageTag.Default) {
                        currentStyle.defaultBackgroundImg = it.uri.toString()
                    }
                }
            } else {
                callback(false)
                return@launchWhenCreated
            }
            when (modeNotNull) {
                is WidgetEditorSpec.TemplateEditorSpec -> {
                    fillCalendarFromTemplate(modeNotNull.template, onSuccess = {
                        callback(true)
                    }, onFailure = {
                        callback(false)
                    })
                }

                is WidgetEditorSpec.StoredStyleEditorSpec -> {
                    updateWidget(
                        getContext(),
                        getLifecycleScope(),
                        viewModel,
                        currentStyle,
                        {
                            callback(true)
                        },
                        {
                            callback(false)
                        }
                    )
                }
            }
        }
    }

    /**
     * Fills the metadata a new row needs from the template and inserts the style. createTime is
     * the current epoch millis, vip maps the template flag to 1 or 0, and groupId comes from the
     * first group only.
     */
    private suspend fun fillCalendarFromTemplate(
        template: TemplateWidgetStyleModel,
        onSuccess: (String) -> Unit,
        onFailure: (String) -> Unit,
    ) {
        // Basic attrs
        currentStyle.run {
            styleId = template.id
            styleName = template.name ?: ""
            styleDesc = template.desc ?: ""
            size = imageSize
            createTime = System.currentTimeMillis()
            vip = if (template.vipAvailable) 1 else 0
            groupId = template.groupInfo?.getOrNull(0)?.groupId
            // editableList
            editableList = template.newTemplateSettings?.editEnable
        }

        createWidgetStyleAndInsertToDb(
            activity,
            lifecycleScope,
            viewModel,
            currentStyle,
            onSuccess,
            { onFailure(it.orEmpty()) },
        )
    }

    fun setCalendarStyle(style: AppWidgetCalendar) {
        this.calendarStyle = style
    }

    /**
     * Stores the content images and shows the first one with rounded corners; a null list clears
     * the preview.
     */
    private fun setContentImages(imgItems: List<ImageItem>?) {
        getBinding().foregroundImages = imgItems
        ImageUtil.displayImage(
            mBinding.includeEditableItems.contentImage,
            imgItems?.getOrNull(0),
            needRoundCorner = true
        )
        notifyChanged()
    }

    /**
     * An empty or null list is ignored, so the current background survives. Otherwise the first
     * item becomes the style's background.
     */
    private fun applyImageItems(imgItems: List<ImageItem>?) {
        if (imgItems.isNullOrEmpty()) return
        getBinding().backgroundImages = imgItems
        currentStyle.applyBackgroundImage(imgItems.first())
        notifyChanged()
    }

    /**
     * A missing item or key clears both effect fields and the effect preview. A valid item stores
     * only the key and previews the effect image sized for imageSize.
     */
    private fun applyEffectItem(effectItem: WidgetEffectItem?) {
        if (effectItem == null || effectItem.key == null) {
            currentStyle.effectKey = null
            currentStyle.effectImg = null
            getBinding().updateEffectImages(null)
        } else {
            currentStyle.effectKey = effectItem.key
            getBinding().updateEffectImages(
                listOf(
                    ImageItem(
                        1,
                        url = effectItem.effectImgUrl(imageSize),
                    )
                )
            )
        }
        notifyChanged()
    }

    /**
     * A colour replaces any picked background images. Change notification comes once either way:
     * directly, or through setFontColor when the item carries its own text colour.
     */
    private fun applyBgColorItem(colorItem: BgColorItem?) {
        if (colorItem == null) return
        getBinding().backgroundImages = null
        currentStyle.applyBackgroundColor(colorItem.color)
        if (colorItem.textColor == null) {
            notifyChanged()
        } else {
            setFontColor(colorItem.textColor)
        }
    }

    /**
     * A gradient also replaces picked background images. Change notification only comes through
     * setFontColor, which skips a null colour.
     */
    private fun applyGradientItem(gradientItem: GradientItem?) {
        if (gradientItem == null) return
        getBinding().backgroundImages = null
        currentStyle.applyBackgroundGradient(gradientItem)
        setFontColor(gradientItem.textColor)
    }

    private val backgroundCallback =
        object : MultiBackgroundSelectorView.BackgroundSelectorCallback {
            override fun onColorSelected(v: View, bgColorItem: BgColorItem) {
                applyBgColorItem(bgColorItem)
            }

            // applyDefault restores the default background on the style and reports its kind. That
            // kind is then re-applied through the matching path so the selector and image manager
            // agree with the style.
            override fun onDefaultSelected() {
                when (currentStyle.applyDefault()) {
                    BackRealType.TYPE_TRANSPARENT, BackRealType.TYPE_COLOR -> {
                        val bgColorItem = currentStyle.getBgColorItem()
                        applyBgColorItem(bgColorItem)
                    }

                    BackRealType.TYPE_GRADIENT -> {
                        val gradientItem = currentStyle.getGradientItem()
                        applyGradientItem(gradientItem)
                    }

                    BackRealType.TYPE_IMAGE -> {
                        // Tagged Default so that dispatchEditState also records it as the default
                        // background image.
                        val imgItem = ImageItem(
                            0,
                            currentStyle.backgroundImg?.toUri(),
                            imgTag = ImageTag.Default,
                        )
                        applyImageItems(listOf(imgItem))
                    }
                }
            }

            override fun onImagesSelected(imageItems: List<ImageItem>) {
                // The selector's list is copied before it is stored in the image manager.
                applyImageItems(imageItems.toMutableList())
            }

            override fun onGradientSelected(v: View, graItem: GradientItem) {
                applyGradientItem(graItem)
            }
        }

    /**
     * Syncs the selector view with the current style. With clearEffect the effect key is nulled
     * before selectEffect, so the effect selection is cleared as well.
     */
    fun updateBackgroundSelector(clearEffect: Boolean = false) {
        mBinding.includeEditableItems.viewBackgroundSelector.run {
            if (clearEffect) {
                currentStyle.effectKey = null
            }
            selectEffect(currentStyle.effectKey)
            // A cleared or default background shows no highlighted choice, and the type-specific
            // selection below is skipped.
            if (clearEffect || currentStyle.backgroundType == "default_back") {
                clearSelection()
                return
            }
            when (getRealBackType(currentStyle)) {
                BackRealType.TYPE_TRANSPARENT, BackRealType.TYPE_COLOR -> {
                    selectColor(currentStyle.getBgColorItem())
                }

                BackRealType.TYPE_GRADIENT -> {
                    val gradientItem = currentStyle.getGradientItem()
                    // The selector's gradient is shown with the style's text colour, or 0 when
                    // none is set.
                    gradientItem?.textColor = currentStyle.textColor ?: 0
                    selectGradient(gradientItem)
                }

                BackRealType.TYPE_IMAGE -> {
                    selectImage(
                        ImageItem(
                            0,
                            currentStyle.backgroundImg?.toUri()
                        )
                    )
                }

                else -> clearSelection()
            }
        }
    }

    /**
     * Returns the images to prepare when saving: the background for the current size first, then
     * the content image, which is included only when imageSize is not 0.
     */
    fun collectImageItems(): ArrayList<ImageItem> {
        return ArrayList<ImageItem>().apply {
            val bgImg = getBinding().getImageAt(imageSize)
            if (bgImg != null) {
                add(bgImg)
            }
            val contentImg = getBinding().getDisplayImage(imageSize)
            if (contentImg != null && imageSize != 0) {
                add(contentImg)
            }
        }
    }

    /**
     * Prepares every collected image at the same time on Dispatchers.Default and awaits them in
     * order, so the result keeps the order from collectImageItems. If any preparation throws, all
     * tasks are cancelled and null is returned. No images gives an empty list, not null.
     */
    private suspend fun downloadImageItemAndNext(): List<ImageItem>? {
        val imageList = collectImageItems()
        val imageItemsDeferred = imageList.map { item ->
            CoroutineScope(Dispatchers.Default).async {
                prepareImageItem(getContext(), item, imageSize)
            }
        }
        val resultImageList = arrayListOf<ImageItem>()
        try {
            imageItemsDeferred.forEach {
                resultImageList.add(it.await())
            }
        } catch (e: Exception) {
            imageItemsDeferred.forEach { it.cancel() }
            return null
        }
        return resultImageList
    }

    /**
     * A null list shows every row. Otherwise a row is shown only if its key is listed; for example
     * ["color","layout"] leaves only the font colour row and the layout block visible.
     */
    override fun updateEditableItems(editableList: List<String>?) {
        mBinding.includeEditableItems.run {
            layerBackImage.visibility =
                if (editableList?.contains("back_image") != false) View.VISIBLE else View.GONE
            layerFontColor.visibility =
                if (editableList?.contains("color") != false) View.VISIBLE else View.GONE
            layerFontStyle.visibility =
                if (editableList?.contains("font") != false) View.VISIBLE else View.GONE
            layerContentImage.visibility =
                if (editableList?.contains("single_image") != false) View.VISIBLE else View.GONE
            // The content section depends on the background, font colour and font rows only; the
            // content image row does not keep it visible.
            contentLayout.visibility =
                if (layerBackImage.isVisible || layerFontColor.isVisible || layerFontStyle.isVisible) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
        }
        mBinding.blockLayout.visibility =
            if (editableList?.contains("layout") != false) View.VISIBLE else View.GONE
    }

    private fun initBackImageSelector() {
        mBinding.includeEditableItems.viewBackgroundSelector.run {
            setBackgroundCallback(backgroundCallback)
            setTransparentEffectCallback { _, item ->
                applyEffectItem(item)
            }
        }
        // The content image row opens the gallery, and the picked item replaces the content
        // images.
        mBinding.includeEditableItems.layerContentImage.setOnClickListener {
            val backgroundListener: (List<Uri>, List<ImageItem>) -> Unit = { _, imageItems ->
                setContentImages(imageItems)
            }
            handleImageSelected(backgroundListener)
        }
    }

    /**
     * Opens a gallery dialog limited to one image. The handler receives the picked URIs as its
     * receiver, along with a single item (id 0) built from the first URI. Errors opening it are
     * logged.
     */
    fun handleImageSelected(imageHandler: List<Uri>.(List<ImageItem>) -> Unit) {
        activity.supportFragmentManager.commit(allowStateLoss = true) {
            val dialog = LaunchGallery.Builder()
                .setLaunchType(1)
                .setMaxCount(1)
                .setOnImagesSelected {
                    imageHandler(it, listOf(ImageItem(0, it.first())))
                }
                .setOnError {
                    logError("Fail to open the dialog: " + it.message, "CalendarEditor", true, it)
                }
                .build()
            add(dialog, "LaunchGalleryDialog")
        }
    }

    private fun initFontColorSelector() {
        mBinding.includeEditableItems.layerFontColor.setOnClickListener {
            val fm = activity.supportFragmentManager
            // Opens the colour picker preset to the current text colour, and routes the chosen
            // colour to setFontColor.
            ColorPickerDialog.show(
                fm,
                { setFontColor(it) },
                closeKeyboardListener,
                currentStyle.textColor
            )
        }
    }

    /**
     * A null colour changes nothing. Otherwise the swatch is redrawn, the colour is stored, and
     * listeners are notified.
     */
    private fun setFontColor(int: Int?) {
        if (int != null) {
            mBinding.includeEditableItems.arrowImage.setImageDrawable(CircleBackgroundDrawable(int))
            mBinding.includeEditableItems.arrowImage.background = ColorBackgroundDrawable(-1)
            currentStyle.textColor = int
            notifyChanged()
        }
    }

    private fun initFontStyleSelector() {
        mBinding.includeEditableItems.layerFontStyle.setOnClickListener {
            FontPickerDialog.FontPickerDialogBuilder.run {
                setFragmentManager(activity.supportFragmentManager)
                // The picker returns a file name; only the part before the first dot is kept, for
                // example "abc.ttf" becomes "abc".
                setFontSizeCallback { s, _ ->
                    setFontName2(s?.substring(0, s.indexOf(".")))
                }
                setListener(closeKeyboardListener)
                setWidgetType(AppWidget.Type.Calendar)
                // The picker is preselected with the stored font, or "default-font" when none is
                // stored.
                setDefaultFontName(currentStyle.fontName ?: "default-font")
                show()
            }
        }
    }

    /**
     * System font names are stored as the registry's default key, and any other name, including
     * null, is stored as given. The label is always derived from the name passed in, not from the
     * stored key.
     */
    private fun setFontName2(fontName: String?) {
        if (FontRegistry.isSystemFontName(fontName)) {
            currentStyle.fontName = FontRegistry.getDefaultFontKey()
        } else {
            currentStyle.fontName = fontName
        }
        mBinding.includeEditableItems.nameText.text = FontRegistry.displayNameOf(fontName)
        notifyChanged()
    }

    /**
     * Stored as 1 or 0 in the style.
     */
    fun setShowDetail(boolean: Boolean) {
        currentStyle.showCalendarDetail = if (boolean) {
            1
        } else {
            0
        }
        notifyChanged()
    }

    // newStyle 1 stores a left/right alignment, 2 a top/bottom one
    fun setTextAlign2(int: Int, newStyle: Int) {
        // Any other mode, such as imageSize 0 from the layout picker, updates only textAlign and
        // the label.
        when (newStyle) {
            1 -> horizontalAlign = int
            2 -> verticalAlign = int
        }
        currentStyle.textAlign = int
        mBinding.firstText.text = getAlignLabel(int)
        notifyChanged()
    }

    /**
     * Maps codes 0 to 3 to their labels; unknown codes give an empty label.
     */
    fun getAlignLabel(int: Int): String {
        return when (int) {
            0 -> "靠左"
            1 -> "靠右"
            2 -> "靠上"
            3 -> "靠下"
            else -> ""
        }
    }

    /**
     * Does nothing when no listener was passed to the constructor.
     */
    override fun notifyChanged() {
        onChanged?.invoke()
    }
}
