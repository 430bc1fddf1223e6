// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api), which no Maven registry serves. Init succeeds and does nothing else; the load manager answers every request with "no ad".
package com.kwad.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class KsAdSDK {
    private static final KsLoadManager LOAD_MANAGER = new NoAdLoadManager();
    private static SdkConfig sConfig;

    private KsAdSDK() {
    }

    public static boolean init(Context context, SdkConfig config) {
        sConfig = config;
        return true;
    }

    public static KsLoadManager getLoadManager() {
        return LOAD_MANAGER;
    }

    private static final class NoAdLoadManager implements KsLoadManager {
        private static final int NO_AD = 40003;
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void loadNativeAd(KsScene scene, NativeAdListener listener) {
            handler.post(() -> listener.onError(NO_AD, "no ad"));
        }

        @Override
        public void loadSplashScreenAd(KsScene scene, SplashScreenAdListener listener) {
            handler.post(() -> {
                listener.onRequestResult(0);
                listener.onError(NO_AD, "no ad");
            });
        }
    }
}
