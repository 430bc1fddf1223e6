/*
 * Serializable settings read by Gson: a ping flag, test paths, a data collection URL, a DNS URL
 * and two domain lists. All fields are private with @Expose.
 */
package com.belvotro.sylvanas.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * @describe :测图使用
 */
public class DiagnoseInfo implements Serializable {
    @Expose
    @SerializedName("ping_open")
    private boolean pingOpen;

    @Expose
    @SerializedName("test_img_path")
    private String testImgPath;

    @Expose
    @SerializedName("test_server_path")
    private String testServerPath;
    @Expose
    @SerializedName("data_collect_url")
    private String dataCollectUrl;
    /**
     * 需要测试的cdn域名
     */
    @Expose
    @SerializedName("cdn_domains")
    private List<String> cdnDomains;

    /**
     * 需要测试的server域名
     */
    @Expose
    @SerializedName("server_domains")
    private List<String> serverDomains;
    @Expose
    @SerializedName("dns_pod_url")
    private String dnsPodUrl;


    /**
     * The only accessor, so the other fields can be read only through Gson or reflection, and the
     * list may be null when the key is absent.
     */
    public List<String> getCdnDomains() {
        return cdnDomains;
    }
}
