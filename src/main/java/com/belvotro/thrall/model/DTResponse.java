/*
 * Holds one server reply. Gson fills the annotated fields from the JSON keys message, status,
 * __dtac, url and data, while httpCode, the raw body, the request, the error and the OkHttp
 * response are set by callers. getMessage chooses the text shown for the reply, from the server
 * message, the status text or a fallback built from the URL and HTTP code.
 */
package com.belvotro.thrall.model;

import com.google.gson.JsonElement;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DTResponse<T> {
    public int httpCode;
    public String rawBodyStr;
    public JsonElement rawDataJsonElement;
    public DTRequest<T> request;
    public Throwable error;
    @Expose
    @SerializedName("message")
    public String message;
    @Expose
    @SerializedName("status")
    public DTResponseType status;
    @Expose
    @SerializedName("__dtac")
    private String __dtac;
    @Expose
    @SerializedName("url")
    public String verificationUrl;
    @Expose
    @SerializedName("data")
    private Object data;
    private okhttp3.Response mResponse;

    public Object getData() {
        return data;
    }

    public String getDtac() {
        return __dtac;
    }

    public Throwable getError() {
        return error;
    }

    public String getMessage() {
        // An explicit message wins unless it is blank. With no status, for example a body without
        // a status key, the text is the request URL plus the HTTP code. If no request was set,
        // getRequest supplies an empty one whose url() is null, so the text starts with "null".
        if (getStatus() != null) {
            if (this.message == null || this.message.trim().equals("")) {
                return getStatus().getMsg();
            }
            return this.message;
        } else {
            return getRequest().url() + " 请求出错，httpCode is " + this.httpCode;
        }
    }

    public okhttp3.Response getRealResponse() {
        return mResponse;
    }

    public DTRequest<T> getRequest() {
        // Created lazily, so this never returns null, but the created request has no OkHttp
        // request inside.
        if (request == null) {
            request = new DTRequest<>();
        }
        return request;
    }

    public DTResponseType getStatus() {
        return status;
    }

    public String getVerificationUrl() {
        return verificationUrl;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DTResponse setRealResponse(okhttp3.Response realResponse) {
        this.mResponse = realResponse;
        return this;
    }

    public DTResponse setVerificationUrl(String verificationUrl) {
        this.verificationUrl = verificationUrl;
        return this;
    }

    @Override
    public String toString() {
        // Reads the message field directly, without the fallback used by getMessage, and leaves
        // out the status.
        return "httpcode:" + httpCode + "message:" + message;
    }
}
