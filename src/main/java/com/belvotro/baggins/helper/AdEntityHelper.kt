/*
 * Keeps the ad holders of one list, indexed by type code and by list position, and fills them with
 * ads from several ad SDKs. loadAds or the list-scroll entry points pick holders in a position
 * range whose data slot is empty. They group those holders by dealId and send one SDK request per
 * group. The request goes through a static manager call or through a manager cached in
 * adRequestAndRenderManagerMap. Success callbacks fill returned ads into holders and notify the
 * list listener. Failure callbacks move each holder to its next fallback source (sub, thd, fth,
 * then optionally an opposite source) and request again. initAdHolders or initAdHolder must run
 * first, since every load refuses while mConsistency is null. reset() frees the data and
 * regenerates mConsistency, so callbacks still in flight are ignored.
 */
package com.belvotro.baggins.helper

import android.app.Activity
import android.util.Log
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.anythink.nativead.api.ATNative
import com.baidu.mobads.sdk.api.NativeResponse
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.belvotro.baggins.IAdHolder
import com.belvotro.baggins.IBaiduAdHolder
import com.belvotro.baggins.IGroMoreAdHolder
import com.belvotro.baggins.IKsAdHolder
import com.belvotro.baggins.IMsAdHolder
import com.belvotro.baggins.IPosY
import com.belvotro.baggins.ITencentAdHolder
import com.belvotro.baggins.ITopOnAdHolder
import com.belvotro.baggins.defs.AdSourceSdk
import com.belvotro.baggins.manager.BaiduAdManager
import com.belvotro.baggins.manager.GroMoreFeedAdManager
import com.belvotro.baggins.manager.GroMoreInteractionAdManager
import com.belvotro.baggins.manager.KsAdManager
import com.belvotro.baggins.manager.MsAdManager
import com.belvotro.baggins.manager.TencentAdManager
import com.belvotro.baggins.manager.TopOnAdManager
import com.belvotro.baggins.model.QueryStatusData
import com.kwad.sdk.api.KsNativeAd
import com.meishu.sdk.core.ad.recycler.RecyclerAdData
import com.meishu.sdk.platform.gdt.recycler.GDTNativeUnifiedAdData
import com.qq.e.ads.nativ.NativeExpressADView
import com.qq.e.ads.nativ.NativeUnifiedADData
import java.io.Serializable
import java.util.UUID
import kotlin.math.max
import kotlin.math.min

/**
 * T is the holder type stored in every list. Each instance serves one holder set at a time, and
 * initAdHoldersWithSorting replaces that set.
 */
class AdEntityHelper<T : IAdHolder> {

    /**
     * groupQueryDataByPosY sets QueryStart when a request is sent. resetQueryingStatus sets
     * QueryComplete only at plural positions. At other positions it deletes the records instead.
     */
    enum class QueryStatus {
        QueryStart, QueryComplete;
    }

    companion object {
        /**
         * loadSdkAdsInList drops a call that comes 1000 ms or less after the last call it
         * accepted.
         */
        private const val SCROLL_DELAY_LOAD_ADS = 1000L
        /**
         * Caps the fallback levels read by getSubInfoFromAdHolder at three (levels 0, 1 and 2).
         * When the opposite source is allowed, one more step is allowed, and subCount is then set
         * to 4.
         */
        private const val MAX_SUB_LOAD_WITHOUT_OPPOSITE_TRY_COUNT = 3

        /**
         * With isNormalRequest set, loadAds rejects a call made less than 1200 ms after the
         * previous accepted one.
         */
        const val TIME_DELAY_LOAD_ADS = 1200L
    }

    /**
     * Takes effect only when transformToSubSdkAdHolder runs with notRequesting false. Once the
     * fallback levels are used up, it lets the holder switch to the other source as a last step.
     */
    var isOppositeOpen = false

    /**
     * 0 means no normal request has been accepted yet, so the first one is never throttled.
     * reset() sets it back to 0.
     */
    private var mLastTimeLoadAds = 0L
    /**
     * Generation token. It stays null until a holder set is initialized. Callbacks compare the
     * value they captured with it and do nothing if reset() has replaced it. It is also the first
     * part of every manager-cache key.
     */
    private var mConsistency: String? = null
    /**
     * Holds managers under "consistency_type_dealId_" plus joinAdIdList output, for example
     * "u_60_d_:a,b". An entry is removed when its response arrives or on reload, and all entries
     * are destroyed and removed by reset().
     */
    private val adRequestAndRenderManagerMap = hashMapOf<String, Any>()
    /**
     * joinAdIdList puts this separator in front of the id list, and mapKeyContainAdId splits keys
     * on it.
     */
    private val adRequestAndRenderKeyAdIdSplit = ":"
    /**
     * Maps each type code from AdHolderHelper.getTypeOfAdHolder to its holders.
     * arrangeAdHolderInMap moves a holder to another list when a fallback changes its type.
     */
    private val mAdHoldersMap = hashMapOf<Int, MutableList<T>>()
    /**
     * Holds only the positions that have more than one holder, each list sorted by adSource from
     * high to low. isPlural tests membership in this map.
     */
    private val mPluralGroupByPosY = hashMapOf<Int, List<T>>()
    /**
     * Maps an adId to a snapshot of the holder's original source fields and to the number of
     * fallback levels used. The snapshot is taken the first time the holder is switched or
     * overwritten.
     */
    private val mSubLoadOriginMap = hashMapOf<String, SavedSubAdInfo>()
    private var mLastTimeListScrollThrottle = 0L
    /**
     * Maps a position to its request records. isAdHolderRequesting reads them to skip holders that
     * already have a request in flight.
     */
    private val mQueryingStatus = hashMapOf<Int, MutableList<QueryStatusData>>()
    private var mHasFirstLoad = false
    /**
     * Set by loadAds. Every SDK call and every UI-thread hop in the callbacks needs it non-null,
     * otherwise the call or hop is skipped.
     */
    internal var mActivity: Activity? = null
        private set

    /**
     * Set to true once a plural position has notified one holder or has given up. While it is
     * true, no new load is sent for that position, until reset().
     */
    private val mPluralNotifiStatus = hashMapOf<Int, Boolean>()
    private var mSdkAdRequestListener: SdkAdRequestListener? = null
    private var mSdkAdInListRequestListener: SdkAdInListRequestListener? = null


    /**
     * Returns the stored list for the type. For a type not in the map it returns a fresh empty
     * list that is not stored, so adding to it does not persist.
     */
    private fun adHoldersForType(type: Int): MutableList<T> {
        var list = mAdHoldersMap[type]
        if (list == null) list = arrayListOf()
        return list
    }

    /**
     * Appends the holder to its type's list. If the type is missing or its list is empty, a new
     * list is stored first. Duplicates are not checked.
     */
    private fun addAdHolderToMap(adHolder: T) {
        val type = AdHolderHelper.getTypeOfAdHolder(adHolder)
        val listHolders = if (mAdHoldersMap.containsKey(type) && adHoldersForType(type).isNotEmpty()) {
            adHoldersForType(type)
        } else {
            val listNew = arrayListOf<T>()
            mAdHoldersMap[type] = listNew
            listNew
        }
        listHolders.add(adHolder)
    }

    /**
     * Runs after a holder's source has changed. In each list it removes the first entry with the
     * same adId whose current type no longer matches the list key, then re-adds the holder under
     * its new type. Example: a holder in list 10 that now yields type 40 leaves list 10 and is
     * appended to list 40. Nothing is re-added if nothing was removed.
     */
    private fun arrangeAdHolderInMap(adHolder: T) {
        var hasModify = false
        mAdHoldersMap.keys.forEach {
            val list = adHoldersForType(it)
            var index = -1
            for (i in list.indices) {
                val item = list[i]
                if (item.adId == adHolder.adId && it != AdHolderHelper.getTypeOfAdHolder(item)) {
                    index = i
                    break
                }
            }
            if (index > -1) {
                list.removeAt(index)
                hasModify = true
            }
        }
        if (hasModify) addAdHolderToMap(adHolder)
    }

