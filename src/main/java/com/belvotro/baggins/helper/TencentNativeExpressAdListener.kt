/*
 * Listens to a NativeExpressAD request and its ad views. The load result goes to successBlock or
 * errorBlock. Exposure, click and render events look up the matching ad holder through helper by
 * adType and view, and a view with no holder is ignored. Exposure and click hand the holder to
 * their blocks, render success marks it prepared in helper, and render failure traces an error and
 * clears its express view.
 */
package com.belvotro.baggins.helper

import android.app.Activity
import com.belvotro.baggins.IAdHolder
import com.belvotro.baggins.ITencentAdHolder
import com.qq.e.ads.nativ.NativeExpressAD
import com.qq.e.ads.nativ.NativeExpressADView
import com.qq.e.comm.util.AdError

class TencentNativeExpressAdListener(
  private val successBlock: (list: List<Any>, loader: Any?) -> Unit,
  private val errorBlock: (errorMsg: String?) -> Unit,
  private val helper: AdEntityHelper<*>,
  private val adType: Int,
  private val activity: Activity,
  private val adPlace: String,
  private val dealId: String,
  private val expressExposeBlock: (adHolder: IAdHolder) -> Unit,
  private val expressClickBlock: (adHolder: IAdHolder) -> Unit
) : NativeExpressAD.NativeExpressADListener {
  override fun onADExposure(ad: NativeExpressADView) {
    helper.getAdHolderWithExpressAdView(adType, ad)?.let {
      expressExposeBlock.invoke(it)
    }
  }

  override fun onADClicked(ad: NativeExpressADView) {
    helper.getAdHolderWithExpressAdView(adType, ad)?.let {
      expressClickBlock.invoke(it)
    }
  }

  override fun onADClosed(ad: NativeExpressADView) {}

  override fun onADLeftApplication(ad: NativeExpressADView) {}

  /**
   * A non-empty list is passed on with a null loader; an empty list is an error with no message.
   */
  override fun onADLoaded(list: List<NativeExpressADView>) {
    if (list.isNotEmpty()) {
      successBlock(list, null)
    } else {
      errorBlock(null)
    }
  }

  override fun onNoAD(adError: AdError) {
    errorBlock(adError.errorMsg)
  }

  /**
   * Only holders that AdHolderHelper.isTencent accepts are traced and cleared, and the trace
   * always uses ad type 11 rather than this listener's adType. The view is cleared only when the
   * holder is an ITencentAdHolder.
   */
  override fun onRenderFail(ad: NativeExpressADView) {
    helper.getAdHolderWithExpressAdView(adType, ad)?.let {
      if (AdHolderHelper.isTencent(it)) {
        AdTraceHelper.traceError(
          context = activity,
          adPlace = adPlace,
          adType = 11,
          dealId = dealId,
          reason = "_tencent render failed"
        )
        (it as? ITencentAdHolder)?.adDataTencentExpressView = null
      }
    }
  }

  override fun onRenderSuccess(ad: NativeExpressADView) {
    helper.getAdHolderWithExpressAdView(adType, ad)?.let {
      helper.sdkExpressAdPrepared(it)
    }
  }
}
