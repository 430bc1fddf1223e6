/*
 * Three singleton panel modes: hidden, shown or pinned.
 */
package com.ralviria.main.view.appwidget.editor

sealed class PanelState {

    object HiddenPanel : PanelState()

    object ShownPanel : PanelState()

    object PinnedPanel : PanelState()

}
