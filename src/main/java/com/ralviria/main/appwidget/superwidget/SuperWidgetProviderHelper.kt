/*
 * Draws and refreshes the home-screen widgets of SuperAppWidgetProvider, and keeps their stored
 * records in step through WidgetRepository and SuperWidgetRepository. The provider hooks
 * handleUpdate, handleDelete and handleEnabled each start their own coroutine on
 * Dispatchers.Default and return before that work is done. On an update, a widget id with no
 * stored record gets the init layout. Otherwise updateSuperWidget reads the saved style and sends
 * it to one of four style renderers. Each renderer builds a background bitmap and sizes the clock
 * text to the widget width. It then commits its RemoteViews as either a full update or a partial
 * one.
 */
package com.ralviria.main.appwidget.superwidget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.util.Log
import android.util.TypedValue
import android.widget.RemoteViews
import com.ralviria.main.R as IR
import com.ralviria.main.appwidget.AppWidgetHelper
import com.ralviria.main.appwidget.AppWidgetUtils
import com.ralviria.main.model.entity.SuperWidgetGirl
import com.ralviria.main.model.entity.SuperWidgetPenguin
import com.ralviria.main.model.entity.SuperWidgetRabbit
import com.ralviria.main.model.entity.SuperWidgetUniverse
import com.ralviria.main.repo.SuperWidgetRepository
import com.ralviria.main.repo.WidgetRepository
import com.ralviria.main.util.dpToPx
import com.ralviria.main.util.dpToPxInt
import com.ralviria.main.util.spToPxInt
import com.ralviria.main.util.toJson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * A stateless singleton. Any background work is started in a new, unkept CoroutineScope, so
 * nothing here can cancel or wait for a job once it has been launched.
 */
object SuperWidgetProviderHelper {
    /**
     * For each deleted widget id, looks up its in-use record and removes it. Ids with no record
     * are skipped silently.
     */
    fun handleDelete(context: Context, appWidgetIds: IntArray) {
        // The scope is built fresh and never stored, so the caller returns before any record is
        // deleted.
        val scope = CoroutineScope(Dispatchers.Default)
        scope.launch {
            Log.e("WidgetProviderHelper", "handleDelete:${appWidgetIds}")
            appWidgetIds.forEach { appWidgetId ->
                val inUse = WidgetRepository.queryAppWidgetInUseById(appWidgetId.toLong())
                if (inUse != null) {
                    WidgetRepository.deleteInUses(inUse)
                }
            }
        }
    }

    /**
     * Reads the ids now bound to SuperAppWidgetProvider on a background thread and only logs them.
     * No view or record is changed here.
     */
    fun handleEnabled(context: Context) {
        CoroutineScope(Dispatchers.Default).launch {
            val manager = AppWidgetManager.getInstance(context)
            val ids = manager.getAppWidgetIds(
                ComponentName(
                    context, SuperAppWidgetProvider::class.java
                )
            )
            Log.e("WidgetProviderHelper", "handleEnabled:${ids.toJson()}")
        }
    }

    /**
     * Handles each id in turn inside one background coroutine. Ids with no in-use record show the
     * init layout, and the rest are redrawn from their saved style with the flipper adapter
     * attached.
     */
    fun handleUpdate(
        context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray
    ) {
        CoroutineScope(Dispatchers.Default).launch {
            appWidgetIds.forEach { appWidgetId ->
                //找使用记录,如果没有记录,首次进入
                val inUse = WidgetRepository.getAppWidgetInUse(appWidgetId.toLong())
                // A null record means the widget has not yet been set up, so it gets the init
                // layout instead of a style.
                if (inUse == null) {
                    initSuperAppWidget(context, appWidgetId)
                } else {
                    // Passing true makes the style renderer call setRemoteAdapter where it has
                    // one, and commit with a full updateAppWidget rather than a partial update.
                    updateSuperWidget(context, appWidgetManager, appWidgetId, true)
                }
            }
        }
    }

