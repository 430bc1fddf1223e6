/*
 * Renders calendar widget previews as card backgrounds for three sizes, where the integers 0, 1
 * and 2 mean small, middle and large. Each size's style hook calls prepareImage, which resolves
 * the background and content images and then hands both URIs to applyCardBackground.
 * applyCardBackground writes them and the size's text alignment into the one shared
 * AppWidgetCalendar before rendering a bitmap. setTextAlignForSize keeps a separate alignment for
 * middle and large and asks for a rebind of that card.
 */
package com.ralviria.main.view.appwidget

import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import com.google.android.material.card.MaterialCardView
import com.ralviria.main.appwidget.CalendarBitmapRenderer
import com.ralviria.main.business.widget.edit.ForWidget
import com.ralviria.main.model.database.AppWidgetCalendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

class CardCalendarAdapter(
    val calendarAppWidget: AppWidgetCalendar,
    val widgetImageWrapper: WidgetImageWrapper,
    scrollIdleCallback: (Int) -> Unit
) : BaseCardAdapter(scrollIdleCallback) {

    /**
     * Alignment defaults per size, copied into calendarAppWidget only at render time.
     */
    private var middleTextAlign = 0
    private var largeTextAlign = 2

    override fun setLargeCardStyle(root: MaterialCardView) {
        prepareImage(2) { uri, uri2 ->
            applyCardBackground(root, uri, uri2, ForWidget.Size.Large)
        }
    }

    override fun setMiddleCardStyle(root: MaterialCardView) {
        prepareImage(1) { uri, uri2 ->
            applyCardBackground(root, uri, uri2, ForWidget.Size.Middle)
        }
    }

    override fun setSmallCardStyle(root: MaterialCardView) {
        prepareImage(0) { uri, uri2 ->
            applyCardBackground(root, uri, uri2, ForWidget.Size.Small)
        }
    }

    fun prepareImage(size: Int, successCallback: (Uri?, Uri?) -> Unit) {
        // use asynchronous
        CoroutineScope(Dispatchers.Main).launch {
            try {
                // Both resolves run as children here; if either throws, the other is cancelled,
                // the callback is skipped and the exception is only printed.
                coroutineScope {
                    val bgImageUri = async {
                        resolveImageUri(widgetImageWrapper.backgroundImage(size))
                    }
                    val contentImageUri = async {
                        resolveImageUri(widgetImageWrapper.defaultImage(size))
                    }
                    successCallback.invoke(bgImageUri.await(), contentImageUri.await())
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun refreshAll() {
        notifyDataSetChanged()
    }

    fun setTextAlignForSize(align: Int, size: Int) {
        // Only sizes 1 and 2 keep an alignment; size 0 and others are ignored. The item position
        // notified equals the size index.
        when (size) {
            1 -> {
                // Returning on an unchanged value avoids a needless rebind and re-render.
                if (this.middleTextAlign == align) {
                    return
                }
                this.middleTextAlign = align
                notifyItemChanged(1)
            }
            2 -> {
                if (this.largeTextAlign == align) {
                    return
                }
                this.largeTextAlign = align
                notifyItemChanged(2)
            }
        }
    }

    private fun applyCardBackground(
        root: MaterialCardView,
        backgroundImageUri: Uri?,
        contentImageUri: Uri?,
        size: ForWidget.Size
    ) {
        calendarAppWidget.backgroundImgPath = backgroundImageUri?.toString()
        calendarAppWidget.contentImgPath = contentImageUri?.toString()

        // Small leaves textAlign at whatever the last middle or large render set.
        when {
            size == ForWidget.Size.Middle -> calendarAppWidget.textAlign =
                middleTextAlign
            size == ForWidget.Size.Large -> calendarAppWidget.textAlign =
                largeTextAlign
        }

        // Fields are set and rendered in one main-thread step, so renders for other sizes cannot
        // interleave.
        val bitmap = CalendarBitmapRenderer.render(context, calendarAppWidget, size)
        root.background = BitmapDrawable(context.resources, bitmap)
    }
}
