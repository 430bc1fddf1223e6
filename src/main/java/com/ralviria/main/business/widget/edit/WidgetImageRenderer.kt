/*
 * Turns an AppWidgetStyle into a preview Bitmap of a given size by dispatching on the style's
 * concrete type to its renderer, exposed as a suspend function. The result is written back to
 * style.bitmap, so the style doubles as a cache: with cache set, a usable stored bitmap is
 * returned without rendering. A failed render is logged and falls back to the earlier stored
 * bitmap if that one is still usable. The renderers are called synchronously inside the
 * suspendCancellableCoroutine block, so they run on the calling coroutine's thread.
 */
package com.ralviria.main.business.widget.edit

import android.content.Context
import android.graphics.Bitmap
import com.ralviria.main.appwidget.superwidget.SuperWidgetPenguinRenderer
import com.ralviria.main.appwidget.superwidget.SuperWidgetRabbitRenderer
import com.ralviria.main.appwidget.superwidget.SuperWidgetRenderer
import com.ralviria.main.appwidget.superwidget.SuperWidgetUniverseRenderer
import com.ralviria.main.appwidget.tools.CalendarBitmapRenderer
import com.ralviria.main.appwidget.tools.DevicePanelPainter
import com.ralviria.main.appwidget.tools.NoteWidgetRenderer
import com.ralviria.main.appwidget.tools.PasterWidgetRenderer
import com.ralviria.main.appwidget.tools.createAlbumBitmap
import com.ralviria.main.appwidget.tools.createIslandBitmap
import com.ralviria.main.appwidget.tools.drawChronometer
import com.ralviria.main.appwidget.tools.renderWidget
import com.ralviria.main.model.entity.AppWidgetAlbum
import com.ralviria.main.model.entity.AppWidgetCalendar
import com.ralviria.main.model.entity.AppWidgetChronometer
import com.ralviria.main.model.entity.AppWidgetDevicePanel
import com.ralviria.main.model.entity.AppWidgetIsland
import com.ralviria.main.model.entity.AppWidgetNote
import com.ralviria.main.model.entity.AppWidgetPaster
import com.ralviria.main.model.entity.AppWidgetStyle
import com.ralviria.main.model.entity.AppWidgetTodoList
import com.ralviria.main.model.entity.SuperWidgetGirl
import com.ralviria.main.model.entity.SuperWidgetPenguin
import com.ralviria.main.model.entity.SuperWidgetRabbit
import com.ralviria.main.model.entity.SuperWidgetUniverse
import com.ralviria.main.model.typedef.widget.AppWidget
import com.ralviria.main.util.logError
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

object WidgetImageRenderer {
    /**
     * Each path resumes once, and only while the continuation is active, so a cancelled caller
     * receives nothing. Style types without a renderer produce null.
     */
    suspend fun renderBitmap(
        context: Context,
        style: AppWidgetStyle,
        size: AppWidget.Size,
        cache: Boolean = false
    ) = suspendCancellableCoroutine<Bitmap?> { continuation ->
        if (cache && style.bitmap != null && style.bitmap?.isRecycled != true && (style.bitmap?.width ?: 0) > 0 && (style.bitmap?.height
                ?: 0) > 0) {
            if (continuation.isActive) continuation.resume(style.bitmap)
            return@suspendCancellableCoroutine
        }
        // Any exception a renderer throws is caught here, so the coroutine resumes with a fallback
        // instead of propagating the error to the caller.
        runCatching {
            when (style) {
                is AppWidgetAlbum -> createAlbumBitmap(
                    context,
                    style,
                    0,
                    size
                )

                is AppWidgetChronometer -> drawChronometer(context, style, size)
                is AppWidgetNote -> NoteWidgetRenderer.renderNote(
                    context,
                    style,
                    size
                )

                is AppWidgetCalendar -> CalendarBitmapRenderer.createCalendarBitmap(
                    context,
                    style,
                    size
                )

                is AppWidgetTodoList -> renderWidget(
                    context,
                    style,
                    size
                )

                is AppWidgetPaster -> {
                    PasterWidgetRenderer.renderPaster(context, style, size)
                }

                is SuperWidgetRabbit -> SuperWidgetRabbitRenderer.renderBitmap(context, style)
                is SuperWidgetGirl -> SuperWidgetRenderer.getWidgetBitmap(context, style)
                is SuperWidgetPenguin -> SuperWidgetPenguinRenderer.getWidgetBitmap(context, style)
                is SuperWidgetUniverse -> SuperWidgetUniverseRenderer.renderBitmap(context, style)
                is AppWidgetIsland -> createIslandBitmap(context, style, size)
                is AppWidgetDevicePanel -> {
                    DevicePanelPainter.renderWidget(
                        context,
                        style,
                        size
                    )
                }

                else -> null
            }
        }.onSuccess {
            // Success overwrites style.bitmap even with a null result from the else branch, so an
            // unhandled type clears any earlier bitmap.
            style.bitmap = it
            if (continuation.isActive) continuation.resume(it)
        }.onFailure {
            logError("widget image render error...  $it")
            // The old bitmap survives only if it passes the same usability checks as the cache
            // path. Otherwise it is cleared, so the caller gets either a usable earlier bitmap or
            // null.
            if (style.bitmap == null
                || style.bitmap?.isRecycled == true
                || (style.bitmap?.width ?: 0) <= 0
                || (style.bitmap?.height ?: 0) <= 0
            ) {
                style.bitmap = null
            }
            if (continuation.isActive) continuation.resume(style.bitmap)
        }
    }
}
