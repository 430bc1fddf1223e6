/*
 * Forwards list-ad callbacks to onUiEvent, turning each item position into a BeautifyEvent.
 */
package app.ad.events

import com.belvotro.baggins.helper.AdEntityHelper
import com.ralviria.main.business.home.beautify.BeautifyEvent

internal class AdListEventRelay(
    private val onUiEvent: (BeautifyEvent) -> Unit
) : AdEntityHelper.SdkAdInListRequestListener {

    override fun notifyItemChange(position: Int) {
        // An item change is sent as PageSelected with the same position.
        onUiEvent(BeautifyEvent.PageSelected(position))
    }

    override fun notifyItemRemove(position: Int) {
        onUiEvent(BeautifyEvent.PositionChanged(position))
    }
}
