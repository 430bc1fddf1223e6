/*
 * Holds device, app and network details as a plain bean; each field is set and read only through
 * its own setter and getter, with no checks and no defaults beyond Java's (null or 0). Most fields
 * carry @Expose and @SerializedName, so Gson maps them to snake_case JSON keys such as unique_id.
 * The transient fields are skipped by both Java serialization and Gson, so they live only in
 * memory.
 */
package com.belvotro.voljin.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 设备信息
 */
public class DMDeviceInfo implements Serializable {

  /**
   * Exposed fields like this one are the only ones a Gson built with
   * excludeFieldsWithoutExposeAnnotation writes or reads.
   */
  @Expose
  @SerializedName("channel")
  private String channel;
  @Expose
  @SerializedName("platform_name")
  private String platformName;
  @Expose
  @SerializedName("platform_version")
  private String platformVersion;
  @Expose
  @SerializedName("app_version_name")
  private String appVersionName;
  @Expose
  @SerializedName("app_version_code")
  private String appVersionCode;
  @Expose
  @SerializedName("brand_name")
  private String brandName;
  @Expose
  @SerializedName("device_name")
  private String deviceName;
  /**
   * Screen size is stored as ints and density as a float; each is 0 until set, since nothing here
   * computes them.
   */
  @Expose
  @SerializedName("screen_width")
  private int screenWidth;
  @Expose
  @SerializedName("screen_height")
  private int screenHeight;
  @Expose
  @SerializedName("density")
  private float density;
  /**
   * AdHelper puts this value into the UNIQUEID macro, and only when it is non-empty.
   */
  @Expose
  @SerializedName("unique_id")
  private String uniqueId;
  /**
   * Transient, so never in the JSON or Java-serialized form; AdHelper MD5-hashes it for the
   * ANDROIDID macro and inserts it raw for ANDROIDID1.
   */
  private transient String androidId;
  @Expose
  @SerializedName("app_code")
  private String appCode;
  @Expose
  @SerializedName("oaid")
  private String oaid;
  @Expose
  @SerializedName("ip")
  private String ip;
  @Expose
  @SerializedName("mac")
  private String mac;
  /**
   * Stored as a byte under net_status; this class defines no mapping or range for its values.
   */
  @Expose
  @SerializedName("net_status")
  private byte netStatus;
  @Expose
  @SerializedName("dt_distinct_id")
  private String dtDistinctId;
  /**
   * Also a byte, under device_status, with no range checks here.
   */
  @Expose
  @SerializedName("device_status")
  private byte deviceStatus;
  /**
   * sec_interval and sec_first_in hold plain ints that stay 0 until set.
   */
  @Expose
  @SerializedName("sec_interval")
  private int secInterval;
  @Expose
  @SerializedName("sec_first_in")
  private int secFirstIn;
  /**
   * Transient like androidId, so status bar height and serial stay out of every serialized form.
   */
  private transient int mPortraitStatusBarHeight;
  private transient String serial;
  private String manufacture;

  public String getAndroidId() {
    return androidId;
  }

  public String getAppCode() {
    return appCode;
  }

  public String getAppVersionCode() {
    return appVersionCode;
  }

  public String getAppVersionName() {
    return appVersionName;
  }

  public String getBrandName() {
    return brandName;
  }

  public String getChannel() {
    return channel;
  }

  public float getDensity() {
    return density;
  }

  public String getDeviceName() {
    return deviceName;
  }

  public byte getDeviceStatus() {
    return deviceStatus;
  }

  public String getDtDistinctId() {
    return dtDistinctId;
  }

  public String getIp() {
    return ip;
  }

  public String getMac() {
    return mac;
  }

  public String getManufacture() {
    return manufacture;
  }

  public byte getNetStatus() {
    return netStatus;
  }

  public String getOaid() {
    return oaid;
  }

  public String getPlatformName() {
    return platformName;
  }

  public String getPlatformVersion() {
    return platformVersion;
  }

  /**
   * Reads the in-memory transient value; after deserialization it is 0, because the field is never
   * restored.
   */
  public int getPortraitStatusBarHeight() {
    return mPortraitStatusBarHeight;
  }

  public int getScreenHeight() {
    return screenHeight;
  }

  public int getScreenWidth() {
    return screenWidth;
  }

  public int getSecFirstIn() {
    return secFirstIn;
  }

  public int getSecInterval() {
    return secInterval;
  }

  public String getSerial() {
    return serial;
  }

  /**
   * Returns null until setUniqueId is called or Gson fills unique_id.
   */
  public String getUniqueId() {
    return uniqueId;
  }

  /**
   * The only way to fill androidId, since deserialization skips the transient field.
   */
  public void setAndroidId(String androidId) {
    this.androidId = androidId;
  }

  public void setAppCode(String appCode) {
    this.appCode = appCode;
  }

  public void setAppVersionCode(String appVersionCode) {
    this.appVersionCode = appVersionCode;
  }

  public void setAppVersionName(String appVersionName) {
    this.appVersionName = appVersionName;
  }

  public void setBrandName(String brandName) {
    this.brandName = brandName;
  }

  public void setChannel(String channel) {
    this.channel = channel;
  }

  public void setDensity(float density) {
    this.density = density;
  }

  public void setDeviceName(String deviceName) {
    this.deviceName = deviceName;
  }

  public void setDeviceStatus(byte deviceStatus) {
    this.deviceStatus = deviceStatus;
  }

  public void setDtDistinctId(String dtDistinctId) {
    this.dtDistinctId = dtDistinctId;
  }

  public void setIp(String ip) {
    this.ip = ip;
  }

  public void setMac(String mac) {
    this.mac = mac;
  }

  public void setManufacture(String manufacture) {
    this.manufacture = manufacture;
  }

  public void setNetStatus(byte netStatus) {
    this.netStatus = netStatus;
  }

  public void setOaid(String oaid) {
    this.oaid = oaid;
  }

  public void setPlatformName(String platformName) {
    this.platformName = platformName;
  }

  public void setPlatformVersion(String platformVersion) {
    this.platformVersion = platformVersion;
  }

  public void setPortraitStatusBarHeight(int portraitStatusBarHeight) {
    this.mPortraitStatusBarHeight = portraitStatusBarHeight;
  }

  public void setScreenHeight(int screenHeight) {
    this.screenHeight = screenHeight;
  }

  public void setScreenWidth(int screenWidth) {
    this.screenWidth = screenWidth;
  }

  public void setSecFirstIn(int secFirstIn) {
    this.secFirstIn = secFirstIn;
  }

  public void setSecInterval(int secInterval) {
    this.secInterval = secInterval;
  }

  public void setSerial(String serial) {
    this.serial = serial;
  }

  public void setUniqueId(String uniqueId) {
    this.uniqueId = uniqueId;
  }

}
