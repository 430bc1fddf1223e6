/*
 * Static helpers over Android system services for connectivity state, the system proxy for a URL,
 * the WebView user agent and WebView cookie persistence. Each connectivity check catches its own
 * exceptions, so callers get a boolean and never an exception. The user agent is cached in a
 * static field once it has been read successfully.
 */
package com.belvotro.troll.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.WebSettings;

import java.net.Proxy;
import java.net.ProxySelector;
import java.net.URI;
import java.util.List;

/**
 * 网络状态工具类
 */

public class NetworkUtils {

    private static String mWebViewUA;

    /**
     * 强制刷新cookie到内存
     */
    public static void forceSyncWebViewCookie() {
        // flush writes the cookies that the WebView cookie store holds in memory to persistent
        // storage.
        CookieManager.getInstance().flush();
    }

    /**
     * 取得系统代理地址
     */
    public static Proxy getSystemProxy(String url) {
        if (TextUtils.isEmpty(url)) return null;
        Proxy p = null;
        try {
            // Only the first proxy the selector offers is used. A malformed URL makes URI.create
            // throw; that exception is swallowed and the method returns null.
            List<Proxy> list = ProxySelector.getDefault().select(URI.create(url));
            if (list.size() > 0 && list.get(0) != Proxy.NO_PROXY) {
                p = list.get(0);
            }
        } catch (Exception e) {
        }
        return p;
    }

    /**
     * 取得ua
     *
     * @return ua
     */
    public static String getWebViewUserAgent(Context context) {
        // An empty cached value makes the next call try again. This includes the empty string
        // stored after a failure.
        if (TextUtils.isEmpty(mWebViewUA)) {
            try {
                mWebViewUA = WebSettings.getDefaultUserAgent(context);
            } catch (Exception e) {
                e.printStackTrace();
                mWebViewUA = "";
            }
        }
        return mWebViewUA;
    }

    /**
     * 是否连上手机网络
     */
    public static boolean isMobileAvailable(Context context) {
        boolean bReturn = false;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mobNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            // Returns false when there is no mobile network info or when the lookup throws.
            return mobNetInfo != null && mobNetInfo.isConnected();
        } catch (Exception e) {

        }
        return bReturn;
    }

    /**
     * 判断当前网络是否可用
     *
     * @return 可用true，不可用false
     */
    public static boolean isNetworkAvailable(Context context) {
        // Starts as true, so a thrown exception reports the network as available. Only a missing
        // active network sets it to false.
        boolean bReturn = true;
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager.getActiveNetworkInfo();
            if (info != null) {
                // A network that is still connecting counts as available here.
                return info.isConnectedOrConnecting();
            }
            bReturn = false;
        } catch (Exception e) {

        }
        return bReturn;
    }

    /**
     * 是否连上WIFI网络
     */
    public static boolean isWifiAvailable(Context context) {
        boolean bReturn = false;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo wifiNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            // Works like the mobile check, but for the Wi-Fi network type, and returns false on a
            // throw.
            return wifiNetInfo != null && wifiNetInfo.isConnected();
        } catch (Exception e) {

        }
        return bReturn;

    }

}