    /**
     * Copies the given filled holder's source, pattern, dealId and ad data into every other holder
     * at the same position. Each holder's original fields are saved first, and only once, so
     * reset() can restore them.
     */
    private fun changeAdHoldersOfSamePosYForPlural(adHolder: IAdHolder) {
        mPluralGroupByPosY[adHolder.adPositionYInList]
            ?.filter {
                it.adId != adHolder.adId
            }?.forEach {
                if (!mSubLoadOriginMap.containsKey(it.adId)) {
                    val origin = SavedSubAdInfo()
                    origin.setOriginAdHolder(it)
                    mSubLoadOriginMap[it.adId] = origin
                }
                copyAdHolderWithData(adHolder, it)
            }
    }

    /**
     * Walks the position's holders in adSource order from high to low and returns the first one
     * with filled data. It returns null if it reaches a holder still in QueryStart before any
     * filled one, so a pending request from a higher-ranked holder is waited for. It also returns
     * null for non-plural positions.
     */
    private fun choosePluralAdHolderToNotifi(posY: Int): T? {
        val list = mPluralGroupByPosY[posY] ?: return null
        if (list.size <= 1) return null
        for (item in list) {
            if (AdHolderHelper.hasFilledData(item)) {
                return item
            } else if (isAdHolderRequesting(item))
                break
        }
        return null
    }

    /**
     * Only MsAdManager and TopOnAdManager instances are destroyed. Any other manager, and null,
     * are ignored.
     */
    private fun clearAdManager(adManager: Any?) {
        when (adManager) {
            is MsAdManager -> {
                adManager.destroy()
            }
            is TopOnAdManager -> {
                adManager.destroy()
            }
        }
    }

    private fun clearAdManagers() {
        adRequestAndRenderManagerMap.values.forEach {
            clearAdManager(it)
        }
        adRequestAndRenderManagerMap.clear()
    }

    /**
     * Always copies the three identity fields. Ad data is copied only when the origin has it:
     * patterns 1 and 2 copy the Tencent express view, and patterns 0, 3 and 4 copy the Tencent,
     * Baidu or Ks native data. Other sources and patterns get the identity fields only.
     */
    private fun copyAdHolderWithData(origin: IAdHolder, des: IAdHolder) {

        des.adSource = origin.adSource
        des.adPattern = origin.adPattern
        des.dealId = origin.dealId

        when (origin.adPattern) {
            1, 2 -> {
                if (AdHolderHelper.isTencent(origin)) {
                    val expressView = (origin as? ITencentAdHolder)?.adDataTencentExpressView
                    expressView?.let { (des as? ITencentAdHolder)?.adDataTencentExpressView = it }
                }
            }
            0, 3, 4 -> {
                if (AdHolderHelper.isTencent(origin)) {
                    val nativeDataTencent = (origin as? ITencentAdHolder)?.adDataTencentNative
                    nativeDataTencent?.let { (des as? ITencentAdHolder)?.adDataTencentNative = it }
                } else if (AdHolderHelper.isBaidu(origin)) {
                    val adDataBaidu = (origin as? IBaiduAdHolder)?.adDataBaiduNative
                    adDataBaidu?.let { (des as? IBaiduAdHolder)?.adDataBaiduNative = it }
                } else if (AdHolderHelper.isKsad(origin)) {
                    val adDataKuaishou = (origin as? IKsAdHolder)?.adDataKuaishouNative
                    adDataKuaishou?.let { (des as? IKsAdHolder)?.adDataKuaishouNative = it }
                }
            }
        }
    }

    /**
     * Returns true only when the holder takes the ad as its native or full-screen data. It returns
     * false when the matching slot is already filled, so an ad never replaces earlier data, and
     * also when the ad's class does not match the holder's source.
     */
    private fun fillAdHolderWithAd(adHolder: IAdHolder, ad: Any?, adManager: Any?): Boolean {
        if (AdHolderHelper.isTencent(adHolder)) {
            if (!AdHolderHelper.isExpress(adHolder) && (adHolder as? ITencentAdHolder)?.adDataTencentNative != null) return false
            // Express holders are refused only once their view is set, while non-express holders
            // are refused once their native data is set.
            if (AdHolderHelper.isExpress(adHolder) && (adHolder as? ITencentAdHolder)?.adDataTencentExpressView != null) return false

            when {
                ad is NativeUnifiedADData -> {
                    (adHolder as? ITencentAdHolder)?.adDataTencentNative = ad
                    return true
                }
                // The express view is rendered and stored, but false is returned. The caller's
                // loops therefore do not count this ad as consumed and do not notify the list for
                // it.
                AdHolderHelper.isExpress(adHolder) && ad is NativeExpressADView -> {
                    ad.render()
                    (adHolder as? ITencentAdHolder)?.adDataTencentExpressView = ad
                    return false
                }
                else -> {
                }
            }
        } else if (AdHolderHelper.isBaidu(adHolder)) {
            if (!AdHolderHelper.isExpress(adHolder) && (adHolder as? IBaiduAdHolder)?.adDataBaiduNative != null) return false
            if (ad is NativeResponse) {
                (adHolder as? IBaiduAdHolder)?.adDataBaiduNative = ad
                return true
            }
        } else if (AdHolderHelper.isKsad(adHolder)) {
            if (!AdHolderHelper.isExpress(adHolder) && (adHolder as? IKsAdHolder)?.adDataKuaishouNative != null) return false
            if (ad is KsNativeAd) {
                (adHolder as? IKsAdHolder)?.adDataKuaishouNative = ad
                return true
            }
        } else if (AdHolderHelper.isGroMore(adHolder)) {
            // For a non-express GroMore holder, either filled slot blocks any new ad, whether a
            // feed ad or a full-screen ad.
            if (!AdHolderHelper.isExpress(adHolder)) {
                if ((adHolder as? IGroMoreAdHolder)?.adDataGroMoreNative != null) return false
                if ((adHolder as? IGroMoreAdHolder)?.adDataGroMoreFullScreenAd != null) return false
            }

            if (ad is TTFeedAd) {
                (adHolder as? IGroMoreAdHolder)?.adDataGroMoreNative = ad
                return true
            } else if (ad is TTFullScreenVideoAd) {
                (adHolder as? IGroMoreAdHolder)?.adDataGroMoreFullScreenAd = ad
                return true
            }
        } else if (AdHolderHelper.isTopOn(adHolder)) {
            if (!AdHolderHelper.isExpress(adHolder) && (adHolder as? ITopOnAdHolder)?.adDataTopOnNative != null) return false
            // The TopOn ad and the manager that produced it are stored together.
            // onAdsWithTheSameDealIdLoaded then finds the manager held by a holder and does not
            // destroy it.
            if (ad is ATNative) {
                (adHolder as? ITopOnAdHolder)?.adDataTopOnNative = ad
                (adHolder as? ITopOnAdHolder)?.adManagerTopOn = adManager as? TopOnAdManager
                return true
            }
        } else if (AdHolderHelper.isMsad(adHolder)) {
            if (!AdHolderHelper.isExpress(adHolder) && (adHolder as? IMsAdHolder)?.adDataMsNative != null) return false
            // Ms data keeps its manager on the holder in the same way as TopOn, and
            // resetDataOfAdHolders later destroys that manager.
            if (ad is RecyclerAdData) {
                (adHolder as? IMsAdHolder)?.adDataMsNative = ad
                (adHolder as? IMsAdHolder)?.adManagerMs = adManager as? MsAdManager
                return true
            }
        }
        return false
    }

    /**
     * Builds a key such as "10_5_abc" from type, position and dealId.
     */
    private fun getAdHolderSameString(type: Int, posY: Int, dealId: String) = "${type}_$posY" + "_$dealId"

    /**
     * Finds the Tencent holder of this type whose express view equals the given view. It returns
     * null if none matches or if the type has no list.
     */
    internal fun getAdHolderWithExpressAdView(type: Int, view: View): IAdHolder? {
        val list = adHoldersForType(type)
        list.forEach {
            if (AdHolderHelper.isTencent(it)) {
                val tencentView = (it as? ITencentAdHolder)?.adDataTencentExpressView
                if (tencentView == view) return it
            }
        }
        return null
    }

