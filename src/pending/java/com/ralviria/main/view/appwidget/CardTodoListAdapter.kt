package com.ralviria.main.view.appwidget

import android.annotation.SuppressLint
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import com.google.android.material.card.MaterialCardView
import com.ralviria.main.appwidget.TodoListBitmapRenderer
import com.ralviria.main.business.widget.edit.ForWidget
import com.ralviria.main.model.database.AppWidgetTodoList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/**
 * Allows refreshData's whole-list notifyDataSetChanged.
 */
@SuppressLint("NotifyDataSetChanged")
class CardTodoListAdapter(
    private val todoListAppWidget: AppWidgetTodoList,
    val widgetImageWrapper: WidgetImageWrapper,
    scrollIdleCallback: (Int) -> Unit,
) : BaseCardAdapter(scrollIdleCallback) {

    /**
     * Apply small card style
     */
    override fun convertSmallCard(root: MaterialCardView) = prepareImage(0) { bg, content ->
        applyImages(root, bg, content, ForWidget.Size.Small)
    }

    /**
     * Apply middle card style
     */
    override fun convertMiddleCard(root: MaterialCardView) = prepareImage(1) { bg, content ->
        applyImages(root, bg, content, ForWidget.Size.Middle)
    }

    /**
     * Apply large card style
     */
    override fun convertLargeCard(root: MaterialCardView) = prepareImage(2) { bg, content ->
        applyImages(root, bg, content, ForWidget.Size.Large)
    }

    /**
     * @param size index of the final widget size: 0 small, 1 middle, 2 large
     */
    private fun prepareImage(size: Int, successCallback: (Uri?, Uri?) -> Unit) {
        // Each call starts its own scope on the main dispatcher, so successCallback runs on the
        // main thread.
        CoroutineScope(Dispatchers.Main).launch {
            try {
                // If either lookup throws, coroutineScope cancels the other and rethrows to the
                // catch, so the callback is skipped.
                coroutineScope {
                    val backgroundImageDeferred = async {
                        resolveImageUri(widgetImageWrapper.getBackgroundImage(size))
                    }
                    val defaultImageDeferred = async {
                        resolveImageUri(widgetImageWrapper.getDefaultImage(size))
                    }
                    // Both results are awaited first, so the card is painted once, with both URIs.
                    successCallback(backgroundImageDeferred.await(), defaultImageDeferred.await())
                }
            } catch (e: Exception) {
                // A failure is only logged, and the card keeps whatever background it had.
                e.printStackTrace()
            }
        }
    }

    fun refreshData() {
        notifyDataSetChanged()
    }

    private fun applyImages(
        root: MaterialCardView,
        backgroundUri: Uri?,
        contentUri: Uri?,
        size: ForWidget.Size,
    ) {
        // Update image paths in todoListAppWidget instance
        backgroundUri?.let {
            // A null background keeps the stored path, but a null content URI clears
            // contentImgPath below.
            todoListAppWidget.backgroundImgPath = it.toString()
        }
        contentUri?.let {
            todoListAppWidget.contentImgPath = it.toString()
        } ?: run {
            todoListAppWidget.contentImgPath = null
        }
        // The paths must be written first, because render receives this same instance.
        val bitmap = TodoListBitmapRenderer.render(context, todoListAppWidget, size)
        root.background = BitmapDrawable(context.resources, bitmap)
    }

}
