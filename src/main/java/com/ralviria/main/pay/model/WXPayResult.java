/*
 * Models a payment result with a status, message and nested Data block, mapped to JSON through
 * Gson's @SerializedName keys. The setters on both classes return their own instance, so a result
 * can be assembled in one chained expression such as new WXPayResult().setStatus(s).setData(new
 * Data().setOrderId(id)).
 */
package com.ralviria.main.pay.model;

import com.google.gson.annotations.SerializedName;

public class WXPayResult {

    /**
     * Package-private fields; outside this package data is reachable only through getData.
     */
    @SerializedName("data")
    Data data;

    @SerializedName("message")
    String message;

    /**
     * Primitive, so a missing "status" reads as 0.
     */
    @SerializedName("status")
    int status;

    public Data getData() {
        return data;
    }

    public WXPayResult setData(Data data) {
        this.data = data;
        return this;
    }

    public WXPayResult setMessage(String message) {
        this.message = message;
        return this;
    }

    public WXPayResult setStatus(int status) {
        this.status = status;
        return this;
    }

    public static class Data {
        @SerializedName("order_id")
        public String orderId;

        @SerializedName("pay_result")
        public String payResult;

        /**
         * Primitive, so a missing "result_code" reads as 0.
         */
        @SerializedName("result_code")
        public int resultCode;

        /**
         * The Java field and setter are spelled resultMessaage, while the JSON key is
         * "result_msg".
         */
        @SerializedName("result_msg")
        public String resultMessaage;

        public Data setOrderId(String orderId) {
            this.orderId = orderId;
            return this;
        }

        public Data setPayResult(String payResult) {
            this.payResult = payResult;
            return this;
        }

        public Data setResultCode(int resultCode) {
            this.resultCode = resultCode;
            return this;
        }

        public Data setResultMessaage(String resultMessaage) {
            this.resultMessaage = resultMessaage;
            return this;
        }
    }
}
