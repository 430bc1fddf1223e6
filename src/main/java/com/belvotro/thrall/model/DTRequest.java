/*
 * Wraps an OkHttp Request together with the Class or Type used to parse its reply. The nested
 * Builder collects the method, URL, params, body, headers and parse target. build() rewrites the
 * URL through DCommonSetting, folds GET query parameters into the param map, picks a body by post
 * type, and fills a DTRequest through the static setters. The built request keeps its builder so
 * newBuilder can copy those settings. The read methods derive their values from the stored OkHttp
 * request, returning null, 0 or an empty map when none is set.
 */
package com.belvotro.thrall.model;

import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.belvotro.troll.utils.RequestBodyUtils;
import com.belvotro.troll.utils.UrlUtils;
import com.belvotro.voljin.DCommonSetting;

import java.lang.reflect.Type;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 通用Request
 *
 * @param <T> 返回值类型
 */
public class DTRequest<T> {

    /**
     * This is the builder instance itself, not a copy, so changes made to that builder after build
     * show up in later newBuilder calls.
     */
    private Builder<T> mBuilder;
    private Class<T> mClass;
    /**
     * Null for a DTRequest created with new rather than through build; body, httpUrl and url then
     * return null and queries returns an empty map.
     */
    private Request mRealRequest;
    private Type mType;

    public static <T> void setBuilder(DTRequest<T> request, Builder<T> builder) {
        request.mBuilder = builder;
    }

    public static <T> void setClass(DTRequest<T> request, Class<T> clazz) {
        request.mClass = clazz;
    }

    public static <T> void setRealRequest(DTRequest<T> request, Request realRequest) {
        request.mRealRequest = realRequest;
    }

    public static <T> void setType(DTRequest<T> request, Type type) {
        request.mType = type;
    }

    public RequestBody body() {
        if (mRealRequest != null) {
            return mRealRequest.body();
        }
        return null;
    }

    public HttpUrl httpUrl() {
        return mRealRequest == null ? null : mRealRequest.url();
    }

    /**
     * @return 0 for GET, 1 for POST, 0 otherwise
     */
    public int method() {
        if (mRealRequest != null) {
            if ("GET".equals(mRealRequest.method())) {
                return 0;
            } else if ("POST".equals(mRealRequest.method())) {
                return 1;
            }
        }
        return 0;
    }

    /**
     * 返回新的构造器
     *
     * @return Builder
     */
    @SuppressWarnings("unchecked")
    public Builder<T> newBuilder() {
        // If this request did not come from build, mBuilder is null and the copy constructor
        // throws NullPointerException.
        return new Builder<>(mBuilder);
    }

    public Class<T> parseClass() {
        return mClass;
    }

    public Type parseType() {
        return mType;
    }

    public Map<String, String> queries() {
        Map<String, String> map;
        // GET reads the pairs back from the URL. POST yields pairs only for a FormBody, so JSON,
        // multipart, custom bodies and other methods give an empty map.
        if (mRealRequest != null && "GET".equals(mRealRequest.method())) {
            map = UrlUtils.retrievePramsFromUrl(mRealRequest.url());
        } else if (mRealRequest != null && "POST".equals(mRealRequest.method()) && mRealRequest.body() instanceof FormBody) {
            FormBody body = (FormBody) mRealRequest.body();
            map = new ArrayMap<>();
            // A repeated form name keeps its last value, because map.put overwrites.
            for (int i = 0; i < body.size(); i++) {
                map.put(body.name(i), body.value(i));
            }
        } else {
            map = new ArrayMap<>();
        }
        return map;
    }

    public Request realRequest() {
        return mRealRequest;
    }

    public String url() {
        return mRealRequest != null ? mRealRequest.url().toString() : null;
    }


    /**
     * build Dt request
     *
     * @param <T> parse model
     */
    public static class Builder<T> {
        // 0: GET, 1: POST
        private int mMethod;
        // 0: form, 1: json, 2: multipart, 3: custom body
        private int mPostType = 0;
        /**
         * build overwrites this field with the rewritten URL, so calling build twice passes the
         * already rewritten URL through getUrlByYunConfig again.
         */
        private String mUrl;
        /**
         * Values are Object because the int overload stores boxed Integers. For GET they become
         * the query; for a form POST they become the body only when no body has been set yet.
         */
        private Map<String, Object> mParams;
        private Class<T> mClass;
        private Type mType;
        /**
         * postForm and postJSON fill this field immediately; build creates a body only while it is
         * still null.
         */
        private RequestBody mBody;
        private Object mObject;
        private boolean mIsHttps = true;
        private Map<String, String> mHeaders;
        private boolean mIsParamInjectionNeeded = true;

        public Builder() {

        }

        /**
         * mParams, mHeaders and mBody are shared with the source builder, not copied, so adding a
         * param through either builder changes both. mIsParamInjectionNeeded is not copied and
         * starts at its default of true.
         */
        public Builder(Builder<T> builder) {
            this.mMethod = builder.mMethod;
            this.mPostType = builder.mPostType;
            this.mUrl = builder.mUrl;
            this.mParams = builder.mParams;
            this.mClass = builder.mClass;
            this.mType = builder.mType;
            this.mBody = builder.mBody;
            this.mObject = builder.mObject;
            this.mIsHttps = builder.mIsHttps;
            this.mHeaders = builder.mHeaders;
        }

