/*
 * Renders a words-library widget that starts on a cover image, steps through a list of images once
 * a second after a tap, then shows text entries one per tap along with today's date. applyStyle
 * and previewStyle copy the entity's images, background and text styling into the inflated
 * binding. previewStyle also picks which of three layers is visible from curState. initView sets
 * the text's line limit and wires up clicks. ClickListener posts the shared ImageCycler runnable,
 * which reposts itself until the images run out and then hands over to showNextWord. The view
 * always measures to the design size looked up from the entity's size.
 */
package com.ralviria.main.view.widget.wordsLib

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewParent
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import app.click.DebouncedClickListener
import com.ralviria.main.appwidget.AppWidgetSizes
import com.ralviria.main.appwidget.LifecycleHandler
import com.ralviria.main.databinding.ViewWordsLibOneZeroBinding
import com.ralviria.main.model.entity.AppWidgetMultiBackgroundStyle
import com.ralviria.main.model.entity.AppWidgetStyle
import com.ralviria.main.model.entity.AppWidgetWordsLib
import com.ralviria.main.model.entity.ext.getGradientItem
import com.ralviria.main.model.entity.ext.realBackType
import com.ralviria.main.model.net.widget.TextLibModel
import com.ralviria.main.model.typedef.widget.AppWidget
import com.ralviria.main.util.CalendarUtils
import com.ralviria.main.util.dpToPxInt
import com.ralviria.main.util.logMessage
import com.ralviria.main.view.binding.TextViewBindingAdapters
import com.ralviria.main.view.binding.ViewBindUtils
import com.ralviria.main.view.widget.AppWidgetLayoutContract
import com.ralviria.main.util.DensityUtils
import gradient.GradientDrawableFactory

