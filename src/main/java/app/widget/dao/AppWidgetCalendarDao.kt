/*
 * Room access to the calendar widget table: read all rows, or one by id or by app_widget_id, and
 * insert, update or delete rows.
 */
package app.widget.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.ralviria.main.model.entity.AppWidgetCalendar

@Dao
abstract class AppWidgetCalendarDao {
    @Query("select * from tab_calendar_app_widget")
    abstract suspend fun getAll(): List<AppWidgetCalendar>

    @Query("select * from tab_calendar_app_widget where id = :id")
    abstract suspend fun getById(id: String): AppWidgetCalendar

    /**
     * Unlike the other methods this one does not suspend, and it returns null when the
     * app_widget_id has no row.
     */
    @Query("select * from tab_calendar_app_widget where app_widget_id = :widgetId")
    abstract fun getByWidgetId(widgetId: Long): AppWidgetCalendar?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insert(vararg calendars: AppWidgetCalendar)


    @Update
    abstract suspend fun update(vararg calendars: AppWidgetCalendar)

    @Delete
    abstract suspend fun delete(vararg calendars: AppWidgetCalendar)
}
