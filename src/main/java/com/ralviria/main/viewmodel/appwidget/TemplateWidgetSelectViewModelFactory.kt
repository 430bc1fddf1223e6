/*
 * Creates TemplateWidgetSelectViewModel with the template id and widget type given here, so a
 * ViewModelProvider can build that view model with constructor arguments.
 */
package com.ralviria.main.viewmodel.appwidget

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.ralviria.main.constant.UnknownVMException
import com.ralviria.main.model.typedef.widget.AppWidget

class TemplateWidgetSelectViewModelFactory(val templateId: String?, val widgetType: AppWidget.Type) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // This also matches requests for any supertype, such as ViewModel; every other class
        // throws UnknownVMException.
        return if(modelClass.isAssignableFrom(TemplateWidgetSelectViewModel::class.java)) {
            TemplateWidgetSelectViewModel(templateId, widgetType) as T
        } else {
            throw UnknownVMException()
        }
    }
}
