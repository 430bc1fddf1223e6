/*
 * Holds one network probe result for a domain: HTTP status and error text, ping output, response
 * length, server addresses, elapsed time and a traceroute list of DMDnsRouteUnit hops. Each field
 * is bound to a snake_case JSON key through @SerializedName and marked @Expose, so a Gson built to
 * require @Expose still reads and writes it. The class implements Serializable; Java serialization
 * of an instance with a non-empty traceroute succeeds only if the hop objects are serializable
 * too.
 */
package com.belvotro.tyrande.dnspod.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class DMDnsUnit implements Serializable {
    @SerializedName("domain")
    @Expose
    private String domain;

    @SerializedName("http_error")
    @Expose
    private String httpError;

    /**
     * Primitive, so a JSON object without http_status leaves 0 here rather than null;
     * response_length and time_used behave the same way.
     */
    @SerializedName("http_status")
    @Expose
    private int httpStatus;

    @SerializedName("ping_result")
    @Expose
    private String pingResult;

    @SerializedName("response_length")
    @Expose
    private long responseLength;

    @SerializedName("server_ip")
    @Expose
    private String serverIp;

    @SerializedName("server_pod_ip")
    @Expose
    private String serverPodIp;

    @SerializedName("time_used")
    @Expose
    private long timeUsed;

    /**
     * Stays null when the JSON has no traceroute key; the getter returns this same list object, so
     * a caller's edits to it show up here.
     */
    @SerializedName("traceroute")
    @Expose
    private List<DMDnsRouteUnit> traceroute;

    public String getDomain() {
        return domain;
    }

    public String getHttpError() {
        return httpError;
    }

    public int getHttpStatus() {
        return httpStatus;
    }

    public String getPingResult() {
        return pingResult;
    }

    public long getResponseLength() {
        return responseLength;
    }

    public String getServerIp() {
        return serverIp;
    }

    public String getServerPodIp() {
        return serverPodIp;
    }

    public long getTimeUsed() {
        return timeUsed;
    }

    public List<DMDnsRouteUnit> getTraceroute() {
        return traceroute;
    }

    public void setDomain(final String domain) {
        this.domain = domain;
    }

    public void setHttpError(final String httpError) {
        this.httpError = httpError;
    }

    public void setHttpStatus(final int httpStatus) {
        this.httpStatus = httpStatus;
    }

    public void setPingResult(final String pingResult) {
        this.pingResult = pingResult;
    }

    public void setResponseLength(final long responseLength) {
        this.responseLength = responseLength;
    }

    public void setServerIp(final String serverIp) {
        this.serverIp = serverIp;
    }

    public void setServerPodIp(final String serverPodIp) {
        this.serverPodIp = serverPodIp;
    }

    public void setTimeUsed(final long timeUsed) {
        this.timeUsed = timeUsed;
    }

    public void setTraceroute(final List<DMDnsRouteUnit> traceroute) {
        this.traceroute = traceroute;
    }
}
