/*
 * Holds one menu entry as a label, a drawable resource id and a click callback.
 */
package com.ralviria.main.model.ui.compose

import androidx.annotation.DrawableRes

data class RalviRiaMenuItem(val name: String, @DrawableRes val drawableResId: Int, val onClick: () -> Unit)
