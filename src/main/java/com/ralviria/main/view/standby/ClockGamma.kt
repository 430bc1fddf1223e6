/*
 * Draws an HH:mm clock as four tinted digit images that slide when the time changes. On each tick,
 * updateTimeImages copies every changed digit's old drawable into an overlay ImageView and loads
 * the new digit. Two ObjectAnimators then move the new digits into place through translateY and
 * the old ones out through translateYLs. Digit views are not drawn by the usual child pass: each
 * frame, dispatchDraw turns their drawables into bitmaps, and drawClockLayers paints them, each
 * tinted by one of four colours, into one offscreen layer with two white circles. A debug mode,
 * driven by long-press and touch, advances the shown time one minute per short tick.
 */
package com.ralviria.main.view.standby

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.res.TypedArray
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.os.Message
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View

import androidx.annotation.Keep
import androidx.core.graphics.drawable.toBitmap

import com.ralviria.main.R
import com.ralviria.main.databinding.ViewIslandClockGammaBinding
import com.ralviria.main.model.standby.ClockStyle
import com.ralviria.main.repo.DebugSettings
import com.ralviria.main.util.CalendarUtils
import com.ralviria.main.util.dpToPx
import com.ralviria.main.util.toast

import com.ralviria.main.util.logDebug

/**
 * Construction inflates the binding into this view and wires the debug gestures; the style
 * supplier goes to the base class.
 */
