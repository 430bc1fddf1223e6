/*
 * Glide request listener that, once an ad-source logo drawable loads, passes it with the held
 * TextView to AdHolderViewBroker.switchAdSourceLogo.
 */
package com.belvotro.baggins.bid.topon

import android.graphics.drawable.Drawable
import android.widget.TextView

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.belvotro.baggins.helper.AdHolderViewBroker

class TopOnLogoRequestListener (private val textView: TextView): RequestListener<Drawable> {
    override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
        resource?.let {
            AdHolderViewBroker.switchAdSourceLogo(resource, textView)
        }
        // Returning false lets Glide still deliver the drawable to its target as usual.
        return  false
    }
    /**
     * Failures are ignored; returning false leaves Glide's normal failure handling on the target
     * in place.
     */
    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
        // ignore
        return  false
    }
}
