/*
 * Room access to the device panel widget table: read all rows or one by id, and insert with
 * replace on conflict, delete or update rows, all as suspend calls.
 */
package app.widget.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.ralviria.main.model.entity.AppWidgetDevicePanel

@Dao
interface AppWidgetDevicePanelDao {
    @Query("select * from tab_device_panel_widget")
    suspend fun getAll(): List<AppWidgetDevicePanel>

    @Query("select * from tab_device_panel_widget where id = :id")
    suspend fun getById(id: String): AppWidgetDevicePanel

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(vararg devicePanels: AppWidgetDevicePanel)

    @Delete
    suspend fun delete(vararg devicePanels: AppWidgetDevicePanel)

    /**
     * Matches the given rows by primary key and overwrites their columns.
     */
    @Update
    suspend fun update(vararg devicePanels: AppWidgetDevicePanel)
}
