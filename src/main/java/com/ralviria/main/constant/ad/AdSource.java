/*
 * Integer codes naming where an ad comes from, kept as constants of a source-retention annotation,
 * so the annotation itself is dropped at compile time; -1 means undefined.
 */
package com.ralviria.main.constant.ad;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface AdSource {
    int UNDEFINED = -1;          // 未定义
    int IN_SITE = 0;             // 站内广告
    int INMOBI = 1;              // inmobi 广告
    int JD = 2;                  // 京东广告
    int XUNFEI = 3;
    int DONGFENG = 4;            // 东风广告
    int TENCENT = 5;             // 腾讯广告
    int BYTEDANCE = 6;           // 字节跳动广告
    int DUITANGAPI = 7;
    int LBA = 10;
}
