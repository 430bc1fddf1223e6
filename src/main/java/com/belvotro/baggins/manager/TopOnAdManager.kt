/*
 * Holds one TopOn native request (ATNative) and the NativeAd taken from it. getTopOnAd must run
 * first. isReady and setRealNative then read from the stored request, while destroy releases only
 * the taken ad.
 */
package com.belvotro.baggins.manager

import android.content.Context
import com.anythink.nativead.api.ATNative
import com.anythink.nativead.api.ATNativeNetworkListener
import com.anythink.nativead.api.NativeAd

class TopOnAdManager {
    private var mATNative: ATNative? = null
    private var mRealNativeAd: NativeAd? = null

    val native: ATNative?
        get() = mATNative

    val realNative: NativeAd?
        get() = mRealNativeAd

    // 用于直接获取原生信息流广告
    fun getTopOnAd(
        context: Context,
        dealId: String,
        size: IntArray,
        listener: ATNativeNetworkListener
    ) {
        val mAdManager = ATNative(context, dealId, listener)

        //添加本地回传参数，设置广告尺寸
        val map: MutableMap<String, Any> = HashMap()
        // Passes the requested size as local extras, with size[0] as the width and size[1] as the
        // height.
        map["key_width"] = size[0]
        map["key_height"] = size[1]

        mAdManager.setLocalExtra(map)
        //申请广告
        mAdManager.makeAdRequest()
        mATNative = mAdManager
    }

    fun isReady(): Boolean {
        val adStatus = mATNative?.checkAdStatus()
        // Returns false if no request has been made yet.
        return adStatus?.isReady ?: false
    }

    fun setRealNative(refresh: Boolean) {
        // With refresh, the current ad is destroyed and replaced by a fresh one, which may be
        // null. Without refresh, an existing ad is kept and a new one is fetched only when none is
        // held.
        if (refresh) {
            mRealNativeAd?.destory()
            mRealNativeAd = mATNative?.getNativeAd()
        } else {
            if (mRealNativeAd == null) {
                mRealNativeAd = mATNative?.getNativeAd()
            }
        }
    }

    fun destroy() {
        mRealNativeAd?.destory()
        mRealNativeAd = null
    }
}
