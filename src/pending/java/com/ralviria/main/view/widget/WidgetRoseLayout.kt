package com.ralviria.main.view.widget

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Canvas
import android.graphics.Path
import android.os.BatteryManager
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewParent
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import com.ralviria.main.R
import com.ralviria.main.business.widget.edit.AppWidget
import com.ralviria.main.databinding.WidgetRoseLayoutBinding
import com.ralviria.main.model.database.AppWidgetCalendar
import com.ralviria.main.model.database.AppWidgetChronometer
import com.ralviria.main.model.database.AppWidgetStyle
import com.ralviria.main.model.database.AppWidgetTodoList
import com.ralviria.main.model.database.SuperWidgetStyleV2
import com.ralviria.main.model.net.widget.JumpApp
import com.ralviria.main.model.typedef.widget.SuperWidgetEnum
import com.ralviria.main.receiver.WidgetEventReceiverLocal
import com.ralviria.main.superwidget.WidgetEventData
import com.ralviria.main.util.CalendarUtils
import com.ralviria.main.util.dp
import com.ralviria.main.util.dpFloat
import com.ralviria.main.util.getColorCompat
import com.ralviria.main.util.logDebug
import com.ralviria.main.util.logError
import com.ralviria.main.view.binding.ViewBindingAdapter
import kotlin.math.abs
import layer.WidgetLayer
import style.StyleHelper

class WidgetRoseLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr, defStyleRes), WidgetLayer {

    /**
     * WidgetLayer callers reach the real View through this property; the layer is its own view.
     */
    override val view: View = this

    /**
     * onMeasure forces these dp sizes, and clipPath uses them for its bounds, so the widget never
     * takes a size from its parent.
     */
    override val defWidth: Int = 375.dp
    override val defHeight: Int = 591.dp

    /**
     * Read only once, when clipPath is built at construction; assigning it later does not change
     * the drawn corners.
     */
    private var cornerRadius: Float = 18.0f.dpFloat

    /**
     * White fallback passed to StyleHelper.colorOrDefault when neither the widget nor a sub-widget
     * supplies a text colour.
     */
    private val defaultColor = context.getColorCompat(R.color.white)
    /**
     * Inflated with attachToRoot true, so the layout's views become direct children of this
     * ConstraintLayout; property initialisers run before init, so binding exists when initReceiver
     * uses it.
     */
    private val binding: WidgetRoseLayoutBinding =
        WidgetRoseLayoutBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Rounded rectangle covering the fixed 375x591 dp area with 18 dp corners, built once and
     * reused on every draw.
     */
    private val clipPath: Path = Path().apply {
        addRoundRect(
            0f, 0f,
            defWidth * 1.0f, defHeight * 1.0f,
            cornerRadius, cornerRadius,
            Path.Direction.CW
        )
    }

    /**
     * Null until setAppWidget has stored a SuperWidgetStyleV2 in the binding.
     */
    private val jumpApps: List<JumpApp>?
        get() = binding.superWidgetV2?.jumpApps

    init {
        setupLayout()
        initReceiver()
    }

    /**
     * Clipping before super.dispatchDraw makes every child draw inside the rounded rectangle; the
     * widget's own background is not clipped here.
     */
    override fun dispatchDraw(canvas: Canvas?) {
        canvas?.clipPath(clipPath)
        super.dispatchDraw(canvas)
    }

    /**
     * super.onMeasure still runs so the children get measured, then the widget's own size is
     * replaced with the fixed defaults whatever specs the parent passed.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        setMeasuredDimension(defWidth, defHeight)
    }

    /**
     * Uses WidgetLayer's implementation instead of the ConstraintLayout chain.
     */
    override fun setViewParent(parent: ViewParent?) {
        super<WidgetLayer>.setViewParent(parent)
    }

