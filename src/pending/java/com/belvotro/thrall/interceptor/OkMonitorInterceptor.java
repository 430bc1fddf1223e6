/*
 * Runs the request and turns failures into `NApiException`: transport exceptions, any status other
 * than 200, and short JSON bodies whose `status` is an API error code according to
 * `ServiceErrorController`. Most of these are passed to the `GlobalNetHandler` before being
 * thrown. The body is read fully into memory, so the response is rebuilt from those bytes. A Date
 * header on short bodies updates a shared server clock offset read by `serverTimeMS`.
 */
package com.belvotro.thrall.interceptor;

import android.util.Log;

import com.belvotro.thrall.controller.ServiceErrorController;
import com.belvotro.thrall.exception.NApiException;
import com.belvotro.thrall.handler.GlobalNetHandler;
import com.belvotro.thrall.util.DtMonitorUtil;
import com.belvotro.thrall.util.NetExceptionCodeUtil;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.Charset;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 网络拦截器
 */
public class OkMonitorInterceptor implements Interceptor {

    public static final String DATE = "Date";
    public static final String CONTENTENCODING = "Content-Encoding";
    public static final String UTF8 = "UTF-8";
    private final String TAG = "OkMonitorInterceptor";

    private final GlobalNetHandler mHandler;

    /**
     * Static, so it is shared by all instances. It holds server time minus local time in
     * milliseconds, for example 5000 when the server is five seconds ahead, and stays 0 until a
     * Date header has been parsed.
     */
    private static long serverDiff;

    public OkMonitorInterceptor(GlobalNetHandler handler) {
        mHandler = handler;
    }


    private Response MonitorHandle(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        Response response;
        HttpUrl url = request.url();
        String encodedPath = url.encodedPath();
        String topath = url.host() + encodedPath;
        try {
            response = chain.proceed(request);
        } catch (Exception e) {

            // Cancellation, a closed socket and thread interruption are still thrown but are not
            // reported to the handler. The code is compared with the values the util returns for
            // the same exception.
            int errcode = NetExceptionCodeUtil.getExceptionCode(e);
            e.printStackTrace();
            NApiException code = new NApiException(encodedPath, errcode, "当前网络不可用 Code:" + errcode);
            Log.d(TAG, "当前网络不可用 url: " + topath);
            Log.d(TAG, "当前网络不可用 error: " + errcode + " " + e.toString());
            if (errcode != NetExceptionCodeUtil.ioExceptionCanceled(e) && errcode != NetExceptionCodeUtil.socketExceptionSocketClosed(e) && errcode != NetExceptionCodeUtil.interruptedIoExceptionThreadInterrupted(e)) {
                mHandler.handleGlobal(code);
            }
            throw code;
        }
        // Even 201 or 204 counts as a failure here. The response is closed to release its
        // connection, and the handler is not called.
        if (response.code() != 200) {
            response.close();
            throw new NApiException(encodedPath, response.code(), "服务器开小差了");
        }

        // Reading the bytes consumes the body stream, which is why the response is rebuilt further
        // down.
        byte[] bytes = response.body() != null ? response.body().bytes() : null;
        // Uses the Content-Type charset, falling back to UTF-8, and also passes the
        // Content-Encoding header along with the bytes.
        String body = bytes != null ? DtMonitorUtil.getBodyStr(bytes, response.body().contentType() != null
                ? response.body().contentType().charset(Charset.forName(UTF8)) : Charset.forName(UTF8),
                response.header(CONTENTENCODING)) : null;

        // Only bodies shorter than 1000 characters are checked for a status and update the clock
        // offset; larger responses skip both.
        if (body.length() < 1000) {
            JsonElement json = DtMonitorUtil.parseJson(body);
            if (json != null && json.isJsonObject()) {
                JsonObject job = json.getAsJsonObject();
                JsonElement jesta = job.get("status");
                // A missing, non-primitive or non-numeric status becomes -1.
                int errcode;
                try {
                    errcode = jesta != null && jesta.isJsonPrimitive() ? jesta.getAsInt() : -1;
                } catch (NumberFormatException e) {
                    errcode = -1;
                }
                JsonElement jemsg = job.get("message");
                // A missing or non-primitive message becomes an empty string.
                String errmsg = jemsg != null && jemsg.isJsonPrimitive() ? jemsg.getAsString() : "";
                if (ServiceErrorController.isApiErrorCode(errcode)) {
                    NApiException code = new NApiException(encodedPath, errcode, errmsg);
                    if (mHandler != null) {
                        mHandler.handleGlobal(code);
                    }
                    throw code;
                }
            }
            // If the header is missing or cannot be parsed, the previous offset is kept.
            String re = response.header(DATE);
            if (re != null) {
                DateFormat parser = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.ENGLISH);
                try {
                    serverDiff = parser.parse(re).getTime() - new Date().getTime();
                } catch (ParseException e) {
                    //Do nothing when exception happened
                }
            }
        }

        // Wraps the buffered bytes in a new body with the same content type, so code further up
        // the chain can still read it.
        try {
            response = response.newBuilder()
                    .body(ResponseBody.create(response.body().contentType(), bytes))
                    .build();
        } catch (Exception e) {
            // Any failure while rebuilding the response is reported with code 0.
            NApiException code = new NApiException(encodedPath, 0, "出错啦，请稍后重试");

            mHandler.handleGlobal(code);

            throw code;
        }

        return response;
    }

    /**
     * Local clock plus the last known offset; this is plain local time until a Date header has
     * been parsed.
     */
    public static long serverTimeMS() {
        return new Date().getTime() + serverDiff;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return MonitorHandle(chain);
    }
}
