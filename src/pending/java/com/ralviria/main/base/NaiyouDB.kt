/*
 * Defines the app's Room database over the widget tables and builds a single process-wide instance
 * from them. The companion object lazily builds that instance from the application context and
 * registers a chain of schema migrations. When Room opens an older file, it runs the registered
 * migrations in order up to version 33, then checks the result against the entity list. Every
 * widget table carries an app_widget_id foreign key into tab_app_widget_in_use, so rows there are
 * the parents of the per-widget rows. The abstract DAO accessors at the bottom are what the rest
 * of the app calls for each table.
 */
package com.ralviria.main.base

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.ralviria.main.model.database.AlbumAppWidgetImage
import com.ralviria.main.model.database.AppWidgetAlbum
import com.ralviria.main.model.database.AppWidgetCalendar
import com.ralviria.main.model.database.AppWidgetChronometer
import com.ralviria.main.model.database.AppWidgetDevicePanel
import com.ralviria.main.model.database.AppWidgetInUse
import com.ralviria.main.model.database.AppWidgetNote
import com.ralviria.main.model.database.AppWidgetPaster
import com.ralviria.main.model.database.AppWidgetSpiritIsland
import com.ralviria.main.model.database.AppWidgetTodoList
import com.ralviria.main.model.database.AppWidgetWordsLib
import com.ralviria.main.model.database.DevicePanelImage
import com.ralviria.main.model.database.SuperWidgetGirl
import com.ralviria.main.model.database.SuperWidgetImage
import com.ralviria.main.model.database.SuperWidgetPenguin
import com.ralviria.main.model.database.SuperWidgetRabbit
import com.ralviria.main.model.database.SuperWidgetStyleV2
import com.ralviria.main.model.database.SuperWidgetUniverse
import com.ralviria.main.model.database.TodoListWidgetItem
import kotlin.LazyThreadSafetyMode
import dao.AlbumAppWidgetDao
import dao.AlbumAppWidgetImageDao
import dao.AppWidgetInUseDao
import dao.CalendarAppWidgetDao
import dao.ChronometerAppWidgetDao
import dao.DevicePanelDao
import dao.DevicePanelImageDao
import dao.NoteAppWidgetDao
import dao.PasterAppWidgetDao
import dao.SpiritIslandWidgetDao
import dao.SuperWidgetGirlDao
import dao.SuperWidgetImageDao
import dao.SuperWidgetPenguinDao
import dao.SuperWidgetRabbitDao
import dao.SuperWidgetUniverseDao
import dao.SuperWidgetV2Dao
import dao.TodoListAppWidgetDao
import dao.TodoListWidgetItemDao
import dao.WordsLibWidgetDao

/**
 * The entity list and version here must match what the migrations produce. After the last
 * migration runs, Room compares the live tables with these entities and fails to open if a column,
 * nullability or index differs. The version, 33, is the target every upgrade path has to reach, so
 * it equals the end version of migration32To33. With exportSchema true, the annotation processor
 * can write a schema file for each version.
 */
@Database(
    exportSchema = true,
    entities = arrayOf(
        AppWidgetInUse::class,
        AppWidgetAlbum::class,
        AlbumAppWidgetImage::class,
        AppWidgetChronometer::class,
        AppWidgetNote::class,
        AppWidgetCalendar::class,
        AppWidgetTodoList::class,
        TodoListWidgetItem::class,
        AppWidgetPaster::class,
        SuperWidgetRabbit::class,
        SuperWidgetGirl::class,
        SuperWidgetPenguin::class,
        SuperWidgetUniverse::class,
        SuperWidgetImage::class,
        AppWidgetSpiritIsland::class,
        AppWidgetDevicePanel::class,
        DevicePanelImage::class,
        SuperWidgetStyleV2::class,
        AppWidgetWordsLib::class
    ), version = 33
)
/**
 * Room generates the concrete subclass at build time, including the bodies of the abstract DAO
 * accessors below. Callers never instantiate it themselves; they go through instance.
 */
abstract class NaiyouDB : RoomDatabase() {
    /**
     * Holds the shared instance and all migration objects. The migrations are private and reach
     * Room only through the builder in instance.
     */
    companion object {
        /**
         * The database is built on first access, and SYNCHRONIZED makes concurrent first callers
         * wait for that one build, so they all get the same object. Because the lambda runs only
         * on first access, the migration fields declared further down are already initialized when
         * it reads them. An eager initializer here would run before those fields are assigned and
         * would pass null migrations to the builder.
         */
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            // BaseApplication.context must already be set when instance is first read, because the
            // builder needs it to locate the database file. The file name is fixed, so changing it
            // would open a new empty database instead of the existing one.
            Room.databaseBuilder(BaseApplication.context, NaiyouDB::class.java, "ralviria.db")
                .addMigrations(migration1To16)
                .addMigrations(migration16To17)
                .addMigrations(migration17To18)
                .addMigrations(migration18To19)
                .addMigrations(migration19To20)
                .addMigrations(migration20To21)
                .addMigrations(migration21To22)
                .addMigrations(migration22To23)
                .addMigrations(migration23To24)
                .addMigrations(migration24To25)
                .addMigrations(migration25To26)
                .addMigrations(migration26To27)
                .addMigrations(migration27To28)
                .addMigrations(migration28To29)
                .addMigrations(migration29To30)
                .addMigrations(migration30To31)
                .addMigrations(migration31To32)
                .addMigrations(migration32To33)
                .build()
        }

