/*
 * Data-binding adapters that load images, start frame animations, draw shadow backgrounds, set
 * label icons and toggle visibility. URI images are set directly. With a blur radius, they are
 * instead downloaded, decoded and blurred on an IO thread, and the job is kept per view in
 * blurJobs so a rebind cancels the pending one. URL images go through Glide with a transform
 * matching the view's scale type, a fixed placeholder colour and an optional quarter-size blur. In
 * both image adapters a colour argument wins over the address, and no address and no colour clears
 * the image.
 */
package com.ralviria.main.view.binding

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.view.View
import android.widget.ImageView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.core.graphics.scale
import androidx.core.net.toFile
import androidx.core.view.isVisible
import androidx.databinding.BindingAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition
import com.belvotro.dwarf.utils.ImageUtils
import com.belvotro.dwarf.utils.ShadowDrawableUtils
import com.ralviria.main.R
import com.ralviria.main.base.BaseActivity
import com.ralviria.main.model.net.widget.WidgetTip
import com.ralviria.main.model.typedef.widget.AnimeType
import com.ralviria.main.appwidget.superwidget.FrameAnimation
import com.ralviria.main.util.MediaUtils
import com.ralviria.main.util.color
import com.ralviria.main.util.dimen
import com.ralviria.main.util.dp
import com.ralviria.main.util.hideView
import com.ralviria.main.util.logError
import com.ralviria.main.util.logWarning
import com.ralviria.main.view.appwidget.ui.ImageItem
import com.ralviria.main.view.appwidget.ui.ResType
import image.ImageDecoder
import image.ImageDownloader
import kotlin.jvm.JvmStatic
import kotlin.math.roundToInt
import java.util.WeakHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

@Suppress("unused")
object ViewBindingAdapter {

    /**
     * Weak keys let entries for discarded views be collected. Each view holds at most one pending
     * blur job.
     */
    private val blurJobs = WeakHashMap<ImageView, Job>()

    @BindingAdapter(requireAll = false, value = ["imageUri", "imageColor", "blurRadius"])
    @JvmStatic
    fun bindImageUri(imageView: ImageView, imageUri: String? = null, @ColorInt imageColor: Int? = null, blurRadius: Int? = null) {
        // Any earlier blur for this view is cancelled first, so a late result cannot overwrite
        // what this bind sets, including the colour and empty cases.
        blurJobs.remove(imageView)?.cancel()
        if (imageUri.isNullOrBlank() && imageColor == null) {
            imageView.setImageDrawable(null)
            return
        }

        if (imageColor != null) { imageView.setImageDrawable(ColorDrawable(imageColor)); return }

        // A parse failure is logged and leaves the view's current image unchanged.
        val uri = try {
            Uri.parse(imageUri)
        } catch (e: Throwable) {
            logError("tryOrNull catching...$e")
            null
        } ?: return

        if (blurRadius == null) {
            imageView.setImageURI(uri)
            return
        }

        // The download, decode and blur run on an IO thread; the result is set on the main thread.
        blurJobs[imageView] = CoroutineScope(Dispatchers.Main).launch {
            val blurBmp = withContext(Dispatchers.IO) {
                // The local URI read from the item after preDownload is opened as a File. If that
                // URI is null or decoding throws, the block yields null and the view falls back to
                // the original URI.
                val bgImgItem = ImageItem(ResType.URI, uri).apply { ImageDownloader.preDownload(this) }
                val localUri = bgImgItem.uri ?: return@withContext null
                val bgBmp = try {
                    ImageDecoder.decodeBitmapFile(localUri.toFile())
                } catch (e: Throwable) {
                    logError("tryOrNull catching...$e")
                    null
                } ?: return@withContext null
                MediaUtils.blurBitmap(bgBmp, blurRadius, 4f)
            }
            // The finished job is removed, so the map keeps only running work.
            blurJobs.remove(imageView)

            if (blurBmp == null) {
                imageView.setImageURI(uri)
            } else {
                imageView.setImageBitmap(blurBmp)
            }
        }
    }

