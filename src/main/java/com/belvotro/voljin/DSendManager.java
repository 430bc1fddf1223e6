/*
 * Sends two kinds of requests through BaseHttpHelper: a settings GET and a gzip-compressed trace
 * file POST. Each response body is parsed with Gson into a DTResponse and passed to the caller's
 * Handler as a Message whose what is the request code and whose obj is the DTResponse. A settings
 * request that fails gets one retry against a randomly chosen different host. The static fields
 * infraRequestDomain and hasSettingReTried are shared by every call, and hasSettingReTried is only
 * ever set to true, so at most one settings retry happens per process.
 */
package com.belvotro.voljin;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.belvotro.troll.helper.BaseHttpHelper;
import com.belvotro.voljin.model.DMDeviceInfo;
import com.belvotro.voljin.model.DTResponse;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

public class DSendManager {

    /**
     * These request codes select the URL in getRequestUrlFromCode and come back as Message.what,
     * so a handler can tell which reply it got.
     */
    public static final int REQ_TRACE_SAVE = 8901;

    public static final int REQ_TRACE_SETTING = 8902;

    public static final int REQ_TRACE_SETTING_RETRY = 8904;

    /**
     * Hosts serving the settings endpoint; the first one is the default.
     */
    private static List<String> INFRA_REQUEST_DOMAINS = new ArrayList<>(Arrays.asList(
            "meta.service.example", "meta-1.service.example", "meta-2.service.example",  "meta-3.service.example"));

    /**
     * Set only here, to the first entry; retries build their URL from the other hosts and leave
     * this field unchanged.
     */
    private static String infraRequestDomain = INFRA_REQUEST_DOMAINS.get(0);

    /**
     * Once set, later settings failures no longer retry.
     */
    private static boolean hasSettingReTried = false;

    public static final String KEY_FILE_NAME = "filename";


    /**
     * Collects every host not equal to origin and picks one uniformly; with four hosts and origin
     * the first, the list holds 3, and floor(Math.random() * 3) gives an index from 0 to 2. If
     * every entry equalled origin, the list would be empty and get would throw
     * IndexOutOfBoundsException.
     */
    private static String getRandomInfraDomainExcept(String origin){
        int index = 0;
        List<String> list = new ArrayList<>();
        for(String domain : INFRA_REQUEST_DOMAINS){
            if (!domain.equals(origin)){
                list.add(domain);
            }
        }
        index = (int) Math.floor(Math.random() * list.size());

        return list.get(index);
    }


    /**
     * Unknown codes return null, and both senders treat null as "send nothing". The save URL comes
     * from DCommonSetting, which receives the built-in address as its argument.
     */
    public static String getRequestUrlFromCode(int reqCode){
        switch (reqCode){
            case REQ_TRACE_SETTING:
                return "https://"+infraRequestDomain+"/napi/infra/settings/";

            case REQ_TRACE_SETTING_RETRY:
                return "https://"+getRandomInfraDomainExcept(infraRequestDomain)+"/napi/infra/settings/";

            case REQ_TRACE_SAVE:
                return DCommonSetting.getSetting().getUrlByYunConfig("https://www.service.example/napi/debug/trace/");

                default:
                    break;
        }
        return null;
    }


    public static DTResponse handleResponse(String responseBodyStr) {

        DTResponse response = null;
        try {

            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.excludeFieldsWithoutExposeAnnotation();
            Gson gson = gsonBuilder.create();

            response = gson.fromJson(responseBodyStr, DTResponse.class);
        } catch (JsonSyntaxException e) {
            response = new DTResponse();
            response.setMessage("json format error");
            response.setStatus(DTResponse.DTResponseType.DTRESPONSE_INNER_ERROR);
        } catch (AssertionError e) {
            response = new DTResponse();
            response.setMessage("status field error");
            response.setStatus(DTResponse.DTResponseType.DTRESPONSE_INNER_ERROR);
        }

        return response;
    }

