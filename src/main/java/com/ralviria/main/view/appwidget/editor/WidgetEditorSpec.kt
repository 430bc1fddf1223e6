/*
 * Describes what a widget editor is opened with, either a template model or a stored style, plus a
 * widget type and size shared by both. Because the class is sealed, a `when` over a spec can cover
 * its two subclasses without an else branch. The type and size are mutable on the base class, so
 * either kind of spec can have them changed after it is built.
 */
package com.ralviria.main.view.appwidget.editor

import com.ralviria.main.model.entity.AppWidgetStyle
import com.ralviria.main.model.net.widget.TemplateWidgetStyleModel
import com.ralviria.main.model.typedef.widget.AppWidget

sealed class WidgetEditorSpec(
    var type: AppWidget.Type,
    var size: AppWidget.Size,
) {

    class TemplateEditorSpec(
        type: AppWidget.Type,
        size: AppWidget.Size,
        val template: TemplateWidgetStyleModel,
    ) : WidgetEditorSpec(type, size)

    /**
     * Both the widget id and the style may be null, and the style can be replaced later.
     */
    class StoredStyleEditorSpec(
        val appWidgetId: Int?,
        type: AppWidget.Type,
        size: AppWidget.Size,
        var style: AppWidgetStyle?,
    ) : WidgetEditorSpec(type, size)
}
