/*
 * Builds, checks and serves the SQLite schema for the widget records behind NaiyouDB.
 * createOpenHelper wraps a RoomOpenHelper delegate that creates 22 tables on a fresh file, drops
 * them for a destructive rebuild, turns on foreign-key enforcement when a connection opens, and
 * compares each table's live shape with an expected description. Seventeen widget tables point at
 * tab_app_widget_in_use through a cascading foreign key, and one image table points at the album
 * table, so deleting an in-use row can remove rows two levels down. createInvalidationTracker,
 * clearAllTables and the converter and auto-migration hooks answer the RoomDatabase base class.
 * DAO objects are created lazily, one per database object, and cached in volatile fields guarded
 * by the instance's own lock.
 */
package com.ralviria.main.persistent;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.widget.dao.AlbumAppWidgetImageDao;
import app.widget.dao.AlbumAppWidgetImageDaoImpl;
import app.widget.dao.AppWidgetAlbumDao;
import app.widget.dao.AppWidgetAlbumDaoImpl;
import app.widget.dao.AppWidgetAlbumV2Dao;
import app.widget.dao.AppWidgetAlbumV2DaoImpl;
import app.widget.dao.AppWidgetCalendarDao;
import app.widget.dao.AppWidgetCalendarDaoImpl;
import app.widget.dao.AppWidgetChronometerDao;
import app.widget.dao.AppWidgetChronometerDaoImpl;
import app.widget.dao.AppWidgetDao;
import app.widget.dao.AppWidgetDaoImpl;
import app.widget.dao.AppWidgetDevicePanelDao;
import app.widget.dao.AppWidgetDevicePanelDaoImpl;
import app.widget.dao.AppWidgetInUseDao;
import app.widget.dao.AppWidgetInUseDaoImpl;
import app.widget.dao.AppWidgetMultiChronometerDao;
import app.widget.dao.AppWidgetMultiChronometerDaoImpl;
import app.widget.dao.AppWidgetNoteDao;
import app.widget.dao.AppWidgetNoteDaoImpl;
import app.widget.dao.AppWidgetPasterDao;
import app.widget.dao.AppWidgetPasterDaoImpl;
import app.widget.dao.AppWidgetTodoListDao;
import app.widget.dao.AppWidgetTodoListDaoImpl;
import app.widget.dao.AppWidgetWordsLibDao;
import app.widget.dao.AppWidgetWordsLibDaoImpl;
import app.widget.dao.DevicePanelImageDao;
import app.widget.dao.DevicePanelImageDaoImpl;
import app.widget.dao.IslandDao;
import app.widget.dao.IslandDaoImpl;
import app.widget.dao.SuperWidgetGirlDao;
import app.widget.dao.SuperWidgetGirlDaoImpl;
import app.widget.dao.SuperWidgetImageDao;
import app.widget.dao.SuperWidgetImageDaoImpl;
import app.widget.dao.SuperWidgetPenguinDao;
import app.widget.dao.SuperWidgetPenguinDaoImpl;
import app.widget.dao.SuperWidgetRabbitDao;
import app.widget.dao.SuperWidgetRabbitDaoImpl;
import app.widget.dao.SuperWidgetStyleV2Dao;
import app.widget.dao.SuperWidgetStyleV2DaoImpl;
import app.widget.dao.SuperWidgetUniverseDao;
import app.widget.dao.SuperWidgetUniverseDaoImpl;
import app.widget.dao.TodoListWidgetItemDao;
import app.widget.dao.TodoListWidgetItemDaoImpl;

/**
 * Concrete database class. Its 22 public volatile fields cache the DAO objects returned by the
 * getters at the end of the class, and each stays null until its getter first runs.
 */
public final class NaiyouDB_Impl extends NaiyouDB {
  /**
   * Cached AppWidgetInUseDaoImpl, set by appWidgetInUseDao(). It is volatile, so a thread that
   * reads it outside the lock sees either null or a fully built object.
   */
  public volatile AppWidgetInUseDao appWidgetInUseDaoImpl;

  /**
   * Cached album DAO for appWidgetAlbumDao(). Within this class, only that getter writes it, and
   * only while it is still null.
   */
  public volatile AppWidgetAlbumDao appWidgetAlbumDaoImpl;

  /**
   * Holds the AlbumAppWidgetImageDaoImpl built on the first albumAppWidgetImageDao() call. It is
   * null before that call.
   */
  public volatile AlbumAppWidgetImageDao albumAppWidgetImageDaoImpl;

  /**
   * Backing field for appWidgetDao(). Once it is non-null, the getter returns it without taking
   * the lock.
   */
  public volatile AppWidgetDao appWidgetDaoImpl;

  /**
   * Lazily filled by appWidgetChronometerDao(). The value is the AppWidgetChronometerDaoImpl
   * constructed with this database.
   */
  public volatile AppWidgetChronometerDao appWidgetChronometerDaoImpl;

  /**
   * Cache for appWidgetNoteDao(). It is read first without locking and then rechecked under the
   * lock before a new object is built.
   */
  public volatile AppWidgetNoteDao appWidgetNoteDaoImpl;

  /**
   * Holds the calendar DAO built by appWidgetCalendarDao(). Later calls reuse the same object.
   */
  public volatile AppWidgetCalendarDao appWidgetCalendarDaoImpl;

  /**
   * Cache for appWidgetTodoListDao(). It is null until the first call builds an
   * AppWidgetTodoListDaoImpl.
   */
  public volatile AppWidgetTodoListDao appWidgetTodoListDaoImpl;

  public volatile TodoListWidgetItemDao todoListWidgetItemDaoImpl;

  /**
   * Holds the paster DAO created on the first appWidgetPasterDao() call.
   */
  public volatile AppWidgetPasterDao appWidgetPasterDaoImpl;

  /**
   * Cache for superWidgetRabbitDao(). It is written once under the database lock and read freely
   * afterwards.
   */
  public volatile SuperWidgetRabbitDao superWidgetRabbitDaoImpl;

  /**
   * Backing field for superWidgetGirlDao(). Its null/non-null state decides whether the getter
   * takes the lock.
   */
  public volatile SuperWidgetGirlDao superWidgetGirlDaoImpl;

  /**
   * Lazily set by superWidgetPenguinDao() to a SuperWidgetPenguinDaoImpl bound to this database.
   */
  public volatile SuperWidgetPenguinDao superWidgetPenguinDaoImpl;

  /**
   * Holds the SuperWidgetUniverseDaoImpl built by superWidgetUniverseDao() on first use.
   */
  public volatile SuperWidgetUniverseDao superWidgetUniverseDaoImpl;

  /**
   * Cache for superWidgetImageDao(). It is null until that getter's first call completes.
   */
  public volatile SuperWidgetImageDao superWidgetImageDaoImpl;

  /**
   * Backing field for islandDao(). It is filled once with an IslandDaoImpl.
   */
  public volatile IslandDao islandDaoImpl;

  /**
   * Cache for appWidgetDevicePanelDao(). It is rechecked inside the synchronized block before
   * creation.
   */
  public volatile AppWidgetDevicePanelDao appWidgetDevicePanelDaoImpl;

  /**
   * Holds the DevicePanelImageDaoImpl returned by devicePanelImageDao().
   */
  public volatile DevicePanelImageDao devicePanelImageDaoImpl;

  /**
   * Lazily filled by superWidgetStyleV2Dao(). Later calls return this same object.
   */
  public volatile SuperWidgetStyleV2Dao superWidgetStyleV2DaoImpl;

  /**
   * Cache for appWidgetAlbumV2Dao(). It is null until the getter builds an
   * AppWidgetAlbumV2DaoImpl.
   */
  public volatile AppWidgetAlbumV2Dao appWidgetAlbumV2DaoImpl;

  /**
   * Backing field for appWidgetWordsLibDao(). It is written under the instance lock.
   */
  public volatile AppWidgetWordsLibDao appWidgetWordsLibDaoImpl;

  /**
   * Cache for appWidgetMultiChronometerDao(). It is the last of the 22 lazily built DAO fields.
   */
  public volatile AppWidgetMultiChronometerDao appWidgetMultiChronometerDaoImpl;

