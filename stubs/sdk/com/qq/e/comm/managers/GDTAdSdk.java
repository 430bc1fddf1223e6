// Stand-in for the Tencent GDT ad SDK (com.qq.e), which no Maven registry serves. Init succeeds and does nothing else.
package com.qq.e.comm.managers;

import android.content.Context;

public final class GDTAdSdk {
    private static String sAppId;

    private GDTAdSdk() {
    }

    public static void init(Context context, String appId) {
        sAppId = appId;
    }
}
