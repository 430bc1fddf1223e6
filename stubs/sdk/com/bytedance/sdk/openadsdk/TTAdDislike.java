// Stand-in for the ByteDance/Pangle ad SDK (com.bytedance.sdk.openadsdk): the dislike callbacks of a loaded ad.
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {

    interface DislikeInteractionCallback {
        void onShow();
    }
}
