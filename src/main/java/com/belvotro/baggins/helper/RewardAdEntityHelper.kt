/*
 * Groups reward-video ad holders by ad type, requests an ad for each deal that lacks one through a
 * cached per-type manager, and attaches the loaded ad and its event listeners to the holder.
 * initAdHolder, a non-empty initAdHolders or reset() must run first, because they create the
 * consistency ID that loadRewardAds requires. loadRewardAds walks types 59 and 79, marks one
 * holder per deal as in flight and starts a load. On the UI thread, the load's result clears that
 * mark, fills the holder and notifies the SdkRewardAdListener. reset() drops loaded ads, marks and
 * managers and issues a new ID, so results that arrive late are ignored.
 */
package com.belvotro.baggins.helper

import android.app.Activity
import android.os.Bundle
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.belvotro.baggins.IGroMoreRewardAdHolder
import com.belvotro.baggins.IMsRewardAdHolder
import com.belvotro.baggins.IRewardAdHolder
import com.belvotro.baggins.manager.GroMoreRewardAdManager
import com.belvotro.baggins.manager.MsRewardAdManager
import com.meishu.sdk.core.ad.reward.RewardAdEventListener
import com.meishu.sdk.core.ad.reward.RewardVideoAd
import com.meishu.sdk.core.loader.InteractionListener
import com.meishu.sdk.core.utils.AdErrorInfo
import java.util.UUID

/**
 * Generic over the holder type so the lists in mAdHoldersMap keep the caller's type. Every holder
 * is still handled as IRewardAdHolder and cast to IGroMoreRewardAdHolder or IMsRewardAdHolder
 * wherever ad data is read or written, and a failed cast silently skips that step.
 */
class RewardAdEntityHelper<T : IRewardAdHolder> {

    /**
     * Set by loadRewardAds before any request. loadAdByType starts nothing without it, and the
     * result callbacks reach the UI thread through it.
     */
    private var mActivity: Activity? = null

    /**
     * 全局一致性ID, 当广告加载管理器重设时，重新生成, 用于广告加载回调的一致性检查
     */
    private var mConsistency: String? = null

    /**
     * Receives exposure, click, close, reward, prepared and failed events. While it is null, those
     * events are dropped without notice.
     */
    private var mSdkRewardAdListener: SdkRewardAdListener? = null

    /**
     * 广告加载管理器， 以"consistency_type_dealId_adId"为key
     */
    private val adRequestAndRenderManagerMap = hashMapOf<String, Any>()

    /**
     * Holders whose deal has a load in flight, at most one per source and non-null deal ID because
     * groupQueryData deduplicates with isSameAdHolderByDealId. Entries leave through
     * resetQueryingStatus when a result arrives, or all at once in reset().
     */
    private val mQueryingStatus = arrayListOf<IRewardAdHolder>()

    /**
     * 广告位视图模型map, key为广告类型
     */
    private val mAdHoldersMap = hashMapOf<Int, MutableList<T>>()

    /**
     * When the type has no list, this returns a new empty list that is not put into the map, so
     * adding to the result persists only if the type already had a stored list.
     */
    private fun adHoldersForType(type: Int): MutableList<T> {
        return mAdHoldersMap[type] ?: mutableListOf()
    }

    private fun addAdHolderToMap(adHolder: T) {
        // The bucket type comes from AdHolderHelper. Only buckets 59 and 79 are ever loaded or
        // shown, so holders mapped to any other type are kept but never used.
        val type = AdHolderHelper.getAdTypeFromSourceAndPattern(adHolder.adSource, adHolder.adPattern)
        // An existing but empty list is replaced by a new stored one, which has the same effect as
        // reusing it.
        val adHolders = if (mAdHoldersMap.containsKey(type) && adHoldersForType(type).isNotEmpty()) {
            adHoldersForType(type)
        } else {
            mutableListOf<T>().also { hs ->
                mAdHoldersMap[type] = hs
            }
        }
        adHolders.add(adHolder)
    }

