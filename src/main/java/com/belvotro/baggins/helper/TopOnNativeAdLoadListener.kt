/*
 * The load-success callback carries no ads, so it reads the loaded ad from manager.native and
 * passes it on as a one-item list with the manager as loader; a null ad or a load failure goes to
 * errorBlock.
 */
package com.belvotro.baggins.helper

import android.util.Log
import com.anythink.core.api.AdError
import com.anythink.nativead.api.ATNativeNetworkListener
import com.belvotro.baggins.manager.TopOnAdManager

class TopOnNativeAdLoadListener(
  private val manager: TopOnAdManager,
  private val successBlock: (list: List<Any>, loader: Any?) -> Unit,
  private val errorBlock: (msg: String?) -> Unit
): ATNativeNetworkListener {
  override fun onNativeAdLoadFail(error: AdError?) {
    // A null AdError gives a null message.
    errorBlock(error?.desc)
  }

  override fun onNativeAdLoaded() {
    val topOnAd = manager.native
    Log.i("anythink", "onNativeAdLoaded  topOnAd: $topOnAd")
    if (topOnAd != null) {
      successBlock(listOf(topOnAd), manager)
    } else {
      errorBlock(null)
    }
  }
}
