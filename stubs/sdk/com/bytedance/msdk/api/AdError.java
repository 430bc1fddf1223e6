// Stand-in for the GroMore v2 mediation SDK (com.bytedance.msdk), which no Maven registry serves: a load or show error.
package com.bytedance.msdk.api;

public class AdError {
    public static final int ERROR_CODE_NO_AD = 20005;

    public final int code;
    public final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
