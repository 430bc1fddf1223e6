/*
 * Hosts the editor for one home-screen widget: it builds the editor that matches the widget type
 * in the intent, wires it to the size tabs, card list, props area and view model, then loads and
 * starts it. Saving runs through a sign-in and VIP gate, and an existing widget can be deleted,
 * which removes its app widget id and returns the style id to the caller. Each resume creates a
 * soft-input watcher whose height callbacks reserve or release space in flMain. The editor reports
 * open and close through EditorState, which moves flMain up or down and hides the keyboard on
 * close.
 */
package com.ralviria.main.view.appwidget

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.activity.viewModels
import androidx.collection.ArrayMap
import androidx.core.graphics.toColorInt
import androidx.core.os.bundleOf
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import app.common.core.appwidget.removeAppWidgets
import app.common.core.state.WidgetListState
import app.common.core.ui.widget.EditorState
import app.common.core.ui.widget.SoftInputWatcher
import app.common.core.ui.widget.WidgetConfig
import app.common.core.util.Router
import app.common.core.util.debugLog
import app.common.core.util.json
import app.common.core.util.shortToast
import com.belvotro.tyrande.DTrace
import com.ralviria.main.R
import com.ralviria.main.base.BaseActivity
import com.ralviria.main.base.BaseApplication
import com.ralviria.main.databinding.ActivityWidgetEditBinding
import com.ralviria.main.repo.UserRepository
import com.ralviria.main.util.IntentHelper
import com.ralviria.main.util.IntentHelper.ForWidget.Type
import com.ralviria.main.view.others.dialog.WidgetGuideDialog
import com.ralviria.main.view.signin.SignInActivity
import com.ralviria.main.viewmodel.appwidget.WidgetEditViewModel
import com.ralviria.main.viewmodel.appwidget.WidgetEditViewModelFactory
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

class WidgetEditActivity : BaseActivity() {

    companion object

    /**
     * Built lazily from five intent extras on first access, which happens in initEditor during
     * onCreate, after the intent is attached.
     */
    private val viewModel: WidgetEditViewModel by viewModels {
        val extras = intent.extras
        WidgetEditViewModelFactory(
            type = IntentHelper.ForWidget.getType(extras),
            styleId = IntentHelper.ForWidget.ExtraReader.getStyleId(extras),
            widgetId = IntentHelper.ForWidget.ExtraReader.getWidgetId(extras),
            lastWidgetId = IntentHelper.ForWidget.ExtraReader.getLastWidgetId(extras),
            lastWidgetType = IntentHelper.ForWidget.ExtraReader.getLastWidgetType(extras),
        )
    }

    /**
     * Template configs use the template id and existing widgets use the style's styleId; a missing
     * style gives null, and toString() on it sends the text "null" to analytics and refer extras.
     */
    private val styleId: Int?
            by lazy {
                val config = viewModel.widgetConfig
                when (config) {
                    is WidgetConfig.Template -> config.template.id
                    is WidgetConfig.ConfigWithSize -> config.style?.base?.styleId
                }
            }

    private val binding by lazy {
        ActivityWidgetEditBinding.inflate(layoutInflater)
    }

    /**
     * Read when the activity object is constructed, before onCreate, so it goes through the
     * application context rather than this activity.
     */
    private val widgetGuidePrefs: SharedPreferences =
        BaseApplication.context.getSharedPreferences(
            WidgetGuideDialog.prefsName, MODE_PRIVATE
        )

    private var softInputWatcher: SoftInputWatcher? = null

    /**
     * Card position in rvCard for the checked tab: 0 small, 1 medium, 2 large.
     */
    private var selectedIndex = 0

    /**
     * Set by onKeyboardChanged and read by hideKeyboard so the input method is only asked to hide
     * a keyboard that is showing.
     */
    private var isKeyboardShown = false

    private var editor: BaseWidgetEditor? = null

    /**
     * Returning false leaves the touch unconsumed, so rvCard still scrolls while any focused field
     * loses focus.
     */
    private fun clearFocusOnTouch(view: View, event: MotionEvent): Boolean {
        this.currentFocus?.clearFocus()
        return false
    }

    /**
     * A three-way gate: signed-out users go to sign-in, signed-in non-VIP users on a VIP widget go
     * to the purchase route with a trace event, and everyone else saves through the editor. The
     * flag is the same BooleanRef set in initVipEntry.
     */
    private fun onVipEntryClick(isVipWidget: Ref.BooleanRef, view: View) {
        if (!UserRepository.isSignedIn()) {
            SignInActivity.start(
                this, referExtra = bundleOf(
                    "entry_refer" to "WIDGET_ENTRY",
                    "entry_refer_extra" to styleId.toString()
                )
            )
        } else if (isVipWidget.element && !UserRepository.isVip()) {
            DTrace.event(this, "VIP", "WIDGET_ENTRY", styleId.toString())
            Router.navigate(
                view.context,
                "/purchase/vip/",
                referExtra = bundleOf(
                    "entry_refer" to "WIDGET_ENTRY",
                    "entry_refer_extra" to styleId.toString()
                )
            )
        } else {
            editor?.save()
        }
    }

