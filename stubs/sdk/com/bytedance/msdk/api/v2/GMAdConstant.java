// Stand-in for the GroMore v2 mediation SDK (com.bytedance.msdk), which no Maven registry serves: constants.
package com.bytedance.msdk.api.v2;

public final class GMAdConstant {
    private GMAdConstant() {
    }

    public enum ADULT_STATE {
        AGE_ADULT, AGE_UNDER_ADULT
    }
}
