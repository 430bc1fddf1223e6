// Stand-in for the Meishu ad SDK (com.meishu.sdk), which no Maven registry serves: splash load and show events.
package com.meishu.sdk.core.ad.splash;

import com.meishu.sdk.core.utils.AdErrorInfo;

public interface SplashAdEventListener {
    void onAdReady(ISplashAd<?> ad);

    void onAdError(AdErrorInfo error);

    void onAdPresent(ISplashAd<?> ad);

    void onAdSkip(ISplashAd<?> ad);

    void onAdTimeOver(ISplashAd<?> ad);

    void onAdTick(long millisUntilFinished);
}
