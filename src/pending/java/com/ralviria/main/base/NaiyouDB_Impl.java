package com.ralviria.main.base;

import android.os.Build;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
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

import dao.AlbumAppWidgetDao;
import dao.AlbumAppWidgetDao_Impl;
import dao.AlbumAppWidgetImageDao;
import dao.AlbumAppWidgetImageDao_Impl;
import dao.AppWidgetInUseDao;
import dao.AppWidgetInUseDao_Impl;
import dao.CalendarAppWidgetDao;
import dao.CalendarAppWidgetDao_Impl;
import dao.ChronometerAppWidgetDao;
import dao.ChronometerAppWidgetDao_Impl;
import dao.DevicePanelDao;
import dao.DevicePanelDao_Impl;
import dao.DevicePanelImageDao;
import dao.DevicePanelImageDao_Impl;
import dao.NoteAppWidgetDao;
import dao.NoteAppWidgetDao_Impl;
import dao.PasterAppWidgetDao;
import dao.PasterAppWidgetDao_Impl;
import dao.SpiritIslandWidgetDao;
import dao.SpiritIslandWidgetDao_Impl;
import dao.SuperWidgetGirlDao;
import dao.SuperWidgetGirlDao_Impl;
import dao.SuperWidgetImageDao;
import dao.SuperWidgetImageDao_Impl;
import dao.SuperWidgetPenguinDao;
import dao.SuperWidgetPenguinDao_Impl;
import dao.SuperWidgetRabbitDao;
import dao.SuperWidgetRabbitDao_Impl;
import dao.SuperWidgetUniverseDao;
import dao.SuperWidgetUniverseDao_Impl;
import dao.SuperWidgetV2Dao;
import dao.SuperWidgetV2Dao_Impl;
import dao.TodoListAppWidgetDao;
import dao.TodoListAppWidgetDao_Impl;
import dao.TodoListWidgetItemDao;
import dao.TodoListWidgetItemDao_Impl;
import dao.WordsLibWidgetDao;
import dao.WordsLibWidgetDao_Impl;

