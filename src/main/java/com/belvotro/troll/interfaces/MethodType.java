/*
 * Integer codes for the request method, kept only in source: GET is 0 and POST is 1.
 */
package com.belvotro.troll.interfaces;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface MethodType {
    // 接口请求方式
    int GET = 0;
    int POST = 1;
}
