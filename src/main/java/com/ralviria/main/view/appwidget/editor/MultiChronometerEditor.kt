/*
 * Edits a chronometer widget style that holds several timed entries, keeping currentStyle and an
 * ImageManager in step with the editor views. applyTemplate or applyWidgetStyle loads a style, and
 * applyUi refreshes the views and wires preview callbacks, so a tap on an entry reaches bindEntity
 * and a tap on a picture reaches performAvatarClick. Title, date and repeat edits are written into
 * editingEntity and reported through onEntityChanged. A picked picture travels through the
 * gallery, a bitmap broadcast, a uri broadcast and setAvatarImage into the companion fields.
 * attachView must run before anything that touches binding. Saving stores every collected image
 * and a rendered frame in one directory, and a successful update then removes the old files.
 */
package com.ralviria.main.view.appwidget.editor

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.net.toUri
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.google.gson.JsonObject
import com.ralviria.main.appwidget.LifecycleHandler
import com.ralviria.main.databinding.ViewMultiChronometerEditBinding
import com.ralviria.main.model.card.BgColorItem
import com.ralviria.main.model.card.GradientItem
import com.ralviria.main.model.entity.AppWidgetBgStyle
import com.ralviria.main.model.entity.AppWidgetMultiChronometer
import com.ralviria.main.model.entity.AppWidgetStyle
import com.ralviria.main.model.entity.ext.backgroundType
import com.ralviria.main.model.entity.ext.getBgColorItem
import com.ralviria.main.model.entity.ext.copyFromModel
import com.ralviria.main.model.entity.ext.getGradientItem
import com.ralviria.main.model.entity.ext.realBackType
import com.ralviria.main.model.net.WidgetEffectItem
import com.ralviria.main.model.net.widget.TemplateWidgetStyleModel
import com.ralviria.main.model.typedef.BackRealType
import com.ralviria.main.model.typedef.widget.AppWidget
import com.ralviria.main.util.BroadcastHelper
import com.ralviria.main.util.CalendarUtils
import com.ralviria.main.util.Dialog
import com.ralviria.main.util.JsonUtils
import com.ralviria.main.util.LaunchGallery
import com.ralviria.main.util.contentEqualsTo
import com.ralviria.main.util.dp
import com.ralviria.main.util.logE
import com.ralviria.main.view.appwidget.customviews.MultiBackgroundSelectorView
import com.ralviria.main.view.appwidget.dialog.ColorPickerDialog
import com.ralviria.main.view.appwidget.ui.ImageItem
import com.ralviria.main.view.appwidget.ui.ImageTag
import com.ralviria.main.view.appwidget.ui.ImageType
import com.ralviria.main.view.appwidget.util.ImageUtil
import com.ralviria.main.view.widget.chronometer.ChronometerEntity
import drawable.ColorBackgroundDrawable
import drawable.CircleBackgroundDrawable
import java.io.File
import java.util.Date
import java.util.Locale
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.ralviria.main.util.logD

/**
 * 组合时间
 */