@SuppressLint("ViewConstructor")
class ZeroLayout(
    context: Context,
    private val appWidget: AppWidgetWordsLib
) : ConstraintLayout(context), AppWidgetLayoutContract {

  /**
   * A null size on the entity is looked up as 0. The first and second values of the result become
   * the default width and height.
   */
  private val size = AppWidgetSizes.getDesignSize(
      AppWidget.Size.getSizeEnumOrThrow(appWidget.size ?: 0)
  )

  override val defWidth: Int = DensityUtils.roundToInt(size.first)
  override val defHeight: Int = DensityUtils.roundToInt(size.second)

  private val binding: ViewWordsLibOneZeroBinding =
    ViewWordsLibOneZeroBinding.inflate(LayoutInflater.from(context), this)
  /**
   * A single runnable instance is kept so that each removeCallbacks call can cancel the loop it
   * posted earlier.
   */
  private val imageCycler = ImageCycler(this)
  private var clickListener: DebouncedClickListener? = null

  init {
    initView()
  }

  /**
   * Binds nothing unless the entity is an AppWidgetWordsLib and the view lives in an Activity
   * context.
   */
  override fun applyStyle(appWidget: AppWidgetStyle) {
    binding.apply {
      if (appWidget !is AppWidgetWordsLib) return
      if (context !is Activity) return

      ViewBindUtils.bindImageUrl(imgCover, appWidget.initialImage, null, null, null, null, null, 2131099815)
      // The several-images slot shows the entry at curSeveralIndex, or nothing when the list is
      // null or the index is out of range.
      val curImage = appWidget.severalImages
          ?.getOrNull(appWidget.curSeveralIndex)
      ViewBindUtils.bindImageUrl(imgSeveral, curImage, null, null, null, null, null, 2131099815)

      imgBg.run {
        val style = (appWidget as AppWidgetMultiBackgroundStyle)
        // realBackType selects the background: 0 or 1 is a solid color, 2 a gradient and 3 an
        // image. Any other value leaves imgBg unchanged.
        when (style.realBackType) {
          0, 1 -> {
            style.backgroundColor
                ?.run {
                  setImageDrawable(ColorDrawable(toInt()))
                }
          }

          3 -> {
            ViewBindUtils.bindImageUrl(
                this,
                style.backgroundImg,
                null,
                null,
                style.effectKey != null,
                5,
                null,
                2131099815
            )
          }

          2 -> {
            // A null gradient item skips both steps, so no drawable is set.
            style.getGradientItem()
                ?.run {
                  GradientDrawableFactory.create(
                      angle = angle,
                      startColor = startColor,
                      endColor = endColor
                  )
                }
                ?.run {
                  setImageDrawable(this)
                }
          }
        }
      }
      ViewBindUtils.bindImageUrl(imgEffect, appWidget.effectImg, null, null, null, null, null, 2131099815)

      TextViewBindingAdapters.applyTextStyle(
          appWidget.textColor,
          appWidget.textFont,
          textWords
      )
      // The date text takes only its own color; its font stays as laid out.
      TextViewBindingAdapters.applyTextStyle(
          textColor = appWidget.timeTextColor,
          textFont = null,
          textDate
      )
      TextViewBindingAdapters.bindTextAlign(textWords, appWidget.textAlign)
      TextViewBindingAdapters.bindTextSize(textWords, appWidget.textSize)
    }
  }

  /**
   * Does the same binding as applyStyle, but without the Activity check and with plain image
   * binds. It also toggles layers: curState 0 shows the cover, 1 the several image and 2 the words
   * layer with the current entry's name, while any other value hides all three.
   */
  override fun previewStyle(appWidget: AppWidgetStyle) {
    binding.apply {
      if (appWidget !is AppWidgetWordsLib) return

      imgCover.isVisible = appWidget.curState == 0
      imgSeveral.isVisible = appWidget.curState == 1
      layerWordsLib.isVisible = appWidget.curState == 2

      if (appWidget.curState == 2) {
        appWidget.curTextLib
            ?.run {
              textWords.text = this.name
            }
      }

      ViewBindUtils.bindImageUrl(imgCover, appWidget.initialImage)
      ViewBindUtils.bindImageUrl(imgSeveral, appWidget.severalImages?.getOrNull(appWidget.curSeveralIndex))

      imgBg.run {
        val style = (appWidget as AppWidgetMultiBackgroundStyle)
        when (style.realBackType) {
          0, 1 -> {
            style.backgroundColor
                ?.run {
                  setImageDrawable(ColorDrawable(toInt()))
                }
          }

          3 -> {
            ViewBindUtils.bindImageUrl(
                this,
                style.backgroundImg,
                null,
                null,
                style.effectKey != null,
                5,
                null,
                2131099815
            )
          }

          2 -> {
            style.getGradientItem()
                ?.run {
                  GradientDrawableFactory.create(
                      angle = angle,
                      startColor = startColor,
                      endColor = endColor
                  )
                }
                ?.run {
                  setImageDrawable(this)
                }
          }
        }
      }
      ViewBindUtils.bindImageUrl(imgEffect, appWidget.effectImg)

      TextViewBindingAdapters.applyTextStyle(
          appWidget.textColor,
          appWidget.textFont,
          textWords
      )
      TextViewBindingAdapters.applyTextStyle(
          textColor = appWidget.timeTextColor,
          textFont = null,
          textDate
      )
      TextViewBindingAdapters.bindTextAlign(textWords, appWidget.textAlign)
      TextViewBindingAdapters.bindTextSize(textWords, appWidget.textSize)
    }
  }

  /**
   * 设置点击事件
   */
  fun initView() {
    binding.apply {
      // If textWords already has a valid layout, its line limit is computed now; otherwise the
      // computation waits for its next layout pass.
      if (ViewCompat.isLaidOut(textWords) && !textWords.isLayoutRequested) {
        // The line limit is the text height divided by the line height, falling back to 20dp when
        // lineHeight is not positive; for example, 300px over 50px gives 6 lines.
        textWords.maxLines = textWords.height /
            (textWords.lineHeight.takeIf { lh -> lh > 0 } ?: 20.dpToPxInt())
        // Reassigning the same text makes the view lay it out again under the new maxLines.
        textWords.text = textWords.text
        textWords.logMessage("maxLine: ${textWords.maxLines}", TAG)
      } else {
        textWords.addOnLayoutChangeListener(LayoutChangeListener(this))
      }

      // One debounced listener serves both the cover and the words layer and tells them apart by
      // view identity.
      clickListener = ClickListener(this, this@ZeroLayout)
      imgCover.setOnClickListener(clickListener)
      layerWordsLib.setOnClickListener(clickListener)

      textDate.text = CalendarUtils.formatDate("yyyy-MM-dd")
    }
  }

  /**
   * Advances the words layer by one entry per call. With five texts and exposeLimit 3, calls show
   * entries 0, 1 and 2, then exposeLimitText at index 3, and the fifth call resets. With two texts
   * and limit 5, the limit text never shows and the third call resets.
   */
  fun showNextWord() {
    binding.apply {
      val texts: List<TextLibModel> = appWidget.textLib ?: emptyList()
      val curIndex = appWidget.curWordsIndex
      val exposeLimit = appWidget.exposeLimit
      if (curIndex <= exposeLimit && curIndex < texts.size) {
        val content = if (curIndex == exposeLimit) {
          appWidget.exposeLimitText
        } else {
          texts.getOrNull(curIndex)?.name
        }
        textWords.text = content
        appWidget.curWordsIndex = curIndex + 1
        return
      }
      // On reset the index returns to 0, the cover is shown again, the text is hidden, and the
      // list is reshuffled for the next round.
      appWidget.curWordsIndex = 0
      imgCover.isVisible = true
      textWords.isVisible = false

      appWidget.textLib = texts.shuffled()
    }
  }

  /**
   * These members only forward to the AppWidgetLayoutContract defaults, naming that interface
   * explicitly.
   */
  override val h: LifecycleHandler?
    get() = super<AppWidgetLayoutContract>.h

  override val onAppWidgetLayoutStateListener: AppWidgetLayoutContract?
    get() = super<AppWidgetLayoutContract>.onAppWidgetLayoutStateListener

  override fun getRemoteViewId(): Int {
    return super<AppWidgetLayoutContract>.getRemoteViewId()
  }

  override fun getView(): View {
    return super<AppWidgetLayoutContract>.getView()
  }

  override val viewBitmap: Bitmap
    get() = super<AppWidgetLayoutContract>.viewBitmap

  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
    // Cancels any pending cycling step so that the runnable stops reposting once the view is
    // detached.
    removeCallbacks(imageCycler)
  }

  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    // Children are still measured against the parent's specs, but the view itself always reports
    // the fixed design size.
    super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    this.setMeasuredDimension(defWidth, defHeight)
  }

  override fun setViewParent(viewParent: ViewParent?) {
    super<AppWidgetLayoutContract>.setViewParent(viewParent)
  }

  override fun scaleToView(targetView: View, targetW: Float?, targetH: Float?) {
    super<AppWidgetLayoutContract>.scaleToView(targetView, targetW, targetH)
  }

  private class ClickListener(
      private val binding: ViewWordsLibOneZeroBinding,
      private val layout: ZeroLayout
  ) : DebouncedClickListener() {

    override fun onDebouncedClick(v: View?) {
      binding.apply {
        if (v == imgCover) {
          // Removing first keeps repeated taps from queuing a second copy of the cycling loop.
          layout.removeCallbacks(layout.imageCycler)
          layout.post(layout.imageCycler)

          v.isVisible = false
        } else if (v == layerWordsLib) {
          layout.showNextWord()
        }
      }
    }
  }

  private class LayoutChangeListener(
      private val binding: ViewWordsLibOneZeroBinding
  ) : View.OnLayoutChangeListener {
    override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
      // Runs only once, because the listener detaches itself before applying the same maxLines
      // calculation that initView uses.
      v.removeOnLayoutChangeListener(this)
      binding.textWords.apply {
        maxLines = height /
            (lineHeight.takeIf { lh -> lh > 0 } ?: 20.dpToPxInt())
        text = text
        logMessage("maxLine: $maxLines", TAG)
      }
    }
  }

  private class ImageCycler(
      private val layout: ZeroLayout
  ) : Runnable {
    /**
     * Position in severalImages, kept across runs and reset to 0 only when the list is exhausted.
     */
    private var imageIndex = 0

    override fun run() {
      val images = layout.appWidget.severalImages
      // An empty or exhausted list ends cycling: the next word is shown, the index resets and the
      // words layer replaces the image. With three images, they appear at 0, 1 and 2 seconds, and
      // the words appear at about 3 seconds.
      if (images.isNullOrEmpty() || imageIndex >= images.size) {
        layout.showNextWord()
        imageIndex = 0

        layout.binding.apply {
          imgSeveral.isVisible = false
          layerWordsLib.isVisible = true
        }

        return
      }

      layout.binding.apply {
        imgSeveral.isVisible = true
        ViewBindUtils.bindImageUrl(imgSeveral, images[imageIndex])
      }
      // Each step moves to the next image and reposts itself after 1000 ms.
      imageIndex++
      layout.postDelayed(this, 1000)
    }
  }

  companion object {
    private const val TAG = "OneZeroLayout"
  }
}
