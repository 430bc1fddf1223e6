/*
 * Room access to super_widget_universe: list every row, fetch one by id, and insert, update or
 * delete rows as suspend calls.
 */
package app.widget.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.ralviria.main.model.entity.SuperWidgetUniverse

@Dao
abstract class SuperWidgetUniverseDao {

    @Query("select * from super_widget_universe")
    abstract suspend fun getAll(): List<SuperWidgetUniverse>

    @Query("select * from super_widget_universe where id = :id")
    abstract suspend fun getById(id: String): SuperWidgetUniverse

    /**
     * Inserting a row whose primary key already exists overwrites it.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insert(vararg superWidgetUniverses: SuperWidgetUniverse)

    /**
     * Matches rows by primary key; unmatched rows are ignored.
     */
    @Update
    abstract suspend fun update(vararg superWidgetUniverses: SuperWidgetUniverse)

    @Delete
    abstract suspend fun delete(vararg superWidgetUniverses: SuperWidgetUniverse)
}
