/*
 * Plain Gson data holder whose @SerializedName keys equal the field names, so JSON keys match the
 * fields one to one. Every field carries @Expose and has a getter and setter pair.
 */
package com.belvotro.voljin.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One trace event: what happened (motion code), where (page or dialog name), the
 * topkey/subkey/value triple and when.
 */
public class DMEventBase {

  /**
   * Until a setter runs, motion and time read as zero and every string field reads as null. A
   * serializer that omits nulls would therefore leave those keys out.
   */
  @Expose
  @SerializedName("motion")
  private int motion;
  @Expose
  @SerializedName("where")
  private String where;
  @Expose
  @SerializedName("topkey")
  private String topkey;
  @Expose
  @SerializedName("subkey")
  private String subkey;
  @Expose
  @SerializedName("value")
  private String value;
  @Expose
  @SerializedName("extra")
  private String extra;
  @Expose
  @SerializedName("time")
  private long time;

  public int getMotion() {
    return motion;
  }

  public void setMotion(int motion) {
    this.motion = motion;
  }

  public String getWhere() {
    return where;
  }

  public void setWhere(String where) {
    this.where = where;
  }

  public String getTopkey() {
    return topkey;
  }

  public void setTopkey(String topkey) {
    this.topkey = topkey;
  }

  public String getSubkey() {
    return subkey;
  }

  public void setSubkey(String subkey) {
    this.subkey = subkey;
  }

  public String getValue() {
    return value;
  }

  public void setValue(String value) {
    this.value = value;
  }

  public String getExtra() {
    return extra;
  }

  public void setExtra(String extra) {
    this.extra = extra;
  }

  public long getTime() {
    return time;
  }

  public void setTime(long time) {
    this.time = time;
  }
}
