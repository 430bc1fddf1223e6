// Stand-in for the GroMore v2 mediation SDK (com.bytedance.msdk), which no Maven registry serves: splash request options.
package com.bytedance.msdk.api.v2.slot;

public class GMAdSlotSplash {
    private int width;
    private int height;
    private int timeOut;

    public static class Builder {
        private final GMAdSlotSplash slot = new GMAdSlotSplash();

        public Builder setImageAdSize(int width, int height) {
            slot.width = width;
            slot.height = height;
            return this;
        }

        public Builder setTimeOut(int timeOut) {
            slot.timeOut = timeOut;
            return this;
        }

        /**
         * Both this flag and the bid-notify flag are ignored here, unlike in the SDK.
         */
        public Builder setSplashShakeButton(boolean show) {
            return this;
        }

        public Builder setBidNotify(boolean notify) {
            return this;
        }

        public GMAdSlotSplash build() {
            return slot;
        }
    }
}
