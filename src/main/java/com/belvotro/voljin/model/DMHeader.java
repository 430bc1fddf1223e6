package com.belvotro.voljin.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The signed-in user the trace events belong to; all fields stay null while nobody is signed in.
 */
public class DMHeader implements Serializable {

  @Expose
  @SerializedName("user_id")
  private String userId;
  @Expose
  @SerializedName("user_name")
  private String userName;
  @Expose
  @SerializedName("gender")
  private Integer gender;

  public String getUserId() {
    return userId;
  }

  public void setUserId(String userId) {
    this.userId = userId;
  }

  public String getUserName() {
    return userName;
  }

  public void setUserName(String userName) {
    this.userName = userName;
  }

  public Integer getGender() {
    return gender;
  }

  public void setGender(Integer gender) {
    this.gender = gender;
  }
}
