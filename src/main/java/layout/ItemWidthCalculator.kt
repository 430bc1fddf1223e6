/*
 * Computes item widths from the screen width, including a two-column width.
 */
package layout

import com.ralviria.main.base.BaseApplication
import com.ralviria.main.util.dpToPxInt
import com.ralviria.main.util.getScreenWidth

/**
 * 专门用于计算item宽度的类
 */
object ItemWidthCalculator {

    fun getFullWidth(): Float = getScreenWidth(BaseApplication.context).toFloat()

    fun getContentWidth(marginHorizontal: Float = 0f): Float {
        return getScreenWidth(BaseApplication.context) - marginHorizontal * 2
    }

    /**
     * 两列时的宽度除以给定比例
     */
    fun getSpanWidth(spanWidth: Float): Int {
        return (getItemWidth() / spanWidth).toInt()
    }

    /**
     * 获取两列时的宽度
     */
    fun getItemWidth(): Int {
        // Subtracts 16dp of padding per side and a 13dp gap, then halves; e.g. a 1080px screen at
        // density 3 gives (1080-48*2-39)/2 = 472.
        return (getScreenWidth(BaseApplication.context) - dpToPxInt(16) * 2 - dpToPxInt(13)) / 2
    }
}
