package ru.obmenia.scales.libPredictionDatabase.db.dao;

import android.database.Cursor;
import android.os.CancellationSignal;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;
import java.lang.Class;
import java.lang.Exception;
import java.lang.Float;
import java.lang.Integer;
import java.lang.Long;
import java.lang.Object;
import java.lang.Override;
import java.lang.String;
import java.lang.StringBuilder;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import javax.annotation.processing.Generated;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import ru.obmenia.scales.libPredictionDatabase.db.model.PredictionItem;

@Generated("androidx.room.RoomProcessor")
@SuppressWarnings({"unchecked", "deprecation"})
public final class PredictionItemDao_Impl extends PredictionItemDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<PredictionItem> __insertionAdapterOfPredictionItem;

  private final EntityDeletionOrUpdateAdapter<PredictionItem> __updateAdapterOfPredictionItem;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByProductId;

  public PredictionItemDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPredictionItem = new EntityInsertionAdapter<PredictionItem>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR IGNORE INTO `prediction_item` (`id`,`product_id`,`prediction_id`,`rate`,`top_N`,`confirmed`,`confirmation_source`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final PredictionItem entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getProductId());
        statement.bindLong(3, entity.getPredictionId());
        if (entity.getRate() == null) {
          statement.bindNull(4);
        } else {
          statement.bindDouble(4, entity.getRate());
        }
        if (entity.getTopN() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, entity.getTopN());
        }
        final int _tmp = entity.getConfirmed() ? 1 : 0;
        statement.bindLong(6, _tmp);
        statement.bindLong(7, entity.getConfirmationSource());
      }
    };
    this.__updateAdapterOfPredictionItem = new EntityDeletionOrUpdateAdapter<PredictionItem>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "UPDATE OR REPLACE `prediction_item` SET `id` = ?,`product_id` = ?,`prediction_id` = ?,`rate` = ?,`top_N` = ?,`confirmed` = ?,`confirmation_source` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final PredictionItem entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getProductId());
        statement.bindLong(3, entity.getPredictionId());
        if (entity.getRate() == null) {
          statement.bindNull(4);
        } else {
          statement.bindDouble(4, entity.getRate());
        }
        if (entity.getTopN() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, entity.getTopN());
        }
        final int _tmp = entity.getConfirmed() ? 1 : 0;
        statement.bindLong(6, _tmp);
        statement.bindLong(7, entity.getConfirmationSource());
        statement.bindLong(8, entity.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM prediction_item";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM prediction_item WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByProductId = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM prediction_item WHERE product_id = ?";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final PredictionItem item, final Continuation<? super Long> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      @NonNull
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          final Long _result = __insertionAdapterOfPredictionItem.insertAndReturnId(item);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, arg1);
  }

  @Override
  public Object insertAll(final List<PredictionItem> items, final Continuation<? super Unit> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfPredictionItem.insert(items);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, arg1);
  }

  @Override
  public Object update(final PredictionItem item, final Continuation<? super Unit> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfPredictionItem.handle(item);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, arg1);
  }

  @Override
  public Object deleteAll(final Continuation<? super Unit> arg0) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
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
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    }, arg0);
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
  public Object deleteByProductId(final long productId, final Continuation<? super Unit> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByProductId.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, productId);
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
          __preparedStmtOfDeleteByProductId.release(_stmt);
        }
      }
    }, arg1);
  }

  @Override
  public Object getAll(final Continuation<? super List<PredictionItem>> arg0) {
    final String _sql = "SELECT * FROM prediction_item";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<PredictionItem>>() {
      @Override
      @NonNull
      public List<PredictionItem> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "product_id");
          final int _cursorIndexOfPredictionId = CursorUtil.getColumnIndexOrThrow(_cursor, "prediction_id");
          final int _cursorIndexOfRate = CursorUtil.getColumnIndexOrThrow(_cursor, "rate");
          final int _cursorIndexOfTopN = CursorUtil.getColumnIndexOrThrow(_cursor, "top_N");
          final int _cursorIndexOfConfirmed = CursorUtil.getColumnIndexOrThrow(_cursor, "confirmed");
          final int _cursorIndexOfConfirmationSource = CursorUtil.getColumnIndexOrThrow(_cursor, "confirmation_source");
          final List<PredictionItem> _result = new ArrayList<PredictionItem>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final PredictionItem _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpProductId;
            _tmpProductId = _cursor.getLong(_cursorIndexOfProductId);
            final long _tmpPredictionId;
            _tmpPredictionId = _cursor.getLong(_cursorIndexOfPredictionId);
            final Float _tmpRate;
            if (_cursor.isNull(_cursorIndexOfRate)) {
              _tmpRate = null;
            } else {
              _tmpRate = _cursor.getFloat(_cursorIndexOfRate);
            }
            final Integer _tmpTopN;
            if (_cursor.isNull(_cursorIndexOfTopN)) {
              _tmpTopN = null;
            } else {
              _tmpTopN = _cursor.getInt(_cursorIndexOfTopN);
            }
            final boolean _tmpConfirmed;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfConfirmed);
            _tmpConfirmed = _tmp != 0;
            final int _tmpConfirmationSource;
            _tmpConfirmationSource = _cursor.getInt(_cursorIndexOfConfirmationSource);
            _item = new PredictionItem(_tmpId,_tmpProductId,_tmpPredictionId,_tmpRate,_tmpTopN,_tmpConfirmed,_tmpConfirmationSource);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, arg0);
  }

  @Override
  public Object getById(final long id, final Continuation<? super PredictionItem> arg1) {
    final String _sql = "SELECT * FROM prediction_item WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<PredictionItem>() {
      @Override
      @Nullable
      public PredictionItem call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "product_id");
          final int _cursorIndexOfPredictionId = CursorUtil.getColumnIndexOrThrow(_cursor, "prediction_id");
          final int _cursorIndexOfRate = CursorUtil.getColumnIndexOrThrow(_cursor, "rate");
          final int _cursorIndexOfTopN = CursorUtil.getColumnIndexOrThrow(_cursor, "top_N");
          final int _cursorIndexOfConfirmed = CursorUtil.getColumnIndexOrThrow(_cursor, "confirmed");
          final int _cursorIndexOfConfirmationSource = CursorUtil.getColumnIndexOrThrow(_cursor, "confirmation_source");
          final PredictionItem _result;
          if (_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpProductId;
            _tmpProductId = _cursor.getLong(_cursorIndexOfProductId);
            final long _tmpPredictionId;
            _tmpPredictionId = _cursor.getLong(_cursorIndexOfPredictionId);
            final Float _tmpRate;
            if (_cursor.isNull(_cursorIndexOfRate)) {
              _tmpRate = null;
            } else {
              _tmpRate = _cursor.getFloat(_cursorIndexOfRate);
            }
            final Integer _tmpTopN;
            if (_cursor.isNull(_cursorIndexOfTopN)) {
              _tmpTopN = null;
            } else {
              _tmpTopN = _cursor.getInt(_cursorIndexOfTopN);
            }
            final boolean _tmpConfirmed;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfConfirmed);
            _tmpConfirmed = _tmp != 0;
            final int _tmpConfirmationSource;
            _tmpConfirmationSource = _cursor.getInt(_cursorIndexOfConfirmationSource);
            _result = new PredictionItem(_tmpId,_tmpProductId,_tmpPredictionId,_tmpRate,_tmpTopN,_tmpConfirmed,_tmpConfirmationSource);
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
  public Object getByProductId(final long productId,
      final Continuation<? super PredictionItem> arg1) {
    final String _sql = "SELECT * FROM prediction_item WHERE product_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, productId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<PredictionItem>() {
      @Override
      @Nullable
      public PredictionItem call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "product_id");
          final int _cursorIndexOfPredictionId = CursorUtil.getColumnIndexOrThrow(_cursor, "prediction_id");
          final int _cursorIndexOfRate = CursorUtil.getColumnIndexOrThrow(_cursor, "rate");
          final int _cursorIndexOfTopN = CursorUtil.getColumnIndexOrThrow(_cursor, "top_N");
          final int _cursorIndexOfConfirmed = CursorUtil.getColumnIndexOrThrow(_cursor, "confirmed");
          final int _cursorIndexOfConfirmationSource = CursorUtil.getColumnIndexOrThrow(_cursor, "confirmation_source");
          final PredictionItem _result;
          if (_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpProductId;
            _tmpProductId = _cursor.getLong(_cursorIndexOfProductId);
            final long _tmpPredictionId;
            _tmpPredictionId = _cursor.getLong(_cursorIndexOfPredictionId);
            final Float _tmpRate;
            if (_cursor.isNull(_cursorIndexOfRate)) {
              _tmpRate = null;
            } else {
              _tmpRate = _cursor.getFloat(_cursorIndexOfRate);
            }
            final Integer _tmpTopN;
            if (_cursor.isNull(_cursorIndexOfTopN)) {
              _tmpTopN = null;
            } else {
              _tmpTopN = _cursor.getInt(_cursorIndexOfTopN);
            }
            final boolean _tmpConfirmed;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfConfirmed);
            _tmpConfirmed = _tmp != 0;
            final int _tmpConfirmationSource;
            _tmpConfirmationSource = _cursor.getInt(_cursorIndexOfConfirmationSource);
            _result = new PredictionItem(_tmpId,_tmpProductId,_tmpPredictionId,_tmpRate,_tmpTopN,_tmpConfirmed,_tmpConfirmationSource);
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
  public Object getByProductIds(final List<Long> productIds,
      final Continuation<? super List<PredictionItem>> arg1) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM prediction_item WHERE product_id IN (");
    final int _inputSize = productIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Long _item : productIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<PredictionItem>>() {
      @Override
      @NonNull
      public List<PredictionItem> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "product_id");
          final int _cursorIndexOfPredictionId = CursorUtil.getColumnIndexOrThrow(_cursor, "prediction_id");
          final int _cursorIndexOfRate = CursorUtil.getColumnIndexOrThrow(_cursor, "rate");
          final int _cursorIndexOfTopN = CursorUtil.getColumnIndexOrThrow(_cursor, "top_N");
          final int _cursorIndexOfConfirmed = CursorUtil.getColumnIndexOrThrow(_cursor, "confirmed");
          final int _cursorIndexOfConfirmationSource = CursorUtil.getColumnIndexOrThrow(_cursor, "confirmation_source");
          final List<PredictionItem> _result = new ArrayList<PredictionItem>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final PredictionItem _item_1;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpProductId;
            _tmpProductId = _cursor.getLong(_cursorIndexOfProductId);
            final long _tmpPredictionId;
            _tmpPredictionId = _cursor.getLong(_cursorIndexOfPredictionId);
            final Float _tmpRate;
            if (_cursor.isNull(_cursorIndexOfRate)) {
              _tmpRate = null;
            } else {
              _tmpRate = _cursor.getFloat(_cursorIndexOfRate);
            }
            final Integer _tmpTopN;
            if (_cursor.isNull(_cursorIndexOfTopN)) {
              _tmpTopN = null;
            } else {
              _tmpTopN = _cursor.getInt(_cursorIndexOfTopN);
            }
            final boolean _tmpConfirmed;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfConfirmed);
            _tmpConfirmed = _tmp != 0;
            final int _tmpConfirmationSource;
            _tmpConfirmationSource = _cursor.getInt(_cursorIndexOfConfirmationSource);
            _item_1 = new PredictionItem(_tmpId,_tmpProductId,_tmpPredictionId,_tmpRate,_tmpTopN,_tmpConfirmed,_tmpConfirmationSource);
            _result.add(_item_1);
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
  public Object getPredictionItemsBySessionId(final String sessionId,
      final Continuation<? super List<PredictionItem>> arg1) {
    final String _sql = "SELECT * FROM prediction_item WHERE prediction_id IN (SELECT id FROM prediction WHERE sessionId = ?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (sessionId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sessionId);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<PredictionItem>>() {
      @Override
      @NonNull
      public List<PredictionItem> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "product_id");
          final int _cursorIndexOfPredictionId = CursorUtil.getColumnIndexOrThrow(_cursor, "prediction_id");
          final int _cursorIndexOfRate = CursorUtil.getColumnIndexOrThrow(_cursor, "rate");
          final int _cursorIndexOfTopN = CursorUtil.getColumnIndexOrThrow(_cursor, "top_N");
          final int _cursorIndexOfConfirmed = CursorUtil.getColumnIndexOrThrow(_cursor, "confirmed");
          final int _cursorIndexOfConfirmationSource = CursorUtil.getColumnIndexOrThrow(_cursor, "confirmation_source");
          final List<PredictionItem> _result = new ArrayList<PredictionItem>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final PredictionItem _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpProductId;
            _tmpProductId = _cursor.getLong(_cursorIndexOfProductId);
            final long _tmpPredictionId;
            _tmpPredictionId = _cursor.getLong(_cursorIndexOfPredictionId);
            final Float _tmpRate;
            if (_cursor.isNull(_cursorIndexOfRate)) {
              _tmpRate = null;
            } else {
              _tmpRate = _cursor.getFloat(_cursorIndexOfRate);
            }
            final Integer _tmpTopN;
            if (_cursor.isNull(_cursorIndexOfTopN)) {
              _tmpTopN = null;
            } else {
              _tmpTopN = _cursor.getInt(_cursorIndexOfTopN);
            }
            final boolean _tmpConfirmed;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfConfirmed);
            _tmpConfirmed = _tmp != 0;
            final int _tmpConfirmationSource;
            _tmpConfirmationSource = _cursor.getInt(_cursorIndexOfConfirmationSource);
            _item = new PredictionItem(_tmpId,_tmpProductId,_tmpPredictionId,_tmpRate,_tmpTopN,_tmpConfirmed,_tmpConfirmationSource);
            _result.add(_item);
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
  public Object getPredictionItemBySessionIdAndCode(final String sessionId, final int code,
      final Continuation<? super PredictionItem> arg2) {
    final String _sql = "SELECT * FROM prediction_item WHERE prediction_id IN (SELECT id FROM prediction WHERE sessionId = ?) AND product_id IN (SELECT id FROM product WHERE code = ?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (sessionId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sessionId);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, code);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<PredictionItem>() {
      @Override
      @Nullable
      public PredictionItem call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "product_id");
          final int _cursorIndexOfPredictionId = CursorUtil.getColumnIndexOrThrow(_cursor, "prediction_id");
          final int _cursorIndexOfRate = CursorUtil.getColumnIndexOrThrow(_cursor, "rate");
          final int _cursorIndexOfTopN = CursorUtil.getColumnIndexOrThrow(_cursor, "top_N");
          final int _cursorIndexOfConfirmed = CursorUtil.getColumnIndexOrThrow(_cursor, "confirmed");
          final int _cursorIndexOfConfirmationSource = CursorUtil.getColumnIndexOrThrow(_cursor, "confirmation_source");
          final PredictionItem _result;
          if (_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpProductId;
            _tmpProductId = _cursor.getLong(_cursorIndexOfProductId);
            final long _tmpPredictionId;
            _tmpPredictionId = _cursor.getLong(_cursorIndexOfPredictionId);
            final Float _tmpRate;
            if (_cursor.isNull(_cursorIndexOfRate)) {
              _tmpRate = null;
            } else {
              _tmpRate = _cursor.getFloat(_cursorIndexOfRate);
            }
            final Integer _tmpTopN;
            if (_cursor.isNull(_cursorIndexOfTopN)) {
              _tmpTopN = null;
            } else {
              _tmpTopN = _cursor.getInt(_cursorIndexOfTopN);
            }
            final boolean _tmpConfirmed;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfConfirmed);
            _tmpConfirmed = _tmp != 0;
            final int _tmpConfirmationSource;
            _tmpConfirmationSource = _cursor.getInt(_cursorIndexOfConfirmationSource);
            _result = new PredictionItem(_tmpId,_tmpProductId,_tmpPredictionId,_tmpRate,_tmpTopN,_tmpConfirmed,_tmpConfirmationSource);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, arg2);
  }

  @Override
  public Object clearPredictionItemsConfirmations(final List<Long> ids,
      final Continuation<? super Unit> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("update prediction_item set confirmed = 0 where id IN (");
        final int _inputSize = ids.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        for (Long _item : ids) {
          if (_item == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindLong(_argIndex, _item);
          }
          _argIndex++;
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          _stmt.close();
        }
      }
    }, arg1);
  }

  @Override
  public Object getPredictions(final SupportSQLiteQuery query,
      final Continuation<? super List<PredictionItem>> arg1) {
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<PredictionItem>>() {
      @Override
      @NonNull
      public List<PredictionItem> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, query, false, null);
        try {
          final List<PredictionItem> _result = new ArrayList<PredictionItem>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final PredictionItem _item;
            _item = __entityCursorConverter_ruObmeniaScalesLibPredictionDatabaseDbModelPredictionItem(_cursor);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    }, arg1);
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  private PredictionItem __entityCursorConverter_ruObmeniaScalesLibPredictionDatabaseDbModelPredictionItem(
      @NonNull final Cursor cursor) {
    final PredictionItem _entity;
    final int _cursorIndexOfId = CursorUtil.getColumnIndex(cursor, "id");
    final int _cursorIndexOfProductId = CursorUtil.getColumnIndex(cursor, "product_id");
    final int _cursorIndexOfPredictionId = CursorUtil.getColumnIndex(cursor, "prediction_id");
    final int _cursorIndexOfRate = CursorUtil.getColumnIndex(cursor, "rate");
    final int _cursorIndexOfTopN = CursorUtil.getColumnIndex(cursor, "top_N");
    final int _cursorIndexOfConfirmed = CursorUtil.getColumnIndex(cursor, "confirmed");
    final int _cursorIndexOfConfirmationSource = CursorUtil.getColumnIndex(cursor, "confirmation_source");
    final long _tmpId;
    if (_cursorIndexOfId == -1) {
      _tmpId = 0;
    } else {
      _tmpId = cursor.getLong(_cursorIndexOfId);
    }
    final long _tmpProductId;
    if (_cursorIndexOfProductId == -1) {
      _tmpProductId = 0;
    } else {
      _tmpProductId = cursor.getLong(_cursorIndexOfProductId);
    }
    final long _tmpPredictionId;
    if (_cursorIndexOfPredictionId == -1) {
      _tmpPredictionId = 0;
    } else {
      _tmpPredictionId = cursor.getLong(_cursorIndexOfPredictionId);
    }
    final Float _tmpRate;
    if (_cursorIndexOfRate == -1) {
      _tmpRate = null;
    } else {
      if (cursor.isNull(_cursorIndexOfRate)) {
        _tmpRate = null;
      } else {
        _tmpRate = cursor.getFloat(_cursorIndexOfRate);
      }
    }
    final Integer _tmpTopN;
    if (_cursorIndexOfTopN == -1) {
      _tmpTopN = null;
    } else {
      if (cursor.isNull(_cursorIndexOfTopN)) {
        _tmpTopN = null;
      } else {
        _tmpTopN = cursor.getInt(_cursorIndexOfTopN);
      }
    }
    final boolean _tmpConfirmed;
    if (_cursorIndexOfConfirmed == -1) {
      _tmpConfirmed = false;
    } else {
      final int _tmp;
      _tmp = cursor.getInt(_cursorIndexOfConfirmed);
      _tmpConfirmed = _tmp != 0;
    }
    final int _tmpConfirmationSource;
    if (_cursorIndexOfConfirmationSource == -1) {
      _tmpConfirmationSource = 0;
    } else {
      _tmpConfirmationSource = cursor.getInt(_cursorIndexOfConfirmationSource);
    }
    _entity = new PredictionItem(_tmpId,_tmpProductId,_tmpPredictionId,_tmpRate,_tmpTopN,_tmpConfirmed,_tmpConfirmationSource);
    return _entity;
  }
}
