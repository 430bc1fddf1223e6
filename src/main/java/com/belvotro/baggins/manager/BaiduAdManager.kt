/*
 * Builds Baidu native ad requests sized from a two-entry width/height array and passes them to a
 * new BaiduNativeManager, as either a feed load or a portrait video load. Both methods build the
 * same request and differ only in the load call and the listener type. Results reach the caller
 * only through that listener.
 */
package com.belvotro.baggins.manager

import android.content.Context
import com.baidu.mobads.sdk.api.BaiduNativeManager
import com.baidu.mobads.sdk.api.RequestParameters

/**
 * Desc: 百度广告Manager
 */
object BaiduAdManager {
    /**
     * context  上下文
     * dealId   百创平台上广告位 ID
     * listener 广告事件的监听器
     */
    fun getBaiduAd(
            context: Context,
            dealId: String,
            size: IntArray,
            listener: BaiduNativeManager.FeedAdListener
    ) {
        // size must hold at least two entries, with index 0 as width and index 1 as height; a
        // shorter array throws ArrayIndexOutOfBoundsException before any request is sent.
        val request = RequestParameters.Builder()
                .setWidth(size[0])
                .setHeight(size[1])
                .downloadAppConfirmPolicy(1)
                .addExtra("sex", "2")
                .build()
        // A new BaiduNativeManager is created for each call and is not kept, so nothing here can
        // cancel or reuse the load.
        BaiduNativeManager(context, dealId).loadFeedAd(request, listener);

    }

    /**
     * context  上下文
     * dealId   百创平台上广告位 ID
     * listener 广告事件的监听器
     */
    fun getBaiduDrawAd(
            context: Context,
            dealId: String,
            size: IntArray,
            listener: BaiduNativeManager.PortraitVideoAdListener
    ) {
        // This request matches getBaiduAd, fixed extra pair included, so a change to one should be
        // copied to the other.
        val request = RequestParameters.Builder()
                .setWidth(size[0])
                .setHeight(size[1])
                .downloadAppConfirmPolicy(1)
                .addExtra("sex", "2")
                .build()
        BaiduNativeManager(context, dealId).loadPortraitVideoAd(request, listener);
    }
}
