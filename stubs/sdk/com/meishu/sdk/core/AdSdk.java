// Stand-in for the Meishu ad SDK (com.meishu.sdk), which no Maven registry serves. Init succeeds and does nothing else.
package com.meishu.sdk.core;

import android.content.Context;

public final class AdSdk {
    private static final String VERSION_NAME = "stand-in";
    private static MSAdConfig sConfig = new MSAdConfig.Builder().build();

    private AdSdk() {
    }

    public static void init(Context context, MSAdConfig config) {
        if (config != null) {
            sConfig = config;
        }
    }

    public static MSAdConfig adConfig() {
        return sConfig;
    }

    public static String getVersionName() {
        return VERSION_NAME;
    }
}
