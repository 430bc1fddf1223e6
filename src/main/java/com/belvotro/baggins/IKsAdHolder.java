package com.belvotro.baggins

import com.kwad.sdk.api.KsNativeAd

interface IKsAdHolder {

    /**
     * Nullable, so callers must check for a native ad before use.
     */
    var adDataKuaishouNative: KsNativeAd?

}
