/*
 * Checks whether an installed app can handle a link, and whether a given package is installed,
 * using the package manager of the given Context. The two package-name constants feed the wrapper
 * methods, which delegate to isAppInstalled. Every method returns false rather than throwing on a
 * null Context or an empty string argument.
 */
package com.belvotro.dwarf.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.text.TextUtils;

import java.util.List;
import java.util.Locale;

public class ThirdAppUtils {
    public static final String JD = "com.jingdong.app.mall";
    public static final String WEIBO = "com.sina.weibo";

    /**
     * 是否可以通过Deep Link打开
     */
    public static boolean canOpenWithDeepLink(Context context, String deepLinkUrl) {
        if (TextUtils.isEmpty(deepLinkUrl) || context == null) {
            return false;
        }
        try {
            Uri uri = Uri.parse(deepLinkUrl);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // A non-null result means at least one activity can handle a VIEW intent for this URI;
            // exceptions from parsing or lookup fall through to false.
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean isAppInstalled(Context context, String appPackageName) {
        if (context != null && !TextUtils.isEmpty(appPackageName) && context.getPackageManager() != null) {
            // Fetches every installed package and scans the list in order rather than looking up
            // the name directly.
            List<PackageInfo> packageInfoList = context.getPackageManager().getInstalledPackages(0);
            // Using Locale.ENGLISH keeps the lower-casing independent of the device locale.
            for (PackageInfo packageInfo : packageInfoList) {
                // Both names are lower-cased, so a mixed-case argument such as
                // "Com.Example" matches regardless of case.
                if (appPackageName.toLowerCase(Locale.ENGLISH).equals(packageInfo.packageName.toLowerCase(Locale.ENGLISH))) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isJDInstalled(Context context) {
        return isAppInstalled(context, JD);
    }

    public static boolean isWeiboInstalled(Context context) {
        return isAppInstalled(context, WEIBO);
    }
}