    private fun onTabChecked(
        binding: ActivityWidgetEditBinding,
        radioGroup: RadioGroup,
        checkId: Int
    ) {
        // Keeps selectedIndex and the scroll position in step; for example, the medium tab sets
        // index 1 and scrolls to card 1. An unknown id changes neither.
        when (checkId) {
            R.id.btnWidgetEditTabLarge -> {
                selectedIndex = 2
                binding.rvCard.smoothScrollToPosition(2)
            }
            R.id.btnWidgetEditTabMedium -> {
                selectedIndex = 1
                binding.rvCard.smoothScrollToPosition(1)
            }
            R.id.btnWidgetEditTabSmall -> {
                selectedIndex = 0
                binding.rvCard.smoothScrollToPosition(0)
            }
        }
    }

    private fun initVipEntry() {
        // vip entry
        val isVipWidget = Ref.BooleanRef()
        // A template without settings counts as non-VIP, and an existing widget is VIP only when
        // isVip equals 1, so a null style is non-VIP.
        when (val config = viewModel.widgetConfig) {
            is WidgetConfig.Template -> {
                isVipWidget.element = config.template.templateSettings?.vipAvailable ?: false
            }
            is WidgetConfig.ConfigWithSize -> {
                isVipWidget.element = config.style?.base?.isVip == 1
            }
        }
        with(binding) {
            // The VIP layout is shown only for VIP widgets, but the button's listener is set
            // either way and still passes through onVipEntryClick.
            vipLayout.isVisible = isVipWidget.element
            btnWechatLogin.setOnClickListener { onVipEntryClick(isVipWidget, it) }
        }
    }

    private fun onCloseClick(view: View) {
        finish()
    }

    /**
     * On success the activity shows a toast, removes the widget from the host, returns RESULT_OK
     * with style_id, marks the widget list changed and finishes. On error it sets RESULT_CANCELED
     * but stays open, so the user can retry.
     */
    private fun onDeleteClick(operationMode: WidgetConfig.ConfigWithSize, view: View) {
        val widget = operationMode.style
        viewModel.deleteWidget(widget,
            successBlock = {
                shortToast("成功删除小组件")
                widget?.base?.appWidgetId?.toLong()?.let {
                    debugLog("Deleted app widget id:$it")
                    removeAppWidgets(
                        this,
                        intArrayOf(it.toInt())
                    )
                }
                setResult(Activity.RESULT_OK, Intent().putExtra("style_id", widget?.base?.styleId))
                WidgetListState.markChanged(true)
                finish()
            },
            errorBlock = {
                shortToast("删除错误，请重试")
                setResult(Activity.RESULT_CANCELED)
            }
        )
    }

    private fun onGuideClick(view: View) {
        WidgetGuideDialog.show(supportFragmentManager)
    }

    /**
     * Space is reserved only when the keyboard gets a height and none is reserved yet, and
     * released only when the height drops to 0 with space still held; for example, h = 800 with 0f
     * reserved calls showSoftInputSpace(800f), and a repeated 800 does nothing.
     */
    private fun onKeyboardChanged(h: Int, opened: Boolean, shouldAdjustForImageShown: Boolean) {
        isKeyboardShown = opened
        val binding = this.binding
        if (h > 0 && binding.flMain.getSoftInputHeight() == 0f) {
            binding.flMain.showSoftInputSpace(h.toFloat())
        }
        if (h == 0 && binding.flMain.getSoftInputHeight() > 0f) {
            binding.flMain.hideSoftInputSpace()
        }
    }

    private fun initTabColors() {
        val binding = this.binding
        val checkedColor = "#ffffffff".toColorInt()
        val uncheckedColor = "#ffaaaaaa".toColorInt()
        // A ColorStateList takes the first matching row, so checked must come before enabled;
        // otherwise a checked, enabled tab would also turn grey.
        val tabColors = ColorStateList(
            arrayOf(
                intArrayOf(android.R.attr.state_checked),
                intArrayOf(android.R.attr.state_enabled)
            ), intArrayOf(checkedColor, uncheckedColor)
        )
        // Casts every child, so a non-RadioButton child in the group would throw
        // ClassCastException.
        binding.widgetRadiogroup.children.forEach {
            (it as RadioButton).setTextColor(tabColors)
        }
        binding.widgetRadiogroup.setOnCheckedChangeListener { radioGroup, checkId ->
            onTabChecked(binding, radioGroup, checkId)
        }
    }

