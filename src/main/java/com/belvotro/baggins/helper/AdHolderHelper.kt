/*
 * Reads display fields, video and download flags, ecpm and fill state from ad holders whose loaded
 * data lives in different per-SDK holder interfaces, picking the branch from the holder's adSource
 * code. It also turns a source and pattern into an ad type code and uses that type, through the
 * shared adConst delegate, to fill in a missing deal id and look up slot sizes. The sort helper
 * orders items by IPosY position, and the merge helpers rely on that ascending order to place
 * position-bearing ad holders into a data list in a single pass. The adConst delegate must be set
 * before deal ids or sizes can be resolved; without it they fall back to null or zero sizes.
 */
package com.belvotro.baggins.helper

import com.belvotro.baggins.AdConstant
import com.belvotro.baggins.IAdHolder
import com.belvotro.baggins.IBaiduAdHolder
import com.belvotro.baggins.IGroMoreAdHolder
import com.belvotro.baggins.IKsAdHolder
import com.belvotro.baggins.IMsAdHolder
import com.belvotro.baggins.IPosY
import com.belvotro.baggins.ISplashAdHolder
import com.belvotro.baggins.ITencentAdHolder
import com.belvotro.baggins.ITopOnAdHolder
import com.belvotro.baggins.defs.AdSourceSdk

import java.util.Collections

object AdHolderHelper {
    /**
     * The JvmName keeps the property getter from clashing on the JVM with the explicit
     * getAdConst() below, which has the same signature.
     */
    @get:JvmName("adConst")
    var adConst: AdConstant.IAdConstantDelegate? = null

    fun getAdConst(): AdConstant.IAdConstantDelegate? = adConst

    /**
     * Returns the first argument that is neither null nor blank, else an empty string; for example
     * ("  ", "Buy", "T") gives "Buy".
     */
    private fun chooseText(result: String?, secondResult: String? = null, thirdResult: String? = null): String {
        if (!result.isNullOrBlank()) return result
        if (!secondResult.isNullOrBlank()) return secondResult
        if (!thirdResult.isNullOrBlank()) return thirdResult
        return ""
    }

    /**
     * 取广告组件的UI显示 广告描述
     */
    @JvmStatic
    fun finalDesc(adHolder: IAdHolder): String {

        // Sources are tested in a fixed order and the first match wins; a matching source whose
        // native data is null yields null, and orEmpty turns that into "".
        return adHolder.run {

            when {
                isMsad(adHolder) -> {
                    (adHolder as? IMsAdHolder)?.adDataMsNative?.let { nativeResponse ->
                        chooseText(nativeResponse.content, nativeResponse.desc, nativeResponse.title)
                    }
                }
                isGroMore(adHolder) -> {
                    (adHolder as? IGroMoreAdHolder)?.adDataGroMoreNative?.let { nativeResponse ->
                        chooseText(nativeResponse.description, nativeResponse.title)
                    }
                }
                isTopOn(adHolder) -> {
                    (adHolder as? ITopOnAdHolder)?.adManagerTopOn?.realNative?.adMaterial?.let { material ->
                        chooseText(material.descriptionText, material.title)
                    }
                }
                // ByteDance holders get no description, so the result is "".
                isByteDance(adHolder) -> {
                    null
                }
                isTencent(adHolder) -> {
                    (adHolder as? ITencentAdHolder)?.adDataTencentNative?.let { nativeResponse ->
                        chooseText(nativeResponse.desc, nativeResponse.title)
                    }
                }
                isBaidu(adHolder) -> {
                    (adHolder as? IBaiduAdHolder)?.adDataBaiduNative?.let { nativeResponse ->
                        chooseText(nativeResponse.desc, nativeResponse.title)
                    }
                }
                isKsad(adHolder) -> {
                    (adHolder as? IKsAdHolder)?.adDataKuaishouNative?.let { nativeResponse ->
                        chooseText(nativeResponse.adDescription)
                    }
                }

                else -> null
            }.orEmpty()

        }
    }

    /**
     * Maps a source code to a fixed label, checking sources in the order written; any code that
     * matches none, including non-SDK sources, gives "none".
     */
    @JvmStatic
    fun getAdSourceString(mode: Int): String {
        return when {
            isTencent(mode) -> "tencent"
            isBaidu(mode) -> "baidu"
            isKsad(mode) -> "ksad"
            isByteDance(mode) -> "bytedance"
            isGroMore(mode) -> "gromore"
            isTopOn(mode) -> "topon"
            isMsad(mode) -> "ms"
            else -> "none"
        }

    }

