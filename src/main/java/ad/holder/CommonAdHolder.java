/*
 * Holds the data for one ad slot in a list or feed. That data covers display text and image links,
 * the click target and deep link, tracking URL arrays and ranking numbers. It also covers four
 * source/pattern/deal-id groups and one reference for each kind of SDK ad object it may have been
 * loaded from. Every field is public, and each getter or setter the five interfaces require reads
 * or writes that same field directly, so field access and interface calls see the same state.
 * isAdEmpty tells callers whether any checked SDK ad object is attached, and toString renders the
 * text and numeric fields for logging.
 */
package ad.holder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.belvotro.baggins.IAdHolder;
import com.belvotro.baggins.IGroMoreAdHolder;
import com.belvotro.baggins.IKsAdHolder;
import com.belvotro.baggins.IMsAdHolder;
import com.belvotro.baggins.ITencentAdHolder;
import com.belvotro.baggins.manager.MsAdManager;
import com.kwad.sdk.api.KsNativeAd;
import com.meishu.sdk.core.ad.recycler.RecyclerAdData;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeUnifiedADData;

/**
 * No constructor is declared, so a new instance starts with null references and zero ints, and
 * isAdEmpty returns true until a caller fills it through setters or fields.
 */
public class CommonAdHolder implements IAdHolder, ITencentAdHolder, IKsAdHolder, IMsAdHolder, IGroMoreAdHolder {

    /**
     * The annotations on getAdId and getAdPlace are a contract for callers only; this class
     * neither checks nor defaults these values.
     */
    public String adId;
    public String adPlace;
    /**
     * Stored as given with no range check; toString prints it inside quotes although it is an int.
     */
    public int adPositionYInList;

    public String picture;
    public String title;
    public String adUserAvatar;
    public String adUserName;
    public String target;
    public String deepLink;

    /**
     * The four source, pattern and deal-id groups (this one and the sub, thd and fth ones) are
     * independent, so setting one never touches another; an unset int reads as 0, the same as an
     * explicit 0.
     */
    public int adSource;
    public int adPattern;

    public String dealId;

    public int subAdSource;
    public int subAdPattern;
    public String subDealId;

    public int thdAdSource;
    public int thdAdPattern;
    public String thdDealId;

    public int fthAdSource;
    public int fthAdPattern;
    public String fthDealId;
    public String groupName;
    public String hexColor;

    public String videoUrl;

    /**
     * weight and level are plain ints with no bounds; setLevel takes its argument as adLevel but
     * writes this field.
     */
    public int weight;
    public int level;

    /**
     * Setters keep the caller's array reference rather than a copy, so later edits to that array
     * show through the getters; the annotations allow null.
     */
    public String[] monitorExposeLinks;
    public String[] monitorClickLinks;

    /**
     * transient keeps these live SDK objects out of any serialization that honours the modifier,
     * so a holder rebuilt that way comes back with them null and isAdEmpty returning true.
     */
    public transient TTFeedAd groMoreNativeAd;
    public transient RecyclerAdData msNativeAd;
    public transient NativeUnifiedADData tencentNativeAd;
    public transient NativeExpressADView tencentExpressAdView;
    public transient KsNativeAd kuaishouNativeAd;
    public transient TTFullScreenVideoAd groMoreFullScreenAd;

    /**
     * msAdManager is transient too, but isAdEmpty does not check it, so a holder with only a
     * manager set still counts as empty.
     */
    public transient MsAdManager msAdManager;