    /**
     * Returns the manager cached under the key, or creates one: 50 and 53 create a feed manager,
     * 54 an interaction manager, 60 TopOn and 70 Ms. Any other token gives null, which is not
     * cached. A newly created manager is stored under the key through apply.
     */
    private fun getAdRequestManager(token: Int, posIdTrace: String, dealId: String, adIdList: String): Any? {
        val key = "${mConsistency}_${token}_${dealId}_$adIdList"
        return if (adRequestAndRenderManagerMap.containsKey(key)) {
            adRequestAndRenderManagerMap[key]
        } else {
            Log.i("ADS,", "=========manager length ${adRequestAndRenderManagerMap.size}")
            when (token) {
                53 -> GroMoreFeedAdManager()
                54 -> GroMoreInteractionAdManager()
                60 -> TopOnAdManager()
                70 -> MsAdManager()
                50 -> GroMoreFeedAdManager()
                else -> null
            }
        }?.apply {
            adRequestAndRenderManagerMap[key] = this
        }
    }

    /**
     * Creates the token lazily. initAdHoldersWithSorting calls this, and that call is what lets
     * loads start.
     */
    private fun getConsistency(): String {
        if (mConsistency == null) {
            mConsistency = UUID.randomUUID().toString()
        }
        return mConsistency!!
    }

    /**
     * Level 0 reads the sub fields, 1 the thd fields and 2 the fth fields. It returns null when
     * that level's source is not an SDK source according to AdHolderHelper.isSdkAd, or when the
     * level is outside 0 to 2. transformToSubSdkAdHolder never writes these fields, so they keep
     * the holder's original fallbacks.
     */
    private fun getSubInfoFromAdHolder(adHolder: IAdHolder, level: Int): SubInfoForTrans? {
        return when (level) {
            0 -> {
                if (AdHolderHelper.isSdkAd(adHolder.subAdSource)) {
                    SubInfoForTrans().also {
                        it.adSource = adHolder.subAdSource
                        it.adPattern = adHolder.subAdPattern
                        it.dealId = adHolder.subDealId
                    }
                } else null
            }
            1 -> {
                if (AdHolderHelper.isSdkAd(adHolder.thdAdSource)) {
                    SubInfoForTrans().also {
                        it.adSource = adHolder.thdAdSource
                        it.adPattern = adHolder.thdAdPattern
                        it.dealId = adHolder.thdDealId
                    }
                } else null
            }
            2 -> {
                if (AdHolderHelper.isSdkAd(adHolder.fthAdSource)) {
                    SubInfoForTrans().also {
                        it.adSource = adHolder.fthAdSource
                        it.adPattern = adHolder.fthAdPattern
                        it.dealId = adHolder.fthDealId
                    }
                } else null
            }
            else -> null
        }
    }

    /**
     * Uses one level per pass and increments subCount for each level tried. It skips levels with
     * no SDK source and levels whose source, pattern and dealId all equal the holder's current
     * values. Example: subCount 0, level 0 equals the current values and level 1 differs, so
     * levels 0 and 1 are used, subCount becomes 2 and the level 1 info is returned. It returns
     * null once subCount reaches 3.
     */
    private fun getSubInfoFromAdHolder(adHolder: IAdHolder, originData: SavedSubAdInfo, adSource: Int, adPattern: Int, dealId: String?): SubInfoForTrans? {
        var subInfo: SubInfoForTrans?
        while (true) {
            if (originData.subCount < MAX_SUB_LOAD_WITHOUT_OPPOSITE_TRY_COUNT) {
                subInfo = getSubInfoFromAdHolder(adHolder, originData.subCount)
                ++originData.subCount
                if (subInfo != null && (adSource != subInfo.adSource || adPattern != subInfo.adPattern || dealId != subInfo.dealId))
                    break
            } else {
                subInfo = null
                break
            }
        }
        return subInfo
    }

    /**
     * Collects the holders of the given types that need a load in [startPosY, endPosY) and groups
     * them by dealId. groupAdHolderByDealId drops holders whose dealId is null.
     */
    private fun getUnPreparedAdHoldersByDealId(listOfType: List<Int>, requestControlled: Boolean, startPosY: Int, endPosY: Int): Map<String, MutableList<T>> {
        val map = hashMapOf<String, MutableList<T>>()
        listOfType.forEach { type ->
            adHoldersForType(type).forEach { adHolder ->
                val posY = adHolder.adPositionYInList
                // True when the holder may be requested: always when requestControlled is false,
                // otherwise only when no QueryStart record matches it.
                val isRequesting = !requestControlled || !isAdHolderRequesting(adHolder)
                // 同一位置多个广告且已通知过的不再加载
                val isPluralNotified = isPlural(posY) && mPluralNotifiStatus[posY] == true
                // True when the holder's current source matches the type and that type's data slot
                // is still empty. Types not listed yield false, so their holders are never loaded.
                val isFilledData = when (type) {
                    10 -> AdHolderHelper.isTencent(adHolder) && (adHolder as? ITencentAdHolder)?.adDataTencentNative == null
                    11 -> AdHolderHelper.isTencent(adHolder) && (adHolder as? ITencentAdHolder)?.adDataTencentExpressView == null
                    40 -> AdHolderHelper.isKsad(adHolder) && (adHolder as? IKsAdHolder)?.adDataKuaishouNative == null
                    30, 33 -> AdHolderHelper.isBaidu(adHolder) && (adHolder as? IBaiduAdHolder)?.adDataBaiduNative == null
                    70 -> AdHolderHelper.isMsad(adHolder) && (adHolder as? IMsAdHolder)?.adDataMsNative == null
                    60 -> AdHolderHelper.isTopOn(adHolder) && (adHolder as? ITopOnAdHolder)?.adDataTopOnNative == null
                    50, 53 -> AdHolderHelper.isGroMore(adHolder) && (adHolder as? IGroMoreAdHolder)?.adDataGroMoreNative == null
                    54 -> AdHolderHelper.isGroMore(adHolder) && (adHolder as? IGroMoreAdHolder)?.adDataGroMoreFullScreenAd == null
                    else -> false
                }
                // The range is half-open, so startPosY is included and endPosY is excluded.
                val needsLoadAd = !isPluralNotified && isRequesting && isFilledData && posY in startPosY until endPosY
                if (needsLoadAd) groupAdHolderByDealId(map, adHolder)
            }
        }
        return map
    }

    /**
     * Adds the holder to its dealId group unless the group already has a holder with the same
     * position, source and dealId.
     */
    private fun groupAdHolderByDealId(map: MutableMap<String, MutableList<T>>, adHolder: T): MutableMap<String, MutableList<T>> {
        val dealId = adHolder.dealId ?: return map
        val list = map[dealId] ?: arrayListOf()

        var hasAdded = false
        for (i in list.indices) {
            val item = list[i]
            if (isSameAdHolderByPosYAndDealId(item, adHolder)) {
                hasAdded = true
                break
            }
        }
        if (!hasAdded) list.add(adHolder)
        map[dealId] = list
        return map
    }

    /**
     * Works like groupAdHolderByDealId but groups by groupName. A null or blank name leaves the
     * map unchanged.
     */
    private fun groupAdHolderByGroupName(map: MutableMap<String, MutableList<T>>, adHolder: T): MutableMap<String, MutableList<T>> {
        val groupName = adHolder.groupName ?: return map
        if (groupName.isBlank()) return map
        val list = map[groupName] ?: arrayListOf()

        var hasAdded = false
        for (i in list.indices) {
            val item = list[i]
            if (isSameAdHolderByPosYAndDealId(item, adHolder)) {
                hasAdded = true
                break
            }
        }
        if (!hasAdded) list.add(adHolder)
        map[groupName] = list
        return map
    }

    /**
     * Deduplicates by adId only. Holders that share a position but have different adIds all go
     * into the list, which is what makes a position plural.
     */
    private fun groupAdHolderByPosY(map: MutableMap<Int, MutableList<T>>, adHolder: T): MutableMap<Int, MutableList<T>> {
        val posY = adHolder.adPositionYInList
        val list = map[posY] ?: arrayListOf()

        var hasAdded = false
        for (i in list.indices) {
            val item = list[i]
            if (item.adId == adHolder.adId) {
                hasAdded = true
                break
            }
        }
        if (!hasAdded) list.add(adHolder)
        map[posY] = list
        return map
    }

