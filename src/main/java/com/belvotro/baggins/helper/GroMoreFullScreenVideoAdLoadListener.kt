/*
 * Reports a full-screen video ad only once the SDK signals that it is cached, wrapping it in a
 * one-item list with the GroMoreInteractionAdManager as loader; errors forward the SDK message.
 */
package com.belvotro.baggins.helper

import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.belvotro.baggins.manager.GroMoreInteractionAdManager

class GroMoreFullScreenVideoAdLoadListener(
  private val errorBlock: (msg: String?) -> Unit,
  private val successBlock: (list: List<Any>, loader: Any?) -> Unit,
  private val manager: GroMoreInteractionAdManager
) : TTAdNative.FullScreenVideoAdListener {
  override fun onError(errorCode: Int, message: String?) {
    errorBlock(message)
  }
  /**
   * Neither the load callback nor the cached callback without an argument does anything, so
   * success is signalled only from the cached callback that carries the ad.
   */
  override fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd?) {}
  override fun onFullScreenVideoCached() {}
  override fun onFullScreenVideoCached(ad: TTFullScreenVideoAd?) {
    // A null ad is treated as a failure with no message.
    if (ad == null) {
      errorBlock(null)
    } else {
      successBlock(listOf(ad), manager)
    }
  }
}