        /**
         * Takes a version 1 database straight to version 16 in one step by creating the base
         * tables. Every CREATE uses IF NOT EXISTS, so a table that is already present is kept as
         * it is rather than raising an error.
         */
        private val migration1To16 = object : Migration(1, 16) {
            override fun migrate(database: SupportSQLiteDatabase) {

                // tab_medium is created here and dropped again in migration19To20. It is not among
                // the entities.
                database.execSQL("CREATE TABLE IF NOT EXISTS `tab_medium` (`id` INTEGER NOT NULL, `url` TEXT, `file_url` TEXT, PRIMARY KEY(`id`))")
                // Parent table for every widget row: its integer id is what each widget table's
                // app_widget_id points to. style, size and create_time are NOT NULL with no
                // default, so inserts must supply them.
                database.execSQL("CREATE TABLE IF NOT EXISTS `tab_app_widget_in_use` (`id` INTEGER NOT NULL, `style` INTEGER NOT NULL, `size` INTEGER NOT NULL, `create_time` INTEGER NOT NULL, PRIMARY KEY(`id`))")
                // ON DELETE CASCADE means that, while SQLite enforces foreign keys, deleting a
                // tab_app_widget_in_use row also deletes the album row linked to it.
                database.execSQL("CREATE TABLE IF NOT EXISTS `tab_album_app_widget` (`id` TEXT NOT NULL, `border_path` TEXT, `interval_duration` INTEGER, `current_img_index` INTEGER NOT NULL, `style_id` INTEGER, `style_name` TEXT, `style_desc` TEXT, `create_time` INTEGER, `size` INTEGER, `app_widget_id` INTEGER, PRIMARY KEY(`id`), FOREIGN KEY(`app_widget_id`) REFERENCES `tab_app_widget_in_use`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
                // The unique index allows at most one album row per app_widget_id. SQLite treats
                // NULLs as distinct, so several rows with a null app_widget_id can still coexist.
                database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_tab_album_app_widget_app_widget_id` ON `tab_album_app_widget` (`app_widget_id`)")
                // Image rows hang off an album row. Deleting an in-use widget therefore cascades
                // twice: the album row goes, then its images. For example, removing in-use id 7
                // removes the album linked to 7 and every image whose album_widget_id equals that
                // album's id.
                database.execSQL("CREATE TABLE IF NOT EXISTS `tab_album_app_widget_image` (`id` TEXT NOT NULL, `album_widget_id` TEXT, `image_path` TEXT, `create_time` INTEGER, PRIMARY KEY(`id`), FOREIGN KEY(`album_widget_id`) REFERENCES `tab_album_app_widget`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
                // This index is not unique, because one album can own many images.
                database.execSQL("CREATE INDEX IF NOT EXISTS `index_tab_album_app_widget_image_album_widget_id` ON tab_album_app_widget_image (`album_widget_id`)")
                database.execSQL("CREATE TABLE IF NOT EXISTS `tab_chronometer_app_widget` (`id` TEXT NOT NULL, `title` TEXT, `background_color` INTEGER, `background_img_path` TEXT, `title_font_name` TEXT, `normal_font_name` TEXT, `text_color` INTEGER, `cycle_unit` INTEGER, `cycle_count` INTEGER, `trigger_time` INTEGER, `style_id` INTEGER, `style_name` TEXT, `style_desc` TEXT, `create_time` INTEGER, `size` INTEGER, `app_widget_id` INTEGER, PRIMARY KEY(`id`), FOREIGN KEY(`app_widget_id`) REFERENCES `tab_app_widget_in_use`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
                database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_tab_chronometer_app_widget_app_widget_id` ON `tab_chronometer_app_widget` (`app_widget_id`)")
                database.execSQL("CREATE TABLE IF NOT EXISTS `tab_note_app_widget` (`id` TEXT NOT NULL, `note` TEXT, `background_img_path` TEXT, `font_name` TEXT, `text_color` INTEGER, `background_color` INTEGER, `style_id` INTEGER, `style_name` TEXT, `style_desc` TEXT, `create_time` INTEGER, `size` INTEGER, `app_widget_id` INTEGER, PRIMARY KEY(`id`), FOREIGN KEY(`app_widget_id`) REFERENCES `tab_app_widget_in_use`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
                database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_tab_note_app_widget_app_widget_id` ON `tab_note_app_widget` (`app_widget_id`)")
                // Creates Room's bookkeeping table if it is missing.
                database.execSQL("CREATE TABLE IF NOT EXISTS `room_master_table` (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                // Writes a fixed identity hash into the row with id 42, which is the row Room
                // reads its stored identity hash from. The literal is stored as given and not
                // derived from anything in this file.
                database.execSQL("INSERT OR REPLACE INTO `room_master_table` (id,identity_hash) VALUES(42, 'c816d00820c6f800cbd611cfedcba31d')")
            }
        }

        /**
         * Adds a nullable is_vip column to the three widget tables present at version 16. Existing
         * rows get NULL in it.
         */
        private val migration16To17 = object : Migration(16, 17) {
            override fun migrate(database: SupportSQLiteDatabase) {

                database.execSQL("ALTER TABLE tab_album_app_widget  ADD COLUMN is_vip INTEGER ")
                database.execSQL("ALTER TABLE tab_chronometer_app_widget  ADD COLUMN is_vip INTEGER ")
                database.execSQL("ALTER TABLE tab_note_app_widget  ADD COLUMN is_vip INTEGER ")
            }
        }

        /**
         * Adds the calendar widget table, shaped like the earlier widget tables, with its own
         * is_vip column from the start.
         */
        private val migration17To18 = object : Migration(17, 18) {
            override fun migrate(database: SupportSQLiteDatabase) {

                // text_align and show_calendar_detail are nullable here. The note table's
                // text_align, added later, is NOT NULL with a default.
                database.execSQL("CREATE TABLE IF NOT EXISTS `tab_calendar_app_widget` (`id` TEXT NOT NULL, `background_img_path` TEXT, `background_color` INTEGER, `font_name` TEXT, `text_color` INTEGER, `text_align` INTEGER, `content_img_path` TEXT, `show_calendar_detail` INTEGER, `style_id` INTEGER, `style_name` TEXT, `style_desc` TEXT, `create_time` INTEGER, `size` INTEGER, `is_vip` INTEGER, `app_widget_id` INTEGER, PRIMARY KEY(`id`), FOREIGN KEY(`app_widget_id`) REFERENCES `tab_app_widget_in_use`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
                database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_tab_calendar_app_widget_app_widget_id` ON `tab_calendar_app_widget` (`app_widget_id`)")
                // Removes the bookkeeping table that migration1To16 filled. Room's own open helper
                // recreates and fills that table after migrating, so a database that passed
                // through here carries the hash Room writes, not the fixed literal.
                database.execSQL("DROP TABLE IF EXISTS `room_master_table`")
            }
        }

        /**
         * 为待办列表新建表
         */
        private val migration18To19 = object : Migration(18, 19) {
            override fun migrate(database: SupportSQLiteDatabase) {

                // The widget table gets the same cascade link and one-row-per-app_widget_id unique
                // index as the other widget tables.
                database.execSQL("CREATE TABLE IF NOT EXISTS `tab_todolist_app_widget` (`id` TEXT NOT NULL, `background_img_path` TEXT, `background_color` INTEGER, `font_name` TEXT, `text_color` INTEGER, `content_img_path` TEXT, `todo_item_type` INTEGER NOT NULL, `style_id` INTEGER, `style_name` TEXT, `style_desc` TEXT, `create_time` INTEGER, `size` INTEGER, `is_vip` INTEGER, `app_widget_id` INTEGER, PRIMARY KEY(`id`), FOREIGN KEY(`app_widget_id`) REFERENCES `tab_app_widget_in_use`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
                database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_tab_todolist_app_widget_app_widget_id` ON `tab_todolist_app_widget` (`app_widget_id`)")
                database.execSQL("CREATE TABLE IF NOT EXISTS `tab__todolist_widget_item` (`id` TEXT NOT NULL, `item_text` TEXT, `is_checked` INTEGER NOT NULL, `sort_id` INTEGER NOT NULL, `create_time` INTEGER NOT NULL, PRIMARY KEY(`id`))")
                database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_tab__todolist_widget_item_id` ON `tab__todolist_widget_item` (`id`)")
            }
        }

        /**
         * Drops the tab_medium table created by migration1To16. IF EXISTS lets this pass on a
         * database where the table is missing.
         */
        private val migration19To20 = object : Migration(19, 20) {
            override fun migrate(database: SupportSQLiteDatabase) {

                database.execSQL("DROP TABLE IF EXISTS tab_medium")

            }
        }


        /**
         * 挂件 - 笔记 - 新增文字布局字段
         */
        private val migration20To21 = object : Migration(20, 21) {
            // SQLite only accepts a NOT NULL column in ALTER TABLE ADD COLUMN if it has a default,
            // which is why font_size and text_align carry one. Existing note rows get 1 for both.
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE tab_note_app_widget ADD COLUMN font_size INTEGER NOT NULL DEFAULT 1")
                database.execSQL("ALTER TABLE tab_note_app_widget ADD COLUMN text_align INTEGER NOT NULL DEFAULT 1")

                database.execSQL("ALTER TABLE tab_todolist_app_widget ADD COLUMN title TEXT")
                database.execSQL("ALTER TABLE tab_todolist_app_widget ADD COLUMN layer_img_path TEXT")
                database.execSQL("ALTER TABLE tab_todolist_app_widget ADD COLUMN font_size INTEGER NOT NULL DEFAULT 1")
            }
        }

        private val migration21To22 = object : Migration(21, 22) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE tab_todolist_app_widget ADD COLUMN title_align INTEGER NOT NULL DEFAULT 0")
            }
        }

