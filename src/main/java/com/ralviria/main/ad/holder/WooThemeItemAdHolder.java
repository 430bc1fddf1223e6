/*
 * Represents one item in a theme list that may instead be an ad. It extends ThemeModel and adds ad
 * metadata plus slots for native ad objects from several ad SDKs, so one type can hold both themes
 * and ads. Callers fill it through the network-specific setters and read it back through the
 * matching getters and the IAdHolder accessors. Routing data comes in four parallel tiers, each a
 * source, a pattern and a deal id: main, sub, thd and fth. Every accessor only stores or returns
 * its field, with no checks, and every SDK object field is transient, so Java serialization drops
 * it.
 */
package com.ralviria.main.ad.holder;

import androidx.annotation.Nullable;

import com.baidu.mobads.sdk.api.NativeResponse;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.belvotro.baggins.IAdHolder;
import com.belvotro.baggins.IBaiduAdHolder;
import com.belvotro.baggins.IGroMoreAdHolder;
import com.belvotro.baggins.IKsAdHolder;
import com.belvotro.baggins.IMsAdHolder;
import com.belvotro.baggins.ITencentAdHolder;
import com.belvotro.baggins.manager.MsAdManager;
import com.kwad.sdk.api.KsNativeAd;
import com.meishu.sdk.core.ad.recycler.RecyclerAdData;
import com.ralviria.main.model.net.ThemeModel;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeUnifiedADData;

/**
 * The accessors below satisfy IAdHolder and the five network holder interfaces. Each network's
 * objects sit in separate fields, so setting one never clears another and one instance can carry
 * ads from several networks at once.
 */
