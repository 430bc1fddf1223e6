/*
 * Source-only integer codes that choose how POST parameters are packed: form 0, JSON 1, multipart
 * 2 and custom 3.
 */
package com.belvotro.troll.interfaces;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

// post请求 参数填充类型
@Retention(RetentionPolicy.SOURCE)
public @interface PostBodyType {

    int Form = 0;
    int JSON = 1;
    int Multiple = 2;
    int Custom = 3;
}
