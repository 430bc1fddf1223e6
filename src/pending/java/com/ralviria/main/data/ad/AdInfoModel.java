/*
 * Plain data model for one ad entry that Gson reads from JSON. Each field maps to a snake_case key
 * through @SerializedName, and every field carries @Expose, so none is dropped when Gson excludes
 * unannotated fields. Besides the primary source, pattern and deal id, it holds sub_, thd_, fth_
 * and ab_ groups, along with content, links and monitor URL arrays. The equals and hashCode pair
 * at the end gives it identity by adId alone.
 */
package com.ralviria.main.data.ad;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Ad 信息的实体模型
 */
public class AdInfoModel {

    // 广告来源
    @Expose
    @SerializedName("source")
    public int source = -1;

    // 广告类型
    @Expose
    @SerializedName("ad_pattern")
    public int adPattern;

    // 第二流量
    @Expose
    @SerializedName("sub_source")
    public int subSource = -1;
    @Expose
    @SerializedName("sub_ad_pattern")
    public int subAdPattern;
    @Expose
    @SerializedName("sub_deal_id")
    public String subDealId;

    // 第三流量
    @Expose
    @SerializedName("thd_source")
    public int thdSource = -1;
    @Expose
    @SerializedName("thd_ad_pattern")
    public int thdAdPattern;
    @Expose
    @SerializedName("thd_deal_id")
    public String thdDealId;

    // 第四流量
    @Expose
    @SerializedName("fth_source")
    public int fthSource = -1;

    @Expose
    @SerializedName("fth_ad_pattern")
    public int fthAdPattern;
    @Expose
    @SerializedName("fth_deal_id")
    public String fthDealId;

    // AB 测试
    @Expose
    @SerializedName("ab_source")
    public int abSource = -1;
    @Expose
    @SerializedName("ab_ad_pattern")
    public int abAdPattern;
    @Expose
    @SerializedName("ab_deal_id")
    public String abDealId;


    // 广告 id
    @Expose
    @SerializedName("ad_id")
    public String adId;

    @Expose
    @SerializedName("deal_id")
    public String dealId;

    // 广告出现的位置
    @Expose
    @SerializedName("ad_place")
    public String adPlace;

    // 对应的 picture 图片大小
    @Expose
    @SerializedName("picture_width")
    public int pictureWidth;
    @Expose
    @SerializedName("picture_height")
    public int pictureHeight;

    /**
     * Nested object read from "position"; stays null when the key is absent.
     */
    @Expose
    @SerializedName("position")
    public Position position;

    @Expose
    @SerializedName("picture")
    public String picture;

    @Expose
    @SerializedName("title")
    public String title;

    @Expose
    @SerializedName("ad_user_avatar")
    public String adUserAvatar;

    @Expose
    @SerializedName("ad_user_name")
    public String adUserName;

    @Expose
    @SerializedName("target")
    public String target;

    @Expose
    @SerializedName("deep_link")
    public String deepLink;

    // 监控链接
    @Expose
    @SerializedName("monitor_expose_links")
    public String[] monitorExposeLinks;

    @Expose
    @SerializedName("monitor_click_links")
    public String[] monitorClickLinks;

    /**
     * X and Y are boxed Integer, so a missing "x" or "y" stays null rather than 0, and unboxing
     * needs a null check first.
     */
    public static class Position {
        @Expose
        @SerializedName("x")
        public Integer X;
        @Expose
        @SerializedName("y")
        public Integer Y;
    }

    /**
     * Equality rests only on adId. A null adId matches only another null adId, and null or any
     * non-AdInfoModel argument fails instanceof and gives false. For example, two entries with
     * adId "a1" but different titles count as one in a HashSet.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof AdInfoModel) {
            String otherAdId = ((AdInfoModel) obj).adId;
            return otherAdId == null ? this.adId == null : otherAdId.equals(this.adId);
        }
        return false;
    }

    /**
     * Matches equals: the same adId gives the same hash, and a null adId hashes to 0.
     */
    @Override
    public int hashCode() {
        return adId == null ? 0 : adId.hashCode();
    }
}
