/*
 * Log level string constants, held in an annotation whose retention is source only.
 */
package com.belvotro.dwarf.utils.log.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface Level {
    String INFO = "info";
    String VERBOSE = "verbose";
    String WARNING = "warning";
    String ERROR = "error";
    String DEBUG = "debug";
}