@SuppressLint("ViewConstructor")
class ClockGamma(
    context: Context, attrs: AttributeSet? = null, clockStyle: () -> ClockStyle = { ClockStyle() }
) : StandbyClock(context, attrs, clockStyle) {
    companion object {}
    // Fallback tints used when the style gives no colour list; drawClockLayers uses index 0 for
    // hour tens, 1 for hour units, 2 for minute tens and 3 for minute units.
    private val defaultColors = listOf(
        Color.parseColor("#FF59AAED"),
        Color.parseColor("#FFFFA869"),
        Color.parseColor("#FF1871BF"),
        Color.parseColor("#FFEF6E14"),
    )
    // Read from the style on every access, but drawing only sees a style change once message 101
    // rebuilds colorFilters.
    private val colors: List<Int>
        get() = this.standby().colors ?: defaultColors
    // SRC_IN keeps each digit bitmap's alpha shape and replaces its colour with the filter colour,
    // so any digit artwork becomes a solid tinted glyph.
    private val blendMode = PorterDuff.Mode.SRC_IN

    // Built once from colors at construction and replaced only when message 101 arrives.
    private var colorFilters = colors.map { PorterDuffColorFilter(it, blendMode) }
    // Blend mode for digits drawn into the offscreen layer; it is set on the shared paint and
    // stays there until the finally block clears it.
    private val xfermode = PorterDuffXfermode(PorterDuff.Mode.OVERLAY)


    // time text being shown and time text shown before it
    private var currentTime: String = "00:00"
    private var lastTime: String = "00:00"

    // Each overlay bitmap holds an outgoing digit and is null when that position did not change;
    // the translate setters test these to decide which views move. All eight bitmaps are refilled
    // from the views on every draw.
    private var hourOverlay0: Bitmap? = null
    private var hourBitmap0: Bitmap? = null
    private var hourOverlay1: Bitmap? = null
    private var hourBitmap1: Bitmap? = null
    private var minuteOverlay0: Bitmap? = null
    private var minuteBitmap0: Bitmap? = null
    private var minuteOverlay1: Bitmap? = null
    private var minuteBitmap1: Bitmap? = null

    // Forces anti-aliasing, dithering and bitmap filtering on the canvas while the digit bitmaps
    // are drawn, so they stay smooth as they are moved.
    private val drawFilter = PaintFlagsDrawFilter(
        0, Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG or Paint.FILTER_BITMAP_FLAG
    )
    // Debug mode shortens the animation so minutes can be stepped quickly.
    private val duration: Long
        get() = if (debuging) 500L else 1500L
    // Value passed to formatDate in debug mode; a long-press sets it to the current time, and each
    // debug tick adds 60000 ms.
    private var debugTimeOffset = 0L

    private val binding = ViewIslandClockGammaBinding.inflate(LayoutInflater.from(context), this)
    private val matrix = Matrix()
    private val clipRect = RectF()
    private val paint = Paint().apply {
        isAntiAlias = true
        isDither = true
        isFilterBitmap = true
        style = Paint.Style.FILL
    }
    // Example: going from lastTime "12:34" to "12:35" changes only the last digit, so positions 0,
    // 1 and 3 clear their overlays and reset their offset. Going from "09:59" to "10:00" gives all
    // four positions an outgoing overlay.
    fun updateTimeImages() {
        binding.apply {
            currentTime = if (debuging) CalendarUtils.formatDate("HH:mm", debugTimeOffset) else CalendarUtils.formatDate("HH:mm")
            // Typed array of digit drawables indexed by digit value 0..9; it is recycled after the
            // loop.
            val ta: TypedArray = context.resources.obtainTypedArray(R.array.island_clock_gamma)
            for (i in 0 until 5) {
                when (i) {
                    0 -> {
                        // The old drawable must move to the overlay before the new resource
                        // replaces it, or the outgoing digit would be lost.
                        if (currentTime[i] != lastTime[i]) {
                            imageView2.setImageDrawable(imgHour0.drawable)
                        } else {
                            imageView2.setImageDrawable(null)
                            imgHour0.translationY = 0F
                        }
                        // digitToInt turns the character into the array index; an undefined entry
                        // yields resource id 0.
                        imgHour0.setImageResource(ta.getResourceId(currentTime[i].digitToInt(), 0))
                    }

                    1 -> {
                        if (currentTime[i] != lastTime[i]) {
                            imageView4.setImageDrawable(imgHour1.drawable)
                        } else {
                            imageView4.setImageDrawable(null)
                            imgHour1.translationY = 0F
                        }
                        imgHour1.setImageResource(
                            ta.getResourceId(
                                currentTime[i].digitToInt(), 0
                            )
                        )
                    }

                    2 -> { /* The ':' separator has no image. */
                    }

                    3 -> {
                        if (currentTime[i] != lastTime[i]) {
                            imageView6.setImageDrawable(imgMinute0.drawable)
                        } else {
                            imageView6.setImageDrawable(null)
                            imgMinute0.translationY = 0F
                        }
                        imgMinute0.setImageResource(
                            ta.getResourceId(
                                currentTime[i].digitToInt(), 0
                            )
                        )
                    }

                    4 -> {
                        // The last minute digit changes on every regular tick, so its overlay is
                        // always filled without comparing against lastTime.
                        imageView8.setImageDrawable(imgMinute1.drawable)
                        imgMinute1.setImageResource(
                            ta.getResourceId(
                                currentTime[i].digitToInt(), 0
                            )
                        )
                    }
                }
            }
            ta.recycle()
            // Saved so the next call can tell which positions changed.
            lastTime = currentTime
        }
    }

    // Message 101 is the only one handled; any other returns false.
    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            // rebuild the colour filters from the current style colours
            101 -> {
                colorFilters = colors.map { PorterDuffColorFilter(it, blendMode) }
                invalidate()
                return true
            }
        }
        return false
    }

    // Set before super runs, because the base class starts ticking during attach. Since lastTime
    // already equals the current time, that first update treats the hour and minute-tens digits as
    // unchanged and does not animate them out.
    override fun onAttachedToWindow() {
        lastTime = CalendarUtils.formatDate("HH:mm")
        super.onAttachedToWindow()
    }


    // After the base class drops its time receiver, running animators are stopped so they no
    // longer drive a detached view.
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        cancelAnimations()
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
    }

    override fun cancelAnimations() {
        if (portraitAnimator.isRunning) {
            portraitAnimator.cancel()
        }
        if (lsAnimator.isRunning) {
            lsAnimator.cancel()
        }
    }

    // Called by the base class on attach and on each minute or time-change broadcast, and by
    // debugTick. Animators that are already running are not restarted, so a tick arriving
    // mid-animation only swaps images.
    override fun startTicking() {
        updateTimeImages()
        if (!portraitAnimator.isRunning) {
            portraitAnimator.setDuration(duration)
            portraitAnimator.start()
        }
        if (!lsAnimator.isRunning) {
            lsAnimator.setDuration(duration)
            lsAnimator.start()
        }
        // Debug mode schedules itself: the next tick comes 200 ms after the animation ends, and
        // the shown time moves on one minute.
        if (debuging) {
            handler?.removeCallbacks(debugTick)
            postDelayed(debugTick, duration + 200)
            debugTimeOffset += 60000
        }
    }

    private val debugTick = Runnable { startTicking() }

    // Outgoing digits rise from 0 to -405 dp and settle at -375 dp.
    private val lsAnimator = ObjectAnimator.ofFloat(
        this, "translateYLs", 0F, dpToPx(-405f), dpToPx(-375f)
    )
    // Incoming digits start 375 dp below, overshoot to -30 dp and settle at 0.
    private val portraitAnimator = ObjectAnimator.ofFloat(
        this, "translateY", dpToPx(375f), dpToPx(-30f), 0F
    )

    // ObjectAnimator finds this setter by reflection from the name "translateY"; @Keep stops code
    // shrinking from removing or renaming it.
    @set:Keep
    @Suppress("unused")
    var translateY: Float
        get() = binding.imgMinute1.translationY
        set(value) {
            binding.apply {
                imgMinute1.translationY = value
                // Digits without an outgoing overlay did not change, so they are held at 0 instead
                // of sliding in; the last minute digit always moves.
                imgMinute0.translationY = if (minuteOverlay0 != null) value else 0F
                imgHour1.translationY = if (hourOverlay1 != null) value else 0F
                imgHour0.translationY = if (hourOverlay0 != null) value else 0F
            }
            invalidate()
        }
    @set:Keep
    @Suppress("unused")
    var translateYLs: Float
        get() = binding.imageView8.translationY
        set(value) {
            binding.apply {
                imageView8.translationY = value
                // Only overlays of changed positions move; the others keep their offset, and their
                // drawable was cleared in updateTimeImages.
                imageView6.translationY = if (minuteOverlay0 != null) value else imageView6.translationY
                imageView4.translationY = if (hourOverlay1 != null) value else imageView4.translationY
                imageView2.translationY = if (hourOverlay0 != null) value else imageView2.translationY
            }
            invalidate()
        }

    // Converts each current drawable to a bitmap for drawClockLayers; an overlay becomes null when
    // its ImageView has no drawable. Because tryDrawClock runs this every frame, those nulls also
    // steer the translate setters.
    fun loadBitmaps() {
        binding.apply {
            hourOverlay0 = imageView2.drawable?.toBitmap()
            hourBitmap0 = imgHour0.drawable.toBitmap()
            hourOverlay1 = imageView4.drawable?.toBitmap()
            hourBitmap1 = imgHour1.drawable.toBitmap()
            minuteOverlay0 = imageView6.drawable?.toBitmap()
            minuteBitmap0 = imgMinute0.drawable.toBitmap()
            minuteOverlay1 = imageView8.drawable?.toBitmap()
            minuteBitmap1 = imgMinute1.drawable.toBitmap()
        }
    }

    // Children are drawn by hand so that some can be left out of the normal pass.
    override fun dispatchDraw(canvas: Canvas?) {
        if (canvas == null) return
        clipRect.set(0f, 0f, 1.0f * width, 1.0f * height)
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            // Children without a tag are not drawn by this loop; drawClockLayers paints the digit
            // and circle views from their drawables and positions.
            if (child.tag != null && child.visibility == VISIBLE) {
                val offsetX = 1.0f * child.left
                val offsetY = 1.0f * child.top
                canvas.save()
                canvas.translate(offsetX, offsetY)
                child.draw(canvas)
                canvas.restore()
            }
        }
        // Clock layers are painted on top of the tagged children.
        tryDrawClock(canvas)
    }

    // Any error while converting or drawing, such as a null digit bitmap or a colour list shorter
    // than four, is logged, and the rest of that frame's clock layers is skipped. The draw filter
    // is then cleared from the canvas.
    fun tryDrawClock(canvas: Canvas) {
        try {
            loadBitmaps()
            canvas.drawFilter = drawFilter
            drawClockLayers(canvas)
        } catch (t: Throwable) {
            logDebug("ClockGamma", throwable = t) { "catch when drawing gamma clock... " }
            canvas.drawFilter = null
        }
    }

    // Draw order is hour units, hour tens, minute units, minute tens, each followed by its
    // outgoing overlay. All are drawn in one offscreen layer, so the OVERLAY blend mixes digits
    // only with each other. Each bitmap is placed at its view's left/top and drawn with the view's
    // matrix, which carries the animated translationY.
    fun drawClockLayers(canvas: Canvas) {
        binding.apply {
            // clipRect covers the whole view; dispatchDraw sets it just before this call.
            val id = canvas.saveLayer(clipRect, paint)
            try {
            run {
                canvas.run {
                    save()
                    paint.xfermode = xfermode
                    paint.colorFilter = colorFilters[1]
                    translate(1.0f * imgHour1.left, 1.0f * imgHour1.top)
                    drawBitmap(hourBitmap1!!, imgHour1.matrix, paint)
                    restore()
                }
                hourOverlay1?.let {
                    canvas.run {
                        save()
                        paint.xfermode = xfermode
                        paint.colorFilter = colorFilters[1]
                        translate(1.0f * imageView4.left, 1.0f * imageView4.top)
                        drawBitmap(it, imageView4.matrix, paint)
                        restore()
                    }
                }
                canvas.run {
                    save()
                    paint.colorFilter = colorFilters[0]
                    translate(1.0f * imgHour0.left, 1.0f * imgHour0.top)
                    drawBitmap(hourBitmap0!!, imgHour0.matrix, paint)
                    restore()
                }
                hourOverlay0?.let {
                    canvas.run {
                        save()
                        paint.colorFilter = colorFilters[0]
                        translate(1.0f * imageView2.left, 1.0f * imageView2.top)
                        drawBitmap(it, imageView2.matrix, paint)
                        restore()
                    }
                }
                canvas.run {
                    save()
                    paint.colorFilter = colorFilters[3]
                    translate(1.0f * imgMinute1.left, 1.0f * imgMinute1.top)
                    drawBitmap(minuteBitmap1!!, imgMinute1.matrix, paint)
                    restore()
                }
                minuteOverlay1?.let {
                    canvas.run {
                        save()
                        paint.colorFilter = colorFilters[3]
                        translate(1.0f * imageView8.left, 1.0f * imageView8.top)
                        drawBitmap(it, imageView8.matrix, paint)
                        restore()
                    }
                }
                canvas.run {
                    save()
                    paint.colorFilter = colorFilters[2]
                    translate(1.0f * imgMinute0.left, 1.0f * imgMinute0.top)
                    drawBitmap(minuteBitmap0!!, imgMinute0.matrix, paint)
                    restore()
                }
                minuteOverlay0?.let {
                    canvas.run {
                        save()
                        paint.colorFilter = colorFilters[2]
                        translate(1.0f * imageView6.left, 1.0f * imageView6.top)
                        drawBitmap(it, imageView6.matrix, paint)
                        restore()
                    }
                }
            }
            // The paint still carries the OVERLAY xfermode, so the white circles blend with the
            // digits already in the layer.
            canvas.run {
                paint.colorFilter = null
                paint.color = Color.WHITE
                // The centre is the view's left/top plus its pivot, and the radius is pivotX. For
                // example, a 40 px wide view with the default pivot gives a 20 px radius centred
                // on the view.
                drawCircle(
                    shapeImageView1.run {
                        left + pivotX
                    },
                    shapeImageView1.run {
                        top + pivotY
                    },
                    shapeImageView1.pivotX,
                    paint
                )
                drawCircle(
                    shapeImageView2.run {
                        left + pivotX
                    },
                    shapeImageView2.run {
                        top + pivotY
                    },
                    shapeImageView2.pivotX,
                    paint
                )
            }
            } finally {
            // Resets the shared paint even after an exception; restoreToCount then composites the
            // layer onto the canvas.
            canvas.run {
                paint.xfermode = null
                paint.colorFilter = null
                paint.alpha = 255
                restoreToCount(id)
            }
            }
        }
    }

    init {
        setupDebugListeners()
    }

    // Debug gestures are wired only if the debug setting is on at construction.
    fun setupDebugListeners() {
        if (DebugSettings.isEnabled) {
            this@ClockGamma.setOnLongClickListener(::onLongClickDebug)
            this@ClockGamma.setOnTouchListener(::onTouchDebug)
        }
    }

    // Starting from the current time, each debug tick advances one minute every 700 ms (500 ms of
    // animation plus 200 ms). Returning false leaves the long-press unconsumed.
    private fun onLongClickDebug(v: View): Boolean {
        context.toast("调试中...")
        debugTimeOffset = System.currentTimeMillis()
        debuging = true
        handler?.removeCallbacks(debugTick)
        startTicking()
        return false
    }

    // Lifting the finger ends debug mode and drops the pending tick, so stepping lasts only while
    // the long-press is held.
    private fun onTouchDebug(v: View, event: MotionEvent): Boolean {
        if (event.actionMasked == MotionEvent.ACTION_UP) {
            debuging = false
            handler?.removeCallbacks(debugTick)
        }
        performClick()
        return false
    }
}