    /**
     * Destroys a manager of either known type. The map stores managers as Any, so any other value
     * is ignored.
     */
    private fun clearAdManager(manager: Any) {
        when (manager) {
            is GroMoreRewardAdManager -> {
                manager.destroy()
            }
            is MsRewardAdManager -> {
                manager.destroy()
            }
            else -> {
                // no-ops
            }
        }
    }

    /**
     * Destroys every cached manager and then empties the map. After reset(), new keys carry the
     * new consistency ID, so each deal gets a fresh manager.
     */
    private fun clearAdManagers() {
        adRequestAndRenderManagerMap.values.forEach {
            clearAdManager(it)
        }
        adRequestAndRenderManagerMap.clear()
    }

    /**
     * Attaches the loaded ad to the holder and registers a listener that traces exposure and
     * clicks and forwards them to mSdkRewardAdListener. Returns false when the source is neither
     * kind or the ad has the wrong class. If the holder does not implement the matching holder
     * interface, nothing is attached but true is still returned.
     */
    private fun fillAdHolderWithAd(adHolder: IRewardAdHolder, ad: Any?): Boolean {
        if (AdHolderHelper.isGroMore(adHolder.adSource)) {
            if (ad is TTRewardVideoAd) {
                (adHolder as? IGroMoreRewardAdHolder)?.let {
                    ad.setRewardAdInteractionListener(object : TTRewardVideoAd.RewardAdInteractionListener{
                        override fun onAdShow() {
                            // The exposure trace carries the price from the platform extra info,
                            // which may be null, and the same info object is passed on to
                            // onAdExposed.
                            val adInfo = AdViewHelperGroMore.getPlatformExtraInfo(adHolder)
                            // Tracing needs an activity, but the listener is called even when
                            // there is none.
                            mActivity?.let { act ->
                                AdTraceHelper.cacheExpose(act, adHolder.adPlace, 0, 0, adHolder.adId, adHolder.adSource, adHolder.dealId, adHolder.adPattern, adInfo?.price)
                            }
                            mSdkRewardAdListener?.onAdExposed(adHolder, adInfo)
                        }

                        override fun onAdVideoBarClick() {
                            mActivity?.let { act ->
                                AdTraceHelper.trackerClick(act, adHolder.adPlace, 0, 0, adHolder.adId, adHolder.adSource, adHolder.dealId, adHolder.adPattern)
                            }
                            mSdkRewardAdListener?.onAdClicked(adHolder)
                        }

                        override fun onAdClose() {
                            mSdkRewardAdListener?.onAdClosed(adHolder)
                        }

                        override fun onVideoComplete() {
                            //ignore
                        }

                        override fun onVideoError() {
                            //ignore
                        }

                        // Rewards for this kind are reported only from onRewardArrived below.
                        override fun onRewardVerify(rewardVerify: Boolean, rewardAmount: Int, rewardName: String?, code: Int, msg: String?) {
                            //ignore
                        }

                        override fun onSkippedVideo() {
                            //ignore
                        }

                        // Only a valid reward reaches onRewardOver, with rewardVerify fixed to
                        // true. Name, amount and transaction ID are read as strings from the
                        // extras bundle and stay null when the bundle or a key is missing.
                        override fun onRewardArrived(isRewardValid: Boolean, rewardType: Int, extraInfo: Bundle?) {
                            if (isRewardValid) {
                                val rewardName = extraInfo?.getString("reward_extra_key_reward_name")
                                val rewardAmount = extraInfo?.getString("reward_extra_key_reward_amount")
                                val consumeId = extraInfo?.getString("transId")
                                mSdkRewardAdListener?.onRewardOver(adHolder, true, consumeId, rewardName, rewardAmount)
                            }
                        }
                    })
                    it.rewardAdDataGroMore = ad
                }
            } else {
                return false
            }
        } else if (AdHolderHelper.isMsad(adHolder.adSource)) {
            if (ad is RewardVideoAd) {
                (adHolder as? IMsRewardAdHolder)?.let {
                    // This listener covers only exposure, click and close. The reward for this
                    // kind arrives through the RewardAdEventListener passed to getMsRewardAd in
                    // loadAdByType.
                    ad.setInteractionListener(object : InteractionListener {
                        override fun onAdExposure() {
                            val adInfo = AdViewHelperMs.getPlatformExtraInfo(adHolder)
                            mActivity?.let { act ->
                                AdTraceHelper.cacheExpose(act, adHolder.adPlace, 0, 0, adHolder.adId, adHolder.adSource, adHolder.dealId, adHolder.adPattern, adInfo?.price)
                            }
                            mSdkRewardAdListener?.onAdExposed(adHolder, adInfo)
                        }

                        override fun onAdClicked() {
                            mActivity?.let { act ->
                                AdTraceHelper.trackerClick(act, adHolder.adPlace, 0, 0, adHolder.adId, adHolder.adSource, adHolder.dealId, adHolder.adPattern)
                            }
                            mSdkRewardAdListener?.onAdClicked(adHolder)
                        }

                        override fun onAdClosed() {
                            mSdkRewardAdListener?.onAdClosed(adHolder)
                        }
                    })
                    it.rewardAdDataMs = ad
                }
            } else {
                return false
            }
        } else {
            return false
        }
        return true
    }

