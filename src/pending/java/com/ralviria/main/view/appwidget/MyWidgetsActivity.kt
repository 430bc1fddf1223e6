/*
 * Shows the user's widget styles in small, medium and large lists, and applies a tapped style to a
 * home-screen widget or opens the detail page to add one. The view model gets a widget id read
 * from the launch extras, and its pageState LiveData drives startup: an already-bound style jumps
 * to the edit page, an unbound one loads page styles, and a missing widget id reloads the lists.
 * widgetEvents then fill the three lists or report errors. A tap goes through
 * viewModel.updateStyle, and its result runs through a fixed chain of checks in which any failing
 * step becomes UpdateError, so the last check toasts it.
 */
package com.ralviria.main.view.appwidget

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.lifecycleScope
import com.belvotro.tyrande.DTrace
import com.belvotro.tyrande.DTracker
import com.ralviria.main.R
import com.ralviria.main.appwidget.AppWidgetHelper
import com.ralviria.main.base.BaseActivity
import com.ralviria.main.business.widget.edit.ForWidget
import com.ralviria.main.databinding.ActivityMyWidgetsBinding
import com.ralviria.main.model.database.AppWidgetAlbum
import com.ralviria.main.model.database.AppWidgetCalendar
import com.ralviria.main.model.database.AppWidgetChronometer
import com.ralviria.main.model.database.AppWidgetNote
import com.ralviria.main.model.database.AppWidgetPaster
import com.ralviria.main.model.database.AppWidgetStyle
import com.ralviria.main.model.database.AppWidgetTodoList
import com.ralviria.main.repo.UserRepository
import com.ralviria.main.util.DensityUtils
import com.ralviria.main.util.TrackHelper
import com.ralviria.main.util.UrlRouter
import com.ralviria.main.util.VipScene
import com.ralviria.main.view.signin.SignInActivity
import com.ralviria.main.viewmodel.appwidget.EditState
import com.ralviria.main.viewmodel.appwidget.MyWidgetsViewModel
import com.ralviria.main.viewmodel.appwidget.MyWidgetsViewModelFactory
import com.ralviria.main.viewmodel.appwidget.PageStyleResult
import com.ralviria.main.viewmodel.appwidget.StyleActionResult
import com.ralviria.main.viewmodel.appwidget.WidgetEvent
import java.util.Date
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * 管理我的小组件的管理
 */
class MyWidgetsActivity : BaseActivity() {

    /**
     * The factory receives the widget id that ForWidget.idReader takes from the intent extras; the
     * view model is created only when viewModel is first read.
     */
    private val viewModelLazy = ViewModelLazy(
        viewModelClass = MyWidgetsViewModel::class,
        storeProducer = { viewModelStore },
        factoryProducer = { MyWidgetsViewModelFactory(ForWidget.idReader(intent.extras)) }
    )

    private val viewModel by viewModelLazy
    private val binding by lazy { ActivityMyWidgetsBinding.inflate(layoutInflater) }
    /**
     * Resolved only on first use, which is the NotBindStyle branch of handlePageState.
     */
    private val appWidgetManagerLazy = lazy { AppWidgetManager.getInstance(this) }
    private val appWidgetManager: AppWidgetManager by appWidgetManagerLazy

    private fun setupObservers() {
        observePageState()
        observeWidgets()
    }

    private fun observeWidgets() {
        viewModel.widgetEvents.observe(this) { e -> handleWidgetEvent(e) }
    }

    /**
     * Events that arrive before pageState has a value are dropped, because every list update needs
     * the current state.
     */
    private fun handleWidgetEvent(it: WidgetEvent) {
        val pageState = viewModel.pageState.value ?: return
        DensityUtils.log(
            this,
            "collectWidgets()... pageState:${pageState.name}, widgetSize:" +
                MyWidgetsActivity::class.java.simpleName
        )
        // Each loaded event refreshes only its own list; an error passes its source event on, so
        // showErrorMessage can clear just the affected list.
        when (it) {
            is WidgetEvent.SmallWidgetsLoaded ->
                binding.smallList.update(it.widgets, pageState, true)
            is WidgetEvent.MediumWidgetsLoaded ->
                binding.mediumList.update(it.widgets, pageState, true)
            is WidgetEvent.LargeWidgetsLoaded ->
                binding.largeList.update(it.widgets, pageState, true)
            is WidgetEvent.WidgetsError ->
                showErrorMessage(it.cause, it.source, pageState)
            // IgnoredEvent is a single object, so it is matched without a type check and is only
            // logged.
            WidgetEvent.IgnoredEvent ->
                DensityUtils.log(this, "Ignore ${MyWidgetsActivity::class.java.simpleName}")
        }
    }

