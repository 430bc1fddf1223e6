/*
 * Builds an AdPositionItem for the many list places the registry maps here, and fills it only
 * through AdHolderBinder.bindAdInfo.
 */
package app.ad.holder

import ad.holder.AdPositionItem
import com.ralviria.main.model.net.AdInfoModel

class SimpleAdHolderBuilder : AdHolderBuilder<AdPositionItem>() {

    override fun buildHolder(infoModel: AdInfoModel): AdPositionItem {
        val holder = AdPositionItem()
        AdHolderBinder.bindAdInfo(holder, infoModel)
        return holder
    }

  companion object {
  }
}
