// Stand-in for the Tencent GDT ad SDK (com.qq.e), which no Maven registry serves: template ad loader. Every load answers "no ad" through onNoAD.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.util.AdError;

import java.util.List;

public class NativeExpressAD {
    private static final int NO_AD = 5004;

    private final ADSize adSize;
    private final String posId;
    private final NativeExpressADListener listener;

    public NativeExpressAD(Context context, ADSize adSize, String posId, NativeExpressADListener listener) {
        this.adSize = adSize;
        this.posId = posId;
        this.listener = listener;
    }

    /**
     * The count is ignored and no request is made. The no-ad answer is posted to the main looper,
     * whereas the GDT SDK requests ads from its network and can answer through onADLoaded.
     */
    public void loadAD(int count) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onNoAD(new AdError(NO_AD, "no ad")));
        }
    }

    public interface NativeExpressADListener {
        void onNoAD(AdError error);

        void onADLoaded(List<NativeExpressADView> ads);

        void onRenderFail(NativeExpressADView view);

        void onRenderSuccess(NativeExpressADView view);

        void onADExposure(NativeExpressADView view);

        void onADClicked(NativeExpressADView view);

        void onADClosed(NativeExpressADView view);

        void onADLeftApplication(NativeExpressADView view);
    }
}
