package com.belvotro.baggins

import com.baidu.mobads.sdk.api.NativeResponse

interface IBaiduAdHolder {

    /**
     * Nullable, so callers must check for a native response before use.
     */
    var adDataBaiduNative: NativeResponse?

}