    /**
     * 统一的获取广告组件显示的价格
     */
    @JvmStatic
    fun getShowEcpmInCent(adHolder: IAdHolder): Int {
        adHolder.run {
            when {
                // Splash holders are checked before the source, so a splash holder of any source
                // reports secondNestExtraInfo's price, or 0 when that is absent.
                this is ISplashAdHolder -> {
                    return secondNestExtraInfo?.price ?: 0
                }
                isMsad(adHolder) -> {
                    // The ecpm goes through a Double and toInt, so any fraction is truncated
                    // toward zero; a null at any step gives 0.
                    return (adHolder as? IMsAdHolder)?.adDataMsNative?.data?.ecpm?.toDouble()?.times(1)?.toInt()
                            ?: 0
                }
                isGroMore(adHolder) -> {
                    val groMoreHolder = adHolder as? IGroMoreAdHolder
                    // Native data's mediation manager is preferred, and the full-screen ad's is
                    // used only when native data is null.
                    return ((groMoreHolder?.adDataGroMoreNative?.mediationManager ?: groMoreHolder?.adDataGroMoreFullScreenAd?.mediationManager)
                            ?.showEcpm?.ecpm)?.toDouble()?.times(1)?.toInt() ?: 0
                }
                isTopOn(adHolder) -> {
                    // The TopOn ecpm is scaled by 100 before truncation, so a fractional value
                    // such as 1.239 becomes 123.
                    return (adHolder as? ITopOnAdHolder)?.adManagerTopOn?.realNative?.adInfo?.ecpm?.times(
                            100
                    )?.toInt() ?: 0

                }
                else -> {}
            }
        }

        // Sources other than the three above, and any holder without data, report 0.
        return 0
    }

    @JvmStatic
    fun getTypeOfAdHolder(adHolder: IAdHolder): Int {
        return getAdTypeFromSourceAndPattern(adHolder.adSource, adHolder.adPattern)
    }

    /**
     * 判断广告内容是否加载完成
     */
    @JvmStatic
    fun hasFilledData(adHolder: IAdHolder): Boolean {
        // Patterns 1 and 2 are checked against express view data, and patterns 0, 3 and 4 against
        // native data; every other pattern reports false.
        when (adHolder.adPattern) {
            1, 2 -> {
                return when {
                    // Only Tencent holders can report express data as filled; other sources always
                    // return false for these patterns.
                    isTencent(adHolder) -> {
                        (adHolder as? ITencentAdHolder)?.adDataTencentExpressView != null
                    }
                    else -> false
                }
            }
            0, 3, 4 -> {
                return when {
                    isTencent(adHolder) -> {
                        (adHolder as? ITencentAdHolder)?.adDataTencentNative != null
                    }
                    isBaidu(adHolder) -> {
                        (adHolder as? IBaiduAdHolder)?.adDataBaiduNative != null
                    }
                    isKsad(adHolder) -> {
                        (adHolder as? IKsAdHolder)?.adDataKuaishouNative != null
                    }
                    // GroMore counts as filled when either its native data or its full-screen ad
                    // is present.
                    isGroMore(adHolder) -> {
                        (adHolder as? IGroMoreAdHolder)?.adDataGroMoreNative != null
                                || (adHolder as? IGroMoreAdHolder)?.adDataGroMoreFullScreenAd != null
                    }
                    isTopOn(adHolder) -> {
                        (adHolder as? ITopOnAdHolder)?.adDataTopOnNative != null
                    }
                    isMsad(adHolder) -> {
                        (adHolder as? IMsAdHolder)?.adDataMsNative != null
                    }
                    else -> false
                }
            }
            else -> {
            }
        }

        return false
    }

    @JvmStatic
    fun isExpress(adHolder: IAdHolder): Boolean {
        // Express means pattern 1 or 2, the same patterns that hasFilledData checks against
        // express view data.
        return adHolder.adPattern == 1
                || adHolder.adPattern == 2
    }

    @JvmStatic
    fun isNonSdk(adHolder: IAdHolder): Boolean {
        return isNonSdk(adHolder.adSource)
    }

    /**
     * sdk接单
     */
    @JvmStatic
    fun isSdkAd(adHolder: IAdHolder): Boolean {
        return isSdkAd(adHolder.adSource)
    }

