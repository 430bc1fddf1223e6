// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api), which no Maven registry serves: the description of an ad request.
package com.kwad.sdk.api;

/**
 * Nothing in this stub reads these settings, unlike the real SDK, which requests ads with them.
 */
public class KsScene {
    private final long posId;
    private int adNum = 1;
    private int width;
    private int height;
    private int sensorType;

    private KsScene(long posId) {
        this.posId = posId;
    }

    public static class Builder {
        private final KsScene scene;

        public Builder(long posId) {
            scene = new KsScene(posId);
        }

        public Builder adNum(int adNum) {
            scene.adNum = adNum;
            return this;
        }

        public Builder width(int width) {
            scene.width = width;
            return this;
        }

        public Builder height(int height) {
            scene.height = height;
            return this;
        }

        public Builder setSensorType(int type) {
            scene.sensorType = type;
            return this;
        }

        public KsScene build() {
            return scene;
        }
    }
}
