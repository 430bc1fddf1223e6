/*
 * On losing focus, the view schedules showKeyboard through ThreadUtils2.postDelayed with a delay
 * of 128. On gaining focus it calls ThreadUtils2.cancelAll, so a call still pending from an
 * earlier focus loss does not run. showKeyboard passes true to hideSoftKeyboard.
 */
package com.ralviria.main.view.appwidget.customviews

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import com.ralviria.main.util.ThreadUtils2
import com.ralviria.main.util.hideSoftKeyboard

class AutoKeyboardEditText(ctx: Context, attrs: AttributeSet?) :
    AppCompatEditText(ctx, attrs) {
    fun showKeyboard() {
        hideSoftKeyboard(true)
    }

    override fun onFocusChanged(focused: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect)
        if (focused) {
            ThreadUtils2.cancelAll()
        } else {
            ThreadUtils2.postDelayed(128) {
                showKeyboard()
            }
        }
    }
}