    private fun observePageState() {
        viewModel.pageState.observe(this) { loadingState -> handlePageState(loadingState) }
    }

    private fun handlePageState(loadingState: MyWidgetsViewModel.State) {
        DensityUtils.log(this, "pageState:${loadingState.name}")
        when (loadingState) {
            // Loads the edit state and hands it to tryToLaunchEditPage, which finishes this
            // activity on success or failure.
            MyWidgetsViewModel.State.AlreadyBindStyle ->
                lifecycleScope.launch { tryToLaunchEditPage(viewModel.loadEditState()) }
            MyWidgetsViewModel.State.NotBindStyle ->
                lifecycleScope.launch {
                    // A load error shows a toast and closes the page; other results leave the
                    // screen open.
                    val state = viewModel.loadPageStyle(appWidgetManager)
                    if (state is PageStyleResult.StyleLoadError) {
                        DensityUtils.toast(this@MyWidgetsActivity, "获取样式出错 ${state.error.message}")
                        finish()
                    }
                }
            // With no widget id, all three lists are reloaded.
            MyWidgetsViewModel.State.NoWidgetId ->
                lifecycleScope.launch { viewModel.reloadWidgets() }
            else ->
                DensityUtils.log(this, "pageState Loading or NoState...")
        }
    }

    private fun initViews() {
        binding.titleBar.setBackClickListener { v -> onBackClick(v) }
        binding.titleBar.setTitle(R.string.my_widgets)
        // One listener is shared by all three lists and indexes the style list it receives by the
        // tapped position. The click is tracked before the update coroutine starts.
        val l: (List<AppWidgetStyle>, Int) -> Unit = { styles, position ->
            // 小组件点击事件
            val style = styles[position]
            trackStyleClick(style, position)
            updateAppWidgetInUseWithStyle(style)
        }
        binding.smallList.setItemClickListener(l)
        binding.mediumList.setItemClickListener(l)
        binding.largeList.setItemClickListener(l)
    }

    private fun showErrorMessage(
        e: Throwable,
        it: WidgetEvent,
        pageState: MyWidgetsViewModel.State
    ) {
        val errMsg = e.message
        // A source of WidgetsError or IgnoredEvent clears all three lists. A size-specific source
        // clears only that list, for example MediumWidgetsLoaded clears only mediumList. Any other
        // source does nothing.
        if (it is WidgetEvent.WidgetsError ||
            it === WidgetEvent.IgnoredEvent
        ) {
            DensityUtils.toast(this, "出现错误！$errMsg")
            binding.smallList.update(null, pageState, true)
            binding.mediumList.update(null, pageState, true)
            binding.largeList.update(null, pageState, true)
        } else if (it is WidgetEvent.SmallWidgetsLoaded) {
            DensityUtils.toast(this, "获取小号小组件时出现错误！$errMsg")
            binding.smallList.update(null, pageState, true)
        } else if (it is WidgetEvent.MediumWidgetsLoaded) {
            DensityUtils.toast(this, "获取中号小组件时出现错误！$errMsg")
            binding.mediumList.update(null, pageState, true)
        } else if (it is WidgetEvent.LargeWidgetsLoaded) {
            DensityUtils.toast(this, "获取大号小组件时出现错误！$errMsg")
            binding.largeList.update(null, pageState, true)
        }
    }

    fun onBackClick(v: View?) {
        finish()
    }

