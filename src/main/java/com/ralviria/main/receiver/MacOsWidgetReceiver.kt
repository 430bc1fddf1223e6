/*
 * Asks ProviderHelper to update widgets of the MacOs type whenever the base media receiver reports
 * a media-state or music change, after the base handling has run first.
 */
package com.ralviria.main.receiver

import android.content.Context
import android.content.Intent
import com.ralviria.main.appwidget.ProviderHelper
import com.ralviria.main.model.typedef.widget.AppWidget

class MacOsWidgetReceiver : AbstractMediaReceiver() {

    override fun onMediaStateChanged(context: Context, intent: Intent) {
        super.onMediaStateChanged(context, intent)
        ProviderHelper.updateByType(context, AppWidget.Type.MacOs)
    }

    override fun onMusicChanged(context: Context, intent: Intent) {
        super.onMusicChanged(context, intent)
        ProviderHelper.updateByType(context, AppWidget.Type.MacOs)
    }

    companion object {
    }
}
