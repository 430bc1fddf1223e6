/*
 * Exposes the activity's refreshFullSizeAdapter as a no-argument callback to be invoked later.
 */
package com.ralviria.main.business.widget.edit

internal class RefreshContentAction(private val receiver: WidgetEditActivity) : () -> Unit {
    private fun refreshContent() {
        receiver.refreshFullSizeAdapter()
    }

    override fun invoke() {
        refreshContent()
    }
}
