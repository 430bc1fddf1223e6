/*
 * Lists int ad pattern codes, with -1 as undefined and 0 through 2 for defined patterns.
 */
package com.ralviria.main.ad.defs;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface AdPattern {
    int  Undefined=-1;
    int Normal=0;
    int NoTag=1;
    int Top=2;
}
