/*
 * Carries one ad entry for a feed list; extending FeedModel lets it sit in the same list as
 * ordinary feed items. It implements AdInfoHolder, AdSourceHolder and SdkAdHolder through plain
 * field accessors. It stores display data, four tiers of source, pattern and deal id, and loaded
 * ad objects from the com.bytedance and com.qq.e SDK packages. Every accessor reads or writes one
 * field with no checks, so null strings and zero ints pass through as given.
 */
package com.ralviria.main.ad.model;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.ralviria.main.data.FeedModel;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeUnifiedADData;

import ads.core.holder.AdInfoHolder;
import ads.core.holder.AdSourceHolder;
import ads.core.holder.SdkAdHolder;
import ads.core.holder.site.SiteApiAdInfo;

public class WooBlogItemAdHolder extends FeedModel implements AdInfoHolder, AdSourceHolder, SdkAdHolder {
    /**
     * Identifier of this ad; it is null until setAdId is called, and toString prints it under the
     * ad_id key.
     */
    private String adId;

    //广告数据放置的位置
    private String adPlace;

    //广告在列表中的位置，比如第三个item
    private int adPositionYInList;

    /**
     * Display fields for the ad card; none is validated, so any value, null included, is returned
     * exactly as it was set.
     */
    private String picture;

    private String title;

    private String adUserAvatar;

    private String adUserName;

    /**
     * The target string and the deep link are stored side by side; this class never chooses
     * between them.
     */
    private String target;

    private String deepLink;

    /**
     * First tier of source, pattern and deal id; the ints start at 0 and the string at null, as
     * Java defaults, until a setter runs.
     */
    private int source;

    private int adPattern;

    private String dealId;

    /**
     * Second tier, mirroring the first with the sub prefix; its deal id field is declared below
     * its accessors.
     */
    private int subAdSource;

    private int subAdPattern;

    @Override
    public String getSubDealId() {
        return subDealId;
    }

    @Override
    public void setSubDealId(String subDealId) {
        this.subDealId = subDealId;
    }

    private String subDealId;

    /**
     * Third tier, with the same shape as the others; toString reports it under thd_ keys.
     */
    private int thdAdSource;

    private int thdAdPattern;

    @Override
    public String getThdDealId() {
        return thdDealId;
    }

    @Override
    public void setThdDealId(String thdDealId) {
        this.thdDealId = thdDealId;
    }

    private String thdDealId;

    /**
     * Fourth tier, reported under fth_ keys in toString.
     */
    private int fthAdSource;

    private int fthAdPattern;

    @Override
    public String getFthDealId() {
        return fthDealId;
    }

    @Override
    public void setFthDealId(String fthDealId) {
        this.fthDealId = fthDealId;
    }

    private String fthDealId;


    /**
     * Each loaded SDK ad type has its own field, so several can be held at once, and setting one
     * never clears another.
     */
    private TTNativeAd BDAdData;
    private TTNativeExpressAd BDExpressAdData;
    private NativeExpressADView nativeExpressADView;
    private NativeUnifiedADData nativeUnifiedADData;
    private View BDExpressAdView;
    /**
     * Saved main SDK configuration string, kept as given; toString leaves it out along with the
     * SDK objects.
     */
    private String savedSdkMainConf;
    private SiteApiAdInfo siteApiAdInfo;

