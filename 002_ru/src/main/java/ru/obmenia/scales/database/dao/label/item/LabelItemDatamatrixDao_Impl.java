package ru.obmenia.scales.database.dao.label.item;

import android.database.Cursor;
import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import java.lang.Class;
import java.lang.Integer;
import java.lang.Long;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.Collections;
import java.util.List;
import javax.annotation.processing.Generated;
import ru.obmenia.scales.database.model.label.item.LabelItemDatamatrix;

@Generated("androidx.room.RoomProcessor")
@SuppressWarnings({"unchecked", "deprecation"})
public final class LabelItemDatamatrixDao_Impl implements LabelItemDatamatrixDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<LabelItemDatamatrix> __insertionAdapterOfLabelItemDatamatrix;

  private final EntityDeletionOrUpdateAdapter<LabelItemDatamatrix> __updateAdapterOfLabelItemDatamatrix;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public LabelItemDatamatrixDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLabelItemDatamatrix = new EntityInsertionAdapter<LabelItemDatamatrix>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR ABORT INTO `item_datamatrix` (`id`,`item`,`height`,`width`,`orientation`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final LabelItemDatamatrix entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getItem());
        statement.bindLong(3, entity.getHeight());
        statement.bindLong(4, entity.getWidth());
        if (entity.getOrientation() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, entity.getOrientation());
        }
      }
    };
    this.__updateAdapterOfLabelItemDatamatrix = new EntityDeletionOrUpdateAdapter<LabelItemDatamatrix>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "UPDATE OR ABORT `item_datamatrix` SET `id` = ?,`item` = ?,`height` = ?,`width` = ?,`orientation` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final LabelItemDatamatrix entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getItem());
        statement.bindLong(3, entity.getHeight());
        statement.bindLong(4, entity.getWidth());
        if (entity.getOrientation() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, entity.getOrientation());
        }
        statement.bindLong(6, entity.getId());
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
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
  public void updateAll(final List<LabelItemDatamatrix> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfLabelItemDatamatrix.handleMultiple(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final int id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public LabelItemDatamatrix getByItem(final int itemId) {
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
      if (_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final int _tmpItem;
        _tmpItem = _cursor.getInt(_cursorIndexOfItem);
        final int _tmpHeight;
        _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
        final int _tmpWidth;
        _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
        final Integer _tmpOrientation;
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

  @Override
  public LabelItemDatamatrix getById(final int id) {
    final String _sql = "SELECT * FROM item_datamatrix WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfItem = CursorUtil.getColumnIndexOrThrow(_cursor, "item");
      final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
      final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
      final int _cursorIndexOfOrientation = CursorUtil.getColumnIndexOrThrow(_cursor, "orientation");
      final LabelItemDatamatrix _result;
      if (_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final int _tmpItem;
        _tmpItem = _cursor.getInt(_cursorIndexOfItem);
        final int _tmpHeight;
        _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
        final int _tmpWidth;
        _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
        final Integer _tmpOrientation;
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

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
