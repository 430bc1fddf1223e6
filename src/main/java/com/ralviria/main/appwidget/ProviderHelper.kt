/*
 * Refreshes home-screen widgets off the main thread. Update requests by widget type look up the
 * stored widget ids and re-render them through AppWidgetHelper. For the Weather and MacOs types,
 * the update then fetches weather for the resolved locality. All work runs as coroutines on one
 * IO-backed scope, and weather fetches are serialized by a mutex and throttled using
 * elapsed-realtime timestamps. Island widgets of MiddleAppWidgetProvider are rendered one by one,
 * and VIP-only islands get a placeholder when the user has no active membership.
 */
package com.ralviria.main.appwidget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.os.SystemClock
import android.util.SparseArray
import android.widget.RemoteViews
import com.ralviria.main.R
import com.ralviria.main.appwidget.service.LocationCompat
import com.ralviria.main.appwidget.superwidget.SuperAppWidgetProvider
import com.ralviria.main.appwidget.superwidget.SuperWidgetProviderHelper
import com.ralviria.main.model.typedef.widget.AppWidget
import com.ralviria.main.repo.UserRepository
import com.ralviria.main.repo.WeatherRepo
import com.ralviria.main.repo.WidgetRepository
import com.ralviria.main.util.logException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

object ProviderHelper {
    private val dispatcher = Dispatchers.IO

    /**
     * Each handle* and updateSpiritIslands call launches its own child Job on this one shared
     * scope.
     */
    private val scope = CoroutineScope(dispatcher)

    /**
     * Holds the time of the last weather fetch per type id, in elapsedRealtime milliseconds. Only
     * the Weather entry is ever written, and only while weatherUpdateMutex is held.
     */
    private val lastUpdateTimes = SparseArray<Long>(AppWidget.Type.values().size)

    /**
     * Stops overlapping MacOs and Weather updates from reading the timestamp and fetching at the
     * same time.
     */
    private val weatherUpdateMutex = Mutex()

    /**
     * Sets the minimum gap between fetches: 10 * 60 * 1000 = 600000 ms for Weather, and 0 (no
     * throttle) for any other type.
     */
    fun getRefreshInterval(type: AppWidget.Type): Long {
        return if (type == AppWidget.Type.Weather) {
            10 * 60 * 1000
        } else {
            0
        }
    }

    /**
     * Re-renders every clock widget of the given type.
     */
    fun handleUpdateClock(context: Context, type: AppWidget.Type): Job = scope.launch {
        val effectedIds = WidgetRepository.queryAppWidgetIds(type)
        if (effectedIds.isNullOrEmpty()) {
            return@launch
        }
        // Repository ids are converted with toInt() because AppWidgetHelper takes an IntArray.
        val arrayIds = IntArray(effectedIds.size) { effectedIds[it].toInt() }
        AppWidgetHelper.modifyWidget2(context, arrayIds)
    }

    /**
     * Continue the updating operation of widget MacOs.
     */
    fun handleUpdateMacOs(context: Context, type: AppWidget.Type): Job = scope.launch {
        val effectedIds = WidgetRepository.queryAppWidgetIds(type)
        if (effectedIds.isNullOrEmpty()) {
            return@launch
        }

        val arrayIds = IntArray(effectedIds.size) { effectedIds[it].toInt() }

        AppWidgetHelper.modifyWidget2(context, arrayIds)
        // The widgets are re-rendered from stored data before the fetch, and the throttled fetch
        // may do nothing.
        updateWeather(context, this)
    }

    /**
     * Continue the updating operation of weather platform widget.
     */
    fun handleUpdateWeather(context: Context, type: AppWidget.Type): Job = scope.launch {
        val effectedIds = WidgetRepository.queryAppWidgetIds(type)
        if (effectedIds.isNullOrEmpty()) {
            return@launch
        }

        val arrayIds = IntArray(effectedIds.size) { effectedIds[it].toInt() }

        AppWidgetHelper.modifyWidget2(context, arrayIds)
        // Follows the same steps as handleUpdateMacOs, using the Weather type's ids.
        updateWeather(context, this)
    }

