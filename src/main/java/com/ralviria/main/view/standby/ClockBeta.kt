/*
 * Analog standby clock view that inflates its layout into itself. On attach it hands the
 * tick-face, hand and dot drawables to the analog clock widget and redraws it. Each tick writes
 * the weekday name and the day of month as text. Each drawable is read through nullable resources,
 * so a missing one leaves its slot null rather than throwing.
 */
package com.ralviria.main.view.standby

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import com.ralviria.main.databinding.ViewIslandClockBetaBinding
import com.ralviria.main.model.standby.ClockStyle
import com.ralviria.main.util.CalendarUtils

@SuppressLint("ViewConstructor")
class ClockBeta(
    context: Context,
    attrs: AttributeSet? = null,
    clockStyle: () -> ClockStyle
) : StandbyClock(context, attrs, clockStyle) {
    private val binding =
        ViewIslandClockBetaBinding.inflate(LayoutInflater.from(context), this)

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (applying) {
            s.loadResources(context) // Ensures resources are loaded before binding
        }

        binding.imageView1.setImageDrawable(s.res?.tickShapeDrawable)
        binding.analogClock.run {
            // getOrNull keeps a list with fewer than three entries from throwing; each absent hand
            // is set to null.
            handleHour = s.res?.pointerImageDrawables?.getOrNull(0)
            handleMinute = s.res?.pointerImageDrawables?.getOrNull(1)
            handleSecond = s.res?.pointerImageDrawables?.getOrNull(2)
            // A dot drawable that is not a BitmapDrawable becomes a null thumb through the safe
            // cast.
            thumb = s.res?.dotImageDrawable as? BitmapDrawable
            invalidate()
        }
    }

    override fun startTicking() {
        binding.run {
            textView2.text = CalendarUtils.getWeekdayChineseFull()
            // Two-digit day of month, e.g. the 5th shows 05.
            textView1.text = CalendarUtils.formatDate("dd")
        }
    }
}