    /**
     * Marks the holder as in flight. A record matching its position, source and dealId is reused,
     * with a new start time. Otherwise a new record is appended.
     */
    private fun groupQueryDataByPosY(adHolder: IAdHolder) {
        val posY = adHolder.adPositionYInList
        val dataList = mQueryingStatus.getOrPut(posY) { arrayListOf() }
        var hasHandledStatus = false
        for (i in dataList.indices) {
            val adHolderItem = dataList[i].adHolder
            if (adHolderItem != null && isSameAdHolderByPosYAndDealId(adHolder, adHolderItem)) {
                hasHandledStatus = true

                dataList[i].queryStatus = QueryStatus.QueryStart
                dataList[i].queryStartTime = System.currentTimeMillis()
                break
            }
        }
        if (!hasHandledStatus) {
            dataList.add(QueryStatusData().apply {
                queryStatus = QueryStatus.QueryStart
                queryStartTime = System.currentTimeMillis()
                this.adHolder = adHolder
            })
        }

        mQueryingStatus[posY] = dataList
    }

    /**
     * Replaces the holder lists and plural groups, but keeps mSubLoadOriginMap, the query records
     * and notify states. Plural lists are new lists sorted by adSource from high to low. An
     * existing mConsistency is kept, and a new one is created only when there is none.
     */
    private fun initAdHoldersWithSorting(adHolders: List<T>) {
        mAdHoldersMap.clear()
        mPluralGroupByPosY.clear()

        AdHolderHelper.sortItemsPosY(adHolders, false)

        val map = hashMapOf<Int, MutableList<T>>()
        adHolders.forEach {
            addAdHolderToMap(it)
            groupAdHolderByPosY(map, it)
        }
        map.keys.forEach {
            val list = map[it] ?: emptyList()
            if (list.size > 1) {
                val listPlural = list.sortedByDescending { adHolder -> adHolder.adSource }
                mPluralGroupByPosY[it] = listPlural
            }
        }

        getConsistency()
    }

    /**
     * True only when a record at the holder's position matches it and is still QueryStart. Records
     * at non-plural positions are deleted when a response arrives, so those holders count as idle
     * again.
     */
    private fun isAdHolderRequesting(adHolder: IAdHolder): Boolean {
        val list = mQueryingStatus[adHolder.adPositionYInList] ?: return false
        for (i in list.indices) {
            val item = list[i]
            if (item.adHolder == null) continue
            if (isSameAdHolderByPosYAndDealId(adHolder, item.adHolder!!) && item.queryStatus == QueryStatus.QueryStart) {
                return true
            }
        }
        return false
    }

    /**
     * A null dealId on origin makes the result false even when all other fields match.
     */
    private fun isSameAdHolderByPosYAndDealId(origin: IAdHolder, another: IAdHolder) = origin.adPositionYInList == another.adPositionYInList && origin.adSource == another.adSource && origin.dealId != null && origin.dealId == another.dealId

    /**
     * Example: ids a, b and c give ":a,b,c", and an empty list gives ":".
     */
    private fun joinAdIdList(list: List<IAdHolder>): String {
        val size = list.size
        var adIdList = ""
        for (index in 0 until size) {
            adIdList += (if (index == 0) "" else ",") + list[index].adId
        }
        return "$adRequestAndRenderKeyAdIdSplit$adIdList"
    }

    /**
     * Holders in the list share one dealId, and the first holder supplies the type and the trace
     * fields. Every holder is marked in flight before the SDK call. It returns true whenever the
     * list is non-empty and the first dealId is non-null, whether or not loadAdByType finds a
     * route.
     */
    private fun loadAdByDealId(consistency: String, list: List<T>, startPosY: Int, endPosY: Int): Boolean {
        if (list.isEmpty()) return false

        val adHolder = list[0]
        val dealId = adHolder.dealId ?: return false
        list.forEach { groupQueryDataByPosY(it) }

        val adIdListFormatted = joinAdIdList(list)
        val adIdList = list.map { it.adId }
        val posYList = list.map { it.adPositionYInList }
        val count = list.size
        val posIdTrace = adHolder.adPlace

        val adId = adHolder.adId
        val posY = adHolder.adPositionYInList
        // Level 0, an untransformed holder, is traced as source 1.
        val traceSource = adHolder.level + 1
        val adSource = adHolder.adSource
        val adPattern = adHolder.adPattern
        val type = AdHolderHelper.getTypeOfAdHolder(adHolder)
        // count is the number of holders grouped, and it is passed as the number of ads to ask
        // for.
        AdTraceHelper.cacheRequest(mActivity, posIdTrace, posYList, adIdList, traceSource, adSource, adPattern, dealId, list.size)

        // Query status is reset on the UI thread, and only for a request of the current
        // consistency, right before the fill step or the retry; all of it is lost if mActivity is
        // null.
        val loadSuccess: (List<Any>, Any?) -> Unit = { adList, adManager ->
            val requestSize = adList.size
            AdTraceHelper.cachePresent(mActivity, posIdTrace, posYList, adIdList, traceSource, adSource, dealId, adPattern, requestSize)
            AdTraceHelper.traceNoAd(mActivity, posIdTrace, type, dealId, count, requestSize)
            mActivity?.runOnUiThread {
                if (consistency == mConsistency) resetQueryingStatus(type, dealId, startPosY, endPosY)
                // The fill runs even when the token has changed, but onAdsWithTheSameDealIdLoaded
                // returns at once in that case.
                onAdsWithTheSameDealIdLoaded(consistency, adManager, type, dealId, adIdListFormatted, adList, startPosY, endPosY, count)
            }
        }
        val loadFail: (String?) -> Unit = { error ->
            AdTraceHelper.traceNoAd(mActivity, posIdTrace, type, dealId, count)
            if (error != null) {
                AdTraceHelper.traceError(mActivity, posIdTrace, type, dealId, error)
            }

            mActivity?.runOnUiThread {
                if (consistency == mConsistency) resetQueryingStatus(type, dealId, startPosY, endPosY)
                // A failed request always leads to a fallback attempt for the still-empty holders
                // in the range. reloadAdByDealId ignores stale tokens.
                reloadAdByDealId(consistency, type, dealId, adIdListFormatted, startPosY, endPosY)
            }
        }
        // Expose and click tracing use the first holder's position and adId, whichever holder the
        // SDK passes in.
        val exposeAd = { adHolderForRequest: IAdHolder ->
            AdTraceHelper.cacheExpose(mActivity, posIdTrace, posY, traceSource, adId, adSource, dealId, adPattern)
        }
        val clickAd: (IAdHolder) -> Unit = { adHolderForRequest ->
            mActivity?.let {
                AdTraceHelper.trackerClick(it, posIdTrace, posY, traceSource, adId, adSource, dealId, adPattern)
            }
        }
        loadAdByType(type,posIdTrace,dealId,adIdListFormatted,count,loadSuccess,loadFail,exposeAd,clickAd)
        return true
    }

