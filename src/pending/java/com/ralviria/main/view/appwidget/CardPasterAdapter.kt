/*
 * Draws paster-widget previews as card backgrounds at three sizes, using the size's own image with
 * a fallback to a default image. Each size hook passes 0, 1 or 2 to prepareImage. prepareImage
 * resolves both images for that index at the same time and waits for both. It then calls back on
 * the main dispatcher. applyBackgroundImages picks the image, stores it on the shared
 * appWidgetPaster and renders a bitmap that becomes the card's background.
 */
package com.ralviria.main.view.appwidget

import android.annotation.SuppressLint
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import com.google.android.material.card.MaterialCardView
import com.ralviria.main.appwidget.PasterWidgetRenderer
import com.ralviria.main.business.widget.edit.ForWidget
import com.ralviria.main.model.database.AppWidgetPaster
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

@SuppressLint("NotifyDataSetChanged")
class CardPasterAdapter(
  private val appWidgetPaster: AppWidgetPaster,
  val widgetImageWrapper: WidgetImageWrapper,
  scrollIdleCallback: (Int) -> Unit
) : BaseCardAdapter(scrollIdleCallback) {

  override fun setSmallCardStyle(root: MaterialCardView) {
    prepareImage(0) { img, dft ->
      applyBackgroundImages(root, img, dft, ForWidget.Size.Small)
    }
  }

  override fun setMiddleCardStyle(root: MaterialCardView) {
    prepareImage(1) { img, dft ->
      applyBackgroundImages(root, img, dft, ForWidget.Size.Middle)
    }
  }

  override fun setLargeCardStyle(root: MaterialCardView) {
    prepareImage(2) { img, dft ->
      applyBackgroundImages(root, img, dft, ForWidget.Size.Large)
    }
  }

  fun refreshAll() {
    notifyDataSetChanged()
  }

  fun prepareImage(
    size: Int,
    successCallback: (Uri?, Uri?) -> Unit
  ) {
    // Both async blocks start before either await, so the two lookups can overlap. If either one
    // fails, coroutineScope cancels the other, and the catch prints the error without calling the
    // callback.
    CoroutineScope(Dispatchers.Main).launch {
      try {
        coroutineScope {
          val bgDeferred = async { resolveImageUri(widgetImageWrapper.imageAt(size)) }
          val dftBgDeferred = async { resolveImageUri(widgetImageWrapper.defaultImageAt(size)) }

          successCallback.invoke(bgDeferred.await(), dftBgDeferred.await())
        }
      } catch (e: Exception) {
        e.printStackTrace()
      }
    }
  }

  private fun applyBackgroundImages(
    root: MaterialCardView,
    uri: Uri?,
    originalUri: Uri?,
    size: ForWidget.Size
  ) {
    // A null uri falls back to the default image uri; only when both are null does rendering
    // use whatever path was already set.
    (uri ?: originalUri)?.let { appWidgetPaster.backgroundImgPath = it.toString() }
    // The renderer reads the path from the shared appWidgetPaster. When both URIs are null, a card
    // can be drawn with the path another card stored.
    val bitmap = PasterWidgetRenderer.renderBitmap(context, appWidgetPaster, size)
    root.background = BitmapDrawable(context.resources, bitmap)
  }

}
