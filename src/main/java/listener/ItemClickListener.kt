/*
 * Callback for an item click, given the item's data, view and position.
 */
package listener

import android.view.View

interface ItemClickListener<T> {
    fun onStyleClick(itemData: T, view: View, position: Int)
}