    @JvmStatic
    fun isGroMore(adHolder: IAdHolder): Boolean {
        return isGroMore(adHolder.adSource)
    }

    @JvmStatic
    fun isKsad(adHolder: IAdHolder): Boolean {
        return isKsad(adHolder.adSource)
    }

    @JvmStatic
    fun isBaidu(adHolder: IAdHolder): Boolean {
        return isBaidu(adHolder.adSource)
    }

    @JvmStatic
    fun isByteDance(adHolder: IAdHolder): Boolean {
        return isByteDance(adHolder.adSource)
    }

    @JvmStatic
    fun isTencent(adHolder: IAdHolder): Boolean {
        return isTencent(adHolder.adSource)
    }

    @JvmStatic
    fun isTopOn(adHolder: IAdHolder): Boolean {
        return isTopOn(adHolder.adSource)
    }

    @JvmStatic
    fun isMsad(adHolder: IAdHolder): Boolean {
        return isMsad(adHolder.adSource)
    }

    @JvmStatic
    fun isNonSdk(source: Int): Boolean {
        // A source is non-SDK only if it is zero or positive and matches none of the seven SDK
        // codes, so negative codes are neither SDK nor non-SDK.
        return !isSdkAd(source) && source >= 0
    }

    @JvmStatic
    fun isSdkAd(source: Int): Boolean {
        // Covers the same seven sources as the single-source checks below; each check compares
        // against the matching AdSourceSdk entry's source value.
        return isTencent(source)
                || isByteDance(source)
                || isBaidu(source)
                || isKsad(source)
                || isGroMore(source)
                || isTopOn(source)
                || isMsad(source)
    }

    @JvmStatic
    fun isGroMore(source: Int): Boolean {
        return source == AdSourceSdk.GROMORE.source
    }

    @JvmStatic
    fun isKsad(source: Int): Boolean {
        return source == AdSourceSdk.KSAD.source
    }

    @JvmStatic
    fun isBaidu(source: Int): Boolean {
        return source == AdSourceSdk.BAIDU.source
    }

    @JvmStatic
    fun isByteDance(source: Int): Boolean {
        return source == AdSourceSdk.BYTEDANCE.source
    }

    @JvmStatic
    fun isTencent(source: Int): Boolean {
        return source == AdSourceSdk.TENCENT.source
    }

    @JvmStatic
    fun isTopOn(source: Int): Boolean {
        return source == AdSourceSdk.TOPON.source
    }

    @JvmStatic
    fun isMsad(source: Int): Boolean {
        return source == AdSourceSdk.MS.source
    }

    /**
     * 存在PosY属性对列表中的广告进行排序
     */
    fun <T> sortItemsPosY(adHolders: List<T>, reverse: Boolean): List<T> {
        // sort the ad by their positionY in list
        val lambda = Comparator<T> { o1, o2 ->
            o1?.let { _o1 ->
                return@Comparator o2?.let { _o2 ->
                    var result = 0
                    if (_o1 is IPosY && _o2 is IPosY) {
                        // Without reverse, a larger adPositionYInList sorts later and equal positions
                        // compare as equal. Items that are not IPosY sort before those that are.
                        result = _o1.adPositionYInList.compareTo(_o2.adPositionYInList)
                    } else if (_o1 is IPosY) {
                        result = 1
                    } else if (_o2 is IPosY) {
                        result = -1
                    }
                    // Reversing flips every result, including the non-IPosY rule: positions 3 and
                    // 7 compare as -1, reversed as 1, so 7 comes first and non-IPosY items move to
                    // the end.
                    if (reverse) {
                        result *= -1
                    }
                    // If either element is null the comparison yields 0, so null elements are
                    // treated as equal to their neighbour.
                    result
                }
                        ?: 0

            }
                    ?: 0

        }

        // Collections.sort reorders the given list in place, so the list must support element
        // replacement at runtime; the sort is stable, so items that compare equal keep their
        // original relative order.
        Collections.sort(adHolders, lambda)

        // The same list instance is returned, now reordered.
        return adHolders
    }

