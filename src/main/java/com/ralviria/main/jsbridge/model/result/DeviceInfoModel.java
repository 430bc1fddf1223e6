/*
 * Carries device and app identifiers that are filled in through chained setters and then
 * serialized by Gson under the snake_case keys named in @SerializedName. Each setter stores its
 * argument and returns this, so a whole instance can be built in one expression, such as new
 * DeviceInfoModel().setBrandName(b).setDeviceName(d). The only getter reads oaid, and the other
 * fields are reached only by serialization.
 */
package com.ralviria.main.jsbridge.model.result;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DeviceInfoModel {
    /**
     * Static, so Gson's default exclusion of static fields keeps it out of the JSON.
     */
    public static final String TAG = "DeviceInfoModel";
    @Expose
    @SerializedName("brand_name")
    private String brandName;
    @Expose
    @SerializedName("device_name")
    private String deviceName;
    @Expose
    @SerializedName("ip")
    private String ip;
    @Expose
    @SerializedName("mac")
    private String mac;
    @Expose
    @SerializedName("imei")
    private String imei;
    /**
     * The one field with a getter, so it can be read back after being set.
     */
    @Expose
    @SerializedName("oaid")
    private String oaid;
    @Expose
    @SerializedName("android_id")
    private String androidId;
    @Expose
    @SerializedName("app_code")
    private String appCode;
    @Expose
    @SerializedName("platform_name")
    private String platformName;
    @Expose
    @SerializedName("platform_version")
    private String platformVersion;
    @Expose
    @SerializedName("unique_id")
    private String uniqueId;
    @Expose
    @SerializedName("app_version_name")
    private String appVersionName;
    @Expose
    @SerializedName("app_version_code")
    private String appVersionCode;
    @Expose
    @SerializedName("react_native_version")
    private String reactNativeVersion;
    /**
     * An int rather than a String, so an instance whose setAppOpenState was never called
     * serializes 0 instead of leaving the key out.
     */
    @Expose()
    @SerializedName("application_first_open_state")
    private int appOpenState;

    public String getOaid() {
        return oaid;
    }

    //region Setters

    public DeviceInfoModel setAndroidId(String androidId) {
        // Stored as given; no setter checks for null or empty values, and with Gson's default
        // settings a null String field is left out of the output.
        this.androidId = androidId;
        return this;
    }

    public DeviceInfoModel setAppCode(String appCode) {
        this.appCode = appCode;
        return this;
    }

    /**
     * The state is written through unchanged, with no range check on the int.
     */
    public DeviceInfoModel setAppOpenState(int state) {
        this.appOpenState = state;
        return this;
    }

    public DeviceInfoModel setAppVersionCode(String appVersionCode) {
        this.appVersionCode = appVersionCode;
        return this;
    }

    public DeviceInfoModel setAppVersionName(String appVersionName) {
        this.appVersionName = appVersionName;
        return this;
    }

    public DeviceInfoModel setBrandName(String brandName) {
        this.brandName = brandName;
        return this;
    }

    public DeviceInfoModel setDeviceName(String deviceName) {
        this.deviceName = deviceName;
        return this;
    }

    public DeviceInfoModel setImei(String imei) {
        this.imei = imei;
        return this;
    }

    public DeviceInfoModel setIp(String ip) {
        this.ip = ip;
        return this;
    }

    public DeviceInfoModel setMac(String mac) {
        this.mac = mac;
        return this;
    }

    /**
     * Paired with getOaid, the only field here that can be read back without serializing.
     */
    public DeviceInfoModel setOaid(String oaid) {
        this.oaid = oaid;
        return this;
    }

    public DeviceInfoModel setPlatformName(String platformName) {
        this.platformName = platformName;
        return this;
    }

    public DeviceInfoModel setPlatformVersion(String platformVersion) {
        this.platformVersion = platformVersion;
        return this;
    }

    public DeviceInfoModel setReactNativeVersion(String reactNativeVersion) {
        this.reactNativeVersion = reactNativeVersion;
        return this;
    }

    /**
     * Returning this here too keeps the chain unbroken whatever order the setters are called in.
     */
    public DeviceInfoModel setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
        return this;
    }

    //endregion
}
