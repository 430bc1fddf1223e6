/*
 * Status codes for replies and client-side failures, each holding an int errCode that chooses its
 * text. Gson maps the JSON values "0" to "9" onto the first ten constants through @SerializedName;
 * the negative constants carry none. getMsg returns a short release text or, when the static
 * isDebug flag is on, a more specific text followed by the code in parentheses.
 */
package com.belvotro.thrall.model;

import com.google.gson.annotations.SerializedName;

import java.util.Locale;

/**
 * Response common status
 */
public enum DTResponseType {
    @SerializedName("0")
    DTRESPONSE_FAILED(0),                       /* fail */
    @SerializedName("1")
    DTRESPONSE_SUCCESS(1),                      /* succeed */
    @SerializedName("2")
    DTRESPONSE_NOT_LOGIN(2),                    /* not login*/
    @SerializedName("3")
    DTRESPONSE_INVALID_REQUEST(3),              /* invalid request*/
    @SerializedName("4")
    DTRESPONSE_INVALID_PARAMS(4),               /* invalid params */
    @SerializedName("5")
    DTRESPONSE_INNER_ERROR(5),                  /* internal error */
    @SerializedName("6")
    DTRESPONSE_NOT_BIND(6),                     /* not bind */
    @SerializedName("7")
    DTRESPONSE_NOT_REGISTER(7),                 /* not register */
    @SerializedName("8")
    DTRESPONSE_USER_BANNED(8),                   /* user has been banned*/
    @SerializedName("9")
    DTRESPONSE_NEED_VERIFICATION(9),                   /* 需要人机验证 */
    DTRESPONSE_NETWORK_NOT_AVAILABLE(-1),         // 当前无网络，请检查网络状态
    DTRESPONSE_NETWORK_FAILED(-2),                // 网络异常
    DTRESPONSE_UNKNOWN_ERROR(-3),                  /* unknown error */
    DTRESPONSE_NO_MESSAGE_ERROR(-4),        // 无返回信息
    DTRESPONSE_NET_IO_ERROR(-5),    // 传输异常
    DTRESPONSE_JSON_ERROR(-6);      // json解析异常

    /**
     * Static and mutable: one flag, shared by every constant, switches all getMsg results between
     * release and debug text.
     */
    public static boolean isDebug = false;
    int errCode;

    DTResponseType(int errCode) {
        this.errCode = errCode;
    }

    /**
     * SUCCESS (1) and any other unlisted code fall to default and return an empty string. The
     * codes -3 and -4 share one text, and so do -6 and 0.
     */
    private String getDebugErrorMessage() {
        String errorMessage = "";
        switch (errCode) {
            case -1:
                errorMessage = "网络不可用，请检查网络设置";
                break;
            case -2:
                errorMessage = "网络异常";
                break;
            case -3:
            case -4:
                errorMessage = "未知错误";
                break;
            case -5:
                errorMessage = "IO错误";
                break;
            case -6:
            case 0:
                errorMessage = "解析错误";
                break;
            case 2:
                errorMessage = "尚未登录";
                break;
            case 3:
                errorMessage = "非法请求";
                break;
            case 4:
                errorMessage = "非法参数";
                break;
            case 5:
                errorMessage = "内部错误";
                break;
            case 6:
                errorMessage = "尚未绑定";
                break;
            case 7:
                errorMessage = "尚未注册";
                break;
            case 8:
                errorMessage = "非法用户";
                break;
            case 9:
                errorMessage = "需要验证";
                break;
            default:
                break;

        }
        return errorMessage;
    }

    private String getErrorMessage() {
        // SUCCESS gives an empty string whatever isDebug is set to.
        if (this.errCode == 1) {
            return "";
        }
        if (!isDebug) {
            return String.format(Locale.getDefault(), "%s", getReleaseErrorMessage());
        }
        // Example: DTRESPONSE_NOT_LOGIN with isDebug true gives its debug text followed by " (2)";
        // with isDebug false it gives only the release text.
        return String.format(Locale.getDefault(), "%s (%d)", getDebugErrorMessage(), errCode);
    }

    /**
     * Has no SUCCESS check. In debug mode SUCCESS with startCode 7 gives " (1:7)", and in release
     * it gives the generic default text.
     */
    private String getErrorMessage(int startCode) {
        if (!isDebug) {
            return String.format(Locale.getDefault(), "%s", getReleaseErrorMessage());
        }
        return String.format(Locale.getDefault(), "%s (%d:%d)", getDebugErrorMessage(), errCode, startCode);
    }

    /**
     * The codes -1 and -2 share one text, and only 2 and 7 have their own. Every other code,
     * including 0 and 9, gets the generic default text.
     */
    private String getReleaseErrorMessage() {
        String errorMessage;
        switch (errCode) {
            case -2:
            case -1:
                errorMessage = "当前没有网络";
                break;
            case 2:
                errorMessage = "尚未登录";
                break;
            case 7:
                errorMessage = "尚未注册";
                break;
            default:
                errorMessage = "服务器开小差了";
                break;
        }
        return errorMessage;
    }

    public String getMsg() {
        return getErrorMessage();
    }

    public String getMsg(int startCode) {
        return getErrorMessage(startCode);
    }

    /**
     * An annotation type used only to hold string constants; fields declared in an annotation are
     * implicitly public static final.
     */
    public @interface Category {
        String ERROR = "error";
        String INFO = "info";
        String WARNING = "warning";
    }
}
