// Stand-in for the Baidu mobile ads SDK (com.baidu.mobads.sdk.api), which no Maven registry serves: native ad loader. Every load answers "no ad" through onNoAd.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

public class BaiduNativeManager {
    private static final int NO_AD = 3040;

    private final String adPlaceId;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public BaiduNativeManager(Context context, String adPlaceId) {
        this.adPlaceId = adPlaceId;
    }

    /**
     * Sends no request and ignores its parameters, unlike the Baidu SDK, which fetches ads from
     * its servers and can answer through onNativeLoad.
     */
    public void loadFeedAd(RequestParameters parameters, FeedAdListener listener) {
        if (listener != null) {
            handler.post(() -> listener.onNoAd(NO_AD, "no ad", null));
        }
    }

    public void loadPortraitVideoAd(RequestParameters parameters, PortraitVideoAdListener listener) {
        if (listener != null) {
            handler.post(() -> listener.onNoAd(NO_AD, "no ad", null));
        }
    }

    public interface FeedAdListener {
        void onNativeLoad(List<NativeResponse> ads);

        void onNativeFail(int errorCode, String message, NativeResponse ad);

        void onNoAd(int errorCode, String message, NativeResponse ad);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void onLpClosed();
    }

    public interface PortraitVideoAdListener extends FeedAdListener {
        void onAdClick();
    }
}
