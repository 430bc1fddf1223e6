package com.belvotro.baggins

import com.belvotro.baggins.helper.NestExtraInfo

interface ISplashAdHolder {

    /**
     * Nullable, so callers must check for extra info before use.
     */
    var secondNestExtraInfo: NestExtraInfo?

}
