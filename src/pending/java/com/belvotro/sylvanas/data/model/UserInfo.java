/*
 * Holds one user's profile as returned in JSON, with Gson filling each field from the key named in
 * its @SerializedName annotation. Plain getters and setters expose every field without checks or
 * conversions. Identity is based only on the numeric user id: equals compares userId and hashCode
 * returns it, so collections treat two objects with the same id as the same user. The class is
 * Serializable so whole instances can be passed or stored with Java serialization.
 */
package com.belvotro.sylvanas.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Java serialization also writes the nested bindStatus and shareLinksInfo objects, so their types
 * must be Serializable whenever those fields are non-null.
 */
public class UserInfo implements Serializable {
    /**
     * Gson maps the JSON key in each annotation to the field below it. A key absent from the JSON
     * leaves the field at its Java default: 0, false or null.
     */
    @SerializedName("is_account_initialized")
    private int isAccountInitialized;//是否已经初始化账号
    @SerializedName("is_password_initialized")
    private int isPasswordInitialized;//是否已经初始化密码
    @SerializedName("can_edit_nickname")
    private boolean canEditNickname;//是否能编辑昵称
    /**
     * Read from the JSON key "id". This is the only value used by equals and hashCode.
     */
    @SerializedName("id")
    private int userId;
    @SerializedName("username")
    private String username;
    @SerializedName("avatar")
    private String avatarPath;
    @SerializedName("short_description")
    private String shortDesc;
    @SerializedName("email")
    private String email;
    @SerializedName("score")
    private int score;
    @SerializedName("follow_count")
    private int followCount;
    /**
     * Filled from the JSON key "be_follow_count", while followCount comes from "follow_count".
     */
    @SerializedName("be_follow_count")
    private int fanCount;
    @SerializedName("relationship")
    private int relationship;
    @SerializedName("background_img_url")
    private String backgroundImageUrl;
    /**
     * Declared as ArrayList, so Gson builds an ArrayList here, and the getter hands out that same
     * list object.
     */
    @SerializedName("identity")
    private ArrayList<String> identity;
    @SerializedName("citycode")
    private String cityCode;
    @SerializedName("city")
    private String city;
    @SerializedName("gender")
    private int gender;
    @SerializedName("birthday")
    private long birthDay;
    @SerializedName("identity_info")
    private String identityInfo;
    /**
     * Filled from the JSON key "good_at"; the field name starts with a capital letter, and the
     * getter and setter are getTags and setTags.
     */
    @SerializedName("good_at")
    private List<String> Tags;//专业技能
    @SerializedName("letter_relation")
    private String letterRelation;
    @SerializedName("recommend")
    private String recommend;//推荐信
    @SerializedName("telephone")
    private String telephone;
    @SerializedName("daren_description")
    private String darenDescription;
    @SerializedName("daren_type")
    private String darenType;
    @SerializedName("daren_tags")
    private ArrayList<String> darenTags;
    @SerializedName("target")
    private String daRenTarget;
    /**
     * A nested JSON object that Gson turns into a BindStatus instance, or null when the key is
     * missing.
     */
    @SerializedName(value = "bind_status")
    private BindStatus bindStatus;
    @SerializedName("vip")
    private boolean isVip;
    @SerializedName("vip_level")
    private int vipLevel;
    @SerializedName("vip_end_at_mills")
    private long vipEndAtMills;
    @SerializedName("vip_mechanism")
    private int vipMechanism;
    /**
     * A nested JSON object under "share_links", deserialized into ShareLinksInfo.
     */
    @SerializedName("share_links")
    private ShareLinksInfo shareLinksInfo;
    @SerializedName("is_life_artist")
    private boolean isLifeArtist;

    public String getAvatarPath() {
        return avatarPath;
    }

    public String getBackgroundImageUrl() {
        return backgroundImageUrl;
    }

    public BindStatus getBindStatus() {
        return bindStatus;
    }

    public long getBirthDay() {
        return birthDay;
    }

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getDaRenTarget() {
        return daRenTarget;
    }

