/*
 * An IOException subtype that carries only a message string.
 */
package com.belvotro.thrall.exception;

import java.io.IOException;

public class BlockedServerException extends IOException {
    public BlockedServerException(String message) {
        super(message);
    }
}
