/*
 * Room access to the album widget table: read all rows, one by id, or one by its app_widget_id,
 * and insert, delete or update rows. Update comes as both a suspending and a blocking call.
 */
package app.widget.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.ralviria.main.model.entity.AppWidgetAlbum

@Dao
abstract class AppWidgetAlbumDao {
    @Query("select * from tab_album_app_widget")
    abstract suspend fun getAll(): List<AppWidgetAlbum>

    @Query("select * from tab_album_app_widget where id = :id")
    abstract suspend fun getById(id: String): AppWidgetAlbum

    /**
     * Blocking lookup that returns null when no row has that app_widget_id.
     */
    @Query("select * from tab_album_app_widget where app_widget_id = :widgetId")
    abstract fun getByWidgetId(widgetId: Long): AppWidgetAlbum?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insert(vararg albums: AppWidgetAlbum)

    @Delete
    abstract suspend fun delete(vararg albums: AppWidgetAlbum)

    @Update
    abstract suspend fun update(vararg albums: AppWidgetAlbum)

    @Update
    abstract fun updateBlocking(vararg albums: AppWidgetAlbum)
}
