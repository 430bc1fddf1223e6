// Stand-in for the Meishu ad SDK (com.meishu.sdk), which no Maven registry serves: SDK configuration.
package com.meishu.sdk.core;

/**
 * Nothing in this stub reads these settings or asks the controller, unlike the real SDK, which
 * initialises with them.
 */
public class MSAdConfig {
    private String appId;
    private boolean debug;
    private boolean enableOaid;
    private boolean showFeedAdLogo = true;
    private String wxAppid;
    private int downloadConfirm;
    private String userId;
    private CustomController customController;

    public MSAdConfig userId(String userId) {
        this.userId = userId;
        return this;
    }

    public abstract static class CustomController {
        public boolean isCanUseAndroidId() {
            return true;
        }

        public boolean isCanUsePhoneState() {
            return true;
        }

        public boolean canReadInstalledPackages() {
            return true;
        }
    }

    public static class Builder {
        private final MSAdConfig config = new MSAdConfig();

        public Builder appId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder enableDebug(boolean debug) {
            config.debug = debug;
            return this;
        }

        public Builder enableOaid(boolean enable) {
            config.enableOaid = enable;
            return this;
        }

        public Builder showFeedAdLogo(boolean show) {
            config.showFeedAdLogo = show;
            return this;
        }

        public Builder setWxAppid(String wxAppid) {
            config.wxAppid = wxAppid;
            return this;
        }

        public Builder downloadConfirm(int policy) {
            config.downloadConfirm = policy;
            return this;
        }

        public Builder customController(CustomController controller) {
            config.customController = controller;
            return this;
        }

        public MSAdConfig build() {
            return config;
        }
    }
}
