/*
 * Room access to words-lib widget rows, read all at once, by row id or by app widget id. Insert
 * replaces conflicting rows, and so does update.
 */
package app.widget.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.ralviria.main.model.entity.AppWidgetWordsLib

@Dao
interface WordsLibWidgetDao {
    /**
     * Empty list, not null, when the table has no rows.
     */
    @Query("select * from tab_words_lib_widget")
    suspend fun getAll(): List<AppWidgetWordsLib>

    @Query("select * from tab_words_lib_widget where id = :id")
    suspend fun getById(id: String): AppWidgetWordsLib?

    @Query("select * from tab_words_lib_widget where app_widget_id = :widgetId")
    suspend fun getByWidgetId(widgetId: Long): AppWidgetWordsLib?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(vararg widgets: AppWidgetWordsLib)

    /**
     * Unlike a plain update, a constraint conflict here replaces the clashing row instead of
     * aborting the statement.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    suspend fun update(vararg widgets: AppWidgetWordsLib)

    @Delete
    suspend fun delete(vararg widgets: AppWidgetWordsLib)
}
