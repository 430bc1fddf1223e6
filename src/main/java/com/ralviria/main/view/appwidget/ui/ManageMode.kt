/*
 * Lists the two actions the widget management screen can apply to a style.
 */
package com.ralviria.main.view.appwidget.ui

enum class ManageMode {
    Install,
    Delete
}
