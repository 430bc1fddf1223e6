/*
 * Room access to the image rows of an album widget, keyed by album_widget_id: read them, add them,
 * or clear every row for one album.
 */
package app.widget.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.ralviria.main.model.entity.AlbumAppWidgetImage

@Dao
abstract class AlbumAppWidgetImageDao {
    /**
     * Same query without suspend, so it runs on the calling thread.
     */
    @Query("select * from tab_album_app_widget_image where album_widget_id = :albumId")
    abstract fun getByAlbumIdNow(albumId: String): List<AlbumAppWidgetImage>

    @Query("select * from tab_album_app_widget_image where album_widget_id = :albumId")
    abstract suspend fun getByAlbumId(albumId: String): List<AlbumAppWidgetImage>

    /**
     * A row whose primary key already exists is overwritten.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insert(vararg albumAppWidgetImages: AlbumAppWidgetImage)

    @Query("delete from tab_album_app_widget_image where album_widget_id = :albumId")
    abstract suspend fun deleteByAlbumId(albumId: String)
}
