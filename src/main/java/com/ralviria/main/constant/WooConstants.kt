package com.ralviria.main.constant

import com.ralviria.main.base.BaseApplication

import com.ralviria.main.util.dp
import com.ralviria.main.util.getScreenWidth

object WooConstants {

    // Two columns: screen width minus 16dp side margins and a 13dp gap between them.
    val wooItemWidth: Int
        get() = (getScreenWidth(BaseApplication.getApp()) - dp(16) * 2 - dp(13)) / 2

    /**
     * Height for a width/height ratio. For example, a 300px-wide item at ratio 1.5 is 200px tall.
     * A ratio of 0 gives Int.MAX_VALUE.
     */
    val wooItemHeight: (Float) -> Int
        get() = { ratio ->
            (wooItemWidth / ratio).toInt()
        }
}
