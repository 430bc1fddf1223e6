// Stand-in for the ByteDance/Pangle ad SDK (com.bytedance.sdk.openadsdk): a loaded full-screen video feed ad.
package com.bytedance.sdk.openadsdk;

public interface TTDrawFeedAd extends TTFeedAd {
    interface DrawVideoListener {
        void onClickRetry();

        void onClick();
    }
}
