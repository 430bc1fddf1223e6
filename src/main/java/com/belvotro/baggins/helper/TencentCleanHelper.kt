/*
 * Finds a NativeAdContainer by following first children down from a wrapper, removes its ImageView
 * children, and counts all descendants of a view group.
 */
package com.belvotro.baggins.helper

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.children
import com.qq.e.ads.nativ.widget.NativeAdContainer

object TencentCleanHelper {

    fun cleanTencentChild(wrapper: ViewGroup) {
        // Only the first child is followed at each level. The search stops at an empty group or at
        // a child that is not a ViewGroup.
        val child = if (wrapper.childCount > 0) wrapper.getChildAt(0) else null
        when (child) {
            is NativeAdContainer -> cleanTencentContainer(child)
            is ViewGroup -> cleanTencentChild(child)
        }
    }

    /**
     * 清理腾讯残留图片
     */
    fun cleanTencentContainer(tencentContainer: NativeAdContainer) {
        // 倒序遍历，删除子View后下标不会错位
        for (i in tencentContainer.childCount - 1 downTo 0) {
            val dirtyChild: View? = tencentContainer.getChildAt(i)
            // Only direct ImageView children are removed; ImageViews nested deeper stay.
            if (dirtyChild is ImageView) {
                tencentContainer.removeView(dirtyChild)
            }
        }
    }

    /**
     * Counts every descendant but not the group itself. For example, two children where one holds
     * three more gives 5. A null group gives 0, and from and level do not change the result.
     */
    fun getAllChildCount(from: String, group: ViewGroup?, level: Int = 0): Int {
        var result = 0
        group?.children?.forEach {
            result += 1
            if (it is ViewGroup) {
                result += getAllChildCount(from,it, level + 1)
            }
        }
        return result
    }
}
