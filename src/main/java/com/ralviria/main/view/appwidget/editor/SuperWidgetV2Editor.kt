/*
 * Drives the super widget editor screen: it loads a saved style or a template into editingStyle,
 * shows it in the bound views, turns user edits back into that style, and stores it on create or
 * update. Two data shapes coexist, chosen by the version extension: version 2 keeps settings in
 * per-type sub widgets and refreshes the preview through a debounced runnable, while version 3
 * keeps them in style and handles pictures through the ImageManager that getBinding returns.
 * attachView must run before anything touches mBinding, and detachView then wires the input
 * listeners. Saving first copies remote pictures to local storage, then hands the style to
 * createWidgetStyleAndInsertToDb or updateWidget, whose callbacks drive saveState and savedStyle.
 * The nested adapters edit the to-do rows of each version, and the file ends with the version rule
 * and the bulk picture download for a style.
 */
package com.ralviria.main.view.appwidget.editor

import android.app.Activity
import android.graphics.Color
import android.graphics.Typeface
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.net.toFile
import androidx.core.net.toUri
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bigkoo.pickerview.builder.SinglePickerBuilder
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.google.gson.JsonObject
import com.ralviria.main.R
import com.ralviria.main.base.layoutmanager.BaseLinearLayoutManager
import com.ralviria.main.business.widget.edit.OnStyleSelectedListener
import com.ralviria.main.databinding.ViewSuperWidgetV2EditorBinding
import com.ralviria.main.databinding.ViewTodolistItemBinding
import com.ralviria.main.model.card.TodoItem
import com.ralviria.main.model.entity.AlbumAppWidgetImage
import com.ralviria.main.model.entity.AppWidgetAlbum
import com.ralviria.main.model.entity.AppWidgetChronometer
import com.ralviria.main.model.entity.AppWidgetStyle
import com.ralviria.main.model.entity.AppWidgetTodoList
import com.ralviria.main.model.entity.SuperWidgetStyleV2
import com.ralviria.main.model.entity.TodoListWidgetItem
import com.ralviria.main.model.entity.ext.copyFromModel
import com.ralviria.main.model.net.widget.TemplateWidgetStyleModel
import com.ralviria.main.model.typedef.widget.AppWidget
import com.ralviria.main.model.typedef.widget.SuperWidgetEnum
import com.ralviria.main.model.typedef.widget.getWidgetType
import com.ralviria.main.util.CalendarUtils
import com.ralviria.main.util.Dialog
import com.ralviria.main.util.JsonUtils
import com.ralviria.main.util.UrlRouter
import com.ralviria.main.util.castOrNull
import com.ralviria.main.util.hideSoftInput
import com.ralviria.main.util.logError
import com.ralviria.main.util.showSoftInput
import com.ralviria.main.util.swapItems
import com.ralviria.main.util.toJson
import com.ralviria.main.view.appwidget.customviews.EllipsizeEndEditText
import com.ralviria.main.view.appwidget.dialog.SaveSuperWidgetDialog
import com.ralviria.main.view.appwidget.ui.ImageItem
import com.ralviria.main.view.appwidget.ui.ImageType
import com.ralviria.main.view.appwidget.util.ImageUtil
import com.ralviria.main.view.others.dialog.ImagePickerDialog
import android.net.Uri
import java.io.File
import java.util.Date
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import com.ralviria.main.model.net.widget.SuperWidgetStyle
import com.ralviria.main.util.log

