/*
 * Shows one item of a blog's media list full screen. onCreateView picks a thumbnail URL and a
 * larger URL from the shared EnlargeViewModel using the "blog_media_index" argument. The thumbnail
 * loads first, and its callback then downloads the full file into subsamplingImage (Wallpaper) or
 * photoView (Emoji, Background, Avatar). For those three non-Wallpaper categories,
 * uiVisibleLiveData moves the root MotionLayout between its start and end states, loading preview
 * images on the way in. Bad data, failed downloads and single taps while viewModel.uiVisible is
 * false all call errorCallback.
 */
package com.ralviria.main.view.enlarge

import android.animation.ObjectAnimator
import android.graphics.Color
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.view.GestureDetectorCompat
import androidx.fragment.app.activityViewModels
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.davemorrissey.labs.subscaleview.ImageSource
import com.belvotro.dwarf.utils.ImageUtils
import com.belvotro.tyrande.DTracker
import com.ralviria.main.R
import com.ralviria.main.base.BaseApplication
import com.ralviria.main.base.BaseFragment
import com.ralviria.main.databinding.FragmentEnlargeImageBinding
import com.ralviria.main.model.net.BlogCategoryType
import com.ralviria.main.util.ToastUtil
import com.ralviria.main.util.dpToPx
import com.ralviria.main.util.dpToPxInt
import com.ralviria.main.util.getScreenHeight
import com.ralviria.main.util.getScreenWidth
import com.ralviria.main.viewmodel.EnlargeViewModel
import java.io.File
import org.json.JSONArray
import org.json.JSONObject

