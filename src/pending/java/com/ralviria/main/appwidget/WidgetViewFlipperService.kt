/*
 * Connects home-screen widgets to a WidgetViewsFactory: callers build an intent with createIntent,
 * and when the system binds this service with that intent, onGetViewFactory passes it on.
 */
package com.ralviria.main.appwidget

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.widget.RemoteViewsService
import androidx.compose.runtime.internal.StabilityInferred
import com.ralviria.main.base.BaseApplication
import viewflipper.WidgetViewsFactory

@StabilityInferred(parameters = 0)
class WidgetViewFlipperService : RemoteViewsService() {
    override fun onGetViewFactory(intent: Intent?): RemoteViewsFactory {
        Log.e("WidgetViewFlipper", "onGetViewFactory: ")
        // The factory is built on the application context rather than the service, and it gets the
        // intent unchanged, so the widget id and "ani_type" extras reach it.
        return WidgetViewsFactory(
            BaseApplication.context, intent
        )
    }

    companion object {
        fun createIntent(ctx: Context, appWidgetId: Int, aniType: Int): Intent {
            val intent = Intent(ctx, WidgetViewFlipperService::class.java)
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
            intent.putExtra("ani_type", aniType)
            // Unique data so each widget gets its own factory instead of a cached one
            intent.setData(Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME)))
            return intent
        }
    }
}