    /**
     * 取广告组件的UI显示 用户名
     */
    fun finalUserName(adHolder: IAdHolder): String {
        // Uses the same source order and null handling as finalDesc, but prefers each SDK's
        // source, from, brand or app name field and falls back to the title or product name where
        // one is given.
        return adHolder.run {
            when {
                isMsad(adHolder) -> {
                    (adHolder as? IMsAdHolder)?.adDataMsNative?.let { nativeResponse ->
                        chooseText(nativeResponse.from, nativeResponse.title)
                    }
                }
                isGroMore(adHolder) -> {
                    (adHolder as? IGroMoreAdHolder)?.adDataGroMoreNative?.let { nativeResponse ->
                        chooseText(nativeResponse.source, nativeResponse.title)
                    }
                }
                isTopOn(adHolder) -> {
                    (adHolder as? ITopOnAdHolder)?.adManagerTopOn?.realNative?.adMaterial?.let { material ->
                        chooseText(material.adFrom, material.title)
                    }
                }
                isByteDance(adHolder) -> {
                    null
                }
                isTencent(adHolder) -> {
                    (adHolder as? ITencentAdHolder)?.adDataTencentNative?.let { nativeResponse ->
                        chooseText(nativeResponse.title)
                    }
                }
                isBaidu(adHolder) -> {
                    (adHolder as? IBaiduAdHolder)?.adDataBaiduNative?.let { nativeResponse ->
                        chooseText(nativeResponse.brandName)
                    }
                }
                isKsad(adHolder) -> {
                    (adHolder as? IKsAdHolder)?.adDataKuaishouNative?.let { nativeResponse ->
                        chooseText(nativeResponse.appName, nativeResponse.productName)
                    }
                }

                else -> null
            }.orEmpty()
        }
    }

    fun finalIsVideo(adHolder: IAdHolder): Boolean {
        // Each branch tests its own SDK field against a fixed value or checks for a non-blank
        // video URL; missing data, ByteDance holders and unknown sources all end as false through
        // the elvis operator.
        return adHolder.run {
            when {
                isMsad(adHolder) -> {
                    (adHolder as? IMsAdHolder)?.adDataMsNative?.let { mad ->
                        mad.adPatternType == 2
                    }
                }
                isGroMore(adHolder) -> {
                    (adHolder as? IGroMoreAdHolder)?.adDataGroMoreNative?.let { admob ->
                        admob.imageMode == 5
                                || admob.imageMode == 15
                    }
                }
                // A null video URL makes the chain null and therefore false, and a blank one gives
                // false as well.
                isTopOn(adHolder) -> {
                    (adHolder as? ITopOnAdHolder)?.adManagerTopOn?.realNative?.adMaterial?.videoUrl?.isBlank()?.not()
                }
                isByteDance(adHolder) -> {
                    null
                }
                isTencent(adHolder) -> {
                    (adHolder as? ITencentAdHolder)?.adDataTencentNative?.let { nativeUnifiedADData ->
                        nativeUnifiedADData.adPatternType == 2
                    }
                }
                isBaidu(adHolder) -> {
                    (adHolder as? IBaiduAdHolder)?.adDataBaiduNative?.videoUrl?.isBlank()?.not()
                }

                isKsad(adHolder) -> {
                    (adHolder as? IKsAdHolder)?.adDataKuaishouNative?.let { listener ->
                        listener.materialType == 1
                    }
                }

                else -> null
            } ?: false
        }

    }

    fun finalIsDownload(adHolder: IAdHolder): Boolean {
        // Each SDK's interaction or action type is compared against its own fixed value; missing
        // native data yields null, which becomes false.
        return adHolder.run {
            when {
                isMsad(adHolder) -> {
                    (adHolder as? IMsAdHolder)?.adDataMsNative?.let { msad ->
                        msad.interactionType == 1
                    }
                }
                isGroMore(adHolder) -> {
                    (adHolder as? IGroMoreAdHolder)?.adDataGroMoreNative?.let { admob ->
                        admob.interactionType == 4
                    }
                }
                isTopOn(adHolder) -> {
                    (adHolder as? ITopOnAdHolder)?.adManagerTopOn?.realNative?.adMaterial?.let { topon ->
                        topon.nativeAdInteractionType == 1
                    }
                }
                isByteDance(adHolder) -> {
                    null
                }
                // For Tencent, the presence of native data alone makes the result true.
                isTencent(adHolder) -> {
                    (adHolder as? ITencentAdHolder)?.adDataTencentNative?.let {
                        true
                    }

                }
                isBaidu(adHolder) -> {
                    (adHolder as? IBaiduAdHolder)?.adDataBaiduNative?.let {
                        it.adActionType == 2
                    }
                }
                isKsad(adHolder) -> {
                    (adHolder as? IKsAdHolder)?.adDataKuaishouNative?.let {

                        it.interactionType == 1
                    }
                }

                else -> null
            }
                    ?: false
        }
    }

