package com.belvotro.baggins

import com.qq.e.ads.nativ.NativeExpressADView
import com.qq.e.ads.nativ.NativeUnifiedADData

interface ITencentAdHolder {

    /**
     * Holds either unified native data or an express view; both are nullable.
     */
    var adDataTencentNative: NativeUnifiedADData?
    var adDataTencentExpressView: NativeExpressADView?

}
