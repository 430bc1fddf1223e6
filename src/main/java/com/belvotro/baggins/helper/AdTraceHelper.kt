/*
 * Records ad lifecycle events (query, present, expose, click, no-ad, timeout, error, sub-bidding
 * and reward) under two formats at once. Each public entry point builds a DTrace.event line in the
 * ADS category, whose detail string starts with a subkey from convertAdTypeToSubkey followed by
 * the deal id. It also builds a JSON payload that is either sent right away through DTracker.track
 * (click, reward) or handed to CacheTrackerHelper.addEventData (expose, query, present, sub-query,
 * sub-bidding). Every JSON card carries DEALID_KEY, which joins the deal id with the shared
 * dateStr.
 */
package com.belvotro.baggins.helper

import android.content.Context
import android.util.Log
import com.belvotro.baggins.IAdHolder
import com.belvotro.tyrande.DTrace
import com.belvotro.tyrande.DTracker
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object AdTraceHelper {

    /**
     * Category and action names passed to DTrace.event. The category is always ADS.
     */
    const val ADS = "ADS"
    const val CLICK = "CLICK"
    const val EXPOSE= "EXPOSE"
    const val PRESENT = "PRESENT"
    const val NO_AD = "NO_AD"
    const val TIME_OUT = "TIME_OUT"
    const val ERROR = "ERROR"
    const val QUERY = "QUERY"

    /**
     * JSON keys for the payloads built below. AD_PRICE_ECPM writes the key "price".
     */
    const val AD_SOURCE = "ad_source"
    const val AD_ID = "ad_id"
    const val AD_DEALID = "ad_dealid"
    const val DEALID_KEY = "dealid_key"
    const val AD_PLACE = "ad_place"
    const val AD_PATTERN = "ad_pattern"
    const val AD_PRICE_ECPM = "price"
    const val LEVEL = "level"
    const val POSITION_Y = "position_y"
    const val CARD_LIST = "card_list"

    /**
     * Event names for the DTracker and CacheTrackerHelper payloads. AD_REWARD_ARRIVE is also used
     * as a DTrace action.
     */
    const val AD_EXPOSE = "AD_EXPOSE"
    const val AD_QUERY = "AD_QUERY"
    const val AD_PRESENT = "AD_PRESENT"
    const val AD_CLICK = "AD_CLICK"
    const val AD_AGG_SUB_QUERY = "AD_AGG_SUB_QUERY"
    const val AD_AGG_SUB_BIDDING = "AD_AGG_SUB_BIDDING"
    const val AD_REWARD_ARRIVE = "AD_REWARD_ARRIVE"

    // 广告打点的广告子类型
    const val EXPRESS = "EXPRESS"
    const val NATIVE = "NATIVE"
    const val REWARD = "REWARD"

    /**
     * Formatted as yyyyMMdd in the Asia/Shanghai zone once, when the object is first initialized.
     * Nothing in this object reassigns it, so every DEALID_KEY written by this process carries
     * that same day string.
     */
    private var dateStr: String = SimpleDateFormat("yyyyMMdd", Locale.CHINA)
        .apply { timeZone = TimeZone.getTimeZone("Asia/Shanghai") }
        .format(Date())

    /**
     * Maps an ad type code to the subkey prefix used in DTrace details. Several codes share one
     * string, for example 50, 53 and 54. Any code not listed yields "UNDEFINED".
     */
    private fun convertAdTypeToSubkey(adType: Int): String {
        return when(adType) {
            20, 23, 24 -> "BYTEDANCE_NATIVE"
            21, 22 -> "BYTEDANCE_EXPRESS"
            10 -> "TENCENT_NATIVE"
            11 -> "TENCENT_EXPRESS"
            30, 33 -> "BAIDU_NATIVE"
            40 -> "KSAD_NATIVE"
            50 -> "GROMORE_NATIVE"
            53, 54 -> "GROMORE_NATIVE"
            59 -> "GROMORE_REWARD"
            60 -> "TOPON_NATIVE"
            70 -> "MS_NATIVE"
            79 -> "MS_REWARD"
            else -> "UNDEFINED"
        }
    }

    /**
     * A null context records nothing; this is true of every DTrace-based method here except
     * trackerRewardArrived, whose context is non-null.
     */
    fun traceTimeout(context: Context?, adHolder: IAdHolder) {
        context?.let {
            DTrace.event(it, ADS, TIME_OUT, adHolder.adPlace)
        }
    }

    /**
     * The detail takes the form subkey_dealId_message. A null reason becomes "maybe no ads
     * return", and a null dealId becomes empty, which gives a double underscore such as
     * "SUBKEY__maybe no ads return".
     */
    fun traceError(context: Context?, adHolder: IAdHolder, reason: String?) {
        context?.let {
            val message = reason ?: "maybe no ads return"
            val dealId = adHolder.dealId ?: ""
            val adType = AdHolderHelper.getTypeOfAdHolder(adHolder)
            val subkey =  convertAdTypeToSubkey(adType)
            DTrace.event(it, ADS, ERROR, adHolder.adPlace, "$subkey" + "_" + dealId +
                    "_$message")
        }
    }

    /**
     * Same detail format as the holder overload, but the caller passes the place, type and deal id
     * directly.
     */
    fun traceError(context: Context?, adPlace: String, adType: Int, dealId: String, reason: String?) {
        context?.let {
            val message = reason ?: "maybe no ads return"
            val subkey =  convertAdTypeToSubkey(adType)
            DTrace.event(it, ADS, ERROR, adPlace, "$subkey" + "_" + dealId +
                    "_$message")
        }
    }

    /**
     * Defaults to one request and zero returned, so it emits exactly one NO_AD event.
     */
    fun traceNoAd(context: Context?, adPlace: String, adType: Int, dealId: String?) {
        traceNoAd(context, adPlace, adType, dealId, 1)
    }

    /**
     * Forwards with zero returned, so it emits one NO_AD event per request.
     */
    fun traceNoAd(context: Context?, adPlace: String, adType: Int, dealId: String?, request: Int) {
        traceNoAd(context, adPlace, adType, dealId, request, 0)
    }

    // 每个未返回的请求记一次 NO_AD
    fun traceNoAd(context: Context?, adPlace: String, adType: Int, dealId: String?, request: Int = 1,
                  returned: Int = 0) {
        context?.let {
            val did = dealId ?: ""
            val subkey =  convertAdTypeToSubkey(adType)
            // One event is sent per request that got nothing back. For example, request 3 with
            // returned 1 emits 2 identical events, and returned >= request emits none.
            val times = request - returned
            for (i in 0 until times) {
                DTrace.event(it, ADS, NO_AD, adPlace, "$subkey" + "_" + did)
            }
        }
    }

    // 广告打点
    private fun traceExpose(context: Context?, adPlace: String?, adSource: Int,
                            adPattern: Int, dealId: String, posY: Int) {
        // Forwards with no price, so the detail gets no _price suffix.
        traceExpose(context, adPlace, adSource, adPattern, dealId, posY, null)
    }

    /**
     *  打点记录在Expose事件。记录了什么广告在什么位置被渲染给了用户。
     *
     *  @param dealId 广告请求id
     *  @param posY 广告位置
     */
    private fun traceExpose(context: Context?, adPlace: String?, adSource: Int,
                            adPattern: Int, dealId: String, posY: Int, price: Int?) {
        // Example detail: "SUBKEY_d1_PosY[120]_price(50)". The price part appears only when price
        // is non-null.
        context?.let {
            val adType = AdHolderHelper.getAdTypeFromSourceAndPattern(adSource, adPattern)
            val subkey =  convertAdTypeToSubkey(adType)
            DTrace.event(it, ADS, EXPOSE, adPlace, "$subkey" +"_" + dealId +
                    "_PosY[$posY]" + (if (price == null) "" else "_price($price)"))
        }
    }

    /**
     *  打点记录在Present事件，记录了什么时间哪些广告生效
     *
     *  @param context context
     *  @param dealId 广告请求id
     *  @param posYs 广告位置
     */
    private fun tracePresent(context: Context?, adPlace: String?, adSource: Int,
                             adPattern: Int, dealId: String, posYs: List<Int>) {
        // Forwards with count 1, which emits a single PRESENT event.
        tracePresent(context, adPlace, adSource, adPattern, dealId, posYs, 1)
    }

    /**
     *  打点记录在Present事件，记录了什么时间哪些广告生效
     *
     *  @param context context
     *  @param dealId 广告请求id
     *  @param posYs 广告位置
     *  @param count 广告数量
     */
    private fun tracePresent(context: Context?, adPlace: String?, adSource: Int,
                             adPattern: Int, dealId: String, posYs: List<Int>, count: Int) {
        context?.let {
            val adType = AdHolderHelper.getAdTypeFromSourceAndPattern(adSource, adPattern)
            val subkey = convertAdTypeToSubkey(adType)
            // The positions list is joined with commas, so [3, 7] becomes "3,7" and an empty list
            // becomes an empty string inside PosYs[].
            val positions = posYs.joinToString(",")
            // Emits count identical PRESENT events, each listing all positions and carrying
            // returncount(count).
            for(index in 0 until count) {
                DTrace.event(it, ADS, PRESENT, adPlace, "$subkey" +"_" + dealId +
                        "_PosYs[$positions]_returncount($count)")
            }
        }
    }

    /**
     *  请求打点
     *
     *  @param dealId 广告请求id
     *  @param posYs 广告位置
     */
    private fun traceQuery(context: Context?, adPlace: String?, adSource: Int,
                           adPattern: Int, dealId: String, posYs: List<Int>) {
        // Forwards with count 1.
        traceQuery(context, adPlace, adSource, adPattern, dealId, posYs, 1)
    }

    /**
     *  请求打点
     *
     *  @param dealId 广告请求id
     *  @param posYs 广告位置
     *  @param count 广告数量
     */
    private fun traceQuery(context: Context?, adPlace: String?, adSource: Int,
                           adPattern: Int, dealId: String, posYs: List<Int>,
                           count: Int) {
        context?.let {
            val adType = AdHolderHelper.getAdTypeFromSourceAndPattern(adSource, adPattern)
            val subkey = convertAdTypeToSubkey(adType)
            val positions = posYs.joinToString(",")
            // Unlike tracePresent, this emits one QUERY event whatever the count; count only
            // appears in the text.
            DTrace.event(it, ADS, QUERY, adPlace, "$subkey" +"_" + dealId +
                    "_PosYs[$positions]_count($count)")
        }
    }

    /**
     *  点击打点
     */
    fun trackerClick(
        context: Context, adPlace: String?, posY: Int?,
        level: Int?, adId: String?, adSource: Int?, dealId: String?, adPattern: Int?
    ) {
        // A null dealId becomes an empty string; dealId is not among the required fields below.
        val did = dealId ?: ""
        // Records only when adPlace and adId are non-blank and posY, level, adSource and adPattern
        // are all non-null; otherwise it only logs a warning.
        if (adPlace != null && !adPlace.isBlank() && posY != null && level != null &&
            adId != null && !adId.isBlank() && adSource != null && adPattern != null
        ) {
            // The DTrace click line is sent before the DTracker payload.
            traceClick(context, adPlace, adSource, adPattern, did, posY)
            // click 事件没有price字段
            DTracker.track(context, AD_CLICK, JSONObject().apply {
                put(AD_PLACE, adPlace)
                put(POSITION_Y, posY)
                put(LEVEL, level)
                // Here CARD_LIST is a JSONArray that holds one card, whereas the cached events
                // below store a single JSONObject under the same key.
                put(CARD_LIST, JSONArray().put(JSONObject().apply {
                    put(AD_ID, adId)
                    put(AD_SOURCE, AdHolderHelper.getAdSourceString(adSource))
                    put(AD_DEALID, did)
                    put(AD_PATTERN, adPattern)
                    // DEALID_KEY is the deal id, an underscore and dateStr. An empty deal id
                    // therefore gives "_" followed by the date.
                    put(DEALID_KEY, "${did}_$dateStr")
                }))
            })
        } else {
            // The log tag is "P". The message lists every input so you can see which one failed
            // the check.
            Log.w("P", """trackerClick: value missed when try to track click: 
                |  adPlace=$adPlace,
                |  posY=$posY,
                |  level=$level,
                |  adId=$adId,
                |  adSource=$adSource,
                |  dealId=$did,
                |  adPattern=$adPattern
            """.trimMargin())
        }
    }

    /**
     * Detail format: subkey_dealId_PosY[posY], with no price.
     */
    private fun traceClick(context: Context?, adPlace: String?, adSource: Int,
                           adPattern: Int, dealId: String, posY: Int) {
        context?.let {
            val adType = AdHolderHelper.getAdTypeFromSourceAndPattern(adSource, adPattern)
            val subkey =  convertAdTypeToSubkey(adType)
            DTrace.event(it, ADS, CLICK, adPlace, "$subkey" +"_" + dealId +
                    "_PosY[$posY]")
        }
    }

    /**
     * 曝光缓存上报
     */
    fun cacheExpose(
        context: Context?, adPlace: String?, posY: Int?,
        level: Int?, adId: String?, adSource: Int?, dealId: String?, adPattern: Int?,
        price: Int? = null
    ) {
        // Same null and blank checks as trackerClick. The only difference is that a null context
        // still lets the cached event be added, because only the DTrace line depends on context.
        val did = dealId ?: ""
        if (adPlace != null && !adPlace.isBlank() && posY != null && level != null &&
            adId != null && !adId.isBlank() && adSource != null && adPattern != null
        ) {
            traceExpose(context, adPlace, adSource, adPattern, did, posY, price)
            CacheTrackerHelper.addEventData(AD_EXPOSE, JSONObject().apply {
                put(AD_PLACE, adPlace)
                put(POSITION_Y, posY)
                put(LEVEL, level)
                put(CARD_LIST, JSONObject().apply {
                    put(AD_ID, adId)
                    put(AD_SOURCE, AdHolderHelper.getAdSourceString(adSource))
                    put(AD_DEALID, did)
                    put(AD_PATTERN, adPattern)
                    // org.json's put with a null value adds no key, so the card has no price when
                    // price is null.
                    put(AD_PRICE_ECPM, price)
                    put(DEALID_KEY, "${did}_$dateStr")
                })
            })
        } else {
            Log.w("P", """trackerClick: value missed when try to cache expose: 
                |  adPlace=$adPlace,
                |  posY=$posY,
                |  level=$level,
                |  adId=$adId,
                |  adSource=$adSource,
                |  dealId=$did,
                |  adPattern=$adPattern
            """.trimMargin())
        }
    }

    fun cacheRequest(
        context: Context?,
        adPlace: String,
        posYs: List<Int>,
        adIds: List<String>,
        level: Int,
        adSource: Int,
        adPattern: Int,
        dealId: String?,
        returned: Int = 1
    ) {
        // Nothing is recorded unless returned is positive and equals both list sizes. For example,
        // returned 2 with three adIds records nothing. With the default of 1, each list must have
        // exactly one element.
        if (returned <= 0 || returned != posYs.size || returned != adIds.size) {
            return
        }
        val did = dealId ?: ""
        for (i in 0 until returned) {
            // traceQuery runs on every iteration, so returned QUERY lines are emitted, each
            // listing all positions with count(returned).
            traceQuery(context, adPlace, adSource, adPattern, did, posYs, returned)
            CacheTrackerHelper.addEventData(AD_QUERY, JSONObject().apply {
                put(AD_PLACE, adPlace)
                // Positions and ad ids are paired by index. This relies on the size check above.
                put(POSITION_Y, posYs[i])
                put(LEVEL, level)
                put(CARD_LIST, JSONObject().apply {
                    put(AD_ID, adIds[i])
                    put(AD_SOURCE, AdHolderHelper.getAdSourceString(adSource))
                    put(AD_DEALID, did)
                    put(AD_PATTERN, adPattern)
                    put(DEALID_KEY, "${did}_$dateStr")
                })
            })
        }
    }

    /**
     *  @param posYs 以返回广告的posy为单位的列表
     *  @param adIds 以返回广告的id为单位的列表
     *  @param level 返回广告的优先级
     *  @param adSource 返回广告的来源ID
     *  @param dealId 广告的请求ID
     *  @param returned 广告有效返回数量
     */
    fun cachePresent(
        context: Context?,
        adPlace: String,
        posYs: List<Int>,
        adIds: List<String>,
        level: Int,
        adSource: Int,
        dealId: String,
        adPattern: Int,
        returned: Int = 1
    ) {
        // Unlike cacheRequest, this requires a non-null context and does not check list sizes
        // against returned.
        if (context == null || returned <= 0) {
            return
        }
        tracePresent(context, adPlace, adSource, adPattern, dealId, posYs, returned)
        for (i in 0 until returned) {
            CacheTrackerHelper.addEventData(AD_PRESENT, JSONObject().apply {
                put(AD_PLACE, adPlace)
                // When a list is shorter than returned, its first element is reused. For example,
                // returned 3 with posYs [5] writes 5 three times. An empty list makes first()
                // throw NoSuchElementException.
                put(POSITION_Y, posYs.getOrElse(i) { posYs.first() })
                put(LEVEL, level)
                put(CARD_LIST, JSONObject().apply {
                    put(AD_ID, adIds.getOrElse(i) { adIds.first() })
                    put(AD_SOURCE, AdHolderHelper.getAdSourceString(adSource))
                    put(AD_DEALID, dealId)
                    put(AD_PATTERN, adPattern)
                    put(DEALID_KEY, "${dealId}_${dateStr}")
                })
            })
        }
    }

    /**
     * 聚合广告子广告请求时调用
     */
    @Throws(JSONException::class)
    fun cacheSubRequest(adSource: Int, dealId: String) {
        // Takes no context and sends no DTrace line. The deal id is written both at the top level
        // and inside the card.
        CacheTrackerHelper.addEventData(AD_AGG_SUB_QUERY, JSONObject().apply {
            put(AD_DEALID, dealId)
            put(CARD_LIST, JSONObject().apply {
                put(AD_SOURCE, AdHolderHelper.getAdSourceString(adSource))
                put(AD_DEALID, dealId)
                put(DEALID_KEY, "${dealId}_$dateStr")
            })
        })
    }

    /**
     * 聚合广告子广告竞价后调用
     */
    fun cacheSubBidding(adSource: Int, dealId: String, price: Int) {
        // Same shape as cacheSubRequest plus a price entry. The literal "price" matches
        // AD_PRICE_ECPM.
        CacheTrackerHelper.addEventData(AD_AGG_SUB_BIDDING, JSONObject().apply {
            put(AD_DEALID, dealId)
            put(CARD_LIST, JSONObject().apply {
                put(AD_SOURCE, AdHolderHelper.getAdSourceString(adSource))
                put(AD_DEALID, dealId)
                put(DEALID_KEY, "${dealId}_$dateStr")
                put("price", price)
            })
        })
    }

    /**
     * 激励广告奖励发生打点
     */
    @Throws(JSONException::class)
    fun trackerRewardArrived(context: Context, adPlace: String?, adSource: Int?, dealId: String?) {
        // A null dealId becomes an empty string. Only adPlace (non-blank) and adSource (non-null)
        // are required here.
        val did = dealId ?: ""
        if (adPlace != null && !adPlace.isBlank() && adSource != null) {
            // The pattern is fixed at 9, both for deriving the subkey and for the AD_PATTERN field
            // below.
            val dealType = AdHolderHelper.getAdTypeFromSourceAndPattern(adSource, 9)
            val subkey = convertAdTypeToSubkey(dealType)
            // Here AD_REWARD_ARRIVE is the DTrace action, in place of one of the short action
            // names.
            DTrace.event(context, ADS, AD_REWARD_ARRIVE, adPlace, "$subkey" +"_" + did)
            DTracker.track(context, AD_REWARD_ARRIVE, JSONObject().apply {
                put(AD_PLACE, adPlace)
                put(CARD_LIST, JSONArray().put(JSONObject().apply {
                    put(AD_SOURCE, AdHolderHelper.getAdSourceString(adSource))
                    put(AD_DEALID, did)
                    put(AD_PATTERN, 9)
                    put(DEALID_KEY, "${did}_$dateStr")
                }))
            })
        } else {
            // The message starts with "trackerClick" but reports only this method's three inputs.
            Log.w("P", """trackerClick: value missed when try to track click: 
                |  adPlace=$adPlace,
                |  adSource=$adSource,
                |  dealId=$did,
            """.trimMargin())
        }
    }
}
