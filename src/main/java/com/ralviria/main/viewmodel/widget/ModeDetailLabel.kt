/*
 * Builds a text label listing a stored widget style's id, type name and size name.
 */
package com.ralviria.main.viewmodel.widget

import com.ralviria.main.view.appwidget.editor.WidgetEditorSpec

internal class ModeDetailLabel(private val mode: WidgetEditorSpec.StoredStyleEditorSpec) :
    Function0<Any?> {
    /**
     * trimMargin drops the indentation before each bar.
     */
    override fun invoke(): Any = mode.run {
        """widgetId:$appWidgetId,
                    |type:${type.name},
                    |size:${size.name}
                    |""".trimMargin()
    }
}
