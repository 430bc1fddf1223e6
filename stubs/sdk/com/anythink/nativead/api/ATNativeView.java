// Stand-in for the TopOn (AnyThink) ad SDK (com.anythink), which no Maven registry serves: the newer name of the native ad container.
package com.anythink.nativead.api;

import android.content.Context;
import android.util.AttributeSet;

public class ATNativeView extends ATNativeAdView {
    public ATNativeView(Context context) {
        super(context);
    }

    public ATNativeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ATNativeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
