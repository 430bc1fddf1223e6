// Stand-in for the Meishu ad SDK (com.meishu.sdk), which no Maven registry serves: feed ad loader. Every load answers "no ad" through onAdError.
package com.meishu.sdk.core.ad.recycler;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.meishu.sdk.core.ad.MsAdSlot;
import com.meishu.sdk.core.utils.AdErrorInfo;

public class RecyclerMixAdLoader {
    private static final int NO_AD = 10003;

    private final MsAdSlot adSlot;
    private RecyclerAdEventListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public RecyclerMixAdLoader(Context context, MsAdSlot adSlot, RecyclerAdEventListener listener) {
        this.adSlot = adSlot;
        this.listener = listener;
    }

    public void loadAd() {
        handler.post(() -> {
            if (listener != null) {
                listener.onAdError(new AdErrorInfo(NO_AD, "no ad"));
            }
        });
    }

    public void destroy() {
        listener = null;
    }
}
