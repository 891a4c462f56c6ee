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
import ru.obmenia.scales.database.model.label.item.LabelItemBarcode;

@Generated("androidx.room.RoomProcessor")
@SuppressWarnings({"unchecked", "deprecation"})
public final class LabelItemBarcodeDao_Impl implements LabelItemBarcodeDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<LabelItemBarcode> __insertionAdapterOfLabelItemBarcode;

  private final EntityDeletionOrUpdateAdapter<LabelItemBarcode> __updateAdapterOfLabelItemBarcode;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public LabelItemBarcodeDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLabelItemBarcode = new EntityInsertionAdapter<LabelItemBarcode>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR ABORT INTO `item_barcode` (`id`,`item`,`height`,`width`,`line_verification`,`orientation`,`structure_number`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final LabelItemBarcode entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getItem());
        statement.bindLong(3, entity.getHeight());
        if (entity.getWidth() == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, entity.getWidth());
        }
        final int _tmp = entity.getLineVerification() ? 1 : 0;
        statement.bindLong(5, _tmp);
        if (entity.getOrientation() == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, entity.getOrientation());
        }
        if (entity.getNumber() == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, entity.getNumber());
        }
      }
    };
    this.__updateAdapterOfLabelItemBarcode = new EntityDeletionOrUpdateAdapter<LabelItemBarcode>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "UPDATE OR ABORT `item_barcode` SET `id` = ?,`item` = ?,`height` = ?,`width` = ?,`line_verification` = ?,`orientation` = ?,`structure_number` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final LabelItemBarcode entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getItem());
        statement.bindLong(3, entity.getHeight());
        if (entity.getWidth() == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, entity.getWidth());
        }
        final int _tmp = entity.getLineVerification() ? 1 : 0;
        statement.bindLong(5, _tmp);
        if (entity.getOrientation() == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, entity.getOrientation());
        }
        if (entity.getNumber() == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, entity.getNumber());
        }
        statement.bindLong(8, entity.getId());
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM item_barcode WHERE id = ?";
        return _query;
      }
    };
  }

  @Override
  public long insert(final LabelItemBarcode labelItemBarcode) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfLabelItemBarcode.insertAndReturnId(labelItemBarcode);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insertAll(final List<LabelItemBarcode> labelItemBarcodes) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final List<Long> _result = __insertionAdapterOfLabelItemBarcode.insertAndReturnIdsList(labelItemBarcodes);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final LabelItemBarcode labelItemBarcode) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfLabelItemBarcode.handle(labelItemBarcode);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAll(final List<LabelItemBarcode> labelItemBarcodes) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfLabelItemBarcode.handleMultiple(labelItemBarcodes);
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
  public LabelItemBarcode getByItem(final int itemId) {
    final String _sql = "SELECT * FROM item_barcode WHERE item = ?";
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
      final int _cursorIndexOfLineVerification = CursorUtil.getColumnIndexOrThrow(_cursor, "line_verification");
      final int _cursorIndexOfOrientation = CursorUtil.getColumnIndexOrThrow(_cursor, "orientation");
      final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "structure_number");
      final LabelItemBarcode _result;
      if (_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final int _tmpItem;
        _tmpItem = _cursor.getInt(_cursorIndexOfItem);
        final int _tmpHeight;
        _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
        final Integer _tmpWidth;
        if (_cursor.isNull(_cursorIndexOfWidth)) {
          _tmpWidth = null;
        } else {
          _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
        }
        final boolean _tmpLineVerification;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfLineVerification);
        _tmpLineVerification = _tmp != 0;
        final Integer _tmpOrientation;
        if (_cursor.isNull(_cursorIndexOfOrientation)) {
          _tmpOrientation = null;
        } else {
          _tmpOrientation = _cursor.getInt(_cursorIndexOfOrientation);
        }
        final Integer _tmpNumber;
        if (_cursor.isNull(_cursorIndexOfNumber)) {
          _tmpNumber = null;
        } else {
          _tmpNumber = _cursor.getInt(_cursorIndexOfNumber);
        }
        _result = new LabelItemBarcode(_tmpId,_tmpItem,_tmpHeight,_tmpWidth,_tmpLineVerification,_tmpOrientation,_tmpNumber);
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
  public LabelItemBarcode getById(final int id) {
    final String _sql = "SELECT * FROM item_barcode WHERE id = ?";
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
      final int _cursorIndexOfLineVerification = CursorUtil.getColumnIndexOrThrow(_cursor, "line_verification");
      final int _cursorIndexOfOrientation = CursorUtil.getColumnIndexOrThrow(_cursor, "orientation");
      final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "structure_number");
      final LabelItemBarcode _result;
      if (_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final int _tmpItem;
        _tmpItem = _cursor.getInt(_cursorIndexOfItem);
        final int _tmpHeight;
        _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
        final Integer _tmpWidth;
        if (_cursor.isNull(_cursorIndexOfWidth)) {
          _tmpWidth = null;
        } else {
          _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
        }
        final boolean _tmpLineVerification;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfLineVerification);
        _tmpLineVerification = _tmp != 0;
        final Integer _tmpOrientation;
        if (_cursor.isNull(_cursorIndexOfOrientation)) {
          _tmpOrientation = null;
        } else {
          _tmpOrientation = _cursor.getInt(_cursorIndexOfOrientation);
        }
        final Integer _tmpNumber;
        if (_cursor.isNull(_cursorIndexOfNumber)) {
          _tmpNumber = null;
        } else {
          _tmpNumber = _cursor.getInt(_cursorIndexOfNumber);
        }
        _result = new LabelItemBarcode(_tmpId,_tmpItem,_tmpHeight,_tmpWidth,_tmpLineVerification,_tmpOrientation,_tmpNumber);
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