    fun finalVideoUrl(adHolder: IAdHolder): String {
        return adHolder.run {
            when {
                isMsad(adHolder) -> {
                    (adHolder as? IMsAdHolder)?.adDataMsNative?.let { msad ->
                        msad.videoUrl
                    }
                }
                // For GroMore, the URL comes from the video cover image rather than from a video
                // field.
                isGroMore(adHolder) -> {
                    (adHolder as? IGroMoreAdHolder)?.adDataGroMoreNative?.let { admob ->
                        admob.videoCoverImage?.imageUrl
                    }
                }
                isTopOn(adHolder) -> {
                    (adHolder as? ITopOnAdHolder)?.adManagerTopOn?.realNative?.adMaterial?.videoUrl
                }
                isByteDance(adHolder) -> {
                    null
                }
                isTencent(adHolder) -> {
                    (adHolder as? ITencentAdHolder)?.adDataTencentNative
                    null
                }
                isBaidu(adHolder) -> {
                    (adHolder as? IBaiduAdHolder)?.adDataBaiduNative?.videoUrl
                }
                isKsad(adHolder) -> {
                    (adHolder as? IKsAdHolder)?.adDataKuaishouNative?.videoUrl
                }

                else -> null
            }
                    ?: ""
        }
    }

    fun finalAvatarUrl(adHolder: IAdHolder): String {
        // Picks each SDK's icon URL field; null data, ByteDance holders and unknown sources give
        // an empty string.
        return adHolder.run {
            when {
                isMsad(adHolder) -> {
                    (adHolder as? IMsAdHolder)?.adDataMsNative?.let { msad ->
                        msad.iconUrl
                    }
                }
                isGroMore(adHolder) -> {
                    (adHolder as? IGroMoreAdHolder)?.adDataGroMoreNative?.let { admob ->
                        admob.icon?.imageUrl
                    }
                }
                isTopOn(adHolder) -> {
                    (adHolder as? ITopOnAdHolder)?.adManagerTopOn?.realNative?.adMaterial?.iconImageUrl
                }
                isByteDance(adHolder) -> {
                    null
                }
                isTencent(adHolder) -> {
                    (adHolder as? ITencentAdHolder)?.adDataTencentNative?.iconUrl
                }
                isBaidu(adHolder) -> {
                    (adHolder as? IBaiduAdHolder)?.adDataBaiduNative?.iconUrl
                }
                isKsad(adHolder) -> {
                    (adHolder as? IKsAdHolder)?.adDataKuaishouNative?.appIconUrl
                }

                else -> null
            }
                    ?: ""
        }
    }

    /**
     * Writes back only when a non-null id differs from the current one; because getDealId returns
     * an existing id unchanged, in practice the holder is updated only when its dealId was null
     * and the delegate supplied one.
     */
    fun composeDealIdOfAdHolder(adHolder: IAdHolder) {
        val composedDealId = getComposedDealId(adHolder)
        if (composedDealId != null && composedDealId != adHolder.dealId) {
            adHolder.dealId = composedDealId
        }
    }

    fun getComposedDealId(adHolder: IAdHolder): String? {
        return adHolder.run {
            // Passes the holder's own place, source, pattern and current deal id, so an existing
            // id is kept as it is.
            getDealId(this.adPlace, this.adSource, this.adPattern, this.dealId)
        }
    }

    /**
     * 广告类型 = 广告源编号 * 10 + 广告样式
     */
    fun getAdTypeFromSourceAndPattern(source: Int, adPattern: Int): Int {
        // Each SDK accepts only the patterns listed for it; any other pattern falls out of the
        // when and reaches the final -1, so Baidu with pattern 3 gives 33 but Baidu with pattern 1
        // gives -1.
        when {
            isTencent(source) -> {
                when (adPattern) {
                    0 -> return 10
                    1 -> return 11
                    else -> {
                    }
                }
            }
            isByteDance(source) -> {
                when (adPattern) {
                    0 -> return 20
                    1 -> return 21
                    2 -> return 22
                    3 -> return 23
                    4 -> return 24
                    else -> {
                    }
                }
            }
            isBaidu(source) -> {
                when (adPattern) {
                    0 -> return 30
                    3 -> return 33
                    else -> {
                    }
                }
            }
            isKsad(source) -> {
                when (adPattern) {
                    0 -> return 40
                    else -> {
                    }
                }
            }
            isGroMore(source) -> {
                when (adPattern) {
                    0 -> return 50
                    9 -> return 59
                    3 -> return 53
                    4 -> return 54

                    else -> {
                    }
                }
            }
            isTopOn(source) -> {
                when (adPattern) {
                    0 -> return 60
                    else -> {
                    }
                }
            }

            isMsad(source) -> {
                when (adPattern) {
                    0 -> return 70
                    9 -> return 79
                    else -> {
                    }
                }
            }

            // Non-SDK sources map to 0 whatever their pattern.
            isNonSdk(source) -> {
                return 0
            }
            else -> {
                // Reached only for negative source codes, since every non-negative code is either
                // an SDK source or non-SDK.
                return -1
            }
        }

        return -1
    }

