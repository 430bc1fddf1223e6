/*
 * Builds an EnlargeVideoAdHolder for place ap_006. It binds every field first, and for non-SDK ads
 * it sets the creative fields again from the model.
 */
package app.ad.holder

import com.belvotro.baggins.helper.AdHolderHelper
import com.ralviria.main.ad.holder.EnlargeVideoAdHolder
import com.ralviria.main.model.net.AdInfoModel

class EnlargeVideoAdHolderBuilder : AdHolderBuilder<EnlargeVideoAdHolder>() {
    override fun buildHolder(infoModel: AdInfoModel): EnlargeVideoAdHolder {
        val holder = EnlargeVideoAdHolder()
        AdHolderBinder.bindAdInfo(holder, infoModel)
        if (!AdHolderHelper.isSdkAd(holder)) {
            holder.target = infoModel.target
            holder.deepLink = infoModel.deepLink
            holder.picture = infoModel.picture
            holder.title = infoModel.title
            holder.adUserAvatar = infoModel.adUserAvatar
            holder.adUserName = infoModel.adUserName
        }
        // type is set to -1 for every holder, SDK or not.
        holder.type = -1
        return holder
    }

}
