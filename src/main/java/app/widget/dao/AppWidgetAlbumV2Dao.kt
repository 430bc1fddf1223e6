/*
 * Room access to tab_album_v2_widget: read every row, one by id or one by app_widget_id, and
 * insert, delete or update rows, all as suspend calls.
 */
package app.widget.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.ralviria.main.model.entity.AppWidgetAlbumV2

@Dao
interface AppWidgetAlbumV2Dao {
    @Query("select * from `tab_album_v2_widget`")
    suspend fun getAll(): List<AppWidgetAlbumV2>

    @Query("select * from `tab_album_v2_widget` where id = :id")
    suspend fun getById(id: String): AppWidgetAlbumV2

    @Query("select * from `tab_album_v2_widget` where app_widget_id = :widgetId")
    suspend fun getByWidgetId(widgetId: Long): AppWidgetAlbumV2?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(vararg albums: AppWidgetAlbumV2)

    @Delete
    suspend fun delete(vararg albums: AppWidgetAlbumV2)

    /**
     * Rows are matched by primary key; on a constraint conflict the clashing row is replaced
     * rather than the update aborting.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    suspend fun update(vararg albums: AppWidgetAlbumV2)
}
