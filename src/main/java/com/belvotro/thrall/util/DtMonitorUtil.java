/*
 * Static helpers for inspecting HTTP traffic: decoding a body byte array into text, with optional
 * gunzipping, estimating header size, checking a duration against a fixed limit, and parsing JSON.
 * The methods keep no state and return null or 0 for unusable input instead of throwing.
 */
package com.belvotro.thrall.util;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.nio.charset.Charset;
import java.util.zip.GZIPInputStream;

import okhttp3.Headers;

public class DtMonitorUtil {

    /**
     * copyLarge reads up to 4096 chars per call.
     */
    private static final int DEFAULT_BUFFER_SIZE = 1024 * 4;
    /**
     * 25 * 1000 = 25000, in the same unit as the netTime passed to isNetTimeout.
     */
    public static final int NET_TIMEOUT_TIME = 25 * 1000;

    /**
     * Returns -1 when more than 2147483647 chars were copied, since that count no longer fits an
     * int.
     */
    private static int copy(Reader input, Writer output) {
        long count = copyLarge(input, output);
        if (count > 2147483647L) {
            return -1;
        }
        return (int) count;
    }

    /**
     * Reads until read returns -1, adding each chunk length n to the count; an IOException is
     * rethrown unchecked, and neither stream is closed here.
     */
    private static long copyLarge(Reader input, Writer output) throws RuntimeException {
        try {
            char[] buffer = new char[DEFAULT_BUFFER_SIZE];
            long count = 0;
            int n = 0;
            while (-1 != (n = input.read(buffer))) {
                output.write(buffer, 0, n);
                count += n;
            }
            return count;
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public static String getBodyStr(byte[] bodyStr, Charset charset, String encode) {

        try {
            // Only a "gzip" encoding, matched case-insensitively, is decompressed; other or null
            // values decode the bytes directly, and any exception, such as corrupt gzip data,
            // yields null.
            if (encode != null && encode.equalsIgnoreCase("gzip")) {
                return getGzipString(bodyStr, charset);
            } else {
                return new String(bodyStr, charset);
            }
        } catch (Exception e) {
            return null;
        }
    }

    private static String getGzipString(byte[] bodyStr) throws IOException {
        return getGzipString(bodyStr, Charset.defaultCharset());
    }

    private static String getGzipString(byte[] bodyStr, Charset charset) throws IOException {
        GZIPInputStream inputStream = null;
        try {
            inputStream = new GZIPInputStream(new ByteArrayInputStream(bodyStr));
            StringWriter outstring = new StringWriter();
            // Decodes with the charset parameter, falling back to the platform default when it is
            // null.
            copy(new InputStreamReader(inputStream, charset == null ? Charset.defaultCharset() : charset), outstring);
            return outstring.toString();
        } finally {
            if (inputStream != null) {
                inputStream.close();
            }
        }
    }


    public static boolean isNetTimeout(int netTime) {
        // Strictly greater: a netTime of exactly 25000 is not a timeout.
        return netTime > NET_TIMEOUT_TIME;
    }

    public static long okComputeHeaderSize(Headers headers) {
        if (headers == null || headers.size() == 0) {
            return 0;
        }
        StringBuilder headerStringBuilder = new StringBuilder();
        int headerNum = headers.size();
        for (int i = 0; i < headerNum; i++) {
            headerStringBuilder.append(headers.name(i));
            headerStringBuilder.append(headers.value(i));
        }

        return headerStringBuilder.toString().getBytes().length;
    }

    public static JsonElement parseJson(String jsonStr) {
        if (jsonStr == null) {
            return null;
        }
        JsonElement jsonElement = null;
        try {
            // Malformed input is ignored and null is returned.
            jsonElement = new JsonParser().parse(jsonStr);
        } catch (Exception e) {}

        return jsonElement;
    }
}
