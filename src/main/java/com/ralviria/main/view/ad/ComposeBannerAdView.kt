/*
 * Builds a banner ad view from compose_ad_banner_view, with one wrapper container per ad source
 * plus a close button and a toBeVip entry. The constructor inflates the layout, looks up the
 * wrappers, gives the close button and callback to an AdHolderViewBroker, and collects the
 * wrappers as clickable views. setAdData resets the necessary-value operator, has the broker
 * render the ad into those wrappers, and wires the data-update and expose callbacks. Links from
 * the necessary-value areas are routed with an extra query parameter.
 */
package com.ralviria.main.view.ad

import android.content.Context
import android.net.Uri
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.anythink.nativead.api.ATNativeView
import com.belvotro.baggins.AdNecessaryValueViewsOperator
import com.belvotro.baggins.IAdHolder
import com.belvotro.baggins.helper.AdHolderHelper
import com.belvotro.baggins.helper.AdHolderViewBroker
import com.belvotro.baggins.view.AdBaseView
import com.belvotro.baggins.view.GMNativeAdView
import com.belvotro.baggins.view.WooAdOptionClickListener
import com.ralviria.main.R
import com.ralviria.main.ad.AdClickHelper
import com.ralviria.main.util.UrlRouter
import com.qq.e.ads.nativ.widget.NativeAdContainer

class ComposeBannerAdView(context: Context, callback: WooAdOptionClickListener?): AdBaseView(context), View.OnClickListener {
    /**
     * Only the first holder is handled, and only when AdHolderHelper says it is not an SDK ad;
     * with no holders nothing happens.
     */
    override fun onClick(v: View?) {
        adHolders?.firstOrNull()?.also {
            if (!AdHolderHelper.isSdkAd(it)) {
                AdClickHelper.handleAdClick(getContext(), it)
            }
        }
    }

    private var adHolderViewBroker = AdHolderViewBroker(context)
    /**
     * All three areas route the same way. The operator receives this property through a lambda
     * that returns its value at the time of each call.
     */
    var adNecessaryValueClickListener: AdNecessaryValueViewsOperator.AreaClickListener = object : AdNecessaryValueViewsOperator.AreaClickListener {
        override fun onFunctionsClick(url: String) {
            UrlRouter.routeUrl(context, url.appendOutWebParam())
        }

        override fun onPermissionClick(url: String) {
            UrlRouter.routeUrl(context, url.appendOutWebParam())
        }

        override fun onPrivacyClick(url: String) {
            UrlRouter.routeUrl(context, url.appendOutWebParam())
        }
    }
    private val adNecessaryValueOperator: AdNecessaryValueViewsOperator

    private val tencentWrapper: NativeAdContainer
    private val groMoreWrapper: GMNativeAdView
    private val msWrapper: FrameLayout
    private val topOnWrapper: ATNativeView

    private val toBeVip: TextView
    private val adClose: ImageView
    private val clickableViews: MutableList<View>

    init {
        // inflate attaches the layout to this view, so the findViewById calls below resolve
        // children of this view.
        inflate(context, R.layout.compose_ad_banner_view, this).apply {
            adNecessaryValueOperator = AdNecessaryValueViewsOperator(this@ComposeBannerAdView) {
                adNecessaryValueClickListener
            }

            tencentWrapper = findViewById(R.id.tencentWrapper)
            groMoreWrapper = findViewById(R.id.groMoreWrapper)
            msWrapper = findViewById(R.id.msWrapper)
            topOnWrapper = findViewById(R.id.topOnWrapper)

            toBeVip = findViewById(R.id.toBeVip)
            adClose = findViewById(R.id.adClose)

            adHolderViewBroker.setOptionAndClose(null, adClose, callback)

            // These four wrappers are passed to setNativeAdContent as the clickable views.
            clickableViews = ArrayList<View>().apply {
                add(tencentWrapper)
                add(groMoreWrapper)
                add(msWrapper)
                add(topOnWrapper)
            }
        }
    }

    /**
     * Adds __urlopentype=outweb to the query and keeps existing parameters; for example, "/p?a=1"
     * becomes "/p?a=1&__urlopentype=outweb".
     */
    private fun String.appendOutWebParam(): String {
        return Uri.parse(this)
            .buildUpon()
            .appendQueryParameter("__urlopentype", "outweb").build()
            .toString()
    }

    fun setAdData(ad: IAdHolder, density: Float) {
        // reset runs before the broker gets the new ad; the operator is then updated through
        // updateWith from the data callback below.
        adNecessaryValueOperator.reset()
        adHolderViewBroker.setAdHolder(ad)
        // The trailing lambdas send data updates to the operator and send exposures to
        // AdExposeListenerObject, with this view's cav_cover view as the nest parent.
        adHolderViewBroker.setNativeAdContent(
            context,
            tencentWrapper,
            groMoreWrapper,
            msWrapper,
            topOnWrapper,
            R.layout.compose_ad_banner_view,
            2131558453,
            R.id.cav_cover,
            R.id.cav_desc,
            R.id.cav_title,
            R.id.cav_icon,
            0,
            R.id.cav_cta,
            density,
            clickableViews,
            null,
            object : AdHolderViewBroker.AdHolderViewBrokerListener {
                override fun onNativeAdDataSet(layout: FrameLayout?, ratio: Float) {}
            }, {
                adNecessaryValueOperator.updateWith(it)
            }, { it, ce1, ce2 ->
                AdExposeListenerObject.exposeListener(
                    this,
                    tencentWrapper,
                    groMoreWrapper,
                    msWrapper,
                    topOnWrapper,
                    findViewById<View>(R.id.cav_cover),
                    it,
                    ce1,
                    ce2
                )
            }
        )

        // The listener is replaced on every setAdData. It opens the ad entry for the first
        // holder's adPlace and does nothing when there is no holder or adPlace is null.
        toBeVip.setOnClickListener {
            adHolders?.firstOrNull()?.run {
                val adPlace = adPlace ?: return@run
                AdEntryNavigator.navigateToAdEntry(it.context, adPlace)
            }
        }
    }

}
