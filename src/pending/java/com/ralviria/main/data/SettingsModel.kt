/*
 * Settings row built in code from resource ids, optional end text and a click listener, with no
 * JSON mapping.
 */
package com.ralviria.main.data

import android.view.View

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

class SettingsModel {

    @DrawableRes
    var leftIconResId : Int = 0

    @StringRes
    var title : Int = 0

    @DrawableRes
    var rightIconResId : Int = 2131231021

    var endDescription : String? = null

    var onClickListener : View.OnClickListener? = null
}
