// Stand-in for the Baidu mobile ads SDK (com.baidu.mobads.sdk.api), which no Maven registry serves: the view a portrait video ad plays in. It keeps the options and the bound ad;
// with no video engine here, play() reports a player error to the listener.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class FeedPortraitVideoView extends FrameLayout {
    private boolean useDownloadFrame;
    private boolean showProgress;
    private int progressBackgroundColor;
    private int progressBarColor;
    private int progressHeightInDp;
    private boolean videoMute;
    private XAdNativeResponse adData;
    private IFeedPortraitListener listener;

    public FeedPortraitVideoView(Context context) {
        super(context);
    }

    public FeedPortraitVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUseDownloadFrame(boolean use) {
        useDownloadFrame = use;
    }

    public void setShowProgress(boolean show) {
        showProgress = show;
    }

    public void setProgressBackgroundColor(int color) {
        progressBackgroundColor = color;
    }

    public void setProgressBarColor(int color) {
        progressBarColor = color;
    }

    public void setProgressHeightInDp(int heightInDp) {
        progressHeightInDp = heightInDp;
    }

    public void setFeedPortraitListener(IFeedPortraitListener listener) {
        this.listener = listener;
    }

    public void setAdData(XAdNativeResponse adData) {
        this.adData = adData;
    }

    public void setVideoMute(boolean mute) {
        videoMute = mute;
    }

    public void play() {
        if (listener != null) {
            listener.playError();
        }
    }
}
