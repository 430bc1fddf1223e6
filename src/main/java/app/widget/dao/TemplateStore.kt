package app.widget.dao

import com.ralviria.main.model.entity.AppWidgetTemplate

/**
 * Storage of template (image effect) widgets, whatever table each kind lives in.
 */
interface TemplateStore {
    suspend fun insert(vararg templates: AppWidgetTemplate)

    suspend fun update(vararg templates: AppWidgetTemplate)

    suspend fun delete(vararg templates: AppWidgetTemplate)

    suspend fun queryAll(): List<AppWidgetTemplate>?

    suspend fun <T : AppWidgetTemplate> querySpecific(id: String, clz: Class<T>): T?

    suspend fun <T : AppWidgetTemplate> querySpecificWithWidgetId(widgetId: Long, clz: Class<T>): T?
}
