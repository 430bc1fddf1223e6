/*
 * A MaterialCardView that can keep touches from reaching its child views.
 */
package com.ralviria.main.view.widget.sp

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import com.google.android.material.card.MaterialCardView

class GlobalClickableCardView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : MaterialCardView(context, attrs, defStyleAttr) {

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        // Returning true while disabled or not clickable takes every touch away from the children;
        // otherwise the superclass decides.
        return super.onInterceptTouchEvent(ev) || !isEnabled || !isClickable
    }

    companion object

}
