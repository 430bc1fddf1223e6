/*
 * Shows one of four promotion layouts chosen by a numeric type, fills it from a list of Promotion
 * items and reports taps through PromotionCallback. setLayoutType inflates the matching view
 * binding once, styles shadows and rounded outlines and wires click listeners. setPromotions
 * stores the list and dispatches on the binding's runtime type to a bindLayout method that loads
 * images by list position. The click handlers in the companion read the stored list at tap time,
 * so they use whatever setPromotions last passed. setLayoutType must run before setPromotions, or
 * no binding exists and the list is only stored.
 */
package com.ralviria.main.business.home.widget

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.MainThread
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import com.ralviria.main.R
import com.ralviria.main.databinding.ViewPromotionLayout0Binding
import com.ralviria.main.databinding.ViewPromotionLayout1Binding
import com.ralviria.main.databinding.ViewPromotionLayout2Binding
import com.ralviria.main.databinding.ViewPromotionLayout4Binding
import com.ralviria.main.model.net.widget.Promotion
import com.ralviria.main.util.dpToPx
import com.ralviria.main.util.dpToPxInt
import com.ralviria.main.util.getColorCompat
import com.ralviria.main.util.setRoundOutline
import com.ralviria.main.view.binding.ViewBindUtils
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder

/**
 * lifecycleOwner can come from the constructor or be set later through the public property; it is
 * only read in bindLayout1.
 */
class PromotionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttribute: Int = 0,
    defStyleRes: Int = 0,
    lifecycleOwner: LifecycleOwner? = null,
) : ConstraintLayout(context, attrs, defStyleAttribute, defStyleRes) {

    private val inflater = LayoutInflater.from(context)

    /**
     * Null until setLayoutType receives a type from 1 to 4; once set, it is never replaced, so
     * later setLayoutType calls do nothing.
     */
    private var binding: ViewBinding? = null

    /**
     * When null, taps are dropped, because every click handler calls it through a safe call.
     */
    private var callback: PromotionCallback? = null

    var lifecycleOwner = lifecycleOwner

    /**
     * Used as the shadow colour for every divider styled in setLayoutType.
     */
    private val backgroundColor = context.getColorCompat(R.color.shimmer_bg)

    /**
     * Positions in this list map to fixed slots in each layout; a null or short list leaves the
     * missing slots unbound and their taps ignored.
     */
    private var promotions: List<Promotion>? = null

    fun setCallback(callback: PromotionCallback) {
        this.callback = callback
    }

    /**
     * Maps type 1 to ViewPromotionLayout0Binding, 2 to Layout1, 3 to Layout2 and 4 to Layout4; any
     * other value, including null, leaves binding null.
     */
    fun setLayoutType(integer: Int?) {
        if (binding == null) {
            binding = when (integer) {
                1 -> {
                    ViewPromotionLayout0Binding
                        .inflate(inflater, this)
                        .also {
                            ViewBindUtils.bindShadow(
                                it.dividerView,
                                dpToPx(15f),
                                backgroundColor,
                                0.233f,
                                shadowOffsetY = 4f
                            )
                            it.promotionImage.setRoundOutline(dpToPx(16f))
                            // A tap on the single image reports promotion 0.
                            it.promotionImage.setOnClickListener { view -> onSingleImageClick(this, view) }
                        }
                }
                2 -> {
                    ViewPromotionLayout1Binding
                        .inflate(inflater, this).also {
                            ViewBindUtils.bindShadow(
                                it.firstDivider,
                                dpToPx(15f),
                                backgroundColor,
                                0.233f,
                                shadowOffsetY = 4f
                            )
                            ViewBindUtils.bindShadow(
                                it.secondDivider,
                                dpToPx(15f),
                                backgroundColor,
                                0.233f,
                                shadowOffsetY = 4f
                            )

                            it.thirdDivider.setRoundOutline(dpToPx(16f))
                            it.fourthDivider.setRoundOutline(dpToPx(16f))
                            it.topBanner.setRoundOutline(dpToPx(12f))
                            it.bottomBanner.setRoundOutline(dpToPx(12f))

                            // Taps on the third and fourth dividers report promotions 0 and 1; the
                            // two banners get no listener here.
                            it.thirdDivider.setOnClickListener { view -> onBannerClick0(this, view) }
                            it.fourthDivider.setOnClickListener { view -> onBannerClick1(this, view) }
                        }
                }
                3 -> {
                    ViewPromotionLayout2Binding
                        .inflate(inflater, this).also {
                            ViewBindUtils.bindShadow(
                                it.firstDivider,
                                dpToPx(15f),
                                backgroundColor,
                                0.233f,
                                shadowOffsetY = 4f
                            )
                            ViewBindUtils.bindShadow(
                                it.secondDivider,
                                dpToPx(15f),
                                backgroundColor,
                                0.233f,
                                shadowOffsetY = 4f
                            )
                            ViewBindUtils.bindShadow(
                                it.thirdDivider,
                                dpToPx(15f),
                                backgroundColor,
                                0.233f,
                                shadowOffsetY = 4f
                            )

                            it.firstImage.setRoundOutline(dpToPx(11f))
                            it.secondImage.setRoundOutline(dpToPx(11f))
                            it.thirdImage.setRoundOutline(dpToPx(11f))

                            // Each image reports the promotion at its own index: 0, 1 and 2.
                            it.firstImage.setOnClickListener { view -> onFirstImageClick(this, view) }
                            it.secondImage.setOnClickListener { view -> onSecondImageClick(this, view) }
                            it.thirdImage.setOnClickListener { view -> onThirdImageClick(this, view) }
                        }
                }
                4 -> {
                    ViewPromotionLayout4Binding
                        .inflate(inflater, this)
                        .also {
                            // A tap on the image reports promotion 0.
                            it.image.setOnClickListener { view -> onStandbyClick(this, view) }
                        }
                }
                else -> null
            }
            // every layout type below 4 gets a fixed height of 72dp
            if ((integer ?: 0) < 4) {
                // A null type counts as 0, so a null or unknown type still gets the 72dp height
                // even though no binding was made; binding stays null, so a later call can still
                // inflate. Type 4 keeps whatever height it already had.
                layoutParams = layoutParams.apply {
                    height = dpToPxInt(72)
                }
            }
        }
    }

    /**
     * Stores the list before dispatching, because each bindLayout reads the field rather than a
     * parameter; calling again rebinds the images of the existing layout.
     */
    @MainThread
    fun setPromotions(promotions: List<Promotion>?) {
        this.promotions = promotions
        // binding is a mutable property, so the branches cast explicitly instead of relying on a
        // smart cast; with a null binding no branch matches and nothing is drawn.
        when (binding) {
            is ViewPromotionLayout0Binding -> {
                bindLayout0(binding as ViewPromotionLayout0Binding)
            }
            is ViewPromotionLayout1Binding -> {
                bindLayout1(binding as ViewPromotionLayout1Binding)
            }
            is ViewPromotionLayout2Binding -> {
                bindLayout2(binding as ViewPromotionLayout2Binding)
            }
            is ViewPromotionLayout4Binding -> {
                bindLayout4(binding as ViewPromotionLayout4Binding)
            }
        }
    }

    /**
     * Uses only the first promotion; an empty or null list leaves the image unbound.
     */
    private fun bindLayout0(binding: ViewPromotionLayout0Binding) {
        // asBitmap is true only for a non-null URL not ending in ".gif". For example, "a.png"
        // gives true, while "a.gif" and null give false.
        promotions?.firstOrNull()?.also { promotion ->
            ViewBindUtils.bindImageUrl(
                binding.promotionImage,
                promotion.backgroundUrl,
                asBitmap = promotion.backgroundUrl?.endsWith(".gif")?.not() == true,
                placeholder = null
            )
        }
    }

    /**
     * The second slot is bound only inside the first slot's block. For example, with one promotion
     * the top banner and first image are filled, the bottom banner stays empty, and the first
     * promotion's loop flag is never checked.
     */
    private fun bindLayout1(binding: ViewPromotionLayout1Binding) {
        promotions?.getOrNull(0)?.also { promotion ->
            binding.topBanner.apply {
                setOrientation(ViewPager2.ORIENTATION_VERTICAL)
                // Passes the current lifecycleOwner, so it must be set before setPromotions for
                // the banner to receive it.
                addBannerLifecycleObserver(lifecycleOwner)
                // Each page of the vertical banner shows one entry of foregroundUrls through
                // PromotionBannerAdapter.
                setAdapter(PromotionBannerAdapter(promotion.foregroundUrls))
            }
            ViewBindUtils.bindImageUrl(
                binding.firstImage,
                promotion.backgroundUrl,
                asBitmap = promotion.backgroundUrl?.endsWith(".gif")?.not() == true,
                placeholder = null
            )

            promotions?.getOrNull(1)?.also { secondPromotion ->
                binding.bottomBanner.apply {
                    setOrientation(ViewPager2.ORIENTATION_VERTICAL)
                    addBannerLifecycleObserver(lifecycleOwner)
                    setAdapter(PromotionBannerAdapter(secondPromotion.foregroundUrls))
                }
                ViewBindUtils.bindImageUrl(
                    binding.secondImage,
                    secondPromotion.backgroundUrl,
                    asBitmap = secondPromotion.backgroundUrl?.endsWith(".gif")?.not() == true,
                    placeholder = null
                )

                // Loop flags are read only when both promotions exist. A true value gives that
                // banner a foreground drawn in R.color.transparent; false or null leaves the
                // foreground as it was.
                if (promotion.loop == true) {
                    binding.topBanner.foreground = ColorDrawable(context.getColorCompat(R.color.transparent))
                }
                if (secondPromotion.loop == true) {
                    binding.bottomBanner.foreground = ColorDrawable(context.getColorCompat(R.color.transparent))
                }
            }
        }
    }

    /**
     * Nesting means each slot needs all earlier ones. For example, a list of two binds the first
     * and second images and leaves the third unchanged.
     */
    private fun bindLayout2(binding: ViewPromotionLayout2Binding) {
        promotions?.getOrNull(0)?.also { promotion ->
            ViewBindUtils.bindImageUrl(
                binding.firstImage,
                promotion.backgroundUrl,
                asBitmap = promotion.backgroundUrl?.endsWith(".gif")?.not() == true,
                placeholder = null
            )

            promotions?.getOrNull(1)?.also { secondPromotion ->
                ViewBindUtils.bindImageUrl(
                    binding.secondImage,
                    secondPromotion.backgroundUrl,
                    asBitmap = secondPromotion.backgroundUrl?.endsWith(".gif")?.not() == true,
                    placeholder = null
                )

                promotions?.getOrNull(2)?.also { thirdPromotion ->
                    ViewBindUtils.bindImageUrl(
                        binding.thirdImage,
                        thirdPromotion.backgroundUrl,
                        asBitmap = thirdPromotion.backgroundUrl?.endsWith(".gif")?.not() == true,
                        placeholder = null
                    )
                }
            }
        }
    }

    /**
     * Arguments are positional here, unlike the other layouts; the fifth is the same not-a-gif
     * test that the others pass as asBitmap, followed by 1000 and R.color.push_card.
     */
    private fun bindLayout4(binding: ViewPromotionLayout4Binding) {
        promotions?.getOrNull(0)?.also { promotion ->
            ViewBindUtils.bindImageUrl(
                binding.image,
                promotion.backgroundUrl,
                null,
                null,
                promotion.backgroundUrl?.endsWith(".gif")?.not() == true,
                null,
                1000,
                R.color.push_card
            )
        }
    }

    /**
     * The url list is handed straight to BannerImageAdapter, so a null list reaches the base class
     * unchanged.
     */
    private class PromotionBannerAdapter(
        mDatas: List<String>?
    ) : BannerImageAdapter<String?>(mDatas) {
        override fun onBindView(holder: BannerImageHolder?, data: String?, position: Int, size: Int) {
            holder?.imageView?.let {
                // Applies the same .gif rule to each page's URL and binds nothing when the holder
                // or its imageView is null.
                ViewBindUtils.bindImageUrl(it, data, asBitmap = data?.endsWith(".gif")?.not() == true)
            }
        }
    }

    /**
     * Handlers receive the host explicitly and look up a fixed index in host.promotions when the
     * tap happens. The first, standby, single and banner0 handlers use index 0, second and banner1
     * use index 1, and third uses index 2. A missing index or null callback makes the tap a no-op.
     */
    companion object PromotionCompanion {
        private fun onFirstImageClick(host: PromotionView, view: View) {
            host.promotions?.getOrNull(0)?.also {
                host.callback?.onPromotionClick(view, it)
            }
        }

        private fun onSecondImageClick(host: PromotionView, view: View) {
            host.promotions?.getOrNull(1)?.also {
                host.callback?.onPromotionClick(view, it)
            }
        }

        private fun onThirdImageClick(host: PromotionView, view: View) {
            host.promotions?.getOrNull(2)?.also {
                host.callback?.onPromotionClick(view, it)
            }
        }

        private fun onStandbyClick(host: PromotionView, view: View) {
            host.promotions?.getOrNull(0)?.also {
                host.callback?.onPromotionClick(view, it)
            }
        }

        private fun onSingleImageClick(host: PromotionView, view: View) {
            host.promotions?.getOrNull(0)?.also {
                host.callback?.onPromotionClick(view, it)
            }
        }

        private fun onBannerClick0(host: PromotionView, view: View) {
            host.promotions?.getOrNull(0)?.also {
                host.callback?.onPromotionClick(view, it)
            }
        }

        private fun onBannerClick1(host: PromotionView, view: View) {
            host.promotions?.getOrNull(1)?.also {
                host.callback?.onPromotionClick(view, it)
            }
        }
    }

    /**
     * Receives the tapped view and the promotion found at that view's fixed index.
     */
    interface PromotionCallback {
        fun onPromotionClick(view: View, promotion: Promotion)
    }
}
