/*
 * Payload that pairs a MarketType with nullable device, OS and network identifiers and a free-form
 * ext map. Gson serializes it under the listed keys.
 */
package com.ralviria.main.model.net

import com.google.gson.annotations.SerializedName
import com.ralviria.main.util.toJson

import java.io.Serializable

/**
 * 巨量广告引擎模型。
 */
data class OceanEngineModel(
    @SerializedName("type")
    var type: MarketType? = null,

    /**
     * OAID匿名设备标识符
     */
    @SerializedName("oaid")
    var oaid: String? = null,

    /**
     * 安卓ID
     */
    @SerializedName("android_id")
    var androidId: String? = null,

    /**
     * UUID
     */
    @SerializedName("duitang_uuid")
    var uniqueId: String? = null,

    /**
     * 平台
     */
    @SerializedName("os")
    var os: String? = null,

    /**
     * 系统版本
     */
    @SerializedName("os_version")
    var osVersion: String? = null,

    /**
     * IMEI设备标识
     */
    @SerializedName("imei")
    var imei: String? = null,

    /**
     * 广告标识符
     */
    @SerializedName("idfa")
    var idfa: String? = null,

    /**
     * 手机的IP
     */
    @SerializedName("ip")
    var ip: String? = null,

    /**
     * 扩展信息。
     */
    @SerializedName("ext")
    var ext: Map<String, Any>? = null
) : Serializable {

    /**
     * Replaces the data-class toString with a multi-line dump. Its field order differs from the
     * declaration order, and null fields print as "null".
     */
    override fun toString(): String {
        // trimMargin strips each line up to its "|" and drops the blank trailing line, so the
        // output lines start flush. ext is rendered through toJson only when it is non-null;
        // otherwise it prints "null".
        return """OceanEngineModel {
            |    type: $type,
            |    oaid: $oaid,
            |    os: $os,
            |    osVersion: $osVersion,
            |    androidId: $androidId,
            |    imei: $imei,
            |    uniqueId: $uniqueId,
            |    idfa: $idfa,
            |    ip: $ip,
            |    ext: ${ext?.toJson()}
            |}
        """.trimMargin()
    }
}
