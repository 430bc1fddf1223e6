// Stand-in for the GroMore v2 mediation SDK (com.bytedance.msdk), which no Maven registry serves: options handed to the Pangle network.
package com.bytedance.msdk.api.v2;

public class GMPangleOption {
    private boolean isPaid;
    private String keywords;

    public static class Builder {
        private final GMPangleOption option = new GMPangleOption();

        public Builder setIsPaid(boolean isPaid) {
            option.isPaid = isPaid;
            return this;
        }

        /**
         * This setter and the others that return straight away ignore their arguments here, while
         * the SDK's builder keeps them in the built option.
         */
        public Builder setTitleBarTheme(int theme) {
            return this;
        }

        public Builder setAllowShowNotify(boolean allow) {
            return this;
        }

        public Builder setAllowShowPageWhenScreenLock(boolean allow) {
            return this;
        }

        public Builder setDirectDownloadNetworkType(int... types) {
            return this;
        }

        public Builder setIsUseTextureView(boolean use) {
            return this;
        }

        public Builder setNeedClearTaskReset(String... activities) {
            return this;
        }

        public Builder setKeywords(String keywords) {
            option.keywords = keywords;
            return this;
        }

        public GMPangleOption build() {
            return option;
        }
    }
}
