/*
 * Forwards a tap on the ad image to the listener's onImageClick, passing the holder's bound ad and
 * its adPosition.
 */
package com.belvotro.baggins.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.belvotro.baggins.listener.AdViewClickListener

class ImageClickListener(
    private val listener: AdViewClickListener,
    private val holder: AdBaseViewHolder,
    nameView: TextView?,
    adImage: ImageView?
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // adItem is read at tap time, so a recycled holder reports its current ad. Taps before
        // binding are ignored.
        holder.adItem?.let { item ->
            listener.onImageClick(item, item.adPosition)
        }
    }
}