class EnlargeImageFragment : BaseFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView; getBinding() throws outside that window,
     * while the ?. calls in async callbacks just skip their work.
     */
    private var binding: FragmentEnlargeImageBinding? = null
    private var imageUrl: String? = null
    private var thumbUrl: String? = null
    private var loadedDrawable: Drawable? = null
    private val viewModel: EnlargeViewModel by activityViewModels()
    /**
     * photoView scale captured by setupPhotoView; double tap and onPause return to it.
     */
    private var initialScale = 1.0f
    /**
     * Set to the subsampling view's min scale in setupZoom; onPause restores it together with
     * savedCenter.
     */
    private var currentScale = 1.0f
    private var savedCenter = PointF(0.0f, 0.0f)
    /**
     * -1 means no index argument, which leaves both URLs null so onCreateView bails out.
     */
    private var continuedIndex = -1
    private var isGif: Boolean = false
    private var mediaActivity: EnlargeMediaActivity? = null
    /**
     * Set by the host. Besides errors, it also fires on a single tap when viewModel.uiVisible is
     * false.
     */
    var errorCallback: (() -> Unit)? = null
    private fun getBinding() = binding!!

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentEnlargeImageBinding.inflate(inflater, container, false)
        // A missing argument and an explicit -1 both end up as -1.
        continuedIndex = arguments?.getInt("blog_media_index", -1) ?: -1
        if (continuedIndex != -1) {
            val thumbImageUrls = viewModel.imageUrls
            // Both URLs go through getDuitangThumbImgUrl, the thumbnail with 600 and the large one
            // with 1000. The large one prefers the media's photo url and falls back to the
            // thumbnail URL.
            thumbUrl = ImageUtils.getDuitangThumbImgUrl(thumbImageUrls?.get(continuedIndex), 600)
            val mediaList = viewModel.mediaList
            imageUrl = mediaList?.get(continuedIndex)?.photo?.url ?: thumbUrl
            imageUrl = ImageUtils.getDuitangThumbImgUrl(imageUrl, 1000)
        }
        // Returning null skips onViewCreated, so nothing is loaded for this page even though
        // binding was already inflated above.
        if (imageUrl.isNullOrBlank() || thumbUrl.isNullOrBlank()) {
            ToastUtil.toast(safeContext, "数据出现错误")
            errorCallback?.invoke()
            return null
        }
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onPause() {
        super.onPause()
        // Resets zoom when the page leaves the foreground. photoView animates back to initialScale
        // and the subsampling view jumps to currentScale centred on savedCenter.
        getBinding().photoView.setScale(initialScale, true)
        getBinding().subsamplingImage.setScaleAndCenter(currentScale, savedCenter)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only the first, which is why trackSlideEnd separates first
        // visits from repeats.
        trackSlideEnd()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing blog falls back to Wallpaper, so the large-picture path is used.
        // setupTransitions then returns early and keeps the layout's default scene.
        val blogCategoryType = viewModel.blog?.categoryType ?: BlogCategoryType.Wallpaper
        setupTransitions()
        loadThumbnail(blogCategoryType)
        // Observed once per view, so a page that is paused and resumed keeps its one observer.
        observePreviewState()
    }

    private fun loadThumbnail(blogCategoryType: BlogCategoryType) {
        if (thumbUrl.isNullOrBlank()) return
        // The full-size load is started from this callback, so it always waits for the thumbnail
        // to arrive.
        Glide.with(this@EnlargeImageFragment)
            .load(thumbUrl)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(object : CustomTarget<Drawable>() {
                override fun onResourceReady(
                    resource: Drawable,
                    transition: Transition<in Drawable>?
                ) {
                    // Kept as the placeholder loadPhotoImage shows while the Emoji preview image
                    // loads.
                    loadedDrawable = resource
                    getBinding().tenthImage.setImageDrawable(resource)
                    // Categories other than these four only ever show the thumbnail in tenthImage.
                    when (blogCategoryType) {
                        BlogCategoryType.Wallpaper -> {
                            loadLargePicture()
                        }

                        BlogCategoryType.Emoji, BlogCategoryType.Background, BlogCategoryType.Avatar -> {
                            loadNormalPicture()
                        }

                        else -> {}
                    }
                }

                override fun onLoadCleared(placeholder: Drawable?) {}
            })
    }

    private fun trackSlideEnd() {
        // Does nothing until setMediaActivity has been called.
        mediaActivity?.let {
            // The first visit to an index records it. A revisit of the most recently recorded
            // index sets pageScrolled.
            if (!it.cardIndexes.contains(continuedIndex)) {
                it.cardIndexes.add(continuedIndex)
            } else if (it.cardIndexes.contains(continuedIndex)) {
                if (it.cardIndexes.lastOrNull() == continuedIndex) {
                    it.pageScrolled = true
                }
            }
            viewModel.mediaList?.apply {
                var isEnd = false
                // Example: with 5 media items only index 4 sends the event, and it is sent again
                // each time that page resumes.
                if (continuedIndex == this.size - 1) {
                    isEnd = true
                }
                if (isEnd) {
                    val context = BaseApplication.context
                    val blogCategoryType = viewModel.blog
                    val json = JSONObject()
                    // blog_id becomes the string "null" when the blog or its id is missing.
                    json.put("blog_id", blogCategoryType?.id?.toString() ?: "null")
                    json.put("primary_sources", it.primarySources)
                    json.put("label_name", JSONArray(viewModel.blog?.tags))
                    DTracker.track(context, "BLOG_LARGE_SLIP_END", json)
                }
            }
        }
    }

    private fun setupPhotoView() {
        binding?.apply {
            val photoView = photoView
            // Runs from a 400 ms delayed post in loadNormalPicture. The maximum is one unit above
            // the captured scale, e.g. 1.0 gives 2.0.
            initialScale = photoView.scale
            photoView.maximumScale = photoView.scale + 1
            photoView.setOnDoubleTapListener(object : GestureDetector.OnDoubleTapListener {
                override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                    // While uiVisible is true the tap is consumed and ignored; otherwise the host
                    // callback handles it.
                    if (viewModel.uiVisible) return true
                    errorCallback?.invoke()
                    return true
                }

                override fun onDoubleTap(e: MotionEvent): Boolean {
                    photoView.apply {
                        // Toggles around the tap point. Any scale other than exactly maximumScale,
                        // including a pinched middle value, zooms to the maximum.
                        if (scale == maximumScale) {
                            setScale(initialScale, e.x, e.y, true)
                        } else {
                            setScale(maximumScale, e.x, e.y, true)
                        }
                    }
                    return true
                }

                override fun onDoubleTapEvent(e: MotionEvent): Boolean {
                    return false
                }
            })
        }
    }

    private fun applyBackgroundLayout() {
        getBinding().apply {
            // Loading a scene replaces the MotionLayout's constraint sets, so the margin edit
            // below must come after it.
            root.loadLayoutDescription(R.xml.activity_enlarge_detail_background_scene)
            val screenWidth = getScreenWidth(safeContext)
            val constraintSet =
                root.getConstraintSet(R.id.detail_start)
                    .getConstraint(R.id.detail_indicator_lav)
            // Example: on a 1080 px wide screen where 48.5 dp is 145.5 px, the margin is 934.5,
            // truncated to 934.
            val topMargin = screenWidth - dpToPx(48.5f)
            constraintSet.layout.apply {
                this.topMargin = topMargin.toInt()
            }
        }
    }

    private fun applyAvatarLayout() {
        getBinding().apply {
            root.loadLayoutDescription(R.xml.activity_enlarge_detail_avatar_scene)
            val screenWidth = getScreenWidth(safeContext)
            val screenHeight = getScreenHeight(safeContext)
            // Screens narrower than 9:16 get the larger margin. 1080x2400 gives 0.45, below
            // 0.5625, so 56 dp; 1080x1920 is exactly 0.5625, not below, so 14 dp.
            val is9to16 = (screenWidth.toFloat() / screenHeight) < (9f / 16)
            val topMargin = when (is9to16) {
                false -> 14
                else -> 56
            }.dpToPxInt
            val constraintSet =
                root.getConstraintSet(R.id.detail_avatar_start)
                    .getConstraint(R.id.detail_avatar_btn)
            constraintSet.layout.apply {
                this.topMargin = topMargin
            }
        }
    }

    /**
     * Emoji and Avatar share the avatar scene but get different listeners. Background gets no
     * listener.
     */
    private fun setupTransitions() {
        val currentBlog = viewModel.blog ?: return
        getBinding().apply {
            when (currentBlog.categoryType) {
                BlogCategoryType.Emoji -> {
                    applyAvatarLayout()
                    root.setTransitionListener(PreviewTransitionListener2())
                }

                BlogCategoryType.Background -> {
                    applyBackgroundLayout()
                }

                BlogCategoryType.Avatar -> {
                    applyAvatarLayout()
                    root.setTransitionListener(PreviewTransitionListener())
                }

                else -> {}
            }
        }
    }

    /**
     * Called each time preview turns on, so these images are reloaded on every entry.
     */
    private fun loadPreviewImages() {
        when (viewModel.blog?.categoryType) {
            BlogCategoryType.Avatar -> loadAvatarImages()
            BlogCategoryType.Background -> loadBackgroundTag()
            BlogCategoryType.Emoji -> loadPhotoImage()
            else -> {}
        }
    }

    private fun loadAvatarImages() {
        // Both avatar slots show the same thumbnail with 4 dp rounded corners.
        Glide.with(this).load(thumbUrl)
            .apply(RequestOptions.bitmapTransform(RoundedCorners(4.dpToPxInt)))
            .error(2131099815)
            .placeholder(2131099815)
            .into(getBinding().firstAvatarImage)
        Glide.with(this).load(thumbUrl)
            .apply(RequestOptions.bitmapTransform(RoundedCorners(4.dpToPxInt)))
            .error(2131099815)
            .placeholder(2131099815)
            .into(getBinding().secondAvatarImage)
    }

    private fun loadBackgroundTag() {
        Glide.with(this).load(R.mipmap.tag_hint)
            .apply(RequestOptions.bitmapTransform(RoundedCorners(4.dpToPxInt)))
            .into(getBinding().secondImage)
    }

    private fun loadNormalPicture() {
        // Each page shows one of the two image views: this path uses photoView, and
        // loadLargePicture uses subsamplingImage.
        binding?.subsamplingImage?.visibility = View.GONE
        binding?.photoView?.apply {
            visibility = View.VISIBLE
            alpha = 1.0f
        }
        // restoreGif runs first so the GIF check sees the adjusted URL. isGif later also picks the
        // decoder and the GIF label in the Emoji preview.
        imageUrl = ImageUtils.restoreGif(imageUrl)
        isGif = ImageUtils.isImgUrlGif(imageUrl, true)
        loadImage({
            ToastUtil.toast(safeContext, "加载失败")
            errorCallback?.invoke()
        }, {
            // The downloaded file goes to the view model first, then is decoded from disk into
            // photoView as a GIF or bitmap.
            viewModel.cacheFile(it)
            binding?.photoView?.alpha = 1.0f
            binding?.photoView?.let { imageView ->
                (if (isGif) Glide.with(this@EnlargeImageFragment)
                    .asGif() else Glide.with(this@EnlargeImageFragment)
                    .asBitmap()).load(it).into(imageView)
            }

            binding?.photoView?.postDelayed({
                setupPhotoView()
            }, 400)

            // The thumbnail fades out only when uiVisible is false. Otherwise tenthImage stays,
            // and PreviewTransitionListener2 manages the alphas for Emoji.
            if (!viewModel.uiVisible) {
                val animColors1 =
                    ObjectAnimator.ofFloat(
                        binding?.tenthImage,
                        "alpha",
                        1.0f,
                        0.0f
                    )
                animColors1?.apply {
                    duration = 400
                    start()
                }
            }
        })
    }

    private fun loadLargePicture() {
        binding?.photoView?.visibility = View.GONE
        binding?.subsamplingImage?.apply {
            visibility = View.VISIBLE
            alpha = 1.0f
        }
        loadImage({
            ToastUtil.toast(safeContext, "加载失败")
            errorCallback?.invoke()
        }, { file ->
            viewModel.cacheFile(file)
            val source = ImageSource.uri(Uri.fromFile(file))
            binding?.subsamplingImage?.setImage(source)
            // setupZoom reads the scale right after setImage. The max is 2 above the min, e.g. 0.5
            // gives a range of 0.5 to 2.5.
            binding?.subsamplingImage?.let { setupZoom(it.scale) }
            binding?.subsamplingImage?.alpha = 1.0f

            // Unlike loadNormalPicture, the thumbnail fades out here whatever uiVisible is.
            val animColors =
                ObjectAnimator.ofFloat(
                    binding?.tenthImage,
                    "alpha",
                    1.0f,
                    0.0f
                )
            animColors?.apply {
                duration = 400
                start()
            }
        })
    }

    /**
     * Adapts Glide's File target to two lambdas; clearing needs no action because the file is only
     * passed on.
     */
    private class ImageLoadTarget(
        private val onFileReady: (File) -> Unit,
        private val onFailed: (Drawable?) -> Unit
    ) : CustomTarget<File>() {
        override fun onResourceReady(resource: File, transition: Transition<in File>?) {
            onFileReady(resource)
        }

        override fun onLoadCleared(placeholder: Drawable?) {}

        override fun onLoadFailed(errorDrawable: Drawable?) {
            onFailed(errorDrawable)
        }
    }

    private fun loadImage(onFailed: (Drawable?) -> Unit, onReady: (File) -> Unit) {
        // download() fetches the raw file instead of a decoded image, so both display paths work
        // from a local file.
        Glide.with(this)
            .download(GlideUrl(imageUrl))
            .dontAnimate()
            .into(ImageLoadTarget(onFileReady = onReady, onFailed = onFailed))
    }

    private fun setupZoom(minScale: Float) {
        binding?.subsamplingImage?.let { subsampleImageView ->
            subsampleImageView.minScale = minScale
            subsampleImageView.maxScale = 2.0f + minScale
            currentScale = minScale
            val detector = GestureDetectorCompat(
                subsampleImageView.context,
                object : GestureDetector.SimpleOnGestureListener() {
                    override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                        if (viewModel.uiVisible) return true
                        errorCallback?.invoke()
                        return true
                    }

                    override fun onDoubleTap(e: MotionEvent): Boolean {
                        if (subsampleImageView.isReady) {
                            subsampleImageView.viewToSourceCoord(e.x, e.y)
                        }
                        return true // return true to indicate event handled
                    }
                })

            // Returning false after feeding the detector leaves panning and pinching to the
            // subsampling view itself.
            subsampleImageView.setOnTouchListener { _, event -> // Let the gesture detector inspect all events.
                detector.onTouchEvent(event)
                false
            }
        }
    }

    /**
     * Must be called before the page resumes for trackSlideEnd to record anything.
     */
    fun setMediaActivity(activity: EnlargeMediaActivity) {
        mediaActivity = activity
    }

    private inner class PreviewTransitionListener2 : MotionLayout.TransitionListener {
        /**
         * Opaque dark grey put back on the info card when a transition completes with uiVisible
         * true.
         */
        private val previewCardColor = 0xFF3D3D3D.toInt()

        override fun onTransitionStarted(motionLayout: MotionLayout, startId: Int, endId: Int) {
            if (!viewModel.uiVisible) {
                getBinding().infoLayout.setCardBackgroundColor(Color.TRANSPARENT)
            }
        }

        override fun onTransitionChange(
            motionLayout: MotionLayout,
            startId: Int,
            endId: Int,
            progress: Float,
        ) {
            // For GIFs the label text is filled in once and fades with the transition, e.g.
            // progress 0.5 gives alpha 0.5.
            if (isGif) {
                val text = getBinding().thirdLabel.text
                if (text.isNullOrBlank()) {
                    getBinding().thirdLabel.text = "GIF"
                }
                getBinding().thirdLabel.alpha = progress
            }
        }

        override fun onTransitionTrigger(
            motionLayout: MotionLayout, triggerId: Int, positive: Boolean, progress: Float,
        ) {
        }

        override fun onTransitionCompleted(motionLayout: MotionLayout, currentId: Int) {
            // Branches on uiVisible at completion, not on which state was reached. When true,
            // contentMotion goes to its end, tenthImage is shown and photoView fades out in 100
            // ms. When false, contentMotion returns to its start, photoView is shown and
            // tenthImage fades out.
            if (viewModel.uiVisible) {
                getBinding().contentMotion.transitionToEnd()
                getBinding().tenthImage.alpha = 1f
                val animColors1 =
                    ObjectAnimator.ofFloat(
                        getBinding().photoView,
                        "alpha",
                        1.0f,
                        0.0f
                    )
                animColors1.duration = 100
                animColors1.start()
                getBinding().infoLayout.setCardBackgroundColor(previewCardColor)
            } else {
                getBinding().contentMotion.transitionToStart()
                getBinding().photoView.alpha = 1f
                val animColors =
                    ObjectAnimator.ofFloat(
                        getBinding().tenthImage,
                        "alpha",
                        1.0f,
                        0.0f
                    )
                animColors.duration = 100
                animColors.start()
            }
        }
    }

    private inner class PreviewTransitionListener : MotionLayout.TransitionListener {
        override fun onTransitionStarted(motionLayout: MotionLayout, startId: Int, endId: Int) {
        }

        override fun onTransitionChange(
            motionLayout: MotionLayout,
            startId: Int,
            endId: Int,
            progress: Float,
        ) {
        }

        override fun onTransitionTrigger(
            motionLayout: MotionLayout, triggerId: Int, positive: Boolean, progress: Float,
        ) {
        }

        override fun onTransitionCompleted(motionLayout: MotionLayout, currentId: Int) {
            // Mirrors the outer transition onto overlayMotion according to uiVisible.
            if (viewModel.uiVisible) {
                getBinding().overlayMotion.transitionToEnd()
            } else {
                getBinding().overlayMotion.transitionToStart()
            }
        }
    }

    private fun observePreviewState() {
        // LiveData delivers its current value to a new observer, so a recreated view is moved to
        // the matching state straight away.
        viewModel.uiVisibleLiveData.observe(viewLifecycleOwner, { shouldInPreview ->
            val categoryType = viewModel.blog?.categoryType
            // Wallpaper blogs ignore preview changes entirely.
            if (categoryType == BlogCategoryType.Emoji || categoryType == BlogCategoryType.Avatar || categoryType == BlogCategoryType.Background) {
                if (!shouldInPreview) {
                    // A page that is not resumed posts the transition to the view's queue instead
                    // of running it at once.
                    if (isResumed) {
                        getBinding().root.transitionToStart()
                    } else {
                        val root = getBinding().root
                        root.post {
                            root.transitionToStart()
                        }
                    }
                } else {
                    // Images are loaded before the transition starts so they are in place as the
                    // preview animates in.
                    loadPreviewImages()
                    if (isResumed) {
                        getBinding().root.transitionToEnd()
                    } else {
                        val root = getBinding().root
                        root.post {
                            root.transitionToEnd()
                        }
                    }
                }
            }
        })
    }

    private fun loadPhotoImage() {
        val aspectRatio = getAspectRatio()
        // Throws if the view model has no current media. This path is reached only for Emoji blogs
        // when preview turns on.
        val currentMedia = viewModel.getCurrentMedia()!!
        // When photoRatio is below the view's width-to-height ratio, the image is aligned to the
        // end. Example: a 0.5 photo in a 0.75 view.
        if (currentMedia.photoRatio < aspectRatio) {
            getBinding().seventhImage.scaleType = ImageView.ScaleType.FIT_END
        }

        (if (isGif) Glide.with(this).asGif() else Glide.with(
            this
        ).asBitmap()).let {
            it.load(imageUrl)
                .dontAnimate()
                .placeholder(loadedDrawable)
                .apply(RequestOptions.bitmapTransform(RoundedCorners(4.dpToPxInt)))
                .into(getBinding().seventhImage)
        }
    }

    private fun getAspectRatio(): Float {
        val imgPic = getBinding().seventhImage
        // Before layout the height is 0. 0/0 gives NaN, which makes the comparison false; a
        // positive width gives infinity, which makes it true.
        return imgPic.width.toFloat() / imgPic.height
    }
}
