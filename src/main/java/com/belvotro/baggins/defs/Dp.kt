package com.belvotro.baggins.defs

import android.content.res.Resources
import android.util.TypedValue

/**
 * dp to px with the system display metrics, as a Float.
 */
fun getDp(dp: Int): Float =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), Resources.getSystem().displayMetrics)

/**
 * This many dp in whole px.
 */
@JvmName("getDpInPx")
fun Int.getDp(): Int = getDp(this).toInt()