    private fun initTitle() {
        with(binding.titleBar) {
            // Falls back to the default title both when extras is null and when the key is
            // missing.
            title = intent.extras?.getString("title", "小组件") ?: "小组件"
            setLeftButton(
                listener = ::onCloseClick
            )
            // An existing widget gets a delete button and the save-and-update label; a template
            // gets a help button that opens the guide and the add label.
            when (val config = viewModel.widgetConfig) {
                is WidgetConfig.ConfigWithSize -> {
                    binding.tvAction.text = "保存并更新小组件"
                    addRightButton(
                        R.id.btnTitleRight,
                        iconRes = R.drawable.appwidget_icon_delete,
                        listener = { onDeleteClick(config, it) }
                    )
                }
                is WidgetConfig.Template -> {
                    binding.tvAction.text = "添加到\"我的小组件\""
                    addRightButton(
                        R.id.btnTitleRight,
                        iconRes = R.drawable.appwidget_ic_help_24,
                        listener = { onGuideClick(it) }
                    )
                }
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initEditor() {
        // The when is exhaustive over Type, so a new type must get an editor here. Only the
        // chronometer editor also observes the activity lifecycle.
        val editor: BaseWidgetEditor = when (viewModel.widgetConfig.type) {
            Type.Calendar -> {
                CalendarWidgetEditor(this, lifecycleScope)
            }
            Type.Note -> {
                NoteWidgetEditor(this, lifecycleScope)
            }
            Type.Album -> {
                AlbumWidgetEditor(this, lifecycleScope)
            }
            Type.Chronometer -> {
                ChronometerWidgetEditor(this, lifecycleScope).also { lifecycle.addObserver(it) }
            }
            Type.TodoList -> {
                TodoListWidgetEditor(this, lifecycleScope)
            }
        }
        // Stored so that onVipEntryClick can call save once the gate passes.
        this.editor = editor
        editor.attachRadioGroup(binding.widgetRadiogroup)
        editor.attachRecyclerView(binding.rvCard)
        editor.attachViewModel(viewModel)
        // On close the keyboard is hidden before flMain collapses, so the reserved input space is
        // dropped before it animates down.
        editor.setEditorState(
            object : EditorState {
                override fun onOpen() {
                    expandMainLayout()
                }

                override fun onClose() {
                    hideKeyboard()
                    collapseMainLayout()
                }
            }
        )
        binding.rvCard.setOnTouchListener(::clearFocusOnTouch)
        editor.attachPropsLayout(binding.flexProps)
        // load the editor's content first, then start it
        lifecycleScope.launch {
            editor.load()
            editor.start()
        }
    }

    /**
     * Missing preference counts as true, so the guide appears until something stores false under
     * showGuideKey.
     */
    private fun showGuideIfNeeded() {
        val pref = widgetGuidePrefs
        with(WidgetGuideDialog) {
            if (pref.getBoolean(showGuideKey, true)) {
                show(supportFragmentManager)
            }
        }
    }

    /**
     * referer_extra is added only with a non-blank referer and may itself be null; if serialising
     * fails, an empty string is sent.
     */
    private fun reportStyleClick() {
        val referer = intent.extras?.getString("entry_refer")
        val referExtra = intent.extras?.getString("entry_refer_extra")
        val eventParams = ArrayMap<String, String?>()
        eventParams["style_id"] = styleId.toString()
        if (!referer.isNullOrBlank()) {
            eventParams["referer"] = referer
            eventParams["referer_extra"] = referExtra
        }
        DTrace.event(this, "WIDGET", "STYLE_CLICK", eventParams.json() ?: "")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The binding must be the content view before any init step uses its views; initEditor
        // runs first so the editor exists before the title, tabs and VIP button are wired.
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initEditor()
        reportStyleClick()
        initTitle()
        initTabColors()
        initVipEntry()
        showGuideIfNeeded()
    }

    private fun setupSoftInputWatcher() {
        // Called on every resume, so each resume builds a new watcher and overwrites this field.
        softInputWatcher = SoftInputWatcher(
            this, windowManager, window.decorView
        ) { h, opened, shouldAdjustForImageShown ->
            onKeyboardChanged(h, opened, shouldAdjustForImageShown)
        }
    }

    override fun onResume() {
        super.onResume()
        setupSoftInputWatcher()
    }

    /**
     * Hides through the decor view's window token and releases flMain's reserved space at once
     * instead of waiting for the watcher callback.
     */
    private fun hideKeyboard() {
        if (!isKeyboardShown) return
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(window.decorView.windowToken, 0)
        binding.flMain.hideSoftInputSpace()
    }

    /**
     * Called when the editor opens, raising flMain for editing; collapseMainLayout lowers it again
     * on close.
     */
    private fun expandMainLayout() {
        binding.flMain.animateToTop()
    }

    private fun collapseMainLayout() {
        binding.flMain.animateToBottom()
    }
}
