package com.ralviria.main.widgets

import android.app.AlarmManager
import android.app.job.JobInfo
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.app.job.JobService
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.ralviria.main.persistent.NaiyouDB
import com.ralviria.main.testing.idleUntil
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

/**
 * Plays the launcher and the system for the widget tests: places widgets through Robolectric's
 * AppWidgetManager, runs the jobs the providers schedule (as JobScheduler would) and fires alarms.
 */
class WidgetHost {
    val context: Context = ApplicationProvider.getApplicationContext()
    val manager: AppWidgetManager = AppWidgetManager.getInstance(context)
    private val alarmManager = context.getSystemService(AlarmManager::class.java)

    init {
        // The database is one instance per JVM while Robolectric gives every test new widget ids.
        kotlin.concurrent.thread { NaiyouDB.getInstance().clearAllTables() }.join()
    }

    fun place(provider: Class<out AppWidgetProvider>, layoutId: Int): Int =
        shadowOf(manager).createWidget(provider, layoutId)

    fun viewOf(appWidgetId: Int): View = shadowOf(manager).getViewFor(appWidgetId)

    /**
     * Runs every pending job once, the way JobScheduler starts a JobService, and waits for it to finish.
     * Robolectric keeps one JobScheduler a context: [from] is the context that scheduled the jobs.
     */
    fun runJobs(from: Context = context): Int {
        val jobScheduler = from.getSystemService(JobScheduler::class.java)
        val pending = jobScheduler.allPendingJobs
        for (info in pending) {
            jobScheduler.cancel(info.id)
            val controller = Robolectric.buildService(
                Class.forName(info.service.className).asSubclass(JobService::class.java)
            ).create()
            val service = controller.get()
            if (service.onStartJob(paramsOf(info))) {
                check(idleUntil { shadowOf(service).isJobFinished }) { "job ${info.service.className} did not finish" }
            }
            controller.destroy()
        }
        return pending.size
    }

    /** The parameters JobScheduler hands a JobService for [info]. */
    fun paramsOf(info: JobInfo): JobParameters = ReflectionHelpers.callConstructor(
        JobParameters::class.java,
        ClassParameter.from(android.os.IBinder::class.java, null),
        ClassParameter.from(String::class.java, null),
        ClassParameter.from(Int::class.javaPrimitiveType, info.id),
        ClassParameter.from(android.os.PersistableBundle::class.java, info.extras),
        ClassParameter.from(android.os.Bundle::class.java, info.transientExtras),
        ClassParameter.from(android.content.ClipData::class.java, null),
        ClassParameter.from(Int::class.javaPrimitiveType, 0),
        ClassParameter.from(Boolean::class.javaPrimitiveType, true),
        ClassParameter.from(Boolean::class.javaPrimitiveType, false),
        ClassParameter.from(Boolean::class.javaPrimitiveType, false),
        ClassParameter.from(Array<android.net.Uri>::class.java, null),
        ClassParameter.from(Array<String>::class.java, null),
        ClassParameter.from(android.net.Network::class.java, null),
    )

    /** Lets the next alarm go off, as the clock reaching its trigger time would. */
    fun fireNextAlarm(): Boolean {
        val alarm = shadowOf(alarmManager).peekNextScheduledAlarm() ?: return false
        shadowOf(alarmManager).fireAlarm(alarm)
        idleUntil(500) { false }
        return true
    }
}
