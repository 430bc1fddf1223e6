/*
 * Room access to note widget rows in tab_note_app_widget, read all at once or by row id; insert
 * replaces a conflicting row.
 */
package app.widget.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.ralviria.main.model.entity.AppWidgetNote

@Dao
interface NoteDao {
    @Query("select * from tab_note_app_widget")
    suspend fun getAll(): List<AppWidgetNote>

    /**
     * Null when no row has this id.
     */
    @Query("select * from tab_note_app_widget where id = :id")
    suspend fun getById(id: String): AppWidgetNote?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(vararg widgets: AppWidgetNote)

    @Update
    suspend fun update(vararg widgets: AppWidgetNote)

    @Delete
    suspend fun delete(vararg widgets: AppWidgetNote)
}
