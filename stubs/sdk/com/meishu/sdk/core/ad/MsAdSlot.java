// Stand-in for the Meishu ad SDK (com.meishu.sdk), which no Maven registry serves: the description of an ad request.
package com.meishu.sdk.core.ad;

/**
 * Nothing in this stub reads these settings, unlike the real SDK, which requests ads with them.
 */
public class MsAdSlot {
    private String pid;
    private int fetchCount = 1;
    private int width;
    private int height;
    private boolean videoMute;
    private boolean videoAutoPlay;

    public static class Builder {
        private final MsAdSlot slot = new MsAdSlot();

        public Builder setPid(String pid) {
            slot.pid = pid;
            return this;
        }

        public Builder setFetchCount(int count) {
            slot.fetchCount = count;
            return this;
        }

        public Builder setWidth(int width) {
            slot.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            slot.height = height;
            return this;
        }

        public Builder setVideoMute(boolean mute) {
            slot.videoMute = mute;
            return this;
        }

        public Builder setIsVideoAutoPlay(boolean autoPlay) {
            slot.videoAutoPlay = autoPlay;
            return this;
        }

        public MsAdSlot build() {
            return slot;
        }
    }
}
