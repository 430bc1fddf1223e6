package com.ralviria.main.view.appwidget.editor

import android.view.ViewGroup

/**
 * attachView inflates the editor's view into parent (added to it when attachToActivity is true,
 * otherwise only laid out against it); detachView then wires the inflated views to the editor.
 */
interface ViewHost {
    fun attachView(parent: ViewGroup, attachToActivity: Boolean)
    fun detachView()
}
