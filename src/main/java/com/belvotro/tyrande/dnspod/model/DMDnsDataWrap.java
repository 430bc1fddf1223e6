/*
 * Gson-mapped container that groups device info, a network status map and a list of DMDnsUnit
 * request entries. @Expose with @SerializedName binds each field to a snake_case JSON key. It also
 * implements Serializable for Java serialization.
 */
package com.belvotro.tyrande.dnspod.model;

import com.belvotro.voljin.model.DMDeviceInfo;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class DMDnsDataWrap implements Serializable {

    @Expose
    @SerializedName("device_info")
    private DMDeviceInfo deviceInfo;

    /**
     * Network status as string pairs under network_status; nothing here restricts which keys
     * appear.
     */
    @Expose
    @SerializedName("network_status")
    private Map<String, String> networkStatus;

    /**
     * Request entries under request_urls; the getter and setter hand over this list reference
     * directly, so a caller's later changes show up here.
     */
    @Expose
    @SerializedName("request_urls")
    private List<DMDnsUnit> requestUrls;

    /**
     * 获取deviceInfo
     *
     * @return deviceInfo
     */
    public DMDeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    /**
     * 获取networkStatus
     *
     * @return networkStatus
     */
    public Map<String, String> getNetworkStatus() {
        return networkStatus;
    }

    /**
     * 获取requestUrls
     *
     * @return requestUrls
     */
    public List<DMDnsUnit> getRequestUrls() {
        return requestUrls;
    }

    /**
     * 设置deviceInfo
     *
     * @param deviceInfo deviceInfo
     */
    public void setDeviceInfo(DMDeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    /**
     * 设置networkStatus
     *
     * @param networkStatus networkStatus
     */
    public void setNetworkStatus(Map<String, String> networkStatus) {
        this.networkStatus = networkStatus;
    }

    /**
     * 设置requestUrls
     *
     * @param requestUrls requestUrls
     */
    public void setRequestUrls(List<DMDnsUnit> requestUrls) {
        this.requestUrls = requestUrls;
    }
}
