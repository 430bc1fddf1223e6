/*
 * Loads mixed ads through RecyclerMixAdLoader with video muted, turning on autoplay only when
 * Wi-Fi is available at request time. The most recent loader is kept so that destroy can release
 * it.
 */
package com.belvotro.baggins.manager

import android.content.Context
import com.belvotro.troll.utils.NetworkUtils
import com.meishu.sdk.core.ad.MsAdSlot
import com.meishu.sdk.core.ad.recycler.RecyclerAdEventListener
import com.meishu.sdk.core.ad.recycler.RecyclerMixAdLoader

class MsAdManager {

    /**
     * Holds only the newest loader; calling getMsAd again replaces the reference, so destroy
     * reaches only that loader.
     */
    private var msAdLoader: RecyclerMixAdLoader? = null

    /**
     * The field is not cleared afterwards, so calling destroy a second time destroys the same
     * loader again.
     */
    fun destroy() {
        msAdLoader?.destroy()
    }

    fun getMsAd(context: Context, dealId: String, listener: RecyclerAdEventListener, count: Int) {
        val slot = MsAdSlot.Builder()
                .setPid(dealId)//广告位ID
                .setFetchCount(count)
                .setVideoMute(true) // 视频是否静音, true:静音; false:不静音
                .setIsVideoAutoPlay(NetworkUtils.isWifiAvailable(context))// 仅在wifi下自动播放视频
                .build()

        val loader = RecyclerMixAdLoader(context, slot, listener)
        // Stored before loadAd so that destroy can reach the loader while the request is still in
        // progress.
        msAdLoader = loader
        loader.loadAd()
    }

}
