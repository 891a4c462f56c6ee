/*
 * Implements the DAO for the item_graphic table on a Room database; each row holds an id, an item
 * id and the integers x_end and y_end. Inserts and updates go through adapters built once in the
 * constructor. Deletes reuse one shared statement keyed by id. Each write runs in its own
 * transaction that commits only when no exception is thrown. Both reads are blocking lookups that
 * return null when nothing matches.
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
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

import ru.obmenia.scales.database.model.label.item.LabelItemGraphic;

@SuppressWarnings({"unchecked", "deprecation"})
public final class LabelItemGraphicDao_Impl implements LabelItemGraphicDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<LabelItemGraphic> insertionAdapterOfLabelItemGraphic;

  private final EntityDeletionOrUpdateAdapter<LabelItemGraphic> updateAdapterOfLabelItemGraphic;

  private final SharedSQLiteStatement preparedStmtOfDelete;

  public LabelItemGraphicDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.insertionAdapterOfLabelItemGraphic = new EntityInsertionAdapter<LabelItemGraphic>(__db) {
      @Override
      public String createQuery() {
        // An id of 0 is bound as NULL through nullif, so the table supplies the key for a new row.
        // Any other id replaces the row that has that id.
        return "INSERT OR REPLACE INTO `item_graphic` (`id`,`item`,`x_end`,`y_end`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LabelItemGraphic value) {
        // Bind positions 1 to 4 must match the column list in the INSERT text above.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getItem());
        stmt.bindLong(3, value.getXEnd());
        stmt.bindLong(4, value.getYEnd());
      }
    };
    this.updateAdapterOfLabelItemGraphic = new EntityDeletionOrUpdateAdapter<LabelItemGraphic>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint clash throw, so the caller's transaction is never marked
        // successful and rolls back.
        return "UPDATE OR ABORT `item_graphic` SET `id` = ?,`item` = ?,`x_end` = ?,`y_end` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LabelItemGraphic value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getItem());
        stmt.bindLong(3, value.getXEnd());
        stmt.bindLong(4, value.getYEnd());
        // Position 5 repeats the id for the WHERE clause, so a row is found by its id and its id
        // column is rewritten with that same value.
        stmt.bindLong(5, value.getId());
      }
    };
    // Compiled once and reused by delete through acquire and release.
    this.preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM item_graphic WHERE id = ?";
        return _query;
      }
    };
  }

  @Override
  public long insert(final LabelItemGraphic labelItemGraphic) {
    // Throws if a suspending transaction is open, because this blocking call must not join it.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the rowid of the inserted or replacing row.
      final long _result = insertionAdapterOfLabelItemGraphic.insertAndReturnId(labelItemGraphic);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Commits only if setTransactionSuccessful was reached; otherwise the insert is rolled back.
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insertAll(final List<LabelItemGraphic> labelItemGraphics) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // One transaction covers the whole list, so either every row is written or, on an exception,
      // none are. Ids come back in input order.
      List<Long> _result = insertionAdapterOfLabelItemGraphic.insertAndReturnIdsList(labelItemGraphics);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAll(final List<LabelItemGraphic> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Rows are matched by id. Entities with no matching row change nothing, and the count of
      // changed rows is dropped.
      updateAdapterOfLabelItemGraphic.handleMultiple(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final LabelItemGraphic labelItemGraphic) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A single entity also gets its own transaction, so a failed update leaves the table
      // unchanged.
      updateAdapterOfLabelItemGraphic.handle(labelItemGraphic);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final int id) {
    __db.assertNotSuspendingTransaction();
    // The acquired statement is released in finally, after endTransaction, so it is returned even
    // if executing the delete throws.
    final SupportSQLiteStatement _stmt = preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      // Deleting an id that has no row is not an error; it simply affects zero rows.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public LabelItemGraphic getByItem(final int item) {
    // If several rows reference the same item, only the first row the cursor yields is mapped, and
    // the query has no ORDER BY to fix which one.
    final String _sql = "SELECT * FROM item_graphic WHERE item = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, item);
    __db.assertNotSuspendingTransaction();
    // The cursor is read directly and no cancellation signal is passed, so this read cannot be
    // cancelled.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfItem = CursorUtil.getColumnIndexOrThrow(_cursor, "item");
      final int _cursorIndexOfXEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "x_end");
      final int _cursorIndexOfYEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "y_end");
      final LabelItemGraphic _result;
      // An item with no graphic row gives null, so callers must check the result.
      if(_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final int _tmpItem;
        _tmpItem = _cursor.getInt(_cursorIndexOfItem);
        final int _tmpXEnd;
        _tmpXEnd = _cursor.getInt(_cursorIndexOfXEnd);
        final int _tmpYEnd;
        _tmpYEnd = _cursor.getInt(_cursorIndexOfYEnd);
        _result = new LabelItemGraphic(_tmpId,_tmpItem,_tmpXEnd,_tmpYEnd);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled query in finally frees both even when mapping
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LabelItemGraphic getById(final int id) {
    final String _sql = "SELECT * FROM item_graphic WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfItem = CursorUtil.getColumnIndexOrThrow(_cursor, "item");
      final int _cursorIndexOfXEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "x_end");
      final int _cursorIndexOfYEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "y_end");
      final LabelItemGraphic _result;
      // A missing id yields null rather than an exception.
      if(_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final int _tmpItem;
        _tmpItem = _cursor.getInt(_cursorIndexOfItem);
        final int _tmpXEnd;
        _tmpXEnd = _cursor.getInt(_cursorIndexOfXEnd);
        final int _tmpYEnd;
        _tmpYEnd = _cursor.getInt(_cursorIndexOfYEnd);
        _result = new LabelItemGraphic(_tmpId,_tmpItem,_tmpXEnd,_tmpYEnd);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns an empty list because all columns here are plain integers that need no converter.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