  /**
   * RoomDatabase calls this during initialisation with the builder's configuration. It returns the
   * helper made by the configured factory, with the RoomOpenHelper below as its callback. Schema
   * creation, version checks and validation therefore run when the file is actually opened, not
   * while this method executes. The two hash strings passed after the delegate are the identity
   * hash, which must equal the value written into room_master_table, and a second hash that the
   * helper also accepts.
   */
  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // The 38 passed to the delegate is the schema version that RoomOpenHelper compares with the
    // version stored in the file. The comparison decides between create, migrate or plain open.
    // Raising it means an existing file at a lower version needs a migration path or a destructive
    // rebuild.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(38) {
      // Runs on an empty file, and after dropAllTables in a destructive rebuild. Every statement
      // uses IF NOT EXISTS, so a repeated run leaves existing tables and indexes in place instead
      // of failing. The table and index definitions here must describe the same columns, keys and
      // indexes as the TableInfo descriptions in onValidateSchema, or validation fails on the next
      // open.
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // Parent table with an integer primary key id and three required integers. Seventeen other
        // tables point their app_widget_id at this id with ON DELETE CASCADE. Once onOpen has
        // enabled foreign keys, removing one row here removes the matching row in each of those
        // tables.
        db.execSQL("CREATE TABLE IF NOT EXISTS `tab_app_widget_in_use` (`id` INTEGER NOT NULL, `style` INTEGER NOT NULL, `size` INTEGER NOT NULL, `create_time` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Album widget row with a text id and 14 columns, of which only current_img_index, id and
        // new_style are NOT NULL. app_widget_id is nullable, and SQLite skips the foreign-key
        // check for a NULL value, so a row may exist with no parent in tab_app_widget_in_use.
        db.execSQL("CREATE TABLE IF NOT EXISTS `tab_album_app_widget` (`border_path` TEXT, `interval_duration` INTEGER, `current_img_index` INTEGER NOT NULL, `edit_enable` TEXT, `id` TEXT NOT NULL, `style_id` INTEGER, `style_name` TEXT, `style_desc` TEXT, `create_time` INTEGER, `size` INTEGER, `is_vip` INTEGER, `app_widget_id` INTEGER, `group_id` INTEGER, `new_style` INTEGER NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`app_widget_id`) REFERENCES `tab_app_widget_in_use`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Unique on app_widget_id, so this table holds at most one row per non-null in-use id.
        // SQLite lets several rows share NULL in a unique index. The uniqueness is per table, so
        // nothing in the schema stops the same in-use id from also appearing in another widget
        // table.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_tab_album_app_widget_app_widget_id` ON `tab_album_app_widget` (`app_widget_id`)");
        // Child of tab_album_app_widget, linking album_widget_id to id with both as TEXT, with
        // cascade delete. Removing an album row removes its images. Removing an in-use row reaches
        // here in two steps: in-use, then album, then image.
        db.execSQL("CREATE TABLE IF NOT EXISTS `tab_album_app_widget_image` (`id` TEXT NOT NULL, `album_widget_id` TEXT, `image_path` TEXT, `create_time` INTEGER, PRIMARY KEY(`id`), FOREIGN KEY(`album_widget_id`) REFERENCES `tab_album_app_widget`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Non-unique index, so one album may own many image rows. It also lets the cascade find
        // the children by album_widget_id without scanning the whole table.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_tab_album_app_widget_image_album_widget_id` ON `tab_album_app_widget_image` (`album_widget_id`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `tab_chronometer_app_widget` (`title` TEXT, `title_font_name` TEXT, `normal_font_name` TEXT, `text_color` INTEGER, `cycle_unit` INTEGER, `cycle_count` INTEGER, `trigger_time` INTEGER, `default_background_img_path` TEXT, `default_background_color` INTEGER, `effect_key` TEXT, `effect_img_path` TEXT, `background_img_path` TEXT, `background_color` INTEGER, `default_background_colors` TEXT, `background_colors` TEXT, `edit_enable` TEXT, `id` TEXT NOT NULL, `style_id` INTEGER, `style_name` TEXT, `style_desc` TEXT, `create_time` INTEGER, `size` INTEGER, `is_vip` INTEGER, `app_widget_id` INTEGER, `group_id` INTEGER, `new_style` INTEGER NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`app_widget_id`) REFERENCES `tab_app_widget_in_use`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Limits this table to one chronometer row per non-null app_widget_id. A second row for
        // the same id fails with a constraint error under SQLite's default conflict handling.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_tab_chronometer_app_widget_app_widget_id` ON `tab_chronometer_app_widget` (`app_widget_id`)");
        // font_size and text_align are NOT NULL here, unlike text_color. An insert that passes
        // null for either one fails. The layout is 24 columns: 5 note settings, the 8-column
        // background group and the 11 trailing columns.
        db.execSQL("CREATE TABLE IF NOT EXISTS `tab_note_app_widget` (`note` TEXT, `font_name` TEXT, `font_size` INTEGER NOT NULL, `text_align` INTEGER NOT NULL, `text_color` INTEGER, `default_background_img_path` TEXT, `default_background_color` INTEGER, `effect_key` TEXT, `effect_img_path` TEXT, `background_img_path` TEXT, `background_color` INTEGER, `default_background_colors` TEXT, `background_colors` TEXT, `edit_enable` TEXT, `id` TEXT NOT NULL, `style_id` INTEGER, `style_name` TEXT, `style_desc` TEXT, `create_time` INTEGER, `size` INTEGER, `is_vip` INTEGER, `app_widget_id` INTEGER, `group_id` INTEGER, `new_style` INTEGER NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`app_widget_id`) REFERENCES `tab_app_widget_in_use`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // One note row per non-null in-use id. This is also the column the cascade from
        // tab_app_widget_in_use looks up.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_tab_note_app_widget_app_widget_id` ON `tab_note_app_widget` (`app_widget_id`)");
        // Same 24-column shape as the note table, with content_img_path and show_calendar_detail
        // in place of note and font_size. Here text_align is nullable, whereas the note table
        // requires it.
        db.execSQL("CREATE TABLE IF NOT EXISTS `tab_calendar_app_widget` (`font_name` TEXT, `text_color` INTEGER, `text_align` INTEGER, `content_img_path` TEXT, `show_calendar_detail` INTEGER, `default_background_img_path` TEXT, `default_background_color` INTEGER, `effect_key` TEXT, `effect_img_path` TEXT, `background_img_path` TEXT, `background_color` INTEGER, `default_background_colors` TEXT, `background_colors` TEXT, `edit_enable` TEXT, `id` TEXT NOT NULL, `style_id` INTEGER, `style_name` TEXT, `style_desc` TEXT, `create_time` INTEGER, `size` INTEGER, `is_vip` INTEGER, `app_widget_id` INTEGER, `group_id` INTEGER, `new_style` INTEGER NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`app_widget_id`) REFERENCES `tab_app_widget_in_use`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Unique index for calendar rows keyed by app_widget_id. The same rules apply as for the
        // other widget tables: NULLs may repeat, and non-null values may not.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_tab_calendar_app_widget_app_widget_id` ON `tab_calendar_app_widget` (`app_widget_id`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `tab_todolist_app_widget` (`title` TEXT, `title_align` INTEGER NOT NULL, `layer_img_path` TEXT, `font_name` TEXT, `font_size` INTEGER NOT NULL, `text_color` INTEGER, `content_img_path` TEXT, `todo_item_type` INTEGER NOT NULL, `default_background_img_path` TEXT, `default_background_color` INTEGER, `effect_key` TEXT, `effect_img_path` TEXT, `background_img_path` TEXT, `background_color` INTEGER, `default_background_colors` TEXT, `background_colors` TEXT, `edit_enable` TEXT, `id` TEXT NOT NULL, `style_id` INTEGER, `style_name` TEXT, `style_desc` TEXT, `create_time` INTEGER, `size` INTEGER, `is_vip` INTEGER, `app_widget_id` INTEGER, `group_id` INTEGER, `new_style` INTEGER NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`app_widget_id`) REFERENCES `tab_app_widget_in_use`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_tab_todolist_app_widget_app_widget_id` ON `tab_todolist_app_widget` (`app_widget_id`)");
        // Standalone rows with a text primary key, nullable item_text and three required integers:
        // is_checked, sort_id and create_time. No column here references another table, so
        // cascades from tab_app_widget_in_use do not reach these rows, and deleting a widget
        // leaves them in place.
        db.execSQL("CREATE TABLE IF NOT EXISTS `tab__todolist_widget_item` (`id` TEXT NOT NULL, `item_text` TEXT, `is_checked` INTEGER NOT NULL, `sort_id` INTEGER NOT NULL, `create_time` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Unique index on id, the same column as the primary key. onValidateSchema expects it to
        // exist, so removing it here would make validation fail.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_tab__todolist_widget_item_id` ON `tab__todolist_widget_item` (`id`)");
        // Smallest widget table: background_img_path plus the 11 trailing columns, 12 in total,
        // still tied to tab_app_widget_in_use by a cascading key.
        db.execSQL("CREATE TABLE IF NOT EXISTS `tab_paster_app_widget` (`background_img_path` TEXT, `edit_enable` TEXT, `id` TEXT NOT NULL, `style_id` INTEGER, `style_name` TEXT, `style_desc` TEXT, `create_time` INTEGER, `size` INTEGER, `is_vip` INTEGER, `app_widget_id` INTEGER, `group_id` INTEGER, `new_style` INTEGER NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`app_widget_id`) REFERENCES `tab_app_widget_in_use`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // One paster row per non-null app_widget_id.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_tab_paster_app_widget_app_widget_id` ON `tab_paster_app_widget` (`app_widget_id`)");
        // 19 columns: 8 combined-widget settings plus the trailing group. global_text_color is
        // declared TEXT while clock_text_color is INTEGER, so the two colour values are stored
        // with different declared types. The girl and penguin tables repeat this exact layout.
        db.execSQL("CREATE TABLE IF NOT EXISTS `super_widget_rabbit` (`global_font_name` TEXT, `global_text_color` TEXT, `chronometer_title` TEXT, `chronometer_trigger_time` INTEGER, `note_text` TEXT, `calendar_text_size` INTEGER, `clock_text_size` INTEGER, `clock_text_color` INTEGER, `edit_enable` TEXT, `id` TEXT NOT NULL, `style_id` INTEGER, `style_name` TEXT, `style_desc` TEXT, `create_time` INTEGER, `size` INTEGER, `is_vip` INTEGER, `app_widget_id` INTEGER, `group_id` INTEGER, `new_style` INTEGER NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`app_widget_id`) REFERENCES `tab_app_widget_in_use`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Unique app_widget_id index for super_widget_rabbit.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_super_widget_rabbit_app_widget_id` ON `super_widget_rabbit` (`app_widget_id`)");
        // Column-for-column the same as super_widget_rabbit, but kept as its own table with its
        // own unique index and cascade.
        db.execSQL("CREATE TABLE IF NOT EXISTS `super_widget_girl` (`global_font_name` TEXT, `global_text_color` TEXT, `chronometer_title` TEXT, `chronometer_trigger_time` INTEGER, `note_text` TEXT, `calendar_text_size` INTEGER, `clock_text_size` INTEGER, `clock_text_color` INTEGER, `edit_enable` TEXT, `id` TEXT NOT NULL, `style_id` INTEGER, `style_name` TEXT, `style_desc` TEXT, `create_time` INTEGER, `size` INTEGER, `is_vip` INTEGER, `app_widget_id` INTEGER, `group_id` INTEGER, `new_style` INTEGER NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`app_widget_id`) REFERENCES `tab_app_widget_in_use`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Unique app_widget_id index for super_widget_girl. The index name carries the table name,
        // which is how the validation step identifies it.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_super_widget_girl_app_widget_id` ON `super_widget_girl` (`app_widget_id`)");
        // Third copy of the 19-column rabbit layout, stored in super_widget_penguin.
        db.execSQL("CREATE TABLE IF NOT EXISTS `super_widget_penguin` (`global_font_name` TEXT, `global_text_color` TEXT, `chronometer_title` TEXT, `chronometer_trigger_time` INTEGER, `note_text` TEXT, `calendar_text_size` INTEGER, `clock_text_size` INTEGER, `clock_text_color` INTEGER, `edit_enable` TEXT, `id` TEXT NOT NULL, `style_id` INTEGER, `style_name` TEXT, `style_desc` TEXT, `create_time` INTEGER, `size` INTEGER, `is_vip` INTEGER, `app_widget_id` INTEGER, `group_id` INTEGER, `new_style` INTEGER NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`app_widget_id`) REFERENCES `tab_app_widget_in_use`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Unique app_widget_id index for super_widget_penguin.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_super_widget_penguin_app_widget_id` ON `super_widget_penguin` (`app_widget_id`)");
        // The rabbit layout with week_text_color and chronometer_text_color added at the front, 21
        // columns in total. Both additions are nullable integers.
        db.execSQL("CREATE TABLE IF NOT EXISTS `super_widget_universe` (`week_text_color` INTEGER, `chronometer_text_color` INTEGER, `global_font_name` TEXT, `global_text_color` TEXT, `chronometer_title` TEXT, `chronometer_trigger_time` INTEGER, `note_text` TEXT, `calendar_text_size` INTEGER, `clock_text_size` INTEGER, `clock_text_color` INTEGER, `edit_enable` TEXT, `id` TEXT NOT NULL, `style_id` INTEGER, `style_name` TEXT, `style_desc` TEXT, `create_time` INTEGER, `size` INTEGER, `is_vip` INTEGER, `app_widget_id` INTEGER, `group_id` INTEGER, `new_style` INTEGER NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`app_widget_id`) REFERENCES `tab_app_widget_in_use`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Unique app_widget_id index for super_widget_universe.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_super_widget_universe_app_widget_id` ON `super_widget_universe` (`app_widget_id`)");
        // The primary key is super_widget_id, not id, so the table holds one row per super widget
        // id, while id is required but not unique. There is no foreign key, so no cascade removes
        // these rows when a widget row goes. There are 22 nullable image columns: wallpaper,
        // background, four open/close pairs, and six battery levels plus six storage levels.
        db.execSQL("CREATE TABLE IF NOT EXISTS `super_widget_image` (`id` TEXT NOT NULL, `super_widget_id` TEXT NOT NULL, `create_time` INTEGER, `wallpaper_img` TEXT, `background_img` TEXT, `ap_open_img` TEXT, `ap_close_img` TEXT, `signal_open_img` TEXT, `signal_close_img` TEXT, `bluetooth_open_img` TEXT, `bluetooth_close_img` TEXT, `wifi_open_img` TEXT, `wifi_close_img` TEXT, `battery_level_zero` TEXT, `battery_level_one` TEXT, `battery_level_two` TEXT, `battery_level_three` TEXT, `battery_level_four` TEXT, `battery_level_five` TEXT, `storage_level_zero` TEXT, `storage_level_one` TEXT, `storage_level_two` TEXT, `storage_level_three` TEXT, `storage_level_four` TEXT, `storage_level_five` TEXT, PRIMARY KEY(`super_widget_id`))");
        // Non-unique index on the primary-key column. onValidateSchema lists it, so dropping it
        // here would fail the check.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_super_widget_image_super_widget_id` ON `super_widget_image` (`super_widget_id`)");
        // 26 columns: 7 island settings (text, trigger_time, island_type, content_img_path,
        // text_color, cycle_unit, cycle_count), then the background and trailing groups.
        // trigger_time and the cycle columns mirror those of the chronometer table.
        db.execSQL("CREATE TABLE IF NOT EXISTS `tab_spirit_island_widget` (`text` TEXT, `trigger_time` INTEGER, `island_type` INTEGER, `content_img_path` TEXT, `text_color` INTEGER, `cycle_unit` INTEGER, `cycle_count` INTEGER, `default_background_img_path` TEXT, `default_background_color` INTEGER, `effect_key` TEXT, `effect_img_path` TEXT, `background_img_path` TEXT, `background_color` INTEGER, `default_background_colors` TEXT, `background_colors` TEXT, `edit_enable` TEXT, `id` TEXT NOT NULL, `style_id` INTEGER, `style_name` TEXT, `style_desc` TEXT, `create_time` INTEGER, `size` INTEGER, `is_vip` INTEGER, `app_widget_id` INTEGER, `group_id` INTEGER, `new_style` INTEGER NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`app_widget_id`) REFERENCES `tab_app_widget_in_use`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // One spirit island row per non-null in-use id.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_tab_spirit_island_widget_app_widget_id` ON `tab_spirit_island_widget` (`app_widget_id`)");
        // 27 columns: 8 panel settings (font, text colour, info item type and colour, and four
        // text keys), then the background and trailing groups. Only id and new_style are required.
        db.execSQL("CREATE TABLE IF NOT EXISTS `tab_device_panel_widget` (`font_name` TEXT, `text_color` INTEGER, `device_info_item_type` INTEGER, `device_info_item_color` INTEGER, `jump_app_key` TEXT, `health_code_target` TEXT, `wechat_qrcode_username` TEXT, `qrcode_name` TEXT, `default_background_img_path` TEXT, `default_background_color` INTEGER, `effect_key` TEXT, `effect_img_path` TEXT, `background_img_path` TEXT, `background_color` INTEGER, `default_background_colors` TEXT, `background_colors` TEXT, `edit_enable` TEXT, `id` TEXT NOT NULL, `style_id` INTEGER, `style_name` TEXT, `style_desc` TEXT, `create_time` INTEGER, `size` INTEGER, `is_vip` INTEGER, `app_widget_id` INTEGER, `group_id` INTEGER, `new_style` INTEGER NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`app_widget_id`) REFERENCES `tab_app_widget_in_use`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Unique app_widget_id index for tab_device_panel_widget.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_tab_device_panel_widget_app_widget_id` ON `tab_device_panel_widget` (`app_widget_id`)");
        // Keyed like super_widget_image: device_panel_id is the primary key, id is required but
        // not unique, and no foreign key ties these rows to tab_device_panel_widget. Nine nullable
        // background path columns follow create_time.
        db.execSQL("CREATE TABLE IF NOT EXISTS `device_panel_image` (`id` TEXT NOT NULL, `device_panel_id` TEXT NOT NULL, `create_time` INTEGER, `date_back_img_path` TEXT, `weather_back_img_path` TEXT, `battery_back_img_path` TEXT, `wifi_back_img_path` TEXT, `bluetooth_back_img_path` TEXT, `wifi_ap_back_img_path` TEXT, `flower_back_img_path` TEXT, `qrcode_back_img_path` TEXT, `device_info_back_img_path` TEXT, PRIMARY KEY(`device_panel_id`))");
        // Non-unique index on device_panel_id, expected by the validation step.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_device_panel_image_device_panel_id` ON `device_panel_image` (`device_panel_id`)");
        // content_images, sub_widgets and jump_apps are TEXT NOT NULL with no default, so every
        // insert must supply a string for each. layout_type is the only other required own column.
        // style is a TEXT column here, unlike the integer style in tab_app_widget_in_use.
        db.execSQL("CREATE TABLE IF NOT EXISTS `tab_super_widget_v2` (`layout_type` INTEGER NOT NULL, `wallpaper` TEXT, `background` TEXT, `font_name` TEXT, `text_color` INTEGER, `temp_color` INTEGER, `content_images` TEXT NOT NULL, `sub_widgets` TEXT NOT NULL, `jump_apps` TEXT NOT NULL, `style` TEXT, `edit_enable` TEXT, `id` TEXT NOT NULL, `style_id` INTEGER, `style_name` TEXT, `style_desc` TEXT, `create_time` INTEGER, `size` INTEGER, `is_vip` INTEGER, `app_widget_id` INTEGER, `group_id` INTEGER, `new_style` INTEGER NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`app_widget_id`) REFERENCES `tab_app_widget_in_use`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Unique app_widget_id index for tab_super_widget_v2.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_tab_super_widget_v2_app_widget_id` ON `tab_super_widget_v2` (`app_widget_id`)");
        // The widest table, with 36 columns: 17 own columns, then the background and trailing
        // groups. 11 of the own columns are NOT NULL integers, text_color and time_text_color
        // among them. This differs from the chronometer, note and calendar tables, where
        // text_color may be null.
        db.execSQL("CREATE TABLE IF NOT EXISTS `tab_words_lib_widget` (`tips_info_sub_type` INTEGER NOT NULL, `tips_info_tertiary_type` INTEGER NOT NULL, `tips_info_initial_image` TEXT, `foreground_image` TEXT, `tips_info_several_image` TEXT, `text_color` INTEGER NOT NULL, `time_text_color` INTEGER NOT NULL, `font_name` TEXT, `text_alignment` INTEGER NOT NULL, `tips_info_tag_ids` TEXT, `expose_limit` INTEGER NOT NULL, `expose_limit_text` TEXT, `update_cycle` INTEGER NOT NULL, `font_size` INTEGER NOT NULL, `current_words_index` INTEGER NOT NULL, `current_state` INTEGER NOT NULL, `current_several_index` INTEGER NOT NULL, `default_background_img_path` TEXT, `default_background_color` INTEGER, `effect_key` TEXT, `effect_img_path` TEXT, `background_img_path` TEXT, `background_color` INTEGER, `default_background_colors` TEXT, `background_colors` TEXT, `edit_enable` TEXT, `id` TEXT NOT NULL, `style_id` INTEGER, `style_name` TEXT, `style_desc` TEXT, `create_time` INTEGER, `size` INTEGER, `is_vip` INTEGER, `app_widget_id` INTEGER, `group_id` INTEGER, `new_style` INTEGER NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`app_widget_id`) REFERENCES `tab_app_widget_in_use`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Unique app_widget_id index for tab_words_lib_widget.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_tab_words_lib_widget_app_widget_id` ON `tab_words_lib_widget` (`app_widget_id`)");
        // Second album layout with 18 columns. current_img_index and interval_duration are both
        // required, whereas tab_album_app_widget leaves interval_duration nullable. Image paths
        // live in text columns of the row itself, since no child image table references this one.
        db.execSQL("CREATE TABLE IF NOT EXISTS `tab_album_v2_widget` (`current_img_index` INTEGER NOT NULL, `default_images` TEXT, `images_path` TEXT, `interval_duration` INTEGER NOT NULL, `template_id` TEXT, `template_path` TEXT, `final_images_paths` TEXT, `edit_enable` TEXT, `id` TEXT NOT NULL, `style_id` INTEGER, `style_name` TEXT, `style_desc` TEXT, `create_time` INTEGER, `size` INTEGER, `is_vip` INTEGER, `app_widget_id` INTEGER, `group_id` INTEGER, `new_style` INTEGER NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`app_widget_id`) REFERENCES `tab_app_widget_in_use`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Unique app_widget_id index for tab_album_v2_widget.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_tab_album_v2_widget_app_widget_id` ON `tab_album_v2_widget` (`app_widget_id`)");
        // 28 columns. The first six own columns are required, and date_format is required TEXT.
        // The background columns use their own names (background_image, background_image_default,
        // effect_image, background_colors_default) instead of the shared background group, so code
        // that copies background fields by column name cannot reuse those names for this table.
        db.execSQL("CREATE TABLE IF NOT EXISTS `tab_multi_chronometer_widget` (`sub_type` INTEGER NOT NULL, `text_color` INTEGER NOT NULL, `have_border` INTEGER NOT NULL, `border_color` INTEGER NOT NULL, `have_main_event` INTEGER NOT NULL, `date_format` TEXT NOT NULL, `event_list` TEXT, `fore_frame` TEXT, `back_frame` TEXT, `background_color` INTEGER, `background_image` TEXT, `background_image_default` TEXT, `background_color_default` INTEGER, `effect_key` TEXT, `effect_image` TEXT, `background_colors` TEXT, `background_colors_default` TEXT, `edit_enable` TEXT, `id` TEXT NOT NULL, `style_id` INTEGER, `style_name` TEXT, `style_desc` TEXT, `create_time` INTEGER, `size` INTEGER, `is_vip` INTEGER, `app_widget_id` INTEGER, `group_id` INTEGER, `new_style` INTEGER NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`app_widget_id`) REFERENCES `tab_app_widget_in_use`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Unique app_widget_id index for tab_multi_chronometer_widget.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_tab_multi_chronometer_widget_app_widget_id` ON `tab_multi_chronometer_widget` (`app_widget_id`)");
        // 14 columns: a required integer type, nullable fore_frame, back_frame and settings text,
        // then the trailing group without edit_enable. Of the seventeen tables that reference
        // tab_app_widget_in_use, this is the one that lacks that column.
        db.execSQL("CREATE TABLE IF NOT EXISTS `tab_app_widget` (`type` INTEGER NOT NULL, `fore_frame` TEXT, `back_frame` TEXT, `settings` TEXT, `id` TEXT NOT NULL, `style_id` INTEGER, `style_name` TEXT, `style_desc` TEXT, `create_time` INTEGER, `size` INTEGER, `is_vip` INTEGER, `app_widget_id` INTEGER, `group_id` INTEGER, `new_style` INTEGER NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`app_widget_id`) REFERENCES `tab_app_widget_in_use`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Unique app_widget_id index for tab_app_widget, the last of the seventeen such indexes.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_tab_app_widget_app_widget_id` ON `tab_app_widget` (`app_widget_id`)");
        // Room's bookkeeping table. It holds the identity hash that RoomOpenHelper compares, on
        // later opens, with the hash string passed to its constructor.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the fixed id keeps a single row, so a second run overwrites it
        // instead of adding another. The stored string must match the constructor's identity hash,
        // or a later open treats the file as holding a different schema.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b68a5c7b236e4e12fa5733415d4515e7')");
      }

      // RoomOpenHelper calls this when it rebuilds the file instead of migrating it, and then
      // calls createAllTables. It drops the 22 entity tables, and their indexes go with them.
      // room_master_table is left in place, and createAllTables rewrites its row. Registered
      // callbacks are then told through onDestructiveMigration.
      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `tab_app_widget_in_use`");
        db.execSQL("DROP TABLE IF EXISTS `tab_album_app_widget`");
        db.execSQL("DROP TABLE IF EXISTS `tab_album_app_widget_image`");
        db.execSQL("DROP TABLE IF EXISTS `tab_chronometer_app_widget`");
        db.execSQL("DROP TABLE IF EXISTS `tab_note_app_widget`");
        db.execSQL("DROP TABLE IF EXISTS `tab_calendar_app_widget`");
        db.execSQL("DROP TABLE IF EXISTS `tab_todolist_app_widget`");
        db.execSQL("DROP TABLE IF EXISTS `tab__todolist_widget_item`");
        db.execSQL("DROP TABLE IF EXISTS `tab_paster_app_widget`");
        db.execSQL("DROP TABLE IF EXISTS `super_widget_rabbit`");
        db.execSQL("DROP TABLE IF EXISTS `super_widget_girl`");
        db.execSQL("DROP TABLE IF EXISTS `super_widget_penguin`");
        db.execSQL("DROP TABLE IF EXISTS `super_widget_universe`");
        db.execSQL("DROP TABLE IF EXISTS `super_widget_image`");
        db.execSQL("DROP TABLE IF EXISTS `tab_spirit_island_widget`");
        db.execSQL("DROP TABLE IF EXISTS `tab_device_panel_widget`");
        db.execSQL("DROP TABLE IF EXISTS `device_panel_image`");
        db.execSQL("DROP TABLE IF EXISTS `tab_super_widget_v2`");
        db.execSQL("DROP TABLE IF EXISTS `tab_words_lib_widget`");
        db.execSQL("DROP TABLE IF EXISTS `tab_album_v2_widget`");
        db.execSQL("DROP TABLE IF EXISTS `tab_multi_chronometer_widget`");
        db.execSQL("DROP TABLE IF EXISTS `tab_app_widget`");
        // mCallbacks is the RoomDatabase base field and may be null. This check skips notification
        // in that case.
        if (mCallbacks != null) {
          // The size is read once before the loop, and callbacks run in list order by index.
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            // Runs after the drops, so a callback sees the file without these tables and before
            // createAllTables has rebuilt them.
            mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      // Runs when a brand-new file has just been given its tables. It only forwards to the
      // registered callbacks, in list order.
      @Override
      public void onCreate(SupportSQLiteDatabase db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      // Runs when a connection opens, after any create or migration step. It prepares the
      // connection before user callbacks see it.
      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // Stores the open connection in the base-class field that the rest of RoomDatabase reads
        // as the live database. This happens before the tracker set-up and the callbacks below.
        mDatabase = db;
        db.execSQL("PRAGMA foreign_keys = ON");
        // Sets up the bookkeeping that the InvalidationTracker needs on this connection, for the
        // 22 tables named in createInvalidationTracker.
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            // User callbacks run last, after foreign keys and invalidation tracking are active on
            // this connection.
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      // Before migrations run, drops Room's FTS sync triggers. None of the tables created above is
      // declared as an FTS table.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      // Does nothing after migrations. With no FTS tables declared here, there are no sync
      // triggers to rebuild.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
      }

      // Checks the 22 tables one by one against hand-built TableInfo descriptions and returns at
      // the first mismatch, so later tables go unchecked. The message names only that table, its
      // entity class, the expected shape and what TableInfo.read found. RoomOpenHelper calls this
      // to confirm the file matches this code. A false result makes it report the message as a
      // schema failure, and a true result comes only after the last table passes.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // The map capacity equals the column count, 4 here. Each Column is (name, declared type,
        // notNull, primary-key position, default, origin). For example, id is INTEGER with notNull
        // true and position 1, which matches `id INTEGER NOT NULL, PRIMARY KEY(id)`. Position 0
        // marks a column outside the key, and a null default means no DEFAULT clause is expected.
        final HashMap<String, TableInfo.Column> _columnsTabAppWidgetInUse = new HashMap<String, TableInfo.Column>(4);
        _columnsTabAppWidgetInUse.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabAppWidgetInUse.put("style", new TableInfo.Column("style", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabAppWidgetInUse.put("size", new TableInfo.Column("size", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabAppWidgetInUse.put("create_time", new TableInfo.Column("create_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Empty sets: this parent table declares no foreign keys and no indexes beyond its primary
        // key, and the table read back from the file must match that.
        final HashSet<TableInfo.ForeignKey> _foreignKeysTabAppWidgetInUse = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTabAppWidgetInUse = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTabAppWidgetInUse = new TableInfo("tab_app_widget_in_use", _columnsTabAppWidgetInUse, _foreignKeysTabAppWidgetInUse, _indicesTabAppWidgetInUse);
        final TableInfo _existingTabAppWidgetInUse = TableInfo.read(db, "tab_app_widget_in_use");
        if (!_infoTabAppWidgetInUse.equals(_existingTabAppWidgetInUse)) {
          // The message prefix names the table and the entity class it is expected to map. The
          // expected and found descriptions follow, so a mismatch can be read column by column.
          return new RoomOpenHelper.ValidationResult(false, "tab_app_widget_in_use(com.ralviria.main.model.entity.AppWidgetInUse).\n"
                  + " Expected:\n" + _infoTabAppWidgetInUse + "\n"
                  + " Found:\n" + _existingTabAppWidgetInUse);
        }
        // 14 entries. notNull is true only for current_img_index, id and new_style, mirroring the
        // three NOT NULL clauses in the CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsTabAlbumAppWidget = new HashMap<String, TableInfo.Column>(14);
        _columnsTabAlbumAppWidget.put("border_path", new TableInfo.Column("border_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabAlbumAppWidget.put("interval_duration", new TableInfo.Column("interval_duration", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabAlbumAppWidget.put("current_img_index", new TableInfo.Column("current_img_index", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabAlbumAppWidget.put("edit_enable", new TableInfo.Column("edit_enable", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabAlbumAppWidget.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabAlbumAppWidget.put("style_id", new TableInfo.Column("style_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabAlbumAppWidget.put("style_name", new TableInfo.Column("style_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabAlbumAppWidget.put("style_desc", new TableInfo.Column("style_desc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabAlbumAppWidget.put("create_time", new TableInfo.Column("create_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabAlbumAppWidget.put("size", new TableInfo.Column("size", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabAlbumAppWidget.put("is_vip", new TableInfo.Column("is_vip", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabAlbumAppWidget.put("app_widget_id", new TableInfo.Column("app_widget_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabAlbumAppWidget.put("group_id", new TableInfo.Column("group_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabAlbumAppWidget.put("new_style", new TableInfo.Column("new_style", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTabAlbumAppWidget = new HashSet<TableInfo.ForeignKey>(1);
        // ForeignKey arguments are (parent table, on-delete, on-update, child columns, parent
        // columns). CASCADE and NO ACTION here must agree with the clause in createAllTables, or
        // the comparison fails.
        _foreignKeysTabAlbumAppWidget.add(new TableInfo.ForeignKey("tab_app_widget_in_use", "CASCADE", "NO ACTION", Arrays.asList("app_widget_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesTabAlbumAppWidget = new HashSet<TableInfo.Index>(1);
        // Index arguments are (name, unique, columns, sort orders). The name, uniqueness and
        // column list all have to match the index that createAllTables creates.
        _indicesTabAlbumAppWidget.add(new TableInfo.Index("index_tab_album_app_widget_app_widget_id", true, Arrays.asList("app_widget_id"), Arrays.asList("ASC")));
        final TableInfo _infoTabAlbumAppWidget = new TableInfo("tab_album_app_widget", _columnsTabAlbumAppWidget, _foreignKeysTabAlbumAppWidget, _indicesTabAlbumAppWidget);
        final TableInfo _existingTabAlbumAppWidget = TableInfo.read(db, "tab_album_app_widget");
        // Any difference in columns, foreign keys or indexes fails here, and none of the tables
        // listed after the album table is then checked.
        if (!_infoTabAlbumAppWidget.equals(_existingTabAlbumAppWidget)) {
          return new RoomOpenHelper.ValidationResult(false, "tab_album_app_widget(com.ralviria.main.model.entity.AppWidgetAlbum).\n"
                  + " Expected:\n" + _infoTabAlbumAppWidget + "\n"
                  + " Found:\n" + _existingTabAlbumAppWidget);
        }
        // Four entries, and only id is required. An image row with a null album_widget_id
        // therefore passes both the schema and the foreign key.
        final HashMap<String, TableInfo.Column> _columnsTabAlbumAppWidgetImage = new HashMap<String, TableInfo.Column>(4);
        _columnsTabAlbumAppWidgetImage.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabAlbumAppWidgetImage.put("album_widget_id", new TableInfo.Column("album_widget_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabAlbumAppWidgetImage.put("image_path", new TableInfo.Column("image_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabAlbumAppWidgetImage.put("create_time", new TableInfo.Column("create_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTabAlbumAppWidgetImage = new HashSet<TableInfo.ForeignKey>(1);
        // This is the one foreign key in the schema whose parent is not tab_app_widget_in_use. It
        // links album_widget_id to the album table's text id.
        _foreignKeysTabAlbumAppWidgetImage.add(new TableInfo.ForeignKey("tab_album_app_widget", "CASCADE", "NO ACTION", Arrays.asList("album_widget_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesTabAlbumAppWidgetImage = new HashSet<TableInfo.Index>(1);
        // unique is false, so several image rows may share one album id.
        _indicesTabAlbumAppWidgetImage.add(new TableInfo.Index("index_tab_album_app_widget_image_album_widget_id", false, Arrays.asList("album_widget_id"), Arrays.asList("ASC")));
        final TableInfo _infoTabAlbumAppWidgetImage = new TableInfo("tab_album_app_widget_image", _columnsTabAlbumAppWidgetImage, _foreignKeysTabAlbumAppWidgetImage, _indicesTabAlbumAppWidgetImage);
        final TableInfo _existingTabAlbumAppWidgetImage = TableInfo.read(db, "tab_album_app_widget_image");
        if (!_infoTabAlbumAppWidgetImage.equals(_existingTabAlbumAppWidgetImage)) {
          return new RoomOpenHelper.ValidationResult(false, "tab_album_app_widget_image(com.ralviria.main.model.entity.AlbumAppWidgetImage).\n"
                  + " Expected:\n" + _infoTabAlbumAppWidgetImage + "\n"
                  + " Found:\n" + _existingTabAlbumAppWidgetImage);
        }
        // 26 entries. Only id and new_style are notNull, matching the CREATE text, where every
        // other chronometer column is nullable.
        final HashMap<String, TableInfo.Column> _columnsTabChronometerAppWidget = new HashMap<String, TableInfo.Column>(26);
        _columnsTabChronometerAppWidget.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabChronometerAppWidget.put("title_font_name", new TableInfo.Column("title_font_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabChronometerAppWidget.put("normal_font_name", new TableInfo.Column("normal_font_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabChronometerAppWidget.put("text_color", new TableInfo.Column("text_color", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabChronometerAppWidget.put("cycle_unit", new TableInfo.Column("cycle_unit", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabChronometerAppWidget.put("cycle_count", new TableInfo.Column("cycle_count", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabChronometerAppWidget.put("trigger_time", new TableInfo.Column("trigger_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabChronometerAppWidget.put("default_background_img_path", new TableInfo.Column("default_background_img_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabChronometerAppWidget.put("default_background_color", new TableInfo.Column("default_background_color", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabChronometerAppWidget.put("effect_key", new TableInfo.Column("effect_key", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabChronometerAppWidget.put("effect_img_path", new TableInfo.Column("effect_img_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabChronometerAppWidget.put("background_img_path", new TableInfo.Column("background_img_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabChronometerAppWidget.put("background_color", new TableInfo.Column("background_color", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabChronometerAppWidget.put("default_background_colors", new TableInfo.Column("default_background_colors", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabChronometerAppWidget.put("background_colors", new TableInfo.Column("background_colors", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabChronometerAppWidget.put("edit_enable", new TableInfo.Column("edit_enable", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabChronometerAppWidget.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabChronometerAppWidget.put("style_id", new TableInfo.Column("style_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabChronometerAppWidget.put("style_name", new TableInfo.Column("style_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabChronometerAppWidget.put("style_desc", new TableInfo.Column("style_desc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabChronometerAppWidget.put("create_time", new TableInfo.Column("create_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabChronometerAppWidget.put("size", new TableInfo.Column("size", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabChronometerAppWidget.put("is_vip", new TableInfo.Column("is_vip", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabChronometerAppWidget.put("app_widget_id", new TableInfo.Column("app_widget_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabChronometerAppWidget.put("group_id", new TableInfo.Column("group_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabChronometerAppWidget.put("new_style", new TableInfo.Column("new_style", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTabChronometerAppWidget = new HashSet<TableInfo.ForeignKey>(1);
        // Same cascading key to tab_app_widget_in_use as the album check. Each of the seventeen
        // widget tables declares exactly this one key.
        _foreignKeysTabChronometerAppWidget.add(new TableInfo.ForeignKey("tab_app_widget_in_use", "CASCADE", "NO ACTION", Arrays.asList("app_widget_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesTabChronometerAppWidget = new HashSet<TableInfo.Index>(1);
        _indicesTabChronometerAppWidget.add(new TableInfo.Index("index_tab_chronometer_app_widget_app_widget_id", true, Arrays.asList("app_widget_id"), Arrays.asList("ASC")));
        final TableInfo _infoTabChronometerAppWidget = new TableInfo("tab_chronometer_app_widget", _columnsTabChronometerAppWidget, _foreignKeysTabChronometerAppWidget, _indicesTabChronometerAppWidget);
        final TableInfo _existingTabChronometerAppWidget = TableInfo.read(db, "tab_chronometer_app_widget");
        if (!_infoTabChronometerAppWidget.equals(_existingTabChronometerAppWidget)) {
          return new RoomOpenHelper.ValidationResult(false, "tab_chronometer_app_widget(com.ralviria.main.model.entity.AppWidgetChronometer).\n"
                  + " Expected:\n" + _infoTabChronometerAppWidget + "\n"
                  + " Found:\n" + _existingTabChronometerAppWidget);
        }
        // 24 entries with four notNull flags: font_size, text_align, id and new_style.
        final HashMap<String, TableInfo.Column> _columnsTabNoteAppWidget = new HashMap<String, TableInfo.Column>(24);
        _columnsTabNoteAppWidget.put("note", new TableInfo.Column("note", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabNoteAppWidget.put("font_name", new TableInfo.Column("font_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabNoteAppWidget.put("font_size", new TableInfo.Column("font_size", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabNoteAppWidget.put("text_align", new TableInfo.Column("text_align", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabNoteAppWidget.put("text_color", new TableInfo.Column("text_color", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabNoteAppWidget.put("default_background_img_path", new TableInfo.Column("default_background_img_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabNoteAppWidget.put("default_background_color", new TableInfo.Column("default_background_color", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabNoteAppWidget.put("effect_key", new TableInfo.Column("effect_key", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabNoteAppWidget.put("effect_img_path", new TableInfo.Column("effect_img_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabNoteAppWidget.put("background_img_path", new TableInfo.Column("background_img_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabNoteAppWidget.put("background_color", new TableInfo.Column("background_color", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabNoteAppWidget.put("default_background_colors", new TableInfo.Column("default_background_colors", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabNoteAppWidget.put("background_colors", new TableInfo.Column("background_colors", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabNoteAppWidget.put("edit_enable", new TableInfo.Column("edit_enable", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabNoteAppWidget.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabNoteAppWidget.put("style_id", new TableInfo.Column("style_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabNoteAppWidget.put("style_name", new TableInfo.Column("style_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabNoteAppWidget.put("style_desc", new TableInfo.Column("style_desc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabNoteAppWidget.put("create_time", new TableInfo.Column("create_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabNoteAppWidget.put("size", new TableInfo.Column("size", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabNoteAppWidget.put("is_vip", new TableInfo.Column("is_vip", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabNoteAppWidget.put("app_widget_id", new TableInfo.Column("app_widget_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabNoteAppWidget.put("group_id", new TableInfo.Column("group_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabNoteAppWidget.put("new_style", new TableInfo.Column("new_style", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTabNoteAppWidget = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysTabNoteAppWidget.add(new TableInfo.ForeignKey("tab_app_widget_in_use", "CASCADE", "NO ACTION", Arrays.asList("app_widget_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesTabNoteAppWidget = new HashSet<TableInfo.Index>(1);
        _indicesTabNoteAppWidget.add(new TableInfo.Index("index_tab_note_app_widget_app_widget_id", true, Arrays.asList("app_widget_id"), Arrays.asList("ASC")));
        final TableInfo _infoTabNoteAppWidget = new TableInfo("tab_note_app_widget", _columnsTabNoteAppWidget, _foreignKeysTabNoteAppWidget, _indicesTabNoteAppWidget);
        final TableInfo _existingTabNoteAppWidget = TableInfo.read(db, "tab_note_app_widget");
        if (!_infoTabNoteAppWidget.equals(_existingTabNoteAppWidget)) {
          return new RoomOpenHelper.ValidationResult(false, "tab_note_app_widget(com.ralviria.main.model.entity.AppWidgetNote).\n"
                  + " Expected:\n" + _infoTabNoteAppWidget + "\n"
                  + " Found:\n" + _existingTabNoteAppWidget);
        }
        // 24 entries, and only id and new_style are notNull. text_align is nullable here, whereas
        // the note check marks it required, so the two lists are not interchangeable.
        final HashMap<String, TableInfo.Column> _columnsTabCalendarAppWidget = new HashMap<String, TableInfo.Column>(24);
        _columnsTabCalendarAppWidget.put("font_name", new TableInfo.Column("font_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabCalendarAppWidget.put("text_color", new TableInfo.Column("text_color", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabCalendarAppWidget.put("text_align", new TableInfo.Column("text_align", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabCalendarAppWidget.put("content_img_path", new TableInfo.Column("content_img_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabCalendarAppWidget.put("show_calendar_detail", new TableInfo.Column("show_calendar_detail", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabCalendarAppWidget.put("default_background_img_path", new TableInfo.Column("default_background_img_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabCalendarAppWidget.put("default_background_color", new TableInfo.Column("default_background_color", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabCalendarAppWidget.put("effect_key", new TableInfo.Column("effect_key", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabCalendarAppWidget.put("effect_img_path", new TableInfo.Column("effect_img_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabCalendarAppWidget.put("background_img_path", new TableInfo.Column("background_img_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabCalendarAppWidget.put("background_color", new TableInfo.Column("background_color", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabCalendarAppWidget.put("default_background_colors", new TableInfo.Column("default_background_colors", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabCalendarAppWidget.put("background_colors", new TableInfo.Column("background_colors", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabCalendarAppWidget.put("edit_enable", new TableInfo.Column("edit_enable", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabCalendarAppWidget.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabCalendarAppWidget.put("style_id", new TableInfo.Column("style_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabCalendarAppWidget.put("style_name", new TableInfo.Column("style_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabCalendarAppWidget.put("style_desc", new TableInfo.Column("style_desc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabCalendarAppWidget.put("create_time", new TableInfo.Column("create_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabCalendarAppWidget.put("size", new TableInfo.Column("size", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabCalendarAppWidget.put("is_vip", new TableInfo.Column("is_vip", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabCalendarAppWidget.put("app_widget_id", new TableInfo.Column("app_widget_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabCalendarAppWidget.put("group_id", new TableInfo.Column("group_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabCalendarAppWidget.put("new_style", new TableInfo.Column("new_style", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTabCalendarAppWidget = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysTabCalendarAppWidget.add(new TableInfo.ForeignKey("tab_app_widget_in_use", "CASCADE", "NO ACTION", Arrays.asList("app_widget_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesTabCalendarAppWidget = new HashSet<TableInfo.Index>(1);
        _indicesTabCalendarAppWidget.add(new TableInfo.Index("index_tab_calendar_app_widget_app_widget_id", true, Arrays.asList("app_widget_id"), Arrays.asList("ASC")));
        final TableInfo _infoTabCalendarAppWidget = new TableInfo("tab_calendar_app_widget", _columnsTabCalendarAppWidget, _foreignKeysTabCalendarAppWidget, _indicesTabCalendarAppWidget);
        final TableInfo _existingTabCalendarAppWidget = TableInfo.read(db, "tab_calendar_app_widget");
        if (!_infoTabCalendarAppWidget.equals(_existingTabCalendarAppWidget)) {
          return new RoomOpenHelper.ValidationResult(false, "tab_calendar_app_widget(com.ralviria.main.model.entity.AppWidgetCalendar).\n"
                  + " Expected:\n" + _infoTabCalendarAppWidget + "\n"
                  + " Found:\n" + _existingTabCalendarAppWidget);
        }
        final HashMap<String, TableInfo.Column> _columnsTabTodolistAppWidget = new HashMap<String, TableInfo.Column>(27);
        _columnsTabTodolistAppWidget.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabTodolistAppWidget.put("title_align", new TableInfo.Column("title_align", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabTodolistAppWidget.put("layer_img_path", new TableInfo.Column("layer_img_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabTodolistAppWidget.put("font_name", new TableInfo.Column("font_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabTodolistAppWidget.put("font_size", new TableInfo.Column("font_size", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabTodolistAppWidget.put("text_color", new TableInfo.Column("text_color", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabTodolistAppWidget.put("content_img_path", new TableInfo.Column("content_img_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabTodolistAppWidget.put("todo_item_type", new TableInfo.Column("todo_item_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabTodolistAppWidget.put("default_background_img_path", new TableInfo.Column("default_background_img_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabTodolistAppWidget.put("default_background_color", new TableInfo.Column("default_background_color", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabTodolistAppWidget.put("effect_key", new TableInfo.Column("effect_key", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabTodolistAppWidget.put("effect_img_path", new TableInfo.Column("effect_img_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabTodolistAppWidget.put("background_img_path", new TableInfo.Column("background_img_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabTodolistAppWidget.put("background_color", new TableInfo.Column("background_color", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabTodolistAppWidget.put("default_background_colors", new TableInfo.Column("default_background_colors", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabTodolistAppWidget.put("background_colors", new TableInfo.Column("background_colors", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabTodolistAppWidget.put("edit_enable", new TableInfo.Column("edit_enable", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabTodolistAppWidget.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabTodolistAppWidget.put("style_id", new TableInfo.Column("style_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabTodolistAppWidget.put("style_name", new TableInfo.Column("style_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabTodolistAppWidget.put("style_desc", new TableInfo.Column("style_desc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabTodolistAppWidget.put("create_time", new TableInfo.Column("create_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabTodolistAppWidget.put("size", new TableInfo.Column("size", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabTodolistAppWidget.put("is_vip", new TableInfo.Column("is_vip", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabTodolistAppWidget.put("app_widget_id", new TableInfo.Column("app_widget_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabTodolistAppWidget.put("group_id", new TableInfo.Column("group_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabTodolistAppWidget.put("new_style", new TableInfo.Column("new_style", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTabTodolistAppWidget = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysTabTodolistAppWidget.add(new TableInfo.ForeignKey("tab_app_widget_in_use", "CASCADE", "NO ACTION", Arrays.asList("app_widget_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesTabTodolistAppWidget = new HashSet<TableInfo.Index>(1);
        _indicesTabTodolistAppWidget.add(new TableInfo.Index("index_tab_todolist_app_widget_app_widget_id", true, Arrays.asList("app_widget_id"), Arrays.asList("ASC")));
        final TableInfo _infoTabTodolistAppWidget = new TableInfo("tab_todolist_app_widget", _columnsTabTodolistAppWidget, _foreignKeysTabTodolistAppWidget, _indicesTabTodolistAppWidget);
        final TableInfo _existingTabTodolistAppWidget = TableInfo.read(db, "tab_todolist_app_widget");
        if (!_infoTabTodolistAppWidget.equals(_existingTabTodolistAppWidget)) {
          return new RoomOpenHelper.ValidationResult(false, "tab_todolist_app_widget(com.ralviria.main.model.entity.AppWidgetTodoList).\n"
                  + " Expected:\n" + _infoTabTodolistAppWidget + "\n"
                  + " Found:\n" + _existingTabTodolistAppWidget);
        }
        // Five entries, with id as the key and is_checked, sort_id and create_time required. The
        // empty foreign-key set confirms these rows are tied to no widget table.
        final HashMap<String, TableInfo.Column> _columnsTabTodolistWidgetItem = new HashMap<String, TableInfo.Column>(5);
        _columnsTabTodolistWidgetItem.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabTodolistWidgetItem.put("item_text", new TableInfo.Column("item_text", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabTodolistWidgetItem.put("is_checked", new TableInfo.Column("is_checked", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabTodolistWidgetItem.put("sort_id", new TableInfo.Column("sort_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabTodolistWidgetItem.put("create_time", new TableInfo.Column("create_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTabTodolistWidgetItem = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTabTodolistWidgetItem = new HashSet<TableInfo.Index>(1);
        // A unique index on id is expected alongside the primary key.
        _indicesTabTodolistWidgetItem.add(new TableInfo.Index("index_tab__todolist_widget_item_id", true, Arrays.asList("id"), Arrays.asList("ASC")));
        final TableInfo _infoTabTodolistWidgetItem = new TableInfo("tab__todolist_widget_item", _columnsTabTodolistWidgetItem, _foreignKeysTabTodolistWidgetItem, _indicesTabTodolistWidgetItem);
        final TableInfo _existingTabTodolistWidgetItem = TableInfo.read(db, "tab__todolist_widget_item");
        if (!_infoTabTodolistWidgetItem.equals(_existingTabTodolistWidgetItem)) {
          return new RoomOpenHelper.ValidationResult(false, "tab__todolist_widget_item(com.ralviria.main.model.entity.TodoListWidgetItem).\n"
                  + " Expected:\n" + _infoTabTodolistWidgetItem + "\n"
                  + " Found:\n" + _existingTabTodolistWidgetItem);
        }
        // 12 entries: background_img_path, then the same trailing group as the album table.
        final HashMap<String, TableInfo.Column> _columnsTabPasterAppWidget = new HashMap<String, TableInfo.Column>(12);
        _columnsTabPasterAppWidget.put("background_img_path", new TableInfo.Column("background_img_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabPasterAppWidget.put("edit_enable", new TableInfo.Column("edit_enable", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabPasterAppWidget.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabPasterAppWidget.put("style_id", new TableInfo.Column("style_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabPasterAppWidget.put("style_name", new TableInfo.Column("style_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabPasterAppWidget.put("style_desc", new TableInfo.Column("style_desc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabPasterAppWidget.put("create_time", new TableInfo.Column("create_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabPasterAppWidget.put("size", new TableInfo.Column("size", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabPasterAppWidget.put("is_vip", new TableInfo.Column("is_vip", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabPasterAppWidget.put("app_widget_id", new TableInfo.Column("app_widget_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabPasterAppWidget.put("group_id", new TableInfo.Column("group_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabPasterAppWidget.put("new_style", new TableInfo.Column("new_style", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTabPasterAppWidget = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysTabPasterAppWidget.add(new TableInfo.ForeignKey("tab_app_widget_in_use", "CASCADE", "NO ACTION", Arrays.asList("app_widget_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesTabPasterAppWidget = new HashSet<TableInfo.Index>(1);
        _indicesTabPasterAppWidget.add(new TableInfo.Index("index_tab_paster_app_widget_app_widget_id", true, Arrays.asList("app_widget_id"), Arrays.asList("ASC")));
        final TableInfo _infoTabPasterAppWidget = new TableInfo("tab_paster_app_widget", _columnsTabPasterAppWidget, _foreignKeysTabPasterAppWidget, _indicesTabPasterAppWidget);
        final TableInfo _existingTabPasterAppWidget = TableInfo.read(db, "tab_paster_app_widget");
        if (!_infoTabPasterAppWidget.equals(_existingTabPasterAppWidget)) {
          return new RoomOpenHelper.ValidationResult(false, "tab_paster_app_widget(com.ralviria.main.model.entity.AppWidgetPaster).\n"
                  + " Expected:\n" + _infoTabPasterAppWidget + "\n"
                  + " Found:\n" + _existingTabPasterAppWidget);
        }
        // 19 entries. The girl and penguin checks below repeat this list under their own table and
        // index names.
        final HashMap<String, TableInfo.Column> _columnsSuperWidgetRabbit = new HashMap<String, TableInfo.Column>(19);
        _columnsSuperWidgetRabbit.put("global_font_name", new TableInfo.Column("global_font_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSuperWidgetRabbit.put("global_text_color", new TableInfo.Column("global_text_color", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSuperWidgetRabbit.put("chronometer_title", new TableInfo.Column("chronometer_title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSuperWidgetRabbit.put("chronometer_trigger_time", new TableInfo.Column("chronometer_trigger_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSuperWidgetRabbit.put("note_text", new TableInfo.Column("note_text", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSuperWidgetRabbit.put("calendar_text_size", new TableInfo.Column("calendar_text_size", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSuperWidgetRabbit.put("clock_text_size", new TableInfo.Column("clock_text_size", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSuperWidgetRabbit.put("clock_text_color", new TableInfo.Column("clock_text_color", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSuperWidgetRabbit.put("edit_enable", new TableInfo.Column("edit_enable", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSuperWidgetRabbit.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSuperWidgetRabbit.put("style_id", new TableInfo.Column("style_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSuperWidgetRabbit.put("style_name", new TableInfo.Column("style_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSuperWidgetRabbit.put("style_desc", new TableInfo.Column("style_desc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSuperWidgetRabbit.put("create_time", new TableInfo.Column("create_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSuperWidgetRabbit.put("size", new TableInfo.Column("size", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSuperWidgetRabbit.put("is_vip", new TableInfo.Column("is_vip", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSuperWidgetRabbit.put("app_widget_id", new TableInfo.Column("app_widget_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSuperWidgetRabbit.put("group_id", new TableInfo.Column("group_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSuperWidgetRabbit.put("new_style", new TableInfo.Column("new_style", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSuperWidgetRabbit = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysSuperWidgetRabbit.add(new TableInfo.ForeignKey("tab_app_widget_in_use", "CASCADE", "NO ACTION", Arrays.asList("app_widget_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesSuperWidgetRabbit = new HashSet<TableInfo.Index>(1);
        _indicesSuperWidgetRabbit.add(new TableInfo.Index("index_super_widget_rabbit_app_widget_id", true, Arrays.asList("app_widget_id"), Arrays.asList("ASC")));
        final TableInfo _infoSuperWidgetRabbit = new TableInfo("super_widget_rabbit", _columnsSuperWidgetRabbit, _foreignKeysSuperWidgetRabbit, _indicesSuperWidgetRabbit);
        final TableInfo _existingSuperWidgetRabbit = TableInfo.read(db, "super_widget_rabbit");
        if (!_infoSuperWidgetRabbit.equals(_existingSuperWidgetRabbit)) {
          return new RoomOpenHelper.ValidationResult(false, "super_widget_rabbit(com.ralviria.main.model.entity.SuperWidgetRabbit).\n"
                  + " Expected:\n" + _infoSuperWidgetRabbit + "\n"
                  + " Found:\n" + _existingSuperWidgetRabbit);
        }
        // Same 19 entries as the rabbit check, compared against super_widget_girl.
        final HashMap<String, TableInfo.Column> _columnsSuperWidgetGirl = new HashMap<String, TableInfo.Column>(19);
        _columnsSuperWidgetGirl.put("global_font_name", new TableInfo.Column("global_font_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSuperWidgetGirl.put("global_text_color", new TableInfo.Column("global_text_color", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSuperWidgetGirl.put("chronometer_title", new TableInfo.Column("chronometer_title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSuperWidgetGirl.put("chronometer_trigger_time", new TableInfo.Column("chronometer_trigger_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSuperWidgetGirl.put("note_text", new TableInfo.Column("note_text", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSuperWidgetGirl.put("calendar_text_size", new TableInfo.Column("calendar_text_size", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSuperWidgetGirl.put("clock_text_size", new TableInfo.Column("clock_text_size", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSuperWidgetGirl.put("clock_text_color", new TableInfo.Column("clock_text_color", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSuperWidgetGirl.put("edit_enable", new TableInfo.Column("edit_enable", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSuperWidgetGirl.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSuperWidgetGirl.put("style_id", new TableInfo.Column("style_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSuperWidgetGirl.put("style_name", new TableInfo.Column("style_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSuperWidgetGirl.put("style_desc", new TableInfo.Column("style_desc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSuperWidgetGirl.put("create_time", new TableInfo.Column("create_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSuperWidgetGirl.put("size", new TableInfo.Column("size", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSuperWidgetGirl.put("is_vip", new TableInfo.Column("is_vip", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSuperWidgetGirl.put("app_widget_id", new TableInfo.Column("app_widget_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSuperWidgetGirl.put("group_id", new TableInfo.Column("group_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSuperWidgetGirl.put("new_style", new TableInfo.Column("new_style", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSuperWidgetGirl = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysSuperWidgetGirl.add(new TableInfo.ForeignKey("tab_app_widget_in_use", "CASCADE", "NO ACTION", Arrays.asList("app_widget_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesSuperWidgetGirl = new HashSet<TableInfo.Index>(1);
        _indicesSuperWidgetGirl.add(new TableInfo.Index("index_super_widget_girl_app_widget_id", true, Arrays.asList("app_widget_id"), Arrays.asList("ASC")));
        final TableInfo _infoSuperWidgetGirl = new TableInfo("super_widget_girl", _columnsSuperWidgetGirl, _foreignKeysSuperWidgetGirl, _indicesSuperWidgetGirl);
        final TableInfo _existingSuperWidgetGirl = TableInfo.read(db, "super_widget_girl");
        if (!_infoSuperWidgetGirl.equals(_existingSuperWidgetGirl)) {
          return new RoomOpenHelper.ValidationResult(false, "super_widget_girl(com.ralviria.main.model.entity.SuperWidgetGirl).\n"
                  + " Expected:\n" + _infoSuperWidgetGirl + "\n"
                  + " Found:\n" + _existingSuperWidgetGirl);
        }
        // Same 19 entries again, compared against super_widget_penguin.
        final HashMap<String, TableInfo.Column> _columnsSuperWidgetPenguin = new HashMap<String, TableInfo.Column>(19);
        _columnsSuperWidgetPenguin.put("global_font_name", new TableInfo.Column("global_font_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSuperWidgetPenguin.put("global_text_color", new TableInfo.Column("global_text_color", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSuperWidgetPenguin.put("chronometer_title", new TableInfo.Column("chronometer_title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSuperWidgetPenguin.put("chronometer_trigger_time", new TableInfo.Column("chronometer_trigger_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSuperWidgetPenguin.put("note_text", new TableInfo.Column("note_text", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSuperWidgetPenguin.put("calendar_text_size", new TableInfo.Column("calendar_text_size", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSuperWidgetPenguin.put("clock_text_size", new TableInfo.Column("clock_text_size", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSuperWidgetPenguin.put("clock_text_color", new TableInfo.Column("clock_text_color", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSuperWidgetPenguin.put("edit_enable", new TableInfo.Column("edit_enable", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSuperWidgetPenguin.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSuperWidgetPenguin.put("style_id", new TableInfo.Column("style_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSuperWidgetPenguin.put("style_name", new TableInfo.Column("style_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSuperWidgetPenguin.put("style_desc", new TableInfo.Column("style_desc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSuperWidgetPenguin.put("create_time", new TableInfo.Column("create_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSuperWidgetPenguin.put("size", new TableInfo.Column("size", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSuperWidgetPenguin.put("is_vip", new TableInfo.Column("is_vip", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSuperWidgetPenguin.put("app_widget_id", new TableInfo.Column("app_widget_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSuperWidgetPenguin.put("group_id", new TableInfo.Column("group_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSuperWidgetPenguin.put("new_style", new TableInfo.Column("new_style", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSuperWidgetPenguin = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysSuperWidgetPenguin.add(new TableInfo.ForeignKey("tab_app_widget_in_use", "CASCADE", "NO ACTION", Arrays.asList("app_widget_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesSuperWidgetPenguin = new HashSet<TableInfo.Index>(1);
        _indicesSuperWidgetPenguin.add(new TableInfo.Index("index_super_widget_penguin_app_widget_id", true, Arrays.asList("app_widget_id"), Arrays.asList("ASC")));
        final TableInfo _infoSuperWidgetPenguin = new TableInfo("super_widget_penguin", _columnsSuperWidgetPenguin, _foreignKeysSuperWidgetPenguin, _indicesSuperWidgetPenguin);
        final TableInfo _existingSuperWidgetPenguin = TableInfo.read(db, "super_widget_penguin");
        if (!_infoSuperWidgetPenguin.equals(_existingSuperWidgetPenguin)) {
          return new RoomOpenHelper.ValidationResult(false, "super_widget_penguin(com.ralviria.main.model.entity.SuperWidgetPenguin).\n"
                  + " Expected:\n" + _infoSuperWidgetPenguin + "\n"
                  + " Found:\n" + _existingSuperWidgetPenguin);
        }
        // 21 entries: the rabbit list plus week_text_color and chronometer_text_color.
        final HashMap<String, TableInfo.Column> _columnsSuperWidgetUniverse = new HashMap<String, TableInfo.Column>(21);
        _columnsSuperWidgetUniverse.put("week_text_color", new TableInfo.Column("week_text_color", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSuperWidgetUniverse.put("chronometer_text_color", new TableInfo.Column("chronometer_text_color", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSuperWidgetUniverse.put("global_font_name", new TableInfo.Column("global_font_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSuperWidgetUniverse.put("global_text_color", new TableInfo.Column("global_text_color", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSuperWidgetUniverse.put("chronometer_title", new TableInfo.Column("chronometer_title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSuperWidgetUniverse.put("chronometer_trigger_time", new TableInfo.Column("chronometer_trigger_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSuperWidgetUniverse.put("note_text", new TableInfo.Column("note_text", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSuperWidgetUniverse.put("calendar_text_size", new TableInfo.Column("calendar_text_size", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSuperWidgetUniverse.put("clock_text_size", new TableInfo.Column("clock_text_size", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSuperWidgetUniverse.put("clock_text_color", new TableInfo.Column("clock_text_color", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSuperWidgetUniverse.put("edit_enable", new TableInfo.Column("edit_enable", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSuperWidgetUniverse.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSuperWidgetUniverse.put("style_id", new TableInfo.Column("style_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSuperWidgetUniverse.put("style_name", new TableInfo.Column("style_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSuperWidgetUniverse.put("style_desc", new TableInfo.Column("style_desc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSuperWidgetUniverse.put("create_time", new TableInfo.Column("create_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSuperWidgetUniverse.put("size", new TableInfo.Column("size", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSuperWidgetUniverse.put("is_vip", new TableInfo.Column("is_vip", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSuperWidgetUniverse.put("app_widget_id", new TableInfo.Column("app_widget_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSuperWidgetUniverse.put("group_id", new TableInfo.Column("group_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSuperWidgetUniverse.put("new_style", new TableInfo.Column("new_style", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSuperWidgetUniverse = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysSuperWidgetUniverse.add(new TableInfo.ForeignKey("tab_app_widget_in_use", "CASCADE", "NO ACTION", Arrays.asList("app_widget_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesSuperWidgetUniverse = new HashSet<TableInfo.Index>(1);
        _indicesSuperWidgetUniverse.add(new TableInfo.Index("index_super_widget_universe_app_widget_id", true, Arrays.asList("app_widget_id"), Arrays.asList("ASC")));
        final TableInfo _infoSuperWidgetUniverse = new TableInfo("super_widget_universe", _columnsSuperWidgetUniverse, _foreignKeysSuperWidgetUniverse, _indicesSuperWidgetUniverse);
        final TableInfo _existingSuperWidgetUniverse = TableInfo.read(db, "super_widget_universe");
        if (!_infoSuperWidgetUniverse.equals(_existingSuperWidgetUniverse)) {
          return new RoomOpenHelper.ValidationResult(false, "super_widget_universe(com.ralviria.main.model.entity.SuperWidgetUniverse).\n"
                  + " Expected:\n" + _infoSuperWidgetUniverse + "\n"
                  + " Found:\n" + _existingSuperWidgetUniverse);
        }
        // Primary-key positions are 0 for id and 1 for super_widget_id, matching PRIMARY
        // KEY(super_widget_id). Swapping them would fail this check even on a file that
        // createAllTables built.
        final HashMap<String, TableInfo.Column> _columnsSuperWidgetImage = new HashMap<String, TableInfo.Column>(25);
        _columnsSuperWidgetImage.put("id", new TableInfo.Column("id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSuperWidgetImage.put("super_widget_id", new TableInfo.Column("super_widget_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSuperWidgetImage.put("create_time", new TableInfo.Column("create_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSuperWidgetImage.put("wallpaper_img", new TableInfo.Column("wallpaper_img", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSuperWidgetImage.put("background_img", new TableInfo.Column("background_img", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSuperWidgetImage.put("ap_open_img", new TableInfo.Column("ap_open_img", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSuperWidgetImage.put("ap_close_img", new TableInfo.Column("ap_close_img", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSuperWidgetImage.put("signal_open_img", new TableInfo.Column("signal_open_img", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSuperWidgetImage.put("signal_close_img", new TableInfo.Column("signal_close_img", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSuperWidgetImage.put("bluetooth_open_img", new TableInfo.Column("bluetooth_open_img", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSuperWidgetImage.put("bluetooth_close_img", new TableInfo.Column("bluetooth_close_img", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSuperWidgetImage.put("wifi_open_img", new TableInfo.Column("wifi_open_img", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSuperWidgetImage.put("wifi_close_img", new TableInfo.Column("wifi_close_img", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSuperWidgetImage.put("battery_level_zero", new TableInfo.Column("battery_level_zero", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSuperWidgetImage.put("battery_level_one", new TableInfo.Column("battery_level_one", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSuperWidgetImage.put("battery_level_two", new TableInfo.Column("battery_level_two", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSuperWidgetImage.put("battery_level_three", new TableInfo.Column("battery_level_three", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSuperWidgetImage.put("battery_level_four", new TableInfo.Column("battery_level_four", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSuperWidgetImage.put("battery_level_five", new TableInfo.Column("battery_level_five", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSuperWidgetImage.put("storage_level_zero", new TableInfo.Column("storage_level_zero", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSuperWidgetImage.put("storage_level_one", new TableInfo.Column("storage_level_one", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSuperWidgetImage.put("storage_level_two", new TableInfo.Column("storage_level_two", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSuperWidgetImage.put("storage_level_three", new TableInfo.Column("storage_level_three", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSuperWidgetImage.put("storage_level_four", new TableInfo.Column("storage_level_four", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSuperWidgetImage.put("storage_level_five", new TableInfo.Column("storage_level_five", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSuperWidgetImage = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSuperWidgetImage = new HashSet<TableInfo.Index>(1);
        // A non-unique index on super_widget_id is expected, with no foreign keys.
        _indicesSuperWidgetImage.add(new TableInfo.Index("index_super_widget_image_super_widget_id", false, Arrays.asList("super_widget_id"), Arrays.asList("ASC")));
        final TableInfo _infoSuperWidgetImage = new TableInfo("super_widget_image", _columnsSuperWidgetImage, _foreignKeysSuperWidgetImage, _indicesSuperWidgetImage);
        final TableInfo _existingSuperWidgetImage = TableInfo.read(db, "super_widget_image");
        if (!_infoSuperWidgetImage.equals(_existingSuperWidgetImage)) {
          return new RoomOpenHelper.ValidationResult(false, "super_widget_image(com.ralviria.main.model.entity.SuperWidgetImage).\n"
                  + " Expected:\n" + _infoSuperWidgetImage + "\n"
                  + " Found:\n" + _existingSuperWidgetImage);
        }
        // 26 entries. The entity class named in the failure message is AppWidgetIsland, although
        // the table is tab_spirit_island_widget.
        final HashMap<String, TableInfo.Column> _columnsTabSpiritIslandWidget = new HashMap<String, TableInfo.Column>(26);
        _columnsTabSpiritIslandWidget.put("text", new TableInfo.Column("text", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabSpiritIslandWidget.put("trigger_time", new TableInfo.Column("trigger_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabSpiritIslandWidget.put("island_type", new TableInfo.Column("island_type", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabSpiritIslandWidget.put("content_img_path", new TableInfo.Column("content_img_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabSpiritIslandWidget.put("text_color", new TableInfo.Column("text_color", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabSpiritIslandWidget.put("cycle_unit", new TableInfo.Column("cycle_unit", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabSpiritIslandWidget.put("cycle_count", new TableInfo.Column("cycle_count", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabSpiritIslandWidget.put("default_background_img_path", new TableInfo.Column("default_background_img_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabSpiritIslandWidget.put("default_background_color", new TableInfo.Column("default_background_color", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabSpiritIslandWidget.put("effect_key", new TableInfo.Column("effect_key", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabSpiritIslandWidget.put("effect_img_path", new TableInfo.Column("effect_img_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabSpiritIslandWidget.put("background_img_path", new TableInfo.Column("background_img_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabSpiritIslandWidget.put("background_color", new TableInfo.Column("background_color", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabSpiritIslandWidget.put("default_background_colors", new TableInfo.Column("default_background_colors", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabSpiritIslandWidget.put("background_colors", new TableInfo.Column("background_colors", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabSpiritIslandWidget.put("edit_enable", new TableInfo.Column("edit_enable", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabSpiritIslandWidget.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabSpiritIslandWidget.put("style_id", new TableInfo.Column("style_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabSpiritIslandWidget.put("style_name", new TableInfo.Column("style_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabSpiritIslandWidget.put("style_desc", new TableInfo.Column("style_desc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabSpiritIslandWidget.put("create_time", new TableInfo.Column("create_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabSpiritIslandWidget.put("size", new TableInfo.Column("size", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabSpiritIslandWidget.put("is_vip", new TableInfo.Column("is_vip", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabSpiritIslandWidget.put("app_widget_id", new TableInfo.Column("app_widget_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabSpiritIslandWidget.put("group_id", new TableInfo.Column("group_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabSpiritIslandWidget.put("new_style", new TableInfo.Column("new_style", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTabSpiritIslandWidget = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysTabSpiritIslandWidget.add(new TableInfo.ForeignKey("tab_app_widget_in_use", "CASCADE", "NO ACTION", Arrays.asList("app_widget_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesTabSpiritIslandWidget = new HashSet<TableInfo.Index>(1);
        _indicesTabSpiritIslandWidget.add(new TableInfo.Index("index_tab_spirit_island_widget_app_widget_id", true, Arrays.asList("app_widget_id"), Arrays.asList("ASC")));
        final TableInfo _infoTabSpiritIslandWidget = new TableInfo("tab_spirit_island_widget", _columnsTabSpiritIslandWidget, _foreignKeysTabSpiritIslandWidget, _indicesTabSpiritIslandWidget);
        final TableInfo _existingTabSpiritIslandWidget = TableInfo.read(db, "tab_spirit_island_widget");
        if (!_infoTabSpiritIslandWidget.equals(_existingTabSpiritIslandWidget)) {
          return new RoomOpenHelper.ValidationResult(false, "tab_spirit_island_widget(com.ralviria.main.model.entity.AppWidgetIsland).\n"
                  + " Expected:\n" + _infoTabSpiritIslandWidget + "\n"
                  + " Found:\n" + _existingTabSpiritIslandWidget);
        }
        // 27 entries, and only id and new_style are notNull.
        final HashMap<String, TableInfo.Column> _columnsTabDevicePanelWidget = new HashMap<String, TableInfo.Column>(27);
        _columnsTabDevicePanelWidget.put("font_name", new TableInfo.Column("font_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabDevicePanelWidget.put("text_color", new TableInfo.Column("text_color", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabDevicePanelWidget.put("device_info_item_type", new TableInfo.Column("device_info_item_type", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabDevicePanelWidget.put("device_info_item_color", new TableInfo.Column("device_info_item_color", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabDevicePanelWidget.put("jump_app_key", new TableInfo.Column("jump_app_key", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabDevicePanelWidget.put("health_code_target", new TableInfo.Column("health_code_target", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabDevicePanelWidget.put("wechat_qrcode_username", new TableInfo.Column("wechat_qrcode_username", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabDevicePanelWidget.put("qrcode_name", new TableInfo.Column("qrcode_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabDevicePanelWidget.put("default_background_img_path", new TableInfo.Column("default_background_img_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabDevicePanelWidget.put("default_background_color", new TableInfo.Column("default_background_color", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabDevicePanelWidget.put("effect_key", new TableInfo.Column("effect_key", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabDevicePanelWidget.put("effect_img_path", new TableInfo.Column("effect_img_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabDevicePanelWidget.put("background_img_path", new TableInfo.Column("background_img_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabDevicePanelWidget.put("background_color", new TableInfo.Column("background_color", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabDevicePanelWidget.put("default_background_colors", new TableInfo.Column("default_background_colors", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabDevicePanelWidget.put("background_colors", new TableInfo.Column("background_colors", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabDevicePanelWidget.put("edit_enable", new TableInfo.Column("edit_enable", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabDevicePanelWidget.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabDevicePanelWidget.put("style_id", new TableInfo.Column("style_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabDevicePanelWidget.put("style_name", new TableInfo.Column("style_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabDevicePanelWidget.put("style_desc", new TableInfo.Column("style_desc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabDevicePanelWidget.put("create_time", new TableInfo.Column("create_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabDevicePanelWidget.put("size", new TableInfo.Column("size", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabDevicePanelWidget.put("is_vip", new TableInfo.Column("is_vip", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabDevicePanelWidget.put("app_widget_id", new TableInfo.Column("app_widget_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabDevicePanelWidget.put("group_id", new TableInfo.Column("group_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabDevicePanelWidget.put("new_style", new TableInfo.Column("new_style", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTabDevicePanelWidget = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysTabDevicePanelWidget.add(new TableInfo.ForeignKey("tab_app_widget_in_use", "CASCADE", "NO ACTION", Arrays.asList("app_widget_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesTabDevicePanelWidget = new HashSet<TableInfo.Index>(1);
        _indicesTabDevicePanelWidget.add(new TableInfo.Index("index_tab_device_panel_widget_app_widget_id", true, Arrays.asList("app_widget_id"), Arrays.asList("ASC")));
        final TableInfo _infoTabDevicePanelWidget = new TableInfo("tab_device_panel_widget", _columnsTabDevicePanelWidget, _foreignKeysTabDevicePanelWidget, _indicesTabDevicePanelWidget);
        final TableInfo _existingTabDevicePanelWidget = TableInfo.read(db, "tab_device_panel_widget");
        if (!_infoTabDevicePanelWidget.equals(_existingTabDevicePanelWidget)) {
          return new RoomOpenHelper.ValidationResult(false, "tab_device_panel_widget(com.ralviria.main.model.entity.AppWidgetDevicePanel).\n"
                  + " Expected:\n" + _infoTabDevicePanelWidget + "\n"
                  + " Found:\n" + _existingTabDevicePanelWidget);
        }
        // device_panel_id carries position 1 and id position 0, so the expected key is the panel
        // id, as in the CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsDevicePanelImage = new HashMap<String, TableInfo.Column>(12);
        _columnsDevicePanelImage.put("id", new TableInfo.Column("id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDevicePanelImage.put("device_panel_id", new TableInfo.Column("device_panel_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDevicePanelImage.put("create_time", new TableInfo.Column("create_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDevicePanelImage.put("date_back_img_path", new TableInfo.Column("date_back_img_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDevicePanelImage.put("weather_back_img_path", new TableInfo.Column("weather_back_img_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDevicePanelImage.put("battery_back_img_path", new TableInfo.Column("battery_back_img_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDevicePanelImage.put("wifi_back_img_path", new TableInfo.Column("wifi_back_img_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDevicePanelImage.put("bluetooth_back_img_path", new TableInfo.Column("bluetooth_back_img_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDevicePanelImage.put("wifi_ap_back_img_path", new TableInfo.Column("wifi_ap_back_img_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDevicePanelImage.put("flower_back_img_path", new TableInfo.Column("flower_back_img_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDevicePanelImage.put("qrcode_back_img_path", new TableInfo.Column("qrcode_back_img_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDevicePanelImage.put("device_info_back_img_path", new TableInfo.Column("device_info_back_img_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDevicePanelImage = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDevicePanelImage = new HashSet<TableInfo.Index>(1);
        _indicesDevicePanelImage.add(new TableInfo.Index("index_device_panel_image_device_panel_id", false, Arrays.asList("device_panel_id"), Arrays.asList("ASC")));
        final TableInfo _infoDevicePanelImage = new TableInfo("device_panel_image", _columnsDevicePanelImage, _foreignKeysDevicePanelImage, _indicesDevicePanelImage);
        final TableInfo _existingDevicePanelImage = TableInfo.read(db, "device_panel_image");
        if (!_infoDevicePanelImage.equals(_existingDevicePanelImage)) {
          return new RoomOpenHelper.ValidationResult(false, "device_panel_image(com.ralviria.main.model.entity.DevicePanelImage).\n"
                  + " Expected:\n" + _infoDevicePanelImage + "\n"
                  + " Found:\n" + _existingDevicePanelImage);
        }
        // 21 entries with six notNull flags: layout_type, content_images, sub_widgets, jump_apps,
        // id and new_style.
        final HashMap<String, TableInfo.Column> _columnsTabSuperWidgetV2 = new HashMap<String, TableInfo.Column>(21);
        _columnsTabSuperWidgetV2.put("layout_type", new TableInfo.Column("layout_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabSuperWidgetV2.put("wallpaper", new TableInfo.Column("wallpaper", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabSuperWidgetV2.put("background", new TableInfo.Column("background", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabSuperWidgetV2.put("font_name", new TableInfo.Column("font_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabSuperWidgetV2.put("text_color", new TableInfo.Column("text_color", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabSuperWidgetV2.put("temp_color", new TableInfo.Column("temp_color", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabSuperWidgetV2.put("content_images", new TableInfo.Column("content_images", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabSuperWidgetV2.put("sub_widgets", new TableInfo.Column("sub_widgets", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabSuperWidgetV2.put("jump_apps", new TableInfo.Column("jump_apps", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabSuperWidgetV2.put("style", new TableInfo.Column("style", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabSuperWidgetV2.put("edit_enable", new TableInfo.Column("edit_enable", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabSuperWidgetV2.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabSuperWidgetV2.put("style_id", new TableInfo.Column("style_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabSuperWidgetV2.put("style_name", new TableInfo.Column("style_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabSuperWidgetV2.put("style_desc", new TableInfo.Column("style_desc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabSuperWidgetV2.put("create_time", new TableInfo.Column("create_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabSuperWidgetV2.put("size", new TableInfo.Column("size", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabSuperWidgetV2.put("is_vip", new TableInfo.Column("is_vip", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabSuperWidgetV2.put("app_widget_id", new TableInfo.Column("app_widget_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabSuperWidgetV2.put("group_id", new TableInfo.Column("group_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabSuperWidgetV2.put("new_style", new TableInfo.Column("new_style", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTabSuperWidgetV2 = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysTabSuperWidgetV2.add(new TableInfo.ForeignKey("tab_app_widget_in_use", "CASCADE", "NO ACTION", Arrays.asList("app_widget_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesTabSuperWidgetV2 = new HashSet<TableInfo.Index>(1);
        _indicesTabSuperWidgetV2.add(new TableInfo.Index("index_tab_super_widget_v2_app_widget_id", true, Arrays.asList("app_widget_id"), Arrays.asList("ASC")));
        final TableInfo _infoTabSuperWidgetV2 = new TableInfo("tab_super_widget_v2", _columnsTabSuperWidgetV2, _foreignKeysTabSuperWidgetV2, _indicesTabSuperWidgetV2);
        final TableInfo _existingTabSuperWidgetV2 = TableInfo.read(db, "tab_super_widget_v2");
        if (!_infoTabSuperWidgetV2.equals(_existingTabSuperWidgetV2)) {
          return new RoomOpenHelper.ValidationResult(false, "tab_super_widget_v2(com.ralviria.main.model.entity.SuperWidgetStyleV2).\n"
                  + " Expected:\n" + _infoTabSuperWidgetV2 + "\n"
                  + " Found:\n" + _existingTabSuperWidgetV2);
        }
        // 36 entries with 13 notNull flags: the 11 required integers among the own columns, plus
        // id and new_style.
        final HashMap<String, TableInfo.Column> _columnsTabWordsLibWidget = new HashMap<String, TableInfo.Column>(36);
        _columnsTabWordsLibWidget.put("tips_info_sub_type", new TableInfo.Column("tips_info_sub_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabWordsLibWidget.put("tips_info_tertiary_type", new TableInfo.Column("tips_info_tertiary_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabWordsLibWidget.put("tips_info_initial_image", new TableInfo.Column("tips_info_initial_image", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabWordsLibWidget.put("foreground_image", new TableInfo.Column("foreground_image", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabWordsLibWidget.put("tips_info_several_image", new TableInfo.Column("tips_info_several_image", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabWordsLibWidget.put("text_color", new TableInfo.Column("text_color", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabWordsLibWidget.put("time_text_color", new TableInfo.Column("time_text_color", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabWordsLibWidget.put("font_name", new TableInfo.Column("font_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabWordsLibWidget.put("text_alignment", new TableInfo.Column("text_alignment", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabWordsLibWidget.put("tips_info_tag_ids", new TableInfo.Column("tips_info_tag_ids", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabWordsLibWidget.put("expose_limit", new TableInfo.Column("expose_limit", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabWordsLibWidget.put("expose_limit_text", new TableInfo.Column("expose_limit_text", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabWordsLibWidget.put("update_cycle", new TableInfo.Column("update_cycle", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabWordsLibWidget.put("font_size", new TableInfo.Column("font_size", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabWordsLibWidget.put("current_words_index", new TableInfo.Column("current_words_index", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabWordsLibWidget.put("current_state", new TableInfo.Column("current_state", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabWordsLibWidget.put("current_several_index", new TableInfo.Column("current_several_index", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabWordsLibWidget.put("default_background_img_path", new TableInfo.Column("default_background_img_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabWordsLibWidget.put("default_background_color", new TableInfo.Column("default_background_color", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabWordsLibWidget.put("effect_key", new TableInfo.Column("effect_key", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabWordsLibWidget.put("effect_img_path", new TableInfo.Column("effect_img_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabWordsLibWidget.put("background_img_path", new TableInfo.Column("background_img_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabWordsLibWidget.put("background_color", new TableInfo.Column("background_color", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabWordsLibWidget.put("default_background_colors", new TableInfo.Column("default_background_colors", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabWordsLibWidget.put("background_colors", new TableInfo.Column("background_colors", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabWordsLibWidget.put("edit_enable", new TableInfo.Column("edit_enable", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabWordsLibWidget.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabWordsLibWidget.put("style_id", new TableInfo.Column("style_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabWordsLibWidget.put("style_name", new TableInfo.Column("style_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabWordsLibWidget.put("style_desc", new TableInfo.Column("style_desc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabWordsLibWidget.put("create_time", new TableInfo.Column("create_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabWordsLibWidget.put("size", new TableInfo.Column("size", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabWordsLibWidget.put("is_vip", new TableInfo.Column("is_vip", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabWordsLibWidget.put("app_widget_id", new TableInfo.Column("app_widget_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabWordsLibWidget.put("group_id", new TableInfo.Column("group_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabWordsLibWidget.put("new_style", new TableInfo.Column("new_style", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTabWordsLibWidget = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysTabWordsLibWidget.add(new TableInfo.ForeignKey("tab_app_widget_in_use", "CASCADE", "NO ACTION", Arrays.asList("app_widget_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesTabWordsLibWidget = new HashSet<TableInfo.Index>(1);
        _indicesTabWordsLibWidget.add(new TableInfo.Index("index_tab_words_lib_widget_app_widget_id", true, Arrays.asList("app_widget_id"), Arrays.asList("ASC")));
        final TableInfo _infoTabWordsLibWidget = new TableInfo("tab_words_lib_widget", _columnsTabWordsLibWidget, _foreignKeysTabWordsLibWidget, _indicesTabWordsLibWidget);
        final TableInfo _existingTabWordsLibWidget = TableInfo.read(db, "tab_words_lib_widget");
        if (!_infoTabWordsLibWidget.equals(_existingTabWordsLibWidget)) {
          return new RoomOpenHelper.ValidationResult(false, "tab_words_lib_widget(com.ralviria.main.model.entity.AppWidgetWordsLib).\n"
                  + " Expected:\n" + _infoTabWordsLibWidget + "\n"
                  + " Found:\n" + _existingTabWordsLibWidget);
        }
        // 18 entries, with current_img_index, interval_duration, id and new_style notNull.
        final HashMap<String, TableInfo.Column> _columnsTabAlbumV2Widget = new HashMap<String, TableInfo.Column>(18);
        _columnsTabAlbumV2Widget.put("current_img_index", new TableInfo.Column("current_img_index", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabAlbumV2Widget.put("default_images", new TableInfo.Column("default_images", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabAlbumV2Widget.put("images_path", new TableInfo.Column("images_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabAlbumV2Widget.put("interval_duration", new TableInfo.Column("interval_duration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabAlbumV2Widget.put("template_id", new TableInfo.Column("template_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabAlbumV2Widget.put("template_path", new TableInfo.Column("template_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabAlbumV2Widget.put("final_images_paths", new TableInfo.Column("final_images_paths", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabAlbumV2Widget.put("edit_enable", new TableInfo.Column("edit_enable", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabAlbumV2Widget.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabAlbumV2Widget.put("style_id", new TableInfo.Column("style_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabAlbumV2Widget.put("style_name", new TableInfo.Column("style_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabAlbumV2Widget.put("style_desc", new TableInfo.Column("style_desc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabAlbumV2Widget.put("create_time", new TableInfo.Column("create_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabAlbumV2Widget.put("size", new TableInfo.Column("size", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabAlbumV2Widget.put("is_vip", new TableInfo.Column("is_vip", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabAlbumV2Widget.put("app_widget_id", new TableInfo.Column("app_widget_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabAlbumV2Widget.put("group_id", new TableInfo.Column("group_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabAlbumV2Widget.put("new_style", new TableInfo.Column("new_style", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTabAlbumV2Widget = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysTabAlbumV2Widget.add(new TableInfo.ForeignKey("tab_app_widget_in_use", "CASCADE", "NO ACTION", Arrays.asList("app_widget_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesTabAlbumV2Widget = new HashSet<TableInfo.Index>(1);
        _indicesTabAlbumV2Widget.add(new TableInfo.Index("index_tab_album_v2_widget_app_widget_id", true, Arrays.asList("app_widget_id"), Arrays.asList("ASC")));
        final TableInfo _infoTabAlbumV2Widget = new TableInfo("tab_album_v2_widget", _columnsTabAlbumV2Widget, _foreignKeysTabAlbumV2Widget, _indicesTabAlbumV2Widget);
        final TableInfo _existingTabAlbumV2Widget = TableInfo.read(db, "tab_album_v2_widget");
        if (!_infoTabAlbumV2Widget.equals(_existingTabAlbumV2Widget)) {
          return new RoomOpenHelper.ValidationResult(false, "tab_album_v2_widget(com.ralviria.main.model.entity.AppWidgetAlbumV2).\n"
                  + " Expected:\n" + _infoTabAlbumV2Widget + "\n"
                  + " Found:\n" + _existingTabAlbumV2Widget);
        }
        // 28 entries, with notNull set for sub_type, text_color, have_border, border_color,
        // have_main_event, date_format, id and new_style.
        final HashMap<String, TableInfo.Column> _columnsTabMultiChronometerWidget = new HashMap<String, TableInfo.Column>(28);
        _columnsTabMultiChronometerWidget.put("sub_type", new TableInfo.Column("sub_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabMultiChronometerWidget.put("text_color", new TableInfo.Column("text_color", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabMultiChronometerWidget.put("have_border", new TableInfo.Column("have_border", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabMultiChronometerWidget.put("border_color", new TableInfo.Column("border_color", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabMultiChronometerWidget.put("have_main_event", new TableInfo.Column("have_main_event", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabMultiChronometerWidget.put("date_format", new TableInfo.Column("date_format", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabMultiChronometerWidget.put("event_list", new TableInfo.Column("event_list", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabMultiChronometerWidget.put("fore_frame", new TableInfo.Column("fore_frame", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabMultiChronometerWidget.put("back_frame", new TableInfo.Column("back_frame", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabMultiChronometerWidget.put("background_color", new TableInfo.Column("background_color", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabMultiChronometerWidget.put("background_image", new TableInfo.Column("background_image", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabMultiChronometerWidget.put("background_image_default", new TableInfo.Column("background_image_default", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabMultiChronometerWidget.put("background_color_default", new TableInfo.Column("background_color_default", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabMultiChronometerWidget.put("effect_key", new TableInfo.Column("effect_key", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabMultiChronometerWidget.put("effect_image", new TableInfo.Column("effect_image", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabMultiChronometerWidget.put("background_colors", new TableInfo.Column("background_colors", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabMultiChronometerWidget.put("background_colors_default", new TableInfo.Column("background_colors_default", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabMultiChronometerWidget.put("edit_enable", new TableInfo.Column("edit_enable", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabMultiChronometerWidget.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabMultiChronometerWidget.put("style_id", new TableInfo.Column("style_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabMultiChronometerWidget.put("style_name", new TableInfo.Column("style_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabMultiChronometerWidget.put("style_desc", new TableInfo.Column("style_desc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabMultiChronometerWidget.put("create_time", new TableInfo.Column("create_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabMultiChronometerWidget.put("size", new TableInfo.Column("size", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabMultiChronometerWidget.put("is_vip", new TableInfo.Column("is_vip", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabMultiChronometerWidget.put("app_widget_id", new TableInfo.Column("app_widget_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabMultiChronometerWidget.put("group_id", new TableInfo.Column("group_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabMultiChronometerWidget.put("new_style", new TableInfo.Column("new_style", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTabMultiChronometerWidget = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysTabMultiChronometerWidget.add(new TableInfo.ForeignKey("tab_app_widget_in_use", "CASCADE", "NO ACTION", Arrays.asList("app_widget_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesTabMultiChronometerWidget = new HashSet<TableInfo.Index>(1);
        _indicesTabMultiChronometerWidget.add(new TableInfo.Index("index_tab_multi_chronometer_widget_app_widget_id", true, Arrays.asList("app_widget_id"), Arrays.asList("ASC")));
        final TableInfo _infoTabMultiChronometerWidget = new TableInfo("tab_multi_chronometer_widget", _columnsTabMultiChronometerWidget, _foreignKeysTabMultiChronometerWidget, _indicesTabMultiChronometerWidget);
        final TableInfo _existingTabMultiChronometerWidget = TableInfo.read(db, "tab_multi_chronometer_widget");
        if (!_infoTabMultiChronometerWidget.equals(_existingTabMultiChronometerWidget)) {
          return new RoomOpenHelper.ValidationResult(false, "tab_multi_chronometer_widget(com.ralviria.main.model.entity.AppWidgetMultiChronometer).\n"
                  + " Expected:\n" + _infoTabMultiChronometerWidget + "\n"
                  + " Found:\n" + _existingTabMultiChronometerWidget);
        }
        // 14 entries. edit_enable is absent here, matching the CREATE statement for
        // tab_app_widget.
        final HashMap<String, TableInfo.Column> _columnsTabAppWidget = new HashMap<String, TableInfo.Column>(14);
        _columnsTabAppWidget.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabAppWidget.put("fore_frame", new TableInfo.Column("fore_frame", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabAppWidget.put("back_frame", new TableInfo.Column("back_frame", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabAppWidget.put("settings", new TableInfo.Column("settings", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabAppWidget.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabAppWidget.put("style_id", new TableInfo.Column("style_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabAppWidget.put("style_name", new TableInfo.Column("style_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabAppWidget.put("style_desc", new TableInfo.Column("style_desc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabAppWidget.put("create_time", new TableInfo.Column("create_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabAppWidget.put("size", new TableInfo.Column("size", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabAppWidget.put("is_vip", new TableInfo.Column("is_vip", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabAppWidget.put("app_widget_id", new TableInfo.Column("app_widget_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabAppWidget.put("group_id", new TableInfo.Column("group_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabAppWidget.put("new_style", new TableInfo.Column("new_style", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTabAppWidget = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysTabAppWidget.add(new TableInfo.ForeignKey("tab_app_widget_in_use", "CASCADE", "NO ACTION", Arrays.asList("app_widget_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesTabAppWidget = new HashSet<TableInfo.Index>(1);
        _indicesTabAppWidget.add(new TableInfo.Index("index_tab_app_widget_app_widget_id", true, Arrays.asList("app_widget_id"), Arrays.asList("ASC")));
        final TableInfo _infoTabAppWidget = new TableInfo("tab_app_widget", _columnsTabAppWidget, _foreignKeysTabAppWidget, _indicesTabAppWidget);
        final TableInfo _existingTabAppWidget = TableInfo.read(db, "tab_app_widget");
        if (!_infoTabAppWidget.equals(_existingTabAppWidget)) {
          // The failure message names AppWidgetEntity as the class mapped to tab_app_widget.
          return new RoomOpenHelper.ValidationResult(false, "tab_app_widget(com.ralviria.main.model.entity.AppWidgetEntity).\n"
                  + " Expected:\n" + _infoTabAppWidget + "\n"
                  + " Found:\n" + _existingTabAppWidget);
        }
        // Reached only when all 22 comparisons matched. The null message signals success.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "b68a5c7b236e4e12fa5733415d4515e7", "e42b963cf2f613538c9d0ed632775a71");
    // The builder's name becomes the database name. In the SupportSQLite API, a null name opens an
    // in-memory database. The callback is the RoomOpenHelper, so the helper's create, upgrade,
    // downgrade and open events reach the delegate methods above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the builder configuration, so the SQLite binding can be swapped
    // without changing this class.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Names the 22 tables whose writes observers can track. Both maps are empty because the schema
   * declares no FTS shadow tables and no views. A table left off this list cannot be observed
   * through the tracker.
   */
  @Override
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "tab_app_widget_in_use","tab_album_app_widget","tab_album_app_widget_image","tab_chronometer_app_widget","tab_note_app_widget","tab_calendar_app_widget","tab_todolist_app_widget","tab__todolist_widget_item","tab_paster_app_widget","super_widget_rabbit","super_widget_girl","super_widget_penguin","super_widget_universe","super_widget_image","tab_spirit_island_widget","tab_device_panel_widget","device_panel_image","tab_super_widget_v2","tab_words_lib_widget","tab_album_v2_widget","tab_multi_chronometer_widget","tab_app_widget");
  }

  /**
   * Deletes every row of the 22 entity tables in one transaction, then checkpoints the write-ahead
   * log and, outside any transaction, compacts the file.
   */
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless the builder allowed main-thread queries, since
    // the deletes and the VACUUM can block.
    super.assertNotMainThread();
    // Uses the writable connection from the open helper. This opens the file, and so may run
    // creation or migration first, if nothing has opened it yet.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // One transaction covers the 22 deletes. If any of them throws, endTransaction in finally
      // rolls everything back, because setTransactionSuccessful was not reached.
      super.beginTransaction();
      // Defers foreign-key checks until commit, so the order of the deletes below cannot trip a
      // constraint midway. SQLite turns this setting off again when the transaction ends.
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      // With enforcement on, deleting the in-use rows first cascades into the 17 referencing
      // tables and, through the album table, into album images. The later deletes clear rows with
      // null or missing parents and the tables outside the cascade.
      _db.execSQL("DELETE FROM `tab_app_widget_in_use`");
      _db.execSQL("DELETE FROM `tab_album_app_widget`");
      _db.execSQL("DELETE FROM `tab_album_app_widget_image`");
      _db.execSQL("DELETE FROM `tab_chronometer_app_widget`");
      _db.execSQL("DELETE FROM `tab_note_app_widget`");
      _db.execSQL("DELETE FROM `tab_calendar_app_widget`");
      _db.execSQL("DELETE FROM `tab_todolist_app_widget`");
      _db.execSQL("DELETE FROM `tab__todolist_widget_item`");
      _db.execSQL("DELETE FROM `tab_paster_app_widget`");
      _db.execSQL("DELETE FROM `super_widget_rabbit`");
      _db.execSQL("DELETE FROM `super_widget_girl`");
      _db.execSQL("DELETE FROM `super_widget_penguin`");
      _db.execSQL("DELETE FROM `super_widget_universe`");
      _db.execSQL("DELETE FROM `super_widget_image`");
      _db.execSQL("DELETE FROM `tab_spirit_island_widget`");
      _db.execSQL("DELETE FROM `tab_device_panel_widget`");
      _db.execSQL("DELETE FROM `device_panel_image`");
      _db.execSQL("DELETE FROM `tab_super_widget_v2`");
      _db.execSQL("DELETE FROM `tab_words_lib_widget`");
      _db.execSQL("DELETE FROM `tab_album_v2_widget`");
      _db.execSQL("DELETE FROM `tab_multi_chronometer_widget`");
      _db.execSQL("DELETE FROM `tab_app_widget`");
      // Marks success only after the last delete, so a failure in any delete leaves every table as
      // it was.
      super.setTransactionSuccessful();
    } finally {
      // Commits or rolls back depending on whether setTransactionSuccessful ran. If the caller
      // already held a transaction, this ends only the nested level.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction. If an outer transaction is still open, the rebuild
      // is skipped rather than letting SQLite raise an error.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Maps each DAO interface to the converter classes its implementation reports. Room uses this
   * map to match DAOs with the type converters supplied to the builder. There are 22 entries, one
   * per DAO getter below.
   */
  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(AppWidgetInUseDao.class, AppWidgetInUseDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(AppWidgetAlbumDao.class, AppWidgetAlbumDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(AlbumAppWidgetImageDao.class, AlbumAppWidgetImageDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(AppWidgetDao.class, AppWidgetDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(AppWidgetChronometerDao.class, AppWidgetChronometerDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(AppWidgetNoteDao.class, AppWidgetNoteDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(AppWidgetCalendarDao.class, AppWidgetCalendarDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(AppWidgetTodoListDao.class, AppWidgetTodoListDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(TodoListWidgetItemDao.class, TodoListWidgetItemDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(AppWidgetPasterDao.class, AppWidgetPasterDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(SuperWidgetRabbitDao.class, SuperWidgetRabbitDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(SuperWidgetGirlDao.class, SuperWidgetGirlDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(SuperWidgetPenguinDao.class, SuperWidgetPenguinDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(SuperWidgetUniverseDao.class, SuperWidgetUniverseDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(SuperWidgetImageDao.class, SuperWidgetImageDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(IslandDao.class, IslandDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(AppWidgetDevicePanelDao.class, AppWidgetDevicePanelDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(DevicePanelImageDao.class, DevicePanelImageDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(SuperWidgetStyleV2Dao.class, SuperWidgetStyleV2DaoImpl.getRequiredConverters());
    _typeConvertersMap.put(AppWidgetAlbumV2Dao.class, AppWidgetAlbumV2DaoImpl.getRequiredConverters());
    _typeConvertersMap.put(AppWidgetWordsLibDao.class, AppWidgetWordsLibDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(AppWidgetMultiChronometerDao.class, AppWidgetMultiChronometerDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  /**
   * Empty set: no auto-migration spec classes are required, so the builder does not have to supply
   * any.
   */
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  /**
   * Receives the spec instances from the builder and ignores them. With no auto migrations
   * declared, version changes rely on migrations added to the builder or on a destructive rebuild.
   */
  @Override
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // Arrays.asList with no arguments returns an empty fixed-size list, and adding to it throws.
    return Arrays.asList();
  }

  /**
   * Double-checked lazy initialisation. Once the field is set, the first unlocked read returns it.
   * Otherwise the method locks on this database, checks again because another thread may have
   * filled the field while this one waited, and builds the DAO around this database. The result is
   * one AppWidgetInUseDaoImpl per database object.
   */
  @Override
  public AppWidgetInUseDao appWidgetInUseDao() {
    if (appWidgetInUseDaoImpl != null) {
      return appWidgetInUseDaoImpl;
    } else {
      // All 22 getters lock the same monitor, this database object, so first-time creation of
      // different DAOs happens one at a time. Calls after creation never reach the lock.
      synchronized(this) {
        // The second null check stops two threads that both passed the unlocked check from each
        // building an object and overwriting the other's.
        if(appWidgetInUseDaoImpl == null) {
          appWidgetInUseDaoImpl = new AppWidgetInUseDaoImpl(this);
        }
        return appWidgetInUseDaoImpl;
      }
    }
  }

  /**
   * Same lazy pattern as appWidgetInUseDao(): the cached album DAO is returned at once when
   * present, or built once under the instance lock.
   */
  @Override
  public AppWidgetAlbumDao appWidgetAlbumDao() {
    if (appWidgetAlbumDaoImpl != null) {
      return appWidgetAlbumDaoImpl;
    } else {
      synchronized(this) {
        if(appWidgetAlbumDaoImpl == null) {
          appWidgetAlbumDaoImpl = new AppWidgetAlbumDaoImpl(this);
        }
        return appWidgetAlbumDaoImpl;
      }
    }
  }

  /**
   * Returns the album image DAO, creating it on the first call. Concurrent first calls still yield
   * one shared object because of the recheck under the lock.
   */
  @Override
  public AlbumAppWidgetImageDao albumAppWidgetImageDao() {
    if (albumAppWidgetImageDaoImpl != null) {
      return albumAppWidgetImageDaoImpl;
    } else {
      synchronized(this) {
        if(albumAppWidgetImageDaoImpl == null) {
          albumAppWidgetImageDaoImpl = new AlbumAppWidgetImageDaoImpl(this);
        }
        return albumAppWidgetImageDaoImpl;
      }
    }
  }

  /**
   * The volatile read avoids locking on repeat calls. The first call constructs AppWidgetDaoImpl
   * with this database.
   */
  @Override
  public AppWidgetDao appWidgetDao() {
    if (appWidgetDaoImpl != null) {
      return appWidgetDaoImpl;
    } else {
      synchronized(this) {
        if(appWidgetDaoImpl == null) {
          appWidgetDaoImpl = new AppWidgetDaoImpl(this);
        }
        return appWidgetDaoImpl;
      }
    }
  }

  /**
   * The first call builds the chronometer DAO under the lock, and later calls reuse it without
   * synchronising.
   */
  @Override
  public AppWidgetChronometerDao appWidgetChronometerDao() {
    if (appWidgetChronometerDaoImpl != null) {
      return appWidgetChronometerDaoImpl;
    } else {
      synchronized(this) {
        if(appWidgetChronometerDaoImpl == null) {
          appWidgetChronometerDaoImpl = new AppWidgetChronometerDaoImpl(this);
        }
        return appWidgetChronometerDaoImpl;
      }
    }
  }

  /**
   * Lazily creates the note DAO. The object is stored before the lock is released, so other
   * threads see it from then on.
   */
  @Override
  public AppWidgetNoteDao appWidgetNoteDao() {
    if (appWidgetNoteDaoImpl != null) {
      return appWidgetNoteDaoImpl;
    } else {
      synchronized(this) {
        if(appWidgetNoteDaoImpl == null) {
          appWidgetNoteDaoImpl = new AppWidgetNoteDaoImpl(this);
        }
        return appWidgetNoteDaoImpl;
      }
    }
  }

  /**
   * Returns the shared calendar DAO, built on first demand with this database passed to its
   * constructor.
   */
  @Override
  public AppWidgetCalendarDao appWidgetCalendarDao() {
    if (appWidgetCalendarDaoImpl != null) {
      return appWidgetCalendarDaoImpl;
    } else {
      synchronized(this) {
        if(appWidgetCalendarDaoImpl == null) {
          appWidgetCalendarDaoImpl = new AppWidgetCalendarDaoImpl(this);
        }
        return appWidgetCalendarDaoImpl;
      }
    }
  }

  @Override
  public AppWidgetTodoListDao appWidgetTodoListDao() {
    if (appWidgetTodoListDaoImpl != null) {
      return appWidgetTodoListDaoImpl;
    } else {
      synchronized(this) {
        if(appWidgetTodoListDaoImpl == null) {
          appWidgetTodoListDaoImpl = new AppWidgetTodoListDaoImpl(this);
        }
        return appWidgetTodoListDaoImpl;
      }
    }
  }

  /**
   * Returns the DAO for the item objects, created once per database object on first use.
   */
  @Override
  public TodoListWidgetItemDao todoListWidgetItemDao() {
    if (todoListWidgetItemDaoImpl != null) {
      return todoListWidgetItemDaoImpl;
    } else {
      synchronized(this) {
        if(todoListWidgetItemDaoImpl == null) {
          todoListWidgetItemDaoImpl = new TodoListWidgetItemDaoImpl(this);
        }
        return todoListWidgetItemDaoImpl;
      }
    }
  }

  /**
   * First use builds AppWidgetPasterDaoImpl inside the synchronized block, and later calls read
   * the volatile field directly.
   */
  @Override
  public AppWidgetPasterDao appWidgetPasterDao() {
    if (appWidgetPasterDaoImpl != null) {
      return appWidgetPasterDaoImpl;
    } else {
      synchronized(this) {
        if(appWidgetPasterDaoImpl == null) {
          appWidgetPasterDaoImpl = new AppWidgetPasterDaoImpl(this);
        }
        return appWidgetPasterDaoImpl;
      }
    }
  }

  /**
   * Lazily builds the rabbit DAO, and concurrent callers share a single instance.
   */
  @Override
  public SuperWidgetRabbitDao superWidgetRabbitDao() {
    if (superWidgetRabbitDaoImpl != null) {
      return superWidgetRabbitDaoImpl;
    } else {
      synchronized(this) {
        if(superWidgetRabbitDaoImpl == null) {
          superWidgetRabbitDaoImpl = new SuperWidgetRabbitDaoImpl(this);
        }
        return superWidgetRabbitDaoImpl;
      }
    }
  }

  /**
   * Returns the cached girl DAO, creating it under the lock only when the field is still null.
   */
  @Override
  public SuperWidgetGirlDao superWidgetGirlDao() {
    if (superWidgetGirlDaoImpl != null) {
      return superWidgetGirlDaoImpl;
    } else {
      synchronized(this) {
        if(superWidgetGirlDaoImpl == null) {
          superWidgetGirlDaoImpl = new SuperWidgetGirlDaoImpl(this);
        }
        return superWidgetGirlDaoImpl;
      }
    }
  }

  /**
   * Same lazy, locked creation for the penguin DAO.
   */
  @Override
  public SuperWidgetPenguinDao superWidgetPenguinDao() {
    if (superWidgetPenguinDaoImpl != null) {
      return superWidgetPenguinDaoImpl;
    } else {
      synchronized(this) {
        if(superWidgetPenguinDaoImpl == null) {
          superWidgetPenguinDaoImpl = new SuperWidgetPenguinDaoImpl(this);
        }
        return superWidgetPenguinDaoImpl;
      }
    }
  }

  /**
   * The universe DAO is built once and then served from the volatile field.
   */
  @Override
  public SuperWidgetUniverseDao superWidgetUniverseDao() {
    if (superWidgetUniverseDaoImpl != null) {
      return superWidgetUniverseDaoImpl;
    } else {
      synchronized(this) {
        if(superWidgetUniverseDaoImpl == null) {
          superWidgetUniverseDaoImpl = new SuperWidgetUniverseDaoImpl(this);
        }
        return superWidgetUniverseDaoImpl;
      }
    }
  }

  /**
   * Returns the super widget image DAO, created on the first call with this database.
   */
  @Override
  public SuperWidgetImageDao superWidgetImageDao() {
    if (superWidgetImageDaoImpl != null) {
      return superWidgetImageDaoImpl;
    } else {
      synchronized(this) {
        if(superWidgetImageDaoImpl == null) {
          superWidgetImageDaoImpl = new SuperWidgetImageDaoImpl(this);
        }
        return superWidgetImageDaoImpl;
      }
    }
  }

  /**
   * First call constructs IslandDaoImpl under the instance lock, and later calls return the cached
   * object.
   */
  @Override
  public IslandDao islandDao() {
    if (islandDaoImpl != null) {
      return islandDaoImpl;
    } else {
      synchronized(this) {
        if(islandDaoImpl == null) {
          islandDaoImpl = new IslandDaoImpl(this);
        }
        return islandDaoImpl;
      }
    }
  }

  /**
   * Lazily creates the device panel DAO and reuses it afterwards.
   */
  @Override
  public AppWidgetDevicePanelDao appWidgetDevicePanelDao() {
    if (appWidgetDevicePanelDaoImpl != null) {
      return appWidgetDevicePanelDaoImpl;
    } else {
      synchronized(this) {
        if(appWidgetDevicePanelDaoImpl == null) {
          appWidgetDevicePanelDaoImpl = new AppWidgetDevicePanelDaoImpl(this);
        }
        return appWidgetDevicePanelDaoImpl;
      }
    }
  }

  /**
   * Returns the device panel image DAO, using the same recheck-under-lock as the other getters.
   */
  @Override
  public DevicePanelImageDao devicePanelImageDao() {
    if (devicePanelImageDaoImpl != null) {
      return devicePanelImageDaoImpl;
    } else {
      synchronized(this) {
        if(devicePanelImageDaoImpl == null) {
          devicePanelImageDaoImpl = new DevicePanelImageDaoImpl(this);
        }
        return devicePanelImageDaoImpl;
      }
    }
  }

  /**
   * Builds SuperWidgetStyleV2DaoImpl on first use, and subsequent calls skip synchronisation.
   */
  @Override
  public SuperWidgetStyleV2Dao superWidgetStyleV2Dao() {
    if (superWidgetStyleV2DaoImpl != null) {
      return superWidgetStyleV2DaoImpl;
    } else {
      synchronized(this) {
        if(superWidgetStyleV2DaoImpl == null) {
          superWidgetStyleV2DaoImpl = new SuperWidgetStyleV2DaoImpl(this);
        }
        return superWidgetStyleV2DaoImpl;
      }
    }
  }

  /**
   * Lazily creates the second album DAO. One instance is shared by every caller of this database
   * object.
   */
  @Override
  public AppWidgetAlbumV2Dao appWidgetAlbumV2Dao() {
    if (appWidgetAlbumV2DaoImpl != null) {
      return appWidgetAlbumV2DaoImpl;
    } else {
      synchronized(this) {
        if(appWidgetAlbumV2DaoImpl == null) {
          appWidgetAlbumV2DaoImpl = new AppWidgetAlbumV2DaoImpl(this);
        }
        return appWidgetAlbumV2DaoImpl;
      }
    }
  }

  /**
   * Returns the words-lib DAO, created under the lock when the field is still null.
   */
  @Override
  public AppWidgetWordsLibDao appWidgetWordsLibDao() {
    if (appWidgetWordsLibDaoImpl != null) {
      return appWidgetWordsLibDaoImpl;
    } else {
      synchronized(this) {
        if(appWidgetWordsLibDaoImpl == null) {
          appWidgetWordsLibDaoImpl = new AppWidgetWordsLibDaoImpl(this);
        }
        return appWidgetWordsLibDaoImpl;
      }
    }
  }

  /**
   * Last of the 22 lazy getters. It follows the same double-checked pattern for the
   * multi-chronometer DAO.
   */
  @Override
  public AppWidgetMultiChronometerDao appWidgetMultiChronometerDao() {
    if (appWidgetMultiChronometerDaoImpl != null) {
      return appWidgetMultiChronometerDaoImpl;
    } else {
      synchronized(this) {
        if(appWidgetMultiChronometerDaoImpl == null) {
          appWidgetMultiChronometerDaoImpl = new AppWidgetMultiChronometerDaoImpl(this);
        }
        return appWidgetMultiChronometerDaoImpl;
      }
    }
  }
}
