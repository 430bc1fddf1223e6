// Stand-in for the TopOn (AnyThink) ad SDK (com.anythink), which no Maven registry serves: the material of a loaded native ad.
package com.anythink.nativead.api;

import android.graphics.Bitmap;
import android.view.View;

import java.util.List;
import java.util.Map;

/**
 * Declares getters for a loaded native ad's title, description, images, video, sizes, rating,
 * price and network details.
 */
public interface ATNativeMaterial {
    String getTitle();

    String getDescriptionText();

    int getNativeType();

    String getAdType();

    View getAdMediaView();

    View getAdMediaView(Object... objects);

    View getAdIconView();

    String getIconImageUrl();

    String getMainImageUrl();

    int getMainImageWidth();

    int getMainImageHeight();

    int getVideoWidth();

    int getVideoHeight();

    String getAppPrice();

    int getAppCommentNum();

    String getCallToActionText();

    Double getStarRating();

    String getVideoUrl();

    String getAdChoiceIconUrl();

    String getAdFrom();

    List<String> getImageUrlList();

    Map<String, Object> getNetworkInfoMap();

    Object getAdAppInfo();

    int getNativeAdInteractionType();

    double getVideoDuration();

    String getAdvertiserName();

    Object getNativeCustomVideo();

    Bitmap getAdLogo();

    int getNativeExpressWidth();

    int getNativeExpressHeight();
}
