/*
 * Builds a clock widget view for an app widget. It picks one of ten view-binding layouts from the
 * clock type, date type, size and alignment, and records a matching remote layout id for
 * getRemoteViewId. After inflating, init creates a time-zone receiver tied to the host lifecycle,
 * applies the full style and fills in the time text. Later style updates arrive as Message codes
 * in handleMessage, which passes each code to the extension method for the current binding; those
 * methods turn a broad code such as TYPE_BACK_CHANGE into a narrower one such as TYPE_BACK_COLOR
 * by calling themselves again. Visibility and window-attachment callbacks switch the receiver on
 * and off, and each time event re-runs updateTimeText.
 */
package com.ralviria.main.view.widget.clock

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.ColorDrawable
import android.os.Message
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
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
import com.ralviria.main.model.entity.AppWidgetEntity
import com.ralviria.main.model.entity.AppWidgetStyle
import com.ralviria.main.model.settings.ClockSettings
import com.ralviria.main.model.settings.ClockSettings.ClockType
import com.ralviria.main.model.settings.ClockSettings.DateType
import com.ralviria.main.model.settings.getGradientDrawable
import com.ralviria.main.model.settings.getRealBackType
import com.ralviria.main.model.settings.getRequireRemote
import com.ralviria.main.model.settings.getTextColor
import com.ralviria.main.model.settings.isDefault
import com.ralviria.main.model.typedef.Alignment
import com.ralviria.main.receiver.TimeZoneReceiver
import com.ralviria.main.util.CalendarUtils
import com.ralviria.main.view.appwidget.util.TypefaceUtils
import com.ralviria.main.view.binding.ViewBindUtils
import com.ralviria.main.view.binding.setImageUrl
import com.ralviria.main.view.widget.AbstractAppWidgetLayout
import java.util.Calendar
import com.ralviria.main.util.log

/**
 * The lint suppression covers the fact that the only constructor takes an AppWidgetEntity besides
 * the Context, so the view cannot be inflated from XML.
 */
