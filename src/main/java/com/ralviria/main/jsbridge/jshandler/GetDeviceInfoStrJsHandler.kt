/*
 * Answers a JavaScript bridge call with a success result whose info entry holds
 * InfoUtils.getSecondCachedString().
 */
package com.ralviria.main.jsbridge.jshandler

import com.ralviria.main.util.InfoUtils

class GetDeviceInfoStrJsHandler : BaseJsHandler() {

    companion object {}

    override fun handle() {
        sendResultMap(SUCCESS_CODE) {
            this["info"] = InfoUtils.getSecondCachedString()
        }
    }
}
