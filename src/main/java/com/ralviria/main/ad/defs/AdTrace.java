/*
 * Defines four ad trace event strings; only EXPOSE is upper case, unlike load, show and click.
 */
package com.ralviria.main.ad.defs;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface AdTrace {
    String LOAD="load";
    String EXPOSE="EXPOSE";
    String SHOW="show";
    String CLICK="click";

}
