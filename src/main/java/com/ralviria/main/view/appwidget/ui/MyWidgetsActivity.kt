/*
 * Lists the widget styles a user can put on a home-screen app widget, grouped into four size
 * lists, and applies a style when one is tapped. The target widget id comes from the launching
 * intent's "appWidgetId" extra and is given to the view model factory. Two LiveData streams from
 * the view model drive the screen: the page state decides which lists are shown and what gets
 * queried, and the widget-list state fills or clears individual lists. Tapping an item runs a
 * chain of checks on the view model's operation result, which may open sign-in, the VIP page or
 * the detail page, refresh the installed widget, or close the activity.
 */
package com.ralviria.main.view.appwidget.ui

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import com.belvotro.tyrande.DTrace
import com.belvotro.tyrande.DTracker
import com.ralviria.main.R
import com.ralviria.main.appwidget.AppWidgetHelper
import com.ralviria.main.base.BaseActivity
import com.ralviria.main.databinding.ActivityMyWidgetsBinding
import com.ralviria.main.model.entity.AppWidgetStyle
import com.ralviria.main.model.typedef.widget.AppWidget
import com.ralviria.main.repo.UserRepository
import com.ralviria.main.util.PageSceneTracker
import com.ralviria.main.util.UrlRouter
import com.ralviria.main.util.VipScene
import com.ralviria.main.util.dpToPxInt
import com.ralviria.main.util.drawableCompat
import com.ralviria.main.util.getColorCompat
import com.ralviria.main.util.logException
import com.ralviria.main.util.logTrace
import com.ralviria.main.util.resetAdapter
import com.ralviria.main.util.toast
import com.ralviria.main.view.signin.SignInActivity
import com.ralviria.main.viewmodel.widget.MyWidgetsViewModel
import com.ralviria.main.viewmodel.widget.MyWidgetsViewModel.State
import com.ralviria.main.viewmodel.widget.MyWidgetsViewModelFactory
import com.ralviria.main.viewmodel.widget.WidgetListState
import com.ralviria.main.viewmodel.widget.WidgetLoadState
import com.ralviria.main.viewmodel.widget.WidgetOperationState
import com.ralviria.main.viewmodel.widget.WidgetResult
import eventbus.EventBus
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.util.Date

class MyWidgetsActivity : BaseActivity() {

    /**
     * Lazy, so the intent extras are read the first time the view model is used, which is inside
     * onCreate when the observers are attached.
     */
    private val viewModel: MyWidgetsViewModel by viewModels {
        MyWidgetsViewModelFactory(parseWidgetId(intent.extras))
    }

    private val binding: ActivityMyWidgetsBinding by lazy {
        ActivityMyWidgetsBinding.inflate(layoutInflater)
    }

    private val appWidgetManager: AppWidgetManager by lazy {
        AppWidgetManager.getInstance(this)
    }

