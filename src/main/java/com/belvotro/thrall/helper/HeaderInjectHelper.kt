/*
 * Adds an encrypted DT-HEADER-INFO header to outgoing OkHttp requests. Device and user values are
 * gathered into a shared concurrent map: fixed device fields are filled when the map is empty, and
 * user and network fields are read again on every request. The map is turned into JSON,
 * AES-encrypted and cached in encryptedJsonStr, which is rebuilt only when an update changed the
 * map. init must supply the Context first, because the network type and the first-day flag read
 * it.
 */
package com.belvotro.thrall.helper

import android.content.Context
import android.net.Uri

import com.belvotro.dwarf.utils.GsonUtil
import com.belvotro.dwarf.utils.ScreenUtils
import com.belvotro.troll.utils.NetworkUtils
import com.belvotro.voljin.DCommonSetting
import com.belvotro.voljin.DConfig
import com.belvotro.voljin.DCryptor
import com.belvotro.voljin.DUniqueDeviceManager

import java.util.concurrent.ConcurrentHashMap

import okhttp3.Request

object HeaderInjectHelper {

    private const val APP_CODE = "nayutas"
    private val headerInfoMap = ConcurrentHashMap<String, String>()

    /**
     * Cached ciphertext of headerInfoMap; it matches the map only because each change made in
     * injectHeaderParams is followed by reassigning it.
     */
    private var encryptedJsonStr = ""

    var context: Context? = null
    private val os = "Android"

    // 若value为空且concurrentHashMap中存在key项则移除并返回true
    // 若concurrentHashMap中已存在key值相同的项且value值不相等则更新并返回true
    // 若concurrentHashMap中key项不存在则加入key项并返回true
    // 其他情况返回false
    private fun addNotNullParamIntoHeaderInfoMap(key: String, value: String?): Boolean {
        // The result tells the caller whether the encrypted string must be rebuilt; e.g. a blank
        // userId while the map holds userId removes the entry and returns true.
        return if (value.isNullOrBlank()) {
            if (headerInfoMap.containsKey(key)) {
                headerInfoMap.remove(key)
                true
            } else {
                false
            }
        } else {
            if (headerInfoMap[key] == value) {
                return false
            }
            headerInfoMap[key] = value
            true
        }
    }

    private fun getAppVersion() =
        DUniqueDeviceManager.getDeviceInfo(context).getAppVersionName()

    private fun getDeviceId() =
        DUniqueDeviceManager.getDeviceInfo(context).getUniqueId()

    private fun getGender() = DCommonSetting.getHeader().getGender()

    private fun getManufacturer() =
        DUniqueDeviceManager.getDeviceInfo(context).getBrandName()

    private fun getModel() =
        DUniqueDeviceManager.getDeviceInfo(context).getDeviceName()

    // 获取当前连接的网络环境
    private fun getNetworkEnv(context: Context?): String? =
        if (context != null && NetworkUtils.isNetworkAvailable(context)) {
            // Wifi is checked only after general availability; with no context or no network, null
            // comes back, so updateMap drops networkType.
            if (NetworkUtils.isWifiAvailable(context)) {
                "wifi"
            } else {
                "mobile"
            }
        } else {
            null
        }

    private fun getNetworkType(): String? {
        return context?.let {
            getNetworkEnv(it)
        }
    }

    private fun getOsVersion(): String? {
        return DUniqueDeviceManager.getDeviceInfo(context).getPlatformVersion()
    }

    private fun getScreenHeight(): Int {
        return ScreenUtils.getInstance().height()
    }

    private fun getScreenWidth(): Int {
        return ScreenUtils.getInstance().width()
    }

    private fun getUserId() = DCommonSetting.getHeader().getUserId()

    // 初始化载map部分内容
    private fun initMap() {
        // Runs only while the map is empty; os and appCode are constant non-blank values, so the
        // map never empties again and these device fields are read once per process.
        addNotNullParamIntoHeaderInfoMap("appVersion", getAppVersion())
        addNotNullParamIntoHeaderInfoMap("manufacturer", getManufacturer())
        addNotNullParamIntoHeaderInfoMap("model", getModel())
        addNotNullParamIntoHeaderInfoMap("os", os)
        addNotNullParamIntoHeaderInfoMap("osVersion", getOsVersion())
        // Sizes are stored as decimal text, e.g. a width of 1080 becomes "1080".
        addNotNullParamIntoHeaderInfoMap("screenWidth", getScreenWidth().toString())
        addNotNullParamIntoHeaderInfoMap("screenHeight", getScreenHeight().toString())
        addNotNullParamIntoHeaderInfoMap("deviceId", getDeviceId())
        addNotNullParamIntoHeaderInfoMap("appCode", APP_CODE)
    }

    fun init(context: Context) {
        this.context = context
    }

    fun injectHeaderParams(request: Request?): Request? {
        if (request == null) {
            return null
        }
        val builder = request.newBuilder()

        val url = Uri.parse(request.url.toString())
        val pathSegments = url?.pathSegments

        // 如果是第一段路径是uploads的话代表是访问服务器文件
        if (pathSegments.isNullOrEmpty() || pathSegments[0] == "uploads")
            // Requests with no path segments, or whose first segment is uploads, are built
            // unchanged without the header.
            return builder.build()

        // The first request fills both groups of fields and encrypts; later requests re-encrypt
        // only when updateMap reports a change.
        if (headerInfoMap.isEmpty()) {
            initMap()
            updateMap()
            encryptedJsonStr = mapEncryptedJsonStr()
        } else if (updateMap()) {
            encryptedJsonStr = mapEncryptedJsonStr()
        }
        builder.addHeader("DT-HEADER-INFO", encryptedJsonStr)
        return builder.build()
    }

    private fun isFirstDay() =
        context?.let {
            // Sent as 1 or 0; a missing context counts as 0.
            if (DConfig.isFirstDayTrigger(it, System.currentTimeMillis(), "FIRST_TIME_VISIT")) 1
            else 0
        } ?: 0

    // 将map转化为json字符串并加密
    private fun mapEncryptedJsonStr(): String {
        // The key is the first 16 characters of the MD5 result of a fixed string, and the same
        // text is passed for both key arguments.
        val orig = GsonUtil.toJson(headerInfoMap)
        val key = DCryptor.computeMD5("www.site.example")
        val aesKey = key.substring(0, 16)
        return DCryptor.encryptWithAes(orig, aesKey, aesKey)
    }

    // 更新map,若有添加、更新或移除了某些项,返回true,反之,返回false
    private fun updateMap() =
        addNotNullParamIntoHeaderInfoMap(
            "dtDistinctId",
            DUniqueDeviceManager.getDeviceInfo(context).getDtDistinctId()
        ) or
                /**
                 * Infix or evaluates both sides, unlike ||, so all five fields are refreshed even
                 * after an earlier one has already reported a change.
                 */
                addNotNullParamIntoHeaderInfoMap("networkType", getNetworkType()) or
                addNotNullParamIntoHeaderInfoMap("gender", getGender().toString()) or
                addNotNullParamIntoHeaderInfoMap("isFirstDay", isFirstDay().toString()) or
                addNotNullParamIntoHeaderInfoMap("userId", getUserId())

}
