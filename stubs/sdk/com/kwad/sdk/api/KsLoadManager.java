// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api), which no Maven registry serves: ad loader and its listeners.
package com.kwad.sdk.api;

import java.util.List;

public interface KsLoadManager {
    void loadNativeAd(KsScene scene, NativeAdListener listener);

    void loadSplashScreenAd(KsScene scene, SplashScreenAdListener listener);

    interface NativeAdListener {
        void onError(int code, String msg);

        void onNativeAdLoad(List<KsNativeAd> ads);
    }

    interface SplashScreenAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onSplashScreenAdLoad(KsSplashScreenAd ad);
    }
}
