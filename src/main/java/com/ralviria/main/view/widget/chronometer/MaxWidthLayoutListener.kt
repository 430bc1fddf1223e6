/*
 * A one-shot layout listener: once the watched view has been laid out, caps a TextView's maximum
 * width at that view's width.
 */
package com.ralviria.main.view.widget.chronometer

import android.view.View
import android.widget.TextView

class MaxWidthLayoutListener(private val textView: TextView) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        v: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int,
    ) {
        // Removing itself first means later layouts of the view leave the cap unchanged.
        v.removeOnLayoutChangeListener(this)
        textView.maxWidth = v.width
    }
}
