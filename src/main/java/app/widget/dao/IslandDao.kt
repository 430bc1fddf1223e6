/*
 * Room access to island widget rows in tab_spirit_island_widget, read all at once, by row id or by
 * app widget id; insert replaces a conflicting row.
 */
package app.widget.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.ralviria.main.model.entity.AppWidgetIsland

@Dao
interface IslandDao {
    @Query("select * from tab_spirit_island_widget")
    suspend fun getAll(): List<AppWidgetIsland>

    /**
     * Null when no row has this id.
     */
    @Query("select * from tab_spirit_island_widget where id = :id")
    suspend fun getById(id: String): AppWidgetIsland?

    @Query("select * from tab_spirit_island_widget where app_widget_id = :widgetId")
    suspend fun getByWidgetId(widgetId: Long): AppWidgetIsland?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(vararg widgets: AppWidgetIsland)

    /**
     * Rows are matched by primary key; an object with no stored row changes nothing.
     */
    @Update
    suspend fun update(vararg widgets: AppWidgetIsland)

    @Delete
    suspend fun delete(vararg widgets: AppWidgetIsland)
}