class SuperWidgetV2Editor(
    private val context: FragmentActivity,
    private val lifecycleScope: LifecycleCoroutineScope,
    private val onStyleChanged: (() -> Unit)?,
) : BaseWidgetEditor() {

    companion object {}

    /**
     * Returns the live editing object, not the savedStyle snapshot, so callers see edits that have
     * not been saved yet.
     */
    override val currentStyle: SuperWidgetStyleV2
        get() = editingStyle


    /**
     * Filled through the callback passed to Dialog.onSaving in doCreate; until then it is null,
     * and every write to it through ?. does nothing.
     */
    internal var saveState: MutableLiveData<SaveSuperWidgetDialog.State>? = null
    /**
     * Created on first use; its change callback receives only rows with text and stores them in
     * style through saveTodoItems.
     */
    private val todoItemAdapterV3 by lazy {
        TodoItemAdapter {
            saveTodoItems(it)
        }
    }
    private val todoItemAdapterV2 by lazy {
        TodoListWidgetAdapter()
    }

    /**
     * The object every edit writes into; applyWidgetStyle replaces it and applyTemplate refills
     * it. doCreateV3 and downloadImagesIntoNewWidget copy it before changing pictures, while
     * doUpdateV3 and an unlocked doUpdateV2 send it as it is.
     */
    internal var editingStyle: SuperWidgetStyleV2 = SuperWidgetStyleV2()

    /**
     * Snapshot taken by applyWidgetStyle and after each successful update in onUpdateOk;
     * onUpdateOk compares against it to find album files to delete, and a locked doUpdateV3 takes
     * wallpaper and background from it.
     */
    private var savedStyle: SuperWidgetStyleV2? = null

    private lateinit var mBinding: ViewSuperWidgetV2EditorBinding

    /**
     * Folder that holds the current wallpaper file, found from the wallpaper URI; doUpdateV3
     * reuses its name as basename so updated pictures go into the same folder.
     */
    private var wallpaperDir: File? = null

    /**
     * Holds the background, wallpaper and content pictures of this editor; getBinding returns it,
     * and both V3 save paths read its images list.
     */
    val imageManager: ImageManager =
        ImageManager(AppWidget.Type.SuperWidgetV2)

    override fun getRootView(): ConstraintLayout = mBinding.root

    internal fun onSaveCanceled() {
        saveState?.value = SaveSuperWidgetDialog.State.Canceled
    }

    /**
     * The state is set before the activity finishes, and the callback receives true before
     * navigation starts.
     */
    internal fun onSaveSuccess(event: String) {
        saveState?.value = SaveSuperWidgetDialog.State.Saved
        callback?.invoke(true)
        UrlRouter.navigate(context, "/widget_my/")
        context.finish()
    }

    override fun onReset() {
        resetToTemplate()
    }

    override fun doUpdate() {
        super.doUpdate()
        // The launched coroutine is passed to the V3 path so that its per-picture async jobs are
        // its children. Failures go to onCatch without touching saveState.
        lifecycleScope.launch {
            Dialog.onLoading(context, "更新中") {
                if (editingStyle.version == 3) doUpdateV3(this@launch) else doUpdateV2()
            }.onFailure {
                onCatch(it)
            }
        }
    }

    override fun doCreate() {
        super.doCreate()
        lifecycleScope.launch {
            // The lambda that receives a state holder stores it in saveState, so the state changes
            // made in doCreateV2 and doCreateV3 reach the dialog.
            Dialog.onSaving(context, { onSaveCanceled() }, { saveState = it }) {
                if (editingStyle.version == 3) doCreateV3(this@launch) else doCreateV2()
            }.onFailure {
                // Error is set before onCatch, so the dialog shows a failure for any exception
                // that leaves either create path.
                saveState?.value = SaveSuperWidgetDialog.State.Error
                onCatch(it)
            }
        }
    }

    // ============== handlers
    fun notifyContentChanged() {
        // With no onStyleChanged given, a refresh does nothing.
        onStyleChanged?.invoke()
    }

    // ===================  mapper
    override suspend fun applyWidgetStyle(style: AppWidgetStyle) {
        // The cast expects a SuperWidgetStyleV2. savedStyle must be a deep copy so that later
        // edits to editingStyle leave the snapshot unchanged.
        editingStyle = style as SuperWidgetStyleV2
        savedStyle = editingStyle.deepCopy()
        // A null wallpaper leaves wallpaperDir null, and doUpdateV3 then builds a fresh basename.
        wallpaperDir = editingStyle.wallpaper?.toUri()?.toFile()?.parentFile
        applyUi()
        log("SuperWidgetV2Editor") { "parse...\n ${editingStyle.toJson()}" }
    }

    override suspend fun applyTemplate(model: TemplateWidgetStyleModel) {
        val settingsJsonStr = model.settingsJsonStr
        // A parse failure is logged and reported, and jsonObject becomes null.
        val jsonObject: JsonObject? = try {
            JsonUtils.gson.fromJson(settingsJsonStr, JsonObject::class.java)
        } catch (e: Exception) {
            JsonUtils.logError(
                "Error occured when safe parse json. String:$settingsJsonStr",
                isReport = true,
                throwable = e
            )
            e.printStackTrace()
            null
        }
        // copyFromModel runs after deserializeApi, so any field it writes wins over the same field
        // read from the JSON.
        editingStyle.deserializeApi(jsonObject!!)
        editingStyle.copyFromModel(model)
        // Only the first weather result is used. Blank icon URLs are dropped, and the map stays
        // null (not empty) when none remain.
        val weatherModel = viewModel
            ?.getWeatherIcons(editingStyle.style?.weatherIds.orEmpty())
            ?.getOrNull(0)

        // Example: with items for icons 1 and 2 where the second has a blank mainIconUrl, the map
        // becomes {"1" to the first URL}. Entries keep the order of items because the map is a
        // LinkedHashMap.
        val style = editingStyle.style
        if (style != null) {
            var weatherIcons: MutableMap<String, String>? = null
            val items = weatherModel?.items
            if (items != null) {
                for (weatherIcon in items) {
                    val url = weatherIcon.mainIconUrl
                    if (!url.isNullOrBlank()) {
                        if (weatherIcons == null) weatherIcons = LinkedHashMap()
                        weatherIcons[weatherIcon.icon.toString()] = url
                    }
                }
            }
            style.weatherIcons = weatherIcons
        }

        (context as? OnStyleSelectedListener)?.onStyleSelected(editingStyle)
        applyUi()
        // Runs after applyUi, so the views are filled before the image manager is seeded with the
        // template's pictures.
        pushImagesToManager()
        log("SuperWidgetV2Editor") { "parse...\n ${editingStyle.toJson()}" }
    }

    /**
     * Each picture is wrapped with first argument 1 and a url but no uri, the same pairing
     * refreshUiV3 uses in template state. A blank background or wallpaper leaves the manager's
     * previous value in place, while contentImages is always overwritten, with null when no album
     * URL is non-blank.
     */
    private fun pushImagesToManager() {
        if (!editingStyle.background.isNullOrBlank()) {
            getBinding().backgroundImages = (
                listOf(
                    ImageItem(
                        1,
                        url = editingStyle.background,
                        imgType = ImageType.Background,
                    )
                )
            )
        }

        if (!editingStyle.wallpaper.isNullOrBlank()) {
            getBinding().wallpaperImages = (listOf(ImageItem(
                1,
                url = editingStyle.wallpaper,
                imgType = ImageType.Wallpaper,
            )))
        }

        var contentImages: MutableList<ImageItem>? = null
        val albumImages = editingStyle.style?.albumImages
        if (albumImages != null) {
            for (url in albumImages) {
                if (url.isNotBlank()) {
                    if (contentImages == null) contentImages = ArrayList()
                    contentImages.add(ImageItem(1, url = url, imgType = ImageType.Content))
                }
            }
        }
        getBinding().contentImages = contentImages?.toList()
    }

    /**
     * onStyleChanged fires before any view is filled, for both versions. Version 3 styles go to
     * refreshUiV3 and skip every sub-widget branch below.
     */
    private fun applyUi() {
        val binding = mBinding
        onStyleChanged?.invoke()
        if (editingStyle.version == 3) {
            refreshUiV3()
            return
        }
        editingStyle.subWidgets[getWidgetType(AppWidgetChronometer::class).key]
            .castOrNull<AppWidgetChronometer>()?.let { chronometer ->
                binding.etEdit.setText(
                    chronometer.title
                )
                // A missing trigger time is shown as the date of epoch millisecond 0.
                binding.dateText
                    .text = CalendarUtils.formatDefault(
                    Date(chronometer.triggerTime ?: 0L)
                )
            }


        editingStyle.subWidgets[getWidgetType(AppWidgetAlbum::class).key]
            .castOrNull<AppWidgetAlbum>()?.let { album ->
                val intervalDuration = album
                    .intervalDuration ?: 15000L
                binding.statusText.text = CalendarUtils.formatDuration(intervalDuration)

                // Bind images
                var imgList: MutableList<ImageItem>? = null
                val images = album.images
                if (images != null) {
                    for (image in images) {
                        val imagePath = image?.imagePath
                        if (!imagePath.isNullOrBlank()) {
                            if (imgList == null) imgList = ArrayList()
                            imgList.add(ImageItem(0, imagePath.toUri()))
                        }
                    }
                }

                // Update album ui
                bindAlbumPreview(imgList)
            }

        editingStyle.subWidgets[getWidgetType(AppWidgetTodoList::class).key]
            .castOrNull<AppWidgetTodoList>()?.let { todoList ->
                binding.tvTodoListTitle.text = todoList.title
                // The V2 adapter is set on every apply, since refreshUiV3 installs the V3 adapter
                // on the same RecyclerView.
                binding.rvTodo.adapter = todoItemAdapterV2
                todoItemAdapterV2.setList(todoList.items)
            }


        // Layout blocks are tagged with sub-widget keys; each key present makes its block visible,
        // and blocks for absent keys keep the visibility the layout gave them.
        editingStyle.subWidgets.keys
            .forEach { key ->
                val v: View? = binding.root.findViewWithTag(key)
                v?.visibility = View.VISIBLE
            }
    }

    /**
     * When inflated for a ViewStub, the binding is attached to the container at once, and
     * closeKeyboardListener must already be injected. Otherwise the caller adds the root itself.
     */
    override fun attachView(container: ViewGroup, isInViewStub: Boolean) {
        // With attachToParent true the root is added to the container now; with false the caller
        // adds it, reading it through getRootView.
        mBinding = if (isInViewStub) {
            if (closeKeyboardListener == null) {
                throw NullPointerException("before initContent, you must make sure the essential arguments has been injected")
            }
            ViewSuperWidgetV2EditorBinding.inflate(
                LayoutInflater.from(context),
                container,
                true
            )
        } else {
            ViewSuperWidgetV2EditorBinding.inflate(
                LayoutInflater.from(context),
                container,
                false
            )
        }
    }

    /**
     * Wires editor actions, click handlers and text watchers on the inflated views, so mBinding
     * must already exist from attachView. The chronometer title watcher writes both the V2 sub
     * widget and the V3 style field, while the note and to-do title watchers write only the V3
     * style field.
     */
    override fun detachView() {
        val binding = mBinding

        binding.blockNote
            .setOnEditorActionListener { v, actionId, event ->
                onEditorAction(v, actionId, event)
            }

        binding.etEdit
            .setOnEditorActionListener { v, actionId, event ->
                onEditorAction(v, actionId, event)
            }

        binding.etTodoTitle.setOnEditorActionListener { v, actionId, event ->
            onEditorAction(v, actionId, event)
        }


        // 添加时间点击事件
        binding.btnTime.setOnClickListener { showTimePicker(it) }

        // 相册点击事件
        binding.btnAlbum.setOnClickListener { performAlbumLayerClick(it) }

        // 间隔时长 duration
        binding.btnDuration.setOnClickListener { performDurationLayerClick(it) }

        binding.tvAdd.setOnClickListener(todoItemAdapterV3::onAddClick)

        // The layout manager is set once; applyUi and refreshUiV3 only swap adapters.
        binding.rvTodo.layoutManager = BaseLinearLayoutManager(context)
        binding.etEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, i1: Int, i2: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Only V2 styles with a chronometer sub widget schedule a refresh here, and
                // scheduleRefresh also returns at once for V3.
                editingStyle.subWidgets[getWidgetType(AppWidgetChronometer::class).key]
                    .castOrNull<AppWidgetChronometer>()?.let { chronometer ->
                        chronometer.title = s.toString()
                        scheduleRefresh()
                    }
                editingStyle.style?.chronometerTitle = s?.toString()
                editingStyle.h?.sendCode101()
            }
        })

        binding.blockNote.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, i1: Int, i2: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                editingStyle.style?.noteText = s?.toString()
                editingStyle.h?.sendCode107()
            }
        })

        binding.etTodoTitle.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, i1: Int, i2: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                editingStyle.style?.todolistTitle = s?.toString()
                editingStyle.h?.sendCode103()
            }
        })
    }

    // ==========  Public methods
    private val refreshRunnable = Runnable { notifyContentChanged() }

    /**
     * Debounces preview refreshes: each call drops the pending runnable and posts a new one 251 ms
     * out, so calls at 0, 100 and 200 ms produce one refresh at about 451 ms. Version 3 styles
     * never post anything here.
     */
    fun scheduleRefresh() {
        if (editingStyle.version == 3) return
        handler.run {
            removeCallbacks(refreshRunnable)
            postDelayed(refreshRunnable, 251L)
        }
    }

    /**
     * launchWhenStarted holds the body until the lifecycle is at least STARTED. With no viewModel
     * or no template model nothing changes and isEditLocked keeps its value; otherwise the lock is
     * set before applyTemplate, so later updates take the locked branches of doUpdateV2 and
     * doUpdateV3.
     */
    fun resetToTemplate(): Job {
        return lifecycleScope.launchWhenStarted {
            val style: TemplateWidgetStyleModel =
                viewModel?.getTempModel() ?: return@launchWhenStarted
            isEditLocked = true
            applyTemplate(style)
        }
    }

    internal fun saveTodoItems(list: List<TodoItem>) {
        editingStyle.style?.todolistItems = list
        editingStyle.h?.sendCode104()
    }

    /**
     * Writes the date to both data shapes: the V2 chronometer sub widget, when present, gets
     * triggerTime and a debounced refresh, and the V3 style gets chronometerTriggerMillis. The
     * date label is set in either case.
     */
    fun applyChronometerDate(date: Date) {
        // Update binding
        editingStyle.subWidgets[getWidgetType(AppWidgetChronometer::class).key]
            .castOrNull<AppWidgetChronometer>()?.let { chronometer ->
                mBinding.dateText.text = CalendarUtils.formatDefault(date)
                chronometer.triggerTime = date.time
                scheduleRefresh()
            }

        with(mBinding) {
            dateText.text = CalendarUtils.formatDefault(date)
        }
        editingStyle.style?.chronometerTriggerMillis = date.time
        editingStyle.h?.sendCode102()
    }


    // ===========handlers
    internal fun onUpdateOk(scope: CoroutineScope): Job {
        // Runs as a new coroutine in the given scope after updateWidget succeeds. Album entries of
        // savedStyle that are absent from the edited list go to ImageUtil.deleteLocalFile; saved
        // [a, b] and edited [b, c] passes a only, and a null edited list passes every saved entry.
        // The snapshot is replaced and the lock cleared only after this comparison, which needs
        // the old snapshot.
        return scope.launch {
            callback?.invoke(true)

            // Purge 清除
            savedStyle?.style
                ?.albumImages
                ?.forEach { item ->
                    if (editingStyle
                            .style
                            ?.albumImages
                            ?.contains(item) != true
                    ) {
                        ImageUtil.deleteLocalFile(item)
                    }
                }

            getBinding().resetImages()
            savedStyle = editingStyle.deepCopy()
            isEditLocked = false
        }
    }

    /**
     * V2 album images take precedence as local-uri items; only when none has a non-blank path does
     * it fall back to the V3 style list, where template state gives url items with first argument
     * 1 and otherwise uri items with 0. The dialog allows up to 9 pictures in one column, and the
     * list it returns is saved from its setOnCancel callback.
     */
    fun performAlbumLayerClick(v: View) {
        val album = editingStyle.subWidgets[getWidgetType(AppWidgetAlbum::class).key]
            .castOrNull<AppWidgetAlbum>()
        var albumItems: MutableList<ImageItem>? = null
        val images = album?.images
        if (images != null) {
            for (item in images) {
                val imagePath = item?.imagePath
                if (!imagePath.isNullOrBlank()) {
                    if (albumItems == null) albumItems = ArrayList()
                    albumItems.add(ImageItem(0, imagePath.toUri()))
                }
            }
        }
        val imageItems: List<ImageItem>? = albumItems
            ?: editingStyle
                .style
                ?.albumImages
                ?.map { path ->
                    if (isTemplateState()) {
                        ImageItem(1, url = path)
                    } else {
                        ImageItem(0, path.toUri())
                    }
                }

        // Show image picker dialog
        ImagePickerDialog.Builder()
            .setFragmentManager(context.supportFragmentManager)
            .setSelectedItems(imageItems?.toList())
            .setOnCancel { items ->
                saveAlbumImages(items)
            }
            .setOnSelected {
            }
            .setMaxCount(9).setColumnCount(1)
            .setOnCloseListener(closeKeyboardListener)
            .show()
    }

    /**
     * The picked date is truncated to the start of its day. closeKeyboardListener is told on open and on
     * either confirm or cancel.
     */
    private fun showTimePicker(view: View) {
        closeKeyboardListener?.onClose()
        TimePickerBuilder(context) { date, _ ->
            closeKeyboardListener?.onConfirm()
            applyChronometerDate(CalendarUtils.getStartOfDay(date))
        }
            .isCyclic(true)
            .setOutSideCancelable(false)
            .setContentTextSize(17)
            .setLineSpacingMultiplier(3f)
            .isDialog(true)
            .setGravity(Gravity.BOTTOM)
            .addOnCancelClickListener { closeKeyboardListener?.onConfirm() }
            .build()
            .show()
    }

    /**
     * The current interval comes from the V2 album sub widget, then the V3 albumDuration, then 0.
     * The chosen duration is handed to function, and closeKeyboardListener is told on open, on
     * selection and on cancel.
     */
    fun showIntervalPicker(function: ((Long) -> Unit)?) {
        // Getting current duration and index
        val intervalDuration: Long = editingStyle
            .subWidgets[getWidgetType(AppWidgetAlbum::class).key]
            .castOrNull<AppWidgetAlbum>()?.intervalDuration
            ?: editingStyle.style?.albumDuration
            ?: 0L

        // Thresholds are exclusive, so 15000 ms gives index 0, 20000 ms gives 1 and 60000 ms gives
        // 3; a missing interval of 0 also gives 0.
        val currentIndex = when {
            intervalDuration > 3600000L -> 6
            intervalDuration > 120000L -> 5
            intervalDuration > 60000L -> 4
            intervalDuration > 45000L -> 3
            intervalDuration > 30000L -> 2
            intervalDuration > 15000L -> 1
            else -> 0
        }

        closeKeyboardListener?.onClose()
        SinglePickerBuilder(context)
            .addOnCancelClickListener { closeKeyboardListener?.onConfirm() }
            .setDefaultIndex(currentIndex)
            .setOutSideCancelable(false)
            .addOnIntervalSelectListener { duration ->
                function?.invoke(duration)
                closeKeyboardListener?.onConfirm()
            }.build().show()
    }

    /**
     * Writes the picked duration to both shapes, the V2 album intervalDuration when present and
     * the V3 albumDuration, then shows it in the status label.
     */
    fun performDurationLayerClick(view: View) {
        showIntervalPicker { duration: Long ->
            val album: AppWidgetAlbum? = editingStyle.subWidgets[getWidgetType(AppWidgetAlbum::class).key]
                .castOrNull<AppWidgetAlbum>()
            album?.apply {
                intervalDuration = duration
            }
            editingStyle.style?.albumDuration = duration
            mBinding.statusText.text = CalendarUtils.formatDuration(duration)
            closeKeyboardListener?.onConfirm()
        }
    }

    /**
     * Returning false leaves each editor action, such as the IME done key, to the EditText's
     * default handling.
     */
    fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        return false
    }


    // V3
    class TodoTextWatcher(
        private val item: TodoItem,
        private val adapter: TodoItemAdapter,
        private val holder: BaseViewHolder
    ) : TextWatcher {

        override fun beforeTextChanged(s: CharSequence?, start: Int, i1: Int, i2: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        /**
         * Each edit writes the text into the item itself, switches the row between the empty and
         * selected looks, then reports the filtered list so the stored style follows typing.
         */
        override fun afterTextChanged(s: Editable?) {
            item.text = s?.toString()
            if (item.text.isNullOrEmpty()) {
                adapter.showEmptyState(holder)
            } else {
                adapter.showSelectedState(holder, item)
            }
            adapter.notifyItemsChanged()
        }
    }

    /**
     * Edits the V3 to-do list in place. The top row serves as the entry row: new items are
     * inserted at 0, row 0 is cleared rather than removed, and moving an item up into an empty row
     * 0 removes that row. Every data change ends in notifyItemsChanged, which reports only rows
     * with text.
     */
    inner class TodoItemAdapter(
        var onItemsChanged: ((List<TodoItem>) -> Unit)?,
    ) : BaseQuickAdapter<TodoItem, BaseViewHolder>(
        layoutResId = R.layout.item_todolist_input
    ), OnItemChildClickListener {

        /**
         * 3 by default; refreshUiV3 sets it to 5 for the Atmosphere layout. onAddClick hides the
         * add button at this count and removeAt shows it again below it.
         */
        var maxItemCount: Int = 3

        fun notifyItemsChanged() {
            // Example: rows with texts "", "milk" and null report only the "milk" row, so the
            // empty entry row is never stored.
            val nonEmptyItems = data.filter { !it.text.isNullOrEmpty() }
            onItemsChanged?.invoke(nonEmptyItems)
        }

        /**
         * Listeners are installed on every bind because holders are reused across items. The look
         * is chosen in the order empty, checked, unchecked, so an empty row that is checked still
         * looks empty.
         */
        override fun convert(holder: BaseViewHolder, item: TodoItem) {
            val text: EllipsizeEndEditText = holder.getView(R.id.item_text_edit)
            text.setInnerTextChangeListener(TodoTextWatcher(item, this, holder))
            text.setInitialText(item.text ?: "")
            text.setInnerOnFocusChangeListener { v, hasFocus ->
                onFocusChanged(holder, item, v, hasFocus)
            }

            val textContent = item.text
            if (textContent.isNullOrEmpty()) {
                // Empty item
                showEmptyState(holder)
            } else if (item.check) {
                // Checked item
                showCheckedState(holder)
            } else {
                // Normal text
                showUncheckedState(holder)
            }
        }

        /**
         * With no rows at all it returns without adding. When row 0 is empty it only opens the
         * keyboard on that row; otherwise a fresh empty row goes to the top. Example with
         * maxItemCount 3: two filled rows plus a click gives three rows and hides the button v.
         */
        fun onAddClick(v: View) {
            val firstItem = data.firstOrNull() ?: return
            val textContent = firstItem.text
            if (textContent.isNullOrEmpty()) {
                // First item is still empty, open keyboard for it.
                recyclerView.findViewHolderForAdapterPosition(0)?.itemView
                    ?.findViewById<EditText>(R.id.item_text_edit)?.let { tv ->
                        showSoftInput(tv)
                    }
            } else {
                // Force hide keyboard
                hideKeyboard()

                // Add another
                addItemAt(0, TodoItem())
                if (data.size >= maxItemCount) {
                    v.visibility = View.GONE
                }
            }
        }

        /**
         * v in onAddClick is the same tvAdd view, so this re-shows the button that onAddClick hid.
         */
        override fun removeAt(position: Int) {
            super.removeAt(position)
            if (data.size < maxItemCount) {
                mBinding.tvAdd.visibility = View.VISIBLE
            }
            notifyItemsChanged()
        }

        fun addItemAt(position: Int, data: TodoItem) {
            super.addData(position, data)
            notifyItemsChanged()
        }

        /**
         * setData replaces the row at position instead of inserting, so the size stays the same;
         * onItemChildClick uses it to reset row 0.
         */
        fun insertItemAt(position: Int, todoItem: TodoItem) {
            super.setData(position, todoItem)
            notifyItemsChanged()
        }

        fun swapItems(
            fromPosition: Int,
            toPosition: Int
        ) {
            // Positions outside data are ignored; both moved rows are rebound so their looks
            // follow the new order.
            if (fromPosition !in data.indices || toPosition !in data.indices) return
            data.swapItems(fromPosition, toPosition)
            notifyItemChanged(fromPosition)
            notifyItemChanged(toPosition)
            notifyItemsChanged()
        }

        fun hideKeyboard() {
            (context as? Activity)?.let { activity ->
                hideSoftInput(activity)
            }
        }

        /**
         * Gaining focus always shows the keyboard and the selected look. On losing focus an empty
         * row 0 returns to the empty look, an empty row anywhere else is removed, and a holder no
         * longer bound to a position is left alone.
         */
        fun onFocusChanged(
            holder: BaseViewHolder,
            item: TodoItem,
            view: View,
            hasFocus: Boolean
        ) {
            when {
                hasFocus -> {
                    // Focused: Show keyboard and selected state
                    showSoftInput(view)
                    showSelectedState(holder, item)
                }

                item.text.isNullOrEmpty() -> {
                    // Empty: reset to unedited state, or remove
                    val position = holder.absoluteAdapterPosition
                    if (position == RecyclerView.NO_POSITION) return
                    when (position) {
                        0 -> showEmptyState(holder)
                        else -> removeAt(position)
                    }
                }

                item.check -> {
                    // Contains text and is checked: Show checked state
                    showCheckedState(holder)
                }

                else -> {
                    // Unchecked state
                    showUncheckedState(holder)
                }
            }
        }

        /**
         * Resets only the check icon, the hint and the two side icons; text color and typeface
         * stay as the previous look left them.
         */
        fun showEmptyState(holder: BaseViewHolder) {
            val checkIcon: ImageView = holder.getView(R.id.item_check)
            val cancelIcon: ImageView = holder.getView(R.id.group_item_cancel)
            val swipeIcon: ImageView = holder.getView(R.id.item_swipe)
            val text: EllipsizeEndEditText = holder.getView(R.id.item_text_edit)

            checkIcon.setImageResource(R.drawable.ic_check_box_outline_blank)
            text.hint = "输入待办事项"
            cancelIcon.visibility = View.GONE
            swipeIcon.visibility = View.GONE
        }

        fun showSelectedState(
            holder: BaseViewHolder,
            item: TodoItem,
        ) {
            val checkIcon: ImageView = holder.getView(R.id.item_check)
            val cancelIcon: ImageView = holder.getView(R.id.group_item_cancel)
            val swipeIcon: ImageView = holder.getView(R.id.item_swipe)
            val text: EllipsizeEndEditText = holder.getView(R.id.item_text_edit)
            if (item.check) {
                checkIcon.setImageResource(R.drawable.ic_check_normal_on)
            } else {
                checkIcon.setImageResource(R.drawable.ic_check_box_outline_blank_on)
            }
            // Selected and unchecked rows share the dark text color; the selected look adds bold
            // text and the cancel icon.
            text.setTextColor(Color.parseColor("#ff444444"))
            text.setTypeface(null, Typeface.BOLD)
            cancelIcon.visibility = View.VISIBLE

            // Only visible if not the first item
            swipeIcon.visibility = if (holder.absoluteAdapterPosition == 0) View.GONE else View.VISIBLE
        }

        fun showCheckedState(holder: BaseViewHolder) {
            val checkIcon: ImageView = holder.getView(R.id.item_check)
            val cancelIcon: ImageView = holder.getView(R.id.group_item_cancel)
            val swipeIcon: ImageView = holder.getView(R.id.item_swipe)
            val text: EllipsizeEndEditText = holder.getView(R.id.item_text_edit)

            checkIcon.setImageResource(R.drawable.ic_check_marked)
            text.setTextColor(Color.parseColor("#ffaaaaaa"))
            text.setTypeface(null, Typeface.NORMAL)
            cancelIcon.visibility = View.GONE
            swipeIcon.visibility = View.GONE
        }

        fun showUncheckedState(holder: BaseViewHolder) {
            val checkIcon: ImageView = holder.getView(R.id.item_check)
            val cancelIcon: ImageView = holder.getView(R.id.group_item_cancel)
            val swipeIcon: ImageView = holder.getView(R.id.item_swipe)
            val text: EllipsizeEndEditText = holder.getView(R.id.item_text_edit)

            checkIcon.setImageResource(R.drawable.ic_check_box_outline_blank_on)
            text.setTextColor(Color.parseColor("#ff444444"))
            text.setTypeface(null, Typeface.NORMAL)
            cancelIcon.visibility = View.GONE
            swipeIcon.visibility = View.GONE
        }

        /**
         * Clicks on positions with no item are ignored, and every branch that does not return
         * early ends by hiding the keyboard.
         */
        override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            val item: TodoItem = getItemOrNull(position) ?: return
            when (view.id) {
                R.id.group_item_cancel -> {
                    when (position) {
                        // Row 0 is cleared in place and kept as the entry row; any other row is
                        // removed.
                        0 -> insertItemAt(position, item.apply {
                            this.text = null
                            this.check = false
                        })

                        else -> removeAt(position)
                    }
                }

                R.id.item_check -> {
                    // Rebinding the row lets convert pick the checked or unchecked look, and the
                    // report stores the new check state.
                    item.check = !item.check
                    notifyItemChanged(position)
                    notifyItemsChanged()
                }

                R.id.item_swipe -> {
                    // Should not be first item.
                    val targetPosition = position - 1
                    if (targetPosition <= -1) return

                    val swipeTargetItem = getItemOrNull(targetPosition)
                        ?: return

                    // Example: swiping row 1 up while row 0 is empty removes row 0, which leaves
                    // the swiped item at the top instead of swapping it with an empty row.
                    if (targetPosition == 0) {
                        val targetItemText = swipeTargetItem.text
                        if (targetItemText.isNullOrEmpty()) {
                            // First item is empty, delete instead.
                            removeAt(targetPosition)
                            hideKeyboard()
                            return
                        }
                    }

                    // Move current item to target
                    swapItems(position, targetPosition)
                }
            }

            hideKeyboard()
        }

        /**
         * Registers the child views whose clicks reach onItemChildClick through this adapter.
         */
        init {
            addChildClickViewIds(
                R.id.item_check,
                R.id.item_text_edit,
                R.id.group_item_cancel,
                R.id.item_swipe
            )
            setOnItemChildClickListener(this)
        }
    }


    /**
     * Shows V2 to-do items. Any checked value above 0 counts as checked and a tap writes 0 or 1,
     * so a value of 2 becomes 0. The tap changes the item object in place and schedules a
     * debounced refresh.
     */
    inner class TodoListWidgetAdapter : BaseQuickAdapter<TodoListWidgetItem, BaseDataBindingHolder<ViewTodolistItemBinding>>(
        R.layout.view_todolist_item
    ) {
        override fun convert(
            holder: BaseDataBindingHolder<ViewTodolistItemBinding>,
            item: TodoListWidgetItem
        ) {
            holder.dataBinding?.run {
                todoItem = item
                itemImage.isSelected = item.checked > 0
                itemTextEdit.isSelected = item.checked > 0
                itemImage.setOnClickListener {
                    item.checked = if (item.checked > 0) 0 else 1
                    itemImage.isSelected = item.checked > 0
                    itemTextEdit.isSelected = item.checked > 0
                    scheduleRefresh()
                }
            }
        }
    }

    /**
     * Stores the picked pictures in both shapes: the V2 album, when present, gets a new image list
     * stamped with the album id and the current time, and the V3 list takes each item's uri, else
     * its url, dropping blanks and becoming null when none remain. The image manager and preview
     * are updated afterwards, and a refresh is scheduled.
     */
    internal fun saveAlbumImages(list: List<ImageItem>) {
        editingStyle.subWidgets[getWidgetType(AppWidgetAlbum::class).key]
            .castOrNull<AppWidgetAlbum>()?.let { album ->
                album.images = ArrayList<AlbumAppWidgetImage>(list.size).apply {
                    list.forEach { imageItem ->
                        add(
                            AlbumAppWidgetImage(
                                album.id,
                                imageItem.uri.toString(),
                                System.currentTimeMillis()
                            )
                        )
                    }
                }
            }
        val style = editingStyle.style
        if (style != null) {
            var albumImages: MutableList<String>? = null
            for (imageItem in list) {
                val imgPath = imageItem.uri?.toString() ?: imageItem.url
                if (!imgPath.isNullOrBlank()) {
                    if (albumImages == null) albumImages = ArrayList()
                    albumImages.add(imgPath)
                }
            }
            style.albumImages = albumImages
        }
        editingStyle.h?.sendCode108()
        getBinding().contentImages = list.toList()
        bindAlbumPreview(list)
        scheduleRefresh()
    }

    /**
     * Keeps a failure as a Result so the async job holding it completes normally; the await loops
     * in doCreateV3 and doUpdateV3 rethrow it through getOrThrow.
     */
    internal suspend fun trySaveImageItem(imageItem: ImageItem, basename: String): Result<ImageItem> {
        return runCatching {
            saveImageItemInnerFileDir(imageItem, basename)
        }
    }

    internal suspend fun doUpdateV2() {
        // Unlocked edits are sent as editingStyle itself. After resetToTemplate the lock downloads
        // pictures into a copy instead, which then gets editingStyle's id in place of the new id
        // made by deepCopyWithNewIdAndCreateTime.
        val style: AppWidgetStyle = (if (!isEditLocked) {
            editingStyle
        } else {
            downloadImagesIntoNewWidget()
        }) ?: run {
            // A failed download yields null; the callback gets false and no update is sent.
            callback?.invoke(false)
            return
        }

        style.id = editingStyle.id
        updateWidget(
            context,
            lifecycleScope,
            viewModel,
            style,
            { onUpdateOk(lifecycleScope) },
            { onSaveCanceled() }
        )
    }

    internal suspend fun doCreateV2() {
        // saveState moves to Downloading, then to Saving, or to Error if any picture fails; the
        // widget stored is the localized copy, never editingStyle.
        saveState?.value = SaveSuperWidgetDialog.State.Downloading
        val widget = downloadImagesIntoNewWidget() ?: run {
            saveState?.value = SaveSuperWidgetDialog.State.Error
            callback?.invoke(false)
            return
        }
        saveState?.value = SaveSuperWidgetDialog.State.Saving
        createWidgetStyleAndInsertToDb(
            context,
            lifecycleScope,
            viewModel,
            widget,
            { onSaveSuccess(it) },
            { onSaveCanceled() }
        )
    }

    // Download all images and localize them within a new style
    private suspend fun downloadImagesIntoNewWidget(): SuperWidgetStyleV2? {
        // Every picture URL, including each list in contentImages keyed by slot, goes through
        // ImageUtil.fetchImageUri, and the results are put on a copy with a new id and create
        // time. A throwable from any single picture is logged and makes the whole result null.
        return try {
            val originContentImages = editingStyle.contentImages
            val newContentImages = LinkedHashMap<String, List<String>>()
            val newBackgroundUri = ImageUtil.fetchImageUri(
                editingStyle.background
            )
            val newWallpaperUri = ImageUtil.fetchImageUri(
                editingStyle.wallpaper
            )
            for (item in originContentImages) {
                val key = item.key
                val newUrls = item.value.map { oldUrl ->
                    ImageUtil.fetchImageUri(oldUrl).toString()
                }
                newContentImages[key] = newUrls
            }
            val newWidget = editingStyle.deepCopyWithNewIdAndCreateTime()
            newWidget.contentImages = newContentImages
            newWidget.background = newBackgroundUri?.toString()
            newWidget.wallpaper = newWallpaperUri?.toString()
            newWidget
        } catch (e: Throwable) {
            logError("Download fail $e", "SuperWidgetV2Editor")
            null
        }
    }

    internal suspend fun doCreateV3(scope: CoroutineScope) {
        saveState?.value = SaveSuperWidgetDialog.State.Downloading

        // Names the picture folder from the lower-case type name and a random UUID; a type named
        // Diet would give diet_ followed by the UUID.
        val basename = editingStyle.type
            .name
            .lowercase()
            .plus("_${UUID.randomUUID()}")

        val resourceDir = ImageUtil.getAppWidgetResourceDir(context, basename)

        // The copy keeps editingStyle's id. The manager's pictures are saved in parallel while
        // saveImages downloads the style's own pictures into resourceDir.
        val newWidget = editingStyle.deepCopy()

        val deferredImgList = getBinding().images.orEmpty().map { imageItem ->
            scope.async {
                trySaveImageItem(imageItem, basename)
            }
        }
        newWidget.style?.saveImages(scope, resourceDir)
        var albumImages: MutableList<String>? = null

        // Results are awaited in list order, and the first failure is rethrown here, ending the
        // create before saveState reaches Saving. Wallpaper and background results overwrite the
        // copy's values, content results rebuild the album list, and other types are ignored.
        for (deferred in deferredImgList) {
            val result = deferred.await().getOrThrow()
            val path = result.uri?.toString()
            if (path.isNullOrBlank()) continue
            when (result.imgType) {
                ImageType.Wallpaper -> newWidget.wallpaper = path
                ImageType.Background -> newWidget.background = path
                ImageType.Content -> {
                    if (albumImages == null) albumImages = ArrayList()
                    albumImages.add(path)
                }
                else -> {

                }
            }
        }
        // albumImages stays null when no content picture was saved, which clears the copy's album
        // list.
        newWidget.style?.albumImages = albumImages
        saveState?.value = SaveSuperWidgetDialog.State.Saving
        createWidgetStyleAndInsertToDb(
            context,
            lifecycleScope,
            viewModel,
            newWidget,
            { onSaveSuccess(it) },
            { onSaveCanceled() }
        )
    }

    internal suspend fun doUpdateV3(scope: CoroutineScope) {
        // Reusing wallpaperDir's name keeps updated pictures in the existing folder; only a style
        // without a wallpaper folder gets a new basename.
        val basename: String = wallpaperDir?.name
            ?: editingStyle.type
                .name
                .lowercase()
                .plus("_${UUID.randomUUID()}")

        // Set by resetToTemplate: wallpaper and background are taken back from savedStyle when it
        // has them, and the style's own pictures are downloaded into the folder.
        if (isEditLocked) {
            val resourceDir = ImageUtil.getAppWidgetResourceDir(context, basename)

            editingStyle.apply {
                wallpaper = savedStyle?.wallpaper ?: wallpaper
                background = savedStyle?.background ?: background
            }

            editingStyle.style?.saveImages(scope, resourceDir)
        }

        val savedImageList = getBinding().images.orEmpty().map { imageItem ->
            scope.async {
                trySaveImageItem(imageItem, basename)
            }
        }
        var albumImages: MutableList<String>? = null
        // Only content results are kept here, not wallpaper or background ones, and an empty
        // result leaves the existing album list as it was.
        for (deferred in savedImageList) {
            val result = deferred.await().getOrThrow()
            val path = result.uri?.toString()
            if (result.imgType == ImageType.Content && !path.isNullOrBlank()) {
                if (albumImages == null) albumImages = ArrayList()
                albumImages.add(path)
            }
        }
        if (!albumImages.isNullOrEmpty()) {
            editingStyle.style?.albumImages = albumImages
        }

        // The success callback runs onUpdateOk in the same scope, which deletes removed album
        // files and takes a new snapshot.
        updateWidget(
            context,
            lifecycleScope,
            viewModel,
            editingStyle,
            { onUpdateOk(scope) },
            { onSaveCanceled() }
        )
    }

    override fun getBinding(): ImageManager {
        return imageManager
    }

    /**
     * Makes the blocks tagged with sub-widget keys visible, then fills each visible block from the
     * V3 style fields. Returns null when the style has no to-do list, skipping the to-do adapter
     * setup, and Unit otherwise.
     */
    fun refreshUiV3(): Unit? {
        val binding = mBinding
        for (id in editingStyle.subWidgets.keys) {
            val v: View = binding.root.findViewWithTag(id)
            v.visibility = View.VISIBLE
        }

        if (binding.blockChronometer.visibility == View.VISIBLE) {
            with(editingStyle) {
                binding.etEdit.setText(
                    style?.chronometerTitle
                )
                // The trigger is shown with a fixed day pattern, and a null trigger shows epoch 0.
                binding.dateText.text = CalendarUtils.formatDate(
                    "yyyy-MM-dd",
                    style?.chronometerTriggerMillis ?: 0L
                )
            }
        }

        if (binding.blockTodolist.visibility == View.VISIBLE) {
            with(editingStyle) {
                binding.etTodoTitle.setText(style?.todolistTitle)
                todoItemAdapterV3.setList(style?.todolistItems)
            }
        }

        if (binding.blockNote.visibility == View.VISIBLE) {
            with(editingStyle) {
                with(binding) {
                    blockNote.setText(style?.noteText)
                }
            }
        }

        if (binding.blockAlbum.visibility == View.VISIBLE) {
            // Template state gives url-only items with first argument 1; otherwise each item
            // carries a local uri built from the path as well as the path itself.
            var imageItems: MutableList<ImageItem>? = null
            val albumImages = editingStyle.style?.albumImages
            if (albumImages != null) {
                for (path in albumImages) {
                    if (path.isNotBlank()) {
                        if (imageItems == null) imageItems = ArrayList()
                        imageItems.add(
                            ImageItem(
                                if (isTemplateState()) 1 else 0,
                                if (isTemplateState()) null else path.toUri(),
                                path,
                            )
                        )
                    }
                }
            }

            editingStyle.h?.sendCode108()
            bindAlbumPreview(imageItems)

            binding.statusText.text = CalendarUtils.formatDuration(
                editingStyle.style?.albumDuration ?: 0L
            )
        }

        val todolistItems = editingStyle.style?.todolistItems ?: return null

        binding.etTodoTitle.visibility = View.VISIBLE
        binding.rvTodo.adapter = todoItemAdapterV3

        // Atmosphere allows 5 rows and other V3 layouts 3; the add button is hidden once the
        // stored list reaches that count, for example 3 stored rows on a Diet layout.
        todoItemAdapterV3.maxItemCount = if (editingStyle.layoutType == SuperWidgetEnum.Atmosphere) 5 else 3
        mBinding.tvAdd.visibility = if (todolistItems.size >= todoItemAdapterV3.maxItemCount) {
            View.GONE
        } else {
            View.VISIBLE
        }
        return Unit
    }

    /**
     * Shows up to two thumbnails plus a count label beyond two. Example: 5 items show the first
     * two and a label built from 5; 1 item hides the second slot with GONE; 0 items makes the
     * first INVISIBLE so it keeps its space. A null list leaves the previous preview.
     */
    private fun bindAlbumPreview(imageItems: List<ImageItem>?) {
        val binding = mBinding
        if (imageItems == null) return
        val imageCount = imageItems.size
        ImageUtil.displayImage(binding.pictureFirst, imageItems.getOrNull(0))
        ImageUtil.displayImage(binding.pictureSecond, imageItems.getOrNull(1))
        binding.tvAlbumCount.text = if (imageCount > 2) "等${imageCount}张" else ""
        binding.pictureFirst.visibility = if (imageCount < 1) View.INVISIBLE else View.VISIBLE
        binding.pictureSecond.visibility = if (imageCount < 2) View.GONE else View.VISIBLE
    }
}

