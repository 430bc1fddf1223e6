/*
 * Holds one ad entry for a feed list, and because it extends FeedModel it can be passed anywhere a
 * FeedModel is expected. It stores the display text and links for the ad, its place and vertical
 * position in the list, and four parallel tiers of platform code, style code and deal id. A
 * separate group of transient fields keeps the live ad objects returned by several ad SDKs, one
 * field per SDK type. Every member is a plain getter or setter with no checks. Nothing in the
 * class ties a stored SDK object to the platform code in `source` or to any other tier, so callers
 * must keep those in step themselves.
 */
package com.ralviria.main.data.ad;

import android.view.View;

import com.baidu.mobads.sdk.api.NativeResponse;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.kwad.sdk.api.KsNativeAd;
import com.ralviria.main.data.FeedModel;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeUnifiedADData;

import f.g.b.b;
import f.g.b.c;
import f.g.b.d_2;
import f.g.b.e_2;
import f.g.b.g_2;

/**
 * Fields are written only through the setters below, and none of them validates input, so any
 * field may be null or zero until a caller sets it.
 */
public class WooBlogItemAdHolder extends FeedModel implements
        b,
        c,
        e_2,
        d_2,
        g_2 {
    private String adId;
    private String adPlace;
    /**
     * An int that stays 0 until set, so a caller cannot tell "top of the list" apart from "never
     * positioned".
     */
    private int adPositionYInList;

    private String picture;
    private String title;
    private String adUserAvatar;
    private String adUserName;
    private String target;

    private String deepLink;

    /**
     * source, adPattern and dealId form the first of four tiers, followed by sub, thd and fth;
     * each tier's three values are separate fields with separate setters, so code that moves to
     * another tier must read all three from that same tier.
     */
    private int source;                 // 广告平台
    private int adPattern;              // 广告样式
    private String dealId;

    private int subAdSource;            // 备用广告平台
    private int subAdPattern;           // 备用广告样式
    private String subDealId;

    private int thdAdSource;            // 第三广告平台
    private int thdAdPattern;           // 第三广告样式
    private String thdDealId;

    private int fthAdSource;            // 第四广告平台
    private int fthAdPattern;           // 第四广告样式
    private String fthDealId;

    /**
     * The SDK objects are transient, so Java serialization skips them and a deserialized holder
     * comes back with all of them null even if `source` still names a platform; the ad then has to
     * be loaded again.
     */
    private transient TTNativeAd BDAdData;
    private transient NativeExpressADView nativeExpressADView;
    private transient TTNativeExpressAd BDExpressAdData;
    /**
     * Kept apart from BDExpressAdData, and the two have independent setters, so the view and the
     * express ad object can refer to different loads unless the caller sets both together.
     */
    private transient View BDExpressAdView;
    private transient NativeUnifiedADData nativeUnifiedADData;
    private transient NativeResponse baiduAdData;
    private transient KsNativeAd ksAdData;
    /**
     * Also transient, so like the SDK objects it is lost on serialization and left out of
     * toString.
     */
    private transient String savedSdkMainConf;

    public String getAdId() {
        return adId;
    }

    public int getAdPattern() {
        return adPattern;
    }

    public String getAdPlace() {
        return adPlace;
    }

    public int getAdPositionYInList() {
        return adPositionYInList;
    }

    public String getAdUserAvatar() {
        return adUserAvatar;
    }

    public String getAdUserName() {
        return adUserName;
    }

    public TTNativeAd getBDAdData() {
        return BDAdData;
    }

    public TTNativeExpressAd getBDExpressAdData() {
        return BDExpressAdData;
    }

    public View getBDExpressAdView() {
        return BDExpressAdView;
    }

    /**
     * The getter and setter names differ from the field name baiduAdData; both still read and
     * write that one field.
     */
    public NativeResponse getBaiduNativeAdData() {
        return baiduAdData;
    }

    public String getDealId() {
        return dealId;
    }

    public String getDeepLink() {
        return deepLink;
    }

    public int getFthAdPattern() {
        return fthAdPattern;
    }

    public int getFthAdSource() {
        return fthAdSource;
    }

    public String getFthDealId() {
        return fthDealId;
    }

    /**
     * Backed by the field ksAdData despite the longer accessor name.
     */
    public KsNativeAd getKsNativeAdData() {
        return ksAdData;
    }

    public NativeExpressADView getNativeExpressADView() {
        return nativeExpressADView;
    }

    public NativeUnifiedADData getNativeUnifiedADData() {
        return nativeUnifiedADData;
    }

    public String getPicture() {
        return picture;
    }

    public String getSavedSdkMainConf() {
        return savedSdkMainConf;
    }

    public int getSource() {
        return source;
    }

    public int getSubAdPattern() {
        return subAdPattern;
    }

    public int getSubAdSource() {
        return subAdSource;
    }

    public String getSubDealId() {
        return subDealId;
    }

    public String getTarget() {
        return target;
    }

    public int getThdAdPattern() {
        return thdAdPattern;
    }

    public int getThdAdSource() {
        return thdAdSource;
    }

    public String getThdDealId() {
        return thdDealId;
    }

    public String getTitle() {
        return title;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setAdPattern(int adPattern) {
        this.adPattern = adPattern;
    }

    public void setAdPlace(String adPlace) {
        this.adPlace = adPlace;
    }

    public void setAdPositionYInList(int adPositionYInList) {
        this.adPositionYInList = adPositionYInList;
    }

    public void setAdUserAvatar(String adUserAvatar) {
        this.adUserAvatar = adUserAvatar;
    }

    public void setAdUserName(String adUserName) {
        this.adUserName = adUserName;
    }

    /**
     * Stores the reference as given, with no copy and no null check, so the caller's ad object is
     * shared with this holder.
     */
    public void setBDAdData(TTNativeAd BDAdData) {
        this.BDAdData = BDAdData;
    }

    public void setBDExpressAdData(TTNativeExpressAd BDExpressAdData) {
        this.BDExpressAdData = BDExpressAdData;
    }

    /**
     * Holds whatever View the caller supplies; the class never attaches, detaches or releases it.
     */
    public void setBDExpressAdView(View BDExpressAdView) {
        this.BDExpressAdView = BDExpressAdView;
    }

    public void setBaiduNativeAdData(NativeResponse adData) {
        this.baiduAdData = adData;
    }

    public void setDealId(String dealId) {
        this.dealId = dealId;
    }

    public void setDeepLink(String deepLink) {
        this.deepLink = deepLink;
    }

    public void setFthAdPattern(int fthAdPattern) {
        this.fthAdPattern = fthAdPattern;
    }

    public void setFthAdSource(int fthAdSource) {
        this.fthAdSource = fthAdSource;
    }

    public void setFthDealId(String fthDealId) {
        this.fthDealId = fthDealId;
    }

    public void setKsNativeAdData(KsNativeAd ksAdData) {
        this.ksAdData = ksAdData;
    }

    public void setNativeExpressADView(NativeExpressADView nativeExpressADView) {
        this.nativeExpressADView = nativeExpressADView;
    }

    public void setNativeUnifiedADData(NativeUnifiedADData adData) {
        this.nativeUnifiedADData = adData;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public void setSavedSdkMainConf(String savedSdkMainConf) {
        this.savedSdkMainConf = savedSdkMainConf;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void setSubAdPattern(int subAdPattern) {
        this.subAdPattern = subAdPattern;
    }

    public void setSubAdSource(int subAdSource) {
        this.subAdSource = subAdSource;
    }

    public void setSubDealId(String subDealId) {
        this.subDealId = subDealId;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public void setThdAdPattern(int thdAdPattern) {
        this.thdAdPattern = thdAdPattern;
    }

    public void setThdAdSource(int thdAdSource) {
        this.thdAdSource = thdAdSource;
    }

    public void setThdDealId(String thdDealId) {
        this.thdDealId = thdDealId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Prints every non-transient field under a snake_case key and omits the SDK objects and
     * savedSdkMainConf, so the output is safe to log without touching SDK state. String values sit
     * in single quotes and null prints as the text null. The int position is quoted too: adId
     * "a1", adPlace unset and position 3 give "WooBlogItemAdHolder{ad_id='a1', ad_place='null',
     * ad_position_y_in_list='3', …".
     */
    @Override
    public String toString() {
        // Some keys differ from their field names, for example subAdSource prints as sub_source
        // and thdAdSource as thd_source.
        return "WooBlogItemAdHolder{" +
                "ad_id='" + adId + '\'' +
                ", ad_place='" + adPlace + '\'' +
                ", ad_position_y_in_list='" + adPositionYInList + '\'' +
                ", picture='" + picture + '\'' +
                ", title='" + title + '\'' +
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
