/*
 * Lets an item carry a Baidu NativeResponse through a getter and setter.
 */
package com.belvotro.baggins;

import com.baidu.mobads.sdk.api.NativeResponse;

public interface IBaiduAdHolder {

    NativeResponse getAdDataBaiduNative();

    void setAdDataBaiduNative(NativeResponse adDataBaiduNative);

}