    /**
     * The appWidget argument is not read; every value comes from binding fields filled by
     * setAppWidget, so setAppWidget must run first or the nulls it leaves go to StyleHelper.
     */
    @SuppressLint("SetTextI18n")
    override fun bindAppWidget(appWidget: AppWidgetStyle) {
        val v2 = binding.superWidgetV2
        StyleHelper.applyTextStyle(
            v2?.textColor,
            v2?.fontName,
            binding.L, binding.M, binding.U,
            binding.Q, binding.I, binding.J
        )

        // The temperature view gets its own tempColor after the shared text style is applied.
        StyleHelper.applyViewColor(binding.U, v2?.tempColor)
        StyleHelper.applyViewColor(binding.Q, binding.todolist?.todoDoneColor)

        StyleHelper.applyTextStyle(
            (StyleHelper.colorOrDefault(binding.superWidgetV2?.textColor ?: defaultColor, defaultColor)),
            binding.superWidgetV2?.fontName,
            binding.J, binding.I
        )

        StyleHelper.applyTextStyle(
            binding.todolist?.textColor ?: binding.superWidgetV2?.textColor,
            binding.todolist?.fontName ?: binding.superWidgetV2?.fontName,
            binding.T, binding.S, binding.R
        )

        // Body text of the chronometer prefers normalFontName, then titleFontName, then the widget
        // font.
        StyleHelper.applyTextStyle(
            binding.chronometer?.textColor ?: binding.superWidgetV2?.textColor,
            binding.chronometer?.normalFontName
                ?: binding.chronometer?.titleFontName
                ?: binding.superWidgetV2?.fontName,
            binding.O, binding.N
        )

        // P uses the same font chain but a colour that falls back to white.
        StyleHelper.applyTextStyle(
            StyleHelper.colorOrDefault(
                binding.chronometer?.textColor ?: binding.superWidgetV2?.textColor ?: defaultColor,
                defaultColor
            ),
            binding.chronometer?.normalFontName
                ?: binding.chronometer?.titleFontName
                ?: binding.superWidgetV2?.fontName,
            binding.P
        )

        // The title view reverses the font preference: titleFontName first, then normalFontName.
        StyleHelper.applyTextStyle(
            binding.chronometer?.textColor ?: binding.superWidgetV2?.textColor,
            binding.chronometer?.titleFontName
                ?: binding.chronometer?.normalFontName
                ?: binding.superWidgetV2?.fontName,
            binding.K
        )

        // H is always loaded with null here.
        ViewBindingAdapter.loadImage(binding.H, null)
        ViewBindingAdapter.loadImage(binding.A, v2?.background)
        ViewBindingAdapter.loadImage(binding.E, binding.mainImage)
        ViewBindingAdapter.loadImage(binding.G, binding.todolistImage)
        ViewBindingAdapter.loadImage(binding.B, binding.calendar?.backgroundImg)
        ViewBindingAdapter.loadImage(binding.C, binding.chronometer?.backgroundImg)
        ViewBindingAdapter.loadImage(binding.F, binding.powerImage)

        // Six fixed icon slots take icons 0 to 5; getOrNull leaves slots empty when fewer icons
        // exist, and icons past the sixth are never shown.
        ViewBindingAdapter.loadImage(binding.s, binding.jumpAppIcons?.getOrNull(0)?.toString())
        ViewBindingAdapter.loadImage(binding.t, binding.jumpAppIcons?.getOrNull(1)?.toString())
        ViewBindingAdapter.loadImage(binding.D, binding.jumpAppIcons?.getOrNull(2)?.toString())
        ViewBindingAdapter.loadImage(binding.v, binding.jumpAppIcons?.getOrNull(3)?.toString())
        ViewBindingAdapter.loadImage(binding.w, binding.jumpAppIcons?.getOrNull(4)?.toString())
        ViewBindingAdapter.loadImage(binding.x, binding.jumpAppIcons?.getOrNull(5)?.toString())

        // 18:30
        binding.L.text = CalendarUtils.formatDate("HH:mm")
    }

    private fun setupLayout() {
    }

    override fun translateView(view: View, scaleX: Float?, scaleY: Float?) {
        super<WidgetLayer>.translateView(view, scaleX, scaleY)
    }

