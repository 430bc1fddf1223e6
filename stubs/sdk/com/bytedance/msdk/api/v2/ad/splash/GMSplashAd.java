// Stand-in for the GroMore v2 mediation SDK (com.bytedance.msdk), which no Maven registry serves: splash ad loader. Every load answers "no ad".
package com.bytedance.msdk.api.v2.ad.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;

public class GMSplashAd {
    private final String adUnitId;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private GMSplashAdListener listener;
    private boolean destroyed;

    public GMSplashAd(Activity activity, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSplashListener(GMSplashAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(GMAdSlotSplash adSlot, GMSplashAdLoadCallback callback) {
        if (callback == null) {
            return;
        }
        handler.post(() -> {
            if (!destroyed) {
                callback.onSplashAdLoadFail(new AdError(AdError.ERROR_CODE_NO_AD, "no ad"));
            }
        });
    }

    /** Nothing was loaded, so nothing is shown. */
    public void showAd(ViewGroup container) {
    }

    /** Null until an ad has been shown, which never happens here. */
    public GMAdEcpmInfo getShowEcpm() {
        return null;
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }
}
