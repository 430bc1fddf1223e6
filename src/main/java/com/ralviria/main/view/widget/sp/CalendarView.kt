/*
 * Draws one month as a grid: a row of weekday labels, then day numbers in columns, with the
 * current day marked by a bitmap or a filled circle. Styling comes from XML attributes read in the
 * constructor and from the delegated properties. In notifyPropertyChanged, a change to ratio
 * triggers a relayout and any other change triggers a redraw. The today bitmap can be set
 * directly, loaded from a URL on an IO coroutine, or decoded from a file URI. Column width and row
 * height are computed from the view size on every draw, and onMeasure can derive the height from
 * the width through ratio.
 */
package com.ralviria.main.view.widget.sp

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.annotation.FloatRange
import androidx.annotation.UiThread
import androidx.annotation.WorkerThread
import androidx.core.graphics.drawable.toBitmap
import androidx.core.net.toUri
import com.ralviria.main.R
import com.ralviria.main.util.CalendarUtils
import com.ralviria.main.util.MediaUtils
import com.ralviria.main.util.dpToPx
import com.ralviria.main.util.spToPx
import delegate.Delegates
import delegate.PropertyObserver
import com.ralviria.main.view.appwidget.util.BitmapDecoder
import com.ralviria.main.view.appwidget.util.ImageUtil
import com.ralviria.main.view.appwidget.util.TypefaceUtils
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.math.roundToInt
import kotlin.reflect.KProperty
import java.util.Calendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@UiThread
class CalendarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0,
) : View(context, attrs, defStyleAttr, defStyleRes), PropertyObserver {
    /**
     * Captured when the view is built; each draw reads the month length and the first day's column
     * from it.
     */
    private val calendar = Calendar.getInstance()
    private var oldTodayBmp: Bitmap? = null

    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        isAntiAlias = true
        isDither = true
    }

    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        isAntiAlias = true
        isDither = true
    }

    /**
     * Width-to-height ratio used by onMeasure, e.g. width 300 with ratio 1.5 gives height 200.
     */
    @get:FloatRange(from = 0.0, to = Double.MAX_VALUE)
    var ratio: Float? by Delegates.create<Float?>(null)

    @Suppress("MemberVisibilityCanBePrivate")
    var todayBmp: Bitmap? by Delegates.create<Bitmap?>(null)

    var todayMarkColor: Int by Delegates.create(Color.YELLOW)

    var todayMarkWidth: Float by Delegates.create(18F.dpToPx)

    var weekTextColor: Int by Delegates.create(Color.WHITE)

    var dayTextColor: Int by Delegates.create(Color.WHITE)

    // Inverted RGB of the day text color, fully opaque
    var todayTextColor: Int by Delegates.create(dayTextColor.inv() or (0xffffff.inv() and dayTextColor))

    var weekTextSize: Float by Delegates.create(defaultTextSize)

    var dayTextSize: Float by Delegates.create(defaultTextSize)

    @Suppress("MemberVisibilityCanBePrivate")
    var weekWithDayVGap: Float by Delegates.create(defaultVGap)

    var fontName: String? by Delegates.create<String?>(null)

    var weekString: String by Delegates.create("日,一,二,三,四,五,六")

    /**
     * Blank values are ignored. Values starting with "file" are passed to todayImageUri for
     * decoding; anything else is loaded on an IO coroutine and swapped in on the main thread, with
     * the previous bitmap kept in oldTodayBmp.
     */
    var todayImageUrl: String? by Delegates.create<String?>(null) { value ->
        if (value.isNullOrBlank()) return@create
        if (value.startsWith("file")) {
            todayImageUri = value
            return@create
        }

        scope.launch(scope.coroutineContext + Dispatchers.IO) {
            val bmp = ImageUtil.loadBitmap(context, value, 60)
            withContext(Dispatchers.Main) {
                oldTodayBmp = todayBmp
                todayBmp = bmp
            }
        }
    }

    @set:WorkerThread
    var todayImageUri: String? by Delegates.create<String?>(null) { value ->
        if (value.isNullOrBlank()) return@create
        // A decode failure yields null, so onDraw falls back to the filled circle.
        val bmp = runCatching {
            BitmapDecoder.decodeUri(value.toUri(), 60)
        }.getOrNull()
        oldTodayBmp = todayBmp
        todayBmp = bmp
    }

    init {
        loadAttributes(attrs)
    }

    /**
     * Column count equals the number of weekday labels, which is at most seven because of take(7).
     */
    private fun getDivider() = getWeekArray().size

    private fun getHGap(): Float {
        return (width * 1F - paddingStart - paddingEnd) / getDivider()
    }

    private fun getVGap(): Float {
        // Six day-grid row bands plus the 1.45 row offset below the weekday header.
        return (height * 1F - paddingTop - paddingBottom) / (getDivider() - 1 + 1.45F)
    }

    private fun getWeekArray() = weekString.split(",").take(7)

    /**
     * ratio changes the measured height, so it needs a new layout pass; the other properties only
     * affect drawing.
     */
    override fun notifyPropertyChanged(property: KProperty<*>) {
        when (property) {
            CalendarView::ratio -> requestLayout()
            else -> invalidate()
        }
    }

    fun loadAttributes(attrs: AttributeSet?) {
        context.obtainStyledAttributes(
            attrs,
            R.styleable.CalendarView
        ).apply {
            // Has no fallback: when the attribute is absent, todayBmp becomes null and today is
            // marked with a circle.
            todayBmp = getDrawable(R.styleable.CalendarView_cv_today_mark)?.toBitmap()

            // Each read uses the current property value as its default, so attributes missing from
            // XML keep the defaults declared above.
            todayMarkColor = getColor(R.styleable.CalendarView_cv_today_mark_color, todayMarkColor)
            todayMarkWidth = getDimension(R.styleable.CalendarView_cv_today_mark_width, todayMarkWidth)

            weekTextColor = getColor(R.styleable.CalendarView_cv_week_text_color, weekTextColor)
            dayTextColor = getColor(R.styleable.CalendarView_cv_day_text_color, dayTextColor)
            todayTextColor = getColor(R.styleable.CalendarView_cv_today_text_color, todayTextColor)

            weekTextSize = getDimension(R.styleable.CalendarView_cv_week_text_size, weekTextSize)
            dayTextSize = getDimension(R.styleable.CalendarView_cv_day_text_size, dayTextSize)

            weekString = getString(R.styleable.CalendarView_cv_week_string) ?: weekString
        }.recycle()
    }

    override fun onDraw(canvas: Canvas?) {
        if (canvas == null) return
        super.onDraw(canvas)
        if (oldTodayBmp == todayBmp) {
            //nothing
        }

        canvas.save()

        // Moves the origin into the padded area so the gap math below can ignore padding; undone
        // by restore at the end.
        canvas.translate(paddingStart * 1F, paddingTop * 1F)

        // Each label is centred in its column and in the first row band.
        var x = getHGap() / 2F
        var y = getVGap() / 2F

        textPaint.textSize = weekTextSize
        textPaint.color = weekTextColor
        textPaint.typeface = TypefaceUtils.resolveTypeface(context.assets, fontName)
        getWeekArray().forEach { week ->
            MediaUtils.drawTextLine(canvas, text = week, x = x, y = y, paint = textPaint, textAlign = Paint.Align.CENTER)
            x += getHGap()
        }

        // Moves below the header. With height 745 and no padding, the row gap is 100: the header
        // is centred at 50, day rows start at 145, and six rows end exactly at 745.
        canvas.translate(0F, getVGap() * 1.45F)

        val monthLength = CalendarUtils.getMonthLength(calendar)
        val firstDayOffset = CalendarUtils.getFirstDayOffset(calendar, 1)
        val lastDayOffset = monthLength + firstDayOffset - 1
        fillPaint.color = todayMarkColor

        textPaint.textSize = dayTextSize
        var day = 1
        // Cell index i starts at the first day's offset; its column is i mod the column count and
        // its row is i div it. With offset 3 and 7 columns, day 1 lands in column 3, row 0, and
        // day 5 in column 0, row 1.
        for (i in firstDayOffset..lastDayOffset) {
            x = getHGap() * (i % getDivider()) + getHGap() / 2F
            y = getVGap() * (i / getDivider()) + getVGap() / 2F

            // Only the day equal to the Calendar.DATE value is highlighted; the mark is drawn
            // before the number so the text stays on top.
            textPaint.color = if (day == CalendarUtils.getCalendarField(Calendar.DATE)) {
                todayBmp?.let { bmp ->
                    val markWidth = todayMarkWidth
                    // The mark keeps the bitmap's aspect: a 120x60 bitmap with width 36 gives a
                    // 36x18 rectangle centred on the cell. The clamp keeps a zero ratio out of the
                    // divisor.
                    val bmpRatio = bmp.width * 1F / bmp.height
                    val halfWidth = markWidth / 2F
                    val halfHeight = halfWidth / bmpRatio.coerceAtLeast(0.001F)
                    canvas.drawBitmap(
                        bmp,
                        null,
                        RectF(x - halfWidth, y - halfHeight, halfWidth + x, halfHeight + y),
                        null
                    )
                } ?: run {
                    // Reached only when todayBmp is null, because drawBitmap returns Unit and so
                    // never triggers the elvis branch.
                    canvas.drawCircle(x, y, todayMarkWidth / 2, fillPaint)
                }
                todayTextColor
            } else {
                dayTextColor
            }
            MediaUtils.drawTextLine(
                canvas,
                text = day.toString(),
                x = x,
                y = y,
                paint = textPaint,
                textAlign = Paint.Align.CENTER
            )
            day++
        }

        canvas.restore()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        ratio?.let { ratio ->
            val width = getDefaultSize(suggestedMinimumWidth, widthMeasureSpec)
            // The clamp keeps a zero ratio out of the divisor; rounding gives a whole pixel
            // height.
            val height = (width / ratio.coerceAtLeast(0.0001F)).roundToInt()
            setMeasuredDimension(width, height)
        } ?: run {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    /**
     * Scope in which todayImageUrl launches its background loads.
     */
    private val scope = CoroutineScope(EmptyCoroutineContext)

    companion object {
        // Defaults for both text sizes and for the header-to-day gap.
        val defaultTextSize = 11F.spToPx
        val defaultVGap = 23F.dpToPx
    }
}
