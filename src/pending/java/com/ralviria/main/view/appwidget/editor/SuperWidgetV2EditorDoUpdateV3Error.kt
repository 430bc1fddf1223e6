package com.ralviria.main.view.appwidget.editor

private class SuperWidgetV2EditorDoUpdateV3Error(private val editor: SuperWidgetV2Editor) :
    (p1: String) -> Unit {
    override fun invoke(param: String) {
        // Reports false only; saveState is never set to Error here.
        editor.callback?.invoke(false)
    }
}
