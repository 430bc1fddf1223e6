// Stand-in for the Tencent QQ open SDK's AssistActivity (com.tencent.connect.common), which no Maven registry serves:
// the screen the SDK starts for a result to sign in. QQ is not available here, so it answers that error at once.
package com.tencent.connect.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class AssistActivity extends Activity {
    public static final String KEY_ERROR_CODE = "key_error_code";
    public static final String KEY_ERROR_MSG = "key_error_msg";
    public static final int ERROR_NOT_AVAILABLE = -6;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_OK, new Intent()
                .putExtra(KEY_ERROR_CODE, ERROR_NOT_AVAILABLE)
                .putExtra(KEY_ERROR_MSG, "QQ login is not available"));
        finish();
    }
}