        /**
         * set the parameter to url
         *
         * @param key   key
         * @param value value
         * @return DtRequest.builder instance
         */
        public Builder<T> addQueryParameter(String key, String value) {
            // A null or empty key or value is ignored silently, with no error.
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                if (mParams == null) {
                    mParams = new ArrayMap<>();
                }
                mParams.put(key, value);
            }
            return this;
        }

        /**
         * set the parameter to url
         *
         * @param key   key
         * @param value value
         * @return DtRequest.Builder instance
         */
        public Builder<T> addQueryParameter(String key, int value) {
            // Unlike the String overload, this one does no key check and stores the value as a
            // boxed Integer.
            if (mParams == null) {
                mParams = new ArrayMap<>();
            }
            mParams.put(key, value);
            return this;
        }

        /**
         * remove the parameter
         *
         * @param key   key
         * @param value value
         * @return DtRequest.builder instance
         */
        public Builder<T> removeQueryParameter(String key, String value) {
            // value is only tested for emptiness, never compared: removal goes by key alone, and
            // an empty value turns the call into a no-op.
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                if (mParams == null) {
                    mParams = new ArrayMap<>();
                }
                mParams.remove(key);
            }
            return this;
        }

        /**
         * build a request
         *
         * @return dt Request
         */
        public DTRequest<T> build() {
            if (TextUtils.isEmpty(mUrl)) {
                throw new RuntimeException("Null url");
            } else {
                // Done only after the empty check, and stored back into mUrl.
                mUrl = DCommonSetting.getSetting().getUrlByYunConfig(mUrl);

                // parse returns null for text that is not a valid http or https URL, and that case
                // ends in the Null url exception below.
                HttpUrl urlInst = HttpUrl.parse(mUrl);

                // For GET, query parameters in the URL move into mParams and overwrite earlier
                // params with the same name. A repeated name keeps only its last value: ?t=1&t=2
                // gives t=2. The URL is then rebuilt from scheme, host, port and encoded path alone,
                // so user info and fragment are dropped. buildUrl adds the params back.
                if (mMethod == 0 && urlInst != null && urlInst.querySize() > 0) {
                    if (mParams == null) {
                        mParams = new ArrayMap<>();
                    }
                    for (int i = 0; i < urlInst.querySize(); i++) {
                        mParams.put(urlInst.queryParameterName(i), urlInst.queryParameterValue(i));
                    }
                    urlInst = new HttpUrl.Builder()
                            .host(urlInst.host())
                            .scheme(urlInst.scheme())
                            .port(urlInst.port())
                            .encodedPath(urlInst.encodedPath())
                            .build();
                }

                if (urlInst == null) {
                    throw new RuntimeException("Null url");
                } else {
                    Request.Builder builder = new Request.Builder();
                    if (mMethod == 0) {
                        // The params attached here include the original query values, because they
                        // were folded into mParams above.
                        builder.url(UrlUtils.buildUrl(urlInst, UrlUtils.convertObjectParams(mParams)));
                        builder.get();
                    } else if (mMethod == 1) {
                        // For POST the URL is used as given, so its query string stays in place.
                        builder.url(urlInst);
                        switch (mPostType) {
                            case 0:
                                // Reached when method(1) is used without postForm, for example
                                // queries(map).method(1): the params gathered so far become the
                                // form body.
                                if (mBody == null) {
                                    mBody = RequestBodyUtils.buildFormRequestBody(mParams);
                                }
                                builder.post(mBody);
                                break;

                            case 1:
                                if (mBody == null) {
                                    mBody = RequestBodyUtils.buildJSONRequestBody(mObject);
                                }
                                builder.post(mBody);
                                break;

                            case 2:
                                builder.post(mBody);
                                break;

                            case 3:
                                builder.post(mBody);
                                break;

                            // An mPostType outside 0 to 3 leaves the OkHttp builder at its default
                            // GET, even though mMethod is 1.
                            default:
                                break;

                        }
                    } else {
                        // Only 0 (GET) and 1 (POST) are accepted; any other value passed to
                        // method(int) fails here.
                        throw new RuntimeException("Un-support request type");
                    }

                    if (mHeaders != null && mHeaders.size() > 0) {
                        Set<Entry<String, String>> entries = mHeaders.entrySet();
                        for (Entry<String, String> entry : entries) {
                            builder.header(entry.getKey(), entry.getValue());
                        }
                    }

                    // Checked only after the URL and body have been built, so the message shows
                    // the rewritten URL.
                    if (mClass == null && mType == null) {
                        throw new RuntimeException("Parse type can not be null " + mUrl);
                    }

                    DTRequest<T> request = new DTRequest<>();
                    DTRequest.setClass(request, mClass);
                    DTRequest.setType(request, mType);
                    DTRequest.setRealRequest(request, builder.build());
                    // Stores this builder itself, so later setter calls on it still show through
                    // newBuilder.
                    DTRequest.setBuilder(request, this);
                    return request;
                }
            }
        }

        /**
         * config request to use default params
         *
         * @param isNeeded is need
         * @return DtRequest.Builder
         */
        public Builder<T> defaultParams(boolean isNeeded) {
            this.mIsParamInjectionNeeded = isNeeded;
            return this;
        }

        /**
         * 采用GET方式
         *
         * @return DtRequest.Builder
         */
        public Builder<T> get() {
            this.mMethod = 0;
            return this;
        }

        /**
         * add the header
         *
         * @param key   key
         * @param value value
         * @return DtRequest.Builder
         */
        public Builder<T> header(String key, String value) {
            if (mHeaders == null) {
                mHeaders = new ArrayMap<>();
            }
            mHeaders.put(key, value);
            return this;
        }


        /**
         * Set Is Https or not
         *
         * @param isHttps boolean
         * @return Builder
         */
        public Builder<T> https(boolean isHttps) {
            this.mIsHttps = isHttps;
            return this;
        }

        /**
         * @param method method
         * @return DtRequest.Builder
         */
        public Builder<T> method(int method) {
            // Leaves mPostType unchanged, so method(1) on a fresh builder means a form POST.
            this.mMethod = method;
            return this;
        }

        /**
         * parse Class
         *
         * @param classz Class
         * @return DtRequest.Builder
         */
        public Builder<T> parseClass(Class<T> classz) {
            this.mClass = classz;
            return this;
        }

        /**
         * parse Class
         *
         * @param type type
         * @return DtRequest.Builder
         */
        public Builder<T> parseType(Type type) {
            this.mType = type;
            return this;
        }

        /**
         * custom post
         *
         * @param requestBody body
         * @return DtRequest.Builder
         */
        public Builder<T> postCustomed(RequestBody requestBody) {
            // OkHttp rejects a POST with a null body, so requestBody must not be null.
            this.mMethod = 1;
            this.mPostType = 3;
            this.mBody = requestBody;
            return this;
        }

        /**
         * using form to post
         *
         * @param params params
         * @return DtRequest.Builder
         */
        public Builder<T> postForm(Map<String, Object> params) {
            // Keeps the caller's map itself, so later calls to queries or addQueryParameter write
            // into it. Those later params miss the body, because mBody is already set. Null values
            // are skipped and other values go through toString, so Integer 5 becomes "5". A null
            // map gives an empty form.
            this.mMethod = 1;
            this.mPostType = 0;
            this.mParams = params;
            FormBody.Builder formBuilder = new FormBody.Builder();
            if (this.mParams != null) {
                for (Entry<String, Object> entry : this.mParams.entrySet()) {
                    if (entry != null && entry.getValue() != null) {
                        formBuilder.add(entry.getKey(), (entry.getValue() instanceof String) ? (String) entry.getValue()
                                : entry.getValue().toString());
                    }
                }
            }
            mBody = formBuilder.build();
            return this;
        }

        /**
         * using json to post
         *
         * @param object json
         * @return DtRequest.Builder
         */
        public Builder<T> postJSON(Object object) {
            this.mMethod = 1;
            this.mPostType = 1;
            this.mObject = object;
            // The body is built now from object; mObject is kept so that copies made by newBuilder
            // still carry it.
            this.mBody = RequestBodyUtils.buildJSONRequestBody(object);
            return this;
        }

        /**
         * Multipart request body that can be used to send a file to the server
         *
         * @param body body
         * @return DtRequest.Builder
         */
        public Builder<T> postMultiple(MultipartBody body) {
            this.mMethod = 1;
            this.mPostType = 2;
            this.mBody = body;
            return this;
        }

        /**
         * post form params
         *
         * @param params Map<String, String>
         */
        public Builder<T> postStringForm(Map<String, String> params) {
            // With null params, the form is built from whatever mParams already held, for example
            // earlier query params. A non-null map replaces mParams with a copy.
            if (null != params) {
                mParams = new ArrayMap<>();
                mParams.putAll(params);
            }
            return postForm(mParams);
        }


        /**
         * add the params to url
         *
         * @param params Map<String, String>
         * @return DtRequest.Builder Implements
         */
        public Builder<T> queries(Map<String, String> params) {
            // Merged into mParams, with later values overwriting earlier ones for the same key.
            // For POST they reach the body only if no body has been built yet.
            if (null != params && params.size() > 0) {
                if (mParams == null) {
                    mParams = new ArrayMap<>();
                }
                mParams.putAll(params);
            }
            return this;
        }

        /**
         * set the url
         *
         * @param httpUrl httpUrl
         * @return Builder
         */
        public Builder<T> url(HttpUrl httpUrl) {
            // A null HttpUrl is ignored and the earlier URL kept; url(String) instead accepts
            // null, which build then rejects.
            if (httpUrl != null) this.mUrl = httpUrl.toString();
            return this;
        }

        /**
         * set the url
         *
         * @param url url
         * @return Builder
         */
        public Builder<T> url(String url) {
            this.mUrl = url;
            return this;
        }
    }
}
