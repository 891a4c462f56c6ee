package ru.obmenia.scales.database.dao;

import android.database.Cursor;
import android.os.CancellationSignal;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import java.lang.Class;
import java.lang.Exception;
import java.lang.Long;
import java.lang.Object;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import javax.annotation.processing.Generated;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import ru.obmenia.scales.database.model.Marking;

@Generated("androidx.room.RoomProcessor")
@SuppressWarnings({"unchecked", "deprecation"})
public final class MarkingDao_Impl implements MarkingDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Marking> __insertionAdapterOfMarking;

  private final SharedSQLiteStatement __preparedStmtOfClearAll;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByMarkingCode;

  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByProductCode;

  public MarkingDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMarking = new EntityInsertionAdapter<Marking>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR ABORT INTO `marking` (`id`,`product_code`,`marking_code`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final Marking entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getProductCode());
        if (entity.getMarkingCode() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getMarkingCode());
        }
      }
    };
    this.__preparedStmtOfClearAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM marking";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByMarkingCode = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM marking WHERE marking_code = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM marking WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByProductCode = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM marking WHERE product_code = ?";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final Marking marking, final Continuation<? super Long> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      @NonNull
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          final Long _result = __insertionAdapterOfMarking.insertAndReturnId(marking);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, arg1);
  }

  @Override
  public void clearAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearAll.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfClearAll.release(_stmt);
    }
  }

  @Override
  public Object deleteByMarkingCode(final String code, final Continuation<? super Unit> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByMarkingCode.acquire();
        int _argIndex = 1;
        if (code == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, code);
        }
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteByMarkingCode.release(_stmt);
        }
      }
    }, arg1);
  }

  @Override
  public Object deleteById(final long id, final Continuation<? super Unit> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteById.release(_stmt);
        }
      }
    }, arg1);
  }

  @Override
  public Object deleteByProductCode(final int code, final Continuation<? super Unit> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByProductCode.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, code);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteByProductCode.release(_stmt);
        }
      }
    }, arg1);
  }

  @Override
  public Object getOne(final int productCode, final Continuation<? super Marking> arg1) {
    final String _sql = "SELECT * FROM marking WHERE product_code = ? ORDER BY id ASC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, productCode);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Marking>() {
      @Override
      @Nullable
      public Marking call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfProductCode = CursorUtil.getColumnIndexOrThrow(_cursor, "product_code");
          final int _cursorIndexOfMarkingCode = CursorUtil.getColumnIndexOrThrow(_cursor, "marking_code");
          final Marking _result;
          if (_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final int _tmpProductCode;
            _tmpProductCode = _cursor.getInt(_cursorIndexOfProductCode);
            final String _tmpMarkingCode;
            if (_cursor.isNull(_cursorIndexOfMarkingCode)) {
              _tmpMarkingCode = null;
            } else {
              _tmpMarkingCode = _cursor.getString(_cursorIndexOfMarkingCode);
            }
            _result = new Marking(_tmpId,_tmpProductCode,_tmpMarkingCode);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, arg1);
  }

  @Override
  public List<Marking> getAll() {
    final String _sql = "SELECT * FROM marking";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfProductCode = CursorUtil.getColumnIndexOrThrow(_cursor, "product_code");
      final int _cursorIndexOfMarkingCode = CursorUtil.getColumnIndexOrThrow(_cursor, "marking_code");
      final List<Marking> _result = new ArrayList<Marking>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Marking _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final int _tmpProductCode;
        _tmpProductCode = _cursor.getInt(_cursorIndexOfProductCode);
        final String _tmpMarkingCode;
        if (_cursor.isNull(_cursorIndexOfMarkingCode)) {
          _tmpMarkingCode = null;
        } else {
          _tmpMarkingCode = _cursor.getString(_cursorIndexOfMarkingCode);
        }
        _item = new Marking(_tmpId,_tmpProductCode,_tmpMarkingCode);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Object getByMarkingCode(final String markingCode,
      final Continuation<? super Marking> arg1) {
    final String _sql = "SELECT * FROM marking WHERE marking_code = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (markingCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, markingCode);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Marking>() {
      @Override
      @Nullable
      public Marking call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfProductCode = CursorUtil.getColumnIndexOrThrow(_cursor, "product_code");
          final int _cursorIndexOfMarkingCode = CursorUtil.getColumnIndexOrThrow(_cursor, "marking_code");
          final Marking _result;
          if (_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final int _tmpProductCode;
            _tmpProductCode = _cursor.getInt(_cursorIndexOfProductCode);
            final String _tmpMarkingCode;
            if (_cursor.isNull(_cursorIndexOfMarkingCode)) {
              _tmpMarkingCode = null;
            } else {
              _tmpMarkingCode = _cursor.getString(_cursorIndexOfMarkingCode);
            }
            _result = new Marking(_tmpId,_tmpProductCode,_tmpMarkingCode);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, arg1);
  }

  @Override
  public Object getByProductCode(final int code, final Continuation<? super Marking> arg1) {
    final String _sql = "SELECT * FROM marking WHERE product_code = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, code);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Marking>() {
      @Override
      @Nullable
      public Marking call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfProductCode = CursorUtil.getColumnIndexOrThrow(_cursor, "product_code");
          final int _cursorIndexOfMarkingCode = CursorUtil.getColumnIndexOrThrow(_cursor, "marking_code");
          final Marking _result;
          if (_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final int _tmpProductCode;
            _tmpProductCode = _cursor.getInt(_cursorIndexOfProductCode);
            final String _tmpMarkingCode;
            if (_cursor.isNull(_cursorIndexOfMarkingCode)) {
              _tmpMarkingCode = null;
            } else {
              _tmpMarkingCode = _cursor.getString(_cursorIndexOfMarkingCode);
            }
            _result = new Marking(_tmpId,_tmpProductCode,_tmpMarkingCode);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, arg1);
  }

  @Override
  public Object getById(final long id, final Continuation<? super Marking> arg1) {
    final String _sql = "SELECT * FROM marking WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Marking>() {
      @Override
      @Nullable
      public Marking call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfProductCode = CursorUtil.getColumnIndexOrThrow(_cursor, "product_code");
          final int _cursorIndexOfMarkingCode = CursorUtil.getColumnIndexOrThrow(_cursor, "marking_code");
          final Marking _result;
          if (_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final int _tmpProductCode;
            _tmpProductCode = _cursor.getInt(_cursorIndexOfProductCode);
            final String _tmpMarkingCode;
            if (_cursor.isNull(_cursorIndexOfMarkingCode)) {
              _tmpMarkingCode = null;
            } else {
              _tmpMarkingCode = _cursor.getString(_cursorIndexOfMarkingCode);
            }
            _result = new Marking(_tmpId,_tmpProductCode,_tmpMarkingCode);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, arg1);
  }

  @Override
  public long getCount(final int productCode) {
    final String _sql = "SELECT COUNT(*) FROM marking WHERE product_code = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, productCode);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final long _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
      } else {
        _result = 0L;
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
