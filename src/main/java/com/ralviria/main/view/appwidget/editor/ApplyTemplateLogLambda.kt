/*
 * Builds a debug log line from the editor's current clock settings, serializing them to JSON each
 * time the lambda is invoked.
 */
package com.ralviria.main.view.appwidget.editor

import com.ralviria.main.model.settings.ClockSettings
import com.ralviria.main.util.toJson

// applyTemplate(): anonymous lambda
internal class ApplyTemplateLogLambda(private val editor: ClockEditor) : () -> String {
    override fun invoke(): String {
        val settings: ClockSettings? = editor.clockSettings
        // A null settings value appends the text "null" after the prefix.
        return ("parse... settings...\n " + settings?.toJson())
    }
}
