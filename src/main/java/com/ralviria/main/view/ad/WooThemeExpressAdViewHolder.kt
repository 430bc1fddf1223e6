/*
 * Theme-list variant of the express ad holder. It sizes the card from ThemeAdapter's cover and
 * author-bar heights before binding the express frame at the item width.
 */
package com.ralviria.main.view.ad

import android.view.View
import android.widget.FrameLayout
import com.belvotro.baggins.IAdHolder
import com.belvotro.baggins.view.WooAdOptionClickListener
import com.ralviria.main.R
import com.ralviria.main.business.home.beautify.list.ThemeAdapter
import layout.ItemWidthCalculator

open class WooThemeExpressAdViewHolder(
    itemView: View,
    optionClickListener: WooAdOptionClickListener?
) : WooBlogExpressAdViewHolder(itemView, optionClickListener) {

    private var videoImageContainer : FrameLayout =
        itemView.findViewById(R.id.videoImageContainerWrap)

    /**
     * The heights are written to the existing layoutParams before setData, so the express frame is
     * bound into containers that are already sized.
     */
    override fun bindAdHolder(adHolder: IAdHolder, position: Int) {
        adBroker.adHolder = (adHolder)
        // The outer container gets cover plus author bar, while the media container gets the cover
        // height alone.
        mainContainer.layoutParams.height =
            ThemeAdapter.getCoverHeight() + ThemeAdapter.getAuthorBarHeight()
        videoImageContainer.layoutParams.height =
            ThemeAdapter.getCoverHeight()
        adBroker.switchAdSourceLogo(adSourceLogo)
        expressFrame.setData(
            adHolder,
            ItemWidthCalculator.getItemWidth()
        )
    }
}
