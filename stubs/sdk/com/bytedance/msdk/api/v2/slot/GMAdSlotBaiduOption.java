// Stand-in for the GroMore v2 mediation SDK (com.bytedance.msdk), which no Maven registry serves: options handed to the Baidu network.
package com.bytedance.msdk.api.v2.slot;

public class GMAdSlotBaiduOption {
    public static class Builder {
        public GMAdSlotBaiduOption build() {
            return new GMAdSlotBaiduOption();
        }
    }
}
