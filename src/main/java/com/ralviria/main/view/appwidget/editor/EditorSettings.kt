/*
 * Mutable panel settings, defaulting to disabled, ShownPanel mode and visible.
 */
package com.ralviria.main.view.appwidget.editor

class EditorSettings {

    var enabled = false

    var mode: PanelState = PanelState.ShownPanel

    var visible = true

    var title: String = ""
}
