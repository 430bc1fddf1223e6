/*
 * Callback contract with one hook for confirming and one for closing.
 */
package com.ralviria.main.view.appwidget.editor

interface ConfirmListener {
    fun onConfirm()

    fun onClose()
}
