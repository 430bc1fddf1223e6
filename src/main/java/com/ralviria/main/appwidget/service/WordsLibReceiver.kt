/*
 * Handles two broadcast actions for a words-library app widget: a daily alarm that redraws the
 * widget and re-arms itself for the same hour and minute tomorrow, and a click that either saves a
 * single-image state or steps through several images one per second. Each receiver instance starts
 * its own worker HandlerThread, and both handled actions eventually quit its looper. Database
 * reads and writes go through WidgetRepository, and updateWidget pushes the redrawn views.
 * onReceive drops null arguments and dispatches on the intent action.
 */
package com.ralviria.main.appwidget.service

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.HandlerThread
import androidx.core.app.AlarmManagerCompat
import com.ralviria.main.R
import com.ralviria.main.appwidget.AppWidgetHelper
import com.ralviria.main.appwidget.AppWidgetUtils
import com.ralviria.main.base.BaseApplication
import com.ralviria.main.model.entity.AppWidgetWordsLib
import com.ralviria.main.repo.WidgetRepository
import com.ralviria.main.util.CalendarUtils
import com.ralviria.main.util.PendingIntentFactory
import com.ralviria.main.util.logDebug
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import java.util.Calendar
import java.util.Date

class WordsLibReceiver : BroadcastReceiver() {
    /**
     * Started in init, so every receiver instance owns a live thread until one of the handlers
     * quits its looper.
     */
    private val workerThread = HandlerThread("words_lib_service_task")

    private var handler: Handler?

    init {
        workerThread.start()
        handler = Handler(workerThread.looper)
    }

    private fun handleAlarmClock(context: Context, widgetId: Long, everydayTime: Long) {

        // 停止当前的子线程，以便更新下一个图片
        handler?.looper?.quit()

        // 更新当前图片
        CoroutineScope(Dispatchers.IO).launch {
            val appWidgetWordsLib = WidgetRepository.queryWordsLibById(widgetId) ?: return@launch
            updateWidget(context, appWidgetWordsLib)
        }

        // 间隔一天的信息
        var futureDate = Date(everydayTime)

        // Starts from now, copies only hour and minute of everydayTime, then moves one day ahead;
        // e.g. everydayTime at 08:30 firing today gives tomorrow 08:30:00.
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.HOUR_OF_DAY, futureDate.hours)
        calendar.set(Calendar.MINUTE, futureDate.minutes)
        calendar.set(Calendar.SECOND, 0)
        calendar.add(Calendar.DAY_OF_YEAR, 1)
        val pattern = "yyyy-MM-dd  HH:mm"
        logDebug(
            this,
            "everyday time: ${CalendarUtils.formatDate(pattern, calendar.timeInMillis)}"
        )