    /**
     * Tencent, Baidu and Ks use static manager calls. GroMore, TopOn and Ms use the manager cached
     * per request. The GroMore types run only when mActivity is a FragmentActivity. An unknown
     * type, or a missing activity, means no SDK call and no callback.
     */
    private fun loadAdByType(
        type: Int,
        posIdTrace: String,
        dealId: String,
        adIdListFormatted: String,
        count: Int,
        loadSuccess: (adList: List<Any>, adManager: Any?) -> Unit,
        loadFail: (error: String?) -> Unit,
        exposeAd: (adHolder: IAdHolder) -> Unit,
        clickAd: (adHolder: IAdHolder) -> Unit
    ) {
        when (type) {
            10 -> {
                mActivity?.let {
                    // count is passed to the Tencent, Ks, GroMore feed and Ms calls. The Baidu,
                    // TopOn and interaction calls get no count.
                    TencentAdManager.getTencentAd(it, dealId, TencentNativeUnifiedAdLoadListener(loadSuccess, loadFail), count)
                }
            }
            11 -> {
                mActivity?.let {
                    TencentAdManager.getTencentExpressAd(
                        it, dealId,
                        AdHolderHelper.getSuitableSizeInDp(posIdTrace), TencentNativeExpressAdListener(
                            loadSuccess, loadFail,
                            this,
                            type,
                            it, posIdTrace, dealId,
                            expressExposeBlock = exposeAd,
                            expressClickBlock = clickAd
                        ), count
                    )
                }
            }
            30 -> {
                mActivity?.let {
                    BaiduAdManager.getBaiduAd(it, dealId, AdHolderHelper.getSuitableSize(posIdTrace), BaiduFeedAdLoadListener(loadSuccess, loadFail))
                }
            }
            33 -> {
                mActivity?.let {
                    BaiduAdManager.getBaiduDrawAd(it, dealId, AdHolderHelper.getSuitableSize(posIdTrace), BaiduPortraitVideoAdLoadListener(loadSuccess, loadFail))
                }
            }
            40 -> {
                // The Ks call takes no activity, but it still runs only when mActivity is
                // non-null.
                mActivity?.let { KsAdManager.getKsAd(dealId, AdHolderHelper.getSuitableSize(posIdTrace), KsNativeAdLoadListener(loadSuccess, loadFail), count) }
            }
            50 -> {
                (mActivity as? FragmentActivity)?.let {
                    (getAdRequestManager(type, posIdTrace, dealId, adIdListFormatted) as? GroMoreFeedAdManager)?.apply {
                        getGroMoreFeedAd(
                            it, dealId, AdHolderHelper.getSuitableSize(posIdTrace), GroMoreFeedAdLoadListener(loadFail, loadSuccess, this, this@AdEntityHelper), count)
                    }
                }
            }
            53 -> {
                (mActivity as? FragmentActivity)?.let {
                    (getAdRequestManager(type, posIdTrace, dealId, adIdListFormatted) as? GroMoreFeedAdManager)?.apply {
                        getGroMoreDrawFeedAd(it, dealId, AdHolderHelper.getSuitableSize(posIdTrace), GroMoreDrawFeedAdLoadListener(loadFail, loadSuccess, this, this@AdEntityHelper), count)
                    }
                }
            }
            54 -> {
                (mActivity as? FragmentActivity)?.let {
                    (getAdRequestManager(type, posIdTrace, dealId, adIdListFormatted) as? GroMoreInteractionAdManager)?.apply {
                        getGroMoreInteractionAd(it, dealId, GroMoreFullScreenVideoAdLoadListener(loadFail, loadSuccess, this))
                    }
                }
            }
            60 -> {
                mActivity?.let {
                    (getAdRequestManager(type, posIdTrace, dealId, adIdListFormatted) as? TopOnAdManager)?.apply {
                        getTopOnAd(it, dealId, AdHolderHelper.getSuitableSize(posIdTrace), TopOnNativeAdLoadListener(this, loadSuccess, loadFail))
                    }
                }
            }
            70 -> {
                mActivity?.let {
                    (getAdRequestManager(type, posIdTrace, dealId, adIdListFormatted) as? MsAdManager)?.apply {
                        getMsAd(it, dealId, RecyclerAdLoadListener(loadFail, loadSuccess, this), count)
                    }
                }
            }
            else -> {
            }
        }
    }

    /**
     * Sends one request per dealId group of a single type, skipping holders already in flight. It
     * returns the result of the last group processed, or false when there are no groups.
     */
    private fun loadAdsByType(posIdTrace: String, token: Int, startPosY: Int, endPosY: Int): Boolean {
        val adTypes = object : ArrayList<Int>() {
            init {
                add(token)
            }
        }
        val adHolderGroups = getUnPreparedAdHoldersByDealId(adTypes, true, startPosY, endPosY)
        var loadOne = false
        val consistency = getConsistency()
        adHolderGroups.values.forEach {
            loadOne = loadAdByDealId(consistency, it, startPosY, endPosY)
        }
        return loadOne
    }

    /**
     * Turns adapter positions into holder positions by subtracting headerCount, then widens the
     * range. Idle adds preIdleCount to the end, a negative scrollSection moves the start back by
     * preScrollCount, and a positive one extends the end. Example: header 1, start 5, end 12,
     * scrollSection 1, preScrollCount 10 gives start 4 and end 11+10=21. The range becomes [4,22),
     * since 1 is added to make the end inclusive.
     */
    private fun loadSdkAdsInList(activity: Activity?, headerCount: Int, posIdTrace: String, scrollSection: Int, adLoadStart: Int = 0, adLoadEnd: Int = 0, preScrollCount: Int = 10, preIdleCount: Int = 6) {
        if (mConsistency == null) return
        if (activity == null) return
        // When both bounds are 0 or less there is no visible range to load.
        if (adLoadStart <= 0 && adLoadEnd <= 0) return
        System.currentTimeMillis().also {
            // mLastTimeListScrollThrottle starts at 0, so the first call passes. A rejected call
            // does not move the window.
            if (it - mLastTimeListScrollThrottle <= SCROLL_DELAY_LOAD_ADS) return else mLastTimeListScrollThrottle = it
        }

        val start = adLoadStart - headerCount
        val end = adLoadEnd - headerCount + if (scrollSection != 0) 0 else preIdleCount
        val startPosY = if (scrollSection < 0) start - preScrollCount else start
        val endPosY = if (scrollSection > 0) end + preScrollCount else end
        // isNormalRequest is true here, so loadAds also applies its 1200 ms throttle after this
        // one.
        loadAds(activity, posIdTrace, true, max(startPosY, 0), max(endPosY, 0) + 1)
    }

    /**
     * Example: the key "u_60_d_:a,b" contains "a", while a key without the separator contains
     * nothing.
     */
    private fun mapKeyContainAdId(key: String, adId: String): Boolean {
        val adIdList = key.split(adRequestAndRenderKeyAdIdSplit)
        if (adIdList.size <= 1) return false
        val ids = adIdList[1].split(",")
        return ids.contains(adId)
    }

