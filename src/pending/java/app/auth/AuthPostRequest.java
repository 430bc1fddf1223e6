/*
 * Sends POST requests through the inherited sendRequest, passing params, listener, flag and
 * sign-check string on unchanged.
 */
package app.auth;

import android.content.Context;

import java.util.Map;

public class AuthPostRequest extends ToastUtil {

    public AuthPostRequest(String url, Context mContext) {
        super(url, mContext);
    }

    public void postRequest(Map<String, Object> params, RequestListener listener, Boolean isFlag, String checkSignStr) {
        sendRequest(com.chuanglan.shanyan_sdk.n0_2.POST, params, listener, isFlag, checkSignStr);
    }
}
