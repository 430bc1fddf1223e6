/*
 * Shows the currently loaded browser video ad in four wrapper views, one per ad SDK container
 * type. Init inflates the layout and only then builds the necessary-value operator. bindAdData
 * resets the operator, fetches the ad from BrowserVideoAdHelper, and hands the ad, the wrappers
 * and the layout ids to an AdHolderViewBroker. Clicks on the functions, permission and privacy
 * areas reach UrlRouter with an outweb parameter appended to the URL.
 */
package com.ralviria.main.view.ad

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.anythink.nativead.api.ATNativeView
import com.belvotro.baggins.AdNecessaryValueViewsOperator
import com.belvotro.baggins.helper.AdHolderViewBroker
import com.belvotro.baggins.view.GMNativeAdView
import com.ralviria.main.R
import com.ralviria.main.ad.BrowserVideoAdHelper
import com.ralviria.main.util.UrlRouter
import com.qq.e.ads.nativ.widget.NativeAdContainer

class EnlargeVideoAdView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val adBroker = AdHolderViewBroker(context)
    private val necessaryValueOperator: AdNecessaryValueViewsOperator

    private val tencentWrapper: NativeAdContainer
    private val groMoreWrapper: GMNativeAdView
    private val msWrapper: FrameLayout
    private val topOnWrapper: ATNativeView

    /**
     * Holds the same four wrappers in the order tencent, groMore, ms, topOn, and is passed to the
     * broker next to the individual references.
     */
    private val adViews: MutableList<View>

    /**
     * Passed as the broker's native-ad listener; it ignores the view and the aspect ratio it
     * receives.
     */
    private object EmptyNativeAdListener : AdHolderViewBroker.AdHolderViewBrokerListener {
        override fun onNativeAdDataSet(nativeView: FrameLayout?, videoAspectRatio: Float) {}
    }

    private class UrlRouteClickListener(
        private val context: Context,
        private val view: EnlargeVideoAdView
    ) : AdNecessaryValueViewsOperator.AreaClickListener {
        override fun onFunctionsClick(url: String) {
            UrlRouter.routeUrl(context, view.buildOutWebUrl(url))
        }

        override fun onPermissionClick(url: String) {
            UrlRouter.routeUrl(context, view.buildOutWebUrl(url))
        }

        override fun onPrivacyClick(url: String) {
            UrlRouter.routeUrl(context, view.buildOutWebUrl(url))
        }
    }

    /**
     * It is declared before init, so it already holds the default when the operator's lambda is
     * built. The lambda reads this property each time it runs, so it returns whatever value is set
     * at that moment, including one assigned after construction.
     */
    var adNecessaryValueClickListener: AdNecessaryValueViewsOperator.AreaClickListener? =
        UrlRouteClickListener(context, this)

    init {
        // Attaches the inflated children to this view, which the findViewById calls below rely on.
        LayoutInflater.from(context).inflate(R.layout.view_browser_bottom_video_ad, this)
        // Created after inflation so the operator sees the inflated children
        necessaryValueOperator = AdNecessaryValueViewsOperator(this) { adNecessaryValueClickListener }
        tencentWrapper = findViewById(R.id.tencentWrapper)
        groMoreWrapper = findViewById(R.id.groMoreWrapper)
        msWrapper = findViewById(R.id.msWrapper)
        topOnWrapper = findViewById(R.id.topOnWrapper)

        adViews = mutableListOf<View>().also {
            it.add(tencentWrapper)
            it.add(groMoreWrapper)
            it.add(msWrapper)
            it.add(topOnWrapper)
        }
    }

    fun bindAdData() {
        // Runs before the null check, so the operator is reset even when no ad is loaded and the
        // method returns early.
        necessaryValueOperator.reset()

        val adCore = BrowserVideoAdHelper.getLoadedVideoAd() ?: return
        adBroker.setAdHolder(adCore)
        // 9 / 16F is the float 0.5625. updateWith is passed as a function reference, so the broker
        // calls back into this view's operator.
        adBroker.setNativeAdContent(
            context,
            tencentWrapper,
            groMoreWrapper,
            msWrapper,
            topOnWrapper,
            R.layout.view_browser_bottom_video_ad,
            R.layout.view_native_ms_ad,
            R.id.adSourceLogo,
            R.id.mainContainer,
            2131364844,
            R.id.adVideoView,
            R.id.adPicture,
            R.id.adPicture2,
            9 / 16F,
            adViews,
            null,
            EmptyNativeAdListener,
            necessaryValueOperator::updateWith
        )
    }

    /**
     * Appends to the existing query instead of replacing it: a query a=1 becomes
     * a=1&__urlopentype=outweb. An existing __urlopentype is repeated, not overwritten.
     */
    private fun buildOutWebUrl(url: String): String {
        val parsedUri = Uri.parse(url)

        return parsedUri.buildUpon().apply {
            appendQueryParameter("__urlopentype", "outweb")
        }.build().toString()
    }
}
