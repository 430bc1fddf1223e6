/*
 * Lets an item carry two ad objects from the bytedance openadsdk library, a TTFeedAd and a
 * TTFullScreenVideoAd, each with its own getter and setter.
 */
package com.belvotro.baggins;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

public interface IGroMoreAdHolder {

    TTFeedAd getAdDataGroMoreNative();

    void setAdDataGroMoreNative(TTFeedAd adDataGroMoreNative);

    TTFullScreenVideoAd getAdDataGroMoreFullScreenAd();

    void setAdDataGroMoreFullScreenAd(TTFullScreenVideoAd adDataGroMoreFullScreenAd);

}
