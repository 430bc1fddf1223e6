/*
 * Stores and loads AppWidgetDevicePanel records in the tab_device_panel_widget SQLite table
 * through Room, implementing AppWidgetDevicePanelDao with suspend-style methods that take a
 * Continuation and hand their result back through CoroutinesRoom.execute. The constructor builds
 * three statement adapters over one shared RoomDatabase: an INSERT OR REPLACE writer, a delete
 * keyed on id, and an UPDATE OR ABORT keyed on id. Each adapter binds entity getters to numbered
 * placeholders in a fixed column order. Reads go the other way: getAll and getById run select *
 * queries, look up each column index by name, and rebuild entities through an eight-argument
 * constructor followed by setters. Three list-valued properties pass through one shared
 * ListAnyConverter, turned into text on write and parsed back on read. Each write method applies
 * its whole array inside one explicit transaction, so a failure on any element leaves none of that
 * batch applied.
 */
package app.widget.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ralviria.main.model.entity.AppWidgetDevicePanel;
import com.ralviria.main.model.entity.ListAnyConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;
import kotlin.Unit;

/**
 * Every method maps between AppWidgetDevicePanel objects and rows of tab_device_panel_widget, and
 * all of them run their SQL on __db, the database passed to the constructor.
 */
public final class PanelDao  implements AppWidgetDevicePanelDao{
  /**
   * The one database that every adapter and query runs against. The write methods also begin and
   * end transactions on it directly, so the adapters and the transactions must share this same
   * instance.
   */
  public final RoomDatabase __db;

  /**
   * Writer used by insert(). Its SQL is INSERT OR REPLACE, so when a row conflicts with a
   * uniqueness constraint, the existing row is replaced and the insert does not fail.
   */
  public final EntityInsertionAdapter<AppWidgetDevicePanel> __insertAdapterOfAppWidgetDevicePanel;

  /**
   * Deletes the row whose id matches each entity. No other property of the entity is read.
   */
  public final EntityDeletionOrUpdateAdapter<AppWidgetDevicePanel> __deleteAdapterOfAppWidgetDevicePanel;

  /**
   * Rewrites all 27 columns of the row whose id equals the entity's id. With UPDATE OR ABORT, a
   * constraint conflict fails the statement, and update() then rolls back its whole transaction.
   */
  public final EntityDeletionOrUpdateAdapter<AppWidgetDevicePanel> __updateAdapterOfAppWidgetDevicePanel;

  /**
   * The only converter used by this DAO, shared by the insert and update adapters and by both
   * queries. Writes use anyListTo, and reads use intListFrom or strListFrom, so every text form
   * anyListTo produces must be one the matching reader can parse back.
   */
  public final ListAnyConverter __listAnyConverter = new ListAnyConverter();

