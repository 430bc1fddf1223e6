package com.belvotro.voljin.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 广告点击监测宏定义
 */

@Retention(RetentionPolicy.SOURCE)
public @interface AdMatch {

  // ANDROID ID MD5加密后的宏定义
  String ANDROIDID = "__ANDROIDID__";
  //ANDROID ID的宏定义
  String ANDROIDID1 = "__ANDROIDID1__";
  // 0为Android设备
  String OS = "__OS__";
  //应用名称宏定义
  String APP = "__APP__";
  //设备mac宏定义
  String MAC = "__MAC__";
  // 设备mac的另一宏定义
  String MAC1 = "__MAC1__";
  // IMEI的宏定义
  String IMEI = "__IMEI__";
  // 唯一ID的宏定义
  String UNIQUEID = "__UNIQUEID__";
}
