/*
 * Serialized by Gson as {"method": ..., "params": {"data": ...}}, carrying a single data string to
 * the page.
 */
package com.ralviria.main.jsbridge.model.invoke;

import com.google.gson.annotations.SerializedName;

public class InvokeInit extends InvokeBase {

    @SerializedName("params")
    private Params params;

    public void setParams(Params params) {
        this.params = params;
    }

    public static class Params {
        @SerializedName("data")
        private String data;

        /**
         * The constructor and setData write the same field, so either can supply the string.
         */
        public Params(String data) {
            this.data = data;
        }

        public void setData(String data) {
            this.data = data;
        }
    }

}