    /**
     * Returns the cached manager for the key, or creates one for types 59 and 79; any other type
     * yields null and nothing is cached. Example: consistency "u", type 59, deal "d1" and a null
     * adId give the key "u_59_d1_null", because a null value is written into the template as the
     * text null.
     */
    private fun getAdRequestManager(type: Int, dealId: String?, adId: String?): Any? {
        val managerKey = "${mConsistency}_${type}_${dealId}_$adId"
        val newManager = if (adRequestAndRenderManagerMap.containsKey(managerKey)) {
            adRequestAndRenderManagerMap[managerKey]
        } else {
            when (type) {
                59 -> {
                    GroMoreRewardAdManager()
                }
                79 -> MsRewardAdManager()
                else -> null
            }
        }
        newManager?.let {
            adRequestAndRenderManagerMap[managerKey] = it
        }
        return newManager
    }

    /**
     * Creates the ID only when none exists, so repeated init calls keep the current ID. Only
     * reset() replaces it.
     */
    private fun getConsistency(): String {
        if (this.mConsistency == null) {
            this.mConsistency = UUID.randomUUID().toString()
        }
        return this.mConsistency!!
    }

    /**
     * Collects, for the given types, the holders that have no loaded ad, keyed by deal ID. With
     * groupUnrequesting set, holders whose deal is already in flight are skipped so a deal is not
     * requested twice. Holders with a null deal ID never appear, and types other than 59 and 79
     * add nothing.
     */
    private fun getUnPreparedAdHoldersByDealId(sdk: List<Int>, groupUnrequesting: Boolean): HashMap<String, MutableList<T>> {
        return sdk.fold(hashMapOf()) { acc, sdkType ->
            adHoldersForType(sdkType).filter { !(groupUnrequesting && isAdHolderRequesting(it)) }.forEach {
                when (sdkType) {
                    // GroMore
                    59 -> {
                        // A holder that fails the cast also counts as unprepared, since the safe
                        // cast yields null and null == null is true.
                        if ((it as? IGroMoreRewardAdHolder)?.rewardAdDataGroMore == null) {
                            groupAdHolderByDealId(acc, it)
                        }
                    }
                    // Meishu
                    79 -> {
                        if ((it as? IMsRewardAdHolder)?.rewardAdDataMs == null) {
                            groupAdHolderByDealId(acc, it)
                        }
                    }
                }
            }
            acc
        }
    }

    /**
     * Adds the holder to its deal's list unless a holder with the same source and deal ID is
     * already there, and returns the same acc. Example: A and B, both with source 1 and deal "d1",
     * give {"d1": [A]}, while a holder with a null deal ID leaves acc unchanged.
     */
    private fun groupAdHolderByDealId(
        acc: MutableMap<String, MutableList<T>>,
        adHolder: T
    ): Map<String, MutableList<T>> {
        return adHolder.dealId?.let {
            val dealData = acc[it] ?: mutableListOf()
            if (dealData.any { p -> isSameAdHolderByDealId(p, adHolder) }.not()) {
                dealData.add(adHolder)
            }
            acc[it] = dealData
            acc
        } ?: acc
    }

