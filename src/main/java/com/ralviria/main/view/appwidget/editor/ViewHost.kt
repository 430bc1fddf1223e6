package com.ralviria.main.view.appwidget.editor

import android.view.ViewGroup

/**
 * Implementers add their view into parent, and remove it again in detachView.
 */
interface ViewHost {
    fun attachView(parent: ViewGroup, animate: Boolean)
    fun detachView()
}
