/*
 * Base of the JSON messages sent to the web page, providing the "method" name that subclasses pair
 * with their own "params" object.
 */
package com.ralviria.main.jsbridge.model.invoke;

import com.google.gson.annotations.SerializedName;

public class InvokeBase {
    @SerializedName("method")
    private String method;

    public void setMethod(String method) {
        this.method = method;
    }
}
