/*
 * Category string constants for log records, in a source-retention annotation that is not kept at
 * runtime.
 */
package com.belvotro.dwarf.utils.log.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface Category {
    String NET = "net";
    String JS = "js";
    String PIC = "pic";
    String OTHER = "other";
}
