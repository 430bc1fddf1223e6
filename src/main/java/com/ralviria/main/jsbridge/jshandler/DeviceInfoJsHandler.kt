/*
 * Gathers device details from DUniqueDeviceManager and app details from InfoUtils into one
 * DeviceInfoModel, and returns it to the web page with SUCCESS_CODE.
 */
package com.ralviria.main.jsbridge.jshandler

import com.belvotro.voljin.DUniqueDeviceManager
import com.ralviria.main.jsbridge.model.result.DeviceInfoModel
import com.ralviria.main.util.InfoUtils

/**
 * 获取设备信息
 */
class DeviceInfoJsHandler : BaseJsHandler() {
    override fun handle() {
        DUniqueDeviceManager.getDeviceInfo(context).also { deviceInfoModel ->
            val appInfoModel = InfoUtils.appInfo
            val ip = DUniqueDeviceManager.getIpOrNull()

            // The platform name and app-open state are fixed values, the version code is sent as
            // text, and a null version name becomes an empty string.
            sendResult(
                SUCCESS_CODE,
                DeviceInfoModel()
                    .setAppCode(appInfoModel.appCode)
                    .setAppVersionCode(appInfoModel.appVersionCode.toString())
                    .setAppVersionName(appInfoModel.appVersionName.orEmpty())
                    .setBrandName(deviceInfoModel.brandName)
                    .setPlatformName("Android")
                    .setPlatformVersion(deviceInfoModel.platformVersion)
                    .setDeviceName(deviceInfoModel.deviceName)
                    .setAppOpenState(0)
                    .setUniqueId(deviceInfoModel.uniqueId)
                    .setAndroidId(deviceInfoModel.androidId)
                    .setIp(
                        if (!ip.isNullOrBlank()) {
                            ip
                        } else {
                            "0.0.0.0"
                        }
                    )
                    .setOaid(deviceInfoModel.oaid)
                    .setMac(deviceInfoModel.mac)
            )
        }
    }
}
