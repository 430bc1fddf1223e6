// Stand-in for the TopOn (AnyThink) ad SDK (com.anythink), which no Maven registry serves: a load error.
package com.anythink.core.api;

public class AdError {
    private final String code;
    private final String desc;

    public AdError(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }
}