    /**
     * Registered as a field initializer so it exists before the activity reaches STARTED, as the
     * Activity Result API requires. It is used only when the detail page is opened to add a new
     * widget.
     */
    private val launcher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onEditResult(result)
        }

    /** 编辑页面返回样式 id 时，重新加载小组件 */
    private fun onEditResult(result: ActivityResult?) {
        // Only RESULT_OK with a style_id extra triggers a reload; a cancelled result or a missing
        // key leaves the lists unchanged.
        if (result != null && result.resultCode == Activity.RESULT_OK) {
            val data = result.data
            if (data?.extras?.containsKey("style_id") == true) {
                DensityUtils.log(this, "onActivityResult...")
                lifecycleScope.launch { viewModel.reloadWidgets() }
            }
        }
    }

    private fun trackStyleClick(style: AppWidgetStyle, position: Int) {
        // 小组件点击
        val type = ForWidget.Type.fromStyle(style)
        DTracker.track(this, "MY_WIDGET_LIST_CLICK", JSONObject().apply {
            put("style_id", style.styleId.toString())
            put("style_name", style.styleName)
            put("style_type_id", type.id.toString())
            put("style_type_name", type.typeName)
            put("if_widget_vip", style.vip == 1)
            // A size of 0 maps to small and 1 to medium; anything else, including null, is
            // reported as large, so size 2 gives "large".
            put(
                "type_size", when (style.size) {
                    0 -> "small"
                    1 -> "medium"
                    else -> "large"
                }
            )
            put("card_position", position)
            // Paster styles are always reported as new; other styles only when newStyle equals 1.
            if (style is AppWidgetPaster) {
                put("if_new_style", true)
            } else {
                put("if_new_style", style.newStyle == 1)
            }
        })
    }

    /** 当前是编辑模式，尝试启动组件编辑页面！*/
    private fun tryToLaunchEditPage(editState: EditState) {
        // The error state is rethrown so that it shares the catch block's log, toast and finish
        // with every other failure.
        try {
            if (editState is EditState.LaunchEditError) {
                throw editState.error
            } else if (editState is EditState.LaunchEditReady) {
                // Opening the edit page needs the widget id from the view model; without it, the
                // catch block closes the page.
                val appWidgetId = viewModel.widgetId
                    ?: throw NullPointerException("Widget id is null!")
                val style = editState.style
                // This when is used as an expression with no else branch, so the compiler requires
                // every style subtype to be covered here.
                val type = when (style) {
                    is AppWidgetAlbum -> ForWidget.Type.Album
                    is AppWidgetChronometer -> ForWidget.Type.Chronometer
                    is AppWidgetNote -> ForWidget.Type.Note
                    is AppWidgetCalendar -> ForWidget.Type.Calendar
                    is AppWidgetTodoList -> ForWidget.Type.TodoList
                    is AppWidgetPaster -> ForWidget.Type.Paster
                }
                val size = style.size ?: throw NullPointerException("Size is null!")
                // The type is passed as its ordinal, so the receiving page depends on the
                // declaration order of ForWidget.Type.
                UrlRouter.open(this, "/widget_detail/", bundle = bundleOf(
                    "size" to size, "type" to type.ordinal,
                    "appWidgetId" to appWidgetId,
                    "widget_style_model" to style,
                    "referer" to "", "referer_extra" to "",
                ))
                // This activity closes once the edit page opens, so going back skips it.
                finish()
            } else {
                // Any other state, such as one still loading, is only logged and the page stays
                // open.
                DensityUtils.log(this, "tryToLaunchEditPage. State:" + editState.javaClass.simpleName)
            }
        } catch (e: Exception) {
            DensityUtils.logError(this, "Error...", throwable = e)
            DensityUtils.toast(this, "出现错误 " + e.message)
            finish()
        }
    }

    /**
     * launchWhenStarted suspends the work while the activity is below STARTED. The checks below
     * run in order, and a step that throws replaces result with UpdateError, copying the state so
     * that no later branch matches and the final check shows the error.
     */
    private fun updateAppWidgetInUseWithStyle(style: AppWidgetStyle) = lifecycleScope.launchWhenStarted {
        var result = viewModel.updateStyle(style)
        /* 跳转登录页面 */
        if (result is StyleActionResult.SignInRequired) {
            try {
                // If this call succeeds, result stays SignInRequired and none of the later
                // branches match.
                SignInActivity.start(this@MyWidgetsActivity)
            } catch (e: Exception) {
                result = StyleActionResult.UpdateError(e).apply { state = result.state }
            }
        }
        /* 跳转会员页面 */
        if (result is StyleActionResult.VipRequired) {
            try {
                UrlRouter.open(
                    this@MyWidgetsActivity, "/vip/", bundle = bundleOf(
                        "entry_refer" to "WIDGET_ENTRY",
                        "entry_refer_extra" to style.styleId
                    )
                )
                // The event is tracked only after the VIP page opened without throwing; a null
                // styleId is sent as an empty string.
                TrackHelper.trackEvent(VipScene.WIDGET.value, getStyleMessage(style.styleId))
            } catch (e: Exception) {
                result = StyleActionResult.UpdateError(e).apply { state = result.state }
            }
        }
        /* 设置小组件已经绑定 */
        if (result is StyleActionResult.UpdateNeedsAction &&
            result.state == MyWidgetsViewModel.State.NotBindStyle
        ) {
            try {
                // Binding needs the use record from the result; without it, the catch block turns
                // the result into an error.
                val use = result.use ?: throw NullPointerException("AppWidget NotBindStyle failed.")
                // Refreshes only the widget named by the use record; its id is converted to Int
                // for the manager API.
                AppWidgetHelper.updateAppWidgets(this@MyWidgetsActivity, intArrayOf(use.appWidgetId.toInt()))
                val message = DensityUtils.toJsonString(mapOf("style_id" to getStyleMessage(style.styleId)))
                DTrace.event(this@MyWidgetsActivity, "WIDGET", "MYWIDGET_CLICK", message.orEmpty())
                // 如果第一次往桌面添加 Widget
                if(UserRepository.hasAddedWidget == false) {
                    UserRepository.hasAddedWidget = true
                    DTracker.userSetOnce(JSONObject().apply {
                        put("FIRST_ADD_DESKTOP_TIME", DTracker.instance?.getTimeString(Date()))
                    })
                }
                // Once the style is applied to an existing widget, the page closes.
                finish()
            } catch (e: Exception) {
                result = StyleActionResult.UpdateError(e).apply { state = result.state }
            }
        }
        /* 添加小组件到桌面 */
        if (result is StyleActionResult.UpdateNeedsAction &&
            result.state == MyWidgetsViewModel.State.NoWidgetId
        ) {
            try {
                // Size and bundle come from the style in the result, while the type and title come
                // from the tapped style.
                val _style = result.style ?: throw NullPointerException("AppWidgetStyle shouldn't be null.")
                val size = _style.size ?: throw NullPointerException("Size shouldn't be null!")
                val type = ForWidget.Type.fromStyle(style)
                val title = getString(
                    when (type) {
                        ForWidget.Type.Album -> R.string.album
                        ForWidget.Type.Chronometer -> R.string.chronometer
                        ForWidget.Type.Calendar -> R.string.calendar
                        ForWidget.Type.Note -> R.string.note
                        ForWidget.Type.TodoList -> R.string.todo_list
                        ForWidget.Type.Paster -> R.string.paster
                    }
                )
                val m = DensityUtils.toJsonString(mapOf("style_id" to getStyleMessage(style.styleId)))
                DTrace.event(this@MyWidgetsActivity, "WIDGET", "MYWIDGET_CLICK", m.orEmpty())
                // The raw size index is converted through ForWidget.Size.fromIndex before its
                // ordinal is sent. The page opens through launcher, so its result reaches
                // onEditResult. This activity stays open, unlike in the bind branch.
                UrlRouter.open(
                    this@MyWidgetsActivity, "/widget_detail/", bundle = bundleOf(
                        "size" to ForWidget.Size.fromIndex(size).ordinal,
                        "type" to type.ordinal,
                        "widget_style_model" to _style,
                        "title" to title
                    ), launcher = launcher
                )
            } catch (e: Exception) {
                result = StyleActionResult.UpdateError(e).apply { state = result.state }
            }
        }
        /*错误*/
        if (result is StyleActionResult.UpdateError) {
            DensityUtils.toast(
                this@MyWidgetsActivity,
                "尝试更新小组件时发生错误 " + result.error.message
            )
        }
    }

    /**
     * Views and their click listeners are set up before the observers start, so the lists are
     * ready when the first LiveData values arrive.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        DTracker.enableAutoTrack()
        initViews()
        setupObservers()
    }
}

/** 样式 id 转为字符串，为空时返回空字符串 */
private fun MyWidgetsActivity.getStyleMessage(styleId: Int?) = styleId?.toString() ?: ""
