/*
 * Provides the shared base for home-screen widget style editors. It holds the view model, edit
 * mode, radio group, keyboard callback and recycler view that the host binds in. It also runs two
 * coroutine flows that save an AppWidgetStyle through the view model. On a successful save, each
 * flow sets the Activity result with a "style_id" extra, posts true on the "widget_list_change"
 * channel and calls the success callback. Creating a style assigns a new UUID and requires an
 * Insert result, while updating a style requires an Update result and refreshes the placed
 * widgets. Subclasses supply template application, style building, configuration and the content
 * view.
 */
package com.ralviria.main.view.appwidget

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import androidx.lifecycle.LifecycleCoroutineScope
import com.belvotro.tyrande.DTrace
import com.ralviria.main.appwidget.AppWidgetHelper
import com.ralviria.main.appwidget.NotSupportPinAppWidgetException
import com.ralviria.main.constant.IllegalOptException
import com.ralviria.main.model.database.AppWidgetAlbum
import com.ralviria.main.model.database.AppWidgetStyle
import com.ralviria.main.model.database.AppWidgetTodoList
import com.ralviria.main.model.net.TemplateWidgetStyleModel
import com.ralviria.main.util.DensityUtils
import com.ralviria.main.viewmodel.appwidget.WidgetEditViewModel
import com.ralviria.main.viewmodel.appwidget.WidgetStyleDbOptState
import java.util.UUID
import eventbus.EventBus

abstract class BaseWidgetEditor : WidgetEditorApi {
    // Setting the view model also takes over its edit mode.
    var viewModel: WidgetEditViewModel? = null
        set(v) {
            field = v
            // The mode is copied from the view model only when the view model is assigned;
            // changeMode can later replace it without touching the view model.
            mode = v?.mode
        }
    var mode: EditMode? = null
        private set
    var radioGroup: RadioGroup? = null
        private set
    var keyboardListener: WidgetEditorCallback? = null
        private set

    var recyclerView: NoScrollRecyclerView? = null
        private set

    /**
     * The coroutine runs under launchWhenStarted, so it suspends while the lifecycle is below
     * STARTED. The context must be an Activity, because the cast on the next lines happens outside
     * the try block.
     */
    fun createWidgetStyleAndTryPinIt(
        context: Context,
        lifecycleScope: LifecycleCoroutineScope,
        model: WidgetEditViewModel?,
        style: AppWidgetStyle,
        successCallback: (widgetId: String) -> Unit,
        errorCallback: (widgetId: String?) -> Unit,
    ) = lifecycleScope.launchWhenStarted {
        model?.uploadWidgetFrequency()
        val activity = context as Activity
        // A fresh UUID overwrites any existing id, so every call saves the style as a new record
        // rather than updating one.
        val styleId = UUID.randomUUID().toString()
        style.id = styleId
        // Album images are stamped with the new id so they point at this style, and null entries
        // in the list are skipped.
        if (style is AppWidgetAlbum) {
            style.images?.run {
                this.forEach {
                    if (it == null) return@forEach
                    it.albumWidgetId = style.id
                }
            }
        }
        // If the model is null, nothing is saved and neither callback runs.
        val stateLiveData = model?.insertOrUpdateWidgetStyleIntoDb(style)
        stateLiveData?.let { state ->
            var loadingError: WidgetStyleDbOptState = state
            if (state is WidgetStyleDbOptState.Success) {
                try {
                    state.ensureValid()
                    // A Success that reports an operation other than Insert becomes an
                    // IllegalOptException. The error branch then shows a toast without calling
                    // errorCallback.
                    if (state.opt != WidgetStyleDbOptState.Opt.Insert) {
                        throw IllegalOptException(WidgetStyleDbOptState.Opt.Insert, state.opt)
                    }
                    // A null styleId is traced as an empty string.
                    val styleIdText = style.styleId?.toString() ?: ""
                    val data = Intent().apply {
                        putExtra("style_id", style.id)
                    }
                    DTrace.event(
                        context, "WIDGET", "STYLE_SAVE",
                        DensityUtils.toJson(
                            mapOf("style_id" to styleIdText)
                        ) ?: ""
                    )
                    EventBus.channel<Boolean>("widget_list_change").postValue(true)
                    activity.setResult(Activity.RESULT_OK, data)
                    successCallback(style.id)
                } catch (e: Exception) {
                    // Every exception in the block, including one from ensureValid, is wrapped as
                    // an Error so that one branch handles all failures.
                    loadingError = WidgetStyleDbOptState.Error(e)
                }
            }
            if (loadingError is WidgetStyleDbOptState.Error) {
                val e = loadingError.exception
                // When pinning is not supported, the save is still treated as a success: the
                // result is set to OK, successCallback runs, a toast tells the user to add the
                // widget by hand, and the coroutine returns.
                if (e is NotSupportPinAppWidgetException) {
                    val data = Intent().apply {
                        putExtra("style_id", style.id)
                    }
                    activity.setResult(Activity.RESULT_OK, data)
                    successCallback(style.id)
                    DensityUtils.showToast(context, "暂不支持动态添加小组件,请尝试长按桌面添加")
                    return@launchWhenStarted
                }
                if (e is IllegalOptException) {
                    DensityUtils.showToast(context, "已经添加小组件，请勿重复添加")
                } else {
                    DensityUtils.logError(e, "数据有误 " + e.message)
                    errorCallback(null)
                }
            }
        }
    }

