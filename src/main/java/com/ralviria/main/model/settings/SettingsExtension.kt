/*
 * Extension functions on the settings models that classify a widget's background, read and write
 * its text colors, and pick the layout each widget kind is drawn with. getBackgroundType and
 * realBackType both read the same background fields, backgroundColor, backgroundColorHexes and
 * backgroundImage, and getBackgroundType also goes through isDefault, which compares them with the
 * settings' default. The viewBinding functions inflate a ViewBinding chosen from type, size and
 * alignment; the clock and MacOsSettings variants also write the matching layout resource id into
 * remoteViewIdArr[0] as an out-parameter. MacOsSettings.remoteViews builds RemoteViews for a sub
 * type from the same layouts, drawing the supplied bitmap into backImage and wiring click
 * PendingIntents from IntentSet.
 */
package com.ralviria.main.model.settings

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RemoteViews
import androidx.viewbinding.ViewBinding
import com.ralviria.main.R
import com.ralviria.main.databinding.ClockDigitalCalendarLayoutBinding
import com.ralviria.main.databinding.ClockDigitalDateLargeLayoutBinding
import com.ralviria.main.databinding.ClockDigitalDateMiddleLayoutBinding
import com.ralviria.main.databinding.ClockDigitalDateSmallLayoutBinding
import com.ralviria.main.databinding.ClockPointerCalendarLeftMiddleLayoutBinding
import com.ralviria.main.databinding.ClockPointerCalendarRightMiddleLayoutBinding
import com.ralviria.main.databinding.ClockPointerDateLeftMiddleLayoutBinding
import com.ralviria.main.databinding.ClockPointerDateRightMiddleLayoutBinding
import com.ralviria.main.databinding.ClockPointerLargeLayoutBinding
import com.ralviria.main.databinding.ClockPointerSmallLayoutBinding
import com.ralviria.main.databinding.MacOsTypeBigBinding
import com.ralviria.main.databinding.MacOsTypeControlBinding
import com.ralviria.main.databinding.MacOsTypeLaunchBinding
import com.ralviria.main.databinding.WeatherDailyLargeLayoutBinding
import com.ralviria.main.databinding.WeatherDailyLargePLayoutBinding
import com.ralviria.main.databinding.WeatherDailyMiddleLayoutBinding
import com.ralviria.main.databinding.WeatherDailyMiddleRightLayoutBinding
import com.ralviria.main.databinding.WeatherDailySmallLayoutBinding
import com.ralviria.main.databinding.WeatherNowLargeCenterLayoutBinding
import com.ralviria.main.databinding.WeatherNowLargeRightPLayoutBinding
import com.ralviria.main.databinding.WeatherNowMiddleRightLayoutBinding
import com.ralviria.main.databinding.WeatherNowMiddleRightPLayoutBinding
import com.ralviria.main.databinding.WeatherNowSmallCenterLayoutBinding
import com.ralviria.main.databinding.WeatherNowSmallLeftLayoutBinding
import com.ralviria.main.databinding.WeatherNowSmallRightLayoutBinding
import com.ralviria.main.databinding.WeatherNowSmallRightPLayoutBinding
import com.ralviria.main.model.card.BgColorItem
import com.ralviria.main.model.card.GradientItem
import com.ralviria.main.model.settings.ClockSettings.ClockType.Digital
import com.ralviria.main.model.settings.ClockSettings.ClockType.Pointer
import com.ralviria.main.model.settings.ClockSettings.DateType.Calendar
import com.ralviria.main.model.settings.ClockSettings.DateType.Date
import com.ralviria.main.model.settings.WeatherSettings.WeatherType.Daily
import com.ralviria.main.model.settings.WeatherSettings.WeatherType.Now
import com.ralviria.main.model.typedef.Alignment.Center
import com.ralviria.main.model.typedef.Alignment.Left
import com.ralviria.main.model.typedef.Alignment.Right
import com.ralviria.main.model.typedef.BackRealType
import com.ralviria.main.util.isSameContent
import com.ralviria.main.view.widget.sp.IntentSet
import gradient.GradientDrawableFactory