    /**
     * Registered as a field initializer so registration happens before the activity starts. Styles
     * are only queried again when the result is RESULT_OK and its extras contain "style_id". A
     * cancelled or plain result leaves the lists as they are.
     */
    private val launcher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActivityResultCallback {
            if (it?.resultCode != Activity.RESULT_OK) return@ActivityResultCallback
            val containsStyleId = it.data?.extras?.containsKey("style_id") == true
            if (containsStyleId) {
                logTrace("onActivityResult...")
                lifecycleScope.launch {
                    viewModel.queryWidgetStyles()
                }
            }
        })

    override fun afterCreate(bundle: Bundle?) {
        super.afterCreate(bundle)
        val referer = intent?.extras?.getString("KEY_REFERER")
        referer == "/home/widget_channel/"
        // Posts true on the "navigate_to_my_widget" channel every time the activity is created,
        // whatever the referer is.
        EventBus.get<Boolean>("navigate_to_my_widget").postValue(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The content view is set before initViews and observeState, because both of them touch
        // the binding's views.
        setContentView(binding.root)
        DTracker.enableAutoTrack()
        initViews()
        observeState()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Only the view model's widgetId is replaced here. Nothing in this method re-queries or
        // re-renders the lists.
        viewModel.widgetId = parseWidgetId(intent?.extras)
    }

    // region 视图创建、渲染和响应交互
    private var manageMode = ManageMode.Install

    /**
     * Reacts to each page-state change. AlreadyBindStyle and NotBindStyle both require a widget id
     * and show only the list that matches that widget's size. AlreadyBindStyle also opens the edit
     * page for the style in use. NoWidgetId clears all four lists and loads every style.
     */
    private fun collectPageState() {
        viewModel.getState().observe(this) {
            logTrace("pageState:${it.name}")
            when (it) {
                State.AlreadyBindStyle -> {
                    lifecycleScope.launch {
                        // A null id throws inside the coroutine. Neither state branch catches it.
                        val widgetId = viewModel.widgetId
                            ?: throw NullPointerException("widgetId shouldn't be null")
                        showAppWidgetStyleInCondition(widgetId)
                        // showAppWidgetStyleInCondition finishes the activity when loading fails.
                        // This check keeps the edit page from opening on top of a closing screen.
                        if (isFinishing) return@launch
                        tryToLaunchEditPage(viewModel.queryAppWidgetInUseStyleInfo())
                    }
                }
                State.NotBindStyle -> {
                    lifecycleScope.launch {
                        logTrace("queryWidgetStylesWithSpecificSize()...")
                        val widgetId = viewModel.widgetId
                            ?: throw NullPointerException("widgetId shouldn't be null")
                        showAppWidgetStyleInCondition(widgetId)
                    }
                }
                State.NoWidgetId -> {
                    lifecycleScope.launch {
                        resetWidgetLists()
                        viewModel.queryWidgetStyles()
                    }
                }
                else -> logTrace("pageState Loading or NoState...")
            }
        }
    }

    private fun collectWidgets() {
        // Emissions are ignored until the page state has a value, because each list needs that
        // state to render. The list that receives the data depends on the state variant: Filtered
        // goes to small, Refreshed to middle, Loaded to large and Sorted to super large.
        viewModel.getWidgetsState().observe(this) {
            val pageState = viewModel.getState().value ?: return@observe
            logTrace("collectWidgets()... pageState:${pageState.name}, widgetSize:${javaClass.simpleName}")

            when (it) {
                WidgetListState.Empty -> {
                    logTrace("Ignore ${javaClass.simpleName}")
                }
                is WidgetListState.Errored -> {
                    // An Errored value can wrap the state that failed. For example, Errored(state
                    // = Loaded) clears only the large list. Without an inner state, the Errored
                    // value itself is passed on, which clears the small, middle and large lists.
                    showErrorState(it.error, it.state ?: it, pageState)
                }
                is WidgetListState.Filtered -> binding.myWidgetsSmall.submitWidgets(
                    it.widgets.map(::ManageWidgetEntity), pageState, true
                )
                is WidgetListState.Loaded -> binding.myWidgetsLarge.submitWidgets(
                    it.widgets.map(::ManageWidgetEntity), pageState, true
                )
                is WidgetListState.Refreshed -> binding.myWidgetsMiddle.submitWidgets(
                    it.widgets.map(::ManageWidgetEntity), pageState, true
                )
                is WidgetListState.Sorted -> binding.myWidgetsSuperLarge.submitWidgets(
                    it.widgets.map(::ManageWidgetEntity), pageState, true
                )
            }
        }
    }

    /**
     * Builds the title-bar toggle that switches all four lists between Install and Delete mode.
     * The activity-level manageMode field holds the current mode, and the label always matches it.
     */
    private fun createManageButton(ctx: Context) =
        TextView(ctx).apply {
            id = View.generateViewId()
            text = "管理"
            background = drawableCompat(ctx, R.drawable.appwidget_round_corner)
            setPadding(9.dpToPxInt(), 3.dpToPxInt(), 9.dpToPxInt(), 3.dpToPxInt())
            textSize = 13f
            setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
            setTextColor(ResourcesCompat.getColor(ctx.resources, R.color.white, null))
            gravity = Gravity.CENTER

            setOnClickListener {
                val manageButtonEventBody = JSONObject()
                // The tracked button name is the label at the moment of the click, before the
                // toggle changes it.
                manageButtonEventBody.put("button_name", text)
                DTracker.track(ctx, "MY_WIDGET_MANAGE", manageButtonEventBody)
                when (manageMode) {
                    ManageMode.Install -> {
                        manageMode = ManageMode.Delete
                        binding.apply {
                            myWidgetsSmall.changeManageMode(manageMode)
                            myWidgetsMiddle.changeManageMode(manageMode)
                            myWidgetsLarge.changeManageMode(manageMode)
                            myWidgetsSuperLarge.changeManageMode(manageMode)
                        }
                        text = "退出管理"
                    }
                    ManageMode.Delete -> {
                        manageMode = ManageMode.Install
                        binding.apply {
                            myWidgetsSmall.changeManageMode(manageMode)
                            myWidgetsMiddle.changeManageMode(manageMode)
                            myWidgetsLarge.changeManageMode(manageMode)
                            myWidgetsSuperLarge.changeManageMode(manageMode)
                        }
                        text = "管理"
                    }
                    else -> {
                    }
                }
            }
        }

    private fun observeState() {
        collectPageState()
        collectWidgets()
    }

    private fun initViews() {
        binding.apply {
            titleBar.apply {
                setBackAction { finish() }
                setTitle(R.string.my_widgets)
                setTitleSize(16f)
                setTitleColor(getColorCompat(context, com.belvotro.davinci.R.color.dark_grey))
                val manageButton = createManageButton(this@MyWidgetsActivity)
                // The manage button is added to the right of the title bar, with a value of 16 dp
                // converted to pixels.
                addRightView(manageButton, 16.dpToPxInt())

                // One listener is shared by all four lists. It receives the list being shown and
                // the tapped index, and applies the style of that entry.
                val itemClickListener: (List<ManageWidgetEntity>, Int) -> Unit = { widgets, index ->
                    val widget = widgets[index]
                    updateAppWidgetInUseWithStyle(widget.style)
                }
                myWidgetsSmall.apply {
                    // Each list is given the activity's lifecycleScope, so any coroutine it starts
                    // is cancelled when the activity is destroyed.
                    scope = lifecycleScope
                    setItemClickListener(itemClickListener)
                }
                myWidgetsMiddle.apply {
                    scope = lifecycleScope
                    setItemClickListener(itemClickListener)
                }
                myWidgetsLarge.apply {
                    scope = lifecycleScope
                    setItemClickListener(itemClickListener)
                }
                myWidgetsSuperLarge.apply {
                    scope = lifecycleScope
                    setItemClickListener(itemClickListener)
                }
            }
        }
    }

    /**
     * Called before the full style query in the NoWidgetId case, so results from an earlier state
     * do not stay in the lists.
     */
    private fun resetWidgetLists() {
        binding.myWidgetsSmall.resetAdapter()
        binding.myWidgetsMiddle.resetAdapter()
        binding.myWidgetsLarge.resetAdapter()
        binding.myWidgetsSuperLarge.resetAdapter()
    }

    /**
     * widgetState picks which lists are cleared and which toast is shown. Passing null to
     * submitWidgets with the current page state empties a list. Errored and Empty clear the small,
     * middle and large lists. Each other variant clears only its own list.
     */
    private fun showErrorState(
        error: Throwable?,
        widgetState: WidgetListState,
        state: State
    ) {
        val message = error?.message
        when (widgetState) {
            is WidgetListState.Errored -> {
                toast("出现错误！$message")
                binding.myWidgetsSmall.submitWidgets(null, state, true)
                binding.myWidgetsMiddle.submitWidgets(null, state, true)
                binding.myWidgetsLarge.submitWidgets(null, state, true)
            }
            WidgetListState.Empty -> {
                toast("出现错误！$message")
                binding.myWidgetsSmall.submitWidgets(null, state, true)
                binding.myWidgetsMiddle.submitWidgets(null, state, true)
                binding.myWidgetsLarge.submitWidgets(null, state, true)
            }
            is WidgetListState.Filtered -> {
                toast("获取小号小组件时出现错误！$message")
                binding.myWidgetsSmall.submitWidgets(null, state, true)
            }
            is WidgetListState.Refreshed -> {
                toast("获取中号小组件时出现错误！$message")
                binding.myWidgetsMiddle.submitWidgets(null, state, true)
            }
            is WidgetListState.Loaded -> {
                toast("获取大号小组件时出现错误！$message")
                binding.myWidgetsLarge.submitWidgets(null, state, true)
            }
            is WidgetListState.Sorted -> {
                toast("获取超级组件时出现错误！$message")
                binding.myWidgetsSuperLarge.submitWidgets(null, state, true)
            }
        }
    }

    /**
     * If the widget size cannot be found, it returns before changing visibility or querying, and
     * the caller goes on. For example, a Middle widget leaves only myWidgetsMiddle visible, and
     * styles are queried for Middle alone.
     */
    private suspend fun showAppWidgetStyleInCondition(widgetId: Int) {
        val widgetSize = AppWidgetHelper.getWidgetSize(appWidgetManager, widgetId) ?: return
        logTrace("AppWidget size:${widgetSize.name}")

        binding.apply {
            myWidgetsSmall.visibility =
                if (widgetSize == AppWidget.Size.Small) View.VISIBLE else View.GONE
            myWidgetsMiddle.visibility =
                if (widgetSize == AppWidget.Size.Middle) View.VISIBLE else View.GONE
            myWidgetsLarge.visibility =
                if (widgetSize == AppWidget.Size.Large) View.VISIBLE else View.GONE
            myWidgetsSuperLarge.visibility =
                if (widgetSize == AppWidget.Size.SuperLarge) View.VISIBLE else View.GONE
        }

        val loadState = viewModel.queryWidgetStylesWithSpecificSize(widgetSize)

        // A failed style query shows the error message and closes the activity. The caller checks
        // isFinishing to stop after this.
        if (loadState is WidgetLoadState.Failure) {
            toast("获取样式出错 ${loadState.e.message}")
            finish()
        }
    }

    /**
     * Every failure path ends in the catch block, which logs the error, shows a toast and
     * finishes. That includes an Error result being rethrown and a missing widget id or style
     * size. Any result that is neither Success nor Error is only logged.
     */
    private fun tryToLaunchEditPage(result: WidgetResult) {
        try {
            when (result) {
                is WidgetResult.Error -> throw result.error
                is WidgetResult.Success -> {
                    val widgetId = viewModel.widgetId
                        ?: throw NullPointerException("Widget id is null!")
                    val style = result.model
                    val size = style.size
                        ?: throw NullPointerException("Size is null!")

                    // The size is passed exactly as the style model stores it, and the referer
                    // extras are empty strings. The NoWidgetId path below converts the size to an
                    // enum ordinal instead.
                    val args = bundleOf(
                        "size" to size,
                        "type" to style.type.ordinal,
                        "appWidgetId" to widgetId,
                        "widget_style_model" to style,
                        "referer" to "",
                        "referer_extra" to ""
                    )

                    UrlRouter.routeUrl(
                        this@MyWidgetsActivity,
                        "/widget_detail/",
                        extras = args
                    )
                }
                else -> logTrace(
                    "tryToLaunchEditPage. State:${result::class.java.simpleName}"
                )
            }
        } catch (e: Exception) {
            logException("Error...", throwable = e)
            toast("出现错误 ${e.message}")
            finish()
        }
    }
    // endregion

    /** 当用户点击桌面小组件列表中的某一项时执行更新桌面小组件样式的操作 */
    private fun updateAppWidgetInUseWithStyle(style: AppWidgetStyle) = lifecycleScope.launchWhenStarted {
        val that = this@MyWidgetsActivity
        var state: WidgetOperationState =
            viewModel.updateAppWidgetInUseWithStyle(style)

        // 用户未登录，引导登录
        if (state == WidgetOperationState.Dismissed) {
            try {
                SignInActivity.start(that)
            } catch (e: Exception) {
                state = WidgetOperationState.Failure(e).also { it.state = state.state }
            }
        }

        // 跳转开通会员页
        if (state == WidgetOperationState.Cleared) {
            try {
                val args = bundleOf(
                    "entry_refer" to "WIDGET_ENTRY",
                    "entry_refer_extra" to style.styleId
                )
                UrlRouter.routeUrl(that, "/vip/", extras = args)
                // The VIP scene is recorded only after routing succeeds. A null styleId is
                // recorded as an empty string.
                PageSceneTracker.setVipPlace(VipScene.WIDGET.sceneName, style.styleId?.toString().orEmpty())
            } catch (e: Exception) {
                state = WidgetOperationState.Failure(e).also { it.state = state.state }
            }
        }

        // 安装桌面小组件
        if (state is WidgetOperationState.Applied
            && (state.state == State.NotBindStyle || state.state == State.AlreadyBindStyle)
        ) {
            try {
                val inUse = state.inUse
                    ?: throw NullPointerException("AppWidget NotBindStyle failed.")
                // Refreshes the installed widget with the id of the in-use record, narrowed to
                // Int. After that the activity finishes, so the user returns to the home screen.
                AppWidgetHelper.modifyWidget2(that, appWidgetIds = intArrayOf(inUse.appWidgetId.toInt()))
                DTrace.event(
                    that,
                    "WIDGET",
                    "MYWIDGET_CLICK",
                    JSONObject(mapOf("style_id" to style.styleId?.toString().orEmpty())).toString()
                )
                // 上报用户首次安装小组件的行为
                if (UserRepository.hasInstalledWidget == false) {
                    UserRepository.hasInstalledWidget = true
                    DTracker.userSetOnce(
                        JSONObject().apply {
                            DTracker.instance?.getTimeString(Date())
                                .also { dtracker_date_time -> put("FIRST_ADD_DESKTOP_TIME", dtracker_date_time) }
                        }
                    )
                }
                finish()
            } catch (e: Exception) {
                state = WidgetOperationState.Failure(e).also { it.state = state.state }
            }
        }

        // 没有绑定过小组件，直接配置样式
        if (state is WidgetOperationState.Applied
            && state.state == State.NoWidgetId
        ) {
            try {
                // Size and type are read from the style the view model returns, while the title
                // comes from the tapped style. getSizeEnumOrThrow throws for an unknown size, and
                // the catch block turns that into a Failure.
                val widgetStyle = state.style
                    ?: throw NullPointerException("AppWidgetStyle shouldn't be null.")
                val size = widgetStyle.size
                    ?: throw NullPointerException("Size shouldn't be null!")
                val title = style.type.typeName
                DTrace.event(
                    that,
                    "WIDGET",
                    "MYWIDGET_CLICK",
                    JSONObject(mapOf("style_id" to style.styleId?.toString().orEmpty())).toString()
                )
                val args = bundleOf(
                    "size" to AppWidget.Size.getSizeEnumOrThrow(size).ordinal,
                    "type" to widgetStyle.type.ordinal,
                    "widget_style_model" to widgetStyle,
                    "title" to title
                )
                // Routed through launcher, so a successful result that carries "style_id"
                // refreshes the styles when the user comes back. The activity stays open on this
                // path.
                UrlRouter.routeUrl(
                    context = that,
                    url = "/widget_detail/",
                    extras = args,
                    launcher = launcher
                )
            } catch (e: Exception) {
                state = WidgetOperationState.Failure(e).also { it.state = state.state }
            }
        }

        // Reached for failures returned by the view model and for exceptions caught above. The
        // error is logged and the screen closes.
        if (state is WidgetOperationState.Failure) {
            val e = (state as WidgetOperationState.Failure).error
            e.logException("MyWidgetsActivity 尝试更新小组件时发生错误 ${e.message}")
            finish()
        }
    }

    companion object Navigator {
        /**
         * The extra is added only when an id is given, so parseWidgetId can tell "no widget" apart
         * from an id of 0.
         */
        fun createIntent(context: Context, widgetId: Int?) = Intent(context, ACTIVITY_CLASS)
            .apply {
                if (widgetId != null) {
                    putExtras(bundleOf("appWidgetId" to widgetId))
                }
            }

        /**
         * Returns null when the bundle is null or has no "appWidgetId" key. Otherwise it returns
         * the stored Int, which can be 0.
         */
        fun parseWidgetId(bundle: Bundle?) =
            if (bundle != null && bundle.containsKey("appWidgetId")) bundle.getInt("appWidgetId") else null

        /**
         * Copies the given bundle into the intent unchanged. To set a widget id, the caller must
         * include it under "appWidgetId".
         */
        fun start(context: Context, bundle: Bundle? = null) {
            val intent = Intent(context, MyWidgetsActivity::class.java)
            if (bundle != null) intent.putExtras(bundle)
            context.startActivity(intent)
        }

        val ACTIVITY_CLASS: Class<MyWidgetsActivity> = MyWidgetsActivity::class.java
    }
}
