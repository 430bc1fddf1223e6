/*
 * Holds one process-wide map of extra key/value pairs and adds them to requests that carry the
 * `need_add_param` marker header. For a marked request, `injectParams` removes the marker, then
 * adds the pairs as query parameters for GET and non-form POST requests, or as extra fields for
 * POST requests with a `FormBody`. Unmarked requests, and all requests while the map is empty,
 * pass through unchanged. The single instance comes from a holder class, and the map is created on
 * first use.
 */
package com.belvotro.thrall.helper;

import android.text.TextUtils;

import androidx.collection.ArrayMap;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * 添加额外的参数
 */
public class ParamInjectHelper {

    /**
     * Any non-empty value of this header opts a request in; `injectParams` strips the header, so
     * the server never receives it.
     */
    public static final String NEED_ADD_PARAM = "need_add_param";
    public static final String DTAC = "__dtac";
    /**
     * Keys are unique, so adding an existing key replaces its value rather than adding a second
     * one.
     */
    private Map<String, String> mExtraParams;

    public static ParamInjectHelper getInstance() {
        return ParamInjectorHolder.getInstance();
    }

    /**
     * An empty or null key or value is ignored. Returns this instance so calls can be chained.
     */
    public ParamInjectHelper addExtraParam(String key, String value) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            return this;
        }
        getExtraParams().put(key, value);
        return this;
    }

    /**
     * Null or empty maps are ignored. Entries with empty values are stored but later skipped
     * during injection.
     */
    public ParamInjectHelper addExtraParams(Map<String, String> params) {
        if (params == null || params.size() <= 0) {
            return this;
        }
        getExtraParams().putAll(params);
        return this;
    }

    /**
     * Returns the live map, so changes made through it affect every later injection.
     */
    public Map<String, String> getExtraParams() {
        if (mExtraParams == null) {
            mExtraParams = new ArrayMap<>();
        }
        return mExtraParams;
    }

    /**
     * Returns null for null, and the same request when there are no extras or no marker header.
     */
    public Request injectParams(Request request) {
        if (request == null) {
            return null;
        }
        if (getExtraParams().size() == 0) {
            return request;
        }

        //只处理需要加参数的header
        if (TextUtils.isEmpty(request.header(NEED_ADD_PARAM))) {
            return request;
        } else {
            // Rebuilds the request without the marker header, so even methods that get no
            // parameters are sent without it.
            request = request.newBuilder().removeHeader(NEED_ADD_PARAM).build();
        }

        // `addQueryParameter` appends and does not replace, so `?a=1` with extra `a=2` becomes
        // `?a=1&a=2`.
        if ("GET".equals(request.method())) {
            HttpUrl.Builder builder = request.url().newBuilder();
            for (Map.Entry<String, String> entry : getExtraParams().entrySet()) {
                if (!TextUtils.isEmpty(entry.getKey()) && !TextUtils.isEmpty(entry.getValue())) {
                    builder.addQueryParameter(entry.getKey(), entry.getValue());
                }
            }
            return request.newBuilder().url(builder.build()).build();
        } else if ("POST".equals(request.method())) {
            if (request.body() instanceof FormBody) {
                FormBody body = (FormBody) request.body();
                FormBody.Builder builder = new FormBody.Builder();
                if (body == null) {
                    for (Map.Entry<String, String> entry : getExtraParams().entrySet()) {
                        if (!TextUtils.isEmpty(entry.getKey()) && !TextUtils.isEmpty(entry.getValue())) {
                            builder.add(entry.getKey(), entry.getValue());
                        }
                    }
                    return request.newBuilder().post(builder.build()).build();
                } else {
                    // Copies the existing fields in their original order first, so the extras
                    // always come after them.
                    for (int i = 0; i < body.size(); i++) {
                        builder.add(body.name(i), body.value(i));
                    }

                    for (Map.Entry<String, String> entry : getExtraParams().entrySet()) {
                        if (!TextUtils.isEmpty(entry.getKey()) && !TextUtils.isEmpty(entry.getValue())) {
                            builder.add(entry.getKey(), entry.getValue());
                        }
                    }
                    return request.newBuilder().post(builder.build()).build();
                }
            } else {
                // Non-form POST bodies, such as JSON or multipart, are left untouched, and the
                // extras go into the query string instead.
                HttpUrl.Builder builder = request.url().newBuilder();
                for (Map.Entry<String, String> entry : getExtraParams().entrySet()) {
                    if (!TextUtils.isEmpty(entry.getKey()) && !TextUtils.isEmpty(entry.getValue())) {
                        builder.addQueryParameter(entry.getKey(), entry.getValue());
                    }
                }
                return request.newBuilder().url(builder.build()).build();
            }
        }
        // Other methods, such as PUT or DELETE, get no parameters; only the marker header has been
        // removed.
        return request;
    }

    public ParamInjectHelper removeExtraParams(String name) {
        if (!TextUtils.isEmpty(name)) {
            getExtraParams().remove(name);
        }
        return this;
    }

    /**
     * `INSTANCE` is created when this holder class is first initialized, which happens on the
     * first `getInstance` call.
     */
    public static class ParamInjectorHolder {
        private static ParamInjectHelper INSTANCE = new ParamInjectHelper();

        public static ParamInjectHelper getInstance() {
            return INSTANCE;
        }

        private ParamInjectorHolder() {
        }
    }
}
