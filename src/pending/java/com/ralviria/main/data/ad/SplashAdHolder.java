/*
 * Mutable holder for one splash ad, shaped like CommonAdHolder. It carries the same content,
 * source, pattern and deal-id fields, adds sourceMark and videoUrl, and has no KsNativeAd slot.
 * Values move only through getters and setters that store and return them unchanged, with null or
 * 0 until set. The four SDK object slots and savedSdkMainConf are transient, independent of one
 * another, and left out of toString.
 */
package com.ralviria.main.data.ad;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeUnifiedADData;

import f.g.b.b;
import f.g.b.d_2;
import f.g.b.g_2;

/**
 * Implements b, g_2 and d_2 but not e_2, which CommonAdHolder also implements. There is no equals
 * or hashCode override, so equality is object identity.
 */
public class SplashAdHolder implements b, g_2, d_2 {
    private String adId;
    private String adPlace;
    /**
     * Row index defaulting to 0 until setAdPositionYInList runs.
     */
    private int adPositionYInList;
    /**
     * A string with no AdInfoModel counterpart; toString prints it as source_mark, and it is null
     * until setSourceMark runs.
     */
    private String sourceMark;
    private String picture;

    private String title;
    private String adUserAvatar;
    private String adUserName;
    private String target;

    private String deepLink;

    /**
     * Present only in this holder; toString prints it as video_url, and it stays null unless
     * setVideoUrl is called.
     */
    private String videoUrl;

    /**
     * 广告来源
     */
    private int source;
    private int adPattern;
    private String dealId;
    // 第二流量
    private int subAdSource;
    private int subAdPattern;
    private String subDealId;
    // 第三流量
    private int thdAdSource;
    private int thdAdPattern;
    private String thdDealId;
    // 第四流量
    private int fthAdSource;
    private int fthAdPattern;
    private String fthDealId;

    /**
     * Live SDK ad objects, transient so that Java serialization and Gson's default output skip
     * them. Setting one slot never clears another.
     */
    private transient NativeUnifiedADData nativeUnifiedADData;
    private transient NativeExpressADView nativeExpressADView;
    private transient TTNativeAd BDAdData;
    private transient TTNativeExpressAd BDExpressAdData;
    private transient View BDExpressAdView;

    /**
     * Transient; null until setSavedSdkMainConf stores a value.
     */
    private transient String savedSdkMainConf;

