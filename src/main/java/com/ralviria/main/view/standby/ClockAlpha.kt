/*
 * Draws a standby clock whose HH:mm digits are image views recoloured with a vertical gradient
 * instead of being drawn as plain images. On each tick, updateDigits copies the outgoing digit
 * image of every changed position into a companion view and sets the new digit image; two
 * ObjectAnimators then slide the old images up and out and the new ones up into place.
 * dispatchDraw draws only tagged, visible children directly, then tryDrawClock repaints the
 * digits, two circles and the weekday text through the gradient. The temperature label comes from
 * StaticWeatherInfo and is refreshed by a local broadcast that is registered on attach and
 * unregistered on detach.
 */
package com.ralviria.main.view.standby

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.graphics.Shader
import android.os.Message
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import androidx.annotation.Keep
import androidx.core.graphics.drawable.toBitmap
import com.ralviria.main.R
import com.ralviria.main.databinding.ViewIslandClockAlphaBinding
import com.ralviria.main.model.card.StaticWeatherInfo
import com.ralviria.main.model.net.WeatherNowModel
import com.ralviria.main.model.standby.ClockStyle
import com.ralviria.main.repo.DebugSettings
import com.ralviria.main.util.BroadcastHelper
import com.ralviria.main.util.CalendarUtils
import com.ralviria.main.util.MediaUtils
import com.ralviria.main.util.dp
import com.ralviria.main.util.dpToPxInt
import com.ralviria.main.util.toast
import ext.inset
import com.ralviria.main.util.logError

/**
 * Each of the four digit positions pairs a main image view (imgHour0, imgHour1, imgMinute0,
 * imgMinute1) with a companion view (imageView2, 4, 6, 8) that shows the previous digit while it
 * slides out.
 */
