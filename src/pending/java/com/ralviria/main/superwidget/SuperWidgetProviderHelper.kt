/*
 * Drives the home-screen widgets of SuperAppWidgetProvider: it clears stored widget records on
 * delete, and on update it either draws a configured style or shows a tap-to-set-up placeholder.
 * Provider callbacks move their work onto coroutines on Dispatchers.Default. handleUpdate checks
 * WidgetRepository for a record, then updateSuperWidget looks up the style in
 * SuperWidgetRepository and picks one of four renderers by its type. Each renderer draws a
 * background bitmap, sizes the clock text from the widget's minimum width, sets a tap to open the
 * app, and pushes the RemoteViews as a full or a partial update.
 */
package com.ralviria.main.superwidget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.util.Log
import android.util.TypedValue
import android.widget.RemoteViews

import com.ralviria.main.R
import com.ralviria.main.appwidget.WidgetViewFlipperService
import com.ralviria.main.model.entity.SuperWidgetGirl
import com.ralviria.main.model.entity.SuperWidgetPenguin
import com.ralviria.main.model.entity.SuperWidgetRabbit
import com.ralviria.main.model.entity.SuperWidgetUniverse
import com.ralviria.main.repo.SuperWidgetRepository
import com.ralviria.main.repo.WidgetRepository
import com.ralviria.main.util.dpToPx
import com.ralviria.main.util.intDpToPx
import com.ralviria.main.util.textSizeToPx
import com.ralviria.main.util.toReadableString

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import superwidgetrender.createGirlBitmap
import superwidgetrender.createPenguinBitmap
import superwidgetrender.createRabbitBitmap
import superwidgetrender.createUniverseBitmap

import widgettools.createOpenPendingIntent
import widgettools.createSetupPendingIntent
import widgettools.getAppWidgetManagerOrNull
import widgettools.refreshWidgets

/**
 * Stateless singleton, so provider callbacks can call it directly without holding an instance.
 */
object SuperWidgetProviderHelper {
    /**
     * Runs in the background; ids with no stored in-use record are skipped, so repeated or unknown
     * ids do nothing.
     */
    fun handleDelete(context: Context, appWidgetIds: IntArray) {
        CoroutineScope(Dispatchers.Default).launch {
            Log.e("WidgetProviderHelper", "handleDelete:$appWidgetIds")
            // Each id is converted to Long because the repository keys in-use records by Long.
            appWidgetIds.forEach { appWidgetId ->
                WidgetRepository.queryAppWidgetInUseById(appWidgetId.toLong())?.let {
                    WidgetRepository.deleteInUses(it)
                }
            }
        }
    }

    /**
     * Only logs the ids currently placed for this provider; nothing is stored or drawn here.
     */
    fun handleEnabled(context: Context) {
        CoroutineScope(Dispatchers.Default).launch {
            AppWidgetManager.getInstance(context).let { manager ->
                ComponentName(context, SuperAppWidgetProvider::class.java).let { component ->
                    manager.getAppWidgetIds(component).let { appWidgetIds ->
                        Log.e("WidgetProviderHelper", "handleEnabled:${appWidgetIds.toReadableString()}")
                    }
                }
            }
        }
    }

