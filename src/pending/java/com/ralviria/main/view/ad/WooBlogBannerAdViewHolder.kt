package com.ralviria.main.view.ad

import android.view.View

import com.chad.library.adapter.base.viewholder.BaseViewHolder

import com.advert.feed.BannerAd
import com.app.common.ad.AdClickHandler

/**
 * Only subclasses can construct this, passing their item view to the base holder.
 */
open class WooBlogBannerAdViewHolder protected constructor(itemView: View) :
    BaseViewHolder(itemView), View.OnClickListener {

    var bannerAd: BannerAd? = null

    /**
     * Clicks do nothing until bannerAd is set.
     */
    override fun onClick(v: View?) {
        bannerAd?.let {
            AdClickHandler.handleClick(itemView.context, it)
        }
    }
}
