/*
 * URL helpers built on OkHttp's HttpUrl and Android's Uri. The buildUrl overloads parse a string,
 * can swap in a new path, and pass the result to the HttpUrl overload that appends query
 * parameters. The query helpers read, append or remove single parameters on a URL string. The
 * retrieve methods turn a URL's query, or a POST form body, back into a String map. In buildUrl, a
 * parse failure throws; the string helpers instead fall back to returning the input, null or
 * false.
 */
package com.belvotro.troll.utils;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;

public class UrlUtils {

    /**
     * 重新构造url
     *
     * @param originUrl 原始url
     * @param path      jsapi路径
     * @param params    jsapi 请求参数
     */
    public static HttpUrl buildUrl(@NonNull String originUrl, @NonNull String path,
                                   @Nullable Map<String, String> params) {
        HttpUrl httpUrl = HttpUrl.parse(originUrl);
        // HttpUrl.parse returns null for text it cannot read, such as a string with no scheme, and
        // that case is turned into a RuntimeException.
        if (httpUrl == null) {
            throw new RuntimeException("Illegal url");
        }
        HttpUrl toUrl = httpUrl.newBuilder().encodedPath(path).build();
        return buildUrl(toUrl, params);

    }

    /**
     * 请求路径多配置
     *
     * @param host 域名
     * @param path 路径
     */
    public static HttpUrl buildUrl(@NonNull String host, @NonNull String path) {
        HttpUrl httpUrl = HttpUrl.parse(host);
        if (httpUrl == null) {
            throw new RuntimeException("Illegal url");
        }
        // No query parameters are added here, and the original query survives the path swap.
        return httpUrl.newBuilder().encodedPath(path).build();
    }

    /**
     * 请求路径多配置
     *
     * @param urlString 目标url字符串
     * @param params    参数
     */
    public static HttpUrl buildUrl(@NonNull String urlString, @Nullable Map<String, String> params) {
        HttpUrl httpUrl = HttpUrl.parse(urlString);
        if (httpUrl == null) {
            throw new RuntimeException("Illegal url");
        }
        return buildUrl(httpUrl, params);
    }

