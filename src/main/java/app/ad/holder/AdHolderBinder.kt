/*
 * Copies an AdInfoModel onto an IAdHolder, and picks the primary source, pattern and deal id by
 * whether the user counts as a new visitor. The new-visitor test compares a stored first-visit
 * timestamp with a window of days taken from the server settings, capped at ten. Secondary, third
 * and fourth sources and the creative fields are always copied as they are. After every field is
 * set, AdHolderHelper.composeDealIdOfAdHolder runs on the filled holder.
 */
package app.ad.holder

import com.belvotro.baggins.IAdHolder
import com.belvotro.baggins.defs.AdSourceSdk
import com.belvotro.baggins.helper.AdHolderHelper
import com.belvotro.voljin.DConfig
import com.ralviria.main.base.BaseApplication
import com.ralviria.main.model.net.AdInfoModel
import com.ralviria.main.repo.AppConfigRepo

import kotlin.math.min

object AdHolderBinder {

  @JvmStatic
  fun bindAdInfo(adHolder: IAdHolder, info: AdInfoModel) {
    adHolder.adId = info.adId
    adHolder.adPlace = info.adPlace
    info.position?.let { adHolder.adPositionYInList = it.Y.toInt() }
    // New visitors get the ab* fields in place of the primary ones. If abSource is UNDEFINED, only
    // adSource is set, and adPattern and dealId keep whatever the holder already had.
    if (isNewVisitor()) {
      if (info.abSource != AdSourceSdk.UNDEFINED.source) {
        adHolder.adSource = info.abSource
        adHolder.adPattern = info.abAdPattern
        adHolder.dealId = info.abDealId
      } else {
        adHolder.adSource = AdSourceSdk.UNDEFINED.source
      }
    } else {
      adHolder.adSource = info.source
      adHolder.adPattern = info.adPattern
      adHolder.dealId = info.dealId
    }
    adHolder.subAdSource = info.subSource
    adHolder.subAdPattern = info.subAdPattern
    adHolder.subDealId = info.subDealId
    adHolder.thdAdSource = info.thdSource
    adHolder.thdAdPattern = info.thdAdPattern
    adHolder.thdDealId = info.thdDealId
    adHolder.fthAdSource = info.fthSource
    adHolder.fthAdPattern = info.fthAdPattern
    adHolder.fthDealId = info.fthDealId
    adHolder.weight = info.weight
    adHolder.groupName = info.groupName
    adHolder.videoUrl = info.videoUrl
    adHolder.picture = info.picture
    adHolder.title = info.title
    adHolder.adUserAvatar = info.adUserAvatar
    adHolder.adUserName = info.adUserName
    adHolder.target = info.target
    adHolder.deepLink = info.deepLink
    AdHolderHelper.composeDealIdOfAdHolder(adHolder)
  }

  private fun isNewVisitor(): Boolean {
    // A configured value above 10 becomes 10. Zero or a negative value turns the new-visitor path
    // off.
    val days = min(
      10,
      AppConfigRepo.apiSettingsModel.newVisitorDaysDefine
     )
    val firstTimeTrigger = DConfig.getFirstTimeTrigger(
      BaseApplication.context,
      "FIRST_TIME_VISIT"
     )
    return if (firstTimeTrigger > 0 && days > 0) {
      // The trigger is treated as seconds and scaled to milliseconds. With days = 3, a user is new
      // for 259,200,000 ms after the first visit, and a future timestamp makes diff negative,
      // which gives false.
      val diff = System.currentTimeMillis() - firstTimeTrigger * 1000
      diff > 0 && diff < days * 24L * 60 * 60 * 1000
    } else false
  }
}