private const val TAG = "SettingsExtension"

/**
 * Returns one of four keys. Anything that is not a MultiBackgroundSettings, or that isDefault
 * accepts, gives "default_back". Otherwise any non-null image wins, even an empty string, then a
 * color of exactly 0 gives "transparent".
 */
fun BaseSettings.getBackgroundType(): String {
    if (this !is MultiBackgroundSettings) {
        return "default_back"
    }

    return if (isDefault()) {
        "default_back"
    } else {
        if (backgroundImage != null) {
            "picture"
        } else {
            val theBgColor = backgroundColor
            // A null color is not equal to 0, so settings holding only gradient hexes, or nothing
            // at all, end up as "color".
            if (theBgColor == 0) {
                "transparent"
            } else "color"
        }
    }
}

/**
 * Takes the first entry of foregroundColorHex; a null or empty list falls back to Color.WHITE.
 */
fun MultiBackgroundSettings.getTextColor(): Int {
    val colors = foregroundColorHex
    if (colors != null) {
        val color = colors.getOrNull(0)
        if (color != null) return color
    }
    return Color.WHITE
}

/**
 * Replaces the whole list with a single entry, so any further colors stored there are dropped.
 */
fun MultiBackgroundSettings.setTextColor(color: Int) {
    foregroundColorHex = listOf(color)
}

/**
 * Null when no background color is set; the item pairs that color with getTextColor.
 */
fun MultiBackgroundSettings.getBgColorItem(): BgColorItem? {
    return backgroundColor?.let { BgColorItem(it, getTextColor()) }
}

/**
 * Needs at least two hex entries and uses only the first two; for [A, B, C] the drawable is built
 * from A and B, and one or zero entries give null.
 */
fun MultiBackgroundSettings.getGradientDrawable(): GradientDrawable? {
    return backgroundColorHexes
        ?.takeIf { it.size >= 2 }
        ?.let { GradientDrawableFactory.create(135, it[0], it[1]) }
}

/**
 * Uses the same two-entry rule as getGradientDrawable, so both agree on when a gradient exists.
 */
fun MultiBackgroundSettings.getGradientItem(): GradientItem? {
    return backgroundColorHexes
        ?.takeIf { it.size >= 2 }
        ?.let { GradientItem(it[0], it[1], getTextColor()) }
}

// 1: single color, 2: gradient, 3: picture or theme, -1: none
@BackRealType
val MultiBackgroundSettings.realBackType: Int
    get() {
        // Branch order sets priority: a solid color wins over a gradient, and a gradient wins over
        // an image. A WeatherSettings with themeIds but no image counts as TYPE_IMAGE.
        return when {
            backgroundColor != null -> BackRealType.TYPE_COLOR
            !backgroundColorHexes.isNullOrEmpty() -> BackRealType.TYPE_GRADIENT
            // Here a blank image string counts as no image, while getBackgroundType checks only
            // for null. Example: image "" gives -1 for plain settings, but TYPE_IMAGE for a
            // WeatherSettings with non-empty themeIds. An empty hex list also falls through to
            // this check.
            backgroundImage.isNullOrBlank() &&
                    (this !is WeatherSettings || themeIds.isNullOrEmpty()) -> {
                -1
            }
            else -> {
                BackRealType.TYPE_IMAGE
            }
        }
    }

// The same type codes in function form, as the clock and weather layouts call them.
@JvmName("realBackTypeOf")
fun MultiBackgroundSettings.getRealBackType(): Int = realBackType

/**
 * The property getter, the extension above and this function would all compile to getRealBackType
 * taking a MultiBackgroundSettings in one file class, so the JVM names keep their signatures
 * apart.
 */
@JvmName("realBackTypeOfSettings")
fun getRealBackType(settings: MultiBackgroundSettings): Int = settings.realBackType

/**
 * Falls back in three steps: first clock color, then getTextColor, then white. Example:
 * clockForegroundColor empty and foregroundColorHex [red] gives red.
 */
