/*
 * Carries one counter, mapped by Gson to spread_invoke_num, which toString prints as
 * "spread_invoke_num:" followed by the value.
 */
package com.belvotro.tyrande.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DMEndCollect {

    @SerializedName("spread_invoke_num")
    @Expose
    private int spread_invoke_num;//蒲公英展开次数

    public DMEndCollect() {
    }

    @Override
    public String toString() {
        return "spread_invoke_num:" + spread_invoke_num;
    }
}
