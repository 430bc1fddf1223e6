/*
 * Renders a words-library app widget as a fixed-size ConstraintLayout, inflating one of three
 * layouts chosen from the widget's size. applyStyle binds images (only when hosted in an Activity)
 * and text styling, while previewStyle sets which of the three stages is visible from curState and
 * binds images with bindImageUri. Tapping the initial image hides it and starts imageCycler, which
 * shows each of severalImages one second apart, then advances a word and reveals the words layer.
 * Tapping the words layer calls advanceWord, which writes curWordsIndex and textLib back into
 * appWidget, so that entity carries the progress between taps.
 */
package com.ralviria.main.view.widget.wordsLib

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.helper.widget.Layer
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import app.click.DebouncedClickListener
import com.ralviria.main.util.DensityUtils
import com.ralviria.main.R
import com.ralviria.main.appwidget.AppWidgetSizes
import com.ralviria.main.model.entity.AppWidgetMultiBackgroundStyle
import com.ralviria.main.model.entity.AppWidgetStyle
import com.ralviria.main.model.entity.AppWidgetWordsLib
import com.ralviria.main.model.entity.ext.getGradientItem
import com.ralviria.main.model.entity.ext.getRealBackType
import com.ralviria.main.model.typedef.widget.AppWidget
import com.ralviria.main.util.CalendarUtils
import com.ralviria.main.util.debugLog
import com.ralviria.main.util.dpToPxInt
import com.ralviria.main.view.binding.TextViewBindingAdapters
import com.ralviria.main.view.binding.ViewBindUtils
import com.ralviria.main.view.widget.AppWidgetLayoutContract
import gradient.GradientDrawableFactory