    /**
     * Runs synchronously on the calling thread. It shows the init layout with only the button's
     * click intent set, so the layout's default preview and texts stay as they are.
     */
    fun initSuperAppWidget(context: Context, appWidgetId: Int) {
        Log.e("WidgetProviderHelper", "initSuperAppWidget: $appWidgetId")
        // With FLAG_UPDATE_CURRENT, a matching PendingIntent that already exists keeps its
        // identity but takes the new intent's extras.
        val pendingIntent = AppWidgetUtils.getClickPendingIntent(
            context,
            appWidgetId,
            PendingIntent.FLAG_UPDATE_CURRENT
        )
        val initAppWidget = RemoteViews(
            context.packageName,
            IR.layout.small_widget_init_super_widget
        ).apply {
            setOnClickPendingIntent(IR.id.small_widget_btn, pendingIntent)
        }
        val appWidgetManager = AppWidgetUtils.getAppWidgetManager(context)

        // If the helper returns no manager, the widget is left as it was and no error is raised.
        appWidgetManager?.updateAppWidget(appWidgetId, initAppWidget)
    }

    /**
     * Launches on Dispatchers.Default and returns the Job. It reuses the init layout, but swaps in
     * a member-only preview image, title and description before setting the same click intent.
     */
    fun showVipSuperAppWidget(context: Context, appWidgetId: Int) = CoroutineScope(
        Dispatchers.Default
    ).launch {
        Log.e("WidgetProviderHelper", "initSuperAppWidget: $appWidgetId")
        val pendingIntent = AppWidgetUtils.getClickPendingIntent(
            context,
            appWidgetId,
            PendingIntent.FLAG_UPDATE_CURRENT
        )
        val initAppWidget = RemoteViews(
            context.packageName,
            IR.layout.small_widget_init_super_widget
        ).apply {
            setImageViewResource(IR.id.small_widget_preview, IR.drawable.bg_superwidget_preview1)
            setTextViewText(IR.id.small_widget_title, "会员超级组件")
            setTextViewText(IR.id.small_widget_desc, "奶油会员专属超级组件\n请成为会员后使用")
            setOnClickPendingIntent(IR.id.small_widget_btn, pendingIntent)
        }
        val appWidgetManager = AppWidgetUtils.getAppWidgetManager(context)
        appWidgetManager?.updateAppWidget(appWidgetId, initAppWidget)
    }