        // The same everydayTime is passed on, so each firing derives the next time from the same
        // hour and minute.
        val alarmIntent = createAlarmIntent(context, widgetId, everydayTime).apply {
            action = "com.ralviria.main.appwidget.service.alarm_clock"
        }
        val nextTime = calendar.timeInMillis
        // The request code is the widget id with FLAG_UPDATE_CURRENT, so each widget keeps one
        // alarm intent that is replaced on every reschedule.
        val pendingIntent = PendingIntentFactory.getImmutableBroadcast(
            context,
            widgetId.toInt(),
            alarmIntent,
            PendingIntent.FLAG_UPDATE_CURRENT
        )
        // Without an AlarmManager no next alarm is set and the daily chain ends here.
        AppWidgetUtils.getAlarmManager(context)?.let {
            AlarmManagerCompat.setExact(
                it,
                AlarmManager.RTC_WAKEUP,
                nextTime,
                pendingIntent
            )
        }
    }

    private fun handleClickable(context: Context, widgetId: Long) {
        // 在子线程中，为了实现同步操作
        val appWidgetWordsLib = runBlocking(Dispatchers.IO) {
            val appWidgetWordsLib =
                WidgetRepository.queryWordsLibById(widgetId)
            // 当前状态为1时不处理
            if (appWidgetWordsLib == null || appWidgetWordsLib.curState == 1) {
                handler?.looper?.quit()
                return@runBlocking null
            }
            // 切换后的状态为1时逐张展示多张图片
            if (appWidgetWordsLib.transState() == 1) {
                handler?.apply {
                    post(SeveralRunnable(this, appWidgetWordsLib, widgetId))
                }
            } else {  // 否则单张图片更新状态，写入数据库
                WidgetRepository.updateWordsLibs(appWidgetWordsLib)
                return@runBlocking appWidgetWordsLib
            }
            // The slideshow branch returns null so the method exits without quitting the looper;
            // SeveralRunnable quits it when done.
            return@runBlocking null
        } ?: return
        // 写入数据库完成之后更新组件
        updateWidget(context, appWidgetWordsLib)
        handler?.looper?.quit()
    }


    /**
     * Reposts itself every 1000 ms on the worker handler, saving and drawing the current index
     * before advancing it; with three images it draws indices 0, 1, 2, and the fourth run resets
     * and stops.
     */
    class SeveralRunnable(
        private val handler: Handler,
        private val wordsLib: AppWidgetWordsLib,
        private val widgetId: Long
    ) : Runnable {
        override fun run() {
            val severalImages = wordsLib.severalImages
            if (severalImages?.isNotEmpty() == true &&
                wordsLib.curSeveralIndex < severalImages.size
            ) {
                // 更新数据库
                runBlocking {
                    WidgetRepository.updateWordsLibs(wordsLib)
                }
                // 更新之后需要更新组件显示
                updateWidget(BaseApplication.context, wordsLib)
                // 自增索引
                wordsLib.curSeveralIndex++
                handler.postDelayed(this, 1000)
            } else {
                // 数组为空或已全部展示时，恢复为默认状态
                wordsLib.curSeveralIndex = 0
                // Toggles the state back; the return value is not needed here.
                wordsLib.transState()
                runBlocking { WidgetRepository.updateWordsLibs(wordsLib) }

                updateWidget(BaseApplication.context, wordsLib)

                // 移除当前的消息以及子线程
                handler.looper.quit()
            }
        }

    }

    companion object {
        private val receiverClass = WordsLibReceiver::class.java

        /**
         * No action is set; callers add the alarm or click action themselves.
         */
        fun createAlarmIntent(
            context: Context,
            widgetId: Long,
            everydayTime: Long = 0
        ): Intent = Intent(context, receiverClass).apply {
            putExtra("appWidgetId", widgetId)
            putExtra("key_everyday_time", everydayTime)
        }

        /**
         * Does nothing when widgetSize or appWidgetId is null.
         */
        private fun updateWidget(context: Context, appWidgetWordsLib: AppWidgetWordsLib) {
            val widgetSize = appWidgetWordsLib.widgetSize ?: return
            val rv = AppWidgetHelper.createRemoteViews(context, appWidgetWordsLib, widgetSize)
            appWidgetWordsLib.appWidgetId?.let {
                // updateAppWidget replaces the whole view, so the click intent must be attached
                // again on every redraw.
                rv.setOnClickPendingIntent(
                    R.id.iv_appwidget_words,
                    AppWidgetUtils.getClickPendingIntent(context, it.toInt())
                )
                AppWidgetUtils.getAppWidgetManager(context)?.updateAppWidget(it.toInt(), rv)
            }
        }
    }

    private fun onHandleIntent(context: Context, intent: Intent) {
        // Missing extras read as 0.
        val widgetId = intent.getLongExtra("appWidgetId", 0)
        val everydayTime = intent.getLongExtra("key_everyday_time", 0)
        logDebug(this, "onHandleIntent...$widgetId, $everydayTime", "WordsLibService")
        // Any other action is ignored and the worker thread keeps running.
        when (intent.action) {
            "com.ralviria.main.appwidget.service.alarm_clock" -> handleAlarmClock(context, widgetId, everydayTime)
            "com.ralviria.main.appwidget.service.clickable" -> handleClickable(context, widgetId)
        }
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        context ?: return
        intent ?: return
        onHandleIntent(context, intent)
    }
}
