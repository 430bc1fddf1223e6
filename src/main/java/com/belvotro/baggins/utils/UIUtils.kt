/*
 * Small view helpers: one builds an ImageView that Glide fills from a URL behind a placeholder
 * color, the other detaches a view from its ViewGroup parent.
 */
package com.belvotro.baggins.utils

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.belvotro.baggins.R

object UIUtils {

    fun createImageView(context: Context, url: String?,
                        scaleType: ImageView.ScaleType = ImageView.ScaleType.CENTER_CROP): ImageView {
        return ImageView(context).apply {
            this.scaleType = scaleType
            // runCatching swallows any exception from Glide, so the view is still returned, just
            // with no image loaded.
            runCatching {
                Glide.with(this)
                        .load(url)
                        .placeholder(R.color.image_placeholder)
                        .into(this)
            }
        }
    }

    fun removeFromParent(view: View?) {
        val viewParent = view?.parent
        if (viewParent is ViewGroup) {
            viewParent.removeView(view)
        }
    }
}
