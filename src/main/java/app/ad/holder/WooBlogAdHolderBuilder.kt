/*
 * Builds a WooBlogItemAdHolder for places ap_001, ap_002, ap_003 and ap_007, binding every field
 * first.
 */
package app.ad.holder

import com.belvotro.baggins.helper.AdHolderHelper
import com.ralviria.main.ad.holder.WooBlogItemAdHolder
import com.ralviria.main.model.net.AdInfoModel
import com.ralviria.main.model.net.PhotoModel

class WooBlogAdHolderBuilder : AdHolderBuilder<WooBlogItemAdHolder>() {
    override fun buildHolder(info: AdInfoModel): WooBlogItemAdHolder {
        val holder = WooBlogItemAdHolder()
        AdHolderBinder.bindAdInfo(holder, info)
        // For non-SDK ads, the picture URL goes into a new PhotoModel that becomes the cover.
        // brief and senderName change only when title and adUserName are non-null.
        if (!AdHolderHelper.isSdkAd(holder)) {
            val cover = PhotoModel()
            cover.url = info.picture
            holder.cover = cover
            info.title?.let { holder.brief = it }
            info.adUserName?.let { holder.senderName = it }
        }
        return holder
    }

}