    fun setOnCloseKeyBoardListener(onCloseKeyBoardListener: WidgetEditorCallback) {
        keyboardListener = onCloseKeyBoardListener
    }

    fun changeMode(mode: EditMode) {
        this.mode = mode
    }

    fun bindRadioGroup(widgetRadioGroup: RadioGroup) {
        radioGroup = widgetRadioGroup
    }

    fun bindRecyclerView(recyclerView: NoScrollRecyclerView) {
        this.recyclerView = recyclerView
    }

    /**
     * Follows the same save path as creation but keeps the style's existing id and requires an
     * Update result.
     */
    fun updateWidget(
        context: Context,
        lifecycleScope: LifecycleCoroutineScope,
        model: WidgetEditViewModel?,
        style: AppWidgetStyle,
        successCallback: (widgetId: String) -> Unit,
        errorCallback: (widgetId: String?) -> Unit,
    ) = lifecycleScope.launchWhenStarted {
        val stateLiveData = model?.insertOrUpdateWidgetStyleIntoDb(style)
        stateLiveData?.let { state ->
            var loadingError: WidgetStyleDbOptState = state
            if (state is WidgetStyleDbOptState.Success) {
                try {
                    state.ensureValid()
                    if (state.opt != WidgetStyleDbOptState.Opt.Update) {
                        throw IllegalArgumentException("Illegal operation.")
                    }
                    // A null appWidgetId leaves ids null for the call to updateWidgets.
                    val ids = style.appWidgetId?.toInt()?.let { intArrayOf(it) }
                    when (style) {
                        is AppWidgetTodoList -> AppWidgetHelper.updateTodoListWidgets(context)
                        else -> AppWidgetHelper.updateWidgets(context, ids)
                    }

                    val activity = context as Activity
                    val data = Intent().apply {
                        putExtra("style_id", style.id)
                    }
                    EventBus.channel<Boolean>("widget_list_change").postValue(true)
                    activity.setResult(Activity.RESULT_OK, data)
                    successCallback(style.id)
                } catch (e: Exception) {
                    loadingError = WidgetStyleDbOptState.Error(e)
                }
            }
            // Update failures are neither shown nor logged; they only call errorCallback(null).
            if (loadingError is WidgetStyleDbOptState.Error) {
                loadingError.exception
                errorCallback(null)
            }
        }
    }

    /**
     * applyTemplate suspends, so subclasses must call it from a coroutine.
     */
    abstract suspend fun applyTemplate(template: TemplateWidgetStyleModel)

    abstract fun buildStyle(): AppWidgetStyle

    abstract fun getEditorConfig(): WidgetEditorConfig

    abstract fun getContentView(): View

    abstract fun attachTo(parent: ViewGroup)

    abstract fun setOnEditStateListener(listener: (Boolean) -> Unit)

    abstract fun onPositionChanged(position: Int)
}
