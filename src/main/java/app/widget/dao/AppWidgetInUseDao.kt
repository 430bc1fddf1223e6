/*
 * Room access to tab_app_widget_in_use rows, keyed by a Long id. Two plain getters return the bare
 * AppWidgetInUse row, one suspending and one blocking. The rest run the same select by id but map
 * the result into a different type per widget kind, each under @Transaction. Every getter returns
 * null when no row has the id. Writes go through insert, which replaces on key conflict, and
 * through update and delete, which match on the primary key.
 */
package app.widget.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.ralviria.main.model.entity.AlbumAppWidgetInUse
import com.ralviria.main.model.entity.AlbumV2WidgetInUse
import com.ralviria.main.model.entity.AppWidgetEntityInUse
import com.ralviria.main.model.entity.AppWidgetInUse
import com.ralviria.main.model.entity.CalendarAppWidgetInUse
import com.ralviria.main.model.entity.ChronometerAppWidgetInUse
import com.ralviria.main.model.entity.DevicePanelAppWidgetInUse
import com.ralviria.main.model.entity.MultiChronometerInUse
import com.ralviria.main.model.entity.NoteAppWidgetInUse
import com.ralviria.main.model.entity.PasterAppWidgetInUse
import com.ralviria.main.model.entity.SpiritIslandAppWidgetInUse
import com.ralviria.main.model.entity.SuperWidgetGirlInUse
import com.ralviria.main.model.entity.SuperWidgetPenguinInUse
import com.ralviria.main.model.entity.SuperWidgetRabbitInUse
import com.ralviria.main.model.entity.SuperWidgetStyleV2InUse
import com.ralviria.main.model.entity.SuperWidgetUniverseInUse
import com.ralviria.main.model.entity.TodoListAppWidgetInUse
import com.ralviria.main.model.entity.WordsLibWidgetInUse

@Dao
interface AppWidgetInUseDao {
    /**
     * Suspending read of the plain row; getAppWidgetInUseNow below runs the same query without
     * suspending, so it can be called outside a coroutine.
     */
    @Query("select * from tab_app_widget_in_use where id = :id")
    suspend fun getAppWidgetInUse(id: Long): AppWidgetInUse?

    @Query("select * from tab_app_widget_in_use where id = :id")
    fun getAppWidgetInUseNow(id: Long): AppWidgetInUse?

    @Transaction
    @Query("select * from tab_app_widget_in_use where id = :id")
    suspend fun getDevicePanelAppWidgetInUse(id: Long): DevicePanelAppWidgetInUse?

    @Transaction
    @Query("select * from tab_app_widget_in_use where id = :id")
    suspend fun getAlbumAppWidgetInUse(id: Long): AlbumAppWidgetInUse?

    @Transaction
    @Query("select * from tab_app_widget_in_use where id = :id")
    suspend fun getAlbumV2WidgetInUse(id: Long): AlbumV2WidgetInUse?

    @Transaction
    @Query("select * from tab_app_widget_in_use where id = :id")
    suspend fun getNoteAppWidgetInUse(id: Long): NoteAppWidgetInUse?

    @Transaction
    @Query("select * from tab_app_widget_in_use where id = :id")
    suspend fun getCalendarAppWidgetInUse(id: Long): CalendarAppWidgetInUse?

    @Transaction
    @Query("select * from tab_app_widget_in_use where id = :id")
    suspend fun getChronometerAppWidgetInUse(id: Long): ChronometerAppWidgetInUse?

    @Transaction
    @Query("select * from tab_app_widget_in_use where id = :id")
    suspend fun getTodoListAppWidgetInUse(id: Long): TodoListAppWidgetInUse?

    @Transaction
    @Query("select * from tab_app_widget_in_use where id = :id")
    suspend fun getSuperWidgetUniverseInUse(id: Long): SuperWidgetUniverseInUse?

    @Transaction
    @Query("select * from tab_app_widget_in_use where id = :id")
    suspend fun getWordsLibWidgetInUse(id: Long): WordsLibWidgetInUse?

    @Transaction
    @Query("select * from tab_app_widget_in_use where id = :id")
    suspend fun getSuperWidgetPenguinInUse(id: Long): SuperWidgetPenguinInUse?

    @Transaction
    @Query("select * from tab_app_widget_in_use where id = :id")
    suspend fun getSuperWidgetRabbitInUse(id: Long): SuperWidgetRabbitInUse?

    @Transaction
    @Query("select * from tab_app_widget_in_use where id = :id")
    suspend fun getSuperWidgetGirlInUse(id: Long): SuperWidgetGirlInUse?

    @Transaction
    @Query("select * from tab_app_widget_in_use where id = :id")
    suspend fun getAppWidgetEntityInUse(id: Long): AppWidgetEntityInUse?

    @Transaction
    @Query("select * from tab_app_widget_in_use where id = :id")
    suspend fun getMultiChronometerInUse(id: Long): MultiChronometerInUse?

    @Transaction
    @Query("select * from tab_app_widget_in_use where id = :id")
    suspend fun getSuperWidgetStyleV2InUse(id: Long): SuperWidgetStyleV2InUse?

    @Transaction
    @Query("select * from tab_app_widget_in_use where id = :id")
    suspend fun getPasterAppWidgetInUse(id: Long): PasterAppWidgetInUse?

    @Transaction
    @Query("select * from tab_app_widget_in_use where id = :id")
    suspend fun getSpiritIslandAppWidgetInUse(id: Long): SpiritIslandAppWidgetInUse?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(vararg appWidgetsInUse: AppWidgetInUse)

    /**
     * Updates rows matched by primary key; rows with no matching key are left alone and cause no
     * error.
     */
    @Update
    suspend fun update(vararg appWidgetsInUse: AppWidgetInUse)

    /**
     * Deletes by primary key; the other fields of the passed objects are not used to match.
     */
    @Delete
    suspend fun delete(vararg appWidgetsInUse: AppWidgetInUse)
}
