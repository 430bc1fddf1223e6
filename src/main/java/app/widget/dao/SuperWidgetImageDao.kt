/*
 * Room access to super_widget_image: fetch the image row of one super widget and insert, update or
 * delete rows, as suspend calls.
 */
package app.widget.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.ralviria.main.model.entity.SuperWidgetImage

@Dao
abstract class SuperWidgetImageDao {
    /**
     * Looks up by super_widget_id, not by the row's own id; if several rows match, Room returns
     * the first.
     */
    @Query("select * from super_widget_image where super_widget_id =:id")
    abstract suspend fun getBySuperWidgetId(id: String): SuperWidgetImage

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insert(vararg superWidgetImages: SuperWidgetImage)

    @Update
    abstract suspend fun update(vararg superWidgetImages: SuperWidgetImage)

    @Delete
    abstract suspend fun delete(vararg superWidgetImages: SuperWidgetImage)
}
