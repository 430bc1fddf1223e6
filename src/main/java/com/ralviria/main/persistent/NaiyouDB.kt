/*
 * Declares the app's single Room database and hands out one shared instance of it. The @Database
 * annotation lists the entity tables and fixes the schema at version 38, and Room's generated
 * subclass implements the abstract DAO getters. Callers reach data through getInstance(), which
 * forces a synchronized lazy. That lazy builds the database once and registers migrations so that
 * an older installed schema is upgraded to 38 when Room first opens the file.
 */
package com.ralviria.main.persistent

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import app.widget.dao.AlbumAppWidgetImageDao
import app.widget.dao.AppWidgetAlbumDao
import app.widget.dao.AppWidgetAlbumV2Dao
import app.widget.dao.AppWidgetCalendarDao
import app.widget.dao.AppWidgetChronometerDao
import app.widget.dao.AppWidgetDao
import app.widget.dao.AppWidgetDevicePanelDao
import app.widget.dao.AppWidgetInUseDao
import app.widget.dao.AppWidgetTodoListDao
import app.widget.dao.DevicePanelImageDao
import app.widget.dao.IslandDao
import app.widget.dao.MultiChronometerDao
import app.widget.dao.NoteDao
import app.widget.dao.PasterDao
import app.widget.dao.SuperWidgetGirlDao
import app.widget.dao.SuperWidgetImageDao
import app.widget.dao.SuperWidgetPenguinDao
import app.widget.dao.SuperWidgetRabbitDao
import app.widget.dao.SuperWidgetStyleV2Dao
import app.widget.dao.SuperWidgetUniverseDao
import app.widget.dao.TodoListWidgetItemDao
import app.widget.dao.WordsLibWidgetDao
import com.ralviria.main.base.BaseApplication
import com.ralviria.main.model.entity.AlbumAppWidgetImage
import com.ralviria.main.model.entity.AppWidgetAlbum
import com.ralviria.main.model.entity.AppWidgetAlbumV2
import com.ralviria.main.model.entity.AppWidgetCalendar
import com.ralviria.main.model.entity.AppWidgetChronometer
import com.ralviria.main.model.entity.AppWidgetDevicePanel
import com.ralviria.main.model.entity.AppWidgetEntity
import com.ralviria.main.model.entity.AppWidgetInUse
import com.ralviria.main.model.entity.AppWidgetIsland
import com.ralviria.main.model.entity.AppWidgetMultiChronometer
import com.ralviria.main.model.entity.AppWidgetNote
import com.ralviria.main.model.entity.AppWidgetPaster
import com.ralviria.main.model.entity.AppWidgetTodoList
import com.ralviria.main.model.entity.AppWidgetWordsLib
import com.ralviria.main.model.entity.DevicePanelImage
import com.ralviria.main.model.entity.SuperWidgetGirl
import com.ralviria.main.model.entity.SuperWidgetImage
import com.ralviria.main.model.entity.SuperWidgetPenguin
import com.ralviria.main.model.entity.SuperWidgetRabbit
import com.ralviria.main.model.entity.SuperWidgetStyleV2
import com.ralviria.main.model.entity.SuperWidgetUniverse
import com.ralviria.main.model.entity.TodoListWidgetItem
import com.ralviria.main.persistent.migration.V16to17
import com.ralviria.main.persistent.migration.V17to18
import com.ralviria.main.persistent.migration.V18to19
import com.ralviria.main.persistent.migration.V19to20
import com.ralviria.main.persistent.migration.V1to16
import com.ralviria.main.persistent.migration.V20to21
import com.ralviria.main.persistent.migration.V21to22
import com.ralviria.main.persistent.migration.V22to23
import com.ralviria.main.persistent.migration.V23to24
import com.ralviria.main.persistent.migration.V24to25
import com.ralviria.main.persistent.migration.V25to26
import com.ralviria.main.persistent.migration.V26to27
import com.ralviria.main.persistent.migration.V27to28
import com.ralviria.main.persistent.migration.V28to29
import com.ralviria.main.persistent.migration.V29to30
import com.ralviria.main.persistent.migration.V30to31
import com.ralviria.main.persistent.migration.V31to32
import com.ralviria.main.persistent.migration.V32to33
import com.ralviria.main.persistent.migration.V33to34
import com.ralviria.main.persistent.migration.V34to35
import com.ralviria.main.persistent.migration.V35to36
import com.ralviria.main.persistent.migration.V36to37
import com.ralviria.main.persistent.migration.V37to38
import kotlin.LazyThreadSafetyMode

/**
 * Adding or changing an entity requires raising version and registering a matching migration in
 * instanceLazy, because Room checks the opened schema against these entities. With exportSchema
 * set, Room's annotation processor exports each version's schema as JSON, which migration tests
 * can compare against.
 */
