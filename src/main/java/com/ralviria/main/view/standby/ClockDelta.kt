/*
 * Digital standby clock view that shows the time as four digit images over a two-color gradient
 * background. Construction inflates the layout, then tints the digits white and sets the
 * background. Each tick picks digit images from a typed array using the current HH:mm. A handler
 * message with what 0x66 rebuilds the background from the current colors, falling back to a fixed
 * gradient when there are none.
 */
package com.ralviria.main.view.standby

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Message
import android.util.AttributeSet
import android.view.LayoutInflater
import com.ralviria.main.R
import com.ralviria.main.databinding.ViewIslandClockDeltaBinding
import com.ralviria.main.model.standby.ClockStyle
import com.ralviria.main.util.CalendarUtils
import gradient.GradientDrawableFactory

@SuppressLint("ViewConstructor")
class ClockDelta(
    context: Context,
    attrs: AttributeSet? = null,
    clockStyle: () -> ClockStyle
) : StandbyClock(context, attrs, clockStyle) {

    /**
     * Fallback gradient, built once per view, used whenever colors is null.
     */
    private val defaultBackground =
        GradientDrawableFactory.createGradient(
            135,
            Color.parseColor("#DAFEA4"),
            Color.parseColor("#F254A8")
        )

    private val binding =
        ViewIslandClockDeltaBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Property initializers and init blocks run in declaration order, so this must stay below
     * binding or it would touch an uninitialized binding.
     */
    init {
        applyColorFilters()
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
    }

    /**
     * Returning true marks the message as consumed; any other code is reported as unhandled.
     */
    override fun handleMessage(msg: Message): Boolean {
        return when (msg.what) {
            0x66 -> {
                updateBackground()
                true
            }

            else -> false
        }
    }

    override fun startTicking() {
        updateDigitImages()
        invalidate()
    }

    /**
     * Getter re-reads on every access, so updateBackground always uses the current colors.
     */
    private val colors get() = standby().backgroundColors

    fun applyColorFilters() = binding.run {
        updateBackground()
        // SRC_IN with white keeps each image's alpha shape but paints every visible pixel white.
        val colorFilter = PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN)
        imageView1.colorFilter = colorFilter
        imageView2.colorFilter = colorFilter
        imageView3.colorFilter = colorFilter
        imageView4.colorFilter = colorFilter
    }

    fun updateBackground() {
        // A non-null list must hold at least two entries, since indices 0 and 1 are read
        // unconditionally.
        background = colors?.let {
            GradientDrawableFactory.createGradient(
                135,
                it[0],
                it[1]
            )
        } ?: defaultBackground
    }

    fun updateDigitImages() = binding.run {
        // 24-hour time, e.g. 09:41 gives characters 0, 9, 4, 1 at positions 0, 1, 3, 4, each used
        // as an index into the typed array.
        val time = CalendarUtils.formatDate("HH:mm")
        val typedArray = context.resources.obtainTypedArray(R.array.island_clock_delta)

        // Each character of "HH:mm" selects a digit image; index 2 is the colon
        val resourceId = typedArray.getResourceId(time[0].digitToInt(), 0)
        imageView1.setImageResource(resourceId)
        val resourceId1 = typedArray.getResourceId(time[1].digitToInt(), 0)
        imageView2.setImageResource(resourceId1)
        val resourceId2 = typedArray.getResourceId(time[3].digitToInt(), 0)
        imageView3.setImageResource(resourceId2)
        val resourceId3 = typedArray.getResourceId(time[4].digitToInt(), 0)
        imageView4.setImageResource(resourceId3)
        // Recycled only after the last lookup; the array must not be read past this point.
        typedArray.recycle()
    }

    companion object
}