public class WooThemeItemAdHolder extends ThemeModel implements IAdHolder, ITencentAdHolder, IBaiduAdHolder,
        IKsAdHolder, IMsAdHolder, IGroMoreAdHolder {

    /**
     * Stored and returned as given by setAdId and getAdId; neither null nor empty is rejected.
     */
    private String adId;
    private String adPlace;
    /**
     * List position stored by setAdPositionYInList with no range check; it reads 0 until set,
     * since int fields default to zero.
     */
    private int adPositionYInList;
    private String picture;
    /**
     * Backs the overridden getTitle and setTitle, so the title this item reports is this field.
     */
    private String dupTitle;
    private String adUserAvatar;
    private String adUserName;
    private String target;
    private String deepLink;

    /**
     * Nullable, like hexColor, monitorClickLinks and videoUrl, so readers must check before use.
     */
    @Nullable
    private String groupName;
    @Nullable
    private String hexColor;
    private String[] monitorExposeLinks;
    @Nullable
    private String[] monitorClickLinks;
    /**
     * level and weight are plain ints stored by their setters with no range check; both read 0
     * until set.
     */
    private int level;
    private int weight;


    //广告数据 DSP
    private int source;
    // 信息流
    private int adPattern;
    private String dealId;

    /**
     * Second tier of the same source, pattern and deal id triple, read and written through the Sub
     * accessors.
     */
    private int subAdSource;
    private int subAdPattern;
    private String subDealId;

    /**
     * Third tier, read and written through the Thd accessors.
     */
    private int thdAdSource;
    private int thdAdPattern;
    private String thdDealId;

    /**
     * Fourth tier, read and written through the Fth accessors.
     */
    private int fthAdSource;
    private int fthAdPattern;
    private String fthDealId;
    //广告数据 DSP end

    public WooThemeItemAdHolder() {
        // Runs ThemeModel's no-argument constructor; every ad field here starts as null or 0.
        super();
    }

    /**
     * 腾讯广告 数据部分
     */
    public transient NativeUnifiedADData tencentNativeAd; //广告数据
    /**
     * Transient like every SDK object in this class, so Java serialization skips it and a
     * deserialized holder has it null until it is set again.
     */
    public transient NativeExpressADView tencentExpressAd; //广告view

    @Override
    @Nullable
    public NativeExpressADView getAdDataTencentExpressView() {
        return tencentExpressAd;
    }

    /**
     * Only swaps the reference; no call is made on a view that was stored before.
     */
    @Override
    public void setAdDataTencentExpressView(NativeExpressADView tencentExpressAd) {
        this.tencentExpressAd = tencentExpressAd;
    }

    @Nullable
    @Override
    public NativeUnifiedADData getAdDataTencentNative() {
        return tencentNativeAd;
    }

    @Override
    public void setAdDataTencentNative(NativeUnifiedADData tencentNativeAd) {
        this.tencentNativeAd = tencentNativeAd;
    }

    /**
     * 腾讯广告 数据部分 END
     */

    /**
     * 百度 数据部分 begin
     */

    public transient NativeResponse baiduNativeAd; //广告数据

    @Nullable
    @Override
    public NativeResponse getAdDataBaiduNative() {
        return baiduNativeAd;
    }

    @Override
    public void setAdDataBaiduNative(NativeResponse baiduNativeAd) {
        this.baiduNativeAd = baiduNativeAd;
    }

    /**
     * 百度 数据部分 END
     */

    @Nullable
    private String videoUrl;

    @Override
    @Nullable
    public String getVideoUrl() {
        return videoUrl;
    }

    @Override
    public void setVideoUrl(@Nullable String videoUrl) {
        this.videoUrl = videoUrl;
    }



    /**
     * 快手 数据部分 begin
     */
    public transient KsNativeAd kuaishouNativeAd; //广告数据

    @Nullable
    @Override
    public KsNativeAd getAdDataKuaishouNative() {
        return kuaishouNativeAd;
    }

    @Override
    public void setAdDataKuaishouNative(KsNativeAd kuaishouNativeAd) {
        this.kuaishouNativeAd = kuaishouNativeAd;
    }

    /**
     * 快手 数据部分 END
     */

    /**
     * 美数 数据部分
     */
    public transient RecyclerAdData msNativeAd; //广告数据

    @Override
    public RecyclerAdData getAdDataMsNative() {
        return msNativeAd;
    }

    @Override
    public void setAdDataMsNative(RecyclerAdData msNativeAd) {
        this.msNativeAd = msNativeAd;
    }

    /**
     * 美数 数据部分 END
     */


    public transient MsAdManager msAdManager;
    /**
     * Null until setAdManagerMs stores a manager; it is kept apart from msNativeAd, so each must
     * be set on its own.
     */
    @Override
    public MsAdManager getAdManagerMs() {
        return msAdManager;
    }

    @Override
    public void setAdManagerMs(MsAdManager manager) {
        this.msAdManager = manager;
    }


    /**
     * (GroMore name: 穿山甲)
     * 广告数据对象
     */
    public transient TTFeedAd groMoreNativeAd;

    @Override
    @Nullable
    public TTFeedAd getAdDataGroMoreNative() {
        return groMoreNativeAd;
    }

    @Override
    public void setAdDataGroMoreNative(@Nullable TTFeedAd ad) {
        this.groMoreNativeAd = ad;
    }

    /**
     * Kept next to groMoreNativeAd, so one holder can carry a GroMore feed ad and a full-screen
     * video ad at the same time.
     */
    public transient TTFullScreenVideoAd groMoreFullScreenAd;

    @Override
    public TTFullScreenVideoAd getAdDataGroMoreFullScreenAd() {
        return groMoreFullScreenAd;
    }

    @Override
    public void setAdDataGroMoreFullScreenAd(TTFullScreenVideoAd ad) {
        this.groMoreFullScreenAd = ad;
    }

    // IAdHolder
    @Override
    public String getAdId() {
        return adId;
    }

    /**
     * getAdSource and setAdSource read and write the field named source.
     */
    @Override
    public int getAdSource() {
        return source;
    }

    @Override
    public void setAdSource(int adSource) {
        source = adSource;
    }

    @Override
    public int getAdPattern() {
        return adPattern;
    }

    @Override
    public int getSubAdSource() {
        return subAdSource;
    }

    @Override
    public void setSubAdSource(int source) {
        this.subAdSource = source;
    }

    @Override
    public int getSubAdPattern() {
        return subAdPattern;
    }

    @Override
    public int getThdAdSource() {
        return thdAdSource;
    }

    @Override
    public void setThdAdSource(int source) {
        this.thdAdSource = source;
    }

    @Override
    public int getThdAdPattern() {
        return thdAdPattern;
    }

    @Override
    public int getFthAdSource() {
        return fthAdSource;
    }

    @Override
    public void setFthAdSource(int source) {
        this.fthAdSource = source;
    }

    @Override
    public int getFthAdPattern() {
        return fthAdPattern;
    }


    @Override
    public String getDealId() {
        return dealId;
    }

    @Override
    public void setDealId(String deal_id) {
        this.dealId = deal_id;
    }

    @Override
    public String getSubDealId() {
        return subDealId;
    }

    @Override
    public void setSubDealId(String sub_deal_id) {
        this.subDealId = sub_deal_id;
    }

    @Override
    public String getThdDealId() {
        return thdDealId;
    }

    @Override
    public void setThdDealId(String thd_deal_id) {
        this.thdDealId = thd_deal_id;
    }

    @Override
    public String getFthDealId() {
        return fthDealId;
    }

    @Override
    public void setFthDealId(String fth_deal_id) {
        this.fthDealId = fth_deal_id;
    }

    @Override
    public String getPicture() {
        return picture;
    }

    @Override
    public int getAdPositionYInList() {
        return adPositionYInList;
    }

    @Override
    public void setAdPositionYInList(int y) {
        this.adPositionYInList = y;
    }

    /**
     * Returns dupTitle, the field declared in this class.
     */
    @Override
    public String getTitle() {
        return dupTitle;
    }

    @Override
    public void setTitle(String title) {
        this.dupTitle = title;
    }

    @Override
    public int getLevel() {
        return level;
    }

    @Override
    public void setLevel(int level) {
        this.level = level;
    }

    @Override
    public String getTarget() {
        return target;
    }

    @Override
    public void setTarget(String target) {
        this.target = target;
    }

    @Override
    public void setAdId(String adId) {
        this.adId = adId;
    }

    @Nullable
    @Override
    public String getGroupName() {
        return groupName;
    }

    @Override
    public void setGroupName(@Nullable String groupName) {
        this.groupName = groupName;
    }

    @Nullable
    @Override
    public String getHexColor() {
        return hexColor;
    }

    @Override
    public void setHexColor(@Nullable String hexColor) {
        this.hexColor = hexColor;
    }

    /**
     * Returns the stored array itself, and the setter keeps the caller's array, so later changes
     * to that array show through this holder.
     */
    @Override
    @Nullable
    public String[] getMonitorExposeLinks() {
        return monitorExposeLinks;
    }

    @Override
    public void setMonitorExposeLinks(@Nullable String[] monitorLinks) {
        this.monitorExposeLinks = monitorLinks;
    }

    @Override
    @Nullable
    public String[] getMonitorClickLinks() {
        return monitorClickLinks;
    }

    @Override
    public void setMonitorClickLinks(@Nullable String[] monitorLinks) {
        this.monitorClickLinks = monitorLinks;
    }

    @Override
    public int getWeight() {
        return weight;
    }

    @Override
    public void setWeight(int weight) {
        this.weight = weight;
    }

    @Override
    public String getAdPlace() {
        return adPlace;
    }

    @Override
    public void setAdPlace(String adPlace) {
        this.adPlace = adPlace;
    }

    @Override
    public String getAdUserAvatar() {
        return adUserAvatar;
    }

    @Override
    public void setAdUserAvatar(String ad_user_avatar) {
        this.adUserAvatar = ad_user_avatar;
    }

    @Override
    public String getAdUserName() {
        return adUserName;
    }

    @Override
    public void setAdUserName(String ad_user_name) {
        this.adUserName = ad_user_name;
    }

    @Override
    public String getDeepLink() {
        return deepLink;
    }

    @Override
    public void setDeepLink(String deep_link) {
        this.deepLink = deep_link;
    }

    /**
     * The pattern setters sit apart from their getters but write the same fields that getAdPattern
     * and the tier getters read.
     */
    @Override
    public void setAdPattern(int adPattern) {
        this.adPattern = adPattern;
    }

    @Override
    public void setSubAdPattern(int sub_ad_pattern) {
        this.subAdPattern = sub_ad_pattern;
    }

    @Override
    public void setThdAdPattern(int thd_ad_pattern) {
        this.thdAdPattern = thd_ad_pattern;
    }

    @Override
    public void setFthAdPattern(int fth_ad_pattern) {
        this.fthAdPattern = fth_ad_pattern;
    }

    @Override
    public void setPicture(String picture) {
        this.picture = picture;
    }

    @Override
    public String toString() {
        // Covers the string fields and all four tiers. It leaves out groupName, hexColor, the
        // monitor links, level, weight, videoUrl and the SDK objects, and a null field prints as
        // "null".
        return "WooBlogItemAdHolder{" +
                "ad_id='" + adId + '\'' +
                ", ad_place='" + adPlace + '\'' +
                ", ad_position_y_in_list='" + adPositionYInList + '\'' +
                ", picture='" + picture + '\'' +
                ", title='" + dupTitle + '\'' +
                ", ad_user_avatar='" + adUserAvatar + '\'' +
                ", ad_user_name='" + adUserName + '\'' +
                ", target='" + target + '\'' +
                ", deep_link='" + deepLink + '\'' +
                ", source=" + source +
                ", ad_pattern=" + adPattern +
                ", deal_id='" + dealId + '\'' +
                ", sub_source=" + subAdSource +
                ", sub_ad_pattern=" + subAdPattern +
                ", sub_deal_id='" + subDealId + '\'' +
                ", thd_source=" + thdAdSource +
                ", thd_ad_pattern=" + thdAdPattern +
                ", thd_deal_id='" + thdDealId + '\'' +
                ", fth_source=" + fthAdSource +
                ", fth_ad_pattern=" + fthAdPattern +
                ", fth_deal_id='" + fthDealId + '\'' +
                '}';
    }

}
