/*
 * Gathers device and app details: getInstance builds one shared DeviceInfo on its first call and
 * records the network operator name then, while the Build-backed properties are read on every
 * access. toString joins app code and versions, screen size, platform name and version and the
 * default language into one ampersand-separated key=value string. It takes app data and the
 * platform name from InfoUtils and screen size from the application context.
 */
package com.ralviria.main.data.info

import android.content.Context
import android.os.Build
import android.telephony.TelephonyManager
import com.ralviria.main.base.BaseApplication
import com.ralviria.main.util.InfoUtils
import lib.common.app.utils.HashUtils
import lib.common.app.utils.ScreenUtils
import java.util.Locale
import java.util.UUID

class DeviceInfo private constructor() {

    var defaultOperatorName: String? = null
        private set

    /**
     * Created on first read as a hash of a random UUID and kept only in this instance, so each new
     * process gets a different value; a blank value is replaced the same way.
     */
    var uniqueId: String? = null
        get() {
            if (field == null || field!!.isBlank()) {
                field = UUID.randomUUID().toString()
                field = HashUtils.hash(field!!)
            }
            return field
        }
        private set

    val brand: String
        get() = Build.BRAND

    val device: String
        get() = Build.DEVICE

    /**
     * 平台版本
     */
    val deviceVersion: String
        get() = Build.VERSION.RELEASE

    /**
     * 平台名称
     */
    val platformName = "Android"

    val display: String
        get() = Build.DISPLAY

    val manufacturer: String
        get() = Build.MANUFACTURER

    val model: String
        get() = Build.MODEL

    val product: String
        get() = Build.PRODUCT

    val ip = "0.0.0.0"

    var appOpenState = 0

    override fun toString(): String {
        return ("app_code=" + InfoUtils.getAppInfo().appCode
                + "&app_version_code=" + InfoUtils.getAppInfo().appVersionCode
                + "&screen_height=" + ScreenUtils.getScreenHeight(BaseApplication.application)
                + "&screen_width=" + ScreenUtils.getScreenWidth(BaseApplication.application)
                + "&platform_name=" + InfoUtils.getDeviceInfo().platformName
                + "&app_version=" + InfoUtils.getAppInfo().appVersionName
                + "&platform_version=" + deviceVersion
                + "&locale=" + Locale.getDefault().language)
    }

    companion object {
        /**
         * Only getInstance sets this, so the context passed on later calls is ignored.
         */
        private var deviceInfo: DeviceInfo? = null
        fun getInstance(context: Context): DeviceInfo {
            if (deviceInfo == null) {
                deviceInfo = DeviceInfo()
                // With no telephony service, the instance is returned at once and
                // defaultOperatorName stays null.
                val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
                        ?: return deviceInfo as DeviceInfo
                val operatorName = tm.networkOperatorName
                // A null or blank operator name leaves defaultOperatorName null rather than empty.
                if (!(operatorName == null || operatorName.isBlank())) {
                    deviceInfo!!.defaultOperatorName = tm.networkOperatorName
                }
            }
            return deviceInfo!!
        }
    }
}
