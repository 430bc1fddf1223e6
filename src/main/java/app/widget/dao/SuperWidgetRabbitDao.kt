/*
 * Room access to super_widget_rabbit: list all rows, get one by id, and insert, update or delete
 * rows, each suspending.
 */
package app.widget.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.ralviria.main.model.entity.SuperWidgetRabbit

@Dao
abstract class SuperWidgetRabbitDao {

    @Query("select * from super_widget_rabbit")
    abstract suspend fun getAll(): List<SuperWidgetRabbit>

    @Query("select * from super_widget_rabbit where id =:id")
    abstract suspend fun getById(id: String): SuperWidgetRabbit

    /**
     * An existing row with the same key is replaced.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insert(vararg superWidgetRabbits: SuperWidgetRabbit)

    /**
     * Both update and delete match rows by primary key only.
     */
    @Update
    abstract suspend fun update(vararg superWidgetRabbits: SuperWidgetRabbit)

    @Delete
    abstract suspend fun delete(vararg superWidgetRabbits: SuperWidgetRabbit)

}
