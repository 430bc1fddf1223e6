// Stand-in for the Meishu ad SDK (com.meishu.sdk), which no Maven registry serves: splash ad loader. Every load answers "no ad" through onAdError.
package com.meishu.sdk.core.ad.splash;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.meishu.sdk.core.ad.MsAdSlot;
import com.meishu.sdk.core.utils.AdErrorInfo;

public class SplashAdLoader {
    private static final int NO_AD = 10003;

    private final MsAdSlot adSlot;
    private final int timeout;
    private SplashAdEventListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public SplashAdLoader(Context context, ViewGroup container, MsAdSlot adSlot, SplashAdEventListener listener,
                          int timeout) {
        this.adSlot = adSlot;
        this.listener = listener;
        this.timeout = timeout;
    }

    public void loadAd() {
        handler.post(() -> {
            if (listener != null) {
                listener.onAdError(new AdErrorInfo(NO_AD, "no ad"));
            }
        });
    }

    public void destroy() {
        listener = null;
    }
}