    @Override
    public String toString() {
        // Builds a one-line dump of the id, placement, display and tier fields using snake_case
        // keys. String values and the list position are wrapped in single quotes while the other
        // ints are not, and a null string prints as 'null'. For example, adId "7" with source 2
        // yields WooBlogItemAdHolder{ad_id='7', ..., source=2, ...}.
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

    @Override
    public String getTarget() {
        return target;
    }

    @Override
    public void setTarget(String target) {
        this.target = target;
    }

    @Override
    public String getSavedSdkMainConf() {
        return savedSdkMainConf;
    }

    @Override
    public void setSavedSdkMainConf(String savedSdkMainConf) {
        this.savedSdkMainConf = savedSdkMainConf;
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getAdUserAvatar() {
        return adUserAvatar;
    }

    @Override
    public void setAdUserAvatar(String adUserAvatar) {
        this.adUserAvatar = adUserAvatar;
    }

    /**
     * The advertiser name set here is read back in toString under ad_user_name.
     */
    @Override
    public void setAdUserName(String adUserName) {
        this.adUserName = adUserName;
    }

    @Override
    public int getSubAdSource() {
        return subAdSource;
    }

    @Override
    public void setSubAdSource(int subAdSource) {
        this.subAdSource = subAdSource;
    }

    @Override
    public int getSubAdPattern() {
        return subAdPattern;
    }

    @Override
    public void setSubAdPattern(int subAdPattern) {
        this.subAdPattern = subAdPattern;
    }

    @Override
    public int getThdAdSource() {
        return thdAdSource;
    }

    @Override
    public void setThdAdSource(int thdAdSource) {
        this.thdAdSource = thdAdSource;
    }

    @Override
    public int getThdAdPattern() {
        return thdAdPattern;
    }

    @Override
    public void setThdAdPattern(int thdAdPattern) {
        this.thdAdPattern = thdAdPattern;
    }

    @Override
    public int getFthAdSource() {
        return fthAdSource;
    }

    @Override
    public void setFthAdSource(int fthAdSource) {
        this.fthAdSource = fthAdSource;
    }

    @Override
    public int getFthAdPattern() {
        return fthAdPattern;
    }

    @Override
    public void setFthAdPattern(int fthAdPattern) {
        this.fthAdPattern = fthAdPattern;
    }

    @Override
    public String getDeepLink() {
        return deepLink;
    }

    @Override
    public void setDeepLink(String deepLink) {
        this.deepLink = deepLink;
    }

    @Override
    public String getPicture() {
        return picture;
    }

    @Override
    public void setPicture(String picture) {
        this.picture = picture;
    }

    /**
     * Stores the list slot as given; a negative or out-of-range value is not rejected here.
     */
    @Override
    public int getAdPositionYInList() {
        return adPositionYInList;
    }

    @Override
    public void setAdPositionYInList(int adPositionYInList) {
        this.adPositionYInList = adPositionYInList;
    }

    @Override
    public String getAdId() {
        return adId;
    }

    @Override
    public void setAdId(String adId) {
        this.adId = adId;
    }

    @Override
    public String getAdPlace() {
        return adPlace;
    }

    @Override
    public void setAdPlace(String adPlace) {
        this.adPlace = adPlace;
    }

    /**
     * The express ad view is stored apart from the express ad data, so setting one leaves the
     * other unchanged.
     */
    @Override
    public View getBDExpressAdView() {
        return BDExpressAdView;
    }

    @Override
    public void setBDExpressAdView(View BDExpressAdView) {
        this.BDExpressAdView = BDExpressAdView;
    }

    @Override
    public TTNativeExpressAd getBDExpressAdData() {
        return BDExpressAdData;
    }

    @Override
    public void setBDExpressAdData(TTNativeExpressAd BDExpressAdData) {
        this.BDExpressAdData = BDExpressAdData;
    }

    @Override
    public TTNativeAd getBDAdData() {
        return BDAdData;
    }

    @Override
    public void setBDAdData(TTNativeAd BDAdData) {
        this.BDAdData = BDAdData;
    }

    @Override
    public NativeExpressADView getNativeExpressADView() {
        return nativeExpressADView;
    }

    @Override
    public void setNativeExpressADView(NativeExpressADView nativeExpressADView) {
        this.nativeExpressADView = nativeExpressADView;
    }

    @Override
    public NativeUnifiedADData getNativeUnifiedADData() {
        return nativeUnifiedADData;
    }

    @Override
    public void setNativeUnifiedADData(NativeUnifiedADData nativeUnifiedADData) {
        this.nativeUnifiedADData = nativeUnifiedADData;
    }

    @Override
    public int getSource() {
        return source;
    }

    @Override
    public void setSource(int source) {
        this.source = source;
    }

    @Override
    public int getAdPattern() {
        return adPattern;
    }

    @Override
    public void setAdPattern(int adPattern) {
        this.adPattern = adPattern;
    }

    @Override
    public String getDealId() {
        return dealId;
    }

    /**
     * Deal id for the first tier; the sub, thd and fth deal ids are set through their own methods.
     */
    @Override
    public void setDealId(String dealId) {
        this.dealId = dealId;
    }
}
