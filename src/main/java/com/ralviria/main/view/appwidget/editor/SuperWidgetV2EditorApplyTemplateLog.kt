/*
 * Builds a log message on demand, joining "parse..." with the editor's editing style run through
 * toJson.
 */
package com.ralviria.main.view.appwidget.editor

import com.ralviria.main.util.toJson

private class SuperWidgetV2EditorApplyTemplateLog(private val editor: SuperWidgetV2Editor) :
    () -> String {
    override fun invoke(): String {
        return "parse...\n ${editor.editingStyle.toJson()}"
    }
}
