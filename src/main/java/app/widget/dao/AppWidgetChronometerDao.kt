/*
 * Room access to the chronometer widget table: list every row, fetch one by id or by
 * app_widget_id, and insert, update or delete rows.
 */
package app.widget.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.ralviria.main.model.entity.AppWidgetChronometer

@Dao
abstract class AppWidgetChronometerDao {
    @Query("select * from tab_chronometer_app_widget")
    abstract suspend fun getAll(): List<AppWidgetChronometer>

    @Query("select * from tab_chronometer_app_widget where id = :id")
    abstract suspend fun getById(id: String): AppWidgetChronometer

    /**
     * Runs on the caller's thread and gives null if no row carries that app_widget_id.
     */
    @Query("select * from tab_chronometer_app_widget where app_widget_id = :widgetId")
    abstract fun getByWidgetId(widgetId: Long): AppWidgetChronometer?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insert(vararg chronometers: AppWidgetChronometer)

    /**
     * Matches rows by primary key; rows with no match are left unchanged.
     */
    @Update
    abstract suspend fun update(vararg chronometers: AppWidgetChronometer)

    @Delete
    abstract suspend fun delete(vararg chronometers: AppWidgetChronometer)

}
