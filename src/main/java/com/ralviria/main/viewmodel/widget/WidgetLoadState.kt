/*
 * Outcome of a widget load: idle, or a failure carrying its throwable.
 */
package com.ralviria.main.viewmodel.widget

sealed class WidgetLoadState {
    object Idle : WidgetLoadState()
    class Failure(val e: Throwable) : WidgetLoadState()
}
