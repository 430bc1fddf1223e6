/*
 * Builds a log message that holds the editor's current style settings as JSON, or "null" when
 * there are none.
 */
package com.ralviria.main.view.appwidget.editor

import com.ralviria.main.util.toJson

class ApplyTemplateSettingsLog(val editor: MacOsEditor) : () -> String {
    override fun invoke(): String = "parse... \n ${editor.currentStyle.settings?.toJson()}"
}
