/*
 * Holds trace configuration parsed from a settings response, with defaults for exclusion lists,
 * send interval and ad link gap that a parsed value replaces. getUrlByYunConfig is the entry point
 * for host rewriting. It normalizes a URL, checks that it is https on the app's domain suffix,
 * then asks getDomainByYunConfig for a host. That method keeps the request host unless yun is in
 * use, then picks the yun domain or, when a YunBz entry's path matches, that entry's domain.
 * Nested AdLink, Address, Yun and YunBz model parts of the same JSON.
 */
package com.belvotro.voljin.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belvotro.voljin.helper.IPV6Helper;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

/**
 * 埋点配置响应对象
 */
public class DMTraceSetting implements Serializable {

  /**
   * A leading slash marks a relative path, which getUrlByYunConfig prefixes with
   * DUITANG_API_DOMAIN_WITH_SCHEME_DEFAULT.
   */
  static final String STR_SLASH = "/";
  public static final String DUITANG_API_DOMAIN_WITH_SCHEME_DEFAULT = "https://www.exampleapp.example";
  public static final String DUITANG_INFRA_DOMAIN_META = "meta.exampleapp.example";
  public static final String DUITANG_INFRA_DOMAIN_META1 = "meta-1.exampleapp.example";
  public static final String DUITANG_INFRA_DOMAIN_META2 = "meta-2.exampleapp.example";
  public static final String DUITANG_INFRA_DOMAIN_META3 = "meta-3.exampleapp.example";
  public static final String SCHEME_HTTP = "http";
  public static final String SCHEME_HTTPS = "https";
  public static final String STR_AFTER_SCHEME = "://";
  public static final String YUN_DUITANG_DOMAIN_DEFAULT = "www.exampleapp.example";
  /**
   * Both rewrite methods return the URL or host unchanged when the host lacks this suffix;
   * requests to exactly the settings path below keep their host even when yun is in use.
   */
  private static final String YUN_DUITANG_DOMAIN_SUFFIX = ".exampleapp.example";
  private static final String YUN_DUITANG_PATH_SETTING = "/napi/infra/settings/";
  private boolean shouldUseAdWebview;

  @SerializedName("inject")
  private String INJECT;
  @Expose
  @SerializedName("yun")
  private Yun yun;
  @SerializedName("AD_LINKS")
  private List<AdLink> AD_LINKS;
  /**
   * The default string is kept until a response or setTimeStamp replaces it.
   */
  @Expose
  @SerializedName("TIME_STAMP")
  private String TIME_STAMP = "1625965912619";
  @Expose
  @SerializedName("AD_LINKS_TIME_GAP")
  private int adLinksTimeGap = 22000;
  @Expose
  @SerializedName("DLOG_USERS")
  private List<String> DLOG_USERS = new ArrayList<String>() {
    {
      add("sample_user");
    }
  };
  @Expose
  @SerializedName("TRACE_SEND_INTERVAL_MINUTE")
  private int TRACE_SEND_INTERVAL_MINUTE = 1;
  @Expose
  @SerializedName("EXCLUDE_PLACES")
  private List<String> EXCLUDE_PLACES;
  /**
   * These default names stand until a parsed response or setExcludeParams replaces the list as a
   * whole; entries are never merged.
   */
  @Expose
  @SerializedName("EXCLUDE_PARAMS")
  private List<String> EXCLUDE_PARAMS = new ArrayList<String>() {
    {
      add("platform_version");
      add("device_platform");
      add("device_id");
      add("duitang_uuid");
      add("ua");
      add("screen_width");
      add("screen_height");
      add("app_version");
      add("platform_name");
      add("locale");
      add("app_code");
      add("device_model");
      add("token");
      add("include_fields");
      add("_ts");
      add("__urlopentype");
      add("__domain");
      add("__dtac");
      add("types");
    }
  };
  @Expose
  @SerializedName("EXCLUDE_WEBVIEW_PARAMS")
  private List<String> EXCLUDE_WEBVIEW_PARAMS = new ArrayList<String>() {
    {
      add("app_version");
      add("app_code");
      add("dttrace");
      add("__urlopentype");
      add("__containertype");
    }
  };
  /**
   * Default request paths; like the param lists, a configured list replaces this one entirely.
   */
  @Expose
  @SerializedName("EXCLUDE_PATHS")
  private List<String> EXCLUDE_PATHS = new ArrayList<String>() {
    {
      add("/open/device/collect/");
      add("/napi/guidance/local_notification/");
      add("/napi/announcement/list/");
      add("/napi/ad/details/");
      add("/napi/broadcast/list/");
      add("/napi/unread/");
      add("/napi/ad/banner/list/");
      add("/napi/buy/batch/inventory/detail/");
      add("/napi/buy/cart/total/");
      add("/napi/buy/order/latest/");
      add("/open/device/collect_android/");
      add("/napi/settings/");
      add("/napi/buy/order/list/count/");
      add("/napi/buy/promobag/new/count/");
      add("/napi/buy/batch/inventory/detail/by_spu/");
      add("/napi/club/unread/clean/");
    }
  };

