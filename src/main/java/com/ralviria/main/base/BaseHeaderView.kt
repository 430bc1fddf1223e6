/*
 * Abstract ConstraintLayout base for header views whose subclasses render a value of type T
 * through setData.
 */
package com.ralviria.main.base

import android.content.Context
import android.util.AttributeSet

import androidx.constraintlayout.widget.ConstraintLayout

abstract class BaseHeaderView<T> : ConstraintLayout {

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int)
            : super(context, attrs, defStyleAttr, defStyleRes)

    abstract fun setData(data: T)
}
