package com.ralviria.main.view.appwidget.editor

import com.ralviria.main.model.net.widget.WidgetFontSize

internal class FontStyleSelectedListener(private val editor: WeatherEditor) : (String?, WidgetFontSize) -> Unit {
    override fun invoke(s: String?, p1: WidgetFontSize) {
        // Strip the file extension from the selected font file name.
        var typefaceName = s
        // "clock.ttf" becomes "clock" and "a.b.ttf" becomes "a.b"; a null name stays null.
        typefaceName = typefaceName?.substring(0, typefaceName.lastIndexOf("."))
        editor.applyFontName(typefaceName)
    }
}
