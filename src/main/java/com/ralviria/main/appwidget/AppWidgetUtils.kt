/*
 * Builds the intents and PendingIntents that widget code hands to the system, and fetches the
 * AlarmManager and AppWidgetManager. Activity targets are the widget editor and the my-widgets
 * screen, and broadcasts go to WordsLibReceiver or to an intent the caller passes in. The request
 * code each method picks decides whether PendingIntents for different widgets stay separate.
 */
package com.ralviria.main.appwidget

import android.app.AlarmManager
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import androidx.core.os.bundleOf
import com.ralviria.main.appwidget.service.WordsLibReceiver
import com.ralviria.main.business.widget.edit.WidgetEditActivity
import com.ralviria.main.model.entity.AppWidgetStyle
import com.ralviria.main.util.PendingIntentFactory
import com.ralviria.main.view.appwidget.ui.MyWidgetsActivity

object AppWidgetUtils {

fun getActivityPendingIntent(context: Context, intent: Intent): PendingIntent {
    // Every call shares request code 0, so with FLAG_UPDATE_CURRENT a later call with a matching
    // intent replaces the extras of the earlier PendingIntent.
    return PendingIntentFactory.getActivity(
        context,
        0,
        intent,
        PendingIntent.FLAG_UPDATE_CURRENT
    )
}

fun getAlarmManager(context: Context): AlarmManager? {
    return context.getSystemService(Context.ALARM_SERVICE) as? AlarmManager
}

fun createEditorIntent(context: Context, style: AppWidgetStyle): Intent {
    val type = style.type
    // A null size aborts with NullPointerException before any intent is built; type is sent as its
    // enum ordinal, so reordering that enum changes what the editor receives.
    val size = style.size ?: throw NullPointerException("Size is null!")

    val extras = bundleOf(
        "size" to size,
        "type" to type.ordinal,
        "appWidgetId" to style.appWidgetId?.toInt(),
        "widget_style_model" to style
    )

    return Intent(context, WidgetEditActivity::class.java)
        .putExtras(extras)
}

fun getAppWidgetManager(context: Context): AppWidgetManager? {
    return AppWidgetManager.getInstance(context)
}

fun getBroadcastPendingIntent(
    context: Context,
    intent: Intent,
    flags: Int = PendingIntent.FLAG_UPDATE_CURRENT
): PendingIntent {
    return PendingIntentFactory.getImmutableBroadcast(context, 0, intent, flags)
}

fun getMyWidgetsIntent(context: Context, widgetId: Int): Intent {
    return MyWidgetsActivity.createIntent(context, widgetId)
}

fun getClickPendingIntent(
    context: Context,
    widgetId: Int,
    flags: Int = PendingIntent.FLAG_UPDATE_CURRENT
): PendingIntent {
    val intent = getMyWidgetsIntent(context, widgetId)
    // The widget id is also the request code, so each widget keeps its own click PendingIntent.
    return PendingIntentFactory.getActivity(context, widgetId, intent, flags)
}

fun getWordsLibPendingIntent(
    context: Context,
    widgetId: Long,
    action: String,
    flags: Int = PendingIntent.FLAG_CANCEL_CURRENT
): PendingIntent? {
    val intent = WordsLibReceiver.createAlarmIntent(context, widgetId).apply {
        setAction(action)
    }

    // The default FLAG_CANCEL_CURRENT cancels any matching existing PendingIntent first; the Long
    // id is narrowed with toInt to serve as the request code.
    return PendingIntentFactory.getImmutableBroadcast(
        context,
        widgetId.toInt(),
        intent,
        flags
    )
}
}
