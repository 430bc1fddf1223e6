// Stand-in for the TopOn (AnyThink) ad SDK (com.anythink), which no Maven registry serves: whether a placement has an ad ready.
package com.anythink.core.api;

public class ATAdStatusInfo {
    private final boolean isReady;

    public ATAdStatusInfo(boolean isReady) {
        this.isReady = isReady;
    }

    public boolean isReady() {
        return isReady;
    }
}
