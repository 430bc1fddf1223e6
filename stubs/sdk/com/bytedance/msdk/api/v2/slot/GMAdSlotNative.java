// Stand-in for the GroMore v2 mediation SDK (com.bytedance.msdk), which no Maven registry serves: native request options.
package com.bytedance.msdk.api.v2.slot;

public class GMAdSlotNative {
    private boolean muted;
    private int adStyleType;
    private int width;
    private int height;
    private int adCount = 1;
    private GMAdSlotBaiduOption baiduOption;
    private GMAdSlotGDTOption gdtOption;

    public static class Builder {
        private final GMAdSlotNative slot = new GMAdSlotNative();

        public Builder setMuted(boolean muted) {
            slot.muted = muted;
            return this;
        }

        public Builder setGMAdSlotBaiduOption(GMAdSlotBaiduOption option) {
            slot.baiduOption = option;
            return this;
        }

        public Builder setGMAdSlotGDTOption(GMAdSlotGDTOption option) {
            slot.gdtOption = option;
            return this;
        }

        public Builder setAdStyleType(int type) {
            slot.adStyleType = type;
            return this;
        }

        public Builder setImageAdSize(int width, int height) {
            slot.width = width;
            slot.height = height;
            return this;
        }

        public Builder setAdCount(int count) {
            slot.adCount = count;
            return this;
        }

        /**
         * The flag is ignored in this stub, while the SDK's builder keeps it on the built slot.
         */
        public Builder setBidNotify(boolean notify) {
            return this;
        }

        public GMAdSlotNative build() {
            return slot;
        }
    }
}
