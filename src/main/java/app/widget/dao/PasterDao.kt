/*
 * Room access to paster widget rows in tab_paster_app_widget, read all at once or by row id;
 * insert replaces a conflicting row.
 */
package app.widget.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.ralviria.main.model.entity.AppWidgetPaster

@Dao
interface PasterDao {
    @Query("select * from tab_paster_app_widget")
    suspend fun getAll(): List<AppWidgetPaster>

    /**
     * Null when no row has this id.
     */
    @Query("select * from tab_paster_app_widget where id = :id")
    suspend fun getById(id: String): AppWidgetPaster?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(vararg widgets: AppWidgetPaster)

    @Update
    suspend fun update(vararg widgets: AppWidgetPaster)

    @Delete
    suspend fun delete(vararg widgets: AppWidgetPaster)
}
