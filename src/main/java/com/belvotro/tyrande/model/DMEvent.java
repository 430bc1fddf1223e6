/*
 * Extends DMEventBase with event type codes (MOTION_*), location labels (WHERE_*) and extra
 * Gson-mapped fields for day and time flags, latency, request status, spm and url. The codes and
 * labels are plain constants; nothing in this class picks one or checks a code against the fields.
 * Only the @Expose fields take part in JSON, under their @SerializedName keys, while rule is a
 * transient value for in-memory use only.
 */
package com.belvotro.tyrande.model;

import com.belvotro.voljin.model.DMEventBase;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DMEvent extends DMEventBase {

    //事件-客户端打开html
    public static final int MOTION_FOR_HTML = 101;
    //统计对应的spm的事件
    public static final int MOTION_SPM_IN_APP = 420;
    //事件-客户端进入网页入口
    public static final int MOTION_WEBVIEW = 411;
    public static final int MOTION_HTTPREQUEST = 412;
    //请求完成
    public static final int MOTION_HTTPREQUEST_COMPLETE = 416;
    //事件-进入后台
    public static final int MOTION_ENTER_BACKGROUND = 417;
    //从后台弹回前台
    public static final int MOTION_RETURN_FROM_BACKGROUND = 419;
    public static final String WHERE_APPLICATION = "Application";
    //context确认为空
    public static final String WHERE_CONTEXT_NULL = "ContextNull";
    /**
     * Every MOTION_* value declared in this class differs from the others, so each code maps back
     * to exactly one constant.
     */
    public static final int MOTION_ENTER = 418;
    public static final int MOTION_START = 402;
    public static final int MOTION_END = 403;
    public static final int MOTION_QUIT = 404;
    public static final int MOTION_CLICK = 401;
    //用户自定义事件
    public static final int MOTION_CUSTOM = 409;
    /**
     * Boxed Byte and Integer fields stay null until set, and Gson by default leaves null fields
     * out of its output, so unset values add no keys.
     */
    @SerializedName("fday")
    @Expose
    private Byte fday;
    @SerializedName("ftime")
    @Expose
    private Byte ftime;
    @SerializedName("latency")
    @Expose
    private Integer latency;
    /**
     * Written and read under the JSON key status, while the Java name and the
     * getRequestStatus/setRequestStatus accessors use request status naming.
     */
    @SerializedName("status")
    @Expose
    private Integer request_status;
    @SerializedName("spm")
    @Expose
    private String spm;
    @SerializedName("url")
    @Expose
    private String url;

    //自定义规则
    private transient String rule;

    public Byte getFday() {
        return fday;
    }

    public void setFday(Byte fday) {
        this.fday = fday;
    }

    public Byte getFtime() {
        return ftime;
    }

    public void setFtime(Byte ftime) {
        this.ftime = ftime;
    }

    public Integer getLatency() {
        return latency;
    }

    public void setLatency(Integer latency) {
        this.latency = latency;
    }

    public Integer getRequestStatus() {
        return request_status;
    }

    public void setRequestStatus(Integer request_status) {
        this.request_status = request_status;
    }

    /**
     * rule is transient, so Gson skips it; an instance rebuilt from JSON has rule null.
     */
    public String getRule() {
        return rule;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    public String getSpm() {
        return spm;
    }

    public void setSpm(String spm) {
        this.spm = spm;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
