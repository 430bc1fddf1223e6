// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api), which no Maven registry serves: privacy switches the app may override.
package com.kwad.sdk.api;

public abstract class KsCustomController {
    public boolean canReadInstalledPackages() {
        return true;
    }

    public String getAndroidId() {
        return null;
    }

    public boolean canUsePhoneState() {
        return true;
    }
}
