// Stand-in for the ByteDance/Pangle ad SDK (com.bytedance.sdk.openadsdk): app compliance data of a download ad.
package com.bytedance.sdk.openadsdk;

public interface ComplianceInfo {
    String getAppName();

    String getAppVersion();

    String getDeveloperName();

    String getPermissionUrl();

    String getPrivacyUrl();

    String getFunctionDescUrl();
}
