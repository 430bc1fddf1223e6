/*
 * Fills a pop-up ad card with an image or video, a description, a logo and click handling, taken
 * from an IAdHolder. loadAdAsync wraps the inherited loadAd in an Rx Observable. On success,
 * setData subtracts the container's margins from the given width and picks one renderer: ByteDance
 * native, Tencent unified, or a plain image URL. Each renderer clears the container, adds the
 * media, sets the text and makes the card visible. The view itself, or the first exception, is
 * then delivered to the caller's Observer.
 */
package com.ralviria.main.view.ad

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.view.MarginLayoutParamsCompat
import com.bumptech.glide.Glide
import com.bytedance.sdk.openadsdk.TTNativeAd
import com.belvotro.baggins.IAdHolder
import com.belvotro.baggins.IByteDanceAdHolder
import com.belvotro.baggins.ITencentAdHolder
import com.belvotro.baggins.helper.AdEntityHelper
import com.belvotro.baggins.helper.AdHolderChecker
import com.belvotro.baggins.view.AdBaseView
import com.ralviria.main.R
import com.ralviria.main.ad.AdClickHandler
import com.ralviria.main.databinding.ViewEnlargeMediaPopUpAdBinding
import com.qq.e.ads.nativ.NativeUnifiedADData
import rx.Observable
import rx.Observer
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers

