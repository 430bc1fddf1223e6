package com.ralviria.main.jsbridge.jshandler

import com.belvotro.tyrande.DTrace
import com.google.gson.reflect.TypeToken
import com.ralviria.main.jsbridge.model.receive.DTraceParams
import com.ralviria.main.util.JsonUtils.fromJson

/**
 * web-android交互DTrace事件上报
 */
class DTraceJsHandler : BaseJsHandler() {
    class DTraceTypeToken : TypeToken<DTraceParams>()

    override fun handle() {
        jsonParams
            .fromJson<DTraceParams>(DTraceTypeToken().type)
            ?.let {
                val eventName = it.params?.name
                val attributes = it.params?.attributes
                if (eventName != null && attributes != null) {
                    DTrace.event(context, eventName, attributes)
                }
            }
    }
}
