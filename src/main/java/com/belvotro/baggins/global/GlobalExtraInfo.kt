/*
 * Two shared slots for nest extra info, null at first, one for splash.
 */
package com.belvotro.baggins.global

import com.belvotro.baggins.helper.NestExtraInfo

object GlobalExtraInfo {
    var nestExtraInfo: NestExtraInfo? = null
    var nestExtraInfoForSplash: NestExtraInfo? = null
}
