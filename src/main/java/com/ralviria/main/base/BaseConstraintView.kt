package com.ralviria.main.base

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * A header or card view that shows one piece of data of type [T].
 */
abstract class BaseConstraintView<T>(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Shows [data]; null usually hides the view.
     */
    abstract fun setData(data: T?)

    /**
     * Replaces the items shown; by default the same as [setData].
     */
    open fun setItems(data: T) {
        setData(data)
    }
}
