/*
 * Data-binding adapters and static helpers that put images, backgrounds, frame animations,
 * shadows, tip labels and visibility into views. The image adapters check their inputs in one
 * order: a blank source with no color clears the view, a color beats any source, a URL starting
 * with "file" is decoded locally, and anything else is loaded through Glide from a URL picked by
 * imageSize and asWebp. Local files are decoded on the calling thread. When a blur is requested,
 * bindImageUri also blocks on an IO dispatcher. Glide loads finish later, through targets that
 * write into the view.
 */
package com.ralviria.main.view.binding

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.core.graphics.scale
import androidx.core.net.toFile
import androidx.core.net.toUri
import androidx.core.view.isVisible
import androidx.databinding.BindingAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.target.ViewTarget
import com.bumptech.glide.request.transition.Transition
import com.belvotro.dwarf.utils.ImageUtils
import com.belvotro.dwarf.utils.ShadowDrawableUtils
import com.ralviria.main.R
import com.ralviria.main.appwidget.superwidget.FrameAnimation
import com.ralviria.main.base.BaseActivity
import com.ralviria.main.model.net.widget.WidgetTip
import com.ralviria.main.model.typedef.widget.AnimeType
import com.ralviria.main.util.castOrNull
import com.ralviria.main.util.dpToPx
import com.ralviria.main.util.dpToPxInt
import com.ralviria.main.util.getColorCompat
import com.ralviria.main.util.getDimensionPx
import com.ralviria.main.util.makeInvisible
import com.ralviria.main.util.recycleSafely
import com.ralviria.main.util.setLayerBackground
import com.ralviria.main.util.setRoundOutline
import com.ralviria.main.util.MediaUtils
import com.ralviria.main.view.appwidget.ui.ImageItem
import com.ralviria.main.view.appwidget.util.BitmapDecoder
import com.ralviria.main.view.appwidget.util.ImageUtil
import kotlin.math.roundToInt
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.Dispatchers


object ViewBindUtils {

    /**
     * With requireAll = false a layout may set any subset of the three attributes, and the ones it
     * leaves out arrive as null.
     */
    @JvmStatic
    @BindingAdapter(value = ["imageUri", "imageColor", "blurRadius"], requireAll = false)
    fun bindImageUri(
        view: ImageView,
        imageUri: String? = null,
        @ColorInt imageColor: Int? = null,
        blurRadius: Int? = null,
    ) {
        // Clearing here means a recycled view never keeps the image from an earlier binding.
        if (imageUri.isNullOrBlank() && imageColor == null) {
            view.setImageDrawable(null)
            return
        }

        // A color wins even when a URI is also given. For example, imageColor = 0xFF000000 with
        // any imageUri shows a plain black drawable.
        if (imageColor != null) {
            view.setImageDrawable(ColorDrawable(imageColor))
            return
        }

        // imageUri is non-blank at this point. If parsing throws, the let block is skipped and the
        // view keeps whatever drawable it had.
        kotlin.runCatching { Uri.parse(imageUri) }
            .getOrNull()
            ?.let { uri ->
                if (blurRadius == null) {
                    // toFile() throws for a URI whose scheme is not file. runCatching turns that
                    // into null, so the view falls back to setImageURI.
                    val bitmap = kotlin.runCatching {
                        BitmapDecoder.decodeFile2(uri.toFile())
                    }
                        .getOrNull()
                    if (bitmap != null) view.setImageBitmap(bitmap)
                    else view.setImageURI(uri)
                    // let's lambda is inline, so this return leaves bindImageUri itself.
                    return
                }

                // Cache the image, decode the cached file and blur it synchronously
                val blurBitmap = runBlocking<Bitmap?>(Dispatchers.IO) {
                    val item = ImageItem(0, uri)
                    ImageUtil.cacheItemImage(item)
                    // The URI is read back from the item after caching. A null URI, or a failed
                    // decode below, makes the block return null.
                    val cachedUri = item.uri ?: return@runBlocking null
                    val bitmap = kotlin.runCatching { BitmapDecoder.decodeFile2(cachedUri.toFile()) }
                        .getOrNull()
                        ?: return@runBlocking null
                    MediaUtils.fastBlur(bitmap, blurRadius, 4f)
                }

                // Any failure in the blocking step falls back to the original, unblurred URI.
                if (blurBitmap == null) view.setImageURI(uri)
                else view.setImageBitmap(blurBitmap)
            }
    }

