/*
 * Shows one ad in an enlarged layout that holds a separate wrapper for each of four ad sources and
 * routes its clicks. The init block inflates the layout and looks up the wrappers. setAdData then
 * hands the holder and wrappers to AdHolderViewBroker, which fills the content and passes
 * necessary-value updates to AdNecessaryValueViewsOperator. Area clicks from that operator go to
 * adNecessaryValueClickListener, which defaults to a UrlOpenClickListener that calls back into
 * appendOpenTypeParam. setAdData resets the operator first, so it can be called again to show
 * another ad.
 */
package com.ralviria.main.view.enlarge

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.net.toUri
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
import com.ralviria.main.view.ad.AdEntryNavigator
import com.ralviria.main.view.ad.AdExposeListenerObject
import com.qq.e.ads.nativ.widget.NativeAdContainer

@SuppressLint("ViewConstructor")
class EnlargeMediaAdView(
    context: Context,
    listener: WooAdOptionClickListener?
) : AdBaseView(context), View.OnClickListener {

    private var adHolderViewBroker: AdHolderViewBroker = AdHolderViewBroker(context)
    private val adNecessaryValueViewsOperator: AdNecessaryValueViewsOperator

    private val tencentContainer: NativeAdContainer
    private val groMoreAdView: GMNativeAdView
    private val msContainer: FrameLayout
    private val topOnAdView: ATNativeView

    /**
     * Defaults to routing area URLs through UrlRouter after appendOpenTypeParam; may be reassigned
     * or set to null.
     */
    var adNecessaryValueClickListener: AdNecessaryValueViewsOperator.AreaClickListener? =
        UrlOpenClickListener(context, this)

    private val clickViews: MutableList<View>

    private val toBeVipView: TextView
    private val closeButton: ImageView

    init {
        val view = View.inflate(context, R.layout.item_ad_enlarge, this)
        // The lambda reads the current listener on each call instead of capturing it once, so a
        // later reassignment of adNecessaryValueClickListener takes effect.
        adNecessaryValueViewsOperator = AdNecessaryValueViewsOperator(this) {
            adNecessaryValueClickListener
        }
        tencentContainer = view.findViewById(R.id.tencentWrapper)
        groMoreAdView = view.findViewById(R.id.groMoreWrapper)
        msContainer = view.findViewById(R.id.msWrapper)
        topOnAdView = view.findViewById(R.id.topOnWrapper)
        toBeVipView = view.findViewById(R.id.toBeVip)
        closeButton = view.findViewById(R.id.adClose)

        // Passes the close button and the constructor's listener to the broker, with no option
        // view.
        adHolderViewBroker.setOptionAndClose(null, closeButton, listener)

        // Starts empty and is handed to the broker on every setAdData call.
        clickViews = ArrayList()
    }

    /**
     * Handles only non-SDK holders, through AdClickHelper; a null or empty adHolders, or an SDK
     * first holder, makes the click do nothing.
     */
    override fun onClick(view: View?) {
        adHolders?.firstOrNull()
            ?.takeIf { !AdHolderHelper.isSdkAd(it) }
            ?.let { AdClickHelper.handleAdClick(context, it) }
    }

    fun setAdData(adHolder: IAdHolder) {
        // Clears values from the previously shown ad before the new holder is assigned.
        adNecessaryValueViewsOperator.reset()
        adHolderViewBroker.adHolder = adHolder
        // The broker gets all four wrappers, layout and view ids, the shared clickViews list, a
        // no-op listener, the operator's update function, and an exposure callback that forwards
        // the wrappers plus the gro-more not-interest view to AdExposeListenerObject.
        adHolderViewBroker.setNativeAdContent(
            context,
            tencentContainer,
            groMoreAdView,
            msContainer,
            topOnAdView,
            R.layout.item_ad_enlarge,
            R.layout.topon_native_with_video,
            R.id.not_interest_view_gro_more,
            R.id.fl_root_container,
            R.id.ivInfo,
            R.id.ivAdIcon,
            0,
            R.id.adBadge,
            16f / 9f,
            clickViews,
            R.id.ll_recommend,
            EmptyBrokerListener(),
            adNecessaryValueViewsOperator::updateWith,
            { holder, info, info1 ->
                AdExposeListenerObject.exposeListener.invoke(
                    this,
                    tencentContainer,
                    groMoreAdView,
                    msContainer,
                    topOnAdView,
                    findViewById<View>(R.id.not_interest_view_gro_more),
                    holder,
                    info,
                    info1
                )
            }
        )
        // Replaced on each setAdData call; the first holder's adPlace is read at click time, and
        // nothing happens if either is null.
        toBeVipView.setOnClickListener { view ->
            adHolders?.firstOrNull()?.adPlace?.apply {
                AdEntryNavigator.navigateToAdEntry(view.context, this)
            }
        }

    }

    // Marks the url so that it is opened in an external browser
    internal fun appendOpenTypeParam(url: String): String {
        val urlUri = url.toUri()
        return urlUri.buildUpon()
            .appendQueryParameter("__urlopentype", "outweb")
            .build().toString()
    }

}
