/*
 * Adapts feed-ad loads from the ByteDance ad SDK: on success it binds every ad to the helper's
 * activity and passes the list on with the GroMoreFeedAdManager as loader, and otherwise it
 * reports the error message.
 */
package com.belvotro.baggins.helper

import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.belvotro.baggins.manager.GroMoreFeedAdManager

class GroMoreFeedAdLoadListener(
  private val errorBlock: (msg: String?) -> Unit,
  private val successBlock: (list: List<Any>, loader: Any?) -> Unit,
  private val manager: GroMoreFeedAdManager,
  private val helper: AdEntityHelper<*>
) : TTAdNative.FeedAdListener {

  override fun onError(errorCode: Int, message: String?) {
    errorBlock(message)
  }

  override fun onFeedAdLoad(list: MutableList<TTFeedAd>?) {
    val tempList = list
    // A null or empty list is a failure with no message.
    if (tempList.isNullOrEmpty()) {
      errorBlock(null)
    } else {
      // Each ad gets helper.mActivity through setActivityForDownloadApp before successBlock sees
      // the list.
      for (ad in tempList) {
        ad.setActivityForDownloadApp(helper.mActivity)
      }
      successBlock(tempList, manager)
    }
  }
}
