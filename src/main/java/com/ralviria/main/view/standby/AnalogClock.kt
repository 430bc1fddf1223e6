/*
 * Draws an analog clock from bitmap drawables: a dial, hour, minute and second hands and a centre
 * thumb, each with an optional shadow offset below it and a shared tint. onDraw moves the origin
 * to the content centre and calls drawTick first, because it sets tickWidth and scale, which the
 * hand methods read to size themselves. drawWidth and drawHeight are scratch fields that each draw
 * method overwrites before reading scaledWidth and scaledHeight. A self-reposting Runnable reads
 * the time from Calendar about secondFps times a second and invalidates the view. Window
 * attachment and aggregated visibility start and stop it, and loadHandles reads the drawables from
 * styled attributes.
 */
package com.ralviria.main.view.standby

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.view.View
import com.ralviria.main.R
import com.ralviria.main.util.dp
import com.ralviria.main.util.getColorCompat
import delegate.observableProperty
import java.util.Calendar
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.roundToInt
import kotlin.math.sin
import com.ralviria.main.util.log

@Suppress("DEPRECATION", "MemberVisibilityCanBePrivate", "unused")
class AnalogClock : View {

    /**
     * Content size inside the padding; drawTick fits the dial into it, and onDraw centres on it.
     */
    private val availableHeight: Int
        get() = height - paddingTop - paddingBottom

    private val availableWidth: Int
        get() = width - paddingStart - paddingEnd

    /**
     * Null when tint is null, so setTintList(colorTint) also clears the shadow colour that a
     * drawable's shadow pass left on it.
     */
    private val colorTint: ColorStateList?
        get() = tint?.let(ColorStateList::valueOf)

    /**
     * Rounded size of whichever element last set drawHeight and drawWidth, times the dial scale;
     * e.g. drawHeight 240 at scale 1.5 gives 360.
     */
    private val scaledHeight: Int
        get() = (drawHeight * scale).roundToInt()

    private val scaledWidth: Int
        get() = (drawWidth * scale).roundToInt()

    /**
     * Scratch size in unscaled pixels, overwritten by each draw method just before it sets bounds;
     * meaningless between those methods.
     */
    private var drawHeight: Float = 0f
    private var drawWidth: Float = 0f

    var handleHour: BitmapDrawable? = null

    var handleMinute: BitmapDrawable? = null

    var handleSecond: BitmapDrawable? = null

    /**
     * Fractional clock units: hours 0–12, minutes and seconds 0–60, with the smaller units folded
     * in so the hands move between whole values.
     */
    private var hours: Float = 0f

    private var minutes: Float = 0f

    /**
     * True while the ticker is meant to keep reposting; guards startTicking and stopTicking
     * against repeating.
     */
    private var running: Boolean = false

    private var seconds: Float = 0f

    var shadowColor: Int? = context.getColorCompat(2131099710)

    /**
     * Shadow offset distance; drawHour shows why every shadow ends up exactly this far straight
     * down on screen.
     */
    var shadowDl: Float = 4f.dp

    /**
     * Frames per second for the second hand; a value of 0 or less makes the ticker return without
     * reposting.
     */
    var secondFps: Int = 30

    /**
     * Factor from the dial's intrinsic size to its on-screen size, set by drawTick; it stays 1
     * when the canvas itself is scaled down instead.
     */
    private var scale: Float = 1f

    var tick: BitmapDrawable? = null

    var thumb: BitmapDrawable? = null

    /**
     * Dial size from drawTick; hand lengths are fractions of tickWidth.
     */
    private var tickHeight: Int = 0

    private var tickWidth: Int = 0

    private var timeSet: Boolean = false

    /**
     * Reused by updateTime on every frame instead of being created per call.
     */
    private val calendar = Calendar.getInstance()

    /**
     * Custom tint color for the tick, the hands and the thumb of the clock.
     * Changing it redraws the view.
     *
     * The default is to not use a tint.
     */
    var tint: Int? by observableProperty(null, ::invalidate)

    /**
     * Computed once from the initial secondFps: 1000 / 30 gives 33 ms.
     */
    private var frameDelayMs: Long = 1000L / secondFps

