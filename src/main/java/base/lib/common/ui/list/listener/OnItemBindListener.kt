package base.lib.common.ui.list.listener

import android.view.View

/**
 * Called when a list item is bound to its view, with the item and its position.
 */
interface OnItemBindListener<T> {
    fun onItemBind(item: T, view: View, position: Int)
}
