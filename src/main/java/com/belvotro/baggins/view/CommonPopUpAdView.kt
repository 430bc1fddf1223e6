/*
 * Shows a pop-up native ad. The init block inflates a wrapper layout that holds one container per
 * ad source. loadAd starts a request through the base view, with this view as the listener. The
 * success or failure callback then reports to the stored PopUpAdViewInterface. On success,
 * setAdData gives the holder and the containers to AdHolderViewBroker, which calls back so the
 * host can size the ad, and again on exposure. The timeout, the request result and destroyAdEntity
 * share the hasRequestFinished flag, so a late timeout is only reported while no result has
 * arrived.
 */
package com.belvotro.baggins.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.anythink.nativead.api.ATNativeView
import com.belvotro.baggins.AdNecessaryValueViewsOperator
import com.belvotro.baggins.IAdHolder
import com.belvotro.baggins.R
import com.belvotro.baggins.helper.AdEntityHelper
import com.belvotro.baggins.helper.AdHolderViewBroker
import com.belvotro.baggins.helper.AdTraceHelper
import com.belvotro.baggins.helper.NestExtraInfo
import com.qq.e.ads.nativ.widget.NativeAdContainer

open class CommonPopUpAdView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AdBaseView(context, attrs, defStyleAttr), AdEntityHelper.SdkAdRequestListener {

    private val nativeAdOutWrapper: ConstraintLayout
    private val tencentWrapper: NativeAdContainer
    private val groMoreWrapper: GMNativeAdView
    private val msWrapper: FrameLayout
    private val topOnWrapper: ATNativeView

    init {
        LayoutInflater.from(context).inflate(R.layout.baggins_common_ad_out_wrapper, this, true)
        nativeAdOutWrapper = findViewById(R.id.nativeAdOutWrapper)
        tencentWrapper = findViewById(R.id.tencentWrapper)
        groMoreWrapper = findViewById(R.id.groMoreWrapper)
        msWrapper = findViewById(R.id.msWrapper)
        topOnWrapper = findViewById(R.id.topOnWrapper)
    }

    private val viewBroker: AdHolderViewBroker by lazy {
        AdHolderViewBroker(context)
    }
    /**
     * The lambda reads adNecessaryValueClickListener each time it runs, so a listener set after
     * construction is still used.
     */
    private val adNecessaryValuesOperator = AdNecessaryValueViewsOperator(
        this
    ) { adNecessaryValueClickListener }

    /**
     * Called on exposure with this view, the four per-source containers, the source logo view if
     * one is found, and the extra info from before and after exposure.
     */
    var onExposeListenerWithView:
            ((
            adContainer: View,
            tencentRenderContainer: ViewGroup,
            gmRenderContainer: ViewGroup,
            msRenderContainer: ViewGroup,
            topOnRenderContainer: ViewGroup,
            adSourceIconView: View?,
            adHolder: IAdHolder,
            beforeExposureExtraInfo: NestExtraInfo?,
            afterExposureExtraInfo: NestExtraInfo?
    ) -> Unit)? = null

    var adNecessaryValueClickListener: AdNecessaryValueViewsOperator.AreaClickListener? = null

    /**
     * Declared after the init block so the wrappers are already assigned; Kotlin runs initialisers
     * and init blocks in source order, so moving this list above init would capture unassigned
     * views.
     */
    private val clickableViews = listOf<View>(
        tencentWrapper,
        groMoreWrapper,
        msWrapper,
        topOnWrapper
    )

    fun hideBottomArea() {
        nativeAdOutWrapper?.findViewById<LinearLayout>(R.id.adBottomArea)?.visibility = View.GONE
    }

    /**
     * Set once the SDK reports success or failure. destroyAdEntity clears it so a reused view
     * starts with a fresh request.
     */
    private var hasRequestFinished = false

    override fun destroyAdEntity() {
        super.destroyAdEntity()
        hasRequestFinished = false
    }

    @JvmOverloads
    fun loadAd(
            popUpAdViewInterface: PopUpAdViewInterface,
            timeoutMills: Long = 3500
    ): Boolean {
        // Stored before the request starts so the SDK callbacks below can reach it.
        this.popUpAdViewInterface = popUpAdViewInterface
        // Returns the base loader's result; isOppositeOpen is set only if an entity exists after
        // the call.
        return loadAd(this, timeoutMills).apply {
            adEntity?.isOppositeOpen = true
        }
    }

