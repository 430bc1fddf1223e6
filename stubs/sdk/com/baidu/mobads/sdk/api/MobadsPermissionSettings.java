// Stand-in for the Baidu mobile ads SDK (com.baidu.mobads.sdk.api), which no Maven registry serves: privacy switches, kept as given.
package com.baidu.mobads.sdk.api;

public final class MobadsPermissionSettings {
    private static boolean sReadDeviceId;
    private static boolean sLocation;
    private static boolean sStorage;
    private static boolean sAppList;

    private MobadsPermissionSettings() {
    }

    public static void setPermissionReadDeviceID(boolean allow) {
        sReadDeviceId = allow;
    }

    public static void setPermissionLocation(boolean allow) {
        sLocation = allow;
    }

    public static void setPermissionStorage(boolean allow) {
        sStorage = allow;
    }

    public static void setPermissionAppList(boolean allow) {
        sAppList = allow;
    }
}
