/*
 * Adapts typed theme-item clicks into a ThemeClick event for onUiEvent, passing the item, view and
 * position through unchanged.
 */
package app.beautify.binding

import android.view.View
import app.adapter.click.ItemClickCallback
import com.ralviria.main.business.home.beautify.BeautifyEvent
import com.ralviria.main.model.net.ThemeModel

class ThemeItemClickAdapter(
    private val onUiEvent: (BeautifyEvent) -> Unit
) : ItemClickCallback<ThemeModel> {

    override fun onItemClick(itemData: ThemeModel, view: View, position: Int) {
        onUiEvent(BeautifyEvent.ThemeClick(itemData, view, position))
    }
}
