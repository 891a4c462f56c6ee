package ru.obmenia.scales.database.dao.label.item;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import ru.obmenia.scales.database.converter.ItemTypeConverter;
import ru.obmenia.scales.database.model.enums.ItemType;
import ru.obmenia.scales.database.model.label.item.LabelItem;

/**
 * Room DAO for the label_item table. Each write runs in its own transaction. delete() only sets
 * the deleted flag, so rows stay in the table and remain visible to getByTemplate.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class LabelItemDao_Impl implements LabelItemDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<LabelItem> __insertionAdapterOfLabelItem;

  private final ItemTypeConverter __itemTypeConverter = new ItemTypeConverter();

  private final EntityDeletionOrUpdateAdapter<LabelItem> __updateAdapterOfLabelItem;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public LabelItemDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLabelItem = new EntityInsertionAdapter<LabelItem>(__db) {
      @Override
      public String createQuery() {
        // An id of 0 is bound as NULL, so an unsaved item gets a new key from SQLite (for an
        // INTEGER PRIMARY KEY). OR REPLACE means a nonzero id that already exists overwrites that
        // row instead of failing.
        return "INSERT OR REPLACE INTO `label_item` (`id`,`template`,`type`,`x`,`y`,`deleted`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LabelItem value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getTemplate());
        // A null from the converter is stored as SQL NULL, not as a string.
        final String _tmp = __itemTypeConverter.fromItemType(value.getType());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }
        stmt.bindLong(4, value.getX());
        stmt.bindLong(5, value.getY());
        // The flag is stored as 1 or 0. The readers treat any nonzero value as true.
        final int _tmp_1 = value.getDeleted() ? 1 : 0;
        stmt.bindLong(6, _tmp_1);
      }
    };
    this.__updateAdapterOfLabelItem = new EntityDeletionOrUpdateAdapter<LabelItem>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint conflict throw. No row matching the id is not an error;
        // nothing changes.
        return "UPDATE OR ABORT `label_item` SET `id` = ?,`template` = ?,`type` = ?,`x` = ?,`y` = ?,`deleted` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LabelItem value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getTemplate());
        final String _tmp = __itemTypeConverter.fromItemType(value.getType());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }
        stmt.bindLong(4, value.getX());
        stmt.bindLong(5, value.getY());
        final int _tmp_1 = value.getDeleted() ? 1 : 0;
        stmt.bindLong(6, _tmp_1);
        // The id is bound both to SET and to WHERE, so an update can never move a row to a
        // different id.
        stmt.bindLong(7, value.getId());
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // This is a soft delete. The row keeps its id and template, and only
        // getByTemplateWithoutDeleted filters it out.
        final String _query = "UPDATE label_item SET deleted = 1 WHERE id = ?";
        return _query;
      }
    };
  }

  @Override
  public long insert(final LabelItem labelItem) {
    // This is a blocking call, so it must not run inside a suspending Room transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls the
      // write back.
      final long _result = __insertionAdapterOfLabelItem.insertAndReturnId(labelItem);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insertAll(final List<LabelItem> labelItems) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is written in one transaction: either every row is stored or none is. The
      // returned ids follow the order of the input list.
      final List<Long> _result = __insertionAdapterOfLabelItem.insertAndReturnIdsList(labelItems);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final LabelItem labelItem) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfLabelItem.handle(labelItem);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final int id) {
    __db.assertNotSuspendingTransaction();
    // The compiled statement is shared between calls. It is bound before the transaction and
    // handed back in finally, after endTransaction, even when the update throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public List<LabelItem> getByTemplate(final int templateId) {
    // This query returns soft-deleted rows too. Callers that must skip them use
    // getByTemplateWithoutDeleted.
    final String _sql = "SELECT * FROM label_item WHERE template = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, templateId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up once per query, not per row. A missing column throws before
      // any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTemplate = CursorUtil.getColumnIndexOrThrow(_cursor, "template");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfX = CursorUtil.getColumnIndexOrThrow(_cursor, "x");
      final int _cursorIndexOfY = CursorUtil.getColumnIndexOrThrow(_cursor, "y");
      final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
      // The cursor count only sizes the list. Zero rows give an empty list, never null.
      final List<LabelItem> _result = new ArrayList<LabelItem>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LabelItem _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final int _tmpTemplate;
        _tmpTemplate = _cursor.getInt(_cursorIndexOfTemplate);
        final ItemType _tmpType;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfType);
        _tmpType = __itemTypeConverter.toItemType(_tmp);
        final int _tmpX;
        _tmpX = _cursor.getInt(_cursorIndexOfX);
        final int _tmpY;
        _tmpY = _cursor.getInt(_cursorIndexOfY);
        final boolean _tmpDeleted;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfDeleted);
        // Any nonzero value reads as deleted, matching the 1/0 written by insert and delete.
        _tmpDeleted = _tmp_1 != 0;
        _item = new LabelItem(_tmpId,_tmpTemplate,_tmpType,_tmpX,_tmpY,_tmpDeleted);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<LabelItem> getByTemplateWithoutDeleted(final int templateId) {
    // deleted = 0 matches only rows whose flag was written as 0. Rows marked by delete() are
    // excluded.
    final String _sql = "SELECT * FROM label_item WHERE template = ? AND deleted = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, templateId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTemplate = CursorUtil.getColumnIndexOrThrow(_cursor, "template");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfX = CursorUtil.getColumnIndexOrThrow(_cursor, "x");
      final int _cursorIndexOfY = CursorUtil.getColumnIndexOrThrow(_cursor, "y");
      final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
      final List<LabelItem> _result = new ArrayList<LabelItem>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LabelItem _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final int _tmpTemplate;
        _tmpTemplate = _cursor.getInt(_cursorIndexOfTemplate);
        final ItemType _tmpType;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfType);
        _tmpType = __itemTypeConverter.toItemType(_tmp);
        final int _tmpX;
        _tmpX = _cursor.getInt(_cursorIndexOfX);
        final int _tmpY;
        _tmpY = _cursor.getInt(_cursorIndexOfY);
        final boolean _tmpDeleted;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfDeleted);
        _tmpDeleted = _tmp_1 != 0;
        _item = new LabelItem(_tmpId,_tmpTemplate,_tmpType,_tmpX,_tmpY,_tmpDeleted);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