    /**
     * Follows CommonAdHolder's layout with source_mark and video_url added. SDK objects and
     * savedSdkMainConf are omitted, and the int row index is quoted.
     */
    @Override
    public String toString() {
        return "SplashAdHolder{" +
                "ad_id='" + adId + '\'' +
                ", ad_place='" + adPlace + '\'' +
                ", ad_position_y_in_list='" + adPositionYInList + '\'' +
                ", source_mark='" + sourceMark + '\'' +
                ", picture='" + picture + '\'' +
                ", title='" + title + '\'' +
                ", ad_user_avatar='" + adUserAvatar + '\'' +
                ", ad_user_name='" + adUserName + '\'' +
                ", target='" + target + '\'' +
                ", deep_link='" + deepLink + '\'' +
                ", video_url='" + videoUrl + '\'' +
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

    @Override
    public String getSavedSdkMainConf() {
        return savedSdkMainConf;
    }

    @Override
    public void setSavedSdkMainConf(String savedSdkMainConf) {
        this.savedSdkMainConf = savedSdkMainConf;
    }

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public String getAdPlace() {
        return adPlace;
    }

    public void setAdPlace(String adPlace) {
        this.adPlace = adPlace;
    }

    public int getAdPositionYInList() {
        return adPositionYInList;
    }

    public void setAdPositionYInList(int adPositionYInList) {
        this.adPositionYInList = adPositionYInList;
    }

    /**
     * Plain accessor pair for sourceMark; no trimming or validation.
     */
    public String getSourceMark() {
        return sourceMark;
    }

    public void setSourceMark(String sourceMark) {
        this.sourceMark = sourceMark;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAdUserAvatar() {
        return adUserAvatar;
    }

    public void setAdUserAvatar(String adUserAvatar) {
        this.adUserAvatar = adUserAvatar;
    }

    public String getAdUserName() {
        return adUserName;
    }

    public void setAdUserName(String adUserName) {
        this.adUserName = adUserName;
    }

    /**
     * Returns exactly the last value stored by setVideoUrl, including null.
     */
    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public int getAdPattern() {
        return adPattern;
    }

    public void setAdPattern(int adPattern) {
        this.adPattern = adPattern;
    }

    public String getDealId() {
        return dealId;
    }

    public void setDealId(String dealId) {
        this.dealId = dealId;
    }

    /**
     * As in CommonAdHolder, accessor names carry "Ad" while AdInfoModel's field is subSource; the
     * thd and fth accessors follow suit.
     */
    public int getSubAdSource() {
        return subAdSource;
    }

    public void setSubAdSource(int subAdSource) {
        this.subAdSource = subAdSource;
    }

    public int getSubAdPattern() {
        return subAdPattern;
    }

    public void setSubAdPattern(int subAdPattern) {
        this.subAdPattern = subAdPattern;
    }

    public String getSubDealId() {
        return subDealId;
    }

    public void setSubDealId(String subDealId) {
        this.subDealId = subDealId;
    }

    public int getThdAdSource() {
        return thdAdSource;
    }

    public void setThdAdSource(int thdAdSource) {
        this.thdAdSource = thdAdSource;
    }

    public int getThdAdPattern() {
        return thdAdPattern;
    }

    public void setThdAdPattern(int thdAdPattern) {
        this.thdAdPattern = thdAdPattern;
    }

    public String getThdDealId() {
        return thdDealId;
    }

    public void setThdDealId(String thdDealId) {
        this.thdDealId = thdDealId;
    }

    public int getFthAdSource() {
        return fthAdSource;
    }

    public void setFthAdSource(int fthAdSource) {
        this.fthAdSource = fthAdSource;
    }

    public int getFthAdPattern() {
        return fthAdPattern;
    }

    public void setFthAdPattern(int fthAdPattern) {
        this.fthAdPattern = fthAdPattern;
    }

    public String getFthDealId() {
        return fthDealId;
    }

    public void setFthDealId(String fthDealId) {
        this.fthDealId = fthDealId;
    }

    /**
     * Pass-through slot; null until set, and null is accepted by the setter.
     */
    @Override
    public NativeUnifiedADData getNativeUnifiedADData() {
        return nativeUnifiedADData;
    }

    @Override
    public void setNativeUnifiedADData(NativeUnifiedADData nativeUnifiedADData) {
        this.nativeUnifiedADData = nativeUnifiedADData;
    }

    public NativeExpressADView getNativeExpressADView() {
        return nativeExpressADView;
    }

    @Override
    public void setNativeExpressADView(NativeExpressADView nativeExpressADView) {
        this.nativeExpressADView = nativeExpressADView;
    }

    @Override
    public TTNativeAd getBDAdData() {
        return BDAdData;
    }

    @Override
    public void setBDAdData(TTNativeAd BDAdData) {
        this.BDAdData = BDAdData;
    }

    /**
     * BDExpressAdData and BDExpressAdView have separate setters; storing one leaves the other as
     * it was.
     */
    public TTNativeExpressAd getBDExpressAdData() {
        return BDExpressAdData;
    }

    @Override
    public void setBDExpressAdData(TTNativeExpressAd BDExpressAdData) {
        this.BDExpressAdData = BDExpressAdData;
    }

    /**
     * Returns the View stored by setBDExpressAdView, independent of the TTNativeExpressAd slot.
     */
    public View getBDExpressAdView() {
        return BDExpressAdView;
    }

    @Override
    public void setBDExpressAdView(View BDExpressAdView) {
        this.BDExpressAdView = BDExpressAdView;
    }

    /**
     * target and deepLink are stored separately; neither setter changes the other.
     */
    @Override
    public String getTarget() {
        return target;
    }

    @Override
    public void setTarget(String target) {
        this.target = target;
    }

    @Override
    public String getDeepLink() {
        return deepLink;
    }

    @Override
    public void setDeepLink(String deepLink) {
        this.deepLink = deepLink;
    }
}
