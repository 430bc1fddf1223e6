/*
 * Callback contract reporting a clicked view together with its item position.
 */
package com.ralviria.main.view.widget.sp

import android.view.View

interface OnItemClickListener {
    fun onItemClick(view: View, position: Int)
}
