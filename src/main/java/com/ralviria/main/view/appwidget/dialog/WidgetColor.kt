/*
 * Serializable swatch entry holding a color int, a mutable checked flag, and a first-entry flag.
 */
package com.ralviria.main.view.appwidget.dialog

import androidx.annotation.ColorInt
import java.io.Serializable

data class WidgetColor(
  @ColorInt val color: Int,
  var isChecked: Boolean,
  val isFirst: Boolean
) : Serializable
