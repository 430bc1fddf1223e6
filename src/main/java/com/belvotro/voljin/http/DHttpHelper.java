package com.belvotro.voljin.http;

import android.net.Uri;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 网络请求辅助类
 */
public class DHttpHelper {

  /**
   * 在URL后拼接参数
   */
  public static String concatUrlParams(String url, Map<String, ?> params) {
    // A null url or params returns url unchanged; an empty map adds nothing.
    if (url == null || params == null) {
      return url;
    }
    String paramStr = "";
    for (String key : params.keySet()) {
      // A null value becomes the text "null". Keys are appended unencoded, in map iteration order.
      String value = String.valueOf(params.get(key));
      // If encoding throws, the raw value is kept.
      try {
        value = Uri.encode(value);
      } catch (Exception e) {
      }
      paramStr += "&" + key + "=" + value;
    }
    return concatUrlParams(url, paramStr);
  }

  /**
   * 移除特定参数
   *
   * @param url 输入URL
   */
  public static String excludeUrlParams(String url, List<String> paramNames) {
    if (url == null) {
      return null;
    }
    if (paramNames == null) {
      return url;
    }
    int len = paramNames.size();
    // Each named parameter is removed with its value, and the separator before it stays. E.g.
    // removing "a" from "/p?a=1&b=2" gives "/p?b=2"; \b keeps "tokens" when "token" is removed.
    // A value ends at '#', so a fragment stays: removing "a" from "/p?a=1#f" gives "/p?#f".
    for (int i = 0; i < len; i++) {
      String paramName = paramNames.get(i);
      StringBuffer sb = new StringBuffer();
      // exclude ?param=value&, &param=value&, ?param=value, &param=value
      Pattern p = Pattern.compile("(\\?|&)" +
          paramName +
          "\\b(?:=[^&#'\"\\s]*)?&?");
      Matcher m = p.matcher(url);
      while (m.find()) {
        m.appendReplacement(sb, m.group(1));
      }
      m.appendTail(sb);
      url = sb.toString();
    }
    StringBuffer sb = new StringBuffer();
    // Trailing separators left by removal are dropped, e.g. "/p?c=3&" becomes "/p?c=3".
    Pattern p = Pattern.compile("(\\?|&)&*$");
    Matcher m = p.matcher(url);
    while (m.find()) {
      m.appendReplacement(sb, "");
    }
    m.appendTail(sb);
    return sb.toString();
  }

  /**
   * 从网络路径中取出网络参数
   *
   * @param url 符合规范的标准URL
   */
  public static Map<String, String> getUrlParams(String url) {
    // Returns null if url does not parse, and an empty map if it has no query. Keys and values
    // are decoded after the raw query is split; pairs without a value are dropped, and a repeated
    // key keeps its last value.
    Map<String, String> params = null;
    try {
      URI uri = new URI(url);
      params = new HashMap<>();
      String query = uri.getRawQuery();
      if (query != null) {
        String[] pairs = query.split("&");
        for (String pair : pairs) {
          String[] keyValue = pair.split("=", 2);
          // 只输入值有效字段
          if (keyValue.length > 1 && !keyValue[1].isEmpty()) {
            params.put(Uri.decode(keyValue[0]), Uri.decode(keyValue[1]));
          }
        }
      }
    } catch (URISyntaxException e) {
      e.printStackTrace();
    }
    return params;
  }

  /**
   * 重构URL, 只保留在白名单内的参数
   *
   * @param url 输入URL
   * @param list 参数白名单
   */
  @Deprecated
  public static String keepUrlParamsInWhiteList(String url,
      List<String> list) {
    if (url == null) {
      return null;
    }
    // Everything after the first '?' is dropped. Kept pairs follow whitelist order, one per name,
    // and each needs a non-empty value.
    String resultUrl = url.replaceAll("\\?.*", "");
    if (list != null) {
      List<String> safeParams = new ArrayList<>();
      int size = list.size();
      for (int i = 0; i < size; i++) {
        String keyName = list.get(i);
        Matcher matcher =
            Pattern.compile("(?:\\?|&)(" + keyName + "=[^&]+)")
                .matcher(url);
        if (matcher.find()) {
          String statStr = matcher.group(1);
          safeParams.add(statStr);
        }
      }
      int len = safeParams.size();
      for (int i = 0; i < len; i++) {
        if (i == 0) {
          resultUrl += "?" + safeParams.get(i);
        } else {
          resultUrl += "&" + safeParams.get(i);
        }
      }
    }
    return resultUrl;
  }

  private static String concatUrlParams(String url, String paramStr) {
    if (url == null || paramStr == null) {
      return url;
    }
    // Only an "&"-led string is appended; its first "&" becomes "?" when url has none.
    if (paramStr.startsWith("&")) {
      if (url.indexOf("?") > -1) {
        url += paramStr;
      } else {
        url += "?" + paramStr.substring(1);
      }
    }
    return url;
  }
}
