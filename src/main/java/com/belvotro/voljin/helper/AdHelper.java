/*
 * Fills ad tracking URL macros with device values, each replacePattern pass feeding the next. For
 * example "os=__OS__" becomes "os=0", ANDROIDID gets the MD5 of the Android ID and UNIQUEID the
 * unique ID, each only when non-empty.
 */
package com.belvotro.voljin.helper;

import android.content.Context;
import android.text.TextUtils;

import com.belvotro.voljin.DCryptor;
import com.belvotro.voljin.DUniqueDeviceManager;
import com.belvotro.voljin.model.AdMatch;
import com.belvotro.voljin.model.DMDeviceInfo;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AdHelper {

  public static String replaceAdTraceUrl(Context context, String url) {
    DMDeviceInfo deviceInfo = DUniqueDeviceManager.getDeviceInfo(context);
    String replaceStr = replacePattern(AdMatch.OS, "0", url);
    if (!TextUtils.isEmpty(deviceInfo.getAndroidId())) {
      replaceStr =
          replacePattern(AdMatch.ANDROIDID, DCryptor.computeMD5(deviceInfo.getAndroidId()), replaceStr);
    }
    replaceStr = replacePattern(AdMatch.ANDROIDID1, deviceInfo.getAndroidId(), replaceStr);
    replaceStr = replacePattern(AdMatch.APP, "exampleapp", replaceStr);
    if (!TextUtils.isEmpty(deviceInfo.getUniqueId())) {
      replaceStr = replacePattern(AdMatch.UNIQUEID, deviceInfo.getUniqueId(), replaceStr);
    }
    return replaceStr;
  }

  /**
   * Treats pattern as a regex and replace as a regex replacement string, where '$' and '\' are
   * special; every match is replaced, and with no match the input comes back unchanged.
   */
  public static String replacePattern(String pattern, String replace, String all) {
    Matcher matcher = Pattern.compile(pattern).matcher(all);
    if (matcher.find()) {
      return matcher.replaceAll(replace);
    } else {
      return all;
    }
  }
}
