/*
 * Produces the same text as the template variant: "parse...", a newline, a space, then
 * currentStyle serialized with toJson.
 */
package com.ralviria.main.view.appwidget.editor

import com.ralviria.main.util.toJson

private class MultiChronometerEditorApplyWidgetLambda(
    private val editor: MultiChronometerEditor
) : () -> String {
    override fun invoke(): String {
        val json = editor.currentStyle.toJson()
        return "parse...\n $json"
    }
}