    /**
     * Runs on the UI thread. i is the index of the next unused ad, and at most min(ads.size,
     * count) ads are used. The first pass fills in-range holders of this type in list order. The
     * second pass gives leftover ads to non-plural holders set aside. The third copies each
     * group's ad to grouped holders set aside. Finally the manager is destroyed unless a TopOn or
     * Ms holder keeps it, and onAdPrepared fires once.
     */
    private fun onAdsWithTheSameDealIdLoaded(
        consistency: String,
        adManager: Any?,
        token: Int,
        dealId: String,
        adIdListFormatted: String,
        ads: List<Any>,
        fromPosY: Int,
        toPosY: Int,
        count: Int
    ) {
        if (consistency != mConsistency) return
        val key = "${mConsistency}_${token}_${dealId}_${adIdListFormatted}"
        // The cached manager is dropped from the map. It is destroyed here unless a TopOn or Ms
        // holder now keeps it as adManagerTopOn or adManagerMs.
        adRequestAndRenderManagerMap.remove(key)

        // An empty response leaves the holders empty with no fallback started, and only the
        // manager is released.
        if (ads.isEmpty()) {
            clearAdManager(adManager)
            return
        }

        val adHolderList = adHoldersForType(token)
        var preparedOne: IAdHolder? = null
        val unpreparedList = arrayListOf<T>()

        // Example: 3 ads returned for count 2 gives loadCount 2, so the third ad is never used.
        val loadCount = min(ads.size, count)

        var i = 0

        val groupedAdInList = linkedMapOf<String, MutableList<T>>()
        val groupedAdReadyInList = linkedMapOf<String, Any?>()
        adHolderList.forEach { adHolder ->

            val posY = adHolder.adPositionYInList
            val isPlural = isPlural(adHolder.adPositionYInList)
            // A plural position that was already notified takes no more ads.
            var isPreloadNeeded = if (isPlural) {
                // 同一位置多个广告，只通知一个
                if (mPluralNotifiStatus[posY] == true) false else true
            } else true

            // 不在可视范围或者加载次数已用完
            if (posY !in fromPosY until toPosY || i >= loadCount) {
                // A holder outside the range, or reached after the ads run out, is set aside for
                // the second pass and, if it has a group name, for group sharing.
                adHolder.groupName?.let {
                    if (it.isNotBlank())
                        groupAdHolderByGroupName(groupedAdInList, adHolder)
                }
                unpreparedList.add(adHolder)
                isPreloadNeeded = false
            }

            if (isPreloadNeeded) {
                var preparedAd: Any? = null
                // Only holders whose dealId equals the request's dealId can take an ad. For the
                // others every ad is skipped and none is consumed. i advances by one for each
                // successful fill.
                for (k in i until loadCount) {
                    val ad = ads[k]
                    if (dealId == adHolder.dealId) {
                        if (fillAdHolderWithAd(adHolder, ad, adManager)) preparedAd = ad
                    }
                    if (preparedAd != null) {
                        adHolder.groupName?.let {
                            if (it.isNotBlank())
                                groupedAdReadyInList[it] = preparedAd
                        }
                        // 当前广告已经准备好，更新数据后通知刷新
                        if (isPlural) {
                            // choosePluralAdHolderToNotifi may return null while a higher-ranked
                            // holder is still loading. In that case nothing is notified and
                            // preparedOne stays unchanged, but i still advances.
                            choosePluralAdHolderToNotifi(posY)
                                ?.also {
                                    // 未通知过
                                    if (mPluralNotifiStatus[posY] != true) {
                                        // 同一位置多个广告，填充未使用过的数据
                                        changeAdHoldersOfSamePosYForPlural(it)
                                        mSdkAdInListRequestListener?.notifyItemChange(it.adPositionYInList)
                                    }
                                    // 填充一个，就修改通知状态，避免多源预加载广告重复通知
                                    mPluralNotifiStatus[posY] = true
                                    preparedOne = it
                                }
                        } else {
                            // 直接通知刷新
                            mSdkAdInListRequestListener?.notifyItemChange(adHolder.adPositionYInList)
                            preparedOne = adHolder
                        }
                        ++i
                        break
                    }
                }
            }
        }

        // The second pass skips plural positions. return@forEach only moves on to the next holder,
        // so leftover ads can fill non-plural holders outside the range.
        unpreparedList.forEach { adHolder ->
            // 不是同一个位置多个广告
            if (!mPluralGroupByPosY.containsKey(adHolder.adPositionYInList)) {
                if (i >= loadCount) return@forEach
                var preparedAd: Any? = null
                for (k in i until loadCount) {
                    val ad = ads[k]
                    if (dealId == adHolder.dealId) {
                        if (fillAdHolderWithAd(adHolder, ad, adManager)) preparedAd = ad
                    }
                    if (preparedAd != null) {
                        adHolder.groupName?.let {
                            if (it.isNotBlank())
                                groupedAdReadyInList[it] = preparedAd
                        }
                        // 当前广告已经准备好，更新数据后通知刷新
                        mSdkAdInListRequestListener?.notifyItemChange(adHolder.adPositionYInList)
                        ++i
                        break
                    }
                }
            }
        }

        // 切换每个组里的广告数据为广告位的信息
        groupedAdReadyInList.keys.forEach { groupName ->
            val ad = groupedAdReadyInList[groupName]
            // Every set-aside holder in the group receives the same ad object. fillAdHolderWithAd
            // refuses holders that are already filled or whose source does not match the ad's
            // class.
            ad?.let {
                groupedAdInList[groupName]?.forEach {
                    if (fillAdHolderWithAd(it, ad, adManager)) {
                        mSdkAdInListRequestListener?.notifyItemChange(it.adPositionYInList)
                    }
                }
            }
        }

        // Compares by identity across all holders of this type, including holders filled by
        // earlier responses.
        if (adHolderList.none { (it as? ITopOnAdHolder)?.adManagerTopOn === adManager || (it as? IMsAdHolder)?.adManagerMs === adManager }) {
            clearAdManager(adManager)
        }

        // Only the last holder recorded as prepared is reported, even when several were filled.
        preparedOne?.let {
            mSdkAdRequestListener?.onAdPrepared(it)
        }
    }

    /**
     * Drops and releases the failed request's manager, then walks the still-empty in-range holders
     * of this type and dealId in list order. Each non-plural holder is switched to its next
     * fallback and reloaded. A plural position is handled once by transformPluralByPosY, called
     * when the position changes and once after the loop. For a non-plural position that call
     * returns at once.
     */
    private fun reloadAdByDealId(consistency: String, token: Int, dealId: String, adIdListFormatted: String, startPosY: Int, endPosY: Int) {
        if (consistency != mConsistency) return
        val key = "${mConsistency}_${token}_${dealId}_${adIdListFormatted}"
        if (adRequestAndRenderManagerMap.containsKey(key)) {
            clearAdManager(adRequestAndRenderManagerMap.remove(key))
        }
        val adTypes = object : ArrayList<Int>() {
            init {
                add(token)
            }
        }
        // resetQueryingStatus has just cleared or completed the records of this request, so
        // requestControlled true does not exclude these holders.
        val list = getUnPreparedAdHoldersByDealId(adTypes, true, startPosY, endPosY)[dealId]
        var lastHolderAdPositionYInList: IPosY? = null
        list?.forEach { adHolder ->
            val posY = adHolder.adPositionYInList
            if (lastHolderAdPositionYInList == null || posY != lastHolderAdPositionYInList!!.adPositionYInList) {
                if (!isPlural(posY)) transformNormalAdHolder(consistency, adHolder, startPosY, endPosY)
                lastHolderAdPositionYInList?.let { transformPluralByPosY(consistency, it.adPositionYInList, startPosY, endPosY) }
                lastHolderAdPositionYInList = adHolder
            }
        }
        lastHolderAdPositionYInList?.let { transformPluralByPosY(consistency, it.adPositionYInList, startPosY, endPosY) }
    }

    /**
     * Sets level back to 0 and empties every data slot, choosing the slots by the holder's current
     * source. Tencent, GroMore, TopOn and Ms objects are destroyed through the calls shown before
     * being cleared. Baidu and Ks data are only cleared.
     */
    private fun resetDataOfAdHolders() {
        mAdHoldersMap.keys.forEach { token ->
            adHoldersForType(token).forEach { adHolder ->
                adHolder.level = 0
                if (AdHolderHelper.isTencent(adHolder)) {
                    (adHolder as? ITencentAdHolder)?.adDataTencentNative?.destroy()
                    (adHolder as? ITencentAdHolder)?.adDataTencentExpressView?.destroy()
                    (adHolder as? ITencentAdHolder)?.adDataTencentExpressView = null
                    (adHolder as? ITencentAdHolder)?.adDataTencentNative = null
                }
                if (AdHolderHelper.isBaidu(adHolder)) {
                    (adHolder as? IBaiduAdHolder)?.adDataBaiduNative = null
                }
                if (AdHolderHelper.isKsad(adHolder)) {
                    (adHolder as? IKsAdHolder)?.adDataKuaishouNative = null
                }
                if (AdHolderHelper.isGroMore(adHolder)) {
                    (adHolder as? IGroMoreAdHolder)?.adDataGroMoreNative?.destroy()
                    (adHolder as? IGroMoreAdHolder)?.adDataGroMoreNative = null
                    (adHolder as? IGroMoreAdHolder)?.adDataGroMoreFullScreenAd?.mediationManager?.destroy()
                    (adHolder as? IGroMoreAdHolder)?.adDataGroMoreFullScreenAd = null
                }
                // TopOn frees the native object through its manager before the manager itself is
                // destroyed and cleared.
                if (AdHolderHelper.isTopOn(adHolder)) {
                    (adHolder as? ITopOnAdHolder)?.adManagerTopOn?.realNative?.destory()
                    (adHolder as? ITopOnAdHolder)?.adDataTopOnNative = null
                    (adHolder as? ITopOnAdHolder)?.adManagerTopOn?.destroy()
                    (adHolder as? ITopOnAdHolder)?.adManagerTopOn = null
                }
                if (AdHolderHelper.isMsad(adHolder)) {
                    (adHolder as? IMsAdHolder)?.adDataMsNative?.destroy()
                    (adHolder as? IMsAdHolder)?.adDataMsNative = null
                    (adHolder as? IMsAdHolder)?.adManagerMs?.destroy()
                    (adHolder as? IMsAdHolder)?.adManagerMs = null
                }
            }
        }
    }

    /**
     * Visits only positions in [startPosY, endPosY). A non-plural position loses all its records,
     * whatever their type or dealId. A plural position marks complete only the records whose type
     * and dealId match. The key-set iterator is what allows removal during the loop.
     */
    private fun resetQueryingStatus(type: Int, dealId: String, startPosY: Int, endPosY: Int) {
        val iterator = mQueryingStatus.keys.iterator()
        while (iterator.hasNext()) {
            val posY = iterator.next()
            if (posY !in startPosY until endPosY) continue
            if (isPlural(posY)) {
                mQueryingStatus[posY]?.forEach { data ->
                    val adHolderItem = data.adHolder
                    adHolderItem?.let {
                        if (AdHolderHelper.getTypeOfAdHolder(it) == type && it.dealId == dealId) {
                            data.queryStatus = QueryStatus.QueryComplete
                            data.queryCompleteTime = System.currentTimeMillis()
                        }
                    }
                }
            } else {
                iterator.remove()
            }
        }
    }