@SuppressLint("ViewConstructor")
class OneLayout(
    context: Context,
    private val appWidget: AppWidgetWordsLib
) : ConstraintLayout(context), AppWidgetLayoutContract {
    private var wordsLayer: Layer? = null
    private var initialImageView: ImageView? = null

    /**
     * visible when cycled
     */
    private var severalImagesView: ImageView? = null
    private var backgroundView: ImageView? = null
    private var effectView: ImageView? = null
    private var dateDayView: TextView? = null
    private var monthView: TextView? = null
    private var foregroundView: ImageView? = null
    private var wordView: TextView? = null

    /**
     * A null size is treated as 0, which both the design-size lookup and the layout choice below
     * then use.
     */
    private val size get() = (appWidget.size ?: 0)
    /**
     * Runs before the init block, since property initializers and init blocks execute in
     * declaration order.
     */
    private val defSize = AppWidget.Size.getSizeEnumOrThrow(size).run(AppWidgetSizes::getDesignSize)
    override val defWidth = DensityUtils.roundToInt(defSize.first)
    override val defHeight = DensityUtils.roundToInt(defSize.second)

    init {
        val layoutId = when (size) {
            0 -> R.layout.layout_words_lib_1_1_0
            1 -> R.layout.layout_words_lib_1_1_1
            2 -> R.layout.layout_words_lib_1_1_2
            else -> {
                // Unknown sizes are logged and fall back to the size-0 layout.
                debugLog("unknown size($size)...", "OneOneSmallLayout")
                R.layout.layout_words_lib_1_1_0
            }
        }
        inflate(context, layoutId, this)
        bindViews()
    }

    private fun bindViews() {
        wordsLayer = findViewById(R.id.wordsLayout)
        initialImageView = findViewById(R.id.initialImageView)
        severalImagesView = findViewById(R.id.severalImagesView)
        backgroundView = findViewById(R.id.backgroundView)
        effectView = findViewById(R.id.effectView)
        dateDayView = findViewById(R.id.dateDayView)
        monthView = findViewById(R.id.monthView)
        foregroundView = findViewById(R.id.foregroundView)
        wordView = findViewById(R.id.wordView)

        dateDayView?.text = CalendarUtils.formatDate("dd")
        monthView?.text = CalendarUtils.formatDate("/yyyy.MM")

        // fit the number of lines to the measured height of the word view
        wordView?.let { word ->
            if (ViewCompat.isLaidOut(word) && !word.isLayoutRequested) {
                // Fits as many whole lines as the view's height holds; for example a 120 px view
                // with 40 px lines gets 3, and a zero line height falls back to 20 dp per line.
                word.maxLines = word.height / (if (word.lineHeight > 0) word.lineHeight else 20.dpToPxInt)
                // Setting the same text again makes the view lay its text out under the new
                // maxLines.
                word.text = word.text
                word.debugLog("maxLine: ${word.maxLines}", "OneOneSmallLayout")
            } else {
                // Before the first layout the height is still 0, so the line count is computed
                // once the view has been measured and placed.
                word.addOnLayoutChangeListener(
                    object : View.OnLayoutChangeListener {
                        override fun onLayoutChange(
                            view: View,
                            left: Int,
                            top: Int,
                            right: Int,
                            bottom: Int,
                            oldLeft: Int,
                            oldTop: Int,
                            oldRight: Int,
                            oldBottom: Int
                        ) {
                            // Removing itself first makes this a one-shot calculation, so later
                            // layout passes do not recompute or stack listeners.
                            view.removeOnLayoutChangeListener(this)
                            wordView!!.let {
                                it.maxLines = it.height / (if (it.lineHeight > 0) it.lineHeight else 20.dpToPxInt)
                                it.text = it.text
                                it.debugLog("maxLine: ${it.maxLines}", "OneOneSmallLayout")
                            }
                        }
                    }
                )
            }
        }
        clickListener = object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                // The clicked view is matched by reference against the two views the listener is
                // attached to.
                if (v == initialImageView) {
                    // Drops pending cycler runs so a repeated start cannot run two chains at once.
                    removeCallbacks(imageCycler)
                    // imageCycler is initialized after the init block, but it is only read here at
                    // click time, once construction has finished.
                    post(imageCycler)
                    // Hides the tapped initial image so the cycled images take its place.
                    v?.visibility = View.GONE
                } else if (v == wordsLayer) {
                    advanceWord()
                }
            }
        }
        initialImageView?.setOnClickListener(clickListener)
        wordsLayer?.setOnClickListener(clickListener)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Discards whatever the parent's specs produced and always reports the design size from
        // defWidth and defHeight.
        setMeasuredDimension(defWidth, defHeight)
    }

    override fun applyStyle(appWidget: AppWidgetStyle) {
        if (appWidget !is AppWidgetWordsLib) return
        with(appWidget) {
            // Only the image bindings depend on an Activity context; the text styling below runs
            // either way.
            if (context is Activity) {
                initialImageView?.let {
                    ViewBindUtils.bindImageUrl(it, initialImage, null, null, null, null, null, R.color.dummy_image)
                }
                foregroundView?.let {
                    ViewBindUtils.bindImageUrl(it, foregroundImg, null, null, null, null, null, R.color.dummy_image)
                }
                backgroundView?.run {
                    // Casts the style to the multi-background type, so a words-lib style that is
                    // not also an AppWidgetMultiBackgroundStyle raises ClassCastException here.
                    val backgroundInfo = this@with as AppWidgetMultiBackgroundStyle
                    // Back types 0 and 1 both paint a solid color, 2 draws a gradient, and 3 loads
                    // an image, passing whether an effect key is set together with 5; other values
                    // leave the background unchanged.
                    when (backgroundInfo.getRealBackType()) {
                        0,
                        1 -> backgroundInfo.backgroundColor?.toInt()?.let {
                            setImageDrawable(ColorDrawable(it))
                        }
                        2 -> backgroundInfo.getGradientItem()?.let {
                            GradientDrawableFactory.create(
                                it.angle,
                                it.startColor,
                                it.endColor
                            )?.let { drawable -> setImageDrawable(drawable) }
                        }
                        3 -> ViewBindUtils.bindImageUrl(
                            this,
                            backgroundInfo.backgroundImg,
                            null,
                            null,
                            backgroundInfo.effectKey != null,
                            5,
                            null,
                            R.color.dummy_image
                        )
                    }
                }
                effectView?.let {
                    ViewBindUtils.bindImageUrl(it, effectImg, null, null, null, null, null, R.color.dummy_image)
                }
            }
            // Each "?: return" leaves applyStyle as soon as a view is missing, skipping every
            // later styling step.
            TextViewBindingAdapters.applyTextStyle(textColor, textFont, wordView ?: return)
            TextViewBindingAdapters.applyTextStyle(timeTextColor, null, dateDayView ?: return, monthView ?: return)

            TextViewBindingAdapters.bindTextSize(wordView ?: return, textSize)
            TextViewBindingAdapters.bindTextAlign(wordView ?: return, textAlign)
        }
    }

    override fun previewStyle(appWidget: AppWidgetStyle) {
        if (appWidget !is AppWidgetWordsLib) return
        with(appWidget) {
            // curState picks exactly one stage: 0 the initial image, 1 the cycled image, 2 the
            // words layer; any other value hides all three.
            initialImageView?.visibility = if (curState == 0) View.VISIBLE else View.GONE
            severalImagesView?.visibility = if (curState == 1) View.VISIBLE else View.GONE
            wordsLayer?.visibility = if (curState == 2) View.VISIBLE else View.GONE
            // The word text is filled in only for the words stage.
            if (curState == 2) {
                curTextLib?.let {
                    wordView?.text = it.name
                }
            }
            ViewBindUtils.bindImageUri(initialImageView ?: return, initialImage)
            // getOrNull yields null when curSeveralIndex is outside the list, so the view is bound
            // with no image rather than throwing.
            ViewBindUtils.bindImageUri(severalImagesView ?: return, severalImages?.getOrNull(curSeveralIndex))
            backgroundView?.run {
                val backgroundInfo = appWidget as AppWidgetMultiBackgroundStyle
                // Same background selection as in applyStyle, but run even without an Activity
                // context.
                when (backgroundInfo.getRealBackType()) {
                    0,
                    1 -> backgroundInfo.backgroundColor?.toInt()?.let {
                        setImageDrawable(ColorDrawable(it))
                    }
                    2 -> backgroundInfo.getGradientItem()?.let {
                        GradientDrawableFactory.create(
                            it.angle,
                            it.startColor,
                            it.endColor
                        )?.let { drawable -> setImageDrawable(drawable) }
                    }
                    3 -> ViewBindUtils.bindImageUrl(
                        this,
                        backgroundInfo.backgroundImg,
                        null,
                        null,
                        backgroundInfo.effectKey != null,
                        5,
                        null,
                        R.color.dummy_image
                    )
                }
            }
            ViewBindUtils.bindImageUri(effectView ?: return, effectImg)
            ViewBindUtils.bindImageUri(foregroundView ?: return, foregroundImg)
        }
    }

    private var clickListener: DebouncedClickListener? = null

    private fun advanceWord() {
        val lib = appWidget.textLib ?: listOf()

        var curIndex = appWidget.curWordsIndex
        val limit = appWidget.exposeLimit

        // With limit 3 and five words, indices 0 to 2 show words, index 3 shows exposeLimitText,
        // and index 4 resets; with only two words the reset comes at index 2, so the limit text is
        // reached only when limit is below the list size.
        if (curIndex <= limit && curIndex < lib.size) {
            wordView?.let {
                val curWord = when (curIndex) {
                    limit -> appWidget.exposeLimitText
                    else -> lib.getOrNull(curIndex)?.name
                }
                it.setText(curWord)
            }
            // The index is stored back into appWidget, so progress lives in the entity rather than
            // in this view.
            curIndex++
            appWidget.curWordsIndex = curIndex
        } else {
            // Resetting sends the next cycle back to the initial image.
            appWidget.curWordsIndex = 0
            initialImageView?.visibility = View.VISIBLE
            wordView?.visibility = View.GONE
            // shuffled returns a new list, and storing it back gives the next pass a different
            // word order.
            appWidget.textLib = lib.shuffled()
        }
    }

    private val imageCycler = object : Runnable {
        // Position of the next image to show; it lives on the runnable and is reset to 0 at the
        // end of each pass.
        var imageIndex = 0
        override fun run() {
            val images = appWidget.severalImages
            // Ends the pass when there are no images or every image has been shown.
            if (images.isNullOrEmpty() || !(imageIndex < (appWidget.severalImages?.size ?: 0))) {
                // With three images they appear at 0, 1 and 2 seconds, and this branch runs at 3
                // seconds, advancing one word and swapping the image view for the words layer.
                advanceWord()
                imageIndex = 0
                severalImagesView?.visibility = View.GONE
                wordsLayer?.visibility = View.VISIBLE
                return
            }
            severalImagesView?.visibility = View.VISIBLE
            val view = severalImagesView ?: return
            ViewBindUtils.bindImageUrl(
                view,
                appWidget.severalImages?.getOrNull(imageIndex),
                asBitmap = true,
                blurRadius = 5
            )
            // Re-posting itself on this view's queue every 1000 ms drives the cycle until the
            // end-of-list branch stops it.
            imageIndex++
            postDelayed(this, 1000)
        }
    }

    companion object
}
