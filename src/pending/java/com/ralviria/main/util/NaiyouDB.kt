/*
 * Keeps one lazily built Room database file of DbMedium rows, opened through getDatabase, which
 * caches it in the companion and returns it to callers who then reach the rows through
 * getMediumDao.
 */
package com.ralviria.main.util

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.ralviria.main.base.BaseApplication
import com.ralviria.main.data.repo.DbMedium
import com.ralviria.main.data.repo.MediumDao
import lib.log.android.util.LogUtils

/**
 * Changing DbMedium's stored columns needs a higher version for Room to open the existing file.
 */
@Database(
    entities = [DbMedium::class],
    version = 1
)
abstract class NaiyouDB : RoomDatabase() {

    abstract fun getMediumDao(): MediumDao

    companion object {
        /**
         * Read and written only inside the synchronized getDatabase, so concurrent first calls
         * build at most one database.
         */
        private var instance: NaiyouDB? = null

        /**
         * Returns null if building throws; the error is logged and the next call tries again.
         */
        @Synchronized
        fun getDatabase(): NaiyouDB? {
            try {
                if (instance == null) {
                    instance = Room.databaseBuilder(
                        BaseApplication.getInstance(),
                        NaiyouDB::class.java,
                        "ralviria.db"
                    ).build()
                }
            } catch (e: Exception) {
                LogUtils.d("Create NaiyouDB error...", "ralviria.db", throwable = e)
                instance = null
            }
            return instance
        }
    }
}
