/*
 * Edits the settings of a macOS-style widget and saves them. applyWidgetStyle or applyTemplate
 * puts an entity into currentStyle and fills the views. Each change to text, pictures, skin, quick
 * apps, to-dos, colour or background is written into the MacOsSettings, posts a message code to
 * the widget's handler so the preview redraws, and usually calls notifyChanged. attachView must
 * run before loading, since the loaders fill the binding it creates. Saving copies the pictures
 * into one folder per widget, renders the widget into a frame picture there and writes the entity
 * through the base class; after an update, pictures only the old copy used are deleted.
 */
package com.ralviria.main.view.appwidget.editor

import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.net.toFile
import androidx.core.net.toUri
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.commit
import androidx.lifecycle.LifecycleCoroutineScope
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.gson.JsonObject
import com.ralviria.main.R
import com.ralviria.main.appwidget.LifecycleHandler
import com.ralviria.main.databinding.ViewMacOsEditorBinding
import com.ralviria.main.model.card.AppInfo
import com.ralviria.main.model.card.BgColorItem
import com.ralviria.main.model.card.GradientItem
import com.ralviria.main.model.card.TodoItem
import com.ralviria.main.model.entity.AppWidgetEntity
import com.ralviria.main.model.entity.AppWidgetStyle
import com.ralviria.main.model.entity.ext.copyFromModel
import com.ralviria.main.model.net.WidgetEffectItem
import com.ralviria.main.model.net.widget.TemplateWidgetStyleModel
import com.ralviria.main.model.settings.MacOsSettings
import com.ralviria.main.model.settings.getBackgroundType
import com.ralviria.main.model.settings.getBgColorItem
import com.ralviria.main.model.settings.getGradientItem
import com.ralviria.main.model.settings.getTextColor
import com.ralviria.main.model.settings.realBackType
import com.ralviria.main.model.settings.setTextColor
import com.ralviria.main.model.typedef.BackRealType
import com.ralviria.main.model.typedef.widget.AppWidget
import com.ralviria.main.util.Dialog
import com.ralviria.main.util.JsonUtils
import com.ralviria.main.util.LaunchGallery
import com.ralviria.main.util.logD
import com.ralviria.main.util.logE
import com.ralviria.main.util.toJson
import com.ralviria.main.view.appwidget.customviews.EllipsizeEndEditText
import com.ralviria.main.view.appwidget.customviews.MultiBackgroundSelectorView
import com.ralviria.main.view.appwidget.dialog.AppsPickerDialog
import com.ralviria.main.view.appwidget.dialog.ColorPickerDialog
import com.ralviria.main.view.appwidget.dialog.SkinSelectorDialog
import com.ralviria.main.view.appwidget.ui.ImageItem
import com.ralviria.main.view.appwidget.util.ImageUtil
import drawable.CircleBackgroundDrawable
import drawable.ColorBackgroundDrawable
import java.io.File
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Editor for the macOS-style widget (big, launch and control kinds). It edits the MacOsSettings of
 * an AppWidgetEntity: the text, avatar, wallpaper, skin, quick apps, to-do items, font colour and
 * background, and tells the widget layout what changed through the style's handler (100 all, 104
 * to-dos, 109 font colour, 111 to 115 background, 117 avatar, 118 text, 119 quick app, 120 skin).
 */
