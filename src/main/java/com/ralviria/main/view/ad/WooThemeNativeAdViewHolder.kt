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
     * Runs after the superclass constructor. itemView must already have layout params, or this
     * throws.
     */
    init {
        itemView.layoutParams.height =
            ThemeAdapter.authorBarHeight + ThemeAdapter.coverHeight
    }

    /**
     * Does nothing, so the fixed theme height from init is never replaced by the image-ratio
     * sizing the parent applies.
     */
    class EmptyAdHolderViewBrokerListener : AdHolderViewBroker.AdHolderViewBrokerListener{
        override fun onNativeAdDataSet(layout: FrameLayout?, imageRatio: Float) {
        }
    }

    /**
     * Follows the parent's order of steps but skips the 16:9 card sizing and uses the theme
     * layouts. Resource id 0 is never valid, so no author description view is given.
     */
    override fun setAdData(
        adHolder: IAdHolder,
        position: Int,
        listener: View.OnClickListener?
    ) {
        getAdNecessaryValuesOperator().reset()
        bindOptionAndVipClick()
        getAdHolderViewBroker().adHolder = adHolder
        getAdHolderViewBroker().setNativeAdContent(
            context = itemView.context,
            tencentFrame = getTencentWrapper(),
            gmWrapper = getGroMoreWrapper(),
            msWrapper = getMsWrapper(),
            topOnWrapper = getTopOnWrapper(),
            placeHolder = R.layout.layout_bn_item_theme_not_spec,
            bnLayoutId = R.layout.layout_bn_item_album_ad,
            authorContainerId = R.id.alertContainer,
            authorIconId = R.id.alertImage,
            authorNameId = R.id.alertAuthorText,
            authorDescId = 0,
            videoImgId = R.id.videoImageContainer,
            videoFrameLayoutId = R.id.videoFrameWrapper,
            videoRatio = 0.5625f,
            nativeViews = getNativeViews(),
            clickView = null,
            adHolderViewBrokerListener = EmptyAdHolderViewBrokerListener(),
            adNecessaryValuesListener = getAdNecessaryValuesOperator()::updateWith,
            bindExposeListener = { holder, extraInfo, nestedExtraInfo ->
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
