/*
 * Numbers five ad formats 0 through 4 consecutively; unlike AdPattern, it declares no -1 sentinel.
 */
package com.ralviria.main.ad.defs;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface AdPatternForSdk {
    int Native=0;
    int Express=1;
    int DrawExpress=2;
    int Draw=3;
    int Interaction=4;

}
