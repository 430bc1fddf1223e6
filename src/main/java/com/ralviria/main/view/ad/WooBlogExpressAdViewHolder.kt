/*
 * An open view holder for feed express ads that looks up the ad, logo, option and VIP views. Init
 * wires the option entry and the VIP entry. bindAdHolder passes the holder to its
 * AdHolderViewBroker, sizes the express frame from the item width and sets the frame's data. The
 * VIP click reads the broker's adHolder at click time, so nothing opens while it is null.
 */
package com.ralviria.main.view.ad

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.belvotro.baggins.IAdHolder
import com.ralviria.main.R
import com.belvotro.baggins.helper.AdHolderViewBroker
import com.belvotro.baggins.view.AdBaseExpressView
import com.belvotro.baggins.view.WooAdOptionClickListener
import com.belvotro.tyrande.DTrace
import com.ralviria.main.repo.UserRepository
import com.ralviria.main.util.LoginScene
import com.ralviria.main.util.PageSceneTracker
import com.ralviria.main.util.UrlRouter
import com.ralviria.main.util.VipScene
import layout.ItemWidthCalculator

/**
 * 信息流广告ViewHolder统一行为
 */
open class WooBlogExpressAdViewHolder(
    itemView: View,
    listener: WooAdOptionClickListener?
) : BaseViewHolder(itemView) {
    private val adOptionEntry = itemView.findViewById<TextView>(R.id.adOptionEntry)
    val mainContainer = itemView.findViewById<ConstraintLayout>(R.id.mainContainer)
    val adBroker = AdHolderViewBroker(itemView.context)
    val expressFrame = itemView.findViewById<AdBaseExpressView>(R.id.mainExpressFrame)
    val adSourceLogo: View = itemView.findViewById(R.id.adSourceLogo)
    private val vipEntry: TextView = itemView.findViewById(R.id.adVipEntry)

    init {
        // Clips children to the container's outline, such as a rounded background.
        mainContainer.clipToOutline = true

        // No close view is given here; only the option entry and the constructor's listener go to
        // the broker.
        adBroker.setOptionAndClose(adOptionEntry, null, listener)
        vipEntry.setOnClickListener {
            if (!UserRepository.isLogin()) {
                // Set before the holder check, so the login scene changes even when no holder is
                // bound and nothing opens.
                PageSceneTracker.setLoginScene(LoginScene.Ad)
                adBroker.adHolder?.let {
                    UrlRouter.routeUrl(
                        itemView.context,
                        "/sign_in/",
                        bundle = bundleOf(
                            "entry_refer" to "AD_ENTRY",
                            "entry_refer_extra" to it.adPlace
                        )
                    )
                }
            } else
                adBroker.adHolder?.let {
                    // In the logged-in branch the event is traced first, then the VIP page opens,
                    // then the VIP place is recorded.
                    DTrace.event(itemView.context, "VIP", "AD_ENTRY", it.adPlace, it.dealId)
                    UrlRouter.routeUrl(
                        itemView.context,
                        "/vip/",
                        bundle = bundleOf(
                            "entry_refer" to "AD_ENTRY",
                            "entry_refer_extra" to it.adPlace
                        )
                    )
                    PageSceneTracker.setVipPlace(VipScene.AD.value)
                }
        }
    }

    open fun bindAdHolder(adHolder: IAdHolder, position: Int) {
        adBroker.setAdHolder(adHolder)
        // 9 / 16F is 0.5625. getItemWidth is called here and again below for setData.
        adBroker.setHeightWithFinalRatio(
            expressFrame,
            ItemWidthCalculator.getItemWidth(),
            9 / 16F
        )
        adBroker.switchAdSourceLogo(adSourceLogo)

        expressFrame.setData(adHolder, ItemWidthCalculator.getItemWidth())
    }
}
