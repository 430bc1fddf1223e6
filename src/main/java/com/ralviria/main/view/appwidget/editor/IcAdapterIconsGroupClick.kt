/*
 * Forwards an icon-group click, with its model and integer, to the editor's applyIconIndex.
 */
package com.ralviria.main.view.appwidget.editor

import com.ralviria.main.model.net.WeatherIconsModel

internal class IcAdapterIconsGroupClick(private val editor: WeatherEditor) : (WeatherIconsModel, Int) -> Unit {
    override fun invoke(p0: WeatherIconsModel, p1: Int) {
        editor.applyIconIndex(p0, p1)
    }
}
