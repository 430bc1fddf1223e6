/*
 * Turns request parameters into OkHttp request bodies. buildRequestBody picks the kind of body: a
 * String becomes a JSON body. A Map becomes a multipart body if any value is non-null and not a
 * String, and a form body otherwise. Anything else becomes an empty JSON body. buildGzipBody can
 * wrap any of these bodies to compress the bytes as they are written.
 */
package com.belvotro.troll.utils;

import androidx.annotation.NonNull;

import com.belvotro.troll.interfaces.BodyMediaType;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import okio.BufferedSink;
import okio.GzipSink;
import okio.Okio;

public class RequestBodyUtils {

    /**
     * 返回表单类型RequestBody
     */
    public static FormBody buildFormRequestBody(@NonNull Map<String, ?> params) {
        FormBody.Builder builder = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                // Null values are dropped. Other non-String values are sent through toString, e.g.
                // an Integer 5 becomes "5".
                if (entry.getValue() == null) {
                    continue;
                }
                if (entry.getValue() instanceof String) {
                    builder.add(entry.getKey(), (String) entry.getValue());
                } else if (entry.getValue() != null) {
                    builder.add(entry.getKey(), entry.getValue().toString());
                }
            }
        }
        return builder.build();
    }

    /**
     * 返回gzip压缩的body
     */
    public static RequestBody buildGzipBody(final RequestBody body, final boolean gzip) {
        // The wrapper keeps the inner body's content type, which may be null.
        final MediaType type = body.contentType();
        return new RequestBody() {

            @Override
            public long contentLength() throws IOException {
                // A length of -1 marks the size as unknown, since the compressed size is only
                // known after writing.
                return -1;
            }

            @Override
            public MediaType contentType() {
                return type;
            }

            @Override
            public void writeTo(BufferedSink bufferedSink) throws IOException {
                BufferedSink sink = bufferedSink;
                // With gzip set to false, the inner body is written straight to the given sink.
                if (gzip) {
                    sink = Okio.buffer(new GzipSink(bufferedSink));
                }
                body.writeTo(sink);
                // Closing the gzip wrapper finishes compression and writes the gzip trailer;
                // without this step the compressed stream would be incomplete.
                sink.close();
            }
        };
    }

    /**
     * 构成json类型requestbody
     */
    public static RequestBody buildJSONRequestBody(@NonNull Object params) {
        // A String is sent as it is and taken to be JSON already; other objects go through Gson.
        // If serializing throws, an IllegalArgumentException is thrown.
        String temp = "";
        try {
            if (params instanceof String) {
                temp = (String) params;
            } else {
                Gson gson = new Gson();
                temp = gson.toJson(params);
            }
        } catch (Exception e) {
            throw new IllegalArgumentException("Failed to serialize body", e);
        }
        // The JSON media type carries charset utf-8, so the string is encoded as UTF-8.
        return RequestBody.create(BodyMediaType.JSON, temp);
    }


    /**
     * 构造fileupload类型的postbody
     */
    public static MultipartBody buildMultipleRequestBody(Map<String, Object> params, MediaType mediaType) {
        // A null or empty map yields null rather than an empty multipart body.
        if (params == null || params.size() == 0) {
            return null;
        }
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            // String and File values become parts; other non-null values are sent through toString().
            if (entry.getValue() instanceof String) {
                builder.addFormDataPart(entry.getKey(), (String) entry.getValue());
            } else if (entry.getValue() instanceof File) {
                File file = (File) entry.getValue();
                // Each file part is named with the current time in milliseconds, and every file
                // gets the same mediaType that was passed in.
                builder.addFormDataPart(entry.getKey(), String.valueOf(System.currentTimeMillis()),
                        RequestBody.create(mediaType, file));
            } else if (entry.getValue() != null) {
                builder.addFormDataPart(entry.getKey(), entry.getValue().toString());
            }
        }
        return builder.build();
    }

    public static RequestBody buildRequestBody(Object bodyParam, MediaType mediaType) {
        // A String is treated as ready-made JSON text, e.g. {"id":1}.
        if (bodyParam instanceof String) {
            return buildJSONRequestBody(bodyParam);
        } else if (bodyParam instanceof Map) {
            // The keys are taken to be Strings, and this cast is unchecked.
            Map<String, Object> bodyMap = (Map<String, Object>) bodyParam;
            boolean isMultile = false;
            // One non-null value that is not a String, such as a File or an Integer, is enough to
            // switch to multipart. For example, {name=a, avatar=File} goes multipart, while
            // {name=a, age=null} goes to a form body with age dropped. An empty map stays on the
            // form path, so buildMultipleRequestBody's null result is never reached from here.
            for (Object o : bodyMap.values()) {
                if (o != null && !(o instanceof String)) {
                    isMultile = true;
                    break;
                }
            }
            if (isMultile) {
                return buildMultipleRequestBody(bodyMap, mediaType);
            } else {
                return buildFormRequestBody(bodyMap);
            }
        } else {
            // Any other type, including null, gives a JSON body with empty content.
            return buildJSONRequestBody("");
        }
    }


}