    /**
     * Marks a deal as in flight. A second holder with the same source and deal is not added.
     */
    private fun groupQueryData(adHolder: IRewardAdHolder) {
        if (mQueryingStatus.any { isSameAdHolderByDealId(adHolder, it) }.not()) {
            mQueryingStatus.add(adHolder)
        }
    }

    /**
     * Replaces all buckets with the given holders. This drops the previous holders but not the
     * in-flight marks or cached managers. getConsistency then makes sure loadRewardAds has an ID
     * to work with.
     */
    private fun initAdHoldersWithSorting(adHolders: List<T>) {
        mAdHoldersMap.clear()
        adHolders.forEach {
            addAdHolderToMap(it)
        }

        // 更新一致性ID
        getConsistency()
    }

    private fun isAdHolderRequesting(adHolder: IRewardAdHolder): Boolean {
        return mQueryingStatus.any {
            isSameAdHolderByDealId(adHolder, it)
        }
    }

    /**
     * Holders match when their source and non-null deal ID are equal. adId and pattern are not
     * compared, and two holders with null deal IDs never match.
     */
    private fun isSameAdHolderByDealId(adHolder1: IRewardAdHolder, adHolder2: IRewardAdHolder): Boolean {
        return adHolder1.adSource == adHolder2.adSource && adHolder1.dealId != null && adHolder1.dealId == adHolder2.dealId
    }

    /**
     * Starts one load through the manager for the type and turns the SDK callbacks into
     * successBlock or errorBlock. Nothing starts, and neither block runs, when mActivity is null,
     * the type is not 59 or 79, or the manager cast fails.
     */
    private fun loadAdByType(
        adHolder: IRewardAdHolder,
        type: Int,
        dealId: String,
        adId: String?,
        successBlock: (ad: Any?, manager: Any?) -> Unit,
        errorBlock: (msg: String?) -> Unit
    ) {
        val mute = adHolder.isVideoMute
        val userId = adHolder.userId
        when (type) {
            59 -> {
                mActivity?.let {
                    val manager = getAdRequestManager(type, dealId, adId) as? GroMoreRewardAdManager
                    manager?.getGroMoreRewardAd(
                        it,
                        dealId,
                        mute,
                        userId,
                        object : TTAdNative.RewardVideoAdListener {
                            override fun onError(code: Int, message: String?) {
                                errorBlock(message ?: "gromore reward error")
                            }

                            override fun onRewardVideoAdLoad(ad: TTRewardVideoAd?) {
                                //no-ops
                            }

                            // Success is reported only once the video is cached, not at
                            // onRewardVideoAdLoad, so a prepared holder already has a cached
                            // video. A null ad counts as a failure.
                            override fun onRewardVideoCached(ad: TTRewardVideoAd?) {
                                if (ad != null) {
                                    successBlock(ad, manager)
                                } else {
                                    errorBlock("gromore reward ad not found in cache")
                                }
                            }

                            override fun onRewardVideoCached() {
                                // no-ops
                            }
                        }
                    )
                }
            }
            79 -> {
                mActivity?.let {
                    val manager = getAdRequestManager(type, dealId, adId) as? MsRewardAdManager
                    manager?.getMsRewardAd(
                        it,
                        dealId,
                        mute,
                        userId,
                        object : RewardAdEventListener {
                            override fun onAdReady(ad: RewardVideoAd?) {
                                if (ad == null) {
                                    errorBlock("ms reward ad not found")
                                } else {
                                    successBlock(ad, manager)
                                }
                            }

                            override fun onVideoCached(ad: RewardVideoAd?) {
                                // no-ops
                            }

                            override fun onAdError(error: AdErrorInfo?) {
                                errorBlock(
                                    error?.message ?: "ms reward error"
                                )
                            }

                            // A missing rewardVerify value counts as verified, so only an explicit
                            // false is dropped. Values of an unexpected type become null through
                            // the safe casts.
                            override fun onReward(data: Map<*, *>?) {
                                val transId = data?.get("transId") as? String
                                val rewardVerify = data?.get("rewardVerify") as? Boolean
                                val rewardName = data?.get("rewardName") as? String
                                val rewardAmount = data?.get("rewardAmount") as? String
                                if (rewardVerify == null || rewardVerify) {
                                    mSdkRewardAdListener?.onRewardOver(adHolder, true, transId, rewardName, rewardAmount)
                                }
                            }
                        }
                    )
                }
            }
            else -> {
                //no-ops
            }
        }
    }

