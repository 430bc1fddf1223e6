/*
 * Receives a font pick, strips the file extension from the name and forwards only the bare name to
 * the editor; the size argument is ignored.
 */
package com.ralviria.main.view.appwidget.editor

import com.ralviria.main.model.net.widget.WidgetFontSize

// initFontStyleSelector(): anonymous callback
internal class FontStyleSelectorCallback(private val editor: ClockEditor) : Function2<String?, WidgetFontSize?, Unit> {
    override fun invoke(p1: String?, p2: WidgetFontSize?) {
        handleSelection(p1, p2)
    }

    fun handleSelection(
        name: String?,
        bean: WidgetFontSize?
    ) {
        // strip the file extension from the font name
        val fontName = name?.substring(0, name.lastIndexOf("."))
        // A null name forwards null; "clock.ttf" becomes "clock", and "a.b.ttf" becomes "a.b".
        editor.forwardFontSelected(fontName)
    }
}