    public static HttpUrl buildUrl(@NonNull HttpUrl targetUrl, @Nullable Map<String, String> params) {
        HttpUrl.Builder httpBuilder = targetUrl.newBuilder();
        // addQueryParameter appends rather than replaces, so a key already in the URL ends up
        // twice: ?a=1 plus {a=2} gives ?a=1&a=2. It also percent-encodes the key and value, so
        // callers pass them unencoded. Null values are skipped.
        if (params != null && params.size() > 0) {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                if (entry.getValue() instanceof String) {
                    httpBuilder.addQueryParameter(entry.getKey(), (String) entry.getValue());
                    continue;
                }
                if (entry.getValue() != null) {
                    httpBuilder.addQueryParameter(entry.getKey(), entry.getValue().toString());
                }
            }
        }
        return httpBuilder.build();
    }

    /**
     * 将ObjectMap变成ArrayMap
     *
     * @param params 来源参数
     */
    public static Map<String, String> convertObjectParams(Map<String, ?> params) {
        // The result is always a non-null ArrayMap, even for null input. Null or empty keys and
        // null values are dropped, and other values become strings. For example, {page=2, ""=x,
        // q=null} gives {page="2"}.
        Map<String, String> result = new ArrayMap<>();
        if (params != null && params.size() > 0) {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                if (TextUtils.isEmpty(entry.getKey())) {
                    continue;
                }
                if (entry.getValue() instanceof String) {
                    result.put(entry.getKey(), (String) entry.getValue());
                    continue;
                }
                if (entry.getValue() != null) {
                    result.put(entry.getKey(), entry.getValue().toString());
                }
            }
        }
        return result;
    }

    /**
     * 添加可选参数
     * 例如http://www.baidu.com?key1=value1
     * 添加key2 value2 为 http://www.baidu.com?key1=value1&key2=value2
     * 不会覆盖旧值
     * 如果key 已经存在只会添加
     *
     * @param url,必填参数
     * @param key,必填参数
     * @param value,必填参数
     */
    public static String appendQuery(String url, String key, String value) {
        // The input is returned untouched when any argument is empty, so an empty value never adds
        // a bare key. Uri's builder encodes the key and value.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) return url;
        Uri uri = Uri.parse(url);
        if (uri == null) {
            return url;
        }
        return uri.buildUpon().appendQueryParameter(key, value).build().toString();
    }


    /**
     * 返回键值
     *
     * @param url,必填参数
     * @param key,必填参数
     */
    @Nullable
    public static String getQuery(String url, String key) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(key)) return null;
        Uri uri = Uri.parse(url);
        if (uri == null) {
            return null;
        }
        // Uri.getQueryParameter throws UnsupportedOperationException on opaque URIs such as
        // mailto:x, so this check returns null first. When a key repeats, the first value is
        // returned.
        if (uri.isOpaque()) return null;
        return uri.getQueryParameter(key);
    }

    /**
     * 是否存在某个查询参数
     *
     * @param url,必填参数
     * @param key,必填参数
     */
    public static boolean hasQuery(String url, String key) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(key)) return false;
        Uri uri = Uri.parse(url);
        if (uri == null) {
            return false;
        }
        // The same opaque-URI check as in getQuery, returning false instead of null.
        if (uri.isOpaque()) return false;
        return uri.getQueryParameterNames().contains(key);
    }


    /**
     * 删除某个参数值
     *
     * @param url,必填参数
     * @param name,必填参数
     */
    public static String removeQuery(String url, String name) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(name)) return url;
        Uri uri = Uri.parse(url);
        if (uri == null) {
            return url;
        }
        if (uri.isOpaque()) return url;
        Set<String> queries = uri.getQueryParameterNames();
        // When the URL has no query there is nothing to remove, so the input is returned.
        if (queries == null || queries.size() <= 0) {
            return url;
        }
        Map<String, String> cahced = new ArrayMap<>();
        for (String query : queries) {
            if (TextUtils.equals(query, name)) continue;
            // Each kept name stores only its first value, so repeated keys like a=1&a=2 come back
            // as a=1.
            cahced.put(query, uri.getQueryParameter(query));
        }
        // The query is cleared and rebuilt from the kept names. The order follows the ArrayMap's
        // iteration rather than the original string, and the builder encodes the values again.
        Uri.Builder builder = uri.buildUpon().clearQuery();
        if (cahced.size() > 0) {
            for (Map.Entry<String, String> entry : cahced.entrySet()) {
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        return builder.build().toString();
    }

    /**
     * 安全删除query参数
     * 使用正则来解析链接
     * 更加安全
     */
    public static String removeQuerySafely(String url, String param) {
        if (url == null || param == null) {
            return url;
        }
        // Group 1 is the separator before the parameter. Group 2 is what follows its value: &, ?,
        // the end of the string, or an empty match just before a #. Pattern.quote makes the name
        // match literally.
        String p = "([&?])" + Pattern.quote(param) + "=[^&#]*(&|\\?|$|(?=#))";
        Pattern pattern = Pattern.compile(p);
        Matcher matcher = pattern.matcher(url);
        // Only the first match is located, but String.replace then removes every identical copy of
        // the matched text.
        if (matcher.find()) {
            String whole = matcher.group();
            String first = matcher.group(1);
            String second = matcher.group(2);
            String right = "";
            // Trace for ?x=1&y=2 with x removed: the match ?x=1& becomes ?, giving ?y=2. For
            // ?x=1#f the match becomes empty, giving #f. For a trailing &y=2 the match also
            // becomes empty.
            if ("?".equals(first)) {
                right = TextUtils.isEmpty(second) ? "" : "?";
                url = url.replace(whole, right);
            } else if ("&".equals(first)) {
                right = TextUtils.isEmpty(second) ? "" : "&";
                url = url.replace(whole, right);
            }
        }
        return url;
    }


    /**
     * 从原始url中获取查询键值
     */
    @NonNull
    public static Map<String, String> retrievePramsFromUrl(String httpUrl) {
        if (TextUtils.isEmpty(httpUrl)) {
            return new ArrayMap<>();
        }
        // HttpUrl.parse gives null for a string it cannot parse, and the overload below turns null
        // into an empty map, so callers never get null.
        HttpUrl originUrl = HttpUrl.parse(httpUrl);
        return retrievePramsFromUrl(originUrl);
    }

    @NonNull
    public static Map<String, String> retrievePramsFromUrl(HttpUrl originUrl) {
        Map<String, String> params = new ArrayMap<>();
        // queryParameter returns the first value for a name, so ?a=1&a=2 maps a to 1. A key with
        // no value, as in ?a, maps to null.
        if (originUrl != null && originUrl.queryParameterNames() != null && originUrl.queryParameterNames().size() > 0) {
            Set<String> querys = originUrl.queryParameterNames();
            for (String key : querys) {
                params.put(key, originUrl.queryParameter(key));
            }
        }
        return params;
    }

    /**
     * 从原始request中获取查询键值
     *
     * @param request (get or post)
     */
    public static Map<String, String> retriveParamsFromRequest(Request request) {
        // Returns null for a null request, for methods other than GET and POST, and for a POST
        // whose body is not a FormBody. For a POST, the URL query is not read.
        if (request == null) return null;
        if ("GET".equals(request.method())) {
            return retrievePramsFromUrl(request.url());
        } else if ("POST".equals(request.method())) {
            if (request.body() instanceof FormBody) {
                return retrieveParamsFromFormbody((FormBody) request.body());
            }
        }
        return null;
    }


    public static Map<String, String> retrieveParamsFromFormbody(FormBody formBody) {
        if (formBody == null) return null;
        Map<String, String> params = new ArrayMap<>();
        for (int i = 0; i < formBody.size(); i++) {
            // Values come back decoded. A repeated field name keeps its last value, e.g. a=1&a=2
            // gives a=2, unlike the URL readers, which keep the first.
            params.put(formBody.name(i), formBody.value(i));
        }
        return params;
    }
}
