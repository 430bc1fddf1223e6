/*
 * Room access to device panel images, each read by its device panel id; insert replaces a
 * conflicting row.
 */
package app.widget.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.ralviria.main.model.entity.DevicePanelImage

@Dao
interface DevicePanelImageDao {
    /**
     * Returns null when no row matches; if several match, Room returns the first.
     */
    @Query("select * from device_panel_image where device_panel_id = :devicePanelId")
    suspend fun getByDevicePanelId(devicePanelId: String): DevicePanelImage?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(vararg images: DevicePanelImage)

    @Update
    suspend fun update(vararg images: DevicePanelImage)

    @Delete
    suspend fun delete(vararg images: DevicePanelImage)
}