@Database(entities = [
    AppWidgetInUse::class, AppWidgetAlbum::class, AlbumAppWidgetImage::class, AppWidgetChronometer::class,
    AppWidgetNote::class, AppWidgetCalendar::class, AppWidgetTodoList::class, TodoListWidgetItem::class,
    AppWidgetPaster::class,
    SuperWidgetRabbit::class, SuperWidgetGirl::class, SuperWidgetPenguin::class, SuperWidgetUniverse::class,
    SuperWidgetImage::class,
    AppWidgetIsland::class,
    AppWidgetDevicePanel::class, DevicePanelImage::class,
    SuperWidgetStyleV2::class,
    AppWidgetWordsLib::class,
    AppWidgetAlbumV2::class,
    AppWidgetMultiChronometer::class,
    AppWidgetEntity::class,
], version = 38, exportSchema = true)
/**
 * Abstract because Room generates the concrete class; obtain it from getInstance() rather than
 * building another, so that all callers share one open database.
 */
abstract class NaiyouDB : RoomDatabase() {
    /**
     * Each getter returns a Room-generated DAO bound to this instance; a new DAO needs an abstract
     * getter here to be reachable.
     */
    abstract fun appWidgetAlbumDao(): AppWidgetAlbumDao
    abstract fun albumAppWidgetImageDao(): AlbumAppWidgetImageDao
    abstract fun appWidgetAlbumV2Dao(): AppWidgetAlbumV2Dao
    abstract fun appWidgetDao(): AppWidgetDao
    abstract fun appWidgetInUseDao(): AppWidgetInUseDao
    abstract fun appWidgetCalendarDao(): AppWidgetCalendarDao
    abstract fun appWidgetChronometerDao(): AppWidgetChronometerDao
    abstract fun devicePanelImageDao(): DevicePanelImageDao
    abstract fun appWidgetDevicePanelDao(): AppWidgetDevicePanelDao
    abstract fun islandDao(): IslandDao
    abstract fun multiChronometerDao(): MultiChronometerDao
    abstract fun noteDao(): NoteDao
    abstract fun pasterDao(): PasterDao
    abstract fun superWidgetGirlDao(): SuperWidgetGirlDao
    abstract fun superWidgetImageDao(): SuperWidgetImageDao
    abstract fun superWidgetPenguinDao(): SuperWidgetPenguinDao
    abstract fun superWidgetRabbitDao(): SuperWidgetRabbitDao
    abstract fun superWidgetUniverseDao(): SuperWidgetUniverseDao
    abstract fun superWidgetStyleV2Dao(): SuperWidgetStyleV2Dao
    abstract fun appWidgetTodoListDao(): AppWidgetTodoListDao
    abstract fun todoListWidgetItemDao(): TodoListWidgetItemDao
    abstract fun wordsLibWidgetDao(): WordsLibWidgetDao

    companion object {
        /**
         * Returns the shared database, building it on the first call; later calls return the same
         * object. Building does not open the file: Room opens it and runs any pending migrations
         * on the first query, so an upgrade failure shows up at the first DAO call rather than
         * here.
         */
        fun getInstance(): NaiyouDB = instanceLazy.value

        @JvmStatic
        val instanceLazy: Lazy<NaiyouDB> =
            lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
                // The suppression covers a deprecation warning raised within this builder
                // expression. The file is ralviria.db in the app's database directory, and
                // renaming it would open a new empty file and leave existing data behind.
                // BaseApplication.context must be usable before the first call. Room finds a path
                // through these migrations using each one's declared start and end versions, so
                // the order of registration does not matter. No destructive fallback is
                // configured, so an installed version with no path to 38 makes opening throw
                // rather than wipe data.
                @Suppress("DEPRECATION")
                Room.databaseBuilder(
                    BaseApplication.context, NaiyouDB::class.java, "ralviria.db"
                ).addMigrations(V1to16)
                    .addMigrations(V16to17)
                    .addMigrations(V17to18)
                    .addMigrations(V18to19)
                    .addMigrations(V19to20)
                    .addMigrations(V20to21)
                    .addMigrations(V21to22)
                    .addMigrations(V22to23)
                    .addMigrations(V23to24)
                    .addMigrations(V24to25)
                    .addMigrations(V25to26)
                    .addMigrations(V26to27)
                    .addMigrations(V27to28)
                    .addMigrations(V28to29)
                    .addMigrations(V29to30)
                    .addMigrations(V30to31)
                    .addMigrations(V31to32)
                    .addMigrations(V32to33)
                    .addMigrations(V33to34)
                    .addMigrations(V34to35)
                    .addMigrations(V35to36)
                    .addMigrations(V36to37)
                    .addMigrations(V37to38)
                    .build()
            }
    }
}