    fun getDealId(adPlace: String?, adSource: Int, adPattern: Int, dealId: String?): String? {
        // An existing deal id always wins and the delegate is not consulted.
        if (dealId != null) return dealId
        // Without a place nothing can be looked up, so the result stays null.
        if (adPlace == null) return null
        // The dealId passed here is always null, and the result is also null when no delegate has
        // been set.
        return adConst?.getDealId(
                adPlace,
                adSource,
                getAdTypeFromSourceAndPattern(adSource, adPattern),
                dealId
        )
    }

    fun getSuitableSize(adPlace: String): IntArray {
        // Falls back to a zero width and height when no delegate is set or it returns null.
        return adConst?.getSuitableSize(adPlace)
                ?: intArrayOf(0, 0)
    }

    fun getSuitableSizeInDp(adPlace: String): FloatArray {
        // The express size comes back as floats, defaulting to 0f by 0f under the same conditions
        // as getSuitableSize.
        return adConst?.getSuitableExpressSize(adPlace)
                ?: floatArrayOf(0f, 0f)
    }

    /**
     * 把一些广告组件填充进数据列表
     *
     * 广告组件里面有部分特殊广告组件具有位置属性
     *
     * **/
    fun <B : A, A> mergeAdHoldersIntoFullData(
            dataList: MutableList<A>,
            adHolders: List<B>
    ): List<A> {
        // With offset 0, each holder's adPositionYInList is used directly as an index into
        // dataList.
        return mergeAdHoldersIntoPartData(dataList, adHolders, 0)
    }

    /**
     * 不完整列表 在前面可能存在一些间隔 比如第一页刷新出来的广告
     * 第二页显加载出来 那么广告组件里面的posY属性就要定义offset
     * offset就是前面一页存在的元素个数 在进行填充的时候减掉
     * **/
    fun <B : A, A> mergeAdHoldersIntoPartData(
            dataList: MutableList<A>,
            adHolders: List<B>,
            offset: Int
    ): List<A> {
        // An empty list on either side returns dataList untouched, so nothing is sorted or
        // inserted.
        if (adHolders.isEmpty() || dataList.isEmpty()) {
            return dataList
        }
        var insertedItems = 0
        // Sorts the caller's adHolders in place into ascending position order, with non-IPosY
        // items first; this order is what makes the early return below valid.
        val _adHolders = sortItemsPosY(adHolders, false)
        // The size is captured before any insertion; the upper bound below adds insertedItems so
        // that later positions can land in the slots that insertions open.
        val oldSize = dataList.size
        _adHolders.forEach and@{
            // Holders without a position are skipped and never placed.
            if (it !is IPosY) return@and
            // The position is shifted down by offset to get a list index; for example, with offset
            // 10 and oldSize 5, position 12 maps to index 2, and positions below 10 are skipped.
            if (it.adPositionYInList >= offset && it.adPositionYInList < (oldSize + offset + insertedItems)) {
                // An ad holder already sitting at that index is replaced rather than pushed aside,
                // so placing the same position twice does not grow the list.
                if (dataList[it.adPositionYInList - offset] is IAdHolder) {
                    dataList[it.adPositionYInList - offset] = it
                } else {
                    // Inserting shifts later items and raises the bound by one; in the example
                    // above, once one item is inserted, position 15 (15 < 16) is placed at index
                    // 5, the end of the list.
                    insertedItems++
                    dataList.add(it.adPositionYInList - offset, it)
                }

            } else if (it.adPositionYInList >= (oldSize + offset)) {
                // Positions are ascending, so once one lies past the range every later one does
                // too, and the loop stops early.
                return dataList
            }

        }
        // The same mutated dataList is returned, whether the loop finished or stopped early.
        return dataList
    }
}