    /**
     * Puts back the original source fields of every holder that was switched or overwritten.
     * mAdHoldersMap is not regrouped here.
     */
    private fun restoreAdHoldersFromSavedInfo() {
        mAdHoldersMap.keys.forEach { token ->
            adHoldersForType(token).forEach { adHolder ->
                mSubLoadOriginMap[adHolder.adId]?.restoreToAdHolder(adHolder)
            }
        }
    }

    /**
     * Notifies the list at the holder's position and reports the holder as prepared.
     */
    internal fun sdkExpressAdPrepared(adHolder: IAdHolder) {
        mSdkAdInListRequestListener?.notifyItemChange(adHolder.adPositionYInList)
        mSdkAdRequestListener?.onAdPrepared(adHolder)
    }

    /**
     * notRequesting is false here, so the opposite source is allowed when isOppositeOpen is set.
     * On failure the holder gets source UNDEFINED and the listeners hear empty, remove and failed,
     * in that order.
     */
    private fun transformNormalAdHolder(consistency: String, adHolder: T, startPosY: Int, endPosY: Int) {
        if (transformToSubSdkAdHolder(adHolder, false)) {
            loadAdByDealId(consistency, arrayListOf(adHolder), startPosY, endPosY)
        } else {
            adHolder.adSource = AdSourceSdk.UNDEFINED.source
            mSdkAdInListRequestListener?.onAdDataEmpty(adHolder.adPositionYInList)
            mSdkAdInListRequestListener?.notifyItemRemove(adHolder.adPositionYInList)
            mSdkAdRequestListener?.onAdFailed(adHolder, "transform to sub Sdk AdHolder failed")
        }
    }

    /**
     * If any holder at the position has data, the chosen one is notified once and the method
     * stops. If one is still in flight, it waits. Otherwise each holder tries its next fallback
     * without the opposite source and is reloaded. Only when no load is sent are all holders set
     * to UNDEFINED, and the last one reports failure.
     */
    private fun transformPluralByPosY(consistency: String, posY: Int, startPosY: Int, endPosY: Int) {
        val list = mPluralGroupByPosY[posY] ?: return
        if (list.size <= 1) return
        var hasFilledData = false
        list.forEach { adHolder ->
            if (AdHolderHelper.hasFilledData(adHolder)) {
                // This check repeats for each filled holder, but mPluralNotifiStatus limits the
                // notification to one.
                choosePluralAdHolderToNotifi(posY)
                    ?.also {
                        // 未通知过
                        if (mPluralNotifiStatus[posY] != true) {
                            // 同一位置多个广告，填充未使用过的数据
                            changeAdHoldersOfSamePosYForPlural(it)
                            mSdkAdInListRequestListener?.notifyItemChange(it.adPositionYInList)
                        }
                        // 填充一个，就修改通知状态，避免多源预加载广告重复通知
                        mPluralNotifiStatus[posY] = true
                    }
                hasFilledData = true
            }
        }
        if (hasFilledData) return
        if (list.any { isAdHolderRequesting(it) }) return
        var needsLoadDelayed = false
        list.forEach { adHolder ->
            if (transformToSubSdkAdHolder(adHolder, true)) {
                // loadAdByDealId returns false when the holder's dealId is still null after the
                // switch, so such a holder does not count as a pending load.
                if (loadAdByDealId(consistency, arrayListOf(adHolder), startPosY, endPosY))
                    needsLoadDelayed = true
            }
        }
        if (needsLoadDelayed) return

        for (i in list.indices) {
            val adHolder = list[i]
            if (i == list.size - 1) {
                //来源有变化才做移除处理，避免重复调用 onAdFailed
                val source = adHolder.adSource
                adHolder.adSource = AdSourceSdk.UNDEFINED.source
                // The source check makes the failure report happen only once, because a later call
                // finds the last holder already UNDEFINED.
                if (source != adHolder.adSource) {
                    mSdkAdInListRequestListener?.onAdDataEmpty(posY)
                    mSdkAdInListRequestListener?.notifyItemRemove(posY)
                    mSdkAdRequestListener?.onAdFailed(adHolder, "transform to sub Sdk AdHolder failed")
                    mPluralNotifiStatus[posY] = true
                }
            } else {
                adHolder.adSource = AdSourceSdk.UNDEFINED.source
            }
        }
    }

    /**
     * Clears only the holders by type. Plural groups, saved snapshots, query records and
     * mConsistency remain.
     */
    fun clearAdHoldersMap() {
        mAdHoldersMap.clear()
    }

    /**
     * Marks every holder UNDEFINED without freeing its ad data or managers.
     */
    fun dismissAll() {
        mAdHoldersMap.keys.forEach { token ->
            adHoldersForType(token).forEach { adHolder ->
                adHolder.adSource = AdSourceSdk.UNDEFINED.source
            }
        }
    }

    /**
     * The range is half-open and covers every type list.
     */
    fun filterAdHolders(fromPosY: Int, toPosY: Int): List<T> {
        val list = arrayListOf<T>()
        mAdHoldersMap.keys.forEach { token ->
            adHoldersForType(token).forEach { adHolder ->
                val adPositionYInList = adHolder.adPositionYInList
                if (adPositionYInList in fromPosY until toPosY) {
                    list.add(adHolder)
                }
            }
        }
        return list
    }

    /**
     * Returns how many fallback levels the holder has used: 4 after an opposite switch, or 1 when
     * it has never been switched.
     */
    fun getAdHolderLevel(adId: String): Int {
        return mSubLoadOriginMap[adId]?.subCount ?: 1
    }

    fun hasFirstLoad() = mHasFirstLoad

    /**
     * Always reinitializes, replacing any earlier holder set with this single holder.
     */
    fun initAdHolder(adHolder: T) {
        val list = arrayListOf(adHolder)
        initAdHoldersWithSorting(list)
    }

    /**
     * An empty list keeps the current holders and token.
     */
    fun initAdHolders(adHolders: List<T>) {
        if (adHolders.isEmpty()) return
        initAdHoldersWithSorting(adHolders)
    }

    fun isPlural(position: Int): Boolean {
        return mPluralGroupByPosY.containsKey(position)
    }

    /**
     * Loads positions [0, 100) without throttling.
     */
    fun loadAds(activity: Activity?, posIdTrace: String): Boolean = loadAds(activity, posIdTrace, false, 0, 100)

    fun loadAds(activity: Activity?, posIdTrace: String, isNormalRequest: Boolean): Boolean = loadAds(activity, posIdTrace, isNormalRequest, 0, 100)

    /**
     * Needs a prior init and a non-null activity. It tries each type in a fixed order and returns
     * true when at least one type's last dealId group got a request, despite the name isAllFilled.
     */
    fun loadAds(activity: Activity?, posIdTrace: String, isNormalRequest: Boolean, fromPosY: Int, toPosY: Int): Boolean {
        if (mConsistency == null) return false
        if (activity == null) return false
        if (isNormalRequest) {
            System.currentTimeMillis()
                .also {
                    if (mLastTimeLoadAds > 0 && (it - mLastTimeLoadAds < TIME_DELAY_LOAD_ADS)) return false
                    else mLastTimeLoadAds = it
                }
        }

        this.mActivity = activity

        val tokens = intArrayOf(10, 11, 30, 33, 40, 50, 53, 60, 70, 54)
        var isAllFilled = true
        // Set after the checks pass, even if no request is sent.
        mHasFirstLoad = true
        for (i in tokens.indices) {
            val result = loadAdsByType(posIdTrace, tokens[i], fromPosY, toPosY)
            if (result) isAllFilled = false
        }
        return !isAllFilled
    }

    /**
     * Idle case: scrollSection 0, no scroll padding, and preCount extends the range end.
     */
    @JvmOverloads
    fun loadSdkAdsInListNoScroll(activity: Activity?, headerCount: Int, posIdTrace: String, adLoadStart: Int = 0, adLoadEnd: Int = 0, preCount: Int = 6) {
        loadSdkAdsInList(activity, headerCount, posIdTrace, 0, adLoadStart, adLoadEnd, 0, preCount)
    }