fun ClockSettings.getClockTextColorD(): Int = clockForegroundColor
    ?.getOrNull(0)
    ?: getTextColor()

/**
 * Stores a fresh single-entry mutable list, discarding earlier clock colors.
 */
fun ClockSettings.setClockTextColorD(color: Int) {
    clockForegroundColor = mutableListOf(color)
}

/**
 * && binds tighter than ||. It is true for Digital with Date, or for Pointer when pointerImages
 * has a non-blank entry at index 2. Digital with Calendar, or a Pointer list of two entries, gives
 * false.
 */
fun ClockSettings.getRequireRemote(): Boolean =
    clockType == Digital && dateType == Date ||
            clockType == Pointer && !pointerImages?.getOrNull(2).isNullOrBlank()

/**
 * Decides whether the background still matches the default, with a separate rule for
 * WeatherSettings that do not match.
 */
fun MultiBackgroundSettings.isDefault(): Boolean {
    // Each term holds only when the default has that field set and it matches. A null default
    // field never counts, so a default with no color does not match a null current color here.
    val isDefault = default?.backgroundColor?.let { it == backgroundColor } == true ||
            default?.backgroundImage?.let { it == backgroundImage } == true ||
            default?.backgroundColorHexes?.isSameContent(backgroundColorHexes) == true

    // WeatherSettings return here and never reach the default.isNull check below. With no color,
    // gradient or image, they count as default only when themeIds is non-empty.
    if (!isDefault && this is WeatherSettings) {
        val bgEmpty = backgroundColor == null &&
                backgroundColorHexes.isNullOrEmpty() &&
                backgroundImage.isNullOrBlank()

        return bgEmpty && !themeIds.isNullOrEmpty()
    }

    // Uses null checks only, so an empty hex list or an empty image string counts as set and makes
    // bgEmpty false.
    val bgEmpty = backgroundColor == null &&
            backgroundImage == null &&
            backgroundColorHexes == null

    // With nothing set, the settings count as default only if a default exists and its isNull() is
    // true; a missing default gives false.
    return isDefault || (bgEmpty && default?.isNull() == true)
}

/**
 * Builds the RemoteViews for subType 1, 2 or 3, always putting viewBitmap into backImage. Any
 * other sub type throws NotImplementedError.
 */
