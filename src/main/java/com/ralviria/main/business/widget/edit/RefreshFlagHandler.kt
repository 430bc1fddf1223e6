/*
 * Maps a refreshing flag onto the activity: true shows the refreshing state and false stops it.
 */
package com.ralviria.main.business.widget.edit

internal class RefreshFlagHandler(
    private val activity: WidgetEditActivity
) {
    suspend fun invokeWithFlag(flag: Boolean) {
        if (flag) {
            activity.showRefreshing()
        } else {
            activity.stopRefreshing()
        }
    }
}
