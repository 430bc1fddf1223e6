package com.belvotro.baggins

import com.bytedance.sdk.openadsdk.TTFeedAd
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd

interface IGroMoreAdHolder {

    /**
     * Both fields are nullable and are set independently of each other.
     */
    var adDataGroMoreNative: TTFeedAd?
    var adDataGroMoreFullScreenAd: TTFullScreenVideoAd?

}
