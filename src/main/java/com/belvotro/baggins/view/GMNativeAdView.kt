/*
 * A plain FrameLayout subclass with no added behaviour, used as the type of the groMoreWrapper
 * container.
 */
package com.belvotro.baggins.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

open class GMNativeAdView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr)
