/*
 * Shows a pop-up native ad. The view inflates a shared wrapper layout, requests an ad through the
 * base view with itself as the request listener, and renders the returned holder through an
 * AdHolderViewBroker into one of three SDK-specific containers. Request outcomes reach the
 * PopUpAdViewInterface given to loadAd only while the inherited timeout flag is unset. Once
 * content is bound, the view picks a landscape or portrait ratio, asks the host for a width, and
 * sizes the layout from it.
 */
package com.belvotro.baggins.view.template

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.anythink.nativead.api.ATNativeAdView
import com.bytedance.msdk.api.format.TTNativeAdView
import com.belvotro.baggins.IAdHolder
import com.belvotro.baggins.R
import com.belvotro.baggins.helper.AdEntityHelper
import com.belvotro.baggins.helper.AdHolderViewBroker
import com.belvotro.baggins.helper.AdTraceHelper
import com.belvotro.baggins.helper.NestExtraInfo
import com.belvotro.baggins.view.AdBaseView
import com.belvotro.baggins.view.WooAdOptionClickListener
import com.qq.e.ads.nativ.widget.NativeAdContainer

class CommonPopUpAdView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : AdBaseView(context, attrs, defStyle), AdEntityHelper.SdkAdRequestListener {

    /**
     * Either request callback sets this and destroyAdEntity clears it, so triggerAdRequestTimeout
     * stays silent once a success or failure has come back.
     */
    private var hasRequestFinished = false

    var onExposeListenerWithView: ((View?, View?, IAdHolder, NestExtraInfo?, NestExtraInfo?) -> Unit)? =
        null

    private var popUpAdViewInterface: PopUpAdViewInterface? = null
    private val nativeAdOutWrapper: ConstraintLayout by lazy {
        findViewById(R.id.nativeAdOutWrapper)
    }
    private val tencentWrapper: NativeAdContainer by lazy {
        findViewById(R.id.tencentWrapper)
    }
    private val groMoreWrapper: TTNativeAdView by lazy {
        findViewById(R.id.groMoreWrapper)
    }
    private val topOnWrapper: ATNativeAdView by lazy {
        findViewById(R.id.topOnWrapper)
    }

    private val viewBroker by lazy {
        AdHolderViewBroker(context)
    }

    init {
        LayoutInflater.from(context)
            .inflate(R.layout.baggins_common_ad_out_wrapper, this, true)
    }

    /**
     * This must stay below the init block. Kotlin runs initializers in textual order, so these
     * lazy lookups resolve only after the layout has been inflated.
     */
    private val clickableViews: List<View> = listOf(
        tencentWrapper,
        groMoreWrapper,
        topOnWrapper
    )

    @JvmOverloads
    fun loadAd(popUpAdViewInterface: PopUpAdViewInterface?, timeout: Long = 3500): Boolean {
        this.popUpAdViewInterface = popUpAdViewInterface
        // This view is passed as the SDK request listener. isOppositeOpen is set on whatever
        // adEntity exists after the call, whatever the returned result.
        return super.loadAd(this, timeout).also {
            adEntity?.isOppositeOpen = true
        }
    }

    override fun destroyAdEntity() {
        super.destroyAdEntity()
        // Resetting here lets a later loadAd report its own timeout.
        hasRequestFinished = false
    }

    fun hideBottomArea() {
        nativeAdOutWrapper.findViewById<LinearLayout>(R.id.adBottomArea).visibility = View.GONE
    }

    //region callback start
    override fun onAdPrepared(adHolder: IAdHolder) {
        // A result that arrives after the timeout fired is dropped, with no callback and no
        // rendering, but the finished flag is still set.
        if (!hasTriggeredTimeout) {
            popUpAdViewInterface?.onAdRequestSuccess(adHolder)
            setAdData(adHolder, null)
        }
        hasRequestFinished = true
    }

    override fun onAdFailed(adHolder: IAdHolder, message: String?) {
        if (!hasTriggeredTimeout) {
            popUpAdViewInterface?.onAdRequestFail(adHolder, message)
        }
        hasRequestFinished = true
    }

    override fun triggerAdRequestTimeout() {
        super.triggerAdRequestTimeout()

        // A timeout is reported only when the base call left the timeout flag set and no result
        // has arrived. Each holder gets a timeout trace before the host is told.
        if (hasTriggeredTimeout && !hasRequestFinished) {
            getAdHolders()?.forEach {
                AdTraceHelper.traceTimeout(context, it)
            }
            popUpAdViewInterface?.onAdRequestTimeout()
        }
    }
    //endregion callback end

    fun setAdData(holder: IAdHolder, listener: WooAdOptionClickListener?) {
        viewBroker.setAdHolder(holder)
        viewBroker.setOptionAndClose(listener = listener)
        viewBroker.setNativeAdContent(
            context = context,
            nativeContainer = tencentWrapper,
            groMoreNativeView = groMoreWrapper,
            topOnNativeView = topOnWrapper,
            containerId = R.layout.baggins_common_ad_out_wrapper,
            nativeAdViewId = R.layout.baggins_common_ad_content,
            titleTextId = R.id.adSourceLogo,
            iconId = R.id.mainContainer,
            mediaId = R.id.adContainer,
            vertexBtnTextId = R.id.adDesc,
            mediaWidth = 0,
            mediaHeight = 0,
            aspectRatio = 1.7777778f,
            clickableViews = clickableViews,
            adHolderViewBrokerListener = object : AdHolderViewBroker.AdHolderViewBrokerListener {
                override fun onNativeAdDataSet(layout: FrameLayout?, aspectRatio: Float) {
                    // For example, a reported ratio of 0.6 is below 1, so the portrait ratio
                    // 0.5625 replaces the 16:9 default and the bottom area is hidden. Any ratio of
                    // 1 or more keeps 1.7777778.
                    var finalRatio = 1.7777778f
                    if (isVerticalPopUpAd(aspectRatio)) {
                        finalRatio = 0.5625f
                        hideBottomArea()
                    }
                    popUpAdViewInterface?.let {
                        // The host supplies the width, the layout height is derived from that
                        // width and the ratio, and then the host is told the final size. Nothing
                        // is sized when no interface was set.
                        val finalWidth = it.measureWidthBeforeLayout(holder, finalRatio)
                        viewBroker.setHeightWithFinalRatio(layout, finalWidth, finalRatio)
                        it.onMeasureSuccess(holder, finalWidth, finalRatio)
                    }
                }
            }) { h, oppositeExtraInfo, selfExtraInfo ->
            onExposeListenerWithView?.invoke(
                this,
                this.findViewById(R.id.adSourceLogo),
                h,
                oppositeExtraInfo,
                selfExtraInfo
            )
        }
    }

    companion object {
        fun isVerticalPopUpAd(aspectRatio: Float): Boolean {
            return aspectRatio < 1
        }

        fun getSideMarginInDp(aspectRatio: Float): Float {
            // Portrait pop-ups get the wider 62 dp side margin; all others get 27.5 dp.
            return if (isVerticalPopUpAd(aspectRatio)) 62f else 27.5f
        }
    }

}
