/*
 * Builds the calendar widget style editor's preview panel and connects its color, font, gallery
 * and reset buttons to the style setters inherited from ParentCalendarWidgetEditor. inflateLayout
 * or bindContainer must run first to create mBinding, and onInitContent then wires the click
 * listeners. Each picker's result goes through an overridden setter, which calls the parent
 * setter, updates the preview views and then reports the change through onChanged. A background
 * color and an image list replace each other: setting one clears the other.
 */
package com.ralviria.main.view.appwidget

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleCoroutineScope
import com.ralviria.main.databinding.ViewCalendarEditBinding
import com.ralviria.main.model.database.AppWidgetStyle
import com.ralviria.main.util.IntentHelper
import com.ralviria.main.view.others.dialog.FontPickerDialog
import com.ralviria.main.view.others.dialog.ImageItem
import graphics.SolidColorDrawable
import graphics.TransparencyBackground
import helpers.ColorConverter
import helpers.FontManager
import helpers.ImageDownloader

@StabilityInferred(parameters = 0)
class ReifiedSizeCalendarEditor(
  context: FragmentActivity,
  lifecycleScope: LifecycleCoroutineScope,
  private val onChanged: (() -> Unit)?
) : ParentCalendarWidgetEditor(context, lifecycleScope) {

  /**
   * lateinit, so reading it before inflateLayout or bindContainer has run throws
   * UninitializedPropertyAccessException.
   */
  private lateinit var mBinding: ViewCalendarEditBinding

  override fun inflateLayout(container: ViewGroup) {
    // All three inherited collaborators must already be set, or no layout is inflated.
    if (recyclerView == null || keyboardListener == null || radioGroup == null) {
      throw IllegalStateException(
        "before initContent, you must make sure the essential arguments " +
            "has been injected"
      )
    }
    container.removeAllViews()
    // attachToRoot is true here, so the inflated root is added to the emptied container;
    // bindContainer passes false and leaves the root detached.
    mBinding = ViewCalendarEditBinding.inflate(
      LayoutInflater.from(context),
      container,
      true
    )
  }

  override fun bindContainer(container: ViewGroup) {
    mBinding = ViewCalendarEditBinding.inflate(
      LayoutInflater.from(context),
      container,
      false
    )
  }

  /**
   * Needs mBinding, so it must come after inflateLayout or bindContainer.
   */
  override fun onInitContent() {
    hideDisabledEditViews(mBinding)
    hideOverlay()
    mBinding.colorSelectButton.setOnClickListener(::onColorButtonClick)
    mBinding.fontSelectButton.setOnClickListener(::onFontButtonClick)
    mBinding.gallerySelectButton.setOnClickListener(::onGalleryButtonClick)
    mBinding.previewResetButton.setOnClickListener(::onClearButtonClick)
  }

  override fun getPreviewView(): View {
    return mBinding.root
  }

  private fun onColorButtonClick(v: View) {
    // The current colors are passed as hex strings so the picker opens on them; a null result for
    // either color leaves that color unchanged.
    ColorPickerDialog.show(
      context.supportFragmentManager,
      { textColor, backgroundColor ->
        textColor?.run(::setTextColor2)
        backgroundColor?.run(::setBackgroundColor2)
      },
      keyboardListener,
      calendarStyle.textColor?.let(ColorConverter::toHexString),
      calendarStyle.backgroundColor?.let(ColorConverter::toHexString)
    )
  }

  private fun onFontButtonClick(v: View) {
    FontPickerDialog.show(
      context.supportFragmentManager,
      {
        it?.run {
          // Everything from the last '.' on is cut off, so "Serif.ttf" becomes "Serif"; a name
          // without a '.' is kept whole.
          val fontTtfName = substringBeforeLast(".")
          setFont(fontTtfName)
        }
      },
      keyboardListener,
      calendarStyle.fontName ?: "default-font"
    )
  }

  /**
   * The picker allows exactly one image, and the dialog is added as a tagged fragment rather than
   * shown directly.
   */
  private fun onGalleryButtonClick(v: View) {
    val transaction = context.supportFragmentManager.beginTransaction()
    val dialog = IntentHelper.LaunchGallery.Builder()
      .setMaxCount(1)
      .setMinCount(1)
      .onSuccess {
        it.first().run {
          val imageItem = ImageItem(0, this)
          // 1 means the calendar detail is shown, which always takes the image list
          if (calendarStyle.showCalendarDetail == 1) {
            setImageItems(arrayListOf(imageItem))
          } else {
            // With details hidden, the first pick fills the image list while no content image
            // exists; later picks replace the content image.
            if (contentImage == null) setImageItems(arrayListOf(imageItem))
            else setContentImage(imageItem)
          }
        }
      }
      .onError { }
      .build()
    transaction.add(dialog, "LaunchGalleryDialog")
    transaction.commitAllowingStateLoss()
  }

  private fun onClearButtonClick(v: View) {
    resetToTemplate()
  }

  override fun setContentImage(image: ImageItem) {
    super.setContentImage(image)
    showSingleImage(image)
    widgetTypeHolder.addImages(arrayListOf(image))
    notifyChanged()
  }

  override fun setFont(ttfPath: String) {
    super.setFont(ttfPath)
    notifyChanged()
    mBinding.fontName.text = FontManager.getFontName(ttfPath)
  }

  override fun setBackgroundColor2(color: String?) {
    // A non-null color clears the image list; a null color only hides the color preview, so
    // calling this with null does not call back into setImageItems.
    super.setBackgroundColor2(color)
    if (color != null) {
      notifyChanged()
      showColorPreview(color)
      setImageItems(null)
    } else {
      hidePreview()
    }
  }

  override fun setTextAlign(horizontal: Int, vertical: Int) {
    super.setTextAlign(horizontal, vertical)
    mBinding.textAlign.text = getAlignmentLabel(horizontal)
  }

  override fun setTextColor2(color: String?) {
    super.setTextColor2(color)
    if (color != null) {
      // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
      mBinding.textColorPreview.setImageDrawable(SolidColorDrawable(Color.parseColor(color)))
      mBinding.textColorPreview.background = TransparencyBackground(Color.WHITE)
      notifyChanged()
    }
  }

  override fun setImageItems(imageItems: List<ImageItem>?) {
    super.setImageItems(imageItems)
    // An empty list is handled like null: the picture views are hidden and the background color is
    // kept.
    imageItems?.run {
      if (isEmpty()) null else this
    }?.run {
      showImageThumbnails(this)
      // Clearing the background color here ends in hidePreview, so a color and images are never
      // previewed together.
      setBackgroundColor2(null)
    } ?: hidePictureViews()
    // The holder gets the list as passed, so an empty list reaches it unchanged rather than as
    // null.
    widgetTypeHolder.setImages(imageItems)
    notifyChanged()
  }

  override fun setShowDetail(showDetail: Boolean) {
    super.setShowDetail(showDetail)
    notifyChanged()
  }

  private fun hidePreview() {
    mBinding.preview.visibility = View.INVISIBLE
  }

  private fun showColorPreview(color: String) {
    mBinding.preview.run {
      visibility = View.VISIBLE
      setImageDrawable(SolidColorDrawable(Color.parseColor(color)))
      background = TransparencyBackground(Color.WHITE)
    }
  }

  private fun hideOverlay() {
    mBinding.gridOverlay.visibility = View.GONE
  }

  /**
   * Does nothing when no callback was given.
   */
  private fun notifyChanged() {
    onChanged?.invoke()
  }

  override fun getStyle(): AppWidgetStyle = calendarStyle

  /**
   * Maps 0 to 3 to four fixed labels; any other value gives an empty label.
   */
  private fun getAlignmentLabel(textAlign: Int): String = when (textAlign) {
    0 -> "靠左"
    1 -> "靠右"
    2 -> "靠上"
    3 -> "靠下"
    else -> ""
  }

  private fun hidePictureViews() {
    mBinding.selectImage.visibility = View.GONE
    mBinding.pictureThumb.visibility = View.GONE
  }

  private fun showImageThumbnails(imageItems: List<ImageItem>) {
    // Only lists of three or one item change the views; any other size leaves the visibility as it
    // was.
    when (imageItems.size) {
      3 -> {
        mBinding.selectImage.visibility = View.VISIBLE
        mBinding.pictureThumb.visibility = View.GONE
      }
      1 -> {
        val item = imageItems.first()
        mBinding.selectImage.visibility = View.GONE
        mBinding.pictureThumb.visibility = View.VISIBLE
        ImageDownloader.loadImage(mBinding.pictureThumb, item, centerCrop = false)
      }
    }
  }

  /**
   * Unlike showImageThumbnails, this always shows the single thumbnail and also changes the
   * replace hint text.
   */
  private fun showSingleImage(image: ImageItem) {
    mBinding.run {
      selectImage.visibility = View.GONE
      pictureThumb.visibility = View.VISIBLE
      replaceTips.text = "展示图片替换"
      ImageDownloader.loadImage(pictureThumb, image, centerCrop = false)
    }
  }
}