fun MacOsSettings.remoteViews(
    context: Context,
    viewBitmap: Bitmap,
    widgetId: Int
): RemoteViews = when (subType) {
    1 -> {
        // Quick-app slots map in order: appImage1..appImage5 take quickApps[0]..[4]. A shorter or
        // null list passes null from getOrNull to IntentSet.getPendingIntentWithAppInfo.
        RemoteViews(context.packageName, R.layout.mac_os_type_big).also { remoteViews ->
            remoteViews.setImageViewBitmap(R.id.backImage, viewBitmap)

            //apps
            remoteViews.setOnClickPendingIntent(
                R.id.appImage1,
                IntentSet.getPendingIntentWithAppInfo(context, quickApps?.getOrNull(0))
            )

            remoteViews.setOnClickPendingIntent(
                R.id.appImage2,
                IntentSet.getPendingIntentWithAppInfo(context, quickApps?.getOrNull(1))
            )

            remoteViews.setOnClickPendingIntent(
                R.id.appImage3,
                IntentSet.getPendingIntentWithAppInfo(context, quickApps?.getOrNull(2))
            )

            remoteViews.setOnClickPendingIntent(
                R.id.appImage4,
                IntentSet.getPendingIntentWithAppInfo(context, quickApps?.getOrNull(3))
            )

            remoteViews.setOnClickPendingIntent(
                R.id.appImage5,
                IntentSet.getPendingIntentWithAppInfo(context, quickApps?.getOrNull(4))
            )
        }
    }

    3 -> {
        RemoteViews(context.packageName, R.layout.mac_os_type_control).also { remoteViews ->
            remoteViews.setImageViewBitmap(R.id.backImage, viewBitmap)

            // block 0 shows only the time group and block 2 shows only the to-do list. Every other
            // value, 1 included, hides both.
            val block1Visibility = if (block == 0) View.VISIBLE else View.GONE
            val block2Visibility = if (block == 2) View.VISIBLE else View.GONE
            remoteViews.setViewVisibility(R.id.timeGroup, block1Visibility)
            remoteViews.setViewVisibility(R.id.todoListGroup, block2Visibility)

            // The three tab buttons share one action and differ only by the codes 100, 101 and
            // 102, each tagged with widgetId.
            remoteViews.setOnClickPendingIntent(
                R.id.clockBtn,
                IntentSet.getWidgetEventPendingIntent(context, 
                    "com.ralviria.main.appwidget.action_click_tab",
                    100,
                    widgetId = widgetId
                )
            )
            remoteViews.setOnClickPendingIntent(
                R.id.youtubeBtn,
                IntentSet.getWidgetEventPendingIntent(context, 
                    "com.ralviria.main.appwidget.action_click_tab",
                    101,
                    widgetId = widgetId
                )
            )
            remoteViews.setOnClickPendingIntent(
                R.id.bookmarkBtn,
                IntentSet.getWidgetEventPendingIntent(context, 
                    "com.ralviria.main.appwidget.action_click_tab",
                    102,
                    widgetId = widgetId
                )
            )

            // Music controls use codes 105 for the group, 104 for next and 103 for prev under one
            // action. Only the next button passes widgetId.
            remoteViews.setOnClickPendingIntent(
                R.id.musicControlGroup,
                IntentSet
                    .getWidgetEventPendingIntent(context,
                        "com.ralviria.main.appwidget.action_control_music",
                        105
                    )
            )
            remoteViews.setOnClickPendingIntent(
                R.id.next,
                IntentSet.getWidgetEventPendingIntent(context, 
                    "com.ralviria.main.appwidget.action_control_music",
                    104,
                    widgetId = widgetId
                )
            )
            remoteViews.setOnClickPendingIntent(
                R.id.prev,
                IntentSet.getWidgetEventPendingIntent(context, "com.ralviria.main.appwidget.action_control_music", 103)
            )

            // The four to-do rows send codes 0 to 3 under the same action, each tagged with
            // widgetId, so the receiver can tell which row was tapped.
            remoteViews.setOnClickPendingIntent(
                R.id.todo1Group,
                IntentSet.getWidgetEventPendingIntent(context, 
                    "com.ralviria.main.appwidget.ACTION_TODOLIST_CLICK",
                    0,
                    widgetId = widgetId
                )
            )
            remoteViews.setOnClickPendingIntent(
                R.id.todo2Group,
                IntentSet.getWidgetEventPendingIntent(context, 
                    "com.ralviria.main.appwidget.ACTION_TODOLIST_CLICK",
                    1,
                    widgetId = widgetId
                )
            )
            remoteViews.setOnClickPendingIntent(
                R.id.todo3Group,
                IntentSet.getWidgetEventPendingIntent(context, 
                    "com.ralviria.main.appwidget.ACTION_TODOLIST_CLICK",
                    2,
                    widgetId = widgetId
                )
            )
            remoteViews.setOnClickPendingIntent(
                R.id.todo4Group,
                IntentSet.getWidgetEventPendingIntent(context, 
                    "com.ralviria.main.appwidget.ACTION_TODOLIST_CLICK",
                    3,
                    widgetId = widgetId
                )
            )
        }
    }

    // The launch layout gets only the bitmap; no click intents are set for it here.
    2 -> {
        RemoteViews(context.packageName, R.layout.mac_os_type_launch).also { remoteViews ->
            remoteViews.setImageViewBitmap(R.id.backImage, viewBitmap)
        }
    }

    else -> throw NotImplementedError("Illegal state: missed sub type($subType)")
}

/**
 * Chooses and inflates a clock binding. For most branches it writes the layout id into
 * remoteViewIdArr[0], so the caller must pass an array with at least one slot. widgetSize values
 * 0, 1 and 2 map to the small, middle and large layouts; other sizes or types throw.
 */