  /**
   * Both branches return yun's domain, so the IPv6 check does not change the result; yun must be
   * non-null, which getDomainByYunConfig checks before calling.
   */
  private String getYunDomainWithIPV6Support() {
    String domain;
    if (IPV6Helper.isIPV6Support()) {
      domain = yun.getDomain();
    } else {
      domain = yun.getDomain();
    }

    return domain;
  }

  /**
   * 是否是图片域名
   */
  private boolean isImageDomain(String host) {
    // Splits on literal dots; for a host whose first label is 'img-ssl', parts[0] ends with '-ssl'
    // and the host counts as an image host, while a first label of 'img' does not.
    String[] parts = host.split("\\.");
    // 域名第一部分以`-ssl`为结尾的为图片域名
    return parts.length > 0 && parts[0].endsWith("-ssl");
  }

  public List<AdLink> getAD_LINKS() {
    return AD_LINKS;
  }

  public int getAdLinksTimeGap() {
    return adLinksTimeGap;
  }

  public List<String> getDlogUsers() {
    return DLOG_USERS;
  }

  /**
   * 根据云配置是否使用，是否支持 ipv6，对域名进行修改
   */
  public String getDomainByYunConfig(String scheme, String domain,
      String path) {
    // 只有 https 域名的请求需要进行这个逻辑
    if (!scheme.equals(SCHEME_HTTPS) || isImageDomain(domain)) {
      // Non-https schemes and image hosts keep their host; the scheme comparison is exact and
      // case-sensitive, so scheme must be non-null.
      return domain;
    }
    if (YUN_DUITANG_PATH_SETTING.equals(path)) {
      return domain;
    }
    if (!domain.endsWith(YUN_DUITANG_DOMAIN_SUFFIX)) {
      return domain;
    }
    // 如果未使用，使用请求的 domain
    if (yun == null || !yun.isUse()) {
      return domain;
    }
    // 使用云配置的域名
    domain = getYunDomainWithIPV6Support();
    // From here the yun domain is the fallback, and a null bz list returns it directly.
    List<YunBz> yunBzList = yun.getBz();
    // 校验 bz 字段
    if (yunBzList == null) {
      return domain;
    }

    // Entries are checked in list order and the first match wins; type 0 matches a path prefix,
    // type 1 the exact path, and other types never match. E.g. an entry {type 0, path
    // '/napi/buy/'} with path '/napi/buy/cart/total/' returns that entry's domain.
    for (YunBz bz : yunBzList) {
      // Entries with a null or empty domain are skipped, so a match can never yield an empty host.
      if (bz.domain == null || bz.domain.isEmpty()) {
        continue;
      }
      if (bz.getType() == 0 && path.startsWith(bz.path)) {
        return bz.domain;
      } else if (bz.getType() == 1 && path.equals(bz.path)) {
        return bz.domain;
      }
    }

    return domain;
  }

