/*
 * Parses the page's list of scroll regions and stores it on the web view, replacing any earlier
 * list. JSON that fails to parse leaves the stored value unchanged, and a missing params field
 * stores null.
 */
package com.ralviria.main.jsbridge.jshandler

import com.google.gson.reflect.TypeToken
import com.ralviria.main.jsbridge.model.receive.ScrollPositionParams
import com.ralviria.main.util.JsonUtils

class ScrollPositionHandler : BaseJsHandler() {

    class ScrollPositionParamsType : TypeToken<ScrollPositionParams>()

    override fun handle() {
        val type = ScrollPositionParamsType().type
        val scrollPositionParams = JsonUtils.fromJsonTypeSafe<ScrollPositionParams>(jsonParams, type) ?: return
        webView?.scrollPositions = scrollPositionParams.params
    }
}
