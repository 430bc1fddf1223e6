// Stand-in for the Tencent QQ open SDK (com.tencent.tauth), which no Maven registry serves.
// QQ is not available here: there is never a valid session, and login reports an error to its listener.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public class Tencent {
    public static final int ERROR_NOT_AVAILABLE = -6;

    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public boolean isSessionValid() {
        return false;
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() ->
                    listener.onError(new UiError(ERROR_NOT_AVAILABLE, "QQ login is not available", null)));
        }
        return ERROR_NOT_AVAILABLE;
    }

    /** No QQ request was ever started, so no result belongs to it. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }
}
