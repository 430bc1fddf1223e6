/*
 * Builds the full-size widget edit ViewModel and picks its arguments from the constructor values.
 * A present template selects template-based arguments; otherwise the widget id, type, size and
 * stored style are used. Any other ViewModel class is rejected with UnknownVMException.
 */
package com.ralviria.main.viewmodel.appwidget

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.ralviria.main.business.widget.edit.AppWidget
import com.ralviria.main.constant.UnknownVMException
import com.ralviria.main.model.database.AppWidgetStyle
import com.ralviria.main.model.net.widget.TemplateWidgetStyleModel
import widgetedit.WidgetEditArgs

class WidgetEditViewModelFactory(
    private val widgetId: Int?,
    private val type: AppWidget.Type,
    private val size: AppWidget.Size,
    private val template: TemplateWidgetStyleModel?,
    private val widgetStyle: AppWidgetStyle?,
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(WidgetEditFullSizeViewModel::class.java)) {
            // With a non-null template, widgetId and widgetStyle are not used.
            val args = if (template == null) {
                WidgetEditArgs.ByWidgetId(widgetId, type, size, widgetStyle)
            } else {
                // when it's actually a template
                WidgetEditArgs.ByTemplate(type, size, template)
            }
            // The unchecked cast holds because modelClass is assignable from
            // WidgetEditFullSizeViewModel.
            return WidgetEditFullSizeViewModel(args) as T
        }
        throw UnknownVMException()
    }
}
