/*
 * Theme-list variant of the native ad holder. It fixes the item height to the cover plus the
 * author bar and binds with theme layouts. Its setAdData repeats the parent's order but skips the
 * initial 16:9 card sizing. It passes tvTitleId = 0 and a listener that ignores onNativeAdDataSet,
 * so the card never switches to wrap-content or resizes from the image ratio.
 */
package com.ralviria.main.view.ad

import android.view.View
import android.widget.FrameLayout
import com.belvotro.baggins.IAdHolder
import com.belvotro.baggins.helper.AdHolderViewBroker
import com.belvotro.baggins.view.WooAdOptionClickListener
import com.ralviria.main.R
import com.ralviria.main.business.home.beautify.list.ThemeAdapter

open class WooThemeNativeAdViewHolder(
    itemView: View,
    optionClickListener: WooAdOptionClickListener?
) : WooBlogNativeAdViewHolder(itemView, optionClickListener) {

    /**
     * This runs after the parent constructor. It needs itemView to already have layout params (for
     * example, inflated with a parent); otherwise, setting the height throws.
     */
    init {
        itemView.layoutParams.height =
            ThemeAdapter.getAuthorBarHeight() + ThemeAdapter.getCoverHeight()
    }

    /**
     * This no-op listener keeps the fixed height from init, where the parent's listener would
     * resize the card.
     */
    class EmptyAdHolderViewBrokerListener : AdHolderViewBroker.AdHolderViewBrokerListener{
        override fun onNativeAdDataSet(layout: FrameLayout?, imageRatio: Float) {
        }
    }

    override fun setAdData(
        adHolder: IAdHolder,
        position: Int,
        listener: View.OnClickListener?
    ) {
        // Same order as the parent: reset, wire the clicks, assign the holder, then set the
        // content.
        getAdNecessaryValuesOperator().reset()
        bindOptionAndVipClick()
        getAdHolderViewBroker().adHolder = adHolder
        getAdHolderViewBroker().setNativeAdContent(
            context = itemView.context,
            tencentWrapper = getTencentWrapper(),
            groMoreWrapper = getGroMoreWrapper(),
            msWrapper = getMsWrapper(),
            topOnWrapper = getTopOnWrapper(),
            nativeLayoutId = R.layout.layout_bn_item_theme_not_spec,
            nativeLayoutId2 = R.layout.layout_bn_item_album_ad,
            adSourceLogoId = R.id.alertContainer,
            ivAvatarId = R.id.alertImage,
            tvUserNameId = R.id.alertAuthorText,
            tvTitleId = 0,
            itemContainerId = R.id.videoImageContainer,
            flMediaId = R.id.videoFrameWrapper,
            defaultRatio = 0.5625f,
            clickableViews = getNativeViews(),
            adClickableViewId = null,
            adHolderViewBrokerListener = EmptyAdHolderViewBrokerListener(),
            loadNecessaryValues = getAdNecessaryValuesOperator()::updateWith,
            onExposeListener = { holder, extraInfo, nestedExtraInfo ->
                AdExposeListenerObject.exposeListener.invoke(
                    itemView,
                    getTencentWrapper(),
                    getGroMoreWrapper(),
                    getMsWrapper(),
                    getTopOnWrapper(),
                    itemView.findViewById<View>(R.id.alertContainer),
                    holder,
                    extraInfo,
                    nestedExtraInfo
                )
            }
        )
    }
}
