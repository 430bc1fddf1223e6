/*
 * Serializable banner record that Gson fills from JSON. A few fields are public, and most are
 * private and read through getters. Most setters return this so calls can be chained, and four
 * return void. Three fields have no @SerializedName, so Gson maps them by their field names.
 */
package com.belvotro.sylvanas.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AdBannerInfo implements Serializable {

    /**
     * Nested Column object; it is null when the key is absent.
     */
    @SerializedName("column")
    public Column column;
    /**
     * Reads the "icon_url2" key, not "icon_url".
     */
    @SerializedName("icon_url2")
    public String iconUrl;
    /**
     * Reads the "dynamic_info2" key.
     */
    @SerializedName("dynamic_info2")
    public String dynamicInfo;
    @SerializedName("nickname")
    public String nickname;

    @SerializedName("description")
    public String description;
    @SerializedName("image_url")
    public String imageUrl;
    @SerializedName("content_category")
    public String contentCategory;
    /**
     * Private fields from here on are reached only through the getters and setters below, or
     * filled directly by Gson.
     */
    @SerializedName("tag_title")
    private String tagTitle;
    @SerializedName("tag")
    private String tag;
    @SerializedName("style")
    private String style;
    @SerializedName("has_video")
    private boolean hasVideo;

    /**
     * The "_str" fields hold the enable and disable times as text, alongside the long values
     * enabledAt and disabledAt.
     */
    @SerializedName("enabled_at_str")
    private String enableAtStr;

    @SerializedName("disabled_at_str")
    private String disableAtStr;

    /**
     * A long that stays 0 when the key is missing from the JSON.
     */
    @SerializedName("enabled_at")
    private long enabledAt;

    @SerializedName("disabled_at")
    private long disabledAt;

    @SerializedName("content_type")
    private String contentType;

    @SerializedName("duration_time")
    private long durationTime;

    @SerializedName("target")
    private String target;

    /**
     * stitle is public, while title further down is a separate private field.
     */
    @SerializedName("stitle")
    public String stitle;

    @SerializedName("ext_info")
    private String ext_info;

    private boolean userVideoPattern;
    private String videoUrl;
    private String title;

    public String getContentType() {
        return contentType;
    }

    public String getDescription() {
        return description;
    }

    public String getDisableAtStr() {
        return disableAtStr;
    }

    public long getDisabledAt() {
        return disabledAt;
    }

    public long getDurationTime() {
        return durationTime;
    }

    public String getDynamicInfo() {
        return dynamicInfo;
    }

    public long getEnabledAt() {
        return enabledAt;
    }

    public String getEnabledAtStr() {
        return enableAtStr;
    }

    public String getExt_info() {
        return ext_info;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getStitle() {
        return stitle;
    }

    public String getStyle() {
        return style;
    }

    public String getTag() {
        return tag;
    }

    public String getTagTitle() {
        return tagTitle;
    }

    public String getTarget() {
        return target;
    }

    /**
     * Returns the unannotated title field, not stitle.
     */
    public String getTitle() {
        return title;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    /**
     * Reads the "has_video" boolean, which is false when the key is absent.
     */
    public boolean hasVideo() {
        return hasVideo;
    }

    public boolean isUserVideoPattern() {
        return userVideoPattern;
    }

    /**
     * contentCategory has a setter here but no getter, so reads go through the public field.
     */
    public AdBannerInfo setContentCategory(String contentCategory) {
        this.contentCategory = contentCategory;
        return this;
    }

    public AdBannerInfo setContentType(String contentType) {
        this.contentType = contentType;
        return this;
    }

    public AdBannerInfo setDescription(String description) {
        this.description = description;
        return this;
    }

    public AdBannerInfo setDisableAtStr(String disableAtStr) {
        this.disableAtStr = disableAtStr;
        return this;
    }

    public AdBannerInfo setDisabledAt(long disabledAt) {
        this.disabledAt = disabledAt;
        return this;
    }

    public AdBannerInfo setDurationTime(long durationTime) {
        this.durationTime = durationTime;
        return this;
    }

    public AdBannerInfo setDynamicInfo(String dynamicInfo) {
        this.dynamicInfo = dynamicInfo;
        return this;
    }

    public AdBannerInfo setEnableAtStr(String enableAtStr) {
        this.enableAtStr = enableAtStr;
        return this;
    }

    public AdBannerInfo setEnabledAt(long enabledAt) {
        this.enabledAt = enabledAt;
        return this;
    }

    /**
     * Returns void, unlike most setters, so it cannot be chained; setHasVideo, setTarget and
     * setTitle are the same.
     */
    public void setExt_info(String ext_info) {
        this.ext_info = ext_info;
    }

    public void setHasVideo(boolean hasVideo) {
        this.hasVideo = hasVideo;
    }

    public AdBannerInfo setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
        return this;
    }

    public AdBannerInfo setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        return this;
    }

    /**
     * nickname is public and has no getter.
     */
    public AdBannerInfo setNickname(String nickname) {
        this.nickname = nickname;
        return this;
    }

    public AdBannerInfo setStitle(String stitle) {
        this.stitle = stitle;
        return this;
    }

    public AdBannerInfo setStyle(String style) {
        this.style = style;
        return this;
    }

    public AdBannerInfo setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public AdBannerInfo setTagTitle(String tagTitle) {
        this.tagTitle = tagTitle;
        return this;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public AdBannerInfo setUserVideoPattern(boolean userVideoPattern) {
        this.userVideoPattern = userVideoPattern;
        return this;
    }

    public AdBannerInfo setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
        return this;
    }
}
