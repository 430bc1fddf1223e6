/*
 * Hosts the screen where a user edits or previews an app widget style and saves it. Intent extras
 * read in onCreate choose one of two paths. When a non-negative "type" extra is present, one
 * stored style or template is edited through an editor from EditorFactory, shown in a horizontal
 * list of size cards. Otherwise styles are fetched by group id or style id through sizeViewModel
 * and shown as snapping pages, and the editor of whichever page settles is attached to the editor
 * panel. Both paths share mViewModel, whose mode is replaced as pages change, and the editor
 * field, which save, preview and reset act on. The widget type picks the content view: SuperWidget
 * and SuperWidgetV2 use the full-screen preview layout, and every other type uses the edit layout.
 */
package com.ralviria.main.business.widget.edit

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.collection.ArrayMap
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.belvotro.dwarf.utils.ScreenUtils
import com.belvotro.tyrande.DTrace
import com.belvotro.tyrande.DTracker
import com.ralviria.main.R
import com.ralviria.main.appwidget.service.NotificationService
import com.ralviria.main.base.BaseActivity
import com.ralviria.main.databinding.ActivitySuperWidgetPreviewBinding
import com.ralviria.main.databinding.ActivityWidgetEditFixedSizeBinding
import com.ralviria.main.databinding.ViewFailedBinding
import com.ralviria.main.model.entity.AppWidgetEntity
import com.ralviria.main.model.entity.AppWidgetStyle
import com.ralviria.main.model.entity.SuperWidgetStyle
import com.ralviria.main.model.entity.SuperWidgetStyleV2
import com.ralviria.main.model.entity.TodoListWidgetItem
import com.ralviria.main.model.entity.ext.toSizeInt
import com.ralviria.main.model.net.widget.GroupInfo
import com.ralviria.main.model.net.widget.TemplateWidgetStyleModel
import com.ralviria.main.model.settings.MacOsSettings
import com.ralviria.main.model.typedef.widget.AppWidget
import com.ralviria.main.receiver.PermissionReceiver
import com.ralviria.main.receiver.WidgetEventReceiverLocal
import com.ralviria.main.repo.AppConfigRepo
import com.ralviria.main.repo.TemplateState
import com.ralviria.main.repo.UserRepository
import com.ralviria.main.repo.WidgetRepository
import com.ralviria.main.util.KeyboardUtils
import com.ralviria.main.util.LoginScene
import com.ralviria.main.util.PageNeedTrack
import com.ralviria.main.util.PageSceneTracker
import com.ralviria.main.util.UrlRouter
import com.ralviria.main.util.VipScene
import com.ralviria.main.util.dp2px
import com.ralviria.main.util.getDrawableCompat
import com.ralviria.main.util.makeVisible
import com.ralviria.main.util.permission.isNotificationListenerEnabled
import com.ralviria.main.util.permission.requestPermissionsCompat
import com.ralviria.main.util.logD
import com.ralviria.main.util.logE
import com.ralviria.main.util.printLog
import com.ralviria.main.util.toJsonString
import com.ralviria.main.view.appwidget.customviews.KeyboardHeightObserver
import com.ralviria.main.view.appwidget.editor.BaseWidgetEditor
import com.ralviria.main.view.appwidget.editor.ConfirmListener
import com.ralviria.main.view.appwidget.editor.EditorFactory
import com.ralviria.main.view.appwidget.editor.MacOsEditor
import com.ralviria.main.view.appwidget.editor.WidgetEditorSpec
import com.ralviria.main.view.appwidget.ui.ImageItem
import com.ralviria.main.view.appwidget.util.ImageUtil
import com.ralviria.main.view.binding.ViewBindUtils
import com.ralviria.main.view.signin.SignInActivity
import com.ralviria.main.viewmodel.widget.TemplateStyleState
import com.ralviria.main.viewmodel.widget.WidgetEditBySizeViewModel
import com.ralviria.main.viewmodel.widget.WidgetEditFullSizeViewModel
import com.ralviria.main.viewmodel.widget.WidgetEditViewModelFactory
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * Implements OnWidgetAppliedListener so an editor can report an applied style; onWidgetApplied
 * updates the wallpaper in Edit mode or the preview in Preview mode.
 */
@SuppressLint("ClickableViewAccessibility")
class WidgetEditActivity : BaseActivity(), OnWidgetAppliedListener {

    /**
     * Read from the "groupId" extra. A value above 0 selects the group fetch in initCollectors,
     * and the value fills a missing group when a template is saved.
     */
    private var groupId = 0

    /**
     * Read from the "id" extra. When no group is given, a value above 0 selects the single-style
     * fetch, and it picks the page to scroll to once styles load.
     */
    private var styleId = 0

    /**
     * Pager adapter of the fetch path; initAdapter builds it once, and it stays null on the
     * editing path.
     */
    private var sizeAdapter: WidgetEditBySizeAdapter? = null

    /**
     * Inflated on first use. In Preview mode it is never set as content, but its save button still
     * carries the save listener that the preview Apply button triggers.
     */
    private val mBinding by lazy { ActivityWidgetEditFixedSizeBinding.inflate(layoutInflater) }

    /**
     * Kept in step by the keyboard observer; hideKeyboard returns early while it is false.
     */
    private var softInputShowing = false

    /**
     * Card adapter of the editing path, created in handleWidgetEditorLifeCycle;
     * refreshFullSizeAdapter does nothing while it is null.
     */
    private var fullSizeAdapter: WidgetFullSizeAdapter? = null
    private var loadFailed: Boolean = false
    private var editingExisting: Boolean = false
    /**
     * Replaced with a new observer on every onResume and cleared in onDestroy.
     */
    private var softInputHelper: KeyboardHeightObserver? = null

    /**
     * True when the current style needs VIP. It is set by initAddButton and checked in
     * onSaveClick.
     */
    private var vipStyle: Boolean = false
    /**
     * Inflated from the preview failure stub the first time a load fails in Preview mode, then
     * reused.
     */
    private var failureView: View? = null

