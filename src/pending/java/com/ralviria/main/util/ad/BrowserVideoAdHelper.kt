/*
 * Holds a single video ad holder for the browse screen and controls when its ad may be loaded.
 * initVideoAd accepts only a valid holder, binds it to the shared AdEntityHelper and registers
 * this object as the load listener. requestVideoAd loads through that helper only while
 * requestEnabled is true. onAdPrepared switches requests off once the current holder passes
 * validation, so later calls do nothing until initVideoAd or setRequestEnabled(true) turns them
 * back on.
 */
package com.ralviria.main.util.ad

import android.annotation.SuppressLint
import android.app.Activity
import com.belvotro.baggins.helper.AdEntityHelper
import com.ralviria.main.data.ad.EnlargeVideoAdHolder
import common.ads.holder.AdHolder
import common.ads.holder.BdAdHolder
import common.ads.holder.validate.AdValidator
import common.app.core.util.Logger

object BrowserVideoAdHelper : AdEntityHelper.AdLoadListener {

  /**
   * A single helper instance is shared by every call for the life of the process.
   */
  private val adVideoEntity by lazy { AdEntityHelper<EnlargeVideoAdHolder>() }

  // 加载广告数据失败的次数, 最多记为1
  private var failedLoadCount = 0

  // 判定是否允许请求广告数据
  private var requestEnabled = true

  /**
   * The holder stays referenced by this singleton until another valid initVideoAd call replaces
   * it.
   */
  @SuppressLint("StaticFieldLeak")
  private var currentAdHolder: EnlargeVideoAdHolder? = null

  override fun onAdLoadFailed(adHolder: AdHolder?, error: String) {
    Logger.debug("balii slid video init ad failed to load $error")
    if (failedLoadCount < 1) {
      ++failedLoadCount
    }
  }

  override fun onAdPrepared(adHolder: AdHolder?) {
    Logger.debug("balii video addata got", tag = "BrowserVideoAdHelper")
    // Validates the stored holder, not the adHolder argument passed to the callback.
    currentAdHolder?.let {
      if (isValidVideoAd(it)) {
        requestEnabled = false
        Logger.debug(
          "balii slid video addata got and checked on onAdPrepared",
          tag = "BrowserVideoAdHelper"
        )
      }
    }
  }

  fun isValidVideoAd(adHolder: EnlargeVideoAdHolder): Boolean {
    // Valid means the shared AdValidator accepts the holder and its ad pattern equals 3.
    // hasBdAdData repeats these checks.
    return AdValidator.checker.isAdValid(adHolder) && adHolder.getAdPattern() == 3
  }

  fun getCurrentAdHolder(): EnlargeVideoAdHolder? {
    return currentAdHolder
  }

  fun initVideoAd(adHolder: EnlargeVideoAdHolder) {
    // An invalid holder is ignored, so the previous holder and request state stay unchanged.
    if (!isValidVideoAd(adHolder)) return
    requestEnabled = true
    currentAdHolder = adHolder
    Logger.debug("balii init brow video ad ------>", tag = "BrowserVideoAdHelper")
    getAdEntityHelper().bindAdHolder(adHolder)
    getAdEntityHelper().setAdLoadListener(this)
  }

  fun hasBdAdData(): Boolean {
    return currentAdHolder?.let {
      AdValidator.checker.isAdValid(it) && it.getAdPattern() == 3 &&
          it is BdAdHolder && it.getBDAdData() != null
    } ?: false
  }

  fun requestVideoAd(activity: Activity) {
    currentAdHolder?.run {
      // This return leaves requestVideoAd itself, because run is inline.
      if (!requestEnabled) return
      if (isValidVideoAd(this)) {
        Logger.debug("balii request video ad ------>", tag = "BrowserVideoAdHelper")
        // The helper is reset before each load so a new request starts from a clean state.
        getAdEntityHelper().reset()
        getAdEntityHelper().loadAd(activity, adPlace, true)
      }
    }
  }

  fun setRequestEnabled(enabled: Boolean) {
    if (requestEnabled == enabled) return
    requestEnabled = enabled
  }

  fun getAdEntityHelper(): AdEntityHelper<EnlargeVideoAdHolder> {
    return adVideoEntity
  }
}
