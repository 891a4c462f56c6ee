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

import java.util.List;

import ru.obmenia.scales.database.model.label.item.LabelItemDatamatrix;

/**
 * Room DAO for item_datamatrix, linked to a label item through the item column. Unlike
 * LabelItemDao, delete() removes the row outright.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class LabelItemDatamatrixDao_Impl implements LabelItemDatamatrixDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<LabelItemDatamatrix> __insertionAdapterOfLabelItemDatamatrix;

  private final EntityDeletionOrUpdateAdapter<LabelItemDatamatrix> __updateAdapterOfLabelItemDatamatrix;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public LabelItemDatamatrixDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLabelItemDatamatrix = new EntityInsertionAdapter<LabelItemDatamatrix>(__db) {
      @Override
      public String createQuery() {
        // id 0 is inserted as NULL so SQLite picks the key. OR REPLACE overwrites an existing row
        // with the same id.
        return "INSERT OR REPLACE INTO `item_datamatrix` (`id`,`item`,`height`,`width`,`orientation`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LabelItemDatamatrix value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getItem());
        stmt.bindLong(3, value.getHeight());
        stmt.bindLong(4, value.getWidth());
        // orientation is nullable. Null is kept as SQL NULL rather than written as 0, so "unset"
        // stays distinct from a real value of 0.
        if (value.getOrientation() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getOrientation());
        }
      }
    };
    this.__updateAdapterOfLabelItemDatamatrix = new EntityDeletionOrUpdateAdapter<LabelItemDatamatrix>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `item_datamatrix` SET `id` = ?,`item` = ?,`height` = ?,`width` = ?,`orientation` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LabelItemDatamatrix value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getItem());
        stmt.bindLong(3, value.getHeight());
        stmt.bindLong(4, value.getWidth());
        if (value.getOrientation() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getOrientation());
        }
        // The id is bound to both SET and WHERE, so update() cannot change a row's id. A missing
        // id updates nothing and raises no error.
        stmt.bindLong(6, value.getId());
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // This is a hard delete with no deleted flag: the row is gone and getByItem returns null
        // for its item afterwards.
        final String _query = "DELETE FROM item_datamatrix WHERE id = ?";
        return _query;
      }
    };
  }

  @Override
  public long insert(final LabelItemDatamatrix labelItemDatamatrix) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfLabelItemDatamatrix.insertAndReturnId(labelItemDatamatrix);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insertAll(final List<LabelItemDatamatrix> labelItemDatamatrixList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final List<Long> _result = __insertionAdapterOfLabelItemDatamatrix.insertAndReturnIdsList(labelItemDatamatrixList);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final LabelItemDatamatrix labelItemDatamatrix) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfLabelItemDatamatrix.handle(labelItemDatamatrix);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final int id) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is returned to its owner in finally, whether or not the delete
    // succeeds.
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
  public LabelItemDatamatrix getByItem(final int itemId) {
    // There is no LIMIT or ORDER BY. If several rows share an item, only the first row the cursor
    // yields is used, and which one that is isn't fixed.
    final String _sql = "SELECT * FROM item_datamatrix WHERE item = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, itemId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfItem = CursorUtil.getColumnIndexOrThrow(_cursor, "item");
      final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
      final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
      final int _cursorIndexOfOrientation = CursorUtil.getColumnIndexOrThrow(_cursor, "orientation");
      final LabelItemDatamatrix _result;
      // No matching row yields null rather than an exception, so callers must check for it.
      if(_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final int _tmpItem;
        _tmpItem = _cursor.getInt(_cursorIndexOfItem);
        final int _tmpHeight;
        _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
        final int _tmpWidth;
        _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
        final Integer _tmpOrientation;
        // The isNull check preserves a stored NULL as a null Integer instead of reading it as 0.
        if (_cursor.isNull(_cursorIndexOfOrientation)) {
          _tmpOrientation = null;
        } else {
          _tmpOrientation = _cursor.getInt(_cursorIndexOfOrientation);
        }
        _result = new LabelItemDatamatrix(_tmpId,_tmpItem,_tmpHeight,_tmpWidth,_tmpOrientation);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