    /**
     * Called with the ids the system asks to redraw; each id is handled on its own inside one
     * background coroutine.
     */
    fun handleUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        CoroutineScope(Dispatchers.Default).launch {
            appWidgetIds.forEach { appWidgetId ->
                WidgetRepository.findWidget(appWidgetId)?.let {
                    // A known widget always gets a full update (true), so the flipper adapters are
                    // attached; the elvis branch runs only when findWidget returns null, because
                    // updateSuperWidget returns Unit.
                    updateSuperWidget(context, appWidgetManager, appWidgetId, true)
                } ?: initSuperAppWidget(context, appWidgetId)
            }
        }
    }

    /**
     * Placeholder for a widget that has no style yet: the base layout with a tap that opens setup
     * for this id.
     */
    fun initSuperAppWidget(context: Context, appWidgetId: Int) {
        Log.e("WidgetProviderHelper", "initSuperAppWidget: $appWidgetId")
        // FLAG_UPDATE_CURRENT makes a pending intent that matches an existing one replace its
        // extras rather than keep the stale ones.
        createSetupPendingIntent(context, appWidgetId, PendingIntent.FLAG_UPDATE_CURRENT).let { pendingIntent ->
            RemoteViews(context.packageName, R.layout.layout_super_widget).let { remoteViews ->
                remoteViews.setOnClickPendingIntent(R.id.fl_bg, pendingIntent)
                // If no manager can be obtained, the placeholder is dropped without error.
                getAppWidgetManagerOrNull(context)?.updateAppWidget(appWidgetId, remoteViews)
            }
        }
    }

    /**
     * Same setup-tap layout as initSuperAppWidget, but with a member icon and fixed text; it runs
     * in its own coroutine and returns that Job.
     */
    fun showVipSuperAppWidget(context: Context, appWidgetId: Int) = CoroutineScope(Dispatchers.Default).launch {
        Log.e("WidgetProviderHelper", "initSuperAppWidget: $appWidgetId")
        createSetupPendingIntent(context, appWidgetId, PendingIntent.FLAG_UPDATE_CURRENT).let { pendingIntent ->
            RemoteViews(context.packageName, R.layout.layout_super_widget).let { remoteViews ->
                remoteViews.setImageViewResource(R.id.iv_status_icon, R.drawable.ic_widget_vip)
                remoteViews.setTextViewText(R.id.tv_widget_name, "会员超级组件")
                remoteViews.setTextViewText(R.id.tv_status_info, "示例会员专属超级组件\n请成为会员后使用")
                remoteViews.setOnClickPendingIntent(R.id.fl_bg, pendingIntent)
                getAppWidgetManagerOrNull(context)?.updateAppWidget(appWidgetId, remoteViews)
            }
        }
    }

    /**
     * Renders the girl style; update true sends a full update and attaches the flipper adapter,
     * false sends a partial update that leaves existing adapters in place.
     */
    fun updateGirlWidget(
        manager: AppWidgetManager,
        appWidgetId: Int,
        context: Context,
        entity: SuperWidgetGirl,
        update: Boolean
    ) {
        // The background is prerendered into a bitmap, because RemoteViews can only carry
        // parcelable values.
        val bitmap = createGirlBitmap(context, entity)
        val options = manager.getAppWidgetOptions(appWidgetId)
        // A null options bundle or a missing key both end up as width 0 once the elvis on the next
        // line applies.
        val clockTextWidth = options?.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH, 0)
        // Scales the stored text size by the widget's minimum width over a 375 reference width,
        // both in pixels, so a widget 750 dp wide gets about twice the stored size; a null text
        // size or width becomes 0 before conversion.
        val clockTextColor = (textSizeToPx(entity.clockTextSize ?: 0) / dpToPx(375f)) * (intDpToPx(clockTextWidth ?: 0))
        RemoteViews(context.packageName, R.layout.layout_widget_girl).let { remoteViews ->
            entity.clockTextColor?.let {
                // The color is set only when one is stored; otherwise the layout's color stays.
                remoteViews.setTextColor(R.id.tv_clock, it.toInt())
            }
            remoteViews.setImageViewBitmap(R.id.iv_bg, bitmap)
            remoteViews.setTextViewTextSize(R.id.tv_clock, TypedValue.COMPLEX_UNIT_PX, clockTextColor)
            remoteViews.setOnClickPendingIntent(R.id.fl_bg, createOpenPendingIntent(context, appWidgetId))
            // The remote adapter is attached only on a full update, since a partial update keeps
            // the one already bound.
            if (update) {
                WidgetViewFlipperService.createIntent(context, appWidgetId, 1).let {
                    remoteViews.setRemoteAdapter(R.id.view_flipper, it)
                }
            }
            // partiallyUpdateAppWidget merges these actions into the views already shown, so it
            // relies on an earlier full update for this id.
            if (update) {
                manager.updateAppWidget(appWidgetId, remoteViews)
            } else {
                manager.partiallyUpdateAppWidget(appWidgetId, remoteViews)
            }
        }
    }

    /**
     * Penguin variant: the same sizing and tap wiring as the girl style, but no remote adapter on
     * either path.
     */
    fun updatePenguinWidget(
        manager: AppWidgetManager,
        appWidgetId: Int,
        context: Context,
        entity: SuperWidgetPenguin,
        update: Boolean
    ) {
        val bitmap = createPenguinBitmap(context, entity)
        val options = manager.getAppWidgetOptions(appWidgetId)
        val clockTextWidth = options?.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH, 0)
        val clockTextColor = (textSizeToPx(entity.clockTextSize ?: 0) / dpToPx(375f)) * (intDpToPx(clockTextWidth ?: 0))
        RemoteViews(context.packageName, R.layout.layout_widget_penguin).let { remoteViews ->
            entity.clockTextColor?.let {
                remoteViews.setTextColor(R.id.tv_clock, it.toInt())
            }
            remoteViews.setImageViewBitmap(R.id.iv_bg, bitmap)
            remoteViews.setTextViewTextSize(R.id.tv_clock, TypedValue.COMPLEX_UNIT_PX, clockTextColor)
            remoteViews.setOnClickPendingIntent(R.id.fl_bg, createOpenPendingIntent(context, appWidgetId))
            if (update) {
                manager.updateAppWidget(appWidgetId, remoteViews)
            } else {
                manager.partiallyUpdateAppWidget(appWidgetId, remoteViews)
            }
        }
    }

    /**
     * Rabbit variant: on a full update the flipper service, selector 0, is bound to tv_calendar
     * rather than to a flipper view.
     */
    fun updateRabbitWidget(
        manager: AppWidgetManager,
        appWidgetId: Int,
        context: Context,
        entity: SuperWidgetRabbit,
        update: Boolean
    ) {
        val bitmap = createRabbitBitmap(context, entity)
        val options = manager.getAppWidgetOptions(appWidgetId)
        val clockTextWidth = options?.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH, 0)
        val clockTextColor = (textSizeToPx(entity.clockTextSize ?: 0) / dpToPx(375f)) * (intDpToPx(clockTextWidth ?: 0))
        RemoteViews(context.packageName, R.layout.layout_widget_rabbit).let { remoteViews ->
            entity.clockTextColor?.let {
                remoteViews.setTextColor(R.id.tv_clock, it.toInt())
            }
            remoteViews.setImageViewBitmap(R.id.iv_bg, bitmap)
            remoteViews.setTextViewTextSize(R.id.tv_clock, TypedValue.COMPLEX_UNIT_PX, clockTextColor)
            if (update) {
                WidgetViewFlipperService.createIntent(context, appWidgetId, 0).let {
                    remoteViews.setRemoteAdapter(R.id.tv_calendar, it)
                }
            }
            remoteViews.setOnClickPendingIntent(R.id.fl_bg, createOpenPendingIntent(context, appWidgetId))
            if (update) {
                manager.updateAppWidget(appWidgetId, remoteViews)
            } else {
                manager.partiallyUpdateAppWidget(appWidgetId, remoteViews)
            }
        }
    }

    /**
     * Universe variant: on a full update the flipper service, selector 2, is bound to
     * view_flipper_universe.
     */
    fun updateUniverseWidget(
        manager: AppWidgetManager,
        appWidgetId: Int,
        context: Context,
        entity: SuperWidgetUniverse,
        update: Boolean
    ) {
        val bitmap = createUniverseBitmap(context, entity)
        val options = manager.getAppWidgetOptions(appWidgetId)
        val clockTextWidth = options?.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH, 0)
        val clockTextColor = (textSizeToPx(entity.clockTextSize ?: 0) / dpToPx(375f)) * (intDpToPx(clockTextWidth ?: 0))
        RemoteViews(context.packageName, R.layout.layout_widget_universe).let { remoteViews ->
            entity.clockTextColor?.let {
                remoteViews.setTextColor(R.id.tv_clock, it.toInt())
            }
            remoteViews.setImageViewBitmap(R.id.iv_bg, bitmap)
            remoteViews.setTextViewTextSize(R.id.tv_clock, TypedValue.COMPLEX_UNIT_PX, clockTextColor)
            remoteViews.setOnClickPendingIntent(R.id.fl_bg, createOpenPendingIntent(context, appWidgetId))
            if (update) {
                WidgetViewFlipperService.createIntent(context, appWidgetId, 2).let {
                    remoteViews.setRemoteAdapter(R.id.view_flipper_universe, it)
                }
            }
            if (update) {
                manager.updateAppWidget(appWidgetId, remoteViews)
            } else {
                manager.partiallyUpdateAppWidget(appWidgetId, remoteViews)
            }
        }
    }

    /**
     * Suspends on repository lookups, so callers must be inside a coroutine such as the one
     * started by handleUpdate.
     */
    suspend fun updateSuperWidget(context: Context, manager: AppWidgetManager, appWidgetId: Int, update: Boolean) {
        // A widget with a V2 style record is left untouched here, so this path draws nothing for
        // it.
        if (WidgetRepository.querySuperWidgetStyleV2ById(appWidgetId.toLong()) != null) {
            return
        }
        // The stored style's runtime type picks the renderer; a null or unmatched style falls back
        // to the setup placeholder.
        when (val style = SuperWidgetRepository.querySuperWidgetStyleWithWidgetId(appWidgetId.toLong())) {
            is SuperWidgetRabbit -> updateRabbitWidget(manager, appWidgetId, context, style, update)
            is SuperWidgetGirl -> updateGirlWidget(manager, appWidgetId, context, style, update)
            is SuperWidgetPenguin -> updatePenguinWidget(manager, appWidgetId, context, style, update)
            is SuperWidgetUniverse -> updateUniverseWidget(manager, appWidgetId, context, style, update)
            else -> initSuperAppWidget(context, appWidgetId)
        }
    }

    /**
     * Unlike the other handlers this runs on the caller's thread and asks the manager for all ids
     * of this provider.
     */
    fun refreshAll(context: Context) {
        AppWidgetManager.getInstance(context).let { manager ->
            ComponentName(context, SuperAppWidgetProvider::class.java).let { component ->
                manager.getAppWidgetIds(component).let { appWidgetIds ->
                    if (appWidgetIds == null || appWidgetIds.isEmpty()) {
                        // With no placed widgets there is nothing to refresh, so refreshWidgets is
                        // never called with an empty array.
                        return
                    }
                    // The refresh is handed off with the full id array at once rather than one id
                    // at a time.
                    refreshWidgets(context, appWidgetIds)
                }
            }
        }
    }
}
