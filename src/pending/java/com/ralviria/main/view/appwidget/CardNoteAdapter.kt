/*
 * Draws note-widget previews as card backgrounds at three sizes. Each size hook passes 0, 1 or 2
 * to refreshNoteCard. prepareImage resolves that size's image in a coroutine on the main
 * dispatcher and hands the URI to a callback. The callback maps the index to a ForWidget.Size,
 * stores the URI on the shared noteAppWidget, renders a bitmap and sets it as the card's
 * background. Every card writes to the same noteAppWidget just before rendering, so the path it
 * holds is always the one from the latest render.
 */
package com.ralviria.main.view.appwidget

import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import com.google.android.material.card.MaterialCardView
import com.ralviria.main.appwidget.NoteWidgetRenderer
import com.ralviria.main.business.widget.edit.ForWidget
import com.ralviria.main.model.database.AppWidgetNote
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

class CardNoteAdapter(
  private val noteAppWidget: AppWidgetNote,
  val widgetImageWrapper: WidgetImageWrapper,
  scrollIdleCallback: (Int) -> Unit
) : BaseCardAdapter(scrollIdleCallback) {

  override fun setSmallCardStyle(root: MaterialCardView) {
    refreshNoteCard(root, 0)
  }

  override fun setMiddleCardStyle(root: MaterialCardView) {
    refreshNoteCard(root, 1)
  }

  override fun setLargeCardStyle(root: MaterialCardView) {
    refreshNoteCard(root, 2)
  }

  fun refreshAll() {
    notifyDataSetChanged()
  }

  fun prepareImage(
    size: Int,
    successCallback: (Uri?) -> Unit
  ) {
    // Each call makes a fresh scope that nothing shown ever cancels. Any exception is printed, not
    // rethrown, including one thrown by the callback.
    CoroutineScope(Dispatchers.Main).launch {
      try {
        coroutineScope {
          val bgDeferred = async { resolveImageUri(widgetImageWrapper.imageAt(size)) }
          successCallback.invoke(bgDeferred.await())
        }
      } catch (e: Exception) {
        e.printStackTrace()
      }
    }
  }

  fun refreshNoteCard(root: MaterialCardView, size: Int) {
    prepareImage(size) {
      // Size index: 0 small, 1 middle, anything else large
      applyBackgroundImage(
        root,
        it,
        when (size) {
          0 -> ForWidget.Size.Small
          1 -> ForWidget.Size.Middle
          else -> ForWidget.Size.Large
        }
      )
    }
  }

  private fun applyBackgroundImage(
    root: MaterialCardView,
    uri: Uri?,
    size: ForWidget.Size
  ) {
    // A null URI clears the stored path instead of keeping an earlier one.
    noteAppWidget.backgroundImgPath = uri?.toString()
    val bitmap = NoteWidgetRenderer.renderBitmap(context, noteAppWidget, size)
    root.background = BitmapDrawable(context.resources, bitmap)
  }

}
