/*
 * Models loading a template widget style as in progress, failed with its error, or loaded with the
 * style.
 */
package com.ralviria.main.viewmodel.widget

import com.ralviria.main.model.net.widget.TemplateWidgetStyleModel

sealed class TemplateStyleState {

    object Loading : TemplateStyleState()

    class Failure(val error: Throwable) : TemplateStyleState()

    class Loaded(val style: TemplateWidgetStyleModel) : TemplateStyleState()
}
