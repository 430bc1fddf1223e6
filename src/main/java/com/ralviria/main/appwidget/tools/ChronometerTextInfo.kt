/*
 * Holds one text line to draw: its string, font, size, anchor point, alignment and anchor mode.
 */
package com.ralviria.main.appwidget.tools

import android.graphics.Paint
import android.graphics.Typeface

data class ChronometerTextInfo(
    val text: String,
    val typeface: Typeface,
    val textSize: Float,
    val x: Float,
    val y: Float,
    val align: Paint.Align,
    val usingBaseLine: Boolean,
)
