/*
 * Extension functions that load images and colours into views. loadImage builds a Glide drawable
 * request, and setDrawableOrBackground shows the result as an ImageView's image or as any other
 * view's background. loadImageUri picks a path from the URI scheme and always blocks until the
 * image is shown. loadDuitangImageUri is the non-blocking version for web addresses. Both rewrite
 * http/https addresses through ImageUtils before passing them to loadImage. ClockView.setImageUrl
 * loads five clock images at the same time, and the colour helpers fall back to a fixed colour
 * when a string does not parse.
 */
package com.ralviria.main.view.binding

import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.core.graphics.drawable.toDrawable
import androidx.core.net.toUri
import com.bumptech.glide.Glide
import com.belvotro.dwarf.utils.ImageUtils
import com.ralviria.main.util.castOrNull
import com.ralviria.main.view.appwidget.util.BitmapDecoder
import com.ralviria.main.view.appwidget.util.ImageUtil
import com.ralviria.main.view.widget.clock.ClockView
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition
import transformation.SizeTransformation

/**
 * Loads [model] into the image or the background; waits for the result when [sync] is true
 */
fun View.loadImage(
    model: Any?,
    width: Int = -1,
    aspectRatio: Int = 1,
    sync: Boolean = false
) {
    // A null model cancels a load still running into this view and clears the image or
    // background, so a previous picture does not stay or come back on screen.
    if (model == null) {
        Glide.with(context).clear(this)
        setDrawableOrBackground(null)
        return
    }

    val requestBuilder = Glide.with(context)
        .asDrawable()
        .load(model)
    // A resize is applied only for a positive width, so the default of -1 loads the image at its
    // own size.
    if (width > 0) {
        requestBuilder.apply(RequestOptions.bitmapTransform(SizeTransformation(width, aspectRatio)))
    }

    requestBuilder.placeholder(com.belvotro.baggins.R.color.transparent)


    if (sync) { // 同步显示
        // submit().get() blocks the calling thread until the drawable is ready, and a failed load
        // comes out as an exception from get().
        setDrawableOrBackground(requestBuilder.submit().get())
    } else {
        // The target is tied to the view, so a new load into it cancels the earlier one.
        requestBuilder.into(object : CustomViewTarget<View, Drawable>(this) {
            // A failed load leaves whatever the view shows now unchanged.
            override fun onLoadFailed(errorDrawable: Drawable?) {
            }

            // When Glide clears this target, the drawable it passes in replaces the released
            // resource, so the view no longer holds it.
            override fun onResourceCleared(drawable: Drawable?) {
                setDrawableOrBackground(drawable)
            }

            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                setDrawableOrBackground(resource)
            }
        })
    }
}

fun ImageView.setImageColor(@ColorInt color: Int) {
    this.setImageDrawable(ColorDrawable(color))
}

/**
 * parseColor throws on text it cannot read, such as "#GG0000", and that case becomes a transparent
 * colour.
 */
fun ImageView.setImageColorString(colorStr: String) {
    this.setImageDrawable(
        ColorDrawable(
            runCatching { Color.parseColor(colorStr) }.getOrNull() ?: Color.TRANSPARENT
        )
    )
}

/**
 * A null drawable clears the image of an ImageView or the background of any other view.
 */
fun View.setDrawableOrBackground(drawable: Drawable?) {
    if (this is ImageView) {
        setImageDrawable(drawable)
    } else {
        background = drawable
    }
}

/**
 * 支持 file:// schema 和 content:// schema 的加载
 * 仅支持同步加载
 */
