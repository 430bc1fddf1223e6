/*
 * Supplies a fixed log text reporting a null app widget.
 */
package com.ralviria.main.business.widget.edit

internal object OnWidgetAppliedMessage : () -> String {
    override fun invoke(): String {
        return "appwidget is null"
    }
}
