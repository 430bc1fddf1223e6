/*
 * Assigns int codes to ad sources, with -1 as undefined. Codes 8 and 9 are unused, so the values
 * jump from 7 to 10.
 */
package com.ralviria.main.ad.defs;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface AdSource {
    int IN_SITE=0;
    int INMOBI=1;
    int JD=2;
    int XUNFEI=3;
    int DONGFENG=4;
    int TENCENT=5;
    int BYTEDANCE=6;
    int DUITANGAPI=7;
    int LBA=10;
    int MEDIAF=11;
    int XY=12;
    int RG=13;
    int UNDEFINED =-1;
}