  public List<String> getExcludeParams() {
    return EXCLUDE_PARAMS;
  }

  public List<String> getExcludePaths() {
    return EXCLUDE_PATHS;
  }

  public List<String> getExcludePlaces() {
    return EXCLUDE_PLACES;
  }

  public List<String> getExcludeWebviewParams() {
    return EXCLUDE_WEBVIEW_PARAMS;
  }

  public String getINJECT() {
    return INJECT;
  }

  public String getTimeStamp() {
    return TIME_STAMP;
  }

  public int getTraceSendIntervalMinute() {
    return TRACE_SEND_INTERVAL_MINUTE;
  }

  public String getUrlByYunConfig(String originUrl) {
    if (originUrl == null || originUrl.isEmpty()) {
      return originUrl;
    }
    // A relative path such as '/napi/x/?a=1' is prefixed with the default https API base and
    // handled again by this same method.
    if (originUrl.startsWith(STR_SLASH)) {
      return getUrlByYunConfig(DUITANG_API_DOMAIN_WITH_SCHEME_DEFAULT + originUrl);
    }
    // Only absolute http or https URLs go on; anything else, such as a custom scheme, returns
    // unchanged.
    boolean isLegalUrl = originUrl.startsWith(SCHEME_HTTP + STR_AFTER_SCHEME)
        || originUrl.startsWith(SCHEME_HTTPS + STR_AFTER_SCHEME);
    if (!isLegalUrl) {
      return originUrl;
    }
    URI uri = null;
    String scheme = null;
    String domain = null;
    String path = null;
    // A parse failure leaves uri null, which the next check turns into returning the input as
    // given.
    try {
      uri = new URI(originUrl);
      path = uri.getPath();
      scheme = uri.getScheme();
      domain = uri.getHost();
    } catch (URISyntaxException e) {
      e.printStackTrace();
    }
    // Only https URLs on the app's domain suffix continue; http URLs pass the check above but stop
    // here.
    if (uri == null || !scheme.startsWith(SCHEME_HTTPS) || !domain
        .endsWith(YUN_DUITANG_DOMAIN_SUFFIX)) {
      return originUrl;
    }
    String yunDomain = getDomainByYunConfig(scheme, domain, path);
    // 后拼上path原本就有的，去掉scheme和domain
    String pathAndQuery = originUrl
        .substring(scheme.length() + STR_AFTER_SCHEME.length() + uri.getRawAuthority().length()
            + uri.getRawPath().length());
    // pathAndQuery skips the scheme, '://', the raw authority and the raw path, leaving the query
    // and fragment; for 'https' with a 12-char authority and path '/p/', it starts at 5+3+12+3 =
    // 23, at the '?'. The port comes from the parsed URI and is reattached after the new host.
    String port = uri.getPort() == -1 ? "" : ":" + uri.getPort();
    // The result is always https and keeps the raw path and query encoding of the input.
    return SCHEME_HTTPS + STR_AFTER_SCHEME + yunDomain + port + uri.getRawPath() + pathAndQuery;
  }

  public Yun getYun() {
    return yun;
  }

  public void setAD_LINKS(List<AdLink> AD_LINKS) {
    this.AD_LINKS = AD_LINKS;
  }

  public void setAdLinksTimeGap(int adLinksTimeGap) {
    this.adLinksTimeGap = adLinksTimeGap;
  }

  public void setDlogUsers(List<String> DLOG_USERS) {
    this.DLOG_USERS = DLOG_USERS;
  }

  public void setExcludeParams(List<String> EXCLUDE_PARAMS) {
    this.EXCLUDE_PARAMS = EXCLUDE_PARAMS;
  }

  public void setExcludePaths(List<String> EXCLUDE_PATHS) {
    this.EXCLUDE_PATHS = EXCLUDE_PATHS;
  }