    /**
     * Requests one ad per deal among this type's unprepared holders that are not in flight, and
     * returns whether any request was issued. Only the first holder in each deal's list is loaded
     * and filled.
     */
    private fun loadAdsByType(sdkType: Int): Boolean {
        val unPreparedAdHoldie = getUnPreparedAdHoldersByDealId(arrayListOf<Int>().apply {
            add(sdkType)
        }, true)
        val consistency = getConsistency()
        var accessAdCount = 0
        unPreparedAdHoldie.keys.forEach { dealId ->
            unPreparedAdHoldie[dealId]?.firstOrNull()?.let { holder ->
                groupQueryData(holder)
                val adId = holder.adId
                val place = holder.adPlace
                val net = holder.adSource
                val materialType = holder.adPattern
                val type = AdHolderHelper.getAdTypeFromSourceAndPattern(holder.adSource, holder.adPattern)
                AdTraceHelper.cacheRequest(mActivity, place, listOf(0), listOf(adId), 1, net, materialType, dealId, 1)
                loadAdByType(
                    holder,
                    type,
                    dealId,
                    adId,
                    { ad: Any?, manager: Any? ->
                        AdTraceHelper.cachePresent(mActivity, place, listOf(0), listOf(adId), 1, net, dealId, materialType, 1)
                        // SDK callbacks may arrive off the main thread, so the in-flight mark,
                        // holder updates and listener calls are all handled on the UI thread.
                        mActivity?.runOnUiThread {
                            // Callbacks compare the consistency ID captured when the request
                            // started with the current one, so results from loads started before
                            // reset() are dropped and leave the in-flight marks of newer loads
                            // alone. The manager key is rebuilt exactly as getAdRequestManager
                            // builds it, and removing it means the next load for this deal gets a
                            // fresh manager.
                            if (consistency == mConsistency && mConsistency != null) {
                                resetQueryingStatus(net, dealId)
                                val key = "${mConsistency}_${type}_${dealId}_$adId"
                                adRequestAndRenderManagerMap.remove(key)
                                // onAdPrepared is called whatever fillAdHolderWithAd returns. If
                                // filling fails, the holder stays unprepared and out of flight, so
                                // a later load requests its deal again.
                                fillAdHolderWithAd(holder, ad)
                                mSdkRewardAdListener?.onAdPrepared(holder)
                            }
                        }
                    },
                    { msg: String? ->
                        AdTraceHelper.traceNoAd(mActivity, place, type, dealId, 1)
                        // The load callbacks always pass a non-null message, but the check keeps
                        // traceError from receiving null.
                        if (msg != null) {
                            AdTraceHelper.traceError(mActivity, place, type, dealId, msg)
                        }
                        mActivity?.runOnUiThread {
                            // After a failure the holder keeps no ad and is no longer in flight,
                            // so the next loadRewardAds requests the deal again. The manager stays
                            // cached under its key and is reused.
                            if (consistency == mConsistency && mConsistency != null) {
                                resetQueryingStatus(net, dealId)
                                mSdkRewardAdListener?.onAdFailed(holder, msg)
                            }
                        }
                    }
                )
                // Counted once loadAdByType returns, whether or not a load actually started.
                accessAdCount++
            }
        }
        return accessAdCount > 0
    }

    /**
     * Clears the attached ad on every holder in every bucket, so all of them count as unprepared
     * for the next load. The holders themselves stay registered.
     */
    private fun resetDataOfAdHolders() {
        mAdHoldersMap.keys.forEach {
            adHoldersForType(it).forEach { value ->
                if (AdHolderHelper.isGroMore(value.adSource)) {
                    (value as? IGroMoreRewardAdHolder)?.rewardAdDataGroMore = null
                }
                if (AdHolderHelper.isMsad(value.adSource)) {
                    (value as? IMsRewardAdHolder)?.rewardAdDataMs = null
                }
            }
        }
    }

