/*
 * Room access to super_widget_penguin: read all rows or one by id, and insert, update or delete
 * rows, each as a suspend call.
 */
package app.widget.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.ralviria.main.model.entity.SuperWidgetPenguin

@Dao
abstract class SuperWidgetPenguinDao {

    @Query("select * from super_widget_penguin")
    abstract suspend fun getAll(): List<SuperWidgetPenguin>

    @Query("select * from super_widget_penguin where id = :id")
    abstract suspend fun getById(id: String): SuperWidgetPenguin

    /**
     * REPLACE turns an insert with an existing primary key into an overwrite of that row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insert(vararg superWidgetPenguins: SuperWidgetPenguin)

    @Update
    abstract suspend fun update(vararg superWidgetPenguins: SuperWidgetPenguin)

    @Delete
    abstract suspend fun delete(vararg superWidgetPenguins: SuperWidgetPenguin)
}