    private var popUpAdViewInterface: PopUpAdViewInterface? = null
    override fun triggerAdRequestTimeout() {
        super.triggerAdRequestTimeout()
        // Reports only when the base view has marked a timeout and no success or failure came
        // first, and traces one timeout per holder.
        if (hasTriggeredTimeout && !hasRequestFinished) {
            adHolders?.forEach {
                AdTraceHelper.traceTimeout(context, it)
            }
            popUpAdViewInterface?.onAdRequestTimeout()
        }
    }

    override fun onAdFailed(adHolder: IAdHolder, errorMsg: String?) {
        // Once a timeout has fired, the failure is not reported a second time, but the flag is
        // still set.
        if (!hasTriggeredTimeout)
            popUpAdViewInterface?.onAdRequestFail(adHolder, errorMsg)
        hasRequestFinished = true
    }

    override fun onAdPrepared(adHolder: IAdHolder) {
        // A result that arrives after the timeout is neither reported nor rendered.
        if (!hasTriggeredTimeout) {
            popUpAdViewInterface?.onAdRequestSuccess(adHolder)
            setAdData(adHolder, null)
        }
        hasRequestFinished = true
    }

    /**
     * Resets the necessary-value views, then has the broker render the holder into the
     * source-specific container with a 16:9 default ratio and a copy of the clickable containers;
     * listener receives option and close clicks.
     */
    fun setAdData(holder: IAdHolder,
                  listener: WooAdOptionClickListener?) {
        adNecessaryValuesOperator
                .reset()
        viewBroker.setAdHolder(holder)
        viewBroker.setOptionAndClose(listener = listener)
        viewBroker.setNativeAdContent(context,
            tencentWrapper, groMoreWrapper, msWrapper, topOnWrapper,
            R.layout.baggins_common_ad_out_wrapper,
            R.layout.baggins_common_ad_content,
            R.id.adSourceLogo, R.id.mainContainer,
            R.id.adContainer, R.id.adDesc,
            0, 0, 16 / 9f,
            clickableViews.toMutableList(),
            adHolderViewBrokerListener = object : AdHolderViewBroker.AdHolderViewBrokerListener {
                override fun onNativeAdDataSet(mainContainer: FrameLayout?, finalRatio: Float) {
                    // 16 / 9f is about 1.78. A final ratio below 1, such as 0.5625, counts as
                    // vertical, which hides the bottom area and switches the ratio to 9:16.
                    var expectedRatio = 16 / 9f
                    if (isVerticalPopUpAd(finalRatio)) {
                        hideBottomArea()
                        expectedRatio = 9 / 16f
                    }
                    // With no host interface set, no width is measured and the main container is
                    // not resized here.
                    popUpAdViewInterface?.run {
                        val widthByRatio = measureWidthBeforeLayout(holder, expectedRatio)
                        viewBroker.setHeightWithFinalRatio(mainContainer, widthByRatio, expectedRatio)
                        onMeasureSuccess(holder, widthByRatio, expectedRatio)
                    }
                }
            },
            loadNecessaryValues = { adNecessaryValuesOperator.updateWith(it) }
        ) { adHolder, beforeExposureExtraInfo,
            afterExposureExtraInfo ->
            onExposeListenerWithView?.invoke(
                this@CommonPopUpAdView,
                tencentWrapper,
                groMoreWrapper,
                msWrapper,
                topOnWrapper,
                findViewById(R.id.adSourceLogo),
                adHolder,
                beforeExposureExtraInfo, afterExposureExtraInfo
            )
        }
    }

    companion object {
        /**
         * Any ratio below 1 counts as vertical; a ratio of exactly 1 is horizontal.
         */
        fun isVerticalPopUpAd(finalRatio: Float) = finalRatio < 1

        /**
         * For example, a ratio of 0.5625 gives 62f and a ratio of 1.78 gives 27.5f.
         */
        fun getSideMarginInDp(finalRatio: Float) =
            if (isVerticalPopUpAd(finalRatio)) 62f
            else 27.5f
    }
}