/**
 * 3 for the layouts whose settings live in style (Diet, Reserved, Atmosphere), 2 for the layouts
 * built from sub widgets.
 */
internal val SuperWidgetStyleV2.version: Int
    get() = when (layoutType) {
        SuperWidgetEnum.Diet, SuperWidgetEnum.Reserved, SuperWidgetEnum.Atmosphere -> SuperWidgetStyleV2.V3
        else -> SuperWidgetStyleV2.V2
    }

/**
 * Saves every remote picture of the style into dir, all at once, and points the style at the
 * saved files. A failed picture fails the whole save.
 */
private suspend fun SuperWidgetStyle.saveImages(scope: CoroutineScope, dir: File) {
    // Only values that start with http are downloaded and replaced with a file URI; local paths
    // and null come back unchanged.
    suspend fun one(url: String?): String? =
        url?.takeIf { it.startsWith("http") }
            ?.let { Uri.fromFile(ImageUtil.downloadImageToFile(it, dir)).toString() } ?: url

    // Each field gets its own IO job, and every job starts before any await, so all pictures
    // download at the same time.
    val singles = listOf(
        weatherBackground, calendarBackground, timeBackground, wordsBackground,
        todolistBackground, todolistTextBackground, chronometerBackground, characterBackground,
        noteBackground, timeProcessBarBackground, timeProcessBarForeground,
        calendarTodayIndicatorImage,
    ).map { url -> scope.async(Dispatchers.IO) { one(url) } }
    // A null list stays null; within a list, each entry goes through one.
    val lists = listOf(
        timeProcessNumBackground, decorationImages, wifiImages, bluetoothImages,
        todolistIndicatorIcons, batteryImages, storageImages,
    ).map { urls -> scope.async(Dispatchers.IO) { urls?.map { one(it) ?: it } } }
    // Only the map values are downloaded; the icon keys stay as they are.
    val icons = scope.async(Dispatchers.IO) { weatherIcons?.mapValues { one(it.value) ?: it.value } }

    // Assignments go by index, so this order must match the listOf above, and a new field needs
    // the same index in both places. The singles are assigned before the lists are awaited, so a
    // failing list picture leaves the singles already updated.
    val savedSingles = singles.map { it.await() }
    weatherBackground = savedSingles[0]
    calendarBackground = savedSingles[1]
    timeBackground = savedSingles[2]
    wordsBackground = savedSingles[3]
    todolistBackground = savedSingles[4]
    todolistTextBackground = savedSingles[5]
    chronometerBackground = savedSingles[6]
    characterBackground = savedSingles[7]
    noteBackground = savedSingles[8]
    timeProcessBarBackground = savedSingles[9]
    timeProcessBarForeground = savedSingles[10]
    calendarTodayIndicatorImage = savedSingles[11]
    val savedLists = lists.map { it.await() }
    timeProcessNumBackground = savedLists[0]
    decorationImages = savedLists[1]
    wifiImages = savedLists[2]
    bluetoothImages = savedLists[3]
    todolistIndicatorIcons = savedLists[4]
    batteryImages = savedLists[5]
    storageImages = savedLists[6]
    weatherIcons = icons.await()
}
