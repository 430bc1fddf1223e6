/*
 * Lets an item carry a kwad KsNativeAd through a getter and setter.
 */
package com.belvotro.baggins;

import com.kwad.sdk.api.KsNativeAd;

public interface IKsAdHolder {

    KsNativeAd getAdDataKuaishouNative();

    void setAdDataKuaishouNative(KsNativeAd adDataKuaishouNative);

}
