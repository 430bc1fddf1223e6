/*
 * Unchecked exception carrying a numeric code with its message.
 */
package com.belvotro.thrall.exception;

public class ApiException extends RuntimeException {

    public final int code;

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
    }
}