    /**
     * Registered as a field initializer because AndroidX result launchers must be registered
     * before the activity starts. It opens the notification listener settings and is unregistered
     * in onDestroy.
     */
    private val activityLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            onActivityResult(it)
        }

    /**
     * Used as content only in Preview mode, but initAddButton also toggles its VIP image in Edit
     * mode, which inflates it at that point.
     */
    internal val previewBinding by lazy {
        ActivitySuperWidgetPreviewBinding.inflate(layoutInflater)
    }

    /**
     * Created by the default factory; its size state and load state drive the two fetch-path
     * collectors.
     */
    private val sizeViewModel by viewModels<WidgetEditBySizeViewModel>()

    // 完整版 view model
    internal val mViewModel: WidgetEditFullSizeViewModel by viewModels {
        // The factory runs on first access, so editingExisting must already be set by
        // readIntentExtras. onCreate reads the extras before any of its calls touch this property,
        // and the init coroutine only runs once the activity is created.
        if (editingExisting) {
            val b = intent.extras!!
            // A missing key yields null rather than the default 0.
            val appWidgetId = if (b.containsKey("appWidgetId")) {
                b.getInt("appWidgetId")
            } else null
            // Type and size arrive as enum ordinals. For example, type 0 and size 2 pick the first
            // Type constant and the third Size constant.
            val type = b.getInt("type")
            val size = b.getInt("size")
            val templateModel =
                b.getSerializable("widget_template_model") as? TemplateWidgetStyleModel

            // Either serialized model may be absent or of another class; in that case it becomes
            // null.
            val styleModel = b.getSerializable("widget_style_model") as? AppWidgetStyle
            WidgetEditViewModelFactory(
                appWidgetId,
                AppWidget.Type.values()[type],
                AppWidget.Size.values()[size],
                templateModel,
                styleModel,
                application
            )
        } else {
            // Without an editing intent, the view model starts on the first type and size with an
            // empty template. attachWidgetEditorRootView later replaces its mode with the template
            // of the page in view.
            WidgetEditViewModelFactory(
                null,
                AppWidget.Type.values()[0],
                AppWidget.Size.values()[0],
                TemplateWidgetStyleModel(),
                null,
                application
            )
        }
    }

    /**
     * Runs during construction, so both receivers are bound to the lifecycle before onCreate. The
     * coroutine body waits until the activity reaches CREATED, which happens after onCreate has
     * read the extras.
     */
    init {
        registerReceiver()
        lifecycleScope.launchWhenCreated {
            // seed the todo list widget with the configured items when the local table is empty
            if (WidgetRepository.queryAllTodoListItems().isNullOrEmpty()) {
                AppConfigRepo.apiSettingsModel.todoInfo?.mapIndexed { index, todoInfoItemModel ->
                    TodoListWidgetItem(
                        todoInfoItemModel.todoItem,
                        if (todoInfoItemModel.isDone) 1 else 0,
                        index,
                        System.currentTimeMillis()
                    )
                }?.let {
                    WidgetRepository.insertTodoListItems(*it.toTypedArray())
                }
            }
            val templateModel = mViewModel.getTempModel()
            // Sets the VIP badges from the view model's mode and binds the save button once the
            // view model exists.
            initAddButton()
            mBinding.tvShowInfo.apply {
                text = templateModel?.showInfo
                isVisible = !text.isNullOrBlank()
                val params = this.layoutParams
                // A hidden label gets height 0 so it takes no space; a visible one wraps its text.
                params.height = if (this.isVisible) ViewGroup.LayoutParams.WRAP_CONTENT else 0
                this.layoutParams = params
            }
            mViewModel.loadingState.collectLatest {
            }
        }
    }

    /**
     * Read from "type_id" in readIntentExtras and mapped to a widget type in setContentView; it is
     * -1 when absent.
     */
    private var typeId = -1

    /**
     * Both fields start with defaults and are overwritten: currentType in setContentView and
     * handleWidgetEditorLifeCycle, and currentSize by setWidgetSize.
     */
    private var currentSize = AppWidget.Size.Large
    private var currentType = AppWidget.Type.Album

    /**
     * Editor currently bound to the panel; save, preview, reset and the wallpaper lookup all act
     * on it.
     */
    internal var editor: BaseWidgetEditor? = null

    /**
     * Set in setContentView from the widget type; it decides which binding is on screen and how
     * onWidgetApplied and onLoadFailed behave.
     */
    private var mode = Mode.Edit

    /**
     * Both receivers are created with the activity lifecycle and are not kept in fields.
     * Permission intents are routed to onPermissionIntent.
     */
    private fun registerReceiver() {
        InnerReceiver()
        PermissionReceiver(lifecycle) { onPermissionIntent(it) }
    }

    /**
     * Widget events refresh the cards for SuperWidget and DevicePanel, and progress events refresh
     * them for Island; other types ignore both events.
     */
    inner class InnerReceiver : WidgetEventReceiverLocal(lifecycle) {
        override fun onReceive(context: Context, intent: Intent?) {
            super.onReceive(context, intent)

            when (currentType) {
                AppWidget.Type.SuperWidget -> refreshFullSizeAdapter()

                AppWidget.Type.DevicePanel -> refreshFullSizeAdapter()
                else -> Unit
            }
        }

        override fun onProgressChanged(current: Int, total: Int) {
            super.onProgressChanged(current, total)
            if (currentType == AppWidget.Type.Island) {
                refreshFullSizeAdapter()
            }
        }
    }

    /**
     * Returns null when the editing-path adapter was never created.
     */
    internal fun refreshFullSizeAdapter(): Unit? = fullSizeAdapter?.refreshCards()

    /**
     * Removes the panel's ads once user info reports VIP; a change to non-VIP leaves the panel
     * unchanged.
     */
    override fun onUserInfoChanged() {
        super.onUserInfoChanged()
        if (UserRepository.isVip()) {
            mBinding.editorPanel.clearAds()
        }
    }

    private fun collapseBottomSheet() {
        mBinding.flMain.animateToBottom()
    }

    private fun expandBottomSheet() {
        mBinding.flMain.animateToTop()
    }

    /**
     * Hides the soft keyboard, then resets the panel offset that adjustForSoftInput applied.
     */
    internal fun hideKeyboard() {
        if (!softInputShowing) return
        val inputMethodManager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(window.decorView.windowToken, 0)
        mBinding.flMain.resetSoftInput()
    }

    /**
     * Each of these toggles the spinner only when its state differs from the wanted one.
     */
    internal fun stopRefreshing() {
        mBinding.swipeRefreshLayout.apply {
            if (isRefreshing) isRefreshing = false
        }
    }

    /**
     * Reports the swipe spinner state, which the fetch path uses as its loading indicator.
     */
    val isLoading: Boolean get() = mBinding.swipeRefreshLayout.isRefreshing

    internal fun showRefreshing() {
        mBinding.swipeRefreshLayout.apply {
            if (isRefreshing.not()) isRefreshing = true
        }
    }

    /**
     * Id of the model being edited; it is the tracking value for the sign-in and VIP entries.
     */
    val modelId: Int get() = mViewModel.modeId

    /**
     * In Preview mode any non-null style goes to applyPreviewStyle. In Edit mode, only an
     * AppWidgetEntity whose settings are MacOsSettings with a non-blank wallpaper changes the
     * wallpaper view.
     */
    override fun onWidgetApplied(style: AppWidgetStyle?) {
        if (style == null) {
            logD("WidgetEditActivity") { "onWidgetApplied: style is null" }
            return
        }

        if (mode == Mode.Preview) {
            applyPreviewStyle(style)
            return
        }

        val wallpaper = if (style is AppWidgetEntity) {
            (style.settings as? MacOsSettings)?.wallpaper
        } else null

        if (wallpaper.isNullOrBlank()) return

        val imageItem = ImageItem()

        // A MacOsEditor that reports a network image makes the wallpaper a URL with resource type
        // 1; any other editor treats it as a URI string with type 0.
        if ((editor as? MacOsEditor)?.isNetworkImage() == true) {
            imageItem.resTpe = 1
            imageItem.url = wallpaper
        } else {
            imageItem.resTpe = 0
            imageItem.uri = Uri.parse(wallpaper)
        }

        ImageUtil.displayImage(
            mBinding.wallpaperView, imageItem, needRoundCorner = false
        )
    }

    /**
     * Called when the notification listener settings screen returns. The result itself is not
     * read; only when listener access is now enabled is NotificationService started with the
     * action below.
     */
    fun onActivityResult(result: ActivityResult) {
        if (isNotificationListenerEnabled()) {
            val intent = Intent(this, NotificationService::class.java)
            intent.action = "com.ralviria.main.appwidget.service.ACTION_TRY_LENTEN_MEDIA"
            startService(intent)
        }
    }

    /**
     * Only the notification-listener action opens settings; a failure to launch is logged and
     * otherwise ignored.
     */
    internal fun onPermissionIntent(intent: Intent?) {
        if (intent?.action == "com.ralviria.main.receiver.ACTION_LISTEN_NOTIFICATION") {
            try {
                val settingsIntent = Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS")
                activityLauncher.launch(settingsIntent)
            } catch (e: Throwable) {
                logE("WidgetEditActivity", true, e) { "open notification listener settings failed" }
            }
        }
    }

    /**
     * A "type" extra of 0 or more marks an edit of an existing style, and its absence (-1) selects
     * the fetch path.
     */
    private fun readIntentExtras() {
        this@WidgetEditActivity.intent.apply {
            groupId = getIntExtra("groupId", 0)
            styleId = getIntExtra("id", 0)
            val type = getIntExtra("type", -1)
            editingExisting = type >= 0
            typeId = getIntExtra("type_id", -1)
        }
    }

    /**
     * readIntentExtras must come first: setContentView needs typeId, and both the branch below and
     * the view model factory need editingExisting.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        readIntentExtras()
        setContentView()
        if (editingExisting) {
            // Editing path: builds the editor, tracks the click, sets the title and touch
            // handling, and adds a refresh that only stops its own spinner after one second.
            handleWidgetEditorLifeCycle()
            trackStyleClick()
            updateTitleBar()
            setupTouchListener()
            setupRefresh(1000L)
        } else {
            // Fetch path: the observers start the load, and pull-to-refresh reloads the data.
            initCollectors()
            updateTitleBar()
            setupTouchListener() // 清除焦点
            // pull to refresh layout
            setupRefreshLayout()
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume and replaces the previous keyboard observer.
        setupKeyboardListener()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // In Preview mode, the system bars are hidden again each time the window gains focus.
        if (mode == Mode.Preview && hasFocus) {
            hideSystemBars()
        }
    }

    /**
     * Resets both sizeViewModel states; pull-to-refresh and the failure view's retry both go
     * through here.
     */
    fun reloadData() {
        sizeViewModel.resetSizeState()
        sizeViewModel.resetLoadState()
    }

    /**
     * groupId wins when both ids are set. When neither is above 0, no observer starts and nothing
     * loads.
     */
    private fun initCollectors() {
        if (groupId > 0) {
            initGroupCollector()
        } else if (styleId > 0) {
            initStyleCollector()
        }
    }

    /**
     * Creates the "preview" button shown in the title bar.
     */
    private fun createPreviewButton(context: Context): TextView {
        return TextView(context).apply {
            text = "预览"
            textSize = 12f
            setTextColor(Color.WHITE)
            gravity = Gravity.CENTER
            background = ResourcesCompat.getDrawable(
                context.resources,
                2131231080,
                null
            )
            setOnClickListener {
                onPreviewClick(context, it)
            }
        }
    }

    /**
     * A preview starts only when the editor has both a style and a size. The transition and the
     * tracking event happen even when it does not start.
     */
    private fun onPreviewClick(context: Context, view: View) {
        val widgetStyle = editor?.currentStyle
        val size = editor?.getState()?.size
        val type = editor?.getState()?.type
        if (widgetStyle != null && size != null) {
            WidgetPreviewActivity.start(
                context,
                bundleOf(
                    "widget_style_model" to widgetStyle,
                    "type" to type,
                    "size" to size.widgetSize
                )
            )
        }

        overridePendingTransition(
            2130772052,
            2130772054
        )

        // Style and size names come from the template or the stored style, whichever mode the view
        // model holds; a null stored style gives null names.
        val (styleName, sizeName) = when (val data = mViewModel.mode) {
            is WidgetEditorSpec.TemplateEditorSpec -> data.template.let { t -> t.name to t.widgetSize?.sizeNameEn }
            is WidgetEditorSpec.StoredStyleEditorSpec -> data.style?.styleName to data.style?.widgetSize?.sizeNameEn
        }

        JSONObject().apply {
            put("style_id", styleId.toString())
            put("style_name", styleName)
            put("type_id", widgetStyle?.type?.id.toString())
            put("type_name", widgetStyle?.type?.typeName)
            put("if_widget_vip", vipStyle)
            put("primary_sources", PageSceneTracker.getPrimarySource())
            put("if_new_style", widgetStyle?.newStyle == 1)
            put("type_size", sizeName)
            put("group_id", groupId)
            DTracker.track(context, "WIDGET_PREVIEW", this)
        }
    }

    /**
     * Editing path: one editor for the mode's type is bound to mViewModel and handed to the card
     * adapter. The callback given to EditorFactory refreshes the cards and reapplies the wallpaper
     * from the editor's current style.
     */
    private fun handleWidgetEditorLifeCycle() {
        val viewModel = mViewModel
        val data = viewModel.mode
        setWidgetSize(data.size)
        currentType = viewModel.mode.type
        val widgetEditor = EditorFactory.createEditor(currentType, this, lifecycleScope) {
            refreshFullSizeAdapter()
            onWidgetApplied(editor?.currentStyle)
        }
        editor = widgetEditor
        widgetEditor.apply {
            this.viewModel = viewModel
            // Confirm expands the bottom sheet; close hides the keyboard first and then collapses
            // the sheet.
            closeKeyboardListener = object : ConfirmListener {
                override fun onConfirm() {
                    expandBottomSheet()
                }

                override fun onClose() {
                    hideKeyboard()
                    collapseBottomSheet()
                }
            }
        }
        // The editor is attached to the panel stub right away; the remaining steps wait for the
        // coroutine.
        editor?.attachView(mBinding.editorPanel.stub, true)

        lifecycleScope.launch {
            // The views are wired, the template or stored style is applied, then the change is
            // reported, in this order inside one coroutine.
            editor?.detachView()
            editor?.applyTemplateOrWidget()
            editor?.notifyChanged()
            mBinding.recyclerView.run {
                // Any touch on the card list drops focus and returns false, so the list still
                // scrolls.
                setOnTouchListener { _, _ ->
                    this@WidgetEditActivity.currentFocus?.clearFocus()
                    false
                }
                // editor was assigned above, so it is non-null here.
                val fullAdapter = WidgetFullSizeAdapter(lifecycleScope, editor!!)
                fullSizeAdapter = fullAdapter
                adapter = fullAdapter
                layoutManager =
                    LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

                // A stored style shows exactly one card for its saved size, and scrolling is
                // turned off. For example, widgetSize 1 gives a single Middle card. A value
                // outside 0 to 3 leaves the list empty.
                if (data is WidgetEditorSpec.StoredStyleEditorSpec) {
                    val list = mutableListOf<CardEntity>()
                    when (data.size.widgetSize) {
                        0 -> {
                            list.add(CardEntity(AppWidget.Size.Small.ordinal))
                        }
                        1 -> {
                            list.add(CardEntity(AppWidget.Size.Middle.ordinal))
                        }
                        2 -> {
                            list.add(CardEntity(AppWidget.Size.Large.ordinal))
                        }
                        3 -> {
                            list.add(CardEntity(AppWidget.Size.SuperLarge.ordinal))
                        }
                    }
                    fullAdapter.setList(list)
                    setScroll(false)
                } else if (data is WidgetEditorSpec.TemplateEditorSpec) {
                    // A template offers Small, Middle and Large; SuperLarge is not listed. A style
                    // drawn by its own layout (one view, made for its size, that a card takes from
                    // the card bound before it) gets the card of its size only.
                    val list = mutableListOf<CardEntity>()
                    val style = editor!!.currentStyle
                    if (style.bindLayout(this@WidgetEditActivity) != null) {
                        list.add(CardEntity(AppWidget.Size.getSizeEnumOrThrow(style.size ?: 0).ordinal))
                    } else {
                        list.add(CardEntity(AppWidget.Size.Small.ordinal))
                        list.add(CardEntity(AppWidget.Size.Middle.ordinal))
                        list.add(CardEntity(AppWidget.Size.Large.ordinal))
                    }
                    fullAdapter.setList(list)
                }
            }
        }
    }

    /**
     * VIP comes from the stored style's vip field being 1, or from the template's vipAvailable,
     * and both badges follow it. This runs again on each page change and rebinds the save
     * listener.
     */
    private fun initAddButton() {
        val widgetData =
            when (val data = mViewModel.mode) {
                is WidgetEditorSpec.StoredStyleEditorSpec -> data.style?.vip == 1
                is WidgetEditorSpec.TemplateEditorSpec -> data.template.vipAvailable
            }
        vipStyle = widgetData
        mBinding.vipImageSmall.isVisible = vipStyle
        previewBinding.imgVip.isVisible = vipStyle
        mBinding.btnSave.setOnClickListener {
            onSaveClick(it)
        }
    }

    private fun updateTitleBar() {
        val type = currentType
        // Only SuperWidget, SuperWidgetV2 and MacOs get the preview button in the trailing slot.
        if (type == AppWidget.Type.SuperWidget || type == AppWidget.Type.SuperWidgetV2 || type == AppWidget.Type.MacOs) {
            mBinding.centerTitleBar.replace(
                R.id.trailingContainer,
                trailingView = createPreviewButton(this),
                trailingHeight = dp2px(48),
                trailingWidth = dp2px(24)
            )
        }

        mBinding.centerTitleBar.setLeftClickListener {
            onCloseClick(it)
        }
        // Stored styles take their title from the type name and templates from the "title" extra;
        // either falls back to the built-in label. The save text resource also differs by mode.
        when (val data = mViewModel.mode) {
            is WidgetEditorSpec.StoredStyleEditorSpec -> {
                val model = data.style
                mBinding.tvSave.setText(2131886110)
                mBinding.centerTitleBar.setTitle(
                    model?.type?.typeName ?: "小组件"
                )
            }
            is WidgetEditorSpec.TemplateEditorSpec -> {
                mBinding.tvSave.setText(2131886592)
                mBinding.centerTitleBar.setTitle(
                    intent.extras?.getString("title", "小组件") ?: "小组件"
                )
            }
        }
    }

    private fun onCloseClick(view: View) {
        finish()
    }

    /**
     * The referer keys are added only for a non-blank referer, so an absent referer sends just
     * style_id. A null JSON result is sent as an empty string.
     */
    private fun trackStyleClick() {
        val bundle = intent.extras
        val from = bundle?.getString("referer") ?: ""
        val extra = bundle?.getString("referer_extra") ?: ""
        val params = ArrayMap<String, String>().apply {
            this["style_id"] = modelId.toString()
            if (from.isNotBlank()) {
                this["referer"] = from
                this["referer_extra"] = extra
            }
        }
        val stringParam = params.toJsonString()
        DTrace.event(this, "WIDGET", "STYLE_CLICK", stringParam ?: "")
        WidgetEventTracker.trackEvent("WIDGET_DETAIL_EXPOSE", mode = mViewModel.mode, context = this)
    }

    /**
     * Only the first call builds the adapter, so the size fixed here stays for the activity's
     * life. Later calls, such as the one from onStylesLoaded after an error, return at once.
     */
    private fun initAdapter(size: AppWidget.Size) {
        if (sizeAdapter != null) return

        setWidgetSize(size)

        val layout = when (size) {
            AppWidget.Size.Small -> 2131558953
            AppWidget.Size.Middle -> 2131558952
            AppWidget.Size.Large -> 2131558951
            AppWidget.Size.SuperLarge -> 2131558954
        }

        sizeAdapter =
            WidgetEditBySizeAdapter(layout, size, this, mViewModel)

        val snapHelper = PagerSnapHelper()

        mBinding.recyclerView.run {
            // Page width for each size; the indicator and the scroll in onStylesLoaded use the
            // same widths.
            val itemWidth = when (size) {
                AppWidget.Size.Small -> dp2px(154)
                AppWidget.Size.Middle -> dp2px(316)
                AppWidget.Size.Large -> dp2px(316)
                AppWidget.Size.SuperLarge -> dp2px(240)
            }
            mBinding.snapIndicator.setupWithRecyclerView(this, itemWidth)
            adapter = sizeAdapter
            layoutManager = LinearLayoutManager(this@WidgetEditActivity, LinearLayoutManager.HORIZONTAL, false)
            snapHelper.attachToRecyclerView(this)
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    // Views being removed have no adapter position and get no offsets.
                    val position = parent.getChildAdapterPosition(view)
                    if (position == RecyclerView.NO_POSITION) return
                    val count = parent.adapter!!.itemCount

                    // First, last and middle items get different gaps. In a Small list of three,
                    // item 0 gets right 10dp, item 1 gets left 20dp and right 30dp, and item 2
                    // gets left 40dp and right 100dp. A list of one item takes only the first-item
                    // gaps.
                    if (position == 0) {
                        when (size) {
                            AppWidget.Size.Small -> {
                                outRect.right = dp2px(10)
                            }
                            else -> {
                                outRect.left = dp2px(10)
                                outRect.right = dp2px(40)
                            }
                        }
                    } else if (position == count - 1) {
                        when (size) {
                            AppWidget.Size.Small -> {
                                outRect.left = dp2px(40)
                                outRect.right = dp2px(100)
                            }
                            else -> {
                                outRect.left = dp2px(40)
                                outRect.right = dp2px(48)
                            }
                        }

                    } else {
                        when (size) {
                            AppWidget.Size.Small -> {
                                outRect.right = dp2px(30)
                                outRect.left = dp2px(20)
                            }
                            else -> {
                                outRect.right = dp2px(20)
                                outRect.left = dp2px(20)
                            }
                        }
                    }
                }
            }, 0)

            // Once scrolling settles, the snapped page's editor is attached, so the panel always
            // edits the page in view.
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(
                    recyclerView: RecyclerView,
                    newState: Int
                ) {
                    super.onScrollStateChanged(recyclerView, newState)
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        val snapView = snapHelper.findSnapView(recyclerView.layoutManager)
                        snapView?.let {
                            attachWidgetEditorRootView(
                                recyclerView.layoutManager!!.getPosition(it)
                            )
                        }
                    }
                }
            })
        }
    }

    /**
     * Shared by both collectors. It builds the pager if needed, shows the styles and attaches the
     * first page's editor; an empty list goes to onLoadFailed.
     */
    private fun onStylesLoaded(size: AppWidget.Size, styles: List<TemplateWidgetStyleModel>) {
        stopRefreshing()
        initAdapter(size)
        updateTitleBar()
        if (styles.isNotEmpty()) {
            loadFailed = false
            // at most eight styles are shown
            val list = if (styles.size > 8) styles.subList(0, 8) else styles
            sizeAdapter?.setList(list)
            // The first style's editor is attached in both modes; a scroll that settles on
            // another card attaches that card's editor.
            initPreviewView()
            // A single page needs no indicator. For example, 12 fetched styles give 8 pages and an
            // itemCount of 8.
            if (list.size == 1) {
                mBinding.snapIndicator.visibility = View.GONE
            } else {
                mBinding.snapIndicator.visibility = View.VISIBLE
                mBinding.snapIndicator.itemCount = list.size
            }
            // Moves to the page matching styleId by scrolling index times the page width, posted
            // so the list is laid out first. For example, index 2 on Middle scrolls 632dp. A match
            // at 0, or no match (-1), stays on the first page.
            val index = list.indexOfFirst { it.id == styleId }
            if (index > 0) {
                mBinding.recyclerView.post {
                    when (size) {
                        AppWidget.Size.Small ->
                            mBinding.recyclerView.smoothScrollBy(index * dp2px(154), 0)
                        AppWidget.Size.Middle, AppWidget.Size.Large ->
                            mBinding.recyclerView.smoothScrollBy(index * dp2px(316), 0)
                        AppWidget.Size.SuperLarge ->
                            mBinding.recyclerView.smoothScrollBy(index * dp2px(240), 0)
                        else -> Unit
                    }
                }
            }
            return
        }
        onLoadFailed()
    }

    /**
     * In Preview mode this also shows the failure view. The pager is cleared and, unless it
     * already has one, given the failed-state layout as its empty view. Without a
     * WidgetEditBySizeAdapter, the method stops after hiding the indicator.
     */
    private fun onLoadFailed() {
        if (mode == Mode.Preview) {
            showFailureView()
        }
        loadFailed = true
        stopRefreshing()
        mBinding.snapIndicator.visibility = View.GONE
        val adapter = mBinding.recyclerView.adapter as? WidgetEditBySizeAdapter ?: return
        adapter.setList(null)
        if (adapter.emptyLayout != null) return
        val emptyView = ViewFailedBinding.inflate(
            layoutInflater,
            mBinding.recyclerView,
            false
        ).root
        adapter.setEmptyView(emptyView)
    }

    /**
     * Ignores a position with no item. Otherwise it refreshes the VIP state from the mode just set
     * and titles the bar with the page's type name.
     */
    private fun onSizeItemChanged(position: Int) {
        val data = sizeAdapter?.data
        val item = data?.getOrNull(position)
        if (item != null) {
            initAddButton()
            mBinding.centerTitleBar.setTitle(item.widgetType.typeName)
        }
    }

    /**
     * Keeps the container's size and currentSize in step.
     */
    private fun setWidgetSize(size: AppWidget.Size) {
        mBinding.flMain.widgetSize = size.toSizeInt
        currentSize = size
    }

    private fun setupTouchListener() {
        mBinding.recyclerView.setOnTouchListener { _, _ ->
            this@WidgetEditActivity.currentFocus?.clearFocus()
            false
        }
    }

    /**
     * The first page's editor is fetched or created inside a coroutine and attached as page 0.
     */
    private fun initPreviewView() {
        lifecycleScope.launch {
            val previewEditor = sizeAdapter?.getOrMapEditor(0)
            attachWidgetEditorRootView(0, previewEditor)
        }
    }

    /**
     * Attaches the editor for a page; an editor passed in wins over the adapter lookup. Order
     * matters: the editor is bound to mViewModel, moved into the panel and notified, and then the
     * mode becomes a template spec for the page. Only after that do tracking and onSizeItemChanged
     * run, so both see the page's mode.
     */
    @SuppressLint("ClickableViewAccessibility")
    fun attachWidgetEditorRootView(position: Int, widgetEditor: BaseWidgetEditor? = null) {
        val currentEditor = widgetEditor ?: sizeAdapter?.findEditor(position)
        val model = sizeAdapter?.data?.getOrNull(position)
        // The info label follows the page's model and is hidden at zero height when the model has
        // no text.
        mBinding.tvShowInfo.apply {
            text = model?.showInfo
            isVisible = !text.isNullOrBlank()
            val params = this.layoutParams
            params.height = if (this.isVisible) ViewGroup.LayoutParams.WRAP_CONTENT else 0
            this.layoutParams = params
        }
        editor = currentEditor
        if (currentEditor != null) {
            currentEditor.viewModel = mViewModel
            currentEditor.detachView()
            mBinding.editorPanel.setEditorView(currentEditor.getRootView())
            mBinding.flMain.resetSoftInput()
            currentEditor.notifyChanged()
            if (model != null) {
                val data = WidgetEditorSpec.TemplateEditorSpec(model.widgetType, currentSize, model)
                currentEditor.viewModel?.mode = data
            }
            WidgetEventTracker.trackEvent("WIDGET_DETAIL_EXPOSE", mode = mViewModel.mode, context = this)
            currentEditor.closeKeyboardListener = object : ConfirmListener {
                override fun onConfirm() {
                    expandBottomSheet()
                }

                override fun onClose() {
                    hideKeyboard()
                    collapseBottomSheet()
                }
            }
        }
        onSizeItemChanged(position)
    }

    /**
     * Releases both adapters' editors, drops the keyboard observer and unregisters the result
     * launcher.
     */
    override fun onDestroy() {
        super.onDestroy()
        fullSizeAdapter?.release()
        sizeAdapter?.clearAllEditors()
        softInputHelper = null
        activityLauncher.unregister()
    }

    /**
     * There are three outcomes. A logged-out user goes to sign-in, and a non-VIP user on a VIP
     * style goes to the VIP page; both are tracked as failed saves. Otherwise the editor's state
     * is saved, and the screen closes once saving reports success.
     */
    private fun onSaveClick(view: View) {
        val am = UserRepository

        if (!am.isLogin()) {
            SignInActivity.start(
                this,
                bundle = bundleOf(
                    "entry_refer" to "WIDGET_ENTRY",
                    "entry_refer_extra" to modelId.toString()
                )
            )
            PageSceneTracker.setLoginScene(LoginScene.Widget)
            WidgetEventTracker.trackEvent("WIDGET_SAVE_CLICK", false, mode = mViewModel.mode, context = this)
        } else if (vipStyle && !am.isVip()) {
            DTrace.event(this, "VIP", "WIDGET_ENTRY", modelId.toString())
            UrlRouter.route(
                view.context,
                "/vip/",
                extras = bundleOf(
                    "entry_refer" to "WIDGET_ENTRY",
                    "entry_refer_extra" to modelId.toString()
                )
            )
            PageSceneTracker.setVipScene(VipScene.WIDGET.sceneName(), modelId.toString())
            WidgetEventTracker.trackEvent(
                "WIDGET_SAVE_CLICK",
                false,
                mode = mViewModel.mode,
                context = this,
                style = editor?.currentStyle
            )
        } else {
            (editor?.getState() as? WidgetEditorSpec.TemplateEditorSpec)?.run {
                val groupInfo = template.groupInfo
                // A template without a group id in its first group gets the activity's groupId.
                // The local groupId shadows the field, so the field is reached through the
                // qualified name.
                val groupId = groupInfo?.getOrNull(0)?.groupId
                if (groupId == null) {
                    val group = GroupInfo(this@WidgetEditActivity.groupId)
                    template.groupInfo = listOf(group)
                }
            }

            // An unsuccessful save keeps the screen open.
            editor?.dispatchEditState { saved ->
                if (saved) finish()
            }
        }
    }

    override fun getPageName(): String = PageNeedTrack.WIDGET_DETAIL.pageName()

    /**
     * Fetch-path refresh reloads the data through reloadData.
     */
    private fun setupRefreshLayout() {
        mBinding.swipeRefreshLayout.apply {
            setColorSchemeColors(
                ResourcesCompat.getColor(
                    resources,
                    2131100352,
                    this@WidgetEditActivity.theme
                )
            )
            setOnRefreshListener {
                reloadData()
            }
        }
    }

    /**
     * Loading and empty states show the spinner and fetch the group. An error builds a Large pager
     * to hold the failure view.
     */
    private fun initGroupCollector() {
        sizeViewModel.getSizeStateLiveData().observe(this) { value ->
            try {
                when (value) {
                    TemplateState.LoadingState, TemplateState.EmptyState -> {
                        showRefreshing()
                        sizeViewModel.fetchTemplateWidgetsByGroupId(groupId)
                    }
                    is TemplateState.ErrorState -> {
                        initAdapter(AppWidget.Size.Large)
                        onLoadFailed()
                    }
                    is TemplateState.WidgetPageState -> {
                        // A page without a list is ignored. The first item's size, or currentSize
                        // when it has none, sizes the whole pager.
                        value.page.list?.toMutableList()?.let { list ->
                            val type = list.getOrNull(0)?.widgetSize ?: currentSize
                            setWidgetSize(type)
                            var needInitPermission = false
                            // Stops at the first style that needs permission. Weather and MacOs
                            // always need it, while SuperWidget, SuperWidgetV2, Island and
                            // DevicePanel need it only when requirePermission is true. For
                            // example, [Album, Island with requirePermission true] ends on the
                            // Island item and requests location.
                            for (item in list) {
                                needInitPermission = when (item.widgetType) {
                                    AppWidget.Type.SuperWidget, AppWidget.Type.SuperWidgetV2 -> {
                                        item.requirePermission == true
                                    }
                                    AppWidget.Type.Island, AppWidget.Type.DevicePanel -> {
                                        item.requirePermission == true
                                    }
                                    AppWidget.Type.Weather, AppWidget.Type.MacOs -> {
                                        true
                                    }
                                    else -> false
                                }
                                if (needInitPermission) break
                            }
                            // The styles are shown before the permission request is made.
                            onStylesLoaded(currentSize, list)
                            if (needInitPermission) {
                                requestLocationPermissions()
                            }
                        }
                    }
                    else -> Unit
                }
            } catch (exception: Exception) {
                printLog("Some exception occurred : ${exception.message}", "WidgetEditActivity")
            }
        }
    }

    /**
     * Single-style counterpart of initGroupCollector. The loaded style becomes a one-item list, so
     * onStylesLoaded hides the indicator made visible here.
     */
    private fun initStyleCollector() {
        sizeViewModel.getLoadStateLiveData().observe(this) { state ->
            try {
                when (state) {
                    is TemplateStyleState.Loading -> {
                        showRefreshing()
                        sizeViewModel.fetchTemplateWidgetById(styleId)
                    }
                    is TemplateStyleState.Loaded -> {
                        loadFailed = false
                        val data = state.style
                        mBinding.snapIndicator.makeVisible()
                        val type = data.widgetSize ?: currentSize
                        setWidgetSize(type)
                        val needInitPermission = when (data.widgetType) {
                            AppWidget.Type.SuperWidget, AppWidget.Type.SuperWidgetV2 -> {
                                data.requirePermission == true
                            }
                            AppWidget.Type.Island, AppWidget.Type.DevicePanel -> {
                                data.requirePermission == true
                            }
                            AppWidget.Type.Weather, AppWidget.Type.MacOs -> {
                                true
                            }
                            else -> false
                        }
                        onStylesLoaded(currentSize, mutableListOf(data))
                        if (needInitPermission) {
                            requestLocationPermissions()
                        }
                    }
                    is TemplateStyleState.Failure -> {
                        initAdapter(AppWidget.Size.Large)
                        onLoadFailed()
                    }
                    else -> Unit
                }
            } catch (exception: Exception) {
                logD("Some exception occurred :${exception.message}")
            }
        }
    }

    /**
     * Inflates the failure view once, appending the retry hint to its text only at that time, and
     * shows the view on every call.
     */
    private fun showFailureView() {
        previewBinding.progressBar.hide()
        if (failureView == null) {
            failureView = previewBinding.failureStub.inflate()
            failureView?.findViewById<TextView>(R.id.failure_hint)?.also {
                it.text = it.text.toString() + "\n点击重试"
            }
            failureView?.setOnClickListener {
                retryLoad()
            }
        }
        failureView?.let {
            it.visibility = View.VISIBLE
        }
    }

    /**
     * Shows the progress bar again, hides the failure view and resets the load states.
     */
    private fun retryLoad() {
        previewBinding.progressBar.show()
        failureView?.visibility = View.GONE
        reloadData()
    }

    /**
     * Shifts the panel when the keyboard opens and resets it when the height drops to 0. The
     * showSoftInput checks make each change happen once per transition.
     */
    private fun setupKeyboardListener() {
        val helper = KeyboardHeightObserver(
            this,
            windowManager,
            window.decorView,
            KeyboardHeightObserver.KeyboardHeightListener { keyboardHeight, isShowing, _ ->
                mBinding.apply {
                    softInputShowing = isShowing

                    if (keyboardHeight > 0 && flMain.showSoftInput.not()) flMain.adjustForSoftInput(
                        keyboardHeight.toFloat()
                    )

                    if (keyboardHeight == 0 && flMain.showSoftInput) flMain.resetSoftInput()
                }
            }
        )
        softInputHelper = helper
    }

    /**
     * Requested when a loaded style needs location; fine and coarse location are asked for
     * together.
     */
    private fun requestLocationPermissions() {
        requestPermissionsCompat(
            arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
            )
        )
    }

    /**
     * Editing-path refresh loads nothing. It only stops the spinner after the delay, which is 1000
     * ms from onCreate.
     */
    private fun setupRefresh(delay: Long) {
        mBinding.swipeRefreshLayout.apply {
            setColorSchemeColors(
                ResourcesCompat.getColor(
                    resources,
                    2131100352,
                    this@WidgetEditActivity.theme
                )
            )
            setOnRefreshListener {
                postRefreshStop(delay)
            }
        }
    }

    private fun postRefreshStop(delay: Long) {
        mBinding.swipeRefreshLayout.run {
            postDelayed({
                this.isRefreshing = false
            }, delay)
        }
    }

    /**
     * Lets content draw under a transparent status bar and, from Android P, into the display
     * cutout: ALWAYS on R and later, SHORT_EDGES before that.
     */
    @Suppress("DEPRECATION")
    override fun setupStatusBar() {
        if (window == null) return
        val sdk = Build.VERSION.SDK_INT
        if (sdk >= Build.VERSION_CODES.P) {
            // draw into the display cutout area
            window.attributes.layoutInDisplayCutoutMode =
                if (sdk >= Build.VERSION_CODES.R) WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS
                else WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        }
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        window.statusBarColor = Color.TRANSPARENT
    }

    /**
     * Picks the layout by widget type. SuperWidget and SuperWidgetV2 get Preview mode with the
     * full-screen preview, and every other type gets Edit mode.
     */
    private fun setContentView() {
        setupStatusBar()
        val type = AppWidget.Type.getWidgetType(typeId)
        currentType = type
        if (type != AppWidget.Type.SuperWidgetV2 && type != AppWidget.Type.SuperWidget) {
            mode = Mode.Edit
            val height = ScreenUtils.getStatusHeight(this)
            // keep the content below the status bar while the wallpaper stays behind it
            mBinding.root.run {
                setPadding(
                    paddingLeft,
                    height,
                    paddingRight,
                    paddingBottom
                )
            }
            mBinding.wallpaperView.run {
                // For example, a 72px status bar gives a top padding of 72 and a wallpaper shift
                // of -72, which keeps the wallpaper at the top of the screen.
                translationY = -height * 1f
            }
            mBinding.centerTitleBar.setTitleColor(Color.BLACK)
            setContentView(mBinding.root)
            initStatusBar()
            mBinding.root.setOnClickListener { clearFocus(it) }
            // Edit mode loads ads into the panel, and the panel's reset tap resets the current
            // editor.
            mBinding.editorPanel.loadAds(this)
            mBinding.editorPanel.onResetTapListener = {
                editor?.onReset()
            }
        } else {
            mode = Mode.Preview
            hideSystemBars()
            // Apply stays disabled until resetPreviewState runs for the first applied style.
            previewBinding.btnApply.isEnabled = false
            setContentView(previewBinding.root)
            setupPreviewClicks()
        }
    }

    private fun setupPreviewClicks() {
        previewBinding.apply {
            btnBack.setOnClickListener {
                finish()
            }
            btnApply.setOnClickListener {
                // Apply reuses the edit layout's save button, so it goes through onSaveClick's
                // login and VIP checks.
                mBinding.btnSave.performClick()
            }
        }
    }

    /**
     * Hides the keyboard for the whole activity, whichever view was tapped.
     */
    fun clearFocus(view: View) {
        KeyboardUtils.hideKeyboard(this)
    }

    /**
     * Runs the four-argument overload in lifecycleScope and returns its Job, so the work stops
     * with the activity and callers can cancel it.
     */
    fun applyAppWidgetStyleToView(
        style: AppWidgetStyle,
        view: ImageFilterView,
        size: AppWidget.Size
    ): Job {
        return lifecycleScope.launch {
            applyAppWidgetStyleToView(style, view, this@WidgetEditActivity, size)
        }
    }

    /**
     * Clears the loading and failure UI and enables Apply with its active background.
     */
    private fun resetPreviewState() {
        previewBinding.apply {
            progressBar.hide()
            failureView?.visibility = View.GONE
            btnApply.isEnabled = true
            btnApply.background = this@WidgetEditActivity.getDrawableCompat(2131231041)
        }
    }

    /**
     * A SuperWidgetStyleV2 gets its wallpaper in imgWallpaper and a bound layout scaled into
     * viewStub. A SuperWidgetStyle is drawn into imgWidget at SuperLarge size. Any other style
     * only resets the preview state.
     */
    private fun applyPreviewStyle(style: AppWidgetStyle) {
        previewBinding.run {
            resetPreviewState()
            when (style) {
                is SuperWidgetStyleV2 -> {
                    viewStub.isVisible = true
                    val wallpaper = style.wallpaper
                    val background = style.background
                    // The fifth argument is true only for a non-null wallpaper that does not end
                    // in .gif.
                    ViewBindUtils.bindImageUrl(
                        imgWallpaper,
                        wallpaper,
                        null,
                        null,
                        wallpaper != null && !wallpaper.endsWith(".gif"),
                        null,
                        1000,
                        2131099815
                    )
                    // Wallpaper and background are cleared while bindLayout builds the view, so
                    // the bound layout is made without them. They are restored afterwards, leaving
                    // the style object as it came.
                    style.wallpaper = null
                    style.background = null
                    val view = style.bindLayout(
                        this@WidgetEditActivity
                    )
                    // Old content is removed before the new view is parented and scaled to the
                    // stub.
                    viewStub.removeAllViews()
                    view?.setViewParent(viewStub)
                    view?.scaleToView(viewStub)
                    style.background = background
                    style.wallpaper = wallpaper
                }
                is SuperWidgetStyle -> {
                    layerSp0.isVisible = true
                    applyAppWidgetStyleToView(
                        style,
                        imgWidget,
                        AppWidget.Size.SuperLarge
                    )
                }
                else -> {}
            }
        }
    }

    /**
     * The bundle's entries become the intent extras that readIntentExtras and the view model
     * factory read. A launcher, when given, starts the activity for a result; otherwise it is a
     * plain start.
     */
    companion object Launcher {
        fun start(
            context: Context,
            bundle: Bundle,
            launcher: ActivityResultLauncher<Intent>?
        ) {
            val intent = Intent(context, WidgetEditActivity::class.java).putExtras(bundle)
            if (launcher != null) launcher.launch(intent) else context.startActivity(intent)
        }
    }

    /**
     * Edit shows the editor layout, and Preview shows the full-screen preview layout.
     */
    enum class Mode {
        Edit, Preview
    }

}
