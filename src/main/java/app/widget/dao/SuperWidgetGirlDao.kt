/*
 * Room access to super_widget_girl: list all rows, fetch one by id, and insert with replace on
 * conflict, update or delete rows, each as a suspend call.
 */
package app.widget.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.ralviria.main.model.entity.SuperWidgetGirl

@Dao
abstract class SuperWidgetGirlDao {

    @Query("select * from super_widget_girl")
    abstract suspend fun getAll(): List<SuperWidgetGirl>

    @Query("select * from super_widget_girl where id = :id")
    abstract suspend fun getById(id: String): SuperWidgetGirl

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insert(vararg superWidgetGirls: SuperWidgetGirl)

    /**
     * Update and delete both locate rows by primary key.
     */
    @Update
    abstract suspend fun update(vararg superWidgetGirls: SuperWidgetGirl)

    @Delete
    abstract suspend fun delete(vararg superWidgetGirls: SuperWidgetGirl)
}