    @BindingAdapter(requireAll = false, value = ["animeType", "animeSize", "animeFps"])
    @JvmStatic
    fun bindAnimeType(imageView: ImageView, type: AnimeType?, animeSize: Int? = null, animeFps: Int? = null) {
        // A null type hides the view and stops. Any other type shows it.
        imageView.isVisible = type != null
        if (type == null) return

        val context = imageView.context
        // The animation needs the activity lifecycle. A context that is not a BaseActivity logs a
        // warning and skips the animation, while the view stays visible.
        val activity = try {
            check(context is BaseActivity) { "this is not ${BaseActivity::class.java.simpleName}" }
            context
        } catch (e: Throwable) {
            logWarning("Fail to cast: ${e.message}")
            null
        }
        val lifecycle = activity?.lifecycle ?: return

        val sdkInt = Build.VERSION.SDK_INT
        // The default used when animeSize is absent differs for API levels below 24, for 24–25,
        // and for 26 up.
        val defaultSize = when {
            sdkInt < 24 -> 1064 / 4
            sdkInt in 24..25 -> dp(200)
            else -> dp(250)
        }

        // Each bind builds a new FrameAnimation, and fps defaults to 30.
        FrameAnimation().bindLifecycle(lifecycle)
            .setFrameArrRes(type.aniArrRes)
            .setLoopCount(animeSize ?: defaultSize)
            .setFps(animeFps ?: 30)
            .loadFrames(imageView)
            .start()

    }