    @JvmOverloads
    fun loadSdkAdsInListWithScroll(activity: Activity?, headerCount: Int, posIdTrace: String, scrollSection: Int, adLoadStart: Int = 0, adLoadEnd: Int = 0, preCount: Int = 10) {
        // A zero scrollSection is ignored here, since only scrolling calls are handled. preCount
        // pads the range in the scroll direction and there is no idle padding.
        if (scrollSection == 0) return
        loadSdkAdsInList(activity, headerCount, posIdTrace, scrollSection, adLoadStart, adLoadEnd, preCount, 0)
    }

    /**
     * Order matters. Data is freed while holders still have their current sources, then snapshots
     * are restored before mSubLoadOriginMap is cleared. The new token makes in-flight callbacks
     * return early. Managers are destroyed last.
     */
    fun reset() {
        resetDataOfAdHolders()

        //恢复广告数据，为预加载做准备(消除预加载痕迹)
        restoreAdHoldersFromSavedInfo()

        mSubLoadOriginMap.clear()
        mHasFirstLoad = false
        mLastTimeLoadAds = 0
        mQueryingStatus.clear()
        mPluralNotifiStatus.clear()
        mConsistency = UUID.randomUUID().toString()
        clearAdManagers()
    }

    /**
     * Only lists under types 10 and 70 are resumed. Ms data is resumed only when it is a
     * GDTNativeUnifiedAdData.
     */
    fun resume() {
        mAdHoldersMap[10]?.forEach {
            if (AdHolderHelper.isTencent(it)) {
                (it as? ITencentAdHolder)?.adDataTencentNative?.resume()
            }
        }
        mAdHoldersMap[70]?.forEach {
            if (AdHolderHelper.isMsad(it)) {
                ((it as? IMsAdHolder)?.adDataMsNative as? GDTNativeUnifiedAdData)?.resume()
            }
        }
    }

    fun setSdkAdInListRequestListener(callback: SdkAdInListRequestListener?) {
        this.mSdkAdInListRequestListener = callback
    }

    fun setSdkAdRequestListener(callback: SdkAdRequestListener?) {
        this.mSdkAdRequestListener = callback
    }


    /**
     * Moves the holder to its next fallback source and returns true when the holder changed. It
     * refuses holders that are not SDK ads, and it refuses before init. The limit is 3 levels, or
     * 4 when the opposite switch is allowed. Example: subCount 3 with opposite off gives false.
     * With opposite on, no level is left, so the holder switches to the other source and subCount
     * becomes 4, and the next call gives false.
     */
    fun transformToSubSdkAdHolder(adHolder: T, notRequesting: Boolean = false): Boolean {
        if (mConsistency == null) {
            return false
        }

        // 非 SDK 联盟广告不替换
        if (!AdHolderHelper.isSdkAd(adHolder)) return false

        // notRequesting true turns off the opposite switch, which transformPluralByPosY relies on.
        val opposite = !notRequesting && isOppositeOpen
        val adId = adHolder.adId
        var lastSavedOriginAdInfo = mSubLoadOriginMap[adId]

        // 达到上限不替换
        if (lastSavedOriginAdInfo != null && lastSavedOriginAdInfo.subCount >= if (opposite) MAX_SUB_LOAD_WITHOUT_OPPOSITE_TRY_COUNT + 1 else MAX_SUB_LOAD_WITHOUT_OPPOSITE_TRY_COUNT)
            return false

        val adSource = adHolder.adSource
        val adPattern = adHolder.adPattern
        val dealId = adHolder.dealId

        // The snapshot is taken before any field changes, so it keeps the original values.
        if (lastSavedOriginAdInfo == null) {
            lastSavedOriginAdInfo = SavedSubAdInfo()
            lastSavedOriginAdInfo.setOriginAdHolder(adHolder)
            mSubLoadOriginMap[adId] = lastSavedOriginAdInfo
        }

        val subInfo = getSubInfoFromAdHolder(adHolder, lastSavedOriginAdInfo, adSource, adPattern, dealId)
        if (subInfo != null) {
            adHolder.adSource = subInfo.adSource
            adHolder.adPattern = subInfo.adPattern
            adHolder.dealId = subInfo.dealId
            // Example: a fallback found at level 0 leaves subCount 1, so level becomes 1.
            adHolder.level = lastSavedOriginAdInfo.subCount // 按次数调整当前 level
        } else {
            if (!opposite) return false
            // Tencent holders switch to KSAD and every other holder switches to TENCENT, with
            // pattern 0 and no dealId. composeDealIdOfAdHolder then sets the dealId.
            if (AdHolderHelper.isTencent(adHolder)) {
                adHolder.adSource = AdSourceSdk.KSAD.source
                adHolder.adPattern = 0
                adHolder.dealId = null
            } else {
                adHolder.adSource = AdSourceSdk.TENCENT.source
                adHolder.adPattern = 0
                adHolder.dealId = null
            }
            lastSavedOriginAdInfo.subCount = MAX_SUB_LOAD_WITHOUT_OPPOSITE_TRY_COUNT + 1
        }

        // The dealId is composed before regrouping, so that the holder is moved under its new
        // type.
        AdHolderHelper.composeDealIdOfAdHolder(adHolder)
        arrangeAdHolderInMap(adHolder)
        return true
    }

    /**
     * onAdFailed fires when a holder runs out of fallbacks. onAdPrepared fires once per response,
     * and also for express views through sdkExpressAdPrepared.
     */
    interface SdkAdRequestListener {
        fun onAdFailed(adHolder: IAdHolder, error: String?)
        fun onAdPrepared(adHolder: IAdHolder)
    }

    interface SdkAdInListRequestListener {
        fun notifyItemChange(adPosition: Int)

        fun notifyItemRemove(adPosition: Int)

        /**
         * The default does nothing, so implementers need not override it.
         */
        fun onAdDataEmpty(adPosition: Int) {
            //预留接口
        }
    }

    /**
     * Carries one fallback level's source, pattern and dealId. The defaults are UNDEFINED, 0 and
     * null.
     */
    class SubInfoForTrans {
        var adSource: Int = AdSourceSdk.UNDEFINED.source
        var adPattern: Int = 0
        var dealId: String? = null
    }

    /**
     * Snapshot of a holder's current and fallback source fields, together with the fallback
     * counter that transformToSubSdkAdHolder reads and advances.
     */
    class SavedSubAdInfo : Serializable {
        var source: Int = 0
        var adPattern: Int = 0
        var dealId: String? = null

        var subAdSource: Int = 0
        var subAdPattern: Int = 0
        var subDealId: String? = null

        var thdAdSource: Int = 0
        var thdAdPattern: Int = 0
        var thdDealId: String? = null

        var fthAdSource: Int = 0
        var fthAdPattern: Int = 0
        var fthDealId: String? = null

        var subCount: Int = 0

        /**
         * Copies all twelve source fields from the holder. subCount is left unchanged.
         */
        fun setOriginAdHolder(adHolder: IAdHolder) {
            source = adHolder.adSource
            adPattern = adHolder.adPattern
            dealId = adHolder.dealId

            subAdSource = adHolder.subAdSource
            subAdPattern = adHolder.subAdPattern
            subDealId = adHolder.subDealId

            thdAdSource = adHolder.thdAdSource
            thdAdPattern = adHolder.thdAdPattern
            thdDealId = adHolder.thdDealId

            fthAdSource = adHolder.fthAdSource
            fthAdPattern = adHolder.fthAdPattern
            fthDealId = adHolder.fthDealId
        }

        /**
         * Writes the twelve saved fields back onto the holder. Ad data and level are left
         * unchanged.
         */
        fun restoreToAdHolder(adHolder: IAdHolder) {
            adHolder.adSource = source
            adHolder.adPattern = adPattern
            adHolder.dealId = dealId

            adHolder.subAdSource = subAdSource
            adHolder.subAdPattern = subAdPattern
            adHolder.subDealId = subDealId

            adHolder.thdAdSource = thdAdSource
            adHolder.thdAdPattern = thdAdPattern
            adHolder.thdDealId = thdDealId

            adHolder.fthAdSource = fthAdSource
            adHolder.fthAdPattern = fthAdPattern
            adHolder.fthDealId = fthDealId
        }
    }
}