class EnlargeMediaPopUpAdView(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AdBaseView(context, attrs, defStyleAttr), View.OnClickListener {

    /**
     * Inflated with this view as parent and attached at once, so the layout is part of the card
     * from construction.
     */
    private val binding: ViewEnlargeMediaPopUpAdBinding =
        ViewEnlargeMediaPopUpAdBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Built once on first access and shared by both SDK register calls, so the same four views are
     * handed over on every render.
     */
    private val clickableViewListLazy: List<View> by lazy {
        listOf(
            binding.dialogAdDesc,
            binding.dialogAdEnterBtn,
            binding.dialogAdViewContainer,
            binding.dialogAdBottomEndLogo,
        )
    }

    private val mClickableViewList: List<View>
        get() = clickableViewListLazy

    /**
     * Reads the holder kept by the base view rather than the one passed to the load callback, and
     * returns early when the holder or its ad payload is null.
     */
    private fun setData(width: Int) {
        val adHolder: IAdHolder = adHolder ?: return

        bindAdLogo(binding.dialogAdBottomEndLogo)
        // Container width is the card width minus the container's start and end margins; for
        // example 1080 - 32 - 32 = 1016. Layout params without margins count as 0.
        val ivWidth =
            width - binding.dialogAdViewContainer.layoutParams.let { if (it is ViewGroup.MarginLayoutParams) MarginLayoutParamsCompat.getMarginStart(it) else 0 }.toInt() -
                    binding.dialogAdViewContainer.layoutParams.let { if (it is ViewGroup.MarginLayoutParams) MarginLayoutParamsCompat.getMarginEnd(it) else 0 }.toInt()

        if (AdHolderChecker.isByteDance(adHolder)) {
            val ttNativeAd: TTNativeAd =
                (this.adHolder as IByteDanceAdHolder).ttNativeAd ?: return
            renderByteDanceAd(ttNativeAd, ivWidth)
        } else if (AdHolderChecker.isTencent(adHolder)) {
            val nativeUnifiedADData: NativeUnifiedADData =
                (this.adHolder as ITencentAdHolder).nativeAdData ?: return
            renderTencentAd(nativeUnifiedADData, ivWidth)
        } else {
            // Holders that are neither ByteDance nor Tencent fall back to a plain image URL, and
            // nothing is rendered when that URL is null.
            val url = adHolder.imageUrl ?: return
            renderImageUrlAd(url, ivWidth)
        }
    }

    fun loadAdAsync(
        width: Int, adHolder: IAdHolder, callback: Observer<View>?
    ) {
        // Both subscription and delivery run on the main thread, so loadAd and all view changes
        // happen on the UI thread.
        Observable.create(AdLoadSubscriber<View>(adHolder, width))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(AndroidSchedulers.mainThread()).subscribe(callback)
    }

    private fun renderImageUrlAd(url: String, width: Int) {
        binding.dialogAdViewContainer.removeAllViews()
        val iv = ImageView(context).apply {
            // Height is width divided by 1.7888199 and truncated; a width of 1016 gives 567.
            layoutParams = ViewGroup.LayoutParams(width, (width / 1.7888199f).toInt())
            scaleType = ImageView.ScaleType.CENTER_CROP
            Glide.with(context).load(url)
                .placeholder(R.drawable.feed_default_placeholder_4x3)
                .error(R.drawable.feed_default_placeholder_4x3).into(this)
        }
        binding.dialogAdViewContainer.addView(iv)
        binding.dialogAdDesc.text = adHolder!!.title
        binding.dialogAdDesc.setOnClickListener(this)
        binding.dialogAdEnterBtn.setOnClickListener(this)
        binding.dialogAdViewContainer.setOnClickListener(this)
        // The whole card, not only the listed views, routes taps to onClick in this path, because
        // no SDK handles the clicks here.
        setOnClickListener(this)
        visibility = VISIBLE
    }

    private fun renderByteDanceAd(ad: TTNativeAd, adWidth: Int) {
        binding.dialogAdViewContainer.removeAllViews()

        val imageMode = ad.imageMode
        // Image modes outside both listed sets leave the container empty, yet the description is
        // still set and the card shown.
        if (imageMode == 5 || imageMode == 15) {
            val params = FrameLayout.LayoutParams(
                adWidth, (adWidth / MAIN_RATIO_16_9).toInt()
            )
            // The SDK-supplied ad view is preferred, and a cover-image ImageView with the same
            // size params is the fallback when it is null.
            ad.adView?.let {
                binding.dialogAdViewContainer.addView(it, params)
            } ?: ImageView(context).apply {
                scaleType = ImageView.ScaleType.CENTER_CROP
                layoutParams = params
                Glide.with(context).load(ad.videoCoverImage?.imageUrl)
                    .placeholder(R.drawable.feed_default_placeholder_4x3)
                    .error(R.drawable.feed_default_placeholder_4x3).into(this)
                binding.dialogAdViewContainer.addView(this)
            }
        } else if (imageMode == 2 || imageMode == 3 || imageMode == 4 || imageMode == 16) {
            // An empty image list throws here; when reached through loadAdAsync, the throw is
            // caught in onLoadSuccess and sent to onError.
            val imageUrl = ad.imageList[0].imageUrl
            val iv = ImageView(context).apply {
                layoutParams =
                    ViewGroup.LayoutParams(adWidth, (adWidth / 1.7888199f).toInt())
                scaleType = ImageView.ScaleType.CENTER_CROP
                Glide.with(context).load(imageUrl)
                    .placeholder(R.drawable.feed_default_placeholder_4x3)
                    .error(R.drawable.feed_default_placeholder_4x3).into(this)
            }
            binding.dialogAdViewContainer.addView(iv)
        }

        binding.dialogAdDesc.text = ad.description
        registerByteDanceViews(
            mClickableViewList, mClickableViewList, ad
        )
        visibility = VISIBLE
    }

    private fun renderTencentAd(data: NativeUnifiedADData, adWidth: Int) {
        binding.dialogAdViewContainer.removeAllViews()

        val iv = ImageView(context).apply {
            layoutParams =
                ViewGroup.LayoutParams(adWidth, (adWidth / 1.7888199f).toInt())
            scaleType = ImageView.ScaleType.CENTER_CROP
            Glide.with(context).load(data.imgUrl)
                .placeholder(R.drawable.feed_default_placeholder_4x3)
                .error(R.drawable.feed_default_placeholder_4x3).into(this)
        }

        binding.dialogAdViewContainer.addView(iv)
        binding.dialogAdDesc.text = data.desc
        // Here the inflated root is passed along with the clickable views, unlike the ByteDance
        // call, which passes the list twice.
        registerTencentViews(
            binding.root, mClickableViewList, data
        )
        visibility = VISIBLE
    }

    override fun onClick(v: View?) {
        // Taps are ignored when no holder is set or when AdHolderChecker reports the ad as
        // disabled.
        val adHolder: IAdHolder = adHolder ?: return
        if (!AdHolderChecker.isAdDisabled(adHolder)) {
            AdClickHandler.handleClick(context, adHolder)
        }
    }

    /**
     * Starts the load each time the Observable is subscribed and turns the load listener's two
     * outcomes into onNext or onError.
     */
    inner class AdLoadSubscriber<T : View>(
        private val adHolder: IAdHolder, private val width: Int
    ) : Observable.OnSubscribe<View> {
        override fun call(subscriber: Subscriber<in View>?) {
            // Uses loadAd inherited from AdBaseView, passing the subscriber along so the result
            // reaches the Observer.
            super@EnlargeMediaPopUpAdView.loadAd(adHolder, AdLoadCallback(subscriber))
        }

        inner class AdLoadCallback(private val subscriber: Subscriber<in View>?) :
            AdEntityHelper.LoadListener {
            override fun onLoadFailed(adHolder: IAdHolder?, error: String) {
                // The failure text is wrapped in an IllegalStateException so that Rx observers
                // receive a Throwable.
                subscriber?.onError(IllegalStateException("load ad failed. $error"))
            }

            override fun onLoadSuccess(adHolder: IAdHolder?) {
                try {
                    setData(width)
                    // Emits this card view itself; onCompleted is not called, so observers see a
                    // single onNext at most.
                    subscriber?.onNext(this@EnlargeMediaPopUpAdView)
                } catch (e: Throwable) {
                    subscriber?.onError(e)
                }
            }
        }
    }
}
