/*
 * Writes a list of widget styles through the view model after a one-second pause and stops at the
 * first failure. Each OptRequest result posts true to the widget_list_change event, and an
 * exception thrown there becomes a Failure. The outcome reaches the UI only through
 * viewModel.uiState.
 */
package com.ralviria.main.view.theme

import com.ralviria.main.model.entity.AppWidgetStyle
import com.ralviria.main.viewmodel.widget.WidgetStyleDbOptState
import com.ralviria.main.viewmodel.widget.WidgetStyleDbOptState.Failure
import com.ralviria.main.viewmodel.widget.WidgetStyleDbOptState.OptRequest
import eventbus.EventBus
import kotlinx.coroutines.delay

/**
 * 将自定义应用组件插入数据库
 * 任一组件写入失败时立即停止，并通知界面
 *
 * @param appWidgets { 待插入的自定义应用组件 }
 * @param viewModel { InstallThemeViewModel实例 }
 * */
suspend fun insertAppWidget(appWidgets: List<AppWidgetStyle>, viewModel: InstallThemeViewModel) {
    // 延时 1 秒
    delay(1000)
    // An empty list skips the loop and still posts SuccessState.
    for (appWidget in appWidgets) {
        var state: WidgetStyleDbOptState = viewModel.insertWidgetStyleIntoDbOrReturn(appWidget)
        if (state is OptRequest) {
            try {
                val opt = state.opt
                val style = state.style
                // 通知组件列表已变化
                EventBus.get<Boolean>("widget_list_change").postValue(true)
            } catch (e: Exception) {
                state = Failure(e)
            }
        }
        // A Failure posts LoadingState(true) and returns, so later items are never written and
        // SuccessState is not posted.
        if (state is Failure) {
            val exception = state.e
            viewModel.uiState.postValue(ThemeState.LoadingState(true))
            return
        }
    }
    viewModel.uiState.postValue(ThemeState.SuccessState)
}
