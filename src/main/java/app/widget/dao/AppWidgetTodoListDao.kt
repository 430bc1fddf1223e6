package app.widget.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.ralviria.main.model.entity.AppWidgetTodoList

@Dao
abstract class AppWidgetTodoListDao {

    @Query("select * from tab_todolist_app_widget")
    abstract suspend fun getAll(): List<AppWidgetTodoList>

    /**
     * Gives null when no row has this id.
     */
    @Query("select * from tab_todolist_app_widget where id = :id")
    abstract suspend fun getById(id: String): AppWidgetTodoList?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insert(vararg todoLists: AppWidgetTodoList)

    /**
     * Matched by primary key.
     */
    @Update
    abstract suspend fun update(vararg todoLists: AppWidgetTodoList)

    @Delete
    abstract suspend fun delete(vararg todoLists: AppWidgetTodoList)
}
