/*
 * Reports the visible item range, then the activity and header count, to onUiEvent on each layout
 * of the exposing list. All inputs are lambdas that are read again on every layout.
 */
package app.beautify.binding

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import com.belvotro.baggins.exposer.ExposeRecyclerView
import com.ralviria.main.business.home.beautify.BeautifyEvent

class ExposeLayoutChangeListener(
    private val activity: () -> Activity,
    private val headerCount: () -> Int,
    private val layoutManager: () -> RecyclerView.LayoutManager?,
    private val onUiEvent: (BeautifyEvent) -> Unit
) : ExposeRecyclerView.OnLayoutChangeListener {

    override fun onLayoutChange(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // Without a layout manager there is no range to read, so this layout pass is skipped.
        val lm = layoutManager() ?: return
        try {
            onUiEvent(
                BeautifyEvent.ExposeRange(
                    ExposeRecyclerView.getFirstVisibleItemPosition(lm),
                    ExposeRecyclerView.getLastVisibleItemPosition(lm)
                )
            )
            // Sent only after the range event succeeds; if that step throws, this event is skipped
            // too.
            onUiEvent(
                BeautifyEvent.ActivityPosition(
                    activity(),
                    headerCount()
                )
            )
        } catch (_: Exception) {
            // Failures while reading the visible range are ignored.
        }
    }
}