    /**
     * Removes every in-flight entry that matches this source and deal through the iterator itself,
     * since removing from the ArrayList directly during iteration would throw
     * ConcurrentModificationException.
     */
    private fun resetQueryingStatus(net: Int, dealId: String?) {
        with(mQueryingStatus.iterator()) {
            forEach {
                if (it.adSource == net && it.dealId == dealId) {
                    remove()
                }
            }
        }
    }

    /**
     * Replaces all current holders with this single one.
     */
    fun initAdHolder(adHolder: T) {
        initAdHoldersWithSorting(arrayListOf<T>().apply {
            add(adHolder)
        })
    }

    fun initAdHolders(adHolders: List<T>) {
        // An empty list leaves the existing holders and consistency state untouched, so until a
        // call passes at least one holder, loadRewardAds keeps returning false, unless reset() has
        // created an ID.
        if (adHolders.isEmpty()) return

        initAdHoldersWithSorting(adHolders)
    }

    /**
     * Returns false without doing anything until a consistency ID exists, or when activity is
     * null. Otherwise every type is tried, without stopping at the first success, and the result
     * is true if any deal was requested.
     */
    fun loadRewardAds(activity: Activity?): Boolean {
        mConsistency ?: return false

        activity ?: return false
        mActivity = activity

        var isAnyRequest = false
        // GroMore, Meishu
        arrayOf(
            59,
            79
        ).forEach {
            if (loadAdsByType(it)) {
                isAnyRequest = true
            }
        }
        return isAnyRequest
    }

    /**
     * Ads and in-flight marks are cleared and a new ID is issued before the managers are
     * destroyed, so any result arriving afterwards fails the consistency check in loadAdsByType.
     * Holders stay registered, so loadRewardAds can run again right away.
     */
    fun reset() {
        resetDataOfAdHolders()
        mQueryingStatus.clear()
        mConsistency = UUID.randomUUID().toString()
        clearAdManagers()
    }

    /**
     * Replaces the single listener. Passing null stops event delivery.
     */
    fun setSdkAdRequestListener(listener: SdkRewardAdListener?) {
        mSdkRewardAdListener = listener
    }

    /**
     * Plays the ad attached to the passed holder, provided a registered holder in the same bucket
     * has the same source and deal ID. The lookup only gates the call. Nothing happens when no ad
     * is attached yet or the type is not 59 or 79.
     */
    fun showRewardVideo(activity: Activity, adHolder: IRewardAdHolder) {
        val sdkType = AdHolderHelper.getAdTypeFromSourceAndPattern(adHolder.adSource, adHolder.adPattern)
        adHoldersForType(sdkType).find { isSameAdHolderByDealId(adHolder, it) }?.let {
            when(sdkType) {
                59 -> {
                    (adHolder as? IGroMoreRewardAdHolder)?.apply {
                        rewardAdDataGroMore?.showRewardVideoAd(activity)
                    }
                }
                79 -> {
                    (adHolder as? IMsRewardAdHolder)?.apply {
                        rewardAdDataMs?.showAd(activity)
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * Callbacks for load, display and reward events. Prepared and failed results arrive on the UI
     * thread, while exposure, click, close and reward events are passed straight on from the SDK
     * listener callbacks.
     */
    interface SdkRewardAdListener {
        /**
         * sdk广告被点击
         */
        fun onAdClicked(adHolder: IRewardAdHolder)

        /**
         * sdk广告关闭
         */
        fun onAdClosed(adHolder: IRewardAdHolder)

        /**
         * sdk广告曝光
         */
        fun onAdExposed(adHolder: IRewardAdHolder, adInfo: NestExtraInfo?)

        /**
         * sdk广告请求失败
         */
        fun onAdFailed(adHolder: IRewardAdHolder, errorInfo: String?)

        /**
         * sdk广告就绪
         */
        fun onAdPrepared(adHolder: IRewardAdHolder)

        /**
         * 奖励完成
         */
        fun onRewardOver(adHolder: IRewardAdHolder, rewardVerify: Boolean, transId: String?, rewardName: String?, rewardAmount: String?)
    }
}
