/*
 * Gives the ad library's delegate the device id, an on/off switch, slot ids and ad sizes, mostly
 * chosen by ad place string. getDealId maps platform, ad type and place to a slot id and returns
 * null for any combination it does not list. The two size methods map places to express sizes in
 * dp and to fixed pixel sizes. enabled reads the user repository and app settings on every call,
 * and the class keeps no fields between calls.
 */
package com.ralviria.main.constant.ad

import android.content.Context
import com.belvotro.baggins.AdConstant
import com.belvotro.baggins.helper.AdHolderHelper
import com.belvotro.voljin.DUniqueDeviceManager
import com.ralviria.main.base.BaseApplication
import com.ralviria.main.repo.UserRepository
import com.ralviria.main.util.InfoUtils
import com.ralviria.main.util.dpToPx
import com.ralviria.main.util.getScreenWidth
import com.ralviria.main.util.pxToDp
import com.ralviria.main.util.pxToDpInt
import layout.ItemWidthCalculator
import com.ralviria.main.util.d

class AdConfig : AdConstant.IAdConstantDelegate {

    override fun getAndroidId(context: Context): String? {
        // Device info is read through BaseApplication.context, so the context argument has no
        // effect on the result.
        return DUniqueDeviceManager.getDeviceInfo(BaseApplication.context).androidId
    }

    // Picks the slot id for the given ad platform, ad type and ad place; null when none fits
    override fun getDealId(adPlace: String, platform: Int, adType: Int, extra: String?): String? {
        // Platform checks run in this order, and only the first match is used.
        if (AdHolderHelper.isByteDance(platform)) {
            d("Lance") { "ByteDance： $adType" }
            when (adType) {
                // For adType 20, ap_000 has its own slot and the six listed places share one. Any
                // other place, such as ap_005, gets the third slot.
                20 -> {
                    return when (adPlace) {
                        "ap_000" -> "YOUR_BYTEDANCE_SLOT_ID_1"
                        "ap_001", "ap_002", "ap_003", "ap_007", "ap_010", "ap_021"
                        -> "YOUR_BYTEDANCE_SLOT_ID_2"
                        else -> "YOUR_BYTEDANCE_SLOT_ID_3"
                    }
                }
                21 -> {
                    return "YOUR_BYTEDANCE_SLOT_ID_4"
                }
                22 -> {
                    return "YOUR_BYTEDANCE_SLOT_ID_5"
                }
                23 -> {
                    // Unlike adType 20, this list includes ap_006 and leaves out ap_000. Places
                    // outside the list get null.
                    return if (adPlace in listOf(
                            "ap_001", "ap_002", "ap_003", "ap_006", "ap_007", "ap_010", "ap_021"
                        )
                    ) {
                        "YOUR_BYTEDANCE_SLOT_ID_6"
                    } else null
                }
            }
        } else if (AdHolderHelper.isTencent(platform)) {
            d("Lance") { "Tencent： $adType" }
            if (adType == 10) {
                return when (adPlace) {
                    "ap_000" ->
                        "YOUR_TENCENT_SLOT_ID_1"
                    "ap_001", "ap_002", "ap_003", "ap_007", "ap_010", "ap_021" ->
                        "YOUR_TENCENT_SLOT_ID_2"
                    else -> "YOUR_TENCENT_SLOT_ID_3"
                }
            } else if (adType == 11) {
                // The same slot is used for every place.
                return "YOUR_TENCENT_SLOT_ID_4"
            }
        } else if (AdHolderHelper.isBaidu(platform)) {
            d("Lance") { "Baidu： $adType" }
            if (adType == 33) {
                // Baidu handles only adType 33 and uses the same place list as ByteDance adType
                // 23.
                return if (adPlace in listOf(
                        "ap_001", "ap_002", "ap_003", "ap_006", "ap_007", "ap_010", "ap_021"
                    )
                ) {
                    "YOUR_BAIDU_SLOT_ID_1"
                } else {
                    null
                }
            }
        } else if (AdHolderHelper.isKsad(platform)) {
            d("Lance") { "Ksad： $adType" }
            if (adType == 40) {
                return when (adPlace) {
                    "ap_000" -> "YOUR_KSAD_SLOT_ID_1"
                    "ap_001", "ap_002", "ap_003", "ap_007", "ap_010", "ap_021" ->
                        "YOUR_KSAD_SLOT_ID_2"
                    else -> "YOUR_KSAD_SLOT_ID_3"
                }
            }
        }

        // This is reached when no platform check matches, or when the matched platform has no case
        // for the ad type.
        return null
    }

    // Width and height in dp for express ads of the given place
    override fun getSuitableExpressSize(adPlace: String): FloatArray {
        // Both entries start at zero, but every branch below sets both.
        val result = FloatArray(2) { 0f }
        when (adPlace) {
            "ap_000", "ap_001", "ap_002", "ap_003", "ap_007", "ap_010" ->
            {
                // Only this branch turns the width into a whole dp value. Height is width divided
                // by 0.5625, a 16:9 portrait shape, so a width of 180 dp gives a height of 320 dp.
                result[0] = ItemWidthCalculator.getItemWidth().pxToDpInt().toFloat()
                result[1] = result[0] / .5625f
            }
            "ap_017", "ap_018" -> {
                result[0] = ItemWidthCalculator.getFullWidth().pxToDp()
                // This gives a 4:1 strip, so a width of 360 dp gives a height of 90 dp.
                result[1] = result[0] / 4f
            }
            "ap_019" -> {
                // The dp offset is turned into px for getContentWidth, and the result is turned
                // back into dp. ap_020 and ap_021 differ from this only in the offset.
                result[0] = ItemWidthCalculator.getContentWidth(16f.dpToPx()).pxToDp()
                result[1] = result[0] / 4f
            }
            "ap_020" -> {
                result[0] = ItemWidthCalculator.getContentWidth(28f.dpToPx()).pxToDp()
                result[1] = result[0] / 4f
            }
            "ap_021" -> {
                result[0] = ItemWidthCalculator.getContentWidth(17f.dpToPx()).pxToDp()
                result[1] = result[0] / 4f
            }
            else -> {
                result[0] = getScreenWidth(BaseApplication.context).pxToDpInt().toFloat()
                // This gives a 16:9 landscape shape, so a screen width of 360 dp gives a height of
                // 202.5 dp.
                result[1] = result[0] / (16f / 9f)
            }
        }
        return result
    }

    override fun enabled(): Boolean {
        // Ads run only for a user who is not VIP, when the settings don't disable them.
        return !UserRepository.instance.isVip2() && !InfoUtils.isAdsDisabled()
    }

    // Portrait size for the listed places, landscape for the rest
    override fun getSuitableSize(adPlace: String): IntArray {
        // ap_006 is portrait here, but getSuitableExpressSize sends it to its screen-width
        // default. Each call builds a new array.
        return when (adPlace) {
            "ap_000", "ap_001", "ap_002", "ap_003", "ap_006", "ap_007", "ap_010"
            -> intArrayOf(720, 1280)
            else -> intArrayOf(1280, 720)
        }

    }

    companion object

}
