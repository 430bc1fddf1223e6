// Stand-in for the TopOn (AnyThink) ad SDK (com.anythink), which no Maven registry serves: a loaded native ad.
package com.anythink.nativead.api;

import android.view.View;

import com.anythink.core.api.ATAdInfo;

public interface NativeAd {
    ATNativeMaterial getAdMaterial();

    ATAdInfo getAdInfo();

    void setNativeEventListener(ATNativeEventListener listener);

    void setVideoMute(boolean mute);

    void renderAdContainer(ATNativeAdView view, View selfRenderView);

    void prepare(ATNativeAdView view, ATNativePrepareInfo prepareInfo);

    void onResume();

    /** The SDK's own spelling. */
    void destory();
}
