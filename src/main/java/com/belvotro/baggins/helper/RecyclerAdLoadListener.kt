/*
 * Adapts RecyclerAdEventListener callbacks: ready ad data goes to successBlock with the
 * MsAdManager as loader, and errors or an empty result go to errorBlock.
 */
package com.belvotro.baggins.helper

import com.belvotro.baggins.manager.MsAdManager
import com.meishu.sdk.core.ad.recycler.RecyclerAdData
import com.meishu.sdk.core.ad.recycler.RecyclerAdEventListener
import com.meishu.sdk.core.utils.AdErrorInfo

class RecyclerAdLoadListener(
  private val errorBlock: (msg: String?) -> Unit,
  private val successBlock: (adList: List<Any>, loader: Any?) -> Unit,
  private val manager: MsAdManager
) : RecyclerAdEventListener {
  /**
   * The AdErrorInfo is never read, so every error is reported with the same fixed message.
   */
  override fun onAdError(info: AdErrorInfo?) {
    errorBlock("msad error")
  }

  override fun onAdReady(result: MutableList<RecyclerAdData>?) {
    val tempList = result
    // A null or empty result gives errorBlock(null).
    if (tempList.isNullOrEmpty()) {
      errorBlock(null)
    } else {
      successBlock(tempList, manager)
    }
  }
}
