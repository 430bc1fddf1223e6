// Stand-in for the Tencent GDT ad SDK (com.qq.e), which no Maven registry serves: global privacy switches, kept as given.
package com.qq.e.comm.managers.setting;

import java.util.HashMap;
import java.util.Map;

public final class GlobalSetting {
    private static final Map<String, Boolean> PRIVACY_INFO = new HashMap<>();
    private static boolean sCollectAppInstallStatus = true;

    private GlobalSetting() {
    }

    public static void setAgreeReadPrivacyInfo(Map<String, Boolean> info) {
        if (info != null) {
            PRIVACY_INFO.putAll(info);
        }
    }

    public static void setEnableCollectAppInstallStatus(boolean enable) {
        sCollectAppInstallStatus = enable;
    }
}