fun View.loadImageUri(
    uri: Uri?,
    thumbSize: Int = -1,
    width: Int = -1,
    aspectRatio: Int = 1
) {
    // A null URI, or one without a scheme such as a relative path, goes straight to loadImage; a
    // null URI clears the view.
    val scheme = uri?.scheme
    if (uri == null || scheme == null) {
        loadImage(uri, width, aspectRatio, sync = true)
        return
    }

    when (scheme) {
        "http", "https" -> {
            val thumbUrl = if (thumbSize > 0) {
                // A positive thumbSize asks for the thumbnail address, otherwise the original one
                // is used. If ImageUtils returns null, loadImage clears the view.
                ImageUtils.getDuitangThumbImgUrl(uri.toString(), thumbSize)
            } else {
                ImageUtils.getDuitangOriginImgUrl(uri.toString())
            }
            loadImage(thumbUrl?.toUri(), width, aspectRatio, sync = true)
        }
        "file", "content" -> {
            // Local files and content URIs are decoded here without Glide, and thumbSize is passed
            // to the decoder.
            var bitmap = BitmapDecoder.decodeUri(uri, thumbSize)
            if (width > 0) {
                // The height comes from integer division, so width 300 with aspectRatio 2 crops to
                // 300x150.
                bitmap = TransformationUtils.centerCrop(Glide.get(context).bitmapPool, bitmap, width, width / aspectRatio)
            }
            val drawable = bitmap.toDrawable(resources)
            setDrawableOrBackground(drawable)
        }
        else -> loadImage(uri, width, aspectRatio, sync = true)
    }
}

/**
 * 异步加载，http/https 地址经 ImageUtils 转换后再加载
 */
fun View.loadDuitangImageUri(
    uri: Uri?,
    thumbSize: Int = -1,
    width: Int = -1,
    aspectRatio: Int = 1
) {
    // Any scheme other than http or https, including none, goes unchanged to the asynchronous
    // loadImage.
    if (uri == null || (uri.scheme != "http" && uri.scheme != "https")) {
        loadImage(uri, width, aspectRatio)
        return
    }
    val thumbUrl = if (thumbSize > 0) {
        ImageUtils.getDuitangThumbImgUrl(uri.toString(), thumbSize)
    } else {
        ImageUtils.getDuitangOriginImgUrl(uri.toString())
    }
    loadImage(thumbUrl?.toUri(), width, aspectRatio)
}

fun ClockView.setImageUrl(
    thumbUrl: String?,
    tickUrl: String?,
    hourHandleUrl: String?,
    minuteHandleUrl: String?,
    secondHandleUrl: String?
) {
    // The five loads run at the same time, and each setter runs as soon as its own result is
    // awaited, in the order written.
    scope.launch {
        val thumbD = async { ImageUtil.loadDrawable(context, thumbUrl, useCache = false) }
        val tickD = async { ImageUtil.loadDrawable(context, tickUrl, 800, false) }
        val hourHandleD = async { ImageUtil.loadDrawable(context, hourHandleUrl, useCache = false) }
        val minuteHandleD = async { ImageUtil.loadDrawable(context, minuteHandleUrl, useCache = false) }
        val secondHandleD = async { ImageUtil.loadDrawable(context, secondHandleUrl, useCache = false) }

        // Results are cast with castOrNull before they reach the setters.
        setThumb(thumbD.await().castOrNull<BitmapDrawable>())
        setTick(tickD.await().castOrNull<BitmapDrawable>())
        setHandleHour(hourHandleD.await().castOrNull<BitmapDrawable>())
        setHandleMinute(minuteHandleD.await().castOrNull<BitmapDrawable>())
        setHandleSecond(secondHandleD.await().castOrNull<BitmapDrawable>())

        // postInvalidate asks for a redraw and can be called off the UI thread.
        postInvalidate()
    }
}

/**
 * 设置阴影
 */
fun View.setShadow(
    radius: Float? = null,
    color: Int? = null,
    alpha: Float = 0.1f,
    dx: Float = 0f,
    dy: Float = 0f
) {
    ViewBindUtils.bindShadow(this, radius, color, alpha, dx, dy)
}

fun TextView.setTextColorString(colorStr: String) {
    // Black is used when colorStr cannot be parsed.
    val defColor = Color.BLACK
    setTextColor(
        runCatching {
            Color.parseColor(colorStr)
        }.getOrNull() ?: defColor
    )
}