  /**
   * Builds all three write adapters over __db before any method can use them, so every field is
   * set once and never reassigned.
   */
  public PanelDao(RoomDatabase __db) {
    this.__db = __db;
    // The insert adapter pairs the INSERT text from createQuery with bind, which fills that
    // statement's placeholders from one entity at a time.
    this.__insertAdapterOfAppWidgetDevicePanel = new EntityInsertionAdapter<AppWidgetDevicePanel>(__db) {
      @Override
      public String createQuery() {
        // Placeholders are positional and follow the column list: the 1st ? is font_name, the 18th
        // is id and the 27th is new_style. bind below must use exactly this numbering, so adding
        // or reordering a column means changing the list, the placeholder count and bind together.
        return "INSERT OR REPLACE INTO `tab_device_panel_widget` (`font_name`,`text_color`,`device_info_item_type`,`device_info_item_color`,`jump_app_key`,`health_code_target`,`wechat_qrcode_username`,`qrcode_name`,`default_background_img_path`,`default_background_color`,`effect_key`,`effect_img_path`,`background_img_path`,`background_color`,`default_background_colors`,`background_colors`,`edit_enable`,`id`,`style_id`,`style_name`,`style_desc`,`create_time`,`size`,`is_vip`,`app_widget_id`,`group_id`,`new_style`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Fills placeholders 1 to 27 from the entity. Each nullable getter is checked first, so a
      // null property stores SQL NULL instead of reaching bindString or bindLong. For example,
      // fontName null and textColor 5 bind NULL at 1 and 5 at 2.
      @Override
      public void bind(SupportSQLiteStatement stmt, AppWidgetDevicePanel value) {
        if (value.getFontName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getFontName());
        }
        if (value.getTextColor() == null) {
          stmt.bindNull(2);
        } else {
          // Integer-valued properties are bound with bindLong, which widens them without change.
          // The queries below read them back with getInt.
          stmt.bindLong(2, value.getTextColor());
        }
        if (value.getDevicePanelType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getDevicePanelType());
        }
        if (value.getDevicePanelItemColor() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getDevicePanelItemColor());
        }
        if (value.getJumpAppKey() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getJumpAppKey());
        }
        if (value.getHealthCodeTarget() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getHealthCodeTarget());
        }
        if (value.getWechatQrcodeUsername() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getWechatQrcodeUsername());
        }
        if (value.getQrcodeName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getQrcodeName());
        }
        if (value.getDefaultBackgroundImg() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getDefaultBackgroundImg());
        }
        if (value.getDefaultBackgroundColor() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getDefaultBackgroundColor());
        }
        if (value.getEffectKey() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getEffectKey());
        }
        if (value.getEffectImg() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getEffectImg());
        }
        if (value.getBackgroundImg() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getBackgroundImg());
        }
        if (value.getBackgroundColor() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.getBackgroundColor());
        }
        // The list is converted to text before the null check, so the converter's result decides
        // the outcome: if anyListTo returns null the column gets NULL, otherwise it gets that
        // string.
        final String _tmp = __listAnyConverter.anyListTo(value.getDefaultBackgroundColors());
        if (_tmp == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, _tmp);
        }
        final String _tmp_1 = __listAnyConverter.anyListTo(value.getBackgroundColors());
        if (_tmp_1 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, _tmp_1);
        }
        // The editable list is stored in the edit_enable column. The column name and property name
        // differ here, in the update adapter and in both reads.
        final String _tmp_2 = __listAnyConverter.anyListTo(value.getEditableList());
        if (_tmp_2 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, _tmp_2);
        }
        // In the insert statement id is placeholder 18, not the first. The delete and update
        // statements bind it at their own positions.
        if (value.getId() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getId());
        }
        if (value.getStyleId() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, value.getStyleId());
        }
        if (value.getStyleName() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getStyleName());
        }
        if (value.getStyleDesc() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getStyleDesc());
        }
        if (value.getCreateTime() == null) {
          stmt.bindNull(22);
        } else {
          // create_time comes from a Long property and is bound without narrowing.
          stmt.bindLong(22, value.getCreateTime());
        }
        if (value.getSize() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindLong(23, value.getSize());
        }
        if (value.getVip() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindLong(24, value.getVip());
        }
        if (value.getAppWidgetId() == null) {
          stmt.bindNull(25);
        } else {
          // app_widget_id is also a Long property. Together with create_time, it is one of the two
          // columns that the reads restore with getLong.
          stmt.bindLong(25, value.getAppWidgetId());
        }
        if (value.getGroupId() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindLong(26, value.getGroupId());
        }
        // new_style is the one column bound without a null branch; whatever getNewStyle returns
        // goes straight to bindLong.
        stmt.bindLong(27, value.getNewStyle());
      }
    };
    // The delete adapter needs only the id, so its bind touches a single placeholder.
    this.__deleteAdapterOfAppWidgetDevicePanel = new EntityDeletionOrUpdateAdapter<AppWidgetDevicePanel>(__db) {
      @Override
      public String createQuery() {
        // Only the id decides which row is removed. If no row has that id, the statement changes
        // nothing and raises no error.
        return "DELETE FROM `tab_device_panel_widget` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AppWidgetDevicePanel value) {
        // A null id binds NULL, and since id = NULL is never true in SQL, deleting an entity whose
        // id is null removes no row.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
      }
    };
    // The update adapter binds 28 placeholders, one more than the insert, because the id appears
    // again in the WHERE clause.
    this.__updateAdapterOfAppWidgetDevicePanel = new EntityDeletionOrUpdateAdapter<AppWidgetDevicePanel>(__db) {
      @Override
      public String createQuery() {
        // 27 SET placeholders plus one in WHERE make 28. The id column is both set (18) and
        // matched (28), both from getId. So the row chosen is the one whose id equals the entity's
        // current id, and that id is written back unchanged. If an entity's id is changed in
        // memory, the update targets the row holding the new id, if there is one, and leaves the
        // old row alone.
        return "UPDATE OR ABORT `tab_device_panel_widget` SET `font_name` = ?,`text_color` = ?,`device_info_item_type` = ?,`device_info_item_color` = ?,`jump_app_key` = ?,`health_code_target` = ?,`wechat_qrcode_username` = ?,`qrcode_name` = ?,`default_background_img_path` = ?,`default_background_color` = ?,`effect_key` = ?,`effect_img_path` = ?,`background_img_path` = ?,`background_color` = ?,`default_background_colors` = ?,`background_colors` = ?,`edit_enable` = ?,`id` = ?,`style_id` = ?,`style_name` = ?,`style_desc` = ?,`create_time` = ?,`size` = ?,`is_vip` = ?,`app_widget_id` = ?,`group_id` = ?,`new_style` = ? WHERE `id` = ?";
      }

      // Binds placeholders 1 to 27 exactly as the insert adapter does, then binds the WHERE key at
      // 28.
      @Override
      public void bind(SupportSQLiteStatement stmt, AppWidgetDevicePanel value) {
        if (value.getFontName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getFontName());
        }
        if (value.getTextColor() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getTextColor());
        }
        if (value.getDevicePanelType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getDevicePanelType());
        }
        if (value.getDevicePanelItemColor() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getDevicePanelItemColor());
        }
        if (value.getJumpAppKey() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getJumpAppKey());
        }
        if (value.getHealthCodeTarget() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getHealthCodeTarget());
        }
        if (value.getWechatQrcodeUsername() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getWechatQrcodeUsername());
        }
        if (value.getQrcodeName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getQrcodeName());
        }
        if (value.getDefaultBackgroundImg() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getDefaultBackgroundImg());
        }
        if (value.getDefaultBackgroundColor() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getDefaultBackgroundColor());
        }
        if (value.getEffectKey() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getEffectKey());
        }
        if (value.getEffectImg() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getEffectImg());
        }
        if (value.getBackgroundImg() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getBackgroundImg());
        }
        if (value.getBackgroundColor() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.getBackgroundColor());
        }
        // Same conversion as the insert adapter uses, so a list written by insert and later
        // rewritten by update is stored in the same text form.
        final String _tmp = __listAnyConverter.anyListTo(value.getDefaultBackgroundColors());
        if (_tmp == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, _tmp);
        }
        final String _tmp_1 = __listAnyConverter.anyListTo(value.getBackgroundColors());
        if (_tmp_1 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, _tmp_1);
        }
        // As in the insert adapter, the editable list lands in edit_enable at position 17.
        final String _tmp_2 = __listAnyConverter.anyListTo(value.getEditableList());
        if (_tmp_2 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, _tmp_2);
        }
        if (value.getId() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getId());
        }
        if (value.getStyleId() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, value.getStyleId());
        }
        if (value.getStyleName() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getStyleName());
        }
        if (value.getStyleDesc() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getStyleDesc());
        }
        if (value.getCreateTime() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindLong(22, value.getCreateTime());
        }
        if (value.getSize() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindLong(23, value.getSize());
        }
        if (value.getVip() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindLong(24, value.getVip());
        }
        if (value.getAppWidgetId() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindLong(25, value.getAppWidgetId());
        }
        if (value.getGroupId() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindLong(26, value.getGroupId());
        }
        // Same unconditional binding of new_style as in the insert adapter.
        stmt.bindLong(27, value.getNewStyle());
        // Placeholder 28 is the WHERE key. When id is null it binds NULL, which matches no row, so
        // updating an entity with a null id changes nothing.
        if (value.getId() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getId());
        }
      }
    };
  }

  /**
   * Returns an empty list. The only converter this DAO uses is created by its own field
   * initialiser.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Reads every row and completes the continuation with the list. The query has no ORDER BY, so
   * the order is whatever SQLite returns. An empty table gives an empty list, not null.
   */
  @Override
  public Object getAll(final Continuation<? super List<AppWidgetDevicePanel>> $completion) {
    final String _sql = "select * from tab_device_panel_widget";
    // The statement has zero bind arguments and is taken from Room's shared statement pool, so the
    // finally block must release it once the cursor is done.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Lets cancelling the calling coroutine also cancel the running query through this signal.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false means the read is not wrapped in a transaction. execute suspends until the callable
    // finishes and resumes $completion with its list or its exception.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<AppWidgetDevicePanel>>() {
      @Override
      public List<AppWidgetDevicePanel> call() throws Exception {
        // The third argument false tells DBUtil not to copy the cursor, so it is read and closed
        // entirely inside this callable.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Each column index is found by name once, before the loop, so the column order of
          // select * does not matter. getColumnIndexOrThrow throws if a column is missing, which
          // fails the whole read and returns no partial list.
          final int _cursorIndexOfFontName = CursorUtil.getColumnIndexOrThrow(_cursor, "font_name");
          final int _cursorIndexOfTextColor = CursorUtil.getColumnIndexOrThrow(_cursor, "text_color");
          final int _cursorIndexOfDevicePanelType = CursorUtil.getColumnIndexOrThrow(_cursor, "device_info_item_type");
          final int _cursorIndexOfDevicePanelItemColor = CursorUtil.getColumnIndexOrThrow(_cursor, "device_info_item_color");
          final int _cursorIndexOfJumpAppKey = CursorUtil.getColumnIndexOrThrow(_cursor, "jump_app_key");
          final int _cursorIndexOfHealthCodeTarget = CursorUtil.getColumnIndexOrThrow(_cursor, "health_code_target");
          final int _cursorIndexOfWechatQrcodeUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "wechat_qrcode_username");
          final int _cursorIndexOfQrcodeName = CursorUtil.getColumnIndexOrThrow(_cursor, "qrcode_name");
          final int _cursorIndexOfDefaultBackgroundImg = CursorUtil.getColumnIndexOrThrow(_cursor, "default_background_img_path");
          final int _cursorIndexOfDefaultBackgroundColor = CursorUtil.getColumnIndexOrThrow(_cursor, "default_background_color");
          final int _cursorIndexOfEffectKey = CursorUtil.getColumnIndexOrThrow(_cursor, "effect_key");
          final int _cursorIndexOfEffectImg = CursorUtil.getColumnIndexOrThrow(_cursor, "effect_img_path");
          final int _cursorIndexOfBackgroundImg = CursorUtil.getColumnIndexOrThrow(_cursor, "background_img_path");
          final int _cursorIndexOfBackgroundColor = CursorUtil.getColumnIndexOrThrow(_cursor, "background_color");
          final int _cursorIndexOfDefaultBackgroundColors = CursorUtil.getColumnIndexOrThrow(_cursor, "default_background_colors");
          final int _cursorIndexOfBackgroundColors = CursorUtil.getColumnIndexOrThrow(_cursor, "background_colors");
          final int _cursorIndexOfEditableList = CursorUtil.getColumnIndexOrThrow(_cursor, "edit_enable");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfStyleId = CursorUtil.getColumnIndexOrThrow(_cursor, "style_id");
          final int _cursorIndexOfStyleName = CursorUtil.getColumnIndexOrThrow(_cursor, "style_name");
          final int _cursorIndexOfStyleDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "style_desc");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
          final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
          final int _cursorIndexOfVip = CursorUtil.getColumnIndexOrThrow(_cursor, "is_vip");
          final int _cursorIndexOfAppWidgetId = CursorUtil.getColumnIndexOrThrow(_cursor, "app_widget_id");
          final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
          final int _cursorIndexOfNewStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "new_style");
          // Sized from the row count up front, so adding rows in the loop does not need the list
          // to grow.
          final List<AppWidgetDevicePanel> _result = new ArrayList<AppWidgetDevicePanel>(_cursor.getCount());
          // moveToNext starts before the first row, so each row, the first included, is visited
          // once. With no rows the body never runs.
          while (_cursor.moveToNext()) {
            final AppWidgetDevicePanel _item;
            final String _tmpFontName;
            if (_cursor.isNull(_cursorIndexOfFontName)) {
              _tmpFontName = null;
            } else {
              _tmpFontName = _cursor.getString(_cursorIndexOfFontName);
            }
            final Integer _tmpTextColor;
            // isNull is checked before each typed read so that a stored NULL comes back as a null
            // field, not as whatever getInt or getString yields for NULL.
            if (_cursor.isNull(_cursorIndexOfTextColor)) {
              _tmpTextColor = null;
            } else {
              _tmpTextColor = _cursor.getInt(_cursorIndexOfTextColor);
            }
            final Integer _tmpDevicePanelType;
            if (_cursor.isNull(_cursorIndexOfDevicePanelType)) {
              _tmpDevicePanelType = null;
            } else {
              _tmpDevicePanelType = _cursor.getInt(_cursorIndexOfDevicePanelType);
            }
            final Integer _tmpDevicePanelItemColor;
            if (_cursor.isNull(_cursorIndexOfDevicePanelItemColor)) {
              _tmpDevicePanelItemColor = null;
            } else {
              _tmpDevicePanelItemColor = _cursor.getInt(_cursorIndexOfDevicePanelItemColor);
            }
            final String _tmpJumpAppKey;
            if (_cursor.isNull(_cursorIndexOfJumpAppKey)) {
              _tmpJumpAppKey = null;
            } else {
              _tmpJumpAppKey = _cursor.getString(_cursorIndexOfJumpAppKey);
            }
            final String _tmpHealthCodeTarget;
            if (_cursor.isNull(_cursorIndexOfHealthCodeTarget)) {
              _tmpHealthCodeTarget = null;
            } else {
              _tmpHealthCodeTarget = _cursor.getString(_cursorIndexOfHealthCodeTarget);
            }
            final String _tmpWechatQrcodeUsername;
            if (_cursor.isNull(_cursorIndexOfWechatQrcodeUsername)) {
              _tmpWechatQrcodeUsername = null;
            } else {
              _tmpWechatQrcodeUsername = _cursor.getString(_cursorIndexOfWechatQrcodeUsername);
            }
            final String _tmpQrcodeName;
            if (_cursor.isNull(_cursorIndexOfQrcodeName)) {
              _tmpQrcodeName = null;
            } else {
              _tmpQrcodeName = _cursor.getString(_cursorIndexOfQrcodeName);
            }
            // The first eight columns go to the constructor in this order, and every later column
            // is applied through a setter. Moving a property between constructor and setters means
            // changing the reads in both getAll and getById.
            _item = new AppWidgetDevicePanel(_tmpFontName,_tmpTextColor,_tmpDevicePanelType,_tmpDevicePanelItemColor,_tmpJumpAppKey,_tmpHealthCodeTarget,_tmpWechatQrcodeUsername,_tmpQrcodeName);
            final String _tmpDefaultBackgroundImg;
            if (_cursor.isNull(_cursorIndexOfDefaultBackgroundImg)) {
              _tmpDefaultBackgroundImg = null;
            } else {
              _tmpDefaultBackgroundImg = _cursor.getString(_cursorIndexOfDefaultBackgroundImg);
            }
            _item.setDefaultBackgroundImg(_tmpDefaultBackgroundImg);
            final Integer _tmpDefaultBackgroundColor;
            if (_cursor.isNull(_cursorIndexOfDefaultBackgroundColor)) {
              _tmpDefaultBackgroundColor = null;
            } else {
              _tmpDefaultBackgroundColor = _cursor.getInt(_cursorIndexOfDefaultBackgroundColor);
            }
            _item.setDefaultBackgroundColor(_tmpDefaultBackgroundColor);
            final String _tmpEffectKey;
            if (_cursor.isNull(_cursorIndexOfEffectKey)) {
              _tmpEffectKey = null;
            } else {
              _tmpEffectKey = _cursor.getString(_cursorIndexOfEffectKey);
            }
            _item.setEffectKey(_tmpEffectKey);
            final String _tmpEffectImg;
            if (_cursor.isNull(_cursorIndexOfEffectImg)) {
              _tmpEffectImg = null;
            } else {
              _tmpEffectImg = _cursor.getString(_cursorIndexOfEffectImg);
            }
            _item.setEffectImg(_tmpEffectImg);
            final String _tmpBackgroundImg;
            if (_cursor.isNull(_cursorIndexOfBackgroundImg)) {
              _tmpBackgroundImg = null;
            } else {
              _tmpBackgroundImg = _cursor.getString(_cursorIndexOfBackgroundImg);
            }
            _item.setBackgroundImg(_tmpBackgroundImg);
            final Integer _tmpBackgroundColor;
            if (_cursor.isNull(_cursorIndexOfBackgroundColor)) {
              _tmpBackgroundColor = null;
            } else {
              _tmpBackgroundColor = _cursor.getInt(_cursorIndexOfBackgroundColor);
            }
            _item.setBackgroundColor(_tmpBackgroundColor);
            // The next three properties are lists. Their columns are first read as nullable text
            // and then handed to the converter.
            final List<Integer> _tmpDefaultBackgroundColors;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfDefaultBackgroundColors)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfDefaultBackgroundColors);
            }
            // Text from default_background_colors is parsed back into a list of integers. For a
            // NULL column, intListFrom receives null, and whatever it returns for null is what the
            // entity holds.
            _tmpDefaultBackgroundColors = __listAnyConverter.intListFrom(_tmp);
            _item.setDefaultBackgroundColors(_tmpDefaultBackgroundColors);
            final List<Integer> _tmpBackgroundColors;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfBackgroundColors)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfBackgroundColors);
            }
            _tmpBackgroundColors = __listAnyConverter.intListFrom(_tmp_1);
            _item.setBackgroundColors(_tmpBackgroundColors);
            final List<String> _tmpEditableList;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfEditableList)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfEditableList);
            }
            // edit_enable is parsed with strListFrom into a list of strings, unlike the two colour
            // columns, which use intListFrom.
            _tmpEditableList = __listAnyConverter.strListFrom(_tmp_2);
            _item.setEditableList(_tmpEditableList);
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            _item.setId(_tmpId);
            final Integer _tmpStyleId;
            if (_cursor.isNull(_cursorIndexOfStyleId)) {
              _tmpStyleId = null;
            } else {
              _tmpStyleId = _cursor.getInt(_cursorIndexOfStyleId);
            }
            _item.setStyleId(_tmpStyleId);
            final String _tmpStyleName;
            if (_cursor.isNull(_cursorIndexOfStyleName)) {
              _tmpStyleName = null;
            } else {
              _tmpStyleName = _cursor.getString(_cursorIndexOfStyleName);
            }
            _item.setStyleName(_tmpStyleName);
            final String _tmpStyleDesc;
            if (_cursor.isNull(_cursorIndexOfStyleDesc)) {
              _tmpStyleDesc = null;
            } else {
              _tmpStyleDesc = _cursor.getString(_cursorIndexOfStyleDesc);
            }
            _item.setStyleDesc(_tmpStyleDesc);
            final Long _tmpCreateTime;
            if (_cursor.isNull(_cursorIndexOfCreateTime)) {
              _tmpCreateTime = null;
            } else {
              // create_time is read with getLong to match its Long property. Apart from
              // app_widget_id, every other numeric column is read with getInt.
              _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
            }
            _item.setCreateTime(_tmpCreateTime);
            final Integer _tmpSize;
            if (_cursor.isNull(_cursorIndexOfSize)) {
              _tmpSize = null;
            } else {
              _tmpSize = _cursor.getInt(_cursorIndexOfSize);
            }
            _item.setSize(_tmpSize);
            final Integer _tmpVip;
            if (_cursor.isNull(_cursorIndexOfVip)) {
              _tmpVip = null;
            } else {
              _tmpVip = _cursor.getInt(_cursorIndexOfVip);
            }
            _item.setVip(_tmpVip);
            final Long _tmpAppWidgetId;
            if (_cursor.isNull(_cursorIndexOfAppWidgetId)) {
              _tmpAppWidgetId = null;
            } else {
              _tmpAppWidgetId = _cursor.getLong(_cursorIndexOfAppWidgetId);
            }
            _item.setAppWidgetId(_tmpAppWidgetId);
            final Integer _tmpGroupId;
            if (_cursor.isNull(_cursorIndexOfGroupId)) {
              _tmpGroupId = null;
            } else {
              _tmpGroupId = _cursor.getInt(_cursorIndexOfGroupId);
            }
            _item.setGroupId(_tmpGroupId);
            // new_style is read with no isNull check, matching how it is written, and its value
            // goes straight to the setter.
            _item.setNewStyle(_cursor.getInt(_cursorIndexOfNewStyle));
            _result.add(_item);
          }
          // Reached only after every row has been added. An exception on any row skips this
          // return, and the finally block still runs.
          return _result;
        } finally {
          // Closes the cursor first and then returns the pooled statement. Both steps run whether
          // the read succeeded or threw.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Looks up one panel by id and completes the continuation with it, or with null when no row
   * matches.
   */
  @Override
  public Object getById(final String id, final Continuation<? super AppWidgetDevicePanel> $completion) {
    final String _sql = "select * from tab_device_panel_widget where id = ?";
    // One bind argument, the id, at index 1; _argIndex names that position.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL. Since id = NULL matches nothing in SQL, getById(null) always completes
    // with null.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // Same non-transactional, cancellable execution as getAll, but the callable yields one entity
    // or null.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<AppWidgetDevicePanel>() {
      @Override
      public AppWidgetDevicePanel call() throws Exception {
        // The cursor is again used directly, without a copy, and closed in the finally block
        // below.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfFontName = CursorUtil.getColumnIndexOrThrow(_cursor, "font_name");
          final int _cursorIndexOfTextColor = CursorUtil.getColumnIndexOrThrow(_cursor, "text_color");
          final int _cursorIndexOfDevicePanelType = CursorUtil.getColumnIndexOrThrow(_cursor, "device_info_item_type");
          final int _cursorIndexOfDevicePanelItemColor = CursorUtil.getColumnIndexOrThrow(_cursor, "device_info_item_color");
          final int _cursorIndexOfJumpAppKey = CursorUtil.getColumnIndexOrThrow(_cursor, "jump_app_key");
          final int _cursorIndexOfHealthCodeTarget = CursorUtil.getColumnIndexOrThrow(_cursor, "health_code_target");
          final int _cursorIndexOfWechatQrcodeUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "wechat_qrcode_username");
          final int _cursorIndexOfQrcodeName = CursorUtil.getColumnIndexOrThrow(_cursor, "qrcode_name");
          final int _cursorIndexOfDefaultBackgroundImg = CursorUtil.getColumnIndexOrThrow(_cursor, "default_background_img_path");
          final int _cursorIndexOfDefaultBackgroundColor = CursorUtil.getColumnIndexOrThrow(_cursor, "default_background_color");
          final int _cursorIndexOfEffectKey = CursorUtil.getColumnIndexOrThrow(_cursor, "effect_key");
          final int _cursorIndexOfEffectImg = CursorUtil.getColumnIndexOrThrow(_cursor, "effect_img_path");
          final int _cursorIndexOfBackgroundImg = CursorUtil.getColumnIndexOrThrow(_cursor, "background_img_path");
          final int _cursorIndexOfBackgroundColor = CursorUtil.getColumnIndexOrThrow(_cursor, "background_color");
          final int _cursorIndexOfDefaultBackgroundColors = CursorUtil.getColumnIndexOrThrow(_cursor, "default_background_colors");
          final int _cursorIndexOfBackgroundColors = CursorUtil.getColumnIndexOrThrow(_cursor, "background_colors");
          final int _cursorIndexOfEditableList = CursorUtil.getColumnIndexOrThrow(_cursor, "edit_enable");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfStyleId = CursorUtil.getColumnIndexOrThrow(_cursor, "style_id");
          final int _cursorIndexOfStyleName = CursorUtil.getColumnIndexOrThrow(_cursor, "style_name");
          final int _cursorIndexOfStyleDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "style_desc");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
          final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
          final int _cursorIndexOfVip = CursorUtil.getColumnIndexOrThrow(_cursor, "is_vip");
          final int _cursorIndexOfAppWidgetId = CursorUtil.getColumnIndexOrThrow(_cursor, "app_widget_id");
          final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
          final int _cursorIndexOfNewStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "new_style");
          final AppWidgetDevicePanel _result;
          // Only the first row is read. If several rows shared an id, the others would be ignored.
          // With no row, _result is set to null below.
          if (_cursor.moveToFirst()) {
            final String _tmpFontName;
            if (_cursor.isNull(_cursorIndexOfFontName)) {
              _tmpFontName = null;
            } else {
              _tmpFontName = _cursor.getString(_cursorIndexOfFontName);
            }
            final Integer _tmpTextColor;
            if (_cursor.isNull(_cursorIndexOfTextColor)) {
              _tmpTextColor = null;
            } else {
              _tmpTextColor = _cursor.getInt(_cursorIndexOfTextColor);
            }
            final Integer _tmpDevicePanelType;
            if (_cursor.isNull(_cursorIndexOfDevicePanelType)) {
              _tmpDevicePanelType = null;
            } else {
              _tmpDevicePanelType = _cursor.getInt(_cursorIndexOfDevicePanelType);
            }
            final Integer _tmpDevicePanelItemColor;
            if (_cursor.isNull(_cursorIndexOfDevicePanelItemColor)) {
              _tmpDevicePanelItemColor = null;
            } else {
              _tmpDevicePanelItemColor = _cursor.getInt(_cursorIndexOfDevicePanelItemColor);
            }
            final String _tmpJumpAppKey;
            if (_cursor.isNull(_cursorIndexOfJumpAppKey)) {
              _tmpJumpAppKey = null;
            } else {
              _tmpJumpAppKey = _cursor.getString(_cursorIndexOfJumpAppKey);
            }
            final String _tmpHealthCodeTarget;
            if (_cursor.isNull(_cursorIndexOfHealthCodeTarget)) {
              _tmpHealthCodeTarget = null;
            } else {
              _tmpHealthCodeTarget = _cursor.getString(_cursorIndexOfHealthCodeTarget);
            }
            final String _tmpWechatQrcodeUsername;
            if (_cursor.isNull(_cursorIndexOfWechatQrcodeUsername)) {
              _tmpWechatQrcodeUsername = null;
            } else {
              _tmpWechatQrcodeUsername = _cursor.getString(_cursorIndexOfWechatQrcodeUsername);
            }
            final String _tmpQrcodeName;
            if (_cursor.isNull(_cursorIndexOfQrcodeName)) {
              _tmpQrcodeName = null;
            } else {
              _tmpQrcodeName = _cursor.getString(_cursorIndexOfQrcodeName);
            }
            // Same constructor-then-setters order as in getAll. The two reads must be kept in step
            // when a column changes.
            _result = new AppWidgetDevicePanel(_tmpFontName,_tmpTextColor,_tmpDevicePanelType,_tmpDevicePanelItemColor,_tmpJumpAppKey,_tmpHealthCodeTarget,_tmpWechatQrcodeUsername,_tmpQrcodeName);
            final String _tmpDefaultBackgroundImg;
            if (_cursor.isNull(_cursorIndexOfDefaultBackgroundImg)) {
              _tmpDefaultBackgroundImg = null;
            } else {
              _tmpDefaultBackgroundImg = _cursor.getString(_cursorIndexOfDefaultBackgroundImg);
            }
            _result.setDefaultBackgroundImg(_tmpDefaultBackgroundImg);
            final Integer _tmpDefaultBackgroundColor;
            if (_cursor.isNull(_cursorIndexOfDefaultBackgroundColor)) {
              _tmpDefaultBackgroundColor = null;
            } else {
              _tmpDefaultBackgroundColor = _cursor.getInt(_cursorIndexOfDefaultBackgroundColor);
            }
            _result.setDefaultBackgroundColor(_tmpDefaultBackgroundColor);
            final String _tmpEffectKey;
            if (_cursor.isNull(_cursorIndexOfEffectKey)) {
              _tmpEffectKey = null;
            } else {
              _tmpEffectKey = _cursor.getString(_cursorIndexOfEffectKey);
            }
            _result.setEffectKey(_tmpEffectKey);
            final String _tmpEffectImg;
            if (_cursor.isNull(_cursorIndexOfEffectImg)) {
              _tmpEffectImg = null;
            } else {
              _tmpEffectImg = _cursor.getString(_cursorIndexOfEffectImg);
            }
            _result.setEffectImg(_tmpEffectImg);
            final String _tmpBackgroundImg;
            if (_cursor.isNull(_cursorIndexOfBackgroundImg)) {
              _tmpBackgroundImg = null;
            } else {
              _tmpBackgroundImg = _cursor.getString(_cursorIndexOfBackgroundImg);
            }
            _result.setBackgroundImg(_tmpBackgroundImg);
            final Integer _tmpBackgroundColor;
            if (_cursor.isNull(_cursorIndexOfBackgroundColor)) {
              _tmpBackgroundColor = null;
            } else {
              _tmpBackgroundColor = _cursor.getInt(_cursorIndexOfBackgroundColor);
            }
            _result.setBackgroundColor(_tmpBackgroundColor);
            final List<Integer> _tmpDefaultBackgroundColors;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfDefaultBackgroundColors)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfDefaultBackgroundColors);
            }
            _tmpDefaultBackgroundColors = __listAnyConverter.intListFrom(_tmp);
            _result.setDefaultBackgroundColors(_tmpDefaultBackgroundColors);
            final List<Integer> _tmpBackgroundColors;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfBackgroundColors)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfBackgroundColors);
            }
            _tmpBackgroundColors = __listAnyConverter.intListFrom(_tmp_1);
            _result.setBackgroundColors(_tmpBackgroundColors);
            final List<String> _tmpEditableList;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfEditableList)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfEditableList);
            }
            _tmpEditableList = __listAnyConverter.strListFrom(_tmp_2);
            _result.setEditableList(_tmpEditableList);
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            _result.setId(_tmpId);
            final Integer _tmpStyleId;
            if (_cursor.isNull(_cursorIndexOfStyleId)) {
              _tmpStyleId = null;
            } else {
              _tmpStyleId = _cursor.getInt(_cursorIndexOfStyleId);
            }
            _result.setStyleId(_tmpStyleId);
            final String _tmpStyleName;
            if (_cursor.isNull(_cursorIndexOfStyleName)) {
              _tmpStyleName = null;
            } else {
              _tmpStyleName = _cursor.getString(_cursorIndexOfStyleName);
            }
            _result.setStyleName(_tmpStyleName);
            final String _tmpStyleDesc;
            if (_cursor.isNull(_cursorIndexOfStyleDesc)) {
              _tmpStyleDesc = null;
            } else {
              _tmpStyleDesc = _cursor.getString(_cursorIndexOfStyleDesc);
            }
            _result.setStyleDesc(_tmpStyleDesc);
            final Long _tmpCreateTime;
            if (_cursor.isNull(_cursorIndexOfCreateTime)) {
              _tmpCreateTime = null;
            } else {
              _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
            }
            _result.setCreateTime(_tmpCreateTime);
            final Integer _tmpSize;
            if (_cursor.isNull(_cursorIndexOfSize)) {
              _tmpSize = null;
            } else {
              _tmpSize = _cursor.getInt(_cursorIndexOfSize);
            }
            _result.setSize(_tmpSize);
            final Integer _tmpVip;
            if (_cursor.isNull(_cursorIndexOfVip)) {
              _tmpVip = null;
            } else {
              _tmpVip = _cursor.getInt(_cursorIndexOfVip);
            }
            _result.setVip(_tmpVip);
            final Long _tmpAppWidgetId;
            if (_cursor.isNull(_cursorIndexOfAppWidgetId)) {
              _tmpAppWidgetId = null;
            } else {
              _tmpAppWidgetId = _cursor.getLong(_cursorIndexOfAppWidgetId);
            }
            _result.setAppWidgetId(_tmpAppWidgetId);
            final Integer _tmpGroupId;
            if (_cursor.isNull(_cursorIndexOfGroupId)) {
              _tmpGroupId = null;
            } else {
              _tmpGroupId = _cursor.getInt(_cursorIndexOfGroupId);
            }
            _result.setGroupId(_tmpGroupId);
            // new_style is again read without a null check, as in getAll.
            _result.setNewStyle(_cursor.getInt(_cursorIndexOfNewStyle));
          } else {
            // No matching row: the continuation receives null, not an exception, so callers must
            // handle a missing panel.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // The pooled statement is released on every path, including when the id matched nothing.
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Inserts every entity in the array in one transaction. An entity that conflicts with a stored
   * row replaces it. An empty array runs no statement and commits an empty transaction.
   */
  @Override
  public Object insert(final AppWidgetDevicePanel[] entity,
      final Continuation<? super Unit> $completion) {
    // true tells execute that this work runs in a transaction, so Room dispatches it on its
    // transaction executor before the explicit begin below.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // beginTransaction sits outside the try, so endTransaction is reached only for a
        // transaction that actually began.
        __db.beginTransaction();
        try {
          // The adapter binds and runs its INSERT for each element in array order. If one element
          // throws, setTransactionSuccessful is skipped.
          __insertAdapterOfAppWidgetDevicePanel.insert(entity);
          // Marking success before endTransaction is what commits. Without this line,
          // endTransaction would roll back every row in the batch.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // Always runs. It commits if success was marked above; otherwise it rolls back and lets
          // the exception reach $completion.
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Updates each entity's row by id in one transaction. Entities whose id matches no row are
   * skipped without error, while a constraint conflict aborts and rolls back the whole batch.
   */
  @Override
  public Object update(final AppWidgetDevicePanel[] entity,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handleMultiple runs the UPDATE once per element and returns the number of changed
          // rows. That number is discarded here, so callers cannot tell whether any row matched.
          __updateAdapterOfAppWidgetDevicePanel.handleMultiple(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Deletes the rows whose ids match the given entities, in one transaction. Ids that are missing
   * or null delete nothing and cause no failure.
   */
  @Override
  public Object delete(final AppWidgetDevicePanel[] entity,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // As in update, the count of deleted rows is discarded, and an exception here leaves
          // every row of the batch in place.
          __deleteAdapterOfAppWidgetDevicePanel.handleMultiple(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }
}
