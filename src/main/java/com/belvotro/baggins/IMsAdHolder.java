package com.belvotro.baggins

import com.belvotro.baggins.manager.MsAdManager
import com.meishu.sdk.core.ad.recycler.RecyclerAdData

interface IMsAdHolder {

    /**
     * Holds both the manager and its ad data; either may be null.
     */
    var adManagerMs: MsAdManager?
    var adDataMsNative: RecyclerAdData?

}