class MacOsEditor(
    private val context: FragmentActivity,
    private val scope: LifecycleCoroutineScope,
    private val onFinished: (() -> Unit)?
) : BaseWidgetEditor() {

    /**
     * Used for writing the frame picture and for deleting files the stored widget no longer uses
     * after an update.
     */
    private val dispatcher = Dispatchers.IO
    /**
     * Holds the background and effect picture lists set by the background selector; getBinding
     * hands it to the base class, and resetImages empties it after a successful update.
     */
    private val imageManager = ImageManager(AppWidget.Type.MacOs)
    /**
     * An empty macOS entity until applyWidgetStyle replaces it or applyTemplate fills it.
     */
    override var currentStyle: AppWidgetEntity = AppWidgetEntity(AppWidget.Type.MacOs)

    /**
     * The stored entity as loaded, to find the files an update no longer uses.
     */
    private var savedEntity: AppWidgetEntity? = null
    /**
     * Folder of the stored widget's frame picture; it stays null for a new widget, and
     * performUpdate then makes a new folder name.
     */
    private var frameDir: File? = null
    /**
     * Set only in attachView, so every method that touches views needs attachView to have run
     * first.
     */
    private lateinit var binding: ViewMacOsEditorBinding
    private val todoAdapter = TodoAdapter()
    private val quickAppAdapter = QuickAppAdapter()

    /**
     * The handler the preview layout listens on; when it is null, every message send below is
     * skipped.
     */
    private val widgetHandle: LifecycleHandler?
        get() = currentStyle.h

    /**
     * Null when the entity holds another kind of settings; the setters below then change nothing.
     */
    fun settingsOf(): MacOsSettings? = currentStyle.settings as? MacOsSettings

    /**
     * True while the wallpaper is still the template's remote picture rather than a local file.
     */
    fun isNetworkImage(): Boolean = settingsOf()?.wallpaper?.startsWith("http") == true

    override fun getBinding(): ImageManager = imageManager

    override fun getRootView(): LinearLayout = binding.root

    /**
     * With attachToActivity the editor clears parent and adds itself to it; otherwise the view is
     * inflated unattached for the caller to place.
     */
    override fun attachView(parent: ViewGroup, attachToActivity: Boolean) {
        binding = if (attachToActivity) {
            // The pickers hand the listener on, so it must be injected before attaching.
            closeKeyboardListener
                ?: throw NullPointerException("before initContent, you must make sure the essential arguments has been injected")
            parent.removeAllViews()
            ViewMacOsEditorBinding.inflate(LayoutInflater.from(context), parent, true)
        } else {
            ViewMacOsEditorBinding.inflate(LayoutInflater.from(context), parent, false)
        }
        // Each call builds a new binding, so listeners and adapters are bound again for it.
        bindListeners()
    }

    override fun detachView() {
    }

    private fun bindListeners() {
        binding.contentEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // The text is stored, only the text part is redrawn (118) and a change is reported.
            // The setText in updateEditableUi fires this as well, so loading a style also sends
            // 118.
            override fun afterTextChanged(s: Editable?) {
                settingsOf()?.content = s?.toString()
                widgetHandle?.sendMessageWithArgs(118)
                notifyChanged()
            }
        })
        // Avatar and wallpaper use the same one-picture gallery; only the callback that stores the
        // result differs.
        binding.layerAvatar.setOnClickListener { pickImage { applyAvatar(it) } }
        binding.layerWallpaper.setOnClickListener { pickImage { applyWallpaper(it) } }
        binding.layerSkin.setOnClickListener { showSkinSelector() }
        binding.quickAppList.adapter = quickAppAdapter
        // The clicked position becomes the slot index that the picked app replaces.
        quickAppAdapter.setOnItemClickListener { _, _, position -> showAppsPicker(position) }
        binding.todoList.adapter = todoAdapter
        // The picker opens on the current text colour and is handed the keyboard listener.
        binding.includeEditableItems.layerFontColor.setOnClickListener {
            ColorPickerDialog.show(
                context.supportFragmentManager,
                { applyTextColor(it) },
                closeKeyboardListener,
                settingsOf()?.getTextColor()
            )
        }
        // Colour, gradient, image and default choices go to backgroundCallback; the transparent
        // effect choice goes to applyEffect.
        binding.includeEditableItems.viewBackgroundSelector.apply {
            setBackgroundCallback(backgroundCallback)
            setTransparentEffectCallback { _, item -> applyEffect(item) }
        }
    }

    /**
     * Deferred until the lifecycle is at least started. isTemplateReset is set before the template
     * is applied and cleared only in onUpdateOkRedirect.
     */
    override fun onReset() {
        scope.launchWhenStarted {
            // Without a view model or a template the editor stays as it is.
            val template = viewModel?.getTempModel() ?: return@launchWhenStarted
            isTemplateReset = true
            applyTemplate(template)
        }
    }

    /**
     * A parse error is logged and then thrown as IllegalArgumentException, as is json that parses
     * to null.
     */
    override suspend fun applyTemplate(model: TemplateWidgetStyleModel) {
        val json = model.settingsJsonStr
        val jsonObject = try {
            JsonUtils.gson.fromJson(json, JsonObject::class.java)
        } catch (e: Exception) {
            logE("MacOsEditor", true, e) { "Error occured when safe parse json. String:$json" }
            null
        } ?: throw IllegalArgumentException("template settings are not a json object")
        // Entity fields come from the model, settings from its json. Only after both are in do the
        // views refresh and the full redraw (100) go out.
        currentStyle.copyFromModel(model)
        currentStyle.deserializeApi(jsonObject)
        updateEditableUi()
        logD("MacOsEditor") { "parse... \n ${settingsOf()?.toJson()}" }
        notifyChanged()
        widgetHandle?.sendMessageWithArgs(100)
    }

    /**
     * The stored entity itself becomes the one edited; the deep copy keeps its picture paths for
     * the comparison in onUpdateOkRedirect.
     */
    override suspend fun applyWidgetStyle(model: AppWidgetStyle) {
        val entity = model as AppWidgetEntity
        currentStyle = entity
        savedEntity = entity.deepCopy()
        // The frame's folder is reused by the update, so the files of one widget stay together.
        frameDir = entity.foreFrame?.toUri()?.toFile()?.parentFile
        updateEditableUi()
        logD("MacOsEditor") { "parse... settings...\n ${settingsOf()?.toJson()}" }
        notifyChanged()
        widgetHandle?.sendMessageWithArgs(100)
    }

    /**
     * Row keys checked: content, avatar, wallpaper, quick_apps, color, back_image. Font style and
     * content image rows are hidden whatever the list says.
     */
    override fun updateEditableItems(editEnable: List<String>?) {
        // A null list shows every row.
        binding.contentEdit.isVisible = editEnable?.contains("content") ?: true
        binding.layerAvatar.isVisible = editEnable?.contains("avatar") ?: true
        binding.layerWallpaper.isVisible = editEnable?.contains("wallpaper") ?: true
        binding.quickAppList.isVisible = editEnable?.contains("quick_apps") ?: true
        binding.includeEditableItems.apply {
            layerFontStyle.isVisible = false
            layerContentImage.isVisible = false
            layerFontColor.isVisible = editEnable?.contains("color") ?: true
            layerBackImage.isVisible = editEnable?.contains("back_image") ?: true
            // The shared block hides when neither of its two rows is shown.
            contentLayout.isVisible = layerFontColor.isVisible || layerBackImage.isVisible
        }
    }

    /**
     * Returns before touching any view when the settings aren't MacOsSettings. applyTextColor here
     * also writes the colour back and sends 109.
     */
    private fun updateEditableUi() {
        val settings = settingsOf() ?: return
        updateEditableItems(settings.editable)
        binding.contentEdit.setText(settings.content)
        ImageUtil.displayImage(binding.avatarImage, imageItemOf(settings.avatar))
        ImageUtil.displayImage(binding.wallpaperImage, imageItemOf(settings.wallpaper))
        binding.skinText.text = skinName(settings.mode)
        // The to-do block shows only for the to-do kind of control block.
        binding.todoList.isVisible = settings.block == MacOsSettings.BLOCK_TODOLIST
        quickAppAdapter.setList(settings.quickApps)
        todoAdapter.setList(settings.todoInfo)
        applyTextColor(settings.getTextColor())
        updateBackgroundSelector()
    }

    /**
     * The effect is selected first, then the background by its real type. A background type of
     * "default_back" then overrides that choice with the default.
     */
    private fun updateBackgroundSelector() {
        val settings = settingsOf() ?: return
        val selector = binding.includeEditableItems.viewBackgroundSelector
        selector.selectEffect(settings.effectKey)
        when (settings.realBackType) {
            BackRealType.TYPE_TRANSPARENT, BackRealType.TYPE_COLOR -> selector.selectColor(settings.getBgColorItem())
            BackRealType.TYPE_GRADIENT -> selector.selectGradient(settings.getGradientItem())
            // An image type without a picture path falls back to the default choice.
            BackRealType.TYPE_IMAGE -> imageItemOf(settings.backgroundImage)?.let { selector.selectImage(it) } ?: selector.selectDefault()
            else -> selector.selectDefault()
        }
        if (settings.getBackgroundType() == "default_back") {
            selector.selectDefault()
        }
    }

    /**
     * A remote address becomes a url item, anything else a local uri item.
     */
    private fun imageItemOf(path: String?): ImageItem? = when {
        // A path starting with http gives a remote item (type 1); any other text is parsed as a
        // uri into a local item (type 0).
        path.isNullOrBlank() -> null
        path.startsWith("http") -> ImageItem(1, url = path)
        else -> ImageItem(0, Uri.parse(path))
    }

    /**
     * Every choice sends 111 and keeps imageManager.backgroundImages in step. It is cleared for
     * colour and gradient and set to the picked list for images. Colour and gradient also apply
     * the item's own text colour.
     */
    private val backgroundCallback = object : MultiBackgroundSelectorView.BackgroundSelectorCallback {
        override fun onColorSelected(view: View, model: BgColorItem) {
            imageManager.backgroundImages = null
            settingsOf()?.applyBackgroundColor(model.color)
            widgetHandle?.sendMessageWithArgs(111)
            applyTextColor(model.textColor)
        }

        // The text colour is reapplied only when applyDefault returns a gradient. The saved
        // background list keeps the default picture only when it is remote (resTpe 1).
        override fun onDefaultSelected() {
            if (settingsOf()?.applyDefault() == BackRealType.TYPE_GRADIENT) {
                applyTextColor(settingsOf()?.getTextColor())
            }
            imageManager.backgroundImages = imageItemOf(settingsOf()?.backgroundImage)
                ?.takeIf { it.resTpe == 1 }?.let { listOf(it) }
            widgetHandle?.sendMessageWithArgs(111)
        }

        override fun onImagesSelected(list: List<ImageItem>) {
            // An empty selection changes nothing.
            val item = list.firstOrNull() ?: return
            // Only the first picture goes into the settings, while the whole list is kept for
            // saving.
            imageManager.backgroundImages = list
            settingsOf()?.applyBackgroundImage(item)
            widgetHandle?.sendMessageWithArgs(111)
        }

        override fun onGradientSelected(view: View, model: GradientItem) {
            imageManager.backgroundImages = null
            settingsOf()?.applyBackgroundGradient(model)
            applyTextColor(model.textColor)
            widgetHandle?.sendMessageWithArgs(111)
        }
    }

    /**
     * A missing item or key clears the effect. Otherwise the picture url for this widget's size is
     * stored and kept as a remote item for saving. Both paths send 115.
     */
    private fun applyEffect(item: WidgetEffectItem?) {
        val settings = settingsOf()
        if (item?.key == null) {
            settings?.effectKey = null
            settings?.effectImage = null
            imageManager.effectImages = null
        } else {
            settings?.effectKey = item.key
            settings?.effectImage = item.effectImgUrl(currentStyle.size)
            imageManager.effectImages = listOf(ImageItem(1, url = settings?.effectImage))
        }
        widgetHandle?.sendMessageWithArgs(115)
    }

    private fun applyTextColor(color: Int?) {
        // A null colour changes nothing.
        color ?: return
        // The swatch shows the colour as a circle on a white background.
        binding.includeEditableItems.arrowImage.apply {
            setImageDrawable(CircleBackgroundDrawable(color))
            background = ColorBackgroundDrawable(Color.WHITE)
        }
        settingsOf()?.setTextColor(color)
        // 109 carries the colour itself as its argument.
        widgetHandle?.sendMessageWithArgs(109, color)
    }

    private fun applyAvatar(item: ImageItem) {
        // Only the uri text is stored, so a picked picture stays a gallery uri until
        // saveSettingsImages copies it.
        settingsOf()?.avatar = item.uri?.toString()
        ImageUtil.displayImage(binding.avatarImage, item)
        widgetHandle?.sendMessageWithArgs(117)
        notifyChanged()
    }

    private fun applyWallpaper(item: ImageItem) {
        // Unlike the avatar, no message goes to the handler here, only notifyChanged.
        settingsOf()?.wallpaper = item.uri?.toString()
        ImageUtil.displayImage(binding.wallpaperImage, item)
        notifyChanged()
    }

    /**
     * Adds the gallery as a fragment that asks for exactly one picture. The first returned uri
     * becomes a local item, and errors go to onCatch.
     */
    private fun pickImage(onPicked: (ImageItem) -> Unit) {
        // allowStateLoss keeps the commit from throwing after the activity saved its state.
        context.supportFragmentManager.commit(allowStateLoss = true) {
            add(
                LaunchGallery.Builder()
                    .setMaxCount(1)
                    .setMinCount(1)
                    .onSelected { uris -> uris.firstOrNull()?.let { onPicked(ImageItem(0, it)) } }
                    .onError { onCatch(it) }
                    .build(),
                "LaunchGalleryDialog"
            )
        }
    }

    /**
     * Opens on the current mode, and each choice goes to applySkin.
     */
    private fun showSkinSelector() {
        SkinSelectorDialog().apply {
            setSelectedIndex(settingsOf()?.mode)
            setOnSelectedListener { dialog, type -> applySkin(dialog, type) }
            setCloseListener(closeKeyboardListener)
        }.showSelf(context.supportFragmentManager, "SkinSelectorDialog", true)
    }

    /**
     * 0 follows the system, 1 is light and 2 dark; the dialog stays open.
     */
    fun applySkin(dialog: SkinSelectorDialog, type: Int) {
        settingsOf()?.mode = type
        binding.skinText.text = skinName(type)
        widgetHandle?.sendMessageWithArgs(120)
        notifyChanged()
    }

    /**
     * Any mode other than 1 or 2, null included, reads as following the system.
     */
    private fun skinName(mode: Int?): String = when (mode) {
        1 -> "浅色"
        2 -> "深色"
        else -> "跟随系统"
    }

    /**
     * Each dialog is bound to the one slot index it was opened for.
     */
    private fun showAppsPicker(index: Int) {
        AppsPickerDialog().apply {
            setEditorListener(closeKeyboardListener)
            setOnAppSelected { app -> applyQuickApp(index, app) }
        }.showSelf(context.supportFragmentManager, "AppsPickerDialog", true)
    }

    private fun applyQuickApp(index: Int, app: AppInfo) {
        val settings = settingsOf() ?: return
        // The five slots keep their positions; a slot past the end is ignored.
        val apps = settings.quickApps?.toMutableList() ?: return
        if (index !in apps.indices) return
        apps[index] = app
        settings.quickApps = apps
        quickAppAdapter.setList(apps)
        // 119 carries the slot index as its argument.
        widgetHandle?.sendMessageWithArgs(119, index)
        notifyChanged()
    }

    /**
     * Stores the edited to-do items and redraws the widget's list.
     */
    fun refreshTodolist(list: List<TodoItem>) {
        settingsOf()?.todoInfo = list
        widgetHandle?.sendMessageWithArgs(104)
        notifyChanged()
    }

    /**
     * Every change report ends in the onFinished callback given to the constructor.
     */
    override fun notifyChanged() {
        onFinished?.invoke()
    }

    /**
     * The save runs under a loading dialog, and a failure it returns is passed to onCatch.
     */
    override fun doCreate() {
        super.doCreate()
        scope.launch {
            Dialog.onLoading(context, "保存中") {
                performCreate(this@launch)
            }.exceptionOrNull()?.let { onCatch(it) }
        }
    }

    /**
     * Same as doCreate, but saving over the stored widget.
     */
    override fun doUpdate() {
        super.doUpdate()
        scope.launch {
            Dialog.onLoading(context, "更新中") {
                performUpdate(this@launch)
            }.exceptionOrNull()?.let { onCatch(it) }
        }
    }

    /**
     * A new folder per created widget, for example "macos_<uuid>".
     */
    suspend fun performCreate(scope: CoroutineScope) {
        // For the MacOs type this gives "macos_" followed by a random uuid.
        val dirName = "${currentStyle.type.name.lowercase()}_${UUID.randomUUID()}"
        // The save works on a copy, so a failed save leaves the edited style as it is.
        val entity = currentStyle.deepCopy()
        // Pictures go into the folder first, then the frame; a failure in either throws out of the
        // save before anything is written to the database.
        saveSettingsImages(entity.settings as? MacOsSettings, dirName)
        entity.foreFrame = saveFrame(dirName, entity).getOrThrow().uri?.toString()
        // The editor's own lifecycle scope goes to the base class, not the scope passed in.
        createWidgetStyleAndInsertToDb(
            context, this.scope, viewModel, entity,
            { onCreateOkRedirect() },
            { callback?.invoke(false) }
        )
    }

    suspend fun performUpdate(scope: CoroutineScope) {
        // Reuses the stored frame's folder, or makes a new name when the widget had none.
        val dirName = frameDir?.name ?: "${currentStyle.type.name.lowercase()}_${UUID.randomUUID()}"
        // Saves in place on currentStyle, so the copied paths stay in the edited settings.
        saveSettingsImages(settingsOf(), dirName)
        currentStyle.foreFrame = saveFrame(dirName, currentStyle).getOrThrow().uri?.toString()
        // The success callback gets the scope of doUpdate's launch for the clean-up.
        updateWidget(
            context, this.scope, viewModel, currentStyle,
            { onUpdateOkRedirect(scope) },
            { callback?.invoke(false) }
        )
    }

    fun onCreateOkRedirect() {
        callback?.invoke(true)
    }

    /**
     * Reports success first, then deletes the files the stored widget used and the saved one no
     * longer does.
     */
    fun onUpdateOkRedirect(scope: CoroutineScope) {
        callback?.invoke(true)
        scope.launch(dispatcher) {
            runCatching {
                // Each path the stored settings used and the new ones don't is deleted; a path in
                // both stays.
                val old = (savedEntity?.settings as? MacOsSettings)?.getImageList()
                val now = settingsOf()?.getImageList()
                old?.forEach { path -> if (now?.contains(path) != true) ImageUtil.deleteLocalFile(path) }
                imageManager.resetImages()
                // The saved state becomes the baseline for the next update's comparison.
                savedEntity = currentStyle.deepCopy()
                isTemplateReset = false
            }.exceptionOrNull()?.let { onCatch(it) }
        }
    }

    /**
     * Copies every remote or picked picture of the settings into the widget's folder and points
     * the settings at the copies; local files stay as they are.
     */
    private suspend fun saveSettingsImages(settings: MacOsSettings?, dirName: String) {
        settings ?: return
        settings.wallpaper = saveImage(settings.wallpaper, dirName)
        settings.avatar = saveImage(settings.avatar, dirName)
        settings.backgroundImage = saveImage(settings.backgroundImage, dirName)
        // The default block's background picture is copied as well.
        settings.default?.backgroundImage = saveImage(settings.default?.backgroundImage, dirName)
        settings.effectImage = saveImage(settings.effectImage, dirName)
        // Empty slots stay null; each icon url is replaced inside the app object itself.
        settings.quickApps = settings.quickApps?.map { app ->
            app?.also { it.appIconUrl = saveImage(it.appIconUrl, dirName) }
        }
    }

    private suspend fun saveImage(path: String?, dirName: String): String? {
        val item = when {
            // Blank paths and file uris come back unchanged. http paths are fetched as remote
            // items and other uris copied as local items, each into dirName, and a failed copy
            // throws.
            path.isNullOrBlank() || path.startsWith("file") -> return path
            path.startsWith("http") -> ImageItem(1, url = path)
            else -> ImageItem(0, Uri.parse(path))
        }
        return trySaveDefault(item, dirName).getOrThrow().uri?.toString()
    }

    /**
     * Wraps the base class's copy into the folder so that a failure comes back as a Result.
     */
    suspend fun trySaveDefault(item: ImageItem, resDirName: String): Result<ImageItem> = runCatching {
        saveImageItemInnerFileDir(item, resDirName)
    }

    private suspend fun saveFrame(dirName: String, entity: AppWidgetEntity): Result<ImageItem> {
        // The layout is bound and drawn on the calling thread. Any failure leaves the bitmap null,
        // which then fails the result with the widget type in its message; only the file write
        // runs on the IO dispatcher.
        val bitmap: Bitmap? = runCatching { entity.bindLayout(context, false)?.viewBitmap }.getOrNull()
        return withContext(dispatcher) {
            runCatching { checkNotNull(bitmap) { "no frame for ${entity.type}" } }
                .mapCatching { saveImageItemInnerFileDir(ImageItem(2, bitmap = it, extra = "fore_frame"), dirName) }
        }
    }

    /**
     * The five quick app slots; an empty slot shows the add icon.
     */
    inner class QuickAppAdapter : BaseQuickAdapter<AppInfo?, BaseViewHolder>(R.layout.tpl_appwidget_item) {
        /**
         * Rows reuse the shared item layout with the title read-only and the delete and move
         * handles hidden.
         */
        override fun convert(holder: BaseViewHolder, item: AppInfo?) {
            val icon = holder.getView<ImageView>(R.id.icon)
            holder.getView<EllipsizeEndEditText>(R.id.et_title).apply {
                setInitialText(item?.appName.orEmpty())
                isEnabled = false
            }
            holder.getView<View>(R.id.delete).visibility = View.GONE
            holder.getView<View>(R.id.move).visibility = View.GONE
            val iconUrl = item?.appIconUrl
            if (iconUrl.isNullOrBlank()) {
                icon.setImageResource(R.drawable.tpl_appwidget_add)
            } else {
                ImageUtil.displayImage(icon, imageItemOf(iconUrl))
            }
        }
    }

    /**
     * The widget's to-do items; a row's text edits the item, its icon ticks it off.
     */
    inner class TodoAdapter : BaseQuickAdapter<TodoItem, BaseViewHolder>(R.layout.tpl_appwidget_item) {
        init {
            // Only the icon reacts to taps, and a row without text can't be ticked.
            addChildClickViewIds(R.id.icon)
            setOnItemChildClickListener { _, _, position ->
                val item = getItemOrNull(position) ?: return@setOnItemChildClickListener
                if (item.text.isNullOrEmpty()) return@setOnItemChildClickListener
                // The item is toggled in place, its row redrawn, then the whole list is stored.
                item.check = !item.check
                notifyItemChanged(position)
                refresh()
            }
        }

        override fun convert(holder: BaseViewHolder, item: TodoItem) {
            holder.getView<View>(R.id.delete).visibility = View.GONE
            holder.getView<View>(R.id.move).visibility = View.GONE
            holder.getView<EllipsizeEndEditText>(R.id.et_title).apply {
                setInitialText(item.text.orEmpty())
                // Each keystroke writes into the item, switches the icon between the add and tick
                // states and stores the list.
                setInnerTextChangeListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                    override fun afterTextChanged(s: Editable?) {}
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        item.text = s?.toString()
                        if (s.isNullOrEmpty()) bindEmpty(holder) else bindItem(holder, item)
                        refresh()
                    }
                })
            }
            // An empty row shows the add icon; a filled one shows its ticked or unticked state.
            if (item.text.isNullOrEmpty()) bindEmpty(holder) else bindItem(holder, item)
        }

        fun bindEmpty(holder: BaseViewHolder) {
            holder.getView<ImageView>(R.id.icon).setImageResource(R.drawable.tpl_appwidget_add)
        }

        fun bindItem(holder: BaseViewHolder, item: TodoItem) {
            holder.getView<ImageView>(R.id.icon).setImageResource(
                if (item.check) R.drawable.tpl_appwidget_checked else R.drawable.tpl_appwidget_unchecked_bold
            )
        }

        /**
         * Stores a snapshot of the adapter's data, which sends 104 and reports a change through
         * refreshTodolist.
         */
        fun refresh() {
            refreshTodolist(data.toList())
        }
    }
}
