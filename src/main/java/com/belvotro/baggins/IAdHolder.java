/*
 * Declares one ad slot's data as getter and setter pairs: ids and placement, pattern, source and
 * level, display content, three parallel groups of pattern, deal id and source, third-party
 * monitor link arrays, advertiser avatar and group, deep link and target, and weight. The
 * interface only declares the accessors, so ranges and null handling are left to implementations.
 */
package com.belvotro.baggins;

/**
 * Extends IPosY, so every ad holder also records its vertical position in a list.
 */
public interface IAdHolder extends IPosY {

    /**
     * Ad ids are strings, while pattern, source and level below are ints.
     */
    String getAdId();

    void setAdId(String adId);

    int getAdPattern();

    void setAdPattern(int adPattern);

    int getAdSource();

    void setAdSource(int adSource);

    String getAdPlace();

    void setAdPlace(String adPlace);

    String getDealId();

    void setDealId(String dealId);

    int getLevel();

    void setLevel(int level);

    String getTitle();

    void setTitle(String title);

    String getHexColor();

    void setHexColor(String hexColor);

    String getPicture();

    void setPicture(String picture);

    String getVideoUrl();

    void setVideoUrl(String videoUrl);

    String getAdUserName();

    void setAdUserName(String adUserName);

    /**
     * 一级
     */
    int getFthAdPattern();

    /**
     * The first-level group has the same three kinds of value as the top-level pattern, deal id
     * and source, but through separate accessors.
     */
    void setFthAdPattern(int fthAdPattern);

    /**
     * Together with the first-level pattern and source, this forms one of three parallel level
     * groups.
     */
    String getFthDealId();

    void setFthDealId(String fthDealId);

    int getFthAdSource();

    void setFthAdSource(int fthAdSource);

    /**
     * 二级
     */
    int getSubAdPattern();

    void setSubAdPattern(int subAdPattern);

    String getSubDealId();

    void setSubDealId(String subDealId);

    int getSubAdSource();

    void setSubAdSource(int subAdSource);

    /**
     * 三级
     */
    int getThdAdPattern();

    void setThdAdPattern(int thdAdPattern);

    String getThdDealId();

    void setThdDealId(String thdDealId);

    int getThdAdSource();

    void setThdAdSource(int thdAdSource);

    /**
     * 第三方监控
     */
    String[] getMonitorExposeLinks();

    /**
     * Monitor links come as String arrays rather than lists.
     */
    void setMonitorExposeLinks(String[] monitorExposeLinks);

    String[] getMonitorClickLinks();

    void setMonitorClickLinks(String[] monitorClickLinks);

    /**
     * 头像
     */
    String getAdUserAvatar();

    void setAdUserAvatar(String adUserAvatar);

    String getGroupName();

    void setGroupName(String groupName);

    /**
     * 跳转
     */
    String getDeepLink();

    void setDeepLink(String deepLink);

    String getTarget();

    void setTarget(String target);

    /**
     * 权重
     */
    int getWeight();

    /**
     * Weight is a plain int; this interface sets no range for it.
     */
    void setWeight(int weight);
}