@SuppressLint("ViewConstructor")
class ClockLayout(context: Context, appWidget: AppWidgetEntity) :
  AbstractAppWidgetLayout<ClockSettings>(context, appWidget) {
  /**
   * Stays null when the context is not a LifecycleOwner; in that case setTimeUpdates does nothing
   * and the text is only set once, by init.
   */
  private var timeZoneReceiver: TimeZoneReceiver? = null

  // holds the remote layout chosen while inflating
  private val remoteViewIdHolder = intArrayOf(R.layout.app_widget_clock)
  /**
   * Assigned exactly once in init. Its runtime type is the switch that applyStyle, handleMessage
   * and updateTimeText all branch on, so a new layout needs a branch in each of them.
   */
  private val binding: ViewBinding

  /**
   * Returns whatever init left in the holder: a layout-specific id only when getRequireRemote was
   * true and the chosen branch wrote one.
   */
  override fun getRemoteViewId(): Int {
      return remoteViewIdHolder[0]
    }

  /**
   * A single-state list wrapping textColor, rebuilt on every read so it follows the current value
   * of s.
   */
  private val colorTint: ColorStateList
    get() {
      return ColorStateList.valueOf(textColor)
    }

  /**
   * Falls back to textColor when s.clockTextColor is null; applyTextColors uses it only for the
   * text_second, text_third, text_fourth and text_fifth ids.
   */
  private val clockTextColor: Int
    get() {
      return s.clockTextColor ?: textColor
    }

  /**
   * Delegates to s.getTextColor() on every read instead of caching, so restyling after a settings
   * change picks up the new color.
   */
  private val textColor: Int
    get() {
      return s.getTextColor()
    }

  /**
   * The three hand images come from positions 0, 1 and 2 of s.pointerImages. getOrNull yields null
   * for a missing or short list instead of throwing; for example, a two-entry list gives a null
   * second hand.
   */
  private val hourHandleImgUrl: String?
    get() {
      return s.pointerImages?.getOrNull(0)
    }

  private val minuteHandleImgUrl: String?
    get() {
      return s.pointerImages?.getOrNull(1)
    }

  private val secondHandleImgUrl: String?
    get() {
      return s.pointerImages?.getOrNull(2)
    }

  /**
   * The same value as hourDigitalImgUrl, so the large pointer disc and the digital hour image both
   * read position 0 of clockBackgroundImages.
   */
  private val discImgUrl: String?
    get() {
      return hourDigitalImgUrl
    }

  private val hourDigitalImgUrl: String?
    get() {
      return s.clockBackgroundImages?.getOrNull(0)
    }

  /**
   * Position 1 of clockBackgroundImages, or null when the list has fewer than two entries.
   */
  private val minuteDigitalImgUrl: String?
    get() {
      return s.clockBackgroundImages?.getOrNull(1)
    }

  /**
   * binding must be assigned before the three calls at the end, because each of them branches on
   * its type. An unsupported size or date type throws IllegalArgumentException, so construction
   * fails instead of producing a half-built view.
   */
  init {
    // size: 0 small, 1 middle, 2 large
    binding = when (s.clockType) {
      // For Digital, the Date type picks a layout by size, while the Calendar type ignores size.
      ClockType.Digital -> {
        when (s.dateType) {
          DateType.Date -> when (size) {
            0 -> {
              remoteViewIdHolder[0] = R.layout.app_widget_digital_date_small
              ClockDigitalDateSmallLayoutBinding.inflate(inflater, this)
            }

            1 -> {
              remoteViewIdHolder[0] = R.layout.app_widget_digital_date_middle
              ClockDigitalDateMiddleLayoutBinding.inflate(inflater, this)
            }

            2 -> {
              remoteViewIdHolder[0] = R.layout.app_widget_digital_date_large
              ClockDigitalDateLargeLayoutBinding.inflate(inflater, this)
            }

            else -> {
              throw IllegalArgumentException("Illegal argument: missed size")
            }
          }

          // No remote id is written here, so this layout reports app_widget_clock from
          // getRemoteViewId.
          DateType.Calendar -> {
            ClockDigitalCalendarLayoutBinding.inflate(inflater, this)
          }

          else -> throw IllegalArgumentException("Illegal argument: missed date type (${s.dateType})")
        }

      }

      // For Pointer, sizes 0 and 2 ignore date type and alignment; only size 1 reads them.
      ClockType.Pointer -> {
        when (size) {
          0 -> {
            remoteViewIdHolder[0] = R.layout.app_widget_pointer_small
            ClockPointerSmallLayoutBinding.inflate(inflater, this)
          }

          1 -> {
            when (s.dateType) {
              DateType.Date -> {
                // Any alignment other than Alignment.Left, including null, falls to the right-hand
                // layout.
                when (s.clockAlignment) {
                  Alignment.Left -> {
                    remoteViewIdHolder[0] = R.layout.app_widget_pointer_left_middle
                    ClockPointerDateLeftMiddleLayoutBinding.inflate(inflater, this)
                  }

                  else -> {
                    remoteViewIdHolder[0] = R.layout.app_widget_pointer_right_middle
                    ClockPointerDateRightMiddleLayoutBinding.inflate(inflater, this)
                  }
                }
              }

              // The Calendar variants reuse the same left and right remote ids as the Date
              // variants; only the locally inflated binding differs.
              DateType.Calendar -> {
                when (s.clockAlignment) {
                  Alignment.Left -> {
                    remoteViewIdHolder[0] = R.layout.app_widget_pointer_left_middle
                    ClockPointerCalendarLeftMiddleLayoutBinding.inflate(inflater, this)
                  }

                  else -> {
                    remoteViewIdHolder[0] = R.layout.app_widget_pointer_right_middle
                    ClockPointerCalendarRightMiddleLayoutBinding.inflate(inflater, this)
                  }
                }
              }

              else -> throw IllegalArgumentException("Illegal argument: missed date type (${s.dateType})")
            }
          }

          2 -> {
            remoteViewIdHolder[0] = R.layout.app_widget_pointer_large
            ClockPointerLargeLayoutBinding.inflate(inflater, this)
          }

          else -> {
            throw IllegalArgumentException("Illegal argument: missed size")
          }
        }
      }

      ClockType.Weather -> TODO(" clock type (${s.clockType}) will be impl")

      else -> throw IllegalArgumentException("Illegal argument: missed clock type (${s.clockType})")
    }

    // When no remote is required, the layout-specific id chosen above is dropped and the generic
    // app_widget_clock id is reported instead.
    if (!s.getRequireRemote()) {
      remoteViewIdHolder[0] = R.layout.app_widget_clock
    }
    // This only creates the receiver. Registration happens later, through setTimeUpdates(true)
    // from the attach and visibility callbacks.
    registerReceiver()
    applyStyle()
    // Sets the text at once instead of waiting for the first time event from the receiver.
    updateTimeText()
  }

  /**
   * A receiver is created only when the context itself is a LifecycleOwner; it is handed that
   * owner's lifecycle.
   */
  private fun registerReceiver() {
    (context as? LifecycleOwner)?.let {
      // onTimeChanged becomes the receiver callback, and apply stores the instance in
      // timeZoneReceiver before the lifecycle is assigned.
      TimeZoneReceiver(::onTimeChanged).apply { timeZoneReceiver = this }.lifecycle = it.lifecycle
    }
  }

  /**
   * A full restyle. For each binding it replays the broad codes in a fixed order (background,
   * effect, text color, and font where the branch has one), then binds the disc or the hour and
   * minute images. Pointer small and pointer large skip the font code, and the digital calendar
   * binds no images.
   */
  fun applyStyle() {
    when (binding) {
      is ClockPointerSmallLayoutBinding -> {
        binding.run {
          // The background goes before the effect: when the real back type is 3, the effect step
          // binds the background image again.
          applyPointerSmallStyle(TYPE_BACK_CHANGE)
          applyPointerSmallStyle(TYPE_EFFECT_CHANGE)
          applyPointerSmallStyle(TYPE_TEXT_COLOR_CHANGE)

          // The disc uses hourDigitalImgUrl, position 0 of clockBackgroundImages.
          ViewBindUtils.bindImageUrl(imgDisc, hourDigitalImgUrl, null, null, null, null, 300, null)
          // Arguments go in the order dot image, tick shape, then hour, minute and second hand; a
          // missing hand URL is passed on as null.
          viewClock.setImageUrl(
            s.dotImage, s.tickShapeImage,
            hourHandleImgUrl, minuteHandleImgUrl,
            secondHandleImgUrl
          )
        }
      }

      is ClockPointerDateRightMiddleLayoutBinding -> {
        binding.run {
          applyPointerDateRightStyle(TYPE_BACK_CHANGE)
          applyPointerDateRightStyle(TYPE_EFFECT_CHANGE)
          applyPointerDateRightStyle(TYPE_TEXT_COLOR_CHANGE)
          applyPointerDateRightStyle(TYPE_FONT_NAME_CHANGE)

          ViewBindUtils.bindImageUrl(imgDisc, hourDigitalImgUrl, null, null, null, null, 500, null)
          viewClock.setImageUrl(
            s.dotImage, s.tickShapeImage,
            hourHandleImgUrl, minuteHandleImgUrl,
            secondHandleImgUrl
          )
        }
      }

      is ClockPointerDateLeftMiddleLayoutBinding -> {
        binding.run {
          applyPointerDateLeftStyle(TYPE_BACK_CHANGE)
          applyPointerDateLeftStyle(TYPE_EFFECT_CHANGE)
          applyPointerDateLeftStyle(TYPE_TEXT_COLOR_CHANGE)
          applyPointerDateLeftStyle(TYPE_FONT_NAME_CHANGE)

          ViewBindUtils.bindImageUrl(imgDisc, hourDigitalImgUrl, null, null, null, null, 500, null)
          viewClock.setImageUrl(
            s.dotImage, s.tickShapeImage,
            hourHandleImgUrl, minuteHandleImgUrl,
            secondHandleImgUrl
          )
        }
      }

      is ClockPointerCalendarRightMiddleLayoutBinding -> {
        binding.run {
          applyPointerCalendarRightStyle(TYPE_BACK_CHANGE)
          applyPointerCalendarRightStyle(TYPE_EFFECT_CHANGE)
          applyPointerCalendarRightStyle(TYPE_TEXT_COLOR_CHANGE)
          applyPointerCalendarRightStyle(TYPE_FONT_NAME_CHANGE)

          ViewBindUtils.bindImageUrl(imgDisc, hourDigitalImgUrl, null, null, null, null, 500, null)
          viewClock.setImageUrl(
            s.dotImage, s.tickShapeImage,
            hourHandleImgUrl, minuteHandleImgUrl,
            secondHandleImgUrl
          )
        }
      }

      is ClockPointerCalendarLeftMiddleLayoutBinding -> {
        binding.run {
          applyPointerCalendarLeftStyle(TYPE_BACK_CHANGE)
          applyPointerCalendarLeftStyle(TYPE_EFFECT_CHANGE)
          applyPointerCalendarLeftStyle(TYPE_TEXT_COLOR_CHANGE)
          applyPointerCalendarLeftStyle(TYPE_FONT_NAME_CHANGE)

          ViewBindUtils.bindImageUrl(imgDisc, hourDigitalImgUrl, null, null, null, null, 500, null)
          viewClock.setImageUrl(
            s.dotImage, s.tickShapeImage,
            hourHandleImgUrl, minuteHandleImgUrl,
            secondHandleImgUrl
          )
        }
      }

      is ClockPointerLargeLayoutBinding -> {
        binding.run {
          applyPointerLargeStyle(TYPE_BACK_CHANGE)
          applyPointerLargeStyle(TYPE_EFFECT_CHANGE)
          applyPointerLargeStyle(TYPE_TEXT_COLOR_CHANGE)

          // discImgUrl returns the same value as hourDigitalImgUrl used by the other pointer
          // layouts.
          ViewBindUtils.bindImageUrl(imgDisc, discImgUrl, null, null, null, null, 800, null)
          viewClock.setImageUrl(
            s.dotImage, s.tickShapeImage, hourHandleImgUrl,
            minuteHandleImgUrl, secondHandleImgUrl
          )
        }
      }

      is ClockDigitalCalendarLayoutBinding -> {
        // This layout has no disc or digit images, so only the four style codes are replayed.
        binding.run {
          applyCalendarStyle(TYPE_BACK_CHANGE)
          applyCalendarStyle(TYPE_EFFECT_CHANGE)
          applyCalendarStyle(TYPE_TEXT_COLOR_CHANGE)
          applyCalendarStyle(TYPE_FONT_NAME_CHANGE)
        }
      }

      is ClockDigitalDateSmallLayoutBinding -> {
        binding.run {
          applyDigitalSmallStyle(TYPE_BACK_CHANGE)
          applyDigitalSmallStyle(TYPE_EFFECT_CHANGE)
          // The TYPE_BACK_CHANGE branch already ends with applyTextColors, so this sets the same
          // colors a second time.
          applyTextColors(colorTint)
          applyDigitalSmallStyle(TYPE_FONT_NAME_CHANGE)

          // The hour and minute digit images come from positions 0 and 1 of clockBackgroundImages.
          ViewBindUtils.bindImageUrl(imgHour, hourDigitalImgUrl, null, null, null, null, 100, null)
          ViewBindUtils.bindImageUrl(imgMinute, minuteDigitalImgUrl, null, null, null, null, 100, null)
        }
      }

      is ClockDigitalDateMiddleLayoutBinding -> {
        binding.run {
          applyDigitalMiddleStyle(TYPE_BACK_CHANGE)
          applyDigitalMiddleStyle(TYPE_EFFECT_CHANGE)
          applyTextColors(colorTint)
          applyDigitalMiddleStyle(TYPE_FONT_NAME_CHANGE)

          ViewBindUtils.bindImageUrl(imgHour, hourDigitalImgUrl, null, null, null, null, 300, null)
          ViewBindUtils.bindImageUrl(imgMinute, minuteDigitalImgUrl, null, null, null, null, 300, null)
        }
      }

      is ClockDigitalDateLargeLayoutBinding  -> {
        binding.run {
          applyDigitalLargeStyle(TYPE_BACK_CHANGE)
          applyDigitalLargeStyle(TYPE_EFFECT_CHANGE)
          applyTextColors(colorTint)
          applyDigitalLargeStyle(TYPE_FONT_NAME_CHANGE)

          ViewBindUtils.bindImageUrl(imgHour, hourDigitalImgUrl, null, null, null, null, 400, null)
          ViewBindUtils.bindImageUrl(imgMinute, minuteDigitalImgUrl, null, null, null, null, 400, null)
        }
      }
    }
  }

  /**
   * TYPE_CONSTRUCT_CHANGE re-runs the whole applyStyle and returns. Any other code is passed
   * unchanged to the current binding's method, whose when ignores codes it has no branch for. The
   * result is true in every case, even when nothing matched.
   */
  override fun handleMessage(msg: Message): Boolean {
    when (msg.what) {
      TYPE_CONSTRUCT_CHANGE -> {
        applyStyle()
        return true
      }
    }

    // For example, TYPE_FONT_NAME_CHANGE sent to a pointer small binding reaches
    // applyPointerSmallStyle, which has no font branch, so nothing changes.
    when (binding) {
      is ClockPointerSmallLayoutBinding -> {
        binding.applyPointerSmallStyle(msg.what)
      }

      is ClockPointerDateRightMiddleLayoutBinding -> {
        binding.applyPointerDateRightStyle(msg.what)
      }

      is ClockPointerDateLeftMiddleLayoutBinding -> {
        binding.applyPointerDateLeftStyle(msg.what)
      }

      is ClockPointerCalendarRightMiddleLayoutBinding -> {
        binding.applyPointerCalendarRightStyle(msg.what)
      }

      is ClockPointerCalendarLeftMiddleLayoutBinding -> {
        binding.applyPointerCalendarLeftStyle(msg.what)
      }

      is ClockPointerLargeLayoutBinding -> {
        binding.applyPointerLargeStyle(msg.what)
      }

      is ClockDigitalCalendarLayoutBinding -> {
        binding.applyCalendarStyle(msg.what)
      }

      is ClockDigitalDateSmallLayoutBinding -> {
        binding.applyDigitalSmallStyle(msg.what)
      }

      is ClockDigitalDateMiddleLayoutBinding -> {
        binding.applyDigitalMiddleStyle(msg.what)
      }

      is ClockDigitalDateLargeLayoutBinding -> {
        binding.applyDigitalLargeStyle(msg.what)
      }
    }
    return true
  }

  /**
   * After the base preview, it configures the view with id clock_view. If no such view exists in
   * the current layout, nothing more happens.
   */
  override fun previewStyle(appWidget: AppWidgetStyle) {
    super.previewStyle(appWidget)

    findViewById<ClockView?>(R.id.clock_view)?.let {
      // Captures s once for the checks and arguments below; the hand URL getters still read the
      // property themselves.
      val s = s

      // When remote rendering is required, the clock view is hidden and the return leaves
      // previewStyle without applying a config.
      if (s.getRequireRemote()) {
        it.visibility = GONE
        return
      }

      // Note the argument order: tick shape comes before dot here, while setImageUrl takes the dot
      // first. The tint is passed only when renderEnable is exactly true; false or null passes
      // null.
      it.apply(
        ClockView.ClockConfig(
          0,
          s.tickShapeImage,
          s.dotImage,
          hourHandleImgUrl,
          minuteHandleImgUrl,
          secondHandleImgUrl,
          if (s.renderEnable == true) textColor else null
        )
      )
    }
  }

  /**
   * An extension on the binding, so its views are reached directly. Broad codes call back into
   * this method one level deep with narrower codes. There is no font branch, so font changes leave
   * this layout as it is.
   */
  fun ClockPointerSmallLayoutBinding.applyPointerSmallStyle(msgWhat: Int) {
    when (msgWhat) {
      TYPE_BACK_CHANGE -> {
        imgDisc.run {
          // The disc shows only for the default style; INVISIBLE keeps its space in the layout.
          visibility = if (s.isDefault()) VISIBLE else INVISIBLE
        }

        // real back types 0 and 1 use the plain color
        when (s.getRealBackType()) {
          0, 1 -> {
            applyPointerSmallStyle(TYPE_BACK_COLOR)
          }

          // Only 2 selects the gradient; every value outside 0, 1 and 2, such as 3, binds the
          // background image.
          2 -> {
            applyPointerSmallStyle(TYPE_BACK_GRADIENT)
          }

          else -> {
            applyPointerSmallStyle(TYPE_BACK_IMAGE)
          }
        }
      }

      TYPE_EFFECT_CHANGE -> {
        // Captures s once so the check and the bind below see the same object.
        val s = s

        // back type 3 also needs the background image
        if (s.getRealBackType() == 3) {
          applyPointerSmallStyle(TYPE_BACK_IMAGE)
        }

        // The fifth argument is true only for a non-null background that does not end in ".gif".
        // For example, "a.png" gives true, "a.gif" gives false, and a null background gives false,
        // because null == false is false.
        ViewBindUtils.bindImageUrl(
          imgEffect, s.effectImage, null, null,
          s.backgroundImage?.endsWith(".gif") == false, null, 500, null
        )
      }

      TYPE_TEXT_COLOR_CHANGE -> {
        // There is no else branch, so a tint set earlier stays on viewClock when renderEnable
        // later becomes false or null.
        if (s.renderEnable == true) {
          viewClock.setTint(textColor)
        }
      }

      TYPE_BACK_COLOR -> {
        // A null backgroundColor falls back to colorD.
        imgBack.setImageDrawable(ColorDrawable(s.backgroundColor ?: colorD))
      }

      TYPE_BACK_GRADIENT -> {
        imgBack.setImageDrawable(s.getGradientDrawable())
      }

      TYPE_BACK_IMAGE -> {
        // The fourth argument is true when effectKey has non-blank text; the fifth uses the same
        // ".gif" test as the effect bind.
        ViewBindUtils.bindImageUrl(
          imgBack, s.backgroundImage, null, !s.effectKey.isNullOrBlank(),
          s.backgroundImage?.endsWith(".gif") == false, 5, 500, null
        )
      }
    }
  }

  /**
   * Follows the same scheme as applyPointerSmallStyle, but also recolors every TextView and has a
   * font branch.
   */
  fun ClockPointerDateRightMiddleLayoutBinding.applyPointerDateRightStyle(msgWhat: Int) {
    when (msgWhat) {
      TYPE_BACK_CHANGE -> {
        imgDisc.run {
          visibility = if (s.isDefault()) VISIBLE else INVISIBLE
        }

        when (s.getRealBackType()) {
          0, 1 -> {
            applyPointerDateRightStyle(TYPE_BACK_COLOR)
          }

          2 -> {
            applyPointerDateRightStyle(TYPE_BACK_GRADIENT)
          }

          else -> {
            applyPointerDateRightStyle(TYPE_BACK_IMAGE)
          }
        }
      }

      TYPE_EFFECT_CHANGE -> {
        val s = s

        if (s.getRealBackType() == 3) {
          applyPointerDateRightStyle(TYPE_BACK_IMAGE)
        }

        ViewBindUtils.bindImageUrl(
          imgEffect, s.effectImage, null, null,
          s.backgroundImage?.endsWith(".gif") == false, null, 800, null
        )
      }

      TYPE_TEXT_COLOR_CHANGE -> {
        if (s.renderEnable == true) {
          viewClock.setTint(textColor)
        }
        // Ordinary text gets colorTint, while the four clock text ids get clockTextColor inside
        // applyTextColors.
        applyTextColors(colorTint)
      }

      TYPE_FONT_NAME_CHANGE -> {
        // applyFontToViews walks this whole layout from the root, not just this binding's fields.
        applyFontToViews(s.fontName)
      }

      TYPE_BACK_COLOR -> {
        imgBack.setImageDrawable(ColorDrawable(s.backgroundColor ?: colorD))
      }

      TYPE_BACK_GRADIENT -> {
        imgBack.setImageDrawable(s.getGradientDrawable())
      }

      TYPE_BACK_IMAGE -> {
        ViewBindUtils.bindImageUrl(
          imgBack, s.backgroundImage, null, !s.effectKey.isNullOrBlank(),
          s.backgroundImage?.endsWith(".gif") == false, 5, 800, null
        )
      }
    }
  }

  /**
   * Mirrors applyPointerDateRightStyle branch for branch; only the binding type differs.
   */
  fun ClockPointerDateLeftMiddleLayoutBinding.applyPointerDateLeftStyle(msgWhat: Int) {
    when (msgWhat) {
      TYPE_BACK_CHANGE -> {
        imgDisc.run {
          visibility = if (s.isDefault()) VISIBLE else INVISIBLE
        }

        when (s.getRealBackType()) {
          0, 1 -> {
            applyPointerDateLeftStyle(TYPE_BACK_COLOR)
          }

          2 -> {
            applyPointerDateLeftStyle(TYPE_BACK_GRADIENT)
          }

          else -> {
            applyPointerDateLeftStyle(TYPE_BACK_IMAGE)
          }
        }
      }

      TYPE_EFFECT_CHANGE -> {
        val s = s

        if (s.getRealBackType() == 3) {
          applyPointerDateLeftStyle(TYPE_BACK_IMAGE)
        }

        ViewBindUtils.bindImageUrl(
          imgEffect, s.effectImage, null, null,
          s.backgroundImage?.endsWith(".gif") == false, null, 800, null
        )
      }

      TYPE_TEXT_COLOR_CHANGE -> {
        if (s.renderEnable == true) {
          viewClock.setTint(textColor)
        }
        applyTextColors(colorTint)
      }

      TYPE_FONT_NAME_CHANGE -> {
        applyFontToViews(s.fontName)
      }

      TYPE_BACK_COLOR -> {
        imgBack.setImageDrawable(ColorDrawable(s.backgroundColor ?: colorD))
      }

      TYPE_BACK_GRADIENT -> {
        imgBack.setImageDrawable(s.getGradientDrawable())
      }

      TYPE_BACK_IMAGE -> {
        ViewBindUtils.bindImageUrl(
          imgBack, s.backgroundImage, null, !s.effectKey.isNullOrBlank(),
          s.backgroundImage?.endsWith(".gif") == false, 5, 800, null
        )
      }
    }
  }

  /**
   * Text color and font go to properties of calendarView instead of a walk over the TextViews.
   */
  fun ClockPointerCalendarRightMiddleLayoutBinding.applyPointerCalendarRightStyle(msgWhat: Int) {
    when (msgWhat) {
      TYPE_BACK_CHANGE -> {
        imgDisc.run {
          visibility = if (s.isDefault()) VISIBLE else INVISIBLE
        }

        when (s.getRealBackType()) {
          0, 1 -> {
            applyPointerCalendarRightStyle(TYPE_BACK_COLOR)
          }

          2 -> {
            applyPointerCalendarRightStyle(TYPE_BACK_GRADIENT)
          }

          else -> {
            applyPointerCalendarRightStyle(TYPE_BACK_IMAGE)
          }
        }
      }

      TYPE_EFFECT_CHANGE -> {
        val s = s

        if (s.getRealBackType() == 3) {
          applyPointerCalendarRightStyle(TYPE_BACK_IMAGE)
        }

        ViewBindUtils.bindImageUrl(
          imgEffect, s.effectImage, null, null,
          s.backgroundImage?.endsWith(".gif") == false, null, 800, null
        )
      }

      TYPE_TEXT_COLOR_CHANGE -> {
        if (s.renderEnable == true) {
          viewClock.setTint(textColor)
        }
        // calendarView gets the plain textColor int; clockTextColor is not used here.
        calendarView.dayTextColor = textColor
      }

      TYPE_FONT_NAME_CHANGE -> {
        // A null fontName is passed on to calendarView unchanged.
        calendarView.fontName = s.fontName
      }

      TYPE_BACK_COLOR -> {
        imgBack.setImageDrawable(ColorDrawable(s.backgroundColor ?: colorD))
      }

      TYPE_BACK_GRADIENT -> {
        imgBack.setImageDrawable(s.getGradientDrawable())
      }

      TYPE_BACK_IMAGE -> {
        ViewBindUtils.bindImageUrl(
          imgBack, s.backgroundImage, null, !s.effectKey.isNullOrBlank(),
          s.backgroundImage?.endsWith(".gif") == false, 5, 800, null
        )
      }
    }
  }

  /**
   * Mirrors applyPointerCalendarRightStyle branch for branch; only the binding type differs.
   */
  fun ClockPointerCalendarLeftMiddleLayoutBinding.applyPointerCalendarLeftStyle(msgWhat: Int) {
    when (msgWhat) {
      TYPE_BACK_CHANGE -> {
        imgDisc.run {
          visibility = if (s.isDefault()) VISIBLE else INVISIBLE
        }

        when (s.getRealBackType()) {
          0, 1 -> {
            applyPointerCalendarLeftStyle(TYPE_BACK_COLOR)
          }

          2 -> {
            applyPointerCalendarLeftStyle(TYPE_BACK_GRADIENT)
          }

          else -> {
            applyPointerCalendarLeftStyle(TYPE_BACK_IMAGE)
          }
        }
      }

      TYPE_EFFECT_CHANGE -> {
        val s = s

        if (s.getRealBackType() == 3) {
          applyPointerCalendarLeftStyle(TYPE_BACK_IMAGE)
        }

        ViewBindUtils.bindImageUrl(
          imgEffect, s.effectImage, null, null,
          s.backgroundImage?.endsWith(".gif") == false, null, 800, null
        )
      }

      TYPE_TEXT_COLOR_CHANGE -> {
        if (s.renderEnable == true) {
          viewClock.setTint(textColor)
        }
        calendarView.dayTextColor = textColor
      }

      TYPE_FONT_NAME_CHANGE -> {
        calendarView.fontName = s.fontName
      }

      TYPE_BACK_COLOR -> {
        imgBack.setImageDrawable(ColorDrawable(s.backgroundColor ?: colorD))
      }

      TYPE_BACK_GRADIENT -> {
        imgBack.setImageDrawable(s.getGradientDrawable())
      }

      TYPE_BACK_IMAGE -> {
        ViewBindUtils.bindImageUrl(
          imgBack, s.backgroundImage, null, !s.effectKey.isNullOrBlank(),
          s.backgroundImage?.endsWith(".gif") == false, 5, 800, null
        )
      }
    }
  }

  /**
   * Like applyPointerSmallStyle, this has no font branch, and text color only tints the clock
   * hands.
   */
  fun ClockPointerLargeLayoutBinding.applyPointerLargeStyle(msgWhat: Int) {
    when (msgWhat) {
      TYPE_BACK_CHANGE -> {
        imgDisc.run {
          visibility = if (s.isDefault()) VISIBLE else INVISIBLE
        }

        when (s.getRealBackType()) {
          0, 1 -> {
            applyPointerLargeStyle(TYPE_BACK_COLOR)
          }

          2 -> {
            applyPointerLargeStyle(TYPE_BACK_GRADIENT)
          }

          else -> {
            applyPointerLargeStyle(TYPE_BACK_IMAGE)
          }
        }
      }

      TYPE_EFFECT_CHANGE -> {
        val s = s

        if (s.getRealBackType() == 3) {
          applyPointerLargeStyle(TYPE_BACK_IMAGE)
        }

        ViewBindUtils.bindImageUrl(
          imgEffect, s.effectImage, null, null,
          s.backgroundImage?.endsWith(".gif") == false, null, 800, null
        )
      }

      TYPE_TEXT_COLOR_CHANGE -> {
        s.run {
          if (this.renderEnable == true) {
            // s.getTextColor() is the same value the textColor getter would return.
            viewClock.setTint(getTextColor())
          }
        }
      }

      TYPE_BACK_COLOR -> {
        imgBack.setImageDrawable(ColorDrawable(s.backgroundColor ?: colorD))
      }

      TYPE_BACK_GRADIENT -> {
        imgBack.setImageDrawable(s.getGradientDrawable())
      }

      TYPE_BACK_IMAGE -> {
        ViewBindUtils.bindImageUrl(
          imgBack, s.backgroundImage, null, !s.effectKey.isNullOrBlank(),
          s.backgroundImage?.endsWith(".gif") == false, 5, 800, null
        )
      }
    }
  }

  /**
   * There is no disc in this layout, so the background change only chooses how imgBack is filled.
   */
  fun ClockDigitalCalendarLayoutBinding.applyCalendarStyle(msgWhat: Int) {
    when (msgWhat) {
      TYPE_BACK_CHANGE -> {
        when (s.getRealBackType()) {
          0, 1 -> {
            applyCalendarStyle(TYPE_BACK_COLOR)
          }

          2 -> {
            applyCalendarStyle(TYPE_BACK_GRADIENT)
          }

          else -> {
            applyCalendarStyle(TYPE_BACK_IMAGE)
          }
        }
      }

      TYPE_EFFECT_CHANGE -> {
        val s = s

        if (s.getRealBackType() == 3) {
          applyCalendarStyle(TYPE_BACK_IMAGE)
        }

        ViewBindUtils.bindImageUrl(
          imgEffect, s.effectImage, null, null,
          s.backgroundImage?.endsWith(".gif") == false, null, 800, null
        )
      }

      // Only TextViews are recolored; this layout has no viewClock to tint.
      TYPE_TEXT_COLOR_CHANGE -> {
        applyTextColors(colorTint)
      }

      TYPE_FONT_NAME_CHANGE -> {
        applyFontToViews(s.fontName)
      }

      TYPE_BACK_COLOR -> {
        imgBack.setImageDrawable(ColorDrawable(s.backgroundColor ?: colorD))
      }

      TYPE_BACK_GRADIENT -> {
        imgBack.setImageDrawable(s.getGradientDrawable())
      }

      TYPE_BACK_IMAGE -> {
        ViewBindUtils.bindImageUrl(
          imgBack, s.backgroundImage, null, !s.effectKey.isNullOrBlank(),
          s.backgroundImage?.endsWith(".gif") == false, 5, 800, null
        )
      }
    }
  }

  /**
   * Besides the background, the background change switches between image digits and text digits
   * for the default and custom styles.
   */
  fun ClockDigitalDateSmallLayoutBinding.applyDigitalSmallStyle(msgWhat: Int) {
    when (msgWhat) {
      TYPE_BACK_CHANGE -> {
        textDoubleDot.run {
          // The default style hides the separator with GONE, freeing its space, and shows the
          // digit images. A custom style shows the separator and hides the images with INVISIBLE,
          // keeping their space.
          visibility = if (s.isDefault()) GONE else VISIBLE
        }

        imgHour.run { visibility = if (s.isDefault()) VISIBLE else INVISIBLE }
        imgMinute.run { visibility = if (s.isDefault()) VISIBLE else INVISIBLE }

        when (s.getRealBackType()) {
          0, 1 -> {
            applyDigitalSmallStyle(TYPE_BACK_COLOR)
          }

          2 -> {
            applyDigitalSmallStyle(TYPE_BACK_GRADIENT)
          }

          else -> {
            applyDigitalSmallStyle(TYPE_BACK_IMAGE)
          }
        }
        // Recolors the text after every background change, so a restyle through this code alone
        // also refreshes colors.
        applyTextColors(colorTint)
      }

      TYPE_EFFECT_CHANGE -> {
        val s = s

        if (s.getRealBackType() == 3) {
          applyDigitalSmallStyle(TYPE_BACK_IMAGE)
        }

        ViewBindUtils.bindImageUrl(
          imgEffect, s.effectImage, null, null,
          s.backgroundImage?.endsWith(".gif") == false, null, 500, null
        )
      }

      TYPE_TEXT_COLOR_CHANGE -> {
        applyTextColors(colorTint)
      }

      TYPE_FONT_NAME_CHANGE -> {
        applyFontToViews(s.fontName)
      }

      TYPE_BACK_COLOR -> {
        imgBack.setImageDrawable(ColorDrawable(s.backgroundColor ?: colorD))
      }

      TYPE_BACK_GRADIENT -> {
        imgBack.setImageDrawable(s.getGradientDrawable())
      }

      TYPE_BACK_IMAGE -> {
        ViewBindUtils.bindImageUrl(
          imgBack, s.backgroundImage, null, !s.effectKey.isNullOrBlank(),
          s.backgroundImage?.endsWith(".gif") == false, 5, 500, null
        )
      }
    }
  }

  /**
   * Same branches as applyDigitalSmallStyle.
   */
  fun ClockDigitalDateMiddleLayoutBinding.applyDigitalMiddleStyle(msgWhat: Int) {
    when (msgWhat) {
      TYPE_BACK_CHANGE -> {
        textDoubleDot.run {
          visibility = if (s.isDefault()) GONE else VISIBLE
        }

        imgHour.run { visibility = if (s.isDefault()) VISIBLE else INVISIBLE }
        imgMinute.run { visibility = if (s.isDefault()) VISIBLE else INVISIBLE }

        when (s.getRealBackType()) {
          0, 1 -> {
            applyDigitalMiddleStyle(TYPE_BACK_COLOR)
          }

          2 -> {
            applyDigitalMiddleStyle(TYPE_BACK_GRADIENT)
          }

          else -> {
            applyDigitalMiddleStyle(TYPE_BACK_IMAGE)
          }
        }
        applyTextColors(colorTint)
      }

      TYPE_EFFECT_CHANGE -> {
        val s = s

        if (s.getRealBackType() == 3) {
          applyDigitalMiddleStyle(TYPE_BACK_IMAGE)
        }

        ViewBindUtils.bindImageUrl(
          imgEffect, s.effectImage, null, null,
          s.backgroundImage?.endsWith(".gif") == false, null, 800, null
        )
      }

      TYPE_TEXT_COLOR_CHANGE -> {
        applyTextColors(colorTint)
      }

      TYPE_FONT_NAME_CHANGE -> {
        applyFontToViews(s.fontName)
      }

      TYPE_BACK_COLOR -> {
        imgBack.setImageDrawable(ColorDrawable(s.backgroundColor ?: colorD))
      }

      TYPE_BACK_GRADIENT -> {
        imgBack.setImageDrawable(s.getGradientDrawable())
      }

      TYPE_BACK_IMAGE -> {
        ViewBindUtils.bindImageUrl(
          imgBack, s.backgroundImage, null, !s.effectKey.isNullOrBlank(),
          s.backgroundImage?.endsWith(".gif") == false, 5, 800, null
        )
      }
    }
  }

  /**
   * Same branches as applyDigitalSmallStyle.
   */
  fun ClockDigitalDateLargeLayoutBinding.applyDigitalLargeStyle(msgWhat: Int){
    when (msgWhat) {
      TYPE_BACK_CHANGE -> {
        textDoubleDot.run {
          visibility = if (s.isDefault()) GONE else VISIBLE
        }

        imgHour.run { visibility = if (s.isDefault()) VISIBLE else INVISIBLE }
        imgMinute.run { visibility = if (s.isDefault()) VISIBLE else INVISIBLE }

        when (s.getRealBackType()) {
          0, 1 -> {
            applyDigitalLargeStyle(TYPE_BACK_COLOR)
          }

          2 -> {
            applyDigitalLargeStyle(TYPE_BACK_GRADIENT)
          }

          else -> {
            applyDigitalLargeStyle(TYPE_BACK_IMAGE)
          }
        }
        applyTextColors(colorTint)
      }

      TYPE_EFFECT_CHANGE -> {
        val s = s

        if (s.getRealBackType() == 3) {
          applyDigitalLargeStyle(TYPE_BACK_IMAGE)
        }

        ViewBindUtils.bindImageUrl(
          imgEffect, s.effectImage, null, null,
          s.backgroundImage?.endsWith(".gif") == false, null, 500, null
        )
      }

      TYPE_TEXT_COLOR_CHANGE -> {
        applyTextColors(colorTint)
      }

      TYPE_FONT_NAME_CHANGE -> {
        applyFontToViews(s.fontName)
      }

      TYPE_BACK_COLOR -> {
        imgBack.setImageDrawable(ColorDrawable(s.backgroundColor ?: colorD))
      }

      TYPE_BACK_GRADIENT -> {
        imgBack.setImageDrawable(s.getGradientDrawable())
      }

      TYPE_BACK_IMAGE -> {
        ViewBindUtils.bindImageUrl(
          imgBack, s.backgroundImage, null, !s.effectKey.isNullOrBlank(),
          s.backgroundImage?.endsWith(".gif") == false, 5, 500, null
        )
      }
    }
  }

  /**
   * Walks the tree depth first, giving every TextView (including subclasses such as Button) the
   * typeface that TypefaceUtils resolves from assets. The resolve runs once per TextView, and a
   * null fontName is passed through as is.
   */
  fun applyFontToViews(fontName: String?, vg: ViewGroup = this) {
    for (i in 0 until vg.childCount) {
      when (val child = vg.getChildAt(i)) {
        is ViewGroup -> applyFontToViews(fontName, child)
        is TextView -> {
          child.typeface =
            TypefaceUtils.resolveTypeface(context.assets, fontName)
        }
      }
    }
  }

  /**
   * Depth first over the tree. The four clock ids get clockTextColor as a plain int and ignore the
   * textColor parameter, while all other TextViews get the passed list. For example, text_third
   * shows s.clockTextColor when it is set, otherwise the text color.
   */
  fun applyTextColors(textColor: ColorStateList, vg: ViewGroup = this) {
    for (i in 0 until vg.childCount) {
      when (val child = vg.getChildAt(i)) {
        is ViewGroup -> applyTextColors(textColor, child)
        is TextView -> {
          when (child.id) {
            R.id.text_second, R.id.text_fourth, R.id.text_fifth,
            R.id.text_third -> {
              child.setTextColor(clockTextColor)
            }

            else -> {
              child.setTextColor(textColor)
            }
          }
        }
      }
    }
  }

  /**
   * Fires when the effective visibility changes, including through ancestors; along with the other
   * callbacks, the receiver may get repeated register or unregister calls with the same value.
   */
  override fun onVisibilityAggregated(isVisible: Boolean) {
    super.onVisibilityAggregated(isVisible)

    setTimeUpdates(isVisible)
  }

  override fun onVisibilityChanged(changedView: View, visibility: Int) {
    super.onVisibilityChanged(changedView, visibility)

    // Only VISIBLE counts, so both INVISIBLE and GONE stop updates. changedView may be an ancestor
    // rather than this view.
    val isVisible = visibility == VISIBLE
    log("ClockLayout") { "isVisible: $isVisible" }
    setTimeUpdates(isVisible)
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()

    // After re-attachment, updates resume only if this view's own visibility is VISIBLE.
    if (visibility == VISIBLE) {
      setTimeUpdates(true)
    }
  }

  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()

    // Stops updates whenever the view leaves the window, whatever its visibility.
    setTimeUpdates(false)
  }

  /**
   * Writes text for the digital date, digital calendar and pointer Date middle layouts. Pointer
   * small, pointer large and the pointer Calendar layouts have no branch here. Afterwards the
   * ClockView is redrawn for local rendering.
   */
  fun updateTimeText() {
    when (binding) {
      is ClockDigitalDateSmallLayoutBinding -> {
        binding.run {
          labelText.text = CalendarUtils.getEnglishWeekday()
          textFirst.text = CalendarUtils.formatDate("")
          val hour = CalendarUtils.getCalendarField(Calendar.HOUR_OF_DAY)
          val time = CalendarUtils.formatDate("").split(*charArrayOf())
          textFifth.text = if (hour <= 12) "" else ""
          // getOrNull leaves the text null instead of throwing when the split yields fewer than
          // two parts.
          textThird.text = time.getOrNull(0)
          textFourth.text = time.getOrNull(1)
        }
      }

      is ClockDigitalDateMiddleLayoutBinding -> {
        binding.run {
          labelText.text = CalendarUtils.getEnglishWeekday()
          textFirst.text = CalendarUtils.formatDate("")
          val hour = CalendarUtils.getCalendarField(Calendar.HOUR_OF_DAY)
          val time = CalendarUtils.formatDate("").split(*charArrayOf())
          textFifth.text = if (hour <= 12) "" else ""
          textThird.text = time.getOrNull(0)
          textFourth.text = time.getOrNull(1)
        }
      }

      is ClockDigitalDateLargeLayoutBinding -> {
        binding.run {
          labelText.text = CalendarUtils.getEnglishWeekday()
          textFirst.text = CalendarUtils.formatDate("")
          val hour = CalendarUtils.getCalendarField(Calendar.HOUR_OF_DAY)
          val time = CalendarUtils.formatDate("").split(*charArrayOf())
          textFifth.text = if (hour <= 12) "" else ""
          textThird.text = time.getOrNull(0)
          textFourth.text = time.getOrNull(1)
        }
      }

      is ClockDigitalCalendarLayoutBinding -> {
        binding.run {
          tvTime.text = CalendarUtils.formatDate("")
          // Joins the formatted date with the result of getWeekdayChineseFull, with no separator
          // between them.
          tvYearWeek.text = "${CalendarUtils.formatDate("")}${CalendarUtils.getWeekdayChineseFull()}"
          tvLunar.text = CalendarUtils.getLunarText()
        }
      }

      is ClockPointerDateRightMiddleLayoutBinding -> {
        binding.run {
          clockText.text = CalendarUtils.formatDate("")
          dateText.text = "${CalendarUtils.formatDate("")}${CalendarUtils.getWeekdayChineseFull()}"
          lunarText.text = CalendarUtils.getLunarText()
        }
      }

      is ClockPointerDateLeftMiddleLayoutBinding -> {
        binding.run {
          clockText.text = CalendarUtils.formatDate("")
          dateText.text = "${CalendarUtils.formatDate("")}${CalendarUtils.getWeekdayChineseFull()}"
          lunarText.text = CalendarUtils.getLunarText()
        }
      }
    }

    // The ClockView is redrawn only for local rendering, matching previewStyle, which hides it
    // when remote rendering is required.
    if (!s.getRequireRemote()) {
      findViewById<ClockView?>(R.id.clock_view)?.invalidate()
    }
  }

  /**
   * Passed as a method reference to the receiver, so each time event refreshes the text.
   */
  private fun onTimeChanged() {
    updateTimeText()
  }

  /**
   * Does nothing when no receiver was created, which happens for a context that is not a
   * LifecycleOwner.
   */
  fun setTimeUpdates(isUpdatable: Boolean) {
    if (isUpdatable) {
      timeZoneReceiver?.registerSelfLocal()
    } else {
      timeZoneReceiver?.unregister()
    }
  }

  companion object {
    // message types handled by handleMessage
    private const val TYPE_CONSTRUCT_CHANGE = 100
    /**
     * These codes are private, so any sender building a Message for handleMessage must use the
     * same numbers.
     */
    private const val TYPE_TEXT_COLOR_CHANGE = 109
    private const val TYPE_FONT_NAME_CHANGE = 110
    private const val TYPE_BACK_CHANGE = 111
    /**
     * Codes 112 to 114 are sub-steps called from the background branches, but handleMessage also
     * forwards them if they are sent directly.
     */
    private const val TYPE_BACK_COLOR = 112
    private const val TYPE_BACK_GRADIENT = 113
    private const val TYPE_BACK_IMAGE = 114
    private const val TYPE_EFFECT_CHANGE = 115
  }
}
