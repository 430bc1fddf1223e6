/*
 * Singleton that keeps one EnlargeVideoAdHolder and a flag for whether a video ad should still be
 * requested. requestVideoAd stores a ready holder and registers this object with adVideoEntity.
 * Override b clears shouldRequestVideoAd once the stored holder passes the readiness check, after
 * which showVideoAd does nothing. setShouldRequestVideoAd turns the flag back on.
 */
package com.ralviria.main.view.gallery.ad

import android.annotation.SuppressLint
import android.app.Activity
import android.util.Log
import com.belvotro.baggins.helper.AdEntityHelper
import com.ralviria.main.ad.model.EnlargeVideoAdHolder
import e.g.b.b
import e.g.b.c
import e.g.b.g.a

object BrowserVideoAdHelper : AdEntityHelper.c {

  /**
   * The lint suppression covers keeping a holder in a process-wide object.
   */
  @SuppressLint("StaticFieldLeak")
  var videoAdHolder: EnlargeVideoAdHolder? = null
  var videoAdLoadFailCount = 0

  override fun a(entity: b?, error: String) {
    Log.i("BrowserVideoAdHelper", "quill slid video init ad failed to load")
    // The count is capped at 1, so it only ever holds 0 or 1.
    if (videoAdLoadFailCount < 1) {
      videoAdLoadFailCount += 1
    }
  }

  val adVideoEntity: AdEntityHelper<EnlargeVideoAdHolder> by lazy {
    AdEntityHelper()
  }
  private var shouldRequestVideoAd = true

  override fun b(entity: b?) {
    Log.i("BrowserVideoAdHelper", "quill video addata got")
    // Nothing happens until requestVideoAd has stored a holder.
    val holder = videoAdHolder ?: return
    if (isAdHolderReady(holder)) {
      shouldRequestVideoAd = false
      Log.i("BrowserVideoAdHelper", "quill slid video addata got and checked on onAdPrepared")
    }
  }

  private fun isAdHolderReady(holder: EnlargeVideoAdHolder): Boolean {
    // Both the a.b.i check and adPattern 3 are required.
    return a.b.i(holder) && holder.adPattern == 3
  }

  fun requestVideoAd(adHolder: EnlargeVideoAdHolder) {
    // A holder that fails the check is neither stored nor passed to adVideoEntity.
    if (isAdHolderReady(adHolder)) {
      videoAdHolder = adHolder
      Log.i("BrowserVideoAdHelper", "quill request video ad ------>")
      adVideoEntity.s(adHolder)
      adVideoEntity.O(this)
    }
  }

  fun isVideoAdLoaded(): Boolean {
    val holder = videoAdHolder
    return when {
      holder == null -> false
      // Uses the same test as isAdHolderReady, and also requires the holder to be a c with a
      // non-null c().
      a.b.i(holder) && holder.adPattern == 3 -> holder is c && holder.c() != null
      else -> false
    }
  }

  fun showVideoAd(activity: Activity) {
    val holder = videoAdHolder ?: return
    // Acts only before override b has seen a ready holder, or after setShouldRequestVideoAd(true).
    if (shouldRequestVideoAd) {
      if (isAdHolderReady(holder)) {
        Log.i("BrowserVideoAdHelper", "quill request video ad ------>")
        adVideoEntity.E()
        adVideoEntity.x(activity, holder.adPlace, true)
      }
    }
  }

  fun setShouldRequestVideoAd(shouldRequest: Boolean) {
    if (shouldRequestVideoAd != shouldRequest)
      shouldRequestVideoAd = shouldRequest
  }
}
