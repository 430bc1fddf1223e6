/*
 * Parses a list of navigation-bar button configurations from JSON through Gson and looks buttons
 * up by their position string. Each lookup scans params in order, skips null entries and returns
 * the first config whose position matches exactly, or null when params is null or has no match.
 * For example, params [{"position":"right"}, {"position":"left"}, {"position":"left","title":"B"}]
 * makes getLeftButtonConfig return the second element. NavigationConfig holds the per-button
 * fields, and its nested Animation maps the raw style string to the Style enum.
 */
package com.ralviria.main.jsbridge.model.receive;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NavBarButtonsModel extends ReceiveBase{
    public static final String TAG = "NavBarButtonsModel";

    /**
     * Null when the JSON has no "params" key; null elements inside the array are tolerated by all
     * three lookups.
     */
    @SerializedName("params")
    public NavigationConfig[] params;

    @Nullable
    public NavigationConfig getLeftButtonConfig() {
        if (params != null) {
            for (NavigationConfig config : params) {
                 // The literal comes first so a config with a null position is skipped instead of
                 // throwing.
                 if (config != null && "left".equals(config.getPosition()))    {
                     return config;
                 }
            }
        }
        return null;
    }

    @Nullable
    public NavigationConfig getRight2ButtonConfig() {
        if (params != null) {
            for (NavigationConfig config : params) {
                // Matches only the exact string "right_2"; "right" entries are left to
                // getRightButtonConfig.
                if (config != null && "right_2".equals(config.getPosition())) {
                    return config;
                }
            }
        }
        return null;
    }

    @Nullable
    public NavigationConfig getRightButtonConfig() {
        if (params != null) {
            for (NavigationConfig config : params) {
                if (config != null && "right".equals(config.getPosition())) {
                    return config;
                }
            }
        }
        return null;
    }

    /**
     * Per-button settings read from one element of params; only getters are offered, so values
     * come from deserialization.
     */
    public static class NavigationConfig {

        @Expose
        @SerializedName("position")
        private String position;

        @Expose
        @SerializedName("type")
        private String type;

        @Expose
        @SerializedName("title")
        private String title;

        @Expose
        @SerializedName("icon")
        private String icon;

        @Expose
        @SerializedName("titleColor")
        private String titleColor;

        /**
         * Primitive, so a button JSON without "badge_count" reads as 0.
         */
        @Expose
        @SerializedName("badge_count")
        private int badgeCount;

        @Expose
        @SerializedName("badge_type")
        private String badgeType;

        @Expose
        @SerializedName("transition_anim")
        private Animation animation;

        public int getBadgeCount() {
            return badgeCount;
        }

        public String getBadgeType() {
            return badgeType;
        }

        public String getIcon() {
            return icon;
        }

        public String getPosition() {
            return position;
        }

        public String getTitle() {
            return title;
        }

        public String getTitleColor() {
            return titleColor;
        }

        /**
         * A missing "transition_anim" object is reported as Style.None, so callers never have to
         * null-check the animation.
         */
        public Animation.Style getTransitionAnimationStyle() {
            if (animation == null) {
                return Animation.Style.None;
            } else {
                return animation.getStyle();
            }
        }

        public String getType() {
            return type;
        }

        //region equal

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            // getClass rather than instanceof, so an instance of a subclass never equals a plain
            // NavigationConfig.
            if (o == null || getClass() != o.getClass()) return false;

            NavigationConfig config = (NavigationConfig) o;
            // Fields are compared null-safely: two nulls match, while a null and a non-null value
            // do not.
            if (badgeCount != config.badgeCount) return false;
            if (type != null ? !type.equals(config.type) : config.type != null) return false;
            if (title != null ? !title.equals(config.title) : config.title != null) return false;
            if (icon != null ? !icon.equals(config.icon) : config.icon != null) return false;
            if (animation != null ? !animation.equals(config.animation) : config.animation != null)
                return false;
            if (position != null ? !position.equals(config.position) : config.position != null)
                return false;

            return badgeType != null ? badgeType.equals(config.badgeType) : config.badgeType == null;
        }

        /**
         * Hash covers the same fields as equals above, so titleColor is left out.
         */
        @Override
        public int hashCode() {
            int result = position != null ? position.hashCode() : 0;
            result = 31 * result + (type != null ? type.hashCode() : 0);
            result = 31 * result + (title != null ? title.hashCode() : 0);
            result = 31 * result + (icon != null ? icon.hashCode() : 0);
            result = 31 * result + badgeCount;
            result = 31 * result + (badgeType != null ? badgeType.hashCode() : 0);
            result = 31 * result + (animation != null ? animation.hashCode() : 0);
            return result;
        }

        //endregion

        public static class Animation {

            @Expose
            @SerializedName("style")
            private String style;

            /**
             * Maps the raw style to the enum; e.g. "spin" gives Spin, while "Spin", "fade" or an
             * absent value give None.
             */
            public Style getStyle() {
                // TextUtils.isEmpty covers both null and "", and the switch below would throw
                // NullPointerException on a null string.
                if (TextUtils.isEmpty(style)) {
                    return Style.None;
                } else {
                    switch (style) {
                        case "spin":
                            return Style.Spin;
                        default:
                            return Style.None;
                    }
                }
            }

            //region equal

            @Override
            public boolean equals(Object o) {
                if (this == o) return true;
                if (o == null || getClass() != o.getClass()) return false;

                Animation animation = (Animation) o;

                // Compares the raw string rather than the mapped Style, so "Spin" and "fade" are
                // unequal although both map to None.
                return style != null ? style.equals(animation.style) : animation.style == null;
            }

            @Override
            public int hashCode() {
                return style != null ? style.hashCode() : 0;
            }

            //endregion

            public enum Style {
                Spin,
                None
            }
        }
    }
}
