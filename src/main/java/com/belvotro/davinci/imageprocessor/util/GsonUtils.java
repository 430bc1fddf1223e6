/*
 * Wraps one shared Gson instance and a JsonParser so that JSON parsing and serialization report
 * failure through the return value instead of throwing. Every parseJson overload and toJson go
 * through getGson, so they all share the same lazily created Gson. fromJson alone builds a fresh
 * JsonParser on each call and returns a tree rather than a typed object. Failures are printed and
 * swallowed, so callers must check for null, or for an empty string from toJson.
 */
package com.belvotro.davinci.imageprocessor.util;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.lang.reflect.Type;

public class GsonUtils {

    /**
     * Created on the first getGson call and then reused by every conversion in this class.
     */
    private static Gson mGson;

    public static JsonElement fromJson(String json) {
        try {
            JsonParser parser = new JsonParser();
            // Any exception from parsing, such as one caused by malformed text, is printed and
            // turned into a null return.
            return parser.parse(json);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Gson getGson() {
        if (mGson == null) {
            mGson = new Gson();
        }
        return mGson;
    }

    /**
     * 有可能解析错误，导致getGson().fromJson不能正常运行，从而会发生闪退
     * 通过这个方法来解析，避免闪退的问题
     */
    @Nullable
    public static <T> T parseJson(String json, Class<T> classOfT) {
        try {
            // Catches Throwable rather than Exception, so even Errors raised while binding to the
            // class come back as null.
            return getGson().fromJson(json, classOfT);
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String toJson(Object object) {
        try {
            return getGson().toJson(object);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 有可能解析错误，导致getGson().fromJson不能正常运行，从而会发生闪退
     * 通过这个方法来解析，避免闪退的问题
     */
    @Nullable
    public static <T> T parseJson(JsonElement jsonElement, Class<T> classOfT) {
        try {
            return getGson().fromJson(jsonElement, classOfT);
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 有可能解析错误，导致getGson().fromJson不能正常运行，从而会发生闪退
     * 通过这个方法来解析，避免闪退的问题
     *
     */
    @Nullable
    public static <T> T parseJson(String json, Type typeOfT) {
        try {
            return getGson().fromJson(json, typeOfT);
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 有可能解析错误，导致getGson().fromJson不能正常运行，从而会发生闪退
     * 通过这个方法来解析，避免闪退的问题
     *
     */
    @Nullable
    public static <T> T parseJson(JsonElement jsonElement, Type typeOfT) {
        try {
            return getGson().fromJson(jsonElement, typeOfT);
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

}