    /** True when none of the loaded SDK ad objects checked here is set. */
    public boolean isAdEmpty() {
        // Short-circuit && stops at the first non-null field; for example, with only
        // tencentNativeAd set, the first four comparisons are true and the fifth is false, so the
        // result is false.
        return msNativeAd == null
                && tencentExpressAdView == null
                && groMoreNativeAd == null
                && kuaishouNativeAd == null
                && tencentNativeAd == null
                && groMoreFullScreenAd == null;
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
    public int getLevel() {
        return level;
    }

    @Override
    public void setLevel(int adLevel) {
        this.level = adLevel;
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
    @Nullable
    public String getGroupName() {
        return groupName;
    }

    @Override
    public void setGroupName(@Nullable String groupName) {
        this.groupName = groupName;
    }

    @Override
    @Nullable
    public String getHexColor() {
        return hexColor;
    }

    @Override
    public void setHexColor(@Nullable String hexColor) {
        this.hexColor = hexColor;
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
    @Nullable
    public String getVideoUrl() {
        return videoUrl;
    }

    @Override
    public void setVideoUrl(@Nullable String videoUrl) {
        this.videoUrl = videoUrl;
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
    public int getAdSource() {
        return adSource;
    }

    @Override
    public void setAdSource(int adSource) {
        this.adSource = adSource;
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
    @NonNull
    public String getAdId() {
        return adId;
    }

    @Override
    public void setAdId(@NonNull String adId) {
        this.adId = adId;
    }

    @Override
    @NonNull
    public String getAdPlace() {
        return adPlace;
    }

    @Override
    public void setAdPlace(@NonNull String adPlace) {
        this.adPlace = adPlace;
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
    public String getDeepLink() {
        return deepLink;
    }

    @Override
    public void setDeepLink(String deepLink) {
        this.deepLink = deepLink;
    }

    @Override
    @Nullable
    public String[] getMonitorExposeLinks() {
        return monitorExposeLinks;
    }

    @Override
    public void setMonitorExposeLinks(@Nullable String[] monitorExposeLinks) {
        this.monitorExposeLinks = monitorExposeLinks;
    }

    @Override
    @Nullable
    public String[] getMonitorClickLinks() {
        return monitorClickLinks;
    }

    @Override
    public void setMonitorClickLinks(@Nullable String[] monitorClickLinks) {
        this.monitorClickLinks = monitorClickLinks;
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
    public int getSubAdSource() {
        return subAdSource;
    }

    @Override
    public void setSubAdSource(int subAdSource) {
        this.subAdSource = subAdSource;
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
    public String getThdDealId() {
        return thdDealId;
    }

    @Override
    public void setThdDealId(String thdDealId) {
        this.thdDealId = thdDealId;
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
    public String getFthDealId() {
        return fthDealId;
    }

    @Override
    public void setFthDealId(String fthDealId) {
        this.fthDealId = fthDealId;
    }

    @Override
    public int getFthAdPattern() {
        return fthAdPattern;
    }

    @Override
    public void setFthAdPattern(int fthAdPattern) {
        this.fthAdPattern = fthAdPattern;
    }

    /**
     * These SDK accessors do no type or lifecycle work; setting a new object only replaces the
     * reference and leaves the old object untouched.
     */
    @Override
    @Nullable
    public TTFeedAd getAdDataGroMoreNative() {
        return groMoreNativeAd;
    }

    @Override
    public void setAdDataGroMoreNative(@Nullable TTFeedAd groMoreNativeAd) {
        this.groMoreNativeAd = groMoreNativeAd;
    }

    @Override
    @Nullable
    public NativeUnifiedADData getAdDataTencentNative() {
        return tencentNativeAd;
    }

    /**
     * Passing null clears this slot; if it held the only SDK object set, isAdEmpty returns true
     * again.
     */
    @Override
    public void setAdDataTencentNative(NativeUnifiedADData nativeUnifiedADData) {
        this.tencentNativeAd = nativeUnifiedADData;
    }

    @Override
    @Nullable
    public NativeExpressADView getAdDataTencentExpressView() {
        return tencentExpressAdView;
    }

    @Override
    public void setAdDataTencentExpressView(NativeExpressADView nativeExpressADView) {
        this.tencentExpressAdView = nativeExpressADView;
    }

    @Override
    @Nullable
    public KsNativeAd getAdDataKuaishouNative() {
        return kuaishouNativeAd;
    }

    @Override
    public void setAdDataKuaishouNative(KsNativeAd kuaishouNativeAd) {
        this.kuaishouNativeAd = kuaishouNativeAd;
    }

    @Override
    public RecyclerAdData getAdDataMsNative() {
        return msNativeAd;
    }

    @Override
    public void setAdDataMsNative(RecyclerAdData msNativeAd) {
        this.msNativeAd = msNativeAd;
    }

    @Override
    public MsAdManager getAdManagerMs() {
        return msAdManager;
    }

    @Override
    public void setAdManagerMs(MsAdManager msAdManager) {
        this.msAdManager = msAdManager;
    }

    @Override
    public TTFullScreenVideoAd getAdDataGroMoreFullScreenAd() {
        return groMoreFullScreenAd;
    }

    @Override
    public void setAdDataGroMoreFullScreenAd(TTFullScreenVideoAd groMoreFullScreenAd) {
        this.groMoreFullScreenAd = groMoreFullScreenAd;
    }

    @NonNull
    @Override
    public String toString() {
        // Prints only the text fields, the position and the four source groups; videoUrl,
        // groupName, hexColor, weight, level, tracking links and the SDK objects are left out. A
        // null string prints as null inside quotes, so a null adId gives ad_id='null'.
        return "CommonAdHolder{" +
                "ad_id='" + adId + '\'' +
                ", ad_place='" + adPlace + '\'' +
                ", ad_position_y_in_list='" + adPositionYInList + '\'' +
                ", picture='" + picture + '\'' +
                ", title='" + title + '\'' +
                ", ad_user_avatar='" + adUserAvatar + '\'' +
                ", ad_user_name='" + adUserName + '\'' +
                ", target='" + target + '\'' +
                ", deep_link='" + deepLink + '\'' +
                ", source=" + adSource +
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