    /**
     * Loads the url into the view, optionally cropped to a circle and faded in over crossFadeDuration ms.
     */
    @JvmStatic
    fun loadImage(
        view: ImageView,
        url: String?,
        circleCrop: Boolean = false,
        crossFadeDuration: Int = 0,
        requestListener: RequestListener<Drawable>? = null
    ) {
        val context = view.context
        // Glide rejects a destroyed Activity, so the call returns without starting a request.
        if (context is Activity && context.isDestroyed) return
        var request = Glide.with(context).load(url)
        if (circleCrop) request = request.circleCrop()
        // A duration of zero or less adds no transition, and the image appears at once.
        if (crossFadeDuration > 0) request = request.transition(DrawableTransitionOptions.withCrossFade(crossFadeDuration))
        request.listener(requestListener).into(view)
    }

    /**
     * The default placeholder is a color resource, used both while loading and on error. Passing
     * null turns both off.
     */
    @JvmStatic
    @BindingAdapter(
        value = ["imageUrl", "imageColor", "asBitmap", "asWebp", "blurRadius", "imageSize",
            "placeholder"],
        requireAll = false
    )
    fun bindImageUrl(
        view: ImageView,
        imageUrl: String?,
        @ColorInt imageColor: Int? = null,
        asBitmap: Boolean? = null,
        asWebp: Boolean? = null,
        blurRadius: Int? = null,
        imageSize: Int? = null,
        placeholder: Int? = R.color.ny_background_light_item_divider,
    ) {
        // File URLs skip Glide. The blur radius is forwarded only when asBitmap is true; for
        // example, asBitmap = null with blurRadius = 10 loads the file without blurring.
        if (imageUrl?.startsWith("file") == true) {
            bindImageUri(
                view = view,
                imageUri = imageUrl,
                imageColor = imageColor,
                blurRadius = blurRadius.takeIf { asBitmap == true }
            )
            return
        }

        // Same clearing and color rules as bindImageUri, applied only to non-file URLs.
        if (imageUrl.isNullOrBlank() && imageColor == null) {
            view.setImageDrawable(null)
            return
        }

        if (imageColor != null) {
            view.setImageDrawable(ColorDrawable(imageColor))
            return
        }

        // With no imageSize the origin URL is used. With a size, the thumbnail URL is used, and it
        // is passed through getDuitangImgUrlWithoutWebp only when asWebp is exactly false; null or
        // true keeps the thumbnail URL as it is.
        val targetUrl = when {
            imageSize == null -> ImageUtils.getDuitangOriginImgUrl(imageUrl)
            asWebp == false -> ImageUtils.getDuitangImgUrlWithoutWebp(
                ImageUtils.getDuitangThumbImgUrl(imageUrl, imageSize)
            )
            else -> ImageUtils.getDuitangThumbImgUrl(imageUrl, imageSize)
        }


        val context = view.context
        if (context is Activity && context.isDestroyed) return

        // The bitmap path loads a Bitmap so it can be shrunk and blurred before display. The other
        // path lets Glide set the drawable directly.
        if (asBitmap == true) {
            val builder = Glide.with(context)
                .asBitmap()
                .load(targetUrl)
                .apply {
                    placeholder?.let {
                        placeholder(it)
                        error(it)
                    }
                }

            when {
                // The crop follows view.scaleType. Every type other than FIT_CENTER and
                // CENTER_INSIDE gets centerCrop.
                view.scaleType == ImageView.ScaleType.FIT_CENTER -> builder.fitCenter()
                view.scaleType == ImageView.ScaleType.CENTER_INSIDE -> builder.centerInside()
                else -> builder.centerCrop()
            }.into(object : CustomViewTarget<ImageView, Bitmap>(view) {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?,
                ) {
                    // Only a radius above 1 blurs. A radius of 1, 0 or null shows the bitmap as
                    // loaded.
                    if (blurRadius != null && blurRadius > 1f) {
                        if (resource.isRecycled) return
                        // The blur works on a quarter-size copy; for example, 1080×720 becomes
                        // 270×180. A side of 1 px gives 0.25, which rounds to 0 and triggers the
                        // unblurred fallback below.
                        val blurWidth = (resource.width / 4f).roundToInt()
                        val blurHeight = (resource.height / 4f).roundToInt()
                        if (blurWidth <= 0 || blurHeight <= 0) {
                            view.setImageBitmap(resource)
                            return
                        }

                        // The scaled copy is made without filtering and handed to fastBlur.
                        // Whatever fastBlur returns is what the view shows.
                        val bitmap = MediaUtils.fastBlur(
                            resource.scale(blurWidth, blurHeight, false),
                            blurRadius
                        )
                        view.setImageBitmap(bitmap)
                    } else view.setImageBitmap(resource)
                }

                // Glide calls this when it clears the target, for instance when the view is
                // reused, and passes in the placeholder drawable.
                override fun onResourceCleared(placeholder: Drawable?) {
                    view.setImageDrawable(placeholder)
                }

                // When a placeholder resource was set it also serves as the error drawable, so a
                // failed load shows it.
                override fun onLoadFailed(errorDrawable: Drawable?) {
                    view.setImageDrawable(errorDrawable)
                }
            })
        } else {
            Glide.with(context)
                .load(targetUrl)
                .apply {
                    placeholder?.let {
                        placeholder(it)
                        error(it)
                    }
                }
                .let {
                    when {
                        view.scaleType == ImageView.ScaleType.FIT_CENTER -> it.fitCenter()
                        view.scaleType == ImageView.ScaleType.CENTER_INSIDE -> it.centerInside()
                        else -> it.centerCrop()
                    }
                }
                .into(view)
        }
    }

    @JvmStatic
    @BindingAdapter(
        value = ["radius", "leftTopRadius", "rightTopRadius", "leftBottomTopRadius",
            "rightBottomRadius"],
        requireAll = false
    )
    /**
     * Only radius reaches the view, through setRoundOutline. When radius is null the view is left
     * unchanged.
     */
    fun bindRadius(
        view: View,
        radius: Float? = null,
        leftTopRadius: Float? = null,
        rightTopRadius: Float? = null,
        leftBottomTopRadius: Float? = null,
        rightBottomRadius: Float? = null,
    ) {
        radius?.let(view::setRoundOutline)
    }

    /**
     * Decodes on the calling thread. A blank URL or a failed decode returns early and leaves the
     * current background in place.
     */
    @JvmStatic
    fun bindBackgroundUri(view: View, url: String?) {
        if (url.isNullOrBlank()) return

        val newBitmap = kotlin.runCatching {
            BitmapDecoder.decodeUri(url.toUri())
        }
            .getOrNull() ?: return

        // The old bitmap is captured before it is replaced, and it is recycled only after the new
        // background is set, so the view is never left pointing at a recycled bitmap. Only a
        // BitmapDrawable background is recycled.
        val bitmap = (view.background as? BitmapDrawable)?.bitmap
        view.background = BitmapDrawable(newBitmap)
        // The previous background bitmap is no longer shown
        if (bitmap != null) bitmap.recycleSafely()
    }

    /**
     * Uses the same file shortcut and URL selection as bindImageUrl. The target's empty callbacks
     * mean a failed or cleared load leaves the background as it was.
     */
    @JvmStatic
    fun bindBackgroundUrl(
        view: View,
        url: String?,
        size: Int? = null,
        asWebp: Boolean? = null,
    ) {
        if (url?.startsWith("file") == true) {
            bindBackgroundUri(view, url)
            return
        }

        val targetUrl = when {
            size == null -> ImageUtils.getDuitangOriginImgUrl(url)
            asWebp == false -> ImageUtils.getDuitangImgUrlWithoutWebp(
                ImageUtils.getDuitangThumbImgUrl(url, size)
            )
            else -> ImageUtils.getDuitangThumbImgUrl(url, size)
        }

        Glide.with(view.context)
            .load(targetUrl)
            .into(
                object : CustomViewTarget<View, Drawable>(view) {
                    override fun onLoadFailed(errorDrawable: Drawable?) {
                    }

                    override fun onResourceCleared(placeholder: Drawable?) {
                    }

                    override fun onResourceReady(
                        resource: Drawable,
                        transition: Transition<in Drawable>?,
                    ) {
                        // The loaded drawable becomes the background as it is, with no scaling
                        // applied here.
                        view.background = resource
                    }
                }
            )


    }

    /**
     * Frame edge in dp, used when the SDK is below O and no size is given.
     */
    internal const val ANIME_FRAME_SIZE_ANDROID8_DP = 200

    internal const val ANIME_FRAME_SIZE_AFTER_ANDROID8_DP = 250

    /**
     * Frame rate used when fps is not bound.
     */
    internal const val ANIME_FRAME_FPS = 30

    /**
     * A null type hides the view and stops there. Otherwise the view is shown, but the animation
     * starts only when the context is a BaseActivity.
     */
    @JvmStatic
    @BindingAdapter(value = ["animeType", "animeSize", "animeFps"], requireAll = false)
    fun bindAnime(
        view: ImageView,
        type: AnimeType?,
        size: Int? = null,
        fps: Int? = null,
    ) {
        view.isVisible = type != null
        if (type == null) return

        view.context.castOrNull<BaseActivity>()?.let {

            val lifecycle = it.lifecycle ?: return


            // The elvis operator binds looser than the call, so dpToPxInt applies only to the
            // default. An explicit size = 300 is used as 300 px, while a null size on SDK O or
            // later becomes 250 dp converted to px.
            val frameSize = size ?: (if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                ANIME_FRAME_SIZE_ANDROID8_DP
            } else {
                ANIME_FRAME_SIZE_AFTER_ANDROID8_DP
            }).dpToPxInt()

            // The animation is tied to the activity's lifecycle, and start() comes last, after the
            // frames, size, fps and target view are all set.
            FrameAnimation()
                .bindLifecycle(lifecycle)
                .setFrameArrayRes(type.aniArrRes)
                .setFrameSize(frameSize)
                .setFps(fps ?: ANIME_FRAME_FPS)
                .setImageView(view)
                .start()
        }
    }

    /**
     * height defaults to width. With the default width of 0 the bounds are empty, so callers need
     * a positive width for the drawable to show.
     */
    @JvmStatic
    fun bindCompoundDrawable(
        textView: TextView,
        url: String?,
        width: Int = 0,
        height: Int = width,
    ) {
        Glide.with(textView)
            .asDrawable()
            .load(url)
            .error(R.color.ny_background_light_item_divider)
            .into(
                object : ViewTarget<TextView, Drawable>(textView) {
                    override fun onResourceReady(
                        resource: Drawable,
                        transition: Transition<in Drawable>?,
                    ) {
                        // setCompoundDrawables uses the bounds exactly as set, so these explicit
                        // bounds decide the drawn size. The drawable goes in the start (left)
                        // slot.
                        resource.setBounds(0, 0, width, height)
                        resource.invalidateSelf()
                        view.setCompoundDrawables(resource, null, null, null)
                    }
                }
            )
    }

    @JvmStatic
    @BindingAdapter(
        value = ["shadowRadius", "shadowColor", "shadowAlpha", "shadowOffsetX", "shadowOffsetY"],
        requireAll = false
    )
    /**
     * Defaults are a 30 dp radius, a color resource for the shadow, and alpha 0.1, which becomes
     * (0.1 × 255).toInt() = 25 after truncation.
     */
    fun bindShadow(
        contentView: View,
        shadowRadius: Float? = null,
        shadowColor: Int? = null,
        shadowAlpha: Float = 0.1f,
        shadowOffsetX: Float = 0f,
        shadowOffsetY: Float = 0f,
    ) {
        val radius = shadowRadius ?: 30f.dpToPx()

        val shadowColorInter = shadowColor ?: contentView.context.getColorCompat(
            R.color.ny_black_000001_with_35_alpha
        )

        val color = contentView.context.getColorCompat(R.color.ny_background_light_item_divider)
        // The foreground layer drawn over the shadow takes its corner radius from a dimension
        // resource and its fill from a color resource.
        val upperLayerRadius = contentView.context.getDimensionPx(R.dimen.ny_straight_gap)



        val drawable = ShadowDrawableUtils.Builder()
            .setShadowShape(1)
            .setShadowSide(15)
            .setShadowColor(shadowColorInter)
            .setShadowAlpha((shadowAlpha * 255).toInt())
            .setShadowOffsetY(shadowOffsetY)
            .setShadowOffsetX(shadowOffsetX)
            .setShadowRadius(radius)
            .setPaddingS(radius)
            .setPaddingT(radius - shadowOffsetY)
            .setPaddingE(radius)
            .setPaddingB(radius + shadowOffsetY)
            .setUpperLayerRadius(upperLayerRadius)
            .setForegroundColor(color)
            .build()

        // The finished shadow drawable is applied through setLayerBackground.
        contentView.setLayerBackground(drawable)
    }

    @JvmStatic
    @BindingAdapter("labelTip")
    fun bindLabelTip(imageView: ImageView, tip: WidgetTip?) {
        // A null tip, or any tip other than these two, clears the label, so a reused view does
        // not keep an old one.
        when (tip) {
            WidgetTip.Hot -> imageView.setImageResource(
                R.drawable.ny_main_category_item_bottom_bar_cyc
            )
            WidgetTip.New -> imageView.setImageResource(
                R.drawable.ny_main_category_item_bottom_bar_tart
            )
            else -> imageView.setImageDrawable(null)
        }
    }


    /**
     * isHidden = true wins and makes the view invisible. Otherwise the view is visible only when
     * isVisible is exactly true; null or false sets it to GONE through the isVisible extension.
     */
    @JvmStatic
    @BindingAdapter(value = ["isVisible", "isHidden"], requireAll = false)
    fun bindVisibility(view: View, isVisible: Boolean?, isHidden: Boolean?) {
        if (isHidden == true) view.makeInvisible()
        else view.isVisible = isVisible == true
    }
}
