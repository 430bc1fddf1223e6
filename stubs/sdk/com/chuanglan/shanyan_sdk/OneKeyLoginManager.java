// Stand-in for the ShanYan one-key login SDK (com.chuanglan.shanyan_sdk), which no Maven registry serves.
// No carrier gateway can be reached here, so one-key login is not available: init, number prefetch and
// login all report failure through their listeners (prefetch with an empty result), and never a token.
package com.chuanglan.shanyan_sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.chuanglan.shanyan_sdk.listener.InitListener;
import com.chuanglan.shanyan_sdk.listener.LoginAuthListener;

public final class OneKeyLoginManager {
    public static final int CODE_NOT_AVAILABLE = 1023;
    private static final String NOT_AVAILABLE = "one-key login is not available";

    private static final OneKeyLoginManager INSTANCE = new OneKeyLoginManager();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean debug;

    private OneKeyLoginManager() {
    }

    public static OneKeyLoginManager getInstance() {
        return INSTANCE;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void init(Context context, String appId, InitListener listener) {
        if (listener != null) {
            handler.post(() -> listener.getInitStatus(CODE_NOT_AVAILABLE, NOT_AVAILABLE));
        }
    }

    public void getPhoneInfo(GetPhoneInfoListener listener) {
        if (listener != null) {
            handler.post(() -> listener.getPhoneInfoStatus(CODE_NOT_AVAILABLE, ""));
        }
    }

    public void loginAuth(LoginAuthListener listener) {
        if (listener != null) {
            handler.post(() -> listener.getLoginTokenStatus(CODE_NOT_AVAILABLE, NOT_AVAILABLE));
        }
    }
}
