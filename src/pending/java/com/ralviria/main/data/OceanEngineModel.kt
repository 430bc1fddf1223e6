/*
 * Collects device details for a request body that Gson serializes under snake_case keys. The
 * constructor fills os, osVersion, androidId, imei and uniqueId from InfoUtils.deviceInfo and the
 * platform release string; ext, idfa, ip, oaid and type stay null until callers set them.
 */
package com.ralviria.main.data

import android.os.Build

import com.google.gson.annotations.SerializedName
import com.ralviria.main.util.InfoUtils

/**
 * 设备相关信息
 */
class OceanEngineModel {

    constructor() {
        os = InfoUtils.deviceInfo.platformName
        osVersion = Build.VERSION.RELEASE

        androidId = InfoUtils.deviceInfo.androidId
        imei = InfoUtils.deviceInfo.imei

        uniqueId = InfoUtils.deviceInfo.uniqueId
    }

    @SerializedName("ext")
    var ext: Map<String, Any>? = null

    /**
     * Non-null with no initializer, so the constructor must assign it.
     */
    @SerializedName("os")
    var os: String

    @SerializedName("idfa")
    var idfa: String? = null

    @SerializedName("imei")
    var imei: String? = null

    @SerializedName("os_version")
    var osVersion: String? = null

    @SerializedName("android_id")
    var androidId: String? = null

    @SerializedName("duitang_uuid")
    var uniqueId: String? = null

    @SerializedName("ip")
    var ip: String? = null

    @SerializedName("oaid")
    var oaid: String? = null

    @SerializedName("type")
    var type: String? = null
}
