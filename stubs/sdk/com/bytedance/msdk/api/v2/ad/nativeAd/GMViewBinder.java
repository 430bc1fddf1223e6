// Stand-in for the GroMore v2 mediation SDK (com.bytedance.msdk), which no Maven registry serves: the view ids of a self-rendered native ad.
package com.bytedance.msdk.api.v2.ad.nativeAd;

public class GMViewBinder {
    public final int layoutId;
    public final int titleId;
    public final int decriptionTextId;
    public final int mainImageId;
    public final int iconImageId;
    public final int mediaViewId;

    private GMViewBinder(Builder builder) {
        layoutId = builder.layoutId;
        titleId = builder.titleId;
        decriptionTextId = builder.descriptionTextId;
        mainImageId = builder.mainImageId;
        iconImageId = builder.iconImageId;
        mediaViewId = builder.mediaViewId;
    }

    public static class Builder {
        private final int layoutId;
        private int titleId;
        private int descriptionTextId;
        private int mainImageId;
        private int iconImageId;
        private int mediaViewId;

        public Builder(int layoutId) {
            this.layoutId = layoutId;
        }

        public Builder titleId(int id) {
            titleId = id;
            return this;
        }

        public Builder descriptionTextId(int id) {
            descriptionTextId = id;
            return this;
        }

        public Builder mainImageId(int id) {
            mainImageId = id;
            return this;
        }

        public Builder iconImageId(int id) {
            iconImageId = id;
            return this;
        }

        public Builder mediaViewIdId(int id) {
            mediaViewId = id;
            return this;
        }

        public GMViewBinder build() {
            return new GMViewBinder(this);
        }
    }
}