fun ClockSettings.viewBinding(
    widgetSize: Int,
    inflater: LayoutInflater,
    parent: ViewGroup,
    remoteViewIdArr: IntArray
): ViewBinding = when (clockType) {
    Digital -> {
        when (dateType) {
            Date -> {
                when (widgetSize) {
                    0 -> {
                        remoteViewIdArr[0] = R.layout.clock_digital_date_small_layout
                        inflater.let { ClockDigitalDateSmallLayoutBinding.inflate(it, parent) }
                    }

                    1 -> {
                        remoteViewIdArr[0] = R.layout.clock_digital_date_middle_layout
                        inflater.let { ClockDigitalDateMiddleLayoutBinding.inflate(it, parent) }
                    }

                    2 -> {
                        remoteViewIdArr[0] = R.layout.clock_digital_date_large_layout
                        inflater.let { ClockDigitalDateLargeLayoutBinding.inflate(it, parent) }
                    }

                    else -> {
                        throw IllegalArgumentException("Illegal argument: missed size")
                    }
                }
            }

            // The digital calendar layout ignores widgetSize and does not write remoteViewIdArr,
            // leaving slot 0 with whatever the caller put there.
            Calendar -> inflater.let { ClockDigitalCalendarLayoutBinding.inflate(it, parent) }
            else -> throw IllegalArgumentException("Illegal argument: missed date type ($dateType)")
        }
    }

    // Pointer small and large layouts ignore dateType and clockAlignment; only the middle size
    // branches on them.
    Pointer -> when (widgetSize) {
        0 -> {
            remoteViewIdArr[0] = R.layout.clock_pointer_small_layout
            inflater.let { ClockPointerSmallLayoutBinding.inflate(it, parent) }
        }

        2 -> {
            remoteViewIdArr[0] = R.layout.clock_pointer_large_layout
            inflater.let { ClockPointerLargeLayoutBinding.inflate(it, parent) }
        }

        1 -> when (dateType) {
            // Only Left picks the left layout; Center, Right and null all go to the right-hand
            // layout.
            Date -> when (clockAlignment) {
                Left -> {
                    remoteViewIdArr[0] = R.layout.clock_pointer_left_middle_layout
                    inflater.let { ClockPointerDateLeftMiddleLayoutBinding.inflate(it, parent) }
                }

                else -> {
                    remoteViewIdArr[0] = R.layout.clock_pointer_right_middle_layout
                    inflater.let { ClockPointerDateRightMiddleLayoutBinding.inflate(it, parent) }
                }
            }

            Calendar -> when (clockAlignment) {
                Left -> {
                    // Date and Calendar with the same alignment write the same layout id even
                    // though they inflate different bindings.
                    remoteViewIdArr[0] = R.layout.clock_pointer_left_middle_layout
                    inflater.let { ClockPointerCalendarLeftMiddleLayoutBinding.inflate(it, parent) }
                }

                else -> {
                    remoteViewIdArr[0] = R.layout.clock_pointer_right_middle_layout
                    inflater.let { ClockPointerCalendarRightMiddleLayoutBinding.inflate(it, parent) }
                }
            }

            else -> throw IllegalArgumentException("Illegal argument: missed date type ($dateType)")
        }

        else -> throw IllegalArgumentException("Illegal argument: missed size")
    }

    ClockSettings.ClockType.Weather -> TODO(" clock type ($clockType) will be impl")

    else -> throw IllegalArgumentException("Illegal argument: missed clock type ($clockType)")
}

/**
 * Maps sub types to the same three layouts that remoteViews uses and writes that id into
 * remoteViewIdArr[0]. Any other sub type throws NotImplementedError.
 */
