/*
 * Keeps one process-wide instance, created on first use under a lock, that stores a nullable
 * result code callers set.
 */
package com.ralviria.main.view.appwidget

class PinWidgetResultChecker private constructor() {
    private var resultCode: Int? = null

    fun setResultCode(value: Int?) {
        this.resultCode = value
    }

    companion object {
        val instance by lazy ( LazyThreadSafetyMode.SYNCHRONIZED ) { PinWidgetResultChecker() }

        fun get(): PinWidgetResultChecker = instance
    }
}
