/*
 * Holds process-wide app data: the version code and name from the package manager, the app code
 * and name passed in by the caller, and the network operator name. getInstance returns the single
 * instance. init must run before the getters return anything but their defaults of 0 or null.
 */
package com.belvotro.dwarf.helper;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

public class AppInfo {

    private int mAppVersionCode;
    private String mAppVersionName;
    private String mDefaultOperatorName;
    private String mAppCode;
    private String mAppName;

    public static AppInfo getInstance() {
        return InstanceHolder.instance;
    }

    public String appCode() {
        return mAppCode;
    }

    public String appName() {
        return mAppName;
    }

    public void init(Context context, String appCode, String appName) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = null;
            if (null != pm) {
                packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            }
            // If package info is unavailable, init returns before it assigns any field, including
            // appCode and appName.
            if (packageInfo == null) {
                return;
            }
            mAppVersionCode = packageInfo.versionCode;
            mAppVersionName = packageInfo.versionName;
            mAppCode = appCode;
            mAppName = appName;

            // Starts as an empty string, so operatorName returns "" rather than null when there is
            // no telephony service or operator name.
            mDefaultOperatorName = "";
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null && !TextUtils.isEmpty(telephonyManager.getNetworkOperatorName())) {
                mDefaultOperatorName = telephonyManager.getNetworkOperatorName();
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    public String operatorName() {
        return mDefaultOperatorName;
    }

    public int versionCode() {
        return mAppVersionCode;
    }

    public String versionName() {
        return mAppVersionName;
    }

    private AppInfo() {
    }

    /**
     * The JVM initializes this holder only when getInstance first touches it, so the instance is
     * created lazily and only once.
     */
    public static class InstanceHolder {
        private static final AppInfo instance = new AppInfo();

        private InstanceHolder() {
        }
    }
}
