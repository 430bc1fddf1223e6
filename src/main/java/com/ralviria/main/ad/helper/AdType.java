/*
 * Groups ad type codes by tens: -1 is unknown, 0 and 1 are general kinds, 10 and 11 are Tencent
 * variants, and 20 through 24 are ByteDance variants.
 */
package com.ralviria.main.ad.helper;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface AdType {
    int AdTypeUnknown = -1;
    int AdTypeNormal = 0;
    int AdTypeDuitangApi = 1;
    int AdTypeTencent = 10; //腾讯
    int AdTypeTencentExpress = 11; //腾讯


    int AdTypeBytedance = 20; //字节内容
    int AdTypeBytedanceExpress = 21; //字节内容
    int AdTypeBytedanceDrawExpress = 22; //字节内容
    int AdTypeBytedanceDraw = 23; //字节内容
    int AdTypeBytedanceInteraction = 24; //字节内容
}
