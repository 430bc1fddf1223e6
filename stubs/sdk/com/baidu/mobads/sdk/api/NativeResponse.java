// Stand-in for the Baidu mobile ads SDK (com.baidu.mobads.sdk.api), which no Maven registry serves: a loaded native ad.
package com.baidu.mobads.sdk.api;

public interface NativeResponse {
    String getTitle();

    String getDesc();

    String getIconUrl();

    String getBrandName();

    String getVideoUrl();

    int getAdActionType();

    String getAppPackage();

    String getAppVersion();

    String getPublisher();

    String getAppPermissionLink();

    String getAppPrivacyLink();

    String getAppFunctionLink();
}
