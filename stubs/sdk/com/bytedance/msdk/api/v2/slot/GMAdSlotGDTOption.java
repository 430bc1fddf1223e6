// Stand-in for the GroMore v2 mediation SDK (com.bytedance.msdk), which no Maven registry serves: options handed to the GDT network.
package com.bytedance.msdk.api.v2.slot;

public class GMAdSlotGDTOption {
    private boolean autoPlayMuted;

    public static class Builder {
        private final GMAdSlotGDTOption option = new GMAdSlotGDTOption();

        public Builder setGDTAutoPlayMuted(boolean muted) {
            option.autoPlayMuted = muted;
            return this;
        }

        public GMAdSlotGDTOption build() {
            return option;
        }
    }
}