    fun showVipPlaceholder(context: Context, appWidgetId: Int) {
        val className = AppWidgetUtils.getAppWidgetManager(context)
            ?.getAppWidgetInfo(appWidgetId)?.provider?.className
        // Matches the provider class name case-insensitively as a substring. Super widgets get
        // their own VIP view and skip the generic placeholder below.
        if (className?.contains(SuperAppWidgetProvider::class.java.simpleName, true) == true) {
            SuperWidgetProviderHelper.showVipSuperAppWidget(context, appWidgetId)
            return
        }
        // Tapping the placeholder fires the widget's normal click intent.
        val pendingIntent = AppWidgetUtils.getClickPendingIntent(context, appWidgetId, PendingIntent.FLAG_UPDATE_CURRENT)
        val remoteViews = RemoteViews(context.packageName, R.layout.island_vip_placeholder)
        remoteViews.setImageViewResource(R.id.image_bg, R.drawable.bg_island_vip)
        remoteViews.setTextViewText(R.id.tv_title, "会员小组件")
        remoteViews.setTextViewText(R.id.tv_desc, "奶油会员专属小组件\n请成为会员后使用")
        remoteViews.setOnClickPendingIntent(R.id.layout_widget, pendingIntent)
        val appWidgetManager = AppWidgetUtils.getAppWidgetManager(context)
        appWidgetManager?.updateAppWidget(appWidgetId, remoteViews)
    }

    private suspend fun tryUpdateIsland(context: Context, appWidgetId: Int) {
        try {
            val island = WidgetRepository.queryIslandById(appWidgetId.toLong())
                ?: throw NullPointerException("query island is null")
            if (island.vip == 1) {
                val isVip = UserRepository.isVip()
                val isVipExpired = UserRepository.isExVip()
                // VIP-only islands show a placeholder to non-members
                if (!isVip || isVipExpired) {
                    showVipPlaceholder(context, appWidgetId)
                    // Thrown after the placeholder is drawn, so the normal layout below is not
                    // rendered over it.
                    throw IllegalStateException("need vip")
                }
            }
            // Islands are always rendered at the Middle size.
            val layout = AppWidgetHelper.createRemoteViews(context, island, AppWidget.Size.Middle)
            layout.setOnClickPendingIntent(
                R.id.island_container,
                AppWidgetUtils.getClickPendingIntent(context, appWidgetId, PendingIntent.FLAG_UPDATE_CURRENT)
            )
            val appWidgetManager = AppWidgetUtils.getAppWidgetManager(context)
            appWidgetManager?.updateAppWidget(appWidgetId, layout)
        } catch (th: Throwable) {
            logException("Fail to update the widget (id:${appWidgetId}): ${th.message}")
        }
    }

    fun updateByType(context: Context, type: AppWidget.Type) {
        // Types without a branch are ignored. The launched Job is discarded, so callers cannot
        // wait for or cancel it.
        when (type) {
            AppWidget.Type.Weather -> ProviderHelper.handleUpdateWeather(context, type)
            AppWidget.Type.Clock -> ProviderHelper.handleUpdateClock(context, type)
            AppWidget.Type.MacOs -> ProviderHelper.handleUpdateMacOs(context, type)
            else -> {}
        }
    }

    /**
     * 根据灵动岛小组件id更新自己
     */
    fun updateSpiritIslands(context: Context) = scope.launch {
        val widgetManager = AppWidgetManager.getInstance(context)
        val appWidgetIds = widgetManager
            .getAppWidgetIds(ComponentName(context, MiddleAppWidgetProvider::class.java))
        // Ids are updated in turn within the same coroutine.
        for (index in appWidgetIds.indices) {
            tryUpdateIsland(context, appWidgetIds[index])
        }
    }

    private suspend fun updateWeather(context: Context, scope: CoroutineScope): Unit = weatherUpdateMutex.withLock {
        val type = AppWidget.Type.Weather
        val widgetId = type.id
        // Defaults to 0 when nothing is recorded. Example: a previous time of 1,000,000 and a
        // current time of 1,300,000 give 300,000 < 600,000, so the call returns without fetching.
        val previousTime = lastUpdateTimes.get(widgetId, 0)
        val current = SystemClock.elapsedRealtime()
        val interval = current - previousTime
        val refreshInterval = getRefreshInterval(type)
        if (interval < refreshInterval) {
            return
        }
        val locality = LocationCompat.resolveLocality(context)
        // With a blank locality the timestamp is not updated, so the next call tries again.
        if (locality.isBlank()) {
            return
        }
        val weatherRepo = WeatherRepo.getInstance()
        weatherRepo.fetchWeatherDataAndPersistent(city = locality) {
            // Cancels the launched coroutine passed in as scope, not the object-wide scope.
            scope.cancel()
        }
        // Recorded only after the fetch call returns, which starts the next 600000 ms window.
        lastUpdateTimes.put(widgetId, current)
    }
}
