/*
 * Turns a list item click into a DiscoveryEvent.ItemClick that carries the item, its view and its
 * position, then passes it to the onUiEvent callback supplied at construction.
 */
package app.discovery.ui

import android.view.View
import app.adapter.click.ItemClickCallback
import com.ralviria.main.business.home.discovery.DiscoveryEvent
import com.ralviria.main.model.net.discovery.DiscoveryContent

class DiscoveryItemClickHandler(val onUiEvent: (DiscoveryEvent) -> Unit) :
    ItemClickCallback<DiscoveryContent> {

    override fun onItemClick(itemData: DiscoveryContent, view: View, position: Int) {

        val event = DiscoveryEvent.ItemClick(itemData, view, position)

        onUiEvent.invoke(event)

    }

}
