/*
 * Builds a label holding the template's JSON form after a setting prefix.
 */
package com.ralviria.main.viewmodel.widget

import com.ralviria.main.util.toJson
import com.ralviria.main.view.appwidget.editor.WidgetEditorSpec

internal class ModeSettingLabel(private val mode: WidgetEditorSpec.TemplateEditorSpec) :
    Function0<Any?> {
    override fun invoke(): Any =
        "setting:${mode.template.toJson()}"
}
