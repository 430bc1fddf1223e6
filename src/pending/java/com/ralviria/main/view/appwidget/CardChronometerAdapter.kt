/*
 * Shows chronometer widget previews as card backgrounds in a RecyclerView at three sizes, and
 * redraws them every minute. Each size hook maps an index to a ForWidget.Size and fetches that
 * index's image URI off the main thread. It then renders a bitmap with ChronometerBitmapRenderer
 * and sets it on the card on the main thread. Each render changes the shared chronometerAppWidget,
 * so a mutex makes renders run one at a time. Refresh starts when the adapter is attached and runs
 * until stopRefresh or release removes the posted task.
 */
package com.ralviria.main.view.appwidget

import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Handler
import android.os.Looper
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.card.MaterialCardView
import com.ralviria.main.appwidget.ChronometerBitmapRenderer
import com.ralviria.main.business.widget.edit.ForWidget
import com.ralviria.main.model.database.AppWidgetChronometer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * Sixty seconds in milliseconds: the gap between full redraws after the first one.
 */
private const val REFRESH_CHRONOMETER_DELAY: Long = 60000

@StabilityInferred(parameters = 0)
class CardChronometerAdapter(
    val chronometerAppWidget: AppWidgetChronometer,
    val widgetImageWrapper: WidgetImageWrapper,
    scrollIdleCallback: (Int) -> Unit
) : BaseCardAdapter(scrollIdleCallback) {
    private var handler: Handler = Handler(Looper.getMainLooper())
    private val renderLock = Mutex()

    // Redraws the cards every minute so the chronometer stays current
    private val refreshTask: Runnable = object : Runnable {
        override fun run() {
            this@CardChronometerAdapter.notifyDataSetChanged()
            // Reposting itself keeps the cycle going until removeCallbacks cancels it.
            handler.postDelayed(this, REFRESH_CHRONOMETER_DELAY)
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // The first redraw comes one second after attaching, and later ones follow every
        // REFRESH_CHRONOMETER_DELAY.
        handler.postDelayed(refreshTask, 1000L)
    }

    fun stopRefresh() {
        handler.removeCallbacks(refreshTask)
    }

    override fun setLargeCardStyle(root: MaterialCardView) {
        refreshChronometerCard(root, 2)
    }

    override fun setMiddleCardStyle(root: MaterialCardView) {
        refreshChronometerCard(root, 1)
    }

    override fun setSmallCardStyle(root: MaterialCardView) {
        refreshChronometerCard(root, 0)
    }

    /**
     * Size 0 maps to Small, 1 to Middle, and any other value, such as 2, to Large. The same index
     * picks the image from widgetImageWrapper.
     */
    fun refreshChronometerCard(root: MaterialCardView, size: Int) {
        prepareImage(size) { uri: Uri? ->
            val bgSize = when (size) {
                0 -> ForWidget.Size.Small
                1 -> ForWidget.Size.Middle
                else -> ForWidget.Size.Large
            }
            retrieveWidgetBitmapAndSetToRootBackground(root, uri, bgSize)
        }
    }

    fun refreshData() {
        notifyDataSetChanged()
    }

    private fun retrieveWidgetBitmapAndSetToRootBackground(root: MaterialCardView, uri: Uri?, size: ForWidget.Size) {
        CoroutineScope(Dispatchers.IO).launch {
            // Setting the path and rendering under one lock stops two card renders running at once
            // from drawing with each other's background.
            val bitmap = renderLock.withLock {
                chronometerAppWidget.backgroundImgPath = uri?.toString()
                ChronometerBitmapRenderer.render(context, chronometerAppWidget, size)
            }
            // The drawable is applied on the main thread, where card views must be changed.
            withContext(Dispatchers.Main) {
                root.setBackground(BitmapDrawable(context.resources, bitmap))
            }
        }
    }

    fun release() {
        stopRefresh()
    }

    fun prepareImage(size: Int, successCallback: (Uri?) -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                coroutineScope {
                    val uri = async {
                        val item = widgetImageWrapper.getItem(size)
                        resolveImageUri(item)
                    }.await()
                    // The callback runs on an IO thread. If fetching or resolving the image
                    // throws, the exception is printed and the callback never runs.
                    successCallback(uri)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
