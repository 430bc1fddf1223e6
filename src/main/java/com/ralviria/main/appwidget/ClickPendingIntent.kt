package com.ralviria.main.appwidget

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.ralviria.main.appwidget.service.WordsLibReceiver
import com.ralviria.main.util.PendingIntentFactory

/**
 * Broadcast for a click on a widget's view: the action and the widget id go to WordsLibReceiver,
 * which handles the click actions. One PendingIntent per widget id and action.
 */
fun createClickPendingIntent(context: Context, appWidgetId: Long, action: String): PendingIntent =
    PendingIntentFactory.getImmutableBroadcast(
        context,
        appWidgetId.toInt(),
        Intent(context, WordsLibReceiver::class.java).setAction(action).putExtra("appWidgetId", appWidgetId),
        PendingIntent.FLAG_UPDATE_CURRENT
    )
