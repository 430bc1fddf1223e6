/*
 * Holds one advertisement entry deserialized by Gson: placement, media, tracking links and several
 * pattern, deal and source triples. Equality and hashing depend only on adId, so two entries with
 * the same adId count as the same ad in sets and maps even when every other field differs.
 */
package com.ralviria.main.model.net;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AdInfoModel {
    @Expose
    @SerializedName("ad_place")
    public String adPlace;
    @Expose
    @SerializedName("group_name")
    public String groupName;
    @Expose
    @SerializedName("position")
    public Position position;
    @Expose
    @SerializedName("target")
    public String target;
    @Expose
    @SerializedName("title")
    public String title;
    @Expose
    @SerializedName("picture")
    public String picture;
    @Expose
    @SerializedName("picture_width")
    public int pictureWidth;
    @Expose
    @SerializedName("picture_height")
    public int pictureHeight;
    @Expose
    @SerializedName("ad_id")
    public String adId;
    /**
     * Primitive, so a missing "weight" reads as 0.
     */
    @Expose
    @SerializedName("weight")
    public int weight;
    @Expose
    @SerializedName("deep_link")
    public String deepLink;
    @Expose
    @SerializedName("ad_pattern")
    public int adPattern;
    @Expose
    @SerializedName("video_url")
    public String videoUrl;
    @Expose
    @SerializedName("ad_user_avatar")
    public String adUserAvatar;
    @Expose
    @SerializedName("ad_user_name")
    public String adUserName;
    @Expose
    @SerializedName("deal_id")
    public String dealId;
    /**
     * Arrays stay null when the key is absent, so callers iterating them need a null check.
     */
    @Expose
    @SerializedName("monitor_expose_links")
    public String[] monitorExposeLinks;
    @Expose
    @SerializedName("monitor_click_links")
    public String[] monitorClickLinks;
    @Expose
    @SerializedName("sub_ad_pattern")
    public int subAdPattern;
    @Expose
    @SerializedName("sub_deal_id")
    public String subDealId;
    @Expose
    @SerializedName("thd_ad_pattern")
    public int thdAdPattern;
    @Expose
    @SerializedName("thd_deal_id")
    public String thdDealId;
    @Expose
    @SerializedName("fth_ad_pattern")
    public int fthAdPattern;
    @Expose
    @SerializedName("fth_deal_id")
    public String fthDealId;
    @Expose
    @SerializedName("ab_ad_pattern")
    public int abAdPattern;
    @Expose
    @SerializedName("ab_deal_id")
    public String abDealId;

    /**
     * The -1 initializers survive a missing key because Gson builds the object through the
     * implicit no-argument constructor before filling fields; a key that is present overwrites
     * them.
     */
    @Expose
    @SerializedName("source")
    public int source = -1;
    @Expose
    @SerializedName("sub_source")
    public int subSource = -1;
    @Expose
    @SerializedName("thd_source")
    public int thdSource = -1;
    @Expose
    @SerializedName("fth_source")
    public int fthSource = -1;
    @Expose
    @SerializedName("ab_source")
    public int abSource = -1;

    /**
     * Integer rather than int, so a missing "x" or "y" stays null and is distinguishable from an
     * explicit 0.
     */
    public static class Position {
        @Expose
        @SerializedName("x")
        public Integer X;
        @Expose
        @SerializedName("y")
        public Integer Y;
    }

    @Override
    public boolean equals(Object obj) {
        // instanceof also accepts subclasses, and a null obj falls through to false.
        if (obj instanceof AdInfoModel) {
            String otherAdId = ((AdInfoModel) obj).adId;
            // Two ads with null adId are equal; e.g. entries with adId "a1" and different titles
            // are equal too.
            return this.adId == null ? otherAdId == null : this.adId.equals(otherAdId);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Matches equals: equal adIds give equal hashes, and a null adId hashes to 0.
        return adId == null ? 0 : adId.hashCode();
    }

}
