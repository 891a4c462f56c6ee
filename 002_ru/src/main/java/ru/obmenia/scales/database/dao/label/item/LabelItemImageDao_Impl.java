/*
 * Implements the DAO for the item_image table on a Room database; each row holds an item id, an
 * image id and a nullable orientation. Updates and deletes locate a row by the pair of item and
 * image. Adapters and a shared delete statement are built once in the constructor and reused. Each
 * write runs in its own transaction that commits only without an exception. getByItem maps the
 * first row for an item or returns null, and deleteForItems builds its IN list at call time to fit
 * the number of ids passed.
 */
package ru.obmenia.scales.database.dao.label.item;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

import ru.obmenia.scales.database.model.label.item.LabelItemImage;

@SuppressWarnings({"unchecked", "deprecation"})
public final class LabelItemImageDao_Impl implements LabelItemImageDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<LabelItemImage> insertionAdapterOfLabelItemImage;

  private final EntityDeletionOrUpdateAdapter<LabelItemImage> updateAdapterOfLabelItemImage;

  private final SharedSQLiteStatement preparedStmtOfDelete;

  public LabelItemImageDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.insertionAdapterOfLabelItemImage = new EntityInsertionAdapter<LabelItemImage>(__db) {
      @Override
      public String createQuery() {
        // Unlike the other tables, no nullif is applied, so item and image are stored exactly as
        // given. OR REPLACE overwrites any row that clashes on a unique constraint.
        return "INSERT OR REPLACE INTO `item_image` (`item`,`image`,`orientation`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LabelItemImage value) {
        stmt.bindLong(1, value.getItem());
        stmt.bindLong(2, value.getImage());
        // bindLong cannot take null, so a null orientation is stored as SQL NULL instead of being
        // unboxed, which would throw.
        if (value.getOrientation() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getOrientation());
        }
      }
    };
    this.updateAdapterOfLabelItemImage = new EntityDeletionOrUpdateAdapter<LabelItemImage>(__db) {
      @Override
      public String createQuery() {
        // The row is found by item and image at positions 4 and 5. Positions 1 and 2 set those
        // columns to the same values, so an update can only change orientation.
        return "UPDATE OR ABORT `item_image` SET `item` = ?,`image` = ?,`orientation` = ? WHERE `item` = ? AND `image` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LabelItemImage value) {
        stmt.bindLong(1, value.getItem());
        stmt.bindLong(2, value.getImage());
        if (value.getOrientation() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getOrientation());
        }
        stmt.bindLong(4, value.getItem());
        stmt.bindLong(5, value.getImage());
      }
    };
    // Compiled once and shared by delete through acquire and release.
    this.preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM item_image WHERE item = ? AND image = ?";
        return _query;
      }
    };
  }

  @Override
  public long insert(final LabelItemImage labelItemImage) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the SQLite rowid of the written row, not the item or image value.
      final long _result = insertionAdapterOfLabelItemImage.insertAndReturnId(labelItemImage);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insertAll(final List<LabelItemImage> labelItemImages) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list goes in one transaction, so an exception part way writes none of the rows.
      List<Long> _result = insertionAdapterOfLabelItemImage.insertAndReturnIdsList(labelItemImages);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAll(final List<LabelItemImage> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Entities whose item and image pair has no row change nothing, and the count is discarded.
      updateAdapterOfLabelItemImage.handleMultiple(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final LabelItemImage labelItemImages) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      updateAdapterOfLabelItemImage.handle(labelItemImages);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final int item, final int image) {
    __db.assertNotSuspendingTransaction();
    // Both keys are bound before the transaction opens. The statement is released in finally after
    // endTransaction, even if the delete fails.
    final SupportSQLiteStatement _stmt = preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, item);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, image);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public LabelItemImage getByItem(final int item) {
    // An item linked to several images returns only the first row read, with no ORDER BY to fix
    // which one.
    final String _sql = "SELECT * FROM item_image WHERE item = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, item);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfItem = CursorUtil.getColumnIndexOrThrow(_cursor, "item");
      final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
      final int _cursorIndexOfOrientation = CursorUtil.getColumnIndexOrThrow(_cursor, "orientation");
      final LabelItemImage _result;
      if(_cursor.moveToFirst()) {
        final int _tmpItem;
        _tmpItem = _cursor.getInt(_cursorIndexOfItem);
        final int _tmpImage;
        _tmpImage = _cursor.getInt(_cursorIndexOfImage);
        final Integer _tmpOrientation;
        // Checking for NULL before getInt keeps a missing orientation as null in the entity,
        // because getInt returns a primitive int and cannot give null.
        if (_cursor.isNull(_cursorIndexOfOrientation)) {
          _tmpOrientation = null;
        } else {
          _tmpOrientation = _cursor.getInt(_cursorIndexOfOrientation);
        }
        _result = new LabelItemImage(_tmpItem,_tmpImage,_tmpOrientation);
      } else {
        // An item with no image row gives null.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteForItems(final List<Integer> item) {
    __db.assertNotSuspendingTransaction();
    // The SQL is built on every call because the number of placeholders depends on the list size;
    // for example, three ids give IN (?,?,?).
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM item_image WHERE item IN (");
    final int _inputSize = item.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Compiled fresh rather than taken from a shared statement, so it is closed in finally instead
    // of released.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    // _argIndex starts at 1 and advances once per element, so each value lands on its own
    // placeholder.
    for (Integer _item : item) {
      // A null element is bound as NULL, and it matches no row because a comparison with NULL is
      // never true in SQL.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      try {
        // An IOException from close is ignored, so it cannot replace the outcome of the delete.
        _stmt.close();
      } catch (IOException ignored) {
      }
    }
  }

  // Returns an empty list because no column here needs a type converter.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
