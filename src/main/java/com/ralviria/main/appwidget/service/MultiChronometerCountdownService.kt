/*
 * Redraws a multi-chronometer home-screen widget and keeps re-arming exact alarms that drive its
 * countdowns. The companion builds two kinds of request with the same action names. One is a
 * persisted JobInfo carrying the action, the widget id and an optional entity index. The other is
 * a broadcast Intent addressed to the provider class chosen for the widget size. onHandleWork
 * reads the job extras and loads the widget's in-use record and its style. For the daily action it
 * redraws and schedules the next refresh about a minute ahead. Otherwise it advances one entity's
 * trigger, redraws, arms an alarm for that trigger and saves the style.
 */
package com.ralviria.main.appwidget.service

import android.annotation.SuppressLint
import android.app.AlarmManager
import android.app.PendingIntent
import android.app.job.JobInfo
import android.app.job.JobParameters
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.format.DateUtils
import androidx.core.app.AlarmManagerCompat
import androidx.core.os.bundleOf
import androidx.core.os.persistableBundleOf
import com.ralviria.main.appwidget.AppWidgetHelper
import com.ralviria.main.appwidget.AppWidgetProviderResolver
import com.ralviria.main.appwidget.AppWidgetUtils
import com.ralviria.main.appwidget.NoIdsException
import com.ralviria.main.model.entity.AppWidgetMultiChronometer
import com.ralviria.main.model.typedef.widget.AppWidget
import com.ralviria.main.repo.WidgetRepository
import com.ralviria.main.util.CalendarUtils
import com.ralviria.main.util.PendingIntentFactory
import com.ralviria.main.util.logDebug