@SuppressLint("ViewConstructor")
class ClockAlpha(
    context: Context,
    attrs: AttributeSet? = null,
    clockStyle: () -> ClockStyle
) : StandbyClock(context, attrs, clockStyle) {
    /**
     * Passing this as the parent attaches the inflated views directly to this layout, so they
     * count as its children in dispatchDraw.
     */
    private val binding =
        ViewIslandClockAlphaBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Used as the two gradient stops when standby().colors is null.
     */
    private val defaultColors = listOf(
        Color.parseColor("#F7E085"),
        Color.parseColor("#FFC372")
    )

    /**
     * A companion bitmap is null when its view has no drawable, meaning that digit did not change
     * on the last update; the setters and drawDigits use that null to leave the digit still.
     */
    private var hour0LsBitmap: Bitmap? = null
    private var hour0Bitmap: Bitmap? = null
    private var hour1LsBitmap: Bitmap? = null
    private var hour1Bitmap: Bitmap? = null
    private var minute0LsBitmap: Bitmap? = null
    private var minute0Bitmap: Bitmap? = null
    private var minute1LsBitmap: Bitmap? = null
    private var minute1Bitmap: Bitmap? = null

    /**
     * Simulated clock for debug mode; each debug tick advances it by one minute.
     */
    private var debugTimeMillis = 0L

    // Kept as one instance so that pending debug ticks can be removed again
    private val tickRunnable = Runnable { startTicking() }

    /**
     * Built only in updateGradient, so drawing before the first size change fails and is caught in
     * tryDrawClock.
     */
    private lateinit var gradientShader: Shader
    /**
     * DST_IN keeps the destination only where the source bitmap is opaque, which cuts the gradient
     * into the digit's shape.
     */
    private val dstInXfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
    private val paint: Paint = Paint()
    /**
     * Previous HH:mm string, compared character by character with the new time to find which
     * digits changed.
     */
    private var lastTime = "00:00"
    private var currentTime = "00:00"
    /**
     * Reused for every rectangle in drawDigits, so nothing is allocated per frame.
     */
    private val bounds = RectF()
    /**
     * Clears no flags and adds anti-aliasing, dithering and bitmap filtering to everything drawn
     * through the canvas.
     */
    private val drawFilter = PaintFlagsDrawFilter(
        0,
        Paint.ANTI_ALIAS_FLAG or
            Paint.DITHER_FLAG or
            Paint.FILTER_BITMAP_FLAG
    )

    /**
     * Moves the old digit from 0 up to -405dp, then back down to -375dp, so it leaves the visible
     * area with a small rebound.
     */
    private val translateYLsAnimator: ObjectAnimator = ObjectAnimator.ofFloat(
        this, "translateYLs",

        0f,
        (-405f).dp,
        (-375f).dp
    )

    /**
     * Brings the new digit up from 375dp below, overshoots to -30dp and settles at 0; moving 375dp
     * while the old digit ends at -375dp keeps the pair one fixed distance apart.
     */
    private val translateYAnimator: ObjectAnimator = ObjectAnimator.ofFloat(
        this, "translateY",

        (375f).dp,
        (-30f).dp,
        0f
    )

    private val weatherReceiver: WeatherReceiver

    /**
     * ObjectAnimator finds this setter by reflection through the name "translateY", so it must
     * keep that name, stay public and stay in the build.
     */
    @set:Keep
    var translateY: Float
        get() = binding.imgMinute1.translationY
        set(value) {
            // The last minute digit always moves, because updateDigits always gives it a
            // companion; every other digit moves only if it has a companion bitmap, otherwise it
            // is pinned at 0.
            binding.imgMinute1.translationY = value
            if (minute0LsBitmap != null) {
                binding.imgMinute0.translationY = value
            } else {
                binding.imgMinute0.translationY = 0f
            }

            if (hour1LsBitmap != null) {
                binding.imgHour1.translationY = value
            } else {
                binding.imgHour1.translationY = 0f
            }

            if (hour0LsBitmap != null) {
                binding.imgHour0.translationY = value
            } else {
                binding.imgHour0.translationY = 0f
            }
            invalidate()
        }

    /**
     * Found by reflection under the name translateYLs in the same way as translateY.
     */
    @set:Keep
    var translateYLs: Float
        get() = binding.imageView8.translationY
        set(value) {
            // imageView8 always moves, while the other companions move only when they hold a
            // bitmap, matching the rule used by translateY.
            binding.imageView8.translationY = value
            if (minute0LsBitmap != null) {
                binding.imageView6.translationY = value
            }
            if (hour1LsBitmap != null) {
                binding.imageView4.translationY = value
            }
            if (hour0LsBitmap != null) {
                binding.imageView2.translationY = value
            }
            invalidate()
        }

    /**
     * Only the first two entries are used, and a single colour gives a flat fill.
     */
    private val colors: List<Int>
        get() = standby().colors ?: defaultColors

    /**
     * Shorter in debug mode so that simulated minutes go by quickly.
     */
    private val duration: Long
        get() = if (debuging) 500 else 1500

    private val weatherNow: WeatherNowModel.Now?
        get() = StaticWeatherInfo.now

    companion object {}

    /**
     * The white colour is hidden once a shader is set in drawDigits, so the paint's colour only
     * shows through its alpha.
     */
    init {
        paint.isAntiAlias = true
        paint.isDither = true
        paint.isFilterBitmap = true
        paint.style = Paint.Style.FILL
        paint.color = Color.WHITE

        // Shows the temperature before any broadcast arrives.
        bindWeather()
        weatherReceiver = WeatherReceiver()
    }

    /**
     * Runs on every draw, so the bitmaps always match the views' current drawables; a main digit
     * view with no drawable makes this throw, and tryDrawClock catches it.
     */
    fun loadBitmaps() {
        hour0LsBitmap = binding.imageView2.drawable?.toBitmap()
        hour0Bitmap = binding.imgHour0.drawable.toBitmap()
        hour1LsBitmap = binding.imageView4.drawable?.toBitmap()
        hour1Bitmap = binding.imgHour1.drawable.toBitmap()
        minute0LsBitmap = binding.imageView6.drawable?.toBitmap()
        minute0Bitmap = binding.imgMinute0.drawable.toBitmap()
        minute1LsBitmap = binding.imageView8.drawable?.toBitmap()
        minute1Bitmap = binding.imgMinute1.drawable.toBitmap()
    }

    // Each digit fills its bounds with the gradient, then is masked by the digit bitmap
    fun drawDigits(canvas: Canvas) {
        // The layer spans the whole view, so DST_IN erases only pixels of this layer and never the
        // children drawn beneath it in dispatchDraw.
        bounds.set(0f, 0f, width * 1.0f, height * 1.0f)
        val saveLayer = canvas.saveLayer(bounds, paint)
        // The shader is applied in local canvas coordinates, so after each translate the gradient
        // begins at that digit's top, and a sliding digit moves through its colours.
        paint.shader = gradientShader

        canvas.save()
        val hour1Left = binding.imgHour1.left * 1.0f
        val hour1Top = binding.imgHour1.top * 1.0f
        canvas.translate(hour1Left, hour1Top)
        // The rectangle follows the view's translationY, so the fill moves with the animated
        // digit.
        bounds.set(
            0.0f, binding.imgHour1.translationY,
            binding.imgHour1.width * 1.0f,
            binding.imgHour1.translationY + binding.imgHour1.height
        )
        bounds.inset(2.0f, 2.0f, -2.0f, -2.0f)
        canvas.drawRect(bounds, paint)
        // Switching to DST_IN only for the bitmap draw matters: if it stayed set, the next
        // rectangle fill would be masked as well and draw nothing.
        paint.xfermode = dstInXfermode
        // The view's matrix contains its translation, so the mask lands on the same spot as the
        // shifted fill rectangle.
        canvas.drawBitmap(hour1Bitmap!!, binding.imgHour1.matrix, paint)
        paint.xfermode = null
        canvas.restore()
        // Drawn only while this digit has an outgoing image, for example on the hour change from
        // 09:59 to 10:00.
        hour1LsBitmap?.let { bitmap ->
            canvas.save()
            val lsLeft = binding.imageView4.left * 1.0f
            val lsTop = binding.imageView4.top * 1.0f
            canvas.translate(lsLeft, lsTop)
            bounds.set(
                0.0f, binding.imageView4.translationY,
                binding.imageView4.width * 1.0f,
                binding.imageView4.translationY + binding.imageView4.height
            )
            bounds.inset(2.0f, 2.0f, -2.0f, -2.0f)
            canvas.drawRect(bounds, paint)
            paint.xfermode = dstInXfermode
            canvas.drawBitmap(bitmap, binding.imageView4.matrix, paint)
            paint.xfermode = null
            canvas.restore()
        }
        canvas.save()
        val hour0Left = binding.imgHour0.left * 1.0f
        val hour0Top = binding.imgHour0.top * 1.0f
        canvas.translate(hour0Left, hour0Top)
        bounds.set(
            0.0f, binding.imgHour0.translationY,
            binding.imgHour0.width * 1.0f,
            binding.imgHour0.translationY + binding.imgHour0.height
        )
        bounds.inset(2.0f, 2.0f, -2.0f, -2.0f)
        canvas.drawRect(bounds, paint)
        paint.xfermode = dstInXfermode
        canvas.drawBitmap(hour0Bitmap!!, binding.imgHour0.matrix, paint)
        paint.xfermode = null
        canvas.restore()
        hour0LsBitmap?.let { bitmap ->
            canvas.save()
            val lsLeft = binding.imageView2.left * 1.0f
            val lsTop = binding.imageView2.top * 1.0f
            canvas.translate(lsLeft, lsTop)
            bounds.set(
                0.0f, binding.imageView2.translationY,
                binding.imageView2.width * 1.0f,
                binding.imageView2.translationY + binding.imageView2.height
            )
            bounds.inset(2.0f, 2.0f, -2.0f, -2.0f)
            canvas.drawRect(bounds, paint)
            paint.xfermode = dstInXfermode
            canvas.drawBitmap(bitmap, binding.imageView2.matrix, paint)
            paint.xfermode = null
            canvas.restore()
        }
        // minute
        canvas.save()
        val minute1Left = binding.imgMinute1.left * 1.0f
        val minute1Top = binding.imgMinute1.top * 1.0f
        canvas.translate(minute1Left, minute1Top)
        bounds.set(
            0.0f, binding.imgMinute1.translationY,
            binding.imgMinute1.width * 1.0f,
            binding.imgMinute1.translationY + binding.imgMinute1.height
        )
        bounds.inset(2.0f, 2.0f, -2.0f, -2.0f)
        canvas.drawRect(bounds, paint)
        paint.xfermode = dstInXfermode
        canvas.drawBitmap(minute1Bitmap!!, binding.imgMinute1.matrix, paint)
        paint.xfermode = null
        canvas.restore()
        minute1LsBitmap?.let { bitmap ->
            canvas.save()
            val lsLeft = binding.imageView8.left * 1.0f
            val lsTop = binding.imageView8.top * 1.0f
            canvas.translate(lsLeft, lsTop)
            bounds.set(
                0.0f, binding.imageView8.translationY,
                binding.imageView8.width * 1.0f,
                binding.imageView8.translationY + binding.imageView8.height
            )
            bounds.inset(2.0f, 2.0f, -2.0f, -2.0f)
            canvas.drawRect(bounds, paint)
            paint.xfermode = dstInXfermode
            canvas.drawBitmap(bitmap, binding.imageView8.matrix, paint)
            paint.xfermode = null
            canvas.restore()
        }
        canvas.save()
        val minute0Left = binding.imgMinute0.left * 1.0f
        val minute0Top = binding.imgMinute0.top * 1.0f
        canvas.translate(minute0Left, minute0Top)
        bounds.set(
            0.0f, binding.imgMinute0.translationY,
            binding.imgMinute0.width * 1.0f,
            binding.imgMinute0.translationY + binding.imgMinute0.height
        )
        bounds.inset(2.0f, 2.0f, -2.0f, -2.0f)
        canvas.drawRect(bounds, paint)
        paint.xfermode = dstInXfermode
        canvas.drawBitmap(minute0Bitmap!!, binding.imgMinute0.matrix, paint)
        paint.xfermode = null
        canvas.restore()
        minute0LsBitmap?.let { bitmap ->
            canvas.save()
            val lsLeft = binding.imageView6.left * 1.0f
            val lsTop = binding.imageView6.top * 1.0f
            canvas.translate(lsLeft, lsTop)
            bounds.set(
                0.0f, binding.imageView6.translationY,
                binding.imageView6.width * 1.0f,
                binding.imageView6.translationY + binding.imageView6.height
            )
            bounds.inset(2.0f, 2.0f, -2.0f, -2.0f)
            canvas.drawRect(bounds, paint)
            paint.xfermode = dstInXfermode
            canvas.drawBitmap(bitmap, binding.imageView6.matrix, paint)
            paint.xfermode = null
            canvas.restore()
        }
        // Uses pivotX as the radius, so the circle fills the view's width when the pivot sits at
        // the view's centre.
        canvas.drawCircle(
            binding.shapeImageView1.pivotX + binding.shapeImageView1.left,
            binding.shapeImageView1.pivotY + binding.shapeImageView1.top,
            binding.shapeImageView1.pivotX,
            paint
        )
        canvas.drawCircle(
            binding.shapeImageView2.pivotX + binding.shapeImageView2.left,
            binding.shapeImageView2.pivotY + binding.shapeImageView2.top,
            binding.shapeImageView2.pivotX,
            paint
        )
        // The text is drawn with the gradient shader and no translate, so its colours follow the
        // gradient from the top of the view.
        val textLeft = binding.textView3.left * 1.0f
        val textTop = binding.textView3.top * 1.0f
        MediaUtils.drawTextAligned(canvas, binding.textView3.text?.toString(), textLeft, textTop, paint, binding.textView3.textSize)
        // Clearing the shader before restoring keeps later uses of paint free of it.
        paint.shader = null
        // Restoring to the saved count composites the masked layer onto the canvas and undoes any
        // save left over by the steps above.
        canvas.restoreToCount(saveLayer)
    }

    fun bindWeather() {
        // Shows 23 whenever no current weather is available.
        val temp = weatherNow?.temp ?: 23
        binding.textView2.text = "$temp°C"
        if (DebugSettings.isEnabled) {
            // Only registered when DebugSettings.isEnabled. A long press starts the simulated
            // clock at the current time and removes any pending tick so that one chain of ticks
            // runs.
            setOnLongClickListener {
                context.toast("调试中...")
                debugTimeMillis = System.currentTimeMillis()
                debuging = true
                handler?.removeCallbacks(tickRunnable)
                startTicking()
                true
            }

            // Lifting the finger ends debug mode and cancels the next scheduled tick.
            setOnTouchListener { _, event ->
                when (event.actionMasked) {
                    MotionEvent.ACTION_UP -> {
                        debuging = false
                        handler?.removeCallbacks(tickRunnable)
                    }
                }
                performClick()
                // Returning false leaves the event unconsumed, so the view's own handling,
                // including the long-press detection above, still receives it.
                return@setOnTouchListener false
            }
        }
    }

    fun updateDigits() {
        // HH:mm gives fixed positions: 0 and 1 are the hour digits, 2 is the colon, and 3 and 4
        // are the minute digits.
        currentTime = if (debuging) {
            CalendarUtils.formatDate("HH:mm", debugTimeMillis)
        } else {
            CalendarUtils.formatDate("HH:mm")
        }

        // The array is indexed by digit value 0 to 9, and each entry is that digit's drawable
        // resource.
        val attributeSet = context.resources.obtainTypedArray(R.array.island_clock_alpha)
        // A changed digit keeps its old drawable in the companion view for the slide out; an
        // unchanged one has its companion cleared and its offset reset so it stays put. For
        // example, from 10:14 to 10:15 only the last minute digit moves.
        if (currentTime[0] != lastTime[0]) {
            binding.imageView2.setImageDrawable(binding.imgHour0.drawable)
        } else {
            binding.imageView2.setImageDrawable(null)
            binding.imgHour0.translationY = 0f
        }
        binding.imgHour0.setImageResource(
            attributeSet.getResourceId(currentTime[0].digitToInt(), 0)
        )

        if (currentTime[1] != lastTime[1]) {
            binding.imageView4.setImageDrawable(binding.imgHour1.drawable)
        } else {
            binding.imageView4.setImageDrawable(null)
            binding.imgHour1.translationY = 0f
        }
        binding.imgHour1.setImageResource(
            attributeSet.getResourceId(currentTime[1].digitToInt(), 0)
        )

        if (currentTime[3] != lastTime[3]) {
            binding.imageView6.setImageDrawable(binding.imgMinute0.drawable)
        } else {
            binding.imageView6.setImageDrawable(null)
            binding.imgMinute0.translationY = 0f
        }
        binding.imgMinute0.setImageResource(
            attributeSet.getResourceId(currentTime[3].digitToInt(), 0)
        )
        // The last digit is always treated as changed, so each tick animates it even when the
        // minute is the same.
        binding.imageView8.setImageDrawable(binding.imgMinute1.drawable)
        binding.imgMinute1.setImageResource(
            attributeSet.getResourceId(currentTime[4].digitToInt(), 0)
        )
        // TypedArray must be recycled after use, and every lookup above happens before this line.
        attributeSet.recycle()
        // Storing the new time here makes the next call compare against it.
        lastTime = currentTime
    }

    /**
     * Any failure while loading or drawing is logged with the filter removed, and the frame then
     * shows only the children that dispatchDraw drew.
     */
    fun tryDrawClock(canvas: Canvas) {
        try {
            loadBitmaps()
            canvas.drawFilter = drawFilter
            drawDigits(canvas)
        } catch (t: Throwable) {
            this.logError("ClockAlpha", false, t) { "catching when drawing alpha clock... " }
            canvas.drawFilter = null
        }
    }

    override fun dispatchDraw(canvas: Canvas?) {
        canvas ?: return
        // Children are drawn manually at their layout position instead of through the default
        // child drawing.
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            // Untagged children are skipped here, so they are seen only through the gradient
            // repaint in tryDrawClock.
            if (child.tag == null) continue
            if (child.visibility != View.VISIBLE) continue
            val l = child.left * 1.0f
            val t = child.top * 1.0f
            canvas.save()
            canvas.translate(l, t)
            child.draw(canvas)
            canvas.restore()
        }
        // Drawn last so the gradient digits appear above the tagged children.
        tryDrawClock(canvas)
    }

    override fun handleMessage(msg: Message): Boolean {
        when(msg.what) {
            // A message whose what is 101 rebuilds the gradient, picking up changed colours, and
            // redraws; all messages are still passed to the superclass.
            101 -> {
                updateGradient()
                invalidate()
            }
        }
        return super.handleMessage(msg)
    }

    override fun onAttachedToWindow() {
        // Starting from the current time means the first update compares against now instead of
        // the "00:00" default.
        lastTime = CalendarUtils.formatDate("HH:mm")
        super.onAttachedToWindow()
        weatherReceiver.registerReceiver()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops both slide animations so they do not keep changing the views after detach.
        cancelAnimations()
        weatherReceiver.unregisterReceiver()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The gradient depends on scaleY, so it is rebuilt whenever the size changes.
        updateGradient()
    }

    override fun cancelAnimations() {
        super.cancelAnimations()
        if (translateYAnimator.isRunning) {
            translateYAnimator.cancel()
        }

        if (translateYLsAnimator.isRunning) {
            translateYLsAnimator.cancel()
        }
    }

    override fun startTicking() {
        updateDigits()
        binding.textView3.text = CalendarUtils.getWeekdayChineseFull()
        binding.textView1.text = CalendarUtils.formatDate("dd")
        // An animation that is already running is left alone instead of restarted; its new
        // duration applies only at the next start.
        if (!translateYAnimator.isRunning) {
            translateYAnimator.duration = duration
            translateYAnimator.start()
        }
        if (!translateYLsAnimator.isRunning) {
            translateYLsAnimator.duration = duration
            translateYLsAnimator.start()
        }
        // In debug mode the next tick is scheduled after the animation plus 200 ms (700 ms total),
        // and the simulated time advances one minute, so a press at 12:00 shows 12:00, then 12:01
        // after 700 ms.
        if (debuging) {
            handler?.removeCallbacks(tickRunnable)
            postDelayed(tickRunnable, duration + 200)
            debugTimeMillis += 60_000
        }
    }

    fun updateGradient() {
        // The gradient spans 256dp scaled by scaleY; at density 2 and scaleY 1 that is 512px, and
        // CLAMP keeps the end colour below it.
        val height = dpToPxInt(256) * scaleY
        gradientShader = LinearGradient(
            0f, 0f, 0f, height,
            colors[0], colors.getOrNull(1) ?: colors[0],
            Shader.TileMode.CLAMP
        )
    }

    /**
     * Registered on attach and unregistered on detach, so updates arrive only while the view is in
     * a window.
     */
    private inner class WeatherReceiver : BroadcastReceiver() {
        fun registerReceiver() {
            val filter = IntentFilter("com.ralviria.main.receiver.action.WEATHER_CHANGED")
            BroadcastHelper.registerLocal(this, filter)
        }

        fun unregisterReceiver() {
            BroadcastHelper.unregisterLocal(this)
        }

        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action) {
                "com.ralviria.main.receiver.action.WEATHER_CHANGED" -> {
                   // Uses the same 23 fallback and format as bindWeather.
                   val temp = weatherNow?.temp ?: 23
                   binding.textView2.text = "$temp°C"
                }
            }
        }
    }
}