    @BindingAdapter(
        requireAll = false,
        value = ["imageUrl", "imageColor", "asBitmap", "asWebp", "blurRadius", "imageSize"]
    )
    @JvmStatic
    fun bindImageUrl(
        imageView: ImageView,
        imageUrl: String?,
        @ColorInt imageColor: Int? = null,
        asBitmap: Boolean? = null,
        asWebp: Boolean? = null,
        blurRadius: Int? = null,
        imageSize: Int? = null
    ) {
        if (imageUrl.isNullOrBlank() && imageColor == null) {
            imageView.setImageDrawable(null)
            return
        }

        if (imageColor != null) { imageView.setImageDrawable(ColorDrawable(imageColor)); return }

        // Without imageSize the origin address is loaded. With a size, a thumbnail address is
        // built, and only asWebp == false also applies the without-webp conversion; null or true
        // keeps the thumbnail address.
        val url = when {
            imageSize == null -> ImageUtils.getDuitangOriginImgUrl(imageUrl)
            asWebp == false -> ImageUtils.getDuitangImgUrlWithoutWebp(
                ImageUtils.getDuitangThumbImgUrl(imageUrl, imageSize)
            )
            else -> ImageUtils.getDuitangThumbImgUrl(imageUrl, imageSize)
        }

        imageView.context.apply {
            if (this is Activity) {
                // Glide refuses requests for a destroyed activity, so a bind after destruction
                // leaves the view untouched.
                if (isDestroyed) return
            }
            if (asBitmap == true) {
                Glide.with(this)
                    .asBitmap()
                    .load(url)
                    .run {
                        // Every scale type other than FIT_CENTER and CENTER_INSIDE gets
                        // centerCrop.
                        when (imageView.scaleType) {
                            ImageView.ScaleType.FIT_CENTER -> {
                                fitCenter()
                            }
                            ImageView.ScaleType.CENTER_INSIDE -> {
                                centerInside()
                            }
                            else -> {
                                centerCrop()
                            }
                        }
                    }
                    .placeholder(R.color.f7f7f7)
                    .error(R.color.f7f7f7)
                    .into(object : CustomViewTarget<ImageView, Bitmap>(imageView) {
                        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                            // Blur applies only for a radius above 1. The bitmap is first shrunk
                            // to a quarter per side, so 801×600 becomes 200×150, one sixteenth of
                            // the pixels.
                            if (blurRadius != null && blurRadius > 1) {
                                if (resource.isRecycled) return
                                val outWidth = (resource.width / 4f).roundToInt()
                                val outHeight = (resource.height / 4f).roundToInt()

                                // A 1-pixel side rounds to 0, so such a bitmap is shown unblurred.
                                if (outWidth <= 0 || outHeight <= 0) {
                                    imageView.setImageBitmap(resource)
                                    return
                                }

                                val smallBitmap = resource.scale(outWidth, outHeight, filter = false)
                                // Only the scaled copy goes to blurBitmap with recycle = true.
                                // Glide's own resource is not passed.
                                val blurResult = MediaUtils.blurBitmap(smallBitmap, blurRadius, recycle = true)
                                imageView.setImageBitmap(blurResult)
                            } else {
                                imageView.setImageBitmap(resource)
                            }
                        }

                        // Glide calls this when the request is cleared, so the view stops showing
                        // the bitmap Glide releases.
                        override fun onResourceCleared(placeholder: Drawable?) {
                            imageView.setImageDrawable(placeholder)
                        }

                        override fun onLoadFailed(errorDrawable: Drawable?) {
                            imageView.setImageDrawable(errorDrawable)
                        }
                    })
            } else {
                Glide.with(this)
                    .load(url)
                    .run {
                        when (imageView.scaleType) {
                            ImageView.ScaleType.FIT_CENTER -> {
                                fitCenter()
                            }
                            ImageView.ScaleType.CENTER_INSIDE -> {
                                centerInside()
                            }
                            else -> {
                                centerCrop()
                            }
                        }
                    }
                    .placeholder(R.color.f7f7f7)
                    .error(R.color.f7f7f7)
                    .into(imageView)
            }
        }
    }

    @BindingAdapter(requireAll = false, value = ["shadowRadius", "shadowColor", "shadowOffsetX", "shadowOffsetY"])
    @JvmStatic
    fun bindShadow(view: View, shadowRadius: Float? = null, shadowColor: Int? = null, shadowOffsetX: Float = 0f, shadowOffsetY: Float = 0f) {
        // One value drives all four paddings and the shadow radius, defaulting to 12 dp.
        val padding = shadowRadius ?: dp(12f)
        val sColor = shadowColor ?: view.context.color(R.color.bg_widget)
        val bgColor = view.context.color(R.color.f7f7f7)

        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        val shadowBg = ShadowDrawableUtils.Builder()
            .setShadowShape(1)
            .setShadowSide(15)
            .setUpperLayerRadius(view.context.dimen(R.dimen.triple_margin))
            .setPaddingS(padding)
            .setPaddingT(padding)
            .setPaddingE(padding)
            .setPaddingB(padding)
            .setShadowRadius(padding)
            .setShadowColor(sColor)
            .setForegroundColor(bgColor)
            .setShadowOffsetX(shadowOffsetX)
            .setShadowOffsetY(shadowOffsetY)
            .build()

        view.background = shadowBg
    }

    @BindingAdapter("labelTip")
    @JvmStatic
    fun bindLabelTip(imageView: ImageView, tip: WidgetTip?) {
        // 0 means no label. Null or any other tip clears the current image, so a reused
        // view does not keep its old label.
        @DrawableRes var resId = 0
        when (tip) {
            WidgetTip.Hot -> {
                resId = R.drawable.ic_widget_item_label_hot
            }
            WidgetTip.New -> {
                resId = R.drawable.ic_widget_item_label_new
            }
            else -> {}
        }

        if (resId != 0) imageView.setImageResource(resId) else imageView.setImageDrawable(null)
    }

    /*
     * 一般View可见性绑定使用
     * */
    @BindingAdapter(requireAll = false, value = ["isVisible", "isHidden"])
    @JvmStatic
    fun bindVisibility(view: View, isVisible: Boolean?, isHidden: Boolean?) {
        // isHidden true overrides isVisible. Otherwise a null isVisible counts as false, which
        // makes the view gone.
        if (isHidden == true) {
            hideView(view)
        } else {
            view.isVisible = isVisible == true
        }
    }

}
