/*
 * Forwards an analytics event from the web page to DTrace after parsing jsonParams into
 * DTraceParams.
 */
package com.ralviria.main.jsbridge.jshandler

import com.belvotro.tyrande.DTrace
import com.google.gson.reflect.TypeToken
import com.ralviria.main.jsbridge.model.receive.DTraceParams
import com.ralviria.main.util.JsonUtils

/**
 * web-android交互DTrace事件上报
 */
class DTraceJsHandler : BaseJsHandler() {
    class DTraceTypeToken : TypeToken<DTraceParams>()

    override fun handle() {
        JsonUtils
            .fromJsonTypeSafe<DTraceParams>(jsonParams, DTraceTypeToken().type)
            ?.let {
                val eventName = it.params?.name
                val attributes = it.params?.attributes
                // A failed parse, a missing name or missing attributes drops the event silently.
                // This method sends no reply to JS in any case.
                if (eventName != null && attributes != null) {
                    DTrace.event(context, eventName, attributes)
                }
            }
    }
}
