/*
 * Factory that hands ViewModelProvider a WidgetEditFullSizeViewModel configured by a
 * WidgetEditorSpec built from its constructor arguments.
 */
package com.ralviria.main.viewmodel.widget

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.ralviria.main.constant.UnknownVMException
import com.ralviria.main.model.entity.AppWidgetStyle
import com.ralviria.main.model.net.widget.TemplateWidgetStyleModel
import com.ralviria.main.model.typedef.widget.AppWidget
import com.ralviria.main.view.appwidget.editor.WidgetEditorSpec

class WidgetEditViewModelFactory(
    private val widgetId: Int?,
    private val type: AppWidget.Type,
    private val size: AppWidget.Size,
    private val templateStyle: TemplateWidgetStyleModel?,
    private val style: AppWidgetStyle?,
    private val application: Application
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Accepts WidgetEditFullSizeViewModel or any of its supertypes, such as ViewModel itself;
        // any other requested class throws UnknownVMException.
        if (!modelClass.isAssignableFrom(WidgetEditFullSizeViewModel::class.java)) {
            throw UnknownVMException()
        }

        // A non-null templateStyle selects template editing, with widgetId and style ignored.
        val spec =
            if (templateStyle == null)
                WidgetEditorSpec.StoredStyleEditorSpec(widgetId, type, size, style)
            else
                WidgetEditorSpec.TemplateEditorSpec(type, size, templateStyle)

        // The unchecked cast holds because the check above guarantees T is a supertype of the
        // created class.
        @Suppress("UNCHECKED_CAST")
        return WidgetEditFullSizeViewModel(spec, application) as T
    }
}
