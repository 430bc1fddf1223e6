/*
 * Integer status constants: Default is 0, On is 1 and Off is 2.
 */
package com.belvotro.dwarf.utils.log.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface LogStatus {
    int On = 1;
    int Default = 0;
    int Off = 2;
}
