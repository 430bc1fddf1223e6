/*
 * Callback that receives the clicked list item, its view and its position.
 */
package app.adapter.click

import android.view.View

fun interface ItemClickCallback<T> {

    fun onItemClick(item: T, view: View, position: Int)

}