fun MacOsSettings.viewBinding(
    inflater: LayoutInflater,
    parent: ViewGroup,
    remoteViewIdArr: IntArray
): ViewBinding = when (subType) {
    1 -> {
        remoteViewIdArr[0] = R.layout.mac_os_type_big
        MacOsTypeBigBinding.inflate(inflater, parent)
    }

    3 -> {
        remoteViewIdArr[0] = R.layout.mac_os_type_control
        MacOsTypeControlBinding.inflate(inflater, parent)
    }

    2 -> {
        remoteViewIdArr[0] = R.layout.mac_os_type_launch
        MacOsTypeLaunchBinding.inflate(inflater, parent)
    }

    else -> throw NotImplementedError("Illegal state: missed sub type($subType)")
}

/**
 * Unlike the clock variant, this writes no layout id. The choice depends on widgetSize,
 * ifDisplayRainPrompt, weatherType and iconAlignment.
 */
fun WeatherSettings.viewBinding(
    widgetSize: Int,
    inflater: LayoutInflater,
    parent: ViewGroup,
): ViewBinding = when {
    // The rain prompt is checked before weatherType. Small and middle widgets with the prompt on
    // get the Now P layouts whatever the type is, Daily included; a null prompt counts as off.
    widgetSize == 0 && ifDisplayRainPrompt == true -> {
        inflater.let { WeatherNowSmallRightPLayoutBinding.inflate(it, parent) }
    }

    widgetSize == 1 && ifDisplayRainPrompt == true -> {
        inflater.let { WeatherNowMiddleRightPLayoutBinding.inflate(it, parent) }
    }

    else -> when (weatherType) {
        Now -> when (widgetSize) {
            0 -> when (iconAlignment) {
                // A null iconAlignment is treated like Left for the small Now layout.
                null, Left -> inflater.let { WeatherNowSmallLeftLayoutBinding.inflate(it, parent) }
                Center -> inflater.let { WeatherNowSmallCenterLayoutBinding.inflate(it, parent) }
                Right -> when (ifDisplayRainPrompt) {
                    true -> inflater.let {
                        WeatherNowSmallRightPLayoutBinding.inflate(
                            it,
                            parent
                        )
                    }

                    else -> inflater.let {
                        WeatherNowSmallRightLayoutBinding.inflate(
                            it,
                            parent
                        )
                    }
                }

                else -> throw IllegalArgumentException("Illegal argument: missed icon alignment ($iconAlignment)")
            }

            // The middle Now layout ignores iconAlignment and varies only with the rain prompt.
            1 -> {
                if (ifDisplayRainPrompt == true) {
                    inflater.let { WeatherNowMiddleRightPLayoutBinding.inflate(it, parent) }
                } else {
                    inflater.let { WeatherNowMiddleRightLayoutBinding.inflate(it, parent) }
                }
            }

            2 -> {
                // Large Now accepts only Center or Right; Left or null throws. Right always uses
                // the P layout, whether or not the prompt is on.
                when (iconAlignment) {
                    Center -> inflater.let { WeatherNowLargeCenterLayoutBinding.inflate(it, parent) }
                    Right -> inflater.let { WeatherNowLargeRightPLayoutBinding.inflate(it, parent) }
                    else -> throw IllegalArgumentException("missed layout id")
                }
            }

            else -> throw IllegalArgumentException("missed size")
        }

        Daily -> when (widgetSize) {
            // The small daily layout ignores alignment, and reaches here only with the prompt off
            // or null.
            0 -> inflater.let { WeatherDailySmallLayoutBinding.inflate(it, parent) }
            1 -> when (iconAlignment) {
                Right -> inflater.let { WeatherDailyMiddleRightLayoutBinding.inflate(it, parent) }
                else -> inflater.let { WeatherDailyMiddleLayoutBinding.inflate(it, parent) }
            }

            // The large size is not caught by the prompt checks above, so the daily large layout
            // picks its P variant here from ifDisplayRainPrompt alone.
            2 -> when (ifDisplayRainPrompt) {
                true -> inflater.let { WeatherDailyLargePLayoutBinding.inflate(it, parent) }
                else -> inflater.let { WeatherDailyLargeLayoutBinding.inflate(it, parent) }
            }

            else -> throw IllegalArgumentException("missed size")
        }

        else -> TODO("missed weather type")
    }
}
