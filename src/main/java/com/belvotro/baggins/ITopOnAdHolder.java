package com.belvotro.baggins

import com.anythink.nativead.api.ATNative
import com.belvotro.baggins.manager.TopOnAdManager

interface ITopOnAdHolder {

    /**
     * Holds both the native object and its manager; either may be null.
     */
    var adDataTopOnNative: ATNative?
    var adManagerTopOn: TopOnAdManager?

}
