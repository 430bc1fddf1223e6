// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api), which no Maven registry serves: SDK init configuration.
package com.kwad.sdk.api;

/**
 * Nothing in this stub reads these settings, unlike the real SDK, which initialises with them.
 */
public class SdkConfig {
    private String appId;
    private String appName;
    private boolean showNotification;
    private boolean debug;
    private KsCustomController customController;

    public static class Builder {
        private final SdkConfig config = new SdkConfig();

        public Builder appId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder appName(String appName) {
            config.appName = appName;
            return this;
        }

        public Builder showNotification(boolean show) {
            config.showNotification = show;
            return this;
        }

        public Builder debug(boolean debug) {
            config.debug = debug;
            return this;
        }

        public Builder customController(KsCustomController controller) {
            config.customController = controller;
            return this;
        }

        public SdkConfig build() {
            return config;
        }
    }
}