@SuppressLint("SpecifyJobSchedulerIdRange")
class MultiChronometerCountdownService :
    JobIntentService("MultiChronometerCountdownService") {

    companion object {
        /**
         * Both job builders pass widgetId as the JobInfo id, so a countdown job and a daily job
         * for the same widget share one id, and JobScheduler lets the later one replace a pending
         * earlier one. Equal 100 ms latency and deadline make the job run almost at once, and
         * setPersisted keeps it across reboots. The ids array holds one element because
         * onHandleWork reads only the first.
         */
        fun createJob(context: Context, widgetId: Int, entityIndex: Int): JobInfo {
            val serviceName =
                ComponentName(context, MultiChronometerCountdownService::class.java)

            val extras = persistableBundleOf(
                "app_widget_job_key_action" to "app_widget_job_action_multi_countdown",
                "ENTITY_INDEX" to entityIndex,
                "appWidgetIds" to intArrayOf(widgetId)
            )

            return JobInfo.Builder(widgetId, serviceName)
                .setMinimumLatency(100L)
                .setOverrideDeadline(100L)
                .setPersisted(true)
                .setExtras(extras)
                .build()
        }

        /**
         * There is no ENTITY_INDEX here because the daily branch of onHandleWork returns before
         * reading it.
         */
        fun createDailyJob(context: Context, widgetId: Int): JobInfo {
            val serviceName =
                ComponentName(context, MultiChronometerCountdownService::class.java)

            val extras = persistableBundleOf(
                "app_widget_job_key_action" to "app_widget_job_action_multi_countdown_daily",
                "appWidgetIds" to intArrayOf(widgetId)
            )

            return JobInfo.Builder(widgetId, serviceName)
                .setMinimumLatency(100L)
                .setOverrideDeadline(100L)
                .setPersisted(true)
                .setExtras(extras)
                .build()
        }

        /**
         * The intent has no data URI, so successive daily PendingIntents for one widget match each
         * other and the newest replaces the older alarm. The action still keeps them apart from
         * the per-entity intents.
         */
        fun createDailyIntent(
            context: Context,
            size: AppWidget.Size,
            widgetId: Int
        ): Intent {
            val receiverClass = AppWidgetProviderResolver.getProviderClass(size)
            val extras = bundleOf("appWidgetIds" to intArrayOf(widgetId))

            return Intent(context, receiverClass)
                .setAction("app_widget_job_action_multi_countdown_daily")
                .putExtras(extras)
        }

        fun createIntent(
            context: Context,
            size: AppWidget.Size,
            widgetId: Int,
            entityIndex: Int
        ): Intent {
            val receiverClass = AppWidgetProviderResolver.getProviderClass(size)
            val extras = bundleOf(
                "appWidgetIds" to intArrayOf(widgetId),
                "ENTITY_INDEX" to entityIndex
            )

            // For example, widget 12 with entity 3 gets the data countdown:12/3.
            return Intent(context, receiverClass)
                .setAction("app_widget_job_action_multi_countdown")
                .setData(Uri.fromParts("countdown", "$widgetId/$entityIndex", null))
                .putExtras(extras)
        }
    }

    /**
     * Null parameters end the work silently. Everything else that is missing or invalid throws:
     * the action, the id array, the in-use record, the style or the entity.
     */
    override suspend fun onHandleWork(parameters: JobParameters?) {
        parameters ?: return
        val receivedExtras = parameters.extras

        val receivedAction =
            receivedExtras.getString("app_widget_job_key_action")

        // A missing action key yields null, which fails this check as well and throws
        // IllegalArgumentException.
        require(
            receivedAction == "app_widget_job_action_multi_countdown" ||
                    receivedAction == "app_widget_job_action_multi_countdown_daily"
        ) {
            "Invalid action."
        }

        val receivedWidgetIds =
            receivedExtras.getIntArray("appWidgetIds")
                ?: throw NoIdsException()
        // first() throws on an empty array, and any ids after the first are ignored.
        val extractedWidgetId = receivedWidgetIds.first()
        val widgetInUse =
            WidgetRepository.getAppWidgetInUse(extractedWidgetId.toLong())
                ?: throw NullPointerException("AppWidgetInUse doesn't exist... id: $extractedWidgetId")

        val style = WidgetRepository.queryMultiChronometerById(extractedWidgetId.toLong())
            ?: throw NullPointerException("Style is null.")

        // The daily path neither touches the entities nor saves the style.
        if (receivedAction == "app_widget_job_action_multi_countdown_daily") {
            updateDailyWidget(widgetId = extractedWidgetId, widgetInUse.size, style)
            return
        }

        // getInt returns 0 when the key is absent, so a job without an index works on the first
        // entity.
        val receivedEntityIndex =
            receivedExtras.getInt("ENTITY_INDEX")

        // A null entity list and an out-of-range index both end here with the same exception.
        val entity = style.entities?.getOrNull(receivedEntityIndex)
            ?: throw NullPointerException("entity is null")

        // Units 2, 3 and 4 advance the trigger by cycleCount through different shiftDate
        // arguments. Any other unit keeps the stored time, and no new alarm is set for it.
        val triggerTimeMillis = when (entity.cycleUnit) {
            2 ->
                CalendarUtils
                    .shiftDate(
                        entity.triggerMillis,
                        0,
                        entity.cycleCount,
                        0,
                        0
                    )
            3 ->
                CalendarUtils
                    .shiftDate(
                        entity.triggerMillis,
                        0,
                        0,
                        entity.cycleCount,
                        0
                    )
            4 ->
                CalendarUtils
                    .shiftDate(
                        entity.triggerMillis,
                        0,
                        0,
                        0,
                        entity.cycleCount
                    )
            else -> entity.triggerMillis
        }

        // This changes the entity inside style itself, so the views built next show the new time
        // and the save at the end stores it.
        entity.triggerMillis = triggerTimeMillis

        val widgetSize = AppWidget.Size.getSizeEnumOrThrow(widgetInUse.size)
        val views = AppWidgetHelper
            .createRemoteViews(
                context = this,
                style = style,
                widgetSize = widgetSize
            )

        // Every redraw sets the click intent again because the freshly built RemoteViews carry
        // none of the earlier handlers.
        views.setOnClickPendingIntent(
            com.ralviria.main.R.id.multi_entity_countdown,
            AppWidgetUtils
                .getClickPendingIntent(
                    context = this,
                    widgetId = extractedWidgetId
                )
        )

        val appWidgetManager = AppWidgetUtils.getAppWidgetManager(this)
        // With no manager the widget is not redrawn, but the alarm and the save below still run.
        appWidgetManager?.updateAppWidget(extractedWidgetId, views)

        val intent = createIntent(
            context = this,
            size = widgetSize,
            widgetId = extractedWidgetId,
            entityIndex = receivedEntityIndex
        )
        // Extras are not part of PendingIntent matching, so the intent data carries the entity
        // index and each entity of the same widget keeps its own alarm. The daily intent has a
        // different action and does not replace it either.
        val pendingIntent =
            PendingIntentFactory.getImmutableBroadcast(
                context = this,
                requestCode = extractedWidgetId,
                intent = intent,
                flags = PendingIntent.FLAG_UPDATE_CURRENT
            )
        logDebug(
            "recycled($receivedEntityIndex)...triggerTime...  "
                    + CalendarUtils.formatDate(
                "yyyy-MM-dd HH:mm:ss",
                triggerTimeMillis
            ),
            "MultiChronometerCountdownService"
        )

        // Each run shifts the trigger by only one cycle. If the result is still in the past,
        // AlarmManager fires at once, so a stale entity catches up one cycle per broadcast.
        AppWidgetUtils
            .getAlarmManager(this)
            ?.takeIf { entity.cycleUnit == 2 || entity.cycleUnit == 3 || entity.cycleUnit == 4 }
            ?.let {
                AlarmManagerCompat.setExact(
                    it,
                    AlarmManager.RTC_WAKEUP,
                    triggerTimeMillis,
                    pendingIntent
                )
            }

        // Saving after the alarm is armed leaves the stored triggerMillis equal to the time just
        // scheduled.
        WidgetRepository.updateMultiChronometers(style)
    }

    /**
     * Runs on every daily action and re-arms itself each time, so the refresh keeps repeating
     * about once a minute. The entity trigger times are not changed here.
     */
    fun updateDailyWidget(widgetId: Int, sizeType: Int, style: AppWidgetMultiChronometer) {
        val widgetSize = AppWidget.Size.getSizeEnumOrThrow(sizeType)
        val views = AppWidgetHelper.createRemoteViews(
            this, style = style, widgetSize = widgetSize
        )

        views.setOnClickPendingIntent(
            com.ralviria.main.R.id.multi_entity_countdown,
            AppWidgetUtils.getClickPendingIntent(context = this, widgetId = widgetId)
        )

        val appWidgetManager = AppWidgetUtils.getAppWidgetManager(this)
        appWidgetManager?.updateAppWidget(widgetId, views)

        val intent = createDailyIntent(this, widgetSize, widgetId)
        // The request code is the widget id, the same one the entity alarms use. Only the
        // differing action keeps the two alarms apart.
        val pendingIntent = PendingIntentFactory.getImmutableBroadcast(
            this,
            widgetId, intent, PendingIntent.FLAG_UPDATE_CURRENT
        )

        // The random range is inclusive, so the next run lands between 59,900 and 60,100 ms from
        // now.
        val triggerTimeMillis =
            System.currentTimeMillis() + DateUtils.MINUTE_IN_MILLIS + (-100..100).random()

        logDebug(
            "daily...triggerTime...  "
                    + CalendarUtils
                .formatDate(
                    "yyyy-MM-dd HH:mm:ss",
                    triggerTimeMillis
                ),
            "MultiChronometerCountdownService"
        )

        // Unlike the entity path, this alarm is set whenever an AlarmManager is available, with no
        // unit check.
        AppWidgetUtils.getAlarmManager(this)
            ?.let {
                AlarmManagerCompat.setExact(
                    it,
                    AlarmManager.RTC_WAKEUP,
                    triggerTimeMillis,
                    pendingIntent
                )
            }
    }

}
