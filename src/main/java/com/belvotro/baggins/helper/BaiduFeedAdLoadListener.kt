/*
 * Turns Baidu feed-ad results into two plain callbacks: loaded responses go to successBlock with a
 * null loader, and failures and no-ad results go to errorBlock with the SDK message; landing-page
 * and video download events are dropped.
 */
package com.belvotro.baggins.helper

import com.baidu.mobads.sdk.api.BaiduNativeManager
import com.baidu.mobads.sdk.api.NativeResponse

class BaiduFeedAdLoadListener(
  private val successBlock: (list: List<Any>, loader: Any?) -> Unit,
  private val errorBlock: (msg: String?) -> Unit
) : BaiduNativeManager.FeedAdListener {
  override fun onLpClosed() {}

  override fun onNativeFail(reason: Int, msg: String?, ad: NativeResponse?) {
    errorBlock(msg)
  }

  override fun onNativeLoad(list: MutableList<NativeResponse>?) {
    // A null or empty list counts as a failure with no message, so successBlock never receives an
    // empty list.
    if (list.isNullOrEmpty()) {
      errorBlock(null)
    } else {
      successBlock(list, null)
    }
  }

  override fun onNoAd(reason: Int, msg: String?, ad: NativeResponse?) {
    errorBlock(msg)
  }

  override fun onVideoDownloadFailed() {}

  override fun onVideoDownloadSuccess() {}
}
