// Stand-in for the Tencent GDT ad SDK (com.qq.e), which no Maven registry serves: app compliance data of a download ad.
package com.qq.e.ads.nativ;

public interface NativeUnifiedADAppMiitInfo {
    String getAppName();

    String getAuthorName();

    String getVersionName();

    String getPermissionsUrl();

    String getPrivacyAgreement();

    String getDescriptionUrl();
}
