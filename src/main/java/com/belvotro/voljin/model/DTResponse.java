/*
 * Carries a status, a message and an untyped data payload. Only status and message carry @Expose,
 * so a Gson that requires @Expose leaves data out of its JSON.
 */
package com.belvotro.voljin.model;

import com.google.gson.annotations.Expose;

public class DTResponse {

    public enum DTResponseType {
        DTRESPONSE_INNER_ERROR
    }

    @Expose
    private String message;

    @Expose
    private DTResponseType status;

    private Object data;

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatus(DTResponseType status) {
        this.status = status;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
