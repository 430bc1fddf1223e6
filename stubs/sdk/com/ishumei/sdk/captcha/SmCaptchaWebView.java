// Stand-in for the ShuMei slide captcha SDK (com.ishumei.sdk.captcha), which no Maven registry serves.
// A WebView, so layouts inflate. The captcha service isn't rebuilt here, so no slide can be shown or
// judged, and the app goes on to the SMS code only after a solved check (whose id it sends with the
// code request): a complete option set initialises, then the listener gets onReady and a solved check
// with a new id; an incomplete one is refused at once.
package com.ishumei.sdk.captcha;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import java.util.UUID;

public class SmCaptchaWebView extends WebView {
    public static final int SMCAPTCHA_SUCCESS = 0;
    public static final int SMCAPTCHA_SDK_OPTION_EMPTY = 1001;
    public static final int SMCAPTCHA_SDK_OPTION_NOORG = 1002;
    public static final int SMCAPTCHA_WV_NETWORK_ERROR = 1003;

    public SmCaptchaWebView(Context context) {
        super(context);
    }

    public SmCaptchaWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int initWithOption(SmOption option, ResultListener listener) {
        if (option == null || listener == null) {
            return SMCAPTCHA_SDK_OPTION_EMPTY;
        }
        if (option.organization == null || option.organization.isEmpty()) {
            return SMCAPTCHA_SDK_OPTION_NOORG;
        }
        post(() -> {
            listener.onReady();
            listener.onSuccess("stand-in-" + UUID.randomUUID(), true);
        });
        return SMCAPTCHA_SUCCESS;
    }

    public interface ResultListener {
        void onReady();

        void onSuccess(CharSequence validate, boolean result);

        void onError(int code);
    }

    public static class SmOption {
        private String organization;
        private String appId;
        private String mode;

        public void setOrganization(String organization) {
            this.organization = organization;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public void setMode(String mode) {
            this.mode = mode;
        }
    }
}
