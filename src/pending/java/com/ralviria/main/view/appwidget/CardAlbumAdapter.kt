/*
 * Builds preview card backgrounds for one widget album at three sizes, each size override passing
 * its size index and matching size to a shared image pipeline. prepareImage resolves a background
 * and a default image URI for that index concurrently, then hands both to applyCardImage on the
 * main thread. applyCardImage writes any non-null URI into the shared appWidgetAlbum and renders
 * that album into the card's background bitmap. The same album object is mutated by every card, so
 * its values persist into later renders.
 */
package com.ralviria.main.view.appwidget

import android.annotation.SuppressLint
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.SystemClock
import androidx.compose.runtime.internal.StabilityInferred
import com.google.android.material.card.MaterialCardView
import com.ralviria.main.appwidget.AlbumBitmapRenderer
import com.ralviria.main.business.widget.edit.ForWidget
import com.ralviria.main.model.database.AlbumAppWidgetImage
import com.ralviria.main.model.database.AppWidgetAlbum
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

@StabilityInferred(parameters = 0)
@SuppressLint("NotifyDataSetChanged")
class CardAlbumAdapter(
  private val appWidgetAlbum: AppWidgetAlbum,
  val widgetImageWrapper: WidgetImageWrapper,
  scrollIdleCallback: (Int) -> Unit
) : BaseCardAdapter(scrollIdleCallback) {
  override fun setLargeCardStyle(root: MaterialCardView) {
    // Index 2 selects the large images; the index and the ForWidget.Size passed along must
    // describe the same size.
    prepareImage(2) { backgroundImage: Uri?, defaultImage: Uri? ->
      this@CardAlbumAdapter.applyCardImage(
        root, backgroundImage, defaultImage, ForWidget.Size.Large
      )
    }
  }

  override fun setMiddleCardStyle(root: MaterialCardView) {
    prepareImage(1) { backgroundImage: Uri?, defaultImage: Uri? ->
      this@CardAlbumAdapter.applyCardImage(
        root, backgroundImage, defaultImage, ForWidget.Size.Middle
      )
    }
  }

  override fun setSmallCardStyle(root: MaterialCardView) {
    prepareImage(0) { backgroundImage: Uri?, defaultImage: Uri? ->
      this@CardAlbumAdapter.applyCardImage(
        root, backgroundImage, defaultImage, ForWidget.Size.Small
      )
    }
  }

  /**
   * prepare the image of background and default.
   * @param widgetSize the size index: 0 small, 1 middle, 2 large.
   * @param successCallback the callback of prepared success.
   */
  private fun prepareImage(
    widgetSize: Int, successCallback: (Uri?, Uri?) -> Unit
  ) {
    // Each call opens its own Main-dispatcher scope, so the callback runs on the main thread,
    // where the card view may be changed.
    CoroutineScope(Dispatchers.Main).launch {
      try {
        // If either lookup throws, coroutineScope cancels the other and rethrows, so the catch
        // below sees the failure.
        coroutineScope {
          // Both lookups start before either is awaited, so they run at the same time.
          val backgroundImageDeferred = async {
            this@CardAlbumAdapter.resolveImageUri(widgetImageWrapper.backgroundImage(widgetSize))
          }
          val defaultDeferred = async {
            this@CardAlbumAdapter.resolveImageUri(widgetImageWrapper.defaultImage(widgetSize))
          }
          val backgroundImage = backgroundImageDeferred.await()
          val defaultImage = defaultDeferred.await()
          // Reached only when both lookups succeed; after any exception the card keeps its current
          // background.
          successCallback(backgroundImage, defaultImage)
        }
      } catch (e: Exception) {
        e.printStackTrace()
      }
    }
  }

  /** notify the data changed and refresh the cards.  */
  fun refresh() {
    notifyDataSetChanged()
  }

  /**
   * apply the card background.
   * @param root the view.
   * @param customBackgroundImage the custom border image, null keeps the current one.
   * @param customDefaultImage the custom image, null keeps the current images.
   * @param size the size of widget.
   */
  private fun applyCardImage(
    root: MaterialCardView,
    customBackgroundImage: Uri?,
    customDefaultImage: Uri?,
    size: ForWidget.Size
  ) {
    // A null URI leaves the album's stored border path unchanged.
    if (customBackgroundImage != null) {
      appWidgetAlbum.setBorderPath(customBackgroundImage.toString())
    }
    if (customDefaultImage != null) {
      // The album's image list is replaced by this single entry, so images set earlier are not
      // rendered.
      val images = ArrayList<AlbumAppWidgetImage>()
      val image = AlbumAppWidgetImage()
      image.setAlbumWidgetId(appWidgetAlbum.id)
      image.setImagePath(customDefaultImage.toString())
      image.setCreateTime(System.currentTimeMillis())
      images.add(image)
      appWidgetAlbum.setImages(images)
    }
    // The bitmap is drawn from the album after the writes above, so it reflects the new URIs.
    val cardBitmap = AlbumBitmapRenderer.render(context, appWidgetAlbum, 0, size)
    root.background = BitmapDrawable(context.resources, cardBitmap)
  }
}
