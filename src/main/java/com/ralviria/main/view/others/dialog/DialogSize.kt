/*
 * Works out one dialog width shared by other dialogs: 320dp, or the screen width minus 27.5dp on
 * each side if that is narrower.
 */
package com.ralviria.main.view.others.dialog

import com.ralviria.main.base.BaseApplication
import com.ralviria.main.util.dpToPx
import com.ralviria.main.util.getScreenWidth
import kotlin.math.min

object DialogSize {
    /**
     * Worked out once, when the object is first used, so the width does not change if the screen
     * turns later.
     */
    val dialogWidth = min(
        320f.dpToPx,
        getScreenWidth(BaseApplication.context) - 27.5f.dpToPx * 2
    ).toInt()
}
