// Stand-in for the ByteDance/Pangle ad SDK (com.bytedance.sdk.openadsdk): load error of the 5.x splash API.
package com.bytedance.sdk.openadsdk;

public class CSJAdError {
    private final int code;
    private final String msg;

    public CSJAdError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
