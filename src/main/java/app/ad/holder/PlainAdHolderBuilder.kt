/*
 * Builds a SplashAdHolder for the plain place ap_000. Every field is copied by
 * AdHolderBinder.bindAdInfo and nothing else is set.
 */
package app.ad.holder

import ad.holder.SplashAdHolder
import com.ralviria.main.model.net.AdInfoModel

class PlainAdHolderBuilder : AdHolderBuilder<SplashAdHolder>() {
    override fun buildHolder(info: AdInfoModel): SplashAdHolder {
        val holder = SplashAdHolder()
        AdHolderBinder.bindAdInfo(holder, info)
        return holder
    }

}