/**
 * Silences unchecked and deprecation warnings across the class. NaiyouDB_Impl is the concrete
 * NaiyouDB that Room's builder loads by appending _Impl to the abstract class name. It supplies
 * the open helper, the invalidation tracker, the table wipe, the converter and auto-migration
 * lists, and every DAO getter the parent declares. Its only state is the nineteen cached DAO
 * fields below, plus what it inherits from RoomDatabase.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class NaiyouDB_Impl extends NaiyouDB {
  // Cached AppWidgetInUseDao, null until getAppWidgetInUseDao first runs. It is volatile, so a
  // thread that reads it outside the synchronized block sees either null or a fully constructed
  // instance published by another thread, never a half-built one. The field is public, so code
  // outside this class can read or replace it without going through the getter.
  public volatile AppWidgetInUseDao _appWidgetInUseDao;

  // Cached AlbumAppWidgetDao, filled by getAppWidgetAlbumDao on its first call and returned
  // unchanged afterwards. It is volatile for the same lock-free fast path every getter here uses.
  public volatile AlbumAppWidgetDao _albumAppWidgetDao;

  // Cached AlbumAppWidgetImageDao. It is filled by the method named getTodoListWidgetItemDao,
  // which is the only getter in this class that creates or returns this type.
  public volatile AlbumAppWidgetImageDao _albumAppWidgetImageDao;

  // Cached ChronometerAppWidgetDao, filled by getAppWidgetChronometerDao on first call and reused
  // afterwards.
  public volatile ChronometerAppWidgetDao _chronometerAppWidgetDao;

  // Cached NoteAppWidgetDao, filled by getAppWidgetNoteDao on first call and reused afterwards.
  public volatile NoteAppWidgetDao _noteAppWidgetDao;

  // Cached CalendarAppWidgetDao, filled by getAppWidgetCalendarDao on first call and reused
  // afterwards.
  public volatile CalendarAppWidgetDao _calendarAppWidgetDao;

  public volatile TodoListAppWidgetDao _todoListAppWidgetDao;

  public volatile TodoListWidgetItemDao _todoListWidgetItemDao;

  // Cached PasterAppWidgetDao, filled by getAppWidgetPasterDao on first call and reused
  // afterwards.
  public volatile PasterAppWidgetDao _pasterAppWidgetDao;

  // Cached SuperWidgetRabbitDao. It is filled by the method named getSuperWidgetStyleV2Dao, which
  // is the only getter in this class that creates or returns this type.
  public volatile SuperWidgetRabbitDao _superWidgetRabbitDao;

  // Cached SuperWidgetGirlDao, filled by getSuperWidgetGirlDao on first call and reused
  // afterwards.
  public volatile SuperWidgetGirlDao _superWidgetGirlDao;

  // Cached SuperWidgetPenguinDao, filled by getSuperWidgetPenguinDao on first call and reused
  // afterwards.
  public volatile SuperWidgetPenguinDao _superWidgetPenguinDao;

  // Cached SuperWidgetUniverseDao, filled by getSuperWidgetUniverseDao on first call and reused
  // afterwards.
  public volatile SuperWidgetUniverseDao _superWidgetUniverseDao;

  // Cached SuperWidgetImageDao, filled by getSuperWidgetImageDao on first call and reused
  // afterwards.
  public volatile SuperWidgetImageDao _superWidgetImageDao;

  // Cached SpiritIslandWidgetDao, filled by getAppWidgetSpiritIslandDao on first call and reused
  // afterwards.
  public volatile SpiritIslandWidgetDao _spiritIslandWidgetDao;

  // Cached DevicePanelDao, filled by getAppWidgetDevicePanelDao on first call. Note that the
  // method named getDevicePanelDao fills a different field, _wordsLibWidgetDao.
  public volatile DevicePanelDao _devicePanelDao;

  // Cached DevicePanelImageDao, filled by getDevicePanelImageDao on first call and reused
  // afterwards.
  public volatile DevicePanelImageDao _devicePanelImageDao;

  // Cached SuperWidgetV2Dao. It is filled by the method named getAppWidgetWordsLibDao, which is
  // the only getter in this class that creates or returns this type.
  public volatile SuperWidgetV2Dao _superWidgetV2Dao;

  // Cached WordsLibWidgetDao. It is filled by the method named getDevicePanelDao, which is the
  // only getter in this class that creates or returns this type.
  public volatile WordsLibWidgetDao _wordsLibWidgetDao;

  // Builds the SupportSQLiteOpenHelper that Room keeps for this database. The RoomOpenHelper
  // callback decides whether to create, migrate or validate the file when it is first opened. The
  // helper itself comes from whatever factory the configuration carries. Nothing here touches the
  // file; the callback runs only when Room first asks the returned helper for a readable or
  // writable database.
  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate's argument 33 is the schema version. A file stored at a lower version makes
    // RoomOpenHelper look for migrations in the configuration. If none form a path and destructive
    // fallback is allowed, it calls dropAllTables and then createAllTables. The two strings after
    // the delegate are the identity hash, the same literal createAllTables stores, and a legacy
    // hash. On open, RoomOpenHelper checks the stored hash against them and throws if it matches
    // neither. Any change to the tables below therefore needs a new hash and version.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(33) {
      // Runs on a brand-new file, and after dropAllTables in a destructive migration, to build
      // every table and index. IF NOT EXISTS makes each statement harmless when the object already
      // exists. However, it never reshapes an existing table to match the definition here; only a
      // migration can do that.
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // Parent of the widget tables. Its id is declared INTEGER NOT NULL PRIMARY KEY without
        // AUTOINCREMENT, so SQLite treats it as the rowid. Deleting a row here, while foreign keys
        // are on, deletes the rows in the fourteen tables whose app_widget_id equals that id.
        db.execSQL("CREATE TABLE IF NOT EXISTS `tab_app_widget_in_use` (`id` INTEGER NOT NULL, `style` INTEGER NOT NULL, `size` INTEGER NOT NULL, `create_time` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Album widget table. app_widget_id is nullable, and SQLite does not check a NULL foreign
        // key value, so an album row can exist with no parent widget. A non-NULL value must match
        // an existing tab_app_widget_in_use id, or the insert fails. The id primary key is TEXT,
        // so its values come from the inserting code rather than from the rowid.
        db.execSQL("CREATE TABLE IF NOT EXISTS `tab_album_app_widget` (`border_path` TEXT, `interval_duration` INTEGER, `current_img_index` INTEGER NOT NULL, `id` TEXT NOT NULL, `style_id` INTEGER, `style_name` TEXT, `style_desc` TEXT, `create_time` INTEGER, `size` INTEGER, `is_vip` INTEGER, `app_widget_id` INTEGER, `group_id` INTEGER, `new_style` INTEGER NOT NULL, `edit_enable` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`app_widget_id`) REFERENCES `tab_app_widget_in_use`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Unique on app_widget_id, so at most one album row can point at a given widget id. A
        // second insert with the same value fails, or replaces the first row under a REPLACE
        // conflict strategy. SQLite treats NULLs as distinct in a unique index, so any number of
        // unlinked rows is allowed.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_tab_album_app_widget_app_widget_id` ON `tab_album_app_widget` (`app_widget_id`)");
        // Child of the album table. Deleting an album row removes its images through ON DELETE
        // CASCADE. Deleting a tab_app_widget_in_use row reaches these images in two steps: first
        // its album row, then that album's images. A NULL album_widget_id leaves the image linked
        // to nothing.
        db.execSQL("CREATE TABLE IF NOT EXISTS `tab_album_app_widget_image` (`id` TEXT NOT NULL, `album_widget_id` TEXT, `image_path` TEXT, `create_time` INTEGER, PRIMARY KEY(`id`), FOREIGN KEY(`album_widget_id`) REFERENCES `tab_album_app_widget`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Non-unique, so one album can own many image rows. It also lets SQLite find the children
        // by album_widget_id during a cascade instead of scanning the whole table.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_tab_album_app_widget_image_album_widget_id` ON `tab_album_app_widget_image` (`album_widget_id`)");
        // Chronometer widget table. It carries its own styling columns, then the id through
        // edit_enable block shared by every widget table. In that shared block only id and
        // new_style are NOT NULL. All the chronometer-specific columns accept NULL.
        db.execSQL("CREATE TABLE IF NOT EXISTS `tab_chronometer_app_widget` (`title` TEXT, `title_font_name` TEXT, `normal_font_name` TEXT, `text_color` INTEGER, `cycle_unit` INTEGER, `cycle_count` INTEGER, `trigger_time` INTEGER, `default_background_img_path` TEXT, `default_background_color` INTEGER, `effect_key` TEXT, `effect_img_path` TEXT, `background_img_path` TEXT, `background_color` INTEGER, `id` TEXT NOT NULL, `style_id` INTEGER, `style_name` TEXT, `style_desc` TEXT, `create_time` INTEGER, `size` INTEGER, `is_vip` INTEGER, `app_widget_id` INTEGER, `group_id` INTEGER, `new_style` INTEGER NOT NULL, `edit_enable` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`app_widget_id`) REFERENCES `tab_app_widget_in_use`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Unique link index, same rule as the album table: at most one chronometer row per
        // non-NULL app_widget_id.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_tab_chronometer_app_widget_app_widget_id` ON `tab_chronometer_app_widget` (`app_widget_id`)");
        // Note widget table. Unlike the chronometer table, font_size and text_align are NOT NULL
        // here, so an insert must supply both values or it fails.
        db.execSQL("CREATE TABLE IF NOT EXISTS `tab_note_app_widget` (`note` TEXT, `font_name` TEXT, `font_size` INTEGER NOT NULL, `text_align` INTEGER NOT NULL, `text_color` INTEGER, `default_background_img_path` TEXT, `default_background_color` INTEGER, `effect_key` TEXT, `effect_img_path` TEXT, `background_img_path` TEXT, `background_color` INTEGER, `id` TEXT NOT NULL, `style_id` INTEGER, `style_name` TEXT, `style_desc` TEXT, `create_time` INTEGER, `size` INTEGER, `is_vip` INTEGER, `app_widget_id` INTEGER, `group_id` INTEGER, `new_style` INTEGER NOT NULL, `edit_enable` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`app_widget_id`) REFERENCES `tab_app_widget_in_use`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Unique link index: at most one note row per non-NULL app_widget_id.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_tab_note_app_widget_app_widget_id` ON `tab_note_app_widget` (`app_widget_id`)");
        // Calendar widget table. Here text_align and show_calendar_detail are nullable, unlike
        // text_align in the note table. All its own columns accept NULL.
        db.execSQL("CREATE TABLE IF NOT EXISTS `tab_calendar_app_widget` (`font_name` TEXT, `text_color` INTEGER, `text_align` INTEGER, `content_img_path` TEXT, `show_calendar_detail` INTEGER, `default_background_img_path` TEXT, `default_background_color` INTEGER, `effect_key` TEXT, `effect_img_path` TEXT, `background_img_path` TEXT, `background_color` INTEGER, `id` TEXT NOT NULL, `style_id` INTEGER, `style_name` TEXT, `style_desc` TEXT, `create_time` INTEGER, `size` INTEGER, `is_vip` INTEGER, `app_widget_id` INTEGER, `group_id` INTEGER, `new_style` INTEGER NOT NULL, `edit_enable` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`app_widget_id`) REFERENCES `tab_app_widget_in_use`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Unique link index: at most one calendar row per non-NULL app_widget_id.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_tab_calendar_app_widget_app_widget_id` ON `tab_calendar_app_widget` (`app_widget_id`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `tab_todolist_app_widget` (`title` TEXT, `title_align` INTEGER NOT NULL, `layer_img_path` TEXT, `font_name` TEXT, `font_size` INTEGER NOT NULL, `text_color` INTEGER, `content_img_path` TEXT, `todo_item_type` INTEGER NOT NULL, `default_background_img_path` TEXT, `default_background_color` INTEGER, `effect_key` TEXT, `effect_img_path` TEXT, `background_img_path` TEXT, `background_color` INTEGER, `id` TEXT NOT NULL, `style_id` INTEGER, `style_name` TEXT, `style_desc` TEXT, `create_time` INTEGER, `size` INTEGER, `is_vip` INTEGER, `app_widget_id` INTEGER, `group_id` INTEGER, `new_style` INTEGER NOT NULL, `edit_enable` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`app_widget_id`) REFERENCES `tab_app_widget_in_use`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Unique link index: at most one to-do widget row per non-NULL app_widget_id.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_tab_todolist_app_widget_app_widget_id` ON `tab_todolist_app_widget` (`app_widget_id`)");
        // To-do item table, with no foreign key in either direction. Deleting a to-do widget, or a
        // tab_app_widget_in_use row, leaves these items in place. Only clearAllTables or explicit
        // DAO deletes remove them. is_checked, sort_id and create_time are all NOT NULL.
        db.execSQL("CREATE TABLE IF NOT EXISTS `tab__todolist_widget_item` (`id` TEXT NOT NULL, `item_text` TEXT, `is_checked` INTEGER NOT NULL, `sort_id` INTEGER NOT NULL, `create_time` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Unique index on id, which the PRIMARY KEY already keeps unique. onValidateSchema expects
        // this index by name, so a migration that drops it makes validation fail.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_tab__todolist_widget_item_id` ON `tab__todolist_widget_item` (`id`)");
        // Paster widget table, the narrowest widget table: one nullable background_img_path, plus
        // the shared block with its cascade link and unique index.
        db.execSQL("CREATE TABLE IF NOT EXISTS `tab_paster_app_widget` (`background_img_path` TEXT, `id` TEXT NOT NULL, `style_id` INTEGER, `style_name` TEXT, `style_desc` TEXT, `create_time` INTEGER, `size` INTEGER, `is_vip` INTEGER, `app_widget_id` INTEGER, `group_id` INTEGER, `new_style` INTEGER NOT NULL, `edit_enable` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`app_widget_id`) REFERENCES `tab_app_widget_in_use`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_tab_paster_app_widget_app_widget_id` ON `tab_paster_app_widget` (`app_widget_id`)");
        // Rabbit super widget table. global_text_color is TEXT, while clock_text_color is INTEGER.
        // The girl and penguin tables repeat this exact column list, and the validation blocks for
        // all three expect identical columns.
        db.execSQL("CREATE TABLE IF NOT EXISTS `super_widget_rabbit` (`global_font_name` TEXT, `global_text_color` TEXT, `chronometer_title` TEXT, `chronometer_trigger_time` INTEGER, `note_text` TEXT, `calendar_text_size` INTEGER, `clock_text_size` INTEGER, `clock_text_color` INTEGER, `id` TEXT NOT NULL, `style_id` INTEGER, `style_name` TEXT, `style_desc` TEXT, `create_time` INTEGER, `size` INTEGER, `is_vip` INTEGER, `app_widget_id` INTEGER, `group_id` INTEGER, `new_style` INTEGER NOT NULL, `edit_enable` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`app_widget_id`) REFERENCES `tab_app_widget_in_use`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Unique link index: at most one rabbit row per non-NULL app_widget_id.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_super_widget_rabbit_app_widget_id` ON `super_widget_rabbit` (`app_widget_id`)");
        // Girl super widget table, with the same columns, key, foreign key and index shape as the
        // rabbit table.
        db.execSQL("CREATE TABLE IF NOT EXISTS `super_widget_girl` (`global_font_name` TEXT, `global_text_color` TEXT, `chronometer_title` TEXT, `chronometer_trigger_time` INTEGER, `note_text` TEXT, `calendar_text_size` INTEGER, `clock_text_size` INTEGER, `clock_text_color` INTEGER, `id` TEXT NOT NULL, `style_id` INTEGER, `style_name` TEXT, `style_desc` TEXT, `create_time` INTEGER, `size` INTEGER, `is_vip` INTEGER, `app_widget_id` INTEGER, `group_id` INTEGER, `new_style` INTEGER NOT NULL, `edit_enable` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`app_widget_id`) REFERENCES `tab_app_widget_in_use`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Unique link index: at most one girl row per non-NULL app_widget_id.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_super_widget_girl_app_widget_id` ON `super_widget_girl` (`app_widget_id`)");
        // Penguin super widget table, with the same columns, key, foreign key and index shape as
        // the rabbit table.
        db.execSQL("CREATE TABLE IF NOT EXISTS `super_widget_penguin` (`global_font_name` TEXT, `global_text_color` TEXT, `chronometer_title` TEXT, `chronometer_trigger_time` INTEGER, `note_text` TEXT, `calendar_text_size` INTEGER, `clock_text_size` INTEGER, `clock_text_color` INTEGER, `id` TEXT NOT NULL, `style_id` INTEGER, `style_name` TEXT, `style_desc` TEXT, `create_time` INTEGER, `size` INTEGER, `is_vip` INTEGER, `app_widget_id` INTEGER, `group_id` INTEGER, `new_style` INTEGER NOT NULL, `edit_enable` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`app_widget_id`) REFERENCES `tab_app_widget_in_use`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Unique link index: at most one penguin row per non-NULL app_widget_id.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_super_widget_penguin_app_widget_id` ON `super_widget_penguin` (`app_widget_id`)");
        // Universe super widget table. It is the rabbit column list plus week_text_color and
        // chronometer_text_color at the front, both nullable INTEGER, for 21 columns in all.
        db.execSQL("CREATE TABLE IF NOT EXISTS `super_widget_universe` (`week_text_color` INTEGER, `chronometer_text_color` INTEGER, `global_font_name` TEXT, `global_text_color` TEXT, `chronometer_title` TEXT, `chronometer_trigger_time` INTEGER, `note_text` TEXT, `calendar_text_size` INTEGER, `clock_text_size` INTEGER, `clock_text_color` INTEGER, `id` TEXT NOT NULL, `style_id` INTEGER, `style_name` TEXT, `style_desc` TEXT, `create_time` INTEGER, `size` INTEGER, `is_vip` INTEGER, `app_widget_id` INTEGER, `group_id` INTEGER, `new_style` INTEGER NOT NULL, `edit_enable` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`app_widget_id`) REFERENCES `tab_app_widget_in_use`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Unique link index: at most one universe row per non-NULL app_widget_id.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_super_widget_universe_app_widget_id` ON `super_widget_universe` (`app_widget_id`)");
        // Image set for a super widget, keyed by super_widget_id rather than id. id must be
        // non-NULL but is not unique. A second row with the same super_widget_id hits the primary
        // key conflict. There is no foreign key to any super widget table, so deleting one of
        // those rows leaves its image row behind.
        db.execSQL("CREATE TABLE IF NOT EXISTS `super_widget_image` (`id` TEXT NOT NULL, `super_widget_id` TEXT NOT NULL, `create_time` INTEGER, `wallpaper_img` TEXT, `background_img` TEXT, `ap_open_img` TEXT, `ap_close_img` TEXT, `signal_open_img` TEXT, `signal_close_img` TEXT, `bluetooth_open_img` TEXT, `bluetooth_close_img` TEXT, `wifi_open_img` TEXT, `wifi_close_img` TEXT, `battery_level_zero` TEXT, `battery_level_one` TEXT, `battery_level_two` TEXT, `battery_level_three` TEXT, `battery_level_four` TEXT, `battery_level_five` TEXT, `storage_level_zero` TEXT, `storage_level_one` TEXT, `storage_level_two` TEXT, `storage_level_three` TEXT, `storage_level_four` TEXT, `storage_level_five` TEXT, PRIMARY KEY(`super_widget_id`))");
        // Non-unique index on super_widget_id, which the primary key already orders. Validation
        // expects it by this name, so it has to stay.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_super_widget_image_super_widget_id` ON `super_widget_image` (`super_widget_id`)");
        // Spirit island widget table. All its own columns, including island_type and trigger_time,
        // are nullable. It is linked to tab_app_widget_in_use like the other widget tables.
        db.execSQL("CREATE TABLE IF NOT EXISTS `tab_spirit_island_widget` (`text` TEXT, `trigger_time` INTEGER, `island_type` INTEGER, `content_img_path` TEXT, `text_color` INTEGER, `cycle_unit` INTEGER, `cycle_count` INTEGER, `default_background_img_path` TEXT, `default_background_color` INTEGER, `effect_key` TEXT, `effect_img_path` TEXT, `background_img_path` TEXT, `background_color` INTEGER, `id` TEXT NOT NULL, `style_id` INTEGER, `style_name` TEXT, `style_desc` TEXT, `create_time` INTEGER, `size` INTEGER, `is_vip` INTEGER, `app_widget_id` INTEGER, `group_id` INTEGER, `new_style` INTEGER NOT NULL, `edit_enable` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`app_widget_id`) REFERENCES `tab_app_widget_in_use`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Unique link index: at most one spirit island row per non-NULL app_widget_id.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_tab_spirit_island_widget_app_widget_id` ON `tab_spirit_island_widget` (`app_widget_id`)");
        // Device panel widget table. All its own columns are nullable. It is linked to
        // tab_app_widget_in_use with cascade delete like the other widget tables.
        db.execSQL("CREATE TABLE IF NOT EXISTS `tab_device_panel_widget` (`font_name` TEXT, `text_color` INTEGER, `device_info_item_type` INTEGER, `device_info_item_color` INTEGER, `jump_app_key` TEXT, `health_code_target` TEXT, `wechat_qrcode_username` TEXT, `qrcode_name` TEXT, `default_background_img_path` TEXT, `default_background_color` INTEGER, `effect_key` TEXT, `effect_img_path` TEXT, `background_img_path` TEXT, `background_color` INTEGER, `id` TEXT NOT NULL, `style_id` INTEGER, `style_name` TEXT, `style_desc` TEXT, `create_time` INTEGER, `size` INTEGER, `is_vip` INTEGER, `app_widget_id` INTEGER, `group_id` INTEGER, `new_style` INTEGER NOT NULL, `edit_enable` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`app_widget_id`) REFERENCES `tab_app_widget_in_use`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Unique link index: at most one device panel row per non-NULL app_widget_id.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_tab_device_panel_widget_app_widget_id` ON `tab_device_panel_widget` (`app_widget_id`)");
        // Image set for a device panel, keyed by device_panel_id with no foreign key. It follows
        // the super_widget_image pattern: id is NOT NULL but not unique, and deleting a device
        // panel row does not remove its images.
        db.execSQL("CREATE TABLE IF NOT EXISTS `device_panel_image` (`id` TEXT NOT NULL, `device_panel_id` TEXT NOT NULL, `create_time` INTEGER, `date_back_img_path` TEXT, `weather_back_img_path` TEXT, `battery_back_img_path` TEXT, `wifi_back_img_path` TEXT, `bluetooth_back_img_path` TEXT, `wifi_ap_back_img_path` TEXT, `flower_back_img_path` TEXT, `qrcode_back_img_path` TEXT, `device_info_back_img_path` TEXT, PRIMARY KEY(`device_panel_id`))");
        // Non-unique index on the primary-key column device_panel_id. Validation expects it by
        // this name.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_device_panel_image_device_panel_id` ON `device_panel_image` (`device_panel_id`)");
        // Second-generation super widget table. layout_type is NOT NULL INTEGER, and
        // content_images, sub_widgets and jump_apps are NOT NULL TEXT. An insert that leaves any
        // of these NULL fails with a constraint error instead of storing an empty value.
        db.execSQL("CREATE TABLE IF NOT EXISTS `tab_super_widget_v2` (`layout_type` INTEGER NOT NULL, `wallpaper` TEXT, `background` TEXT, `font_name` TEXT, `text_color` INTEGER, `temp_color` INTEGER, `content_images` TEXT NOT NULL, `sub_widgets` TEXT NOT NULL, `jump_apps` TEXT NOT NULL, `id` TEXT NOT NULL, `style_id` INTEGER, `style_name` TEXT, `style_desc` TEXT, `create_time` INTEGER, `size` INTEGER, `is_vip` INTEGER, `app_widget_id` INTEGER, `group_id` INTEGER, `new_style` INTEGER NOT NULL, `edit_enable` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`app_widget_id`) REFERENCES `tab_app_widget_in_use`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Unique link index: at most one v2 row per non-NULL app_widget_id.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_tab_super_widget_v2_app_widget_id` ON `tab_super_widget_v2` (`app_widget_id`)");
        // Words library widget table, the widest at 34 columns. It has 17 of its own, the six
        // background columns and the 11-column shared block. Most of its own INTEGER columns, such
        // as expose_limit, update_cycle and the current_* indices, are NOT NULL.
        db.execSQL("CREATE TABLE IF NOT EXISTS `tab_words_lib_widget` (`tips_info_sub_type` INTEGER NOT NULL, `tips_info_tertiary_type` INTEGER NOT NULL, `tips_info_initial_image` TEXT, `foreground_image` TEXT, `tips_info_several_image` TEXT, `text_color` INTEGER NOT NULL, `time_text_color` INTEGER NOT NULL, `font_name` TEXT, `text_alignment` INTEGER NOT NULL, `tips_info_tag_ids` TEXT, `expose_limit` INTEGER NOT NULL, `expose_limit_text` TEXT, `update_cycle` INTEGER NOT NULL, `font_size` INTEGER NOT NULL, `current_words_index` INTEGER NOT NULL, `current_state` INTEGER NOT NULL, `current_several_index` INTEGER NOT NULL, `default_background_img_path` TEXT, `default_background_color` INTEGER, `effect_key` TEXT, `effect_img_path` TEXT, `background_img_path` TEXT, `background_color` INTEGER, `id` TEXT NOT NULL, `style_id` INTEGER, `style_name` TEXT, `style_desc` TEXT, `create_time` INTEGER, `size` INTEGER, `is_vip` INTEGER, `app_widget_id` INTEGER, `group_id` INTEGER, `new_style` INTEGER NOT NULL, `edit_enable` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`app_widget_id`) REFERENCES `tab_app_widget_in_use`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Unique link index: at most one words library row per non-NULL app_widget_id.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_tab_words_lib_widget_app_widget_id` ON `tab_words_lib_widget` (`app_widget_id`)");
        // Room's bookkeeping table, which holds the schema identity hash. It is created here but
        // is not dropped by dropAllTables or emptied by clearAllTables.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single row under this fixed key, so rerunning createAllTables
        // after a destructive drop overwrites the old hash instead of adding a row. The literal
        // must equal the identity hash passed to RoomOpenHelper, or the next open throws.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b5fd02303ee11a329850d1d8858a0646')");
      }

      // Drops the nineteen tables in the order createAllTables made them; their indices go with
      // them. It then tells each registered callback that a destructive migration happened.
      // RoomOpenHelper follows this with createAllTables, so all stored widget rows are lost.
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
        // mCallbacks, inherited from RoomDatabase, holds the callbacks added through the database
        // builder and can be null when none were added. The guard covers that case here and in
        // onCreate and onOpen.
        if (mCallbacks != null) {
          // The size is read once before the loop, and callbacks run in the order they were
          // registered.
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      // Runs only after createAllTables has built a new file, never on an existing one. It hands
      // the new database to each callback, for example so a callback can insert starting rows.
      @Override
      public void onCreate(SupportSQLiteDatabase db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      // Runs every time the helper opens the file, after any create or migration. The order
      // matters. mDatabase is set first so RoomDatabase methods reached later in this method see
      // the open connection. Foreign keys are switched on, then the invalidation tracker is
      // prepared, and only then do user callbacks run.
      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        mDatabase = db;
        db.execSQL("PRAGMA foreign_keys = ON");
        // Prepares the tracker that createInvalidationTracker built, on this connection. It runs
        // before the callbacks, so any write a callback's onOpen performs happens with the tracker
        // already set up.
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      // Runs before any migration executes. DBUtil.dropFtsSyncTriggers removes Room's full-text
      // sync triggers so migrations can change tables without them firing. No FTS tables are
      // declared in this schema.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      // Called by RoomOpenHelper after migrations run, and when a file has no stored identity
      // hash. For each of the nineteen tables, in creation order, it builds the expected TableInfo
      // from columns, foreign keys and indices. It reads the live one with TableInfo.read and
      // returns a failed result for the first table that differs, with both descriptions in the
      // message. RoomOpenHelper turns a failed result into an exception, so the database does not
      // open.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // The map's initial capacity equals the column count, 4 here; it only sizes the map and
        // plays no part in the comparison. Each Column gives the name, type affinity, NOT NULL
        // flag, primary-key position, default value (none here) and a marker that it was declared
        // by an entity.
        final HashMap<String, TableInfo.Column> _columnsTabAppWidgetInUse = new HashMap<String, TableInfo.Column>(4);
        // Primary-key position 1 marks id as the first and only key column. Every other column
        // uses 0, meaning not part of the key.
        _columnsTabAppWidgetInUse.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabAppWidgetInUse.put("style", new TableInfo.Column("style", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabAppWidgetInUse.put("size", new TableInfo.Column("size", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabAppWidgetInUse.put("create_time", new TableInfo.Column("create_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The parent table has no foreign keys and no indices, so both expected sets are empty.
        // The live table must also have none, or the comparison fails.
        final HashSet<TableInfo.ForeignKey> _foreignKeysTabAppWidgetInUse = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTabAppWidgetInUse = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTabAppWidgetInUse = new TableInfo("tab_app_widget_in_use", _columnsTabAppWidgetInUse, _foreignKeysTabAppWidgetInUse, _indicesTabAppWidgetInUse);
        final TableInfo _existingTabAppWidgetInUse = TableInfo.read(db, "tab_app_widget_in_use");
        // equals compares name, columns, foreign keys and indices as a whole. Column order in the
        // map does not matter, but type, nullability and key position must agree exactly.
        if (!_infoTabAppWidgetInUse.equals(_existingTabAppWidgetInUse)) {
          // The message names the table, then the entity class in parentheses, then the expected
          // and the found descriptions. This is the text a maintainer sees when a migration leaves
          // the schema wrong.
          return new RoomOpenHelper.ValidationResult(false, "tab_app_widget_in_use(com.ralviria.main.model.database.AppWidgetInUse).\n"
                  + " Expected:\n" + _infoTabAppWidgetInUse + "\n"
                  + " Found:\n" + _existingTabAppWidgetInUse);
        }
        // Album table: 14 expected columns. current_img_index, id and new_style are the only ones
        // marked NOT NULL, matching createAllTables.
        final HashMap<String, TableInfo.Column> _columnsTabAlbumAppWidget = new HashMap<String, TableInfo.Column>(14);
        _columnsTabAlbumAppWidget.put("border_path", new TableInfo.Column("border_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabAlbumAppWidget.put("interval_duration", new TableInfo.Column("interval_duration", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabAlbumAppWidget.put("current_img_index", new TableInfo.Column("current_img_index", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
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
        _columnsTabAlbumAppWidget.put("edit_enable", new TableInfo.Column("edit_enable", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTabAlbumAppWidget = new HashSet<TableInfo.ForeignKey>(1);
        // The ForeignKey arguments run as referenced table, ON DELETE action, ON UPDATE action,
        // local columns, referenced columns. Here that is app_widget_id to
        // tab_app_widget_in_use.id, cascading on delete and taking no action on update.
        _foreignKeysTabAlbumAppWidget.add(new TableInfo.ForeignKey("tab_app_widget_in_use", "CASCADE", "NO ACTION", Arrays.asList("app_widget_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesTabAlbumAppWidget = new HashSet<TableInfo.Index>(1);
        // The Index arguments are name, unique flag, columns and sort orders. true here requires
        // the live index on app_widget_id to be UNIQUE, with ascending order.
        _indicesTabAlbumAppWidget.add(new TableInfo.Index("index_tab_album_app_widget_app_widget_id", true, Arrays.asList("app_widget_id"), Arrays.asList("ASC")));
        final TableInfo _infoTabAlbumAppWidget = new TableInfo("tab_album_app_widget", _columnsTabAlbumAppWidget, _foreignKeysTabAlbumAppWidget, _indicesTabAlbumAppWidget);
        final TableInfo _existingTabAlbumAppWidget = TableInfo.read(db, "tab_album_app_widget");
        if (!_infoTabAlbumAppWidget.equals(_existingTabAlbumAppWidget)) {
          return new RoomOpenHelper.ValidationResult(false, "tab_album_app_widget(com.ralviria.main.model.database.AppWidgetAlbum).\n"
                  + " Expected:\n" + _infoTabAlbumAppWidget + "\n"
                  + " Found:\n" + _existingTabAlbumAppWidget);
        }
        // Album image table: four columns, only id NOT NULL. It has one foreign key to the album
        // table and one non-unique index.
        final HashMap<String, TableInfo.Column> _columnsTabAlbumAppWidgetImage = new HashMap<String, TableInfo.Column>(4);
        _columnsTabAlbumAppWidgetImage.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabAlbumAppWidgetImage.put("album_widget_id", new TableInfo.Column("album_widget_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabAlbumAppWidgetImage.put("image_path", new TableInfo.Column("image_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabAlbumAppWidgetImage.put("create_time", new TableInfo.Column("create_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTabAlbumAppWidgetImage = new HashSet<TableInfo.ForeignKey>(1);
        // Expects album_widget_id to reference tab_album_app_widget.id with cascade delete. A
        // migration that pointed it at another table would fail here.
        _foreignKeysTabAlbumAppWidgetImage.add(new TableInfo.ForeignKey("tab_album_app_widget", "CASCADE", "NO ACTION", Arrays.asList("album_widget_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesTabAlbumAppWidgetImage = new HashSet<TableInfo.Index>(1);
        // false marks this index as non-unique. A migration that made it UNIQUE would also fail
        // validation.
        _indicesTabAlbumAppWidgetImage.add(new TableInfo.Index("index_tab_album_app_widget_image_album_widget_id", false, Arrays.asList("album_widget_id"), Arrays.asList("ASC")));
        final TableInfo _infoTabAlbumAppWidgetImage = new TableInfo("tab_album_app_widget_image", _columnsTabAlbumAppWidgetImage, _foreignKeysTabAlbumAppWidgetImage, _indicesTabAlbumAppWidgetImage);
        final TableInfo _existingTabAlbumAppWidgetImage = TableInfo.read(db, "tab_album_app_widget_image");
        if (!_infoTabAlbumAppWidgetImage.equals(_existingTabAlbumAppWidgetImage)) {
          return new RoomOpenHelper.ValidationResult(false, "tab_album_app_widget_image(com.ralviria.main.model.database.AlbumAppWidgetImage).\n"
                  + " Expected:\n" + _infoTabAlbumAppWidgetImage + "\n"
                  + " Found:\n" + _existingTabAlbumAppWidgetImage);
        }
        // Chronometer table: 24 expected columns. Only id and new_style are NOT NULL, and id is
        // the key at position 1.
        final HashMap<String, TableInfo.Column> _columnsTabChronometerAppWidget = new HashMap<String, TableInfo.Column>(24);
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
        _columnsTabChronometerAppWidget.put("edit_enable", new TableInfo.Column("edit_enable", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTabChronometerAppWidget = new HashSet<TableInfo.ForeignKey>(1);
        // Same cascading link to tab_app_widget_in_use that the fourteen widget tables share.
        _foreignKeysTabChronometerAppWidget.add(new TableInfo.ForeignKey("tab_app_widget_in_use", "CASCADE", "NO ACTION", Arrays.asList("app_widget_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesTabChronometerAppWidget = new HashSet<TableInfo.Index>(1);
        // Unique ascending index on app_widget_id, as declared in createAllTables.
        _indicesTabChronometerAppWidget.add(new TableInfo.Index("index_tab_chronometer_app_widget_app_widget_id", true, Arrays.asList("app_widget_id"), Arrays.asList("ASC")));
        final TableInfo _infoTabChronometerAppWidget = new TableInfo("tab_chronometer_app_widget", _columnsTabChronometerAppWidget, _foreignKeysTabChronometerAppWidget, _indicesTabChronometerAppWidget);
        final TableInfo _existingTabChronometerAppWidget = TableInfo.read(db, "tab_chronometer_app_widget");
        if (!_infoTabChronometerAppWidget.equals(_existingTabChronometerAppWidget)) {
          return new RoomOpenHelper.ValidationResult(false, "tab_chronometer_app_widget(com.ralviria.main.model.database.AppWidgetChronometer).\n"
                  + " Expected:\n" + _infoTabChronometerAppWidget + "\n"
                  + " Found:\n" + _existingTabChronometerAppWidget);
        }
        // Note table: 22 expected columns. font_size, text_align, id and new_style are NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsTabNoteAppWidget = new HashMap<String, TableInfo.Column>(22);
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
        _columnsTabNoteAppWidget.put("edit_enable", new TableInfo.Column("edit_enable", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTabNoteAppWidget = new HashSet<TableInfo.ForeignKey>(1);
        // Cascading link to tab_app_widget_in_use.
        _foreignKeysTabNoteAppWidget.add(new TableInfo.ForeignKey("tab_app_widget_in_use", "CASCADE", "NO ACTION", Arrays.asList("app_widget_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesTabNoteAppWidget = new HashSet<TableInfo.Index>(1);
        // Unique ascending index on app_widget_id.
        _indicesTabNoteAppWidget.add(new TableInfo.Index("index_tab_note_app_widget_app_widget_id", true, Arrays.asList("app_widget_id"), Arrays.asList("ASC")));
        final TableInfo _infoTabNoteAppWidget = new TableInfo("tab_note_app_widget", _columnsTabNoteAppWidget, _foreignKeysTabNoteAppWidget, _indicesTabNoteAppWidget);
        final TableInfo _existingTabNoteAppWidget = TableInfo.read(db, "tab_note_app_widget");
        if (!_infoTabNoteAppWidget.equals(_existingTabNoteAppWidget)) {
          return new RoomOpenHelper.ValidationResult(false, "tab_note_app_widget(com.ralviria.main.model.database.AppWidgetNote).\n"
                  + " Expected:\n" + _infoTabNoteAppWidget + "\n"
                  + " Found:\n" + _existingTabNoteAppWidget);
        }
        // Calendar table: 22 expected columns. Only id and new_style are NOT NULL; text_align is
        // nullable here, unlike in the note table.
        final HashMap<String, TableInfo.Column> _columnsTabCalendarAppWidget = new HashMap<String, TableInfo.Column>(22);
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
        _columnsTabCalendarAppWidget.put("edit_enable", new TableInfo.Column("edit_enable", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTabCalendarAppWidget = new HashSet<TableInfo.ForeignKey>(1);
        // Cascading link to tab_app_widget_in_use.
        _foreignKeysTabCalendarAppWidget.add(new TableInfo.ForeignKey("tab_app_widget_in_use", "CASCADE", "NO ACTION", Arrays.asList("app_widget_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesTabCalendarAppWidget = new HashSet<TableInfo.Index>(1);
        // Unique ascending index on app_widget_id.
        _indicesTabCalendarAppWidget.add(new TableInfo.Index("index_tab_calendar_app_widget_app_widget_id", true, Arrays.asList("app_widget_id"), Arrays.asList("ASC")));
        final TableInfo _infoTabCalendarAppWidget = new TableInfo("tab_calendar_app_widget", _columnsTabCalendarAppWidget, _foreignKeysTabCalendarAppWidget, _indicesTabCalendarAppWidget);
        final TableInfo _existingTabCalendarAppWidget = TableInfo.read(db, "tab_calendar_app_widget");
        if (!_infoTabCalendarAppWidget.equals(_existingTabCalendarAppWidget)) {
          return new RoomOpenHelper.ValidationResult(false, "tab_calendar_app_widget(com.ralviria.main.model.database.AppWidgetCalendar).\n"
                  + " Expected:\n" + _infoTabCalendarAppWidget + "\n"
                  + " Found:\n" + _existingTabCalendarAppWidget);
        }
        final HashMap<String, TableInfo.Column> _columnsTabTodolistAppWidget = new HashMap<String, TableInfo.Column>(25);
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
        _columnsTabTodolistAppWidget.put("edit_enable", new TableInfo.Column("edit_enable", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTabTodolistAppWidget = new HashSet<TableInfo.ForeignKey>(1);
        // Cascading link to tab_app_widget_in_use.
        _foreignKeysTabTodolistAppWidget.add(new TableInfo.ForeignKey("tab_app_widget_in_use", "CASCADE", "NO ACTION", Arrays.asList("app_widget_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesTabTodolistAppWidget = new HashSet<TableInfo.Index>(1);
        // Unique ascending index on app_widget_id.
        _indicesTabTodolistAppWidget.add(new TableInfo.Index("index_tab_todolist_app_widget_app_widget_id", true, Arrays.asList("app_widget_id"), Arrays.asList("ASC")));
        final TableInfo _infoTabTodolistAppWidget = new TableInfo("tab_todolist_app_widget", _columnsTabTodolistAppWidget, _foreignKeysTabTodolistAppWidget, _indicesTabTodolistAppWidget);
        final TableInfo _existingTabTodolistAppWidget = TableInfo.read(db, "tab_todolist_app_widget");
        if (!_infoTabTodolistAppWidget.equals(_existingTabTodolistAppWidget)) {
          return new RoomOpenHelper.ValidationResult(false, "tab_todolist_app_widget(com.ralviria.main.model.database.AppWidgetTodoList).\n"
                  + " Expected:\n" + _infoTabTodolistAppWidget + "\n"
                  + " Found:\n" + _existingTabTodolistAppWidget);
        }
        // To-do item table: five columns, all NOT NULL except item_text.
        final HashMap<String, TableInfo.Column> _columnsTab_todolistWidgetItem = new HashMap<String, TableInfo.Column>(5);
        _columnsTab_todolistWidgetItem.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTab_todolistWidgetItem.put("item_text", new TableInfo.Column("item_text", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTab_todolistWidgetItem.put("is_checked", new TableInfo.Column("is_checked", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTab_todolistWidgetItem.put("sort_id", new TableInfo.Column("sort_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTab_todolistWidgetItem.put("create_time", new TableInfo.Column("create_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // No foreign keys are expected, matching the standalone table definition.
        final HashSet<TableInfo.ForeignKey> _foreignKeysTab_todolistWidgetItem = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTab_todolistWidgetItem = new HashSet<TableInfo.Index>(1);
        // Expects the unique index on id by exact name, even though the primary key already
        // enforces uniqueness.
        _indicesTab_todolistWidgetItem.add(new TableInfo.Index("index_tab__todolist_widget_item_id", true, Arrays.asList("id"), Arrays.asList("ASC")));
        final TableInfo _infoTab_todolistWidgetItem = new TableInfo("tab__todolist_widget_item", _columnsTab_todolistWidgetItem, _foreignKeysTab_todolistWidgetItem, _indicesTab_todolistWidgetItem);
        final TableInfo _existingTab_todolistWidgetItem = TableInfo.read(db, "tab__todolist_widget_item");
        if (!_infoTab_todolistWidgetItem.equals(_existingTab_todolistWidgetItem)) {
          return new RoomOpenHelper.ValidationResult(false, "tab__todolist_widget_item(com.ralviria.main.model.database.TodoListWidgetItem).\n"
                  + " Expected:\n" + _infoTab_todolistWidgetItem + "\n"
                  + " Found:\n" + _existingTab_todolistWidgetItem);
        }
        // Paster table: 12 expected columns, the fewest among the widget tables. Only id and
        // new_style are NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsTabPasterAppWidget = new HashMap<String, TableInfo.Column>(12);
        _columnsTabPasterAppWidget.put("background_img_path", new TableInfo.Column("background_img_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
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
        _columnsTabPasterAppWidget.put("edit_enable", new TableInfo.Column("edit_enable", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTabPasterAppWidget = new HashSet<TableInfo.ForeignKey>(1);
        // Cascading link to tab_app_widget_in_use.
        _foreignKeysTabPasterAppWidget.add(new TableInfo.ForeignKey("tab_app_widget_in_use", "CASCADE", "NO ACTION", Arrays.asList("app_widget_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesTabPasterAppWidget = new HashSet<TableInfo.Index>(1);
        // Unique ascending index on app_widget_id.
        _indicesTabPasterAppWidget.add(new TableInfo.Index("index_tab_paster_app_widget_app_widget_id", true, Arrays.asList("app_widget_id"), Arrays.asList("ASC")));
        final TableInfo _infoTabPasterAppWidget = new TableInfo("tab_paster_app_widget", _columnsTabPasterAppWidget, _foreignKeysTabPasterAppWidget, _indicesTabPasterAppWidget);
        final TableInfo _existingTabPasterAppWidget = TableInfo.read(db, "tab_paster_app_widget");
        if (!_infoTabPasterAppWidget.equals(_existingTabPasterAppWidget)) {
          return new RoomOpenHelper.ValidationResult(false, "tab_paster_app_widget(com.ralviria.main.model.database.AppWidgetPaster).\n"
                  + " Expected:\n" + _infoTabPasterAppWidget + "\n"
                  + " Found:\n" + _existingTabPasterAppWidget);
        }
        // Rabbit table: 19 expected columns. global_text_color is expected as TEXT and
        // clock_text_color as INTEGER; a type change in either fails validation.
        final HashMap<String, TableInfo.Column> _columnsSuperWidgetRabbit = new HashMap<String, TableInfo.Column>(19);
        _columnsSuperWidgetRabbit.put("global_font_name", new TableInfo.Column("global_font_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSuperWidgetRabbit.put("global_text_color", new TableInfo.Column("global_text_color", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSuperWidgetRabbit.put("chronometer_title", new TableInfo.Column("chronometer_title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSuperWidgetRabbit.put("chronometer_trigger_time", new TableInfo.Column("chronometer_trigger_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSuperWidgetRabbit.put("note_text", new TableInfo.Column("note_text", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSuperWidgetRabbit.put("calendar_text_size", new TableInfo.Column("calendar_text_size", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSuperWidgetRabbit.put("clock_text_size", new TableInfo.Column("clock_text_size", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSuperWidgetRabbit.put("clock_text_color", new TableInfo.Column("clock_text_color", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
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
        _columnsSuperWidgetRabbit.put("edit_enable", new TableInfo.Column("edit_enable", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSuperWidgetRabbit = new HashSet<TableInfo.ForeignKey>(1);
        // Cascading link to tab_app_widget_in_use.
        _foreignKeysSuperWidgetRabbit.add(new TableInfo.ForeignKey("tab_app_widget_in_use", "CASCADE", "NO ACTION", Arrays.asList("app_widget_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesSuperWidgetRabbit = new HashSet<TableInfo.Index>(1);
        // Unique ascending index on app_widget_id.
        _indicesSuperWidgetRabbit.add(new TableInfo.Index("index_super_widget_rabbit_app_widget_id", true, Arrays.asList("app_widget_id"), Arrays.asList("ASC")));
        final TableInfo _infoSuperWidgetRabbit = new TableInfo("super_widget_rabbit", _columnsSuperWidgetRabbit, _foreignKeysSuperWidgetRabbit, _indicesSuperWidgetRabbit);
        final TableInfo _existingSuperWidgetRabbit = TableInfo.read(db, "super_widget_rabbit");
        if (!_infoSuperWidgetRabbit.equals(_existingSuperWidgetRabbit)) {
          return new RoomOpenHelper.ValidationResult(false, "super_widget_rabbit(com.ralviria.main.model.database.SuperWidgetRabbit).\n"
                  + " Expected:\n" + _infoSuperWidgetRabbit + "\n"
                  + " Found:\n" + _existingSuperWidgetRabbit);
        }
        // Girl table: the same 19 columns and types as the rabbit block.
        final HashMap<String, TableInfo.Column> _columnsSuperWidgetGirl = new HashMap<String, TableInfo.Column>(19);
        _columnsSuperWidgetGirl.put("global_font_name", new TableInfo.Column("global_font_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSuperWidgetGirl.put("global_text_color", new TableInfo.Column("global_text_color", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSuperWidgetGirl.put("chronometer_title", new TableInfo.Column("chronometer_title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSuperWidgetGirl.put("chronometer_trigger_time", new TableInfo.Column("chronometer_trigger_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSuperWidgetGirl.put("note_text", new TableInfo.Column("note_text", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSuperWidgetGirl.put("calendar_text_size", new TableInfo.Column("calendar_text_size", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSuperWidgetGirl.put("clock_text_size", new TableInfo.Column("clock_text_size", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSuperWidgetGirl.put("clock_text_color", new TableInfo.Column("clock_text_color", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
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
        _columnsSuperWidgetGirl.put("edit_enable", new TableInfo.Column("edit_enable", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSuperWidgetGirl = new HashSet<TableInfo.ForeignKey>(1);
        // Cascading link to tab_app_widget_in_use.
        _foreignKeysSuperWidgetGirl.add(new TableInfo.ForeignKey("tab_app_widget_in_use", "CASCADE", "NO ACTION", Arrays.asList("app_widget_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesSuperWidgetGirl = new HashSet<TableInfo.Index>(1);
        // Unique ascending index on app_widget_id.
        _indicesSuperWidgetGirl.add(new TableInfo.Index("index_super_widget_girl_app_widget_id", true, Arrays.asList("app_widget_id"), Arrays.asList("ASC")));
        final TableInfo _infoSuperWidgetGirl = new TableInfo("super_widget_girl", _columnsSuperWidgetGirl, _foreignKeysSuperWidgetGirl, _indicesSuperWidgetGirl);
        final TableInfo _existingSuperWidgetGirl = TableInfo.read(db, "super_widget_girl");
        if (!_infoSuperWidgetGirl.equals(_existingSuperWidgetGirl)) {
          return new RoomOpenHelper.ValidationResult(false, "super_widget_girl(com.ralviria.main.model.database.SuperWidgetGirl).\n"
                  + " Expected:\n" + _infoSuperWidgetGirl + "\n"
                  + " Found:\n" + _existingSuperWidgetGirl);
        }
        // Penguin table: the same 19 columns and types as the rabbit block.
        final HashMap<String, TableInfo.Column> _columnsSuperWidgetPenguin = new HashMap<String, TableInfo.Column>(19);
        _columnsSuperWidgetPenguin.put("global_font_name", new TableInfo.Column("global_font_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSuperWidgetPenguin.put("global_text_color", new TableInfo.Column("global_text_color", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSuperWidgetPenguin.put("chronometer_title", new TableInfo.Column("chronometer_title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSuperWidgetPenguin.put("chronometer_trigger_time", new TableInfo.Column("chronometer_trigger_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSuperWidgetPenguin.put("note_text", new TableInfo.Column("note_text", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSuperWidgetPenguin.put("calendar_text_size", new TableInfo.Column("calendar_text_size", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSuperWidgetPenguin.put("clock_text_size", new TableInfo.Column("clock_text_size", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSuperWidgetPenguin.put("clock_text_color", new TableInfo.Column("clock_text_color", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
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
        _columnsSuperWidgetPenguin.put("edit_enable", new TableInfo.Column("edit_enable", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSuperWidgetPenguin = new HashSet<TableInfo.ForeignKey>(1);
        // Cascading link to tab_app_widget_in_use.
        _foreignKeysSuperWidgetPenguin.add(new TableInfo.ForeignKey("tab_app_widget_in_use", "CASCADE", "NO ACTION", Arrays.asList("app_widget_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesSuperWidgetPenguin = new HashSet<TableInfo.Index>(1);
        // Unique ascending index on app_widget_id.
        _indicesSuperWidgetPenguin.add(new TableInfo.Index("index_super_widget_penguin_app_widget_id", true, Arrays.asList("app_widget_id"), Arrays.asList("ASC")));
        final TableInfo _infoSuperWidgetPenguin = new TableInfo("super_widget_penguin", _columnsSuperWidgetPenguin, _foreignKeysSuperWidgetPenguin, _indicesSuperWidgetPenguin);
        final TableInfo _existingSuperWidgetPenguin = TableInfo.read(db, "super_widget_penguin");
        if (!_infoSuperWidgetPenguin.equals(_existingSuperWidgetPenguin)) {
          return new RoomOpenHelper.ValidationResult(false, "super_widget_penguin(com.ralviria.main.model.database.SuperWidgetPenguin).\n"
                  + " Expected:\n" + _infoSuperWidgetPenguin + "\n"
                  + " Found:\n" + _existingSuperWidgetPenguin);
        }
        // Universe table: 21 expected columns, the rabbit set plus week_text_color and
        // chronometer_text_color.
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
        _columnsSuperWidgetUniverse.put("edit_enable", new TableInfo.Column("edit_enable", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSuperWidgetUniverse = new HashSet<TableInfo.ForeignKey>(1);
        // Cascading link to tab_app_widget_in_use.
        _foreignKeysSuperWidgetUniverse.add(new TableInfo.ForeignKey("tab_app_widget_in_use", "CASCADE", "NO ACTION", Arrays.asList("app_widget_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesSuperWidgetUniverse = new HashSet<TableInfo.Index>(1);
        // Unique ascending index on app_widget_id.
        _indicesSuperWidgetUniverse.add(new TableInfo.Index("index_super_widget_universe_app_widget_id", true, Arrays.asList("app_widget_id"), Arrays.asList("ASC")));
        final TableInfo _infoSuperWidgetUniverse = new TableInfo("super_widget_universe", _columnsSuperWidgetUniverse, _foreignKeysSuperWidgetUniverse, _indicesSuperWidgetUniverse);
        final TableInfo _existingSuperWidgetUniverse = TableInfo.read(db, "super_widget_universe");
        if (!_infoSuperWidgetUniverse.equals(_existingSuperWidgetUniverse)) {
          return new RoomOpenHelper.ValidationResult(false, "super_widget_universe(com.ralviria.main.model.database.SuperWidgetUniverse).\n"
                  + " Expected:\n" + _infoSuperWidgetUniverse + "\n"
                  + " Found:\n" + _existingSuperWidgetUniverse);
        }
        // Super widget image table: 25 expected columns. Only id and super_widget_id are NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsSuperWidgetImage = new HashMap<String, TableInfo.Column>(25);
        // id is NOT NULL but has key position 0, and super_widget_id has position 1, matching
        // PRIMARY KEY(super_widget_id). Moving the key to id in a migration fails this check.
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
        // No foreign keys are expected, so image rows are not tied to any super widget row.
        final HashSet<TableInfo.ForeignKey> _foreignKeysSuperWidgetImage = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSuperWidgetImage = new HashSet<TableInfo.Index>(1);
        // Expects a non-unique ascending index on super_widget_id under this exact name.
        _indicesSuperWidgetImage.add(new TableInfo.Index("index_super_widget_image_super_widget_id", false, Arrays.asList("super_widget_id"), Arrays.asList("ASC")));
        final TableInfo _infoSuperWidgetImage = new TableInfo("super_widget_image", _columnsSuperWidgetImage, _foreignKeysSuperWidgetImage, _indicesSuperWidgetImage);
        final TableInfo _existingSuperWidgetImage = TableInfo.read(db, "super_widget_image");
        if (!_infoSuperWidgetImage.equals(_existingSuperWidgetImage)) {
          return new RoomOpenHelper.ValidationResult(false, "super_widget_image(com.ralviria.main.model.database.SuperWidgetImage).\n"
                  + " Expected:\n" + _infoSuperWidgetImage + "\n"
                  + " Found:\n" + _existingSuperWidgetImage);
        }
        // Spirit island table: 24 expected columns. Only id and new_style are NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsTabSpiritIslandWidget = new HashMap<String, TableInfo.Column>(24);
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
        _columnsTabSpiritIslandWidget.put("edit_enable", new TableInfo.Column("edit_enable", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTabSpiritIslandWidget = new HashSet<TableInfo.ForeignKey>(1);
        // Cascading link to tab_app_widget_in_use.
        _foreignKeysTabSpiritIslandWidget.add(new TableInfo.ForeignKey("tab_app_widget_in_use", "CASCADE", "NO ACTION", Arrays.asList("app_widget_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesTabSpiritIslandWidget = new HashSet<TableInfo.Index>(1);
        // Unique ascending index on app_widget_id.
        _indicesTabSpiritIslandWidget.add(new TableInfo.Index("index_tab_spirit_island_widget_app_widget_id", true, Arrays.asList("app_widget_id"), Arrays.asList("ASC")));
        final TableInfo _infoTabSpiritIslandWidget = new TableInfo("tab_spirit_island_widget", _columnsTabSpiritIslandWidget, _foreignKeysTabSpiritIslandWidget, _indicesTabSpiritIslandWidget);
        final TableInfo _existingTabSpiritIslandWidget = TableInfo.read(db, "tab_spirit_island_widget");
        if (!_infoTabSpiritIslandWidget.equals(_existingTabSpiritIslandWidget)) {
          return new RoomOpenHelper.ValidationResult(false, "tab_spirit_island_widget(com.ralviria.main.model.database.AppWidgetSpiritIsland).\n"
                  + " Expected:\n" + _infoTabSpiritIslandWidget + "\n"
                  + " Found:\n" + _existingTabSpiritIslandWidget);
        }
        // Device panel table: 25 expected columns. Only id and new_style are NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsTabDevicePanelWidget = new HashMap<String, TableInfo.Column>(25);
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
        _columnsTabDevicePanelWidget.put("edit_enable", new TableInfo.Column("edit_enable", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTabDevicePanelWidget = new HashSet<TableInfo.ForeignKey>(1);
        // Cascading link to tab_app_widget_in_use.
        _foreignKeysTabDevicePanelWidget.add(new TableInfo.ForeignKey("tab_app_widget_in_use", "CASCADE", "NO ACTION", Arrays.asList("app_widget_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesTabDevicePanelWidget = new HashSet<TableInfo.Index>(1);
        // Unique ascending index on app_widget_id.
        _indicesTabDevicePanelWidget.add(new TableInfo.Index("index_tab_device_panel_widget_app_widget_id", true, Arrays.asList("app_widget_id"), Arrays.asList("ASC")));
        final TableInfo _infoTabDevicePanelWidget = new TableInfo("tab_device_panel_widget", _columnsTabDevicePanelWidget, _foreignKeysTabDevicePanelWidget, _indicesTabDevicePanelWidget);
        final TableInfo _existingTabDevicePanelWidget = TableInfo.read(db, "tab_device_panel_widget");
        if (!_infoTabDevicePanelWidget.equals(_existingTabDevicePanelWidget)) {
          return new RoomOpenHelper.ValidationResult(false, "tab_device_panel_widget(com.ralviria.main.model.database.AppWidgetDevicePanel).\n"
                  + " Expected:\n" + _infoTabDevicePanelWidget + "\n"
                  + " Found:\n" + _existingTabDevicePanelWidget);
        }
        // Device panel image table: 12 expected columns. It follows the super widget image
        // pattern, keyed by the owner id.
        final HashMap<String, TableInfo.Column> _columnsDevicePanelImage = new HashMap<String, TableInfo.Column>(12);
        _columnsDevicePanelImage.put("id", new TableInfo.Column("id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // device_panel_id holds key position 1 and id holds 0, matching PRIMARY
        // KEY(device_panel_id).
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
        // No foreign keys are expected.
        final HashSet<TableInfo.ForeignKey> _foreignKeysDevicePanelImage = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDevicePanelImage = new HashSet<TableInfo.Index>(1);
        // Expects a non-unique ascending index on device_panel_id under this exact name.
        _indicesDevicePanelImage.add(new TableInfo.Index("index_device_panel_image_device_panel_id", false, Arrays.asList("device_panel_id"), Arrays.asList("ASC")));
        final TableInfo _infoDevicePanelImage = new TableInfo("device_panel_image", _columnsDevicePanelImage, _foreignKeysDevicePanelImage, _indicesDevicePanelImage);
        final TableInfo _existingDevicePanelImage = TableInfo.read(db, "device_panel_image");
        if (!_infoDevicePanelImage.equals(_existingDevicePanelImage)) {
          return new RoomOpenHelper.ValidationResult(false, "device_panel_image(com.ralviria.main.model.database.DevicePanelImage).\n"
                  + " Expected:\n" + _infoDevicePanelImage + "\n"
                  + " Found:\n" + _existingDevicePanelImage);
        }
        // V2 table: 20 expected columns. layout_type, content_images, sub_widgets, jump_apps, id
        // and new_style are NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsTabSuperWidgetV2 = new HashMap<String, TableInfo.Column>(20);
        _columnsTabSuperWidgetV2.put("layout_type", new TableInfo.Column("layout_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabSuperWidgetV2.put("wallpaper", new TableInfo.Column("wallpaper", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabSuperWidgetV2.put("background", new TableInfo.Column("background", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabSuperWidgetV2.put("font_name", new TableInfo.Column("font_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabSuperWidgetV2.put("text_color", new TableInfo.Column("text_color", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabSuperWidgetV2.put("temp_color", new TableInfo.Column("temp_color", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabSuperWidgetV2.put("content_images", new TableInfo.Column("content_images", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabSuperWidgetV2.put("sub_widgets", new TableInfo.Column("sub_widgets", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabSuperWidgetV2.put("jump_apps", new TableInfo.Column("jump_apps", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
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
        _columnsTabSuperWidgetV2.put("edit_enable", new TableInfo.Column("edit_enable", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTabSuperWidgetV2 = new HashSet<TableInfo.ForeignKey>(1);
        // Cascading link to tab_app_widget_in_use.
        _foreignKeysTabSuperWidgetV2.add(new TableInfo.ForeignKey("tab_app_widget_in_use", "CASCADE", "NO ACTION", Arrays.asList("app_widget_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesTabSuperWidgetV2 = new HashSet<TableInfo.Index>(1);
        // Unique ascending index on app_widget_id.
        _indicesTabSuperWidgetV2.add(new TableInfo.Index("index_tab_super_widget_v2_app_widget_id", true, Arrays.asList("app_widget_id"), Arrays.asList("ASC")));
        final TableInfo _infoTabSuperWidgetV2 = new TableInfo("tab_super_widget_v2", _columnsTabSuperWidgetV2, _foreignKeysTabSuperWidgetV2, _indicesTabSuperWidgetV2);
        final TableInfo _existingTabSuperWidgetV2 = TableInfo.read(db, "tab_super_widget_v2");
        if (!_infoTabSuperWidgetV2.equals(_existingTabSuperWidgetV2)) {
          return new RoomOpenHelper.ValidationResult(false, "tab_super_widget_v2(com.ralviria.main.model.database.SuperWidgetStyleV2).\n"
                  + " Expected:\n" + _infoTabSuperWidgetV2 + "\n"
                  + " Found:\n" + _existingTabSuperWidgetV2);
        }
        // Words library table: 34 expected columns. Its NOT NULL set is the two tips_info type
        // columns, text_color, time_text_color, text_alignment, expose_limit, update_cycle,
        // font_size, the three current_* columns, id and new_style.
        final HashMap<String, TableInfo.Column> _columnsTabWordsLibWidget = new HashMap<String, TableInfo.Column>(34);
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
        _columnsTabWordsLibWidget.put("edit_enable", new TableInfo.Column("edit_enable", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTabWordsLibWidget = new HashSet<TableInfo.ForeignKey>(1);
        // Cascading link to tab_app_widget_in_use.
        _foreignKeysTabWordsLibWidget.add(new TableInfo.ForeignKey("tab_app_widget_in_use", "CASCADE", "NO ACTION", Arrays.asList("app_widget_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesTabWordsLibWidget = new HashSet<TableInfo.Index>(1);
        // Unique ascending index on app_widget_id.
        _indicesTabWordsLibWidget.add(new TableInfo.Index("index_tab_words_lib_widget_app_widget_id", true, Arrays.asList("app_widget_id"), Arrays.asList("ASC")));
        final TableInfo _infoTabWordsLibWidget = new TableInfo("tab_words_lib_widget", _columnsTabWordsLibWidget, _foreignKeysTabWordsLibWidget, _indicesTabWordsLibWidget);
        final TableInfo _existingTabWordsLibWidget = TableInfo.read(db, "tab_words_lib_widget");
        if (!_infoTabWordsLibWidget.equals(_existingTabWordsLibWidget)) {
          return new RoomOpenHelper.ValidationResult(false, "tab_words_lib_widget(com.ralviria.main.model.database.AppWidgetWordsLib).\n"
                  + " Expected:\n" + _infoTabWordsLibWidget + "\n"
                  + " Found:\n" + _existingTabWordsLibWidget);
        }
        // Reached only when all nineteen comparisons matched. The null message means there is
        // nothing to report.
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      // Left empty: no work runs after migrations. Since no FTS tables exist, no sync triggers
      // need recreating.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
      }
    }, "b5fd02303ee11a329850d1d8858a0646", "9ca09ca85a19c9d26049dbad47874ede");
    // Gives the platform helper the app context, the file name from the builder and the
    // RoomOpenHelper callback. A null name, as an in-memory builder passes, makes the helper open
    // an in-memory database instead of a file.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the configuration, so whichever SQLite helper implementation the
    // builder was given does the actual file handling.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Lists the nineteen table names that observers may watch; the list must stay in step with
  // createAllTables. The shadow-table and view maps are empty because the schema has no FTS tables
  // or views. A table omitted from this list could not be observed.
  @Override
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "tab_app_widget_in_use","tab_album_app_widget","tab_album_app_widget_image","tab_chronometer_app_widget","tab_note_app_widget","tab_calendar_app_widget","tab_todolist_app_widget","tab__todolist_widget_item","tab_paster_app_widget","super_widget_rabbit","super_widget_girl","super_widget_penguin","super_widget_universe","super_widget_image","tab_spirit_island_widget","tab_device_panel_widget","device_panel_image","tab_super_widget_v2","tab_words_lib_widget");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, unless the builder allowed main-thread queries. A
    // full wipe plus VACUUM can take long enough to block the UI.
    super.assertNotMainThread();
    // Opens or reuses the writable connection. If the file has never been opened, this is where
    // createAllTables or migrations run first.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    // Where deferring foreign keys is unsupported, they are switched off for the whole wipe instead.
    final boolean _supportsDeferForeignKeys = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    // The finally block below runs even if a DELETE throws. In that case setTransactionSuccessful
    // was never reached, so endTransaction rolls back and all rows stay.
    try {
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = FALSE");
      }
      // Goes through RoomDatabase's beginTransaction rather than the raw connection, so Room's own
      // transaction handling applies. If the caller already holds a transaction, this one nests
      // inside it.
      super.beginTransaction();
      if (_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      }
      // The parent table is emptied first. With foreign keys on, the cascade already removes the
      // rows of the fourteen linked tables and the album images. The later DELETEs on those tables
      // then find nothing, while the four unlinked tables are cleared only by their own
      // statements.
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
      // Marks the transaction for commit. Only an outermost transaction actually commits when
      // endTransaction runs.
      super.setTransactionSuccessful();
    } finally {
      // Commits or rolls back depending on whether setTransactionSuccessful was reached.
      super.endTransaction();
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = TRUE");
      }
      // A full checkpoint copies write-ahead log pages into the main database file. The returned
      // cursor is closed at once, since only the side effect is wanted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction. When the caller held an outer transaction, this
      // connection is still in one, so VACUUM is skipped and the file keeps its size.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Maps each of the nineteen DAO interfaces to the type converter classes its implementation
  // reports. Room checks this map against the converters given to the builder. A new map is built
  // on each call.
  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(AppWidgetInUseDao.class, AppWidgetInUseDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(AlbumAppWidgetDao.class, AlbumAppWidgetDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(NoteAppWidgetDao.class, NoteAppWidgetDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DevicePanelImageDao.class, DevicePanelImageDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(AlbumAppWidgetImageDao.class, AlbumAppWidgetImageDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SuperWidgetV2Dao.class, SuperWidgetV2Dao_Impl.getRequiredConverters());
    _typeConvertersMap.put(WordsLibWidgetDao.class, WordsLibWidgetDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SpiritIslandWidgetDao.class, SpiritIslandWidgetDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SuperWidgetRabbitDao.class, SuperWidgetRabbitDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SuperWidgetGirlDao.class, SuperWidgetGirlDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SuperWidgetPenguinDao.class, SuperWidgetPenguinDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SuperWidgetUniverseDao.class, SuperWidgetUniverseDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SuperWidgetImageDao.class, SuperWidgetImageDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DevicePanelDao.class, DevicePanelDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TodoListWidgetItemDao.class, TodoListWidgetItemDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TodoListAppWidgetDao.class, TodoListAppWidgetDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CalendarAppWidgetDao.class, CalendarAppWidgetDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ChronometerAppWidgetDao.class, ChronometerAppWidgetDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PasterAppWidgetDao.class, PasterAppWidgetDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // No auto-migration specs are declared, so the set is empty.
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  // No auto-migrations exist, so Room applies only migrations registered on the builder. Without
  // one, an old file either uses destructive fallback or fails to open.
  @Override
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return Arrays.asList();
  }

  // Returns the single AppWidgetInUseDao for this database, creating AppWidgetInUseDao_Impl on
  // first call. It uses double-checked locking. A lock-free read serves every call after the
  // first. The synchronized block, with its second null check, makes sure that when several
  // threads arrive together, only one instance is built and all of them get it.
  @Override
  public AppWidgetInUseDao getAppWidgetInUseDao() {
    // The fast path has no lock. Because the field is volatile, a non-null read here is a fully
    // constructed DAO.
    if (_appWidgetInUseDao != null) {
      return _appWidgetInUseDao;
    } else {
      // Locks on the database object itself. All nineteen getters share this monitor, so a
      // first-time creation in one getter briefly blocks first-time creation in the others.
      synchronized(this) {
        // Checked again under the lock because another thread may have created the DAO while this
        // one was waiting. Without this check a second instance would be built and would replace
        // the first.
        if(_appWidgetInUseDao == null) {
          _appWidgetInUseDao = new AppWidgetInUseDao_Impl(this);
        }
        return _appWidgetInUseDao;
      }
    }
  }

  // Returns the single AlbumAppWidgetDao, creating AlbumAppWidgetDao_Impl on first call with the
  // same double-checked locking as getAppWidgetInUseDao.
  @Override
  public AlbumAppWidgetDao getAppWidgetAlbumDao() {
    if (_albumAppWidgetDao != null) {
      return _albumAppWidgetDao;
    } else {
      synchronized(this) {
        if(_albumAppWidgetDao == null) {
          _albumAppWidgetDao = new AlbumAppWidgetDao_Impl(this);
        }
        return _albumAppWidgetDao;
      }
    }
  }

  @Override
  public AlbumAppWidgetImageDao getTodoListWidgetItemDao() {
    if (_albumAppWidgetImageDao != null) {
      return _albumAppWidgetImageDao;
    } else {
      synchronized(this) {
        if(_albumAppWidgetImageDao == null) {
          _albumAppWidgetImageDao = new AlbumAppWidgetImageDao_Impl(this);
        }
        return _albumAppWidgetImageDao;
      }
    }
  }

  // Returns the single ChronometerAppWidgetDao, creating ChronometerAppWidgetDao_Impl on first
  // call under the shared lock.
  @Override
  public ChronometerAppWidgetDao getAppWidgetChronometerDao() {
    if (_chronometerAppWidgetDao != null) {
      return _chronometerAppWidgetDao;
    } else {
      synchronized(this) {
        if(_chronometerAppWidgetDao == null) {
          _chronometerAppWidgetDao = new ChronometerAppWidgetDao_Impl(this);
        }
        return _chronometerAppWidgetDao;
      }
    }
  }

  // Returns the single NoteAppWidgetDao, creating NoteAppWidgetDao_Impl on first call under the
  // shared lock.
  @Override
  public NoteAppWidgetDao getAppWidgetNoteDao() {
    if (_noteAppWidgetDao != null) {
      return _noteAppWidgetDao;
    } else {
      synchronized(this) {
        if(_noteAppWidgetDao == null) {
          _noteAppWidgetDao = new NoteAppWidgetDao_Impl(this);
        }
        return _noteAppWidgetDao;
      }
    }
  }

  // Returns the single CalendarAppWidgetDao, creating CalendarAppWidgetDao_Impl on first call
  // under the shared lock.
  @Override
  public CalendarAppWidgetDao getAppWidgetCalendarDao() {
    if (_calendarAppWidgetDao != null) {
      return _calendarAppWidgetDao;
    } else {
      synchronized(this) {
        if(_calendarAppWidgetDao == null) {
          _calendarAppWidgetDao = new CalendarAppWidgetDao_Impl(this);
        }
        return _calendarAppWidgetDao;
      }
    }
  }

  @Override
  public TodoListAppWidgetDao getAppWidgetTodoListDao() {
    if (_todoListAppWidgetDao != null) {
      return _todoListAppWidgetDao;
    } else {
      synchronized(this) {
        if(_todoListAppWidgetDao == null) {
          _todoListAppWidgetDao = new TodoListAppWidgetDao_Impl(this);
        }
        return _todoListAppWidgetDao;
      }
    }
  }

  @Override
  public TodoListWidgetItemDao getSuperWidgetRabbitDao() {
    if (_todoListWidgetItemDao != null) {
      return _todoListWidgetItemDao;
    } else {
      synchronized(this) {
        if(_todoListWidgetItemDao == null) {
          _todoListWidgetItemDao = new TodoListWidgetItemDao_Impl(this);
        }
        return _todoListWidgetItemDao;
      }
    }
  }

  // Returns the single PasterAppWidgetDao, creating PasterAppWidgetDao_Impl on first call under
  // the shared lock.
  @Override
  public PasterAppWidgetDao getAppWidgetPasterDao() {
    if (_pasterAppWidgetDao != null) {
      return _pasterAppWidgetDao;
    } else {
      synchronized(this) {
        if(_pasterAppWidgetDao == null) {
          _pasterAppWidgetDao = new PasterAppWidgetDao_Impl(this);
        }
        return _pasterAppWidgetDao;
      }
    }
  }

  // Returns the SuperWidgetRabbitDao stored in _superWidgetRabbitDao, building
  // SuperWidgetRabbitDao_Impl on first call. The v2 widget DAO, SuperWidgetV2Dao, comes from
  // getAppWidgetWordsLibDao instead.
  @Override
  public SuperWidgetRabbitDao getSuperWidgetStyleV2Dao() {
    if (_superWidgetRabbitDao != null) {
      return _superWidgetRabbitDao;
    } else {
      synchronized(this) {
        if(_superWidgetRabbitDao == null) {
          _superWidgetRabbitDao = new SuperWidgetRabbitDao_Impl(this);
        }
        return _superWidgetRabbitDao;
      }
    }
  }

  // Returns the single SuperWidgetGirlDao, creating SuperWidgetGirlDao_Impl on first call under
  // the shared lock.
  @Override
  public SuperWidgetGirlDao getSuperWidgetGirlDao() {
    if (_superWidgetGirlDao != null) {
      return _superWidgetGirlDao;
    } else {
      synchronized(this) {
        if(_superWidgetGirlDao == null) {
          _superWidgetGirlDao = new SuperWidgetGirlDao_Impl(this);
        }
        return _superWidgetGirlDao;
      }
    }
  }

  // Returns the single SuperWidgetPenguinDao, creating SuperWidgetPenguinDao_Impl on first call
  // under the shared lock.
  @Override
  public SuperWidgetPenguinDao getSuperWidgetPenguinDao() {
    if (_superWidgetPenguinDao != null) {
      return _superWidgetPenguinDao;
    } else {
      synchronized(this) {
        if(_superWidgetPenguinDao == null) {
          _superWidgetPenguinDao = new SuperWidgetPenguinDao_Impl(this);
        }
        return _superWidgetPenguinDao;
      }
    }
  }

  // Returns the single SuperWidgetUniverseDao, creating SuperWidgetUniverseDao_Impl on first call
  // under the shared lock.
  @Override
  public SuperWidgetUniverseDao getSuperWidgetUniverseDao() {
    if (_superWidgetUniverseDao != null) {
      return _superWidgetUniverseDao;
    } else {
      synchronized(this) {
        if(_superWidgetUniverseDao == null) {
          _superWidgetUniverseDao = new SuperWidgetUniverseDao_Impl(this);
        }
        return _superWidgetUniverseDao;
      }
    }
  }

  // Returns the single SuperWidgetImageDao, creating SuperWidgetImageDao_Impl on first call. That
  // DAO works on a table with no foreign key, so its rows are not removed when a super widget row
  // is deleted.
  @Override
  public SuperWidgetImageDao getSuperWidgetImageDao() {
    if (_superWidgetImageDao != null) {
      return _superWidgetImageDao;
    } else {
      synchronized(this) {
        if(_superWidgetImageDao == null) {
          _superWidgetImageDao = new SuperWidgetImageDao_Impl(this);
        }
        return _superWidgetImageDao;
      }
    }
  }

  // Returns the single SpiritIslandWidgetDao, creating SpiritIslandWidgetDao_Impl on first call
  // under the shared lock.
  @Override
  public SpiritIslandWidgetDao getAppWidgetSpiritIslandDao() {
    if (_spiritIslandWidgetDao != null) {
      return _spiritIslandWidgetDao;
    } else {
      synchronized(this) {
        if(_spiritIslandWidgetDao == null) {
          _spiritIslandWidgetDao = new SpiritIslandWidgetDao_Impl(this);
        }
        return _spiritIslandWidgetDao;
      }
    }
  }

  // Returns the single DevicePanelDao stored in _devicePanelDao, creating DevicePanelDao_Impl on
  // first call. This is the only getter that returns DevicePanelDao; the method named
  // getDevicePanelDao returns WordsLibWidgetDao.
  @Override
  public DevicePanelDao getAppWidgetDevicePanelDao() {
    if (_devicePanelDao != null) {
      return _devicePanelDao;
    } else {
      synchronized(this) {
        if(_devicePanelDao == null) {
          _devicePanelDao = new DevicePanelDao_Impl(this);
        }
        return _devicePanelDao;
      }
    }
  }

  // Returns the single DevicePanelImageDao, creating DevicePanelImageDao_Impl on first call. Its
  // table is keyed by device_panel_id and has no cascade from the device panel table.
  @Override
  public DevicePanelImageDao getDevicePanelImageDao() {
    if (_devicePanelImageDao != null) {
      return _devicePanelImageDao;
    } else {
      synchronized(this) {
        if(_devicePanelImageDao == null) {
          _devicePanelImageDao = new DevicePanelImageDao_Impl(this);
        }
        return _devicePanelImageDao;
      }
    }
  }

  // Returns the SuperWidgetV2Dao stored in _superWidgetV2Dao, building SuperWidgetV2Dao_Impl on
  // first call. The words library DAO comes from getDevicePanelDao instead.
  @Override
  public SuperWidgetV2Dao getAppWidgetWordsLibDao() {
    if (_superWidgetV2Dao != null) {
      return _superWidgetV2Dao;
    } else {
      synchronized(this) {
        if(_superWidgetV2Dao == null) {
          _superWidgetV2Dao = new SuperWidgetV2Dao_Impl(this);
        }
        return _superWidgetV2Dao;
      }
    }
  }

  // Returns the WordsLibWidgetDao stored in _wordsLibWidgetDao, building WordsLibWidgetDao_Impl on
  // first call under the shared lock. Code that needs DevicePanelDao must call
  // getAppWidgetDevicePanelDao.
  @Override
  public WordsLibWidgetDao getDevicePanelDao() {
    if (_wordsLibWidgetDao != null) {
      return _wordsLibWidgetDao;
    } else {
      synchronized(this) {
        if(_wordsLibWidgetDao == null) {
          _wordsLibWidgetDao = new WordsLibWidgetDao_Impl(this);
        }
        return _wordsLibWidgetDao;
      }
    }
  }
}
