/*
 * Room access to multi-chronometer widget rows, read all at once, by row id or by app widget id.
 * Insert replaces conflicting rows, and so does update.
 */
package app.widget.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.ralviria.main.model.entity.AppWidgetMultiChronometer

@Dao
interface MultiChronometerDao {
    /**
     * Empty list, not null, when the table has no rows.
     */
    @Query("select * from tab_multi_chronometer_widget")
    suspend fun getAll(): List<AppWidgetMultiChronometer>

    @Query("select * from tab_multi_chronometer_widget where id = :id")
    suspend fun getById(id: String): AppWidgetMultiChronometer?

    @Query("select * from tab_multi_chronometer_widget where app_widget_id = :widgetId")
    suspend fun getByWidgetId(widgetId: Long): AppWidgetMultiChronometer?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(vararg widgets: AppWidgetMultiChronometer)

    /**
     * Unlike a plain update, a constraint conflict here replaces the clashing row instead of
     * aborting the statement.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    suspend fun update(vararg widgets: AppWidgetMultiChronometer)

    @Delete
    suspend fun delete(vararg widgets: AppWidgetMultiChronometer)
}