    private val ticker = object : Runnable {
        override fun run() {
            // Removing itself first means a direct call from startTicking cannot leave a second
            // copy queued.
            removeCallbacks(this)
            if (!running || secondFps <= 0) return
            // Reposts before updating, so the next frame is scheduled even while this one is being
            // drawn.
            postDelayed(this, frameDelayMs)
            updateTime()
            invalidate()
        }
    }

    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
        defStyleRes: Int = 0,
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
        // Reads the drawables from attributes right after the View is constructed.
        loadHandles(attrs)
    }

    fun drawHour(canvas: Canvas, updateBounds: Boolean) {
        canvas.save()
        // Rotates the canvas clockwise by the hour angle, e.g. hours 3.5 gives 105 degrees, and
        // keeps that angle in radians for the shadow offset.
        val angle = (hours / 12f * 360f).also { canvas.rotate(it) }.run {
            (this * PI / 180).toFloat()
        }
        if (updateBounds) {
            drawWidth = (handleHour?.intrinsicWidth ?: 0) * 1f
            drawHeight = (handleHour?.intrinsicHeight ?: 0) * 1f
            // Keeps the bitmap's aspect ratio while the hour hand's length becomes 60% of the dial
            // width; e.g. a 20×200 bitmap on a 400-wide dial gives 24×240 before scaling. A height
            // of 0 or less is raised to 0.0001 so the division is never by zero.
            val proportion = drawWidth * 1f / drawHeight.coerceAtLeast(0.0001f)
            drawWidth = (proportion * tickWidth * 0.6f)
            drawHeight = (tickWidth * 0.6f)
            // Bounds are centred on the origin, so the bitmap's midpoint sits on the dial centre
            // and the hand pivots there.
            handleHour?.setBounds(
                -(scaledWidth / 2),
                -(scaledHeight / 2),
                scaledWidth / 2,
                scaledHeight / 2
            )
        }
        shadowColor?.let { shadow ->
            canvas.save()
            // The canvas is already rotated by the angle, so the offset (d·sin a, d·cos a) maps
            // back to (0, d) on screen; each hand's shadow therefore falls straight down by
            // shadowDl at any angle.
            val dx = shadowDl * sin(angle.toDouble()).toFloat()
            val dy = shadowDl * cos(angle.toDouble()).toFloat()
            canvas.translate(dx, dy)
            handleHour?.apply {
                // The shadow pass tints the same drawable with the shadow colour; setTintList
                // below replaces that tint before the real draw.
                setTint(shadow)
                draw(canvas)
            }
            canvas.restore()
        }
        handleHour?.apply {
            setTintList(colorTint)
            draw(canvas)
        }
        canvas.restore()
    }

    fun drawMinute(canvas: Canvas, updateBounds: Boolean) {
        canvas.save()
        val angle = (minutes / 60.0f * 360.0f).also { canvas.rotate(it) }.run {
            (this * PI / 180).toFloat()
        }
        if (updateBounds) {
            drawWidth = (handleMinute?.intrinsicWidth ?: 0) * 1f
            drawHeight = (handleMinute?.intrinsicHeight ?: 0) * 1f
            val proportion = drawWidth * 1f / drawHeight.coerceAtLeast(0.0001f)
            drawWidth = (proportion * tickWidth * 0.8f)
            // The minute hand is 80% of the dial width long, with width again following the
            // bitmap's aspect ratio.
            drawHeight = (tickWidth * 0.8f)
            handleMinute?.setBounds(
                -(scaledWidth / 2),
                -(scaledHeight / 2),
                scaledWidth / 2,
                scaledHeight / 2
            )
        }
        shadowColor?.let { shadow ->
            canvas.save()
            val dx = shadowDl * sin(angle.toDouble()).toFloat()
            val dy = shadowDl * cos(angle.toDouble()).toFloat()
            canvas.translate(dx, dy)
            handleMinute?.apply {
                setTint(shadow)
                draw(canvas)
            }
            canvas.restore()
        }
        handleMinute?.apply {
            setTintList(colorTint)
            draw(canvas)
        }
        canvas.restore()
    }

    fun drawSecond(canvas: Canvas, updateBounds: Boolean) {
        // The second hand is skipped when absent, but the thumb below is still sized and its
        // shadow still drawn.
        handleSecond?.also { drawable: BitmapDrawable ->
            canvas.save()
            val angle = (seconds / 60f * 360f).also { canvas.rotate(it) }.run {
                (this * PI / 180).toFloat()
            }
            if (updateBounds) {
                drawWidth = drawable.intrinsicWidth * 1f
                drawHeight = drawable.intrinsicHeight * 1f
                val proportion = drawWidth * 1f / drawHeight.coerceAtLeast(0.0001f)
                drawWidth = (proportion * tickWidth * 0.9f)
                // The second hand is 90% of the dial width long.
                drawHeight = (tickWidth * 0.9f)
                drawable.setBounds(
                    -(scaledWidth / 2),
                    -(scaledHeight / 2),
                    scaledWidth / 2,
                    scaledHeight / 2
                )
            }
            shadowColor?.let { shadow ->
                canvas.save()
                val dx = shadowDl * sin(angle.toDouble()).toFloat()
                val dy = shadowDl * cos(angle.toDouble()).toFloat()
                canvas.translate(dx, dy)
                drawable.apply {
                    setTint(shadow)
                    draw(canvas)
                }
                canvas.restore()
            }
            drawable.apply {
                setTintList(colorTint)
                draw(canvas)
            }
            canvas.restore()
        }
        // Sizes the thumb at 4.2% of the dial width; only its shadow is drawn here, and drawThumb
        // draws the thumb itself.
        if (updateBounds) {
            drawWidth = (thumb?.intrinsicWidth ?: 0) * 1f
            drawHeight = (thumb?.intrinsicHeight ?: 0) * 1f
            val proportion = drawWidth * 1f / drawHeight.coerceAtLeast(0.0001f)
            drawWidth = (proportion * tickWidth * 0.042f)
            drawHeight = (tickWidth * 0.042f)
            thumb?.setBounds(
                -(scaledWidth / 2),
                -(scaledHeight / 2),
                scaledWidth / 2,
                scaledHeight / 2
            )
        }
        shadowColor?.let { shadow ->
            canvas.save()
            // No rotation is applied, so the thumb shadow is moved straight down directly.
            canvas.translate(0f, shadowDl)
            thumb?.apply {
                setTint(shadow)
                draw(canvas)
            }
            canvas.restore()
        }
    }

    /**
     * Relies on the bounds that drawSecond set earlier in the same frame; onDraw calls it last, so
     * the thumb lies above all hands.
     */
    fun drawThumb(canvas: Canvas) {
        thumb?.apply {
            setTintList(colorTint)
            draw(canvas)
        }
    }

    /**
     * Draws the dial. Returns true when the canvas was saved and scaled
     * because the dial does not fit, so the caller has to restore it.
     */
    fun drawTick(canvas: Canvas, updateBounds: Boolean): Boolean {
        // Without a dial drawable, the available size is used, so both fit ratios are 1.
        tickWidth = tick?.intrinsicWidth ?: availableWidth
        tickHeight = tick?.intrinsicHeight ?: availableHeight
        drawWidth = tickWidth * 1f
        drawHeight = tickHeight * 1f
        val reset: Boolean
        // If the dial fits, it is enlarged through its bounds by the smaller ratio, capped at 10;
        // e.g. 300×300 available for a 200×200 dial gives scale 1.5 and bounds of ±150.
        val tickReset =
            availableWidth >= tickWidth
                    && availableHeight >= tickHeight
        if (tickReset) {
            scale = (availableWidth * 1f / tickWidth)
                .coerceAtMost(availableHeight * 1f / tickHeight)
                .coerceAtMost(10f)
            reset = false
        } else {
            // If it doesn't fit, the bounds stay at intrinsic size and the whole canvas is scaled
            // instead, e.g. by 0.5 for a 200×200 dial in 100×100; the hands drawn afterwards
            // inherit that scaling.
            val canvasScale = (availableWidth * 1f / tickWidth)
                .coerceAtMost(availableHeight * 1f / tickHeight)
                .coerceAtMost(10f)
            scale = 1f
            canvas.save()
            canvas.scale(canvasScale, canvasScale)
            reset = true
        }
        if (updateBounds) {
            tick?.setBounds(
                -(scaledWidth / 2),
                -(scaledHeight / 2),
                scaledWidth / 2,
                scaledHeight / 2
            )
        }
        tick?.apply {
            setTintList(colorTint)
            draw(canvas)
        }
        return reset
    }

    /**
     * Index 0 is the dial and 1–3 are the hour, minute and second hands. An absent attribute, or a
     * drawable rejected below, leaves the property's current value in place through the elvis.
     */
    fun loadHandles(attrs: AttributeSet?) {
        context.obtainStyledAttributes(
            attrs,
            R.styleable.AnalogClock
        ).also { array: TypedArray ->
            handleHour = array.getDrawable(1)?.let { drawable ->
                try {
                    // check throws IllegalStateException with a message naming both classes; the
                    // catch logs it and yields null instead of failing construction.
                    check(drawable is BitmapDrawable) {
                        val name = drawable::class.java.simpleName
                        val className = BitmapDrawable::class.java.simpleName
                        "this($name) is not $className"
                    }
                    drawable
                } catch (e: Throwable) {
                    drawable.log(force = false) { e.toString() }
                    null
                }
            } ?: handleHour
            handleMinute = array.getDrawable(2)?.let { drawable ->
                try {
                    check(drawable is BitmapDrawable) {
                        val name = drawable::class.java.simpleName
                        val className = BitmapDrawable::class.java.simpleName
                        "this($name) is not $className"
                    }
                    drawable
                } catch (e: Throwable) {
                    drawable.log(force = false) { e.toString() }
                    null
                }
            } ?: handleMinute
            handleSecond = array.getDrawable(3)?.let { drawable ->
                try {
                    check(drawable is BitmapDrawable) {
                        val name = drawable::class.java.simpleName
                        val className = BitmapDrawable::class.java.simpleName
                        "this($name) is not $className"
                    }
                    drawable
                } catch (e: Throwable) {
                    drawable.log(force = false) { e.toString() }
                    null
                }
            } ?: handleSecond
            tick = array.getDrawable(0)?.let { drawable ->
                try {
                    check(drawable is BitmapDrawable) {
                        val name = drawable::class.java.simpleName
                        val className = BitmapDrawable::class.java.simpleName
                        "this($name) is not $className"
                    }
                    drawable
                } catch (e: Throwable) {
                    drawable.log(force = false) { e.toString() }
                    null
                }
            } ?: tick
        }.also { array: TypedArray ->
            array.recycle()
        }
    }

    override fun invalidate() {
        super.invalidate()
    }

    /**
     * Drops the queued ticker and clears running; if a run is still pending, it returns without
     * reposting.
     */
    fun stopTicking() {
        if (running) {
            removeCallbacks(ticker)
            running = false
        }
    }

    private fun updateTime() {
        calendar.timeInMillis = System.currentTimeMillis()
        // Milliseconds are rounded down to whole frames, so the second hand steps once per frame;
        // at 30 fps, second 42 and millisecond 517 give 0.517 × 30 = 15.51, truncated to 15, and
        // 15/30 makes seconds 42.5.
        seconds = calendar.get(Calendar.SECOND) * 1f + ((calendar.get(Calendar.MILLISECOND) / 1000f * secondFps).toInt() * 1f / secondFps)
        minutes = calendar.get(Calendar.MINUTE) + seconds / 60f
        // Calendar.HOUR runs 0–11, matching the 12-hour dial; e.g. 3:30 gives hours 3.5.
        hours = calendar.get(Calendar.HOUR) + minutes / 60f
        timeSet = true
    }

    fun startTicking() {
        if (!running) {
            // Set before run(), since the ticker returns without reposting while running is false.
            running = true
            ticker.run()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Attachment and detachment bound the ticker's lifetime, so no callback stays queued on a
        // detached view.
        startTicking()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopTicking()
    }

    /**
     * Antialiasing, dithering and bitmap filtering are applied to every draw, so rotated and
     * scaled bitmaps are smoothed.
     */
    private val drawFilter: PaintFlagsDrawFilter =
        PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG or Paint.FILTER_BITMAP_FLAG)

    override fun onDraw(canvas: Canvas?) {
        canvas ?: return
        runCatching {
            canvas.drawFilter = drawFilter
            timeSet = false
            // Moves the origin to the centre of the content area; every drawable's bounds are
            // centred on this point.
            val x = paddingLeft + availableWidth / 2f
            val y = paddingTop + availableHeight / 2f
            canvas.save()
            canvas.translate(x, y)
            // The order is required: drawTick sets tickWidth and scale, which the hands read, and
            // the thumb goes last.
            val shouldRestore = drawTick(canvas, true)
            drawHour(canvas, true)
            drawMinute(canvas, true)
            drawSecond(canvas, true)
            drawThumb(canvas)
            // Restores the scale that drawTick saved before the outer save for the translation is
            // restored.
            if (shouldRestore) {
                canvas.restore()
            }
            canvas.restore()
        }.onFailure {
            canvas.drawFilter = null
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onVisibilityAggregated(isVisible: Boolean) {
        super.onVisibilityAggregated(isVisible)
        // Hiding the clock stops redraws even while it stays attached, and showing it resumes
        // them.
        if (isVisible) startTicking() else stopTicking()
    }

    companion object
}
