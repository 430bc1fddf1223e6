/*
 * Holds one ad slot as a list item. Because it extends FeedModel, it can share a list with
 * ordinary feed entries, and the IAdHolder family of interfaces gives outside code read and write
 * access to every field. Plain fields describe placement, display text and images, link targets,
 * and four parallel source, pattern and deal id triples, the third and fourth being labelled as
 * third and fourth ad sources. Transient public fields hold loaded ad objects of the imported SDK
 * types, one field per form, and Java serialization skips them. Every accessor stores or returns
 * its value as given, with no checks, so null and any int are kept unchanged.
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
import com.ralviria.main.model.net.FeedModel;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeUnifiedADData;

public class WooBlogItemAdHolder extends FeedModel implements IAdHolder, ITencentAdHolder, IBaiduAdHolder, IKsAdHolder, IMsAdHolder, IGroMoreAdHolder {

    /**
     * Identify the ad and where it sits. Nothing in this class derives or validates them; they are
     * only set and read through the accessors below.
     */
    private String adId;
    private String adPlace;
    private int adPositionYInList;

    private String picture;
    private String title;
    private String adUserAvatar;
    private String adUserName;

    /**
     * Returned unchanged by getTarget and getDeepLink. toString prints both quoted, so a null
     * shows as 'null'.
     */
    private String target;
    private String deepLink;

    @Override
    public String getTarget() {
        return target;
    }


    @Override
    public int getLevel() {
        return level;
    }

    @Override
    public void setLevel(int level) {
        this.level = level;
    }

    private int level;


    /**
     * First source triple. adPattern, dealId and source are reached through getAdPattern,
     * getDealId and getAdSource; the source field has no getSource accessor.
     */
    private int adPattern;

    private String dealId;

    private int source;

    /**
     * Second triple, prefixed sub. Like the other triples, it is independent of the first, and no
     * code here copies values between them.
     */
    private int subAdSource;
    /**
     * 广告类型
     */
    private int subAdPattern;


    private String subDealId;

    /**
     * 第三广告源ID
     */
    private int thdAdSource;

    /**
     * 广告形式
     */
    private int thdAdPattern;

    private String thdDealId;

    /**
     * 第四广告源id
     */
    private int fthAdSource;

    /**
     * 第四广告源形式
     */
    private int fthAdPattern;

    private String fthDealId;

    /**
     * Stored with no range check, so zero or negative weights are kept as given.
     */
    private int weight;


    @Override
    public String getDeepLink() {
        return deepLink;
    }

    @Override
    public void setDeepLink(String deepLink) {
        this.deepLink = deepLink;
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

    @Override
    public int getAdPositionYInList() {
        return adPositionYInList;
    }

    @Override
    public void setAdPositionYInList(int adPositionYInList) {
        this.adPositionYInList = adPositionYInList;
    }

    @Override
    public String getPicture() {
        return picture;
    }

    @Override
    public void setPicture(String picture) {
        this.picture = picture;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String getAdUserAvatar() {
        return adUserAvatar;
    }

    @Override
    public void setAdUserAvatar(String adUserAvatar) {
        this.adUserAvatar = adUserAvatar;
    }

    @Override
    public String getAdUserName() {
        return adUserName;
    }

    @Override
    public void setAdUserName(String adUserName) {
        this.adUserName = adUserName;
    }

    @Override
    public int getAdSource() {

        return source;
    }

    @Override
    public void setAdSource(int source) {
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

    @Override
    public void setDealId(String dealId) {
        this.dealId = dealId;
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
    public String getSubDealId() {
        return subDealId;
    }

    @Override
    public void setSubDealId(String subDealId) {
        this.subDealId = subDealId;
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
    public String getThdDealId() {
        return thdDealId;
    }

    @Override
    public void setThdDealId(String thdDealId) {
        this.thdDealId = thdDealId;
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
    public String getFthDealId() {
        return fthDealId;
    }

    @Override
    public void setFthDealId(String fthDealId) {
        this.fthDealId = fthDealId;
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
    public void setTarget(String target) {
        this.target = target;
    }

    @Override
    public String toString() {
        // Builds a debug string with snake_case keys. String fields and adPositionYInList are
        // quoted, while the other int fields are not. level, weight, groupName, the link arrays,
        // hexColor, videoUrl and all ad objects are left out.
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

    /**
     * 分组名称
     */
    @Nullable
    private String groupName;

    /**
     * groupName may be null and is returned exactly as stored.
     */
    @Override
    @Nullable
    public String getGroupName() {
        return groupName;
    }

    @Override
    public void setGroupName(@Nullable String groupName) {
        this.groupName=groupName;
    }

    /**
     * Both link arrays are stored by reference. The getter returns the same array the setter
     * received, so a caller changing its elements changes what this holder reports.
     */
    @Nullable
    private String[] monitorExposeLinks;
    @Nullable
    private String[] monitorClickLinks;

    @Override
    @Nullable
    public String[] getMonitorExposeLinks() {
        return monitorExposeLinks;
    }

    @Override
    public void setMonitorExposeLinks(@Nullable String[] links) {
        this.monitorExposeLinks=links;
    }


    @Override
    @Nullable
    public String[] getMonitorClickLinks() {
        return monitorClickLinks;
    }

    @Override
    public void setMonitorClickLinks(@Nullable String[] links) {
        this.monitorClickLinks=links;
    }

    /**
     * baidu ad
     */
    @Nullable
    public transient NativeResponse baiduNativeAd;

    /**
     * Exposes baiduNativeAd, a NativeResponse. The field is public, so code can also assign it
     * directly and bypass the setter.
     */
    @Override
    @Nullable
    public NativeResponse getAdDataBaiduNative() {
        return baiduNativeAd;
    }

    @Override
    public void setAdDataBaiduNative(NativeResponse baiduNativeAd) {
        this.baiduNativeAd = baiduNativeAd;
    }


    /**
     * Nullable string returned unchanged. No format is checked when it is set.
     */
    @Nullable
    private String hexColor;

    @Override
    @Nullable
    public String getHexColor() {
        return hexColor;
    }

    @Override
    public void setHexColor(@Nullable String hexColor) {
        this.hexColor=hexColor;
    }

    /**
     * Nullable and stored as given; an empty string is kept as empty rather than turned into null.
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

    public transient MsAdManager msAdManager;

    @Override
    public MsAdManager getAdManagerMs() {
        return msAdManager;
    }

    @Override
    public void setAdManagerMs(MsAdManager managerMs) {
        this.msAdManager=managerMs;
    }

    public transient RecyclerAdData msNativeAd;

    @Override
    public RecyclerAdData getAdDataMsNative() {
        return msNativeAd;
    }

    @Override
    public void setAdDataMsNative(RecyclerAdData adData) {
        this.msNativeAd=adData;
    }

    /**
     * 广点通 Ad
     */

    public transient NativeUnifiedADData tencentNativeAd;

    /**
     * tencentNativeAd and tencentExpressAd are separate fields for two ad forms. Nothing here
     * keeps only one of them set, so callers must check which is non-null.
     */
    @Override
    @Nullable
    public NativeUnifiedADData getAdDataTencentNative() {
        return tencentNativeAd;
    }

    @Override
    public void setAdDataTencentNative(NativeUnifiedADData tencentNativeAd) {
        this.tencentNativeAd=tencentNativeAd;
    }

    public transient NativeExpressADView tencentExpressAd;

    @Override
    @Nullable
    public NativeExpressADView getAdDataTencentExpressView() {
        return tencentExpressAd;
    }

    @Override
    public void setAdDataTencentExpressView(NativeExpressADView expressAD) {
        this.tencentExpressAd=expressAD;
    }

    /**
     * KS Ad
     */

    public transient KsNativeAd kuaishouNativeAd;

    /**
     * Holds a KsNativeAd in kuaishouNativeAd. It is transient and public like the other ad
     * objects, and null until set.
     */
    @Override
    @Nullable
    public KsNativeAd getAdDataKuaishouNative() {
        return kuaishouNativeAd;
    }

    @Override
    public void setAdDataKuaishouNative(KsNativeAd kuaishouNativeAd) {
        this.kuaishouNativeAd=kuaishouNativeAd;
    }

    /**
     * GroMore Ad
     */

    public transient TTFeedAd groMoreNativeAd;

    /**
     * groMoreNativeAd and groMoreFullScreenAd, below, hold a TTFeedAd and a TTFullScreenVideoAd.
     * They are independent, so either, both or neither may be set.
     */
    @Override
    @Nullable
    public TTFeedAd getAdDataGroMoreNative() {
        return groMoreNativeAd;
    }

    @Override
    public void setAdDataGroMoreNative(@Nullable TTFeedAd nativeAd) {
        this.groMoreNativeAd=nativeAd;
    }

    public transient TTFullScreenVideoAd groMoreFullScreenAd;

    @Override
    public TTFullScreenVideoAd getAdDataGroMoreFullScreenAd() {
        return groMoreFullScreenAd;
    }

    @Override
    public void setAdDataGroMoreFullScreenAd(TTFullScreenVideoAd fullScreenVideoAd) {
        this.groMoreFullScreenAd=fullScreenVideoAd;
    }


}
