/*
 * Produces a string made of "parse...", a newline, a space and the editor's currentStyle
 * serialized with toJson.
 */
package com.ralviria.main.view.appwidget.editor

import com.ralviria.main.util.toJson

private class MultiChronometerEditorApplyTemplateLambda(
    private val editor: MultiChronometerEditor
) : () -> String {
    override fun invoke(): String {
        val json = editor.currentStyle.toJson()
        return "parse...\n $json"
    }
}
