/*
 * Room data access for the db_medium table: insert, update and delete single DbMedium rows, and
 * read all rows, one by id, or several by a list of ids.
 */
package com.ralviria.main.data.repo

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

@Dao
interface MediumDao {

    @Insert
    fun insert(medium: DbMedium)

    @Update
    fun update(medium: DbMedium)

    @Delete
    fun delete(medium: DbMedium)

    @Query("select * from db_medium")
    fun getAll(): List<DbMedium>

    @Query("select * from db_medium where id like :id")
    fun getMediumById(id: Int): DbMedium?

    @Query("select * from db_medium where id in (:ids)")
    fun getMediumByIds(ids: List<Int>): List<DbMedium>
}
