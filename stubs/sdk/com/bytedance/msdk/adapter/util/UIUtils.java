// Stand-in for the GroMore v2 mediation SDK (com.bytedance.msdk), which no Maven registry serves: screen size helpers.
package com.bytedance.msdk.adapter.util;

import android.content.Context;

public final class UIUtils {
    private UIUtils() {
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
