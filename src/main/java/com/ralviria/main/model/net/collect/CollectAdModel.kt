/*
 * Serializable request body describing this device, with Gson field names. newInstance fills the
 * constructor fields from DUniqueDeviceManager's device info for the application context. The ext,
 * idfa and ip properties start as null and must be set on the instance afterwards.
 */
package com.ralviria.main.model.net.collect

import com.belvotro.voljin.DUniqueDeviceManager
import com.google.gson.annotations.SerializedName
import com.ralviria.main.base.BaseApplication
import java.io.Serializable

data class CollectAdModel(
        @SerializedName("type")
        var type: String?,
        @SerializedName("os")
        var os: String,
        @SerializedName("os_version")
        var osVersion: String,

        @SerializedName("android_id")
        var androidId: String?,
        @SerializedName("imei")
        var imei: String?,
        @SerializedName("oaid")
        var oaid: String?,
        @SerializedName("duitang_uuid")
        var duitangUUID:String
) : Serializable {
    /**
     * Free-form extra data; its values are serialized by Gson according to their runtime types.
     */
    @SerializedName("ext")
    var ext: Map<String, Any>? = null

    @SerializedName("idfa")
    var idfa: String? = null

    @SerializedName("ip")
    var ip: String? = null

    companion object {

        /**
         * Looks up device info once for each of the four values rather than reusing a single
         * result.
         */
        fun newInstance(type: String, oaid: String?): CollectAdModel {

            val os = DUniqueDeviceManager.getDeviceInfo(BaseApplication.appContextHolder.context).getPlatformName()
            val osv = DUniqueDeviceManager.getDeviceInfo(BaseApplication.appContextHolder.context).getPlatformVersion()
            val androidId = DUniqueDeviceManager.getDeviceInfo(BaseApplication.appContextHolder.context).getAndroidId()
            val uuid = DUniqueDeviceManager.getDeviceInfo(BaseApplication.appContextHolder.context).getUniqueId()

            // Positional order matches the constructor: type, os, osVersion, androidId, imei,
            // oaid, duitangUUID. imei is always left null here.
            return CollectAdModel(type, os, osv, androidId,null, oaid,uuid)
        }
    }
}