class MultiChronometerEditor(
    val context: FragmentActivity,
    private val lifecycleScope: LifecycleCoroutineScope,
    private val onFinish: (() -> Unit)?
) : BaseWidgetEditor() {

    /**
     * Deep copy taken after a style is applied and after each successful update; doUpdate and
     * deleteOriginalResource compare against it to see which files and pictures changed.
     */
    private var originalChronometer: AppWidgetMultiChronometer? = null

    /**
     * Holds the main picture paths replaced by doUpdate, so that doUpdateOk can delete the ones no
     * longer used; it is null outside that window.
     */
    private var originalMainPic: List<String>? = null

    /**
     * Position of the entry currently bound in the edit fields, passed back to onEntityChanged
     * after each edit.
     */
    internal var editIndex = 0

    /** 当前编辑实体  */
    internal var editingEntity: ChronometerEntity? = null

    /** 实体修改回调  */
    internal var onEntityChanged: ((Int) -> Unit)? = null

    /**
     * While false, applyMainPicToUris copies the companion uris into mainPic.
     */
    private var syncLocked: Boolean = false

    /**
     * Set by attachView; every other method that touches views needs that call first.
     */
    private lateinit var binding: ViewMultiChronometerEditBinding

    override var currentStyle: AppWidgetMultiChronometer =
        AppWidgetMultiChronometer()

    override fun getRootView(): LinearLayout {
        return binding.root
    }

    /**
     * Null when the style carries no handle, in which case each sendMessageWithArgs call here is
     * skipped.
     */
    private val widgetHandle: LifecycleHandler?
        get() = currentStyle.h

    internal fun performAvatarClick(
        view: View,
        index: Int
    ) {
        // The gallery fragment accepts exactly one picture; the first returned uri, possibly null,
        // is passed on with the clicked view and index.
        val transaction = context.supportFragmentManager.beginTransaction()
        transaction.add(
            LaunchGallery.Builder()
                .setMaxCount(1)
                .setMinCount(1)
                .setOnPicked { uris ->
                    val uri = uris.firstOrNull()
                    handleChangeImage(view, index, uri)
                }
                .setOnDismiss { fragment ->
                    transaction.remove(fragment)
                }.build(), "LaunchGalleryDialog"
        )
        // commitAllowingStateLoss avoids the exception a plain commit throws once the activity
        // state has been saved.
        transaction.commitAllowingStateLoss()
    }

    /**
     * Created and registered as soon as the editor is constructed, and bound to the activity
     * lifecycle rather than the editor.
     */
    private var imageChangeReceiver = ImageChangeReceiver(context.lifecycle)

    /**
     * Receives the uri broadcast sent by broadcastImageChange and releases itself when the
     * observed lifecycle is destroyed.
     */
    inner class ImageChangeReceiver(
        private val lifecycle: Lifecycle
    ) : BroadcastReceiver(), LifecycleEventObserver {
        init {
            lifecycle.addObserver(this)
            BroadcastHelper.registerLocal(
                this,
                IntentFilter("com.ralviria.main.view.appwidget.editor.action_change_image")
            )
        }

        override fun onReceive(context: Context?, intent: Intent?) {
            // The intent is ignored without a context, and without a uri extra it returns early; a
            // missing index falls back to 0.
            if (context == null) return
            if (intent?.action == "com.ralviria.main.view.appwidget.editor.action_change_image") {
                val index = intent.getIntExtra("IMAGE_INDEX", 0)
                val uri = intent.getParcelableExtra<Uri>("IMAGE_URI") ?: return
                setAvatarImage(index, uri)
            }
        }

        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            // Only ON_DESTROY matters: the receiver unregisters, stops observing, and clears the
            // shared uris so they are not carried into the next editor instance.
            if (event == Lifecycle.Event.ON_DESTROY) {
                BroadcastHelper.unregisterLocal(this)
                lifecycle.removeObserver(this)
                firstAvatarUri = null
                secondAvatarUri = null
            }
        }
    }

    /**
     * Decodes the picture off the main thread; when decoding yields null, no broadcast is sent and
     * the editor state is unchanged.
     */
    private fun handleChangeImage(
        target: View,
        index: Int,
        uri: Uri?
    ) {
        lifecycleScope.launch(Dispatchers.IO) {
            val bitmap =
                ImageUtil.loadBitmap(context, uri)
            if (bitmap != null) {
                // The widget preview's layout listens for the picture itself; the editor's own
                // receiver takes the uri.
                BroadcastHelper.sendLocalBroadcast(
                    Intent("com.ralviria.main.view.widget.chronometer.change_image")
                        .putExtra("IMAGE_INDEX", index)
                        .putExtra("IMAGE_BITMAP", bitmap)
                )
                broadcastImageChange(index, uri)
            }
        }
    }

    /**
     * Delivered through the local broadcast to ImageChangeReceiver, which ends in setAvatarImage
     * with the same index and uri.
     */
    private fun broadcastImageChange(
        index: Int,
        uri: Uri?
    ) {
        val intent = Intent("com.ralviria.main.view.appwidget.editor.action_change_image")
        intent.putExtra("IMAGE_INDEX", index)
        intent.putExtra("IMAGE_URI", uri)
        BroadcastHelper.sendLocalBroadcast(intent)
    }

    private val backgroundSelectorCallback =
        object : MultiBackgroundSelectorView.BackgroundSelectorCallback {

            /**
             * 默认
             */
            override fun onDefaultSelected() {
                // applyDefault reports the resulting background kind; for a gradient the style's
                // text color is applied again so the color swatch matches.
                if (currentStyle.applyDefault() == BackRealType.TYPE_GRADIENT) {
                    applyTextColor(currentStyle.textColor)
                }
                // A default background with an http address is kept as a remote image item, and
                // anything else leaves no background image to save.
                if (
                    !currentStyle.backgroundImage.isNullOrEmpty() &&
                    currentStyle.backgroundImage!!.startsWith("http")
                ) {
                    val imageItem = ImageItem(1, null, currentStyle.backgroundImage)
                    editorModel.backgroundImages = (mutableListOf(imageItem))
                } else {
                    editorModel.backgroundImages = (null)
                }

                // Every background change here ends with message 111 to the widget handle.
                widgetHandle?.sendMessageWithArgs(111)
            }

            /**
             * 图片
             */
            override fun onImagesSelected(
                imageItems: List<ImageItem>
            ) {
                // An empty selection returns before anything changes; only the first image is
                // applied to the style, though the whole list is stored.
                val imageItem = imageItems.getOrNull(0) ?: return
                editorModel.backgroundImages = (imageItems.toMutableList())
                currentStyle.applyBackgroundImage(imageItem)
                widgetHandle?.sendMessageWithArgs(111)
            }

            /**
             * 渐变色
             */
            override fun onGradientSelected(
                target: View,
                graItem: GradientItem
            ) {
                // Gradient and plain color backgrounds clear the stored background images, so
                // saving writes no background file for them.
                editorModel.backgroundImages = (null)
                currentStyle.applyBackgroundGradient(graItem)
                applyTextColor(graItem.textColor)
                widgetHandle?.sendMessageWithArgs(111)
            }

            /**
             * 背景色
             */
            override fun onColorSelected(target: View, colorItem: BgColorItem) {
                editorModel.backgroundImages = (null)
                currentStyle.applyBackgroundColor(colorItem.color)
                widgetHandle?.sendMessageWithArgs(111)
                applyTextColor(colorItem.textColor)
            }
        }

    /**
     * A null color is ignored; otherwise the swatch, the style and the handle, through message
     * 109, are all updated.
     */
    internal fun applyTextColor(textColor: Int?) {
        if (textColor != null) {
            binding.includeEditableItems.arrowImage.setImageDrawable(
                CircleBackgroundDrawable(textColor)
            )
            binding.includeEditableItems.arrowImage.background =
                ColorBackgroundDrawable(-1)
            currentStyle.textColor = textColor
            widgetHandle?.sendMessageWithArgs(109)
        }
    }

    override fun onReset() {
        resetToTemplate()
    }

    /**
     * launchWhenStarted postpones the work until the activity is started; without a view model or
     * template nothing changes. Setting reset first makes applyBackground treat the template as
     * remote.
     */
    fun resetToTemplate(): Job {
        return lifecycleScope.launchWhenStarted {
            val viewModel = viewModel ?: return@launchWhenStarted
            val template = viewModel.getTempModel()
            if (template != null) {
                currentStyle.reset = true
                applyTemplate(template)
            }
        }
    }

    /**
     * The save runs inside a loading dialog, and any failure it reports is handed to onCatch.
     */
    override fun doCreate() {
        super.doCreate()
        lifecycleScope.launch {
            val scope = this
            Dialog.onLoading(context, "保存中") {
                doCreate(scope)
            }.onFailure { onCatch(it) }
        }
    }

    /**
     * Same pattern as doCreate, but the dialog wraps doUpdate.
     */
    override fun doUpdate() {
        super.doUpdate()
        lifecycleScope.launch {
            val scope = this
            Dialog.onLoading(context, "更新中") {
                doUpdate(scope)
            }.onFailure { onCatch(it) }
        }
    }

    override fun attachView(container: ViewGroup, addOn: Boolean) {
        if (addOn) {
            // In add-on mode closeKeyboardListener must be injected first. Here the binding attaches
            // itself to container; otherwise the caller must add the root.
            if (closeKeyboardListener == null) {
                throw NullPointerException("before initContent, you must make sure the essential arguments has been injected")
            }
            binding = ViewMultiChronometerEditBinding.inflate(
                LayoutInflater.from(context),
                container,
                true
            )
            return
        }
        binding = ViewMultiChronometerEditBinding.inflate(
            LayoutInflater.from(context),
            container,
            false
        )
    }

    /**
     * Despite the name, this installs the view listeners; it reads binding, so attachView must
     * have run first.
     */
    override fun detachView() {
        initFontColorSelector()
        initBackImageSelector()
        binding.apply {
            // 编辑中的实体标题随输入同步，setText 期间禁用以跳过回写
            etEdit.doAfterTextChanged { text ->
                if (etEdit.isEnabled) {
                    editingEntity?.title = text?.toString().orEmpty()
                    onEntityChanged?.invoke(editIndex)
                }
            }
            // Returning false leaves the editor action to the default handling.
            etEdit.setOnEditorActionListener { _, _, _ -> false }
            layerEventTime.setOnClickListener { showTimePicker() }
            layerRecycleCycle.setOnClickListener { showRepeatPicker() }
            includeEditableItems.avatarImg0.setClickCallback(0)
            includeEditableItems.avatarImg1.setClickCallback(1)
        }
    }

    /**
     * The index is the avatar slot, 0 or 1, which setAvatarImage later uses to pick the view and
     * the list position.
     */
    private fun View.setClickCallback(index: Int) {
        setOnClickListener { performAvatarClick(this, index) }
    }

    /**
     * The dialog opens with the current text color, and a chosen color goes through applyTextColor
     * like every other color change.
     */
    private fun initFontColorSelector() {
        binding.includeEditableItems.layerFontColor.setOnClickListener {
            val supportFragmentManager = context.supportFragmentManager
            ColorPickerDialog.show(
                supportFragmentManager,
                { color -> applyTextColor(color) },
                closeKeyboardListener,
                currentStyle.textColor
            )
        }
    }

    private fun initBackImageSelector() {
        val selector = binding.includeEditableItems.viewBackgroundSelector
        selector.setBackgroundCallback(
            backgroundSelectorCallback
        )
        selector.setTransparentEffectCallback { _, item ->
            applyTransparentEffect(item)
        }
    }

    /**
     * A null item or key removes the effect entirely; otherwise the image address is built from
     * the style size, defaulting to 0, and kept as the one effect image to save.
     */
    private fun applyTransparentEffect(item: WidgetEffectItem?) {
        if (item?.key == null) {
            currentStyle.effectKey = null
            currentStyle.effectImage = null
            editorModel.effectImages = (null)
        } else {
            currentStyle.effectKey = item.key
            val effectImage = item.effectImgUrl(currentStyle.size ?: 0)
            currentStyle.effectImage = effectImage
            val imageItem = ImageItem(1, null, effectImage, ImageType.Effect)
            editorModel.effectImages = (listOf(imageItem))
        }
        // Effect changes are reported to the handle as message 115.
        widgetHandle?.sendMessageWithArgs(115)
    }

    /**
     * Copies the template fields first, then the settings JSON, and only then refreshes the UI. A
     * parse failure is logged with the raw string and reported before settingsJson becomes null.
     */
    override suspend fun applyTemplate(
        template: TemplateWidgetStyleModel
    ) {
        currentStyle.copyFromModel(template)
        val settingsJsonStr = template.settingsJsonStr
        val settingsJson = try {
            JsonUtils.gson.fromJson(settingsJsonStr, JsonObject::class.java)
        } catch (e: Exception) {
            JsonUtils.logE(
                "Error occured when safe parse json. String:$settingsJsonStr",
                report = true,
                throwable = e
            )
            e.printStackTrace()
            null
        }
        currentStyle.deserializeApi(settingsJson!!)

        // Mask and border items are appended after applyUi, because applyContentImage inside
        // applyUi replaces the foreground list.
        applyMainPicToUris()
        applyUi()
        addMaskAndBorderItems()
        logD("MultiChronometerEditor") {
            "applyTemplate: ${currentStyle.mainPic}"
        }
    }

    /**
     * Overwrites slot 0 or 1 of a copy of mainPic with a uri picked earlier, so a reapplied
     * template keeps the user's pictures; a null mainPic stays null.
     */
    private fun applyMainPicToUris() {
        if (!syncLocked) {
            firstAvatarUri?.let { uri -> currentStyle.mainPic = currentStyle.mainPic?.toMutableList()?.also { it[0] = "$uri" } }
            secondAvatarUri?.let { uri -> currentStyle.mainPic = currentStyle.mainPic?.toMutableList()?.also { it[1] = "$uri" } }
        }
    }

    /**
     * Any failure while saving becomes null, and callers then skip that image, so one bad image
     * does not abort the whole save.
     */
    internal suspend fun trySaveImageItem(
        imageItem: ImageItem,
        dirPath: String
    ): ImageItem? {
        return runCatching {
            saveImageItemInnerFileDir(imageItem, dirPath)
        }.getOrNull()
    }

    override suspend fun applyWidgetStyle(
        style: AppWidgetStyle
    ) {
        // The cast throws when another style type is passed in.
        style as AppWidgetMultiChronometer
        currentStyle = style
        style.globalFocused = true
        applyUi()
        // The snapshot is taken after the UI refresh, so it reflects the style as loaded before
        // any user edit.
        originalChronometer = currentStyle.deepCopy()
        logD("MultiChronometerEditor") {
            "applyWidget: ${currentStyle.mainPic}"
        }
    }

    /**
     * Calls onFinish, which applyUi triggers on every refresh.
     */
    override fun notifyChanged() {
        onFinish?.invoke()
    }

    /**
     * The order matters: avatars are generated, the background and visible rows are set, the
     * content pictures are loaded only for subType 2, and the preview callbacks are installed
     * before the text color and message 100 go out.
     */
    private suspend fun applyUi() {
        val state = currentStyle
        state.generateAvatar(context, lifecycleScope)
        notifyChanged()
        applyBackground()
        updateEditableItems(state.editableList)
        if (state.subType == 2) {
            applyContentImage()
        }
        // The style calls these lambdas when its preview is tapped, which routes entry and picture
        // taps back into this editor.
        state.entityClickCallback = { entity, index, onEntityChanged ->
            bindEntity(entity, index, onEntityChanged)
        }
        state.avatarClickCallback = { v, index ->
            performAvatarClick(v, index)
        }
        applyTextColor(state.textColor)
        state.h?.sendMessageWithArgs(100)
    }

    /**
     * Templates and reset styles count as remote: the effect is cleared, and after the type-based
     * selection the default option is forced. A style whose backgroundType is default_back also
     * ends on the default option.
     */
    private fun applyBackground() {
        val useRemoteImage = isTemplateState() || currentStyle.reset
        val selector = binding.includeEditableItems.viewBackgroundSelector
        if (useRemoteImage) {
            currentStyle.effectKey = null
        }
        selector.selectEffect(currentStyle.effectKey)
        when (currentStyle.realBackType) {
            BackRealType.TYPE_TRANSPARENT, BackRealType.TYPE_COLOR -> selector.selectColor(currentStyle.getBgColorItem())
            BackRealType.TYPE_GRADIENT -> {
                val gradientItem = currentStyle.getGradientItem()
                // The gradient item takes the style's text color so the selector shows the color
                // actually in use.
                gradientItem?.textColor = currentStyle.textColor
                selector.selectGradient(gradientItem)
            }
            BackRealType.TYPE_IMAGE -> {
                // A remote image is described by its address, while a local one is wrapped as a
                // uri, matching the two ImageItem forms used elsewhere.
                val item = if (useRemoteImage) {
                    ImageItem(1, null, currentStyle.backgroundImage)
                } else {
                    ImageItem(0, currentStyle.backgroundImage?.toUri())
                }
                selector.selectImage(item)
            }
            else -> selector.selectDefault()
        }
        if (useRemoteImage || currentStyle.backgroundType == "default_back") {
            selector.selectDefault()
        }
    }

    /**
     * Rebuilds the foreground list from the two main picture slots, in slot order, leaving out
     * hidden slots.
     */
    private fun applyContentImage() {
        val data = ArrayList<ImageItem>()

        binding.includeEditableItems.apply {
            val params = labelFontColor.layoutParams as ConstraintLayout.LayoutParams
            // Copies the top margin into goneTopMargin, so the font color label keeps its spacing
            // when the view above it is gone.
            params.goneTopMargin = params.topMargin
            labelFontColor.layoutParams = params

            val file0 = currentStyle.mainPic?.getOrNull(0)
            // A slot is shown only when the picture row is visible and the path is not blank; a
            // path starting with http becomes a remote item, any other a local uri item.
            avatarImg0.visibility =
                if (layerContentImage.visibility == View.VISIBLE && !file0.isNullOrBlank()) View.VISIBLE else View.GONE
            if (avatarImg0.visibility == View.VISIBLE) {
                val item = if (file0 != null && file0.startsWith("http")) {
                    ImageItem(1, null, file0)
                } else {
                    ImageItem(0, Uri.parse(file0))
                }
                ImageUtil.displayImage(avatarImg0, item)
                data.add(item)
            }

            // Slot 1 follows the same rules as slot 0, so with only slot 1 shown the data list
            // holds one item.
            val file1 = currentStyle.mainPic?.getOrNull(1)
            avatarImg1.visibility =
                if (layerContentImage.visibility == View.VISIBLE && !file1.isNullOrBlank()) View.VISIBLE else View.GONE
            if (avatarImg1.visibility == View.VISIBLE) {
                val item = if (file1 != null && file1.startsWith("http")) {
                    ImageItem(1, null, file1)
                } else {
                    ImageItem(0, Uri.parse(file1))
                }
                ImageUtil.displayImage(avatarImg1, item)
                data.add(item)
            }

        }
        editorModel.foregroundImages = data
    }

    /**
     * A null list makes every row visible, while a non-null list shows only the keys it contains.
     * Each group block is hidden only when all three of its rows are hidden.
     */
    override fun updateEditableItems(
        editableItems: List<String>?
    ) {
        binding.apply {

            // The keys used here are title, fire_date, date_duration, main_pic, color and
            // back_image.
            etEdit.visibility =
                if (editableItems?.contains("title") ?: true) View.VISIBLE else View.GONE
            layerEventTime.visibility =
                if (editableItems?.contains("fire_date") ?: true) View.VISIBLE else View.GONE
            layerRecycleCycle.visibility =
                if (editableItems?.contains("date_duration") ?: true) View.VISIBLE else View.GONE

            val edit2Visible =
                etEdit.visibility == View.VISIBLE || layerEventTime.visibility == View.VISIBLE ||
                    layerRecycleCycle.visibility == View.VISIBLE

            blockOne.visibility = if (edit2Visible) View.VISIBLE else View.GONE

            includeEditableItems.apply {
                layerContentImage.visibility =
                    if (editableItems?.contains("main_pic") ?: true) View.VISIBLE else View.GONE
                layerFontColor.visibility =
                    if (editableItems?.contains("color") ?: true) View.VISIBLE else View.GONE
                layerBackImage.visibility =
                    if (editableItems?.contains("back_image") ?: true) View.VISIBLE else View.GONE

                val edit3Visible =
                    layerContentImage.visibility == View.VISIBLE || layerFontColor.visibility == View.VISIBLE ||
                        layerBackImage.visibility == View.VISIBLE

                contentLayout.visibility = if (edit3Visible) View.VISIBLE else View.GONE
            }
        }
    }

    /**
     * Holds the background, effect and foreground images that collectImages hands to the save
     * steps.
     */
    private val editorModel = ImageManager(
        AppWidget.Type.MultiChronometer
    )

    /**
     * Exposes the ImageManager to the base editor.
     */
    override fun getBinding(): ImageManager = editorModel

    /**
     * Mask and border paths are treated as remote content items with their own tags, so
     * applySavedImage can route them back into the right lists; a null foreground list stays null.
     */
    private fun addMaskAndBorderItems() {
        val maskItems = currentStyle.maskPic?.map { filePath ->
            ImageItem(1, null, filePath, ImageType.Content, ImageTag.Mask)
        }
        val borderItems = currentStyle.borderPic?.map { filePath ->
            ImageItem(1, null, filePath, ImageType.Content, ImageTag.Border)
        }
        if (maskItems != null) {
            editorModel.foregroundImages = editorModel.foregroundImages?.plus(maskItems)
        }
        if (borderItems != null) {
            editorModel.foregroundImages = editorModel.foregroundImages?.plus(borderItems)
        }
    }

    /**
     * Keeps the default background at index 1. A missing or empty list becomes just this item, a
     * one-item list [bg] becomes [bg, default], and a longer list has index 1 replaced.
     */
    private fun addDefaultBackgroundItem() {
        val backgroundImageDefault = currentStyle.backgroundImageDefault
        if (!backgroundImageDefault.isNullOrBlank()) {
            val item = ImageItem(1, null, backgroundImageDefault, ImageType.Background, ImageTag.Default)
            val size = editorModel.backgroundImages?.size ?: -1
            when {
                size <= 0 -> editorModel.backgroundImages = mutableListOf(item)
                size == 1 -> editorModel.backgroundImages = editorModel.backgroundImages?.plus(item)
                else -> editorModel.backgroundImages = editorModel.backgroundImages?.toMutableList()?.also { it[1] = item }
            }
        }
    }

    /** 将保存后的图片路径写回样式，内容图按标签分到对应列表  */
    fun applySavedImage(
        imageItem: ImageItem,
        mainPics: MutableList<String>? = null,
        maskPics: MutableList<String>? = null,
        borderPics: MutableList<String>? = null
    ) {
        // Items without a uri are skipped. Content paths go to the list matching their tag, and a
        // null target list drops the path, which is how callers choose not to rewrite a picture
        // list.
        val style: AppWidgetBgStyle = currentStyle
        val path = imageItem.uri?.toString() ?: return
        when (imageItem.imgType) {
            ImageType.Background -> {
                if (imageItem.imgTag == ImageTag.Default) {
                    style.backgroundImageDefault = path
                } else {
                    style.backgroundImage = path
                }
            }
            ImageType.Effect -> style.effectImage = path
            ImageType.Content -> {
                when (imageItem.imgTag) {
                    ImageTag.Mask -> maskPics?.add(path)
                    ImageTag.Border -> borderPics?.add(path)
                    else -> mainPics?.add(path)
                }
            }
            else -> {}
        }
    }

    /**
     * Runs only after a successful update, and only when a snapshot exists. A background or effect
     * file is deleted when the newly saved path differs from the snapshot.
     */
    private suspend fun deleteOriginalResource() {
        val original = originalChronometer ?: return
        val contentPaths = ArrayList<String>()
        for (item in editorModel.collectImages()) {
            val path = item.uri?.toString()
            val oldPath = when (item.imgType) {
                ImageType.Background -> {
                    if (item.imgTag == ImageTag.Default) {
                        original.backgroundImageDefault?.takeIf { it != path }
                    } else {
                        original.backgroundImage?.takeIf { it != path }
                    }
                }
                ImageType.Effect -> original.effectImage?.takeIf { it != path }
                ImageType.Content -> {
                    // Content paths are collected, with a null path stored as an empty string, so
                    // old main pictures still in use survive the check below.
                    contentPaths.add(path ?: "")
                    null
                }
                else -> null
            }
            ImageUtil.deleteLocalFile(oldPath)
        }
        // Returns when doUpdate did not replace the main pictures; otherwise each old picture
        // absent from the new content paths is deleted.
        val oldMainPics = originalMainPic ?: return
        for (oldPath in oldMainPics) {
            if (!contentPaths.contains(oldPath)) {
                ImageUtil.deleteLocalFile(oldPath)
            }
        }
    }

    /**
     * The new widget gets its own directory, named from the lowercase type name, an underscore and
     * a random UUID.
     */
    internal suspend fun doCreate(scope: CoroutineScope) {
        val resourceDirName =
            currentStyle.type.name.lowercase(Locale.ROOT) + "_" + UUID.randomUUID()
        // The default background item is added before collecting, so it is saved alongside the
        // others.
        addDefaultBackgroundItem()
        // All images are saved concurrently on IO, but awaited in collection order, so the rebuilt
        // path lists keep the foreground order.
        val deferredImgList = editorModel.collectImages().map { item ->
            scope.async(Dispatchers.IO) {
                trySaveImageItem(item, resourceDirName)
            }
        }
        val state = currentStyle
        // A list is created only when the style already had that kind of picture, so a style
        // without masks keeps maskPic null after saving.
        val mainPics = if (state.mainPic != null) ArrayList<String>() else null
        val maskPics = if (state.maskPic != null) ArrayList<String>() else null
        val borderPics = if (state.borderPic != null) ArrayList<String>() else null
        for (deferred in deferredImgList) {
            deferred.await()?.let { applySavedImage(it, mainPics, maskPics, borderPics) }
        }
        currentStyle.mainPic = mainPics
        currentStyle.maskPic = maskPics
        currentStyle.borderPic = borderPics
        // The frame is rendered only after the picture paths are written back, so it shows the
        // saved state.
        currentStyle.createTime = System.currentTimeMillis()

        val frame = saveFrame(scope, resourceDirName)
        currentStyle.foreFrame = frame?.uri?.toString()
        createWidgetStyleAndInsertToDb(
            context,
            lifecycleScope,
            viewModel,
            currentStyle,
            { callback?.invoke(true) },
            { callback?.invoke(false) }
        )
    }

    internal suspend fun doUpdate(scope: CoroutineScope) {
        // The existing directory is reused, taken as the parent folder of framePath, and a new
        // name is built only when there is no frame path.
        val resourceDirName = currentStyle.framePath?.let { File(it).parentFile?.name }
            ?: (currentStyle.type.name.lowercase(Locale.ROOT) + "_" + UUID.randomUUID())
        val contentUris = editorModel.foregroundImages?.map { it.uri.toString() }
        val deferredImgList = editorModel.collectImages().map { item ->
            scope.async(Dispatchers.IO) {
                trySaveImageItem(item, resourceDirName)
            }
        }
        // newMainPics stays null, so saved content paths are dropped, unless the snapshot had main
        // pictures differing from the current foreground uris.
        var newMainPics: MutableList<String>? = null
        val originalPics = originalChronometer?.mainPic
        if (originalPics != null && !originalPics.contentEqualsTo(contentUris)) {
            newMainPics = ArrayList()
        }
        for (deferred in deferredImgList) {
            deferred.await()?.let { applySavedImage(it, newMainPics) }
        }

        val frame = saveFrame(scope, resourceDirName)
        val framePath = frame?.uri?.toString()
        val state = currentStyle
        // Old main pictures are remembered for deletion only when a non-empty replacement exists.
        if (!newMainPics.isNullOrEmpty()) {
            originalMainPic = state.mainPic
            state.mainPic = newMainPics
        }
        state.foreFrame = framePath
        // Mask and border lists are restored from the snapshot, because this path passes no lists
        // for them to applySavedImage.
        state.borderPic = originalChronometer?.borderPic
        state.maskPic = originalChronometer?.maskPic
        updateWidget(
            context,
            lifecycleScope,
            viewModel,
            currentStyle,
            { doUpdateOk(scope) },
            { callback?.invoke(false) }
        )
    }

    /**
     * Runs after the database update succeeds: success is reported first, then replaced files are
     * deleted and the image manager reset. The new style becomes the snapshot for the next update.
     */
    internal fun doUpdateOk(scope: CoroutineScope): Job {
        return scope.launch {
            callback?.invoke(true)
            deleteOriginalResource()
            editorModel.resetImages(currentStyle.mainPic?.size ?: 0)
            originalMainPic = null
            originalChronometer = currentStyle.deepCopy()
            currentStyle.reset = false
        }
    }

    /**
     * Renders with globalFocused false, then restores it; each change is followed by
     * onEntityChanged so the preview redraws. A rendering error yields no bitmap, so no frame is
     * saved and foreFrame becomes null.
     */
    private suspend fun saveFrame(scope: CoroutineScope, resDir: String): ImageItem? {
        return withContext(Dispatchers.Main) {
            currentStyle.globalFocused = false
            onEntityChanged?.invoke(editIndex)
            val bitmap = runCatching {
                currentStyle.bindLayout(context, false)?.viewBitmap
            }.getOrNull()
            currentStyle.globalFocused = true
            onEntityChanged?.invoke(editIndex)
            withContext(Dispatchers.IO) {
                bitmap?.let { saveFrameItem(it, resDir) }
            }
        }
    }

    /**
     * Disabling etEdit around setText keeps the title listener from writing the old title back.
     * The entity and index are stored before updateRepeatText, which writes to editingEntity.
     */
    internal fun bindEntity(
        entity: ChronometerEntity,
        index: Int,
        onEntityChanged: (Int) -> Unit
    ) {
        binding.apply {
            etEdit.apply {
                isEnabled = false
                setText(entity.title)
                isEnabled = true
            }
            editingEntity = entity
            editIndex = index
            this@MultiChronometerEditor.onEntityChanged = onEntityChanged
            val label = CalendarUtils.formatDate(
                "yyyy年MM月dd日",
                entity.triggerMillis
            )
            tvEventTime.text = label
            // Entities store the repeat unit one higher than the picker index, hence the minus
            // one; an entity with cycleUnit 0 gives -1 and shows no repeat.
            updateRepeatText(entity.cycleCount, entity.cycleUnit - 1)
        }
    }

    /**
     * time is the count and unit the picker column: 1 week, 2 month, 3 year. A zero in either
     * clears both entity fields. For example, count 3 with unit 2 stores cycleUnit 3 and shows a
     * monthly repeat every 3.
     */
    private fun updateRepeatText(time: Int, unit: Int) {
        binding.apply {
            if (unit != 0 && time != 0) {
                editingEntity?.cycleCount = time
                editingEntity?.cycleUnit = unit + 1
            } else {
                editingEntity?.cycleCount = 0
                editingEntity?.cycleUnit = 0
            }
            val repeatText = when (unit) {
                1 -> "每${time}周 重复"
                2 -> "每${time}月 重复"
                3 -> "每${time}年 重复"
                else -> "不重复"
            }
            tvRecycleCycle.text = if (time != 0) repeatText else "不重复"
        }
    }

    /**
     * The view argument is not read; cancelling only confirms the keyboard listener.
     */
    private fun onRepeatCancelled(v: View) {
        closeKeyboardListener?.onConfirm()
    }

    private fun showRepeatPicker() {
        // The stored count is used directly as the first column index, since index i of data1
        // means every i, and index 0 means no repeat.
        val index = editingEntity?.cycleCount?.coerceAtLeast(0) ?: 0
        // Maps the stored unit back to the picker column, for example 3 to 1 and 4 to 3; unknown
        // units select the dash column.
        val option2 = when (editingEntity?.cycleUnit) {
            0 -> 0
            2 -> 1
            3 -> 2
            4 -> 3
            else -> 0
        }
        closeKeyboardListener?.onClose()
        val data1: MutableList<String> = ArrayList()
        val data2: MutableList<List<String>> = ArrayList()
        data1.add("不重复")
        for (i in 1..30) {
            data1.add("每$i")
            data2.add(mutableListOf("-", "周重复", "月重复", "年重复"))
        }
        // The 30 loop entries plus this one give 31 second-column lists, one for each of the 31
        // first-column entries.
        data2.add(mutableListOf("-", "周重复", "月重复", "年重复"))
        val pickerView =
            OptionsPickerBuilder(context) { option1, option21, options3, v1 ->
                onRepeatPicked(option1, option21, options3)
            }
                .setOutSideCancelable(false)
                .addOnCancelClickListener { v ->
                    onRepeatCancelled(v)
                }
                .setSelectOptions(index, option2)
                .setContentTextSize(17)
                .setLineSpacingMultiplier(3f)
                .setCyclic(true, true, true)
                .isDialog(true)
                .build<String>()

        pickerView.setPicker(data1, data2)
        pickerView.show()
    }

    /**
     * The first column index is the count and the second the unit, so picking every 5 with monthly
     * gives updateRepeatText(5, 2).
     */
    private fun onRepeatPicked(option1: Int, option2: Int, option3: Int) {
        closeKeyboardListener?.onConfirm()
        updateRepeatText(option1, option2)
        onEntityChanged?.invoke(editIndex)
    }

    /**
     * The keyboard listener is closed while the picker shows, and either choosing or cancelling
     * confirms it again.
     */
    private fun showTimePicker() {
        closeKeyboardListener?.onClose()

        val timePicker = TimePickerBuilder(context) { date, v ->
            onDatePicked(date)
        }
            .isCyclic(true)
            .setOutSideCancelable(false)
            .setContentTextSize(17)
            .setLineSpacingMultiplier(3f)
            .isDialog(true)
            .setGravity(Gravity.BOTTOM)
            .addOnCancelClickListener {
                closeKeyboardListener?.onConfirm()
            }
            .build()

        timePicker.show()
    }

    private fun onDatePicked(date: Date) {
        closeKeyboardListener?.onConfirm()

        // The time is truncated to the start of its day before being stored, so only the date part
        // counts.
        val day = CalendarUtils.getStartOfDay(date)
        editingEntity?.triggerMillis = day.time
        onEntityChanged?.invoke(editIndex)

        val label = CalendarUtils.formatDate(
            "yyyy年MM月dd日",
            day.time
        )
        binding.tvEventTime.text = label
    }

    /**
     * Any slot index other than 0 is treated as slot 1. When the foreground list is shorter than
     * the index, the thrown error goes to onCatch after the view was already updated.
     */
    private fun setAvatarImage(index: Int, uri: Uri) {
        try {
            val imageItem = ImageItem(0, uri, null, ImageType.Content)

            if (index == 0) {
                firstAvatarUri = uri
                ImageUtil.displayImage(
                    binding.includeEditableItems.avatarImg0,
                    imageItem,
                    cornerSize = 8.dp
                )
            } else {
                secondAvatarUri = uri
                ImageUtil.displayImage(
                    binding.includeEditableItems.avatarImg1,
                    imageItem,
                    cornerSize = 8.dp
                )
            }

            editorModel.foregroundImages = editorModel.foregroundImages?.toMutableList()?.also { it[index] = imageItem }
        } catch (e: Throwable) {
            onCatch(e)
        }
    }

    /**
     * Shared by every editor instance in the process; set by setAvatarImage, read by
     * applyMainPicToUris and cleared when the observed activity is destroyed.
     */
    companion object {
        private var firstAvatarUri: Uri? = null
        private var secondAvatarUri: Uri? = null
    }
}
