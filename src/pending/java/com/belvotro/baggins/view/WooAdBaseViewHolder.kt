/*
 * Holder variant that sizes its row: full width, with a height built from the pixel width or an
 * aspect ratio plus a dp extra. Hiding the image collapses the row to zero height.
 */
package com.belvotro.baggins.view

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.belvotro.baggins.listener.AdViewClickListener
import com.belvotro.baggins.util.DimensionUtil

open class WooAdBaseViewHolder(
    itemView: View,
    nameView: TextView?,
    adSourceLogo: TextView?,
    adImage: ImageView?,
    actionListener: AdViewClickListener?
) : AdBaseViewHolder(itemView, nameView, adSourceLogo, adImage, actionListener) {

    fun applyLayoutHeight(showImage: Boolean, width: Int, height: Int) {
        if (showImage) {
            itemView.setPadding(0, 0, 0, 0)
            // The row height is the width in pixels plus the dp height converted to pixels. For
            // example, width 1080 and height 60 give 1080 + dp2px(60).
            itemView.layoutParams =
                ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    width + DimensionUtil.dp2px(height)
                )
        } else {
            itemView.setPadding(0, 0, 0, 0)
            // With no image the row collapses to zero height.
            itemView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0)
        }
    }

    fun applyAspectHeight(width: Int, aspectRatio: Float, height: Int) {
        itemView.layoutParams =
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                computeHeightByRatio(width, aspectRatio) + DimensionUtil.dp2px(height)
            )
    }

    /**
     * Example: width 1080 with ratio 1.5f gives 720. A ratio of zero or less gives 0, avoiding
     * division by zero.
     */
    fun computeHeightByRatio(width: Int, aspectRatio: Float) =
        if (aspectRatio > 0f) {
            (width / aspectRatio).toInt()
        } else {
            0
        }

    fun computeRatio(width: Int, height: Int, default: Float) =
        if (height > 0) {
            // Multiplying by 1f forces float division. For example, 1080 and 720 give 1.5f. A
            // height of zero or less returns the default.
            width * 1f / height
        } else {
            default
        }

    fun onPositionChanged(position: Int) {
    }
}