        /**
         * 添加贴纸挂件的数据库
         */
        private val migration22To23 = object : Migration(22, 23) {
            // Creates the paster widget table with the shared columns used by the widget tables
            // before it. At this point it lacks new_style, edit_enable and group_id, which later
            // steps add.
            override fun migrate(database: SupportSQLiteDatabase) {

                database.execSQL("CREATE TABLE IF NOT EXISTS `tab_paster_app_widget` (`id` TEXT NOT NULL, `background_img_path` TEXT, `style_id` INTEGER, `style_name` TEXT, `style_desc` TEXT, `create_time` INTEGER, `size` INTEGER, `is_vip` INTEGER, `app_widget_id` INTEGER, PRIMARY KEY(`id`), FOREIGN KEY(`app_widget_id`) REFERENCES `tab_app_widget_in_use`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
                database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_tab_paster_app_widget_app_widget_id` ON `tab_paster_app_widget` (`app_widget_id`)")

            }
        }

        /**
         * Adds new_style (NOT NULL, default 0), edit_enable and group_id to the five older widget
         * tables. The paster table only gets group_id here; its new_style comes in migration24To25
         * and its edit_enable in migration29To30.
         */
        private val migration23To24 = object : Migration(23, 24) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Existing rows get new_style 0. edit_enable and group_id stay NULL until written.
                database.execSQL("ALTER TABLE tab_album_app_widget ADD COLUMN new_style INTEGER NOT NULL DEFAULT 0")
                database.execSQL("ALTER TABLE tab_album_app_widget ADD COLUMN edit_enable TEXT")
                database.execSQL("ALTER TABLE tab_album_app_widget ADD COLUMN group_id INTEGER")

                database.execSQL("ALTER TABLE tab_chronometer_app_widget ADD COLUMN new_style INTEGER NOT NULL DEFAULT 0")
                database.execSQL("ALTER TABLE tab_chronometer_app_widget ADD COLUMN edit_enable TEXT")
                database.execSQL("ALTER TABLE tab_chronometer_app_widget ADD COLUMN group_id INTEGER")

                database.execSQL("ALTER TABLE tab_note_app_widget ADD COLUMN new_style INTEGER NOT NULL DEFAULT 0")
                database.execSQL("ALTER TABLE tab_note_app_widget ADD COLUMN edit_enable TEXT")
                database.execSQL("ALTER TABLE tab_note_app_widget ADD COLUMN group_id INTEGER")

                database.execSQL("ALTER TABLE tab_calendar_app_widget ADD COLUMN new_style INTEGER NOT NULL DEFAULT 0")
                database.execSQL("ALTER TABLE tab_calendar_app_widget ADD COLUMN edit_enable TEXT")
                database.execSQL("ALTER TABLE tab_calendar_app_widget ADD COLUMN group_id INTEGER")

                database.execSQL("ALTER TABLE tab_todolist_app_widget ADD COLUMN new_style INTEGER NOT NULL DEFAULT 0")
                database.execSQL("ALTER TABLE tab_todolist_app_widget ADD COLUMN edit_enable TEXT")
                database.execSQL("ALTER TABLE tab_todolist_app_widget ADD COLUMN group_id INTEGER")

                // Adding new_style or edit_enable to paster here as well would make the later
                // ALTERs on paster fail with a duplicate column error.
                database.execSQL("ALTER TABLE tab_paster_app_widget ADD COLUMN group_id INTEGER")
            }
        }
        /**
         * Adds new_style to the paster table, which migration23To24 left without it.
         */
        private val migration24To25 = object : Migration(24, 25) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Any exception from this statement, such as a duplicate column error when paster
                // already has new_style, is caught and dropped, so the migration finishes either
                // way. If the column is still absent afterwards, Room's schema check after
                // migrating reports the mismatch instead.
                runCatching {
                    database.execSQL("ALTER TABLE tab_paster_app_widget ADD COLUMN new_style INTEGER NOT NULL DEFAULT 0")
                }
            }
        }
        /**
         * 创建超级挂件数据库
         */
        private val migration25To26 = object : Migration(25, 26) {
            // Creates two super widget tables with identical columns, plus a shared image table.
            override fun migrate(database: SupportSQLiteDatabase) {
                // new_style is NOT NULL with no default. That is allowed in CREATE TABLE, but
                // every insert has to supply it.
                database.execSQL("CREATE TABLE IF NOT EXISTS `super_widget_rabbit` (`global_font_name` TEXT, `global_text_color` TEXT, `chronometer_title` TEXT, `chronometer_trigger_time` INTEGER, `note_text` TEXT, `calendar_text_size` INTEGER, `clock_text_size` INTEGER, `id` TEXT NOT NULL, `style_id` INTEGER, `style_name` TEXT, `style_desc` TEXT, `create_time` INTEGER, `size` INTEGER, `is_vip` INTEGER, `app_widget_id` INTEGER, `group_id` INTEGER, `new_style` INTEGER NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`app_widget_id`) REFERENCES `tab_app_widget_in_use`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
                database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_super_widget_rabbit_app_widget_id` ON `super_widget_rabbit` (`app_widget_id`)")

                database.execSQL("CREATE TABLE IF NOT EXISTS `super_widget_girl` (`global_font_name` TEXT, `global_text_color` TEXT, `chronometer_title` TEXT, `chronometer_trigger_time` INTEGER, `note_text` TEXT, `calendar_text_size` INTEGER, `clock_text_size` INTEGER, `id` TEXT NOT NULL, `style_id` INTEGER, `style_name` TEXT, `style_desc` TEXT, `create_time` INTEGER, `size` INTEGER, `is_vip` INTEGER, `app_widget_id` INTEGER, `group_id` INTEGER, `new_style` INTEGER NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`app_widget_id`) REFERENCES `tab_app_widget_in_use`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
                database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_super_widget_girl_app_widget_id` ON `super_widget_girl` (`app_widget_id`)")

                // Here the primary key is super_widget_id, not id, so each super widget can have
                // at most one image row, and saving a second one for the same super widget
                // conflicts on the key. The table has no foreign key, so deleting a super widget
                // row does not remove its image row through SQL.
                database.execSQL("CREATE TABLE IF NOT EXISTS `super_widget_image` (`id` TEXT NOT NULL, `super_widget_id` TEXT NOT NULL, `create_time` INTEGER, `wallpaper_img` TEXT, `background_img` TEXT, `ap_open_img` TEXT, `ap_close_img` TEXT, `signal_open_img` TEXT, `signal_close_img` TEXT, `bluetooth_open_img` TEXT, `bluetooth_close_img` TEXT, `wifi_open_img` TEXT, `wifi_close_img` TEXT, `battery_level_zero` TEXT, `battery_level_one` TEXT, `battery_level_two` TEXT, `battery_level_three` TEXT, `battery_level_four` TEXT, `battery_level_five` TEXT, `storage_level_zero` TEXT, `storage_level_one` TEXT, `storage_level_two` TEXT, `storage_level_three` TEXT, `storage_level_four` TEXT, `storage_level_five` TEXT, PRIMARY KEY(`super_widget_id`))")
                database.execSQL(
                    "CREATE INDEX IF NOT EXISTS `index_super_widget_image_super_widget_id` " +
                            "ON `super_widget_image` (`super_widget_id`)"
                )
            }
        }
        /**
         * 创建超级挂件数据库
         */
        private val migration26To27 = object : Migration(26, 27) {
            // Adds two more super widget tables with the same column set as rabbit and girl, each
            // with its own unique index on app_widget_id.
            override fun migrate(database: SupportSQLiteDatabase) {

                database.execSQL("CREATE TABLE IF NOT EXISTS `super_widget_penguin` (`global_font_name` TEXT, `global_text_color` TEXT, `chronometer_title` TEXT, `chronometer_trigger_time` INTEGER, `note_text` TEXT, `calendar_text_size` INTEGER, `clock_text_size` INTEGER, `id` TEXT NOT NULL, `style_id` INTEGER, `style_name` TEXT, `style_desc` TEXT, `create_time` INTEGER, `size` INTEGER, `is_vip` INTEGER, `app_widget_id` INTEGER, `group_id` INTEGER, `new_style` INTEGER NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`app_widget_id`) REFERENCES `tab_app_widget_in_use`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
                database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_super_widget_penguin_app_widget_id` ON `super_widget_penguin` (`app_widget_id`)")

                database.execSQL("CREATE TABLE IF NOT EXISTS `super_widget_universe` (`global_font_name` TEXT, `global_text_color` TEXT, `chronometer_title` TEXT, `chronometer_trigger_time` INTEGER, `note_text` TEXT, `calendar_text_size` INTEGER, `clock_text_size` INTEGER, `id` TEXT NOT NULL, `style_id` INTEGER, `style_name` TEXT, `style_desc` TEXT, `create_time` INTEGER, `size` INTEGER, `is_vip` INTEGER, `app_widget_id` INTEGER, `group_id` INTEGER, `new_style` INTEGER NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`app_widget_id`) REFERENCES `tab_app_widget_in_use`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
                database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_super_widget_universe_app_widget_id` ON `super_widget_universe` (`app_widget_id`)")


            }
        }

        /**
         * Creates the spirit island widget table. It includes edit_enable from the start, so
         * migration29To30 resets that column instead of adding it.
         */
        private val migration27To28 = object : Migration(27, 28) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // trigger_time, cycle_unit and cycle_count are nullable here, matching the
                // chronometer table's columns of the same names.
                database.execSQL("CREATE TABLE IF NOT EXISTS `tab_spirit_island_widget` (`text` TEXT, `trigger_time` INTEGER, `island_type` INTEGER, `background_img_path` TEXT, `content_img_path` TEXT, `text_color` INTEGER, `background_color` INTEGER, `cycle_unit` INTEGER, `cycle_count` INTEGER, `edit_enable` TEXT, `id` TEXT NOT NULL, `style_id` INTEGER, `style_name` TEXT, `style_desc` TEXT, `create_time` INTEGER, `size` INTEGER, `is_vip` INTEGER, `app_widget_id` INTEGER, `group_id` INTEGER, `new_style` INTEGER NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`app_widget_id`) REFERENCES `tab_app_widget_in_use`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
                database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_tab_spirit_island_widget_app_widget_id` ON `tab_spirit_island_widget` (`app_widget_id`)")
            }
        }


        /**
         * Creates the device panel widget table and its companion image table.
         */
        private val migration28To29 = object : Migration(28, 29) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // edit_enable is absent from this table when it is created; migration29To30 adds
                // it with ALTER TABLE.
                database.execSQL("CREATE TABLE IF NOT EXISTS `tab_device_panel_widget` (`background_color` INTEGER, `background_img_path` TEXT, `font_name` TEXT, `text_color` INTEGER, `device_info_item_type` INTEGER, `device_info_item_color` INTEGER, `jump_app_key` TEXT, `health_code_target` TEXT, `wechat_qrcode_username` TEXT, `qrcode_name` TEXT, `id` TEXT NOT NULL, `style_id` INTEGER, `style_name` TEXT, `style_desc` TEXT, `create_time` INTEGER, `size` INTEGER, `is_vip` INTEGER, `app_widget_id` INTEGER, `group_id` INTEGER, `new_style` INTEGER NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`app_widget_id`) REFERENCES `tab_app_widget_in_use`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
                database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_tab_device_panel_widget_app_widget_id` ON `tab_device_panel_widget` (`app_widget_id`)")
                // As with super_widget_image, the primary key is device_panel_id, so there is one
                // image row per panel, and there is no foreign key to the panel table.
                database.execSQL("CREATE TABLE IF NOT EXISTS `device_panel_image` (`id` TEXT NOT NULL, `device_panel_id` TEXT NOT NULL, `create_time` INTEGER, `date_back_img_path` TEXT, `weather_back_img_path` TEXT, `battery_back_img_path` TEXT, `wifi_back_img_path` TEXT, `bluetooth_back_img_path` TEXT, `wifi_ap_back_img_path` TEXT, `flower_back_img_path` TEXT, `qrcode_back_img_path` TEXT, `device_info_back_img_path` TEXT, PRIMARY KEY(`device_panel_id`))")
                database.execSQL(
                    "CREATE INDEX IF NOT EXISTS `index_device_panel_image_widget_id` " +
                            "ON `device_panel_image` (`device_panel_id`)"
                )
            }
        }
        /**
         * Runs in three groups, and the split matters. It first adds four background and effect
         * columns to six tables, then clears edit_enable where the column already exists, then
         * adds edit_enable where it does not. Running ALTER on a table that already has
         * edit_enable would raise a duplicate column error and abort the upgrade.
         */
        private val migration29To30 = object : Migration(29, 30) {
            override fun migrate(database: SupportSQLiteDatabase) {
                //  AppWidgetChronometer
                database.execSQL("ALTER TABLE tab_chronometer_app_widget ADD COLUMN default_background_img_path TEXT")
                // All four new columns are nullable, so existing rows get NULL and no default is
                // needed.
                database.execSQL("ALTER TABLE tab_chronometer_app_widget ADD COLUMN default_background_color INTEGER")
                database.execSQL("ALTER TABLE tab_chronometer_app_widget ADD COLUMN effect_img_path TEXT")
                database.execSQL("ALTER TABLE tab_chronometer_app_widget ADD COLUMN effect_key TEXT")
                // AppWidgetNote
                database.execSQL("ALTER TABLE tab_note_app_widget ADD COLUMN default_background_img_path TEXT")
                database.execSQL("ALTER TABLE tab_note_app_widget ADD COLUMN default_background_color INTEGER")
                database.execSQL("ALTER TABLE tab_note_app_widget ADD COLUMN effect_img_path TEXT")
                database.execSQL("ALTER TABLE tab_note_app_widget ADD COLUMN effect_key TEXT")
                //  AppWidgetCalendar
                database.execSQL("ALTER TABLE tab_calendar_app_widget ADD COLUMN default_background_img_path TEXT")
                database.execSQL("ALTER TABLE tab_calendar_app_widget ADD COLUMN default_background_color INTEGER")
                database.execSQL("ALTER TABLE tab_calendar_app_widget ADD COLUMN effect_img_path TEXT")
                database.execSQL("ALTER TABLE tab_calendar_app_widget ADD COLUMN effect_key TEXT")
                //   AppWidgetTodoList
                database.execSQL("ALTER TABLE tab_todolist_app_widget ADD COLUMN default_background_img_path TEXT")
                database.execSQL("ALTER TABLE tab_todolist_app_widget ADD COLUMN default_background_color INTEGER")
                database.execSQL("ALTER TABLE tab_todolist_app_widget ADD COLUMN effect_img_path TEXT")
                database.execSQL("ALTER TABLE tab_todolist_app_widget ADD COLUMN effect_key TEXT")
                //   AppWidgetSpiritIsland
                database.execSQL("ALTER TABLE tab_spirit_island_widget ADD COLUMN default_background_img_path TEXT")
                database.execSQL("ALTER TABLE tab_spirit_island_widget ADD COLUMN default_background_color INTEGER")
                database.execSQL("ALTER TABLE tab_spirit_island_widget ADD COLUMN effect_img_path TEXT")
                database.execSQL("ALTER TABLE tab_spirit_island_widget ADD COLUMN effect_key TEXT")
                //   AppWidgetDevicePanel
                database.execSQL("ALTER TABLE tab_device_panel_widget ADD COLUMN default_background_img_path TEXT")
                database.execSQL("ALTER TABLE tab_device_panel_widget ADD COLUMN default_background_color INTEGER")
                database.execSQL("ALTER TABLE tab_device_panel_widget ADD COLUMN effect_img_path TEXT")
                database.execSQL("ALTER TABLE tab_device_panel_widget ADD COLUMN effect_key TEXT")

                // 将已有表的 edit_enable 重置为 null，并为其余表新增该列
                database.execSQL("UPDATE tab_album_app_widget set edit_enable = null")
                // These six tables received edit_enable earlier: five in migration23To24 and
                // spirit island when it was created in migration27To28. Any stored value is
                // discarded.
                database.execSQL("UPDATE tab_chronometer_app_widget set edit_enable = null")
                database.execSQL("UPDATE tab_note_app_widget set edit_enable = null")
                database.execSQL("UPDATE tab_calendar_app_widget set edit_enable = null")
                database.execSQL("UPDATE tab_todolist_app_widget set edit_enable = null")
                database.execSQL("UPDATE tab_spirit_island_widget set edit_enable = null")
                // Device panel, paster and the four super widget tables never had edit_enable, so
                // they get the column here. Their existing rows start with NULL, the same value
                // the UPDATEs above leave in the other six tables.
                database.execSQL("ALTER TABLE tab_device_panel_widget ADD COLUMN edit_enable TEXT")
                database.execSQL("ALTER TABLE tab_paster_app_widget ADD COLUMN edit_enable TEXT")
                database.execSQL("ALTER TABLE super_widget_girl ADD COLUMN edit_enable TEXT")
                database.execSQL("ALTER TABLE super_widget_penguin ADD COLUMN edit_enable TEXT")
                database.execSQL("ALTER TABLE super_widget_rabbit ADD COLUMN edit_enable TEXT")
                database.execSQL("ALTER TABLE super_widget_universe ADD COLUMN edit_enable TEXT")
            }
        }
        /**
         * 创建超级挂件V2数据库
         */
        private val migration30To31 = object : Migration(30, 31) {
            // Creates the v2 super widget table with the same shared widget columns and the same
            // cascade link to tab_app_widget_in_use.
            override fun migrate(database: SupportSQLiteDatabase) {
                // content_images, sub_widgets and jump_apps are TEXT NOT NULL with no default.
                // This is valid because the table is new, but every insert must provide all three.
                database.execSQL(
                    "CREATE TABLE IF NOT EXISTS `tab_super_widget_v2` ( " +
                            "`layout_type` INTEGER NOT NULL, " +
                            "`wallpaper` TEXT, " +
                            "`background` TEXT, " +
                            "`font_name` TEXT, " +
                            "`text_color` INTEGER, " +
                            "`temp_color` INTEGER ," +
                            "`content_images` TEXT NOT NULL, " +
                            "`sub_widgets` TEXT NOT NULL, " +
                            "`jump_apps` TEXT NOT NULL, " +
                            "`edit_enable` TEXT, " +
                            "`id` TEXT NOT NULL, " +
                            "`style_id` INTEGER, " +
                            "`style_name` TEXT, " +
                            "`style_desc` TEXT, " +
                            "`create_time` INTEGER, " +
                            "`size` INTEGER, " +
                            "`is_vip` INTEGER, " +
                            "`app_widget_id` INTEGER, " +
                            "`group_id` INTEGER, " +
                            "`new_style` INTEGER NOT NULL, " +
                            "PRIMARY KEY(`id`), " +
                            "FOREIGN KEY(`app_widget_id`) REFERENCES `tab_app_widget_in_use`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE" +
                            ")"
                )
                // Enforces at most one v2 row per non-null app_widget_id.
                database.execSQL(
                    "CREATE UNIQUE INDEX IF NOT EXISTS `index_super_widget_v2_app_widget_id` ON `tab_super_widget_v2` (`app_widget_id`)"
                )
            }
        }

        /**
         * Adds clock_text_color to all four super widget tables. Only super_widget_universe also
         * gets week and chronometer text colors, so its columns differ from the other three from
         * here on.
         */
        private val migration31To32 = object : Migration(31, 32) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL(
                    "ALTER TABLE `super_widget_girl` ADD COLUMN `clock_text_color` INTEGER"
                )
                database.execSQL(
                    "ALTER TABLE `super_widget_penguin` ADD COLUMN `clock_text_color` INTEGER"
                )
                database.execSQL(
                    "ALTER TABLE `super_widget_rabbit` ADD COLUMN `clock_text_color` INTEGER"
                )
                database.execSQL(
                    "ALTER TABLE `super_widget_universe` ADD COLUMN `clock_text_color` INTEGER"
                )
                // Both extra color columns are nullable, so existing universe rows get NULL.
                database.execSQL(
                    "ALTER TABLE `super_widget_universe` ADD COLUMN `week_text_color` INTEGER"
                )
                database.execSQL(
                    "ALTER TABLE `super_widget_universe` ADD COLUMN `chronometer_text_color` INTEGER"
                )
            }
        }

        /**
         * migration from v 32 to v 33
         * 创建语录库挂件的表
         */
        private val migration32To33 = object : Migration(32, 33) {
            // Creates the words library widget table. Its parameter is named db rather than
            // database, with the same behaviour.
            override fun migrate(db: SupportSQLiteDatabase) {
                // Many columns are NOT NULL without defaults, such as current_words_index,
                // current_state and expose_limit. That is fine on a new table but means every
                // insert must set them. The background and effect columns that migration29To30
                // bolted onto older tables are part of this table from the start.
                db.execSQL(
                    "CREATE TABLE IF NOT EXISTS `tab_words_lib_widget` ( " +
                            "`tips_info_sub_type` INTEGER NOT NULL, " +
                            "`tips_info_tertiary_type` INTEGER NOT NULL, " +
                            "`tips_info_initial_image` TEXT, " +
                            "`foreground_image` TEXT, " +
                            "`tips_info_several_image` TEXT, " +
                            "`text_color` INTEGER NOT NULL, " +
                            "`time_text_color` INTEGER NOT NULL, " +
                            "`font_name` TEXT, " +
                            "`text_alignment` INTEGER NOT NULL, " +
                            "`tips_info_tag_ids` TEXT, " +
                            "`expose_limit` INTEGER NOT NULL, " +
                            "`expose_limit_text` TEXT, " +
                            "`update_cycle` INTEGER NOT NULL, " +
                            "`font_size` INTEGER NOT NULL, " +
                            "`current_words_index` INTEGER NOT NULL, " +
                            "`current_state` INTEGER NOT NULL, " +
                            "`current_several_index` INTEGER NOT NULL, " +
                            "`edit_enable` TEXT, " +
                            "`background_color` INTEGER, " +
                            "`background_img_path` TEXT, " +
                            "`default_background_img_path` TEXT, " +
                            "`default_background_color` INTEGER, " +
                            "effect_img_path TEXT, " +
                            "effect_key TEXT, " +
                            "`id` TEXT NOT NULL, " +
                            "`style_id` INTEGER, " +
                            "`style_name` TEXT, " +
                            "`style_desc` TEXT, " +
                            "`create_time` INTEGER, " +
                            "`size` INTEGER, " +
                            "`is_vip` INTEGER, " +
                            "`app_widget_id` INTEGER, " +
                            "`group_id` INTEGER, " +
                            "`new_style` INTEGER NOT NULL, " +
                            "PRIMARY KEY(`id`), " +
                            "FOREIGN KEY(`app_widget_id`) REFERENCES `tab_app_widget_in_use`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE)"
                )
                // Makes app_widget_id unique in this table, so one in-use widget maps to at most
                // one words library row.
                db.execSQL(
                    "CREATE UNIQUE INDEX IF NOT EXISTS `index_words_lib_app_widget_id` on `tab_words_lib_widget` (`app_widget_id`)"
                )
            }
        }
    }

    /**
     * 桌面 - 自定义挂件使用
     */
    abstract fun appWidgetInUseDao(): AppWidgetInUseDao
    /**
     * Each accessor returns the DAO for one entity, and Room's generated subclass provides the
     * implementation. For example, appWidgetAlbumDao works on tab_album_app_widget, while album
     * images go through albumAppWidgetImageDao.
     */
    abstract fun appWidgetAlbumDao(): AlbumAppWidgetDao
    abstract fun albumAppWidgetImageDao(): AlbumAppWidgetImageDao
    abstract fun appWidgetChronometerDao(): ChronometerAppWidgetDao
    abstract fun appWidgetNoteDao(): NoteAppWidgetDao
    abstract fun appWidgetCalendarDao(): CalendarAppWidgetDao
    abstract fun appWidgetTodoListDao(): TodoListAppWidgetDao
    abstract fun todoListWidgetItemDao(): TodoListWidgetItemDao
    abstract fun appWidgetPasterDao(): PasterAppWidgetDao
    abstract fun superWidgetRabbitDao(): SuperWidgetRabbitDao
    abstract fun superWidgetGirlDao(): SuperWidgetGirlDao
    abstract fun superWidgetPenguinDao(): SuperWidgetPenguinDao
    abstract fun superWidgetUniverseDao(): SuperWidgetUniverseDao
    abstract fun superWidgetImageDao(): SuperWidgetImageDao
    abstract fun appWidgetSpiritIslandDao(): SpiritIslandWidgetDao
    abstract fun appWidgetDevicePanelDao(): DevicePanelDao
    abstract fun devicePanelImageDao(): DevicePanelImageDao
    abstract fun superWidgetStyleV2Dao(): SuperWidgetV2Dao
    /**
     * Serves tab_words_lib_widget, the table created by the last migration, migration32To33.
     */
    abstract fun appWidgetWordsLibDao(): WordsLibWidgetDao
}
