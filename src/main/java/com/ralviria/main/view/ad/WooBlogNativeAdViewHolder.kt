/*
 * Binds a native ad into a list card through an AdHolderViewBroker that is given all four SDK
 * wrappers (Tencent, GroMore, MS, TopOn). setAdData resets the necessary-values views, wires the
 * option and VIP clicks, and stores the IAdHolder on the broker. It then asks the broker to fill
 * the content, passing callbacks that resize the card, load necessary values and report exposure.
 * Function, permission and privacy links are routed with an outweb open-type query flag. Public
 * getters expose the private wrappers and helpers so subclasses can rebind with other layouts.
 */
package com.ralviria.main.view.ad

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.net.toUri
import androidx.core.os.bundleOf
import com.anythink.nativead.api.ATNativeView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.belvotro.baggins.AdNecessaryValueViewsOperator
import com.belvotro.baggins.IAdHolder
import com.belvotro.baggins.helper.AdHolderViewBroker
import com.belvotro.baggins.view.GMNativeAdView
import com.belvotro.baggins.view.WooAdOptionClickListener
import com.belvotro.tyrande.DTrace
import com.ralviria.main.R
import com.ralviria.main.repo.UserRepository
import com.ralviria.main.util.LoginScene
import com.ralviria.main.util.PageSceneTracker
import com.ralviria.main.util.UrlRouter
import com.ralviria.main.util.VipScene
import com.qq.e.ads.nativ.widget.NativeAdContainer
import layout.ItemWidthCalculator

