/*
 * Implements the DAO for the item_global_text table on a Room database; each row links an
 * item_text id to a global_text id. Writes use insert and update adapters and three shared delete
 * statements, all built once in the constructor and reused on every call. Each write runs in its
 * own transaction, which commits only if the statement finishes without throwing. The two
 * single-row reads are blocking and return null when no row matches. getAllIds runs through
 * CoroutinesRoom as a suspending call.
 */
package ru.obmenia.scales.database.dao.label.item;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

import ru.obmenia.scales.database.model.label.item.LabelItemGlobalText;

@SuppressWarnings({"unchecked", "deprecation"})
public final class LabelItemGlobalTextDao_Impl implements LabelItemGlobalTextDao {
  // Every adapter and statement is bound to this database, and it also supplies the begin and end
  // transaction calls that wrap each write.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<LabelItemGlobalText> insertionAdapterOfLabelItemGlobalText;

  private final EntityDeletionOrUpdateAdapter<LabelItemGlobalText> updateAdapterOfLabelItemGlobalText;

  private final SharedSQLiteStatement preparedStmtOfDelete;

  private final SharedSQLiteStatement preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement preparedStmtOfDeleteByItemTextId;

  public LabelItemGlobalTextDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.insertionAdapterOfLabelItemGlobalText = new EntityInsertionAdapter<LabelItemGlobalText>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) binds NULL instead of an id of 0, so a new entity with id 0 lets the table
        // pick its key. A nonzero id, such as 7, replaces the row that has that id.
        return "INSERT OR REPLACE INTO `item_global_text` (`id`,`item_text`,`global_text`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LabelItemGlobalText value) {
        // Bind positions 1 to 3 follow the column order in the INSERT text above, so reordering
        // either side would put values in the wrong columns.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getItem_text());
        stmt.bindLong(3, value.getGlobalText());
      }
    };
    this.updateAdapterOfLabelItemGlobalText = new EntityDeletionOrUpdateAdapter<LabelItemGlobalText>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT stops this statement on a constraint clash. The exception then leaves update or
        // updateAll before setTransactionSuccessful, so nothing is committed.
        return "UPDATE OR ABORT `item_global_text` SET `id` = ?,`item_text` = ?,`global_text` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LabelItemGlobalText value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getItem_text());
        stmt.bindLong(3, value.getGlobalText());
        // The id is bound a second time, for the WHERE clause, so the row is found by its current
        // id and its id column is rewritten with that same value.
        stmt.bindLong(4, value.getId());
      }
    };
    // Shared statements are compiled once and handed out by acquire, so each delete method must
    // pair acquire with release to make the statement usable again.
    this.preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM item_global_text WHERE item_text = ? AND global_text = ?";
        return _query;
      }
    };
    this.preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM item_global_text";
        return _query;
      }
    };
    this.preparedStmtOfDeleteByItemTextId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM item_global_text WHERE item_text = ?";
        return _query;
      }
    };
  }

  @Override
  public long insert(final LabelItemGlobalText labelItemText) {
    // Throws if a suspending transaction is open, because this blocking call must not take part in
    // it.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the rowid of the written row. Under OR REPLACE, a clashing row is overwritten
      // instead of making the insert fail.
      final long _result = insertionAdapterOfLabelItemGlobalText.insertAndReturnId(labelItemText);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // endTransaction commits only if setTransactionSuccessful was reached, so an exception from
      // the insert rolls the write back.
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insertAll(final List<LabelItemGlobalText> labelItemTexts) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is written in one transaction, so an exception part way leaves none of the
      // rows written. The returned ids are in the same order as the input list.
      List<Long> _result = insertionAdapterOfLabelItemGlobalText.insertAndReturnIdsList(labelItemTexts);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAll(final List<LabelItemGlobalText> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each entity is matched by its id. An entity whose id has no row changes nothing, and the
      // affected-row count is discarded.
      updateAdapterOfLabelItemGlobalText.handleMultiple(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final LabelItemGlobalText labelItemText) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      updateAdapterOfLabelItemGlobalText.handle(labelItemText);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final int textId, final int globalId) {
    __db.assertNotSuspendingTransaction();
    // Arguments are bound before the transaction opens. The release in finally runs after
    // endTransaction, so the statement is returned even if the delete throws.
    final SupportSQLiteStatement _stmt = preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, textId);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, globalId);
    __db.beginTransaction();
    try {
      // Removes every row holding this item_text and global_text pair, which can be zero, one or
      // several rows.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void deleteByItemTextId(final int itemTextId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = preparedStmtOfDeleteByItemTextId.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, itemTextId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      preparedStmtOfDeleteByItemTextId.release(_stmt);
    }
  }

  @Override
  public LabelItemGlobalText getByItemText(final int textId) {
    // Only the first matching row is mapped. The query has no ORDER BY, so if several rows share
    // this item_text, SQLite decides which one comes back.
    final String _sql = "SELECT * FROM item_global_text WHERE item_text = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, textId);
    __db.assertNotSuspendingTransaction();
    // The cursor and the pooled query are freed in finally, even if mapping a row throws.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfItemText = CursorUtil.getColumnIndexOrThrow(_cursor, "item_text");
      final int _cursorIndexOfGlobalText = CursorUtil.getColumnIndexOrThrow(_cursor, "global_text");
      final LabelItemGlobalText _result;
      // When no row matches, the result is null, and callers have to handle that.
      if(_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final int _tmpItem_text;
        _tmpItem_text = _cursor.getInt(_cursorIndexOfItemText);
        final int _tmpGlobal_text;
        _tmpGlobal_text = _cursor.getInt(_cursorIndexOfGlobalText);
        _result = new LabelItemGlobalText(_tmpId,_tmpItem_text,_tmpGlobal_text);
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
  public LabelItemGlobalText getById(final int id) {
    final String _sql = "SELECT * FROM item_global_text WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfItemText = CursorUtil.getColumnIndexOrThrow(_cursor, "item_text");
      final int _cursorIndexOfGlobalText = CursorUtil.getColumnIndexOrThrow(_cursor, "global_text");
      final LabelItemGlobalText _result;
      // An id with no row gives null rather than an exception.
      if(_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final int _tmpItem_text;
        _tmpItem_text = _cursor.getInt(_cursorIndexOfItemText);
        final int _tmpGlobal_text;
        _tmpGlobal_text = _cursor.getInt(_cursorIndexOfGlobalText);
        _result = new LabelItemGlobalText(_tmpId,_tmpItem_text,_tmpGlobal_text);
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
  public Object getAllIds(final Continuation<? super List<Integer>> $completion) {
    final String _sql = "SELECT id FROM item_global_text";
    // Zero bind arguments are requested because this query has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Lets a cancelled coroutine interrupt the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The false argument means no transaction is opened. The Callable's list becomes the result of
    // the suspending call.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<Integer>>() {
      @Override
      public List<Integer> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // The list is presized to the row count, so an empty table yields an empty list, not
          // null.
          final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Integer _item;
            // A NULL id is kept as a null element rather than skipped, so the list size always
            // equals the row count.
            if (_cursor.isNull(0)) {
              _item = null;
            } else {
              _item = _cursor.getInt(0);
            }
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // Releasing in finally returns the pooled query even when the query fails or is
          // cancelled.
          _statement.release();
        }
      }
    }, $completion);
  }

  // Returns an empty list because no column in this table uses a type converter.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
