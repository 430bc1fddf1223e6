/*
 * Builds a CommonAdHolder, which the registry maps to place ap_015, and fills it only through
 * AdHolderBinder.bindAdInfo.
 */
package app.ad.holder

import ad.holder.CommonAdHolder
import com.ralviria.main.model.net.AdInfoModel

internal class DefaultAdHolderBuilder : AdHolderBuilder<CommonAdHolder>() {
    override fun buildHolder(info: AdInfoModel): CommonAdHolder {
        val holder = CommonAdHolder()
        AdHolderBinder.bindAdInfo(holder, info)
        return holder
    }
}