  public void setExcludePlaces(List<String> EXCLUDE_PLACES) {
    this.EXCLUDE_PLACES = EXCLUDE_PLACES;
  }

  public void setExcludeWebviewParams(List<String> EXCLUDE_WEBVIEW_PARAMS) {
    this.EXCLUDE_WEBVIEW_PARAMS = EXCLUDE_WEBVIEW_PARAMS;
  }

  public void setINJECT(String INJECT) {
    this.INJECT = INJECT;
  }

  public void setShouldUseAdWebview(boolean shouldUseAdWebview) {
    this.shouldUseAdWebview = shouldUseAdWebview;
  }

  public void setTimeStamp(String TIME_STAMP) {
    this.TIME_STAMP = TIME_STAMP;
  }

  public void setTraceSendIntervalMinute(int TRACE_SEND_INTERVAL_MINUTE) {
    this.TRACE_SEND_INTERVAL_MINUTE = TRACE_SEND_INTERVAL_MINUTE;
  }

  public void setYun(Yun yun) {
    this.yun = yun;
  }

  public boolean shouldUseAdWebview() {
    return shouldUseAdWebview;
  }

  public class AdLink {

    private int async;
    private String url;
    private int type;
    private List<Address> address;
    private float num;

    public List<Address> getAddress() {
      return address;
    }

    public int getAsync() {
      return async;
    }

    public float getNum() {
      return num;
    }

    public int getType() {
      return type;
    }

    public String getUrl() {
      return url;
    }

    public void setAddress(List<Address> address) {
      this.address = address;
    }

    public void setAsync(int async) {
      this.async = async;
    }

    public void setNum(float num) {
      this.num = num;
    }

    public void setType(int type) {
      this.type = type;
    }

    public void setUrl(String url) {
      this.url = url;
    }
  }

  /**
   * Inner class holding a city and province pair, mapped from JSON keys of the same names.
   */
  public class Address {

    @SerializedName("city")
    private String city;
    @SerializedName("province")
    private String province;

    public String getCity() {
      return city;
    }

    public String getProvince() {
      return province;
    }

    public void setCity(String city) {
      this.city = city;
    }

    public void setProvince(String province) {
      this.province = province;
    }
  }

  /**
   * Cloud host config: use turns rewriting on, domain is the fallback host and bz holds the
   * per-path overrides; the defaults are false, an empty string and null.
   */
  public static class Yun {

    @Nullable
    @SerializedName("bz")
    private List<YunBz> bz = null;
    @SerializedName("domain")
    private String domain = "";
    @SerializedName("use")
    private boolean use;

    @Nullable
    public List<YunBz> getBz() {
      return bz;
    }

    public String getDomain() {
      return domain;
    }

    public boolean isUse() {
      return use;
    }

    public void setBz(@Nullable List<YunBz> bz) {
      this.bz = bz;
    }

    public void setDomain(String domain) {
      this.domain = domain;
    }

    public void setUse(boolean use) {
      this.use = use;
    }
  }

  /**
   * One per-path override: type 0 matches path as a prefix, type 1 as the exact path, and domain
   * is the host used on a match.
   */
  public static class YunBz {

    @Expose
    @SerializedName("path")
    private String path = "";
    @Expose
    @SerializedName("domain")
    private String domain = "";
    @Expose
    @SerializedName("type")
    private int type;

    public String getDomain() {
      return domain;
    }

    public String getPath() {
      return path;
    }

    public int getType() {
      return type;
    }

    public void setDomain(String domain) {
      this.domain = domain;
    }

    public void setPath(String path) {
      this.path = path;
    }

    public void setType(int type) {
      this.type = type;
    }

    @NonNull
    @Override
    public String toString() {
      // Serializes only the @Expose fields, so the result is JSON with path, domain and type.
      return new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create()
          .toJson(this, YunBz.class);
    }
  }
}
