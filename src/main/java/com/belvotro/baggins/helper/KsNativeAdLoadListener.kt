/*
 * Forwards KsNativeAd loads to successBlock with a null loader when the list has items, and sends
 * errors to errorBlock with the SDK error message.
 */
package com.belvotro.baggins.helper

import com.kwad.sdk.api.KsLoadManager
import com.kwad.sdk.api.KsNativeAd

class KsNativeAdLoadListener(
  private val successBlock: (list: List<Any>, loader: Any?) -> Unit,
  private val errorBlock: (errorMsg: String?) -> Unit
) : KsLoadManager.NativeAdListener {
  override fun onNativeAdLoad(list: MutableList<KsNativeAd>?) {
    // A null or empty list goes to errorBlock with a null message.
    if (list.isNullOrEmpty()) {
      errorBlock(null)
    } else {
      successBlock(list, null)
    }
  }

  override fun onError(errorCode: Int, errorMsg: String?) {
    errorBlock(errorMsg)
  }
}
