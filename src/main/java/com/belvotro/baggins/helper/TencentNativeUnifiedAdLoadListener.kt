/*
 * Forwards NativeUnifiedADData loads to successBlock with a null loader when the list is
 * non-empty; an empty list, or an onNoAD error with its AdError message, goes to errorBlock.
 */
package com.belvotro.baggins.helper

import com.qq.e.ads.nativ.NativeADUnifiedListener
import com.qq.e.ads.nativ.NativeUnifiedADData
import com.qq.e.comm.util.AdError

class TencentNativeUnifiedAdLoadListener(
  private val successBlock: (list: List<Any>, loader: Any?) -> Unit,
  private val errorBlock: (errorMsg: String?) -> Unit
) : NativeADUnifiedListener {
  override fun onADLoaded(list: List<NativeUnifiedADData>) {
    if (list.isNotEmpty()) {
      successBlock(list, null)
    } else {
      errorBlock(null)
    }
  }

  override fun onNoAD(adError: AdError) {
    errorBlock(adError.errorMsg)
  }

}
