/*
 * Callback that receives the AppWidgetStyle a user picked.
 */
package com.ralviria.main.business.widget.edit

import com.ralviria.main.model.entity.AppWidgetStyle

interface OnStyleSelectedListener {
    fun onStyleSelected(style: AppWidgetStyle)
}
