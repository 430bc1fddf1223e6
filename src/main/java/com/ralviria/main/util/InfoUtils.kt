/*
 * Holds process-wide app, device and JS SDK info plus tracker ids, and builds analytics parameters
 * and a user agent from them. initialize must run before buildAnalyticsParams yields anything,
 * since deviceInfo stays null until then. updateApiSettings fetches remote config in the
 * background, and isAdsDisabled reads whatever AppConfigRepo holds at call time. distinctId is
 * stored in the default MMKV instance, which is resolved when the object is first initialized, so
 * touching InfoUtils throws IllegalStateException if MMKV has no default instance yet.
 */
package com.ralviria.main.util

import android.content.Context
import android.os.Build
import android.util.ArrayMap
import channel.ChannelHelper
import com.belvotro.tyrande.DTracker
import com.belvotro.voljin.DUniqueDeviceManager
import com.belvotro.voljin.model.DMDeviceInfo
import com.ralviria.main.base.BaseApplication
import com.ralviria.main.model.AppInfo
import com.ralviria.main.repo.AppConfigRepo
import com.tencent.mmkv.MMKV
import jssdk.JsSdkInfo
import app.storage.MmkvProperty
import java.io.Serializable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object InfoUtils : Serializable {

    private const val serialVersionUID = 6297766724903341924L

    /**
     * Only initialize assigns this.
     */
    @get:JvmName("deviceInfoValue")
    var deviceInfo: DMDeviceInfo? = null // 设备信息
        private set
    @get:JvmName("appInfoValue")
    val appInfo: AppInfo by lazy { AppInfo() }
    @get:JvmName("jsSdkInfoValue")
    val jsSdkInfo: JsSdkInfo by lazy { JsSdkInfo() }

    // The same values in the other forms callers read them by.
    @get:JvmName("instanceValue")
    val instance: InfoUtils get() = this
    fun getInstance(): InfoUtils = this
    fun getDeviceInfo(): DMDeviceInfo? = deviceInfo
    fun getAppInfo(): AppInfo = appInfo
    fun getJsSdkInfo(): JsSdkInfo = jsSdkInfo
    @get:JvmName("appCodeValue")
    val appCode: String get() = appInfo.appCode
    fun getAppCode(): String = appCode
    val appVersionName: String? get() = appInfo.appVersionName
    val appVersionCode: Long get() = appInfo.appVersionCode
    val pluginVersionCode: Long get() = appInfo.pluginVersionCode

    var trackerDistinctId: String? = null

    /**
     * Each key is added only when its value is non-null, so before initialize the map is empty.
     */
    fun buildAnalyticsParams(): Map<String, String> = ArrayMap<String, String>().apply {
        // basic info
        deviceInfo?.appCode?.let { put("app_code", it) }
        deviceInfo?.appVersionName?.let { put("app_version", it) }
        deviceInfo?.screenHeight?.toString()?.let { put("screen_height", it) }
        deviceInfo?.screenWidth?.toString()?.let { put("screen_width", it) }
        deviceInfo?.platformName?.let { put("platform_name", it) }
        deviceInfo?.platformVersion?.let { this["platform_version"] }
        deviceInfo?.platformVersion?.let { put("platform_version", it) }
    }

    /**
     * Locale is fixed at zh_CN; the OS part comes from Build.VERSION.RELEASE, not from deviceInfo.
     */
    fun buildUserAgent() = "${appInfo.appCode} ${appInfo.appVersionName} (Android; Android os ${Build.VERSION.RELEASE}; zh_CN)"

    fun initialize(context: Context) {
        deviceInfo = DUniqueDeviceManager.getDeviceInfo(context)
        // Read together with deviceInfo so both reflect the same initialize call.
        trackerDistinctId = DTracker.getDistinctId()
    }

    /**
     * 通过网络更新api settings
     */
    fun updateApiSettings() {
        logInfo("Start updating api settings by internet...")

        // Each call makes a new, uncancelled scope; the settings fetch finishes before the VIP
        // text fetch starts.
        CoroutineScope(Dispatchers.IO).launch {
            val appCode = appInfo.appCode
            AppConfigRepo.fetchSettingsInfo(appCode)
            AppConfigRepo.fetchVipTextList()

        }
    }

    /**
     * 当前版本和渠道是否在配置中被禁用广告
     */
    fun isAdsDisabled(): Boolean {
        // Null or empty rule lists fall through to false.
        val data = AppConfigRepo.apiSettingsModel.adDisableAdsModels
        data?.filter {
            // A null app version name matches no rule.
            appVersionName?.let { v -> it.appVerName?.contains(v) } == true
        }?.forEach {
            // Example: version matches but the current channel is absent, so this rule is skipped
            // and the next one is checked.
            val match = it.channels?.contains(ChannelHelper.getChannelName(BaseApplication.context)) == true
            if (match) return true
        }
        return false
    }

    fun isAdDisabled(): Boolean = isAdsDisabled()

    var firstCachedString: String? = null
    @get:JvmName("secondCachedStringValue")
    @set:JvmName("assignSecondCachedString")
    var secondCachedString: String? = null

    fun getSecondCachedString(): String? = secondCachedString

    fun setSecondCachedString(value: String?) {
        secondCachedString = value
    }


    /**
     * 持久化在 MMKV 中的 distinctId
     */
    @set:JvmName("assignDistinctId")
    var distinctId: String by MmkvProperty(
        "",
        String::class.java,
        "ralviria_key_distinct_id",
        MMKV.defaultMMKV() ?: throw IllegalStateException("MMKV.defaultMMKV() == null, handle == 0 ")
    )

    val distinctId2: String
        @JvmName("distinctId2Value") get() = distinctId

    fun getDistinctId2(): String = distinctId

    /**
     * Assigning through the delegate writes the id to MMKV.
     */
    fun setDistinctId(id: String) {
        distinctId = id
    }
}
