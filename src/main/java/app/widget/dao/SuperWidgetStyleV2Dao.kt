/*
 * Room access to tab_super_widget_v2: read all rows, one by id or one by app_widget_id, and
 * insert, delete or update rows, all suspending.
 */
package app.widget.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.ralviria.main.model.entity.SuperWidgetStyleV2

@Dao
interface SuperWidgetStyleV2Dao {
    @Query("select * from tab_super_widget_v2")
    suspend fun getAll(): List<SuperWidgetStyleV2>

    /**
     * Nullable, so an unknown id gives null.
     */
    @Query("select * from tab_super_widget_v2 where id = :id")
    suspend fun getById(id: String): SuperWidgetStyleV2?

    @Query("select * from tab_super_widget_v2 where app_widget_id = :widgetId")
    suspend fun getByWidgetId(widgetId: Long): SuperWidgetStyleV2?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(vararg superWidgetStyles: SuperWidgetStyleV2)

    @Delete
    suspend fun delete(vararg superWidgetStyles: SuperWidgetStyleV2)

    /**
     * On a constraint conflict during update, the conflicting row is replaced instead of the
     * update being aborted.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    suspend fun update(vararg superWidgetStyles: SuperWidgetStyleV2)
}