open class WooBlogNativeAdViewHolder(
    itemView: View,
    private val optionClickListener: WooAdOptionClickListener?
) : BaseViewHolder(itemView) {
    /**
     * This card is first sized from the item width. Its layout params are then replaced once
     * native data is set.
     */
    private val materialCardView: View = itemView.findViewById(R.id.wooMaterialCardView)
    private val tencentWrapper: NativeAdContainer = itemView.findViewById(R.id.tencentWrapper)
    private val groMoreWrapper: GMNativeAdView = itemView.findViewById(R.id.groMoreWrapper)
    private val msWrapper: FrameLayout = itemView.findViewById(R.id.msWrapper)
    private val topOnWrapper: ATNativeView = itemView.findViewById(R.id.topOnWrapper)
    private var toBeVipText: TextView = itemView.findViewById(R.id.toBeVip)
    private val adOptionEntry: TextView =
        itemView.findViewById(com.belvotro.baggins.R.id.adOptionEntry)

    private fun getContext(): Context = itemView.context
    /**
     * These getters let subclasses such as WooThemeNativeAdViewHolder reach the private fields
     * below.
     */
    fun getAdHolderViewBroker(): AdHolderViewBroker = adHolderViewBroker
    fun getAreaClickListener(): AdNecessaryValueViewsOperator.AreaClickListener = areaClickListener
    fun getAdNecessaryValuesOperator(): AdNecessaryValueViewsOperator = adNecessaryValueViewsOperator
    fun getNativeViews(): MutableList<View> = nativeViews
    fun getGroMoreWrapper(): GMNativeAdView = groMoreWrapper
    fun getMsWrapper(): FrameLayout = msWrapper
    fun getTencentWrapper(): NativeAdContainer = tencentWrapper
    fun getTopOnWrapper(): ATNativeView = topOnWrapper

    /**
     * The broker holds the current IAdHolder, and onVipButtonClick reads it back later.
     */
    private var adHolderViewBroker = AdHolderViewBroker(itemView.context)
    /**
     * All three link callbacks route the same way, each through withOutWebOpenType.
     */
    private var areaClickListener = object : AdNecessaryValueViewsOperator.AreaClickListener {

        override fun onFunctionsClick(url: String) {
            UrlRouter.routeUrl(getContext(), withOutWebOpenType(url))
        }

        override fun onPermissionClick(url: String) {
            UrlRouter.routeUrl(getContext(), withOutWebOpenType(url))
        }

        override fun onPrivacyClick(url: String) {
            UrlRouter.routeUrl(getContext(), withOutWebOpenType(url))
        }
    }
    /**
     * The operator gets a lambda that returns the listener, rather than the listener object
     * itself.
     */
    private val adNecessaryValueViewsOperator = AdNecessaryValueViewsOperator(itemView as ViewGroup) {
        getAreaClickListener()
    }
    /**
     * This must stay below the four wrapper fields, because Kotlin runs initializers in order and
     * the list would otherwise capture unassigned (null) views.
     */
    private val nativeViews: MutableList<View> =
        mutableListOf(tencentWrapper, groMoreWrapper, msWrapper, topOnWrapper)

    open fun setAdData(
        adHolder: IAdHolder,
        position: Int,
        listener: View.OnClickListener?
    ) {
        // The reset and click wiring run before the new holder is assigned, so a reused item does
        // not keep the previous ad's state.
        adNecessaryValueViewsOperator.reset()
        bindOptionAndVipClick()
        // The holder must be assigned before setNativeAdContent runs and before any VIP click,
        // which reads adPlace and dealId from it.
        adHolderViewBroker.adHolder = adHolder
        // This is a provisional height: 0.5625 is 9/16, a 16:9 frame of the item width.
        // onNativeAdDataSet replaces it.
        adHolderViewBroker.setHeightWithFinalRatio(
            materialCardView,
            ItemWidthCalculator.getItemWidth(),
            0.5625f
        )
        adHolderViewBroker.setNativeAdContent(
            context = itemView.context,
            tencentWrapper = tencentWrapper,
            groMoreWrapper = groMoreWrapper,
            msWrapper = msWrapper,
            topOnWrapper = topOnWrapper,
            nativeLayoutId = R.layout.layout_bn_item_not_spec,
            nativeLayoutId2 = R.layout.layout_bn_item_ad,
            adSourceLogoId = R.id.alertContainer,
            ivAvatarId = R.id.alertImage,
            tvUserNameId = R.id.alertAuthorText,
            tvTitleId = R.id.alertAdText,
            itemContainerId = R.id.videoImageContainer,
            flMediaId = R.id.videoFrameWrapper,
            defaultRatio = 0.5625f,
            clickableViews = nativeViews,
            adClickableViewId = null,
            adHolderViewBrokerListener = object :
                AdHolderViewBroker.AdHolderViewBrokerListener {
                // Once data arrives, the card switches to wrap-content. The inner layout is then
                // sized from the ad's own imageRatio, so the card height follows that layout.
                override fun onNativeAdDataSet(layout: FrameLayout?, imageRatio: Float) {
                    materialCardView.layoutParams =
                        ConstraintLayout.LayoutParams(
                            ConstraintLayout.LayoutParams.MATCH_PARENT,
                            ConstraintLayout.LayoutParams.WRAP_CONTENT
                        )
                    getAdHolderViewBroker().setHeightWithFinalRatio(
                        layout,
                        ItemWidthCalculator.getItemWidth(),
                        imageRatio
                    )
                }
            },
            loadNecessaryValues = adNecessaryValueViewsOperator::updateWith,
            onExposeListener = { holder, extraInfo, nestedExtraInfo ->
                AdExposeListenerObject.exposeListener.invoke(
                    itemView,
                    tencentWrapper,
                    groMoreWrapper,
                    msWrapper,
                    topOnWrapper,
                    itemView.findViewById<View>(R.id.alertContainer),
                    holder,
                    extraInfo,
                    nestedExtraInfo
                )
            }
        )
    }

    // Tags the url with __urlopentype=outweb for the router
    private fun withOutWebOpenType(url: String): String {
        // appendQueryParameter keeps the existing query, so "/p?a=1" becomes
        // "/p?a=1&__urlopentype=outweb".
        return url.toUri().buildUpon()
            .appendQueryParameter("__urlopentype", "outweb")
            .build()
            .toString()
    }

    /**
     * This is public so that subclass setAdData overrides can reuse it. Passing closeView = null
     * means only the option view is wired.
     */
    fun bindOptionAndVipClick() {
        adHolderViewBroker.setOptionAndClose(
            optionView = adOptionEntry,
            closeView = null,
            listener = optionClickListener
        )
        toBeVipText.setOnClickListener {
            onVipButtonClick(it)
        }
    }

    /**
     * This mirrors AdEntryNavigator but takes adPlace from the current holder. With no holder
     * assigned, nothing is routed, although the login scene is still set when the user is logged
     * out.
     */
    private fun onVipButtonClick(view : View) {
        if (!UserRepository.isLogin()) {
            PageSceneTracker.loginScene = LoginScene.Ad
            (adHolderViewBroker.adHolder)?.run {
                UrlRouter.routeUrl(
                    itemView.context, "/sign_in/",
                    bundle = bundleOf(
                        "entry_refer" to "AD_ENTRY",
                        "entry_refer_extra" to adPlace
                    )
                )
            }
        } else {
            (adHolderViewBroker.adHolder)?.run{
                // Unlike AdEntryNavigator, this event also carries the holder's dealId.
                DTrace.event(
                    itemView.context, "VIP", "AD_ENTRY", adPlace,
                    dealId
                )
                UrlRouter.routeUrl(
                    itemView.context,
                    "/vip/",
                    bundle = bundleOf(
                        "entry_refer" to "AD_ENTRY",
                        "entry_refer_extra" to adPlace
                    )
                )
                PageSceneTracker.updateVipPlace(VipScene.AD.place)
            }
        }
    }
}
