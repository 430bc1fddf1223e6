/*
 * Holds the data for one splash ad: display text, image and video links, the click target and deep
 * link, tracking URL arrays, ranking numbers, four source/pattern/deal-id groups and one
 * NestExtraInfo reference. Every field is public, and each getter or setter that IAdHolder and
 * ISplashAdHolder require reads or writes the same field directly, with no validation or copying.
 * Unlike CommonAdHolder it keeps no SDK ad objects, so it has no transient fields and no emptiness
 * check; toString renders the text and numeric fields for logging.
 */
package ad.holder;

import androidx.annotation.Nullable;

import com.belvotro.baggins.IAdHolder;
import com.belvotro.baggins.ISplashAdHolder;
import com.belvotro.baggins.helper.NestExtraInfo;

/**
 * With no constructor, a new instance starts with null strings and arrays and zero ints, and
 * nothing here makes sure adId or adPlace is set before use.
 */
public class SplashAdHolder implements IAdHolder, ISplashAdHolder {

    public String adId;
    public String adPlace;
    public int adPositionYInList;

    public String picture;
    public String title;
    public String adUserAvatar;
    public String adUserName;
    public String target;
    public String deepLink;
    /**
     * videoUrl sits with the text fields and, unlike in CommonAdHolder, toString prints it.
     */
    public String videoUrl;

    /**
     * The four source, pattern and deal-id groups are stored independently; an unset int reads as
     * 0, and callers cannot tell it apart from an explicit 0.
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

    /**
     * weight and level are unbounded ints; setLevel writes its adLevel argument into level.
     */
    public int weight;
    public int level;

    /**
     * Setters store the given array reference, so later edits the caller makes to that array show
     * through the getters.
     */
    public String[] monitorExposeLinks;
    public String[] monitorClickLinks;

    /**
     * This accessor pair refers to secondNestExtraInfo, which is declared further down; Java
     * allows a method to use a field declared later in the class body.
     */
    @Override
    public NestExtraInfo getSecondNestExtraInfo() {
        return secondNestExtraInfo;
    }

    @Override
    public void setSecondNestExtraInfo(NestExtraInfo secondNestExtraInfo) {
        this.secondNestExtraInfo = secondNestExtraInfo;
    }

    /**
     * Kept as a plain reference with no copy; it reads as null until setSecondNestExtraInfo is
     * called, and toString does not print it.
     */
    public NestExtraInfo secondNestExtraInfo;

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

    /**
     * The getter and setter for videoUrl sit apart in the class body, and both touch only this one
     * field.
     */
    @Override
    @Nullable
    public String getVideoUrl() {
        return videoUrl;
    }

    @Override
    public String getTarget() {
        return target;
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
    public void setVideoUrl(@Nullable String videoUrl) {
        this.videoUrl = videoUrl;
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

    /**
     * Returns whatever was last set, possibly null, because neither the field nor this accessor
     * carries a nullness annotation or check.
     */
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

    /**
     * Returns the stored array itself, so a caller that writes into it changes this holder's
     * links.
     */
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

    @Override
    public String toString() {
        // Prints the position inside quotes although it is an int, and leaves out groupName,
        // hexColor, weight, level, tracking links and secondNestExtraInfo. For example, with title
        // null and adSource 2 the output contains title='null' and source=2.
        return "SplashAdHolder{" +
                "ad_id='" + adId + '\'' +
                ", ad_place='" + adPlace + '\'' +
                ", ad_position_y_in_list='" + adPositionYInList + '\'' +
                ", picture='" + picture + '\'' +
                ", title='" + title + '\'' +
                ", ad_user_avatar='" + adUserAvatar + '\'' +
                ", ad_user_name='" + adUserName + '\'' +
                ", target='" + target + '\'' +
                ", deep_link='" + deepLink + '\'' +
                ", video_url='" + videoUrl + '\'' +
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