    /**
     * The headers identify the app and device; a 200 reply is posted to the handler, while a
     * non-200 reply, a parsing or sending exception, or the stream's error callback all lead to
     * settingRequestRetryWithOriginalDomain.
     */
    public static void sendGetSettingRequest(final Context context, final int requestCode, final Handler handler){

        final String requestUrl = getRequestUrlFromCode(requestCode);
        if (requestUrl == null){
            return;
        }

        DMDeviceInfo deviceInfo = DUniqueDeviceManager.getDeviceInfo(context);
        Map<String, String> headParams = new HashMap<>();
        headParams.put("app_code", deviceInfo.getAppCode());
        headParams.put("app_version_code", deviceInfo.getAppVersionCode());
        headParams.put("app_version", deviceInfo.getAppVersionName());
        headParams.put("device_id", deviceInfo.getUniqueId());

        DLog.logVis("request setting start:"+requestUrl);
        BaseHttpHelper.getInstance().doGet(requestUrl,headParams).subscribe((Response response) -> {
                try {
                    if (response.code() == 200){
                        // ResponseBody.string() reads the whole body and closes it.
                        DTResponse dtResponse = handleResponse(response.body().string());
                        Message msg = Message.obtain();
                        msg.obj = dtResponse;
                        msg.what = requestCode;
                        handler.sendMessage(msg);
                        DLog.logVis("request setting end: "+requestUrl);

                    }else {
                        // Closing the response before throwing releases the connection; the throw
                        // then lands in the catch below and triggers the retry.
                        response.close();
                        throw new Exception("Response code error");
                    }
                }catch (Exception e){
                    settingRequestRetryWithOriginalDomain(context, handler);
                }
        },
        (Throwable throwable) -> settingRequestRetryWithOriginalDomain(context, handler));
    }

    /**
     * Uploads only when traceFile is a regular file and the code maps to a URL. The bytes are read
     * through DEventFileManager by file name alone, and the method returns silently if nothing
     * could be read.
     */
    public static void sendTraceRequest(final Context context, final int requestCode, final String traceStr, File traceFile, final Handler handler){

        String uploadUrl = getRequestUrlFromCode(requestCode);
        if (traceFile != null && traceFile.isFile() && uploadUrl != null){

            final byte[] bytes = DEventFileManager.getInstance().readFileAsBytes(traceFile.getName());
            if (bytes == null){
                return;
            }

            Map<String, String> params = new HashMap<>();
            params.put(KEY_FILE_NAME, traceFile.getName());
            // Builds the query string; for example, file trace.log and version 1.0 give
            // "?filename=trace.log&app_version=1.0" followed by the device id under "token" in
            // debug mode or under the other parameter name otherwise.
            uploadUrl = uploadUrl+"?filename="+traceFile.getName();
            uploadUrl = uploadUrl+"&app_version="+DUniqueDeviceManager.getDeviceInfo(context).getAppVersionName();
            if (DCommonSetting.isDebugOpen()){
                uploadUrl = uploadUrl+"&token="+DUniqueDeviceManager.getDeviceInfo(context).getUniqueId();
            }else{
                uploadUrl = uploadUrl+"&duitang_uuid="+DUniqueDeviceManager.getDeviceInfo(context).getUniqueId();
            }

            // The lambda needs an effectively final copy because uploadUrl was reassigned above.
            final String finalUploadUrl = uploadUrl;
            // Unlike settings, the body is parsed and delivered whatever the status code, with
            // traceStr attached as data; failures are only logged and there is no retry.
            BaseHttpHelper.getInstance().doPostGzipBody(uploadUrl, bytes,true).subscribe(
                    (Response response) -> {
                            try{
                                DTResponse dtResponse = handleResponse(response.body().string());
                                dtResponse.setData(traceStr);
                                Message msg = Message.obtain();
                                msg.obj = dtResponse;
                                msg.what = requestCode;
                                handler.sendMessage(msg);
                                DLog.logVis("send trace end with code: "+response.code() +" url: "+finalUploadUrl);

                            }catch (Exception e){
                                DLog.logVis("send trace fail: "+e.getMessage());
                            }
                    },
                    (Throwable throwable) -> DLog.logVis("send trace fail")
            );
        }
    }


    /**
     * Works only on its first call: it sets the flag, then reissues the settings request with
     * REQ_TRACE_SETTING_RETRY, whose URL uses a random host other than infraRequestDomain.
     */
    public static void settingRequestRetryWithOriginalDomain(Context context, Handler handler){
        if (!hasSettingReTried){
            hasSettingReTried = true;
            sendGetSettingRequest(context, REQ_TRACE_SETTING_RETRY, handler);
        }
    }
}
