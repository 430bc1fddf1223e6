/*
 * Shows a native ad on the search entry page and a VIP button beside it. The constructor inflates
 * one layout holding four SDK-specific wrappers and hands the option entry to an
 * AdHolderViewBroker. bindAdData, which may be called again for a new holder, gives the broker the
 * wrappers, layout and view ids, and three callbacks: one that resizes the container from the ad's
 * ratio, one that updates the value views, and one that forwards exposure to a shared listener.
 * Links from the value area open with an extra query flag, and the VIP button routes by user type.
 */
package com.ralviria.main.view.search

import android.content.Context
import android.net.Uri
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import com.anythink.nativead.api.ATNativeView
import com.belvotro.baggins.AdNecessaryValueViewsOperator
import com.belvotro.baggins.IAdHolder
import com.belvotro.baggins.helper.AdHolderViewBroker
import com.belvotro.baggins.helper.NestExtraInfo
import com.belvotro.baggins.view.AdBaseView
import com.belvotro.baggins.view.GMNativeAdView
import com.belvotro.baggins.view.WooAdOptionClickListener
import com.belvotro.tyrande.DTrace
import com.ralviria.main.R
import com.ralviria.main.repo.UserRepository
import com.ralviria.main.util.PageSceneTracker
import com.ralviria.main.util.UrlRouter
import com.ralviria.main.util.VipScene
import com.ralviria.main.view.ad.AdExposeListenerObject
import com.qq.e.ads.nativ.widget.NativeAdContainer

class SearchEntryAdView(context: Context, adOptionClickListener: WooAdOptionClickListener) : AdBaseView(context) {
    private var adHolderBroker: AdHolderViewBroker
    var adNecessaryValueClickListener: AdNecessaryValueViewsOperator.AreaClickListener
    private val msWrapper: FrameLayout
    private val tencentWrapper: NativeAdContainer
    private val topOnWrapper: ATNativeView
    private var adOptionEntry: TextView
    private val groMoreWrapper: GMNativeAdView
    private var toBeVip: TextView
    private val valueViewsOperator: AdNecessaryValueViewsOperator
    private val wrapperViews: MutableList<View>
    /**
     * Adds the flag after any existing query, so "page?a=1" becomes
     * "page?a=1&__urlopentype=outweb" and "page" becomes "page?__urlopentype=outweb".
     */
    private fun appendOpenWebParam(url: String): String {
        val build = Uri.parse(url).buildUpon()
        build.appendQueryParameter("__urlopentype", "outweb")
        return build.build().toString()
    }

    fun bindAdData(adHolder: IAdHolder, bannerPhotoMaxHeight: Int) {
        // The value views are reset before the new holder is attached, because the view can be
        // bound again with a different holder.
        valueViewsOperator.reset()
        adHolderBroker.setAdHolder(adHolder)
        // The listener is set again on each bind. It reads the holder from the broker at click
        // time, so a click uses whichever holder was bound last.
        toBeVip.setOnClickListener { view: View -> onAdEntryClick(view) }
        adHolderBroker.setNativeAdContent(context, tencentWrapper, groMoreWrapper, msWrapper,
            topOnWrapper,
            R.layout.view_search_entry_ad,
            R.layout.baggins_ad_item_area,
            R.id.adMainText,
            R.id.adTopTitle,
            R.id.adButton,
            R.id.adIcon,
            0, 0, 1.7777778f, wrapperViews,
            null,
            object : AdHolderViewBroker.AdHolderViewBrokerListener {
                override fun onNativeAdDataSet(adContainer: FrameLayout?, ratio: Float) {
                    // The height comes from the ratio the broker reports, with
                    // bannerPhotoMaxHeight passed as the cap argument.
                    adHolderBroker.setHeightWithFinalRatio(adContainer, bannerPhotoMaxHeight,
                        ratio)
                }
            },
            valueViewsOperator::updateWith,
            { holder: IAdHolder, extraInfo: NestExtraInfo?, nestedExtraInfo: NestExtraInfo? ->
                AdExposeListenerObject.exposeListener.invoke(
                    this@SearchEntryAdView,
                    tencentWrapper,
                    groMoreWrapper,
                    msWrapper,
                    topOnWrapper,
                    findViewById<View>(R.id.adMainText),
                    holder,
                    extraInfo,
                    nestedExtraInfo)
            })
    }

    /**
     * A non-tourist goes to "/sign_in/" and a tourist goes to "/vip/", with a trace event and the
     * VIP scene recorded. Both branches tag the route with "AD_ENTRY" and the ad place, and do
     * nothing when no holder is bound.
     */
    private fun onAdEntryClick(view: View) {
        if (!UserRepository.isTourist()) {
            val adHolder: IAdHolder? = adHolderBroker.getAdHolder()
            if (adHolder != null) {
                val bundle = bundleOf("entry_refer" to "AD_ENTRY",
                    "entry_refer_extra" to adHolder.getAdPlace())
                UrlRouter.openPath(context, "/sign_in/", bundle = bundle)
            }
        } else {
            val adHolder2: IAdHolder? = adHolderBroker.getAdHolder()
            if (adHolder2 != null) {
                val bundle2 = bundleOf("entry_refer" to "AD_ENTRY",
                    "entry_refer_extra" to adHolder2.getAdPlace())
                DTrace.event(context, "VIP", "AD_ENTRY", adHolder2.getAdPlace(),
                    adHolder2.getDealId())
                UrlRouter.openPath(context, "/vip/", bundle = bundle2)
                PageSceneTracker.setVipPlace(VipScene.AD.value)
            }
        }
    }

    init {
        adHolderBroker = AdHolderViewBroker(context)
        // All three area links (functions, permission and privacy) are handled the same way: the
        // query flag is added, then the link is opened through UrlRouter.
        adNecessaryValueClickListener = object : AdNecessaryValueViewsOperator.AreaClickListener {
            override fun onFunctionsClick(url: String) {
                UrlRouter.openPath(context, appendOpenWebParam(url))
            }

            override fun onPermissionClick(url: String) {
                UrlRouter.openPath(context, appendOpenWebParam(url))
            }

            override fun onPrivacyClick(url: String) {
                UrlRouter.openPath(context, appendOpenWebParam(url))
            }
        }
        val inflate = inflate(context, R.layout.view_search_entry_ad, this)
        // The lambda reads adNecessaryValueClickListener each time it is invoked, so a later
        // reassignment of that public property is seen by calls made after it.
        valueViewsOperator = AdNecessaryValueViewsOperator(this) { adNecessaryValueClickListener }
        tencentWrapper = inflate.findViewById(R.id.tencentWrapper)
        groMoreWrapper = inflate.findViewById(R.id.groMoreWrapper)
        msWrapper = inflate.findViewById(R.id.msWrapper)
        topOnWrapper = inflate.findViewById(R.id.topOnWrapper)
        toBeVip = inflate.findViewById(R.id.toBeVip)
        adOptionEntry = inflate.findViewById(com.belvotro.baggins.R.id.adOptionEntry)
        adHolderBroker.setOptionAndClose(adOptionEntry, null, adOptionClickListener)
        // The same wrapper list is passed to the broker on every bind.
        wrapperViews = mutableListOf(tencentWrapper, groMoreWrapper, msWrapper, topOnWrapper)
    }
}
