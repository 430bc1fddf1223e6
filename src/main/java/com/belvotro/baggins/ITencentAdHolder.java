/*
 * Lets an item carry two Tencent objects from the com.qq.e library, a NativeUnifiedADData and a
 * NativeExpressADView, each with a getter and setter.
 */
package com.belvotro.baggins;

import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeUnifiedADData;

public interface ITencentAdHolder {

    NativeUnifiedADData getAdDataTencentNative();

    void setAdDataTencentNative(NativeUnifiedADData adDataTencentNative);

    NativeExpressADView getAdDataTencentExpressView();

    void setAdDataTencentExpressView(NativeExpressADView adDataTencentExpressView);

}
