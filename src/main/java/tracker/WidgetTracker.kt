/*
 * Sends trace events for widget lists: a refresh event with no value, and an item click that
 * carries the style's id, type and optional source as JSON.
 */
package tracker

import com.belvotro.tyrande.DTrace
import com.ralviria.main.base.BaseApplication
import com.ralviria.main.model.net.widget.TemplateWidgetStyleModel
import org.json.JSONObject

/**
 * Traces of the widget lists, under the list's scene name.
 */
object WidgetTracker {

    fun trackRefresh(sceneName: String) {
        DTrace.event(BaseApplication.context, sceneName, "REFRESH", null)
    }

    fun trackItemClick(
        sceneName: String,
        source: String?,
        style: TemplateWidgetStyleModel,
        styleType: Int,
        listNum: Int
    ) {
        val value = JSONObject().apply {
            put("id", style.id.toString())
            put("type", styleType.toString())
            // A null source is left out of the JSON rather than sent as null.
            source?.let { put("source", it) }
        }.toString()
        DTrace.event(BaseApplication.context, sceneName, "LIST_ITEM_CLICK", value, listNum, true)
    }
}
