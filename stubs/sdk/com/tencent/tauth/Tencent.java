// Stand-in for the Tencent QQ open SDK (com.tencent.tauth), which no Maven registry serves.
// QQ is not available here: there is never a valid session, and login answers an error through the activity
// result, as the SDK does, which onActivityResultData hands to the listener.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.connect.common.AssistActivity;

public class Tencent {
    public static final int ERROR_NOT_AVAILABLE = AssistActivity.ERROR_NOT_AVAILABLE;
    public static final int REQUEST_LOGIN = 11101;

    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public boolean isSessionValid() {
        return false;
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        activity.startActivityForResult(new Intent(activity, AssistActivity.class), REQUEST_LOGIN);
        return 0;
    }

    /** Hands the answer of a login started by {@link #login} to the listener; other results are not QQ's. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (requestCode != REQUEST_LOGIN || listener == null) return false;
        if (resultCode != Activity.RESULT_OK || data == null) {
            listener.onCancel();
        } else {
            listener.onError(new UiError(data.getIntExtra(AssistActivity.KEY_ERROR_CODE, ERROR_NOT_AVAILABLE),
                    data.getStringExtra(AssistActivity.KEY_ERROR_MSG), null));
        }
        return true;
    }
}
