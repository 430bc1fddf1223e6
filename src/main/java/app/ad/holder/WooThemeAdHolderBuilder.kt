/*
 * Builds a WooThemeItemAdHolder for place ap_010, and fills it only through
 * AdHolderBinder.bindAdInfo.
 */
package app.ad.holder

import com.ralviria.main.ad.holder.WooThemeItemAdHolder
import com.ralviria.main.model.net.AdInfoModel

class WooThemeAdHolderBuilder : AdHolderBuilder<WooThemeItemAdHolder>() {
    override fun buildHolder(info: AdInfoModel): WooThemeItemAdHolder {
        val holder = WooThemeItemAdHolder()
        AdHolderBinder.bindAdInfo(holder, info)
        return holder
    }

}
