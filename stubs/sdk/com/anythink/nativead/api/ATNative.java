// Stand-in for the TopOn (AnyThink) ad SDK (com.anythink), which no Maven registry serves: native ad loader of one placement. Every request answers "no ad" through onNativeAdLoadFail,
// so the placement never has an ad ready.
package com.anythink.nativead.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.AdError;

import java.util.HashMap;
import java.util.Map;

public class ATNative {
    private static final String NO_FILL = "4001";

    private final String placementId;
    private final ATNativeNetworkListener listener;
    private final Map<String, Object> localExtra = new HashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public ATNative(Context context, String placementId, ATNativeNetworkListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void setLocalExtra(Map<String, Object> extra) {
        localExtra.clear();
        if (extra != null) {
            localExtra.putAll(extra);
        }
    }

    public void makeAdRequest() {
        handler.post(() -> {
            if (listener != null) {
                listener.onNativeAdLoadFail(new AdError(NO_FILL, "no fill"));
            }
        });
    }

    public ATAdStatusInfo checkAdStatus() {
        return new ATAdStatusInfo(false);
    }

    /** Null: no ad was ever filled. */
    public NativeAd getNativeAd() {
        return null;
    }
}
