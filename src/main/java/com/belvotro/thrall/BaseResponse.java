/*
 * Holds a server reply's status code, message and typed payload, and counts it as successful only
 * when the payload is non-null and the code is 1.
 */
package com.belvotro.thrall;

public class BaseResponse<D> {

    /*
     * 接口调用状态, 返回 1 为成功
     */

    public int code;

    public String message;

    public D data;

    public BaseResponse() {

    }

    public boolean isSuccess() {

        boolean ret = true;

        // A null payload means failure even when the code is 1.
        if (data == null) {

            ret = false;

        } else if (code == 1) {

            ret = true;

        } else {

            ret = false;
        }

        return ret;
    }

    public BaseResponse(int code, String message) {

        this.code = code;
        this.message = message;
    }
}