    public String getDarenDescription() {
        return darenDescription;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it change this object too; the
     * same holds for getIdentity and getTags.
     */
    public ArrayList<String> getDarenTags() {
        return darenTags;
    }

    public String getDarenType() {
        return darenType;
    }

    public String getEmail() {
        return email;
    }

    public int getFanCount() {
        return fanCount;
    }

    public int getFollowCount() {
        return followCount;
    }

    public int getGender() {
        return gender;
    }

    public ArrayList<String> getIdentity() {
        return identity;
    }

    public String getIdentityInfo() {
        return identityInfo;
    }

    /**
     * An int flag from the JSON, not a boolean, so callers compare the number themselves;
     * getIsPasswordInitialized works the same way.
     */
    public int getIsAccountInitialized() {
        return isAccountInitialized;
    }

    public int getIsPasswordInitialized() {
        return isPasswordInitialized;
    }

    public String getLetterRelation() {
        return letterRelation;
    }

    public String getRecommend() {
        return recommend;
    }

    public int getRelationship() {
        return relationship;
    }

    public int getScore() {
        return score;
    }

    public ShareLinksInfo getShareLinksInfo() {
        return shareLinksInfo;
    }

    public String getShortDesc() {
        return shortDesc;
    }

    public List<String> getTags() {
        return Tags;
    }

    public String getTelephone() {
        return telephone;
    }

    public int getUserId() {
        return userId;
    }

    public String getUsername() {
        return username;
    }

    public long getVipEndAtMills() {
        return vipEndAtMills;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public int getVipMechanism() {
        return vipMechanism;
    }

    public boolean isCanEditNickname() {
        return canEditNickname;
    }

    public boolean isLifeArtist() {
        return isLifeArtist;
    }

    public boolean isVip() {
        return isVip;
    }

    public void setAvatarPath(String avatarPath) {
        this.avatarPath = avatarPath;
    }

    public void setBackgroundImageUrl(String backgroundImageUrl) {
        this.backgroundImageUrl = backgroundImageUrl;
    }

    public void setBindStatus(BindStatus bindStatus) {
        this.bindStatus = bindStatus;
    }

    public void setBirthDay(long birthDay) {
        this.birthDay = birthDay;
    }

    public void setCanEditNickname(boolean canEditNickname) {
        this.canEditNickname = canEditNickname;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFanCount(int fanCount) {
        this.fanCount = fanCount;
    }

    public void setFollowCount(int followCount) {
        this.followCount = followCount;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    /**
     * Stores the given list reference directly, so the caller's later changes to that list show up
     * here.
     */
    public void setIdentity(ArrayList<String> identity) {
        this.identity = identity;
    }

    public void setIdentityInfo(String identityInfo) {
        this.identityInfo = identityInfo;
    }

    public void setIsAccountInitialized(int isAccountInitialized) {
        this.isAccountInitialized = isAccountInitialized;
    }

    public void setIsPasswordInitialized(int isPasswordInitialized) {
        this.isPasswordInitialized = isPasswordInitialized;
    }

    public void setLetterRelation(String letterRelation) {
        this.letterRelation = letterRelation;
    }

    public void setLifeArtist(boolean lifeArtist) {
        isLifeArtist = lifeArtist;
    }

    public void setRecommend(String recommend) {
        this.recommend = recommend;
    }

    public void setRelationship(int relationship) {
        this.relationship = relationship;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setShortDesc(String shortDesc) {
        this.shortDesc = shortDesc;
    }

    /**
     * Assigns the list reference to the capitalized Tags field without copying it.
     */
    public void setTags(List<String> tags) {
        Tags = tags;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setVip(boolean vip) {
        isVip = vip;
    }

    public void setVipEndAtMills(long vipEndAtMills) {
        this.vipEndAtMills = vipEndAtMills;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }

    public void setVipMechanism(int vipMechanism) {
        this.vipMechanism = vipMechanism;
    }

    /**
     * Two users are equal when their userIds match, even if every other field differs. For
     * example, two objects with userId 7 but different usernames are equal, and a HashSet keeps
     * only one of them.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        // getClass() is used instead of instanceof, so an instance of a subclass is never equal to
        // a plain UserInfo.
        if (obj == null || UserInfo.class != obj.getClass())
            return false;
        UserInfo u = (UserInfo) obj;
        return this.userId == u.userId;
    }

    /**
     * Returns userId directly, which keeps it consistent with equals: equal objects always share
     * the same hash.
     */
    @Override
    public int hashCode() {
        return userId;
    }

    /**
     * Lists the fields up to bindStatus, quoting string values in single quotes. Null strings
     * print as 'null'.
     */
    @Override
    public String toString() {
        return "UserInfo{" +
                "isAccountInitialized=" + isAccountInitialized +
                ", isPasswordInitialized=" + isPasswordInitialized +
                ", canEditNickname=" + canEditNickname +
                ", userId=" + userId +
                ", username='" + username + '\'' +
                ", avatarPath='" + avatarPath + '\'' +
                ", shortDesc='" + shortDesc + '\'' +
                ", email='" + email + '\'' +
                ", score=" + score +
                ", followCount=" + followCount +
                ", fanCount=" + fanCount +
                ", relationship=" + relationship +
                ", backgroundImageUrl='" + backgroundImageUrl + '\'' +
                ", identity=" + identity +
                ", city='" + city + '\'' +
                ", cityCode='" + cityCode + '\'' +
                ", gender=" + gender +
                ", birthDay=" + birthDay +
                ", identityInfo='" + identityInfo + '\'' +
                ", Tags=" + Tags +
                ", letterRelation='" + letterRelation + '\'' +
                ", recommend='" + recommend + '\'' +
                ", telephone='" + telephone + '\'' +
                ", darenDescription='" + darenDescription + '\'' +
                ", darenType='" + darenType + '\'' +
                ", darenTags=" + darenTags +
                ", daRenTarget='" + daRenTarget + '\'' +
                ", bindStatus=" + bindStatus +
                '}';
    }
}
