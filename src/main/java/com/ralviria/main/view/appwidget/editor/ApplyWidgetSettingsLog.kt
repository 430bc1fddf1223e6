/*
 * Builds a log message that holds the settingsOf() result as JSON, or "null" when it returns
 * nothing.
 */
package com.ralviria.main.view.appwidget.editor

import com.ralviria.main.util.toJson

class ApplyWidgetSettingsLog(val editor: MacOsEditor) : () -> String {
    override fun invoke(): String = "parse... settings...\n ${editor.settingsOf()?.toJson()}"
}
