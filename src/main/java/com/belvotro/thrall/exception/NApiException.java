package com.belvotro.thrall.exception;

import androidx.annotation.Nullable;

import java.io.IOException;

/**
 * Exception carrying an API error code, message and request path.
 */

public class NApiException extends IOException {

    private final int code;
    private final String message;
    private final String path;

    /**
     * The superclass gets no message or cause. getMessage is overridden to return the message
     * given here.
     */
    public NApiException(String path, int code, String message) {
        this.code = code;
        this.message = message;
        this.path = path;
    }

    public int getCode() {
        return code;
    }

    @Nullable
    @Override
    public String getMessage() {
        return message;
    }

    /**
     * Get request or response path.
     */
    @Nullable
    public String getPath() {
        return path;
    }
}
