/*
 * Mutable holder for one settings row, with title and icon resource ids, optional trailing text
 * and a click listener; the right icon defaults to R.drawable.ic_dragon_right and the left icon to
 * 0.
 */
package com.ralviria.main.model

import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.ralviria.main.R

class SettingsModel {

    @StringRes
    var title: Int = 0

    @DrawableRes
    var rightIconResId: Int = R.drawable.ic_dragon_right

    @DrawableRes
    var leftIconResId: Int = 0

    var endDescription: String? = null
    var onClickListener: View.OnClickListener? = null
}
