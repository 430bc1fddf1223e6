/*
 * Names the numeric status codes a server reply can carry and turns a reply into user-facing text.
 * Of the constants, only the success code 1 drives logic here. getResponseMsg chooses the message
 * to show for a failed response, isApiErrorCode treats every code except 1 as an error, and
 * showApiErrorToast displays a message together with its code.
 */
package com.belvotro.thrall.controller;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.belvotro.thrall.BaseResponse;

public class ServiceErrorController {

    public static final int REQUEST_SUCCESS_CODE = 1;

    public static final int REQUEST_FAILED_ERROR_CODE = 0;

    public static final int REQUEST_REQUIRE_LOGIN_CODE = 2;

    public static final int INVALID_REQUEST_CODE = 3;

    public static final int INVALID_PARAM_CODE = 4;

    public static final int SERVICE_BUSY_CODE = 5;

    public static final int NOT_BIND_CODE = 6;

    public static final int NOT_REGISTERED_CODE = 7;

    public static final int ACCOUNT_ABNORMAL_CODE = 8;

    public static final int REQUIRE_ACCOUNT_VALIDATE = 9;

    public static final int REQUIRE_VALIDATE_NEW_CODE = 10;

    public static final int REQUIRE_BINDING_PHONE_NUMBER = 11;

    /**
     * Traces: code 1 returns null without using defaultMsg; code 5 with message "busy" returns
     * "busy"; code 0 with an empty message, or a null response, returns defaultMsg.
     */
    public static String getResponseMsg(BaseResponse response, String defaultMsg) {

        String msg = null;

        if (response != null) {

            if (response.code == REQUEST_SUCCESS_CODE) {

                return msg;
            } else if (!TextUtils.isEmpty(response.message)) {

                msg = response.message;
            }
        }

        if (TextUtils.isEmpty(msg)) {

            msg = defaultMsg;
        }

        return msg;
    }

    /**
     * Unknown, negative or out-of-table codes also count as errors.
     */
    public static boolean isApiErrorCode(int code) {

        if (code == REQUEST_SUCCESS_CODE) {

            return false;
        }

        return true;
    }

    public void showApiErrorToast(Context context, int code, String msg) {

        // For msg "busy" and code 5 the toast reads "busy   status: 5"; a null msg is concatenated
        // as "null".
        Toast.makeText(context, msg + "   status: " + code, Toast.LENGTH_SHORT).show();
    }
}
