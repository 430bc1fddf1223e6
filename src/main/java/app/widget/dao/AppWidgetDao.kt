/*
 * Room access to tab_app_widget: fetch rows by id, by app_widget_id or all at once, list the
 * non-null app_widget_id values of one type, and insert, update or delete rows.
 */
package app.widget.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.ralviria.main.model.entity.AppWidgetEntity

@Dao
interface AppWidgetDao {
    @Query("select * from `tab_app_widget`")
    suspend fun getAll(): List<AppWidgetEntity>

    /**
     * Returns null when no row has this id.
     */
    @Query("select * from `tab_app_widget` where id = :id")
    suspend fun getById(id: String): AppWidgetEntity?

    @Query("select * from `tab_app_widget` where app_widget_id = :widgetId")
    suspend fun getByWidgetId(widgetId: Long): AppWidgetEntity?

    @Query("select app_widget_id from `tab_app_widget` where type = :typeId and app_widget_id is not null")
    suspend fun getIdsByType(typeId: Int): List<Long>

    /**
     * Not a suspend function, so the insert runs on the calling thread.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(vararg appWidgets: AppWidgetEntity)

    @Delete
    suspend fun delete(vararg appWidgets: AppWidgetEntity)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun update(vararg appWidgets: AppWidgetEntity)
}
