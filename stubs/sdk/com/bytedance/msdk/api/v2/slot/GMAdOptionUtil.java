// Stand-in for the GroMore v2 mediation SDK (com.bytedance.msdk), which no Maven registry serves: builders of per-network options.
package com.bytedance.msdk.api.v2.slot;

public final class GMAdOptionUtil {
    private GMAdOptionUtil() {
    }

    public static GMAdSlotGDTOption.Builder getGMAdSlotGDTOption() {
        return new GMAdSlotGDTOption.Builder();
    }

    public static GMAdSlotBaiduOption.Builder getGMAdSlotBaiduOption() {
        return new GMAdSlotBaiduOption.Builder();
    }
}
