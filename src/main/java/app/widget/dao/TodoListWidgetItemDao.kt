package app.widget.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.ralviria.main.model.entity.TodoListWidgetItem

@Dao
abstract class TodoListWidgetItemDao {

    @Query("select * from tab__todolist_widget_item")
    abstract suspend fun getAll(): List<TodoListWidgetItem>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insert(vararg todoListWidgetItems: TodoListWidgetItem)

    /**
     * Has no where clause, so every row is removed.
     */
    @Query("delete from tab__todolist_widget_item")
    abstract suspend fun deleteAll()
}
