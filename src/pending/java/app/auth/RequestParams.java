/*
 * Builds request parameter maps from the calling app's package name and signature plus device
 * details. buildSignedParams and buildAppParams collect the same seven values, the first under
 * short keys with an optional signature, the second under descriptive keys; buildReportParams
 * pairs an event id, identifier and JSON payload with the package details. Callers reach the
 * shared object through getInstance, and each builder returns a new HashMap.
 */
package app.auth;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class RequestParams {

    public static volatile RequestParams instance;

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both saw null from each creating one.
     */
    public static RequestParams getInstance() {
        if (instance == null) {
            synchronized (RequestParams.class) {
                if (instance == null)
                    instance = new RequestParams();
            }
        }
        return instance;
    }

    public Map<String, Object> buildSignedParams(String identifier, Context context) {
        Map<String, Object> requestParams = new HashMap<>();

        String randoms = RandomSource.generate();
        String packageName = DeviceInfo.getInstance().getPackageName(context);
        String packageSign = DeviceInfo.getInstance().getPackageSign(context);

        String brand = DeviceInfo.getInstance().getBrand() + "|" +
                DeviceInfo.getInstance().getOsVersion() + "|" +
                DeviceInfo.getInstance().getResolution();

        requestParams.put("i9", packageSign);
        requestParams.put("i1", identifier);
        requestParams.put("i3", AppConfig.client);
        requestParams.put("i8", packageName);
        requestParams.put("i2", randoms);
        requestParams.put("i5", "2.4.5.7");
        requestParams.put("i6", brand);

        // Only taken when AppConfig.signEnabled is 0; it runs after the other puts so
        // SignUtil.sign receives all seven entries, with a key derived from the same identifier
        // sent as "i1".
        if (AppConfig.signEnabled == 0) {
            requestParams.put("i7", SignUtil.sign(requestParams, SignUtil.secretKey(identifier)));
        }

        return requestParams;
    }

    /**
     * Unlike the other builders, no random value or device string is added, and the JSONObject is
     * stored as an object, not a string.
     */
    public Map<String, Object> buildReportParams(String eventId, String identifier, JSONObject jsonObject, Context context) {
        String packageName = DeviceInfo.getInstance().getPackageName(context);
        String packageSign = DeviceInfo.getInstance().getPackageSign(context);

        Map<String, Object> params = new HashMap<>();
        params.put("a7", eventId);
        params.put("a5", identifier);
        params.put("a8", jsonObject);
        params.put("ab", packageName);
        params.put("ac", packageSign);

        return params;
    }

    /**
     * 构建请求参数
     */
    public Map<String, Object> buildAppParams(String appId, Context context) {
        String randoms = RandomSource.generate();
        String packageName = DeviceInfo.getInstance().getPackageName(context);
        String packageSign = DeviceInfo.getInstance().getPackageSign(context);

        String brand = DeviceInfo.getInstance().getBrand() + "|" +
                DeviceInfo.getInstance().getOsVersion() + "|" +
                DeviceInfo.getInstance().getResolution();

        Map<String, Object> params = new HashMap<>();
        params.put("packageSign", packageSign);
        params.put("appId", appId);
        params.put("client", AppConfig.client);
        params.put("packageName", packageName);
        params.put("randoms", randoms);
        params.put("version", "2.4.5.7");
        params.put("device", brand);

        return params;
    }
}
