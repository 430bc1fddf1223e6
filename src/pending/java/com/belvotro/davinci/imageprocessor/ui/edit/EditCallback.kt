/*
 * Edit-view callbacks for actions and selection changes, each defaulting to a no-op.
 */
package com.belvotro.davinci.imageprocessor.ui.edit

interface EditCallback<T: BaseEditView> {

    fun onAction(view: T, type: EditType) = Unit

    fun onSelected(view: T) = Unit

    fun onUnSelected(view: T, valueChange: Boolean) = Unit

}
