// Stand-in for the Meishu ad SDK (com.meishu.sdk), which no Maven registry serves: a loaded feed ad.
package com.meishu.sdk.core.ad.recycler;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.meishu.sdk.core.domain.SdkAdInfo;

import java.util.List;

public interface RecyclerAdData {
    String getTitle();

    String getDesc();

    String getContent();

    String getFrom();

    String getIconUrl();

    String[] getImgUrls();

    String getVideoUrl();

    int getAdPatternType();

    int getInteractionType();

    int getWidth();

    int getHeight();

    String getPlatform();

    SdkAdInfo getData();

    void bindAdToView(Context context, ViewGroup container, List<View> clickViews,
                      RecylcerAdInteractionListener listener);

    void bindMediaView(ViewGroup mediaContainer, RecyclerAdMediaListener listener);

    void destroy();
}