    /**
     * Registers the battery receiver only when the view's context is a FragmentActivity; any other
     * context is logged and no live battery updates happen.
     */
    @SuppressLint("SetTextI18n")
    private fun initReceiver() {
        with(binding) {
            val hostContext = context
            val activity = try {
                // A failed check throws IllegalStateException, which the catch turns into null.
                check(hostContext is FragmentActivity) { "this is not ${FragmentActivity::class.java.simpleName}" }
                hostContext
            } catch (e: Throwable) {
                logError("Fail to cast: ${e.message}")
                null
            }
            // Returns from initReceiver, not just the block, when no activity lifecycle is
            // available.
            val lifecycle: Lifecycle = activity?.lifecycle ?: return
            // The receiver is handed the activity's Lifecycle, and each Intent it passes back is
            // matched on its action.
            WidgetEventReceiverLocal(lifecycle) { _, intent ->
                when (intent.action) {
                    Intent.ACTION_BATTERY_CHANGED -> {
                        val status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN)
                        // A missing level reads as 0, so the text shows "0%".
                        val level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0)
                        val scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100)

                        val charging = status == BatteryManager.BATTERY_STATUS_CHARGING

                        logDebug("onReceive: level:$level and scale:$scale, charging: $charging", "WidgetRoseLayout")

                        I.text = "$level%"

                        // Without a battery image list only the percentage text changes; the label
                        // returns from the receiver lambda only.
                        val images = powerImages ?: return@WidgetEventReceiverLocal
                        // Dividing by 100.01 keeps the index below size; with 5 images, level 100
                        // gives 4.9995 -> 4 and level 50 gives 2.4998 -> 2.
                        val index = (level / 100.01f * images.size).toInt()
                        powerImage = images.getOrNull(index).toString()
                    }
                }
            }
        }
    }

    /**
     * Silently ignores anything but a SuperWidgetStyleV2 whose layoutType is Rose, leaving the
     * previous binding untouched.
     */
    @SuppressLint("SetTextI18n")
    override fun setAppWidget(appWidget: AppWidgetStyle) {
        if (appWidget !is SuperWidgetStyleV2) return
        if (appWidget.layoutType != SuperWidgetEnum.Rose) return
        binding.superWidgetV2 = appWidget

        // Sub-widgets are keyed by the AppWidget type key; a missing entry also fails the is
        // check, so it logs an error and the field becomes null.
        val todolistStyle = appWidget.subWidgets[AppWidget.Type.fromClass(AppWidgetTodoList::class).key]
        binding.todolist = try {
            check(todolistStyle is AppWidgetTodoList) { "this is not ${AppWidgetTodoList::class.java.simpleName}" }
            todolistStyle
        } catch (e: Throwable) {
            logError("Fail to cast: ${e.message}")
            null
        }

        val calendarStyle = appWidget.subWidgets[AppWidget.Type.fromClass(AppWidgetCalendar::class).key]
        binding.calendar = try {
            check(calendarStyle is AppWidgetCalendar) { "this is not ${AppWidgetCalendar::class.java.simpleName}" }
            calendarStyle
        } catch (e: Throwable) {
            logError("Fail to cast: ${e.message}")
            null
        }

        val chronometerStyle = appWidget.subWidgets[AppWidget.Type.fromClass(AppWidgetChronometer::class).key]
        binding.chronometer = try {
            check(chronometerStyle is AppWidgetChronometer) { "this is not ${AppWidgetChronometer::class.java.simpleName}" }
            chronometerStyle
        } catch (e: Throwable) {
            logError("Fail to cast: ${e.message}")
            null
        }

        // Only the first main image is used.
        val mainImages: List<String>? = appWidget.contentImages["main_image"]
        binding.mainImage = mainImages?.getOrNull(0)

        // Without "battery_images" no battery image list is set; the texts below are still updated.
        val powerImages: List<String>? = appWidget.contentImages["battery_images"]
        binding.powerImages = powerImages
        // Same scaling as the receiver; when no battery images exist the divisor side uses 1 and
        // getOrNull on the null list gives null.
        val index = (WidgetEventData.instance.readBatteryLevel() / (100 + 0.01f) * (binding.powerImages?.size ?: 1)).toInt()
        binding.powerImage = binding.powerImages?.getOrNull(index)?.toString()

        binding.jumpAppIcons = jumpApps?.map { it.icon }

        // Titles over two characters get a newline after their first two characters; replace hits
        // every occurrence, so "ABCD" becomes "AB\nCD" but "ABAB" becomes "AB\nAB\n".
        binding.K.text = binding.chronometer?.title.orEmpty().run {
            if (length > 2) {
                val prefix = slice(0 until 2)
                replace(prefix, "$prefix\n")
            } else {
                this
            }
        }

        // Positive means the trigger time is in the past, which picks days_passed; a missing
        // chronometer counts from epoch 0.
        val timeLeft = System.currentTimeMillis() - (binding.chronometer?.triggerTime ?: 0L)
        // %03d pads to three digits, e.g. 7 days gives "007"; larger counts print in full.
        binding.P.text = String.format("%03d", CalendarUtils.toDays(abs(timeLeft)))
        binding.O.text = if (timeLeft > 0) context.getString(R.string.days_passed) else context.getString(R.string.days_until)

        // Only the first two title lines are shown; missing lines give null text.
        val todolist = binding.todolist?.title?.split("\n")
        binding.T.text = todolist?.getOrNull(0)
        binding.S.text = todolist?.getOrNull(1)
        val checked = (binding.todolist?.items?.filter { it.checked > 0 }?.size ?: 0)
        binding.todolistImage = binding.todolist?.todolistImages?.getOrNull(checked)
        val total = binding.todolist?.items?.size ?: 0
        binding.Q.text = "$checked"
        binding.R.text = " / $total"

        // The widget text colour is passed both before and after the calendar's own colour.
        StyleHelper.applyCalendarStyle(binding.z, appWidget.textColor, binding.calendar?.textColor, appWidget.textColor)
        StyleHelper.applyCalendarFont(binding.z, appWidget.fontName, binding.calendar?.fontName)

        binding.I.text = "${WidgetEventData.instance.readBatteryLevel()}%"

        // Month/day on the first line and the full weekday on the second.
        binding.M.text = CalendarUtils.formatDate("MM月dd日") + "\n" + CalendarUtils.getWeekdayChineseFull()
        binding.U.text = "${WidgetEventData.instance.getWeather(context).temp}°C"
    }

    companion object
}
