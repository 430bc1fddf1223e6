package com.ralviria.main.business.widget.edit

import com.ralviria.main.model.entity.AppWidgetStyle

/**
 * Told each time the editor has applied a change to the style it edits.
 */
interface OnWidgetAppliedListener {
    fun onWidgetApplied(style: AppWidgetStyle?)
}
