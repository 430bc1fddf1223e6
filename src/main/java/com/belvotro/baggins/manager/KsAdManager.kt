/*
 * Loads Kuaishou native ads. It parses the deal ID as a numeric position ID, builds a KsScene with
 * the count and width/height, and hands the results to the caller's NativeAdListener.
 */
package com.belvotro.baggins.manager

import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.KsLoadManager
import com.kwad.sdk.api.KsScene

object KsAdManager {

    fun getKsAd(
        dealId: String,
        size: IntArray,
        listener: KsLoadManager.NativeAdListener,
        count: Int
    ) {
        // A non-numeric dealId such as "abc" is logged and becomes position 0, so the request is
        // still sent.
        val posId = try {
            dealId.toLong()
        } catch (e: Exception) {
            e.printStackTrace()
            0L
        }
        val scene = KsScene.Builder(posId)
                .adNum(count)
                .width(size[0])
                .height(size[1])
                .setSensorType(-1)
                .build()
        // If the SDK returns no load manager, the call is skipped silently and the listener is
        // never invoked.
        KsAdSDK.getLoadManager()?.loadNativeAd(scene, listener)
    }

}