    /**
     * needAttachItem decides two things: whether the flipper adapter is attached, and whether the
     * views replace the widget's whole RemoteViews or only merge onto it.
     */
    fun updateGirlWidget(
        manager: AppWidgetManager,
        appWidgetId: Int,
        context: Context,
        style: SuperWidgetGirl,
        needAttachItem: Boolean,
    ) {
        val bitmap = SuperWidgetRenderer.getWidgetBitmap(context, style)

        val options = manager.getAppWidgetOptions(appWidgetId)
        // If no options are set, or they lack the key, width is 0 and the clock text is sized to 0
        // px.
        val width = options?.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH, 0)
        // The dp-to-px result is a Float, so the division stays fractional. If both dp conversions
        // use the same density, a 60 px clock on a 250 dp wide widget gets 60 * 250 / 375 = 40 px.
        val timeTextSize = (style.clockTextSize ?: 0).spToPxInt()
        // scale the clock text from the 375dp design width to the widget width
        val ratio = timeTextSize / (dpToPx(375f)) * (width ?: 0).dpToPxInt()
        //part 1:update remote view
        val remoteViews = RemoteViews(
            context.packageName,
            IR.layout.small_widget_super_widget
        ).apply {
            style.clockTextColor?.let { setTextColor(IR.id.small_widget_clock_date, it) }
            setImageViewBitmap(IR.id.small_widget_background, bitmap)
            // The unit is COMPLEX_UNIT_PX because ratio is already in pixels, so it must not be
            // scaled again.
            setTextViewTextSize(IR.id.small_widget_clock_date, TypedValue.COMPLEX_UNIT_PX, ratio)
            setOnClickPendingIntent(
                IR.id.small_widget_btn,
                AppWidgetUtils.getClickPendingIntent(context, appWidgetId)
            )
            // The flipper's service intent carries the widget id and 1 for this style, where the
            // rabbit passes 0 and the universe passes 2. A full updateAppWidget is used when the
            // adapter is attached, and partiallyUpdateAppWidget merges only these actions onto the
            // views the widget already has.
            if (needAttachItem) setRemoteAdapter(
                IR.id.adapter_view_flipper_girl,
                WidgetViewFlipperService.createIntent(context, appWidgetId, 1)
            )
        }
        //part 2:commit remoteViews
        if (needAttachItem) manager.updateAppWidget(appWidgetId, remoteViews)
        else manager.partiallyUpdateAppWidget(appWidgetId, remoteViews)
    }

    /**
     * Builds the same background, clock color, size and click views as the other styles. Here
     * needAttachItem only chooses between a full update and a partial one, because no remote
     * adapter is set.
     */
    fun updatePenguinWidget(
        manager: AppWidgetManager,
        appWidgetId: Int,
        context: Context,
        style: SuperWidgetPenguin,
        needAttachItem: Boolean
    ) {
        // The penguin renderer produces the bitmap, which is placed into the layout's background
        // image view.
        val bitmap = SuperWidgetPenguinRenderer.getWidgetBitmap(context, style)

        val options = manager.getAppWidgetOptions(appWidgetId)
        val width = options?.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH, 0)
        val timeTextSize = (style.clockTextSize ?: 0).spToPxInt()

        // scale the clock text from the 375dp design width to the widget width
        val ratio =
            timeTextSize / (dpToPx(375f)) * (width
                ?: 0).dpToPxInt()
        //part 1:update remote view
        val remoteViews = RemoteViews(
            context.packageName,
            IR.layout.small_widget_girl_widget
        ).apply {
            style.clockTextColor?.let { setTextColor(IR.id.small_widget_clock_date, it) }
            setImageViewBitmap(IR.id.small_widget_background, bitmap)
            setTextViewTextSize(IR.id.small_widget_clock_date, TypedValue.COMPLEX_UNIT_PX, ratio)
            setOnClickPendingIntent(
                IR.id.small_widget_btn,
                AppWidgetUtils.getClickPendingIntent(context, appWidgetId)
            )
        }
        //part 2:commit remoteViews
        if (needAttachItem) manager.updateAppWidget(appWidgetId, remoteViews)
        else manager.partiallyUpdateAppWidget(appWidgetId, remoteViews)
    }

    /**
     * Same flow as the girl style, with the rabbit renderer, the rabbit layout and the rabbit
     * flipper view.
     */
    fun updateRabbitWidget(
        manager: AppWidgetManager,
        appWidgetId: Int,
        context: Context,
        style: SuperWidgetRabbit,
        needAttachItem: Boolean
    ) {
        //part1 : 获取 bitmap
        val bitmap = SuperWidgetRabbitRenderer.renderBitmap(context, style)
        val options = manager.getAppWidgetOptions(appWidgetId)
        val width = options?.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH, 0)
        val timeTextSize = (style.clockTextSize ?: 0).spToPxInt()

        // scale the clock text from the 375dp design width to the widget width
        val ratio =
            timeTextSize / (dpToPx(375f)) * (width
                ?: 0).dpToPxInt()
        //part 1:update remote view
        val remoteViews = RemoteViews(
            context.packageName,
            IR.layout.small_widget_rabbit_widget
        ).apply {
            style.clockTextColor?.let { setTextColor(IR.id.small_widget_clock_date, it) }
            setImageViewBitmap(IR.id.small_widget_background, bitmap)
            setTextViewTextSize(IR.id.small_widget_clock_date, TypedValue.COMPLEX_UNIT_PX, ratio)
            // The flipper intent carries 0 as its third argument. It is attached only on the first
            // full draw, and later partial updates keep the existing adapter.
            if (needAttachItem) setRemoteAdapter(
                IR.id.adapter_view_flipper_rabbit,
                WidgetViewFlipperService.createIntent(context, appWidgetId, 0)
            )
            setOnClickPendingIntent(
                IR.id.small_widget_btn,
                AppWidgetUtils.getClickPendingIntent(context, appWidgetId)
            )
        }
        //part 2:commit remoteViews

        if (needAttachItem) manager.updateAppWidget(appWidgetId, remoteViews)
        else manager.partiallyUpdateAppWidget(appWidgetId, remoteViews)
    }

    /**
     * Same flow as the other styles, using the universe renderer, the universe layout and flipper
     * index 2.
     */
    fun updateUniverseWidget(
        manager: AppWidgetManager,
        appWidgetId: Int,
        context: Context,
        style: SuperWidgetUniverse,
        needAttachItem: Boolean
    ) {
        //part1 : 获取 bitmap
        val bitmap = SuperWidgetUniverseRenderer.renderBitmap(context, style)


        val options = manager.getAppWidgetOptions(appWidgetId)
        val width = options?.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH, 0)
        val timeTextSize = (style.clockTextSize ?: 0).spToPxInt()

        // scale the clock text from the 375dp design width to the widget width
        val ratio =
            timeTextSize / (dpToPx(375f)) * (width
                ?: 0).dpToPxInt()

        //part 1:update remote view
        val remoteViews = RemoteViews(
            context.packageName,
            IR.layout.small_widget_universe_widget
        ).apply {
            style.clockTextColor?.let { setTextColor(IR.id.small_widget_clock_date, it) }
            setImageViewBitmap(IR.id.small_widget_background, bitmap)
            setTextViewTextSize(IR.id.small_widget_clock_date, TypedValue.COMPLEX_UNIT_PX, ratio)

            setOnClickPendingIntent(
                IR.id.small_widget_btn,
                AppWidgetUtils.getClickPendingIntent(context, appWidgetId)
            )
            // The adapter is attached only when needAttachItem is true, which is also the case
            // where the whole RemoteViews is replaced.
            if (needAttachItem) setRemoteAdapter(
                IR.id.adapter_view_flipper_universe,
                WidgetViewFlipperService.createIntent(context, appWidgetId, 2)
            )
        }
        //part 2:commit remoteViews

        if (needAttachItem) manager.updateAppWidget(appWidgetId, remoteViews)
        else manager.partiallyUpdateAppWidget(appWidgetId, remoteViews)
    }

    /**
     * Redraws one widget from its saved style. It is a suspend function, so it must run in a
     * coroutine, as handleUpdate does.
     */
    suspend fun updateSuperWidget(
        context: Context, manager: AppWidgetManager, appWidgetId: Int, attachAdapter: Boolean
    ) {
        //part0 : 如果存在v2样式 不要刷新remote view
        val hasStyleV2 = WidgetRepository.querySuperWidgetStyleV2ById(appWidgetId.toLong())
        // A widget that has a V2 style record is left alone entirely. Neither the style lookup nor
        // the init layout runs for it.
        if (hasStyleV2 != null) return

        // Local extension functions bind the manager, id, context and attachAdapter once, so each
        // branch of the when only has to call update().
        fun SuperWidgetRabbit.update() = updateRabbitWidget(
            manager, appWidgetId, context, this, attachAdapter
        )

        fun SuperWidgetGirl.update() = updateGirlWidget(
            manager, appWidgetId, context, this, attachAdapter
        )

        fun SuperWidgetPenguin.update() = updatePenguinWidget(
            manager, appWidgetId, context, this, attachAdapter
        )

        fun SuperWidgetUniverse.update() = updateUniverseWidget(
            manager, appWidgetId, context, this, attachAdapter
        )

        // The returned style is matched by its runtime type. Each of the four known entity classes
        // goes to its own renderer.
        val uses = SuperWidgetRepository.querySuperWidgetStyleWithWidgetId(appWidgetId.toLong())
        when (uses) {
            is SuperWidgetRabbit -> {
                uses.update()
            }
            is SuperWidgetGirl -> {
                uses.update()
            }
            is SuperWidgetPenguin -> {
                uses.update()
            }
            is SuperWidgetUniverse -> {
                uses.update()
            }
            else -> {
                // A null result, or any type not listed above, falls back to the init layout, as
                // for a widget that has not been set up.
                initSuperAppWidget(context, appWidgetId)
            }
        }
    }


    /**
     * Collects every id bound to SuperAppWidgetProvider and hands them all to
     * AppWidgetHelper.modifyWidget2 in a single call.
     */
    fun removeAllSuperWidgets(context: Context) {
        val manager = AppWidgetManager.getInstance(context)
        val ids = manager.getAppWidgetIds(
            ComponentName(
                context, SuperAppWidgetProvider::class.java
            )
        )
        // Nothing is passed on when no widgets of this provider exist.
        if (ids.isNotEmpty()) AppWidgetHelper.modifyWidget2(context, ids)
    }


}
